// Stand-in for MPAndroidChart (customised 2.0.x), data.PieDataSet: the library is not served by any registry here.
// Written from the app's own calls; only the members the app uses.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Pie slices: one per entry, sized by the entry's share of the set's total.
 */
public class PieDataSet extends DataSet<Entry> {

	/** Gap between slices, in degrees. */
	private float mSliceSpace = 0f;
	/** How far a selected slice moves out, in dp. */
	private float mSelectionShift = 18f;

	public PieDataSet(ArrayList<Entry> yVals, String label) {
		super(yVals, label);
	}

	public void setSliceSpace(float degrees) {
		mSliceSpace = degrees;
	}

	public float getSliceSpace() {
		return mSliceSpace;
	}

	public void setSelectionShift(float shift) {
		mSelectionShift = shift;
	}

	public float getSelectionShift() {
		return mSelectionShift;
	}
}
