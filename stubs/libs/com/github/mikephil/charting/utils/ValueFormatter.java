// Stand-in for MPAndroidChart (customised 2.0.x), utils.ValueFormatter: the library is not served by any registry here.
// Written from the app's own calls; only the members the app uses.
package com.github.mikephil.charting.utils;

/**
 * Turns a value into the text drawn on the chart.
 */
public interface ValueFormatter {

	String getFormattedValue(float value);
}
