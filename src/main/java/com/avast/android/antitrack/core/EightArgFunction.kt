package com.avast.android.antitrack.core

/**
 * Function type with eight parameter types [P1] to [P8] and the result type [R].
 */
interface EightArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, R> : Function<R>
