/*
 * Extensions that add or retain elements from an iterable or array, each returning true when the
 * receiver changed.
 */
package com.avast.android.antitrack.core

fun <T> MutableCollection<in T>.addAllFromIterable(elements: Iterable<T>): Boolean {
	return if (elements is Collection<T>)
		addAll(elements)
	else
		elements.asSequence().fold(false) { acc, i -> add(i) || acc }
}

fun <T> MutableCollection<in T>.addAllFromArray(elements: Array<out T>): Boolean =
		addAll(elements.asList())

fun <T> MutableCollection<in T>.retainAllFromIterable(elements: Iterable<T>): Boolean
{
	val elementSet = elements.toSet()
	return retainAll(elementSet)
}
