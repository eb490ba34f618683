/*
 * Concrete final subclass that hands all eight config values unchanged to ConsentsConfigBase and
 * adds no state or behavior of its own.
 */
package com.avast.android.antitrack.core;

final class ConsentsConfigImpl extends ConsentsConfigBase {
    ConsentsConfigImpl(String guid, int ipmProductId, String brand, String productMode, String partnerId,
            String deviceName, ConsentConfig consents, ProductLicense productLicense) {
        super(guid, ipmProductId, brand, productMode, partnerId, deviceName, consents, productLicense);
    }
}
