/*
 * Lists a provider's owned products of one product type on a background thread, then calls a
 * success or failure hook. With only a provider name, the product type defaults to SUBSCRIPTION.
 * The result list goes into a volatile field read by onPostExecute. A thrown BillingException
 * becomes the task result that decides which hook runs.
 */
package com.avast.android.sdk.billing.util;

import android.os.AsyncTask;

import com.avast.android.antitrack.core.ProductType;
import com.avast.android.sdk.billing.Billing;
import com.avast.android.sdk.billing.exception.BillingException;
import com.avast.android.sdk.billing.model.OwnedProduct;

import java.util.List;

/**
 * Helper AsyncTask class which allows easy retrieving owned products for a provider.
 */
public abstract class GetOwnedProductsAsyncTask extends AsyncTask<Void, Void, BillingException> {
    public final String mProviderName;
    public final ProductType productType;
    /**
     * Written by the worker thread and read on the main thread; null if the billing call fails.
     */
    public volatile List<OwnedProduct> ownedProducts;

    /**
     * Equivalent to passing ProductType.SUBSCRIPTION to the two-argument constructor.
     */
    public GetOwnedProductsAsyncTask(String providerName) {
        mProviderName = providerName;
        this.productType = ProductType.SUBSCRIPTION;
    }

    public GetOwnedProductsAsyncTask(String providerName, ProductType productType) {
        mProviderName = providerName;
        this.productType = productType;
    }

    @Override
    public final BillingException doInBackground(Void... params) {
        try {
            ownedProducts = Billing.getInstance().getOwnedProducts(mProviderName, productType);
        } catch (BillingException e) {
            // The exception is returned rather than thrown, so it can be delivered to
            // onPostExecuteFailed.
            return e;
        }

        return null;
    }

    @Override
    public final void onPostExecute(BillingException exception) {
        if (exception == null)
            onPostExecuteSuccess(ownedProducts);
        else
            onPostExecuteFailed(exception);
    }

    public abstract void onPostExecuteSuccess(List<OwnedProduct> results);

    public abstract void onPostExecuteFailed(BillingException exception);
}
