package com.avast.android.antitrack.core

/**
 * Same setup as ConfigPrimary but with its own versionParts.
 */
internal class ConfigSecondary : ConfigBase(newBuilder().apply { setConfigVersion(versionParts) }) {
    companion object {
        @JvmField
        val versionParts: IntArray = intArrayOf(86, 7, 4)

        @JvmStatic
        fun newBuilder(): Builder {
            return ConfigBase.createBuilder()
        }
    }
}
