/*
 * Declares the Room database over three entity tables at schema version 1 and exposes its two
 * DAOs. getInstance builds one shared instance lazily, using double-checked locking on the
 * volatile field. It builds from the application context, not the caller's.
 */
package com.avast.android.antitrack.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.avast.android.antitrack.core.AntiTrackStats
import com.avast.android.antitrack.core.FingerprintChange
import com.avast.android.antitrack.core.ItemDao
import com.avast.android.antitrack.core.Tracker
import com.avast.android.antitrack.core.TrackerDao

@Database(entities = arrayOf(Tracker::class, FingerprintChange::class, AntiTrackStats::class), version = 1)
abstract class AntiTrackDatabase : RoomDatabase() {

    abstract fun fingerprintChangeDao(): ItemDao

    abstract fun trackerDao(): TrackerDao

    companion object {
        @Volatile
        private var instance: AntiTrackDatabase? = null

        /**
         * The one shared instance, built on first use.
         */
        fun getInstance(context: Context): AntiTrackDatabase =
            instance ?: synchronized(this) { instance ?: build(context.applicationContext).also { instance = it } }

        /**
         * Calling build directly creates a separate instance over the same antitrack.db file,
         * outside the shared one.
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
