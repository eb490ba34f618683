/*
 * Builds the reports screen from a two-tab TabLayout and a ViewPager2 whose pages come from
 * ReportsPagerAdapter. The tabs are added by hand, and two listeners map tab positions onto pager
 * items in both directions. So the tab order, trackers at 0 and fingerprints at 1, must line up
 * with the adapter's page order.
 */
package com.avast.android.antitrack.ui.dashboard.ui

import androidx.viewpager2.widget.ViewPager2
import com.avast.android.antitrack.R
import com.avast.android.antitrack.core.BaseBindingFragment
import com.avast.android.antitrack.core.ReportsBinding
import com.avast.android.antitrack.core.ReportsPagerAdapter
import com.google.android.material.tabs.TabLayout

class ReportsFragment : BaseBindingFragment<ReportsBinding>(R.layout.fragment_reports) {
    override fun initViews() {
        binding.apply {
            // Tab positions come from the order of addTab below, trackers first.
            val trackersTab = tabLayout.newTab()
            trackersTab.text = getString(R.string.anti_track_reports_trackers)
            val fingerprintsTab = tabLayout.newTab()
            fingerprintsTab.text = getString(R.string.anti_track_reports_fingerprints)

            tabLayout.apply {
                addTab(trackersTab)
                addTab(fingerprintsTab)
            }

            viewPager.apply {
                adapter = ReportsPagerAdapter(requireActivity())
            }

            // Keeps the selected tab and the shown page in sync.
            binding.viewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // A page with no matching tab leaves the tab selection unchanged.
                    if (tabLayout.getTabAt(position) != null) {
                        tabLayout.selectTab(tabLayout.getTabAt(position))
                    }
                }
            })

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // A tab selected by the page callback sets currentItem to the page already
                    // showing.
                    viewPager.currentItem = tab.position
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
    }
}
