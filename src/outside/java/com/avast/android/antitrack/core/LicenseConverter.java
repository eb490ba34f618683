/*
 * Converts license data into LicenseInfo objects and attaches them to License instances; the data
 * comes from backend messages or from a semicolon-separated text form. updateLicense and
 * refreshLicenseInternal both first compare the incoming license with the one held by the
 * LicenseHolder. When the two match by ID, wallet key, expiration and creation time, the held
 * license's info is reused. Otherwise updateLicense builds info from the message it was given,
 * while refreshLicenseInternal requests fresh info from the backend through the communicator.
 */
package com.avast.android.antitrack.core;

import android.text.TextUtils;

import com.avast.android.sdk.billing.model.GooglePurchaseInfo;
import com.avast.android.sdk.billing.model.GooglePurchaseInfo.PaymentState;
import com.avast.android.sdk.billing.model.License;
import com.avast.android.sdk.billing.model.LicenseFactory;
import com.avast.android.sdk.billing.model.LicenseInfo;
import com.avast.android.sdk.billing.model.LicenseInfo.LicenseMode;
import com.avast.android.sdk.billing.model.LicenseInfo.PaymentProvider;
import com.avast.android.sdk.billing.model.LicenseInfoFactory;
import com.avast.android.sdk.billing.tracking.BillingTracker;

public class LicenseConverter {
    public final VanheimCommunicator billingClient;
    public final WalletSink licenseRepository;
    public final LicenseHolder licenseStore;

    public LicenseConverter(VanheimCommunicator communicator, WalletSink walletSink, LicenseHolder licenseHolder) {
        this.billingClient = communicator;
        this.licenseRepository = walletSink;
        this.licenseStore = licenseHolder;
    }

    /**
     * Reads parts in this order: provider name, paid period, trial period, mode name, renewable
     * flag, expiry millis, auto-resume millis, payment state and an optional account UUID. Fewer
     * than eight parts throws ArrayIndexOutOfBoundsException, an unknown enum name throws
     * IllegalArgumentException and a non-numeric time throws NumberFormatException. Any renewable
     * text other than "true" (ignoring case) reads as false.
     */
    public static LicenseInfo parseLicenseInfo(String str) {
        String[] split = str.split(";");
        PaymentProvider provider = PaymentProvider.valueOf(split[0]);
        String periodPaid = split[1];
        String periodTrial = split[2];
        LicenseMode mode = LicenseMode.valueOf(split[3]);
        boolean parseBoolean = Boolean.parseBoolean(split[4]);
        GooglePurchaseInfo googlePurchaseInfo = new GooglePurchaseInfo(Long.parseLong(split[5]), Long.parseLong(split[6]), PaymentState.valueOf(split[7]));
        String accountUuid = null;
        // The ninth part is optional, so a string without an account UUID still parses, leaving
        // the UUID null.
        if (split.length > 8) {
            accountUuid = String.valueOf(split[8]);
        }
        return LicenseInfoFactory.getLicenseInfo(provider, periodPaid, periodTrial, mode, parseBoolean, accountUuid, googlePurchaseInfo);
    }

    /**
     * Writes the nine parts in the order parseLicenseInfo reads them. The account UUID part is
     * always present, and a null UUID is appended as the text null.
     */
    public static String serializeLicenseInfo(LicenseInfo licenseInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append(licenseInfo.getPaymentProvider().name());
        sb.append(";");
        String str = ";";
        sb.append(licenseInfo.getPeriodPaidRaw());
        sb.append(str);
        sb.append(licenseInfo.getPeriodTrialRaw());
        sb.append(str);
        sb.append(licenseInfo.getLicenseMode().name());
        sb.append(str);
        sb.append(licenseInfo.isRenewable());
        sb.append(str);
        sb.append(licenseInfo.getGooglePurchaseInfo().getExpiryTimeMillis());
        sb.append(str);
        sb.append(licenseInfo.getGooglePurchaseInfo().getAutoResumeTimeMillis());
        sb.append(str);
        sb.append(licenseInfo.getGooglePurchaseInfo().getPaymentState());
        sb.append(str);
        sb.append(licenseInfo.getAccountUuid());
        return sb.toString();
    }

    /**
     * The first argument must be non-null, and a null second argument yields false. Both
     * timestamps are compared with ==, so any difference in expiration or creation time counts as
     * a different license.
     */
    public final boolean isSameLicense(License license, License license2) {
        return license2 != null && TextUtils.equals(license2.getLicenseId(), license.getLicenseId()) && TextUtils.equals(license2.getWalletKey(), license.getWalletKey()) && license2.getExpiration() == license.getExpiration() && license2.getCreatedTime() == license.getCreatedTime();
    }

