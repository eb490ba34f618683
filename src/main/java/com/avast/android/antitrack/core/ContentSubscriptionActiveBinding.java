/*
 * Holds the view references for a layout inflated as an array of root views, holding a title, a
 * subtitle and a how-to-cancel view. mapBindings scans all the roots and fills four slots. Slot 0
 * is a LinearLayout, and the id table places the title, subtitle and howToCancel at 1, 2 and 3.
 * The base class receives root[0] as its root, while setRootTag tags every root in the array.
 * There are no variables or observed fields, so binding work is limited to a dirty flag.
 */
package com.avast.android.antitrack.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.avast.android.antitrack.R;

public class ContentSubscriptionActiveBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.subscriptionTitle, 1);
        sViewsWithIds.put(R.id.subscriptionSubtitle, 2);
        sViewsWithIds.put(R.id.howToCancel, 3);
    }

    public final View howToCancel;
    public final TextView subscriptionSubtitle;
    public final TextView subscriptionTitle;
    /**
     * -1 sets every bit, so bindings stay pending until the first executeBindings.
     */
    public long dirtyFlags = -1L;

    public ContentSubscriptionActiveBinding(DataBindingComponent bindingComponent, View[] root) {
        // The size 4 is the root slot plus the three ids in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, sViewsWithIds));
    }

    private ContentSubscriptionActiveBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Only the first root is handed to the base class.
        super(bindingComponent, root[0], 0);
        this.howToCancel = (View) bindings[3];
        this.subscriptionSubtitle = (TextView) bindings[2];
        this.subscriptionTitle = (TextView) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        // The array overload tags each root, so every root can lead back to this binding.
        setRootTag(root);
        // Sets dirtyFlags to 1 and asks for a first rebind.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing to bind, so executing only clears the flag.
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
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
