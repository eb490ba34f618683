/*
 * Creates LicenseManager objects from eight injected dependency providers. The constructor and
 * create() only record the providers; get() resolves them and hands the values to newInstance(),
 * which calls the LicenseManager constructor. Callers that already hold the eight values can call
 * newInstance() directly and skip the providers.
 */
package com.avast.android.antitrack.core;

/**
 * Builds a new LicenseManager on every get() and holds no instance itself. Fields are not
 * declared in parameter order, so check the constructor mapping when adding a dependency.
 */
public final class LicenseConverterProvider implements Factory<LicenseManager> {
    /**
     * Each field holds a Provider with a different type argument. Putting a parameter into the
     * wrong field would therefore fail to compile, even though the field order and the parameter
     * order differ.
     */
    public final Provider<AppConfig> configProvider;
    public final Provider<BillingModule> billingModuleProvider;
    public final Provider<LicenseHolder> licenseHolderProvider;
    public final Provider<VanheimCommunicator> vanheimCommunicatorProvider;
    public final Provider<LicenseConverter> licenseConverterProvider;
    public final Provider<WalletSink> walletSinkProvider;
    public final Provider<BillingHelper> billingHelperProvider;
    public final Provider<BillingSettings> billingSettingsProvider;

    /**
     * Providers are only stored here. None is resolved until get().
     */
    public LicenseConverterProvider(Provider<AppConfig> configProvider, Provider<BillingHelper> billingHelperProvider, Provider<BillingSettings> billingSettingsProvider, Provider<VanheimCommunicator> vanheimCommunicatorProvider, Provider<LicenseHolder> licenseHolderProvider, Provider<WalletSink> walletSinkProvider, Provider<LicenseConverter> licenseConverterProvider, Provider<BillingModule> billingModuleProvider) {
        // There are no null checks. A null provider is accepted here and only fails with a
        // NullPointerException when get() calls it.
        this.configProvider = configProvider;
        this.billingHelperProvider = billingHelperProvider;
        this.billingSettingsProvider = billingSettingsProvider;
        this.vanheimCommunicatorProvider = vanheimCommunicatorProvider;
        this.licenseHolderProvider = licenseHolderProvider;
        this.walletSinkProvider = walletSinkProvider;
        this.licenseConverterProvider = licenseConverterProvider;
        this.billingModuleProvider = billingModuleProvider;
    }

    /**
     * Passes its arguments to the constructor unchanged and in the same order, so create() and the
     * constructor share one parameter order.
     */
    public static LicenseConverterProvider create(Provider<AppConfig> configProvider, Provider<BillingHelper> billingHelperProvider, Provider<BillingSettings> billingSettingsProvider, Provider<VanheimCommunicator> vanheimCommunicatorProvider, Provider<LicenseHolder> licenseHolderProvider, Provider<WalletSink> walletSinkProvider, Provider<LicenseConverter> licenseConverterProvider, Provider<BillingModule> billingModuleProvider) {
        return new LicenseConverterProvider(configProvider, billingHelperProvider, billingSettingsProvider, vanheimCommunicatorProvider, licenseHolderProvider, walletSinkProvider, licenseConverterProvider, billingModuleProvider);
    }

    /**
     * Takes its arguments in the same order as the constructor and create(). That order is also
     * the order LicenseManager's constructor expects.
     */
    public static LicenseManager newInstance(AppConfig appConfig, BillingHelper billingHelper, BillingSettings billingSettings, VanheimCommunicator vanheimCommunicator, LicenseHolder licenseHolder, WalletSink walletSink, LicenseConverter licenseConverter, BillingModule billingModule) {
        return new LicenseManager(appConfig, billingHelper, billingSettings, vanheimCommunicator, licenseHolder, walletSink, licenseConverter, billingModule);
    }

    /**
     * Java evaluates the arguments left to right. If one provider throws, the providers before it
     * have already been resolved, and no LicenseManager is built.
     */
    @Override
    public LicenseManager get() {
        // Resolves all eight providers on each call and passes them by position in
        // LicenseManager's constructor order. Whether the results are shared depends on each
        // provider.
        return newInstance(this.configProvider.get(), this.billingHelperProvider.get(), this.billingSettingsProvider.get(), this.vanheimCommunicatorProvider.get(), this.licenseHolderProvider.get(), this.walletSinkProvider.get(), this.licenseConverterProvider.get(), this.billingModuleProvider.get());
    }
}
