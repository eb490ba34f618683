/*
 * Holds a Logger tagged "my", created lazily on the first access of logger.
 */
package com.avast.android.antitrack.core

object LogHolder {
    val logger: Logger by lazy { Logger("my") }
}
