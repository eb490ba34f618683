package com.avast.android.antitrack.core

class VersionedConfigV9() : ConfigBase(newBuilderWithVersion()) {

    companion object {
        val VERSION = intArrayOf(86, 9, 1)

        /**
         * @return a fresh builder
         */
        fun newBuilder() = ConfigBase.newBuilder()

        /**
         * Stamps VERSION onto a fresh builder before the base constructor receives it.
         */
        private fun newBuilderWithVersion(): ConfigBase.Builder {
            return newBuilder().apply { setVersion(VERSION) }
        }
    }
}
