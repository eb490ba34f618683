/*
 * Abstract holder for a Context, a primary and a secondary ConfigValueProvider, and a name,
 * exposed through abstract getters. create builds a DefaultServiceConfig from its four arguments.
 */
package com.avast.android.antitrack.core;

import android.content.Context;

public abstract class ServiceConfig {
    public static ServiceConfig create(
            Context context,
            ConfigValueProvider primaryProvider,
            ConfigValueProvider secondaryProvider,
            String name) {

        return new DefaultServiceConfig(
                context,
                primaryProvider,
                secondaryProvider,
                name
        );
    }

    public abstract Context getContext();

    public abstract ConfigValueProvider getPrimaryProvider();

    public abstract ConfigValueProvider getSecondaryProvider();

    public abstract String getName();
}
