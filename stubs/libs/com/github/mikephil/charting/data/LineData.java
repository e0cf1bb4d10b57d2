// Stand-in for MPAndroidChart (customised 2.0.x), data.LineData: the library is not served by any registry here.
// Written from the app's own calls; only the members the app uses.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Line data sets.
 */
public class LineData extends ChartData<LineDataSet> {

	public LineData() {
		super();
	}

	public LineData(ArrayList<String> xVals, ArrayList<LineDataSet> dataSets) {
		super(xVals, dataSets);
	}
}
