// Stand-in for MPAndroidChart (customised 2.0.x), components.YAxis: the library is not served by any registry here.
// Written from the app's own calls; only the members the app uses.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

/**
 * A y axis (left or right). Its range is the data's range unless the app fixes the minimum or
 * maximum.
 */
public class YAxis extends AxisBase {

	/** Which y axis a data set is scaled against. */
	public enum AxisDependency {
		LEFT, RIGHT
	}

	private AxisDependency mDependency;
	private boolean mCustomAxisMax = false;
	private boolean mCustomAxisMin = false;
	private float mAxisMaxValue;
	private float mAxisMinValue;
	private boolean mStartAtZero = true;
	private ValueFormatter mValueFormatter;

	public YAxis(AxisDependency dependency) {
		mDependency = dependency;
	}

	public AxisDependency getAxisDependency() {
		return mDependency;
	}

	public void setAxisMaxValue(float max) {
		mCustomAxisMax = true;
		mAxisMaxValue = max;
	}

	public void setAxisMinValue(float min) {
		mCustomAxisMin = true;
		mAxisMinValue = min;
	}

	public void setStartAtZero(boolean startAtZero) {
		mStartAtZero = startAtZero;
	}

	public void setValueFormatter(ValueFormatter formatter) {
		mValueFormatter = formatter;
	}

	public ValueFormatter getValueFormatter() {
		return mValueFormatter;
	}

	/**
	 * Lowest value on this axis for data whose lowest value is dataMin: the fixed minimum if set,
	 * else 0 when the axis starts at zero and the data is not below it, else dataMin.
	 */
	public float getAxisMinimum(float dataMin) {
		if (mCustomAxisMin)
			return mAxisMinValue;
		if (mStartAtZero)
			return Math.min(0f, dataMin);
		return dataMin;
	}

	/**
	 * Highest value on this axis: the fixed maximum if set, else dataMax. Never equal to the
	 * minimum, so values can always be scaled.
	 */
	public float getAxisMaximum(float dataMin, float dataMax) {
		float max = mCustomAxisMax ? mAxisMaxValue : dataMax;
		float min = getAxisMinimum(dataMin);
		if (max <= min)
			max = min + 1f;
		return max;
	}
}
