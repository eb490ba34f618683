/*
 * Shows Tracker items in a RecyclerView, one row each with the URL and a plural count of tracking
 * attempts. ListAdapter diffs each submitted list with the callback below: rows match by id and
 * are rebound when equals reports a change. Each ViewHolder looks up its four views once. Binding
 * reads from currentList, hides the separator on the last row and sets a combined accessibility
 * description.
 */
package com.avast.android.antitrack.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.avast.android.antitrack.R

/**
 * Rows with the same id are the same item. They are redrawn only if the whole Tracker differs by
 * equals.
 */
internal class TopTrackerAdapter : ListAdapter<Tracker, TopTrackerAdapter.TopTrackerViewHolder>(object : DiffUtil.ItemCallback<Tracker>() {
    override fun areItemsTheSame(oldItem: Tracker, newItem: Tracker): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Tracker, newItem: Tracker): Boolean {
        return oldItem == newItem
    }
}) {

    override fun onBindViewHolder(holder: TopTrackerViewHolder, position: Int) {
        val tracker = currentList[position]
        val trackerCount = tracker.count
        // Only the final row hides its separator, so the list ends without a trailing line.
        holder.separatorView.visibility = if (position == currentList.lastIndex) View.GONE else View.VISIBLE
        holder.urlView.text = tracker.url
        // trackerCount both picks the plural form and fills in the number.
        holder.countView.text = holder.itemView.resources.getQuantityString(R.plurals.trackingAttempts, trackerCount, trackerCount)
        // Screen readers get the URL and the count text joined by ". ", for example "a.com. "
        // followed by the count text.
        holder.containerView.contentDescription = holder.urlView.text.toString() + ". " + holder.countView.text
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopTrackerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_top_tracker, parent, false)
        return TopTrackerViewHolder(view)
    }

    override fun getItemCount(): Int = currentList.size

    class TopTrackerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a layout that lacks any of these ids fail when the holder is created.
         */
        val countView: TextView = view.findViewById(R.id.topTrackerCount)!!
        val urlView: TextView = view.findViewById(R.id.topTrackerUrl)!!
        val separatorView: View = view.findViewById(R.id.separator)!!
        val containerView: View = view.findViewById(R.id.topTrackerContainer)!!
    }
}
