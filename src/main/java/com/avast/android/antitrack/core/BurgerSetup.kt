/*
 * Builds the telemetry graph once: the settings, a fixed config, the record store and the upload
 * helper all share one BurgerSettings and one BurgerConfig. start must run before anything asks
 * for the registry or the workers' setup, because it publishes this object through
 * ComponentLocator and BurgerComponentHolder. register wires the message service to this
 * component, a filter that passes everything, the store as uploader and a usage tracker that
 * writes into settings. The upload, heartbeat and device-info workers then receive the shared
 * objects through the matching inject overloads.
 */
package com.avast.android.antitrack.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.avast.analytics.sender.proto.Connection
import com.avast.analytics.sender.proto.Identity
import com.avast.analytics.sender.proto.Product
import com.avast.android.burger.internal.BurgerMessageService
import com.avast.android.burger.internal.scheduling.DeviceInfoWorker
import com.avast.android.burger.internal.scheduling.HeartBeatWorker
import com.avast.android.burger.internal.scheduling.UploadWorker
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The app's telemetry setup, created at the app's start (BurgerTracker): the registry that gives
 * the message service its component, filter, uploader (RecordStore) and usage tracker, and the
 * component that injects the upload, heartbeat and device-info workers. Records go to the server
 * named by the setting "antitrack.telemetry.url".
 */
class BurgerSetup(
    private val context: Context,
    okHttpClient: OkHttpClient,
    private val appSettings: AppSettings
) : ComponentRegistry, BurgerComponent {

    val settings = BurgerSettings(context)

    /**
     * The heartbeat interval is one day (86400000 ms) and an upload slot is one hour (3600000 ms).
     * The URL is read from the JVM system property only when this setup is built, so a later
     * change to the property does not reach this instance.
     */
    private val config = BurgerConfig(
        prefix = EVENT_PREFIX,
        interval = TimeUnit.DAYS.toMillis(1),
        uploadPeriod = TimeUnit.HOURS.toMillis(1),
        url = System.getProperty(URL_SETTING) ?: DEFAULT_URL
    )

    private val store = RecordStore(context, settings, config)

    /**
     * The helper is given config.url, so uploads and the config always name the same server.
     */
    private val helper = UploadHelper(store, okHttpClient, config.url)

    /**
     * getTimestamp reads the clock on every call rather than once, and getEventType always returns
     * the prefix.
     */
    private val componentSettings = object : ComponentSettings {
        override fun getTimestamp() = System.currentTimeMillis()
        override fun getEventType() = config.prefix
    }

    /**
     * Sets the registry and the workers' component, then schedules the upload, heartbeat and
     * device-info workers on the main thread's next turn, once the start is over.
     */
    fun start() {
        // Both publications happen before the post, so the registry and the holder are set by the
        // time the workers are scheduled.
        ComponentLocator.setRegistry(this)
        BurgerComponentHolder.set(this)
        Handler(Looper.getMainLooper()).post {
            // Passes the stored last upload time, which is 0 before any success has been recorded.
            UploadWorker.scheduleUpload(context, config.uploadPeriod, settings.lastUploadTime, false)
            HeartBeatWorker.scheduleHeartBeat(context, config.interval, false)
            DeviceInfoWorker.schedule(context, settings)
        }
    }

    override fun register(service: BurgerMessageService) {
        service.component = this
        // The filter returns true for every event, so nothing is dropped at this stage.
        service.eventFilter = EventFilter { true }
        service.uploader = store
        // Adapts the tracker's (timestamp, action) callback to recordUsage, which takes the
        // arguments in the other order.
        service.usageTracker = UsageTracker { timestamp, action -> settings.recordUsage(action, timestamp) }
    }

    /**
     * The version and, below, the GUID are asked from AppSettings on every call, not cached here.
     */
    override fun getProduct(): Product = Product.Builder().version(appSettings.getVersion()).build()

    override fun getIdentity(): Identity = Identity.Builder().guid(appSettings.getOrCreateGuid()).build()

    /**
     * No connection header is supplied; the interface allows null here.
     */
    override fun getConnection(): Connection? = null

    override fun getSettings(): ComponentSettings = componentSettings

    /**
     * Each overload sets only the fields its worker type takes, all of them pointing at the same
     * shared instances.
     */
    fun inject(worker: UploadWorker) {
        worker.helper = helper
        worker.settings = settings
        worker.config = config
    }

    fun inject(worker: HeartBeatWorker) {
        worker.settings = settings
        worker.burgerConfig = config
    }

    fun inject(worker: DeviceInfoWorker) {
        worker.settings = settings
    }

    companion object {
        const val URL_SETTING = "antitrack.telemetry.url"
        private const val DEFAULT_URL = "https://analytics.example/v18/record"

        /** The first type entry of the app's events. */
        private const val EVENT_PREFIX = 86
    }
}
