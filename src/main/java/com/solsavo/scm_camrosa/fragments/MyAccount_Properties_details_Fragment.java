/*
 * Shows a customer's service accounts in one of three modes, picked by the "from" argument: a
 * mailing mode that shows and edits the communication address, a property mode that lists accounts
 * and lets the user pick the default or delete one, and a read-only list. onCreateView starts
 * three background tasks: one fetches the properties into a static list, one fetches zip codes and
 * one fetches states. The edit dialog, the zip picker and the state picker all read the lists
 * those tasks fill, so they depend on the tasks having finished. Saving an address is a chain: the
 * field checks, then a validation call, then an update call, then a reload of the properties.
 * Picking a default account saves it locally and on the server, and deleting one reloads all three
 * lists.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Properties_detail_dataset;
import com.solsavo.scm_camrosa.dataset.State_PropertyAddress_dataset;
import com.solsavo.scm_camrosa.dataset.ZipCode_propertyaddrs_dataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Fragment whose host activity is expected to implement Properties_detail_fragment_Listener;
 * almost every behaviour branches on strFrom, which onCreateView reads from the arguments.
 */
public class MyAccount_Properties_details_Fragment extends Fragment  {

    private RecyclerView mRecyclerView;
    private RecyclerViewAdapter adapter;
    private LinearLayout ll_SwiprRefresh;
    /**
     * Static, so it is shared by every instance of this fragment and outlives it;
     * loadpropertiesdatatask replaces it with a new list on each load, and element 0 is the source
     * of the mailing address and of the edit dialog's initial values.
     */
    public static ArrayList<Properties_detail_dataset> arrListPropertiesDetails = new ArrayList<Properties_detail_dataset>();
    Properties_detail_dataset Propertiesdatarow;
    /**
     * Stays null when the host activity does not implement the listener, because onAttach ignores
     * the failed cast.
     */
    Properties_detail_fragment_Listener mCallback;
    private SwipeRefreshLayout swipeRefreshLayout;
    GlobalAccess globalvariables;
    TextView title,tv_modulename, tv_editmode,tv_headerdetail,tv_address_line_1, tv_city_name, tv_state, tv_zip_code, tv_address_line_2;
    ButtonAwesome btnPlus;
    SharedprefStorage sharedpref;
    EditText et_address_line_1, et_address_line_2, et_city_name, et_state_detail, et_zip_code;
    /**
     * Recreated on every tap of the edit label; both the validation task and the update task
     * dismiss it when they finish.
     */
    public Dialog d;
    ImageView iv_cross;
    /**
     * Starts as an empty list and is replaced by GetStatetask; each entry's state id carries a
     * numeric part and an alphabetic part that later code splits apart.
     */
    ArrayList<State_PropertyAddress_dataset> StateArray = new ArrayList<>();
    DBHelper DBNew = null;
    Button btn_update;
    /**
     * These three arrays are built together by GetStatetask, so index i in each one refers to the
     * same state; they are null until that task succeeds.
     */
    String[] statelist_items;
    String[] stateIdList;
    String[] stateIdListAlpha;
    String[] ziplist_items;
    String SelectedZipCityId = "";
    /**
     * Numeric part of the chosen state id; set by StateDialog, and also by the zip picker when the
     * zip field was empty.
     */
    String SelectedStateId = "";
    /**
     * Alphabetic state code. The edit dialog seeds it from the account's communication state and
     * StateDialog overwrites it; it is sent to the validation service and compared against the
     * state that service returns.
     */
    String SelectedStateIdforvalidation = "";
    /**
     * Address values as normalised by the validation response; State here holds the numeric id
     * mapped back from the returned alphabetic code, and all five are passed to the update task.
     */
    String City = "", State = "", Zip = "", Address1 = "", Address2 = "";
    /**
     * Raw result of the zip lookup; after a non-empty load zip_list_datasets points to this same
     * list, so their indexes line up in ZipDialog.
     */
    ArrayList<ZipCode_propertyaddrs_dataset> ZipArray;
    ArrayList<ZipCode_propertyaddrs_dataset> zip_list_datasets = new ArrayList<ZipCode_propertyaddrs_dataset>();
    LinearLayout li_zip_code, li_state;
    /**
     * Pending choices inside the picker dialogs; they reach the form fields only when Done is
     * pressed.
     */
    String selectedState = "", selectedZip = "";
    /**
     * Index the state picker opens with; -1 opens it with no row checked.
     */
    public int checkeditem = -1;
    CardView cv_property_detail;
    TextView tv_mailing_address;

    /**
     * Address id taken from the first properties row when the edit dialog opens; passed as the
     * sixth argument of the update task.
     */
    String addressid = "";
    /**
     * Current default account number. It is loaded from preferences before the first load,
     * replaced when a radio button is tapped, and compared with each row's account number to
     * decide which radio is checked.
     */
    String accountnumber="";
    TextView tv_property_select;
    /**
     * Mode string from the arguments: "myaccount_mailing", "myaccount_property", or anything else
     * for the read-only list; it stays "" when the arguments can't be read.
     */
    String strFrom = "";
    String languageCode;

    public MyAccount_Properties_details_Fragment() {
        // Required empty public constructor
    }
    /**
     * onAddNewAccount is called from the plus button. onradiobutton_selected is called once right
     * after a radio tap and again when the server confirms the new default.
     */
    public interface Properties_detail_fragment_Listener {
        public void onAddNewAccount();
        public void onradiobutton_selected();
    }

