// Stand-in for MPAndroidChart's BarDataSet: a bar series, optionally filled with gradients.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.model.GradientColor;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private List<GradientColor> mGradientColors = null;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public List<GradientColor> getGradientColors() {
        return mGradientColors;
    }

    public void setGradientColors(List<GradientColor> gradientColors) {
        mGradientColors = gradientColors;
    }

    @Override
    public GradientColor getGradientColor() {
        // Gives the first gradient only, so every bar gets it; MPAndroidChart cycles the list bar
        // by bar.
        return mGradientColors == null || mGradientColors.isEmpty() ? null : mGradientColors.get(0);
    }
}
