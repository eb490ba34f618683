/*
 * Converts a license into a JSON tree through AvastLib.defaults, serializing it against the
 * declared ProductLicense type.
 */
package com.avast.android.antitrack.core

import com.google.gson.JsonElement

object LicenseMapper {
    /**
     * The license as {"licenseType": ..., "license": {...}}, written by the ProductLicense adapter.
     */
    fun toRequestValue(productLicense: ProductLicense): JsonElement =
        AvastLib.defaults.toJsonTree(productLicense, ProductLicense::class.java)
}
