/*
 * Maps each identity provider kind to a wire number, which is the second constructor argument;
 * forNumber turns a number back into a constant and getNumber gives it out.
 */
package com.avast.android.antitrack.core;

public enum IdentityProviderType {
  UNKNOWN_IDENTITY_PROVIDER(0, 0),
  EMAIL(1, 1),
  AVAST_WALLET_KEY(2, 3),
  AVAST_ACCOUNT_LICENSE_TICKET(3, 4),
  MIDEX(4, 5),
  LEGACY_LICENSE_ID(5, 7),
  LEGACY_ACTIVATION_CODE(6, 8),
  APPLE_HARDWARE_ID(7, 9),
  PROVIDER_ORDER_ID(8, 10),
  ANDROID_HARDWARE_ID(9, 11),
  AVG_LICENSE_NUMBER(10, 12),
  AVAST_ACCOUNT_ID(11, 13);

  /**
   * Matches on the wire value, not on declaration order: 2 and 6 have no constant and return null,
   * as does any number below 0 or above 13.
   */
  public static IdentityProviderType forNumber(int value) {
    switch (value) {
    case 0: return UNKNOWN_IDENTITY_PROVIDER;
    case 1: return EMAIL;
    case 3: return AVAST_WALLET_KEY;
    case 4: return AVAST_ACCOUNT_LICENSE_TICKET;
    case 5: return MIDEX;
    case 7: return LEGACY_LICENSE_ID;
    case 8: return LEGACY_ACTIVATION_CODE;
    case 9: return APPLE_HARDWARE_ID;
    case 10: return PROVIDER_ORDER_ID;
    case 11: return ANDROID_HARDWARE_ID;
    case 12: return AVG_LICENSE_NUMBER;
    case 13: return AVAST_ACCOUNT_ID;
    default: return null;
    }
  }

  public final int getNumber() {
    return value;
  }

  public final int value;

  private IdentityProviderType(int ordinal, int value) {
    this.value = value;
  }
}
