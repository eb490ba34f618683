/*
 * Supplies the reports pager's pages as fragments that FragmentStateAdapter creates on demand.
 */
package com.avast.android.antitrack.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The two pages of the reports tab, in tab order: trackers at 0, fingerprints at 1. */
class ReportsPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    /**
     * Any position other than 0 gives the fingerprints page, so a new page needs both a higher
     * count and its own branch here.
     */
    override fun createFragment(position: Int): Fragment =
        if (position == 0) TrackersFragment() else FingerprintsFragment()
}
