/*
 * The creation hook hands back the very completion it receives, and the suspension and resumption
 * hooks ignore their frame argument.
 */
package com.avast.android.antitrack.core

import kotlin.coroutines.Continuation

// No-op hooks for coroutine lifecycle events.
internal fun <T> probeCoroutineCreated(
  completion: Continuation<T>
): Continuation<T> = completion

internal fun onCoroutineSuspended(frame: Continuation<*>) {}

internal fun onCoroutineResumed(frame: Continuation<*>) {}
