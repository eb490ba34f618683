package com.avast.android.antitrack.core

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of the AntiTrackStats table: how many request headers were modified.
 */
@Entity
data class AntiTrackStats(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(defaultValue = "0") val headersModifiedCount: Int = 0
)
