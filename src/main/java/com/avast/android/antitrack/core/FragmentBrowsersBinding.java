/*
 * Binds the browsers screen layout: mapBindings finds the NestedScrollView root and three views by
 * id, and the constructor keeps those three as fields. The layout has no variables or observed
 * fields, so the rebind cycle only toggles dirtyFlags. invalidateAll sets it and schedules a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is still set.
 */
package com.avast.android.antitrack.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.avast.android.antitrack.R;

public class FragmentBrowsersBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id maps to its slot in the bindings array; slot 0 is reserved for the root.
        sViewsWithIds.put(R.id.supportedBrowsersList, 1);
        sViewsWithIds.put(R.id.unsupportedText, 2);
        sViewsWithIds.put(R.id.unsupportedBrowsersList, 3);
    }

    public final RecyclerView supportedBrowsersList;
    public final RecyclerView unsupportedBrowsersList;
    public final TextView unsupportedText;
    /**
     * -1 sets every bit, so bindings stay pending until the first executeBindings.
     */
    public long dirtyFlags = -1L;

    public FragmentBrowsersBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is the highest slot, 3, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, sViewsWithIds));
    }

    private FragmentBrowsersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.supportedBrowsersList = (RecyclerView) bindings[1];
        this.unsupportedBrowsersList = (RecyclerView) bindings[3];
        this.unsupportedText = (TextView) bindings[2];
        ((NestedScrollView) bindings[0]).setTag(null);
        setRootTag(root);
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
        // requestRebind is called after the lock is released, with the flag already set.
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
