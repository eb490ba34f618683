/*
 * Holds an immutable set of consent-related values behind the Config getters, with some getters
 * reading fields of other names: userId reads guid, appName reads brand and versionCode reads
 * ipmProductId. The constructor rejects any null reference. The nested Builder keeps the same
 * values as nullable fields, reports every unset one at once in build, and creates a
 * ConsentsConfigImpl. toBuilder and Builder(Config) copy values in through the getters, so a
 * config can be turned into a builder, changed and built again; equals, hashCode and toString all
 * cover the same eight fields.
 */
package com.avast.android.antitrack.core;

import java.util.Objects;

/**
 * Base {@link Config} holding the required, non-null values together with its {@link Builder}.
 */
public abstract class ConsentsConfigBase extends Config {
    /**
     * All eight fields are final and checked non-null, so an instance's state never changes after
     * construction; guid is what getUserId returns.
     */
    public final String guid;
    /**
     * Returned by getVersionCode and compared against it in equals.
     */
    public final int ipmProductId;
    /**
     * Returned as the app name.
     */
    public final String brand;
    public final String productMode;
    public final String partnerId;
    public final String deviceName;
    public final ConsentConfig consents;
    public final ProductLicense productLicense;

    /**
     * All reference values must be non-null and fail with a NullPointerException naming the
     * property. ipmProductId is a primitive and needs no check.
     */
    public ConsentsConfigBase(String guid, int ipmProductId, String brand, String productMode, String partnerId,
            String deviceName, ConsentConfig consents, ProductLicense productLicense) {
        // Each check runs before its assignment, so the first null met throws and no object is
        // created; when guid and brand are both null, the message names guid.
        Objects.requireNonNull(guid, "Null guid");
        this.guid = guid;
        this.ipmProductId = ipmProductId;
        Objects.requireNonNull(brand, "Null brand");
        this.brand = brand;
        Objects.requireNonNull(productMode, "Null productMode");
        this.productMode = productMode;
        Objects.requireNonNull(partnerId, "Null partnerId");
        this.partnerId = partnerId;
        Objects.requireNonNull(deviceName, "Null deviceName");
        this.deviceName = deviceName;
        Objects.requireNonNull(consents, "Null consents");
        this.consents = consents;
        Objects.requireNonNull(productLicense, "Null productLicense");
        this.productLicense = productLicense;
    }

    @Override
    public String getAppName() {
        return brand;
    }

