/*
 * Connects the screens to the billing SDK singleton and reports each result through LiveData
 * fields that the UI observes. It loads and filters offers, runs purchases and key activations,
 * and refreshes and checks the license held by the AntiTrack manager. Most SDK calls run in
 * GlobalScope or viewModelScope coroutines and report back with postValue, so observers get
 * updates on the main thread. Every successful license, whether from a purchase or a key, goes
 * through handleLicenseSuccess, which sets the tracking identity, marks the app licensed and
 * schedules rechecks. Billing or store failures set networkIssues and clear offerPair.
 */
package com.avast.android.antitrack.core

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.avast.android.antitrack.R
import com.avast.android.antitrack.ui.billing.BillingScheduler
import com.avast.android.sdk.billing.Billing
import com.avast.android.sdk.billing.exception.BillingAnalyzeException
import com.avast.android.sdk.billing.exception.BillingNetworkException
import com.avast.android.sdk.billing.exception.BillingOfferException
import com.avast.android.sdk.billing.exception.BillingPurchaseException
import com.avast.android.sdk.billing.exception.BillingStoreProviderException
import com.avast.android.sdk.billing.exception.BillingVoucherException
import com.avast.android.sdk.billing.exception.BillingWalletKeyException
import com.avast.android.sdk.billing.model.License
import com.avast.android.sdk.billing.model.Offer
import com.avast.android.sdk.billing.model.Period
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.TimeUnit

