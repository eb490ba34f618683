/*
 * Binds the privacy status screen, handing fourteen views of the layout to PrivacyStatusBinding
 * and holding no variables of its own. The static table maps each view id to a slot in the array
 * that mapBindings fills, with slot 0 as the root NestedScrollView. The private constructor reads
 * the slots by number and passes them to the superclass. After construction, invalidateAll leaves
 * the binding dirty with a rebind scheduled, and executeBindings only clears the flag because
 * there are no expressions to evaluate.
 */
package com.avast.android.antitrack.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.avast.android.antitrack.R;

public class FragmentPrivacyStatusBinding extends PrivacyStatusBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.protectionIcon, 1);
        sViewsWithIds.put(R.id.protectionLabel, 2);
        sViewsWithIds.put(R.id.protectionText, 3);
        sViewsWithIds.put(R.id.enableProtectionButton, 4);
        sViewsWithIds.put(R.id.trackingAttemptsWrapper, 5);
        sViewsWithIds.put(R.id.trackingAttemptsCount, 6);
        sViewsWithIds.put(R.id.trackingAttempts, 7);
        sViewsWithIds.put(R.id.trackingAttemptsZeroState, 8);
        sViewsWithIds.put(R.id.cardGroup, 9);
        sViewsWithIds.put(R.id.fingerprintChangeWrapper, 10);
        sViewsWithIds.put(R.id.fingerprintChangeIcon, 11);
        sViewsWithIds.put(R.id.fingerprintChangeTimestamp, 12);
        sViewsWithIds.put(R.id.fingerprintChangeLabel, 13);
        sViewsWithIds.put(R.id.fingerprintChangeTrackersBlocked, 14);
    }

    /**
     * -1 sets every bit, so bindings stay pending until the first executeBindings.
     */
    public long dirtyFlags = -1L;

    public FragmentPrivacyStatusBinding(DataBindingComponent bindingComponent, View root) {
        // 15 is the root slot plus the fourteen slots in sViewsWithIds, covering indexes 0 to 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, sViewsWithIds));
    }

    private FragmentPrivacyStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order, so
        // bindings[9], the cardGroup slot, comes first. Each cast must match the view's type in
        // the layout, or construction fails with ClassCastException.
        super(bindingComponent, root, 0,
                (View) bindings[9],
                (Button) bindings[4],
                (ImageView) bindings[11],
                (TextView) bindings[13],
                (TextView) bindings[12],
                (TextView) bindings[14],
                (View) bindings[10],
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[7],
                (TextView) bindings[6],
                (View) bindings[5],
                (View) bindings[8]);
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
