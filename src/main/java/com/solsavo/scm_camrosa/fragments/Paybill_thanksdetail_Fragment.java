package com.solsavo.scm_camrosa.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.activity.Prelogin_Screen;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;

/**
 * Receipt of the payment just made, from the values the payment step stored in GlobalAccess.
 * Remaining balance (logged in) and schedule date rows show only when the payment set them.
 */
public class Paybill_thanksdetail_Fragment extends Fragment {

	TextView tv_pay_message, tv_transactionid_detail, tv_payamount_detail, tv_remaining_detail,
			tv_scheduledate_detail;
	LinearLayout ll_remaining, ll_scheduledate;
	GlobalAccess globalvariables;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_paybill_thanksdetail, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();

		tv_pay_message = (TextView) view.findViewById(R.id.tv_pay_message);
		tv_transactionid_detail = (TextView) view.findViewById(R.id.tv_transactionid_detail);
		tv_payamount_detail = (TextView) view.findViewById(R.id.tv_payamount_detail);
		tv_remaining_detail = (TextView) view.findViewById(R.id.tv_remaining_detail);
		tv_scheduledate_detail = (TextView) view.findViewById(R.id.tv_scheduledate_detail);
		ll_remaining = (LinearLayout) view.findViewById(R.id.ll_remaining);
		ll_scheduledate = (LinearLayout) view.findViewById(R.id.ll_scheduledate);

		// The server's message may carry HTML and ends where the popups append the amount paid
		// (before login) or the remaining balance (logged in); the page reads it the same way.
		boolean prelogin = getActivity() instanceof Prelogin_Screen;
		tv_pay_message.setText(Html.fromHtml(globalvariables.PAY_MESSAGE
				+ (prelogin ? globalvariables.PAY_AMOUNT : globalvariables.REMAINING_AMOUNT)));
		tv_transactionid_detail.setText(globalvariables.TRANSACTIONID);
		tv_payamount_detail.setText("$" + globalvariables.PAY_AMOUNT);
		if (prelogin || globalvariables.REMAINING_AMOUNT.equalsIgnoreCase("")) {
			ll_remaining.setVisibility(View.GONE);
		} else {
			tv_remaining_detail.setText("$" + globalvariables.REMAINING_AMOUNT);
		}
		if (globalvariables.SCHEDULE_DATE.equalsIgnoreCase("")) {
			ll_scheduledate.setVisibility(View.GONE);
		} else {
			tv_scheduledate_detail.setText(globalvariables.SCHEDULE_DATE);
		}

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}
}
