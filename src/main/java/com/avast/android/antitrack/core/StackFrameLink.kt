package com.avast.android.antitrack.core

/**
 * Frames form a chain toward callers that ends where parentFrame is null.
 */
interface StackFrameLink {
    /**
     * Returns the stack trace element describing the execution point represented by this frame.
     */
    val traceElement: StackTraceElement

    /**
     * Returns the stack frame of the caller, or `null` if there is none.
     */
    val parentFrame: StackFrameLink?
}
