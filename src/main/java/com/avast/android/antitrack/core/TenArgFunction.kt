/*
 * Adds no members beyond ResultType. It declares nine contravariant input types and a covariant
 * result R.
 */
package com.avast.android.antitrack.core

interface TenArgFunction<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, out R> : ResultType<R>
