/*
 * Abstract binding for the fingerprints screen that exposes only its root NestedScrollView to
 * callers. It answers that it has no variables and no observed fields. It leaves executeBindings,
 * hasPendingBindings and invalidateAll, which ViewDataBinding declares abstract, to a subclass.
 */
package com.avast.android.antitrack.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.button.MaterialButton;

public abstract class FingerprintBinding extends ViewDataBinding {
  public final NestedScrollView rootScrollView;

  public FingerprintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView rootScrollView, CardView fingerprintChangeCard,
      TextView fingerprintChangeEmptyDescription, ImageView fingerprintChangeIcon,
      TextView fingerprintChangesGraphLabel, RecyclerView fingerprintChangesList,
      BarChart fingerprintsBarChart, ConstraintLayout fingerprintsBarChartLayout,
      TextView graphXLabel, TextView graphYLabel, MaterialButton whatsMyFingerprintButton) {
    // The local field count goes straight to ViewDataBinding; this class observes nothing itself.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootScrollView = rootScrollView;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every variableId, so no layout variable can be set through this binding.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
