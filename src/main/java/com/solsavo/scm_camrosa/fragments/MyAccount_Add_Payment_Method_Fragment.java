/*
 * Lets the user pick which kind of payment method to add and passes that choice to the host
 * activity. onAttach binds the host as the listener. onCreateView hides the host's edit-mode
 * label, takes both row labels from one localized comma-separated text, and shows or hides each
 * row from its argument. It also wires each row to report "Card" or "Bank" through
 * onCreditDebit_Card_option_selected.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

/**
 * Choice of the kind of payment method to add: a card or a bank account, each offered when its
 * argument ("Card", "Bank") is true.
 */
public class MyAccount_Add_Payment_Method_Fragment extends Fragment {

	LinearLayout ll_card, ll_bank;
	TextView tv_card, tv_bank, tv_editmode;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode;
	/**
	 * With no arguments both rows show. With arguments, a missing key reads as false and hides
	 * that row.
	 */
	Boolean bank = true, card = true;

	/**
	 * Set in onAttach and called by the row listeners. A host that does not implement the
	 * interface fails at attach with ClassCastException.
	 */
	Addpaymentmethod_fragment_Listener mCallback;

	public interface Addpaymentmethod_fragment_Listener {
		public void onCreditDebit_Card_option_selected(String accounttype);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Addpaymentmethod_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_add_payment_method, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		// Looked up in the activity rather than in this layout because the label belongs to the
		// host screen.
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		ll_card = (LinearLayout) rootView.findViewById(R.id.ll_card);
		ll_bank = (LinearLayout) rootView.findViewById(R.id.ll_bank);
		tv_card = (TextView) rootView.findViewById(R.id.tv_card);
		tv_bank = (TextView) rootView.findViewById(R.id.tv_bank);
		tv_editmode.setVisibility(View.GONE);

		globalvariables.findAlltexts(rootView);

		// "Credit Card,Bank Account", as in the hosts' update titles.
		String tabskey = DBNew.getLabelText("ML_ADDCARDBANKDETAIL_Seg_Title", languageCode);
		// Both checks guard the split. A text without a comma leaves the rows with their layout
		// texts, and a value like "A,B" gives "A" to the card row and "B" to the bank row.
		if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
			String tabarray[] = tabskey.split(",");
			tv_card.setText(tabarray[0]);
			tv_bank.setText(tabarray[1]);
		}

		Bundle args = getArguments();
		if (args != null) {
			bank = args.getBoolean("Bank");
			card = args.getBoolean("Card");
		}
		ll_card.setVisibility(card ? View.VISIBLE : View.GONE);
		ll_bank.setVisibility(bank ? View.VISIBLE : View.GONE);

		ll_card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These are the same strings that the add form compares against its ModeSelected
				// argument.
				mCallback.onCreditDebit_Card_option_selected("Card");
			}
		});
		ll_bank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onCreditDebit_Card_option_selected("Bank");
			}
		});

		return rootView;
	}
}
