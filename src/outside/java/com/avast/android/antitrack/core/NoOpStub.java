package com.avast.android.antitrack.core;

/** Implementation of MessageInfo whose methods are never meant to be called; each throws {@link NoSuchMethodError}. */
public final class NoOpStub implements MessageInfo {
  /**
   * NoSuchMethodError is an Error, so a catch of Exception will not intercept it.
   */
  @Override
  public final int getCount() {
    throw new NoSuchMethodError();
  }

  @Override
  public final boolean isActive() {
    throw new NoSuchMethodError();
  }

  @Override
  public final StateValue getState() {
    throw new NoSuchMethodError();
  }
}
