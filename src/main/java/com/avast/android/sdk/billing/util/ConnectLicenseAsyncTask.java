/*
 * Links a license ticket to a wallet key on a background thread and signals the outcome through
 * two callbacks. Unlike the activation tasks, it produces no license, so the success callback
 * takes no arguments. Any BillingException from the billing call becomes the task result and is
 * routed to onPostExecuteFailed.
 */
package com.avast.android.sdk.billing.util;

import android.os.AsyncTask;

import com.avast.android.sdk.billing.Billing;
import com.avast.android.sdk.billing.exception.BillingException;

/**
 * Helper AsyncTask class which allows easy connecting license from different sources.
 */
public abstract class ConnectLicenseAsyncTask extends AsyncTask<Void, Void, BillingException> {
    public final String mLicenseTicket;
    public final String mWalletKey;

    public ConnectLicenseAsyncTask(String licenseTicket, String walletKey) {
        mLicenseTicket = licenseTicket;
        mWalletKey = walletKey;
    }

    @Override
    public BillingException doInBackground(Void... params) {
        try {
            Billing.getInstance().connectLicense(mLicenseTicket, mWalletKey);
            // Reaching this line means connectLicense did not throw, and the null result selects
            // onPostExecuteSuccess.
            return null;
        } catch (BillingException e) {
            return e;
        }
    }

    @Override
    public void onPostExecute(BillingException exception) {
        if (exception == null) {
            onPostExecuteSuccess();
        } else {
            onPostExecuteFailed(exception);
        }
    }

    public abstract void onPostExecuteSuccess();

    public abstract void onPostExecuteFailed(BillingException exception);
}
