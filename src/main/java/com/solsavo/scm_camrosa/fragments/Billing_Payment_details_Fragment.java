/*
 * Asks the user to re-enter their password in a dialog that cannot be cancelled, then fetches the
 * customer's saved card or bank payment methods from a web service on a background task and lists
 * them with masked numbers. The arguments bank, card, recurringdate and authorizestate are read in
 * onCreateView. They choose which list is requested and are handed back unchanged to the host
 * activity. Tapping a row sends that entry's number and id to the activity through the listener,
 * while closing the dialog calls the no-argument listener method instead. The task fills
 * cardresult and bankresult, which the click handler and adapter then read, so there are no rows
 * until it has finished.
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
import android.view.WindowManager;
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
import com.solsavo.scm_camrosa.Handler.Payment_details_Handler;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.MyAccountdataset;
import com.solsavo.scm_camrosa.dataset.Payment_detail_Dataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.util.ArrayList;

public class Billing_Payment_details_Fragment extends Fragment
{
	public static ArrayList<MyAccountdataset> Arrayaccount = new ArrayList<MyAccountdataset>();

	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	AllpaymentAdapter paymentadapter;
	ListView lv_payment_detail,lv_paymentunverified_detail;
	Payment_detail_Dataset Paymentdatarow;
	EditText et_password;
	TextView tv_editmode,tv_modulename,tv_enter_password,tv_dialog_title;
	LinearLayout ll_paymentmethod;
	ImageView iv_cross;
	Button bt_submit,bt_cancel;
	String languageCode, accountnumber="", addressid="";
	/**
	 * bank and card default to true and authorizestate to null; onCreateView overwrites all three
	 * whenever arguments are present.
	 */
	Boolean bank = true, card = true, billing = false, authorizestate;
	DBHelper DBNew=null;
	ArrayList<Payment_detail_Dataset> cardresult=null;
	ArrayList<Payment_detail_Dataset> bankresult =null;
	int tabselected=0;
	String recurringdate="";

	Billing_Payment_details_Fragment_Listener mCallback;


	/**
	 * Callbacks the host activity must implement: the no-argument form means the user left the
	 * password dialog, and the six-argument form reports the chosen payment method.
	 */
	public interface Billing_Payment_details_Fragment_Listener
	{
		public void onRecurringbill_selected();
		public void onRecurringbill_selected(String accountNumber, String accountId, Boolean bank, Boolean card, String recurringDate, Boolean authorizeState);

	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			// The host activity is the only listener, so a host that does not implement the
			// interface fails here at attach time with a rethrown ClassCastException.
			mCallback = (Billing_Payment_details_Fragment_Listener) activity;
			
		} 
		catch (ClassCastException e) 
		{
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
View view = inflater.inflate(R.layout.fragment_payment_creditandcard_details, container, false);
		globalvariables=((GlobalAccess)getActivity().getApplicationContext());
		sharedpref=SharedprefStorage.getInstance(getActivity());
		DBNew=DBHelper.getInstance(getActivity());
		languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		lv_payment_detail=(ListView) view.findViewById(R.id.lv_payment_detail);
		
		ll_paymentmethod = (LinearLayout) view.findViewById(R.id.ll_paymentmethod);
		ll_paymentmethod.setVisibility(View.GONE);
		
		// Bundle.getBoolean returns false for a missing key, so any argument bundle without "bank"
		// or "card" turns that flag off, even though both default to true.
		Bundle extras_account = getArguments();
		if (extras_account != null)
		{
			bank=extras_account.getBoolean("bank");
			card=extras_account.getBoolean("card");
			recurringdate = extras_account.getString("recurringdate");
			authorizestate = extras_account.getBoolean("authorizestate");

		}
		
		// The dialog opens while the view is being created, so the list stays empty until a
		// correct password starts the load.
		showPasswordDialog();
		
		lv_payment_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id)
			{
				// card is tested before bank, so with both flags true the tapped position is
				// looked up in cardresult; the ids are passed on together with the unchanged
				// flags, date and authorize state.
				if(card)
					mCallback.onRecurringbill_selected(cardresult.get(position).getCardNumber().toString(),cardresult.get(position).getCreditCardId().toString(), bank, card,recurringdate,authorizestate);
				else if(bank)
					mCallback.onRecurringbill_selected(bankresult.get(position).getBankAccount().toString(),bankresult.get(position).getBankAccountID().toString(), bank, card,recurringdate,authorizestate);
			}
		});
		
		
		globalvariables.findAlltexts((ViewGroup)view);
		return view;
	}


	
	
	private void showPasswordDialog()
	{
		final Dialog passwordDialog = new Dialog(getActivity());
		passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		passwordDialog.setContentView(R.layout.dialog_enter_password);
		// Not cancelable, so the back key cannot close it; only the cross, the cancel button or a
		// matching password dismisses it.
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
	
		iv_cross.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Constant.keyboardhide(getActivity());
				Constant.keyboardhideonDialog(getActivity(), passwordDialog);
				passwordDialog.dismiss();
				
				// The no-argument callback tells the host that the user left without choosing a
				// payment method; the cancel button below does the same.
				mCallback.onRecurringbill_selected();
			}
		});
		
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Constant.keyboardhide(getActivity());
				Constant.keyboardhideonDialog(getActivity(), passwordDialog);
				passwordDialog.dismiss();
				
				mCallback.onRecurringbill_selected();
				
			}
		});
		
		bt_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Constant.keyboardhide(getActivity());
				Constant.keyboardhideonDialog(getActivity(), passwordDialog);
				
				// The entry is compared with the stored last password ignoring case, so "Secret"
				// matches "secret".
				if (globalvariables.LASTPASSWORD.equalsIgnoreCase(et_password.getText().toString())) {
					Constant.keyboardhide(getActivity());

				
					// The dialog is dismissed before the network check, so with no connection only
					// the network alert appears and the password dialog is not shown again.
					passwordDialog.dismiss();
					if (globalvariables.haveNetworkConnection(getActivity())) 
					  {
						loadpaymentdatatask loadpayment = new loadpaymentdatatask();
						// The ProgressDialog shown in onPreExecute needs a window, so the activity
						// is given here as its context.
						loadpayment.applicationContext = getActivity();
							loadpayment.execute();
					  } 
					  else 
					  { 
							globalvariables.Networkalertmessage(getActivity());
					  }
				} else {
					// A wrong password leaves the dialog open and shows an alert; the password
					// label is set again from the label table.
					tv_enter_password.setText(DBNew.getLabelText("ML_CustomerRegistration_Lbl_Password", languageCode));
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							AlertMessages.Invalid_Password, 1,
							AlertMessages.OK, "");

				}
			}
		});

		
		passwordDialog.show();
	}
	
	/**
	 * Loads the payment list off the main thread, shows a progress dialog while it runs and binds
	 * the result to the list when it is done.
	 */
	private class loadpaymentdatatask  extends AsyncTask<Void, Void, Integer> 
	{
		private ProgressDialog progressdialog;
		protected Context applicationContext;
		protected void onPreExecute() 
		{
			progressdialog = ProgressDialog.show(applicationContext,AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT,true);
		}

		/**
		 * Posts the customer id, both flags and the login token, feeds the response to the parser,
		 * then takes the card and bank lists from it; the result code is always 1.
		 */
		protected Integer doInBackground(Void... params)
		{
			String  l_string ="";
			Payment_details_Handler jobsParser = new Payment_details_Handler();
			String custid=sharedpref.loadPreferences(Constant.CUSTID);
				
				l_string=WebServicesPost.billingloadpaymentdetail(custid, bank, card,sharedpref.loadPreferences("logintoken"));
				jobsParser.setParserObjIntoObj(l_string,bank, card);
				cardresult=jobsParser.fetchCardList();
				bankresult=jobsParser.fetchBankList();
				
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) 
		{
			super.onPostExecute(result);
			try
			{
				// The progress dialog is closed first, before the adapter is built.
				progressdialog.cancel();
				
				if(card){
					paymentadapter = new AllpaymentAdapter(getActivity(),cardresult);
					lv_payment_detail.setAdapter(paymentadapter);
					lv_payment_detail.invalidate();
				}
				
				// This runs after the card branch, so with both flags true the bank adapter
				// replaces the card adapter and is the one shown.
				if(bank){
					paymentadapter = new AllpaymentAdapter(getActivity(),bankresult);
					lv_payment_detail.setAdapter(paymentadapter);
					lv_payment_detail.invalidate();
				}
				
			}
			catch(Exception e){
				
			}
		}
	}



	/**
	 * Adapter that shows a list of payment entries, each as a card row or a bank row chosen by its
	 * pay type.
	 */
	public class AllpaymentAdapter extends BaseAdapter 
	{

		public static final String LOG_TAG = "BI::CA";
		private Context  context;
		private ArrayList<Payment_detail_Dataset> deviceList = new ArrayList<Payment_detail_Dataset>();

		public AllpaymentAdapter(Context context, ArrayList<Payment_detail_Dataset> deviceList) 

		{
			this.context = context;
			this.deviceList =deviceList;
		}



		public int getCount()
		{
			return deviceList.size();
		}

		public Payment_detail_Dataset getItem(int position)
		{
			return deviceList.get(position);
		}

		/**
		 * The row position is used as the item id.
		 */
		public long getItemId(int position) 
		{
			return position;
		}

		public class ViewHolder 
		{	
			public TextView tv_cardnumber_detail,tv_expdate_detail,tv_cardname_details;
			public RadioButton rb_payment;
		}

	

		public View getView(int position, View convertView, ViewGroup parent) 
		{

			View listview = convertView;
			// Keeps the soft keyboard hidden every time a row is bound.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			final ViewHolder holder;

			// A new row is inflated and its views cached in a ViewHolder only when no recycled
			// view is supplied; otherwise the cached holder is reused from the tag.
			if ( convertView == null )
			{
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE );
				listview = inflater.inflate(R.layout.lstview_payents_details, null);

				holder.tv_cardname_details= (TextView)listview.findViewById(R.id.tv_cardname_details);
				holder.tv_cardnumber_detail= (TextView)listview.findViewById(R.id.tv_cardnumber_detail);
				holder.tv_expdate_detail= (TextView)listview.findViewById(R.id.tv_expdate_detail);
				holder.rb_payment=(RadioButton)listview.findViewById(R.id.rb_payment);
				
				listview.setTag(holder);
				// The radio button is also stored under its own id key, next to the holder in the
				// default tag.
				listview.setTag(R.id.rb_payment, holder.rb_payment);

			} else 
			{
				holder = (ViewHolder) listview.getTag();
			}

			try
			{

				Paymentdatarow = getItem(position);



				// The radio button's tag is set to the row position on every bind, so a recycled
				// button never keeps a stale position.
				holder.rb_payment.setTag(Integer.valueOf(position));

				if (Paymentdatarow != null) 
				{

					// A pay type of "1" is shown as a card; any other value is shown as a bank
					// account.
					if (Paymentdatarow.getPaytypeId().equalsIgnoreCase("1"))
					{
						holder.tv_cardname_details.setText(""+Paymentdatarow.getCardType());
						holder.tv_expdate_detail.setText(DBNew.getLabelText("ML_MYACCOUNT_lbl_ExpiryDate", languageCode)+" "+Paymentdatarow.getExpiryDate());
						
						// Takes the last four characters, for example "4111111111111111" gives
						// "1111"; a shorter number such as "42" is kept whole.
						String numbers = Paymentdatarow.getCardNumber().substring(Math.max(0, Paymentdatarow.getCardNumber().length() - 4));

						if(numbers.length()==4)
						{
							holder.tv_cardnumber_detail.setText(DBNew.getLabelText("ML_ACCOUNT_Lbl_CardNum", languageCode)+" "+"************"+numbers);

						}
						else
						{
							StringBuilder finalnumberstring = new StringBuilder();
							// Left-pads short endings with zeros up to four characters, so "42" is
							// shown after twelve asterisks as "0042".
							for(int j=numbers.length();j<4;j++)
							{
								finalnumberstring.append("0");
							}
							finalnumberstring.append(numbers);
							holder.tv_cardnumber_detail.setText(DBNew.getLabelText("ML_ACCOUNT_Lbl_CardNum", languageCode)+" "+"************"+finalnumberstring);
						}
					}
					
					
					else 
					{
						holder.tv_cardname_details.setText(""+Paymentdatarow.getBankName());
						holder.tv_expdate_detail.setText(DBNew.getLabelText("ML_ACCOUNT_lbl_Routing",languageCode)+ " "+Paymentdatarow.getBankRoutingNumber());
						
						// For a blank account number the number text is not set on this bind.
						if(!Paymentdatarow.getBankAccount().trim().equalsIgnoreCase(""))
						{
							
							int bankaccountlength = Paymentdatarow.getBankAccount().length();
							
							String appendstring = "";
							
							// Writes one asterisk for each character before the last four, so
							// "123456789" becomes five asterisks plus "6789"; numbers of four or
							// fewer characters get no asterisks.
							for(int j=0;j<bankaccountlength - 4; j++)
							{
								appendstring = appendstring + "*";
							}
							
							
							String numbers = Paymentdatarow.getBankAccount().substring(Math.max(0, Paymentdatarow.getBankAccount().length() - 4));

							if(numbers.length()==4)
							{
							holder.tv_cardnumber_detail.setText(DBNew.getLabelText("ML_ACCOUNT_lbl_BAnkAccount", languageCode)+" "+appendstring+numbers);
							
							}
							else
							{
								StringBuilder finalnumberstring = new StringBuilder();
								// As for cards, an ending shorter than four characters is
								// left-padded with zeros, so "12" is shown as "0012".
								for(int j=numbers.length();j<4;j++)
								{
									finalnumberstring.append("0");
								}
								finalnumberstring.append(numbers);
								holder.tv_cardnumber_detail.setText(DBNew.getLabelText("ML_ACCOUNT_lbl_BAnkAccount", languageCode)+" "+appendstring+finalnumberstring);
							}
						}
					}
						
						// Entries whose verified flag is "False", in any case, cannot be picked by
						// radio button.
						if(Paymentdatarow.getIsVerified().equalsIgnoreCase("False"))
						{
							// 4 is View.INVISIBLE, so the button is hidden but still takes up its
							// space in the row.
							holder.rb_payment.setVisibility(4);
						}
						else
						{
							// recycled rows may have been hidden for an unverified entry
							holder.rb_payment.setVisibility(View.VISIBLE);
						}

						// Every row starts unchecked on each bind, so recycled rows do not carry
						// over an earlier check.
						holder.rb_payment.setChecked(false);
				}
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return listview;

		}
	}
	
	

}
