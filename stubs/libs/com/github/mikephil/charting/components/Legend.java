// Stand-in for MPAndroidChart (customised 2.0.x), components.Legend: the library is not served by any registry here.
// Written from the app's own calls; only the members the app uses.
package com.github.mikephil.charting.components;

/**
 * The legend under a chart: one colour box and label per data set (per slice for a pie chart).
 */
public class Legend extends ComponentBase {
}