    /**
     * Binds the host activity as the callback target; a host that doesn't implement the listener
     * leaves mCallback null without an error here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mCallback = (Properties_detail_fragment_Listener)activity;
        } catch (ClassCastException e) {
        }
    }
    /**
     * Inflates the layout, takes over the host's toolbar views, sets up the screen for the current
     * mode, wires the edit dialog, and starts the three loading tasks; each step sits in its own
     * try block so one failure does not skip the others.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_properties_details, container, false);
        try {

            // The application object is cast to GlobalAccess, which provides the network checks
            // and alert helpers used throughout.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            tv_headerdetail= (TextView) view.findViewById(R.id.tv_headerdetail);
            // These three views are looked up in the activity, not in this fragment's layout, so
            // the fragment changes the host's toolbar and needs a host whose layout has these ids.
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            btnPlus = (ButtonAwesome) getActivity().findViewById(R.id.btn_Plus);
            // The plus button starts hidden; only property mode with its feature flag turned on
            // shows it again.
            btnPlus.setVisibility(View.GONE);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
            ll_SwiprRefresh = (LinearLayout) view.findViewById(R.id.ll_SwiprRefresh);
            swipeRefreshLayout = (SwipeRefreshLayout) view
                    .findViewById(R.id.swipe_refresh_layout);

            tv_property_select = (TextView) view.findViewById(R.id.tv_property_select);
            tv_mailing_address = (TextView) view.findViewById(R.id.tv_mailing_address);
            cv_property_detail = (CardView) view.findViewById(R.id.cv_property_detail);

            // With no arguments this throws, the catch below absorbs it, and strFrom stays "",
            // which sends the fragment to the read-only branch; the views above are already bound
            // by then.
            strFrom = this.getArguments().getString("from");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The mode decides the toolbar state: mailing shows the edit label and the address card,
        // property may show the plus button, and any other value shows the swipe-refresh container
        // with neither control.
        if(strFrom.equalsIgnoreCase("myaccount_mailing")) {

            try {
                tv_property_select.setText(DBNew.getLabelText("ML_SrvcRqust_div_MailAdd", languageCode));
                tv_editmode.setVisibility(View.VISIBLE);
                btnPlus.setVisibility(View.GONE);
                tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_edit", languageCode));
                cv_property_detail.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else  if(strFrom.equalsIgnoreCase("myaccount_property")) {

            try {
                tv_editmode.setVisibility(View.GONE);
                // Adding accounts is gated by a feature flag stored in the local database; when
                // the flag is off the button stays hidden.
                if (DBNew.getFeatureShowStatus("MyAccount.Profile.AddAccount"))
                    btnPlus.setVisibility(View.VISIBLE);
                tv_property_select.setText(DBNew.getLabelText("ML_MYACCOUNT_Lbl_Address", languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        else{

            try {
                tv_editmode.setVisibility(View.GONE);
                btnPlus.setVisibility(View.GONE);
                tv_property_select.setText(DBNew.getLabelText("ML_MYACCOUNT_Lbl_Address", languageCode));
                ll_SwiprRefresh.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }



        }

        // The scroll listener only logs scroll-state changes and does nothing on scroll.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                Log.e("RecyclerView", "onScrollStateChanged");
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        try {

            // Adding an account is left to the host activity; a null callback raises an exception
            // here that the catch only prints.
            btnPlus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    try {
                        mCallback.onAddNewAccount();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // A new dialog is inflated on every tap and the field references are pointed at its
            // views, so the validation task always reads the dialog currently on screen.
            tv_editmode.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // custom dialog
                    d = new Dialog(getActivity());
                    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    d.setContentView(R.layout.dailog_update_communication_address);

                    title = (TextView) d.findViewById(R.id.title);

                    tv_address_line_1 = (TextView) d.findViewById(R.id.tv_address_line_1);
                    tv_address_line_2 = (TextView) d.findViewById(R.id.tv_address_line_2);
                    tv_city_name = (TextView) d.findViewById(R.id.tv_city_name);
                    tv_state = (TextView) d.findViewById(R.id.tv_state);
                    tv_zip_code = (TextView) d.findViewById(R.id.tv_zip_code);
                    iv_cross = (ImageView) d.findViewById(R.id.iv_cross);


                    et_zip_code = (EditText) d.findViewById(R.id.et_zip_code);
                    et_address_line_2 = (EditText) d
                            .findViewById(R.id.et_address_line_2);
                    et_address_line_1 = (EditText) d
                            .findViewById(R.id.et_address_line_1);
                    et_city_name = (EditText) d.findViewById(R.id.et_city_name);
                    et_state_detail = (EditText) d
                            .findViewById(R.id.et_state_detail);
                    btn_update = (Button) d.findViewById(R.id.btn_update);
                    li_zip_code=(LinearLayout)d.findViewById(R.id.li_zip_code);
                    li_state=(LinearLayout)d.findViewById(R.id.li_state);

                    // All labels come from the local database for the saved language code, with
                    // the key naming the text.
                    title.setText(DBNew.getLabelText("ML_MyAccount_Msg_EditCommAdd", languageCode));
                    tv_address_line_1.setText(DBNew.getLabelText("ML_MyAccount_Msg_AddLine1", languageCode));
                    tv_address_line_2.setText(DBNew.getLabelText("ML_MyAccount_Msg_AddLine2", languageCode));
                    tv_city_name.setText(DBNew.getLabelText("ML_CONNECTME_Lbl_City", languageCode));
                    tv_zip_code.setText(DBNew.getLabelText("ML_MyAccount_Msg_Zip", languageCode));
                    tv_state.setText(DBNew.getLabelText("ML_MakeOTP_txt_State", languageCode));
                    btn_update.setText(DBNew.getLabelText("ML_MyAccount_btn_ValidateAndSave", languageCode));

                    // The form is prefilled from the first properties row; with no rows loaded
                    // yet, every field starts empty.
                    if (arrListPropertiesDetails != null && arrListPropertiesDetails.size() > 0) {

                        et_address_line_1.setText(arrListPropertiesDetails.get(0).getCommunicationAddress1());
                        et_address_line_2.setText(arrListPropertiesDetails.get(0).getCommunicationAddress2());
                        et_zip_code.setText(arrListPropertiesDetails.get(0).getCommunicationZipCode());

                        // The city is not stored on the row, so it is looked up from the zip list
                        // by matching the zip text, and the first match wins. If the zip list
                        // hasn't loaded, the city stays empty.
                        for (int i = 0; i < zip_list_datasets.size(); i++) {

                            if (zip_list_datasets.get(i).getZipcode().toString().equalsIgnoreCase(arrListPropertiesDetails.get(0).getCommunicationZipCode())) {
                                et_city_name.setText(zip_list_datasets.get(i).getCityName().toString());
                                break;
                            }
                        }

                        addressid = arrListPropertiesDetails.get(0).getAddressid();
                        // Seeds the state code that validation will use, so an untouched state
                        // field still validates against the account's current state.
                        SelectedStateIdforvalidation = arrListPropertiesDetails.get(0).getCommunicationState();
                    }

                    if (StateArray != null) {

                        try {

                            // Finds the state whose alphabetic part equals the account's state,
                            // both to show its name and to preselect it in the picker.
                            for (int ir = 0; ir < StateArray.size(); ir++) {

                                // An id such as "5|AB" becomes "5,AB" and its index-1 part is
                                // "AB"; an id with no separator throws here, and the catch stops
                                // the search at that entry.
                                String statealphacode= StateArray.get(ir).getStateId().replace("|", ",").split(",")[1];

                                if (SelectedStateIdforvalidation.equalsIgnoreCase(statealphacode)) {

                                    et_state_detail.setText(StateArray.get(ir).getStateName());
                                    // Remembered so that StateDialog opens with the account's
                                    // state already checked.
                                    checkeditem = ir;
                                    break;
                                }
                            }
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    iv_cross.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            try {

                                // The keyboard is hidden before the dialog goes away, so it isn't
                                // left open over the fragment.
                                Constant.keyboardhideonDialog(getActivity(), d);
                                d.dismiss();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    btn_update.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                            try {

                                int countFields = 0;

                                if (et_zip_code.getText().toString().trim().equalsIgnoreCase(""))
                                    countFields = countFields + 1;

                                if (et_address_line_1.getText().toString().trim().equalsIgnoreCase(""))
                                    countFields = countFields + 1;

                                if (et_city_name.getText().toString().trim().equalsIgnoreCase(""))
                                    countFields = countFields + 1;

                                if (et_state_detail.getText().toString().trim().equalsIgnoreCase(""))
                                    countFields = countFields + 1;

                                if (countFields > 1) {

                                    alertmessage(DBNew.getLabelText("ML_Registration_Span_ErrMsg_Mandatory", languageCode));

                                }
                                else if (et_zip_code.getText().toString().trim().equalsIgnoreCase("")) {

                                    alertmessage(DBNew.getLabelText("ML_Msg_EnterValidZip", languageCode));
                                }
                                else if (et_address_line_1.getText().toString().trim().equalsIgnoreCase("")) {

                                    alertmessage(DBNew.getLabelText("ML_MyAccount_Msg_EnterAdd1Err", languageCode));
                                } else if (et_zip_code.getText().toString().trim().length() != 5) {

                                    alertmessage(DBNew.getLabelText("ML_Msg_EnterValidZip", languageCode));
                                } else if (et_city_name.getText().toString().trim().equalsIgnoreCase("")) {

                                    alertmessage(DBNew.getLabelText("ML_MakeOTP_txt_City", languageCode));
                                } else if (et_state_detail.getText().toString().trim().equalsIgnoreCase("")) {

                                    alertmessage(DBNew.getLabelText("ML_ServiceRequest_Alert_State", languageCode));
                                } else {
                                    // Only a form that passes every check reaches the validation
                                    // service, and that task reads the dialog's fields directly.
                                    Validateandgetaddresstask task = new Validateandgetaddresstask();
                                    task.applicationContext = getActivity();
                                    task.execute();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    // The zip and state rows open pickers instead of relying on typing; the
                    // pickers write their choice back into the same EditTexts.
                    li_zip_code.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {

                                ZipDialog(et_zip_code);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    li_state.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {

                                StateDialog(et_state_detail);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    d.show();

                }

            });
            // accountnumber has to be loaded before callDataTask so that the adapter, built when
            // the load finishes, can check the right radio button.
            sharedpref = SharedprefStorage.getInstance(getActivity());
            accountnumber =  sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

            tv_modulename.setText(DBNew.getLabelText("ML_MYACCOUNT_Navigation_Myaccount", languageCode));
            callDataTask();

            globalvariables.findAlltexts((ViewGroup) view);
        } catch (Exception e) {
            e.printStackTrace();
        }




        return view;
    }

    /**
     * Starts the properties, zip and state loads together. Each task's onPreExecute runs at once
     * on execute, so three progress dialogs open; with the default AsyncTask executor the
     * background work runs one task at a time in this order. Offline, only the network alert
     * appears and nothing is loaded.
     */
    private void callDataTask() {

        if (globalvariables.haveNetworkConnection(getActivity())) {

            loadpropertiesdatatask task = new loadpropertiesdatatask();
            task.applicationContext = getActivity();
            task.execute();
            GetZiptask Zipcode_task = new GetZiptask();
            Zipcode_task.applicationContext = getActivity();
            Zipcode_task.execute();

            GetStatetask State_task = new GetStatetask();
            State_task.applicationContext = getActivity();
            State_task.execute();

        } else {

            globalvariables.Networkalertmessage(getActivity());
        }
    }
    /**
     * Builds a new adapter over the current static list on each successful load; Single mode lets
     * only one row's swipe panel stay open at a time.
     */
    public void setupAdapter() {
        adapter = new RecyclerViewAdapter(getActivity(), arrListPropertiesDetails);

        adapter.setMode(Attributes.Mode.Single);

        mRecyclerView.setAdapter(adapter);



    }

