/*
 * Shows and edits the signed-in customer's profile for the default service account: name, phones,
 * emails, addresses, masked default payment method and two security questions with answers. When
 * the view is created, loadmyaccounttask fetches the account list in the background into the
 * static Arrayaccount and fills the views from the entry whose number matches the stored default
 * account. The save view in the host activity validates the inputs; if they pass and there is a
 * network, sendprofiletask posts them and, on success, runs loadmyaccounttask again to refresh.
 * Taps on the address and payment rows go to the host activity through the listener interface.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.Handler.MyAccountHandler;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.MyAccountdataset;
import com.solsavo.scm_camrosa.dataset.Securityquestion_dataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.BidirectionalMap;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * Needs a host activity that implements Myaccount_profilefragment_Listener; onAttach enforces
 * this, and the cast fails before any view is built.
 */
public class MyAccount_Profile_Fragment extends Fragment {
	/**
	 * Host activity cast in onAttach; used to navigate to properties, mailing address and payment
	 * screens.
	 */
	Myaccount_profilefragment_Listener mCallback;

	TextView tv_custname, tv_customernumber_detail, tv_properties_details,tv_communication_properties_details,
			tv_cardandbankname_details,tv_cardandbanknumber_details,tv_cardexpiraydate_details,tv_actno_details,
			tv_cardandbanknumber_details_label, tv_cardexpiraydate_details_label,tv_security_question_1,tv_security_question_2,
			tv_communication_properties,tv_properties;
	/**
	 * View owned by the host activity, not by this fragment's layout; here it acts as the Save
	 * button that runs validation and sendprofiletask.
	 */
	public TextView tv_editmode;
	LinearLayout ll_properties, ll_payment, paymentlayout;

	private ProgressDialog progressdialog;
	/**
	 * Static list, so it is shared across instances; loadmyaccounttask replaces it with each
	 * fetch, and sendprofiletask reads the customer name from its first entry.
	 */
	public static ArrayList<MyAccountdataset> Arrayaccount = new ArrayList<>();

	/**
	 * Both stay true here and are only passed through to the payment callback.
	 */
	Boolean card = true, bank = true;
	String accountnumber = "";

	DBHelper DBNew = null;
	String languageCode;

	ButtonAwesome btn_Plus;

	TextView tv_modulename;
	SharedprefStorage sharedpref;

	public static boolean IsPaymentInfo = true;

	ButtonAwesome iv_securityarrow, iv_securityarrow2, iv_propertiesarrow, iv_paymentinfoarrow;

	String[] securityquestion1_items,securityquestion2_items;

	/**
	 * Question id to question text, filled from MyAccountHandler.securityarray when the account
	 * loads.
	 */
	BidirectionalMap<String,String> QuestionMap = new BidirectionalMap<>();

	/**
	 * Full list of security questions; the two pickers draw their choices from it, and the Done
	 * handler maps text back to ids through it.
	 */
	ArrayList<Securityquestion_dataset> securityquestion_datasets = new ArrayList<Securityquestion_dataset>();

	EditText et_email,et_alternate_email,et_primary_phone,et_alternativephone,et_security_ans1,et_security_ans2;

	CardView cv_paymentinfo,cv_mailing_address;

	TextView tv_disclaimer;

	GlobalAccess globalvariables;

