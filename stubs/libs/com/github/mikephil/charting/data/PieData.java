// Stand-in for MPAndroidChart (customised 2.0.x), data.PieData: the library is not served by any registry here.
// Written from the app's own calls; only the members the app uses.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * The one data set of a pie chart; xVals name its slices.
 */
public class PieData extends ChartData<PieDataSet> {

	public PieData(ArrayList<String> xVals, PieDataSet dataSet) {
		super(xVals);
		addDataSet(dataSet);
	}

	public PieDataSet getDataSet() {
		return getDataSetByIndex(0);
	}
}
