package com.avast.android.antitrack.core;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link RecyclerView.ViewHolder} that caches its child views by ID.
 *
 */
public class PreferenceViewHolder extends RecyclerView.ViewHolder {

    public final SparseArray<View> views = new SparseArray<>(4);
    /**
     * Plain state flags; nothing in this class changes any view when they are set.
     */
    public boolean expanded;
    public boolean checked;

    public PreferenceViewHolder(View itemView) {
        super(itemView);

        // findViewById returns null for children a layout lacks; such ids are still put in the
        // cache, with a null value.
        views.put(android.R.id.title, itemView.findViewById(android.R.id.title));
        views.put(android.R.id.summary, itemView.findViewById(android.R.id.summary));
        views.put(android.R.id.icon, itemView.findViewById(android.R.id.icon));
        views.put(PreferenceIds.extraView, itemView.findViewById(PreferenceIds.extraView));
        views.put(android.R.id.icon_frame, itemView.findViewById(android.R.id.icon_frame));
    }

    /**
     * Return the child view with the given ID, caching it once found.
     *
     * @param id The ID of the child to return.
     * @return the child with the given ID, or null.
     */
    public View findViewByIdCached(int id) {
        View view = views.get(id);
        // A null cache entry does not stop a fresh lookup, so absent ids are searched every call.
        if (view != null) {
            return view;
        }

        view = itemView.findViewById(id);
        if (view != null) {
            // Only found views are stored, so a miss never replaces an earlier hit.
            views.put(id, view);
        }
        return view;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