    /**
     * Reads the auto-resume time, and an empty or non-digit string gives -1. A string such as "-5"
     * fails isDigitsOnly and also gives -1, while digits beyond the long range make parseLong
     * throw NumberFormatException.
     */
    public final long parseCreatedTime(PurchaseInfoMessage purchaseInfo) {
        String value = purchaseInfo.getAutoResumeTime();
        if (TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value)) {
            return -1;
        }
        return Long.parseLong(value);
    }

    public final long parseExpiration(PurchaseInfoMessage purchaseInfo) {
        String value = purchaseInfo.getExpiryTime();
        if (TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value)) {
            return -1;
        }
        return Long.parseLong(purchaseInfo.getExpiryTime());
    }

    /**
     * A numeric string is used as an ordinal of PaymentState, so "0" picks the first constant. A
     * missing or non-numeric value falls back to PAYMENT_PENDING, and an ordinal past the last
     * constant throws ArrayIndexOutOfBoundsException.
     */
    public final PaymentState parsePaymentState(PurchaseInfoMessage purchaseInfo) {
        String value = purchaseInfo.getPaymentState();
        if (TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value)) {
            return PaymentState.PAYMENT_PENDING;
        }
        return PaymentState.values()[Integer.parseInt(value)];
    }

    public final GooglePurchaseInfo buildPurchaseInfo(PurchaseInfoMessage purchaseInfo) {
        long parseExpiration = parseExpiration(purchaseInfo);
        long parseCreatedTime = parseCreatedTime(purchaseInfo);
        return new GooglePurchaseInfo(parseExpiration, parseCreatedTime, parsePaymentState(purchaseInfo));
    }

    /**
     * Constants without a case of their own fall to OTHER, and a null argument throws
     * NullPointerException at the switch.
     */
    public final LicenseMode toLicenseMode(LicenseModeValue mode) {
        switch (mode) {
            case FREE:
                return LicenseMode.FREE;
            case TRIAL:
                return LicenseMode.TRIAL;
            case PAID:
                return LicenseMode.PAID;
            default:
                return LicenseMode.OTHER;
        }
    }

    public final PaymentProvider toPaymentProvider(PaymentProviderValue provider) {
        switch (provider) {
            case UNKNOWN_PAYMENT_PROVIDER:
                return PaymentProvider.UNKNOWN;
            case GOOGLE_PLAY:
                return PaymentProvider.GOOGLE_PLAY;
            case APPLE_STORE_IOS:
                return PaymentProvider.APPLE_STORE_IOS;
            case APPLE_STORE_MAC:
                return PaymentProvider.APPLE_STORE_MAC;
            case DIGITAL_RIVER:
                return PaymentProvider.DIGITAL_RIVER;
            case INTERNAL_TEST:
                return PaymentProvider.INTERNAL;
            default:
                return PaymentProvider.OTHER;
        }
    }

    /**
     * Combines the two enum mappings with the purchase details parsed from the nested Google
     * purchase message, so missing or malformed times arrive as -1 rather than failing.
     */
    public final LicenseInfo buildLicenseInfo(LicenseInfoMessage licenseInfo) {
        return LicenseInfoFactory.getLicenseInfo(toPaymentProvider(licenseInfo.getPaymentProvider()), licenseInfo.getPeriodPaid(), licenseInfo.getPeriodTrial(), toLicenseMode(licenseInfo.getLicenseMode()), licenseInfo.isRenewable(), licenseInfo.getAccountUuid(), buildPurchaseInfo(licenseInfo.getGooglePurchaseInfo()));
    }

    public void updateLicense(License license, LicenseInfoMessage licenseInfo) {
        License license2 = this.licenseStore.getLicense();
        if (isSameLicense(license, license2)) {
            LicenseFactory.updateLicenseInfo(license, license2.getLicenseInfo());
        } else {
            LicenseFactory.updateLicenseInfo(license, buildLicenseInfo(licenseInfo));
        }
    }

    public void refreshLicense(License license, BillingTracker billingTracker) throws BackendException {
        refreshLicenseInternal(license, false, billingTracker);
    }

    /**
     * With force true the backend is queried even when the held license matches; without it, a
     * match reuses the held info and makes no request. A BackendException from the request
     * propagates before the license is updated.
     */
    public void refreshLicenseInternal(License license, boolean force, BillingTracker billingTracker) throws BackendException {
        License license2 = this.licenseStore.getLicense();
        if (!isSameLicense(license, license2) || force) {
            LicenseFactory.updateLicenseInfo(license, buildLicenseInfo(this.billingClient.requestLicenseInfo(this.licenseRepository.getRequestData(), license, new TrackingInfo(billingTracker, this.licenseRepository.getTrackingData(), this.licenseStore.getLicense())).getLicenseInfo()));
            return;
        }
        LicenseFactory.updateLicenseInfo(license, license2.getLicenseInfo());
    }
}
