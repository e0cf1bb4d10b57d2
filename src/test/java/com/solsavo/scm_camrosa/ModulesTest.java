/*
 * Robolectric tests that drive the smart home, footprint, electric vehicle, energy efficiency and
 * outages screens against the backend that AppRun starts. Before each test, setUp grants storage
 * permissions, runs the splash screen and logs in as demo, so every test begins on a logged-in
 * session. The static helpers wrap AppRun.waitFor so a test can wait until a view is shown, a text
 * appears or an alert is up, and only then assert. Map tests first call deviceAt, which installs
 * the maps package and sets a GPS fix. The saving tips checks read the fragment's static
 * Arraysavingtipsdata list directly.
 */
package com.solsavo.scm_camrosa;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.scm_camrosa.activity.Dashboard_Screen;
import com.solsavo.scm_camrosa.activity.Electricvehicle_Screen;
import com.solsavo.scm_camrosa.activity.EnergyEfficiency_Screen;
import com.solsavo.scm_camrosa.activity.Footprint_Screen;
import com.solsavo.scm_camrosa.activity.Login_Screen;
import com.solsavo.scm_camrosa.activity.OutagesMap_Screen;
import com.solsavo.scm_camrosa.activity.Smart_home_Screen;
import com.solsavo.scm_camrosa.activity.Splash_Screen;
import com.solsavo.scm_camrosa.dataset.Footprintdataset;
import com.solsavo.scm_camrosa.dataset.Savingtipsdataset;
import com.solsavo.scm_camrosa.fragments.Energyefficiency_Savingtips_Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Smart home, thermostat, footprint, electric vehicle, energy efficiency and the outages map, logged in as demo. */
@RunWith(RobolectricTestRunner.class)
public class ModulesTest {

	/**
	 * Runs before every test in this order: backend, network, permissions, splash, login. The
	 * login must come after the splash step, which loads the flags and labels the screens rely on.
	 */
	@Before
	public void setUp() throws Exception {
		// The backend has to be up before the splash screen or the login make any request.
		AppRun.startBackend();
		// The network is switched on again for each test, so the offline saving tips test does not
		// set the starting state of any other test.
		AppRun.network(true);
		// The storage permissions are granted on the shadow application, so the app's runtime
		// checks for them succeed without a prompt.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// As a user would: the start loads the feature flags and labels, then demo logs in.
		AppRun.next(Robolectric.buildActivity(Splash_Screen.class).setup().get());
		// logIn returns the activity the login leads to. Checking that it is a Dashboard_Screen is
		// how the setup knows the demo credentials were accepted.
		assertTrue(AppRun.logIn(Robolectric.buildActivity(Login_Screen.class).setup().get(), "demo", "demo1234") instanceof Dashboard_Screen);
	}

