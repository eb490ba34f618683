/*
 * BurgerSetup implements this: register hands the service the setup itself as component, a
 * pass-all filter, the record store and a usage tracker. Product and identity are built again on
 * each call.
 */
package com.avast.android.antitrack.core;

import com.avast.analytics.sender.proto.Connection;
import com.avast.analytics.sender.proto.Identity;
import com.avast.analytics.sender.proto.Product;
import com.avast.android.burger.internal.BurgerMessageService;

/**
 * Supplies the message service with its parts (register sets its component, eventFilter,
 * uploader and usageTracker) and the record headers. getConnection may return null.
 */
public interface ComponentRegistry {

    void register(BurgerMessageService service);

    Product getProduct();

    Identity getIdentity();

    Connection getConnection();
}