class BillingViewModel(
    val mBillingScheduler: BillingScheduler,
    val mAtNotificationManager: AntiTrackNotifications,
    val trackingManager: TrackingManager,
    val burgerTracker: BurgerTracker,
    val antitrackSettings: AppSettings,
    val mAntitrackManager: AntiTrackManager
) : ViewModel() {

    /**
     * Uses the runtime class's simple name, so a subclass logs under its own name.
     */
    private val TAG: String = javaClass.simpleName
    /**
     * Both owned-purchase lookups, getHistory and findLicense, query this one store name.
     */
    private val STORE: String = "GOOGLE_PLAY"

    /**
     * Set to true only by onLicenseActivated and to false only by handleNoLicense.
     */
    val licensed = MutableLiveData<Boolean>()
    /**
     * Set to true while a purchase or key activation is running; the UI can also set it through
     * setPurchaseProgressVisibility.
     */
    val purchaseProgress = MutableLiveData<Boolean>()

    /**
     * The first value is a trial offer and the second a paid subscription. resolveInitialOffers
     * fills at most one of them, reportNetworkIssues(true) resets both to null, and
     * getVariantOffers reads the current value.
     */
    val offerPair = MutableLiveData<Pair<Offer?, Offer?>>()
    val offer = MutableLiveData<Offer?>()
    val licenseData = MutableLiveData<License?>()
    val networkIssues = MutableLiveData<Boolean>()
    /**
     * Holds the code that getStartDestination posts next to the navigation id it returns.
     */
    val destination = MutableLiveData<Int>()
    val checking = MutableLiveData<Boolean>()
    val protectionVisible = MutableLiveData<Boolean>()

    /**
     * postValue lets callers on any thread update the flag.
     */
    fun setChecking(isChecking: Boolean) = checking.postValue(isChecking)

    fun setProtectionVisible(visible: Boolean) = protectionVisible.postValue(visible)

    fun getCurrentLicense(): License? = mAntitrackManager.getLicense()
    fun isConfigured(): Boolean = mAntitrackManager.isConfigured()
    fun isRunning(): Boolean = mAntitrackManager.isLicensed
    fun isProtected(): Boolean = mAntitrackManager.isProtected()
    fun isVpnPermissionPending(): Boolean = mAntitrackManager.isVpnPermissionPending()

    /**
     * Picks one offer by variant, period and trial. With the defaults ("A", YEAR, false), the
     * suffix is "_a", so it keeps offers whose id contains "_a" with a yearly period, then returns
     * the first one with no trial. With addFreeWeekTrial set, the trial must be WEEK instead. It
     * returns null when nothing matches or when fetchOffers came back empty. fetchOffers runs
     * synchronously, so callers in this class invoke findOffer inside a coroutine.
     */
    fun findOffer(
        abTestVariant: String = "A",
        selectedPeriod: Period = Period.YEAR,
        addFreeWeekTrial: Boolean = false
    ): Offer? {
        val variantSuffix = "_${abTestVariant.lowercase(Locale.getDefault())}"
        val offers: List<Offer> = fetchOffers()
        val selectedOffers: List<Offer> = offers.filter {
            // contains, not endsWith, so the suffix may sit anywhere in the id.
            it.id.contains(variantSuffix)
        }
        val selectedPeriodOffers: List<Offer> = selectedOffers.filter {
            it.prcatPeriod == selectedPeriod
        }
        var freeTrialPeriod = Period.NONE
        if (addFreeWeekTrial) {
            freeTrialPeriod = Period.WEEK
        }
        // When several offers match, the order of the SDK's list decides which one is returned.
        return selectedPeriodOffers.firstOrNull {
            it.prcatTrialPeriod == freeTrialPeriod
        }
    }

    /**
     * Clears the network flag before calling the SDK. Each of the three billing exceptions becomes
     * an empty list with networkIssues set to true, and any other exception propagates to the
     * caller.
     */
    fun fetchOffers(): List<Offer> {
        reportNetworkIssues(false)

        return try {
            Billing.getInstance().getOffers(null)
        } catch (e: BillingNetworkException) {
            Log.e(TAG, "No internet connection when trying to download offers")
            reportNetworkIssues(true)
            listOf()
        } catch (e: BillingStoreProviderException) {
            Log.e(TAG, "Store provider exception")
            reportNetworkIssues(true)
            listOf()
        } catch (e: BillingOfferException) {
            Log.e(TAG, "Billing offer exception")
            reportNetworkIssues(true)
            listOf()
        }
    }

    /**
     * Called from purchaseOffer and activateKey. The tracking identity is set before the switch to
     * Main. Inside the Main block, onLicenseActivated runs before the expiry and daily rechecks
     * are scheduled, and the success event is tracked last.
     */
    suspend fun handleLicenseSuccess(license: License, purchaseTracker: PurchaseTracker) {
        // Set license id and wallet key to tracking
        trackingManager.setLicense(license.licenseId, license.walletKey)
        burgerTracker.trackLicense(license)

        Log.i(TAG, "Billing purchase successful")
        withContext(Dispatchers.Main) {
            purchaseTracker.setSchemaId(license.schemaId)
            onLicenseActivated()
            purchaseProgress.postValue(false)
            Log.i(
                TAG,
                "Success, expiration date: ${license.expiration.formatDateTime()}"
            )
            // schedule specific time re-check at expiration
            scheduleLicenseRecheck(license)
            // schedule re-check every day
            scheduleDailyLicenseCheck()

            // purchase has completed, track all the info we have
            trackPurchaseSuccess(purchaseTracker)
        }
    }

    /**
     * Uses findOffer's defaults (variant A, yearly, no trial) and posts the result even when it is
     * null. A null result sets networkIssues, even if offers loaded but none matched.
     */
    fun loadOfferForExpiredUsers() {
        reportNetworkIssues(false)
        GlobalScope.launch {
            val expiredUserOffer = findOffer()
            offer.postValue(expiredUserOffer)
            if (expiredUserOffer == null) {
                reportNetworkIssues(true)
            }
        }
    }

    /**
     * The checks run in a fixed order: configuration first, then a pending VPN permission, then
     * the dashboard. Only the dashboard branch marks onboarding finished and starts the service.
     * Each branch posts its code and returns the matching navigation action id.
     */
    fun getStartDestination(): Int {
        // destination: 0 = configuration, 1 = VPN, -1 = dashboard
        return if (!isConfigured()) {
            destination.postValue(0)
            R.id.openConfigurationFragment
        } else if (isVpnPermissionPending()) {
            destination.postValue(1)
            trackEvent(VpnEnabledEvent())
            R.id.openVpnFragment
        } else {
            destination.postValue(-1)
            trackEvent(VpnDisabledEvent())

            setOnboardingFinished()

            trackEvent(DashboardOpenedEvent())
            startAntitrackService()
            R.id.openDashboard
        }
    }

    fun scheduleStartTrialAlarm() {
        mAtNotificationManager.scheduleStartTrialAlarm();
    }

    /**
     * The SKU is stored before the start event so that the event carries it. The purchase runs in
     * GlobalScope with the activity passed in, so it is not tied to this view model's lifetime.
     * Only the two listed exception types are caught.
     */
    fun purchaseOffer(activity: FragmentActivity, offer: Offer, purchaseTracker: PurchaseTracker) {
        purchaseTracker.setSku(offer.providerSku)

        // purchase has started, track what we have
        burgerTracker.trackEvent(
            PurchaseStartEvent.create(
                purchaseTracker.getPurchaseId(),
                purchaseTracker.getSku(),
                purchaseTracker.getSource()
            )
        )

        GlobalScope.launch {
            try {
                purchaseProgress.postValue(true)
                val license = Billing.getInstance().purchase(activity, offer, null)
                if (license != null) {
                    handleLicenseSuccess(license, purchaseTracker)
                } else {
                    trackPurchaseFailure(purchaseTracker, "no license after purchase")
                }
            } catch (e: BillingStoreProviderException) {
                withContext(Dispatchers.Main) {
                    Log.e(TAG, "Billing failed to buy " + e)
                    purchaseProgress.postValue(false)
                    trackPurchaseFailure(
                        purchaseTracker,
                        e.localizedMessage ?: "store error"
                    )
                }
            } catch (e: BillingPurchaseException) {
                withContext(Dispatchers.Main) {
                    Log.e(TAG, "Billing failed to buy " + e)
                    purchaseProgress.postValue(false)
                    trackPurchaseFailure(
                        purchaseTracker,
                        e.localizedMessage ?: "user left"
                    )
                }
            }
        }
    }

    /**
     * Unlike the start event, this event carries only the purchase id and source, with no SKU.
     */
    fun trackPurchaseResult(purchaseTracker: PurchaseTracker) {
        burgerTracker.trackEvent(
            PurchaseResultEvent.create(
                purchaseTracker.getPurchaseId(),
                purchaseTracker.getSource(),
            )
        )
    }

    /**
     * After a successful refresh, checkOwnedLicense decides the licensed state from the manager's
     * license. The retry is launched before the failure is logged, so the two attempts may
     * overlap.
     */
    fun refreshLicenseStatus(showBillingErrorsLabels: Boolean, retry: Boolean = true) {
        GlobalScope.launch {
            try {
                Log.i(TAG, "Refreshing alfa license status.")
                Billing.getInstance().refreshLicense(null)
                checkOwnedLicense()
            } catch (t: Exception) {
                // The retry passes false, so only the first failed attempt can set networkIssues.
                // The retry itself does not retry again.
                if (retry) refreshLicenseStatus(false, false) // retry once without reporting network issues
                Log.e(TAG, "Refreshing alfa license status failed.")
                Log.e(TAG, t.printStackTrace().toString())
                if (showBillingErrorsLabels) {
                    reportNetworkIssues(true)
                }
            }
        }
    }

    /**
     * An empty subscription history means only the trial offer is looked up, filling the first
     * slot; otherwise only the yearly non-trial offer is looked up, filling the second slot. If
     * both are null, networkIssues is set and (null, null) is still posted. Only store-provider
     * and unknown-host exceptions are caught.
     */
    fun resolveInitialOffers() {
        reportNetworkIssues(false)
        GlobalScope.launch {
            try {
                val purchaseHistory =
                    Billing.getInstance().getHistory(STORE, ProductType.SUBSCRIPTION)
                var trial: Offer? = null
                var subscription: Offer? = null
                if (purchaseHistory.isEmpty()) {
                    trial = findTrialOffer()
                } else {
                    subscription = findOffer()
                }
                if (trial == null && subscription == null) {
                    reportNetworkIssues(true)
                }
                offerPair.postValue(Pair(trial, subscription))
            } catch (e: BillingStoreProviderException) {
                reportNetworkIssues(true)
            } catch (e: UnknownHostException) {
                reportNetworkIssues(true)
            }
        }
    }

    /**
     * Schedules one alarm at the expiration plus an offset. With the flag on, the offset is
     * 300,000 ms (5 minutes); with it off, 18,000,000 ms (5 hours). Expiration is compared with
     * currentTimeMillis elsewhere, so it is treated as epoch milliseconds.
     */
    private fun scheduleLicenseRecheck(license: License) {
        // schedule specific time re-check
        val offset: Long = if (FeatureFlags2.isEnabled()) {
            // schedule the re-checking process a bit later than the expiration it self
            TimeUnit.MINUTES.toMillis(5)
        } else {
            // schedule the re-checking process a bit later than the expiration it self
            TimeUnit.HOURS.toMillis(5)
        }
        mBillingScheduler.scheduleOneTimeAlarm(
            license.expiration + offset,
            BillingScheduler.checkLicenseAction
        )
    }


    /**
     * Uses the same action as the one-time recheck, so both kinds of alarm start the same license
     * check.
     */
    fun scheduleDailyLicenseCheck() {
        Log.i(this.javaClass.simpleName, "scheduleLicenseRecheckEveryDay")
        mBillingScheduler.schedulePeriodicAlarm(BillingScheduler.checkLicenseAction)
    }

    /**
     * Marks the app unlicensed, schedules the expiration alarms and tells the manager there is no
     * license.
     */
    private fun handleNoLicense() {
        licensed.postValue(false)
        mAtNotificationManager.scheduleExpirationAlarms()
        mAntitrackManager.onNoLicense()
    }

    /**
     * true posts networkIssues right away and clears offerPair later through a main-looper post,
     * which itself posts again. false leaves offerPair unchanged.
     */
    private fun reportNetworkIssues(status: Boolean) {
        Log.d("n", "network issues? " + status)
        if (status) {
            Handler(Looper.getMainLooper()).post(Runnable {
                offerPair.postValue(Pair(null, null))
            })
        }
        networkIssues.postValue(status)
    }

    fun setOnboardingFinished() {
        antitrackSettings.setOnboardingFinished()
    }

    fun setOnboardingSubscriptionFinished() {
        antitrackSettings.setOnboardingSubscriptionFinished()
    }

    /**
     * Launched in viewModelScope, so the update is dropped once the view model is cleared.
     */
    fun setPurchaseProgressVisibility(visible: Boolean) {
        viewModelScope.launch {
            purchaseProgress.postValue(visible)
        }
    }

    /**
     * The manager is notified only after onboarding has finished. licensed is posted true and
     * expiration notifications are cancelled in either case.
     */
    private fun onLicenseActivated() {
        if (antitrackSettings.isOnboardingFinished()) {
            mAntitrackManager.onLicenseActivated()
        }
        licensed.postValue(true)
        mAtNotificationManager.cancelExpirationNotifications()
    }

    fun startAntitrackService() {
        mAntitrackManager.startAntitrackService()
    }

    fun trackEvent(event: ConfigBase) {
        burgerTracker.trackEvent(event)
    }

    /**
     * Passes an empty string as the third argument; the other values come from the tracker.
     */
    private fun trackPurchaseSuccess(purchaseTracker: PurchaseTracker) {
        burgerTracker.trackEvent(
            PurchaseEvent.create(
                purchaseTracker.purchaseId,
                purchaseTracker.sku,
                "",
                purchaseTracker.campaign,
                purchaseTracker.source
            )
        )
    }

    private fun trackPurchaseFailure(purchaseTracker: PurchaseTracker, reason: String) {
        burgerTracker.trackEvent(
            PurchaseSessionEvent.create(
                purchaseTracker.purchaseId,
                reason,
                purchaseTracker.source
            )
        )
    }

    /**
     * Accepts the EULA first, then clears the tracking configs and adds them back in a fixed
     * order, with the enabled-browsers config built from the given package list added last.
     */
    fun initTrackingWithBrowsers(installedBrowsers: List<String>) {
        antitrackSettings.setEulaAccepted()

        trackingManager.clearConfigs()
        trackingManager.startTracking()
        trackingManager.addConfig(HardcodedConfig())
        trackingManager.addConfig(BrowserOverrideConfig())
        trackingManager.addConfig(ExtensionConfig())

        val enabledBrowsersConfig = EnabledBrowsersConfig.create(installedBrowsers);
        trackingManager.addConfig(enabledBrowsersConfig)
    }

    @Throws(
        BillingAnalyzeException::class,
        BillingNetworkException::class,
        BillingVoucherException::class,
        BillingWalletKeyException::class
    )
    /**
     * analyze decides whether the key is redeemed as a wallet key or as a voucher. If any SDK call
     * throws, the final false post is skipped and purchaseProgress stays true for the caller to
     * reset. A null license skips success handling and only clears progress.
     */
    suspend fun activateKey(key: String, purchaseTracker: PurchaseTracker) {
        purchaseProgress.postValue(true)
        var license: License? = null

        if (Billing.getInstance().analyze(key).activationCodeType == ActivationCodeType.WALLET_KEY) {
            license = Billing.getInstance().activateWalletKey(key, null)
        } else {
            license = Billing.getInstance().activateVoucher(key, null, null)
        }

        if (license != null) {
            handleLicenseSuccess(license, purchaseTracker)
        }
        purchaseProgress.postValue(false)
    }

    fun cancelStartTrialNotification() {
        mAtNotificationManager.cancelStartTrialNotification()
    }

    fun cancelFreeTrialAlarm() {
        mAtNotificationManager.cancelFreeTrialIntent()
    }

    /**
     * Runs on the IO dispatcher. The findLicense result is not used; checkOwnedLicense then reads
     * the manager's license. Failures are only logged and do not touch networkIssues.
     */
    fun checkAlreadyPremiumUser() {
        Log.i(TAG, "Checking already owner on GP.")

        viewModelScope.launch(Dispatchers.IO) {
            try {
                Billing.getInstance().findLicense(STORE, null)
                checkOwnedLicense()
            } catch (t: Exception) {
                Log.e(TAG, "Checking already owner on GP failed.")
                Log.e(TAG, t.printStackTrace().toString())
            }
        }
    }

    /**
     * The license is valid only when its expiration is nonzero and not in the past. For example,
     * an expiration of 0, or one an hour ago, goes to handleNoLicense. getCurrentLicense is
     * queried again on each call, and licenseData is posted before the decision.
     */
    private fun checkOwnedLicense() {
        Log.i(this.javaClass.simpleName, "Owned License: " + getCurrentLicense())
        licenseData.postValue(getCurrentLicense())
        val ownedLicense = getCurrentLicense()
        if (ownedLicense != null) {
            if (ownedLicense.expiration != 0L && ownedLicense.expiration >= System.currentTimeMillis()) {
                Log.i(this.javaClass.simpleName, "Owned License: License is valid!")
                onLicenseActivated()
                scheduleLicenseRecheck(ownedLicense)
            } else {
                Log.e(this.javaClass.simpleName, "Owned License: License has expired!")
                handleNoLicense()
            }
        } else {
            handleNoLicense()
        }
    }

    /**
     * If offerPair already holds a trial, every variant offer except the yearly non-trial one is
     * kept, including trial offers. Otherwise only non-trial offers of any period are kept. The
     * result is sorted by prcatPeriod's natural ordering.
     */
    fun getVariantOffers(abTestVariant: String): List<Offer> {
        val variantSuffix = "_${abTestVariant.lowercase(Locale.getDefault())}"
        val offers: List<Offer> = fetchOffers()
        val selectedOffers: List<Offer> = offers.filter {
            it.id.contains(variantSuffix)
        }

        return selectedOffers
            .filter {
                if (offerPair.value?.first != null) {
                    !(it.prcatTrialPeriod == Period.NONE && it.prcatPeriod == Period.YEAR)
                } else {
                    it.prcatTrialPeriod == Period.NONE
                }
            }
            .sortedBy { it.prcatPeriod }
    }

    /**
     * Returns the first offer for the variant with any trial period other than NONE, or null when
     * fetchOffers failed or nothing matches.
     */
    fun findTrialOffer(abTestVariant: String = "A"): Offer? {
        val variantSuffix = "_${abTestVariant.lowercase(Locale.getDefault())}"
        val offers: List<Offer> = fetchOffers()

        return offers.filter {
            it.id.contains(variantSuffix)
        }.firstOrNull {
            it.prcatTrialPeriod != Period.NONE
        }
    }
}
