/*
 * Callbacks for a start signal and for string key/value events.
 */
package com.avast.android.antitrack.core

interface EventListener {
    fun onStarted()
    fun onEvent(key: String, value: String)
}
