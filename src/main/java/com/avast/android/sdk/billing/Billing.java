package com.avast.android.sdk.billing;

import android.app.Activity;
import android.app.Application;

import com.avast.android.antitrack.core.AnalyzedActivationCode;
import com.avast.android.antitrack.core.AppInitializer;
import com.avast.android.antitrack.core.AppLog;
import com.avast.android.antitrack.core.BillingCore;
import com.avast.android.antitrack.core.LogFormatter;
import com.avast.android.antitrack.core.ProductType;
import com.avast.android.sdk.billing.exception.BillingActivateFreeException;
import com.avast.android.sdk.billing.exception.BillingAnalyzeException;
import com.avast.android.sdk.billing.exception.BillingConnectLicenseException;
import com.avast.android.sdk.billing.exception.BillingFindLicenseException;
import com.avast.android.sdk.billing.exception.BillingLegacyVoucherException;
import com.avast.android.sdk.billing.exception.BillingNetworkException;
import com.avast.android.sdk.billing.exception.BillingOfferException;
import com.avast.android.sdk.billing.exception.BillingOwnedProductsException;
import com.avast.android.sdk.billing.exception.BillingPurchaseException;
import com.avast.android.sdk.billing.exception.BillingRefreshLicenseException;
import com.avast.android.sdk.billing.exception.BillingStoreProviderException;
import com.avast.android.sdk.billing.exception.BillingVoucherException;
import com.avast.android.sdk.billing.exception.BillingWalletKeyException;
import com.avast.android.sdk.billing.model.LegacyVoucherType;
import com.avast.android.sdk.billing.model.License;
import com.avast.android.sdk.billing.model.Offer;
import com.avast.android.sdk.billing.model.OwnedProduct;
import com.avast.android.sdk.billing.model.VoucherDetails;
import com.avast.android.sdk.billing.tracking.BillingTracker;

import java.util.Collection;
import java.util.List;

/**
 * Main Billing SDK API.
 * <p>
 * This class is thread safe.
 *
 * @see #initApp(Application)
 * @see #initSdk(BillingSdkConfig)
 * @see DevBilling#initSdk(DevBillingSdkConfig)
 */
public class Billing {

    public static Billing instance = null;
    public static boolean initialized = false;
    /**
     * Taken from the BillingCore singleton, the same object that initSdk initializes.
     */
    public final BillingCore billingCore = BillingCore.getInstance();


    /**
     * Call this method to initialize before first use of the SDK.
     *
     * @param config a {@link BillingSdkConfig} instance
     */
    public static synchronized void initSdk(BillingSdkConfig config) {
        // A second call throws even with an equal config. This check runs before the null check,
        // so a null config after init reports the init error.
        if (initialized) {
            throw new IllegalStateException("Init has been already called!");
        }
        if (config == null) {
            throw new IllegalArgumentException("Config must not be null.");
        }
        AppLog.logger.logInfo("Billing initSdk called.");

        BillingCore.getInstance().init(config);

        AppLog.logger.logInfo("Billing init done.");
        // Set only after BillingCore init returns. If init throws, the flag stays false and
        // initSdk may be called again.
        initialized = true;
    }

    /**
     * Call this method inside your Application initialization to properly Init the SDK
     *
     * @param application a valid application to be stored
     */
    public static synchronized void initApp(Application application) {
        // There is no once-only guard here, so every call runs AppInitializer again.
        if (application == null) {
            throw new IllegalArgumentException("The application cannot be null.");
        }
        AppLog.logger.logInfo("Billing initApp called.");

        AppInitializer.initialize(application);
    }

