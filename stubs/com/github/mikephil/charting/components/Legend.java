// Stand-in for MPAndroidChart's Legend (the app only disables it and draws its own legend).
package com.github.mikephil.charting.components;

/**
 * Never drawn, even when enabled.
 */
public class Legend extends ComponentBase {
}
