/*
 * InstanceProvider with no members of its own, exposed as a single shared instance in INSTANCE.
 */
package com.avast.android.antitrack.core;

public final class NoOpProvider implements InstanceProvider {
  public static final InstanceProvider INSTANCE = new NoOpProvider();
}
