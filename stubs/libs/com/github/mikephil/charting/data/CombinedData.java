// Stand-in for MPAndroidChart (customised 2.0.x), data.CombinedData: the library is not served by any registry here.
// Written from the app's own calls; only the members the app uses.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Bar data and line data drawn in one chart against the same xVals. Its data sets are the bar
 * sets followed by the line sets.
 */
public class CombinedData extends ChartData<DataSet<? extends Entry>> {

	private BarData mBarData;
	private LineData mLineData;

	public CombinedData(ArrayList<String> xVals) {
		super(xVals);
	}

	public void setData(BarData data) {
		mBarData = data;
		collectDataSets();
	}

	public void setData(LineData data) {
		mLineData = data;
		collectDataSets();
	}

	public BarData getBarData() {
		return mBarData;
	}

	public LineData getLineData() {
		return mLineData;
	}

	private void collectDataSets() {
		mDataSets.clear();
		if (mBarData != null)
			mDataSets.addAll(mBarData.getDataSets());
		if (mLineData != null)
			mDataSets.addAll(mLineData.getDataSets());
	}
}
