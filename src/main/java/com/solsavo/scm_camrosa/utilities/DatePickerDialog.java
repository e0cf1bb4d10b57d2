package com.solsavo.scm_camrosa.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.solsavo.scm_camrosa.R;

/**
 * A dialog with a spinner DatePicker; OK hands the picked date to the listener. The picker is
 * kept in the field mDatePicker, which the card expiry screen looks up by name to hide the day.
 */
public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

	public interface OnDateSetListener {
		void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
	}

	private final DatePicker mDatePicker;
	private final OnDateSetListener mCallBack;

	public DatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		super(context);
		mCallBack = callBack;
		View view = LayoutInflater.from(context).inflate(R.layout.datepicker_spinner_dialog, null);
		setView(view);
		mDatePicker = (DatePicker) view.findViewById(R.id.dp_spinner_datepicker);
		mDatePicker.init(year, monthOfYear, dayOfMonth, null);
		setButton(BUTTON_POSITIVE, AlertMessages.OK, this);
		setButton(BUTTON_NEGATIVE, AlertMessages.CANCEL, this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == BUTTON_POSITIVE && mCallBack != null) {
			// Takes a value still being typed into a spinner.
			mDatePicker.clearFocus();
			mCallBack.onDateSet(mDatePicker, mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
		}
	}

	public DatePicker getDatePicker() {
		return mDatePicker;
	}
}
