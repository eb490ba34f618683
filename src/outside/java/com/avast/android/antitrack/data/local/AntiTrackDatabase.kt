package com.avast.android.antitrack.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.avast.android.antitrack.core.ItemDao
import com.avast.android.antitrack.core.TrackerDao

/**
 * Bumping version without a migration makes Room reject an existing database file when it opens.
 */
@Database(entities = arrayOf(TrackerEntity::class, ItemEntity::class), version = 1)
abstract class AntiTrackDatabase : RoomDatabase() {

    abstract fun itemDao(): ItemDao

    abstract fun trackerDao(): TrackerDao

    companion object {
        /**
         * Each call returns a new instance over the same "antitrack.db" file.
         */
        fun build(context: Context): AntiTrackDatabase {
            return Room.databaseBuilder(
                context,
                AntiTrackDatabase::class.java,
                "antitrack.db"
            ).build()
        }
    }
}
