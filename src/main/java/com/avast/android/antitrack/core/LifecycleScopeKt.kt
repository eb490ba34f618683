/*
 * Gives a LifecycleOwner the coroutine scope bound to its own lifecycle.
 */
package com.avast.android.antitrack.core

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope

fun LifecycleOwner.lifecycleScope(): LifecycleCoroutineScope {
    return lifecycle.coroutineScope
}
