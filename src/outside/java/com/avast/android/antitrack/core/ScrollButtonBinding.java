/*
 * ViewDataBinding base for a layout with a button, an image view and a scroll view; only the
 * binding component, root and field count reach the superclass.
 */
package com.avast.android.antitrack.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ScrollButtonBinding extends ViewDataBinding {
  public ScrollButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton fullBombButton, ImageView fullBombPreview, ScrollView fullBombPreviewScroll) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
