/*
 * Binds the subscription list screen. It holds a progress bar, the list, an info text, an
 * already-purchased button and two included layouts, one showing purchase progress and one
 * offering a retry when there is no connection. The static tables give each view and child binding
 * a slot in the eight-slot array from mapBindings, and the private constructor copies those slots
 * into the public final fields. The child bindings are linked to this one. Dirty marking,
 * execution, pending checks and the lifecycle owner reach both children after this binding's own
 * step.
 */
package com.avast.android.antitrack.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.avast.android.antitrack.R;

public class FragmentSubscriptionsBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray sViewsWithIds;

    static {
        includes = new ViewDataBinding.IncludedLayouts(8);
        // The root FrameLayout at slot 0 includes content_purchase_progress into slot 3. The
        // FrameLayout at slot 1, held as noConnectionLayout, includes content_no_connection_retry
        // into slot 2. Slots 4 to 7 are the plain views below.
        includes.setIncludes(0, new String[]{"content_purchase_progress"}, new int[]{3}, new int[]{R.layout.content_purchase_progress});
        includes.setIncludes(1, new String[]{"content_no_connection_retry"}, new int[]{2}, new int[]{R.layout.content_no_connection_retry});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.subscriptionsList, 5);
        sViewsWithIds.put(R.id.subscriptionsInfo, 6);
        sViewsWithIds.put(R.id.alreadyPurchased, 7);
    }

    public final Button alreadyPurchased;
    public final ContentPurchaseProgressBinding contentPurchaseProgress;
    public final ContentNoConnectionRetryBinding noConnectionContent;
    public final View noConnectionLayout;
    public final ProgressBar progressBar;
    public final TextView subscriptionsInfo;
    public final RecyclerView subscriptionsList;
    /**
     * -1 sets every bit, so bindings stay pending until the first executeBindings.
     */
    public long dirtyFlags = -1L;

    public FragmentSubscriptionsBinding(DataBindingComponent bindingComponent, View root) {
        // 8 covers slots 0 to 7: the root, the no-connection container, two child bindings and
        // four views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, sViewsWithIds));
    }

    private FragmentSubscriptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);
        this.alreadyPurchased = (Button) bindings[7];
        this.contentPurchaseProgress = (ContentPurchaseProgressBinding) bindings[3];
        this.noConnectionContent = (ContentNoConnectionRetryBinding) bindings[2];
        this.noConnectionLayout = (View) bindings[1];
        this.progressBar = (ProgressBar) bindings[4];
        this.subscriptionsInfo = (TextView) bindings[6];
        this.subscriptionsList = (RecyclerView) bindings[5];
        setContainedBinding(this.noConnectionContent);
        setContainedBinding(this.contentPurchaseProgress);
        ((FrameLayout) bindings[0]).setTag(null);
        ((FrameLayout) bindings[1]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Children run after this flag is cleared, so their own pending work is done in the same
        // pass as this binding's.
        ViewDataBinding.executeBindingsOn(noConnectionContent);
        ViewDataBinding.executeBindingsOn(contentPurchaseProgress);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child makes the whole binding count as pending, even when this
        // binding's own flag is 0.
        if (noConnectionContent.hasPendingBindings()) {
            return true;
        }
        if (contentPurchaseProgress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        noConnectionContent.invalidateAll();
        contentPurchaseProgress.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children get the same lifecycle owner as this binding.
        noConnectionContent.setLifecycleOwner(lifecycleOwner);
        contentPurchaseProgress.setLifecycleOwner(lifecycleOwner);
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
