/*
 * Takes a configuration map and wraps it with Collections.unmodifiableMap.
 */
package com.avast.android.antitrack.core;

import java.util.Collections;
import java.util.Map;

public class ImmutableConfig {
    public ImmutableConfig(Map<String,Object> map) {
        Collections.unmodifiableMap(map);
    }
}
