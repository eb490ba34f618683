/*
 * Tells one-time in-app products apart from subscriptions.
 */
package com.avast.android.antitrack.core

enum class ProductType {
    IN_APP,
    SUBSCRIPTION
}
