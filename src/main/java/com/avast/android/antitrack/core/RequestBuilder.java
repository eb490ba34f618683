/*
 * Gathers the host app's common parameters, configuration values, build properties and per-SDK
 * settings into a ProtoRequest. The constructor reads most values once: from the common params
 * bundle, or from the last SDK bundle when that is missing or empty, and from ConfigProvider and
 * the package manager. buildRequest then copies them into a fresh builder and adds
 * product-specific and SDK-specific fields. Device build values live in static fields shared by
 * all instances. They are set from android.os.Build at class load and may later be replaced by a
 * background read of system properties. buildInfoLock guards every read and write of them.
 */
package com.avast.android.antitrack.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.avast.android.antitrack.core.ProtoRequest.ProtoRequestBuilder;
import com.avast.android.antitrack.core.Shepherd2Client.AppProduct;
import com.avast.android.antitrack.core.Shepherd2Client.SdkType;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okio.ByteString;

/**
 * Instances hold a snapshot of the parameters taken at construction, so a request built later does
 * not see bundle or config changes made after the constructor ran.
 */
public class RequestBuilder {
    /**
     * Guards the check-then-start of the background build-properties read in the constructor.
     */
    public static final Object buildLock;
    /**
     * Guards the five static build fields, so addCommonFields reads the values of one complete
     * updateBuildInfo call and never a mix of old and new.
     */
    public static final Object buildInfoLock;
    public final int configRevision;
    public final long configTimestamp;
    public final Context appContext;
    public final String avgMachineId;
    /**
     * Like the other numeric parameters, this holds -1 when the bundle lacks the key; buildRequest
     * leaves the field out for -1.
     */
    public final long connectionCountThirtyDays;
    public final String configToken;
    public final List<String> licenceFeatures;
    public final long licenseExpirationTimestamp;
    public final String partnerId;
    public final String packageBaseName;
    public final String referrer;
    public final int deviceType;
    public final int licenceType;
    public final String profileId;
    public final int productResearchEnabled;
    public final int salesOnlineContentEnabled;
    public final String shepherdId;
    public final int licenseSubscriptionLength;
    public final int thirdPartyAnalyticsEnabled;
    public final int thirdPartyOfferEnabled;
    public final long daysSinceInstall;
    public final boolean eulaAccepted;
    public final String installationGuid;
    public final long installTime;
    public final String installSource;
    public final List<String> otherAppsActiveFeatures;
    /**
     * Caller-supplied flags, each UTF-8 encoded into the request's flag list; null or empty adds
     * none.
     */
    public final Set<String> flags;
    public final String uuid;

    static {
        // The Build values count as known only when ID, BRAND, MANUFACTURER and MODEL all differ
        // from "unknown", compared ignoring case, and the SDK level is positive. A single
        // "Unknown" brand leaves buildInfoKnown false, so the constructor starts the property
        // read.
        int sdkVersion = Build.VERSION.SDK_INT;
        buildLock = new Object();
        buildInfoLock = new Object();
        boolean known = false;
        if ((!"unknown".equalsIgnoreCase(Build.ID))) {
            if ((!"unknown".equalsIgnoreCase(Build.BRAND))) {
                if ((!"unknown".equalsIgnoreCase(Build.MANUFACTURER))) {
                    if ((!"unknown".equalsIgnoreCase(Build.MODEL))) {
                        if (sdkVersion > 0) {
                            known = true;
                        }
                    }
                }
            }
        }
        buildInfoKnown = known;
        buildId = Build.ID;
        buildBrand = Build.BRAND;
        buildManufacturer = Build.MANUFACTURER;
        buildModel = Build.MODEL;
        buildSdkVersion = sdkVersion;
        // These lists are unmodifiable. buildRequest uses them only for membership tests against
        // the current product.
        vpsProducts = Collections.unmodifiableList(Collections.singletonList(AppProduct.MOBILE_SECURITY5));
        cleanerProducts = Collections.unmodifiableList(Arrays
                .asList(AppProduct.CLEANER, AppProduct.AIRCEL_CLEANER,
                        AppProduct.DEMO_CLEANER, AppProduct.ACL_TIMWE,
                        AppProduct.AVG_CLEANER, AppProduct.AVG_SONY_CLEANER,
                        AppProduct.CCLEANER));
        antivirusProducts = Collections
                .unmodifiableList(Arrays.asList(AppProduct.AVG_ANTIVIRUS,
                        AppProduct.AVG_SONY_ANTIVIRUS));
    }

