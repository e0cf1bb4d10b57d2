// Stand-in for MPAndroidChart (customised 2.0.x), utils.PercentFormatter: the library is not served by any registry here.
// Written from the app's own calls; only the members the app uses.
package com.github.mikephil.charting.utils;

import java.text.DecimalFormat;

/**
 * Shows a value with one decimal and a percent sign, e.g. 12.345f gives "12.3 %".
 */
public class PercentFormatter implements ValueFormatter {

	private DecimalFormat mFormat;

	public PercentFormatter() {
		mFormat = new DecimalFormat("###,###,##0.0");
	}

	@Override
	public String getFormattedValue(float value) {
		return mFormat.format(value) + " %";
	}
}
