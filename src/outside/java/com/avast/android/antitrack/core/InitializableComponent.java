package com.avast.android.antitrack.core;

public abstract class InitializableComponent extends HostedComponent {

    public boolean initialized;

    public InitializableComponent(ComponentHost componentHost) {
        super(componentHost);

        // Registration happens in this constructor, before any subclass constructor body runs.
        host.register(this);
    }

    /**
     * Returns true if the component has completed initialization prior to this call.
     */
    public final boolean isInitialized() {
        return initialized;
    }

    /**
     * Throws if initialization has not been completed.
     */
    public final void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /**
     * Performs the component's own initialization.
     */
    public abstract boolean onInitialize();

    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }

        // The result of onInitialize is ignored. If it throws, the flag stays false and initialize
        // may be called again.
        onInitialize();

        host.onComponentInitialized();
        // Set after the host callback, so isInitialized is still false inside
        // onComponentInitialized.
        initialized = true;
    }
}
