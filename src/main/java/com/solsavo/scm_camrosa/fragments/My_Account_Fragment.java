/*
 * Builds the My Account screen and hands each tap on it to the host activity. The view's layout is
 * inflated, and a title view owned by the activity gets a label in the stored language. The
 * preference, about-my-home and payment cards are made visible only when the database reports
 * their feature as shown. Clicks go through the listener that onAttach stores, so attachment must
 * come before any tap.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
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

import org.jetbrains.annotations.Nullable;

public class My_Account_Fragment extends Fragment {
	public LinearLayout profile, marketing_pref;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	CardView cv_preference, cv_aboutmyhome, cv_payment_mode;

	TextView tv_modulename;
	MyAccount_fragment_listener mCallback;
	String languageCode;
	DBHelper DBNew = null;
	private ProgressDialog progressdialog;
	/**
	 * Neither flag is changed here, so the payment tap always passes true for both bank and card.
	 */
	Boolean card=true,bank=true;

	/**
	 * Callbacks the host activity implements, one per selectable section of the screen.
	 */
	public interface MyAccount_fragment_listener {
		public void onMyaccount_payment_selected(String billingid, String accountId,Boolean bank,Boolean card,String paymentMethod);

		public void onMyaccount_marketingpref_selected();

		public void onMyaccount_profile_selected();

		public void onMyaccount_about_my_home_selected();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A ClassCastException from this cast is caught and ignored.
			mCallback = (MyAccount_fragment_listener) activity;
		} catch (ClassCastException e) {
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myaccount, container, false);

		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());


		DBNew = DBHelper.getInstance(getActivity());

		// The stored language code selects which translation getLabelText returns for the title.
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		profile = (LinearLayout) view.findViewById(R.id.ll_profile);
		marketing_pref = (LinearLayout) view.findViewById(R.id.ll_marketing_preferences);
		// This is looked up in the activity's view tree, not the fragment's, because the title
		// view belongs to the host.
		tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);



		cv_preference = (CardView) view.findViewById(R.id.cv_preference);
		cv_aboutmyhome = (CardView) view.findViewById(R.id.cv_aboutmyhome);
		cv_payment_mode = (CardView) view.findViewById(R.id.cv_payment_mode);
		// Any exception from the label or feature lookups is printed and skipped. The view is
		// still returned, and cards not yet reached keep their layout visibility.
		try {


			tv_modulename.setText(DBNew.getLabelText("ML_MYACCOUNT_Navigation_Myaccount", languageCode));

			if (DBNew.getFeatureShowStatus("MyAccount.MarketingPreference"))
				cv_preference.setVisibility(View.VISIBLE);

			if (DBNew.getFeatureShowStatus("MyAccount.AboutMyHome"))
				cv_aboutmyhome.setVisibility(View.VISIBLE);

			if (DBNew.getFeatureShowStatus("MyAccount.PaymentInfo"))
				cv_payment_mode.setVisibility(View.VISIBLE);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		profile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mCallback.onMyaccount_profile_selected();
			}
		});

		cv_payment_mode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Sends the default billing and payment ids held in the application object, both
				// flags, and an empty payment method.
				mCallback.onMyaccount_payment_selected(globalvariables.DEFAULT_PAY_ID,globalvariables.DEFAULT_PAYMENT_ID,bank,card,"");
			}
		});

		marketing_pref.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mCallback.onMyaccount_marketingpref_selected();
			}
		});

		cv_aboutmyhome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mCallback.onMyaccount_about_my_home_selected();
			}
		});

		// This runs over the whole inflated tree after every listener is attached.
		globalvariables.findAlltexts((ViewGroup) view);

		return view;
	}


}
