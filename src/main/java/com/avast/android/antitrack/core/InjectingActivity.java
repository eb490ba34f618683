/*
 * Base activity that injects its dependencies once a context is available. The constructor
 * registers a listener that calls inject. inject fetches the generated component through a
 * component manager that is created lazily under a lock, then injects this activity as the main
 * activity. The injected flag stops a second injection on the same instance.
 */
package com.avast.android.antitrack.core;

import android.content.Context;

import com.avast.android.antitrack.base.MainActivity;

public abstract class InjectingActivity extends BaseActivity implements GeneratedComponentManager {

    /**
     * Lock used to guard the creation of component instances.
     */
    public final Object lock = new Object();
    /**
     * volatile so that the double-checked creation in getComponent hands other threads a fully
     * built manager.
     */
    public volatile ActivityComponentManager component;
    public boolean injected = false;

    public InjectingActivity() {
        registerInjector();
    }

    public final void registerInjector() {
        addOnContextAvailableListener(new ContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager getComponent() {
        if (component == null) {
            synchronized (lock) {
                // The second null check under the lock stops two threads from each building a
                // manager.
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    public ActivityComponentManager createComponent() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!injected) {
            injected = true;

            AppComponent appComponent = (AppComponent) getGeneratedComponent();

            // The cast means a subclass that is not a MainActivity fails here with a
            // ClassCastException.
            appComponent.injectMainActivity((MainActivity) this);
        }
    }

    @Override
    public final Object getGeneratedComponent() {
        return getComponent().getGeneratedComponent();
    }
}
