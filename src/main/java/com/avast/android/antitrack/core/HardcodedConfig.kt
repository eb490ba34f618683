package com.avast.android.antitrack.core

/**
 * ConfigBase set up from the fixed defaultConfigBytes.
 */
class HardcodedConfig :
    ConfigBase(newBuilder().apply { configBytes = defaultConfigBytes }) {

    companion object {
        @JvmField
        val defaultConfigBytes = intArrayOf(0x56, 0x00, 0x0D)

        fun newBuilder(): ConfigBase.Builder {
            return ConfigBase.newBuilder()
        }
    }
}
