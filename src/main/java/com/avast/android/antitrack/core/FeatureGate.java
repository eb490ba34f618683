/*
 * Contract reporting whether a feature is allowed and, as a separate query, whether it is blocked.
 */
package com.avast.android.antitrack.core;

public interface FeatureGate {

    boolean isAllowed();

    boolean isBlocked();

}
