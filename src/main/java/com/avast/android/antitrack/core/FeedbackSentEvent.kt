/*
 * Hands ConfigBase a fresh builder already stamped with the fixed event type 86, 9, 5, so callers
 * pass nothing.
 */
package com.avast.android.antitrack.core

/** Tracked when the support form's feedback has been sent. */
class FeedbackSentEvent :
    ConfigBase(createBuilder().apply { setEventType(EVENT_TYPE) }) {

    companion object {

        @JvmStatic
        private val EVENT_TYPE = intArrayOf(86, 9, 5)

        @JvmStatic
        fun createBuilder(): ConfigBase.Builder {
            return ConfigBase.newBuilder()
        }
    }
}
