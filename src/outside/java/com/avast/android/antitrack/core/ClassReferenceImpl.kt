/*
 * Wraps a Java class. Equality and hash codes depend only on that class, not on the module name.
 */
package com.avast.android.antitrack.core

class ClassReferenceImpl(
    override val jClass: Class<*>,
    moduleName: String
) : ClassContainer {
    override fun equals(other: Any?): Boolean =
        other is ClassReferenceImpl && jClass == other.jClass

    override fun hashCode(): Int =
        jClass.hashCode()

    override fun toString(): String =
        "${jClass.toString()} (Kotlin reflection is not available)"
}
