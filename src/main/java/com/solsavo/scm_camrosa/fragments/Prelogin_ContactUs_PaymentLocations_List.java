/*
 * Shows a searchable list of payment locations before login. On creation it reads the device
 * position and, if one is available, starts a background lookup that stores a zip code in the
 * fragment. When the view is built, a second background request sends that zip code to the payment
 * location service, and PayLocationHandler parses the reply into the application-wide
 * preloginarraypaylocation list, which backs the adapter. Typing in the search view filters that
 * list by location name. Tapping a row or the map icon hands control to the host activity through
 * the listener interface, and onResume rebuilds the adapter from the shared list.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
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
import com.solsavo.scm_camrosa.utilities.GPSTracker;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.util.ArrayList;

public class Prelogin_ContactUs_PaymentLocations_List extends Fragment implements
		android.widget.SearchView.OnQueryTextListener {
	LinearLayout li_mapview, li_listview;
	public ImageView iv_listview;

	private PayLocationAdapter paylocationdetailadapter;
	GlobalAccess globalvariables;
	ListView lv_paylocation_detail;
	TextView tv_editmode, tv_listview, tv_mapview;
	SearchView sv_message;

	ButtonAwesome iv_searchicon;
	LinearLayout searchlayout;
	SharedprefStorage sharedpref;
	/**
	 * Supplies localized text for the labels shown here, looked up by label key and languageCode.
	 */
	DBHelper DBNew = null;
	String languageCode;
	TextView tv_modulename;
	GPSTracker gps;
	/**
	 * latitude and longitude are filled only when GPSTracker reports a location; otherwise they
	 * stay 0.0 and no zip lookup starts.
	 */
	double longitude;
	double latitude;
     /**
      * Empty until the geocode lookup finds a value, and reset to empty when the location request
      * returns no locations.
      */
     String zipcode="";
	/**
	 * tabskey holds a comma-separated label pair, for example "List,Map", which is split into
	 * Listview "List" and Mapview "Map".
	 */
	String tabskey = "", Listview = "", Mapview = "";
	/**
	 * Set in onAttach and used by the map icon and by row clicks.
	 */
	Prelogin_ContactUs_PaymentLocations_List_Listener mCallback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			mCallback = (Prelogin_ContactUs_PaymentLocations_List_Listener) activity;
		} catch (final ClassCastException e) {
			throw new ClassCastException(activity.toString()+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application object is cast to GlobalAccess, which holds the shared location list and
		// the network and alert helpers.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		gps = new GPSTracker(getActivity());
		 // Without a location, zipcode stays empty and the list request later goes out with an
		 // empty zip code.
		 if (gps.canGetLocation()) {
             latitude = gps.getLatitude();
             longitude = gps.getLongitude();
             System.out.println("payment location lat long : "+latitude+" "+longitude);
             // The lookup only writes the zipcode field; it does not reload a list that is already
             // shown.
             new GetZipCodeFromLatLong(latitude,longitude).execute();
         }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_paylocation_list,	container, false);
		System.out.println("on create...........................");
		li_mapview = (LinearLayout) view.findViewById(R.id.li_mapview);
		li_listview = (LinearLayout) view.findViewById(R.id.li_listview);
		lv_paylocation_detail = (ListView) view.findViewById(R.id.lv_paylocation_detail);
		tv_listview = (TextView) view.findViewById(R.id.tv_listview);
		tv_mapview = (TextView) view.findViewById(R.id.tv_mapview);
		
		// These views belong to the activity layout, not the fragment's, so this changes the
		// shared top bar: it shows the search and map icons and hides edit mode.
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);
		iv_listview = (ImageView) getActivity().findViewById(R.id.iv_listview);
		 searchlayout = (LinearLayout) view.findViewById(R.id.searchlayout);
		 sv_message = (SearchView) view.findViewById(R.id.sv_message);
		iv_searchicon.setVisibility(View.VISIBLE);
		iv_listview.setVisibility(View.VISIBLE);
		iv_listview.setImageResource(R.drawable.top_map_pin);
		tv_editmode.setVisibility(View.GONE);
		tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
		tv_modulename.setText(DBNew.getLabelText("ML_BILLING_Navigation_PaymentLocationsMap",languageCode));
		tabskey = DBNew.getLabelText("ML_Setting_Seg_List_Map",languageCode);
		// Tab labels are applied only when the text contains a comma. "List" alone keeps the
		// layout defaults, and "a,b,c" uses only "a" and "b".
		if ((!tabskey.equalsIgnoreCase("")) && tabskey.contains(",")) {
			String[] tabarray = tabskey.split(",");
			Listview = tabarray[0];
			Mapview = tabarray[1];
			tv_listview.setText(Listview);
			tv_mapview.setText(Mapview);
		}
		// This must run after sv_message is found and DBNew is set, because it reads the hint from
		// the label table.
		setupSearchView();
		iv_listview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mCallback.onSettings_paylocation_map_selected();
							
			}
		});
		iv_searchicon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap toggles the search bar between shown and gone.
				if(!searchlayout.isShown()){
					searchlayout.setVisibility(View.VISIBLE);
				} else
	            {
					searchlayout.setVisibility(View.GONE);
	               
	            }
				
			}
		});

		// Offline, no request is made, and onResume shows whatever list an earlier load left in
		// the shared list.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			PayLocationdatatask offdataTask = new PayLocationdatatask();
			// applicationContext must be set before execute, because onPreExecute uses it to show
			// the progress dialog.
			offdataTask.applicationContext = getActivity();
			offdataTask.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}
	private void setupSearchView() 
	 {
		// Keeping the field expanded and clearing focus shows the search box without raising the
		// keyboard.
		sv_message.setIconifiedByDefault(false);
		sv_message.setOnQueryTextListener(this);
		sv_message.setSubmitButtonEnabled(true);
		sv_message.setQueryHint(DBNew.getLabelText("ML_Notification_Place_Search",languageCode));
		sv_message.clearFocus();
			
	 }

	 @Override
	 public boolean onQueryTextSubmit(String query) {
		 try {
	            if (sv_message != null && !sv_message.getQuery().toString().equalsIgnoreCase("")) {
	                Constant.keyboardhide(getActivity());
	                // isEmpty follows getCount, which counts the filtered list, so this reacts to
	                // the last filter result.
	                if (paylocationdetailadapter != null && paylocationdetailadapter.isEmpty()) {
	                	globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, AlertMessages.MSG_EE_KEYWORD_MISMATCH.replace("%@",query), 1, AlertMessages.OK, "");
	                }
	            } else {
	                globalvariables
	                        .showAlert(getActivity(),
	                                DBNew.getLabelText("ML_Common_spn_Message", languageCode),
	                                DBNew.getLabelText("ML_Charging_Station_ErrMsg_EnterCityZip", languageCode), 1,
	                                DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");
	            }
	        } catch (final Exception e) {
	            e.printStackTrace();
	        }
	        return false;
	 }

	 @Override
	 public boolean onQueryTextChange(String newText) {
	        try {
	            if (paylocationdetailadapter != null
	                    && globalvariables.preloginarraypaylocation != null
	                    && globalvariables.preloginarraypaylocation.size() > 0) 
                {
                    paylocationdetailadapter.getFilter().filter(newText);
                    System.out.println("character search : "+newText);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

	        return true;

	 }

	 @Override
	 public void onResume() {
	        super.onResume();

	        if(globalvariables.preloginarraypaylocation != null && !globalvariables.preloginarraypaylocation.isEmpty())
	        {
	        	paylocationdetailadapter = new PayLocationAdapter(getActivity(),globalvariables.preloginarraypaylocation);
				lv_paylocation_detail.setAdapter(paylocationdetailadapter);
				lv_paylocation_detail.invalidate();
	        }
	 }

	/**
	 * The progress dialog opens on the UI thread, the request runs in the background, and the
	 * result is parsed and bound on the UI thread.
	 */
	private class PayLocationdatatask extends AsyncTask<Void, Void, String> {
		private ProgressDialog progressdialog;
		boolean ispackage;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... urls) {
			// zipcode is set by GetZipCodeFromLatLong on its worker thread, which finishes before
			// this task starts on the shared serial executor; it stays empty when no zip was found.
			String result = WebServicesPost.prelogingetPayLocation(zipcode);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The dialog is closed first, so it is dismissed even if parsing later throws.
				progressdialog.cancel();

				if (result != null && !result.equalsIgnoreCase("")) {
					PayLocationHandler paylocationhandler = new PayLocationHandler();
					paylocationhandler.setParserObjIntoObj(result);
					if (globalvariables.preloginarraypaylocation != null) {
						globalvariables.preloginarraypaylocation
								.clear();
						if (paylocationdetailadapter != null) {
							paylocationdetailadapter.notifyDataSetChanged();
						}
					}
					globalvariables.preloginarraypaylocation = paylocationhandler
							.fetchJobsList();

					System.out
							.println("Paylocation array:::"
									+ globalvariables.preloginarraypaylocation.size());
					if (globalvariables.preloginarraypaylocation
							.size() != 0) {
						paylocationdetailadapter = new PayLocationAdapter(
								getActivity(),
								globalvariables.preloginarraypaylocation);
						lv_paylocation_detail
								.setAdapter(paylocationdetailadapter);
						lv_paylocation_detail.invalidate();
					} else {
						// With zipcode cleared, a later request from this fragment instance is
						// sent without a zip code.
						zipcode="";
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								getActivity());
						alertDialogBuilder
								.setTitle(Html
										.fromHtml("<font color='#000000'>Message</font>"));
						alertDialogBuilder
								.setMessage(
										DBNew.getLabelText("ML_Msg_NoPaymentLocation",
										languageCode))
								.setCancelable(false)
								.setPositiveButton(AlertMessages.OK,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.dismiss();
											}
										});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
					}

				}

			} catch (Exception e) {
				// Any failure while parsing or binding ends in the "no payment location" alert,
				// shown only while the fragment is still attached to an activity.
				e.printStackTrace();
				if (getActivity() != null) {
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							DBNew.getLabelText("ML_Msg_NoPaymentLocation", languageCode), 1,
							AlertMessages.OK, "");
				}
			}
		}

	}

	@SuppressWarnings({ "unused", "static-access" })
	public class PayLocationAdapter extends BaseAdapter implements Filterable{
		 public static final String LOG_TAG = "BI::CA";
		 private Context context;
		 int arrayposition = 0;
		 ArrayList<PayLocation_dataset> Paylocationarray = new ArrayList<PayLocation_dataset>();
		 ArrayList<PayLocation_dataset> filteredpaylocationarray = new ArrayList<PayLocation_dataset>();
	    private ItemFilter mFilter = new ItemFilter();

		 public PayLocationAdapter(Context context,ArrayList<PayLocation_dataset> paylocationarray) {
			 this.context = context;
			 this.Paylocationarray = paylocationarray;
			 this.filteredpaylocationarray = paylocationarray;

		 }

		 @Override
		 public int getCount() {
		 int arraysize = 0;
		 if (filteredpaylocationarray != null	&& filteredpaylocationarray.size() > 0) {
		 System.out.println("" + filteredpaylocationarray.size());
		 arraysize = filteredpaylocationarray.size();
		 }
		 return arraysize;
		 }

		 @Override
		 public PayLocation_dataset getItem(int position) {
		 return filteredpaylocationarray.get(position);
		 }

		 @Override
		 public long getItemId(int position) {

		 // The id is the row's position in the filtered list, not in the full list.
		 return position;
		 }

		    @Override
	        public Filter getFilter() {
	            return mFilter;
	        }
		 public class ViewHolder {
		 public TextView tv_locationtitle, tv_addressdetails, tv_email,
		 tv_contact;
		 }

		 @Override
		 public View getView(final int position, View convertView, ViewGroup parent) {

		 View listview = convertView;
		 ViewHolder holder;
		 // Every row bind keeps the soft keyboard hidden.
		 getActivity().getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		 // Rows are inflated only when no recycled view is offered, and the holder saved in the
		 // tag avoids repeated findViewById calls.
		 if (listview == null) {

		 holder = new ViewHolder();

		 LayoutInflater layoutinflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		 listview = layoutinflater.inflate(R.layout.listview_paylocation_detail, null);
		 holder.tv_locationtitle = (TextView) listview.findViewById(R.id.tv_locationtitle);
		 holder.tv_addressdetails = (TextView) listview.findViewById(R.id.tv_addressdetails);
		 holder.tv_email = (TextView) listview.findViewById(R.id.tv_email);
		 holder.tv_contact = (TextView) listview.findViewById(R.id.tv_contact);
		 listview.setTag(holder);

		 } else {
		 holder = (ViewHolder) listview.getTag();
		 }
		 try {

			 PayLocation_dataset paylocationdetail = getItem(position);

		 if (paylocationdetail != null) {
		 holder.tv_locationtitle.setText(paylocationdetail.getLocationName());
		 // Only address1 is trimmed. For example, "12 Main St " and "Suite 4" become "12 Main St
		 // Suite 4".
		 holder.tv_addressdetails
		 .setText(paylocationdetail.getAddress1().trim()
		 + " " + paylocationdetail.getAddress2());
		 holder.tv_email.setText((DBNew.getLabelText("ML_MyAccount_chkbx_Email", languageCode))+ ": "+ paylocationdetail.getEmailid());
		 holder.tv_contact.setText((DBNew.getLabelText("ML_Login_Lbl_Contact", languageCode))+ ": "
		 + paylocationdetail.getContactNo());
		 } else {
		 globalvariables.showAlert(getActivity(),
		 DBNew.getLabelText("ML_Common_spn_Message", languageCode),
		 AlertMessages.ACCOUNT_DATA_NOT_AVL, 1,
		 AlertMessages.OK, "");
		 }
		 } catch (Exception e) {
		 e.printStackTrace();
		 }
		 listview.setOnClickListener(new OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				 // Maps the filtered row back to the full list. If the filter "north" leaves only
				 // the item at full index 5 in row 0, the callback gets 5. indexOf returns the
				 // first element equal to the item.
				 mCallback.onSettings_paymentlocation_listitem_selected(Paylocationarray.indexOf(getItem(position)));
				
			 }
		 });

		 return listview;
		 }
		    private class ItemFilter extends Filter {
		            @Override
		            protected FilterResults performFiltering(CharSequence constraint) {
		                String filterString = constraint.toString().toLowerCase();
		                FilterResults results = new FilterResults();
		                final ArrayList<PayLocation_dataset> list = Paylocationarray;
		                final int count = list.size();
		                final ArrayList<PayLocation_dataset> nlist = new ArrayList<PayLocation_dataset>(count);
		                PayLocation_dataset filterableString;

		                for (int i = 0; i < count; i++) {
		                    filterableString = list.get(i);
		                    String value = filterableString.getLocationName().toLowerCase();
		                    if (value.contains(filterString)) {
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
		                // Runs on the UI thread; the new filtered list replaces the shown rows.
		                filteredpaylocationarray = (ArrayList<PayLocation_dataset>) results.values;
		                notifyDataSetChanged();
		                paylocationdetailadapter.notifyDataSetChanged();
		                lv_paylocation_detail.invalidate();
		            }

		        }

		 }
	private class GetZipCodeFromLatLong extends
	AsyncTask<Void, Void, String> {
double x, y;
ArrayList<String> address_Result = new ArrayList<String>();
StringBuffer url_for_zipcode = new StringBuffer();

public GetZipCodeFromLatLong(double latitude, double longitude) {
this.x = latitude;
this.y = longitude;
}

@Override
protected void onPreExecute() {

// The URL is GEOCODE_URL followed by "latitude,longitude"; for example, 51.0 and -114.0 append
// "51.0,-114.0".
url_for_zipcode.append(Constant.GEOCODE_URL);
url_for_zipcode.append(this.x + ",");
url_for_zipcode.append(this.y);

System.out.println("url in async : "+url_for_zipcode.toString());

}

@Override
protected String doInBackground(Void... arg0) {
// A null or empty result list leaves zipcode unchanged.
address_Result = WebServicesPost.GetZipCodeFromLatLong(url_for_zipcode.toString());			
if (address_Result != null && address_Result.size() > 0) {
	zipcode = address_Result.get(0);
}
return "";
}

@Override
protected void onPostExecute(String result) {
try {
// The buffer is cleared because its URL is no longer needed once the request has run.
url_for_zipcode.setLength(0);
// Stores the same first entry again on the UI thread. If the lookup returned null, the size() call
// throws and the outer catch swallows it, leaving zipcode as it was.
if (address_Result.size() > 0) {
try {
	zipcode = address_Result.get(0);
System.out.println("zipcode in async :" + zipcode);
} catch (Exception e) {
e.printStackTrace();
}
}
} catch (Exception e) {
}
super.onPostExecute(result);
}
}
	/**
	 * Implemented by the host activity. The map method answers the map pin icon, and the list item
	 * method receives the row's index in the full, unfiltered list.
	 */
	public interface Prelogin_ContactUs_PaymentLocations_List_Listener {
		public void onSettings_paylocation_map_selected();
	    public void onSettings_paymentlocation_listitem_selected(int Position);
	}
}
