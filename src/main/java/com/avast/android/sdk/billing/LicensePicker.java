package com.avast.android.sdk.billing;

/**
 * Lets the app choose among several licenses. This app sets none.
 */
public interface LicensePicker {
}