    /**
     * originaldata and filtereddata reference the same list passed in, and rows are always read
     * from filtereddata.
     */
    private class RecyclerViewAdapter
            extends RecyclerSwipeAdapter<RecyclerViewAdapter.SimpleViewHolder> implements SwipeItemMangerInterface {

        private ArrayList<Properties_detail_dataset> originaldata=null;
        private ArrayList<Properties_detail_dataset> filtereddata=null;
        private Context context;

        public  RecyclerViewAdapter(Context context, ArrayList<Properties_detail_dataset> data) {
            this.context = context;
            this.originaldata=data;
            this.filtereddata=data;
        }

        public class SimpleViewHolder extends RecyclerView.ViewHolder {

            SwipeLayout swipeLayout;
            public LinearLayout ll_properties_details;
            public TextView tv_properties_details;public TextView tv_service_actdetail;
            public TextView tv_communication_details;
            public RadioButton rb_properties;
            TextView tv_delete;

            public SimpleViewHolder(View itemView) {
                super(itemView);

                swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
                ll_properties_details = (LinearLayout) itemView.findViewById(R.id.ll_properties_details);
                tv_properties_details = (TextView) itemView.findViewById(R.id.tv_properties_details);
                tv_service_actdetail = (TextView) itemView.findViewById(R.id.tv_service_actdetail);
                tv_communication_details = (TextView) itemView.findViewById(R.id.tv_communication_details);
                rb_properties = (RadioButton) itemView.findViewById(R.id.rb_properties);
                tv_delete= (TextView) itemView.findViewById(R.id.tvDelete);

            }
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_properties_details, parent, false);
            return new SimpleViewHolder(v);
        }