    /**
     * @return Singleton instance of Billing class.
     * @throws IllegalStateException if initSdk has not been called before
     * @see #initApp
     * @see #initSdk
     */
    public static Billing getInstance() {
        // Only initSdk sets this flag. Calling initApp alone still makes this method throw.
        if (!initialized) {
            final IllegalStateException exception = new IllegalStateException("Not initialized! Call init(...) first.");
            AppLog.logger.logSevere("Billing getInstance: " + exception.getMessage());
            throw exception;
        }

        // This is our own Double-checked locking, it's okay to ignore.
        //noinspection DoubleCheckedLocking
        if (instance == null) {
            synchronized (Billing.class) {
                // The second check keeps two threads that both saw null from each creating an
                // instance.
                if (instance == null) {
                    AppLog.logger.logInfo("Creating a new Billing instance.");
                    instance = new Billing();
                }
            }
        }

        return instance;
    }

    /**
     * Call this method to launch an activation flow for Free or Trial offers.
     *
     * @param billingTracker a {@link BillingTracker} instance
     * @return License.
     * @throws BillingNetworkException
     * @throws BillingActivateFreeException
     */
    public License activateFreeOrTrial(BillingTracker billingTracker) throws BillingNetworkException, BillingActivateFreeException {
        // Every operation below follows the same pattern: an info log, then the core call, then a
        // verbose log. Exceptions from the core propagate and skip the verbose log.
        AppLog.logger.logInfo("Activate free or trial.");

        License license = billingCore.activateFreeOrTrial(billingTracker);

        AppLog.logger.logVerbose("Free or trial activated. " + LogFormatter.formatLicense(license));

        return license;
    }

    /**
     * Activates a legacy voucher
     *
     * @param voucher         String containing voucher
     * @param legacyVoucherType voucher type
     * @param billingTracker  a {@link BillingTracker} instance
     * @return activated {@link License}
     * @throws BillingNetworkException
     * @throws BillingLegacyVoucherException
     */
    public License activateLegacyVoucher(String voucher, LegacyVoucherType legacyVoucherType, BillingTracker billingTracker)
            throws BillingNetworkException, BillingLegacyVoucherException {
        AppLog.logger.logInfo("Activate legacy voucher: " + voucher);

        License license = billingCore.activateLegacyVoucher(voucher, legacyVoucherType, billingTracker);

        AppLog.logger.logVerbose("Legacy voucher activated. " + LogFormatter.formatLicense(license));

        return license;
    }

    /**
     * Activate a voucher with additional details.
     *
     * @param voucher        String containing voucher
     * @param voucherDetails VoucherDetails containing additional details for voucher
     * @param billingTracker a {@link BillingTracker} instance
     * @return activated {@link License}
     * @throws BillingNetworkException
     * @throws BillingVoucherException
     */
    public License activateVoucher(String voucher, VoucherDetails voucherDetails, BillingTracker billingTracker)
            throws BillingNetworkException, BillingVoucherException {
        AppLog.logger.logInfo("Activate voucher: %s", voucher);

        License license = billingCore.activateVoucher(voucher, voucherDetails, billingTracker);

        AppLog.logger.logVerbose("Voucher activated. " + LogFormatter.formatLicense(license));

        return license;
    }

    /**
     * Activate a wallet key.
     *
     * @param walletKey      String containing wallet key to activate
     * @param billingTracker a {@link BillingTracker} instance
     * @return {@link License}
     * @throws BillingNetworkException
     * @throws BillingWalletKeyException
     */
    public License activateWalletKey(String walletKey, BillingTracker billingTracker)
            throws BillingNetworkException, BillingWalletKeyException {
        AppLog.logger.logInfo("Activate wallet key: " + walletKey);

        License license = billingCore.activateWalletKey(walletKey, billingTracker);

        AppLog.logger.logVerbose("Wallet key activated. " + LogFormatter.formatLicense(license));

        return license;
    }

    /**
     * Analyze the input code.
     *
     * @param activationCode input string
     * @return analysis details {@link AnalyzedActivationCode}
     * @throws BillingNetworkException
     * @throws BillingAnalyzeException
     */
    public AnalyzedActivationCode analyze(String activationCode) throws BillingNetworkException, BillingAnalyzeException {
        AppLog.logger.logInfo("Analyze %s.", activationCode);

        AnalyzedActivationCode analyzedCode = billingCore.analyze(activationCode);

        // Assumes analyze returns a non-null result. A null result would throw
        // NullPointerException here instead of returning.
        AppLog.logger.logVerbose("Analyze result %s (%s)", analyzedCode.getActivationCodeType(), analyzedCode.getWalletKeys());

        return analyzedCode;
    }

