/*
 * Builds the pre-login home grid from a list of label keys and routes taps to the host activity.
 * onCreateView fills modulelist in a fixed order, adding some keys always and others only when
 * DBHelper reports their feature as shown, then hands that same list to PreloginModuleAdapter. The
 * adapter and the click listener both read the list by position, so tile order, labels and tap
 * targets stay in step. Each key plays three roles: database label key, icon selector in getView,
 * and callback selector on a tap.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

import java.util.ArrayList;

/**
 * Home grid shown before login. Each tile is one module, named by its label key, and is added
 * only when its feature is shown. A tap hands the module to the host through the listener.
 */
public class Prelogin_Fragment_withgridview extends Fragment {

	/********** Label keys of the tiles; they also identify the tile on a tap **********/
	static final String MYACCOUNT = "ML_DASHBOARD_Lbl_MyAccount";
	/**
	 * Each key is compared with equalsIgnoreCase in both the click listener and getView, so a new
	 * tile needs a branch in both places.
	 */
	static final String PAYBILL = "ML_BILLING_BTN_PayBill";
	static final String OUTAGE = "ML_OUTAGE_Navigation_Outage";
	static final String CONTACTUS = "ML_CONNECTMEMaster_Anchor_ContactUs";
	static final String SAVING = "ML_DASHBOARD_Lbl_EnergyEfficiency";
	static final String REPORTWATERWASTE = "ML_ConnectMe_dropdn_txt_WaterWaste";
	static final String HELP = "ML_Login_Lbl_Faq";
	/***********************************************/

	GridView gv_prelogin;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode;
	/**
	 * Kept on the fragment instance and shared by reference with the adapter; its order is the
	 * on-screen order of the tiles.
	 */
	ArrayList<String> modulelist = new ArrayList<String>();
	Prelogin_Fragment_withgridview_Listener mCallback;

	/**
	 * One method per tile key; the host decides which screen each one opens.
	 */
	public interface Prelogin_Fragment_withgridview_Listener {
		public void onPreLoginMyAccount();

		public void onPreLogin_PayBill();

		public void onPreLogin_Outage();

		public void onPreLogin_ContactUs();

		public void onPreLoginSaving();

		public void onPreLogin_Report_Water_Waste();

		public void onPreLoginHelp();
	}

	/**
	 * Sets mCallback before any tile exists. A host without the interface fails here with a
	 * ClassCastException naming the host.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Prelogin_Fragment_withgridview_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_prelogin_gridview, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		gv_prelogin = (GridView) view.findViewById(R.id.gv_prelogin);

		// The same feature flags Prelogin_Screen checks before showing this grid. Contact Us
		// needs all three of its parts shown, as in the host's check.
		modulelist.clear();
		// The list was cleared just above because the field outlives the view, so a second
		// onCreateView on the same instance would otherwise append a second set of tiles. My
		// Account always comes first, and Report Water Waste and Help are always added last.
		modulelist.add(MYACCOUNT);
		if (DBNew.getFeatureShowStatus("Billing.PayBill")) {
			modulelist.add(PAYBILL);
		}
		if (DBNew.getFeatureShowStatus("Outages")) {
			modulelist.add(OUTAGE);
		}
		if (DBNew.getFeatureShowStatus("Services") && DBNew.getFeatureShowStatus("ConnectMe")
				&& DBNew.getFeatureShowStatus("Billing.PaymentLocation")) {
			modulelist.add(CONTACTUS);
		}
		if (DBNew.getFeatureShowStatus("Efficiency")) {
			modulelist.add(SAVING);
		}
		modulelist.add(REPORTWATERWASTE);
		modulelist.add(HELP);

		// Example: with only Outages shown, the list is My Account, Outage, Report Water Waste,
		// Help, which gives four tiles in that order.
		gv_prelogin.setAdapter(new PreloginModuleAdapter(getActivity(), modulelist));
		gv_prelogin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position indexes modulelist directly; in the example above, position
				// 1 is OUTAGE, so onPreLogin_Outage is called. A key that matches no branch does
				// nothing.
				String module = modulelist.get(position);
				if (module.equalsIgnoreCase(MYACCOUNT)) {
					mCallback.onPreLoginMyAccount();
				} else if (module.equalsIgnoreCase(PAYBILL)) {
					mCallback.onPreLogin_PayBill();
				} else if (module.equalsIgnoreCase(OUTAGE)) {
					mCallback.onPreLogin_Outage();
				} else if (module.equalsIgnoreCase(CONTACTUS)) {
					mCallback.onPreLogin_ContactUs();
				} else if (module.equalsIgnoreCase(SAVING)) {
					mCallback.onPreLoginSaving();
				} else if (module.equalsIgnoreCase(REPORTWATERWASTE)) {
					mCallback.onPreLogin_Report_Water_Waste();
				} else if (module.equalsIgnoreCase(HELP)) {
					mCallback.onPreLoginHelp();
				}
			}
		});

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * One tile per module key: a FontAwesome icon and the module's label.
	 */
	public class PreloginModuleAdapter extends BaseAdapter {
		private Context context;
		ArrayList<String> modules = new ArrayList<String>();

