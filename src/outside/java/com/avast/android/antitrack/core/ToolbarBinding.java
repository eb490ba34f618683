/*
 * Data-binding base for a toolbar layout that keeps only the root ConstraintLayout. The logo,
 * search, share and title views passed to the constructor are accepted but not stored.
 */
package com.avast.android.antitrack.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  public ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View logoView, ConstraintLayout rootLayout, TextView searchView, ImageView shareView,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
