/*
 * Holds a Logger tagged "license", created on first access and reused after that.
 */
package com.avast.android.antitrack.core

object LicenseLog {
    val logger: Logger by lazy { Logger("license") }
}
