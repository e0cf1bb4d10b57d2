/*
 * Shows the payments and credits for the default account number and globalvariables.BILLINGID in a
 * list. onCreateView hides the activity's tv_editmode view and starts loadbillingdatatask when a
 * network connection is available; otherwise it shows the network alert. The task fetches rows
 * through WebServicesPost.loadpaymentcreditinfo into the static billingdatarray on a background
 * thread. Back on the main thread, it binds PaymentscreditAdapter to that list or shows a
 * localized no-data alert. The adapter renders each row as its transaction date and a
 * dollar-prefixed amount.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Paybill_payment_Credit_Dataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.util.ArrayList;

public class Billing_Paybill_payments_credits_Fragment extends Fragment {
    ListView lv_payments_credit_detail;

    TextView tv_editmode;


    private PaymentscreditAdapter paymentscreditadapter;
    String accountnumber = "";
    /**
     * Static, so the fetched rows are shared by every instance of this fragment and outlive it;
     * each load replaces the reference.
     */
    public static ArrayList<Paybill_payment_Credit_Dataset> billingdatarray = new ArrayList<Paybill_payment_Credit_Dataset>();
    /**
     * Row being rendered; getView overwrites it for every row.
     */
    Paybill_payment_Credit_Dataset paymentsdataforrow;

    GlobalAccess globalvariables;

    SharedprefStorage sharedpref;
    DBHelper DBNew = null;
    String languageCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paybill_payments_credit, container, false);
        // If this setup throws, globalvariables or sharedpref stays null, and the next block fails
        // on first use; its catch absorbs that, leaving an empty view.
        try {
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            this.DBNew = DBHelper.getInstance(getActivity());
            this.languageCode = this.sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            lv_payments_credit_detail = (ListView) view.findViewById(R.id.lv_payments_credit_detail);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);


            tv_editmode.setVisibility(tv_editmode.GONE);

            accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

            if (globalvariables.haveNetworkConnection(getActivity()) == true) {
                loadbillingdatatask task = new loadbillingdatatask();
                // applicationContext must be set before execute because onPreExecute passes it to
                // ProgressDialog.show, which needs an activity context.
                task.applicationContext = getActivity();
                task.execute();

            } else {
                globalvariables.Networkalertmessage(getActivity());

            }

            globalvariables.findAlltexts((ViewGroup) view);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    private class loadbillingdatatask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,
                    AlertMessages.LOADING_DATA, true);
        }

        @Override
        protected Integer doInBackground(Void... params) {

            // Clearing the old list also empties any adapter already bound to it, because the
            // adapter keeps the list reference it was given; the field then points at the new
            // result.
            if (billingdatarray.isEmpty() == false) {
                billingdatarray.clear();
            }
            billingdatarray = WebServicesPost.loadpaymentcreditinfo(accountnumber, globalvariables.BILLINGID,
                    sharedpref.loadPreferences("logintoken"));
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                // The progress dialog is closed first so that it goes away even if a later step
                // throws.
                progressdialog.cancel();


                // A null result throws on size() and the empty catch swallows it, so neither the
                // list nor the alert appears.
                if (billingdatarray.size() > 0 && !(billingdatarray.toString().equalsIgnoreCase("null"))) {
                    // Each pass builds and sets a new adapter over the same list, so the list ends
                    // up showing all rows through the last adapter.
                    for (int i = 0; i < billingdatarray.size(); i++) {
                        paymentscreditadapter = new PaymentscreditAdapter(getActivity(),
                                billingdatarray);
                        lv_payments_credit_detail.setAdapter(paymentscreditadapter);
                        lv_payments_credit_detail.invalidate();
                    }

                } else {
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode), 1,
                            AlertMessages.OK, "");
                }


                // For an empty list get(0) throws after the alert was already shown, and the catch
                // absorbs it.
                System.out.println("Data from array  : " + billingdatarray.get(0).getTransactionDate());


            } catch (Exception e) {
            }
        }
    }

    /**
     * Renders rows from the list it is given; getCount returns 0 for a null or empty list.
     */
    public class PaymentscreditAdapter extends BaseAdapter {
        public static final String LOG_TAG = "BI::CA";
        private Context context;
        int arrayposition = 0;

        private ArrayList<Paybill_payment_Credit_Dataset> deviceList = new ArrayList<Paybill_payment_Credit_Dataset>();

        public PaymentscreditAdapter(Context context,
                                     ArrayList<Paybill_payment_Credit_Dataset> deviceList) {
            this.context = context;
            this.deviceList = deviceList;
        }

        public int getCount() {
            if (deviceList != null && deviceList.size() > 0)
                return deviceList.size();
            else
                return 0;
        }

        public Paybill_payment_Credit_Dataset getItem(int position) {
            return deviceList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            View listview = convertView;

            // Keeps the soft keyboard hidden; this is reapplied on every row drawn.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            ViewHolder holder = new ViewHolder();
            // Reuses the recycled row view when one is given; the views are still looked up on
            // each call because a new holder is built every time.
            if (listview == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                listview = inflater.inflate(
                        R.layout.listview_paybill_payment_credits, null);
            }
            holder.tv_payments_date = (TextView) listview
                    .findViewById(R.id.tv_payments_date);
            holder.tv_payments_value = (TextView) listview
                    .findViewById(R.id.tv_payments_value);

            listview.setTag(R.layout.listview_paybill_payment_credits, holder);


            paymentsdataforrow = getItem(position);
            // A null entry shows an account-data alert instead of filling the row, and the row
            // keeps whatever text a recycled view already had.
            if (paymentsdataforrow != null) {

                holder.tv_payments_date.setText(""
                        + paymentsdataforrow.getTransactionDate());

                // The amount is whatever getTransactionAmount returns, concatenated after a dollar
                // sign with no further formatting.
                holder.tv_payments_value.setText("$"
                        + paymentsdataforrow.getTransactionAmount());

            } else {

                globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), AlertMessages.ACCOUNT_DATA_NOT_AVL, 1,
                        AlertMessages.OK, "");
            }

            return listview;
        }

        public class ViewHolder {


            public TextView tv_payments_date, tv_payments_value;


        }

    }


}
