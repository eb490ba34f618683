/*
 * ClassCastException subclass keeping a nullable message, open for subclassing.
 */
package com.avast.android.antitrack.core

open class CastFailureException(message: String?): ClassCastException(message)
