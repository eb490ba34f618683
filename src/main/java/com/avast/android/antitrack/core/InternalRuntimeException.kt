/*
 * Runtime exception that can be built with no message or, inside the module, with one.
 */
package com.avast.android.antitrack.core

internal class InternalRuntimeException : RuntimeException {
    constructor() : super()
    internal constructor(message: String) : super(message)
}
