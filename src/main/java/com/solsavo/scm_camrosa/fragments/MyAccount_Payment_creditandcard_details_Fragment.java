/*
 * Lists the customer's saved cards and bank accounts and lets the user choose a default, open an
 * entry, or add a new one. onCreateView reads the arguments, then either asks for the password or
 * loads at once. loadpaymentdatatask stores the fetched list in GlobalAccess and binds
 * PaymentmethodAdapter to it, and row taps and radio clicks look entries up in that shared list by
 * position. A radio click runs setdefaultpaymenttask, which reads the profile again, saves it back
 * with the new default, updates the default fields in GlobalAccess and reports the position to the
 * host. Row and add taps go straight to the host.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.MyAccountdataset;
import com.solsavo.scm_camrosa.dataset.Payment_detail_Dataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The customer's saved cards and bank accounts, after the password is entered again. The radio
 * button makes a verified entry the default payment method (saved in the profile), a row tap opens
 * it for update or removal, and the add row opens the new payment method choice. Opened from My
 * Account and, with "Billing", from the first pay bill step.
 */
public class MyAccount_Payment_creditandcard_details_Fragment extends Fragment {

	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	/**
	 * accountnumber is the default account number from preferences; setdefaultpaymenttask looks
	 * for this account in the profile reply.
	 */
	String languageCode, accountnumber;
	ListView lv_payment_detail;
	LinearLayout ll_paymentmethod;
	EditText et_password;
	TextView tv_enter_password, tv_dialog_title;
	ImageView iv_cross;
	Button bt_submit, bt_cancel;
	/**
	 * Created when the load finishes; setdefaultpaymenttask redraws it on failure to undo the
	 * radio tap.
	 */
	PaymentmethodAdapter paymentadapter;

	/**
	 * Id and pay type ("1" card, "2" bank) of the default method, from the arguments; the radio
	 * of that row starts checked.
	 */
	String defaultpayid = "", defaultpaytype = "";
	/**
	 * With no arguments both kinds are loaded and no password is asked; with arguments, a missing
	 * boolean key reads as false. Billing picks which host callback follows a default change.
	 */
	Boolean bank = true, card = true, billing = false, showPasswordDialog = false;

	/**
	 * Set in onAttach; the cast there makes attaching to a host without this interface fail.
	 */
	Payment_creditandcard_detail_fragment_Listener mCallback;

	public interface Payment_creditandcard_detail_fragment_Listener {
		public void onnewpmentmethod(int position, Boolean bank, Boolean card);

		public void onPaymentInfo_paymode_update(String ID, String bankIDorcardID);

		public void onpaymengt_creditandbank_radiobutton_selected(int position);

		public void billing_onpaymengt_creditandbank_radiobutton_selected(int position);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Payment_creditandcard_detail_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_payment_creditandcard_details, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
		lv_payment_detail = (ListView) view.findViewById(R.id.lv_payment_detail);
		ll_paymentmethod = (LinearLayout) view.findViewById(R.id.ll_paymentmethod);

		Bundle args = getArguments();
		if (args != null) {
			// A missing key gives null, and equalsIgnoreCase(null) is false, so no radio starts
			// checked.
			defaultpayid = args.getString("DEFAULT_PAY_ID");
			defaultpaytype = args.getString("DEFAULT_PAY_TYPE");
			bank = args.getBoolean("Bank");
			card = args.getBoolean("Card");
			billing = args.getBoolean("Billing");
			showPasswordDialog = args.getBoolean("showPasswordDialog");
		}

