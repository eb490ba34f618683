/*
 * BillingTracker implementation in which each of its seven callbacks ignores its arguments and
 * does nothing, so it can be installed wherever a tracker is required but no billing events should
 * be recorded or forwarded.
 */
package com.avast.android.antitrack.core;

import com.avast.android.sdk.billing.exception.BillingException;
import com.avast.android.sdk.billing.model.License;
import com.avast.android.sdk.billing.tracking.BillingTracker;

import java.util.List;
import java.util.Map;

public class NoOpBillingTracker implements BillingTracker {

    @Override
    public void onAldCallSucceeded(AldOperation operation, String userId, String usedHost) {

    }

    @Override
    public void onAldCallFailed(AldOperation operation, String userId, String usedHost, String message) {

    }

    @Override
    public void onLqsCallSucceeded(LqsOperation operation, List<String> productIds, boolean paidUser) {

    }

    @Override
    public void onLqsCallFailed(LqsOperation operation, List<String> productIds, String message) {

    }

    @Override
    public void onStoreFindLicenseSucceeded(String store, String tokenSource, String tokenId, License license) {

    }

    /**
     * The BillingException passed here is neither logged nor rethrown, so store lookup failures
     * leave no trace through this tracker.
     */
    @Override
    public void onStoreFindLicenseFailed(String store, String tokenSource, String tokenId, BillingException e) {

    }

    @Override
    public void onStoreProviderCallSucceeded(StoreProviderOperation operation, Map<String, String> extraAttributes) {

    }
}
