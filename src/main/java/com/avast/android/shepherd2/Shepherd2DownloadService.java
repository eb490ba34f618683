/*
 * Runs a config download on a worker intent service, queued through JobEnqueuer. enqueueDownload
 * builds an explicit intent for this service carrying the force flag. onHandleIntent then does
 * nothing until Shepherd2Client is initialized. Once it is, onHandleIntent calls either the
 * client's forced update or its update-if-needed path.
 */
package com.avast.android.shepherd2;

import android.content.Context;
import android.content.Intent;

import com.avast.android.antitrack.core.JobEnqueuer;
import com.avast.android.antitrack.core.LogHelper;
import com.avast.android.antitrack.core.Shepherd2Client;
import com.avast.android.antitrack.core.WorkerIntentService;

public class Shepherd2DownloadService extends WorkerIntentService {

    /**
     * forceUpdate is stored as the FORCE_UPDATE flag. Every enqueue uses the same job id.
     */
    public static void enqueueDownload(Context context, boolean forceUpdate) {
        Intent intent = createIntent(context);
        intent.putExtra("intent.extra.FORCE_UPDATE", forceUpdate);
        JobEnqueuer.enqueue(context, Shepherd2DownloadService.class, 1073741887, intent);
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        // setClass only needs the context for its package name, so the application context serves
        // for any caller.
        intent.setClass(context.getApplicationContext(), Shepherd2DownloadService.class);
        return intent;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // An uninitialized client is logged as an exception and the work item is dropped, with no
        // retry here.
        if (!Shepherd2Client.isInitialized()) {
            IllegalStateException e = new IllegalStateException("Shepherd 2 was not initialized.");
            LogHelper.writer.exception(e, "Won't download config; library is not initialized.");
            return;
        }

        LogHelper.writer.info("Going to initiate download of the config from service");

        // A null intent counts as a non-forced update.
        boolean forceUpdate = intent != null && intent.getBooleanExtra("intent.extra.FORCE_UPDATE", false);

        if (forceUpdate) {
            Shepherd2Client.forceUpdate();
        } else {
            Shepherd2Client.updateIfNeeded();
        }
    }
}
