/*
 * Keeps one Setting_fragment in the container and opens each list above it through
 * opensettinglist. Each list reports its choice through its listener method, which calls
 * closesettinglist and then the matching update method on the overview. The overview is always
 * found again by its tag through settingfragment, and the manager and transaction fields are
 * shared by every open and close. Back finishes the activity when the overview is visible and
 * otherwise closes the top list.
 */
package com.solsavo.scm_camrosa.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Setting_Customer_Carlist_Dataset;
import com.solsavo.scm_camrosa.fragments.Setting_Carlist_Fragment;
import com.solsavo.scm_camrosa.fragments.Setting_LanguageList_Fragment;
import com.solsavo.scm_camrosa.fragments.Setting_Paymentconfig_Fragment;
import com.solsavo.scm_camrosa.fragments.Setting_SelectWaterUnit;
import com.solsavo.scm_camrosa.fragments.Setting_fragment;
import com.solsavo.scm_camrosa.fragments.Setting_landscapegraph_fragment;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

import java.util.ArrayList;

/**
 * Hosts the settings overview (tag "Setting_Fragment") and the lists it opens. A list is added
 * over the hidden overview on the back stack; its result goes back to the overview, which saves it.
 */
public class Setting_Activity extends BaseActivity implements View.OnClickListener,
		Setting_fragment.Setting_fragment_Listener,
		Setting_Carlist_Fragment.Setting_carlist_fragment_Listener,
		Setting_LanguageList_Fragment.Setting_language_fragment_Listener,
		Setting_Paymentconfig_Fragment.Setting_payment_fragment_Listener,
		Setting_SelectWaterUnit.Setting_selectwaterunit_fragment_Listener,
		Setting_landscapegraph_fragment.Setting_landscapegraph_fragment_Listener {
	TextView tv_modulename, tv_editmode;
	ButtonAwesome tv_back;
	GlobalAccess globalvariables;
	FragmentTransaction transaction;
	/**
	 * Assigned at construction; settingfragment, opensettinglist and closesettinglist all rely on
	 * it.
	 */
	FragmentManager manager = getSupportFragmentManager();
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);

		globalvariables = (GlobalAccess) getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(this);
		DBNew = DBHelper.getInstance(this);

		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_editmode = (TextView) findViewById(R.id.tv_editmode);
		tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
		tv_editmode.setVisibility(View.GONE);
		tv_back.setOnClickListener(this);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
		}

		// Only on a fresh start; after a recreation the manager restores the overview and any open
		// list.
		if (savedInstanceState == null) {
			transaction = manager.beginTransaction();
			transaction.add(R.id.li_fragmentlayout, new Setting_fragment(), "Setting_Fragment");
			transaction.commit();
		}

		View v = findViewById(android.R.id.content);
		globalvariables.findAlltexts((ViewGroup) v);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setComponent(this);
	}

	@Override
	public void onBackPressed() {
		// A hidden overview is not visible, so any open list sends Back to closesettinglist
		// instead of finishing.
		Setting_fragment setting_fragment = (Setting_fragment) manager.findFragmentByTag("Setting_Fragment");
		if (setting_fragment != null && setting_fragment.isVisible()) {
			finish();
		} else {
			closesettinglist();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == tv_back) {
			onBackPressed();
		}
	}

	/**
	 * Looks up the tag given in onCreate; every open, close and update method depends on it.
	 */
	private Setting_fragment settingfragment() {
		return (Setting_fragment) manager.findFragmentByTag("Setting_Fragment");
	}

	/**
	 * hide and add keep the overview alive with its state, so popping the entry shows it again
	 * without recreating it. A new transaction is begun on each call, and the tag doubles as the
	 * back stack name.
	 */
	private void opensettinglist(Fragment fragment, String tag) {
		transaction = manager.beginTransaction();
		transaction.hide(settingfragment());
		transaction.add(R.id.li_fragmentlayout, fragment, tag);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack(tag);
		transaction.commit();
	}

	/**
	 * Back to the overview. The lists leave tv_editmode with their own listener, so it is hidden.
	 */
	private void closesettinglist() {
		// The pop reverses the hide and add from opensettinglist, so the overview becomes visible
		// and the list is removed.
		manager.popBackStack();
		tv_editmode.setVisibility(View.GONE);
		// The overview is found by tag whether it is hidden or shown, so this call and the update
		// calls that follow reach the same instance.
		settingfragment().setlayoutEanbled();
	}

	@Override
	public void onsetting_languagelist_opened(String languagecode) {
		Setting_LanguageList_Fragment fragment = new Setting_LanguageList_Fragment();
		Bundle args = new Bundle();
		args.putString("LANGUAGECODE", languagecode);
		fragment.setArguments(args);
		opensettinglist(fragment, "Setting_LanguageList_Fragment");
	}

	@Override
	public void onsetting_paymentconfig_opened(int paymentposition) {
		Setting_Paymentconfig_Fragment fragment = new Setting_Paymentconfig_Fragment();
		Bundle args = new Bundle();
		// The key is spelled "PAYMENTPOSTION" and must match what the payment list reads.
		args.putInt("PAYMENTPOSTION", paymentposition);
		fragment.setArguments(args);
		opensettinglist(fragment, "Setting_Paymentconfig_Fragment");
	}

	@Override
	public void onsetting_carlist_opened() {
		opensettinglist(new Setting_Carlist_Fragment(), "Setting_Carlist_Fragment");
	}

	@Override
	public void onsetting_waterunit_opened(boolean hcf, boolean gallon) {
		Setting_SelectWaterUnit fragment = new Setting_SelectWaterUnit();
		Bundle args = new Bundle();
		args.putBoolean("HCF", hcf);
		args.putBoolean("GALLON", gallon);
		fragment.setArguments(args);
		opensettinglist(fragment, "Setting_SelectWaterUnit");
	}

	@Override
	public void onsetting_landscapegraph_opened() {
		opensettinglist(new Setting_landscapegraph_fragment(), "Setting_landscapegraph_fragment");
	}

	@Override
	public void onsetting_carlist_selected(int type, ArrayList<Setting_Customer_Carlist_Dataset> selectedcar) {
		// Neither type nor selectedcar is passed on; the overview refreshes its car list through
		// updatecarlist.
		closesettinglist();
		settingfragment().updatecarlist();
	}

	@Override
	public void onsetting_language_selected(int type, String languagecode) {
		closesettinglist();
		settingfragment().updatelanguage(languagecode);
	}

	@Override
	public void onsetting_payment_selected(int type, int paymentposition) {
		closesettinglist();
		settingfragment().updatepayment(paymentposition);
	}

	@Override
	public void onsetting_waterunittype_selected(boolean hcfselected, boolean galonselected) {
		closesettinglist();
		settingfragment().updatewaterunit(hcfselected, galonselected);
	}

	@Override
	public void onsetting_landscapegraph_selected(String viewtype) {
		// The landscape graph choice is the only one saved here, before closing; the other results
		// are handed to the overview.
		sharedpref.savePreferences(Constant.LANDSCAPE_GRAPH_KEY, viewtype);
		closesettinglist();
		settingfragment().showlandscapegraph();
	}
}
