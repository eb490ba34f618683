/*
 * Data-binding implementation for the expired-subscription screen layout that maps the layout's
 * views into the base binding's fields and wires in an included purchase-progress layout as a
 * nested binding. The layout has no bound variables, so the dirty flag only records whether a
 * rebind is pending. Execution, the pending check, invalidation and the lifecycle owner are all
 * passed on to the nested binding. The constructor must receive the array from mapBindings built
 * with the static tables, so that each slot matches the cast applied to it.
 */
package com.avast.android.antitrack.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.avast.android.antitrack.R;
import com.google.android.material.button.MaterialButton;

public class ExpiredBindingImpl extends ExpiredOverlayBinding {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Twelve slots in all; the included layout hangs under the view in slot 1 (the
        // ConstraintLayout) and its binding lands in slot 2.
        includes = new ViewDataBinding.IncludedLayouts(12);
        includes.setIncludes(1, new String[]{"content_purchase_progress"}, new int[]{2}, new int[]{R.layout.content_purchase_progress});
        // Maps view ids to their slot in the bindings array; slots 0 and 1 are the tagged root
        // views, slot 2 the include, and slots 3 to 11 these views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.expiredIcon, 3);
        sViewsWithIds.put(R.id.expiredTitleContainer, 4);
        sViewsWithIds.put(R.id.yourAvastAntitrack, 5);
        sViewsWithIds.put(R.id.hasExpired, 6);
        sViewsWithIds.put(R.id.expiredDescriptionText, 7);
        sViewsWithIds.put(R.id.billingPrice, 8);
        sViewsWithIds.put(R.id.subscriptionsInfo, 9);
        sViewsWithIds.put(R.id.noThanks, 10);
        sViewsWithIds.put(R.id.activateNowButton, 11);
    }

    public final ConstraintLayout rootLayout;
    public final ScrollView rootScroll;
    /**
     * All bits set, so the binding counts as pending until the constructor's invalidateAll
     * replaces the value.
     */
    public long dirtyFlags = -1L;

    public ExpiredBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and returns a 12-element array of views and nested
        // bindings indexed by the tables above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, sViewsWithIds));
    }

    public ExpiredBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The 1 is the observed-field count handed to the base binding; every slot must match its
        // cast, e.g. slot 11 is the activate button and slot 2 the included binding.
        super(
                bindingComponent, root, 1, (MaterialButton) bindings[11],
                (TextView) bindings[8], (ContentPurchaseProgressBinding) bindings[2],
                (TextView) bindings[7], (ImageView) bindings[3],
                (LinearLayout) bindings[4],
                (TextView) bindings[6], (MaterialButton) bindings[10],
                (AppCompatTextView) bindings[9],
                (TextView) bindings[5]);

        // Marks the included binding as contained by this one, so it is driven from this binding's
        // rebinds.
        setContainedBinding(this.purchaseProgress);

        rootScroll = (ScrollView) bindings[0];
        // Clears the layout tags that mapBindings used to find these root views.
        rootScroll.setTag(null);
        rootLayout = (ConstraintLayout) bindings[1];
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only the flag resets here; with no variables of its own, the remaining work is
            // running the included binding's pending bindings.
            dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(purchaseProgress);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending when this binding is dirty or the included binding still has work, so neither is
        // skipped.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        if (purchaseProgress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks this binding dirty; the included binding is invalidated as
            // well so both rebind on the same pass.
            dirtyFlags = 2;
        }

        purchaseProgress.invalidateAll();

        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);

        // Passed on so the included layout observes with the same owner as this one.
        purchaseProgress.setLifecycleOwner(lifecycleOwner);
    }
}
