/*
 * Holds the view references for a LinearLayout legend with a threat-level label, a total amount
 * label, and three level rows, each with a container, a label and an amount label. The id table
 * numbers these views 1 to 11. mapBindings fills a twelve-slot array, and slot 0, the root, is
 * kept as trackerPieChartLegend. The constructor casts each slot to its view type by that
 * numbering. No variables or observed fields exist, so the binding only tracks a dirty flag.
 */
package com.avast.android.antitrack.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.avast.android.antitrack.R;

public class ContentTrackersPieChartBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 and 2 are the heading labels. Each level then takes three consecutive slots,
        // container first: high 3 to 5, medium 6 to 8, low 9 to 11.
        sViewsWithIds.put(R.id.threatLevelLabel, 1);
        sViewsWithIds.put(R.id.amountLabel, 2);
        sViewsWithIds.put(R.id.highLevelContainer, 3);
        sViewsWithIds.put(R.id.highLabel, 4);
        sViewsWithIds.put(R.id.highAmountLabel, 5);
        sViewsWithIds.put(R.id.mediumLevelContainer, 6);
        sViewsWithIds.put(R.id.mediumLabel, 7);
        sViewsWithIds.put(R.id.mediumAmountLabel, 8);
        sViewsWithIds.put(R.id.lowLevelContainer, 9);
        sViewsWithIds.put(R.id.lowLabel, 10);
        sViewsWithIds.put(R.id.lowAmountLabel, 11);
    }

    public final TextView amountLabel;
    public final TextView highAmountLabel;
    public final TextView highLabel;
    public final View highLevelContainer;
    public final TextView lowAmountLabel;
    public final TextView lowLabel;
    public final View lowLevelContainer;
    public final TextView mediumAmountLabel;
    public final TextView mediumLabel;
    public final View mediumLevelContainer;
    public final TextView threatLevelLabel;
    /**
     * The root itself, taken from slot 0, so the root's tag is cleared through this same view.
     */
    public final LinearLayout trackerPieChartLegend;
    /**
     * -1 sets every bit, so bindings stay pending until the first executeBindings.
     */
    public long dirtyFlags = -1L;

    public ContentTrackersPieChartBinding(DataBindingComponent bindingComponent, View root) {
        // 12 equals the root slot plus the eleven ids in the table; a new id needs a larger size
        // and a new table entry.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, sViewsWithIds));
    }

    private ContentTrackersPieChartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 means no observable fields are tracked.
        super(bindingComponent, root, 0);
        // Each index must match the table above; a mismatch casts the wrong view or throws
        // ClassCastException.
        this.amountLabel = (TextView) bindings[2];
        this.highAmountLabel = (TextView) bindings[5];
        this.highLabel = (TextView) bindings[4];
        this.highLevelContainer = (View) bindings[3];
        this.lowAmountLabel = (TextView) bindings[11];
        this.lowLabel = (TextView) bindings[10];
        this.lowLevelContainer = (View) bindings[9];
        this.mediumAmountLabel = (TextView) bindings[8];
        this.mediumLabel = (TextView) bindings[7];
        this.mediumLevelContainer = (View) bindings[6];
        this.threatLevelLabel = (TextView) bindings[1];
        this.trackerPieChartLegend = (LinearLayout) bindings[0];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the -1 initializer with 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With no expressions, executing only clears the dirty flag.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // No variables are declared, so this always returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
