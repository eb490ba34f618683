package com.avast.android.antitrack.core;

/**
 * Builds a ServiceComponent from the app config, voucher client, license holder, wallet sink,
 * network, account and billing modules, and the license converter.
 */
public final class ServiceFactory implements Factory<ServiceComponent> {
  public static ServiceComponent newInstance(
      AppConfig appConfig,
      VoucherApiClient voucherApiClient,
      LicenseHolder licenseHolder,
      WalletSink walletSink,
      NetworkModule networkModule,
      AccountModule accountModule,
      LicenseConverter licenseConverter,
      BillingModule billingModule) {
    // The arguments go to the constructor in the same order they are received.
    return new ServiceComponent(
        appConfig,
        voucherApiClient,
        licenseHolder,
        walletSink,
        networkModule,
        accountModule,
        licenseConverter,
        billingModule);
  }
}
