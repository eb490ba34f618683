/*
 * Fetches a provider's purchase history for one product type on a background thread and hands the
 * list to subclass callbacks. The product type defaults to SUBSCRIPTION when only a provider name
 * is given. The list is stored in a volatile field. Any BillingException is returned as the task
 * result, and the final onPostExecute routes on it.
 */
package com.avast.android.sdk.billing.util;

import android.os.AsyncTask;

import com.avast.android.antitrack.core.ProductType;
import com.avast.android.sdk.billing.Billing;
import com.avast.android.sdk.billing.exception.BillingException;
import com.avast.android.sdk.billing.model.OwnedProduct;

import java.util.List;

/**
 * Helper AsyncTask class which allows easy retrieving purchase history for a provider.
 */
public abstract class GetHistoryAsyncTask extends AsyncTask<Void, Void, BillingException> {
    public final String mProviderName;
    public final ProductType productType;
    /**
     * Left uninitialised, so it is null if the billing call throws; written by the worker thread
     * and read on the main thread.
     */
    public volatile List<OwnedProduct> history;

    /**
     * This single-argument form fixes the product type to SUBSCRIPTION.
     */
    public GetHistoryAsyncTask(String providerName) {
        mProviderName = providerName;
        this.productType = ProductType.SUBSCRIPTION;
    }

    public GetHistoryAsyncTask(String providerName, ProductType productType) {
        mProviderName = providerName;
        this.productType = productType;
    }

    @Override
    public BillingException doInBackground(Void... params) {
        try {
            history = Billing.getInstance().getHistory(mProviderName, productType);
        } catch (BillingException e) {
            return e;
        }

        return null;
    }

    @Override
    public final void onPostExecute(BillingException exception) {
        if (exception == null)
            onPostExecuteSuccess(history);
        else
            onPostExecuteFailed(exception);
    }

    public abstract void onPostExecuteSuccess(List<OwnedProduct> results);

    public abstract void onPostExecuteFailed(BillingException exception);
}