    /**
     * Parameter reads happen in a fixed order, and installTime must be assigned before
     * daysSinceInstall because the latter is derived from it.
     */
    public RequestBuilder(final Context context, final Set<String> flags) {
        appContext = context.getApplicationContext();
        this.flags = flags;

        Bundle params = Shepherd2Client.getParamsBundle();
        // Without common params, the last SDK params bundle is used instead.
        if (params == null || params.isEmpty()) {
            // Each pass overwrites params, so the bundle kept is whichever the map's iteration
            // yields last.
            for (SdkType sdkType : Shepherd2Client.getSdkParamsBundles().keySet()) {
                params = Shepherd2Client.getSdkParamsBundles().get(sdkType);
            }
        }

        if (params.isEmpty()) {
            LogHelper.logWriter.warn("Shepherd2 params bundle is empty.");
        }

        params.getString("intent.extra.common.OEM_PARTNER");
        params.getBoolean("intent.extra.common.IS_PREMIUM");
        partnerId = params.getString("intent.extra.common.PARTNER_ID");
        referrer = params.getString("intent.extra.common.REFERRER");
        uuid = params.getString("intent.extra.common.UUID");
        profileId = params.getString("intent.extra.common.PROFILE_ID");
        installationGuid = params.getString("intent.extra.common.INSTALLATION_GUID");
        avgMachineId = params.getString("intent.extra.common.AVG_MACHINE_ID");
        licenceFeatures = params.getStringArrayList("intent.extra.common.LICENCE_FEATURES");
        // -1 stands for "absent" in every int and long read here, and buildRequest and
        // addCommonFields check for that value before setting the field.
        licenceType = params.getInt("intent.extra.common.LICENCE_TYPE", -1);
        deviceType = params.getInt("intent.extra.common.DEVICE_TYPE", -1);
        productResearchEnabled = params.getInt("intent.extra.common.IS_PRODUCT_DEVELOPMENT_RESEARCH_ENABLED", -1);
        salesOnlineContentEnabled = params.getInt("intent.extra.common.IS_SALES_ONLINE_CONTENT_ENABLED", -1);
        thirdPartyAnalyticsEnabled = params.getInt("intent.extra.common.IS_THIRD_PARTY_ANALYTICS_ENABLED", -1);
        thirdPartyOfferEnabled = params.getInt("intent.extra.common.IS_THIRD_PARTY_OFFER_ENABLED", -1);
        otherAppsActiveFeatures = params.getStringArrayList("intent.extra.common.OTHER_APPS_ACTIVE_FEATURES");
        licenseSubscriptionLength = params.getInt("intent.extra.common.LICENSE_SUBSCRIPTION_LENGTH", -1);
        licenseExpirationTimestamp = params.getLong("intent.extra.common.LICENSE_EXPIRATION_TIMESTAMP", -1L);
        connectionCountThirtyDays = params.getLong("intent.extra.common.CONNECTION_COUNT_THIRTY_DAYS", -1L);
        // Build reported unknown values, so the real build properties are read in the background.
        if (!buildInfoKnown) {
            synchronized (buildLock) {
                if (!buildInfoKnown) {
                    new OneShotTask() {
                        @Override
                        public void run() {
                            RequestBuilder.applyBuildOverrides(BuildPropsReader.readProperties());
                            RequestBuilder.setBuildInfoKnown(true);
                        }
                    }.start();
                }
            }
        }

        // Revision, token, timestamp and install source come from the same ConfigProvider instance
        // for this context.
        configRevision = ConfigProvider.getInstance(context).getConfigRevision();
        configToken = ConfigProvider.getInstance(context).getConfigToken();
        configTimestamp = ConfigProvider.getInstance(context).getConfigTimestamp();
        shepherdId = Shepherd2Client.getSettings().getShepherdId();
        installSource = ConfigProvider.getInstance(context).getInstallSource();
        // The package name is stored without a trailing ".debug", so debug and release builds
        // report the same name.
        packageBaseName = this.stripDebugSuffix(this.appContext);
        installTime = this.getInstallTime();
        // If the install time lookup failed and returned 0, this counts the days since the epoch
        // rather than since install.
        daysSinceInstall = this.daysSince(this.installTime);
        eulaAccepted = params.getBoolean("intent.extra.common.EULA_ACCEPTED", false);
    }

