/*
 * Builds a ConfigBase from a fresh builder that already has versionParts set as its config
 * version.
 */
package com.avast.android.antitrack.core

internal class ConfigPrimary : ConfigBase(newBuilder().apply { setConfigVersion(versionParts) }) {
    companion object {
        @JvmField
        val versionParts: IntArray = intArrayOf(86, 9, 2)

        @JvmStatic
        fun newBuilder(): Builder {
            return ConfigBase.createBuilder()
        }
    }
}
