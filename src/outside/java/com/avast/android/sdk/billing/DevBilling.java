package com.avast.android.sdk.billing;

import com.avast.android.antitrack.core.DevBackendSettings;

/**
 * Developer options to config the API.
 *
 * @see DevBilling#initSdk(DevBillingSdkConfig)
 */
public class DevBilling {

    /**
     * Dev API initialization.
     *
     * @param devBillingSdkConfig a {@link DevBillingSdkConfig} instance
     */
    public static void initSdk(DevBillingSdkConfig devBillingSdkConfig) {
        // A null environment leaves backend settings unchanged. A null config throws
        // NullPointerException. Unlike Billing.initSdk, this has no once-only guard.
        if (devBillingSdkConfig.getDevBackendEnvironment() != null) {
            DevBackendSettings.apply(devBillingSdkConfig.getDevBackendEnvironment());
        }
    }
}
