/*
 * Holds one chart entry for an annual goal: a double value, an int color value, a description and
 * a percent text. Unset numbers read as 0.0 and 0, and Percentvalue has a setter but no getter
 * here.
 */
package com.solsavo.scm_camrosa.dataset;

public class budgetmybill_annualgoal_chartdataset {
	private double Chartvalue;
	private int Colorvalue;
	private String Chartdescription;
	private String Percentvalue;

	public double getChartvalue() {
		return Chartvalue;
	}

	public void setChartvalue(double chartvalue) {
		Chartvalue = chartvalue;
	}

	public int getColorvalue() {
		return Colorvalue;
	}

	public void setColorvalue(int colorvalue) {
		Colorvalue = colorvalue;
	}

	public String getChartdescription() {
		return Chartdescription;
	}

	public void setChartdescription(String chartdescription) {
		Chartdescription = chartdescription;
	}

	public void setPercentvalue(String percentvalue) {
		Percentvalue = percentvalue;
	}
}
