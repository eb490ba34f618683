package com.avast.android.sdk.billing.tracking;

import com.avast.android.sdk.billing.exception.BillingException;
import com.avast.android.sdk.billing.model.License;

import java.util.List;
import java.util.Map;

/**
 * Defines tracking interface between Billing SDK and the application.
 */
public interface BillingTracker {

    /**
     * Store provider call succeeded.
     *
     * @param operation type of operation.
     * @param params    Event parameters.
     */
    void onStoreProviderCallSucceeded(StoreProviderOperation operation, Map<String, String> params);

    /**
     * LQS call succeeded.
     *
     * @param operation type of operation.
     * @param tickets   Event parameters.
     * @param fromCache true if the response was fetched from cache, false if from the server.
     */
    void onLqsCallSucceeded(LqsOperation operation, List<String> tickets, boolean fromCache);

    /**
     * LQS call failed.
     *
     * @param operation type of operation.
     * @param tickets   Event parameters.
     * @param message   Error message.
     */
    void onLqsCallFailed(LqsOperation operation, List<String> tickets, String message);

    /**
     * ALD call succeeded.
     *
     * @param operation type of operation.
     * @param guid      Event parameter.
     * @param ticket    Event parameter.
     */
    void onAldCallSucceeded(AldOperation operation, String guid, String ticket);

    /**
     * ALD call failed.
     *
     * @param operation type of operation.
     * @param skuId     Event parameter.
     * @param walletKey Event parameter.
     * @param message   Error message.
     */
    void onAldCallFailed(AldOperation operation, String skuId, String walletKey, String message);

    /**
     * Reports a license found through the store provider named by providerId, together with the
     * store's license id, user id and the resulting license.
     */
    void onStoreFindLicenseSucceeded(String providerId, String storeLicenseId, String storeUserId, License license);

    /**
     * Failure counterpart of onStoreFindLicenseSucceeded; it gets the exception in place of a
     * license.
     */
    void onStoreFindLicenseFailed(String providerId, String storeLicenseId, String storeUserId, BillingException e);

    /**
     * Store provider operation codes. Each constant carries a fixed numeric code, so reordering
     * the constants does not change what gets reported.
     */
    enum StoreProviderOperation {
        /**
         * Unknown Store Provider operation
         */
        UNKNOWN_STORE_PROVIDER_OPERATION(0),

        /**
         * Get store provider purchase
         */
        PURCHASE(1),

        /**
         * Get store provider purchase info
         */
        GET_PURCHASE_INFO(2);

        /**
         * Same number that getValue returns, also exposed directly as a field.
         */
        public final int value;

        StoreProviderOperation(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * LQS operation codes. The value is fixed per constant and does not depend on declaration
     * order.
     */
    enum LqsOperation {
        /**
         * Unknown LQS operation
         */
        UNKNOWN_LQS_OPERATION(0),

        /**
         * Get license
         */
        LICENSE(1);

        public final int value;

        LqsOperation(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * ALD operation codes. The codes are not contiguous (0, 4, then 7 to 13, and LICENSE_INFO far
     * above), so always report getValue and never ordinal(). For example, DISCOVER_LICENSE has
     * ordinal 2 but value 7.
     */
    enum AldOperation {
        /**
         * Unknown ALD operation
         */
        UNKNOWN_ALD_OPERATION(0),

        /**
         * Use Legacy
         */
        USE_LEGACY(4),

        /**
         * Discover license
         */
        DISCOVER_LICENSE(7),

        /**
         * Get Offers
         */
        GET_OFFERS(8),

        /**
         * Report purchase
         */
        REPORT_PURCHASE(9),

        /**
         * Restore Purchase
         */
        RESTORE_PURCHASE(10),

        /**
         * Activate code
         */
        ACTIVATE_CODE(11),

        /**
         * Switch to free
         */
        SWITCH_TO_FREE(12),

        /**
         * Activate free or trial
         */
        ACTIVATE_FREE_OR_TRIAL(13),

        /**
         * Get License Info
         */
        LICENSE_INFO(80085);

        /**
         * Changing a code changes what every tracker receives for that operation.
         */
        public final int value;

        AldOperation(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
