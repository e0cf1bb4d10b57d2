/*
 * Shows the details of one payment location before login. onCreateView reads the "position"
 * argument, takes that entry from the shared application list, and writes its fields into seven
 * text views. The email and contact lines get a language-specific label from DBHelper using the
 * saved language code. It also hides three icons of the host's top bar, so the host layout must
 * contain them.
 */
package com.solsavo.scm_camrosa.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.PayLocation_dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

/**
 * One payment location, picked by the "position" argument from
 * globalvariables.preloginarraypaylocation: name, address, contact, opening days and hours and
 * website.
 */
public class Prelogin_ContactUs_Payment_ListDetails extends Fragment {

	TextView tv_locationtitle, tv_addressdetails, tv_email, tv_contact, tv_paydays, tv_paytime, tv_website;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_prelogin_payment_listdetails, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		tv_locationtitle = (TextView) view.findViewById(R.id.tv_locationtitle);
		tv_addressdetails = (TextView) view.findViewById(R.id.tv_addressdetails);
		tv_email = (TextView) view.findViewById(R.id.tv_email);
		tv_contact = (TextView) view.findViewById(R.id.tv_contact);
		tv_paydays = (TextView) view.findViewById(R.id.tv_paydays);
		tv_paytime = (TextView) view.findViewById(R.id.tv_paytime);
		tv_website = (TextView) view.findViewById(R.id.tv_website);

		// Host top-bar views the list and map show.
		((TextView) getActivity().findViewById(R.id.tv_editmode)).setVisibility(View.GONE);
		((ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon)).setVisibility(View.GONE);
		((ImageView) getActivity().findViewById(R.id.iv_listview)).setVisibility(View.GONE);

		// Without arguments or a "position" key nothing is filled in, and the views keep whatever
		// text the layout gives them.
		Bundle args = getArguments();
		if (args != null && args.containsKey("position")) {
			// The position is an index into preloginarraypaylocation, so it must come from that
			// same list as it stood when the item was picked.
			PayLocation_dataset paylocationdetail = globalvariables.preloginarraypaylocation.get(args.getInt("position"));
			tv_locationtitle.setText(paylocationdetail.getLocationName());
			// Only address1 is trimmed. For example "12 Main St ", "Unit 4", "Springfield" and
			// "90210" give "12 Main St Unit 4" on one line and "Springfield 90210" on the next.
			tv_addressdetails.setText(paylocationdetail.getAddress1().trim() + " " + paylocationdetail.getAddress2()
					+ "\n" + paylocationdetail.getCityname() + " " + paylocationdetail.getZipCode());
			// Label and value are joined with ": ", so a label of "Email" gives a line reading
			// "Email: " followed by the address.
			tv_email.setText(DBNew.getLabelText("ML_MyAccount_chkbx_Email", languageCode) + ": "
					+ paylocationdetail.getEmailid());
			tv_contact.setText(DBNew.getLabelText("ML_Login_Lbl_Contact", languageCode) + ": "
					+ paylocationdetail.getContactNo());
			// Days and times are each shown as a from value and a to value joined by " - ",
			// exactly as the dataset holds them.
			tv_paydays.setText(paylocationdetail.getPaymentFromDay() + " - " + paylocationdetail.getPaymentToDay());
			tv_paytime.setText(paylocationdetail.getPayTimeFrom() + " - " + paylocationdetail.getPayTimeTo());
			tv_website.setText(paylocationdetail.getPaymentLocWebsite());
		}

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}
}
