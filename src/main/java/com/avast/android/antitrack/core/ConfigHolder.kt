/*
 * Process-wide mutable holder for an HttpClientConfig, null until something assigns it.
 */
package com.avast.android.antitrack.core

object ConfigHolder {
    var config: HttpClientConfig? = null
}
