/*
 * Uploads stored records over HTTP and reports the outcome as one integer code. Reading sendResult
 * does the whole upload synchronously and stops at the first answer that is neither a success nor
 * 400.
 */
package com.avast.android.antitrack.core

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Sends the stored records, one POST each (a protobuf Record), oldest first, to the telemetry
 * server and deletes each one the server took. sendResult is read by UploadWorker: 1 all sent,
 * 2 nothing to send, 4 sent but the server rejected some as malformed (400; those are dropped),
 * 6 the server asks to back off (429, 503), 7 server error (other 5xx), 8 no connection,
 * 9 timeout, 10 refused (other answers, or no valid server address). Records not yet sent stay.
 */
class UploadHelper(private val store: RecordStore, private val client: OkHttpClient, private val url: String) {

    /**
     * Each read starts a new pass over the pending records and blocks on the network, since
     * execute() waits for each response; a second read sends whatever is still pending.
     */
    val sendResult: Int
        get() {
            var rejected = false
            val records = store.pending()
            if (records.isEmpty()) return NOTHING_TO_SEND
            for (record in records) {
                val code = try {
                    val request = Request.Builder().url(url).post(record.readBytes().toRequestBody(PROTOBUF)).build()
                    // use closes the response as soon as its code is read, since the body is never
                    // needed.
                    client.newCall(request).execute().use { it.code }
                } catch (e: SocketTimeoutException) {
                    return TIMEOUT
                } catch (e: IOException) {
                    return NO_CONNECTION
                } catch (e: IllegalArgumentException) {
                    return REFUSED
                }
                // For example, with records A, B and C answered 200 and then 503, A is deleted,
                // the loop returns 6, and B and C stay for the next run.
                when (code) {
                    in 200..299 -> store.delete(record)
                    400 -> {
                        store.delete(record)
                        rejected = true
                    }
                    429, 503 -> return BACKOFF
                    in 500..599 -> return SERVER_ERROR
                    else -> return REFUSED
                }
            }
            return if (rejected) SENT_WITH_REJECTS else SENT
        }

    companion object {
        const val SENT = 1
        const val NOTHING_TO_SEND = 2
        const val SENT_WITH_REJECTS = 4
        const val BACKOFF = 6
        const val SERVER_ERROR = 7
        const val NO_CONNECTION = 8
        const val TIMEOUT = 9
        const val REFUSED = 10

        private val PROTOBUF = "application/x-protobuf".toMediaType()
    }
}