    /**
     * Sets the application version name and code from the package manager, then the screen size. A
     * NameNotFoundException leaves the method before the screen size is set, so buildRequest then
     * sends neither. A RuntimeException is rethrown unless its message is exactly "Package manager
     * has died" and allowBuildConfigFallback is true.
     */
    public final void addPackageInfo(ProtoRequestBuilder protoRequestBuilder, String packageName,
            boolean allowBuildConfigFallback) throws PackageManager.NameNotFoundException {
        try {
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(packageName, 0);
            protoRequestBuilder.setApplicationVersionBytes(ByteString.encodeUtf8(packageInfo.versionName));
            protoRequestBuilder.setApplicationVersionCode(packageInfo.versionCode);
        } catch (RuntimeException e) {
            if (!"Package manager has died".equals(e.getMessage()) || !allowBuildConfigFallback) {
                throw e;
            }
            // Falls back to the app's BuildConfig when the package manager has died.
            try {
                // Reflection loads the app's generated BuildConfig by package name. Both fields
                // must be present and non-null before either is set. A missing class or field is
                // ignored and leaves the version unset.
                Class<?> buildConfig = Class.forName(appContext.getPackageName() + ".BuildConfig");
                String version = (String) buildConfig.getField("VERSION_NAME").get(null);
                Integer versionCode = (Integer) buildConfig.getField("VERSION_CODE").get(null);
                if (version != null && versionCode != null) {
                    protoRequestBuilder.setApplicationVersion(version);
                    protoRequestBuilder.setApplicationVersionCode(versionCode.intValue());
                }
            } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException ignored) {
            }
        }

