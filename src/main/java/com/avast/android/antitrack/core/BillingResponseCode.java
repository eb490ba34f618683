/*
 * Maps billing result codes to enum constants, each carrying its integer code, and builds a lookup
 * table from code to constant when the class is initialized.
 */
package com.avast.android.antitrack.core;

import java.util.EnumSet;
import java.util.HashMap;

public enum BillingResponseCode {
    SUCCESS(0),
    USER_CANCELLED(1),
    SERVICE_NOT_AVAILABLE(2),
    ITEM_NOT_AVAILABLE(3),
    ITEM_ALREADY_OWNED(4),
    ITEM_NOT_OWNED(5),
    BILLING_NOT_AVAILABLE(6),
    ACCOUNT_NOT_AUTHORIZED(7),
    ASYNC_IN_PROGRESS(8),
    INIT_ERROR(9),
    KNOWN_ERROR(11),
    UNKNOWN_ERROR(12),
    TIMEOUT(13),
    FEATURE_NOT_SUPPORTED(14),
    SERVICE_DISCONNECTED(15),
    DEVELOPER_ERROR(16);
    
    /**
     * Filled once by the static block below; get returns null for a code with no constant, such as
     * 10 or any negative value.
     */
    public static final HashMap<Integer, BillingResponseCode> VALUES_BY_CODE = new HashMap<>();
    public final int value;

    static {
        for (BillingResponseCode billingResponseCode : EnumSet.allOf(BillingResponseCode.class)) {
            VALUES_BY_CODE.put(billingResponseCode.getValue(), billingResponseCode);
        }
    }

    private BillingResponseCode(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
