/*
 * Gives each burger log area its own Android log tag through a small Channel wrapper, so callers
 * pick a channel and a level instead of passing tags around. logNotice formats its message, the
 * other methods pass it unchanged, and logCritical goes to Log.wtf.
 */
package com.avast.android.antitrack.core;

import android.util.Log;

/**
 * Logs of the burger message service (events: what is recorded; errors) and of its workers
 * (workers: scheduling; filter: the threshold filter).
 */
public final class BurgerLog {

    public static final Channel events = new Channel("Burger.events");

    public static final Channel errors = new Channel("Burger.errors");

    public static final Channel workers = new Channel("Burger");

    public static final Channel filter = new Channel("Burger.filter");

    private BurgerLog() {
    }

    public static final class Channel {
        private final String tag;

        Channel(String tag) {
            this.tag = tag;
        }

        public void logNotice(String format, Object... args) {
            // With no arguments the format is logged verbatim, so a message containing a literal %
            // and no arguments never goes through String.format and cannot fail there.
            Log.i(tag, args.length == 0 ? format : String.format(format, args));
        }

        public void logError(Throwable throwable, String message) {
            Log.e(tag, message, throwable);
        }

        public void logCritical(Throwable throwable, String message) {
            Log.wtf(tag, message, throwable);
        }

        public void debug(String message) {
            Log.d(tag, message);
        }

        public void info(String message) {
            Log.i(tag, message);
        }

        public void warn(String message) {
            Log.w(tag, message);
        }

        public void error(Throwable throwable, String message) {
            Log.e(tag, message, throwable);
        }
    }
}
