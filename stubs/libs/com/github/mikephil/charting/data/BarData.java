// Stand-in for MPAndroidChart (customised 2.0.x), data.BarData: the library is not served by any registry here.
// Written from the app's own calls; only the members the app uses.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Bar data sets. With more than one set the bars of one x index stand side by side as a group.
 */
public class BarData extends ChartData<BarDataSet> {

	/** Room left between two groups, in percent of a slot. */
	private float mGroupSpace = 80f;

	public BarData() {
		super();
	}

	public BarData(ArrayList<String> xVals, BarDataSet dataSet) {
		super(xVals);
		addDataSet(dataSet);
	}

	public BarData(ArrayList<String> xVals, ArrayList<BarDataSet> dataSets) {
		super(xVals, dataSets);
	}

	public void setGroupSpace(float percent) {
		mGroupSpace = percent;
	}

	public float getGroupSpace() {
		return mGroupSpace / 100f;
	}
}
