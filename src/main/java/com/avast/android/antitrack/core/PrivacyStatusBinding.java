/*
 * Abstract binding that exposes fourteen views of its layout as public final fields, so callers
 * reach them without findViewById. A concrete subclass supplies every view to the constructor,
 * which forwards the binding component, root and local field count to ViewDataBinding and assigns
 * each field once. Several fields are typed only as View, so they offer just the base View methods
 * unless cast.
 */
package com.avast.android.antitrack.core;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PrivacyStatusBinding extends ViewDataBinding {
  public final View cardGroup;

  public final Button enableProtectionButton;

  public final ImageView fingerprintChangeIcon;

  public final TextView fingerprintChangeLabel;

  public final TextView fingerprintChangeTimestamp;

  public final TextView fingerprintChangeTrackersBlocked;

  public final View fingerprintChangeWrapper;

  public final ImageView protectionIcon;

  public final TextView protectionLabel;

  public final TextView protectionText;

  public final TextView trackingAttempts;

  public final TextView trackingAttemptsCount;

  public final View trackingAttemptsWrapper;

  public final View trackingAttemptsZeroState;

  /**
   * The views are passed by position and many share the TextView type, so a caller that passes
   * them in a different order still compiles but fills the wrong fields.
   */
  public PrivacyStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View cardGroup,
      Button enableProtectionButton,
      ImageView fingerprintChangeIcon,
      TextView fingerprintChangeLabel,
      TextView fingerprintChangeTimestamp,
      TextView fingerprintChangeTrackersBlocked,
      View fingerprintChangeWrapper,
      ImageView protectionIcon,
      TextView protectionLabel,
      TextView protectionText,
      TextView trackingAttempts,
      TextView trackingAttemptsCount,
      View trackingAttemptsWrapper,
      View trackingAttemptsZeroState) {
    // ViewDataBinding is constructed before any field is assigned, so the fields are still null
    // during the super call.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardGroup = cardGroup;
    this.enableProtectionButton = enableProtectionButton;
    this.fingerprintChangeIcon = fingerprintChangeIcon;
    this.fingerprintChangeLabel = fingerprintChangeLabel;
    this.fingerprintChangeTimestamp = fingerprintChangeTimestamp;
    this.fingerprintChangeTrackersBlocked = fingerprintChangeTrackersBlocked;
    this.fingerprintChangeWrapper = fingerprintChangeWrapper;
    this.protectionIcon = protectionIcon;
    this.protectionLabel = protectionLabel;
    this.protectionText = protectionText;
    this.trackingAttempts = trackingAttempts;
    this.trackingAttemptsCount = trackingAttemptsCount;
    this.trackingAttemptsWrapper = trackingAttemptsWrapper;
    this.trackingAttemptsZeroState = trackingAttemptsZeroState;
  }
}
