package com.avast.android.antitrack.core;

import java.io.Serializable;

/**
 * Base for references to callables. The reference carries an optional bound receiver plus owner
 * class, name and signature metadata. Subclasses build the reflected form through
 * computeReflected. getReflected computes it on first use and caches it, and getOwner maps the
 * owner class to a package or class marker.
 */
public abstract class CallableReference implements Reflective, Serializable {
    /**
     * Shared marker meaning no receiver is bound. The no-argument constructor uses it.
     */
    public static final Object NO_RECEIVER = NoReceiver.getInstance();

    /**
     * Transient, so a deserialized instance starts with null here and recomputes on the first
     * getReflected call.
     */
    public transient Reflective reflected;

    public final Object receiver;

    public CallableReference() {
        this(NO_RECEIVER);
    }

    public CallableReference(Object receiver) {
        // Without metadata, owner is null, so getOwner returns null and isTopLevel is false.
        this(receiver, null, null, null, false);
    }

    public CallableReference(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    public abstract Reflective computeReflected();

    public Reflective getReflected() {
        Reflective result = reflected;
        // A null cache triggers computeReflected, and its result is stored for later calls.
        if (result == null) {
            result = computeReflected();
            reflected = result;
        }
        return result;
    }

    public Reflective getReflectedOrFail() {
        Reflective result = getReflected();
        // A computed result equal to this reference means no separate reflected form exists, so an
        // exception is thrown here.
        if (result == this) {
            throw new NoReflectionException();
        }
        return result;
    }

    public Object getReceiver() {
        return receiver;
    }

    public String getName() {
        return name;
    }

    public Marker getOwner() {
        Class ownerClass = owner;
        if (ownerClass == null) {
            return null;
        } else if (isTopLevel) {
            return KotlinReflection.getOrCreateKotlinPackage(ownerClass);
        } else {
            return KotlinReflection.getOrCreateKotlinClass(ownerClass);
        }
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Singleton (but serializable) class that presents that {@code receiver}
     * parameter of {@link CallableReference} is not bound to the specific object
     */
    public static class NoReceiver implements Serializable {
        public static final NoReceiver INSTANCE = new NoReceiver();

        public static NoReceiver getInstance() {
            return INSTANCE;
        }
    }

    public final Class owner;

    public final String name;

    public final String signature;

    public final boolean isTopLevel;
}
