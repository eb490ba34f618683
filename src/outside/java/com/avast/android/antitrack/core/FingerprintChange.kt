package com.avast.android.antitrack.core

/**
 * Declared in the body, so a random value is drawn per instance and ignored by equals, hashCode
 * and copy.
 */
data class FingerprintChange(val activeFrom: Long, val activeTo: Long) {
    var rolloutPercent: Int = Random2.nextIntInRange(1, 30)
}
