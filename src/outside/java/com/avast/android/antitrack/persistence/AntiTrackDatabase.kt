/*
 * Declares the app database with DAO accessors for tracking and settings data. buildDatabase
 * passes the class and the file name "antitrack.db" to DatabaseBuilders and returns the built
 * instance.
 */
package com.avast.android.antitrack.persistence

import android.content.Context
import com.avast.android.antitrack.core.BaseDatabase
import com.avast.android.antitrack.core.DatabaseBuilders
import com.avast.android.antitrack.core.SettingsDao
import com.avast.android.antitrack.core.TrackingDao

abstract class AntiTrackDatabase : BaseDatabase() {

    abstract fun trackingDao(): TrackingDao
    abstract fun settingsDao(): SettingsDao

    companion object {
        fun buildDatabase(context: Context): AntiTrackDatabase {
            return DatabaseBuilders.databaseBuilder(
                context,
                AntiTrackDatabase::class.java,
                "antitrack.db"
            )
                    .build()
        }
    }
}
