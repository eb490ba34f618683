/*
 * Abstract binding for the expired overlay. It exposes the overlay's buttons, texts and title
 * container, plus the nested purchase-progress binding, and it answers that it has no variables
 * and no observed fields. A subclass must supply the views in constructor order and implement
 * executeBindings, hasPendingBindings and invalidateAll, which ViewDataBinding leaves abstract.
 */
package com.avast.android.antitrack.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ExpiredOverlayBinding extends ViewDataBinding {
  public final MaterialButton activateNowButton;

  public final TextView billingPrice;

  /**
   * This is a binding of its own rather than a view, and it keeps its own pending state.
   */
  public final ContentPurchaseProgressBinding purchaseProgress;

  public final TextView expiredDescriptionText;

  public final LinearLayout expiredTitleContainer;

  public final TextView hasExpired;

  public final MaterialButton dismissButton;

  public final TextView yourAvastAntitrack;

  public ExpiredOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton activateNowButton, TextView billingPrice,
      ContentPurchaseProgressBinding purchaseProgress, TextView expiredDescriptionText,
      ImageView expiredIcon, LinearLayout expiredTitleContainer, TextView hasExpired,
      MaterialButton dismissButton, AppCompatTextView subscriptionsInfo,
      TextView yourAvastAntitrack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activateNowButton = activateNowButton;
    this.billingPrice = billingPrice;
    this.purchaseProgress = purchaseProgress;
    this.expiredDescriptionText = expiredDescriptionText;
    this.expiredTitleContainer = expiredTitleContainer;
    this.hasExpired = hasExpired;
    this.dismissButton = dismissButton;
    this.yourAvastAntitrack = yourAvastAntitrack;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returning false tells the caller that variableId is not a variable of this layout, and it
    // does so for every id.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, there is never a change to act on.
    return false;
  }
}
