// Stand-in for MPAndroidChart (customised 2.0.x), data.BarDataSet: the library is not served by any registry here.
// Written from the app's own calls; only the members the app uses.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Bars: one per entry, at the entry's x index.
 */
public class BarDataSet extends DataSet<BarEntry> {

	/** Part of a bar's slot left empty, in percent. */
	private float mBarSpace = 15f;

	public BarDataSet(ArrayList<BarEntry> yVals, String label) {
		super(yVals, label);
	}

	public BarDataSet(ArrayList<BarEntry> yVals, String label, String[] images, String description, String unit) {
		super(yVals, label, images, description, unit);
	}

	public void setBarSpacePercent(float percent) {
		mBarSpace = percent;
	}

	public float getBarSpace() {
		return mBarSpace / 100f;
	}
}
