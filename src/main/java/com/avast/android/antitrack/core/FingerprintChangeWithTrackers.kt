/*
 * A Room result that joins a fingerprint change with the trackers whose fingerprintChangeId equals
 * its activeFrom.
 */
package com.avast.android.antitrack.core

import androidx.room.Embedded
import androidx.room.Relation

data class FingerprintChangeWithTrackers(
    @Embedded val fingerprintChange: FingerprintChange,
    @Relation(parentColumn = "activeFrom", entityColumn = "fingerprintChangeId") val trackers: List<Tracker>,
)
