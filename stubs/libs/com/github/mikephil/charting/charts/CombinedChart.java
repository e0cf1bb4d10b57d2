// Stand-in for MPAndroidChart (customised 2.0.x), charts.CombinedChart: the library is not served by any registry here.
// Written from the app's own calls; only the members the app uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

/**
 * Bars and lines in one chart, from a CombinedData.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> {

	public CombinedChart(Context context) {
		super(context);
	}

	public CombinedChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected BarData getBarData() {
		return mData != null ? mData.getBarData() : null;
	}

	@Override
	protected LineData getLineData() {
		return mData != null ? mData.getLineData() : null;
	}
}
