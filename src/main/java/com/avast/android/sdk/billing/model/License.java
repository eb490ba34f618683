/*
 * Holds one license as an immutable value: every field is final and set once in the constructor,
 * and the class has only getters. The constructor checks nothing, so null strings or info pass
 * through as given, and the time fields are plain longs that the caller compares.
 */
package com.avast.android.sdk.billing.model;

/**
 * A license the user holds. Expiration and created time are in milliseconds since epoch.
 */
public class License {

    private final String licenseId;
    private final String walletKey;
    private final String schemaId;
    private final long expiration;
    private final long createdTime;
    private final LicenseInfo licenseInfo;

    public License(String licenseId, String walletKey, String schemaId, long expiration, long createdTime,
                   LicenseInfo licenseInfo) {
        this.licenseId = licenseId;
        this.walletKey = walletKey;
        this.schemaId = schemaId;
        this.expiration = expiration;
        this.createdTime = createdTime;
        this.licenseInfo = licenseInfo;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public String getWalletKey() {
        return walletKey;
    }

    public String getSchemaId() {
        return schemaId;
    }

    /**
     * Can be compared directly with System.currentTimeMillis(), since both are milliseconds since
     * epoch.
     */
    public long getExpiration() {
        return expiration;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public LicenseInfo getLicenseInfo() {
        return licenseInfo;
    }
}
