/*
 * Persists each analytics record as its own file named by an increasing number, returns the files
 * oldest first for upload, and deletes them one at a time. Writing, listing and deleting all lock
 * this instance, so they never interleave.
 */
package com.avast.android.antitrack.core

import android.content.Context
import com.avast.analytics.sender.proto.Connection
import com.avast.analytics.sender.proto.Event
import com.avast.analytics.sender.proto.Identity
import com.avast.analytics.sender.proto.Product
import com.avast.analytics.sender.proto.Record
import com.avast.android.burger.internal.scheduling.UploadWorker
import java.io.File

/**
 * The Uploader: keeps each record as one file (its encoded bytes) in the app's files directory
 * until UploadHelper has sent it, and schedules the upload at the next period slot (a pending
 * upload is kept).
 */
class RecordStore(context: Context, private val settings: BurgerSettings, private val config: BurgerConfig) : Uploader {

    private val directory = File(context.filesDir, "burger_records")

    private var lastId = 0L

    /**
     * Always false: this store never sends an event directly.
     */
    override fun tryUploadEvent(context: Context, event: Event, product: Product, identity: Identity, connection: Connection?) = false

    override fun uploadRecord(context: Context, record: Record) {
        synchronized(this) {
            directory.mkdirs()
            // The clock, but at least one above the last id, so two records in the same
            // millisecond get, say, 1000 and 1001 rather than one overwriting the other.
            lastId = maxOf(System.currentTimeMillis(), lastId + 1)
            File(directory, lastId.toString()).writeBytes(record.encode())
        }
        // Runs outside the lock and after the write, so the new file already exists when the
        // upload is scheduled.
        UploadWorker.scheduleUpload(context, config.uploadPeriod, settings.lastUploadTime, false)
    }

    /** The stored records, oldest first. */
    fun pending(): List<File> = synchronized(this) {
        // listFiles gives null when the directory doesn't exist, which becomes an empty list;
        // sorting on the numeric name puts 999 before 1000, which string order wouldn't.
        directory.listFiles().orEmpty().sortedBy { it.name.toLong() }
    }

    fun delete(record: File) {
        synchronized(this) { record.delete() }
    }
}
