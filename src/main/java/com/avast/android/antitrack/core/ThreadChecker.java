package com.avast.android.antitrack.core;

import android.content.Context;
import android.os.Looper;

// Utility class to check the current thread
public final class ThreadChecker {

    // the context is not used
    public ThreadChecker(Context context) {
    }

    // checks whether the current thread is the main thread
    public static boolean isMainThread() {
        // Looper.myLooper() returns null on threads without a looper, so those threads report
        // false.
        return (Looper.myLooper() == Looper.getMainLooper());
    }
}