	/**
	 * Ids of the two chosen questions, sent on save; they are set from the loaded account and
	 * changed by the question picker.
	 */
	String QuestionId = "",QuestionId2 = "";
	/**
	 * Pending choice between a tap in the picker list and its Done button; Done copies it to the
	 * slot and resets it to empty.
	 */
	String selectedSecurityQuestion="";
	String Default_Payment_Type="",Default_Pay_Id="";
	StringBuilder sb = new StringBuilder();
	int contactkeyDel = 0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception.
		try {
			// The callback is needed before onCreateView wires the row click listeners that call
			// it.
			mCallback = (Myaccount_profilefragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_profile, container,
				false);
		globalvariables=(GlobalAccess)getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		tv_custname = (TextView) rootView.findViewById(R.id.tv_custname);
		tv_customernumber_detail = (TextView) rootView
				.findViewById(R.id.tv_customernumber_detail);
		tv_properties_details = (TextView) rootView
				.findViewById(R.id.tv_properties_details);
		tv_communication_properties_details = (TextView) rootView
				.findViewById(R.id.tv_communication_properties_details);
		tv_cardandbankname_details = (TextView) rootView
				.findViewById(R.id.tv_cardandbankname_details);
		tv_cardandbanknumber_details = (TextView) rootView
				.findViewById(R.id.tv_cardandbanknumber_details);
		tv_cardexpiraydate_details = (TextView) rootView
				.findViewById(R.id.tv_cardexpiraydate_details);
		tv_actno_details = (TextView) rootView
				.findViewById(R.id.tv_actno_details);
		tv_security_question_1 = (TextView) rootView
				.findViewById(R.id.tv_security_question_1);
		tv_security_question_2 = (TextView) rootView
				.findViewById(R.id.tv_security_question_2);
		tv_properties = (TextView) rootView
				.findViewById(R.id.tv_properties);

		tv_disclaimer = (TextView) rootView
				.findViewById(R.id.tv_disclaimer);

		// The disclaimer is shown only when the feature flag is on; the label prefix is shown in
		// red, followed by the disclaimer text.
		if(DBNew.getFeatureShowStatus("MyAccount.Profile.Disclaimer"))
		{
			tv_disclaimer.setVisibility(View.VISIBLE);
			tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>"
							+ DBNew.getLabelText("ML_MAKE_PAYMENT_BILL_Lbl_Disclaimer",
							languageCode) + ":</font>" +
							" "+ DBNew.getLabelText("ML_MyAccount_Profile_Disclaimer", languageCode)));
		}



		// These three views live in the host activity's layout, so they are looked up there rather
		// than in rootView.
		tv_modulename = (TextView) getActivity().findViewById(
				R.id.tv_modulename);

		tv_editmode = (TextView) getActivity().findViewById(
				R.id.tv_editmode);

		btn_Plus = (ButtonAwesome) getActivity().findViewById(
				R.id.btn_Plus);

		btn_Plus.setVisibility(View.GONE);

		tv_cardandbanknumber_details_label = (TextView) rootView
				.findViewById(R.id.tv_cardandbanknumber_details_label);
		tv_cardexpiraydate_details_label = (TextView) rootView
				.findViewById(R.id.tv_cardexpiraydate_details_label);

		et_alternativephone = (EditText) rootView.findViewById(R.id.et_alternativephone);
		et_email = (EditText) rootView.findViewById(R.id.et_email);
		et_alternate_email = (EditText) rootView.findViewById(R.id.et_alternate_email);
		et_primary_phone = (EditText) rootView.findViewById(R.id.et_primary_phone);
		et_security_ans1 = (EditText) rootView.findViewById(R.id.et_security_ans1);
		et_security_ans2 = (EditText) rootView.findViewById(R.id.et_security_ans2);

		cv_paymentinfo = (CardView) rootView.findViewById(R.id.cv_paymentinfo);
		cv_mailing_address = (CardView) rootView.findViewById(R.id.cv_mailing_address);

		sharedpref = SharedprefStorage.getInstance(getActivity());
		// Default account number; it picks which fetched entry is displayed and is sent with every
		// save and navigation callback.
		accountnumber=sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

		iv_propertiesarrow = (ButtonAwesome) rootView
				.findViewById(R.id.iv_propertiesarrow);
		iv_paymentinfoarrow = (ButtonAwesome) rootView
				.findViewById(R.id.iv_paymentinfoarrow);
		iv_securityarrow2 = (ButtonAwesome) rootView
				.findViewById(R.id.iv_securityarrow2);
		iv_securityarrow = (ButtonAwesome) rootView
				.findViewById(R.id.iv_securityarrow);
		ll_properties = (LinearLayout) rootView.findViewById(R.id.ll_properties);
		ll_payment = (LinearLayout) rootView.findViewById(R.id.ll_payment);
		paymentlayout = (LinearLayout) rootView.findViewById(R.id.paymentlayout);


		// Turns the activity's edit-mode view into a visible Save action labelled from the label
		// table.
		tv_editmode.setVisibility(View.VISIBLE);
		tv_editmode.setText(DBNew.getLabelText("ML_MyAccount_btn_Save", languageCode));
		tv_properties.setText(DBNew.getLabelText(("ML_MYACCOUNT_Lbl_PropertyAddress"), languageCode) + "(" +
				DBNew.getLabelText(("ML_MyAccount_span_Default"), languageCode) + ")");
		tv_modulename.setText(DBNew.getLabelText(("ML_MYACCOUNT_Navigation_Myaccount"), languageCode));

		// Answers are masked like passwords but keep the default typeface.
		et_security_ans1.setTypeface(Typeface.DEFAULT);
		et_security_ans1.setTransformationMethod(new PasswordTransformationMethod());

		et_security_ans2.setTypeface(Typeface.DEFAULT);
		et_security_ans2.setTransformationMethod(new PasswordTransformationMethod());

		// Both the property row and the mailing card call the same callback; only the second
		// argument differs, "properties" or "mailing".
		ll_properties.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				mCallback.onMyaccount_properties_selected(accountnumber, "properties");
			}
		});

		// Both arrows open the same dialog; SecurityQuesdialog picks which slot to edit by
		// comparing the clicked view with each arrow.
		iv_securityarrow2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				SecurityQuesdialog(v);
			}
		});

		iv_securityarrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				SecurityQuesdialog(v);

			}
		});


		// The save check below expects the 12-character hyphenated form, for example 555-123-4567,
		// which this watcher keeps up while typing.
		et_primary_phone.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6,et_primary_phone,getActivity()));
		et_alternativephone.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6,et_alternativephone,getActivity()));

		tv_editmode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)  {

				try
				{
					// The primary email is always checked; the alternate email is checked only
					// when it is filled in.
					Boolean emailvalidation = validateEmail(et_email.getText().toString());
					// Stays null when the alternate email is empty; each later use checks for an
					// empty field first, so it is never unboxed while null.
					Boolean alternateemailvalidation = null;

					if(!et_alternate_email.getText().toString().equalsIgnoreCase(""))
					{
						alternateemailvalidation = validateEmail(et_alternate_email.getText().toString());
					}

					// First branch: primary phone or email is blank. It shows one alert,
					// preferring the phone message, and does not save.
					if (et_primary_phone.getText().toString().trim().equalsIgnoreCase("") ||
							et_email.getText().toString().trim().equalsIgnoreCase("")) {

						// Reached only when the email is blank; a primary phone of all zeros then
						// gets the phone alert instead of the email one.
						if(et_primary_phone.getText().toString().equalsIgnoreCase("000-000-0000"))
						{
							System.out.println("INSIDE IF CONDITION");
							Constant.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message", languageCode),DBNew.getLabelText("ML_Registeration_Msg_ValidMNum",languageCode),1,AlertMessages.OK,"");

						}
						else if (et_primary_phone.getText().toString()
								.equalsIgnoreCase("")
								&& et_email.getText().toString().trim()
								.equalsIgnoreCase("")) {
							globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message", languageCode),DBNew.getLabelText("ML_LoginSupport_txtbx_Email_ID",languageCode),1,AlertMessages.OK,"");

						} else if (et_primary_phone.getText().toString()
								.equalsIgnoreCase("")) {
							globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message", languageCode),DBNew.getLabelText("ML_Registeration_Msg_ValidMNum",languageCode),1,AlertMessages.OK,"");


						} else if (et_email.getText().toString().trim()
								.equalsIgnoreCase("")) {
							globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message", languageCode),DBNew.getLabelText("ML_LoginSupport_txtbx_Email_ID",languageCode),1,AlertMessages.OK,"");


						}



					} else {

						// Hyphens are stripped so both numbers can be checked for exactly 10
						// digits; the raw field must also be 12 characters long.
						String phoneNumber = et_alternativephone.getText().toString();
						String HomephoneNumber = et_primary_phone.getText().toString();

						if(phoneNumber.contains("-")){
							//Removes all hyphens from phoneNumber
							phoneNumber = phoneNumber.replace("-", "");
						}

						if(HomephoneNumber.contains("-")){
							//Removes all hyphens from HomephoneNumber
							HomephoneNumber = HomephoneNumber.replace("-", "");
						}


						// All must hold to save: the primary phone is 12 characters and 10
						// characters without hyphens and passes Constant.isdigit, the email is
						// valid, both answers are set, the alternate phone is empty or also 12/10,
						// and the alternate email is empty or valid.
						if (HomephoneNumber.length() == 10
								&& emailvalidation && et_primary_phone.getText().toString().length() == 12 && !et_security_ans1.getText().toString().equalsIgnoreCase("") &&
								!et_security_ans2.getText().toString().equalsIgnoreCase("")&&
								Constant.isdigit(HomephoneNumber)&&
								(et_alternativephone.getText().toString().equalsIgnoreCase("") ||
										(et_alternativephone.getText().toString().length() == 12 &&
												phoneNumber.length() == 10)) &&
								(et_alternate_email.getText().toString().equalsIgnoreCase("") || alternateemailvalidation))
						{


							// A primary number whose first three digits are 000 or 111 is refused
							// even though it has the right form.
							if(HomephoneNumber.substring(0, 3).equalsIgnoreCase("000") || HomephoneNumber.substring(0, 3).equalsIgnoreCase("111"))
							{
								//Invalid Phone Number

								Constant.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message", languageCode),DBNew.getLabelText("ML_Registeration_Msg_ValidMNum",languageCode),1,AlertMessages.OK,"");


							}
							else if(phoneNumber.equalsIgnoreCase("") )
							{


								// Save with no alternate phone; the keyboard is hidden before the
								// progress dialog appears.
								Constant.keyboardhide(getActivity());
								if(globalvariables.haveNetworkConnection(getActivity()))
								{
									sendprofiletask sendprofiletask = new sendprofiletask();
									sendprofiletask.applicationContext = getActivity();
									sendprofiletask.execute();
								}
								else
								{
									globalvariables.Networkalertmessage(getActivity());
								}
							}
							else if (phoneNumber.substring(0, 3).equalsIgnoreCase("000") || phoneNumber.substring(0, 3).equalsIgnoreCase("111")) {

								//Invalid Phone Number
								Constant.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message", languageCode),DBNew.getLabelText("ML_MyAccount_ErrMsg_ValidAlternateNo",languageCode),1,AlertMessages.OK,"");

							}
							else
							{

								// Save with an alternate phone that passed the same 000/111 prefix
								// test as the primary one.
								Constant.keyboardhide(getActivity());
								if(globalvariables.haveNetworkConnection(getActivity()))
								{
									sendprofiletask sendprofiletask = new sendprofiletask();
									sendprofiletask.applicationContext = getActivity();
									sendprofiletask.execute();


								}
								else
								{
									globalvariables.Networkalertmessage(getActivity());
								}


							}



						}



						else {
							// Only one alert is shown, for the first failing check in this order:
							// primary phone length, email, alternate email, alternate phone,
							// answer 1, answer 2.
							if (et_primary_phone.getText().toString().length() != 12) {
								Constant.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message", languageCode),DBNew.getLabelText("ML_Registeration_Msg_ValidMNum",languageCode),1,AlertMessages.OK,"");
							} else if (!emailvalidation) {

								Constant.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message", languageCode),DBNew.getLabelText("ML_LoginSupport_txtbx_Email_ID",languageCode),1,AlertMessages.OK,"");

							}
							else if(!et_alternate_email.getText().toString().equalsIgnoreCase("") && !alternateemailvalidation)
							{
								Constant.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message", languageCode),DBNew.getLabelText("Ml_MyAccount_AlternateEmail_Alert",languageCode),1,AlertMessages.OK,"");
							}
							else if(!et_alternativephone.getText().toString().equalsIgnoreCase("") && (et_alternativephone.getText().toString().length() != 12 ||
									et_alternativephone.getText().toString().replaceAll("-","").length()!=10))
							{
								Constant.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message", languageCode),DBNew.getLabelText("ML_MyAccount_ErrMsg_ValidAlternateNo",languageCode),1,AlertMessages.OK,"");
							}
							else if(et_security_ans1.getText().toString().equalsIgnoreCase(""))
							{
								Constant.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message", languageCode),DBNew.getLabelText("ML_Registration_Span_ErrMsg_Security_Answer",languageCode),1,AlertMessages.OK,"");
							}
							else if(et_security_ans2.getText().toString().equalsIgnoreCase(""))
							{
								Constant.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message", languageCode),DBNew.getLabelText("ML_Registration_Span_ErrMsg_Security_Answer",languageCode),1,AlertMessages.OK,"");

							}
						}



					}
					
				}catch (Exception e)
				{
				}


			}
		});


		// The account is loaded only when a network is present; otherwise the form stays empty and
		// an alert is shown.
		if (globalvariables.haveNetworkConnection(getActivity())) {

			loadmyaccounttask loadmyaccounttask = new loadmyaccounttask();
			loadmyaccounttask.applicationContext = getActivity();
			loadmyaccounttask.execute();

		} else {

			globalvariables.Networkalertmessage(getActivity());

		}

		cv_mailing_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				mCallback.onMyaccount_properties_selected(accountnumber,
						"mailing");

			}
		});


		// Opens the payment screen with the default pay id and type that the last load stored in
		// GlobalAccess.
		ll_payment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Passed to the host activity so it can tell which screen opened the payment
				// screen.
				backstackEntry = "Profile_Fragment";

				mCallback.onMyaccount_payment_selected(globalvariables.DEFAULT_PAY_ID,globalvariables.DEFAULT_PAYMENT_ID,bank,card,backstackEntry);

			}
		});



		globalvariables.findAlltexts((ViewGroup) rootView);

		return rootView;
	}

	/**
	 * Back stack tag given to the payment callback; set just before each call.
	 */
	String backstackEntry="";

	/**
	 * Removes the character at pos when length is greater than pos, for example ("abc", 1, 3)
	 * gives "ac". Otherwise it only cuts the string off at pos, for example ("abc", 1, 1) gives
	 * "a".
	 */
	public static String removeCharAt(String s, int pos,int length) {

		String value="";

		if(length>pos)
		{
			value=s.substring(pos + 1) ;

		}
		// substring(0, pos) throws if pos is past the end of s.
		return s.substring(0, pos) + value;
	}

	/** Show Dialog for security questions **/
	public void SecurityQuesdialog(View v)
	{
		// Kept final so the item and button listeners can compare it with each arrow.
		final View b = v;

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(Html.fromHtml("<font color='#000000'>" +DBNew.getLabelText("ML_SERVICE_Place_Select", languageCode) +" "+ DBNew.getLabelText("ML_Register_Lbl_SecurtyQustn", languageCode) + "</font>"));
		try {

			// Each arrow gets its own item array, so the click listener reads the same array the
			// dialog was built from.
			if(b==iv_securityarrow)
			{
				// The question shown in the other slot is left out, so the two slots can never hold
				// the same question. The slots it leaves at the end stay null (all of them are
				// filled when the other slot is still empty).
				securityquestion1_items = new String[securityquestion_datasets.size()];


				int i = 0,j=0;
				while (i != securityquestion_datasets.size()) {

					if(!securityquestion_datasets.get(i).getQuestion().equalsIgnoreCase(tv_security_question_2.getText().toString()))
					{
						securityquestion1_items[j] = securityquestion_datasets.get(i).getQuestion();
						i++;
						j++;

					}
					else
					{
						i++;
					}

				}


				// Drops the null slots left by the questions left out. The dialog then never shows
				// empty rows.
				securityquestion1_items = clean(securityquestion1_items);

				// -1 leaves no row checked when the current question for slot 1 is not in the
				// filtered list.
				int selectedquestionposition1 = -1;


				for (int k = 0; k < securityquestion1_items.length; k++)
				{
					if(securityquestion1_items[k].equalsIgnoreCase(tv_security_question_1.getText().toString()))
					{
						selectedquestionposition1=k;
					}

				}


				// A tap only records the choice; the slot's text and answer change when Done is
				// pressed. The position stored in QuestionId here is replaced by the real id in
				// the Done handler.
				builder.setSingleChoiceItems(securityquestion1_items, selectedquestionposition1,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						selectedSecurityQuestion = securityquestion1_items[id].toString();
						QuestionId = id+"";
					}
				});
			}
			else if(b==iv_securityarrow2)
			{
				// Same filtering as slot 1, but against the question in slot 1, so slot 2 can
				// never repeat it.
				securityquestion2_items = new String[securityquestion_datasets.size()];


				int i = 0,j=0;
				while (i != securityquestion_datasets.size()) {

					if(!securityquestion_datasets.get(i).getQuestion().equalsIgnoreCase(tv_security_question_1.getText().toString()))
					{
						securityquestion2_items[j] = securityquestion_datasets.get(i).getQuestion();
						i++;
						j++;

					}
					else
					{
						i++;
					}

				}


				// Removes the trailing nulls so the dialog gets only real question rows.
				securityquestion2_items = clean(securityquestion2_items);

				// Preselects the row matching the question now in slot 2, or none if -1.
				int selectedquestionposition2 = -1;


				for (int k = 0; k < securityquestion2_items.length; k++)
				{
					if(securityquestion2_items[k].equalsIgnoreCase(tv_security_question_2.getText().toString()))
					{
						selectedquestionposition2=k;
					}

				}


				builder.setSingleChoiceItems(securityquestion2_items, selectedquestionposition2,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						selectedSecurityQuestion = securityquestion2_items[id].toString();
						QuestionId2 = id+"";
					}
				});
			}

			// On Done, a pending choice replaces the slot's question; in either case the slot's
			// answer is cleared, so a new answer must be typed before saving.
			builder.setPositiveButton(DBNew.getLabelText("ML_Common_Navigation_done", languageCode),
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface progress, int paramInt)
						{


							// The dialog's source view decides which slot, answer field and id to
							// update.
							if(v ==iv_securityarrow)
							{
								if(!selectedSecurityQuestion.equalsIgnoreCase("") && !selectedSecurityQuestion.equalsIgnoreCase(""))
								{

									tv_security_question_1.setText(selectedSecurityQuestion);
									et_security_ans1.setText("");
									selectedSecurityQuestion = "";

								}
								else if(selectedSecurityQuestion.equalsIgnoreCase(""))
								{
									et_security_ans1.setText("");
								}
								else
								{
									tv_security_question_1.setText("");
									selectedSecurityQuestion = "";
									et_security_ans1.setText("");

								}

								// Look up the id of the shown question among all questions
								for (int k = 0; k < securityquestion_datasets.size(); k++)
								{
									// Text match against the full list turns the shown question
									// into its server id; if several match, the last one wins.
									if(securityquestion_datasets.get(k).getQuestion().equalsIgnoreCase(tv_security_question_1.getText().toString()))
									{
										QuestionId = securityquestion_datasets.get(k).getQuestionId();
									}

								}
							}
							else if(v ==iv_securityarrow2)
							{
								// Slot 2 follows the same steps as slot 1, using et_security_ans2
								// and QuestionId2.
								if (!selectedSecurityQuestion.equalsIgnoreCase("") && !selectedSecurityQuestion.equalsIgnoreCase("")) {

									tv_security_question_2.setText(selectedSecurityQuestion);
									et_security_ans2.setText("");
									selectedSecurityQuestion = "";

								} else if (selectedSecurityQuestion.equalsIgnoreCase("")) {
									et_security_ans2.setText("");
								} else {
									tv_security_question_2.setText("");
									selectedSecurityQuestion = "";
									et_security_ans2.setText("");

								}

								// Look up the id of the shown question among all questions
								for (int k = 0; k < securityquestion_datasets.size(); k++) {
									// If nothing matches, QuestionId2 keeps its previous value,
									// possibly the position written by the item click.
									if (securityquestion_datasets.get(k).getQuestion().equalsIgnoreCase(tv_security_question_2.getText().toString())) {
										QuestionId2 = securityquestion_datasets.get(k).getQuestionId();
									}

								}

							}

							// Hides any keyboard that opened while the dialog was in use.
							Constant.keyboardhide(getActivity());


						}
					});
			// Cancel closes the dialog without changing any slot or answer.
			builder.setNegativeButton(DBNew.getLabelText("ML_CHANGEPASSWORD_Btn_Cancel", languageCode),
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface progress, int paramInt)
						{

							progress.dismiss();
						}
					});

			AlertDialog alert = builder.create();
			alert.show();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns a copy without null entries and keeps the order, for example {"a", null, "b", null}
	 * gives {"a", "b"}. An array of only nulls gives an empty array.
	 */
	public static String[] clean(final String[] v) {
		List<String> list = new ArrayList<String>(Arrays.asList(v));
		// Removing a singleton of null removes every null, not just the first.
		list.removeAll(Collections.singleton(null));
		return list.toArray(new String[list.size()]);
	}


	/**
	 * Implemented by the host activity; the fragment uses it for screen changes.
	 * onMyaccount_marketingpref_selected is not called from this fragment.
	 */
	public interface Myaccount_profilefragment_Listener {
		public void onMyaccount_properties_selected(String accountnumber,
				String properties);

		public void onMyaccount_payment_selected(String Default_Pay_Id,String Default_Payment_Type,Boolean card,Boolean bank,String backstackEntry);

		public void onMyaccount_marketingpref_selected();

	}

	/**
	 * Compiles the pattern on each call and needs the whole string to match.
	 */
	public boolean validateEmail(String email) {
		String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	@Override
	public void onStart() {
		super.onStart();
		Constant.keyboardhide(getActivity());
	}

	/**
	 * Posts the edited profile; inputs are read on the UI thread in onPreExecute, and only the web
	 * call runs in the background.
	 */
	private class sendprofiletask extends AsyncTask<Void, Void, String> {

		protected Context applicationContext;
		String result;
		/**
		 * Snapshots of the form fields, taken before the background call so doInBackground never
		 * reads views.
		 */
		String email="",alternate_email="",primary_phone="",alternativephone="",security_ans1="",security_ans2="",name="";

		@Override
		protected void onPreExecute() {
			// A new progress dialog is made only if none exists or the existing one is hidden, so
			// overlapping tasks share one dialog.
			if (progressdialog != null) {
				if (!progressdialog.isShowing())
					progressdialog = ProgressDialog.show(applicationContext,
							AlertMessages.LOADING_DATA, AlertMessages.LOADING_DATA,
							true);
			} else {
				progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,
						AlertMessages.LOADING_DATA, true);
			}

			try
			{
				email=et_email.getText().toString();
				alternate_email=et_alternate_email.getText().toString();
				primary_phone=et_primary_phone.getText().toString();
				alternativephone=et_alternativephone.getText().toString();
				security_ans1=et_security_ans1.getText().toString();
				security_ans2=et_security_ans2.getText().toString();
				// If no account has been loaded, get(0) throws, the exception is caught and name
				// stays empty.
				name=Arrayaccount.get(0).getFullName();

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		@Override
		protected String doInBackground(Void... arg0) {

			// Question ids are read from the fragment's fields when the post is sent, so a picker
			// change made before this point is included.
			String custid = sharedpref.loadPreferences(Constant.CUSTID);

			// The raw response string goes to onPostExecute as its result.
			result=WebServicesPost.saveprofile(accountnumber, custid, email, alternate_email,
					primary_phone, alternativephone,globalvariables.DEFAULT_PAYMENT_ID,globalvariables.DEFAULT_PAY_ID,
					sharedpref.loadPreferences("logintoken"),
					sharedpref.loadPreferences("sessioncode"),
					name, security_ans1, security_ans2, QuestionId, QuestionId2);

			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {

				// The response is expected to be a JSON array whose first object has Status and
				// Message; a parse failure is caught and no message is shown.
				JSONArray jarray = new JSONArray(result);

				String Success = jarray.optJSONObject(0).optString("Status");
				String msg = jarray.optJSONObject(0).optString("Message");

				System.out.println("Message : "+DBNew.getLabelText("ML_Common_spn_Message", languageCode));
				// Status "1" shows the server message and reloads the account on OK. The progress
				// dialog stays open; the reload's onPreExecute reuses it and its onPostExecute
				// closes it.
				if (Success.equalsIgnoreCase("1")) {

					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
					builder.setMessage(msg)
							.setCancelable(false)
							.setPositiveButton(AlertMessages.OK, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

									dialog.dismiss();

									// Reloading after a save shows the values as the server now
									// has them.
									if (globalvariables.haveNetworkConnection(getActivity())) {

										loadmyaccounttask loadmyaccounttask = new loadmyaccounttask();
										loadmyaccounttask.applicationContext = getActivity();
										loadmyaccounttask.execute();

									} else {

										globalvariables.Networkalertmessage(getActivity());

									}

								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				} else if (Success.equalsIgnoreCase("0")) {
					// Status "0" closes the progress dialog before showing the server's message;
					// other status values show nothing.
					progressdialog.cancel();
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(Html.fromHtml("<font color='#000000'>"+DBNew.getLabelText("ML_Common_spn_Message", languageCode)+"</font>"));
					builder.setMessage(msg)
							.setCancelable(false)
							.setPositiveButton(AlertMessages.OK, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				}

			} catch (Exception e) {
			}

		}

	}


	/**
	 * Fetches the account list and fills the form; it runs on view creation and after a successful
	 * save.
	 */
	public class loadmyaccounttask extends AsyncTask<Void, Void, Integer> {

		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			if (progressdialog != null) {
				if (!progressdialog.isShowing())
					progressdialog = ProgressDialog.show(applicationContext,
							AlertMessages.LOADING_DATA, AlertMessages.LOADING_DATA,
							true);
			} else {
				progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,
						AlertMessages.LOADING_DATA, true);
			}

		}

		@Override
		protected Integer doInBackground(Void... arg0) {

			// The static list is cleared and then replaced by a new list, so readers holding the
			// old reference see it empty.
			if(!Arrayaccount.isEmpty())
			{
				Arrayaccount.clear();
			}


			// Replaces Arrayaccount with the fetched list; the task result is always 1, and
			// onPostExecute checks the list instead.
			Arrayaccount = WebServicesPost.loadmyaccount(accountnumber, sharedpref.loadPreferences("logintoken"));

			return 1;


		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			try {

				// The progress dialog is closed first, so it goes away even if filling the views
				// throws.
				progressdialog.cancel();

				if (Arrayaccount.size() > 0) {

					for(int i=0;i<Arrayaccount.size();i++)
					{
						// Only the entry for the default account is shown; if none matches, the
						// form stays as it was and no alert appears.
						if(Arrayaccount.get(i).getAccountNumber().equalsIgnoreCase(accountnumber))
						{
							// The loaded primary phone and email are also stored in preferences
							// for use outside this fragment.
							sharedpref.savePreferences("user_primary_phone", Arrayaccount.get(i).getMobilePhone());
							sharedpref.savePreferences("user_email_id", Arrayaccount.get(i).getEmailID());

							tv_custname.setText(Arrayaccount.get(i).getFullName());
							tv_customernumber_detail.setText(sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
							et_primary_phone.setText(globalvariables.utilityFormatePhoneNumber(Arrayaccount.get(i).getMobilePhone()));
							et_alternativephone.setText(globalvariables.utilityFormatePhoneNumber(Arrayaccount.get(i).getHomePhone()));
							et_email.setText(Arrayaccount.get(i).getEmailID());
							et_alternate_email.setText(Arrayaccount.get(i).getAlternateEmailID());
							tv_properties_details.setText(Arrayaccount.get(i).getProperties());
							tv_communication_properties_details.setText(Arrayaccount.get(i).getCommunicationAddress());
							tv_actno_details.setText(DBNew.getLabelText("ML_MyAccount_Lbl_ServiceAccount", languageCode)+" # "+accountnumber);
							// The default pay type and id go into GlobalAccess, which the payment
							// row click and sendprofiletask read later.
							globalvariables.DEFAULT_PAYMENT_ID=Arrayaccount.get(i).getDefaultPayType();
							globalvariables.DEFAULT_PAY_ID=Arrayaccount.get(i).getDefaultPayId();
							et_security_ans1.setText(Arrayaccount.get(i).getHintsAns());
							et_security_ans2.setText(Arrayaccount.get(i).getHintsAns2());
							tv_security_question_1.setText(Arrayaccount.get(i).getSecurityQuestion());
							tv_security_question_2.setText(Arrayaccount.get(i).getSecurityQuestion2());
							// Ids for both slots come from the account, so a save without using
							// the picker sends the stored questions.
							QuestionId=Arrayaccount.get(i).getSecurityQuestionId();
							QuestionId2=Arrayaccount.get(i).getSecurityQuestionId2();

							// The question list is only updated when
							// MyAccountHandler.securityarray has entries; otherwise the previous
							// list stays.
							if(MyAccountHandler.securityarray.size() >0)
							{
								// This shares the handler's list instead of copying it, so changes
								// there are seen here.
								securityquestion_datasets = MyAccountHandler.securityarray;
								securityquestion1_items = new String[MyAccountHandler.securityarray.size()];

								for(int k=0;k< MyAccountHandler.securityarray.size();k++)
								{
									QuestionMap.put(MyAccountHandler.securityarray.get(k).getQuestionId(),  MyAccountHandler.securityarray.get(k).getQuestion());
								}
							}

							// Type "1" shows a card, type "2" a bank account; any other type, or a
							// missing card id or routing number, shows the no-default text.
							if (Arrayaccount.get(i).getDefaultPayType().equalsIgnoreCase("1")) {
								if (Arrayaccount.get(i).getCreditCardId() == null
										|| Arrayaccount.get(i).getCreditCardId().equalsIgnoreCase("")) {
									tv_cardandbankname_details.setText("No Default Card or Bank Account");
									tv_cardandbanknumber_details.setText("");
								} else {

									tv_cardandbankname_details.setText(Arrayaccount.get(i).getCardType());
									tv_cardexpiraydate_details.setText(" " + Arrayaccount.get(i).getExpiryDate());
									tv_cardandbanknumber_details_label.setText(DBNew.getLabelText("ML_ACCOUNT_Lbl_CardNum", languageCode) + " ");
									tv_cardexpiraydate_details_label.setText(DBNew.getLabelText("ML_MYACCOUNT_lbl_ExpiryDate", languageCode));
									// Takes the last up to four characters; Math.max avoids a
									// negative start for short numbers.
									String numbers=Arrayaccount.get(i).getCardnumber().substring(Math.max(0, Arrayaccount.get(i).getCardnumber().length() - 4));



									// A card always shows twelve asterisks and then four digits:
									// "4111111111111111" gives "************1111", and "12" is
									// left-padded to "************0012".
									if(numbers.length()==4)
									{
										tv_cardandbanknumber_details.setText("************"+numbers);
									}
									else
									{
										StringBuilder finalnumberstring= new StringBuilder();
										for (int j=numbers.length();j<4;j++)
										{
											finalnumberstring.append("0");

										}

										finalnumberstring.append(numbers);

										tv_cardandbanknumber_details.setText("************"+finalnumberstring);
									}

								}

							} else if (Arrayaccount.get(i).getDefaultPayType().equalsIgnoreCase("2")) {
								// Bank details reuse the card views: the routing number goes in
								// the expiry field under the routing label.
								if (Arrayaccount.get(i).getBankRoutingNumber() == null
										|| Arrayaccount.get(i).getBankRoutingNumber().equalsIgnoreCase("")) {
									tv_cardandbankname_details.setText("No Default Card or Bank Account");
									tv_cardandbanknumber_details.setText("");
								} else {

									tv_cardandbankname_details.setText(Arrayaccount.get(i).getBankName());
									tv_cardexpiraydate_details.setText(" " + Arrayaccount.get(i).getBankRoutingNumber());
									tv_cardandbanknumber_details_label.setText(DBNew.getLabelText("ML_ACCOUNT_lbl_BAnkAccount", languageCode));
									tv_cardexpiraydate_details_label.setText(DBNew.getLabelText("ML_ACCOUNT_lbl_Routing", languageCode));

									// An empty account number leaves the number view as it was.
									if(!Arrayaccount.get(i).getBankAccount().trim().equalsIgnoreCase(""))
									{
										int bankaccountlength = Arrayaccount.get(i).getBankAccount().length();
										String appendstring = "";

										// One asterisk for each character before the last four, so
										// "123456789" shows " *****6789", with a leading space.
										// When the account has four or fewer characters, no
										// asterisks are added.
										for(int j=0;j<bankaccountlength-4;j++)
										{
											appendstring = appendstring+"*";
										}


										// Same last-four rule as the card: "12" becomes "0012".
										String numbers=Arrayaccount.get(i).getBankAccount().substring(Math.max(0, Arrayaccount.get(i).getBankAccount().length() - 4));

										if(numbers.length()==4)
										{
											tv_cardandbanknumber_details.setText(" "+appendstring+numbers);
										}
										else
										{
											StringBuilder finalnumberstring= new StringBuilder();
											for (int j=numbers.length();j<4;j++)
											{
												finalnumberstring.append("0");

											}

											finalnumberstring.append(numbers);

											tv_cardandbanknumber_details.setText(" "+appendstring+finalnumberstring);
										}




									}

								}

							}
							else {
								// The no-default text is a fixed English string, not taken from
								// the label table.
								tv_cardandbankname_details.setText("No Default Card or Bank Account");
								tv_cardandbanknumber_details.setText("");
							}
						}
					}


				}
				else
				{
					// An empty fetch result gives a localized "no information" alert.
					globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message", languageCode),DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion",languageCode),1,AlertMessages.OK,"");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
