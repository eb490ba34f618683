package com.avast.android.antitrack.core

/**
 * Every instance carries the fixed headerValues as its type ids.
 */
internal class DefaultMessage2 : ConfigBase(createBuilder().apply {
    setTypeIds(DefaultMessage2.headerValues)
}) {

    companion object {
        val headerValues = intArrayOf(86, 7, 7)

        fun createBuilder(): Builder {
            return ConfigBase.newBuilder()
        }

    }

}
