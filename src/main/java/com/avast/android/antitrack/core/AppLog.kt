/*
 * One Logger tagged "billing", exposed to Java as a static field.
 */
package com.avast.android.antitrack.core

object AppLog {
    /**
     * The billing SDK's logger.
     */
    @JvmField
    val logger = Logger("billing")
}
