// Stand-in for MPAndroidChart (customised 2.0.x), data.BarEntry: the library is not served by any registry here.
// Written from the app's own calls; only the members the app uses.
package com.github.mikephil.charting.data;

/**
 * One bar: its value and x index.
 */
public class BarEntry extends Entry {

	public BarEntry(float val, int xIndex) {
		super(val, xIndex);
	}
}
