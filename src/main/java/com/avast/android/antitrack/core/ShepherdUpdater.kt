/*
 * Namespaces the callback interface the config download thread uses to report each download's
 * outcome.
 */
package com.avast.android.antitrack.core

import android.content.Context

object ShepherdUpdater {
    /** Told of each config download by ConfigDownloadThread, on its thread. */
    interface DownloadListener {
        fun onConfigDownloaded(context: Context, config: String)

        fun onConfigDownloadFailed(context: Context, exception: Exception?, details: String)
    }
}
