package com.avast.android.antitrack.core

/**
 * The builder gets defaultCodes before ConfigBase receives it.
 */
class DefaultConfig : ConfigBase(createBuilder().apply { setCodes(defaultCodes) }) {

    companion object {

        @JvmField
        val defaultCodes = intArrayOf(86, 9, 4)

        @JvmStatic
        fun createBuilder() = ConfigBase.newBuilder()
    }
}
