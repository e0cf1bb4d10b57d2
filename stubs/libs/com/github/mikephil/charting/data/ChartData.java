// Stand-in for MPAndroidChart (customised 2.0.x), data.ChartData: the library is not served by any registry here.
// Written from the app's own calls; only the members the app uses.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels of the x axis (xVals) and the data sets drawn against them. Settings made here apply
 * to every data set it holds.
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

	protected List<String> mXVals;
	protected List<T> mDataSets = new ArrayList<T>();

	public ChartData() {
		mXVals = new ArrayList<String>();
	}

	public ChartData(List<String> xVals) {
		mXVals = xVals != null ? xVals : new ArrayList<String>();
	}

	public ChartData(List<String> xVals, List<T> dataSets) {
		this(xVals);
		if (dataSets != null)
			mDataSets.addAll(dataSets);
	}

	public void addDataSet(T set) {
		if (set != null)
			mDataSets.add(set);
	}

	public List<T> getDataSets() {
		return mDataSets;
	}

	public int getDataSetCount() {
		return mDataSets.size();
	}

	public T getDataSetByIndex(int index) {
		if (index < 0 || index >= mDataSets.size())
			return null;
		return mDataSets.get(index);
	}

	public List<String> getXVals() {
		return mXVals;
	}

	public int getXValCount() {
		return mXVals.size();
	}

	/** Number of entries over all data sets. */
	public int getYValCount() {
		int count = 0;
		for (T set : mDataSets)
			count += set.getEntryCount();
		return count;
	}

	/** One past the highest x index any entry uses, so a chart has room for every entry. */
	public int getXIndexCount() {
		int count = mXVals.size();
		for (T set : mDataSets) {
			for (Entry e : set.getYVals()) {
				if (e != null)
					count = Math.max(count, e.getXIndex() + 1);
			}
		}
		return count;
	}

	/** Lowest value of the non-empty sets scaled against the given axis (0 when there are none). */
	public float getYMin(AxisDependency axis) {
		boolean found = false;
		float min = 0f;
		for (T set : mDataSets) {
			if (set.getAxisDependency() == axis && set.getEntryCount() > 0) {
				min = found ? Math.min(min, set.getYMin()) : set.getYMin();
				found = true;
			}
		}
		return min;
	}

	/** Highest value of the non-empty sets scaled against the given axis (0 when there are none). */
	public float getYMax(AxisDependency axis) {
		boolean found = false;
		float max = 0f;
		for (T set : mDataSets) {
			if (set.getAxisDependency() == axis && set.getEntryCount() > 0) {
				max = found ? Math.max(max, set.getYMax()) : set.getYMax();
				found = true;
			}
		}
		return max;
	}

	public void setValueFormatter(ValueFormatter formatter) {
		for (T set : mDataSets)
			set.setValueFormatter(formatter);
	}

	public void setValueTextColor(int color) {
		for (T set : mDataSets)
			set.setValueTextColor(color);
	}

	public void setValueTextSize(float size) {
		for (T set : mDataSets)
			set.setValueTextSize(size);
	}
}
