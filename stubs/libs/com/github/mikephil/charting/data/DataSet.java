// Stand-in for MPAndroidChart (customised 2.0.x), data.DataSet: the library is not served by any registry here.
// Written from the app's own calls; only the members the app uses.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of entries drawn alike: label, colours, the y axis it is scaled against and how its
 * values are written. Keeps the lowest and highest value of its entries.
 */
public abstract class DataSet<T extends Entry> {

	protected List<T> mYVals;
	protected String mLabel;
	/** The customised library's extra constructor arguments, kept as given. */
	protected String[] mImages;
	protected String mDescription;
	protected String mUnit;

	private List<Integer> mColors = new ArrayList<Integer>();
	private AxisDependency mAxisDependency = AxisDependency.LEFT;
	private ValueFormatter mValueFormatter;
	private int mValueTextColor = Color.BLACK;
	/** In dp. */
	private float mValueTextSize = 10f;
	private boolean mDrawValues = true;
	private float mYMin = 0f;
	private float mYMax = 0f;

	public DataSet(List<T> yVals, String label) {
		mYVals = yVals != null ? yVals : new ArrayList<T>();
		mLabel = label;
		mColors.add(Color.rgb(140, 234, 255));
		calcMinMax();
	}

	public DataSet(List<T> yVals, String label, String[] images, String description, String unit) {
		this(yVals, label);
		mImages = images;
		mDescription = description;
		mUnit = unit;
	}

	private void calcMinMax() {
		if (mYVals.isEmpty()) {
			mYMin = 0f;
			mYMax = 0f;
			return;
		}
		mYMin = Float.MAX_VALUE;
		mYMax = -Float.MAX_VALUE;
		for (T e : mYVals) {
			if (e == null || Float.isNaN(e.getVal()))
				continue;
			mYMin = Math.min(mYMin, e.getVal());
			mYMax = Math.max(mYMax, e.getVal());
		}
		if (mYMin > mYMax) {
			mYMin = 0f;
			mYMax = 0f;
		}
	}

	public List<T> getYVals() {
		return mYVals;
	}

	public int getEntryCount() {
		return mYVals.size();
	}

	/** The entry at the given x index, or null when this set has none there. */
	public T getEntryForXIndex(int xIndex) {
		for (T e : mYVals) {
			if (e != null && e.getXIndex() == xIndex)
				return e;
		}
		return null;
	}

	public float getYMin() {
		return mYMin;
	}

	public float getYMax() {
		return mYMax;
	}

	/** Sum of the absolute values of all entries. */
	public float getYValueSum() {
		float sum = 0f;
		for (T e : mYVals) {
			if (e != null && !Float.isNaN(e.getVal()))
				sum += Math.abs(e.getVal());
		}
		return sum;
	}

	public String getLabel() {
		return mLabel;
	}

	public String[] getImages() {
		return mImages;
	}

	public String getDescription() {
		return mDescription;
	}

	public String getUnit() {
		return mUnit;
	}

	public void setColors(int[] colors) {
		mColors = new ArrayList<Integer>();
		for (int c : colors)
			mColors.add(c);
	}

	public void setColors(List<Integer> colors) {
		mColors = new ArrayList<Integer>(colors);
	}

	public void setColor(int color) {
		mColors = new ArrayList<Integer>();
		mColors.add(color);
	}

	/** Colour for the entry at position index; colours repeat when there are fewer than entries. */
	public int getColor(int index) {
		if (mColors.isEmpty())
			return Color.BLACK;
		return mColors.get(index % mColors.size());
	}

	public int getColor() {
		return getColor(0);
	}

	public void setAxisDependency(AxisDependency dependency) {
		mAxisDependency = dependency;
	}

	public AxisDependency getAxisDependency() {
		return mAxisDependency;
	}

	public void setValueFormatter(ValueFormatter formatter) {
		mValueFormatter = formatter;
	}

	public ValueFormatter getValueFormatter() {
		return mValueFormatter;
	}

	public void setValueTextColor(int color) {
		mValueTextColor = color;
	}

	public int getValueTextColor() {
		return mValueTextColor;
	}

	public void setValueTextSize(float size) {
		mValueTextSize = size;
	}

	public float getValueTextSize() {
		return mValueTextSize;
	}

	public void setDrawValues(boolean enabled) {
		mDrawValues = enabled;
	}

	public boolean isDrawValuesEnabled() {
		return mDrawValues;
	}
}