		/**
		 * Keeps a reference to the caller's list, so getCount and getItem read modulelist as it is
		 * at call time.
		 */
		public PreloginModuleAdapter(Context context, ArrayList<String> modules) {
			this.context = context;
			this.modules = modules;
		}

		@Override
		public int getCount() {
			return modules.size();
		}

		@Override
		public String getItem(int position) {
			return modules.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id, since the keys carry no numeric id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled tile when the grid passes one, taking its views from the
			// ViewHolder stored in its tag. A new tile is inflated only when convertView is null.
			View gridview = convertView;
			ViewHolder holder;
			if (gridview == null) {
				holder = new ViewHolder();
				LayoutInflater layoutinflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				gridview = layoutinflater.inflate(R.layout.gridview_prelogin_item, parent, false);
				holder.iv_preloginmoduleicon = (ButtonAwesome) gridview.findViewById(R.id.iv_preloginmoduleicon);
				holder.tv_preloginmodulename = (TextView) gridview.findViewById(R.id.tv_preloginmodulename);
				gridview.setTag(holder);
			} else {
				holder = (ViewHolder) gridview.getTag();
			}
			String module = getItem(position);
			// The key is looked up as a label in the current language. The icon is a glyph string
			// from resources chosen by the same key, and an unknown key leaves the tile's previous
			// or default icon text.
			holder.tv_preloginmodulename.setText(DBNew.getLabelText(module, languageCode));
			if (module.equalsIgnoreCase(MYACCOUNT)) {
				holder.iv_preloginmoduleicon.setText(getResources().getString(R.string.prelogin_icon_myaccount));
			} else if (module.equalsIgnoreCase(PAYBILL)) {
				holder.iv_preloginmoduleicon.setText(getResources().getString(R.string.prelogin_icon_paybill));
			} else if (module.equalsIgnoreCase(OUTAGE)) {
				holder.iv_preloginmoduleicon.setText(getResources().getString(R.string.prelogin_icon_outage));
			} else if (module.equalsIgnoreCase(CONTACTUS)) {
				holder.iv_preloginmoduleicon.setText(getResources().getString(R.string.prelogin_icon_contactus));
			} else if (module.equalsIgnoreCase(SAVING)) {
				holder.iv_preloginmoduleicon.setText(getResources().getString(R.string.prelogin_icon_saving));
			} else if (module.equalsIgnoreCase(REPORTWATERWASTE)) {
				holder.iv_preloginmoduleicon.setText(getResources().getString(R.string.prelogin_icon_waterwaste));
			} else if (module.equalsIgnoreCase(HELP)) {
				holder.iv_preloginmoduleicon.setText(getResources().getString(R.string.prelogin_icon_help));
			}
			return gridview;
		}

		/**
		 * Holds the two child views of one tile, so a recycled tile needs no findViewById.
		 */
		public class ViewHolder {
			public ButtonAwesome iv_preloginmoduleicon;
			public TextView tv_preloginmodulename;
		}
	}
}
