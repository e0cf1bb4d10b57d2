/*
 * Shows one single-choice list chosen by the "TYPE" argument: temperature unit ("0"), time format
 * ("5"), thermostat ("1"), system mode ("2"), fan mode ("3") or hold action ("4" and "6"). The
 * checked row is read from an index kept on the GlobalAccess application object. A tap writes the
 * tapped position back there, sets one of the static changed flags for some lists, and notifies
 * the host activity through the listener interface. Types 1 to 4 call onsystemdetail_selected,
 * while 0, 5 and 6 call onpreference_selected. All of this is set up in onCreateView.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_crashhandler.ExceptionHandler;

import java.util.ArrayList;

/**
 *Open the list of the details of the thermostat system details in list
 */
public class SmartHome_Ecobee_thermostat_list_details_Fragment extends Fragment implements
		View.OnClickListener {
	
	// Variable Identification
	private String[] temp_array,time_array,system_type_array,FanType_Array,holdaction_array;
	ListView lv_common;
	TextView tv_title,tv_modulename,tv_editmode;
	String TYPE = "";
	LinearLayout tabbarlayout;
	/**
	 * Static, so one set of flags is shared by every instance and outlives the fragment. This
	 * class only ever sets them to true and never clears them.
	 */
	public static boolean isthermostatchanged = false,issystemtypechanged=false,isfantypechanged=false,isholdactionchanged=false;
	/**
	 * Used only by the thermostat list. Because it is an instance field, a second view creation
	 * keeps the previous match when no key matches; on first use it falls back to row 0.
	 */
	int selectionposition = 0; // Store previous selection value
	/**
	 * Rows for the thermostat list. They are cleared before refilling so a re-created view does
	 * not repeat entries.
	 */
	ArrayList<String> topic_array = new ArrayList<String>();
	SharedPreferences sharedpreferences; //Store in sharedpreference
	GlobalAccess globalvariables;
	
	FragmentManager manager = getFragmentManager();
	// Create instance of Listener
	SmartHome_Ecobee_thermostat_system_details_Listener mCallback;
	/**
	 * Keeps the host activity as the callback target. If the activity does not implement the
	 * listener, the cast fails, the exception is swallowed and mCallback stays null.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (SmartHome_Ecobee_thermostat_system_details_Listener) activity;
		} catch (ClassCastException e) {

		}
	}
	FragmentTransaction transaction;
	

	/**
	 * Inflates the list screen and builds exactly one list, because TYPE holds a single value. The
	 * two if/else chains are separate, but their values never overlap, so at most one branch runs.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = null;;
		/**
		 * Screen rootview
		 */
			rootView = (ViewGroup) inflater.inflate(
					R.layout.activity_ecobee_thermostat_systemdetail_screen, container,
					false);

		// Global varaibles
			globalvariables = (GlobalAccess)getActivity().getApplicationContext();

		// Assign the objects
		lv_common = (ListView)rootView.findViewById(R.id.lv_common);
		tv_title = (TextView)rootView.findViewById(R.id.tv_title);	
		// These three views are looked up in the activity's layout, not in rootView, so the host
		// activity must contain these ids.
		tabbarlayout = (LinearLayout)getActivity().findViewById(R.id.tabbarlayout);
		tv_modulename=(TextView)getActivity().findViewById(R.id.tv_modulename);
		tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
		// Replaces the process-wide default uncaught-exception handler each time the view is
		// created.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
		sharedpreferences = getActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
		
		//Hide the edit mode text and the tab bar
		tv_editmode.setVisibility(View.GONE);
		tv_modulename.setText("Thermostat");
		tabbarlayout.setVisibility(View.GONE);
				
		
		// With no arguments TYPE stays "". No branch then matches, and the list is shown without
		// an adapter.
		Bundle extras = getArguments();
		 if(extras !=null)
		 {
			 TYPE = extras.getString("TYPE"); // Get the type to which list to open
		 }
		
	// Temperature
	 if(TYPE.equalsIgnoreCase("0"))
	 {
		 tv_title.setText("Temperature");
		 temp_array = new String[2];
		 temp_array[0] ="Fahrenheit";
		 temp_array[1] ="Celcius";
		 lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			ArrayAdapter<String> topicListAdapter = new ArrayAdapter<String>(
					getActivity(),android.R.layout.simple_list_item_single_choice,temp_array);
			lv_common.setAdapter(topicListAdapter);
			// The stored index is a row position: 0 is Fahrenheit and 1 is Celcius. For example,
			// TEMPTYPEDISPLAY = 1 checks "Celcius".
			lv_common.setItemChecked(globalvariables.TEMPTYPEDISPLAY, true);
			topicListAdapter.notifyDataSetChanged();
			OnItemClickListener itemClickListener = new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
					// The raw row index is stored, so the order of temp_array defines what each
					// stored value means.
					globalvariables.TEMPTYPEDISPLAY=position;
					mCallback.onpreference_selected();
				}
			};
			lv_common.setOnItemClickListener(itemClickListener);
	 }
	 else if(TYPE.equalsIgnoreCase("5"))//Time Format
	 {
		 tv_title.setText("Time Format");
		 time_array = new String[2];
		 time_array[0] ="24 Hours";
		 time_array[1] ="12 Hours";
		 lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			ArrayAdapter<String> topicListAdapter = new ArrayAdapter<String>(
					getActivity(),android.R.layout.simple_list_item_single_choice,time_array);
			lv_common.setAdapter(topicListAdapter);
			// TIMETYPEDISPLAY uses 0 for "24 Hours" and 1 for "12 Hours", following the order of
			// time_array.
			lv_common.setItemChecked(globalvariables.TIMETYPEDISPLAY, true);
			topicListAdapter.notifyDataSetChanged();
			OnItemClickListener itemClickListener = new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
					globalvariables.TIMETYPEDISPLAY=position;
					mCallback.onpreference_selected();
				}
			};
			lv_common.setOnItemClickListener(itemClickListener);
	 }
		
		
		
		
	// Thermostat
	 if(TYPE.equalsIgnoreCase("1")){
		tv_title.setText("Thermostat");
		topic_array.clear();
		
		// Get Thermostat List
			if(globalvariables.revisionList.size()>0)
			{
				// Adds one row per revisionList entry, in the same order, and picks the checked
				// row by matching keys ignoring case. For example, with keys [A, B, C] and
				// THERMOSTAT_ID "b", selectionposition becomes 1. If several keys match, the last
				// match wins.
				for(int j=0;j<globalvariables.revisionList.size();j++)
				{					
					// Debug output to standard out only; it does not affect the list.
					System.out.println("ATTRibute Value"+globalvariables.revisionList.get(j).getAttributeValue());
					System.out.println("ATTRIBUE KEY"+Constant.ECOBEE_ATTRIBUTEKEY);					
					topic_array.add(globalvariables.revisionList.get(j).getAttributeValue()); // Topic list
					
					if(globalvariables.revisionList.get(j).getAttributeKey().equalsIgnoreCase(globalvariables.THERMOSTAT_ID))
					{
						selectionposition=j;
					}
	
				}
			}
			
			lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			ArrayAdapter<String> topicListAdapter = new ArrayAdapter<String>(
					getActivity(),android.R.layout.simple_list_item_single_choice,topic_array);
			lv_common.setAdapter(topicListAdapter);
			lv_common.setItemChecked(selectionposition, true);
			topicListAdapter.notifyDataSetChanged();
			OnItemClickListener itemClickListener = new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int position, long index) {
					
					isthermostatchanged=true;
					
					// The tapped position indexes revisionList directly, which depends on
					// topic_array having been built from it in the same order. The key goes to
					// both the static Constant field and THERMOSTAT_ID, and the display text
					// becomes THERMOSTAT_NAME.
					Constant.ECOBEE_ATTRIBUTEKEY = globalvariables.revisionList.get(position).getAttributeKey(); 
					globalvariables.THERMOSTAT_ID= globalvariables.revisionList.get(position).getAttributeKey(); // Store thermoSTAT ID
					globalvariables.THERMOSTAT_NAME= globalvariables.revisionList.get(position).getAttributeValue(); // Store thermoSTAT NAME
					// Back on system details, isthermostatchanged has the chosen thermostat loaded.
					mCallback.onsystemdetail_selected();
				}
			};
			lv_common.setOnItemClickListener(itemClickListener);
		}	
	 else if(TYPE.equalsIgnoreCase("2")) // System
	 {
		 tv_title.setText("System");		
		 // SYSTEM_TYPE is stored as this array's index: 0 Off, 1 Auto, 2 Cool, 3 Heat. Reordering
		 // the entries changes what saved values mean.
		 system_type_array = new String[4];
		 system_type_array[0] = "Off";
		 system_type_array[1] = "Auto";
		 system_type_array[2] = "Cool";
		 system_type_array[3] = "Heat";
			lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			ArrayAdapter<String> topicListAdapter = new ArrayAdapter<String>(
					getActivity(),android.R.layout.simple_list_item_single_choice,system_type_array);
			lv_common.setAdapter(topicListAdapter);
			lv_common.setItemChecked(globalvariables.SYSTEM_TYPE, true);
			topicListAdapter.notifyDataSetChanged();
			OnItemClickListener itemClickListener = new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int position, long index) {
					issystemtypechanged=true;
					// Setting SYSTEM_TYPE before the callback means the host reads the new mode
					// when it reacts.
					globalvariables.SYSTEM_TYPE = position;
					mCallback.onsystemdetail_selected();
				}
			};
			lv_common.setOnItemClickListener(itemClickListener);

	 }
	 else if(TYPE.equalsIgnoreCase("3")) // Fan
	 {
		 tv_title.setText("Fan");		
		 // FAN_TYPE uses 0 for "Auto" and 1 for "ON".
		 FanType_Array = new String[2];
		 FanType_Array[0] = "Auto";
		 FanType_Array[1] = "ON";
		 lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			ArrayAdapter<String> topicListAdapter = new ArrayAdapter<String>(
					getActivity(),android.R.layout.simple_list_item_single_choice,FanType_Array);
			lv_common.setAdapter(topicListAdapter);
			lv_common.setItemChecked(globalvariables.FAN_TYPE, true);
			topicListAdapter.notifyDataSetChanged();
			OnItemClickListener itemClickListener = new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int position, long index) {
					isfantypechanged=true;
					globalvariables.FAN_TYPE = position;
					mCallback.onsystemdetail_selected();
				}
			};
			lv_common.setOnItemClickListener(itemClickListener);

	 }
	 else if(TYPE.equalsIgnoreCase("4")) // Hold Action
	 {
		 tv_title.setText("Hold Action");		
		 // SYSTEM_DETAILSHOLDACTIONPOSITION follows this order: 0 is two hours, 1 is four hours, 2
		 // is until the next transition, 3 is indefinite.
		 holdaction_array = new String[4];
		 holdaction_array[0] = "Hold 2 Hours";
		 holdaction_array[1] = "Hold 4 Hours";
		 holdaction_array[2] = "Until Next Transition";
		 holdaction_array[3] = "Indefinite";
		 lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			ArrayAdapter<String> topicListAdapter = new ArrayAdapter<String>(
					getActivity(),android.R.layout.simple_list_item_single_choice,holdaction_array);
			lv_common.setAdapter(topicListAdapter);
			lv_common.setItemChecked(globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION, true);
			topicListAdapter.notifyDataSetChanged();
			OnItemClickListener itemClickListener = new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int position, long index) {
					isholdactionchanged=true;
					globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION = position;
					mCallback.onsystemdetail_selected();
				}
			};
			lv_common.setOnItemClickListener(itemClickListener);

	 }
	 
		else if(TYPE.equalsIgnoreCase("6")) // Hold Action
		 {
			 tv_title.setText("Hold Action");		
			 holdaction_array = new String[4];
			 holdaction_array[0] = "Hold 2 Hours";
			 holdaction_array[1] = "Hold 4 Hours";
			 holdaction_array[2] = "Until Next Transition";
			 holdaction_array[3] = "Indefinite";
			 lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				ArrayAdapter<String> topicListAdapter = new ArrayAdapter<String>(
						getActivity(),android.R.layout.simple_list_item_single_choice,holdaction_array);
				lv_common.setAdapter(topicListAdapter);
				lv_common.setItemChecked(globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION, true);
				topicListAdapter.notifyDataSetChanged();
				OnItemClickListener itemClickListener = new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,int position, long index) {
						isholdactionchanged=true;
						globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION = position;
						mCallback.onpreference_selected();
					}
				};
				lv_common.setOnItemClickListener(itemClickListener);

		 }
	 
		return rootView;
	}
	
	/**
	 * Interface to notify the host activity of a selection made in the list.
	 */
	public interface SmartHome_Ecobee_thermostat_system_details_Listener{
		
		/**
		 * Called from the thermostat, system, fan and hold action ("4") lists.
		 */
		public void onsystemdetail_selected();
		/**
		 * Called from the temperature, time format and hold action ("6") lists.
		 */
		public void onpreference_selected();

	}
	


	/**
	 * The body is empty, so any click routed here has no effect.
	 */
	@Override
	public void onClick(View v) {
		
		
	}

}
