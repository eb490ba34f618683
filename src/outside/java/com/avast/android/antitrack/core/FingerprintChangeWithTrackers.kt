package com.avast.android.antitrack.core

/**
 * Data class, so two instances are equal when both the change and the tracker list are equal.
 */
internal data class FingerprintChangeWithTrackers(
    val fingerprintChange: FingerprintChange,
    val trackers: List<Tracker>,
)
