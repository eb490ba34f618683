/*
 * Singleton factory that looks up FirebaseInstanceId in the supplied container and returns it
 * wrapped in Registrar.a.
 */
package com.avast.android.antitrack.core;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.Registrar;

public final class InstanceIdComponent implements ComponentFactory {
    public static final ComponentFactory INSTANCE = new InstanceIdComponent();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new Registrar.a(componentContainer.get(FirebaseInstanceId.class));
    }
}
