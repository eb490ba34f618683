/*
 * Data-binding implementation for the fingerprint screen. The constructor casts the views found by
 * mapBindings into the base binding's fields. The layout binds no variables and includes no other
 * layouts, so the other methods only keep a dirty flag telling the framework whether a rebind is
 * pending.
 */
package com.avast.android.antitrack.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.avast.android.antitrack.R;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.button.MaterialButton;

public class FingerprintBindingImpl extends FingerprintBinding {

    /**
     * There are no included layouts, so mapBindings receives null for the include table.
     */
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot 0 is the tagged root scroll view and these ids fill slots 1 to 10, giving the 11 slots
     * passed to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.fingerprintChangeIcon, 1);
        sViewsWithIds.put(R.id.fingerprintChangesGraphLabel, 2);
        sViewsWithIds.put(R.id.fingerprintChangeEmptyDescription, 3);
        sViewsWithIds.put(R.id.fingerprintChangeCard, 4);
        sViewsWithIds.put(R.id.fingerprintChangesList, 5);
        sViewsWithIds.put(R.id.fingerprintsBarChartLayout, 6);
        sViewsWithIds.put(R.id.graphYLabel, 7);
        sViewsWithIds.put(R.id.graphXLabel, 8);
        sViewsWithIds.put(R.id.fingerprintsBarChart, 9);
        sViewsWithIds.put(R.id.whatsMyFingerprintButton, 10);
    }

    /**
     * All bits set, so the binding reports pending work until the constructor's invalidateAll sets
     * its own value.
     */
    public long dirtyFlags = -1L;

    public FingerprintBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, sViewsWithIds));
    }

    public FingerprintBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The 0 tells the base binding there are no observed fields; each slot must match its
        // cast, e.g. slot 9 is the bar chart and slot 10 the button.
        super(
                bindingComponent,
                root,
                0,
                (NestedScrollView) bindings[0],
                (CardView) bindings[4],
                (TextView) bindings[3],
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (RecyclerView) bindings[5],
                (BarChart) bindings[9],
                (ConstraintLayout) bindings[6],
                (TextView) bindings[8],
                (TextView) bindings[7],
                (MaterialButton) bindings[10]
        );

        // Removes the layout tag that mapBindings relied on to locate the root.
        rootScrollView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so executing only clears the dirty flag.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag 1 is the single dirty bit; requestRebind schedules executeBindings, which
            // clears it again.
            dirtyFlags = 1;
        }
        requestRebind();
    }
}
