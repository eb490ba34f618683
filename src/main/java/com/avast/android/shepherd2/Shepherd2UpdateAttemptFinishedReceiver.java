/*
 * Turns the end of a config update attempt into scheduled jobs. onReceive accepts only the
 * UPDATE_ATTEMPT_FINISHED action. On a background thread it reads the next update time from
 * ConfigProvider and the two fallback flags from the intent. It passes them through
 * dispatchAttemptFinished to handleAttemptFinished, which asks Shepherd2UpdateJobService to
 * schedule the regular update and to cancel or schedule the fallback job.
 */
package com.avast.android.shepherd2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.avast.android.antitrack.core.ConfigProvider;
import com.avast.android.antitrack.core.LogHelper;

public class Shepherd2UpdateAttemptFinishedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Captured before the thread starts, so the worker uses the application context rather
        // than the receiver's context.
        final Context appContext = context.getApplicationContext();
        if (intent == null || !"com.avast.android.shepherd2.UPDATE_ATTEMPT_FINISHED".equals(intent.getAction())) {
            return;
        }

        LogHelper.writer.info("Received broadcast " + intent.getAction());

        // Keeps the broadcast pending while the thread reads ConfigProvider; finish releases it.
        final PendingResult pendingResult = goAsync();
        new Thread() {
            @Override
            public void run() {
                final long nextUpdateTime = ConfigProvider.getInstance(appContext).getNextUpdateTime();
                final boolean scheduleFallbackJob = intent.getBooleanExtra("com.avast.android.shepherd2.SCHEDULE_FALLBACK", false);
                final boolean cancelFallbackJob = intent.getBooleanExtra("com.avast.android.shepherd2.CANCEL_FALLBACK", false);

                dispatchAttemptFinished(Shepherd2UpdateAttemptFinishedReceiver.this, appContext, nextUpdateTime,
                        scheduleFallbackJob, cancelFallbackJob);

                if (pendingResult != null) {
                    pendingResult.finish();
                }
            }
        }.start();
    }

    public static void dispatchAttemptFinished(Shepherd2UpdateAttemptFinishedReceiver receiver, Context appContext,
                                               long nextUpdateTime, boolean scheduleFallbackJob, boolean cancelFallbackJob) {
        receiver.handleAttemptFinished(appContext, nextUpdateTime, scheduleFallbackJob, cancelFallbackJob);
    }

    public final void handleAttemptFinished(Context context, long nextUpdateTime, boolean scheduleFallbackJob, boolean cancelFallbackJob) {
        // The regular update is rescheduled on every attempt, whatever the flags say.
        Shepherd2UpdateJobService.scheduleUpdate(context, nextUpdateTime);
        // If both flags are true, cancelling wins and no fallback is scheduled; if neither is
        // true, the fallback job is left as it is.
        if (cancelFallbackJob) {
            Shepherd2UpdateJobService.cancelFallbackJob(context);
        } else if (scheduleFallbackJob) {
            Shepherd2UpdateJobService.scheduleFallback(context);
        }
    }
}