    @Override
    public ConsentConfig getMyConsents() {
        return consents;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public String getUserId() {
        return guid;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against any Config through its getters, not only this class. ipmProductId is
        // matched against getVersionCode().
        if (o instanceof Config) {
            Config that = (Config) o;
            // Strings compare by content, and consents and licence by their own equals. Two
            // configs that differ only in deviceName are therefore unequal.
            return guid.equals(that.getUserId()) && ipmProductId == that.getVersionCode()
                    && brand.equals(that.getAppName()) && productMode.equals(that.getProductMode())
                    && partnerId.equals(that.getPartnerId()) && deviceName.equals(that.getDeviceName())
                    && consents.equals(that.getMyConsents()) && productLicense.equals(that.getProductLicense());
        }
        // Anything that is not a Config, null included, is unequal.
        return false;
    }

    @Override
    public int getVersionCode() {
        return ipmProductId;
    }

    @Override
    public String getPartnerId() {
        return partnerId;
    }

    @Override
    public ProductLicense getProductLicense() {
        return productLicense;
    }

    /**
     * Java int multiplication wraps on overflow, so the fold below always yields a defined value
     * however large the field hashes are.
     */
    @Override
    public int hashCode() {
        // Folds each field in the same order as equals: XOR in the next hash, then multiply by
        // 1000003, starting from a fixed seed. Any change to the fields must change equals and
        // this together.
        return (((((((guid.hashCode() ^ 0xf4243) * 1000003 ^ ipmProductId) * 1000003 ^ brand.hashCode())
                * 1000003 ^ productMode.hashCode()) * 1000003 ^ partnerId.hashCode()) * 1000003
                ^ deviceName.hashCode()) * 1000003 ^ consents.hashCode()) * 1000003 ^ productLicense.hashCode();
    }

    @Override
    public String getProductMode() {
        return productMode;
    }

    /**
     * The return type is the base Config.Builder, but the object is this class's Builder, already
     * filled through the getters.
     */
    @Override
    public Config.Builder toBuilder() {
        // The builder starts with this config's values, so building it unchanged gives an equal
        // config.
        return new Builder(this);
    }

    @Override
    public String toString() {
        // Prints all eight fields; consents and productLicense appear through their own toString.
        return "MyAvastConsentsConfig{guid=" + guid + ", ipmProductId=" + ipmProductId + ", brand=" + brand
                + ", productMode=" + productMode + ", partnerId=" + partnerId + ", deviceName=" + deviceName
                + ", consents=" + consents + ", productLicense=" + productLicense + "}";
    }

    /**
     * Fields stay null until set. ipmProductId is a boxed Integer so that an unset value can be
     * told apart from 0.
     */
    public static class Builder extends Config.Builder {
        /**
         * The fields are public and mutable, so they can be set directly without the setters' null
         * checks; build still finds any that are left null.
         */
        public String guid;
        public Integer ipmProductId;
        public String brand;
        public String productMode;
        public String partnerId;
        public String deviceName;
        public ConsentConfig consents;
        public ProductLicense productLicense;

        /**
         * Checks every field in declaration order and builds only when none is null.
         */
        @Override
        public Config build() {
            // collect the names of all properties that were not set
            String missing = "";
            if (guid == null) {
                missing = missing + " guid";
            }
            if (ipmProductId == null) {
                missing = missing + " ipmProductId";
            }
            if (brand == null) {
                missing = missing + " brand";
            }
            if (productMode == null) {
                missing = missing + " productMode";
            }
            if (partnerId == null) {
                missing = missing + " partnerId";
            }
            if (deviceName == null) {
                missing = missing + " deviceName";
            }
            if (consents == null) {
                missing = missing + " consents";
            }
            if (productLicense == null) {
                missing = missing + " productLicense";
            }
            // Every name carries a leading space, so unset guid and brand give "Missing required
            // properties: guid brand".
            if (!missing.isEmpty()) {
                // One exception lists every unset property, not only the first one found.
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Reached only when every property is set, so unboxing ipmProductId cannot throw here.
            return new ConsentsConfigImpl(guid, ipmProductId, brand, productMode, partnerId, deviceName, consents,
                    productLicense);
        }

        /**
         * Unlike the fields, these getters never return null. An unset property throws
         * IllegalStateException.
         */
        @Override
        public String getDeviceName() {
            // The field is copied to a local first, so the value that is tested is the value that
            // is returned.
            String deviceName = this.deviceName;
            if (deviceName == null) {
                throw new IllegalStateException("Property \"deviceName\" has not been set");
            }
            return deviceName;
        }

        @Override
        public String getPartnerId() {
            String partnerId = this.partnerId;
            if (partnerId == null) {
                throw new IllegalStateException("Property \"partnerId\" has not been set");
            }
            return partnerId;
        }

        @Override
        public String getProductMode() {
            String productMode = this.productMode;
            if (productMode == null) {
                throw new IllegalStateException("Property \"productMode\" has not been set");
            }
            return productMode;
        }

        /**
         * appName is stored as brand, so the null message names brand.
         */
        @Override
        public Config.Builder setAppName(String appName) {
            // Returns this so calls chain; a null argument throws before the field is touched, so
            // a failed call leaves the earlier value in place.
            Objects.requireNonNull(appName, "Null brand");
            this.brand = appName;
            return this;
        }

        @Override
        public Config.Builder setMyConsents(ConsentConfig consents) {
            // Same pattern as the other setters: check first, then assign, then return this.
            Objects.requireNonNull(consents, "Null consents");
            this.consents = consents;
            return this;
        }

        @Override
        public Config.Builder setDeviceName(String deviceName) {
            Objects.requireNonNull(deviceName, "Null deviceName");
            this.deviceName = deviceName;
            return this;
        }

        /**
         * userId is stored as guid.
         */
        @Override
        public Config.Builder setUserId(String userId) {
            Objects.requireNonNull(userId, "Null guid");
            this.guid = userId;
            return this;
        }

        /**
         * A primitive int cannot be null, so there is no check. Any value, 0 included, counts as
         * set.
         */
        @Override
        public Config.Builder setVersionCode(int versionCode) {
            // Autoboxed into the Integer field, which from then on is never null.
            this.ipmProductId = versionCode;
            return this;
        }

        @Override
        public Config.Builder setPartnerId(String partnerId) {
            Objects.requireNonNull(partnerId, "Null partnerId");
            this.partnerId = partnerId;
            return this;
        }

        @Override
        public Config.Builder setProductLicense(ProductLicense productLicense) {
            Objects.requireNonNull(productLicense, "Null productLicense");
            this.productLicense = productLicense;
            return this;
        }

        @Override
        public Config.Builder setProductMode(String productMode) {
            Objects.requireNonNull(productMode, "Null productMode");
            this.productMode = productMode;
            return this;
        }

        /**
         * Starts with every field null, so build fails until all eight are set.
         */
        public Builder() {}

        /**
         * Reads through the Config getters, so any Config implementation can seed a builder.
         */
        public Builder(Config source) {
            // Each getter result is stored without a check, so a source getter that returns null
            // leaves that field null until build reports it. ipmProductId is boxed from an int and
            // is always set.
            guid = source.getUserId();
            ipmProductId = source.getVersionCode();
            brand = source.getAppName();
            productMode = source.getProductMode();
            partnerId = source.getPartnerId();
            deviceName = source.getDeviceName();
            consents = source.getMyConsents();
            productLicense = source.getProductLicense();
        }
    }
}
