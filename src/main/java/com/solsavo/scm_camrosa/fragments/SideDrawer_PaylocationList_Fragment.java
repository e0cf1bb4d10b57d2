/*
 * Shows the customer's pay locations in a searchable list and hands map and row selections to the
 * host activity. onCreate starts PayLocationdatatask, which fetches the locations from a web
 * service, parses them into the shared GlobalAccess list and binds a PayLocationAdapter. onResume
 * also builds the adapter from that shared list, so whichever runs last sets what is shown. Typing
 * in the search field filters the adapter by location name, and row clicks report the row's
 * position in the full list, so the host can read the details from the shared list.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.Handler.PayLocationHandler;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.PayLocation_dataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.util.ArrayList;

/**
 * Fragment that also serves as the SearchView's query listener, so filtering is driven by the
 * callbacks below rather than by a separate listener object.
 */
@SuppressWarnings("unused")
public class SideDrawer_PaylocationList_Fragment extends Fragment implements SearchView.OnQueryTextListener {

    ListView lv_paylocation_detail;
    SharedprefStorage sharedpref;
    /**
     * Rebuilt in onResume and again when the download finishes; the search callbacks do nothing
     * while it is still null.
     */
    private PayLocationAdapter paylocationdetailadapter;
    /**
     * Application object; its arraypaylocation list is shared with the host activity, which reads
     * selected rows from it by index.
     */
    GlobalAccess globalvariables;
    DBHelper DBNew = null;
    LinearLayout li_mapview, li_listview;
    TextView tv_listview, tv_mapview;
    public ImageView iv_listview;
    public ButtonAwesome iv_searchicon;
    /**
     * Localized "list,map" label read from the local label table; the tab titles stay unchanged
     * when it has no comma.
     */
    String tabskey = "";
    String Listview = "", Mapview = "";
    /**
     * Host activity cast in onAttach; it receives the map-button and row-click events.
     */
    Settings_paylocationlistfragment_Listener mCallback;
    String languageCode;
    LinearLayout searchlayout;
    SearchView sv_message;

    /**
     * Callback contract the host activity must implement for this fragment to attach.
     */
    public interface Settings_paylocationlistfragment_Listener {
        public void onSettings_paylocation_map_selected();

        /**
         * Receives the row's position in the full list (globalvariables.arraypaylocation), also
         * after a search.
         */
        public void onSettings_paymentlocation_listitem_selected(int position);
    }

