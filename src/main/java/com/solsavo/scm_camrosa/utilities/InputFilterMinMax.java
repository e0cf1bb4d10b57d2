package com.solsavo.scm_camrosa.utilities;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an amount field take only text whose number lies between min and max, both included.
 */
public class InputFilterMinMax implements InputFilter {

	private double min, max;

	public InputFilterMinMax(String min, String max) {
		this.min = Double.parseDouble(min);
		this.max = Double.parseDouble(max);
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		try {
			// The text the field would hold after this change.
			String newValue = dest.toString().substring(0, dstart) + source.subSequence(start, end)
					+ dest.toString().substring(dend);
			double input = Double.parseDouble(newValue);
			if (input >= min && input <= max) {
				return null;
			}
		} catch (NumberFormatException e) {
		}
		return "";
	}
}
