/*
 * Resolves class names to Class objects through a two-level cache, keyed first by class loader and
 * then by name, and uses it to check or require that a class extends Fragment. loadClass is the
 * shared path. isFragmentClass turns a missing class into false, while loadFragmentClass turns a
 * missing class or a non-Fragment class into Fragment.InstantiationException.
 */
package com.avast.android.antitrack.core;

import androidx.fragment.app.Fragment;

public class FragmentClassLoader {
    public static final CompactMap<ClassLoader, CompactMap<String, Class<?>>> fragmentClassCache = new CompactMap<>();

    public static boolean isFragmentClass(ClassLoader classLoader, String className) {
        try {
            return Fragment.class.isAssignableFrom(loadClass(classLoader, className));
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    public static Class<?> loadClass(ClassLoader classLoader, String className) throws ClassNotFoundException {
        // A loader seen for the first time gets an empty inner map, so later lookups through the
        // same loader reuse it.
        CompactMap<String, Class<?>> classMap = fragmentClassCache.get(classLoader);
        if (classMap == null) {
            classMap = new CompactMap<>();
            fragmentClassCache.put(classLoader, classMap);
        }
        Class<?> cls = classMap.get(className);
        if (cls != null) {
            return cls;
        }
        // Passing false skips static initialization, so checking a name does not run the class's
        // static initializers. Only successful loads are cached, so a missing class is looked up
        // again on every call.
        Class<?> loaded = Class.forName(className, false, classLoader);
        classMap.put(className, loaded);
        return loaded;
    }

    public static Class<? extends Fragment> loadFragmentClass(ClassLoader classLoader, String className) {
        try {
            return loadClass(classLoader, className).asSubclass(Fragment.class);
        } catch (ClassNotFoundException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Unable to instantiate fragment ");
            sb.append(className);
            sb.append(": make sure class name exists");
            throw new Fragment.InstantiationException(sb.toString(), e);
        } catch (ClassCastException e2) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Unable to instantiate fragment ");
            sb2.append(className);
            sb2.append(": make sure class is a valid subclass of Fragment");
            throw new Fragment.InstantiationException(sb2.toString(), e2);
        }
    }

    public Fragment instantiate(ClassLoader classLoader, String className) {
        throw null;
    }
}
