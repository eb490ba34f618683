package com.avast.android.antitrack.core

/**
 * The companion's levels are set on the default builder when this config is constructed.
 */
class FeatureConfig : ConfigBase(defaultBuilder().apply { setLevels(levels) }) {

    companion object {
        val levels = intArrayOf(86, 9, 3)
        fun defaultBuilder(): ConfigBase.Builder {
            return ConfigBase.builder()
        }

    }
}
