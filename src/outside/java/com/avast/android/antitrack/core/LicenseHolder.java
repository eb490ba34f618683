package com.avast.android.antitrack.core;

import com.avast.android.sdk.billing.model.License;

/**
 * Caches the current License loaded from LicenseStorage. Setting a new one writes it back to
 * storage, notifies the listener and updates the wallet key sink, all under the holder's lock.
 */
public class LicenseHolder {

    public final LicenseStorage licenseStorage;

    public final WalletSink walletSink;

    public final LicenseListener licenseListener;

    public License license;

    /**
     * Tracked apart from license, so a stored null license is loaded only once and not read again
     * on every call.
     */
    public boolean licenseLoaded;

    public LicenseHolder(LicenseStorage licenseStorage, WalletSink walletSink, LicenseListener licenseListener) {
        this.licenseStorage = licenseStorage;
        this.walletSink = walletSink;
        this.licenseListener = licenseListener;
    }

    public synchronized License getLicense() {
        if (!licenseLoaded) {
            license = licenseStorage.loadLicense();
            licenseLoaded = true;
        }
        return license;
    }

    public synchronized String getWalletKey() {
        // Read from storage each time instead of from the cached license.
        return licenseStorage.getWalletKey();
    }

    public synchronized void setLicense(License license) {
        this.license = license;
        licenseLoaded = true;
        licenseStorage.saveLicense(license);
        licenseListener.onLicenseChanged(license);
        // A null license clears the sink's wallet key. Otherwise the key comes from the new
        // license, after storage and the listener have been updated.
        walletSink.setWalletKey(license == null ? null : license.getWalletKey());
    }
}
