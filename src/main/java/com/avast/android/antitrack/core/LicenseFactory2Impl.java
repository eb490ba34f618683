/*
 * Makes the license value able to travel in a Parcel: it writes its three strings in a fixed order
 * and rebuilds itself from them in that same order.
 */
package com.avast.android.antitrack.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable AutoValue class of {@link LicenseFactory2}, written by hand in the generated style.
 */
final class LicenseFactory2Impl extends LicenseFactory2Base {

    LicenseFactory2Impl(String sessionId, String walletKey, String containerId) {
        super(sessionId, walletKey, containerId);
    }

    public static final Parcelable.Creator<LicenseFactory2Impl> CREATOR = new Parcelable.Creator<LicenseFactory2Impl>() {
        @Override
        public LicenseFactory2Impl createFromParcel(Parcel in) {
            // Reads the strings in the order writeToParcel writes them, sessionId then walletKey
            // then containerId; a null walletKey or containerId read back makes the constructor
            // throw.
            return new LicenseFactory2Impl(in.readString(), in.readString(), in.readString());
        }

        @Override
        public LicenseFactory2Impl[] newArray(int size) {
            return new LicenseFactory2Impl[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionId());
        dest.writeString(getWalletKey());
        dest.writeString(containerId());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
