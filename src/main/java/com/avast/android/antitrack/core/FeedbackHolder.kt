/*
 * Creates a single shared "feedback" Logger lazily, on first access.
 */
package com.avast.android.antitrack.core

object FeedbackHolder {
    private val feedbackLazy = lazy {
        Logger("feedback")
    }

    val feedback: Logger by feedbackLazy
}
