/*
 * Interpolates a 3x3 matrix for animators by blending each of its 9 entries linearly; the result
 * Matrix and the scratch arrays are reused, so every call overwrites the previously returned
 * matrix, and callers must copy it to keep it.
 */
package com.avast.android.antitrack.core;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public class MatrixEvaluator implements TypeEvaluator<Matrix> {

    public final Matrix result = new Matrix();

    public final float[] startValues = new float[9];
    public final float[] endValues = new float[9];

    @Override
    public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
        startValue.getValues(startValues);
        endValue.getValues(endValues);
        for (int i = 0; i < 9; i++) {
            float diff = endValues[i] - startValues[i];
            // Overwrites endValues in place; e.g. fraction 0.25, start 2 and end 6 give 2 + 0.25 *
            // 4 = 3.
            endValues[i] = startValues[i] + (fraction * diff);
        }

        result.setValues(endValues);

        return result;
    }
}
