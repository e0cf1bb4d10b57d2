// Stand-in for MPAndroidChart (customised 2.0.x), data.LineDataSet: the library is not served by any registry here.
// Written from the app's own calls; only the members the app uses.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * A line through the entries, with a circle at each of them.
 */
public class LineDataSet extends DataSet<Entry> {

	private float mBarSpace = 15f;
	private int mCircleColor = Color.rgb(140, 234, 255);
	/** In dp. */
	private float mCircleSize = 4f;
	/** In dp. */
	private float mLineWidth = 1f;
	private int mFillColor = Color.rgb(140, 234, 255);

	public LineDataSet(ArrayList<Entry> yVals, String label) {
		super(yVals, label);
	}

	public LineDataSet(ArrayList<Entry> yVals, String label, String[] images, String description, String unit) {
		super(yVals, label, images, description, unit);
	}

	public void setBarSpacePercent(float percent) {
		mBarSpace = percent;
	}

	public float getBarSpace() {
		return mBarSpace / 100f;
	}

	public void setCircleColor(int color) {
		mCircleColor = color;
	}

	public int getCircleColor() {
		return mCircleColor;
	}

	public void setCircleSize(float size) {
		mCircleSize = size;
	}

	public float getCircleSize() {
		return mCircleSize;
	}

	public void setLineWidth(float width) {
		mLineWidth = width;
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	public void setFillColor(int color) {
		mFillColor = color;
	}

	public int getFillColor() {
		return mFillColor;
	}
}