        // Width and height come from the first two entries, and every entry is also appended to
        // the screen size list.
        int[] screenSize = DisplayInfo.getScreenSize(appContext);
        if (screenSize != null) {
            protoRequestBuilder.setScreenWidth(screenSize[0]);
            protoRequestBuilder.setScreenHeight(screenSize[1]);
            for (int index = 0; index < screenSize.length; ++index) {
                protoRequestBuilder.addScreenSize(screenSize[index]);
            }
        }

    }

    /**
     * Passes the raw map straight to updateBuildInfo as an unchecked HashMap<String, String>.
     */
    public static void applyBuildOverrides(HashMap properties) {
        updateBuildInfo(properties);
    }

    /**
     * Returns its argument, so it can be used inline.
     */
    public static boolean setBuildInfoKnown(boolean known) {
        buildInfoKnown = known;
        return known;
    }

    /**
     * Returns the key's value from bundle when it is non-null. Otherwise it returns the first
     * non-null value found while iterating the SDK bundles, or null if none has it. bundle and map
     * must be non-null.
     */
    public static String findParamString(final String key, final Bundle bundle, final Map<SdkType, Bundle> map) {
        String value;
        if ((value = bundle.getString(key)) == null) {
            final Iterator<Map.Entry<SdkType, Bundle>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                value = iterator.next().getValue().getString(key);
                if (value != null) {
                    break;
                }
            }
        }
        return value;
    }

    public static void updateBuildInfo(final HashMap<String, String> hashMap) {
        synchronized (RequestBuilder.buildInfoLock) {
            // Each field is handed its current value together with the matching system property
            // key. The reader's result replaces the field, all under buildInfoLock.
            RequestBuilder.buildId = BuildPropsReader.stringProperty(RequestBuilder.buildId, hashMap, "ro.build.id");
            RequestBuilder.buildBrand = BuildPropsReader.stringProperty(RequestBuilder.buildBrand, hashMap, "ro.product.brand");
            RequestBuilder.buildManufacturer = BuildPropsReader.stringProperty(RequestBuilder.buildManufacturer, hashMap, "ro.product.manufacturer");
            RequestBuilder.buildModel = BuildPropsReader.stringProperty(RequestBuilder.buildModel, hashMap, "ro.product.model");
            RequestBuilder.buildSdkVersion = BuildPropsReader.intProperty(RequestBuilder.buildSdkVersion, hashMap, "ro.build.version.sdk");
        }
    }

    /**
     * Reads the VPS version from the common params bundle, not from the fallback bundle the
     * constructor may have used. A key that is present with a null value only logs a warning.
     */
    public final void addVpsVersion(final ProtoRequestBuilder protoRequestBuilder) {
        if (Shepherd2Client.getParamsBundle().containsKey("intent.extra.ams.VPS_VERSION")) {
            final String vpsVersion = Shepherd2Client.getParamsBundle().getString("intent.extra.ams.VPS_VERSION");
            if (vpsVersion != null) {
                protoRequestBuilder.setVpsVersionBytes(ByteString.encodeUtf8(vpsVersion));
                return;
            }
            LogHelper.logWriter.warn("Params bundle has VPS version key but null value");
        }
    }

    public final void addAtSdk(final ProtoRequestBuilder protoRequestBuilder, final Bundle bundle) {
        // A missing API key is sent as an empty string, and the SDK name is added either way.
        protoRequestBuilder.setAtSdkApiKey(bundle.getString("intent.extra.common.API_KEY", ""));
        protoRequestBuilder.addSdk(SdkType.AT_SDK.name());
    }

    /**
     * The VPS version is taken from the AV SDK's own bundle here. When this method and
     * addVpsVersion both run, the later call decides the value, and buildRequest calls this one
     * later.
     */
    public final void addAvSdk(final ProtoRequestBuilder protoRequestBuilder, final Bundle bundle) {
        protoRequestBuilder.setAvSdkApiKey(bundle.getString("intent.extra.common.API_KEY", ""));
        if (bundle.containsKey("intent.extra.ams.VPS_VERSION")) {
            final String vpsVersion = bundle.getString("intent.extra.ams.VPS_VERSION");
            if (vpsVersion != null) {
                protoRequestBuilder.setVpsVersionBytes(ByteString.encodeUtf8(vpsVersion));
            } else {
                LogHelper.logWriter.warn("Params bundle has VPS version key but null value");
            }
        }
        protoRequestBuilder.addSdk(SdkType.AV_SDK.name());
        final String sdkVersion = bundle.getString("intent.extra.common.SDK_VERSION");
        // An SDK version that is null or empty leaves the field unset.
        if (!TextUtils.isEmpty(sdkVersion)) {
            protoRequestBuilder.setAvSdkVersion(sdkVersion);
        }
    }

    public final void addAwfSdk(final ProtoRequestBuilder protoRequestBuilder, final Bundle bundle) {
        protoRequestBuilder.setAwfSdkApiKey(bundle.getString("intent.extra.common.API_KEY", ""));
        protoRequestBuilder.addSdk(SdkType.AWF_SDK.name());
    }

    public final void addBatteryExtras(ProtoRequestBuilder protoRequestBuilder) {
    }

    public final void addCleanerExtras(ProtoRequestBuilder protoRequestBuilder) {
    }

    public final void addAlarmClockExtras(ProtoRequestBuilder protoRequestBuilder) {
    }

    public final void addCommonFields(final ProtoRequestBuilder protoRequestBuilder) {
        // "phone" is the telephony service name. The SIM operator name is added only when the
        // service exists and reports a non-null name.
        final TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService("phone");
        if (telephonyManager != null && telephonyManager.getSimOperatorName() != null) {
            protoRequestBuilder.setSimOperatorNameBytes(ByteString.encodeUtf8(telephonyManager.getSimOperatorName()));
        }
        if (!TextUtils.isEmpty(profileId)) {
            protoRequestBuilder.setProfileIdBytes(ByteString.encodeUtf8(profileId));
        }
        // The installation GUID fills two request fields with the same value.
        if (!TextUtils.isEmpty(installationGuid)) {
            protoRequestBuilder.setInstallationGuidBytes(ByteString.encodeUtf8(installationGuid));
            protoRequestBuilder.setGuidBytes(ByteString.encodeUtf8(installationGuid));
        }
        protoRequestBuilder.setConnectionType(ConnectionInfo.getConnectionType());
        protoRequestBuilder.setConnectionSubtype(ConnectionInfo.getConnectionSubtype());
        protoRequestBuilder.setOsVersionBytes(ByteString.encodeUtf8(Build.VERSION.RELEASE));
        // All five build values are read under buildInfoLock so they come from one consistent
        // state, even while the background property read updates them.
        synchronized (RequestBuilder.buildInfoLock) {
            protoRequestBuilder.setApiLevel(RequestBuilder.buildSdkVersion);
            protoRequestBuilder.setBrandBytes(ByteString.encodeUtf8(RequestBuilder.buildBrand));
            protoRequestBuilder.setBuildIdBytes(ByteString.encodeUtf8(RequestBuilder.buildId));
            protoRequestBuilder.setManufacturerBytes(ByteString.encodeUtf8(RequestBuilder.buildManufacturer));
            protoRequestBuilder.setModelBytes(ByteString.encodeUtf8(RequestBuilder.buildModel));
        }
        if (!TextUtils.isEmpty(partnerId)) {
            protoRequestBuilder.setPartnerIdBytes(ByteString.encodeUtf8(partnerId));
        }
        if (!TextUtils.isEmpty(referrer)) {
            protoRequestBuilder.setReferrerBytes(ByteString.encodeUtf8(referrer));
        }
        if (!TextUtils.isEmpty(uuid)) {
            protoRequestBuilder.setUuid(uuid);
        }
        if (!TextUtils.isEmpty(avgMachineId)) {
            protoRequestBuilder.setAvgMachineId(avgMachineId);
        }
        if (!TextUtils.isEmpty(packageBaseName)) {
            protoRequestBuilder.setPackageName(packageBaseName);
        }
        // Only the empty-string token is skipped here. The revision is always sent, and the
        // timestamp is skipped when it is 0.
        if (!"".equals(configToken)) {
            protoRequestBuilder.setConfigToken(configToken);
        }
        protoRequestBuilder.setConfigRevision(configRevision);
        if (configTimestamp != 0L) {
            protoRequestBuilder.setConfigTimestamp(configTimestamp);
        }
        if (!TextUtils.isEmpty(shepherdId)) {
            protoRequestBuilder.setShepherdId(shepherdId);
        }
        if (!TextUtils.isEmpty(installSource)) {
            protoRequestBuilder.setInstallSource(installSource);
        }
        if (licenseSubscriptionLength != -1) {
            protoRequestBuilder.setLicenseSubscriptionLength(licenseSubscriptionLength);
        }
        if (licenseExpirationTimestamp != -1L) {
            // Days left truncate toward zero. Expiration 2.5 days ahead gives 2, and one expired
            // 1.5 days ago gives -1.
            protoRequestBuilder.setLicenseDaysLeft((int) TimeUnit.MILLISECONDS
                    .toDays(licenseExpirationTimestamp - System.currentTimeMillis()));
        }
        protoRequestBuilder.setPlatform("Android");
        protoRequestBuilder.setDaysSinceInstall(daysSinceInstall);
        protoRequestBuilder.setInstallTime(installTime);
        protoRequestBuilder.setEulaAccepted(eulaAccepted);
    }

    /**
     * Sets the feed API key, empty if missing, and records the FEED SDK name.
     */
    public final void addFeedSdk(final ProtoRequestBuilder protoRequestBuilder, final Bundle bundle) {
        protoRequestBuilder.setFeedSdkApiKey(bundle.getString("intent.extra.common.API_KEY", ""));
        protoRequestBuilder.addSdk(SdkType.FEED_SDK.name());
    }

    /**
     * Besides the API key and SDK name, the HNS version is set only when it is non-empty.
     */
    public final void addHnsSdk(final ProtoRequestBuilder protoRequestBuilder, final Bundle bundle) {
        protoRequestBuilder.setHnsSdkApiKey(bundle.getString("intent.extra.common.API_KEY", ""));
        protoRequestBuilder.addSdk(SdkType.HNS_SDK.name());
        final String sdkVersion = bundle.getString("intent.extra.common.SDK_VERSION");
        if (!TextUtils.isEmpty(sdkVersion)) {
            protoRequestBuilder.setHnsSdkVersion(sdkVersion);
        }
    }

    public final void addPasswordManagerExtras(ProtoRequestBuilder protoRequestBuilder) {
    }

    public final void addSecureVpnExtras(ProtoRequestBuilder protoRequestBuilder, AppProduct product) {
    }

    /**
     * This SDK sends no API key, only its name and an optional non-empty version.
     */
    public final void addSlSdk(final ProtoRequestBuilder protoRequestBuilder, final Bundle bundle) {
        protoRequestBuilder.addSdk(SdkType.SL_SDK.name());
        final String sdkVersion = bundle.getString("intent.extra.common.SDK_VERSION");
        if (!TextUtils.isEmpty(sdkVersion)) {
            protoRequestBuilder.setSlSdkVersion(sdkVersion);
        }
    }

    public final void addUrliSdk(final ProtoRequestBuilder protoRequestBuilder, final Bundle bundle) {
        protoRequestBuilder.setUrliSdkApiKey(bundle.getString("intent.extra.common.API_KEY", ""));
        protoRequestBuilder.addSdk(SdkType.URLI_SDK.name());
    }

    public final void addWifiFinderExtras(ProtoRequestBuilder protoRequestBuilder) {
    }

    /**
     * Decides whether buildRequest produces a request at all.
     */
    public final boolean hasProfileId() {
        return !TextUtils.isEmpty(profileId);
    }

    /**
     * Whole days between the timestamp and now, truncated. An install 36 hours ago gives 1.
     */
    public final long daysSince(long timestamp) {
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - timestamp);
    }

    /**
     * Returns 0 when the package lookup fails, since InstallTimeUtil logs the error and returns 0.
     */
    public final long getInstallTime() {
        return InstallTimeUtil.getFirstInstallTime(appContext, appContext.getPackageName());
    }

    /**
     * Returns null when the profile ID is null or empty, so callers must check the result. Fields
     * are filled in this order: product ID, flags and licence features, the -1-guarded numbers,
     * common fields, package info, product-specific extras, SDK sections, and finally the default
     * product ID.
     */
    public ProtoRequest buildRequest() {
        if (!this.hasProfileId()) {
            return null;
        }
        ProtoRequestBuilder builder = ProtoRequest.newBuilder();
        AppProduct product = Shepherd2Client.getAppProduct();
        if (product != null) {
            builder.setProductId(product.getId());
        }

        if (this.flags != null && !this.flags.isEmpty()) {
            for (String flag : this.flags) {
                builder.addFlagBytes(ByteString.encodeUtf8(flag));
            }
        }

        if (this.licenceFeatures != null && !this.licenceFeatures.isEmpty()) {
            for (String feature : this.licenceFeatures) {
                builder.addLicenceFeatureBytes(ByteString.encodeUtf8(feature));
            }
        }

        if (this.licenceType != -1) {
            builder.setLicenceType(this.licenceType);
        }

        if (this.deviceType != -1) {
            builder.setDeviceType(this.deviceType);
        }

        if (this.productResearchEnabled != -1) {
            builder.setProductDevelopmentResearchEnabled(this.productResearchEnabled);
        }

        if (this.salesOnlineContentEnabled != -1) {
            builder.setSalesOnlineContentEnabled(this.salesOnlineContentEnabled);
        }

        if (this.thirdPartyAnalyticsEnabled != -1) {
            builder.setThirdPartyAnalyticsEnabled(this.thirdPartyAnalyticsEnabled);
        }

        if (this.thirdPartyOfferEnabled != -1) {
            builder.setThirdPartyOfferEnabled(this.thirdPartyOfferEnabled);
        }

        if (this.otherAppsActiveFeatures != null && !this.otherAppsActiveFeatures.isEmpty()) {
            builder.addAllOtherAppsActiveFeatures(this.otherAppsActiveFeatures);
        }

        if (this.connectionCountThirtyDays != -1L) {
            builder.setConnectionCountThirtyDays(this.connectionCountThirtyDays);
        }

        this.addCommonFields(builder);

        try {
            // A missing package is ignored here, which also skips the screen size, because
            // addPackageInfo throws before reaching it.
            this.addPackageInfo(builder, this.appContext.getPackageName(), true);
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // contains tolerates a null product and returns false for it.
        if (vpsProducts.contains(product) || antivirusProducts.contains(product)) {
            this.addVpsVersion(builder);
        }

        AppProduct vpnProduct = AppProduct.SECURELINE;
        // Calling equals on the constant keeps a null product from throwing.
        if (vpnProduct.equals(product)) {
            this.addSecureVpnExtras(builder, vpnProduct);
        }

        vpnProduct = AppProduct.HMA;
        if (vpnProduct.equals(product)) {
            this.addSecureVpnExtras(builder, vpnProduct);
        }

        vpnProduct = AppProduct.AVG_SECURE_VPN;
        if (vpnProduct.equals(product)) {
            this.addSecureVpnExtras(builder, vpnProduct);
        }

        if (AppProduct.BATTERY_SAVER.equals(product)) {
            this.addBatteryExtras(builder);
        }

        if (cleanerProducts.contains(product)) {
            this.addCleanerExtras(builder);
        }

        if (AppProduct.WIFI_FINDER.equals(product)) {
            this.addWifiFinderExtras(builder);
        }

        if (AppProduct.PASSWORD_MANAGER.equals(product)) {
            this.addPasswordManagerExtras(builder);
        }

        if (AppProduct.AVG_ALARM_CLOCK_XTREME.equals(product)) {
            this.addAlarmClockExtras(builder);
        }

        // SDK sections are added in a fixed order: AV, AT, HNS, AWF, FEED, URLI, SL. The request's
        // SDK name list follows that order.
        Map<SdkType, Bundle> sdkParams = Shepherd2Client.getSdkParamsBundles();
        Bundle avSdkParams = sdkParams.get(SdkType.AV_SDK);
        if (avSdkParams != null) {
            this.addAvSdk(builder, avSdkParams);
        }

        Bundle atSdkParams = sdkParams.get(SdkType.AT_SDK);
        if (atSdkParams != null) {
            this.addAtSdk(builder, atSdkParams);
        }

        Bundle hnsSdkParams = sdkParams.get(SdkType.HNS_SDK);
        if (hnsSdkParams != null) {
            this.addHnsSdk(builder, hnsSdkParams);
        }

        Bundle awfSdkParams = sdkParams.get(SdkType.AWF_SDK);
        if (awfSdkParams != null) {
            this.addAwfSdk(builder, awfSdkParams);
        }

        Bundle feedSdkParams = sdkParams.get(SdkType.FEED_SDK);
        if (feedSdkParams != null) {
            this.addFeedSdk(builder, feedSdkParams);
        }

        Bundle urliSdkParams = sdkParams.get(SdkType.URLI_SDK);
        if (urliSdkParams != null) {
            this.addUrliSdk(builder, urliSdkParams);
        }

        Bundle slSdkParams = sdkParams.get(SdkType.SL_SDK);
        if (slSdkParams != null) {
            this.addSlSdk(builder, slSdkParams);
        }

        // A request with at least one SDK section but no app product is tagged with the generic
        // mobile SDK product ID. With no SDK bundles it goes out without any product ID.
        if (!builder.hasProductId() && builder.getSdkCount() > 0) {
            builder.setProductId(AppProduct.ANDROID_MOBILE_SDK.getId());
        }

        return builder.build();
    }

    public String stripDebugSuffix(final Context context) {
        final String packageName = context.getPackageName();
        if (!packageName.endsWith(".debug")) {
            return packageName;
        }
        // Six is the length of ".debug", so "a.b.debug" becomes "a.b".
        return packageName.substring(0, packageName.length() - 6);
    }

    /**
     * False until the static initializer finds all Build values known, or until the background
     * property read finishes.
     */
    @SuppressLint("ObsoleteSdkInt")
    public static boolean buildInfoKnown;
    /**
     * Start as android.os.Build values and may be replaced by updateBuildInfo. Always access them
     * under buildInfoLock.
     */
    public static String buildId;
    public static String buildBrand;
    public static String buildManufacturer;
    public static String buildModel;
    public static int buildSdkVersion;

    public static final List<AppProduct> vpsProducts;
    public static final List<AppProduct> cleanerProducts;
    public static final List<AppProduct> antivirusProducts;
}
