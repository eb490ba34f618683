/*
 * Room entity keyed by its activeFrom timestamp. Each new instance gets a random icon type from 1
 * to 29, which iconName returns.
 */
package com.avast.android.antitrack.core

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlin.random.Random

@Entity
data class FingerprintChange(@PrimaryKey @ColumnInfo(name = "activeFrom") val timestamp: Long, @ColumnInfo(name = "activeTo") val activeTo: Long) {
    @ColumnInfo(name = "icon") var type: Int = Random.nextInt(1, 30)
    val iconName: Int get() = type
}
