/*
 * Keeps the current consents config, saves it through a preferences store and enqueues upload work
 * when it changes. The init block runs in a fixed order: it publishes the HTTP config to
 * ConfigHolder, picks the starting consents, subscribes to runtime bundles and then schedules the
 * first upload. Runtime bundles are merged into the current config and passed to updateConsents,
 * which skips values equal to the current one. A shared Gson instance is built lazily in the
 * companion.
 */
package com.avast.android.antitrack.core

import android.os.Bundle
import com.google.gson.Gson

class AvastLib(
    private val config: HttpClientConfig,
    initialConsents: Config?,
    configProvider: BundleMapper<*>
) {

    /**
     * The store is the source of saved consents for resetConsents and of the first-run flag for
     * scheduleInitialJob.
     */
    private val storage = ConsentPreferencesStore(config.context)

    /**
     * While this is null, incoming bundles are logged as severe and then dropped.
     */
    var consentsConfig: Config? = initialConsents
        private set

    /**
     * Passing null makes init load the saved consents instead of saving new ones.
     */
    constructor(config: HttpClientConfig, configProvider: BundleMapper<*>) : this(
        config,
        null,
        configProvider
    )

    init {
        LogHolder.logger.logVerbose("Lib config: $config")

        ConfigHolder.config = config

        // With no initial consents, the saved ones are loaded. Given consents are written to the
        // store so that it matches them.
        if (consentsConfig == null) {
            resetConsents()
        } else {
            applyConsents()
        }

        LogHolder.logger.logVerbose("Consents config: $consentsConfig")

        configProvider.observe(object : BundleListener {
            override fun onBundle(bundle: Bundle) {
                val currentConfig = consentsConfig
                if (currentConfig == null) {
                    LogHolder.logger.logSevere("Unable to update consents config, finish setup!")
                } else {
                    updateConsents(currentConfig.withRuntimeConfig(bundle))
                }
            }
        })

        // This runs last, so it sees whichever consents were chosen above.
        scheduleInitialJob()
    }

    /**
     * This only reloads the saved value, which may be null. It neither saves nor enqueues
     * anything.
     */
    fun resetConsents() {
        consentsConfig = storage.persistedConsents
    }

    // Enqueues the consents upload only if the store has not recorded it yet
    fun scheduleInitialJob() {
        // Enqueues only while isFirstRunDone is false, then sets it to true, so later calls enqueue
        // nothing.
        consentsConfig?.let { config ->
            if (storage.isFirstRunDone) {
                null
            } else {
                config
            }
        }?.let { initialConfig ->
            ConsentsWorkScheduler.enqueueConsents(config.context, initialConfig)
            // The flag is set only after a config was enqueued, so while consentsConfig is null a
            // later call can still enqueue.
            storage.setFirstRunDone(true)
        }
    }

    fun updateConsents(newConfig: Config) {
        // Data-class style equality decides this. A bundle that yields an equal config only logs a
        // notice, with no write and no upload.
        if (consentsConfig != newConfig) {
            consentsConfig = newConfig
            applyConsents()

            LogHolder.logger.logVerbose("Consents config changed, scheduling job. New config: $consentsConfig")
            ConsentsWorkScheduler.enqueueConsents(config.context, newConfig)
        } else {
            LogHolder.logger.logNotice("Consents config didn't change")
        }
    }

    fun applyConsents() {
        // The current value, null included, is handed straight to the store.
        consentsConfig.let(storage::persistConsents)
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so the Gson is built once, on first access to
         * defaults.
         */
        private val lazyDefaults = lazy {
            GsonInstanceBuilder().apply {
                registerAdapterFactory(GsonAdapterFactory.createFactory())
                applyOptions()
                configure()
            }.build()
        }

        val defaults: Gson by lazyDefaults
    }
}
