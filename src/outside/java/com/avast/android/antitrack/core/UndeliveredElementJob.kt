/*
 * A pending element whose tryResume, once the inherited resume succeeds, passes the element and
 * onUndeliveredElement to notifyUndelivered in the continuation's context. It returns false
 * without doing so when that resume fails.
 */
package com.avast.android.antitrack.core

internal class UndeliveredElementJob<E>(
	element: E,
	cont: CancellableResume<in Unit>,
	private val onUndeliveredElement: (E) -> Unit
) : PendingElement<E>(element, cont) {
	override fun callOnUndelivered() {
		notifyUndelivered(onUndeliveredElement, element, cont.context)
	}

	override fun tryResume(): Boolean =
		if (super.tryResume()) {
			callOnUndelivered()
			true
		}
		else
			false
}
