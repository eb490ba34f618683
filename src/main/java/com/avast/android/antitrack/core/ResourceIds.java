package com.avast.android.antitrack.core;

/**
 * This is a compile-time constant, so callers inline the value and must be recompiled if it
 * changes.
 */
public final class ResourceIds {

  // Android resource id
  public static final int RESOURCE_ID = 2131230865;
}
