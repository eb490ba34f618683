/*
 * Binds the onboarding layout, which nests two included layouts with bindings of their own:
 * content_no_connection_retry inside the noConnectionLayout frame, and content_purchase_progress
 * inside the root. The constructor registers both as contained. executeBindings,
 * hasPendingBindings, invalidateAll and setLifecycleOwner each pass their work on to both
 * children, so the screen counts as pending while any of the three is dirty. All other views are
 * plain mapped references.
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
import androidx.viewpager2.widget.ViewPager2;

import com.avast.android.antitrack.R;
import com.rd.PageIndicatorView;

public class FragmentOnboardingBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // 16 slots, 0 to 15: the root, the noConnectionLayout frame at 1, the two includes at 2
        // and 3, and twelve id-mapped views at 4 to 15.
        includes = new ViewDataBinding.IncludedLayouts(16);
        // The first argument is the slot of the view that contains the include: slot 0, the root,
        // holds content_purchase_progress, which is bound into slot 3.
        includes.setIncludes(0, new String[]{"content_purchase_progress"}, new int[]{3}, new int[]{R.layout.content_purchase_progress});
        // Slot 1, the noConnectionLayout frame, holds content_no_connection_retry, which is bound
        // into slot 2.
        includes.setIncludes(1, new String[]{"content_no_connection_retry"}, new int[]{2}, new int[]{R.layout.content_no_connection_retry});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 4);
        sViewsWithIds.put(R.id.pageIndicator, 5);
        sViewsWithIds.put(R.id.licenseCheckProgressBar, 6);
        sViewsWithIds.put(R.id.groupFreeTrial, 7);
        sViewsWithIds.put(R.id.trial, 8);
        sViewsWithIds.put(R.id.freeTrialPrice, 9);
        sViewsWithIds.put(R.id.groupLicenseOwned, 10);
        sViewsWithIds.put(R.id.licenseValidUntil, 11);
        sViewsWithIds.put(R.id.continueButton, 12);
        sViewsWithIds.put(R.id.subscriptionsButton, 13);
        sViewsWithIds.put(R.id.subscriptionsInfo, 14);
        sViewsWithIds.put(R.id.eulaPrivacyPolicyText, 15);
    }

    public final ContentPurchaseProgressBinding contentPurchaseProgress;
    public final Button continueButton;
    public final TextView eulaPrivacyPolicyText;
    public final TextView freeTrialPrice;
    public final View groupFreeTrial;
    public final View groupLicenseOwned;
    public final ProgressBar licenseCheckProgressBar;
    public final TextView licenseValidUntil;
    public final View noConnectionLayout;
    public final ContentNoConnectionRetryBinding noConnectionRetry;
    public final PageIndicatorView pageIndicator;
    public final Button subscriptionsButton;
    public final TextView subscriptionsInfo;
    public final Button trial;
    public final ViewPager2 viewPager;
    /**
     * -1 sets every bit, so bindings stay pending until the first executeBindings.
     */
    public long dirtyFlags = -1L;

    public FragmentOnboardingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includes, sViewsWithIds));
    }

    private FragmentOnboardingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local field slots are reserved in ViewDataBinding; onFieldChange answers false for any
        // of them.
        super(bindingComponent, root, 2);
        this.contentPurchaseProgress = (ContentPurchaseProgressBinding) bindings[3];
        this.continueButton = (Button) bindings[12];
        this.eulaPrivacyPolicyText = (TextView) bindings[15];
        this.freeTrialPrice = (TextView) bindings[9];
        this.groupFreeTrial = (View) bindings[7];
        this.groupLicenseOwned = (View) bindings[10];
        this.licenseCheckProgressBar = (ProgressBar) bindings[6];
        this.licenseValidUntil = (TextView) bindings[11];
        this.noConnectionLayout = (View) bindings[1];
        this.noConnectionRetry = (ContentNoConnectionRetryBinding) bindings[2];
        this.pageIndicator = (PageIndicatorView) bindings[5];
        this.subscriptionsButton = (Button) bindings[13];
        this.subscriptionsInfo = (TextView) bindings[14];
        this.trial = (Button) bindings[8];
        this.viewPager = (ViewPager2) bindings[4];
        // Registers this binding as the children's parent, so a rebind they request is scheduled
        // through this binding.
        setContainedBinding(this.noConnectionRetry);
        setContainedBinding(this.contentPurchaseProgress);
        ((FrameLayout) bindings[0]).setTag(null);
        ((FrameLayout) bindings[1]).setTag(null);
        // Slots 0 and 1 were found by layout tag, not by id, so both tags are cleared before the
        // root is tagged with this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // The children run only after this binding's flag is cleared; executeBindingsOn runs each
        // child's pending bindings.
        ViewDataBinding.executeBindingsOn(noConnectionRetry);
        ViewDataBinding.executeBindingsOn(contentPurchaseProgress);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The parent reports pending while either child still has work, even when its own flag is
        // 0.
        if (noConnectionRetry.hasPendingBindings()) {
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
        // The children are invalidated before requestRebind, so all three are dirty by the time
        // the parent's rebind is scheduled.
        noConnectionRetry.invalidateAll();
        contentPurchaseProgress.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The children get the same owner, so any LiveData they observe follows this screen's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        noConnectionRetry.setLifecycleOwner(lifecycleOwner);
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
