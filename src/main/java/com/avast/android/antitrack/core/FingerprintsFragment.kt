package com.avast.android.antitrack.core

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.avast.android.antitrack.R
import javax.inject.Inject

class FingerprintsFragment : BaseBindingFragment<FragmentFingerprintsBinding>(R.layout.fragment_fingerprints) {

    @Inject
    lateinit var antiTrackViewModel: AntiTrackViewModel

    @Inject
    lateinit var chartStyler: ChartStyler

    @Inject
    lateinit var burgerTracker: BurgerTracker

    override fun onResume() {
        super.onResume()
        burgerTracker.track(FingerprintsScreenEvent())
        // Runs on every resume, so the screen event is tracked each time the fragment comes back.
        setupViews()
    }

    private fun setupViews() {
        binding.fingerprintChangesList.layoutManager = LinearLayoutManager(context)
        binding.fingerprintChangesList.isNestedScrollingEnabled = false

        chartStyler.styleBarChart(binding.fingerprintsBarChart)
        binding.fingerprintsInfoButton.setOnClickListener {
            FingerprintLogDialog().show(childFragmentManager, "")
        }

        // setupViews runs on every resume, so the observer of the last resume is removed first.
        antiTrackViewModel.fingerprintChanges.removeObservers(viewLifecycleOwner)
        antiTrackViewModel.fingerprintChanges.observe(viewLifecycleOwner, Observer { changes ->
            val hasChanges = changes.isEmpty().not() && changes.checkRepeatedChanges()
            if (hasChanges) {
                // The list gets only the last two changes, while the chart gets all of them.
                // The changes come oldest first, so the list shows the latest two newest first; the
                // chart stays in time order.
                binding.fingerprintChangesList.adapter = FingerprintChangeAdapter(changes.takeLast(2).reversed())
                chartStyler.updateFingerprintBarChart(binding.fingerprintsBarChart, changes)
            }

            binding.fingerprintChangeCard.visibility = if (hasChanges) View.VISIBLE else View.GONE
            binding.fingerprintsBarChartLayout.visibility = if (hasChanges) View.VISIBLE else View.GONE
            // The icon and the empty description are always the inverse of the card and the chart.
            binding.fingerprintChangeIcon.visibility = if (hasChanges) View.GONE else View.VISIBLE
            binding.fingerprintChangeEmptyDescription.visibility = if (hasChanges) View.GONE else View.VISIBLE
            binding.fingerprintChangesGraphLabel.run {
                text = getString(if (hasChanges) R.string.anti_track_reports_fingerprint_changes_label
                else R.string.anti_track_reports_fingerprint_changes_label_zero_state)
            }
        })
    }

    /**
     * Counts changes with more than one tracker. For example, three such changes give true and two
     * give false.
     */
    fun List<FingerprintChangeWithTrackers>.checkRepeatedChanges(): Boolean =
        filter { it.trackers.count() > 1 }.count() > 2
}
