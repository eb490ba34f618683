/*
 * Shows one tracker's details full screen. It reads the tracker from the arguments, maps its
 * threat level to a label, an icon and spoken text, fills the layout's views and dismisses on the
 * close button. Views come from nullable getters, so most steps skip a view that is missing from
 * the layout or already destroyed.
 */
package com.avast.android.antitrack.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.avast.android.antitrack.R

/**
 * The tracker whose threat level, date and script or web value this dialog shows is passed in
 * through the constructor, which keeps it in the arguments: the system re-creates the dialog
 * (after a rotation or a process restore) through the no-argument constructor.
 */
class TrackerDetailDialogFragment() : DialogFragment() {

    /**
     * The "tracker" key must match the key that the tracker getter reads below.
     */
    constructor(tracker: Tracker) : this() {
        arguments = bundleOf("tracker" to tracker)
    }

    /**
     * Deserialised from the arguments on each access; requireArguments throws
     * IllegalStateException when only the no-argument constructor ran and no arguments were set.
     */
    private val tracker: Tracker
        get() = requireArguments().getSerializable("tracker") as Tracker

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_tracker_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The threat level picks the label resource, the icon and the TalkBack wording; each val
        // is assigned once in every branch, and the icon stays low unless the level is medium or
        // high.
        @StringRes val threatLvlRes: Int
        @DrawableRes var icon = R.drawable.ic_low
        val threatLvlString: String
        val threatLvlSpokenString: String

        // 0 = low, 1 = medium, 2 = high, anything else = no threat
        when (tracker.threatLevel()) {
            0 -> {
                threatLvlRes = R.string.anti_track_tracker_detail_threat_level_low
                threatLvlSpokenString = getString(R.string.content_description_threat_level_low)
            }
            1 -> {
                threatLvlRes = R.string.anti_track_tracker_detail_threat_level_medium
                icon = R.drawable.ic_medium
                threatLvlSpokenString = getString(R.string.content_description_threat_level_medium)
            }
            2 -> {
                threatLvlRes = R.string.anti_track_tracker_detail_threat_level_high
                icon = R.drawable.ic_high
                threatLvlSpokenString = getString(R.string.content_description_threat_level_high)
            }
            else -> {
                threatLvlRes = R.string.anti_track_tracker_detail_threat_level_no
                threatLvlSpokenString = getString(R.string.content_description_threat_level_low)
            }
        }

        // Inserts the chosen level label into the threat-level format string.
        threatLvlString = getString(R.string.anti_track_tracker_detail_threat_level, getString(threatLvlRes))

        iconView?.setImageResource(icon)

        dateView?.apply {
            text = formatTime(view.context, tracker.date())
        }

        scriptWebValue?.apply {
            text = tracker.scriptWebValue()
        }

        threatLevelView?.text = threatLvlString

        dialog?.setTitle(" ")

        // fill description for TalkBack
        threatLevelContainer?.apply {
            // Reads the date text set a few lines above, so this must run after dateView is
            // filled.
            contentDescription = "${dateView?.text}. $threatLvlSpokenString. "
        }

        threatStatusContainer?.apply {
            // The label and value are joined with no separator.
            contentDescription = "${statusView?.text}${statusValueView?.text}"
        }

        scriptWebContainer?.apply {
            contentDescription = "${scriptWebView?.text}${scriptWebValue?.text}"
        }

        // !! throws if the layout has no close view; unlike the other lookups, this one is not
        // optional.
        view.findViewById<View>(R.id.close)!!.setOnClickListener {
            dialog?.dismiss()
        }
    }

    // safe access to views that is cleared when Fragment's View is destroyed

    private val iconView
        get() = view?.findViewById<AppCompatImageView>(R.id.icon)

    /**
     * findViewById runs on every access, and no view reference is kept between calls.
     */
    private val dateView
        get() = view?.findViewById<TextView>(R.id.trackerDetailDate)

    private val scriptWebView
        get() = view?.findViewById<TextView>(R.id.trackerDetailScriptWeb)

    private val scriptWebValue
        get() = view?.findViewById<TextView>(R.id.trackerDetailScriptWebValue)

    private val statusView
        get() = view?.findViewById<TextView>(R.id.trackerDetailStatus)

    private val statusValueView
        get() = view?.findViewById<TextView>(R.id.trackerDetailStatusValue)

    private val threatLevelView
        get() = view?.findViewById<TextView>(R.id.trackerDetailThreatLevel)

    private val scriptWebContainer
        get() = view?.findViewById<View>(R.id.trackerDetailScriptWebContainer)

    private val threatStatusContainer
        get() = view?.findViewById<View>(R.id.threatStatusContainer)

    private val threatLevelContainer
        get() = view?.findViewById<View>(R.id.threatLevelContainer)

    /**
     * Applies the full-screen dialog style in place of the default dialog theme.
     */
    override fun getTheme(): Int = R.style.FullScreenDialogStyle
}
