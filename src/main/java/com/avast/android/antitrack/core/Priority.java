/*
 * Wire enum for notification priority, with a single constant, SAFE_GUARD, at wire number 0.
 * ADAPTER writes that number and reads numbers back through fromValue.
 */
package com.avast.android.antitrack.core;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

/**
 * Notification priority (NotificationDetails.priority).
 */
public enum Priority implements WireEnum {
  SAFE_GUARD(0);

  public static final ProtoAdapter<Priority> ADAPTER = new ProtoAdapter_Priority();

  private final int value;

  Priority(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static Priority fromValue(int value) {
    // Every number except 0 yields null.
    switch (value) {
      case 0: return SAFE_GUARD;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_Priority extends EnumAdapter<Priority> {
    ProtoAdapter_Priority() {
      // SAFE_GUARD is handed to the base adapter as the identity value for proto2.
      super(Priority.class, Syntax.PROTO_2, SAFE_GUARD);
    }

    @Override
    protected Priority fromValue(int value) {
      return Priority.fromValue(value);
    }
  }
}
