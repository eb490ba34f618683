/*
 * Wakes the config download path when the network comes back, and arms a one-shot alarm as a
 * fallback trigger. Two broadcasts start the work: a connectivity-change broadcast that reports a
 * connection, or the failsafe alarm's own broadcast. Either one starts a background thread that
 * checks the shared ConfigProvider. If the provider is initialized and the last download is over
 * an hour old, Shepherd2DownloadService gets a non-forced download job. Only the connectivity path
 * re-arms the alarm, so the failsafe fires about three minutes after the latest connection event
 * seen while the provider was initialized.
 */
package com.avast.android.shepherd2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.avast.android.antitrack.core.ConfigProvider;
import com.avast.android.antitrack.core.LogHelper;

import java.util.concurrent.TimeUnit;

public class Shepherd2ConnectivityChangeReceiver extends BroadcastReceiver {
    public static void rescheduleFailsafe(Context context) {
        scheduleFailsafe(context);
    }

    public static void scheduleFailsafe(Context context) {
        Intent intent = new Intent("intent.action.SHEPHERD2_CONNECTIVITY_FAILSAFE");
        // Request code 0 and the same action yield the same PendingIntent on each call, so the
        // cancel below removes any earlier alarm before the new one is set.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        long triggerAtTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(3);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            LogHelper.writer.error("Shepherd2ConnectivityChangeReceiver failsafe schedule failed");
            return;
        }
        am.cancel(pending);
        // RTC, unlike RTC_WAKEUP, does not wake a sleeping device; the alarm is delivered once the
        // device is awake again.
        am.set(AlarmManager.RTC, triggerAtTime, pending);
        LogHelper.writer.info("Shepherd2ConnectivityChangeReceiver failsafe scheduled");
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        boolean isFailsafe = action.equals("intent.action.SHEPHERD2_CONNECTIVITY_FAILSAFE");
        // A change broadcast with EXTRA_NO_CONNECTIVITY set to true means the network was lost,
        // and that case is ignored.
        boolean isConnectivityUp = action.equals("android.net.conn.CONNECTIVITY_CHANGE") &&
                !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        if (!isConnectivityUp && !isFailsafe) {
            return;
        }

        // goAsync keeps the broadcast alive past onReceive so the thread can do its work; the
        // finish call below must run to release it.
        final PendingResult pendingResult = goAsync();
        new Thread() {
            @Override
            public void run() {
                ConfigProvider provider = ConfigProvider.getInstance(context);
                if (provider.isInitialized()) {
                    if (isConnectivityUp) {
                        rescheduleFailsafe(context);
                    }

                    // let's check whether we have downloaded / processed configuration recently
                    long lastDownloadTime = provider.getLastDownloadTime();
                    // For example, a download one hour and one millisecond ago passes this check,
                    // while one exactly one hour ago does not.
                    if (System.currentTimeMillis() > lastDownloadTime + TimeUnit.HOURS.toMillis(1)) {
                        Shepherd2DownloadService.enqueueDownload(context, false);
                    }
                }
                if (pendingResult != null) {
                    pendingResult.finish();
                }
            }
        }.start();
    }
}
