package com.avast.android.sdk.billing;

final public class BuildConfig {
    public static final String VERSION = "3.4.0-alpha01";
    public static final boolean SNAPSHOT_BUILD = false;
    public static final String SDK_BUILD_VERSION = "unspecified";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final boolean IDE_BUILD = false;
    public static final String COMMIT_HASH = "a356c4fdbd31b7f778ae7ce19eed959c63e93f28";
    public static final String COMMIT_HASH_SHORT = "a356c4f";
    public static final String LIBRARY_PACKAGE_NAME = "com.avast.android.sdk.billing";
}
