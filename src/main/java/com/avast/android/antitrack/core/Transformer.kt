/*
 * Contract for turning one input of type P1 into an R result.
 */
package com.avast.android.antitrack.core

interface Transformer<in P1, R> : ResultType<R> {

    fun transform(input: P1): R

}
