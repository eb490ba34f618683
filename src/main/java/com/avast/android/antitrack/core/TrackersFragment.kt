/*
 * Drives the tracker reports screen: it sets up two lists, a pie chart and its legend, then binds
 * four view model streams to them. A change in the tracker count makes the view model reload the
 * recent trackers and the threat amounts, and their streams then refresh the lists, chart and
 * legend. The show-more button depends on two pieces of shared state, the last total count and the
 * attempts adapter's item count, and is recomputed whenever either changes. Screen-view analytics
 * are sent on every start.
 */
package com.avast.android.antitrack.core

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.avast.android.antitrack.R
import javax.inject.Inject

/**
 * Shows tracker reports. The tracking manager runs only while this screen is resumed, and the
 * show-more button follows the total tracker count.
 */
class TrackersFragment :
    BaseBindingFragment<FragmentTrackersBinding>(R.layout.fragment_trackers),
    TrackingAttemptsAdapter.OnTrackerClickListener {

    /**
     * Field injection fills these; reading any of them before injection throws, because lateinit
     * properties have no default.
     */
    @Inject
    lateinit var antiTrackViewModel: AntiTrackViewModel
    @Inject
    lateinit var antiTrackManager: AntiTrackManager
    @Inject
    lateinit var chartStyler: ChartStyler
    @Inject
    lateinit var burgerTracker: BurgerTracker

    /**
     * Both adapters are created on first use and belong to the fragment instance, so a recreated
     * view reattaches the same adapters with their current lists.
     */
    private val topWebsitesAdapter by lazy { TopTrackerAdapter() }
    private val trackingAttemptsAdapter by lazy { TrackingAttemptsAdapter(this) }

    private var trackers: List<Tracker> = emptyList()

    /**
     * Last total from the trackerCount stream; it stays 0 until that stream first emits, which
     * keeps the show-more button disabled.
     */
    private var trackersCount = 0

    /**
     * Runs on every start, so coming back from the background counts as another screen view.
     */
    override fun onStart() {
        super.onStart()
        burgerTracker.track(ScreenViewEvent())
    }

    override fun onResume() {
        super.onResume()
        // Paired with stop() in onPause, so the manager runs only while the screen is in the
        // foreground.
        antiTrackManager.start()
    }

    override fun onPause() {
        super.onPause()
        antiTrackManager.stop()
    }

    override fun initViews() {
        with(binding) {
            topTrackingSitesList.layoutManager =
                LinearLayoutManager(context)
            trackingAttemptsList.layoutManager =
                LinearLayoutManager(context)
            topTrackingSitesList.adapter = topWebsitesAdapter
            trackingAttemptsList.adapter = trackingAttemptsAdapter
            // Nested scrolling is off on both lists, so they do not take scroll gestures from the
            // screen around them.
            trackingAttemptsList.isNestedScrollingEnabled = false
            topTrackingSitesList.isNestedScrollingEnabled = false

            trackerPieChart.visibility = View.VISIBLE
            trackerPieChartLegend.trackerPieChartLegend.visibility = View.VISIBLE
            // Styling runs once here; later data updates go through updateTrackerPieChart in
            // observeData.
            chartStyler.stylePieChart(trackerPieChart)
        }
    }

    /**
     * Each observer is tied to viewLifecycleOwner, so it is dropped when the view is destroyed and
     * never writes to a stale binding.
     */
    override fun observeData() {

        // Refreshes the legend labels, their spoken descriptions and the pie chart from one
        // statistics snapshot.
        antiTrackViewModel.threatAmountsData.observe(viewLifecycleOwner) {
            with(binding) {
                trackerPieChartLegend.run {
                    // The amount labels are set before the descriptions below, so each description
                    // reads the new amounts.
                    highAmountLabel.text = it.highAmount

                    mediumAmountLabel.text = it.mediumAmount

                    lowAmountLabel.text = it.lowAmount

                    // Joins the label texts into one spoken sentence per threat level, so
                    // accessibility services read the level and its amount together.
                    highLevelContainer.contentDescription =
                        "" + threatLevelLabel.text + ": " + highLabel.text + ". " + amountLabel.text + ": " + highAmountLabel.text
                    mediumLevelContainer.contentDescription =
                        "" + threatLevelLabel.text + ": " + mediumLabel.text + ". " + amountLabel.text + ": " + mediumAmountLabel.text
                    lowLevelContainer.contentDescription =
                        "" + threatLevelLabel.text + ": " + lowLabel.text + ". " + amountLabel.text + ": " + lowAmountLabel.text
                }

                chartStyler.updateTrackerPieChart(trackerPieChart, it)
            }
        }

        antiTrackViewModel.recentTrackers.observe(viewLifecycleOwner) {
            // This callback runs after the list is committed, so the empty check and label match
            // the shown data.
            topWebsitesAdapter.submitList(it) {
                val showList = it.isNotEmpty()
                with(binding) {
                    // The label is shown in both cases; only its text switches between the list
                    // wording and the empty wording.
                    fingerprintChangesGraphLabel.visibility = View.VISIBLE
                    topTrackingSitesEmpty.visibility = if (showList) View.GONE else View.VISIBLE
                    fingerprintChangesGraphLabel.text = getString(
                        if (showList) {
                            R.string.anti_track_reports_tracking_attempts_label
                        } else {
                            R.string.anti_track_reports_no_tracking_attempts_label
                        }
                    )
                }
            }
        }

        antiTrackViewModel.recentTrackersData.observe(viewLifecycleOwner) { trackers ->
            this.trackers = trackers
            // updateShowMoreButton runs only after the new list is committed, so itemCount already
            // includes these trackers.
            trackingAttemptsAdapter.submitList(trackers) {
                binding.trackingAttemptsCard.visibility = if (trackers.isNotEmpty()) View.VISIBLE else View.GONE
                updateShowMoreButton()
            }
        }

        // A new total starts the reload chain: recent trackers first, then threat amounts, whose
        // results arrive through the recentTrackersData and threatAmountsData observers above.
        antiTrackViewModel.trackerCount.observe(viewLifecycleOwner) { trackersCount ->
            this.trackersCount = trackersCount

            antiTrackViewModel.loadRecentTrackers()
            // This still sees the old itemCount. The recentTrackersData callback corrects it once
            // the reload lands.
            updateShowMoreButton()
            antiTrackViewModel.loadThreatAmounts()
        }
    }

    /**
     * The position indexes the adapter's committed list, so the dialog shows the row that is on
     * screen.
     */
    override fun onTrackerClicked(position: Int) {
        // Ignores -1, RecyclerView's NO_POSITION, and any position outside the current list.
        if (position > -1 && position < trackingAttemptsAdapter.itemCount) {
            TrackerDetailDialogFragment(trackingAttemptsAdapter.currentList[position])
                .show(parentFragmentManager, "")
        }
    }

    /**
     * Reads both trackersCount and the attempts adapter's itemCount, so it is called from the
     * count observer and again after each list commit.
     */
    private fun updateShowMoreButton() {
        // For example, 25 trackers with 10 shown enables the button. A count of 0 always disables
        // it.
        val hasMore = trackersCount > 0 && trackersCount > trackingAttemptsAdapter.itemCount
        // The enabled state and the text both follow hasMore; a disabled button does not deliver
        // user clicks, so loadMore runs only when more trackers exist.
        with(binding.trackingAttemptsShowMore) {
            isEnabled = hasMore
            text = if (hasMore) {
                getString(R.string.anti_track_reports_blocked_tracking_attempts_show_more)
            } else {
                getString(R.string.anti_track_reports_blocked_tracking_attempts_show_more_no)
            }
            // This replaces the previous listener, so repeated calls never stack clicks.
            setOnClickListener { antiTrackViewModel.loadMore() }
        }
    }
}
