/*
 * Resolves chart colors once from a Context and applies them to MPAndroidChart charts. The style
 * methods set only appearance and gesture flags. The update methods build new data from
 * fingerprint changes or tracker statistics, replace the chart's data and redraw. graphColors
 * color the pie slices by position, and barColors supplies the one gradient used by every bar.
 */
package com.avast.android.antitrack.core

import android.content.Context
import androidx.core.content.ContextCompat.getColor
import com.avast.android.antitrack.R
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.model.GradientColor

class ChartStyler(context: Context) {
    /**
     * Passed whole as the pie dataset's color list, which MPAndroidChart applies to entries by
     * index, so slice order and color order must stay aligned.
     */
    val graphColors: ArrayList<Int> = arrayListOf(
        getColor(context, R.color.graphHigh),
        getColor(context, R.color.graphMedium),
        getColor(context, R.color.graphLow)
    )

    /**
     * Single low-to-high gradient given to the bar dataset, so every bar shares it.
     */
    val barColors = GradientColor(
        getColor(context, R.color.barGraphLow),
        getColor(context, R.color.barGraphHigh)
    )

    val valueTextColor = getColor(context, R.color.ui_on_inverse_light)

    val backgroundColor = getColor(context, R.color.ui_bg)
    val axisLabelColor = getColor(context, R.color.ui_on_inverse_light)
    val axisLineColor = getColor(context, R.color.ui_white_70)
    val highlightColor = getColor(context, R.color.omni_red)

    /**
     * The x axis is disabled, so its position, line color and grid settings only show if it is
     * enabled again.
     */
    fun styleBarChart(fingerprintChangesBar: BarChart) {
        fingerprintChangesBar.description.isEnabled = false
        fingerprintChangesBar.legend.isEnabled = false
        fingerprintChangesBar.setNoDataText(null)
        fingerprintChangesBar.setPinchZoom(false)
        fingerprintChangesBar.setDoubleTapToZoomEnabled(false)

        val xAxis = fingerprintChangesBar.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.isEnabled = false
        xAxis.axisLineColor = highlightColor
        xAxis.setDrawGridLines(false)

        val yAxisLeft = fingerprintChangesBar.axisLeft
        // At most three left-axis labels; false lets the chart space them instead of forcing
        // exactly three.
        yAxisLeft.setLabelCount(3, false)
        // Grid lines drawn in the background color blend into it.
        yAxisLeft.gridColor = backgroundColor
        yAxisLeft.textColor = axisLabelColor

        val yAxisRight = fingerprintChangesBar.axisRight
        yAxisRight.setDrawGridLines(false)
        yAxisRight.gridColor = backgroundColor
        yAxisRight.axisLineColor = axisLineColor
    }

    /**
     * Returns the same chart it was given, so the call can be chained.
     */
    fun stylePieChart(trackerPieChart: PieChart):PieChart {
        trackerPieChart.description.isEnabled = false
        trackerPieChart.legend.isEnabled = false
        trackerPieChart.setNoDataText(null)
        // Alpha 0 and radius 0 together hide the transparent ring around the hole.
        trackerPieChart.setTransparentCircleAlpha(0)
        trackerPieChart.setTransparentCircleRadius(0f)
        // Radius is a percentage of the pie radius, so the chart draws as a ring filled with the
        // background color.
        trackerPieChart.holeRadius = 50f
        trackerPieChart.setHoleColor(backgroundColor)
        trackerPieChart.setDrawCenterText(false)

        trackerPieChart.setHighlightPerTapEnabled(false)
        trackerPieChart.isRotationEnabled = false

        trackerPieChart.animateY(400, Easing.EaseInOutQuad)

        return trackerPieChart
    }

    /**
     * One bar per change at x = 2, 4, 6, and so on; changes with no trackers still get height 1 so
     * they stay visible, then height-1 bars pad the set to 12. Example: trackers 0, 4 and 2 give
     * bars at x 2, 4, 6 with heights 1, 4, 2, then nine padding bars at x 8 to 24. A list of 12 or
     * more gets no padding.
     */
    fun updateFingerprintBarChart(
        fingerprintChangesBarChart: BarChart,
        fingerprintChanges: List<FingerprintChangeWithTrackers>
    ) {
        val minRecords = 12
        var entries: ArrayList<BarEntry> = arrayListOf()

        var i = 0
        fingerprintChanges.forEach {
            i++
            if (it.trackers.isEmpty()) entries.add(BarEntry((i * 2).toFloat(), 1f))
            else entries.add(BarEntry((i * 2).toFloat(), it.trackers.count().toFloat()))
        }

        while (entries.count() < minRecords) {
            i++
            entries.add(BarEntry((i * 2).toFloat(), 1f))
        }

        val dataSet = BarDataSet(entries, "Fingerprint changes")
        dataSet.setDrawValues(false)
        dataSet.setDrawIcons(false)
        dataSet.gradientColors = listOf(barColors)

        val dataSets = arrayListOf<IBarDataSet?>(dataSet)

        val data = BarData(dataSets)
        // Values are hidden on both the dataset and the data, so text size and color only matter
        // if value drawing is turned back on.
        data.setDrawValues(false)
        data.setValueTextSize(12f)
        data.setValueTextColor(valueTextColor)

        fingerprintChangesBarChart.data = data
        // Recomputes axis ranges for the new data before the redraw.
        fingerprintChangesBarChart.notifyDataSetChanged()
        // call this method to refresh the graph
        fingerprintChangesBarChart.invalidate()
    }

    /**
     * Example: high 3, medium 1, low 0 out of total 4 give slices 0.75, 0.25 and 0. Slice labels
     * are empty strings.
     */
    fun updateTrackerPieChart(trackerPieChart: PieChart, amounts: TrackerStatistics) {
        // Slices are fractions of totalCount in high, medium, low order, which matches the order
        // of graphColors. With no trackers counted every slice is 0 rather than 0 / 0.
        val entries = arrayListOf(
            PieEntry((amounts.highCount.toFloat() / amounts.totalCount.coerceAtLeast(1).toFloat()), "", null),
            PieEntry((amounts.mediumCount.toFloat() / amounts.totalCount.coerceAtLeast(1).toFloat()), "", null),
            PieEntry((amounts.lowCount.toFloat() / amounts.totalCount.coerceAtLeast(1).toFloat()), "", null)
        )
        val amountsSet = PieDataSet(entries, "Tracker threat amounts")
        amountsSet.setDrawIcons(false)
        amountsSet.setDrawValues(false)

        amountsSet.colors = graphColors
        val data = PieData(amountsSet)
        trackerPieChart.data = data
        trackerPieChart.invalidate()
    }
}
