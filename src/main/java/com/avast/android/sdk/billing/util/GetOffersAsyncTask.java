/*
 * Retrieves available offers on a background thread and passes them to subclass callbacks. The
 * tracker given at construction is forwarded to the billing call. The returned list is kept in a
 * volatile field for the main thread. Both doInBackground and onPostExecute are final, so
 * subclasses only supply the success and failure handlers.
 */
package com.avast.android.sdk.billing.util;

import android.os.AsyncTask;

import com.avast.android.sdk.billing.Billing;
import com.avast.android.sdk.billing.exception.BillingException;
import com.avast.android.sdk.billing.model.Offer;
import com.avast.android.sdk.billing.tracking.BillingTracker;

import java.util.List;

/**
 * Helper AsyncTask class which allows easy retrieving available offers.
 */
public abstract class GetOffersAsyncTask extends AsyncTask<Void, Void, BillingException> {
    public final BillingTracker mBillingTracker;
    /**
     * Null until getOffers returns; it stays null when the call throws.
     */
    public volatile List<Offer> offers;

    public GetOffersAsyncTask(BillingTracker billingTracker) {
        mBillingTracker = billingTracker;
    }

    @Override
    public final BillingException doInBackground(Void... params) {
        try {
            offers = Billing.getInstance().getOffers(mBillingTracker);
        } catch (BillingException e) {
            // The failure travels as the task result rather than as a thrown exception.
            return e;
        }

        return null;
    }

    @Override
    public final void onPostExecute(BillingException exception) {
        if (exception == null)
            onPostExecuteSuccess(offers);
        else
            onPostExecuteFailed(exception);
    }

    public abstract void onPostExecuteSuccess(List<Offer> offers);

    public abstract void onPostExecuteFailed(BillingException exception);
}
