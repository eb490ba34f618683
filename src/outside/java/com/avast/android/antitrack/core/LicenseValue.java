/*
 * Holds a license's type, wallet key, container ID, order ID and number in final fields, with
 * equality and hashing over all five. Only the type is required; each of the other four may be
 * null and then equals only a null value. Equality accepts any LicenseRecord and reads the other
 * side through its getters, so instances of different subclasses with the same five values are
 * equal.
 */
package com.avast.android.antitrack.core;

import java.util.Objects;

public abstract class LicenseValue extends LicenseRecord {
    public final String containerId;
    public final String licenseNumber;
    public final String licenseType;
    public final String orderId;
    public final String walletKey;

    public LicenseValue(String licenseType, String walletKey, String containerId, String orderId, String licenseNumber) {
        // Equality and hashing call methods on licenseType directly, so it is checked here; a null
        // type throws NullPointerException with the message "Null licenseType".
        Objects.requireNonNull(licenseType, "Null licenseType");
        this.licenseType = licenseType;
        this.walletKey = walletKey;
        this.containerId = containerId;
        this.orderId = orderId;
        this.licenseNumber = licenseNumber;
    }

    @Override
    public String getContainerId() {
        return this.containerId;
    }

    @Override
    public String getLicenseNumber() {
        return this.licenseNumber;
    }

    @Override
    @JsonField("type")
    public String getLicenseType() {
        return this.licenseType;
    }

    @Override
    public String getOrderId() {
        return this.orderId;
    }

    @Override
    public boolean equals(Object obj) {
        String key;
        String container;
        String order;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LicenseRecord)) {
            return false;
        }
        LicenseRecord other = (LicenseRecord) obj;
        if (!this.licenseType.equals(other.getLicenseType()) || ((key = this.walletKey) == null ? other.getWalletKey() != null : !key.equals(other.getWalletKey())) || ((container = this.containerId) == null ? other.getContainerId() != null : !container.equals(other.getContainerId())) || ((order = this.orderId) == null ? other.getOrderId() != null : !order.equals(other.getOrderId()))) {
            return false;
        }
        String number = this.licenseNumber;
        if (number == null) {
            if (other.getLicenseNumber() != null) {
                return false;
            }
        } else if (!number.equals(other.getLicenseNumber())) {
            return false;
        }
        return true;
    }

    @Override
    public String getWalletKey() {
        return this.walletKey;
    }

    @Override
    public int hashCode() {
        // Each step XORs the running value with a field's hash (0 for null) and multiplies by
        // 1000003, with int overflow wrapping. With all four optional fields null, the result is
        // the type's hash XOR 1000003, multiplied by 1000003 four times.
        int typeHash = (this.licenseType.hashCode() ^ 1000003) * 1000003;
        String key = this.walletKey;
        int i = 0;
        int walletHash = (typeHash ^ (key == null ? 0 : key.hashCode())) * 1000003;
        String container = this.containerId;
        int containerHash = (walletHash ^ (container == null ? 0 : container.hashCode())) * 1000003;
        String order = this.orderId;
        int orderHash = (containerHash ^ (order == null ? 0 : order.hashCode())) * 1000003;
        String number = this.licenseNumber;
        if (number != null) {
            i = number.hashCode();
        }
        return orderHash ^ i;
    }

    @Override
    public String toString() {
        return "License{licenseType=" + this.licenseType + ", walletKey=" + this.walletKey + ", containerId=" + this.containerId + ", orderId=" + this.orderId + ", licenseNumber=" + this.licenseNumber + "}";
    }
}