    /**
     * Stores the host as the listener; a host that does not implement the interface causes attach
     * to fail at once with a ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (Settings_paylocationlistfragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // These lookups run before onCreateView, so the labels and preferences are ready when the
        // views are filled.
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        // The download starts only when a connection is present; otherwise an alert is shown and
        // the list stays as it was in the shared object.
        if (globalvariables.haveNetworkConnection(getActivity())) {
            PayLocationdatatask task = new PayLocationdatatask();
            // The dialog in onPreExecute is built on this context, so it must be set before
            // execute().
            task.applicationContext = getActivity();
            task.execute();
        } else {
            globalvariables.Networkalertmessage(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_paylocation_list, container, false);
        System.out.println("on create...........................");

        li_mapview = (LinearLayout) view.findViewById(R.id.li_mapview);
        li_listview = (LinearLayout) view.findViewById(R.id.li_listview);
        searchlayout = (LinearLayout) view.findViewById(R.id.searchlayout);
        lv_paylocation_detail = (ListView) view.findViewById(R.id.lv_paylocation_detail);
        tv_listview = (TextView) view.findViewById(R.id.tv_listview);
        tv_mapview = (TextView) view.findViewById(R.id.tv_mapview);
        sv_message = (SearchView) view.findViewById(R.id.sv_message);

        // These two icons are looked up in the activity's layout, not the fragment's, so they must
        // already be inflated by the host.
        iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);
        iv_listview = (ImageView) getActivity().findViewById(R.id.iv_listview);
        iv_searchicon.setVisibility(View.VISIBLE);

        iv_listview.setVisibility(View.VISIBLE);
        iv_listview.setImageResource(R.drawable.top_map_pin);
        // Label holds the list and map tab titles separated by a comma
        tabskey = DBNew.getLabelText("ML_Setting_Seg_List_Map", languageCode);
        if (!tabskey.equalsIgnoreCase("")) {
            // Without the comma check, split would give one element and reading index 1 would
            // throw.
            if (tabskey.contains(",")) {
                String[] tabarray = tabskey.split(",");
                Listview = tabarray[0];
                Mapview = tabarray[1];
                tv_listview.setText(Listview);
                tv_mapview.setText(Mapview);
            }
        }

        // Must run after sv_message is found above, since it configures that view.
        setupSearchView();

        iv_listview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCallback.onSettings_paylocation_map_selected();
            }
        });

        // Toggles the search bar, showing the keyboard when it opens and hiding it when it closes.
        iv_searchicon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View sv) {
                if (searchlayout.isShown()) {
                    searchlayout.setVisibility(View.GONE);
                    Constant.keyboardhide(getActivity());
                } else {
                    searchlayout.setVisibility(View.VISIBLE);
                    Constant.keyboardshow(getActivity());
                }
            }
        });

        globalvariables.findAlltexts((ViewGroup) view);
        return view;
    }

    private void setupSearchView() {
        // Not iconified, so the field is always expanded whenever the search layout is visible.
        sv_message.setIconifiedByDefault(false);
        sv_message.setOnQueryTextListener(this);
        sv_message.setSubmitButtonEnabled(false);
        sv_message.setQueryHint(DBNew.getLabelText("ML_Notification_Place_Search", languageCode));
        sv_message.clearFocus();
    }

    /**
     * Filtering has already run as the text changed, so submit only reports the outcome: an empty
     * adapter shows a "no match" alert with %@ replaced by the query, and an empty query shows an
     * "enter a value" alert. Returning false lets the SearchView take its default submit action.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        try {
            if (sv_message != null && !sv_message.getQuery().toString().equalsIgnoreCase("")) {

                Constant.keyboardhide(getActivity());
                if (paylocationdetailadapter != null) {
                    if (paylocationdetailadapter.isEmpty()) {
                        globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,
                                AlertMessages.MSG_EE_KEYWORD_MISMATCH.replace("%@", query), 1, AlertMessages.OK, "");
                    }
                }
            } else {
                globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode),
                        DBNew.getLabelText("ML_Charging_Station_ErrMsg_EnterCityZip", languageCode), 1,
                        DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Filters live on every keystroke; it is skipped until the adapter exists and the shared list
     * has entries. Returning true marks the change as handled.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (paylocationdetailadapter != null) {
            if (globalvariables.arraypaylocation != null && globalvariables.arraypaylocation.size() > 0) {
                paylocationdetailadapter.getFilter().filter(newText);
                System.out.println("character search : " + newText);
            }
        }
        return true;
    }

    /**
     * Rebinds from the shared list each time the fragment returns. If the download has not
     * finished, the list may be null and the adapter reports zero rows.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {

            paylocationdetailadapter = new PayLocationAdapter(getActivity(), globalvariables.arraypaylocation);
            lv_paylocation_detail.setAdapter(paylocationdetailadapter);
            lv_paylocation_detail.invalidate();
        } catch (Exception e) {
        }
    }

    /**
     * Downloads the pay locations off the UI thread while a modal progress dialog blocks the
     * screen.
     */
    private class PayLocationdatatask extends AsyncTask<Void, Void, String> {

