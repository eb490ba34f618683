package com.avast.android.antitrack.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.avast.android.antitrack.R

/**
 * This shows one row per installed browser. enabledBrowsers holds package names, and entries with
 * no installed browser are never shown.
 */
class BrowserListAdapter(
    private val installedSupportedBrowsers: List<InstalledBrowser>,
    private val callback: OnBrowserCheckedListener,
    private val enabledBrowsers: List<String>,
    private val selectionEnabled: Boolean,
) : RecyclerView.Adapter<BrowserListAdapter.BrowserViewHolder>() {


    override fun onBindViewHolder(holder: BrowserViewHolder, position: Int) {
        holder.title.text = installedSupportedBrowsers[position].browserName
        holder.icon.setImageDrawable(installedSupportedBrowsers[position].browserIcon)
        holder.container.setOnClickListener(RowClickListener(holder))
        // When selectionEnabled is false every switch shows unchecked, whatever enabledBrowsers
        // contains.
        val isChecked = selectionEnabled && enabledBrowsers.contains(installedSupportedBrowsers[position].packageName)
        // A recycled row still carries the listener of the browser it showed before; it is dropped
        // first, so setting the state reports no toggle for that browser.
        holder.toggle.setOnCheckedChangeListener(null)
        holder.toggle.isChecked = isChecked
        // The row's content description pairs the browser name with its protection state, e.g.
        // "<name> - <enabled text>".
        updateContentDescription(holder.title.text.toString(), isChecked, holder.container)
        holder.toggle.setOnCheckedChangeListener { _, isChecked ->
            callback.onBrowserChecked(installedSupportedBrowsers[position], isChecked)
            // This keeps the spoken description in step with the switch after the user toggles it.
            updateContentDescription(holder.title.text.toString(), isChecked, holder.container)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrowserViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_browser, parent, false)
        return BrowserViewHolder(itemView)
    }

    private fun updateContentDescription(text: String, selected: Boolean, container: View) {
        val id = if (selected) R.string.content_description_protection_enabled
        else R.string.content_description_protection_disabled
        val stateDescription = container.context.getString(id)
        container.contentDescription = "$text - $stateDescription"
    }

    override fun getItemCount(): Int = installedSupportedBrowsers.size


    /**
     * Callback of user interaction.
     */
    interface OnBrowserCheckedListener {
        /**
         * Tracking protection for specific browser has been enabled or disabled.
         *
         * @param browser Browser that got checked or unchecked.
         * @param checked Represents checked state.
         */
        fun onBrowserChecked(browser: InstalledBrowser, checked: Boolean)
    }

    /**
     * Simple VH for holding view referenced in the item view.
     */
    class BrowserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.browserTitle)!!
        val icon: ImageView = view.findViewById(R.id.browserIcon)!!
        val toggle: SwitchCompat = view.findViewById(R.id.browserSwitch)!!
        val container: View = view.findViewById(R.id.fingerprintChangeContainer)!!
    }


    /**
     * Clicking on row toggles the switch.
     */
    class RowClickListener(private val holder: BrowserViewHolder) : View.OnClickListener {
        override fun onClick(view: View) {
            // performClick toggles the switch and fires its checked-change listener, so row taps
            // and switch taps reach the callback the same way.
            holder.toggle.performClick()
        }
    }

}
