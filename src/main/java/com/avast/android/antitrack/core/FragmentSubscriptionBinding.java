/*
 * Binds the subscription screen, which holds two FrameLayout containers that each include a child
 * layout, one for an active subscription and one for an expired one. The static include table
 * tells mapBindings where each child binding goes. The constructor hands both child bindings and
 * both containers to SubscriptionBinding and links the children to this binding. invalidateAll,
 * executeBindings, hasPendingBindings and setLifecycleOwner each handle this binding's own part
 * first and then pass the call on to both children.
 */
package com.avast.android.antitrack.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.avast.android.antitrack.R;

public class FragmentSubscriptionBinding extends SubscriptionBinding {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // 5 is the number of binding slots, matching the size passed to mapBindings.
        includes = new ViewDataBinding.IncludedLayouts(5);
        // The container at slot 1 includes content_subscription_active, whose binding lands in
        // slot 3. Likewise, slot 2 holds content_subscription_expired with its binding in slot 4,
        // which is why the constructor casts bindings[3] and bindings[4] to those binding types.
        includes.setIncludes(1, new String[]{"content_subscription_active"}, new int[]{3}, new int[]{R.layout.content_subscription_active});
        includes.setIncludes(2, new String[]{"content_subscription_expired"}, new int[]{4}, new int[]{R.layout.content_subscription_expired});
        sViewsWithIds = new SparseIntArray();
    }

    /**
     * -1 sets every bit, so bindings stay pending until the first executeBindings.
     */
    public long dirtyFlags = -1L;

    public FragmentSubscriptionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, sViewsWithIds));
    }

    private FragmentSubscriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2,
                (ContentSubscriptionActiveBinding) bindings[3],
                (ContentSubscriptionExpiredBinding) bindings[4],
                (View) bindings[1],
                (View) bindings[2]);
        // Links each child to this binding so that a rebind the child requests is scheduled
        // through this one.
        setContainedBinding(this.contentSubscriptionActive);
        setContainedBinding(this.contentSubscriptionExpired);
        ((LinearLayout) bindings[0]).setTag(null);
        ((FrameLayout) bindings[1]).setTag(null);
        ((FrameLayout) bindings[2]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(contentSubscriptionActive);
        ViewDataBinding.executeBindingsOn(contentSubscriptionExpired);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (contentSubscriptionActive.hasPendingBindings()) {
            return true;
        }
        if (contentSubscriptionExpired.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        contentSubscriptionActive.invalidateAll();
        contentSubscriptionExpired.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        contentSubscriptionActive.setLifecycleOwner(lifecycleOwner);
        contentSubscriptionExpired.setLifecycleOwner(lifecycleOwner);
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
