/*
 * Draws three stacked chevrons whose opacity pulses in turn, as a scroll hint. A repeating
 * animator, started on attach and stopped on detach, records the elapsed time and posts a redraw.
 * onDraw turns that time into one alpha per chevron through pulseAlpha, with each chevron offset
 * by a third of the 700 ms pulse. Each chevron is stroked at its own height.
 */
package com.avast.android.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.avast.android.antitrack.core.DimenIds;
import com.avast.android.antitrack.core.Interpolators;

public class DashboardScrollHint extends View {
    public Paint paint;
    public float maxElevation;
    /**
     * Reused by drawChevron for the four endpoints of its two line segments.
     */
    public float[] linePoints = new float[8];

    public long elapsedTime;
    public float dotWidth;
    public float dotHeight;
    public float arrowLength;
    public Interpolators.AnimationHandle pulseAnimator;

    public DashboardScrollHint(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        dotWidth = res.getDimension(DimenIds.SMALL_SPACE);
        dotHeight = res.getDimension(DimenIds.MICRO_SPACE);
        arrowLength = res.getDimension(DimenIds.TINY_SPACE);
        paint.setStrokeWidth(res.getDimension(DimenIds.MICRO_SPACE));

        maxElevation = res.getDimension(DimenIds.MICRO_SPACE);
        setElevation(maxElevation);

        // The 2100 ms period equals three 700 ms pulses.
        pulseAnimator = Interpolators.newInfiniteAnimator(2100, Interpolators.NONE, false, new Runnable() {
            @Override
            public void run() {
                elapsedTime = pulseAnimator.getElapsedTime();
                postInvalidateOnAnimation();
            }
        });
    }

    /**
     * Over one period, the fraction rises to 1 in the first quarter, falls back to 0 in the
     * second, and stays at 0 for the second half. For example, with length 700, times 0, 175 and
     * 400 give 0, 1 and 0. That fraction is then mapped to 0.5 plus half its interpolated value.
     */
    public final float pulseAlpha(long timeMs, int length) {
        float timeFraction = (float) (timeMs % length) / length;
        float interpolatedFraction;
        if (timeFraction < 0.5f) {
            // rising fraction 0.0 -> 1.0
            interpolatedFraction = timeFraction * 2f;
        } else {
            // hold at 1.0 for the second half of the period
            interpolatedFraction = 1f;
        }
        // map 0.0 -> 0.5 -> 1.0 onto a 0.0 -> 1.0 -> 0.0 triangle
        interpolatedFraction = interpolatedFraction < 0.5f
                ? interpolatedFraction * 2.0f
                : 1.0f - (interpolatedFraction - 0.5f) * 2.0f;

        return 0.5f + 0.5f * Interpolators.interpolate(interpolatedFraction);
    }

    /**
     * With a desired size of 48 px, an AT_MOST spec of 30 gives 30, an EXACTLY spec of 30 gives
     * 30, and an unspecified spec gives 48.
     */
    public final int resolveDimension(int desiredSize, int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                return desiredSize;
            case MeasureSpec.EXACTLY:
                return specSize;
            case MeasureSpec.AT_MOST:
                return Math.min(desiredSize, specSize);
            default:
                return desiredSize;
        }
    }

    /**
     * Draws two arms from the top corners of a dotWidth by dotHeight box down to a tip offset by
     * heightSplit. For an arrowLength of 10, heightSplit is 10 * 0.5 * 0.707, about 3.54.
     */
    public final void drawChevron(@NonNull Canvas canvas, @NonNull Paint paint, final float cx, final float cy) {
        final float halfWidth = dotWidth / 2.0f;
        final float halfHeight = dotHeight / 2.0f;

        // offset of the chevron tip along its 45 degree arms
        final float heightSplit
                = (float) (arrowLength * 0.5 * Math.cos(Math.toRadians(45.0)));

        final float[] lines = linePoints;
        // top left
        lines[0] = cx - halfWidth;
        lines[1] = cy - halfHeight;
        // low middle
        lines[2] = cx + heightSplit;
        lines[3] = cy + halfHeight + heightSplit;
        // low middle
        lines[4] = cx + heightSplit;
        lines[5] = cy + halfHeight + heightSplit;
        // top right
        lines[6] = cx + halfWidth;
        lines[7] = cy - halfHeight;

        // drawLines takes points in pairs as separate segments, so the tip point is repeated to
        // draw both arms.
        canvas.drawLines(lines, paint);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        pulseAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pulseAnimator.stop();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final float cx = getWidth() / 2.0f;
        final float cy = getHeight() / 2.0f;

        // The top chevron is 466 ms ahead in phase and the middle one 233 ms ahead. The peak
        // therefore moves downward, reaching each chevron 233 ms after the one above it.
        paint.setAlpha((int) (255f * pulseAlpha(elapsedTime + 466, 700)));
        // The chevrons sit 1.25 dot heights apart around the center.
        drawChevron(canvas, paint, cx, cy - 1.25f * dotHeight);

        paint.setAlpha((int) (255f * pulseAlpha(elapsedTime + 233, 700)));
        drawChevron(canvas, paint, cx, cy);

        paint.setAlpha((int) (255f * pulseAlpha(elapsedTime, 700)));
        drawChevron(canvas, paint, cx, cy + 1.25f * dotHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The same default size is requested for both axes, and the parent's specs then limit it.
        int desiredDim = getResources().getDimensionPixelSize(DimenIds.DEFAULT_SIZE);

        int width = resolveDimension(desiredDim, widthMeasureSpec);
        int height = resolveDimension(desiredDim, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Keep
    public void setCustomElevation(float elevation) {
        // An elevation equal to maxElevation is accepted; only a larger one throws.
        if (elevation > maxElevation) {
            throw new IllegalArgumentException("Custom elevation must be lower than maximum elevation.");
        }
        setElevation(elevation);
    }
}