    /**
     * Get a list of available offers
     *
     * @param billingTracker a {@link BillingTracker} instance
     * @return {@link List<Offer>}
     * @throws BillingNetworkException
     * @throws BillingStoreProviderException
     * @throws BillingOfferException
     */
    public List<Offer> getOffers(BillingTracker billingTracker)
            throws BillingNetworkException, BillingStoreProviderException, BillingOfferException {
        AppLog.logger.logInfo("Get offers.");

        List<Offer> offers = billingCore.getOffers(billingTracker);

        AppLog.logger.logVerbose("Get offers completed. Returning " + LogFormatter.formatCount(offers) + " offers.");

        return offers;
    }

    /**
     * Find active license based on user purchases of the given provider.
     *
     * @param provider       store provider name
     * @param billingTracker a {@link BillingTracker} instance
     * @return {@link License}
     * @throws BillingNetworkException
     * @throws BillingStoreProviderException
     * @throws BillingFindLicenseException
     */
    public License findLicense(String provider, BillingTracker billingTracker)
            throws BillingNetworkException, BillingStoreProviderException, BillingFindLicenseException {
        AppLog.logger.logInfo("Find License for provider: " + provider);

        License license = billingCore.findLicense(provider, billingTracker);

        AppLog.logger.logVerbose("Find License successful. " + LogFormatter.formatLicense(license));

        return license;
    }

    /**
     * Get owned subscription products.
     *
     * @param provider store provider name
     * @return {@link List<OwnedProduct>} containing products
     * @throws BillingStoreProviderException
     * @throws BillingOwnedProductsException
     */
    public List<OwnedProduct> getOwnedProducts(String provider)
            throws BillingStoreProviderException, BillingOwnedProductsException {
        // Defaults to SUBSCRIPTION. Same as calling the two-argument overload with that type.
        return getOwnedProducts(provider, ProductType.SUBSCRIPTION);
    }

    /**
     * Get owned products of the given type
     *
     * @param provider    store provider name
     * @param productType type of products in store
     * @return {@link List<OwnedProduct>} containing products
     * @throws BillingStoreProviderException
     * @throws BillingOwnedProductsException
     */
    public List<OwnedProduct> getOwnedProducts(String provider, ProductType productType)
            throws BillingStoreProviderException, BillingOwnedProductsException {
        AppLog.logger.logInfo("Get owned products for provider: " + provider + " and skuType: " + productType);

        List<OwnedProduct> products = billingCore.getOwnedProducts(provider, productType);

        AppLog.logger.logVerbose("Get owned products completed. Returning " + LogFormatter.formatCount(products) + " products.");

        return products;
    }

    /**
     * Get history for subscription products
     *
     * @param provider store provider name
     * @return {@link List<OwnedProduct>} containing products
     * @throws BillingStoreProviderException
     * @throws BillingOwnedProductsException
     */
    public List<OwnedProduct> getHistory(String provider)
            throws BillingStoreProviderException, BillingOwnedProductsException {
        // Defaults to SUBSCRIPTION, like getOwnedProducts(String).
        return getHistory(provider, ProductType.SUBSCRIPTION);
    }

    /**
     * Get history for products of the given type
     *
     * @param provider    store provider name
     * @param productType type of products in store
     * @return {@link List<OwnedProduct>} containing products
     * @throws BillingStoreProviderException
     * @throws BillingOwnedProductsException
     */
    public List<OwnedProduct> getHistory(String provider, ProductType productType)
            throws BillingStoreProviderException, BillingOwnedProductsException {
        AppLog.logger.logInfo("Get history for provider: " + provider + " and skuType: " + productType);

        List<OwnedProduct> products = billingCore.getHistory(provider, productType);

        AppLog.logger.logVerbose("Get history completed. Returning " + LogFormatter.formatCount(products) + " products.");

        return products;
    }

