/*
 * Holds attribute-id arrays of the kind passed when obtaining styled attributes, together with
 * constant indices for reading values back from the resulting typed array.
 */
package com.avast.android.antitrack.core;

/**
 * Attribute arrays of styleables and the indices into them.
 */
public final class StyleableIds {
    public static final int[] PREFERENCE_ATTRS = new int[]{
            16842755,
            2130968576,
            2130968898,
            2130968899,
            2130969549
    };

    /**
     * These indices match positions 0 to 4 of PREFERENCE_ATTRS; reordering that array requires
     * updating them to match.
     */
    public static final int PREFERENCE_ATTRS_FIRST = 0;
    public static final int PREFERENCE_ATTRS_SECOND = 1;
    public static final int PREFERENCE_ATTRS_THIRD = 2;
    public static final int PREFERENCE_ATTRS_FOURTH = 3;
    public static final int PREFERENCE_ATTRS_FIFTH = 4;

    /**
     * Single-entry arrays, so the only valid index for each is 0.
     */
    public static final int[] ICON_ATTRS = new int[]{
            2130969312
    };
    public static final int ICON_ATTRS_FIRST = 0;

    public static final int[] GRAVITY_ATTRS = new int[]{
            2130969045
    };
    public static final int GRAVITY_ATTRS_FIRST = 0;
}
