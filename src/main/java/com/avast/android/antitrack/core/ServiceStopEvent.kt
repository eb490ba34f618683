/*
 * Internal to the module; its builder comes from ConfigBase.createBuilder through a static
 * newBuilder that Java callers can also reach.
 */
package com.avast.android.antitrack.core

/**
 * Tracked when the user turns tracking off (the counterpart of ServiceStartEvent). Same setup as
 * ConfigPrimary.
 */
internal class ServiceStopEvent : ConfigBase(newBuilder().apply { setConfigVersion(versionParts) }) {
    companion object {
        @JvmField
        val versionParts: IntArray = intArrayOf(86, 7, 4)

        @JvmStatic
        fun newBuilder(): Builder {
            return ConfigBase.createBuilder()
        }
    }
}
