package com.avast.android.antitrack.core

/**
 * The builder is seeded from defaultValues, so every instance starts with the same three values.
 */
internal class DefaultConfig3 : ConfigBase(initialBuilder()) {
    companion object {
        val defaultValues = intArrayOf(86, 4, 6)

        fun createBuilder(): ConfigBase.Builder = ConfigBase.newBuilder()

        private fun initialBuilder(): ConfigBase.Builder {
            return createBuilder().apply {
                setValues(defaultValues)
            }
        }
    }
}
