/*
 * Binds the trackers screen: a pie chart with an included legend layout, a fingerprint-changes
 * label, and lists of top tracking sites and tracking attempts with their empty and show-more
 * views. mapBindings fills a ten-slot array from the static tables. The private constructor copies
 * the slots into the public final fields and links the legend's binding to this one. Dirty
 * marking, execution, pending checks and the lifecycle owner all reach the legend after this
 * binding's own flag is handled.
 */
package com.avast.android.antitrack.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.avast.android.antitrack.R;
import com.github.mikephil.charting.charts.PieChart;

public class FragmentTrackersBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray sViewsWithIds;

    static {
        includes = new ViewDataBinding.IncludedLayouts(10);
        // The LinearLayout at slot 1, which has no field, includes content_trackers_pie_chart, and
        // that binding goes to slot 2, read back as trackerPieChartLegend. Slots 3 to 9 are the
        // directly mapped views.
        includes.setIncludes(1, new String[]{"content_trackers_pie_chart"}, new int[]{2}, new int[]{R.layout.content_trackers_pie_chart});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.trackerPieChart, 3);
        sViewsWithIds.put(R.id.fingerprintChangesGraphLabel, 4);
        sViewsWithIds.put(R.id.topTrackingSitesList, 5);
        sViewsWithIds.put(R.id.topTrackingSitesEmpty, 6);
        sViewsWithIds.put(R.id.trackingAttemptsCard, 7);
        sViewsWithIds.put(R.id.trackingAttemptsList, 8);
        sViewsWithIds.put(R.id.trackingAttemptsShowMore, 9);
    }

    public final TextView fingerprintChangesGraphLabel;
    public final View topTrackingSitesEmpty;
    public final RecyclerView topTrackingSitesList;
    public final PieChart trackerPieChart;
    public final ContentTrackersPieChartBinding trackerPieChartLegend;
    public final View trackingAttemptsCard;
    public final RecyclerView trackingAttemptsList;
    public final Button trackingAttemptsShowMore;
    /**
     * -1 sets every bit, so bindings stay pending until the first executeBindings.
     */
    public long dirtyFlags = -1L;

    public FragmentTrackersBinding(DataBindingComponent bindingComponent, View root) {
        // 10 covers slot 0 for the root NestedScrollView, slot 1 for the legend's container, slot
        // 2 for the legend binding and slots 3 to 9 for the views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, sViewsWithIds));
    }

    private FragmentTrackersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.fingerprintChangesGraphLabel = (TextView) bindings[4];
        this.topTrackingSitesEmpty = (View) bindings[6];
        this.topTrackingSitesList = (RecyclerView) bindings[5];
        this.trackerPieChart = (PieChart) bindings[3];
        this.trackerPieChartLegend = (ContentTrackersPieChartBinding) bindings[2];
        this.trackingAttemptsCard = (View) bindings[7];
        this.trackingAttemptsList = (RecyclerView) bindings[8];
        this.trackingAttemptsShowMore = (Button) bindings[9];
        // Without this link, the legend's rebind requests would not be routed through this
        // binding.
        setContainedBinding(this.trackerPieChartLegend);
        ((NestedScrollView) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(trackerPieChartLegend);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the legend counts as pending for this binding, even when this binding's
        // own flag is 0.
        if (trackerPieChartLegend.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        // The legend is invalidated before the rebind is requested, so the scheduled pass finds
        // both dirty.
        trackerPieChartLegend.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        trackerPieChartLegend.setLifecycleOwner(lifecycleOwner);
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
