/*
 * Declares one callback that receives an analytics event with its timestamp.
 */
package com.avast.android.antitrack.core;

import android.os.Bundle;

public interface AnalyticsEventSink {
    void logEvent(String origin, String name, Bundle params, long timeUSec);
}
