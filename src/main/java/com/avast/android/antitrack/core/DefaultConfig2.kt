package com.avast.android.antitrack.core

/**
 * The builder gets DEFAULT_VALUES before it reaches the superclass constructor.
 */
class DefaultConfig2 : ConfigBase(createBuilder().apply { setValues(DEFAULT_VALUES) }) {
    companion object {
        @JvmField
        val DEFAULT_VALUES = intArrayOf(
            86,
            4,
            2
        )

        @JvmStatic
        fun createBuilder(): ConfigBase.Builder = ConfigBase.newBuilder()
    }
}
