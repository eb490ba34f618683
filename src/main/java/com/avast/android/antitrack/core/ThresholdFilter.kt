package com.avast.android.antitrack.core

/** Lets an event through when at least threshold ms passed since the last one of its type. */
object ThresholdFilter {

    /** subject: whether the event is subject to the threshold at all. */
    fun passes(threshold: Long, lastTime: Long, subject: Boolean): Boolean =
        !subject || System.currentTimeMillis() - lastTime >= threshold
}
