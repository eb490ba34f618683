/*
 * Abstract binding that exposes three views of its layout, two buttons and a toolbar, as final
 * fields; a concrete subclass passes them in, and the local field count goes to ViewDataBinding
 * unchanged.
 */
package com.avast.android.antitrack.core;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class PrivacyPolicyUpdateBinding extends ViewDataBinding {
  public final Button acceptButton;

  public final Button privacyPolicyButton;

  public final Toolbar toolbar;

  public PrivacyPolicyUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button acceptButton,
      Button privacyPolicyButton,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptButton = acceptButton;
    this.privacyPolicyButton = privacyPolicyButton;
    this.toolbar = toolbar;
  }
}
