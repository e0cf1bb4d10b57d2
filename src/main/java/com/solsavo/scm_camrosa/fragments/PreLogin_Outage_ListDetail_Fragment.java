/*
 * Fills the outage detail screen from one entry of an outage list held in the GlobalAccess
 * application object. The arguments give a row index and a tab name. The tab name chooses the
 * planned or the current list and the marker drawable, and it is recorded in the static
 * selectedtab. The host's top-bar icons are hidden, the labels are filled, and then the whole
 * inflated tree goes to globalvariables.findAlltexts.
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
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;

/**
 * One outage, picked by the "position" argument from the current or planned list named by
 * "tabselected". The list fragment reads selectedtab when it is shown again.
 */
public class PreLogin_Outage_ListDetail_Fragment extends Fragment {

	/**
	 * 1 for the current tab, 2 for planned.
	 */
	public static int selectedtab = 1;
	TextView tv_outagetitle_detail, tv_outagedate_detail, tv_status_detail, tv_restoration_detail,
			tv_area_detail, tv_zipcode_detail, tv_circuit_detail, tv_reportinfo_detail;
	ImageView iv_outage_marker;
	GlobalAccess globalvariables;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_prelogin_outage_listdetail, container, false);
		// The outage lists live on the application object, so this cast throws ClassCastException
		// unless the application class is GlobalAccess.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();

		tv_outagetitle_detail = (TextView) view.findViewById(R.id.tv_outagetitle_detail);
		tv_outagedate_detail = (TextView) view.findViewById(R.id.tv_outagedate_detail);
		tv_status_detail = (TextView) view.findViewById(R.id.tv_status_detail);
		tv_restoration_detail = (TextView) view.findViewById(R.id.tv_restoration_detail);
		tv_area_detail = (TextView) view.findViewById(R.id.tv_area_detail);
		tv_zipcode_detail = (TextView) view.findViewById(R.id.tv_zipcode_detail);
		tv_circuit_detail = (TextView) view.findViewById(R.id.tv_circuit_detail);
		tv_reportinfo_detail = (TextView) view.findViewById(R.id.tv_reportinfo_detail);
		iv_outage_marker = (ImageView) view.findViewById(R.id.iv_outage_marker);

		// Host top-bar views the outage map and list show.
		((TextView) getActivity().findViewById(R.id.tv_editmode)).setVisibility(View.GONE);
		((ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon)).setVisibility(View.GONE);
		((ImageView) getActivity().findViewById(R.id.iv_listview)).setVisibility(View.GONE);

		// With no arguments the labels keep their layout text and selectedtab keeps whatever value
		// it held before.
		Bundle args = getArguments();
		if (args != null) {
			// getInt gives 0 when "position" is absent, so the first entry is shown. The index
			// must lie within the chosen list, or get throws.
			int position = args.getInt("position");
			Zipcode_outage_dataset outagedetail;
			// The match ignores case, so "Planned" also picks the planned list. A missing key
			// defaults to "" and falls through to the current list.
			if (args.getString("tabselected", "").equalsIgnoreCase("planned")) {
				selectedtab = 2;
				outagedetail = globalvariables.PlannedOutage_detailarray.get(position);
				iv_outage_marker.setImageResource(R.drawable.sus_yellow_pick);
			} else {
				selectedtab = 1;
				outagedetail = globalvariables.CurrentOutage_detailarray.get(position);
				iv_outage_marker.setImageResource(R.drawable.sus_red_pick);
			}
			tv_outagetitle_detail.setText(outagedetail.getTitle());
			tv_outagedate_detail.setText(outagedetail.getOutagedate());
			tv_status_detail.setText(outagedetail.getStatus());
			// Date and time are joined with one space into a single label.
			tv_restoration_detail.setText(outagedetail.getRestorationdate() + " " + outagedetail.getRestorationTime());
			tv_area_detail.setText(outagedetail.getArea());
			tv_zipcode_detail.setText(outagedetail.getZipCode());
			tv_circuit_detail.setText(outagedetail.getCircuit());
			tv_reportinfo_detail.setText(outagedetail.getOutageReportInfo());
		}

		// This runs after every label is set, so it sees the final texts.
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}
}
