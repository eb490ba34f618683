/*
 * Runs a background loop that blocks on a semaphore and, on each wake-up, decides whether a config
 * download is due, fetches it over HTTP when the network is enabled, and stores the response
 * headers' metadata in ConfigProvider. requestDownload is the producer side: it counts forced
 * requests and releases one permit per call. downloadConfig first resolves the server URL from the
 * parameter bundles through getExtra, then notifies a weakly held listener of success or failure.
 * After every wake-up, run broadcasts an intent limited to the app's own package, which asks for a
 * fallback to be scheduled or cancelled when a download was due.
 */
package com.avast.android.antitrack.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

public class ConfigDownloadThread extends Thread {

    /**
     * One static generator shared by every instance, used only for the jitter in randomSpread.
     */
    public static final Random RANDOM = new Random();

    public final Context context;

    public final ConfigProvider settings;
    public final OkHttpClient client;

    /**
     * Starts with zero permits, so run blocks until requestDownload releases one; permits
     * accumulate, and each one lets exactly one loop iteration through.
     */
    public final Semaphore downloadSignal = new Semaphore(0);
    /**
     * Forced requests not yet consumed; run takes at most one per iteration, so a forced flag
     * belongs to whichever wake-up next sees a positive count, not to a particular release.
     */
    public final AtomicInteger pendingRequests = new AtomicInteger(0);

    /**
     * Must be set through setListener before a download finishes, because downloadConfig calls
     * get() on this field without a null check.
     */
    public WeakReference<ShepherdUpdater.DownloadListener> listener = null;
    /**
     * Reassigned by resolveServerUrl at the start of every downloadConfig, so a changed bundle
     * value is picked up on the next download.
     */
    public String shepherdUrl;

    public ConfigDownloadThread(Context context, OkHttpClient client) {
        this.context = context.getApplicationContext();
        this.settings = ConfigProvider.getInstance(context);

        this.client = client;
    }

    // Random offset within [-spread, spread], the spread being capped at maxDelay
    public static long randomSpread(long maxDelay, long maxSpread) {
        maxSpread = Math.min(Math.abs(maxSpread), maxDelay);
        if (maxSpread > 0) {
            // Example: maxDelay 100 and maxSpread 30 give nextInt(61), that is 0..60, minus 30, so
            // -30..30; maxSpread -500 becomes 500, is capped to 100 and gives -100..100; maxDelay
            // 0 returns 0.
            return RANDOM.nextInt((int) (2 * maxSpread + 1)) - maxSpread;
        }
        return maxSpread;
    }

    public static long computeNextRun(long ttlSec, long ttlSpreadSec) {
        ttlSpreadSec = randomSpread(ttlSec, ttlSpreadSec);
        // Because the spread is capped at ttlSec, the sum stays non-negative for a non-negative
        // TTL; e.g. TTL 28800 with spread 3600 lands 7 to 9 hours from now, in milliseconds.
        return System.currentTimeMillis() + (ttlSec + ttlSpreadSec) * 1000;
    }

    public final String getOriginalIp() {
        return getExtra("intent.extra.common.ORIGINAL_IP", null);
    }

    /**
     * Returns true on success and also when no request could be built, so run cancels the fallback
     * in that case; false only when the fetch threw or the response was unusable. An
     * IllegalStateException from resolveServerUrl is not caught here or in run.
     */
    public final boolean downloadConfig(boolean forced) {
        final Logger logger = ShepherdLogs.LOGGER;
        logger.logVerbose("Downloading new config...");

        boolean ok = false;

        // we need to check if server url was filled
        resolveServerUrl();
        final String originalIp = getOriginalIp();

        final ProtoRequest request = new RequestBuilder(context, settings.getRequestData()).buildRequest();
        if (request == null) {
            logger.logSevere("Mandatory field is missing. Config won't be downloaded.");
            // Counted as success so that a request that can never be built does not lead to a
            // fallback retry.
            ok = true;
        } else {
            final boolean useOriginalIp = !TextUtils.isEmpty(originalIp);
            if (useOriginalIp) {
                logger.logNotice("Setting forwarder header");
            }
            logger.logNotice(RequestFormatter.describe(request));

            // Recorded before the network call, so the attempt time is stored even when the fetch
            // then fails.
            settings.setLastAttemptTime(System.currentTimeMillis());

            HttpResponse<String> stringResponse = null;
            Exception ex = null;
            try {
                // Only RuntimeException and IOException are captured; the captured exception is
                // handed to onConfigDownloadFailed, and it stays null when the server answered
                // with an error.
                stringResponse = ConfigApi.forServer(client, shepherdUrl)
                        .fetch(request, useOriginalIp ? originalIp : null);
            } catch (RuntimeException e) {
                ex = e;
            } catch (IOException e) {
                ex = e;
            }

            String details = "n/a";
            // A successful status with an empty body is treated as a failure, the same as a
            // missing response.
            if ((stringResponse != null) && (stringResponse.isSuccessful()) && !TextUtils.isEmpty(stringResponse.body())) {
                final long contentLength = stringResponse.body().length();
                // A missing header falls back to its default (TTL: 8 hours, in seconds). A
                // non-numeric value makes parseLong/parseInt throw NumberFormatException.
                final long ttl = Long.parseLong(stringResponse.headers().value("TTL", Long.toString(28800L)));
                final long ttlSpread = Long.parseLong(stringResponse.headers().value("TTL-Spread", Long.toString(0L)));
                final String abTests = stringResponse.headers().value("AB-Tests", null);
                final String configName = stringResponse.headers().value("Config-Name", "");
                final int configVersion = Integer.parseInt(stringResponse.headers().value("Config-Version", "-1"));
                final long configId = Long.parseLong(stringResponse.headers().value("Config-Id", "-1"));
                final String segments = stringResponse.headers().value("Segments", "");

                // With the default headers (TTL 28800, spread 0) the next update is exactly 8
                // hours from now.
                final long nextRun = computeNextRun(ttl, ttlSpread);

                settings.setNextUpdateTime(nextRun);
                settings.setConfigName(configName);
                settings.setConfigVersion(configVersion);
                settings.setConfigId(configId);
                settings.setAbTests(abTests);
                settings.setSegments(segments);
                // Only a true value touches the stored flag; false leaves any earlier mark in
                // place.
                setConfigChanged(request.hasConfigChange());

                logger.logVerbose("Response hasContent= " + (contentLength > 0));

                // Locks the same monitor as setListener; if the listener has been garbage
                // collected, get() returns null and nothing is notified.
                synchronized (this) {
                    final ShepherdUpdater.DownloadListener listener = this.listener.get();
                    if (listener != null) {
                        listener.onConfigDownloaded(context, stringResponse.body());
                    }
                }

                // The outdated flag is cleared only after the listener has received the body.
                settings.setOutdated(false);
                logger.logVerbose("Config downloaded");
                ok = true;
            } else {
                if (stringResponse != null) {
                    details = "code: " + stringResponse.code() + ", message:" + stringResponse.message();
                }
                ShepherdLogs.LOGGER.logDebug("Failed to download config from Shepherd, server response: " + details);

                // Postpone the next attempt unless the download was forced
                if (!forced && (settings.getConfigState() != 0)) {
                    settings.setNextUpdateTime(System.currentTimeMillis() + 28800000L);
                }
                synchronized (this) {
                    final ShepherdUpdater.DownloadListener listener = this.listener.get();
                    if (listener != null) {
                        listener.onConfigDownloadFailed(context, ex, details);
                    }
                }
            }
        }
        return ok;
    }

