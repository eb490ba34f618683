/*
 * A Wire protobuf enum with a single known value, 0. Its adapter maps wire integers through
 * fromValue, and any other number makes fromValue return null.
 */
package com.avast.android.antitrack.core;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

/**
 * Campaign kind (NotificationDetails.campaign_type).
 */
public enum CampaignType implements WireEnum {
  UNDEFINED(0);

  public static final ProtoAdapter<CampaignType> ADAPTER = new ProtoAdapter_CampaignType();

  private final int value;

  CampaignType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static CampaignType fromValue(int value) {
    switch (value) {
      case 0: return UNDEFINED;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_CampaignType extends EnumAdapter<CampaignType> {
    ProtoAdapter_CampaignType() {
      // The adapter uses proto2 syntax, with UNDEFINED as its identity value.
      super(CampaignType.class, Syntax.PROTO_2, UNDEFINED);
    }

    @Override
    protected CampaignType fromValue(int value) {
      return CampaignType.fromValue(value);
    }
  }
}
