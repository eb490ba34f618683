package com.avast.android.antitrack.core

/**
 * Function taking three arguments.
 *
 * @param P1 The first input data type.
 * @param P2 The second input data type.
 * @param P3 The third input data type.
 * @param R The output data type.
 */
interface ParamFunction3<in P1, in P2, in P3, out R> : ResultType<R>