    /**
     * The global params bundle wins; only when it yields null or empty are the per-SDK bundles
     * scanned, in the map's iteration order. A non-empty default is returned from the first
     * getString for a missing key and so skips the scan.
     */
    public final String getExtra(String name, String defaultValue) {
        String res = Shepherd2Client.getParamsBundle().getString(name, defaultValue);

        if (TextUtils.isEmpty(res)) {
            Map<Shepherd2Client.SdkType, Bundle> bundleMap = Shepherd2Client.getSdkParamsBundles();
            if (bundleMap != null) {
                for (Bundle bundle : bundleMap.values()) {
                    String value = bundle.getString(name, defaultValue);

                    if (!TextUtils.isEmpty(value)) {
                        // terminate the loop with the first not null/empty value found
                        res = value;
                        break;
                    }
                }
            }
        }

        return res;
    }

    public final void resolveServerUrl() {
        final String serverUrl = getExtra("intent.extra.internal.SHEPHERD2_SERVER", "");

        // A missing or empty URL aborts before any request is built or any attempt time is
        // recorded.
        if (TextUtils.isEmpty(serverUrl)) {
            throw new IllegalStateException("No Shepherd 2 URL defined.");
        }

        shepherdUrl = serverUrl;
    }

    public synchronized void setListener(ShepherdUpdater.DownloadListener listener) {
        // Only a weak reference is kept, so this thread does not keep the listener alive; passing
        // null silences notifications, since get() then returns null.
        this.listener = new WeakReference<>(listener);
    }

    public final void setConfigChanged(boolean changed) {
        if (changed) {
            settings.markChanged(true);
        }
    }

    public void requestDownload(boolean forced) {
        if (forced) {
            // Incremented before the permit is released, so the iteration woken by this call
            // already sees the forced count.
            pendingRequests.incrementAndGet();
        }

        downloadSignal.release();
    }

    @Override
    public void run() {
        while (true) {
            try {
                downloadSignal.acquire();
            } catch (InterruptedException e) {
                // proceed with the attempt anyway
            }

            boolean forcedRequest = false;
            // Example: two forced calls leave a count of 2 and two permits, so the next two
            // iterations both run as forced.
            if (pendingRequests.get() > 0) {
                forcedRequest = true;
                pendingRequests.decrementAndGet();
            }

            boolean failed = false;
            final Bundle result = new Bundle();

            // When the download is not due, the result bundle stays empty and the broadcast still
            // goes out with no extras.
            if ((settings.getNextUpdateTime() <= System.currentTimeMillis()) || forcedRequest) {
                if (settings.isNetworkEnabled()) {
                    // With the network disabled, failed stays false, so CANCEL_FALLBACK is sent
                    // even though nothing was downloaded.
                    failed = !downloadConfig(forcedRequest);
                } else {
                    ShepherdLogs.LOGGER.logVerbose("Skipping download new config, network connection is disabled");
                }

                if (failed) {
                    result.putBoolean("com.avast.android.shepherd2.SCHEDULE_FALLBACK", true);
                } else {
                    result.putBoolean("com.avast.android.shepherd2.CANCEL_FALLBACK", true);
                }
            }

            ShepherdLogs.LOGGER.logVerbose("Going to inform the broadcast receiver now");
            final Intent finishBroadcast = new Intent("com.avast.android.shepherd2.UPDATE_ATTEMPT_FINISHED");
            // Restricting the intent to this package keeps other apps' receivers from getting it.
            finishBroadcast.setPackage(context.getPackageName());
            finishBroadcast.putExtras(result);
            context.sendBroadcast(finishBroadcast);
        }
    }
}
