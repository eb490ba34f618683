/*
 * Declares an abstract key-value store for booleans, ints, strings and string sets. Each getter
 * takes a default value alongside the key. How values are kept, and when the default is returned,
 * is left to subclasses.
 */
package com.avast.android.antitrack.core;

import java.util.Set;

public abstract class PreferenceStore {
    public abstract void putBoolean(String key, boolean value);

    public abstract boolean getBoolean(String key, boolean defaultValue);

    public abstract void putInt(String key, int value);

    public abstract int getInt(String key, int defaultValue);

    public abstract void putString(String key, String value);

    public abstract String getString(String key, String defaultValue);

    public abstract void putStringSet(String key, Set<String> value);

    public abstract Set<String> getStringSet(String key, Set<String> defaultValue);
}
