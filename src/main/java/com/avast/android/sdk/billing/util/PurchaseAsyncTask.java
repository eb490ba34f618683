/*
 * Runs a purchase of an offer on a background thread, taking the calling Activity as the task's
 * execute argument. doInBackground first checks that an activity was passed. It then picks one of
 * two purchase overloads depending on whether owned products were supplied. The resulting license
 * goes into a volatile field, and onPostExecute routes on the returned exception.
 */
package com.avast.android.sdk.billing.util;

import android.app.Activity;
import android.os.AsyncTask;

import com.avast.android.sdk.billing.Billing;
import com.avast.android.sdk.billing.exception.BillingException;
import com.avast.android.sdk.billing.exception.BillingPurchaseException;
import com.avast.android.sdk.billing.model.License;
import com.avast.android.sdk.billing.model.Offer;
import com.avast.android.sdk.billing.model.OwnedProduct;
import com.avast.android.sdk.billing.tracking.BillingTracker;

import java.util.Collection;

/**
 * Helper AsyncTask class which allows easy purchasing a product.
 */
public abstract class PurchaseAsyncTask extends AsyncTask<Activity, Void, BillingException> {

    public final Offer mOffer;

    /**
     * Null when the two-argument constructor is used, which selects the purchase overload without
     * owned products.
     */
    public final Collection<OwnedProduct> mOwnedProducts;

    public final BillingTracker mBillingTracker;

    /**
     * Set by the worker thread and read by onPostExecute, hence volatile; null on failure.
     */
    public volatile License mLicense = null;

    public PurchaseAsyncTask(Offer offer, BillingTracker billingTracker) {
        mOffer = offer;
        mOwnedProducts = null;
        mBillingTracker = billingTracker;
    }

    /**
     * Passing a null collection here behaves the same as the two-argument constructor.
     */
    public PurchaseAsyncTask(Offer offer, Collection<OwnedProduct> ownedProducts, BillingTracker billingTracker) {
        mOffer = offer;
        mOwnedProducts = ownedProducts;
        mBillingTracker = billingTracker;
    }

    @Override
    public final BillingException doInBackground(Activity... activities) {
        // For example, execute() with no arguments gives a length of 0. That task ends with this
        // error result and reaches onPostExecuteFailed without calling Billing.
        if (activities == null || activities.length == 0 || activities[0] == null) {
            return new BillingPurchaseException(BillingPurchaseException.ErrorCode.UNKNOWN_PURCHASE_ERROR, "Missing calling activity.");
        }

        // Only the first activity is used; any further arguments are ignored.
        final Activity caller = activities[0];

        try {
            // The null check on mOwnedProducts is what chooses between the two purchase overloads.
            if (mOwnedProducts == null) {
                mLicense = Billing.getInstance().purchase(caller, mOffer, mBillingTracker);
            } else {
                mLicense = Billing.getInstance().purchase(caller, mOffer, mOwnedProducts, mBillingTracker);
            }
        } catch (BillingException e) {
            // Any BillingException from either overload becomes the task result.
            return e;
        }

        return null;
    }

    @Override
    public void onPostExecute(BillingException exception) {
        if (exception == null) {
            onPostExecuteSuccess(mLicense);
        } else {
            onPostExecuteFailed(exception);
        }
    }

    public abstract void onPostExecuteSuccess(License license);

    public abstract void onPostExecuteFailed(BillingException exception);
}
