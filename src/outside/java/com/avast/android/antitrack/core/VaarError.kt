/*
 * An error holding a message and a status code that may be null.
 */
package com.avast.android.antitrack.core

data class VaarError(val vaarStatusCode: Int?, val message: String) : AbstractHolder()
