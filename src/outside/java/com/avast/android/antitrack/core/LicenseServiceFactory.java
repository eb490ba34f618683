/*
 * Static factory method that builds a LicenseService, passing its five collaborators through
 * unchanged and in the same order.
 */
package com.avast.android.antitrack.core;

public final class LicenseServiceFactory implements Factory<LicenseService> {

    public static LicenseService newInstance(VanheimCommunicator vanheimCommunicator,
            LicenseHolder licenseHolder, WalletSink walletSink, LicenseConverter licenseConverter,
            BillingModule billingModule) {
        return new LicenseService(vanheimCommunicator, licenseHolder, walletSink, licenseConverter, billingModule);
    }
}
