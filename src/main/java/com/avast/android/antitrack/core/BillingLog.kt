/*
 * Shared Logger whose tag marks billing provider messages.
 */
package com.avast.android.antitrack.core

object BillingLog {
    val logger = Logger("billing_provider_gplay")
}
