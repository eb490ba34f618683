/*
 * Abstract binding that holds four views of the expired screen, which its subclass hands in. It
 * leaves executeBindings and the other rebind methods to that subclass.
 */
package com.avast.android.antitrack.core;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ExpiredFragmentBinding extends ViewDataBinding {
  public final View expiredTitleContainer;

  public final TextView hasExpired;

  public final Button purchaseButton;

  public final TextView yourAvastAntitrack;

  public ExpiredFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View expiredTitleContainer,
      TextView hasExpired,
      Button purchaseButton,
      TextView yourAvastAntitrack) {
    // _localFieldCount passes straight to ViewDataBinding; FragmentExpiredBinding gives 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.expiredTitleContainer = expiredTitleContainer;
    this.hasExpired = hasExpired;
    this.purchaseButton = purchaseButton;
    this.yourAvastAntitrack = yourAvastAntitrack;
  }
}
