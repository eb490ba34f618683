/*
 * Turns a server license listing into billing License objects. getLicenses asks the communicator
 * for the licenses of several wallet keys, passing a tracker that wraps the caller's tracker with
 * those keys. It then feeds each returned entry's license block and wallet key into parseLicenses.
 * parseLicenses checks that the block belongs to exactly that one wallet key, then copies each
 * license's name, secret, signatures, expiration and nested features with their resources into the
 * factory. Results from all entries are joined into one list in response order.
 */
package com.avast.android.antitrack.core;

import android.text.TextUtils;

import com.avast.android.sdk.billing.internal.model.Feature;
import com.avast.android.sdk.billing.internal.model.Resource;
import com.avast.android.sdk.billing.model.License;
import com.avast.android.sdk.billing.model.LicenseFactory;
import com.avast.android.sdk.billing.tracking.BillingTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LicenseParser {

    public final LqsLicenseCommunicator client;
    public final LicenseFactory licenseFactory;

    public LicenseParser(LqsLicenseCommunicator client, LicenseFactory licenseFactory) {
        this.client = client;
        this.licenseFactory = licenseFactory;
    }

    /**
     * Fetches all licenses for these wallet keys.
     *
     * @param keys List of keys
     * @return list of licenses
     */
    public List<License> getLicenses(Collection<String> keys, BillingTracker tracker)
            throws BillingException2 {
        // A single request covers all keys at once, and the tracker wrapper is built from the same
        // key collection.
        RuleList listResponse = client.requestMultipleLicenses(keys, new BillingWalletKeysTracker(tracker, keys));
        List<License> licenses = new ArrayList<>();
        for (LicenseEntry entry : listResponse.getRulesList()) {
            // Each entry is checked against its own wallet key; an exception from any entry ends
            // the call, and licenses already gathered from earlier entries are not returned.
            licenses.addAll(parseLicenses(entry.getLicenses(), entry.getWalletKey()));
        }

        return licenses;
    }

    public final List<License> parseLicenses(WalletLicenses walletLicenses, String walletKey)
            throws BillingException2 {
        List<License> licenses = new ArrayList<>();

        // An entry without a license block yields an empty list rather than an error.
        if (walletLicenses == null) {
            return licenses;
        }

        // Exactly one wallet key is allowed; zero or several both throw, e.g. a count of 2 puts 2
        // into the message.
        if (walletLicenses.getWalletKeyCount() != 1) {
            throw new BillingException2(
                    "Returned licenses have associated " + walletLicenses.getWalletKeyCount()
                            + " wallet keys. Expecting one and only wallet key: " + walletKey);
        }

        // TextUtils.equals treats two nulls as equal, so a null expected key matches a null
        // returned key.
        if (!TextUtils.equals(walletLicenses.getWalletKey(0), walletKey)) {
            throw new BillingException2(
                    "Wallet key mismatch. License is expected to be associated with " + walletKey
                            + " wallet key, however returned wallet key is "
                            + walletLicenses.getWalletKey(0) + ".");
        }

        for (LicenseItem license : walletLicenses.getLicenseList()) {
            final String name = license.getName();
            final String secret = license.getSecret();
            final List<String> signatures = license.getSignatureList();
            final List<String> appSigs = license.getAppSignatureList();
            final long expirationTime = license.getExpiration();
            final List<Feature> features = new ArrayList<>(license.getFeatureCount());

            for (FeatureItem feature : license.getFeatureList()) {
                final List<Resource> resources = new ArrayList<>(license.getResourceCount());
                for (ResourceItem resource : feature.getResourceList()) {
                    resources.add(
                            new Resource(resource.getKey(), resource.getCurrentValue(), resource.getOriginalValue()));
                }

                features.add(
                        new Feature(feature.getKey(), feature.getExpiration(), resources));
            }

            // The factory gets the caller's wallet key, which the check above has shown equals the
            // returned one.
            licenses.add(licenseFactory.getLicense(
                    name,
                    secret,
                    walletKey,
                    expirationTime,
                    features,
                    signatures,
                    appSigs));
        }

        return licenses;
    }
}
