/*
 * Gates analytics on a started flag: events passed to track() are dropped while it is off, and
 * configs are stored so that each start replays all of them. initialize() hands the stored licence
 * to the account library.
 */
package com.avast.android.antitrack.core

import android.content.Context
import okhttp3.OkHttpClient

/**
 * Third-party analytics: the configs describing the setup and the events the app tracks are sent
 * only while tracking is started; the account library gets the licence.
 */
class TrackingManager(
    private val context: Context,
    private val settings: AppSettings,
    private val burgerTracker: BurgerTracker,
    private val okHttpClient: OkHttpClient,
    private val myAvastLibHelper: MyAvastLibHelper
) {
    private val configs = mutableListOf<ConfigBase>()
    private var started = false

    fun initialize() {
        setLicense(settings.getLicenseId(), settings.getWalletKey())
    }

    /**
     * Each call resends every stored config, so two calls track each config twice.
     */
    fun startTracking() {
        started = true
        configs.forEach { burgerTracker.track(it) }
    }

    fun enableTracking() {
        settings.enableTracking()
        startTracking()
    }

    /**
     * Stored configs stay, so a later start replays them.
     */
    fun disableTracking() {
        settings.disableTracking()
        started = false
    }

    fun addConfig(config: ConfigBase) {
        configs.add(config)
        if (started) burgerTracker.track(config)
    }

    /**
     * Only forgets the stored configs; ones already tracked are not undone.
     */
    fun clearConfigs() {
        configs.clear()
    }

    fun setLicense(licenseId: String, walletKey: String) {
        myAvastLibHelper.init(context, PRODUCT_EDITION, walletKey, licenseId)
    }

    fun track(event: ConfigBase) {
        if (started) burgerTracker.track(event)
    }

    companion object {
        private const val PRODUCT_EDITION = "antitrack"
    }
}
