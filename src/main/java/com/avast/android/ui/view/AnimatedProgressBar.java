/*
 * Wraps ProgressBar so callers work in their own range, 0 to originalMax, while the underlying bar
 * always runs from 0 to 1000. The constructor records the declared max and replaces it with 1000.
 * The value getters and setters convert between the two ranges. Saved state stores the
 * caller-facing max, value and visibility so that restore can rebuild them. The color setters tint
 * layers of a mutated progress drawable.
 */
package com.avast.android.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;

public class AnimatedProgressBar extends ProgressBar {
    public ObjectAnimator animator;
    /**
     * Caller-facing maximum; the bar's real max stays 1000 after initMax.
     */
    public int         originalMax;

    public AnimatedProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMax();
    }

    private int getProgressBarInternalValue() {
        return getProgress();
    }

    /**
     * Must run exactly once, before anything else changes the max. Reading getMax first captures
     * the max set by the superclass constructor, whereas a second call would record 1000 instead.
     */
    public final void initMax() {
        originalMax = getMax();
        setMax(1000);
    }

    public final void cancelAnimation() {
        if (animator != null) {
            // Listeners are removed before end so that jumping to the final value does not fire
            // update callbacks.
            animator.removeAllUpdateListeners();
            animator.end();
        }
    }

    /**
     * Integer division truncates: with originalMax 3, an internal value of 333 gives 999 / 1000 =
     * 0.
     */
    public final int toProgressValue(int internalValue) {
        return internalValue * originalMax / 1000;
    }

    /**
     * With originalMax 100, a value of 33 gives 33000 / 100 = 330. A zero originalMax throws
     * ArithmeticException, and values above about two million overflow the int product.
     */
    public final int toInternalValue(int progressValue) {
        return progressValue * 1000 / originalMax;
    }

    public boolean isProgressVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public int getProgressBarValue() {
        return toProgressValue(getProgressBarInternalValue());
    }

    public int getProgressBarMax() {
        return originalMax;
    }

    /**
     * Only the caller-facing max changes. The internal progress stays, so the visible fill keeps
     * its fraction while getProgressBarValue now reports it in the new range.
     */
    public void setProgressBarMax(int max) {
        originalMax = max;
    }

    public void setProgressBarVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimation();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState below; any other Parcelable throws
        // ClassCastException.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // The max must be restored before the value, because setProgressBarValue divides by it.
        setProgressBarMax(savedState.max);
        setProgressBarValue(savedState.progress);
        setProgressBarVisible(savedState.visible);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState state = new SavedState(superState);
        state.max = getProgressBarMax();
        state.progress = getProgressBarValue();
        state.visible = isProgressVisible();
        return state;
    }

    public void setProgressBarValue(int value) {
        setProgress(toInternalValue(value));
    }

    public void setProgressColor(@ColorInt int color) {
        Drawable progressDrawable = findProgressLayer(android.R.id.progress, true);
        if (progressDrawable != null) {
            progressDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public void setProgressBackgroundColor(@ColorInt int color) {
        Drawable progressDrawable = findProgressLayer(android.R.id.background, false);
        if (progressDrawable != null) {
            progressDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * mutate gives this bar its own drawable state, so tinting does not reach other bars built
     * from the same resource. A layer is looked up only in a LayerDrawable. With defaultToTopmost,
     * the whole drawable is used when no layer matches; otherwise null is returned.
     */
    public final Drawable findProgressLayer(int layerId, boolean defaultToTopmost) {
        Drawable pd = getProgressDrawable();
        if (pd == null) {
            return null;
        }
        pd = pd.mutate();
        Drawable layer = null;
        if (pd instanceof LayerDrawable) {
            layer = ((LayerDrawable) pd).findDrawableByLayerId(layerId);
        }
        if (defaultToTopmost && layer == null) {
            layer = pd;
        }
        return layer;
    }

    private static DecelerateInterpolator sDecelerateInterpolator = new DecelerateInterpolator();

    /**
     * Carries the caller-facing max, value and visibility alongside the base view state.
     */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public int     max;
        public int     progress;
        public boolean visible;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            max = in.readInt();
            progress = in.readInt();
            // The read order must match writeToParcel: max, then progress, then visibility encoded
            // as 1 or 0.
            visible = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(max);
            out.writeInt(progress);
            out.writeInt(visible ? 1 : 0);
        }
    }
}
