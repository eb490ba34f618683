/*
 * Shows one row per given installed browser, with its name and icon, in a RecyclerView.
 */
package com.avast.android.antitrack.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.avast.android.antitrack.R

internal class UnsupportedBrowserAdapter(installedUnsupportedBrowsers: List<InstalledBrowser>) : RecyclerView.Adapter<UnsupportedBrowserAdapter.BrowserViewHolder>() {

    /**
     * Holds the caller's list itself; row count and contents follow it, but changes made after
     * binding need a notify call to reach the screen.
     */
    private val browsers = installedUnsupportedBrowsers

    class BrowserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once per holder; !! throws if the row layout lacks these ids.
         */
        val titleView: TextView = view.findViewById(R.id.browserTitle)!!
        val iconView: ImageView = view.findViewById(R.id.browserIcon)!!
    }

    override fun onBindViewHolder(holder: BrowserViewHolder, position: Int) {
        holder.titleView.text = browsers[position].browserName
        holder.iconView.setImageDrawable(browsers[position].browserIcon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BrowserViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_browser_unsupported, parent, false)
        )

    override fun getItemCount() = browsers.size
}