    /**
     * Refresh current license
     *
     * @param billingTracker a {@link BillingTracker} instance
     * @return {@link License}
     * @throws BillingNetworkException
     * @throws BillingRefreshLicenseException
     */
    public License refreshLicense(BillingTracker billingTracker)
            throws BillingNetworkException, BillingRefreshLicenseException {
        AppLog.logger.logInfo("Refresh License");

        License license = billingCore.refreshLicense(billingTracker);

        AppLog.logger.logVerbose("Refresh License successful. " + LogFormatter.formatLicense(license));

        return license;
    }

    /**
     * Connect existing license based on provided wallet key
     *
     * @param provider  store provider name
     * @param walletKey wallet key
     * @throws BillingNetworkException
     * @throws BillingConnectLicenseException
     */
    public void connectLicense(String provider, String walletKey)
            throws BillingNetworkException, BillingConnectLicenseException {

        // Only null is rejected here, with WALLET_KEY_NOT_VALID. An empty string and the provider
        // are passed to the core unchecked.
        if (walletKey == null) {
            throw new BillingConnectLicenseException(BillingConnectLicenseException.ErrorCode.WALLET_KEY_NOT_VALID,
                    "Invalid wallet key: null");
        }

        billingCore.connectLicense(provider, walletKey);
    }

    /**
     * Get the current license.
     *
     * @return {@link License}
     */
    public License getLicense() {
        return billingCore.getLicense();
    }

    /**
     * Check if license is too old.
     *
     * @return true if the license needs to be refreshed
     */
    public boolean isLicenseRefreshRequired() {
        return billingCore.isLicenseRefreshRequired();
    }

    /**
     * Purchase {@link Offer}.
     *
     * @param activity       your app's Activity
     * @param offer          offer to purchase
     * @param billingTracker a {@link BillingTracker} instance
     * @return activated {@link License}
     * @throws BillingNetworkException
     * @throws BillingStoreProviderException
     * @throws BillingPurchaseException
     */
    public License purchase(Activity activity, Offer offer, BillingTracker billingTracker)
            throws BillingNetworkException, BillingStoreProviderException, BillingPurchaseException {

        AppLog.logger.logInfo("Purchase offer: " + LogFormatter.formatOffer(offer));

        // Passing null for the replaced products is what makes this a plain purchase.
        License license = billingCore.purchase(activity, offer, null, billingTracker);

        AppLog.logger.logVerbose("Purchase successful. " + LogFormatter.formatLicense(license));

        return license;
    }


    /**
     * Purchase {@link Offer}, and replace {@link OwnedProduct} collection passed in replacedProducts.
     *
     * @param activity         your app's Activity
     * @param offer            offer to purchase
     * @param replacedProducts {@link OwnedProduct} collection to be replaced with new {@link Offer}
     * @param billingTracker   a {@link BillingTracker} instance
     * @return {@link License}
     * @throws BillingNetworkException
     * @throws BillingStoreProviderException
     * @throws BillingPurchaseException
     */
    public License purchase(Activity activity, Offer offer, Collection<OwnedProduct> replacedProducts,
                            BillingTracker billingTracker)
            throws BillingNetworkException, BillingStoreProviderException, BillingPurchaseException {

        AppLog.logger.logInfo("Purchase offer: " + LogFormatter.formatOffer(offer)
                + ", replacing: " + LogFormatter.formatProducts(replacedProducts));

        // replacedProducts is passed as given. Null here behaves like the three-argument overload.
        License license = billingCore.purchase(activity, offer, replacedProducts, billingTracker);

        AppLog.logger.logVerbose("Purchase successful. " + LogFormatter.formatLicense(license));

        return license;
    }
}
