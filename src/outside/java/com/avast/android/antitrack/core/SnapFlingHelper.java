/*
 * Snaps a RecyclerView to an item after scrolling or flinging, with subclasses choosing the item
 * and the distance. attachToRecyclerView registers one scroll listener and this fling listener on
 * the view, then snaps once right away. When scrolling that moved the content settles to idle,
 * snapToTargetView asks the subclass for the snap view and its remaining distance and
 * smooth-scrolls by that amount. A fling faster than the view's minimum velocity goes to
 * flingToTarget, which smooth-scrolls to the position the subclass picks.
 */
package com.avast.android.antitrack.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The SnapHelper for RecyclerView Fling Listener.
 *
 */
public abstract class SnapFlingHelper extends RecyclerView.OnFlingListener {

    /**
     * The view this helper is attached to, or null. Every listener path reads it.
     */
    public RecyclerView recyclerView;

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        // Set by any nonzero movement and cleared on idle, so an idle change after no movement
        // does not snap. The snap's own smoothScrollBy moves the content, so the next idle snaps
        // again, finds zero distance and stops there.
        public boolean scrolled = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                scrolled = false;
                snapToTargetView();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (0 != dx || 0 != dy) {
                scrolled = true;
            }
        }
    };

    /**
     * Returning false lets RecyclerView run its normal fling. This happens when there is no layout
     * manager or adapter, or when both velocities are at or below the minimum. With a minimum of
     * 50, a fling of (0, 40) returns false.
     */
    @Override
    public boolean onFling(int velocityX, int velocityY) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        final RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }
        final int minFlingVelocity = recyclerView.getMinFlingVelocity();

        return (Math.abs(velocityY) > minFlingVelocity || Math.abs(velocityX) > minFlingVelocity)
                && flingToTarget(layoutManager, velocityX, velocityY);
    }

    public abstract View findSnapView(RecyclerView.LayoutManager layoutManager);

    public abstract int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView);

    @Deprecated
    public abstract ScrollAction createLegacyScroller(RecyclerView.LayoutManager layoutManager);

    public abstract int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY);

    /**
     * Attaches the {@link SnapFlingHelper} to the provided RecyclerView, by
     * {@link RecyclerView#addOnScrollListener(RecyclerView.OnScrollListener)}.
     * You can call this method with {@code null} to detach it from the current RecyclerView.
     *
     * @param recyclerView The RecyclerView instance to which you want to add this helper or
     *                     {@code null} if you want to remove SnapHelper from the current
     *                     RecyclerView.
     * @throws IllegalStateException if an instance of {@link RecyclerView.OnFlingListener} is already
     *                               attached to the provided {@link RecyclerView}.
     */
    public void attachToRecyclerView(final RecyclerView recyclerView) throws IllegalStateException {
        // Attaching the same view again does nothing. Passing null detaches from the current view
        // and leaves the helper unattached.
        if (this.recyclerView == recyclerView) {
            return; // nothing to do
        }
        if (this.recyclerView != null) {
            detachFromRecyclerView();
        }
        this.recyclerView = recyclerView;
        if (this.recyclerView != null) {
            setupRecyclerView();
            // Snaps at once so the items are aligned even before the user scrolls.
            snapToTargetView();
        }
    }

    public RecyclerView.SmoothScroller createScroller(final RecyclerView.LayoutManager layoutManager) {
        return createLegacyScroller(layoutManager);
    }

    public final void detachFromRecyclerView() {
        // Removes both registrations; the recyclerView field is only replaced by the next attach.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.setOnFlingListener(null);
    }

    public final void setupRecyclerView() throws IllegalStateException {
        // The check runs before any listener is added, so a view that already has a fling listener
        // gets no scroll listener from this helper.
        if (recyclerView.getOnFlingListener() != null) {
            throw new IllegalStateException("An instance of OnFlingListener already set.");
        }
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setOnFlingListener(this);
    }

    public final boolean flingToTarget(final RecyclerView.LayoutManager layoutManager, final int velocityX, final int velocityY) {
        // Only layout managers that provide scroll vectors can drive the smooth scroller. Others
        // fall back to the default fling.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return false;
        }
        final RecyclerView.SmoothScroller scroller = createScroller(layoutManager);
        if (scroller == null) {
            return false;
        }
        // NO_POSITION means the subclass found no target, so the default fling proceeds.
        final int targetPosition = findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (targetPosition == RecyclerView.NO_POSITION) {
            return false;
        }
        scroller.setTargetPosition(targetPosition);
        layoutManager.startSmoothScroll(scroller);
        return true;
    }

    public void snapToTargetView() {
        if (null == recyclerView) {
            return;
        }
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        final View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        final int[] snapDistance = calculateDistanceToFinalSnap(layoutManager, snapView);
        // The distance array holds x then y. A view that is already aligned gives (0, 0) and is
        // not scrolled.
        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
            recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
        }
    }
}
