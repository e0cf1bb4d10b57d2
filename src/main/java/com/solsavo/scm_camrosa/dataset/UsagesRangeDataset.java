/*
 * Holds a low and a high bound as doubles, with a mode and a type label. Unset bounds read as 0.0,
 * and nothing here checks that LowRange is at most HighRange.
 */
package com.solsavo.scm_camrosa.dataset;

public class UsagesRangeDataset {
	private double HighRange;
	private double LowRange;
	private String RangeMode;
	private String Type;

	public double getHighRange() {
		return HighRange;
	}

	public void setHighRange(double highRange) {
		HighRange = highRange;
	}

	public double getLowRange() {
		return LowRange;
	}

	public void setLowRange(double lowRange) {
		LowRange = lowRange;
	}

	public String getRangeMode() {
		return RangeMode;
	}

	public void setRangeMode(String rangeMode) {
		RangeMode = rangeMode;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}
}
