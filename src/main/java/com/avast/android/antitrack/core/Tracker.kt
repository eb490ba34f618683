/*
 * Room entity in a table named after the class, one row per tracking attempt; with a null id Room
 * assigns one on insert. savedTimestamp and count are stored as trackingAttemptTimestamp and
 * attempt, so queries use those names. threatLevel, for example, maps severity 70 to 1 and 44 to
 * -1. Serializable lets a row be put in a Bundle or Intent.
 */
package com.avast.android.antitrack.core

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * One tracking attempt: the script url, the fingerprint it met (fingerprintChangeId = the
 * fingerprint's refresh time, its FingerprintChange), when it was seen, its score (severity) and
 * its domain.
 */
@Entity
data class Tracker(
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    @ColumnInfo(name = "fingerprintChangeId") val fingerprintChangeId: Long,
    @ColumnInfo(name = "url") val url: String,
    @ColumnInfo(name = "trackingAttemptTimestamp") val savedTimestamp: Long,
    @ColumnInfo(name = "severity") val severity: Int,
    @ColumnInfo(name = "attempt") val count: Int = 0,
    @ColumnInfo(name = "domain") val domain: String
) : Serializable {
    /**
     * 0 low (45..60), 1 medium (61..79), 2 high (80 and more), -1 below.
     */
    fun threatLevel(): Int = when (severity) {
        in 45..60 -> 0
        in 61..79 -> 1
        in 80..Int.MAX_VALUE -> 2
        else -> -1
    }

    /**
     * Alias for savedTimestamp, the trackingAttemptTimestamp column.
     */
    fun date(): Long = savedTimestamp

    fun scriptWebValue(): String = url
}
