/*
 * Binds the fingerprints screen layout, a NestedScrollView root with eight views found by id. They
 * cover the graph label, an info button, the bar chart and its layout, and the change icon, empty
 * text, card and list. Several fields are typed as plain View, so callers get only View methods on
 * them. The layout has no variables, so each rebind only clears dirtyFlags.
 */
package com.avast.android.antitrack.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.avast.android.antitrack.R;
import com.github.mikephil.charting.charts.BarChart;

public class FragmentFingerprintsBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids map to slots 1 to 8, and each field below reads the slot its id is given here; for
        // example, fingerprintChangesList reads slot 8.
        sViewsWithIds.put(R.id.fingerprintChangesGraphLabel, 1);
        sViewsWithIds.put(R.id.fingerprintsInfoButton, 2);
        sViewsWithIds.put(R.id.fingerprintsBarChartLayout, 3);
        sViewsWithIds.put(R.id.fingerprintsBarChart, 4);
        sViewsWithIds.put(R.id.fingerprintChangeIcon, 5);
        sViewsWithIds.put(R.id.fingerprintChangeEmptyDescription, 6);
        sViewsWithIds.put(R.id.fingerprintChangeCard, 7);
        sViewsWithIds.put(R.id.fingerprintChangesList, 8);
    }

    public final View fingerprintChangeCard;
    public final TextView fingerprintChangeEmptyDescription;
    public final ImageView fingerprintChangeIcon;
    public final TextView fingerprintChangesGraphLabel;
    public final RecyclerView fingerprintChangesList;
    public final BarChart fingerprintsBarChart;
    public final View fingerprintsBarChartLayout;
    public final View fingerprintsInfoButton;
    /**
     * -1 sets every bit, so bindings stay pending until the first executeBindings.
     */
    public long dirtyFlags = -1L;

    public FragmentFingerprintsBinding(DataBindingComponent bindingComponent, View root) {
        // 9 slots: the root plus eight mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, sViewsWithIds));
    }

    private FragmentFingerprintsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.fingerprintChangeCard = (View) bindings[7];
        this.fingerprintChangeEmptyDescription = (TextView) bindings[6];
        this.fingerprintChangeIcon = (ImageView) bindings[5];
        this.fingerprintChangesGraphLabel = (TextView) bindings[1];
        this.fingerprintChangesList = (RecyclerView) bindings[8];
        // Casts must agree with the view classes in the layout; a mismatch throws
        // ClassCastException when the binding is built.
        this.fingerprintsBarChart = (BarChart) bindings[4];
        this.fingerprintsBarChartLayout = (View) bindings[3];
        this.fingerprintsInfoButton = (View) bindings[2];
        ((NestedScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        // Starting dirty means a rebind is pending as soon as the binding exists.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts, so the initial -1 and the 1 from invalidateAll both mean
            // pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
