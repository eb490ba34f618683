/*
 * Base for coroutine context elements whose key comes from the subclass.
 */
package com.avast.android.antitrack.core

import kotlin.coroutines.CoroutineContext

abstract class ContextElement(override val key: CoroutineContext.Key<*>) : CoroutineContext.Element
