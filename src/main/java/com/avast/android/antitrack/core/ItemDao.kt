/*
 * Room data access for the FingerprintChange table: inserts replace rows on key conflict, a
 * LiveData query emits all rows ordered by activeFrom with their trackers, and a bulk delete
 * empties the table.
 */
package com.avast.android.antitrack.core

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
abstract class ItemDao {

    /**
     * Returns the row id of the inserted or replacing row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(item: FingerprintChange): Long

    /**
     * Observed items are FingerprintChangeWithTrackers, while insert takes FingerprintChange.
     */
    @Transaction
    @Query("SELECT * FROM FingerprintChange ORDER BY activeFrom")
    abstract fun observeAll(): LiveData<MutableList<FingerprintChangeWithTrackers>>

    @Query("DELETE FROM FingerprintChange")
    abstract fun deleteAll()
}
