// Stand-in for the billing SDK's engine (store, offer backend and licence servers), to which
// sdk.Billing hands every call. It answers as for a user who has paid nothing: no purchase
// history, no owned products, no licence; a purchase ends cancelled and the licence server refuses
// every code. Offers come, while the device is online, from the catalogue billing-offers.json (beside this source tree, on the
// class path). Only a test's own grantLicenseForTest call gives a licence.
package com.avast.android.antitrack.core

import android.app.Activity
import android.net.ConnectivityManager
import androidx.annotation.VisibleForTesting
import com.avast.android.sdk.billing.BillingSdkConfig
import com.avast.android.sdk.billing.exception.BillingActivateFreeException
import com.avast.android.sdk.billing.exception.BillingAnalyzeException
import com.avast.android.sdk.billing.exception.BillingConnectLicenseException
import com.avast.android.sdk.billing.exception.BillingLegacyVoucherException
import com.avast.android.sdk.billing.exception.BillingNetworkException
import com.avast.android.sdk.billing.exception.BillingPurchaseException
import com.avast.android.sdk.billing.exception.BillingVoucherException
import com.avast.android.sdk.billing.exception.BillingWalletKeyException
import com.avast.android.sdk.billing.model.LegacyVoucherType
import com.avast.android.sdk.billing.model.License
import com.avast.android.sdk.billing.model.LicenseInfo
import com.avast.android.sdk.billing.model.Offer
import com.avast.android.sdk.billing.model.OfferFactory
import com.avast.android.sdk.billing.model.OwnedProduct
import com.avast.android.sdk.billing.model.Period
import com.avast.android.sdk.billing.model.VoucherDetails
import com.avast.android.sdk.billing.tracking.BillingTracker
import org.json.JSONObject
import java.util.UUID

class BillingCore private constructor() {

    companion object {
        const val CATALOGUE = "/billing-offers.json"

        private val instance = BillingCore()

        @JvmStatic
        fun getInstance(): BillingCore = instance
    }

    @Volatile
    private var config: BillingSdkConfig? = null

    @Volatile
    private var license: License? = null

    fun init(config: BillingSdkConfig) {
        this.config = config
    }

    fun activateFreeOrTrial(billingTracker: BillingTracker?): License {
        throw BillingActivateFreeException(BillingActivateFreeException.ErrorCode.GENERAL_ACTIVATE_FREE_ERROR,
            "Licence server refused the free or trial activation.")
    }

    fun activateLegacyVoucher(voucher: String?, legacyVoucherType: LegacyVoucherType?, billingTracker: BillingTracker?): License {
        throw BillingLegacyVoucherException(BillingLegacyVoucherException.ErrorCode.GENERAL_LEGACY_VOUCHER_ERROR,
            "Licence server refused the legacy voucher.")
    }

    fun activateVoucher(voucher: String?, voucherDetails: VoucherDetails?, billingTracker: BillingTracker?): License {
        throw BillingVoucherException(BillingVoucherException.ErrorCode.GENERAL_VOUCHER_ERROR,
            "Licence server refused the voucher.")
    }

    fun activateWalletKey(walletKey: String?, billingTracker: BillingTracker?): License {
        throw BillingWalletKeyException(BillingWalletKeyException.ErrorCode.GENERAL_WALLET_KEY_ERROR,
            "Licence server refused the wallet key.")
    }

    fun analyze(activationCode: String?): AnalyzedActivationCode {
        throw BillingAnalyzeException(BillingAnalyzeException.ErrorCode.GENERAL_ANALYZE_ERROR,
            "Licence server refused to analyze the code.")
    }

    fun connectLicense(provider: String?, walletKey: String) {
        throw BillingConnectLicenseException(BillingConnectLicenseException.ErrorCode.UNKNOWN_CONNECT_LICENSE_ERROR,
            "Licence server refused to connect the licence.")
    }

    /**
     * Builds the catalogue's offers through OfferFactory, each with its store details attached.
     */
    fun getOffers(billingTracker: BillingTracker?): List<Offer> {
        // The offers come from the store: without a network connection there are none.
        val connectivity = AppInitializer.application.getSystemService(ConnectivityManager::class.java)
        if (connectivity?.activeNetworkInfo?.isConnected != true) throw BillingNetworkException("No network connection")
        val text = BillingCore::class.java.getResourceAsStream(CATALOGUE)!!.bufferedReader().use { it.readText() }
        val entries = JSONObject(text).getJSONArray("offers")
        return (0 until entries.length()).map { index ->
            val entry = entries.getJSONObject(index)
            val price = entry.getString("price")
            val priceMicros = entry.getLong("priceMicros")
            val skuDetailItem = SkuDetailItem(
                sku = entry.getString("sku"),
                storePrice = price,
                storeTitle = entry.getString("title"),
                storeDescription = entry.getString("description"),
                storePriceMicros = priceMicros,
                storeCurrencyCode = entry.getString("currency"),
                freeTrialPeriod = entry.getString("trialPeriod"),
                introductoryPrice = entry.optString("introductoryPrice"),
                introductoryPriceAmountMicros = entry.optLong("introductoryPriceMicros"),
                introductoryPricePeriod = entry.optString("introductoryPricePeriod"),
                introductoryPriceCycles = entry.optInt("introductoryPriceCycles"),
                originalPrice = price,
                originalPriceAmountMicros = priceMicros
            )
            OfferFactory.getOffer(
                entry.getString("id"),
                entry.getString("sku"),
                entry.getString("providerName"),
                entry.getInt("rank"),
                entry.getString("title"),
                entry.getString("description"),
                price,
                entry.getString("period"),
                entry.getString("trialPeriod"),
                entry.getBoolean("multiplatform"),
                entry.getBoolean("default"),
                skuDetailItem
            )
        }
    }

    fun findLicense(provider: String?, billingTracker: BillingTracker?): License? = license

    fun refreshLicense(billingTracker: BillingTracker?): License? = license

    fun getLicense(): License? = license

    fun isLicenseRefreshRequired(): Boolean = false

    fun getOwnedProducts(provider: String?, productType: ProductType?): List<OwnedProduct> = emptyList()

    fun getHistory(provider: String?, productType: ProductType?): List<OwnedProduct> = emptyList()

    /**
     * The store's purchase flow always ends as cancelled by the user.
     */
    fun purchase(activity: Activity?, offer: Offer?, replacedProducts: Collection<OwnedProduct>?,
                 billingTracker: BillingTracker?): License {
        throw BillingPurchaseException(BillingPurchaseException.ErrorCode.USER_CANCELLED,
            "Purchase cancelled by the user.")
    }

    /**
     * For tests only: from now on the user holds a paid licence that expires at expiration
     * (milliseconds since epoch).
     */
    @VisibleForTesting
    fun grantLicenseForTest(expiration: Long): License {
        val info = LicenseInfo(LicenseInfo.PaymentProvider.UNKNOWN, Period.NONE, "", "",
            LicenseInfo.LicenseMode.PAID, false, null, null)
        val granted = License(UUID.randomUUID().toString(), null, null, expiration, System.currentTimeMillis(), info)
        license = granted
        return granted
    }

    /** For tests only: the user holds no licence again. */
    @VisibleForTesting
    fun revokeLicenseForTest() {
        license = null
    }
}
