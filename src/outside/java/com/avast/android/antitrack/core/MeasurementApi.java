/*
 * Declares measurement operations: reading conditional and regular user properties, app and screen
 * identifiers and user-property limits, enabling collection, logging events, setting default
 * parameters, registering an event listener, and setting or clearing conditional user properties.
 */
package com.avast.android.antitrack.core;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementApi {

    List<Bundle> getConditionalUserProperties(String origin, String name);

    Map<String, Object> getUserProperties(String origin, String name, boolean includeInternal);

    String getAppInstanceId();

    String getGmpAppId();

    String getCurrentScreenName();

    String getCurrentScreenClass();

    int getMaxUserProperties(String appId);

    void setMeasurementEnabled(boolean enabled);

    long generateEventId();

    void setDefaultEventParameters(Bundle defaultParams);

    void beginAdUnitExposure(String adUnitId);

    void logEvent(String origin, String name, Bundle params);

    void registerOnMeasurementEventListener(MeasurementEventListener listener);

    void setConditionalUserProperty(String origin, String name, Bundle params);

    void clearConditionalUserProperty(String name);
}
