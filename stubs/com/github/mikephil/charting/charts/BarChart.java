// Stand-in for MPAndroidChart's BarChart: draws one bar per entry, scaled to the highest entry,
// filled with the series' gradient (or colour), over optional horizontal grid lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.model.GradientColor;

public class BarChart extends Chart<BarData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mPinchZoom = false;
    private boolean mDoubleTapToZoom = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * Only stored: this view handles no touch at all, so it never zooms, unlike MPAndroidChart,
     * which acts on these switches.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = 0;
        float max = 0f;
        if (mData != null) {
            for (IBarDataSet set : mData.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    count++;
                    max = Math.max(max, set.getEntryForIndex(i).getY());
                }
            }
        }
        if (drawNoData(canvas, count == 0 || max <= 0f)) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float bottom = getPaddingTop() + height;

        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled() && mAxisLeft.getLabelCount() > 0) {
            mPaint.setShader(null);
            mPaint.setColor(mAxisLeft.getGridColor());
            // Draws labelCount + 1 evenly spaced lines (6 gives 7, from the baseline to the top)
            // and ignores the right axis and x grid lines, where MPAndroidChart places its lines
            // at rounded axis values.
            for (int i = 0; i <= mAxisLeft.getLabelCount(); i++) {
                float y = bottom - height * i / mAxisLeft.getLabelCount();
                canvas.drawLine(left, y, left + width, y, mPaint);
            }
        }

        float slot = width / count;
        int index = 0;
        for (IBarDataSet set : mData.getDataSets()) {
            GradientColor gradient = set.getGradientColor();
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                // Bars are placed by entry order, not by x, and fill the middle 60% of each slot;
                // no value text or axis labels are drawn, unlike MPAndroidChart.
                float barLeft = left + slot * index + slot * 0.2f;
                float barRight = left + slot * (index + 1) - slot * 0.2f;
                float top = bottom - height * (Math.max(entry.getY(), 0f) / max) * mPhaseY;
                if (gradient != null) {
                    mPaint.setShader(new LinearGradient(0f, bottom, 0f, top,
                            gradient.getStartColor(), gradient.getEndColor(), Shader.TileMode.CLAMP));
                } else {
                    mPaint.setShader(null);
                    mPaint.setColor(set.getColor());
                }
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(barLeft, top, barRight, bottom, mPaint);
                index++;
            }
        }
        mPaint.setShader(null);

        if (mXAxis.isEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            canvas.drawLine(left, bottom, left + width, bottom, mPaint);
        }
    }
}
