/*
 * Carries an optional dev backend environment, set through a builder that only newBuilder can
 * create since its constructor is private.
 */
package com.avast.android.sdk.billing;

public class DevBillingSdkConfig {

    public DevBackendEnvironment devBackendEnvironment;

    public static class DevBillingSdkConfigBuilder {
        public final DevBillingSdkConfig config = new DevBillingSdkConfig();

        /**
         * Returns the builder's own instance rather than a copy, so later setter calls still
         * change it.
         */
        public DevBillingSdkConfig build() {
            return config;
        }

        /**
         * Set the dev backend environment to use
         */
        public DevBillingSdkConfigBuilder setDevBackendEnvironment(DevBackendEnvironment devBackendEnvironment) {
            config.devBackendEnvironment = devBackendEnvironment;
            return this;
        }

        private DevBillingSdkConfigBuilder() {}
    }

    public static DevBillingSdkConfigBuilder newBuilder() {
        return new DevBillingSdkConfigBuilder();
    }

    public DevBackendEnvironment getDevBackendEnvironment() {
        return this.devBackendEnvironment;
    }
}