        /**
         * Each bind sets everything for the row again, because holders are recycled: swipe setup,
         * delete visibility for the mode and flag, the position tags, the texts, the checked state
         * and the click handlers.
         */
        @Override
        public void onBindViewHolder(final SimpleViewHolder viewHolder, final int position) {
            viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // Dragging from the right edge pulls out the view with id back, which holds the delete
            // action.
            viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.back));

            if(strFrom.equalsIgnoreCase("myaccount_mailing")) {

                viewHolder.tv_delete.setVisibility(View.GONE);

            }
            else  if(strFrom.equalsIgnoreCase("myaccount_property")) {

                viewHolder.tv_delete.setVisibility(View.VISIBLE);

            }
            else{
                viewHolder.tv_delete.setVisibility(View.GONE);

                // In read-only mode swiping is disabled as well, so the hidden delete panel can't
                // be reached.
                viewHolder.swipeLayout.setLeftSwipeEnabled(false);
                viewHolder.swipeLayout.setRightSwipeEnabled(false);

            }

            // The delete feature flag overrides the mode: when it is off, even property mode loses
            // delete and swiping.
            if (!DBNew.getFeatureShowStatus("MyAccount.Profile.DeleteAccount"))
            {
                viewHolder.tv_delete.setVisibility(View.GONE);
                viewHolder.swipeLayout.setLeftSwipeEnabled(false);
                viewHolder.swipeLayout.setRightSwipeEnabled(false);

            }

            // Position is stored in the tags so the shared radio click handler can find which row
            // was tapped.
            viewHolder.rb_properties.setTag(position);
            viewHolder.ll_properties_details.setTag(position);

            viewHolder.tv_properties_details.setText(filtereddata.get(position).getProperty());
            viewHolder.tv_communication_details.setText(filtereddata.get(position).getCommunicationAddress());
            viewHolder.tv_service_actdetail.setText(DBNew.getLabelText("ML_MyAccount_Lbl_ServiceAccount", languageCode)+" # "+filtereddata.get(position).getAccountNumber());

            // The radio is set explicitly to true or false on every bind, so a recycled view never
            // keeps another row's checked state.
            if (filtereddata.get(position).getAccountNumber().equalsIgnoreCase(accountnumber))
            {
                viewHolder.rb_properties.setChecked(true);

                // The row for the default account gets a delete handler that only shows a refusal
                // message, so the default account can't be deleted from here.
                viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {

                    @Override

                    public void onClick(View view) {

                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(Html.fromHtml("<font color='#000000'>"+DBNew.getLabelText("ML_Common_spn_Message", languageCode)+"</font>"));

                        builder.setMessage("Default account cannot be deleted. Please make the other account as default and then try delete this account.").setCancelable(
                                false).setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int id) {

                                        dialog.dismiss();

                                    }

                                });

                        AlertDialog alert = builder.create();
                        alert.show();

                    }

                });


            }
            else {
                viewHolder.rb_properties.setChecked(false);

                // Other rows ask for confirmation, then check the network and delete by that row's
                // account number.
                viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(DBNew.getLabelText("ML_Notification_div_Message", languageCode));

                        builder.setMessage("Are you sure you want to delete the account?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                                if (globalvariables.haveNetworkConnection(getActivity())) {

                                    DeleteAddressTask task = new DeleteAddressTask();
                                    task.applicationContext = getActivity();
                                    // position is the value captured when this row was bound, and
                                    // the list is read at click time.
                                    task.execute(filtereddata.get(position).getAccountNumber());

                                } else {
                                    globalvariables.Networkalertmessage(getActivity());

                                }


                            }
                        })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();

                    }

                });
            }

            // Every swipe callback is empty; opening and closing the panel has no side effects.
            viewHolder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {

                @Override
                public void onClose(SwipeLayout layout) {
                    //when the SurfaceView totally cover the BottomView.

                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                    //you are swiping.

                }

                @Override
                public void onStartOpen(SwipeLayout layout) {

                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    //when the BottomView totally show.
                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                    //when user's hand released.
                }
            });

            // Tapping a radio makes that row's account the default: it is saved to preferences and
            // the host is told right away, then AddressUpdateTask sends it to the server.
            viewHolder.rb_properties.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {

                    // Uses the tag set at bind time, not a captured position, so it matches the
                    // holder's current row.
                    int getPosition = (Integer) v.getTag();
                    accountnumber = filtereddata.get(getPosition).getAccountNumber();
                    System.out.println("ACTNO :::"+accountnumber);

                    sharedpref.savePreferences(Constant.DEFAULTACCOUNTNUMBER,accountnumber);

                    mCallback.onradiobutton_selected() ;

                    if (globalvariables.haveNetworkConnection(getActivity())) {

                        AddressUpdateTask task = new AddressUpdateTask();
                        task.applicationContext = getActivity();
                        task.execute();

                    } else {
                        globalvariables.Networkalertmessage(getActivity());

                    }

                }

            });

            // An empty handler on the row surface, so tapping the row body does nothing.
            viewHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }

            });




        }

        @Override
        public int getItemCount() {
            return filtereddata.size(); }


        /**
         * The swipe library uses this id to find each row's SwipeLayout.
         */
        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe;
        }
    }

    /**
     * Single-choice zip picker. When the zip field is empty it lists every zip with none checked,
     * and tapping one records both the zip and its state id. When the field has text and the
     * passed view is the zip field, it lists the zips with the current one checked. Done writes
     * selectedZip back only when the view is the zip field.
     */
    public void ZipDialog(final View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Zip Code");
        int selectedquestionposition = -1;

        // The empty-field branch compares each zip with the empty text, so it normally leaves the
        // selection at -1.
        if (et_zip_code.getText().toString().equalsIgnoreCase("")) {

            ziplist_items = new String[zip_list_datasets.size()];

            for (int i = 0; i < zip_list_datasets.size(); i++) {
                ziplist_items[i] = zip_list_datasets.get(i).getZipcode().toString();

            }

            for (int i = 0; i < ziplist_items.length; i++) {

                if (ziplist_items[i].equalsIgnoreCase(et_zip_code.getText().toString())) {
                    selectedquestionposition = i;

                }

            }





            builder.setSingleChoiceItems(ziplist_items, selectedquestionposition,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            selectedZip = ziplist_items[id].toString();
                            // ZipArray and zip_list_datasets are one list after a successful load,
                            // so the tapped index names the same zip in both.
                            SelectedStateId=ZipArray.get(id).getStateID();
                        }
                    });

        } else if (!et_zip_code.getText().toString().equalsIgnoreCase("")) {

            if(v==et_zip_code)
            {
                ziplist_items = new String[zip_list_datasets.size()];

                for (int i = 0; i < zip_list_datasets.size(); i++) {
                    ziplist_items[i] = zip_list_datasets.get(i).getZipcode().toString();
                    System.out.println("Zip:" + i + "1 " + ziplist_items[i]);

                }

                // Preselects the zip already typed and also seeds selectedZip, so pressing Done
                // without tapping keeps the current value.
                for (int i = 0; i < ziplist_items.length; i++) {

                    if (ziplist_items[i].equalsIgnoreCase(et_zip_code.getText().toString())) {
                        selectedquestionposition = i;
                        selectedZip = ziplist_items[i].toString();
                    }

                }


                builder.setSingleChoiceItems(ziplist_items, selectedquestionposition,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                if (!et_zip_code.getText().toString().equalsIgnoreCase("")) {


                                    selectedZip = ziplist_items[id].toString();
                                }
                            }
                        });
            }

        }

        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface progress,
                                int paramInt) {
                if (v == et_zip_code) {

                    // An empty selectedZip clears the field, so a zip list with no tap and no
                    // match leaves the zip blank.
                    if (!selectedZip.equalsIgnoreCase("")) {
                        et_zip_code.setText(selectedZip);

                    } else {
                        et_zip_code.setText("");
                        selectedZip = "";

                    }
                }

            }
        });

        // Cancel only closes the picker; any row tapped before it stays in selectedZip and is
        // written by the next Done.
        builder.setNegativeButton(AlertMessages.CANCEL,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface progress,
                                        int paramInt) {
                        progress.dismiss();

                    }
                });

        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Single-choice state picker. It needs statelist_items from a finished GetStatetask; otherwise
     * it throws, and the caller's catch absorbs it.
     */
    public void StateDialog(final View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select State");


        // Preselects the row whose name equals the field text; if several names match, the last
        // one wins, and with no match the earlier checkeditem is kept.
        for (int ir = 0; ir < statelist_items.length; ir++) {

            if (statelist_items[ir].equalsIgnoreCase(et_state_detail.getText().toString())) {
                checkeditem = ir;
            }
        }

        builder.setSingleChoiceItems(statelist_items, checkeditem,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // A tap updates both state ids immediately, before Done, so a tap followed
                        // by Cancel still changes the code used for validation while the field
                        // keeps showing the old name.
                        selectedState = statelist_items[id].toString();

                        {

                            // For example, "5|AB" becomes "5,AB", giving SelectedStateId "5" and
                            // SelectedStateIdforvalidation "AB".
                            String statename=stateIdList[id].toString().replace("|",",");
                            SelectedStateId= statename.split(",")[0];
                            SelectedStateIdforvalidation =statename.split(",")[1];
                        }

                    }
                });

        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface progress,
                                int paramInt) {
                // Only the name is written to the field; the ids were already set on tap.
                if (view == et_state_detail) {
                    if (!selectedState.equalsIgnoreCase("")) {
                        et_state_detail.setText(selectedState);
                    }
                }

            }
        });
        builder.setNegativeButton(AlertMessages.CANCEL,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface progress,
                                        int paramInt) {
                        progress.dismiss();

                    }
                });

        AlertDialog alert = builder.create();
        alert.show();


    }

    /**
     * Loads the zip list. The background step stores the result straight into ZipArray, and
     * onPostExecute, on the UI thread, exposes it to the pickers and the edit dialog.
     */
    private class GetZiptask extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(applicationContext,
                    AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);

        }

        @Override
        protected String doInBackground(Void... arg0) {

             ZipArray= WebServicesPost.GetZipCodePropertyAddress();

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                progressdialog.cancel();
                // The progress dialog is closed first, so a null result still takes it down before
                // the size check throws into the catch.
                if (ZipArray.size() > 0) {

                    // Shares the reference rather than copying it, which keeps indexes in ZipArray
                    // and zip_list_datasets aligned.
                    zip_list_datasets = ZipArray;
                    ziplist_items = new String[ZipArray.size()];

                } else {
                    globalvariables.showAlert(getActivity(),
                            DBNew.getLabelText("ML_Common_spn_Message", languageCode),
                            AlertMessages.MSG_TRY_AGAIN, 1, AlertMessages.OK,
                            "");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Loads the state list and builds the parallel name, raw-id and alphabetic-code arrays used by
     * the picker, the edit dialog and the validation step.
     */
    private class GetStatetask extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(applicationContext,
                    AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
        }

        @Override
        protected String doInBackground(Void... params) {
            StateArray = WebServicesPost.GetStatePropertyAddress();

            return "";
        }

        @Override
        protected void onPostExecute(String stateResult) {
            super.onPostExecute(stateResult);
            try {

                progressdialog.cancel();
                // An empty list shows the try-again alert and leaves the arrays null, so the state
                // picker can't open until a later load succeeds.
                if (StateArray.size() > 0) {

                    statelist_items = new String[StateArray.size()];
                    stateIdList = new String[StateArray.size()];
                    stateIdListAlpha = new String[StateArray.size()];

                    // Each iteration fills index ist in all three arrays from the same entry, so
                    // they stay aligned.
                    for (int ist = 0; ist < StateArray.size(); ist++) {
                        statelist_items[ist] = StateArray.get(ist)
                                .getStateName().toString();
                        stateIdList[ist] = StateArray.get(ist)
                                .getStateId().toString();

                        // state ids come as "numericId|alphaCode"
                        String statename=stateIdList[ist].toString().replace("|",",");
                        // Index 1 after the split is the alphabetic code; an id without a
                        // separator throws and ends the loop in the catch.
                        stateIdListAlpha[ist] =statename.split(",")[1];
                    }

                } else {

                    globalvariables.showAlert(getActivity(),
                            DBNew.getLabelText("ML_Common_spn_Message", languageCode),
                            AlertMessages.MSG_TRY_AGAIN, 1, AlertMessages.OK,
                            "");

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shared modal alert with only an OK button; it can't be cancelled by back or by tapping
     * outside, and OK hides the keyboard as it closes. Because of the "" concatenation, a null
     * message is shown as the text "null".
     */
    public void alertmessage(String string) {


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(Html.fromHtml("<font color='#000000'>Alert</font>"));
        builder.setMessage("" + string).setCancelable(false)
                .setPositiveButton(AlertMessages.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        Constant.keyboardhide(getActivity());
                        dialog.dismiss();
                    }

                });

        AlertDialog alert = builder.create();
        alert.show();

    }


    /**
     * Hides the keyboard each time the fragment becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        Constant.keyboardhide(getActivity());
    }


    /**
     * Fetches the customer's properties using the customer id and login token from preferences and
     * replaces the shared static list with the result.
     */
    private class loadpropertiesdatatask extends AsyncTask<Void, Void, Integer> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;


        @Override
        protected void onPreExecute() {

            progressdialog = ProgressDialog.show(applicationContext,
                    AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
        }

        @Override
        protected Integer doInBackground(Void... arg0) {
            String customerid= sharedpref.loadPreferences(Constant.CUSTID);
            arrListPropertiesDetails = WebServicesPost.loadpropertiesdetail(
            customerid,sharedpref.loadPreferences("logintoken"));


            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            try {
                progressdialog.cancel();
                // With rows, mailing mode shows only the first row's communication address and the
                // other modes build the list; an empty result shows the no-account-data alert, and
                // a null result fails silently in the catch.
                if (arrListPropertiesDetails.size() > 0) {

                    if(strFrom.equalsIgnoreCase("myaccount_mailing")) {

                        tv_mailing_address.setText(arrListPropertiesDetails.get(0).getCommunicationAddress());

                    }
                    else   {

                        setupAdapter();
                    }

                }

                else {
                    globalvariables.showAlert(getActivity(),
                            DBNew.getLabelText("ML_Common_spn_Message", languageCode),
                            AlertMessages.ACCOUNT_DATA_NOT_AVL , 1, AlertMessages.OK,
                            "");
                }
            } catch (Exception e) {
            }
        }

    }
    /**
     * Sends the validated address to the server and reports the outcome; the arguments are read by
     * position, as listed below.
     */
    private class updatecommunicationaddresstask extends AsyncTask<String, Void, Integer> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;

        JSONArray statusresult = null;

        @Override
        protected void onPreExecute() {

            progressdialog = ProgressDialog.show(applicationContext,
                    AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Parameter sequence:
            // address line 1, address line 2, city, state id, zip code, customer id, login token, session code

            statusresult = WebServicesPost.updatecommunicationaddress(params[0],params[1],
                    params[2],params[3],
                    params[4],sharedpref.loadPreferences(Constant.CUSTID),
                    sharedpref.loadPreferences("logintoken"),sharedpref.loadPreferences("sessioncode"));

            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            try {

                progressdialog.cancel();
                // The edit dialog is closed before the result is checked, so on failure the user
                // has to open the editor again to retry.
                d.dismiss();
                Constant.keyboardhide(getActivity());
                String statuscodevalue = "";
                String message = "";

                Log.e("statusresult", statusresult.toString());
                // A null or empty response shows the generic try-again message.
                if (statusresult != null&&statusresult.length()>0) {
                    // Scans every object in the response, and the last non-empty STATUS and
                    // Message win. For example, [{"STATUS":"1"},{"Message":"Saved"}] gives status
                    // "1" and message "Saved".
                    for (int ist = 0; ist < statusresult.length(); ist++) {

                        if (!statusresult.getJSONObject(ist).optString("STATUS")
                                .equalsIgnoreCase("")) {

                            statuscodevalue = statusresult.getJSONObject(ist).optString(
                                    "STATUS");

                        }

                        if (!statusresult.getJSONObject(ist).optString("Message")
                                .equalsIgnoreCase("")) {

                            message = statusresult.getJSONObject(ist).optString(
                                    "Message");

                        }


                    }

                    // Status "1" shows the server message, and its OK reloads the properties so
                    // the mailing address text updates; status "0" shows the message only; any
                    // other status shows nothing.
                    if (statuscodevalue.toString().equalsIgnoreCase("1")) {

                        if (globalvariables.haveNetworkConnection(getActivity())) {

                            Constant.keyboardhide(getActivity());
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(Html.fromHtml("<font color='#000000'>Alert</font>"));
                            builder.setMessage("" + message).setCancelable(false)
                                    .setPositiveButton(AlertMessages.OK, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                            dialog.dismiss();

                                            loadpropertiesdatatask task = new loadpropertiesdatatask();
                                            task.applicationContext = getActivity();
                                            task.execute();

                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();

                        }  else {

                            globalvariables.Networkalertmessage(getActivity());
                        }

                    }
                    else if (statuscodevalue.toString().equalsIgnoreCase("0")) {

                        alertmessage(message);

                    }

                }  else {

                    alertmessage(AlertMessages.TRY_AGAIN);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    private class Validateandgetaddresstask extends AsyncTask<String, Void, Integer> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;

        JSONArray statusresult = null;

        @Override
        protected void onPreExecute() {

            progressdialog = ProgressDialog.show(applicationContext,
                    AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
        }

        @Override
        protected Integer doInBackground(String... params) {

            System.out.println("///////////////////////SelectedStateIdforvalidation: " +SelectedStateIdforvalidation);
            // The EditTexts are read here on the background thread, so the values sent are the
            // ones in the dialog at that moment.
            statusresult = WebServicesPost.validateandgetaddress(et_address_line_1.getText().toString(),
                    et_address_line_2.getText().toString(),et_zip_code.getText().toString(),	et_city_name.getText().toString(),SelectedStateIdforvalidation);

            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            try {

                progressdialog.cancel();
                d.dismiss();
                Constant.keyboardhide(getActivity());
                Log.e("statusresult", statusresult.toString());

                // The first response object needs a non-empty City, State and Zip, and its State
                // must equal the chosen code, ignoring case. An empty array makes getJSONObject(0)
                // throw, the catch absorbs it silently, and the dialog is already gone.
                if (statusresult.getJSONObject(0).optString("City").toString()
                        .equalsIgnoreCase(""))

                {
                    alertmessage(globalvariables.INVALIDADDRESS);

                }

                else if (statusresult.getJSONObject(0).optString("State")
                        .toString().equalsIgnoreCase(""))
                {
                    alertmessage(globalvariables.INVALIDADDRESS);

                }

                else if
                        (statusresult.getJSONObject(0).optString("Zip")
                                .toString().equalsIgnoreCase(""))
                {
                    alertmessage(globalvariables.INVALIDADDRESS);

                } else if (!statusresult.getJSONObject(0).optString("State").toString().equalsIgnoreCase(SelectedStateIdforvalidation))
                {


                    alertmessage("Entered Zip does not belong to this State");
                }
                else{



                    // On success the server's normalised values replace what was typed.
                    Address1 = statusresult.getJSONObject(0).optString("Address1");
                    Address2= statusresult.getJSONObject(0).optString("Address2");
                    City = statusresult.getJSONObject(0).optString("City");
                    String state=statusresult.getJSONObject(0).optString("State");
                    Zip = statusresult.getJSONObject(0).optString("Zip");

                    // Maps the returned alphabetic code back to its numeric id; for example, state
                    // "AB" with the entry "5|AB" sets State to "5". Without a match, State keeps
                    // its earlier value.
                    for (int ir = 0; ir < stateIdList.length; ir++) {

                        String statenamenumericvalue=stateIdList[ir].toString().replace("|",",");

                        if (statenamenumericvalue.split(",")[1].equalsIgnoreCase(state))
                        {
                            State =statenamenumericvalue.split(",")[0];

                            System.out.print("///////////////////////StateId numeric:"+ State);
                            break;
                        }
                    }

                    if (globalvariables.haveNetworkConnection(getActivity())) {

                        updatecommunicationaddresstask task = new updatecommunicationaddresstask();
                        task.applicationContext = getActivity();
                        // Six values are passed, and the update task reads only the first five.
                        task.execute(Address1,Address2,City,State,Zip,addressid);

                    }  else {

                        globalvariables.Networkalertmessage(getActivity());
                    }


                }
            } catch (Exception e) { }
        }
    }
    /**
     * Saves the chosen default account on the server through the profile call, with every profile
     * field except the account number, login token and session code left blank.
     */
    private class AddressUpdateTask extends AsyncTask<Void, Void, String> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;
        String result;
        @Override
        protected void onPreExecute() {

            progressdialog = ProgressDialog.show(applicationContext,
                    AlertMessages.LOADING_DATA, AlertMessages.LOADING_DATA, true);
        }

        @Override
        protected String doInBackground(Void... params) {

            result = WebServicesPost.saveprofile(accountnumber, "", "", "",
                    "", "", "", "", sharedpref.loadPreferences("logintoken"),
                    sharedpref.loadPreferences("sessioncode"), "", "", "", "", "");

            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {

                progressdialog.cancel();

                // Only the result "1" saves the default and notifies the host again; any other
                // result leaves the earlier local save as it is, and a null result fails silently.
                if (result.equalsIgnoreCase("1")) {

                    sharedpref.savePreferences(Constant.DEFAULTACCOUNTNUMBER,accountnumber);

                    mCallback.onradiobutton_selected() ;

                }

            }
            catch (Exception e)
            {

            }
        }
    }

    /**
     * Deletes the account whose number is passed as the only parameter, using the stored session
     * code.
     */
    private class DeleteAddressTask extends AsyncTask<String, Integer, String> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;



        @Override
        protected void onPreExecute()
        {

            progressdialog=ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA, AlertMessages.LOADING_DATA, true);
        }
        @Override
        protected String doInBackground(String... params) {

            String result=WebServicesPost.deletePropertiesAddress(params[0],
                    sharedpref.loadPreferences("sessioncode"));

            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();

                // A null result shows nothing; an empty one shows the try-again text, and any
                // other text from the server is shown as returned.
                if (result != null) {

                    String msg;

                    if (result.equalsIgnoreCase("")) {

                        msg = AlertMessages.MSG_TRY_AGAIN;

                    } else {

                        msg = result;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(Html.fromHtml("<font color='#000000'>"+DBNew.getLabelText("ML_Common_spn_Message", languageCode)+"</font>"));

                    builder.setMessage(msg).setCancelable(
                            false).setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.dismiss();
                                    // OK reruns all three loads, so the list is rebuilt from the
                                    // server after the delete.
                                    callDataTask();
                                }

                            });

                    AlertDialog alert = builder.create();
                    alert.show();

                }

            } catch (Exception e) {
            }

        }
    }
}
