/*
 * A checkbox that can tint its button from theme colors. The constructor wraps the context with
 * ThemeOverlays, reads a button tint and the useMaterialThemeColors flag through
 * AttrIds.materialCheckBox, and applies the tint at once if one is set. The flag is applied in
 * onAttachedToWindow when no tint is present by then, or whenever setUseMaterialThemeColors is
 * called. The theme tint list is built once and cached in materialTintList.
 */
package com.avast.android.antitrack.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

public class MaterialCheckBox extends AppCompatCheckBox {

    public static final int DEF_STYLE_RES = StyleIds.checkBoxDefault;
    /**
     * ColorStateList picks the first row that matches, and a negative entry requires that state to
     * be absent. colors[i] in getMaterialThemeColorsTintList pairs with row i, so the four rows
     * must keep this order.
     */
    public static final int[][] ENABLED_CHECKED_STATES =
            new int[][] {
                    new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
            };

    @Nullable public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public MaterialCheckBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, ThemeAttrIds.checkboxStyle);
    }

    public MaterialCheckBox(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(ThemeOverlays.wrap(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);
        // Rebinds context to the view's wrapped context, so attributes are resolved against the
        // overlay theme applied in the super call.
        context = getContext();

        TypedArray a =
                StyledAttributes.obtain(
                        context,
                        attrs,
                        AttrIds.materialCheckBox,
                        defStyleAttr,
                        DEF_STYLE_RES);
        if (a.hasValue(AttrIds.materialCheckBoxButtonTint)) {
            ButtonTints.setTintList(
                    this,
                    ThemeResources.getColorStateList(context, a, AttrIds.materialCheckBoxButtonTint));
        }
        useMaterialThemeColors = a.getBoolean(AttrIds.materialCheckBoxUseMaterialThemeColors, false);
        // Recycled only after both reads; the TypedArray must not be used afterwards.
        a.recycle();
    }

    @NonNull
    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on the first call and reused after that, so the three theme color lookups run once
        // per view.
        if (materialTintList == null) {
            int[][] states = ENABLED_CHECKED_STATES;
            int[] colors = new int[states.length];

            int colorChecked = ThemeColors.getColor(this, ThemeAttrIds.colorChecked);
            int colorControlActivated = ThemeColors.getColor(this, ThemeAttrIds.colorControlActivated);
            int colorOnSurface = ThemeColors.getColor(this, ThemeAttrIds.colorOnSurface);

            // Enabled and checked
            colors[0] = ThemeColors.layer(colorControlActivated, colorChecked, 1.0f);
            // Enabled and unchecked
            colors[1] = ThemeColors.layer(colorControlActivated, colorOnSurface, 0.54f);
            // Disabled, checked or unchecked
            colors[2] = ThemeColors.layer(colorControlActivated, colorOnSurface, 0.38f);
            colors[3] = ThemeColors.layer(colorControlActivated, colorOnSurface, 0.38f);

            materialTintList = new ColorStateList(states, colors);
        }
        return materialTintList;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Skips theme colors when ButtonTints already reports a tint list, such as one set in the
        // constructor, so that tint stays in place.
        if (useMaterialThemeColors && ButtonTints.getTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;

        if (useMaterialThemeColors) {
            ButtonTints.setTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Clearing passes null rather than restoring any tint read in the constructor.
            ButtonTints.setTintList(this, null);
        }
    }
}
