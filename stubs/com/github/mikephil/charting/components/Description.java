// Stand-in for MPAndroidChart's Description (the chart's caption; the app only disables it).
package com.github.mikephil.charting.components;

/**
 * Never drawn, even when enabled, unlike MPAndroidChart's description.
 */
public class Description extends ComponentBase {
}
