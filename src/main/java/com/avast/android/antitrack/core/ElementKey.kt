/*
 * Coroutine context key for an element subtype that also matches the key of its base type.
 */
package com.avast.android.antitrack.core

import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

public abstract class ElementKey<B : Element, E : B>(
    baseKey: Key<B>,
    private val safeCast: (Element) -> E?
) : Key<E> {

    /**
     * Follows nested ElementKeys down to the first base that is not one.
     */
    private val topmostKey: Key<*> = run {
        val base = baseKey
        if (base is ElementKey<*, *>) {
            base.topmostKey
        } else {
            base
        }
    }


    public fun isSubKey(key: Key<*>): Boolean {
        return key === this || topmostKey === key
    }


    public fun tryCast(element: Element): E? {
        return safeCast(element)
    }
}
