/*
 * Declares a V value read from a T input through get or its Accessor.
 */
package com.avast.android.antitrack.core

interface Property<T, V> : PendingValue<V>, Transformer<T, V> {

    interface Accessor<T, V> : Reflective, ResultType<V>, Transformer<T, V>

    val accessor: Accessor<T, V>

    fun get(input: T): V

}
