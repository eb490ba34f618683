/*
 * Marker type for an eight-parameter function that returns R; it adds no members to ResultType.
 */
package com.avast.android.antitrack.core

internal interface Function8<in P1, in P2, in P3, in P4, in P5, in P6, in P7, out R> : ResultType<R>
