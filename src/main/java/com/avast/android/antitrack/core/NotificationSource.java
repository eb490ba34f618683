/*
 * Wire enum for the notification source, with one constant whose wire number is 0. ADAPTER encodes
 * a constant as that number and decodes numbers through fromValue.
 */
package com.avast.android.antitrack.core;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

/**
 * Where a notification comes from (NotificationDetails.source).
 */
public enum NotificationSource implements WireEnum {
  LOCAL(0);

  public static final ProtoAdapter<NotificationSource> ADAPTER = new ProtoAdapter_NotificationSource();

  private final int value;

  NotificationSource(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static NotificationSource fromValue(int value) {
    // Any number other than 0 gives null, so a decoder that meets an unknown number gets no
    // constant back.
    switch (value) {
      case 0: return LOCAL;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_NotificationSource extends EnumAdapter<NotificationSource> {
    ProtoAdapter_NotificationSource() {
      // LOCAL is passed to the base adapter as the enum's identity value under proto2 syntax.
      super(NotificationSource.class, Syntax.PROTO_2, LOCAL);
    }

    @Override
    protected NotificationSource fromValue(int value) {
      return NotificationSource.fromValue(value);
    }
  }
}
