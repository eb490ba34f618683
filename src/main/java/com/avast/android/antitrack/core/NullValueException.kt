/*
 * Declares an open NullPointerException subtype that takes an optional message.
 */
package com.avast.android.antitrack.core

open class NullValueException : NullPointerException {
    constructor()

    constructor(message: String?) : super(message)
}
