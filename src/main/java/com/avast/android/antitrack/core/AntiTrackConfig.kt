package com.avast.android.antitrack.core

class AntiTrackConfig :
    ConfigBase(createBuilder().apply { setCodes(DEFAULT_CODES) }) {

    companion object {

        @JvmStatic
        private val DEFAULT_CODES = intArrayOf(86, 9, 5)

        @JvmStatic
        fun createBuilder(): ConfigBase.Builder {
            return ConfigBase.newBuilder()
        }
    }
}
