// Stand-in for MPAndroidChart (customised 2.0.x), components.AxisBase: the library is not served by any registry here.
// Written from the app's own calls; only the members the app uses.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * What the x and y axes share: grid lines and the colour of the axis line.
 */
public abstract class AxisBase extends ComponentBase {

	protected boolean mDrawGridLines = true;
	protected int mGridColor = Color.LTGRAY;
	protected int mAxisLineColor = Color.GRAY;

	public void setDrawGridLines(boolean enabled) {
		mDrawGridLines = enabled;
	}

	public boolean isDrawGridLinesEnabled() {
		return mDrawGridLines;
	}

	public int getGridColor() {
		return mGridColor;
	}

	public void setAxisLineColor(int color) {
		mAxisLineColor = color;
	}

	public int getAxisLineColor() {
		return mAxisLineColor;
	}
}
