/*
 * Binds a layout with four id-mapped views but no variables: the constructor finds the views once
 * and passes them to ActivityMainBinding, and after that the object only tracks whether a rebind
 * is pending. invalidateAll sets the flag and requests a rebind, and executeBindings clears it
 * without updating any view, since the layout holds no expressions.
 */
package com.avast.android.antitrack.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.avast.android.antitrack.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id maps to a slot in the array mapBindings fills; slot 0 is the root, so the four
        // ids take 1 to 4 and the array size passed below is 5.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.nav_host_fragment, 3);
        sViewsWithIds.put(R.id.bottomNavigation, 4);
    }

    /**
     * -1 sets every bit, so bindings stay pending until the first executeBindings.
     */
    public long dirtyFlags = -1L;

    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, sViewsWithIds));
    }

    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed out of slot order: bindings[4], the bottomNavigation slot, goes first and
        // bindings[1], the toolbar slot, last, so the casts must stay aligned with the slot
        // numbers above; the 0 means no observed fields, which is why onFieldChange returns false.
        super(bindingComponent, root, 0,
                (BottomNavigationView) bindings[4],
                (TabLayout) bindings[2],
                (ConstraintLayout) bindings[0],
                (FragmentContainerView) bindings[3],
                (MaterialToolbar) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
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
