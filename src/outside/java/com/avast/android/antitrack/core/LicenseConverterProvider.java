package com.avast.android.antitrack.core;

/**
 * Builds a new LicenseManager on every get() and holds no instance itself. Field names do not
 * follow parameter order, so check the constructor mapping when adding a dependency.
 */
public final class LicenseConverterProvider implements Factory<LicenseManager> {
    public final Provider<AppConfig> configProvider;
    public final Provider<BillingModule> eighthProvider;
    public final Provider<LicenseHolder> fifthProvider;
    public final Provider<VanheimCommunicator> fourthProvider;
    public final Provider<LicenseConverter> seventhProvider;
    public final Provider<WalletSink> sixthProvider;
    public final Provider<BillingHelper> secondaryProvider;
    public final Provider<BillingSettings> thirdProvider;

    /**
     * Providers are only stored here. None is resolved until get().
     */
    public LicenseConverterProvider(Provider<AppConfig> provider, Provider<BillingHelper> provider2, Provider<BillingSettings> provider3, Provider<VanheimCommunicator> provider4, Provider<LicenseHolder> provider5, Provider<WalletSink> provider6, Provider<LicenseConverter> provider7, Provider<BillingModule> provider8) {
        this.configProvider = provider;
        this.secondaryProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthProvider = provider4;
        this.fifthProvider = provider5;
        this.sixthProvider = provider6;
        this.seventhProvider = provider7;
        this.eighthProvider = provider8;
    }

    public static LicenseConverterProvider create(Provider<AppConfig> provider, Provider<BillingHelper> provider2, Provider<BillingSettings> provider3, Provider<VanheimCommunicator> provider4, Provider<LicenseHolder> provider5, Provider<WalletSink> provider6, Provider<LicenseConverter> provider7, Provider<BillingModule> provider8) {
        LicenseConverterProvider licenseConverterProvider = new LicenseConverterProvider(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
        return licenseConverterProvider;
    }

    public static LicenseManager newInstance(AppConfig appConfig, BillingHelper billingHelper, BillingSettings billingSettings, VanheimCommunicator vanheimCommunicator, LicenseHolder licenseHolder, WalletSink walletSink, LicenseConverter licenseConverter, BillingModule billingModule) {
        LicenseManager licenseManager = new LicenseManager(appConfig, billingHelper, billingSettings, vanheimCommunicator, licenseHolder, walletSink, licenseConverter, billingModule);
        return licenseManager;
    }

    @Override
    public LicenseManager get() {
        // Resolves all eight providers on each call and passes them by position in
        // LicenseManager's constructor order. Whether the results are shared depends on each
        // provider.
        LicenseManager newInstance = newInstance(this.configProvider.get(), this.secondaryProvider.get(), this.thirdProvider.get(), this.fourthProvider.get(), this.fifthProvider.get(), this.sixthProvider.get(), this.seventhProvider.get(), this.eighthProvider.get());
        return newInstance;
    }
}
