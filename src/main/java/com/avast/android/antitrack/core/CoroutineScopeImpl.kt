/*
 * A CoroutineScope that exposes the context it was given and prints that context in toString().
 */
package com.avast.android.antitrack.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

public class CoroutineScopeImpl(
    override val coroutineContext: CoroutineContext
) : CoroutineScope {
    override fun toString(): String = "CoroutineScope(coroutineContext=$coroutineContext)"
}
