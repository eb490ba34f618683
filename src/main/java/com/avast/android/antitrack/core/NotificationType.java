/*
 * Wire enum for the notification type, with a single constant, GENERAL, at wire number 0. ADAPTER
 * writes that number and reads numbers back through fromValue.
 */
package com.avast.android.antitrack.core;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

/**
 * Kind of notification (NotificationDetails.notification_type).
 */
public enum NotificationType implements WireEnum {
  GENERAL(0);

  public static final ProtoAdapter<NotificationType> ADAPTER = new ProtoAdapter_NotificationType();

  private final int value;

  NotificationType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static NotificationType fromValue(int value) {
    // Every number except 0 maps to null, so only 0 decodes to a constant.
    switch (value) {
      case 0: return GENERAL;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_NotificationType extends EnumAdapter<NotificationType> {
    ProtoAdapter_NotificationType() {
      // GENERAL is handed to the base adapter as the identity value for this proto2 enum.
      super(NotificationType.class, Syntax.PROTO_2, GENERAL);
    }

    @Override
    protected NotificationType fromValue(int value) {
      return NotificationType.fromValue(value);
    }
  }
}
