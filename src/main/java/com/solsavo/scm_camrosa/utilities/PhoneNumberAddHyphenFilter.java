package com.solsavo.scm_camrosa.utilities;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a phone field in the form XXX-XXX-XXXX: whatever is typed or pasted, the digits are
 * regrouped with a hyphen after the first and the second group (3 and 6 digits for the callers).
 */
public class PhoneNumberAddHyphenFilter implements TextWatcher {

	private int firstHyphenAfter, secondHyphenAfter;
	private EditText editText;
	private boolean formatting = false;

	public PhoneNumberAddHyphenFilter(int firstHyphenAfter, int secondHyphenAfter, EditText editText, Context context) {
		this.firstHyphenAfter = firstHyphenAfter;
		this.secondHyphenAfter = secondHyphenAfter;
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (formatting) {
			return;
		}
		String text = s.toString();
		// Counts the digits before the cursor so it stays after the same digit.
		int cursor = editText.getSelectionEnd();
		int digitsBeforeCursor = 0;
		StringBuilder digits = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			if (Character.isDigit(text.charAt(i))) {
				digits.append(text.charAt(i));
				if (i < cursor) {
					digitsBeforeCursor++;
				}
			}
		}
		// A hyphen goes in only once a digit follows it, so deleting back over it works.
		StringBuilder formatted = new StringBuilder();
		int newCursor = 0;
		for (int i = 0; i < digits.length(); i++) {
			if (i == firstHyphenAfter || i == secondHyphenAfter) {
				formatted.append('-');
			}
			formatted.append(digits.charAt(i));
			if (i < digitsBeforeCursor) {
				newCursor = formatted.length();
			}
		}
		if (!formatted.toString().equals(text)) {
			formatting = true;
			s.replace(0, s.length(), formatted);
			formatting = false;
			editText.setSelection(Math.min(newCursor, editText.length()));
		}
	}
}
