/*
 * Declares paired getters and setters for an image's tint color list and its Porter-Duff tint
 * blending mode.
 */
package com.avast.android.antitrack.core;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintableImage {
    ColorStateList getSupportImageTintList();

    PorterDuff.Mode getSupportImageTintMode();

    void setSupportImageTintList(ColorStateList colorStateList);

    void setSupportImageTintMode(PorterDuff.Mode mode);
}
