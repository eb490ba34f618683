/*
 * Holds the billing SDK settings and assembles them through a nested builder. A builder starts
 * either from the seven-argument newBuilder, which fills fixed defaults, or from an existing
 * config whose fields are copied one by one. Setters write into the builder's own config; build
 * copies that into a fresh config and checks that guid and user agent header are non-empty before
 * returning it. Copies share the providers map and features array with their source, since only
 * references are copied.
 */
package com.avast.android.sdk.billing;

import android.text.TextUtils;

import okhttp3.OkHttpClient;
import com.avast.android.sdk.billing.interfaces.BillingProvider;
import com.avast.android.sdk.billing.model.LogLevel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingSdkConfig {

    public AccountConfig accountConfig;
    public String[] appFeatures;
    public String appVersion;
    /**
     * Keyed by each provider's getName(); filled by setBillingProviders and shared by reference
     * with configs copied from this one.
     */
    public Map<String, BillingProvider> billingProviders;
    public boolean campaign;
    public boolean forceLicensePicker;
    public String guid;
    public LicensePicker licensePicker;
    public LogLevel logLevel;
    public OkHttpClient okHttpClient;
    public String productEdition;
    public String productFamily;
    public boolean throwOnOfferDetailError;
    public String userAgentHttpHeader;

    /**
     * Starts a builder whose config copies every field of the given one, including accountConfig
     * and okHttpClient; build relies on it to produce its result.
     */
    public static BillingSdkConfigBuilder newBuilder(BillingSdkConfig billingSdkConfig) {
        if (billingSdkConfig == null) {
            throw new IllegalArgumentException("Config must not be null.");
        }

        return new BillingSdkConfigBuilder(billingSdkConfig);
    }

    public AccountConfig getAccountConfig() {
        return this.accountConfig;
    }

    public String[] getAppFeatures() {
        return this.appFeatures;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    /**
     * Get BillingProvider of given providerName
     *
     * @param providerName name of the provider
     * @return BillingProvider or null if such provider does not exist
     */
    public BillingProvider getBillingProvider(String providerName) {
        return this.billingProviders.get(providerName);
    }

    /**
     * @return providers keyed by name
     */
    public Map<String, BillingProvider> getBillingProviders() {
        return this.billingProviders;
    }

    public String getGuid() {
        return this.guid;
    }

    public LicensePicker getLicensePicker() {
        return this.licensePicker;
    }

    public LogLevel getLogLevel() {
        return this.logLevel;
    }

    public OkHttpClient getOkHttpClient() {
        return this.okHttpClient;
    }

    public String getProductEdition() {
        return this.productEdition;
    }

    public String getProductFamily() {
        return this.productFamily;
    }

    public String getUserAgentHttpHeader() {
        return this.userAgentHttpHeader;
    }

    public boolean isCampaign() {
        return this.campaign;
    }

    public boolean isForceLicensePicker() {
        return this.forceLicensePicker;
    }

    public boolean isThrowOnOfferDetailError() {
        return this.throwOnOfferDetailError;
    }

    public static class BillingSdkConfigBuilder {

        /**
         * The config being assembled; setters write straight into it and validate returns this
         * same object.
         */
        public final BillingSdkConfig config = new BillingSdkConfig();

        /**
         * Leaves accountConfig and okHttpClient null and starts with an empty providers map, so
         * getBillingProvider returns null for any name until setBillingProviders runs.
         */
        private BillingSdkConfigBuilder(String guid, String appVersion, String productEdition, String productFamily,
                                        String userAgentHttpHeader, String[] appFeatures, boolean campaign, LogLevel logLevel, boolean throwOnOfferDetailError,
                                        LicensePicker licensePicker, boolean forceLicensePicker) {
            config.guid = guid;
            config.appVersion = appVersion;
            config.productEdition = productEdition;
            config.productFamily = productFamily;
            config.userAgentHttpHeader = userAgentHttpHeader;
            config.appFeatures = appFeatures;
            config.campaign = campaign;
            config.logLevel = logLevel;
            config.throwOnOfferDetailError = throwOnOfferDetailError;
            config.licensePicker = licensePicker;
            config.forceLicensePicker = forceLicensePicker;
            config.billingProviders = new HashMap<String, BillingProvider>();
        }

        private BillingSdkConfigBuilder(BillingSdkConfig billingSdkConfig) {
            config.guid = billingSdkConfig.getGuid();
            config.appVersion = billingSdkConfig.getAppVersion();
            config.productEdition = billingSdkConfig.getProductEdition();
            config.productFamily = billingSdkConfig.getProductFamily();
            config.userAgentHttpHeader = billingSdkConfig.getUserAgentHttpHeader();
            config.appFeatures = billingSdkConfig.getAppFeatures();
            config.campaign = billingSdkConfig.isCampaign();
            config.logLevel = billingSdkConfig.getLogLevel();
            config.throwOnOfferDetailError = billingSdkConfig.isThrowOnOfferDetailError();
            config.licensePicker = billingSdkConfig.getLicensePicker();
            config.forceLicensePicker = billingSdkConfig.isForceLicensePicker();
            // Copies the map reference, not its entries, so the new config and the source see the
            // same providers.
            config.billingProviders = billingSdkConfig.getBillingProviders();
            config.accountConfig = billingSdkConfig.getAccountConfig();
            config.okHttpClient = billingSdkConfig.getOkHttpClient();
        }


        public BillingSdkConfig build() {
            // Building through a copy makes each build return a new object, so later setter calls
            // on this builder do not alter configs already built, although the features array and,
            // until setBillingProviders replaces it, the providers map stay shared.
            return BillingSdkConfig.newBuilder(config)
                    .validate();
        }

        /**
         * TextUtils.isEmpty treats null and zero-length strings alike, so both fields must hold at
         * least one character; called directly, this returns the builder's own config without
         * copying.
         */
        public final BillingSdkConfig validate() {

            if (TextUtils.isEmpty(config.getGuid())) {
                throw new IllegalArgumentException("Guid has not been set.");
            }
            if (TextUtils.isEmpty(config.getUserAgentHttpHeader())) {
                throw new IllegalArgumentException("User agent http header has not been set.");
            }

            return config;
        }

        public BillingSdkConfigBuilder setAccountConfig(AccountConfig accountConfig) {
            config.accountConfig = accountConfig;
            return this;
        }

        public BillingSdkConfigBuilder setBillingProviders(List<BillingProvider> billingProviders) {
            // The old map is replaced, not merged; when two providers share a name the later one
            // in the list wins, and a null list fails with NullPointerException at size().
            config.billingProviders = new HashMap<>(billingProviders.size());
            for (BillingProvider billingProvider : billingProviders) {
                config.getBillingProviders().put(billingProvider.getName(), billingProvider);
            }
            return this;
        }

        public BillingSdkConfigBuilder setCampaign(boolean campaign) {
            config.campaign = campaign;
            return this;
        }

        public BillingSdkConfigBuilder setForceLicensePicker(boolean forceLicensePicker) {
            config.forceLicensePicker = forceLicensePicker;
            return this;
        }

        public BillingSdkConfigBuilder setLicensePicker(LicensePicker licensePicker) {
            config.licensePicker = licensePicker;
            return this;
        }

        public BillingSdkConfigBuilder setOkHttpConfig(OkHttpClient okHttpClient) {
            config.okHttpClient = okHttpClient;
            return this;
        }

        /**
         * Starts as true when the builder comes from the seven-argument newBuilder.
         */
        public BillingSdkConfigBuilder setThrowOnOfferDetailError(boolean throwOnOfferDetailError) {
            config.throwOnOfferDetailError = throwOnOfferDetailError;
            return this;
        }

    }

    /**
     * @param guid     unique identifier
     * @param logLevel log level to show only above a defined log level
     * @return {@link com.avast.android.sdk.billing.BillingSdkConfig.BillingSdkConfigBuilder}
     * @see com.avast.android.sdk.billing.BillingSdkConfig.BillingSdkConfigBuilder for all possible parameters
     */
    @SuppressWarnings("SameParameterValue")
    public static BillingSdkConfigBuilder newBuilder(String guid, String appVersion, String productEdition,
                                                     String productFamily, String userAgentHttpHeader, String[] appFeatures, LogLevel logLevel) {
        // The remaining builder arguments are fixed here: campaign false, throwOnOfferDetailError
        // true, no license picker, forceLicensePicker false.
        return new BillingSdkConfigBuilder(guid, appVersion, productEdition, productFamily, userAgentHttpHeader,
                appFeatures, false, logLevel, true, null, false);
    }
}
