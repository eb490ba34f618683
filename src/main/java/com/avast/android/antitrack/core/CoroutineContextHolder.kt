/*
 * Lets an implementer expose the CoroutineContext it works in.
 */
package com.avast.android.antitrack.core

import kotlin.coroutines.CoroutineContext

interface CoroutineContextHolder {
    val coroutineContext: CoroutineContext
}
