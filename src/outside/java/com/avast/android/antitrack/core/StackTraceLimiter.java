/*
 * Shortens stack traces longer than maxDepth by keeping the top and bottom frames and dropping the
 * middle. Traces at or under the limit are returned as the same array.
 */
package com.avast.android.antitrack.core;

public class StackTraceLimiter implements StackTraceFilter {

    public final int maxDepth;

    public StackTraceLimiter(int maxDepth) {
        this.maxDepth = maxDepth;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= maxDepth) {
            return stackTrace;
        }

        // An odd limit gives the extra frame to the head. For example, maxDepth 5 on 10 frames
        // gives count 2 and first 3, keeping frames 0 to 2 and 8 to 9.
        final int count = maxDepth / 2;

        final int first = maxDepth - count;

        StackTraceElement[] newStackTrace = new StackTraceElement[maxDepth];

        System.arraycopy(stackTrace, 0, newStackTrace, 0, first);
        System.arraycopy(stackTrace, stackTrace.length - count, newStackTrace, first, count);

        return newStackTrace;
    }
}
