/*
 * Formats chart values with exactly two decimals and at least one integer digit, without grouping:
 * 3.14159 gives 3.14, 0.5 gives 0.50 and 1234.5 gives 1234.50.
 */
package com.solsavo.scm_camrosa.utilities;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

/**
 * This will modify the value at data point of graph.
 */

public class MyValueFormatter implements ValueFormatter {

    private DecimalFormat mFormat;

    public MyValueFormatter() {
        mFormat = new DecimalFormat("#0.00");
    }

    @Override
    public String getFormattedValue(float value) {
        StringBuffer finalValue = new StringBuffer();
        String dataPoint = "";
        dataPoint = mFormat.format(value);
        finalValue.append(dataPoint);
        return finalValue.toString();
    }

}