        boolean ispackage;
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT, true);
        }

        @Override
        protected String doInBackground(Void... params) {
            System.out.println("In payment Locations");
            // Customer id and login token come from shared preferences and are sent with the
            // request.
            String customerID = sharedpref.loadPreferences(Constant.CUSTID);
            String LoginToken = sharedpref.loadPreferences("logintoken");
            // Runs on the background thread; the raw string response is parsed on the UI thread in
            // onPostExecute.
            String result = WebServicesPost.getPayLocation(customerID, LoginToken);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The dialog is closed before parsing, so it also goes away when the result is
                // empty or parsing throws.
                progressdialog.cancel();
                // A null or empty response leaves the existing shared list and adapter unchanged.
                if (result != null && !result.equalsIgnoreCase("")) {
                    PayLocationHandler paylocationhandler = new PayLocationHandler();
                    paylocationhandler.setParserObjIntoObj(result);
                    // Replaces the shared list, so the host's index lookups now refer to these new
                    // rows.
                    globalvariables.arraypaylocation = paylocationhandler.fetchJobsList();
                    System.out.println("Paylocation array:::" + globalvariables.arraypaylocation);
                    paylocationdetailadapter = new PayLocationAdapter(getActivity(), globalvariables.arraypaylocation);
                    lv_paylocation_detail.setAdapter(paylocationdetailadapter);
                    lv_paylocation_detail.invalidate();
                }
            } catch (Exception e) {
            }

        }

    }

    /**
     * Keeps two lists: Paylocationarray is always the full list, and filteredpaylocationarray is
     * what the ListView shows. Both start as the same list object; only a filter run replaces the
     * second with a new list.
     */
    public class PayLocationAdapter extends BaseAdapter implements Filterable {
        private Context context;
        ArrayList<PayLocation_dataset> Paylocationarray = new ArrayList<PayLocation_dataset>();
        ArrayList<PayLocation_dataset> filteredpaylocationarray = new ArrayList<PayLocation_dataset>();
        int arrayposition = 0;
        private ItemFilter mFilter = new ItemFilter();
        public static final String LOG_TAG = "BI::CA";

        /**
         * Stores the given list in both fields, so before any search every row is shown.
         */
        public PayLocationAdapter(Context context, ArrayList<PayLocation_dataset> emgobjectarray) {
            this.context = context;
            this.Paylocationarray = emgobjectarray;
            this.filteredpaylocationarray = emgobjectarray;
        }

        /**
         * Returns 0 for a null or empty filtered list, so the view can be bound before the
         * download completes.
         */
        @Override
        public int getCount() {
            int size = 0;
            if (filteredpaylocationarray != null) {
                if (filteredpaylocationarray.size() > 0) {
                    System.out.println("" + filteredpaylocationarray.size());
                    size = filteredpaylocationarray.size();
                }
            }
            return size;
        }

        /**
         * Positions index the filtered list, not the full one.
         */
        public PayLocation_dataset getItem(int position) {
            return filteredpaylocationarray.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            public TextView tv_locationtitle, tv_addressdetails, tv_email, tv_contact;

        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        /**
         * Standard holder pattern: a new row is inflated and its four TextViews cached in the tag,
         * while a recycled row reuses them. The keyboard is forced hidden on each bind.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Populating the List Data based on selection
            View view = convertView;
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.listview_paylocation_detail, null);
                holder.tv_locationtitle = (TextView) view.findViewById(R.id.tv_locationtitle);
                holder.tv_addressdetails = (TextView) view.findViewById(R.id.tv_addressdetails);
                holder.tv_email = (TextView) view.findViewById(R.id.tv_email);
                holder.tv_contact = (TextView) view.findViewById(R.id.tv_contact);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            try {
                PayLocation_dataset paylocationdetail = getItem(position);
                if (paylocationdetail != null) {
                    holder.tv_locationtitle.setText(paylocationdetail.getLocationName());
                    // Address line is the trimmed first line, a space, then the second line, e.g.
                    // " 12 Main St" and "Suite 4" give "12 Main St Suite 4".
                    holder.tv_addressdetails.setText(paylocationdetail.getAddress1().trim() + " " + paylocationdetail.getAddress2());
                    // Email and contact lines are prefixed with their localized labels and ": ".
                    holder.tv_email.setText(DBNew.getLabelText("ML_MyAccount_chkbx_Email", languageCode) + ": " + paylocationdetail.getEmailid());
                    holder.tv_contact.setText(DBNew.getLabelText("ML_Login_Lbl_Contact", languageCode) + ": " + paylocationdetail.getContactNo());
                } else {
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // A new listener is set on every bind, so recycled rows always report the position
            // they currently show.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // position indexes the filtered list; the details read the full list, so
                    // the row's place in that list is passed.
                    mCallback.onSettings_paymentlocation_listitem_selected(Paylocationarray.indexOf(getItem(position)));
                }
            });

            return view;
        }

        /**
         * Case-insensitive substring match on the location name against the full list. For
         * example, "main" keeps "Downtown Main St" and drops "Airport". An empty query matches
         * every row, because contains("") is true.
         */
        private class ItemFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // performFiltering runs on a worker thread, so it only reads the full list and
                // builds a new one.
                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();

                // Always filters from the full list, so deleting characters widens the results
                // again.
                final ArrayList<PayLocation_dataset> list = Paylocationarray;

                int count = list.size();
                final ArrayList<PayLocation_dataset> nlist = new ArrayList<PayLocation_dataset>(count);

                PayLocation_dataset filterableString;

                for (int i = 0; i < count; i++) {
                    filterableString = list.get(i);
                    if (filterableString.getLocationName().toLowerCase().contains(filterString)) {
                        nlist.add(filterableString);
                    }
                }

                results.values = nlist;
                results.count = nlist.size();

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredpaylocationarray = (ArrayList<PayLocation_dataset>) results.values;
                notifyDataSetChanged();
                paylocationdetailadapter.notifyDataSetChanged();
                lv_paylocation_detail.invalidate();
            }

        }
    }

}
