/*
 * Binds a fixed list of fingerprint changes to a RecyclerView, one row per entry.
 * onCreateViewHolder inflates the row layout and records the parent's context. onBindViewHolder
 * needs that context to look up each row's icon by name, so binding depends on a holder having
 * been created first. Each row shows the change's time, prefixed with "Today at " when it falls in
 * the current day, and how many trackers it holds.
 */
package com.avast.android.antitrack.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.avast.android.antitrack.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar

class FingerprintChangeAdapter(
    private val fingerprintChanges: List<FingerprintChangeWithTrackers>
) : RecyclerView.Adapter<FingerprintChangeAdapter.FingerprintChangeViewHolder>() {
    /**
     * Assigned only in onCreateViewHolder; as a lateinit property, reading it before then throws.
     */
    lateinit var context: Context

    private fun formatTime(timestamp: Long): String {
        val date = Date(timestamp)
        val simpleDateformat = SimpleDateFormat("HH:mm")

        return simpleDateformat.format(date)
    }

    private fun isToday(timestamp: Long): Boolean {
        val todayTimestamp = GregorianCalendar().timeInMillis
        // Cuts epoch time down to whole 86,400,000 ms days, so the day runs from midnight UTC. For
        // example, a current time of 90,000,000 gives a start of 86,400,000 and an end before
        // 172,800,000.
        val midnightTimestamp = todayTimestamp - (todayTimestamp % 86400000)

        return midnightTimestamp <= timestamp && midnightTimestamp + 86400000 > timestamp
    }

    override fun onBindViewHolder(holder: FingerprintChangeViewHolder, position: Int) {
        val todayText = "Today"
        val dayPrefix = if (isToday(fingerprintChanges[position].fingerprintChange.timestamp)) {
            "$todayText at "
        } else {
            ""
        }

        val res = context.resources
        val iconName = "ic_" + fingerprintChanges[position].fingerprintChange.type
        // A change of type "camera" looks up drawable ic_camera; getIdentifier returns 0 when no
        // drawable has that name.
        val icon = res.getIdentifier(iconName, "drawable", context.packageName)
        holder.icon.setImageResource(icon)

        holder.timestamp.text = dayPrefix + formatTime(fingerprintChanges[position].fingerprintChange.timestamp)
        holder.trackersBlocked.text = "${fingerprintChanges[position].trackers.size} trackers blocked"

        // Joins the time, the label's existing text and the tracker count with ". ". This adapter
        // never sets the label, so it keeps whatever the layout gives it.
        holder.item.contentDescription = holder.timestamp.text.toString() +
                ". " + holder.label.text.toString() + ". " +
                holder.trackersBlocked.text.toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FingerprintChangeViewHolder {
        context = parent.context
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.list_item_fingerprint_change, parent, false)
        return FingerprintChangeViewHolder(view)
    }

    override fun getItemCount() = fingerprintChanges.size

    class FingerprintChangeViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a missing view id fail when the holder is built rather than later, during
         * binding.
         */
        val icon: ImageView = view.findViewById(R.id.fingerprintChangeIcon)!!
        val timestamp: TextView = view.findViewById(R.id.fingerprintChangeTimestamp)!!
        val trackersBlocked: TextView = view.findViewById(R.id.fingerprintChangeTrackersBlocked)!!
        val label: TextView = view.findViewById(R.id.fingerprintChangeLabel)!!
        val item: View = view.findViewById(R.id.fingerprintItem)!!
    }
}
