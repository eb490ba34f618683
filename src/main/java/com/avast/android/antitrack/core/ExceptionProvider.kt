/*
 * Lets a Throwable type return an error of its own type.
 */
package com.avast.android.antitrack.core

interface ExceptionProvider<T> where T : Throwable, T : ExceptionProvider<T> {

    fun getError(): T
}
