/*
 * Keeps the config client's state in one process-wide object. init stores the request inputs and
 * starts a ConfigDownloadThread that reports back through the DownloadListener callbacks here, and
 * the getters let request-building code read what init stored. init must run first: forceUpdate
 * and updateIfNeeded throw on the null thread before it, and getSettings throws because context is
 * lateinit until then.
 */
package com.avast.android.antitrack.core

import android.content.Context
import android.os.Bundle
import okhttp3.OkHttpClient

/**
 * Shepherd2, the remote-config client. init, at the app's start, takes the request params (the
 * common bundle, one bundle per SDK and the app's product, if any) and starts the download thread;
 * forceUpdate and updateIfNeeded ask it for a download. A downloaded config is kept in
 * ConfigProvider with its download time.
 */
object Shepherd2Client : ShepherdUpdater.DownloadListener {

    /** The setting (a system property) that names the config server; the params carry it. */
    const val URL_SETTING = "antitrack.shepherd.url"
    const val DEFAULT_URL = "https://shepherd.example/config"

    /** Products that have their own request extras; an id is its place in this list, from 1. */
    enum class AppProduct {
        MOBILE_SECURITY5, CLEANER, AIRCEL_CLEANER, DEMO_CLEANER, ACL_TIMWE, AVG_CLEANER, AVG_SONY_CLEANER, CCLEANER,
        AVG_ANTIVIRUS, AVG_SONY_ANTIVIRUS, SECURELINE, HMA, AVG_SECURE_VPN, BATTERY_SAVER, WIFI_FINDER,
        PASSWORD_MANAGER, AVG_ALARM_CLOCK_XTREME, ANDROID_MOBILE_SDK;

        /**
         * Declaration order gives the ids, so the first constant is 1; inserting or reordering
         * constants shifts the ids of all those after it.
         */
        fun getId() = ordinal + 1
    }

    enum class SdkType { AV_SDK, AT_SDK, HNS_SDK, AWF_SDK, FEED_SDK, URLI_SDK, SL_SDK }

    internal lateinit var context: Context
    private var params = Bundle()
    private var sdkParams: Map<SdkType, Bundle> = emptyMap()
    private var product: AppProduct? = null
    private var thread: ConfigDownloadThread? = null

    @JvmStatic
    @Synchronized
    fun init(context: Context, params: Bundle, sdkParams: Map<SdkType, Bundle>, product: AppProduct? = null) {
        // The application context is kept so this long-lived object holds no activity.
        this.context = context.applicationContext
        this.params = params
        this.sdkParams = sdkParams
        this.product = product
        ConfigProvider.getInstance(context).setInitialized()
        // The listener is set before start, so even the first download's result reaches the
        // callbacks below.
        thread = ConfigDownloadThread(context, OkHttpClient()).apply {
            setListener(this@Shepherd2Client)
            start()
        }
    }

    /**
     * Only init sets thread, so this turns true once init has run.
     */
    @JvmStatic
    fun isInitialized() = thread != null

    /**
     * Both update calls pass a flag to requestDownload: true here, false in updateIfNeeded.
     */
    @JvmStatic
    fun forceUpdate() = thread!!.requestDownload(true)

    @JvmStatic
    fun updateIfNeeded() = thread!!.requestDownload(false)

    @JvmStatic
    fun getParamsBundle() = params

    @JvmStatic
    fun getSdkParamsBundles() = sdkParams

    @JvmStatic
    fun getSettings() = ConfigProvider.getInstance(context)

    @JvmStatic
    fun getAppProduct() = product

    /**
     * Called on the download thread; the time stored is System.currentTimeMillis when the config
     * arrives.
     */
    override fun onConfigDownloaded(context: Context, config: String) =
        ConfigProvider.getInstance(context).setConfig(config, System.currentTimeMillis())

    /**
     * A failure is only logged as a warning; the stored config isn't touched.
     */
    override fun onConfigDownloadFailed(context: Context, exception: Exception?, details: String) =
        ShepherdLogs.LOGGER.logWarning(exception, "Config download failed (%s)", details)
}
