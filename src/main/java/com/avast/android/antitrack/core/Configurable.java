/*
 * Contract whose configure call receives an AntiTrackService to act on.
 */
package com.avast.android.antitrack.core;

import com.avast.android.antitrack.antitracking.AntiTrackService;

public interface Configurable {
    void configure(AntiTrackService service);
}