		ll_paymentmethod.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Position 0 and the allowed kinds are passed through unchanged.
				mCallback.onnewpmentmethod(0, bank, card);
			}
		});

		lv_payment_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the shared list the adapter shows; the type "1" or "2" and
				// the matching id let the update screen find the entry again.
				Payment_detail_Dataset payment = globalvariables.ArraypaymentList.get(position);
				if (payment.getPaytypeId().equalsIgnoreCase("1"))
					mCallback.onPaymentInfo_paymode_update("1", payment.getCreditCardId());
				else
					mCallback.onPaymentInfo_paymode_update("2", payment.getBankAccountID());
			}
		});

		// The password is asked once per opening: coming back from an add or update screen
		// reloads the list without asking again.
		if (showPasswordDialog) {
			showPasswordDialog();
		} else {
			loadpayment();
		}

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * Starts the load only with a connection; otherwise the list stays empty and the network alert
	 * is shown.
	 */
	private void loadpayment() {
		if (globalvariables.haveNetworkConnection(getActivity())) {
			loadpaymentdatatask loadpayment = new loadpaymentdatatask();
			loadpayment.applicationContext = getActivity();
			loadpayment.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
	}

	private void showPasswordDialog() {
		final Dialog passwordDialog = new Dialog(getActivity());
		passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		passwordDialog.setContentView(R.layout.dialog_enter_password);
		// Not cancelable, so it closes only through the cross, Cancel or a correct password.
		passwordDialog.setCancelable(false);

		et_password = (EditText) passwordDialog.findViewById(R.id.et_password);
		bt_cancel = (Button) passwordDialog.findViewById(R.id.bt_cancel);
		bt_submit = (Button) passwordDialog.findViewById(R.id.bt_submit);
		iv_cross = (ImageView) passwordDialog.findViewById(R.id.iv_cross);
		tv_enter_password = (TextView) passwordDialog.findViewById(R.id.tv_enter_password);
		tv_dialog_title = (TextView) passwordDialog.findViewById(R.id.tv_dialog_title);

		et_password.setTypeface(Typeface.DEFAULT);
		et_password.setTransformationMethod(new PasswordTransformationMethod());
		et_password.setHint(DBNew.getLabelText("ML_SERVICE_Place_Mandatory", languageCode));
		bt_cancel.setText(DBNew.getLabelText("ML_OTP_Btn_Cancel", languageCode));
		bt_submit.setText(DBNew.getLabelText("ML_OTP_Btn_Submit", languageCode));
		tv_dialog_title.setText(DBNew.getLabelText("Ml_MyAccount_EnterPassword", languageCode));
		tv_enter_password.setText(DBNew.getLabelText("ML_CustomerRegistration_Lbl_Password", languageCode));

		// Cross and Cancel share this listener.
		View.OnClickListener closeListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constant.keyboardhide(getActivity());
				Constant.keyboardhideonDialog(getActivity(), passwordDialog);
				passwordDialog.dismiss();
				// Leaving without the password goes back to the screen that opened this one.
				getActivity().onBackPressed();
			}
		};
		iv_cross.setOnClickListener(closeListener);
		bt_cancel.setOnClickListener(closeListener);

		bt_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constant.keyboardhide(getActivity());
				Constant.keyboardhideonDialog(getActivity(), passwordDialog);
				// Checked locally against globalvariables.LASTPASSWORD, with no server call; a
				// wrong entry shows an alert and leaves the dialog open.
				if (globalvariables.LASTPASSWORD.equalsIgnoreCase(et_password.getText().toString())) {
					passwordDialog.dismiss();
					showPasswordDialog = false;
					// getArguments() is non-null here because showPasswordDialog can only be true
					// when arguments were given, and storing false there keeps a recreated
					// fragment from asking again.
					getArguments().putBoolean("showPasswordDialog", false);
					loadpayment();
				} else {
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							AlertMessages.Invalid_Password, 1, AlertMessages.OK, "");
				}
			}
		});

		passwordDialog.show();
	}

	/**
	 * Loads the saved methods, cards and banks as the Card and Bank arguments allow, into
	 * GlobalAccess.ArraypaymentList, where the update screen finds the chosen one.
	 */
	private class loadpaymentdatatask extends AsyncTask<Void, Void, Integer> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,
					AlertMessages.PLEASE_WAIT, true);
		}

		protected Integer doInBackground(Void... params) {
			// Replaces the shared list in GlobalAccess on the worker thread, asking only for the
			// kinds the Bank and Card flags allow.
			globalvariables.setArraypaymentList(WebServicesPost.loadpaymentdetail(
					sharedpref.loadPreferences(Constant.CUSTID), bank, card,
					sharedpref.loadPreferences("logintoken")));
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				// The adapter holds the list now in GlobalAccess, so lookups by position in the
				// row and radio listeners see the same entries.
				paymentadapter = new PaymentmethodAdapter(getActivity(), globalvariables.getArraypaymentList());
				lv_payment_detail.setAdapter(paymentadapter);
				lv_payment_detail.invalidate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Makes the method at params[0] the default: the profile is read again and saved unchanged
	 * except for its default pay type and id. The reply is [ {Status, Message} ].
	 */
	private class setdefaultpaymenttask extends AsyncTask<Integer, Void, String> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;
		int position;
		/**
		 * Filled in doInBackground and used in onPostExecute to update GlobalAccess only after a
		 * successful save.
		 */
		String paytype = "", payid = "";

		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, AlertMessages.UPDATING_DATA,
					AlertMessages.PLEASE_WAIT, true);
		}

		protected String doInBackground(Integer... params) {
			position = params[0];
			Payment_detail_Dataset payment = globalvariables.ArraypaymentList.get(position);
			if (payment.getPaytypeId().equalsIgnoreCase("1")) {
				paytype = "1";
				payid = payment.getCreditCardId();
			} else {
				paytype = "2";
				payid = payment.getBankAccountID();
			}
			String token = sharedpref.loadPreferences("logintoken");
			// The profile is fetched again so every other field is sent back as it is; only the
			// pay type and id change.
			ArrayList<MyAccountdataset> Arrayaccount = WebServicesPost.loadmyaccount(accountnumber, token);
			for (int i = 0; i < Arrayaccount.size(); i++) {
				MyAccountdataset account = Arrayaccount.get(i);
				// Only the account matching the stored default account number is saved; with no
				// match the empty result fails to parse below and the try again message is shown.
				if (account.getAccountNumber().equalsIgnoreCase(accountnumber)) {
					return WebServicesPost.saveprofile(accountnumber,
							sharedpref.loadPreferences(Constant.CUSTID), account.getEmailID(),
							account.getAlternateEmailID(), account.getMobilePhone(),
							account.getHomePhone(), paytype, payid, token,
							sharedpref.loadPreferences("sessioncode"), account.getFullName(),
							account.getHintsAns(), account.getHintsAns2(),
							account.getSecurityQuestionId(), account.getSecurityQuestionId2());
				}
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressdialog.cancel();
			try {
				JSONArray statusArray = new JSONArray(result);
				// Status "1" means the profile was saved.
				if (statusArray.getJSONObject(0).optString("Status").equalsIgnoreCase("1")) {
					globalvariables.DEFAULT_PAYMENT_ID = paytype;
					globalvariables.DEFAULT_PAY_ID = payid;
					// Billing chooses which of the two host callbacks gets the position.
					if (billing)
						mCallback.billing_onpaymengt_creditandbank_radiobutton_selected(position);
					else
						mCallback.onpaymengt_creditandbank_radiobutton_selected(position);
				} else {
					// Redrawing resets every radio from defaultpayid and defaultpaytype, undoing
					// the tap that failed.
					paymentadapter.notifyDataSetChanged();
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							statusArray.getJSONObject(0).optString("Message"), 1, AlertMessages.OK, "");
				}
			} catch (Exception e) {
				e.printStackTrace();
				paymentadapter.notifyDataSetChanged();
				globalvariables.showAlert(getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message", languageCode),
						AlertMessages.MSG_TRY_AGAIN, 1, AlertMessages.OK, "");
			}
		}
	}

	/**
	 * Binds the payment list to rows with a name, a masked number, the expiry or routing number,
	 * and a radio for choosing the default.
	 */
	public class PaymentmethodAdapter extends BaseAdapter {

		private Context context;
		/**
		 * Holds the list it was given, not a copy, so a new list in GlobalAccess needs a new
		 * adapter, as loadpaymentdatatask makes.
		 */
		private ArrayList<Payment_detail_Dataset> deviceList = new ArrayList<Payment_detail_Dataset>();

		public PaymentmethodAdapter(Context context, ArrayList<Payment_detail_Dataset> deviceList) {
			this.context = context;
			this.deviceList = deviceList;
		}

		public int getCount() {
			return deviceList.size();
		}

		public Payment_detail_Dataset getItem(int position) {
			return deviceList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {
			public TextView tv_cardnumber_detail, tv_expdate_detail, tv_cardname_details;
			public RadioButton rb_payment;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			View listview = convertView;
			final ViewHolder holder;
			// A row is inflated only when there is no recycled view; the holder kept in its tag
			// saves the view lookups on later binds.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				listview = inflater.inflate(R.layout.lstview_payents_details, null);
				holder.tv_cardname_details = (TextView) listview.findViewById(R.id.tv_cardname_details);
				holder.tv_cardnumber_detail = (TextView) listview.findViewById(R.id.tv_cardnumber_detail);
				holder.tv_expdate_detail = (TextView) listview.findViewById(R.id.tv_expdate_detail);
				holder.rb_payment = (RadioButton) listview.findViewById(R.id.rb_payment);
				listview.setTag(holder);
			} else {
				holder = (ViewHolder) listview.getTag();
			}

			try {
				Payment_detail_Dataset payment = getItem(position);
				String payid;
				// Pay type "1" is a card and shows its type, expiry and masked number; any other
				// type is shown as a bank account with its routing number.
				if (payment.getPaytypeId().equalsIgnoreCase("1")) {
					payid = payment.getCreditCardId();
					holder.tv_cardname_details.setText("" + payment.getCardType());
					holder.tv_expdate_detail.setText(DBNew.getLabelText("ML_MYACCOUNT_lbl_ExpiryDate", languageCode)
							+ " " + payment.getExpiryDate());
					holder.tv_cardnumber_detail.setText(DBNew.getLabelText("ML_ACCOUNT_Lbl_CardNum", languageCode)
							+ " " + "************" + lastfour(payment.getCardNumber()));
				} else {
					payid = payment.getBankAccountID();
					holder.tv_cardname_details.setText("" + payment.getBankName());
					holder.tv_expdate_detail.setText(DBNew.getLabelText("ML_ACCOUNT_lbl_Routing", languageCode)
							+ " " + payment.getBankRoutingNumber());
					// One asterisk for each digit before the last four.
					String appendstring = "";
					for (int j = 0; j < payment.getBankAccount().length() - 4; j++) {
						appendstring = appendstring + "*";
					}
					holder.tv_cardnumber_detail.setText(DBNew.getLabelText("ML_ACCOUNT_lbl_BAnkAccount", languageCode)
							+ " " + appendstring + lastfour(payment.getBankAccount()));
				}

				// Unverified methods cannot be chosen yet; the radio keeps its space.
				if (payment.getIsVerified().equalsIgnoreCase("False")) {
					holder.rb_payment.setVisibility(View.INVISIBLE);
				} else {
					holder.rb_payment.setVisibility(View.VISIBLE);
				}
				// Checked only when both id and type match the default from the arguments; setting
				// it on every bind stops a recycled row keeping another row's tick.
				holder.rb_payment.setChecked(payid.equalsIgnoreCase(defaultpayid)
						&& (payment.getPaytypeId().equalsIgnoreCase("1") ? "1" : "2").equalsIgnoreCase(defaultpaytype));
				// A new listener on each bind captures this row's position and holder.
				holder.rb_payment.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (globalvariables.haveNetworkConnection(getActivity())) {
							setdefaultpaymenttask task = new setdefaultpaymenttask();
							task.applicationContext = getActivity();
							task.execute(position);
						} else {
							// Without a connection the tick is undone at once.
							holder.rb_payment.setChecked(false);
							globalvariables.Networkalertmessage(getActivity());
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return listview;
		}

		/**
		 * The last four characters, left-padded with zeros when shorter: "12" gives "0012".
		 */
		private String lastfour(String number) {
			String numbers = number.substring(Math.max(0, number.length() - 4));
			StringBuilder finalnumberstring = new StringBuilder();
			for (int j = numbers.length(); j < 4; j++) {
				finalnumberstring.append("0");
			}
			finalnumberstring.append(numbers);
			return finalnumberstring.toString();
		}
	}
}
