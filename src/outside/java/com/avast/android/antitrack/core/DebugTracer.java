package com.avast.android.antitrack.core;

/**
 * Debugging trace utility.
 */
public final class DebugTracer {

    public DebugTracer(DebugLog debugLog) {
        DebugLog.initialize();
    }

    public DebugTracer() {
        this(null);
    }

    /**
     * Off by default, so log drops every message until setEnabled(true).
     */
    public boolean enabled = false;

    public static DebugTracer instance;

    /// Obtains debugging trace utility.
    public static synchronized DebugTracer getInstance() {
        if (instance == null) {
            instance = new DebugTracer();
        }
        return instance;
    }

    /// Enables or disables debug trace.
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /// Writes message to an debugging output.
    public final void log(String message) {
        if (enabled) {
            DebugLog.log(message);
        }
    }
}