	/** The latest alert (not a progress dialog) still showing, once there is one. */
	static AlertDialog alert() throws Exception {
		// A one-element array is used because the lambda below can only capture effectively final
		// locals, yet it has to hand the found dialog back.
		AlertDialog[] found = new AlertDialog[1];
		AppRun.waitFor(() -> {
			// The loop does not stop at the first match, so the last showing alert in the
			// shown-dialogs list wins. That list only grows, so earlier dismissed alerts must be
			// skipped by the isShowing check.
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				// ProgressDialog extends AlertDialog, so it has to be excluded explicitly.
				// Otherwise a loading spinner could be returned in place of the message alert.
				if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
					found[0] = (AlertDialog) dialog;
				}
			}
			// The wait ends as soon as at least one showing alert has been seen.
			return found[0] != null;
		});
		return found[0];
	}

	/**
	 * Reads the alert's message through its Robolectric shadow, because AlertDialog itself has no
	 * public getter for the message.
	 */
	static String message(AlertDialog dialog) {
		return Shadows.shadowOf(dialog).getMessage().toString();
	}

	/**
	 * Returns null when the id is not in the current layout, so callers can poll before a fragment
	 * has inflated. A view that is found is cast to TextView.
	 */
	static String text(Activity activity, int id) {
		View view = activity.findViewById(id);
		return view == null ? null : ((TextView) view).getText().toString();
	}

	/** A view of the activity once it is shown. */
	static View shown(Activity activity, int id) throws Exception {
		// isShown also requires every ancestor to be visible, so this waits for the whole screen,
		// not just for the view to be inflated.
		AppRun.waitFor(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
		// The view is looked up again after the wait, because the instance that passed the check
		// is not kept.
		return activity.findViewById(id);
	}

	/** Waits until the text view shows the text; returns what it shows. */
	static String shows(Activity activity, int id, String expected) throws Exception {
		// Waits for exact string equality. The null check first stops text() from being asked
		// about a view that is not there yet.
		AppRun.waitFor(() -> activity.findViewById(id) != null && expected.equals(text(activity, id)));
		// Returning the shown text lets callers wrap the wait in assertEquals, which repeats the
		// expected value as the test's visible check.
		return text(activity, id);
	}

	/**
	 * Covers the appliance flow: toggling the jacuzzi, saving a light's brightness, reopening to
	 * check that both persisted, then adding a dishwasher from the list of choices.
	 */
	@Test
	public void appliancesAreSwitchedSetAndAdded() throws Exception {
		Activity screen = Robolectric.buildActivity(Smart_home_Screen.class).setup().get();
		screen.findViewById(R.id.li_intro_appliances).performClick();
		shown(screen, R.id.cv_jacuzzi);
		// The dishwasher card starts hidden, and the end of this test expects it to become visible
		// once it is added.
		assertEquals(View.GONE, screen.findViewById(R.id.cv_dishwasher).getVisibility());
		assertFalse(((SwitchButton) screen.findViewById(R.id.sw_jacuzi)).isChecked());
		((SwitchButton) screen.findViewById(R.id.sw_jacuzi)).setChecked(true);
		// The switch change is saved without any confirmation, so a fixed pause gives that request
		// time to finish before the screen moves on.
		AppRun.settle(500);

		screen.findViewById(R.id.li_light).performClick();
		// 60% is the light's stored brightness before the seek bar is moved to 85, which should
		// then read back as "85%".
		assertEquals("60%", shows(screen, R.id.et_light_setbrightnesset, "60%"));
		((SeekBar) screen.findViewById(R.id.seekbar_light)).setProgress(85);
		// Saving the appliance detail is what sends the new brightness. The alert confirms it, and
		// it is dismissed so later alert() calls do not find it again.
		screen.findViewById(R.id.btn_saveappliancedetail).performClick();
		assertEquals("Your Appliance Settings have been saved.", message(alert()));
		// Calling alert() again returns the same dialog while it is still showing.
		alert().dismiss();

		// Going back and reopening forces the values to be read again, so the asserts that follow
		// check what was stored, not what is still on screen.
		screen.onBackPressed();
		shown(screen, R.id.cv_jacuzzi);
		// The switch state arrives after the card appears, so the test waits for it rather than
		// reading it straight away.
		AppRun.waitFor(() -> ((SwitchButton) screen.findViewById(R.id.sw_jacuzi)).isChecked());
		assertTrue(((SwitchButton) screen.findViewById(R.id.sw_jacuzi)).isChecked());
		screen.findViewById(R.id.li_light).performClick();
		assertEquals("85%", shows(screen, R.id.et_light_setbrightnesset, "85%"));

		screen.onBackPressed();
		shown(screen, R.id.cv_add_appliance).performClick();
		ListView choices = (ListView) shown(screen, R.id.lv_add_appliance);
		AppRun.waitFor(() -> choices.getCount() > 0);
		// The add list offers five appliances, with Dishwasher at position 0. That is the one
		// picked next and then expected on the intro screen.
		assertEquals("Dishwasher", choices.getItemAtPosition(0));
		assertEquals(5, choices.getCount());
		Shadows.shadowOf(choices).performItemClick(0);
		screen.findViewById(R.id.btn_add_appliance).performClick();
		assertEquals(View.VISIBLE, shown(screen, R.id.cv_dishwasher).getVisibility());
	}

	/**
	 * Covers linking the thermostat through the PIN dialog, changing its mode and cool set point
	 * in edit mode, and checking that the hold survives a reopen.
	 */
	@Test
	public void theThermostatIsLinkedWithAPinAndHeld() throws Exception {
		Activity screen = Robolectric.buildActivity(Smart_home_Screen.class).setup().get();
		screen.findViewById(R.id.li_intro_thermostat).performClick();
		// The PIN dialog is recognised by its continue button, so another dialog that happens to
		// be the latest is not taken for it.
		AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.continue_button) != null);
		Dialog pin = ShadowDialog.getLatestDialog();
		// The PIN must be two groups of four uppercase hex characters joined by a hyphen, inside
		// the fixed step-four instruction text.
		assertTrue(((TextView) pin.findViewById(R.id.tv_ecobeepin)).getText().toString().matches("4\\.Enter key [0-9A-F]{4}-[0-9A-F]{4} in my apps"));
		pin.findViewById(R.id.continue_button).performClick();

		assertEquals("Living Room", shows(screen, R.id.tv_thermostatname, "Living Room"));
		assertEquals("71°F", text(screen, R.id.tv_currenttemp));
		assertEquals("Auto", text(screen, R.id.tv_systemmode));
		assertEquals("76°F", text(screen, R.id.tv_cooltemp));

		// The first edit-mode click opens editing. The second click, below, ends it and sends the
		// hold.
		screen.findViewById(R.id.tv_editmode).performClick();
		screen.findViewById(R.id.li_systemmode).performClick();
		ListView systems = (ListView) shown(screen, R.id.lv_common);
		// Position 2 of the system mode list is expected to be Cool.
		Shadows.shadowOf(systems).performItemClick(2);
		assertEquals("Cool", shows(screen, R.id.tv_systemmode, "Cool"));
		// One press of the cool plus button raises the set point by one degree, from 76°F to 77°F.
		screen.findViewById(R.id.btn_cool_plus).performClick();
		assertEquals("77°F", text(screen, R.id.tv_cooltemp));
		screen.findViewById(R.id.tv_editmode).performClick();
		assertEquals("The thermostat hold has been set.", message(alert()));
		alert().dismiss();

		// Reopening the thermostat shows 77°F and Cool only if the hold was stored on the backend.
		screen.onBackPressed();
		shown(screen, R.id.li_intro_thermostat).performClick();
		assertEquals("77°F", shows(screen, R.id.tv_cooltemp, "77°F"));
		assertEquals("Cool", text(screen, R.id.tv_systemmode));
	}

	/** The device has the maps app and its location on, at this point. */
	static void deviceAt(double latitude, double longitude) {
		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.google.android.apps.maps";
		maps.applicationInfo = new ApplicationInfo();
		maps.applicationInfo.packageName = maps.packageName;
		// Registering the package makes package manager lookups for the maps app succeed.
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// The provider is enabled before the fix is set, so a location request sees an active GPS
		// provider that already has a location.
		Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/** The map of a fragment's map stand-in. */
	static GoogleMap mapOf(Fragment fragment) {
		// The map lives in a child fragment under R.id.map and is cast to SupportMapFragment. The
		// markers the tests count and click come from its map.
		return ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	/** The names in a list of SimpleAdapter rows or of objects with a name. */
	static String name(ListView list, int position) {
		Object row = list.getItemAtPosition(position);
		// SimpleAdapter rows are maps read by the "name" key. Any other row is cast to
		// Footprintdataset, so rows of another type fail the cast.
		return row instanceof Map ? (String) ((Map<?, ?>) row).get("name") : ((Footprintdataset) row).getName();
	}

	/**
	 * With the device at 33.9731, -118.2479, the map should hold seven places. The test opens one
	 * from its marker, then lists all seven and narrows them to two by a city search.
	 */
	@Test
	public void footprintPlacesNearTheDeviceOpenFromTheMapAndAreSearchedByCity() throws Exception {
		deviceAt(33.9731, -118.2479);
		FragmentActivity screen = Robolectric.buildActivity(Footprint_Screen.class).setup().get();
		Fragment mapscreen = screen.getSupportFragmentManager().findFragmentByTag("Footprint_googlemap_Fragment");
		GoogleMap map = mapOf(mapscreen);
		AppRun.waitFor(() -> map.getMarkers().size() == 7);
		assertEquals(7, map.getMarkers().size());

		// The farmers market is of a type without an icon of its own.
		Marker market = null;
		for (Marker marker : map.getMarkers()) {
			// Exact double equality is used to pick the market out by its latitude, 33.9710. If no
			// marker matches, market stays null and the click below gets null.
			if (marker.getPosition().latitude == 33.9710)
				market = marker;
		}
		map.performMarkerClick(market);
		assertEquals("Springfield Farmers Market", shows(screen, R.id.tv_locationName, "Springfield Farmers Market"));
		assertEquals("1 Plaza Square, Springfield, CA 90001", text(screen, R.id.tv_address));
		screen.onBackPressed();

		// The list view shows the same seven places, with the charging station first.
		screen.findViewById(R.id.iv_listview).performClick();
		ListView list = (ListView) shown(screen, R.id.lv_footprint_dropdown_details);
		assertEquals(7, list.getCount());
		assertEquals("Main Street EV Charging", name(list, 0));

		((SearchView) screen.findViewById(R.id.sv_search_cityZip)).setQuery("Shelbyville", true);
		// Submitting "Shelbyville" replaces the list with the two places in that city, so the test
		// waits for the count to drop to 2.
		AppRun.waitFor(() -> list.getCount() == 2);
		assertEquals("Shelbyville Paint Return", name(list, 0));
		assertEquals("Shelbyville Charge Point", name(list, 1));
	}

	/**
	 * Covers one vehicle on the vehicles card and three nearby stations on the charging card,
	 * which a zip search narrows to one.
	 */
	@Test
	public void vehiclesAndChargingStationsAreListedAndStationsSearched() throws Exception {
		deviceAt(33.9731, -118.2479);
		FragmentActivity screen = Robolectric.buildActivity(Electricvehicle_Screen.class).setup().get();
		shown(screen, R.id.cv_electric_vehicle).performClick();
		ListView vehicles = (ListView) shown(screen, R.id.lv_electric_vehicle);
		AppRun.waitFor(() -> vehicles.getCount() == 1);
		assertEquals("Family EV (75 kWh)", name(vehicles, 0));

		screen.onBackPressed();
		shown(screen, R.id.cv_charging).performClick();
		// The charging card reuses lv_electric_vehicle. Each check fetches the view again with a
		// null check, rather than keeping the vehicles list, because the view from the vehicles
		// card is not reused.
		AppRun.waitFor(() -> screen.findViewById(R.id.lv_electric_vehicle) != null
				&& ((ListView) screen.findViewById(R.id.lv_electric_vehicle)).getCount() == 3);
		ListView stations = (ListView) screen.findViewById(R.id.lv_electric_vehicle);
		assertEquals("Main Street EV Charging", name(stations, 0));
		assertEquals("Oak Boulevard Fast Charge", name(stations, 2));

		((SearchView) screen.findViewById(R.id.sv_search_station)).setQuery("90211", true);
		AppRun.waitFor(() -> ((ListView) screen.findViewById(R.id.lv_electric_vehicle)).getCount() == 1);
		assertEquals("Shelbyville Charge Point", name((ListView) screen.findViewById(R.id.lv_electric_vehicle), 0));
	}

	/**
	 * Covers ticking the thermostat tip in edit mode, adding it to the annual goal, checking its
	 * promotion 102 status in the shared list, and a keyword search with no match.
	 */
	@Test
	public void savingTipsAreAddedToTheAnnualGoal() throws Exception {
		FragmentActivity screen = Robolectric.buildActivity(EnergyEfficiency_Screen.class).setup().get();
		screen.findViewById(R.id.ll_saving_tips).performClick();
		ListView tips = (ListView) shown(screen, R.id.lv_savingtipsdetail);
		// Rows are found below through their child views, so the wait needs laid-out children as
		// well as a non-empty adapter.
		AppRun.waitFor(() -> tips.getCount() > 0 && tips.getChildCount() > 0);
		screen.findViewById(R.id.tv_editmode).performClick();
		// Entering edit mode redraws the rows with checkboxes, and the pause lets that happen
		// before the children are scanned.
		AppRun.settle(300);
		View row = null;
		// Only laid-out children are scanned, and the last row whose text starts with "Set the
		// thermostat" is used. If none matches, row stays null and the click fails.
		for (int i = 0; i < tips.getChildCount(); i++) {
			if (((TextView) tips.getChildAt(i).findViewById(R.id.tv_rebates_details)).getText().toString().startsWith("Set the thermostat"))
				row = tips.getChildAt(i);
		}
		row.findViewById(R.id.cb_savingtips).performClick();
		screen.findViewById(R.id.bt_addtips).performClick();
		AlertDialog added = alert();
		assertEquals("The saving tip(s) have been added to your annual goal.", message(added));
		added.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming with the positive button is what updates the tip. Status "1" in the
		// fragment's static list marks promotion 102 as added.
		AppRun.waitFor(() -> "1".equals(tip("102").getProgram_status()));
		assertEquals("1", tip("102").getProgram_status());

		SearchView search = (SearchView) screen.findViewById(R.id.sv_message);
		// A query that is not submitted only filters the list, and "moon" filters it down to
		// nothing. Submitting the same query is what brings up the no-results alert.
		search.setQuery("moon", false);
		AppRun.waitFor(() -> tips.getCount() == 0);
		search.setQuery("moon", true);
		assertEquals("No results match \"moon\". Please try another keyword.", message(alert()));
	}

	/**
	 * The network is switched off after the screen is built but before the tips are opened. The
	 * tips load must then fail without leaving the refresh spinner running, and edit mode must
	 * still open.
	 */
	@Test
	public void savingTipsWithoutANetworkStopTheirSpinnerAndCanStillBeEdited() throws Exception {
		FragmentActivity screen = Robolectric.buildActivity(EnergyEfficiency_Screen.class).setup().get();
		AppRun.network(false);
		screen.findViewById(R.id.ll_saving_tips).performClick();
		shown(screen, R.id.lv_savingtipsdetail);
		AppRun.settle(300);
		assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
		screen.findViewById(R.id.tv_editmode).performClick();
	}

	/**
	 * A linear search of the fragment's static tip list, returning null when no tip has that
	 * promotion id.
	 */
	static Savingtipsdataset tip(String promotionId) {
		for (Savingtipsdataset tip : Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata) {
			if (tip.getPromotionId().equals(promotionId))
				return tip;
		}
		return null;
	}

	/**
	 * Covers an outage opened from its map marker and the same outage opened from the first row of
	 * the list view, both showing the Main Street title.
	 */
	@Test
	public void outagesShowOnTheMapAndInTheListWithTheirDetail() throws Exception {
		FragmentActivity screen = Robolectric.buildActivity(OutagesMap_Screen.class).setup().get();
		Fragment mapscreen = screen.getSupportFragmentManager().findFragmentByTag("Prelogin_Outage_googlemap_Fragment");
		GoogleMap map = mapOf(mapscreen);
		AppRun.waitFor(() -> map.getMarkers().size() > 0);
		// Only the first marker is clicked, and it is expected to be the Main Street outage.
		map.performMarkerClick(map.getMarkers().get(0));
		assertEquals("Power outage - Main Street", shows(screen, R.id.tv_outagetitle_detail, "Power outage - Main Street"));
		screen.onBackPressed();

		shown(screen, R.id.iv_listview).performClick();
		ListView outages = (ListView) shown(screen, R.id.lv_current_outage_detail);
		AppRun.waitFor(() -> outages.getChildCount() > 0);
		outages.getChildAt(0).performClick();
		assertEquals("Power outage - Main Street", shows(screen, R.id.tv_outagetitle_detail, "Power outage - Main Street"));
	}

	/** Links the thermostat through the PIN dialog and waits for its system details. */
	static void linkThermostat(Activity screen) throws Exception {
		// Waits for the dialog with the continue button, as the thermostat test does, then
		// continues and waits for the thermostat name to show.
		AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.continue_button) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.continue_button).performClick();
		shows(screen, R.id.tv_thermostatname, "Living Room");
	}

	/** Picks a row of the thermostat's list details screen. */
	static void choose(Activity screen, int position) throws Exception {
		// Waits until the shared lv_common list is shown, then clicks the item at the given
		// position.
		Shadows.shadowOf((ListView) shown(screen, R.id.lv_common)).performItemClick(position);
	}

	/**
	 * Covers linking once and then checking that a reopen asks for no PIN. It also covers a unit
	 * change in the preferences, switching to a second thermostat with its own settings, a smart
	 * plug that persists, and a voice command opening the preferences tab.
	 */
	@Test
	public void aLinkedThermostatOpensWithoutAPinKeepsItsPreferencesAndSwitchesThermostat() throws Exception {
		Activity screen = Robolectric.buildActivity(Smart_home_Screen.class).setup().get();
		screen.findViewById(R.id.li_intro_thermostat).performClick();
		linkThermostat(screen);
		screen.onBackPressed();
		shown(screen, R.id.li_intro_thermostat);
		assertEquals(View.GONE, screen.findViewById(R.id.tabbarlayout).getVisibility());
		// Counting the dialogs shown so far means the loop below checks only dialogs that appear
		// after the reopen. None of them may hold a continue button, which would mean a new PIN
		// dialog.
		int dialogs = ShadowDialog.getShownDialogs().size();
		screen.findViewById(R.id.li_intro_thermostat).performClick();
		assertEquals("Living Room", shows(screen, R.id.tv_thermostatname, "Living Room"));
		for (int i = dialogs; i < ShadowDialog.getShownDialogs().size(); i++)
			assertNull(ShadowDialog.getShownDialogs().get(i).findViewById(R.id.continue_button));

		screen.findViewById(R.id.li_preferences).performClick();
		assertEquals("Fahrenheit", shows(screen, R.id.tv_tempunit, "Fahrenheit"));
		screen.findViewById(R.id.tv_editmode).performClick();
		screen.findViewById(R.id.li_tempunit).performClick();
		// Position 1 of the unit list is expected to read "Celcius", spelled as the app shows it.
		choose(screen, 1);
		assertEquals("Celcius", shows(screen, R.id.tv_tempunit, "Celcius"));
		screen.findViewById(R.id.tv_editmode).performClick();
		AlertDialog saved = alert();
		assertEquals("The thermostat preferences have been saved.", message(saved));
		saved.dismiss();

		screen.findViewById(R.id.li_systemdetails).performClick();
		// After the switch to Celsius, the system details show the current temperature in °C.
		assertEquals("21°C", shows(screen, R.id.tv_currenttemp, "21°C"));
		screen.findViewById(R.id.tv_editmode).performClick();
		screen.findViewById(R.id.li_thermostatname).performClick();
		// Position 1 of the thermostat list is Upstairs. Selecting it loads that thermostat's own
		// mode and set points.
		choose(screen, 1);
		assertEquals("Upstairs", shows(screen, R.id.tv_thermostatname, "Upstairs"));
		assertEquals("Heat", shows(screen, R.id.tv_systemmode, "Heat"));
		// Each thermostat has its own temperature unit.
		assertEquals("66°F", text(screen, R.id.tv_heattemp));
		screen.findViewById(R.id.tv_editmode).performClick();

		screen.findViewById(R.id.li_smartplugs).performClick();
		AppRun.waitFor(() -> screen.findViewById(R.id.sw_plugstatus) != null);
		// The fan plug starts off. Switching to system details and back makes the screen fetch the
		// plug state again, so the later check reads the stored value.
		SwitchButton fan = (SwitchButton) screen.findViewById(R.id.sw_plugstatus);
		assertFalse(fan.isChecked());
		fan.setChecked(true);
		AppRun.settle(500);
		screen.findViewById(R.id.li_systemdetails).performClick();
		shows(screen, R.id.tv_thermostatname, "Upstairs");
		screen.findViewById(R.id.li_smartplugs).performClick();
		AppRun.waitFor(() -> screen.findViewById(R.id.sw_plugstatus) != null && ((SwitchButton) screen.findViewById(R.id.sw_plugstatus)).isChecked());
		assertTrue(((SwitchButton) screen.findViewById(R.id.sw_plugstatus)).isChecked());

		// A voice command reaches the thermostat's tabs.
		screen.findViewById(R.id.iv_microphone).performClick();
		Intent spoken = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("show preferences")));
		// The microphone click starts a recognizer activity for a result. The test answers that
		// started intent with "show preferences", which should switch to the preferences tab.
		// Fahrenheit here is the Upstairs thermostat's unit, not the Celcius set for Living Room.
		Shadows.shadowOf(screen).receiveResult(Shadows.shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, spoken);
		assertEquals("Fahrenheit", shows(screen, R.id.tv_tempunit, "Fahrenheit"));
	}

	/**
	 * Covers set points shown on the sliders, a saved central air change read back after a reopen,
	 * and the add button refusing to add with nothing selected.
	 */
	@Test
	public void setPointsShowOnTheirSlidersAndAnEmptyAddIsRefused() throws Exception {
		Activity screen = Robolectric.buildActivity(Smart_home_Screen.class).setup().get();
		screen.findViewById(R.id.li_intro_appliances).performClick();
		shown(screen, R.id.li_cas).performClick();
		assertEquals("72\u2109", shows(screen, R.id.et_centralairsystemsettemp, "72\u2109"));
		assertTrue(((RadioButton) screen.findViewById(R.id.rb_centralairsystem_auto)).isChecked());
		((SeekBar) screen.findViewById(R.id.seekbar_centralairsystem)).setProgress(26);
		screen.findViewById(R.id.rb_centralairsystem_fan).performClick();
		screen.findViewById(R.id.btn_saveappliancedetail).performClick();
		alert().dismiss();
		screen.onBackPressed();
		shown(screen, R.id.li_cas).performClick();
		assertEquals("76\u2109", shows(screen, R.id.et_centralairsystemsettemp, "76\u2109"));
		assertTrue(((RadioButton) screen.findViewById(R.id.rb_centralairsystem_fan)).isChecked());
		assertEquals(26, ((SeekBar) screen.findViewById(R.id.seekbar_centralairsystem)).getProgress());

		screen.onBackPressed();
		shown(screen, R.id.li_jacuzi).performClick();
		assertEquals("75\u2109", shows(screen, R.id.et_jacuzzi_settemp, "75\u2109"));
		assertEquals(25, ((SeekBar) screen.findViewById(R.id.seekbar_jacuzi)).getProgress());

		screen.onBackPressed();
		shown(screen, R.id.cv_add_appliance).performClick();
		// Waiting for all five choices to load ensures the refusal below comes from having nothing
		// selected, not from an empty list.
		AppRun.waitFor(() -> ((ListView) shown(screen, R.id.lv_add_appliance)).getCount() == 5);
		screen.findViewById(R.id.btn_add_appliance).performClick();
		assertEquals("Please select appliance(s) to be added", message(alert()));
	}

	/**
	 * Covers the footprint type filter, where only Charging is switched on, leaving one marker at
	 * latitude 33.9725, and a city with no places, which brings up the server's message.
	 */
	@Test
	public void footprintTypesFilterTheMapAndAnUnknownCityIsAnswered() throws Exception {
		deviceAt(33.9731, -118.2479);
		FragmentActivity screen = Robolectric.buildActivity(Footprint_Screen.class).setup().get();
		GoogleMap map = mapOf(screen.getSupportFragmentManager().findFragmentByTag("Footprint_googlemap_Fragment"));
		AppRun.waitFor(() -> map.getMarkers().size() == 7);

		screen.findViewById(R.id.iv_filter).performClick();
		AppRun.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("Footprint_dropdown_details_Fragment") != null);
		ListView types = (ListView) screen.getSupportFragmentManager().findFragmentByTag("Footprint_dropdown_details_Fragment").getView()
				.findViewById(R.id.lv_footprint_dropdown_details);
		// The filter list shows eight rows. The first row is switched off on its own before the
		// loop, which starts at 1 and turns on only the row labelled Charging.
		AppRun.waitFor(() -> types.getChildCount() == 8);
		((SwitchButton) types.getChildAt(0).findViewById(R.id.sw_footprint)).setChecked(false);
		AppRun.settle(300);
		for (int i = 1; i < types.getChildCount(); i++) {
			if (((TextView) types.getChildAt(i).findViewById(R.id.tv_footprint)).getText().toString().equals("Charging"))
				((SwitchButton) types.getChildAt(i).findViewById(R.id.sw_footprint)).setChecked(true);
		}
		// The edit-mode button applies the filter, after which the map is expected to keep a
		// single marker.
		screen.findViewById(R.id.tv_editmode).performClick();
		AppRun.waitFor(() -> map.getMarkers().size() == 1);
		assertEquals(1, map.getMarkers().size());
		assertEquals(33.9725, map.getMarkers().get(0).getPosition().latitude, 0.00001);

		((SearchView) screen.findViewById(R.id.sv_search_cityZip)).setQuery("Ogdenville", true);
		assertEquals("No green footprint places were found for Ogdenville.", message(alert()));
	}

	@Test
	public void efficiencyTilesListTheirCategoriesAndAnEmptyGoalIsRefused() throws Exception {
		FragmentActivity screen = Robolectric.buildActivity(EnergyEfficiency_Screen.class).setup().get();
		// The first child of the rank and goal tile carries its title text.
		assertEquals("Rank and Goal", ((TextView) ((ViewGroup) shown(screen, R.id.ll_rank_goal)).getChildAt(0)).getText().toString());
		int[] tiles = { R.id.ll_programs, R.id.ll_rebates, R.id.ll_educational_tips };
		String[] first = { "Home Energy Audit", "Smart Thermostat Rebate", "How to read your meter" };
		// Each of the three tiles opens the same list view with two entries. first[i] holds the
		// title expected in position 0 for tiles[i]. The list is declared inside the loop, so each
		// lambda captures that tile's list.
		for (int i = 0; i < tiles.length; i++) {
			shown(screen, tiles[i]).performClick();
			ListView list = (ListView) shown(screen, R.id.lv_savingtipsdetail);
			AppRun.waitFor(() -> list.getCount() == 2);
			assertEquals(first[i], ((Savingtipsdataset) list.getItemAtPosition(0)).getTitle());
			screen.onBackPressed();
		}
		shown(screen, R.id.ll_saving_tips).performClick();
		ListView tips = (ListView) shown(screen, R.id.lv_savingtipsdetail);
		// The saving tips list holds three tips. Adding in edit mode without ticking any of them
		// brings up the refusal alert.
		AppRun.waitFor(() -> tips.getCount() == 3);
		screen.findViewById(R.id.tv_editmode).performClick();
		screen.findViewById(R.id.bt_addtips).performClick();
		assertEquals("Please select savings tip(s) to be added to the annual goal", message(alert()));
	}

	/**
	 * Covers a station search for an unknown city, which shows the server's message and empties
	 * the list that had three stations.
	 */
	@Test
	public void aStationSearchWithoutMatchShowsTheServersMessage() throws Exception {
		deviceAt(33.9731, -118.2479);
		FragmentActivity screen = Robolectric.buildActivity(Electricvehicle_Screen.class).setup().get();
		shown(screen, R.id.cv_charging).performClick();
		AppRun.waitFor(() -> screen.findViewById(R.id.lv_electric_vehicle) != null
				&& ((ListView) screen.findViewById(R.id.lv_electric_vehicle)).getCount() == 3);
		((SearchView) screen.findViewById(R.id.sv_search_station)).setQuery("Ogdenville", true);
		assertEquals("No charging stations were found for Ogdenville.", message(alert()));
		assertEquals(0, ((ListView) screen.findViewById(R.id.lv_electric_vehicle)).getCount());
	}
}

