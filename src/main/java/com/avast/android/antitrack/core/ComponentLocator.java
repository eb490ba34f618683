/*
 * A static volatile slot: BurgerSetup.start writes it, readers on any thread see the latest value,
 * and setting null clears it.
 */
package com.avast.android.antitrack.core;

/**
 * Holds the registry once the burger setup has created it; null until then.
 */
public final class ComponentLocator {

    private static volatile ComponentRegistry registry;

    private ComponentLocator() {
    }

    public static ComponentRegistry getRegistry() {
        return registry;
    }

    public static void setRegistry(ComponentRegistry componentRegistry) {
        registry = componentRegistry;
    }
}
