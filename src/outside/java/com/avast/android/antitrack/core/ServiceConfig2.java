/*
 * Configuration value holding an app id, API key, version, status and config data. Instances come
 * from the abstract Builder, whose concrete form, ServiceConfig2Impl.Builder, is returned by
 * builder().
 */
package com.avast.android.antitrack.core;

public abstract class ServiceConfig2 {

    public abstract String getAppId();

    public abstract String getApiKey();

    public abstract String getVersion();

    public abstract Status2 getStatus();

    public abstract ConfigData getConfig();

    public static Builder builder() {
        return new ServiceConfig2Impl.Builder();
    }

    public abstract static class Builder {

        public abstract Builder setAppId(String appId);

        public abstract Builder setApiKey(String apiKey);

        public abstract Builder setVersion(String version);

        public abstract Builder setStatus(Status2 status);

        public abstract Builder setConfig(ConfigData config);

        public abstract ServiceConfig2 build();
    }

    /**
     * Status reported through getStatus, either OK or BAD_CONFIG.
     */
    public enum Status2 {
        OK,
        BAD_CONFIG
    }

}
