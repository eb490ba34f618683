/*
 * Holds the view references for a layout whose root is a FrameLayout with one id-bearing child,
 * purchaseProgressView, which is kept as a plain View. mapBindings fills a two-slot array: slot 0
 * is the root and slot 1 is the progress view named in the id table. With no variables or observed
 * fields, the binding keeps only a dirty flag that is set on invalidation and cleared on
 * execution.
 */
package com.avast.android.antitrack.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.avast.android.antitrack.R;

public class ContentPurchaseProgressBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.purchaseProgressView, 1);
    }

    public final View purchaseProgressView;
    /**
     * -1 sets every bit, so bindings stay pending until the first executeBindings.
     */
    public long dirtyFlags = -1L;

    public ContentPurchaseProgressBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, sViewsWithIds));
    }

    private ContentPurchaseProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Typed only as View, so any view class may carry this id.
        this.purchaseProgressView = (View) bindings[1];
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves dirtyFlags at 1, not the -1 initializer, and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No expressions to evaluate; clearing the flag ends the pending state.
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
        // No layout variables exist, so this always returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
