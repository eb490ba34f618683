/*
 * Fills a RecyclerView with Tracker rows through a ListAdapter, which diffs submitted lists
 * against each other. Each view holder looks up its views once and reports row clicks to the
 * shared listener by adapter position. Binding sets the date and URL text and a severity icon,
 * then joins those into one content description for accessibility services.
 */
package com.avast.android.antitrack.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.avast.android.antitrack.R

/**
 * The listener given here is passed to every holder as it is created.
 */
class TrackingAttemptsAdapter(val trackerClickedListener: OnTrackerClickListener) : ListAdapter<Tracker, TrackingAttemptsAdapter.TrackingAttemptViewHolder>(object : DiffUtil.ItemCallback<Tracker>() {
    // Same item by id, same contents by equality, so a tracker whose data changed is rebound in
    // place instead of removed and inserted again.
    override fun areItemsTheSame(oldItem: Tracker, newItem: Tracker): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Tracker, newItem: Tracker): Boolean {
        return oldItem == newItem
    }
}) {

    // Only a position is reported, so the receiver must look the tracker up in the current list
    // itself.
    interface OnTrackerClickListener {

        fun onTrackerClicked(position: Int)
    }

    class TrackingAttemptViewHolder(view: View, trackerClickedListener: OnTrackerClickListener) : RecyclerView.ViewHolder(view), View.OnClickListener {

        val clickListener: OnTrackerClickListener = trackerClickedListener
        /**
         * Each !! throws when the holder is created if the inflated layout lacks that id.
         */
        val dateView: TextView = view.findViewById(R.id.trackingAttemptDate)!!
        val urlView: TextView = view.findViewById(R.id.trackingAttemptUrl)!!
        val severityView: ImageView = view.findViewById(R.id.trackingAttemptSeverity)!!
        val containerView: View = view.findViewById(R.id.trackingAttemptContainer)!!

        init {
            // The whole row, not just one child view, reacts to taps.
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The position is read at click time and may be RecyclerView.NO_POSITION (-1) if the
            // row is no longer bound.
            clickListener.onTrackerClicked(adapterPosition)
        }
    }

    override fun onBindViewHolder(holder: TrackingAttemptViewHolder, position: Int) {
        val context = holder.itemView.context

        // The row's date text is formatted from fingerprintChangeId.
        holder.dateView.text = formatTime(context, currentList[position].fingerprintChangeId)
        holder.urlView.text = currentList[position].url

        // The else branch makes sure this is assigned on every path before it is read below.
        var severityDescriptionText: String

        // Severity score picks the threat level icon and its spoken description
        when (currentList[position].severity) {
            in 45..60 -> {
                // For example, 45 to 60 is low, 61 to 79 is medium and 80 or more is high. A score
                // of 44 or a negative one falls to else and is also low.
                holder.severityView.setImageResource(R.drawable.ic_low)
                severityDescriptionText =
                    context.getString(R.string.content_description_threat_level_low)
            }
            in 61..79 -> {
                holder.severityView.setImageResource(R.drawable.ic_medium)
                severityDescriptionText =
                    context.getString(R.string.content_description_threat_level_medium)
            }
            in 80..Int.MAX_VALUE -> {
                holder.severityView.setImageResource(R.drawable.ic_high)
                severityDescriptionText =
                    context.getString(R.string.content_description_threat_level_high)
            }
            else -> {
                // Scores below 45 land here and get the low icon and description; setting the icon
                // keeps a recycled row from showing the icon of the tracker it showed before.
                holder.severityView.setImageResource(R.drawable.ic_low)
                severityDescriptionText =
                    context.getString(R.string.content_description_threat_level_low)
            }
        }

        // For example, "date. low description. url" is read out as a single sentence for the row.
        holder.containerView.contentDescription =
            "${holder.dateView.text}. $severityDescriptionText. ${holder.urlView.text}"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackingAttemptViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return TrackingAttemptViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_tracking_attempts,
                parent,
                false
            ), trackerClickedListener
        )
    }
}
