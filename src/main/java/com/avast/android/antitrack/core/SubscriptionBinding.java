/*
 * Data-binding base for the subscription layout, holding the bindings of the active and expired
 * content blocks plus two plain views, all fixed in the constructor.
 */
package com.avast.android.antitrack.core;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SubscriptionBinding extends ViewDataBinding {
  /**
   * The Content*Binding fields bind included layouts, while subscriptionActive and
   * subscriptionExpired give direct access to views named for the same two states.
   */
  public final ContentSubscriptionActiveBinding contentSubscriptionActive;

  public final ContentSubscriptionExpiredBinding contentSubscriptionExpired;

  public final View subscriptionActive;

  public final View subscriptionExpired;

  public SubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentSubscriptionActiveBinding contentSubscriptionActive,
      ContentSubscriptionExpiredBinding contentSubscriptionExpired,
      View subscriptionActive,
      View subscriptionExpired) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentSubscriptionActive = contentSubscriptionActive;
    this.contentSubscriptionExpired = contentSubscriptionExpired;
    this.subscriptionActive = subscriptionActive;
    this.subscriptionExpired = subscriptionExpired;
  }
}
