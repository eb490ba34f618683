package com.avast.android.antitrack.core

/**
 * Config built only from the fixed DEFAULT_VALUES blob types.
 */
class FingerprintChangeEvent : ConfigBase(
    newBuilder().apply {
        setBlobTypes(DEFAULT_VALUES)
    }
) {
    companion object {
        private val DEFAULT_VALUES = intArrayOf(86, 5, 3)
    }
}
