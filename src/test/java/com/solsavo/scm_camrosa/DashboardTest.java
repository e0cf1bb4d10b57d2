/*
 * Exercises the screens reached after login under Robolectric with native graphics, so bitmaps and
 * drawn frames are real. It covers the dashboard's tiles and weather, hiding and dragging modules
 * with the order kept across log-out, settings and drawer screens, password changes, usage rates,
 * voice commands and the audit service. Static helpers build each flow from the same steps: log in
 * through splash and login, tap a view, follow the started activity with AppRun, and wait on a
 * condition. Dashboard_Screen's static firsttime flag is set before each test and again before a
 * second login. Alerts are read from the latest recorded dialog, so each read follows the tap that
 * shows it.
 */
package com.solsavo.scm_camrosa;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.solsavo.dynamicgridview.DynGridView;
import com.solsavo.dynamicgridview.DynGridViewItemData;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.activity.Billing_Screen;
import com.solsavo.scm_camrosa.audit.AuditService;
import com.solsavo.scm_camrosa.activity.CompareSpending_Screen;
import com.solsavo.scm_camrosa.activity.ConnectMe_Screen;
import com.solsavo.scm_camrosa.activity.Dashboard_Screen;
import com.solsavo.scm_camrosa.activity.EnergyEfficiency_Screen;
import com.solsavo.scm_camrosa.activity.Login_Screen;
import com.solsavo.scm_camrosa.activity.Myaccount_Screen;
import com.solsavo.scm_camrosa.activity.Notification_Screen;
import com.solsavo.scm_camrosa.activity.OutagesMap_Screen;
import com.solsavo.scm_camrosa.activity.Prelogin_Screen;
import com.solsavo.scm_camrosa.activity.Service_Screen;
import com.solsavo.scm_camrosa.activity.Setting_Activity;
import com.solsavo.scm_camrosa.activity.Settings_Drawer_Activity;
import com.solsavo.scm_camrosa.activity.Splash_Screen;
import com.solsavo.scm_camrosa.activity.UsageRate_Screen;
import com.solsavo.scm_camrosa.activity.Usage_Screen;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * After login: the dashboard (modules, weather, unread count, drag and hide/show kept at log out), the drawer and footer
 * of the module screens with their voice commands and audit trail, the drawer's screens, settings and usage rates.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardTest {

	@Before
	public void setUp() throws Exception {
		// Before any screen starts, the backend is up, the network is on and the storage
		// permissions are held.
		AppRun.startBackend();
		AppRun.network(true);
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// A new process: the dashboard takes the module order from the server on its first load.
		ReflectionHelpers.setStaticField(Dashboard_Screen.class, "firsttime", true);
	}

	/** Starts the app as a user does and logs in as demo; returns the dashboard once its modules show. */
	static Dashboard_Screen login() throws Exception {
		// The splash must lead to the pre-login screen. The login screen is then built directly
		// rather than reached from it.
		assertTrue(AppRun.next(Robolectric.buildActivity(Splash_Screen.class).setup().get()) instanceof Prelogin_Screen);
		// The dashboard is the screen AppRun.next follows from the login screen once its login
		// request completes.
		Dashboard_Screen dashboard = (Dashboard_Screen) AppRun.next(enter("demo1234"));
		// A grid with children means the module load has finished and tiles are on screen.
		assertTrue(AppRun.waitFor(() -> grid(dashboard).getChildCount() > 0));
		return dashboard;
	}

	/** Logs in on a new login screen as demo with the password; returns the login screen. */
	static Activity enter(String password) {
		// A new login screen is set up for each call. The id and password fields are reached
		// through Login_Screen's static fields, not through this activity.
		Activity login = Robolectric.buildActivity(Login_Screen.class).setup().get();
		Login_Screen.et_userid.setText("demo");
		Login_Screen.et_userpassword.setText(password);
		login.findViewById(R.id.rel_login).performClick();
		return login;
	}

	/**
	 * The grid is taken as the first child of the middle layout, not looked up by id.
	 */
	static DynGridView grid(Activity dashboard) {
		return (DynGridView) ((ViewGroup) dashboard.findViewById(R.id.li_middlelayout)).getChildAt(0);
	}

	/**
	 * Labels are collected in adapter order, which is the order the tiles show.
	 */
	static List<String> modules(Activity dashboard) {
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < grid(dashboard).getAdapter().getCount(); i++) {
			labels.add(((DynGridViewItemData) grid(dashboard).getAdapter().getItem(i)).getLabel());
		}
		return labels;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Checks the property's meters, the module labels, the weather values and icon, and the unread
	 * count, and that each tile starts its own screen.
	 */
	@Test
	public void showsPropertiesModulesWeatherAndUnreadCountAndEachTileOpensItsScreen() throws Exception {
		Dashboard_Screen dashboard = login();

		GlobalAccess global = (GlobalAccess) dashboard.getApplicationContext();
		// These are the meter types of the first property.
		assertEquals("E,W,G", global.arrayuserproperty.get(0).getMeterType());
		assertEquals(Arrays.asList("My Account", "Billing", "Usage", "Connect Me", "Outages", "Notifications", "Service",
				"Compare Spending", "Energy Efficiency"), modules(dashboard));
		assertEquals("SPRINGFIELD", text(dashboard, R.id.tv_location));
		assertEquals("72", text(dashboard, R.id.tv_temprature));
		assertEquals("81", text(dashboard, R.id.tv_hightemp_value));
		assertEquals("63", text(dashboard, R.id.tv_lowtemp_value));
		assertEquals("Clear", text(dashboard, R.id.tv_weathertype));
		// Picasso hands the downloaded icon over after a short delay on the device's clock.
		ImageView weather = (ImageView) dashboard.findViewById(R.id.iv_weatherImage);
		// Each poll advances the main looper by 250 ms so the delayed hand-over can run. A bitmap
		// 320 pixels wide marks the downloaded icon; a drawable that is not a BitmapDrawable would
		// throw here.
		assertTrue(AppRun.waitFor(() -> {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			return ((BitmapDrawable) weather.getDrawable()).getBitmap().getWidth() == 320;
		}));
		// The unread count sits in a static field of the dashboard.
		assertEquals(2, Dashboard_Screen.inboxcount);

		Class<?>[] screens = { Myaccount_Screen.class, Billing_Screen.class, Usage_Screen.class, ConnectMe_Screen.class, OutagesMap_Screen.class,
				Notification_Screen.class, Service_Screen.class, CompareSpending_Screen.class, EnergyEfficiency_Screen.class };
		// Tile i pairs with screens[i] because the grid's children follow the label order checked
		// above. started consumes one intent, so each click is checked on its own.
		for (int i = 0; i < screens.length; i++) {
			grid(dashboard).performItemClick(grid(dashboard).getChildAt(i), i, i);
			assertEquals(screens[i].getName(), started(dashboard).getComponent().getClassName());
		}
	}

	/** The module order the replacement keeps for the demo account, read with the app's own call. */
	static String storedOrder() {
		// Passing "0" reads the order, while the module test passes "1" with a list to write one.
		// Only the first entry's order is used.
		return WebServicesPost.CustomerDashBoardorderDetail("10001", "0", "", "", "2001004500", "").get(0).getOrder();
	}

	/** Long-presses the tile at one grid position and drops it on the tile at another, as a finger does. */
	static void drag(DynGridView grid, int from, int to) {
		// The touch points sit 10 px inside each tile's top-left corner, so they land on the tile
		// itself. All three events share the down time, as one gesture does.
		View start = grid.getChildAt(from);
		View end = grid.getChildAt(to);
		long down = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, start.getX() + 10, start.getY() + 10, 0));
		// Holding the down event while the looper runs past the platform long-press timeout, plus
		// 200 ms of margin, turns it into a long press that starts the drag.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
		long now = SystemClock.uptimeMillis();
		// One move straight to the target tile and then an up there drops the dragged tile onto
		// it.
		grid.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, end.getX() + 10, end.getY() + 10, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, end.getX() + 10, end.getY() + 10, 0));
	}

	/**
	 * A hidden module and a dragged order must be saved at log-out and come back at the next
	 * login.
	 */
	@Test
	public void aHiddenModuleAndADraggedOrderAreSavedAtLogOutAndComeBackAtTheNextLogin() throws Exception {
		Dashboard_Screen dashboard = login();
		dashboard.findViewById(R.id.iv_addhidemodule).performClick();
		GridView choices = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_hideshow);
		AppRun.waitFor(() -> choices.getChildCount() > 1);
		// Picking the second choice hides Billing: the nine labels lose their second entry,
		// leaving My Account, Usage, Connect Me and the rest.
		choices.getChildAt(1).findViewById(R.id.ll_griditemcontainer).performClick();
		ShadowDialog.getLatestDialog().dismiss();
		AppRun.settle(100);
		// Dropping position 1 on position 2 swaps Usage and Connect Me, which gives the list
		// asserted below.
		drag(grid(dashboard), 1, 2);
		assertEquals(Arrays.asList("My Account", "Connect Me", "Usage", "Outages", "Notifications", "Service", "Compare Spending",
				"Energy Efficiency"), modules(dashboard));

		dashboard.findViewById(R.id.iv_setting).performClick();
		dashboard.findViewById(R.id.logoffbutton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
		assertTrue(AppRun.next(dashboard) instanceof Login_Screen);
		// The order is written at log-out. Waiting on the stored value shows it reached the
		// server, eight entries for the eight tiles left.
		assertTrue(AppRun.waitFor(() -> storedOrder().equals("1,4,3,5,6,7,8,11")));

		// Reset as in setUp, so the second login reloads the stored order.
		ReflectionHelpers.setStaticField(Dashboard_Screen.class, "firsttime", true);
		assertEquals(Arrays.asList("My Account", "Connect Me", "Usage", "Outages", "Notifications", "Service", "Compare Spending",
				"Energy Efficiency"), modules(login()));
	}

	@Test
	public void modulesTheDashboardLeavesOutDropNoneOfTheOthersAndTwoModulesAlwaysStay() throws Exception {
		// Writes an order of twelve modules, more than the nine the dashboard shows, and the login
		// must still show all nine.
		WebServicesPost.CustomerDashBoardorderDetail("10001", "1", "Module12,Module1,Module2,Module3,Module9,Module10,Module4,Module5,Module6,"
				+ "Module7,Module8,Module11", "", "2001004500", "");
		Dashboard_Screen dashboard = login();
		assertEquals(Arrays.asList("My Account", "Billing", "Usage", "Connect Me", "Outages", "Notifications", "Service", "Compare Spending",
				"Energy Efficiency"), modules(dashboard));

		dashboard.findViewById(R.id.iv_addhidemodule).performClick();
		Dialog choose = ShadowDialog.getLatestDialog();
		GridView choices = (GridView) choose.findViewById(R.id.gv_hideshow);
		// There are nine choices, one per module shown.
		AppRun.waitFor(() -> choices.getChildCount() == 9);
		// The first seven hides leave two tiles, so the eighth is refused with an alert and the
		// last two stay, Compare Spending and Energy Efficiency.
		for (int i = 0; i < 8; i++) {
			choices.getChildAt(i).findViewById(R.id.ll_griditemcontainer).performClick();
		}
		assertEquals("At least 2 modules must stay on the dashboard",
				Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertEquals(Arrays.asList("Compare Spending", "Energy Efficiency"), modules(dashboard));
		// With two tiles left, dragging is turned off.
		assertFalse(grid(dashboard).getDragController().isDragEnabled());
	}

	/** Opens the settings from the dashboard's drawer and waits for the account's settings. */
	static Setting_Activity settings(Activity from) throws Exception {
		// Opens the drawer and then the settings row. A non-empty language label shows that the
		// account's settings have loaded.
		from.findViewById(R.id.iv_setting).performClick();
		from.findViewById(R.id.rel_settings).performClick();
		Setting_Activity settings = (Setting_Activity) AppRun.next(from);
		assertTrue(AppRun.waitFor(() -> !text(settings, R.id.tv_language).isEmpty()));
		return settings;
	}

	/** Taps a settings row and returns the list it opens. */
	static ListView list(Setting_Activity settings, int row) throws Exception {
		settings.findViewById(row).performClick();
		AppRun.settle(100);
		// The opened list is taken from the second fragment in the manager, and its common list
		// view is returned.
		return (ListView) settings.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.lv_common);
	}

	/** Waits for the settings to be saved and closes the message. */
	static void saved() throws Exception {
		// Waits for an alert that is not a progress dialog, since ProgressDialog is itself an
		// AlertDialog.
		assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)));
		assertEquals(AlertMessages.MSZ_EV_Updated, Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		ShadowDialog.getLatestDialog().dismiss();
	}

	@Test
	public void settingsChosenInTheListsAreSavedAndShownAgainAndTheLanguageSwitchesTheLabels() throws Exception {
		Setting_Activity settings = settings(login());
		assertEquals("English", text(settings, R.id.tv_language));
		assertEquals("Monthly Payment", text(settings, R.id.tv_paymentconfig));
		assertEquals("Family EV (75 kWh)", text(settings, R.id.tv_carlist));
		assertEquals("HCF, Gallon", text(settings, R.id.tv_waterunit));

		ListView payments = list(settings, R.id.rel_paymentconfig);
		// The payment choice saves at once, while the car and water-unit lists also need the
		// edit-mode button to save.
		payments.performItemClick(payments.getChildAt(0), 0, 0);
		saved();
		ListView cars = list(settings, R.id.rel_carlist);
		cars.performItemClick(cars.getChildAt(0), 0, 0);
		settings.findViewById(R.id.tv_editmode).performClick();
		saved();
		ListView units = list(settings, R.id.rel_waterunit);
		units.performItemClick(units.getChildAt(0), 0, 0);
		settings.findViewById(R.id.tv_editmode).performClick();
		saved();
		// The landscape graph row opens its choice, and picking graph view with edit mode saves it
		// without a saved alert being awaited.
		settings.findViewById(R.id.rel_landscapegraph).performClick();
		AppRun.settle(100);
		settings.findViewById(R.id.rel_graphview).performClick();
		settings.findViewById(R.id.tv_editmode).performClick();
		ListView languages = list(settings, R.id.rel_language);
		languages.performItemClick(languages.getChildAt(1), 1, 1);
		saved();
		// The row's first child is its label, which now reads in Spanish.
		assertEquals("Idioma", ((TextView) ((ViewGroup) settings.findViewById(R.id.rel_language)).getChildAt(0)).getText().toString());
		// and back to English on the same screen, then Spanish again
		languages = list(settings, R.id.rel_language);
		languages.performItemClick(languages.getChildAt(0), 0, 0);
		saved();
		assertEquals("Language", ((TextView) ((ViewGroup) settings.findViewById(R.id.rel_language)).getChildAt(0)).getText().toString());
		languages = list(settings, R.id.rel_language);
		languages.performItemClick(languages.getChildAt(1), 1, 1);
		saved();

		settings.finish();
		// A settings activity built anew must read every saved choice back from the account.
		Setting_Activity again = Robolectric.buildActivity(Setting_Activity.class).setup().get();
		assertTrue(AppRun.waitFor(() -> !text(again, R.id.tv_language).isEmpty()));
		assertEquals("Español", text(again, R.id.tv_language));
		assertEquals("Prepago", text(again, R.id.tv_paymentconfig));
		// Tapping the first car added it to the one already chosen, and tapping HCF removed it
		// from the units, leaving only Gallon.
		assertEquals("Compact EV (40 kWh), Family EV (75 kWh)", text(again, R.id.tv_carlist));
		assertEquals("Gallon", text(again, R.id.tv_waterunit));
		assertEquals("Graph View", text(again, R.id.tv_landscapegraph));
		// The module title is in Spanish because Spanish was the last language saved.
		assertEquals("Configuración", text(again, R.id.tv_modulename));
	}

	/** Taps a row of the drawer and follows the screen it opens. */
	static Activity drawer(Activity from, int row) throws Exception {
		// Opens the drawer, taps the row, and returns the activity it starts.
		from.findViewById(R.id.iv_setting).performClick();
		from.findViewById(row).performClick();
		return AppRun.next(from);
	}

	@Test
	public void drawerScreensKeepTheThemeShowTheChosenPaymentLocationHelpAndTheReadOnlyAddress() throws Exception {
		Dashboard_Screen dashboard = login();
		Settings_Drawer_Activity theme = (Settings_Drawer_Activity) drawer(dashboard, R.id.rel_change_theme);
		theme.findViewById(R.id.rb_theme_green).performClick();
		int green = theme.getResources().getColor(R.color.setting_theme_green);
		// The chosen theme applies at once to the status bar.
		assertEquals(green, theme.getWindow().getStatusBarColor());
		theme.finish();
		Settings_Drawer_Activity again = (Settings_Drawer_Activity) drawer(dashboard, R.id.rel_change_theme);
		// A second visit shows green still chosen and applied.
		assertTrue(((RadioButton) again.findViewById(R.id.rb_theme_green)).isChecked());
		assertEquals(green, again.getWindow().getStatusBarColor());

		Settings_Drawer_Activity locations = (Settings_Drawer_Activity) drawer(dashboard, R.id.rel_pay_locations);
		ListView list = (ListView) locations.findViewById(R.id.lv_paylocation_detail);
		// All four locations are listed before the search runs.
		assertTrue(AppRun.waitFor(() -> list.getChildCount() == 4));
		locations.findViewById(R.id.iv_searchicon).performClick();
		((SearchView) locations.findViewById(R.id.sv_message)).setQuery("springfield", true);
		// The submitted query narrows the list to two, and the second of those is opened.
		assertTrue(AppRun.waitFor(() -> list.getCount() == 2));
		list.getChildAt(1).performClick();
		AppRun.settle(100);
		assertEquals("Springfield Pharmacy", text(locations, R.id.tv_locationtitle));
		locations.onBackPressed();
		AppRun.settle(100);
		locations.findViewById(R.id.iv_listview).performClick();
		AppRun.settle(100);
		// The map fragment is found by its tag, and the SupportMapFragment is its first child.
		Fragment map = locations.getSupportFragmentManager().findFragmentByTag("SideDrawer_PaylocationGoogleMap_Fragment");
		GoogleMap markers = ((SupportMapFragment) map.getChildFragmentManager().getFragments().get(0)).getMap();
		assertEquals(4, markers.getMarkers().size());
		// The fourth marker opens its location in the same title view the list used.
		markers.performMarkerClick(markers.getMarkers().get(3));
		AppRun.settle(100);
		assertEquals("Shelbyville Branch Office", text(locations, R.id.tv_locationtitle));

		Settings_Drawer_Activity help = (Settings_Drawer_Activity) drawer(dashboard, R.id.rel_help);
		// The help page loads the app's help URL, which lies under the local base URL.
		assertEquals(Constant.HelpUrl, Shadows.shadowOf((WebView) help.findViewById(R.id.viewhelpwebview)).getLastLoadedUrl());
		assertTrue(Constant.HelpUrl.startsWith(Constant.BASE_URLlocal));

		Settings_Drawer_Activity address = (Settings_Drawer_Activity) drawer(dashboard, R.id.rel_property_address);
		// The property address opens read only, with the edit and add controls hidden.
		assertTrue(address.getSupportFragmentManager().findFragmentByTag("property_detail_fragement").isVisible());
		assertEquals(View.GONE, address.findViewById(R.id.tv_editmode).getVisibility());
		assertEquals(View.GONE, address.findViewById(R.id.btn_Plus).getVisibility());
	}

	/** The message of the alert the screen shows now (closed afterwards). */
	static String alert() throws Exception {
		// Waits for a showing alert that is not a progress dialog. The dialog is dismissed before
		// its message is returned, so the next read does not find it still open.
		assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
				&& ShadowDialog.getLatestDialog().isShowing()));
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		alert.dismiss();
		return Shadows.shadowOf(alert).getMessage().toString();
	}

	static void type(Activity screen, String oldpassword, String newpassword, String confirm) {
		((EditText) screen.findViewById(R.id.et_oldpassword)).setText(oldpassword);
		((EditText) screen.findViewById(R.id.et_newpassword)).setText(newpassword);
		((EditText) screen.findViewById(R.id.et_confirmpassword)).setText(confirm);
	}

	@Test
	public void aChangedPasswordIsTheOneTheNextLoginTakes() throws Exception {
		Activity password = drawer(login(), R.id.rel_change_password);
		// The strength label updates as the new password is typed.
		type(password, "demo1234", "Summer#2025x", "Summer#2025x");
		assertEquals("Strong", text(password, R.id.tv_password_indiactor_value));
		password.findViewById(R.id.btn_submit).performClick();
		assertEquals("Your password has been changed.", alert());
		// A successful change clears the old-password field.
		assertEquals("", text(password, R.id.et_oldpassword));

		// On a fresh login screen the old password is now refused, and the new one leads to the
		// dashboard.
		enter("demo1234");
		assertEquals("Invalid User ID or Password.", alert());
		assertTrue(AppRun.next(enter("Summer#2025x")) instanceof Dashboard_Screen);
	}

	@Test
	public void passwordChangesThatAreEmptyWeakMismatchedOrWithoutTheRightOldPasswordAreRefused() throws Exception {
		login();
		// Opens the password tab directly with settingtab 2, the same value the drawer's second
		// row sends.
		Activity password = Robolectric.buildActivity(Settings_Drawer_Activity.class,
				new Intent().putExtra("settingtab", 2)).setup().get();
		ProgressBar meter = (ProgressBar) password.findViewById(R.id.pb_password_indiactor);
		// Each typed value is paired with the label and the meter progress it must give: nothing
		// and 0 for empty, invalid at 30 for lowercase only, then 60, 90 and 100.
		String[][] typed = { { "", "" }, { "summer", "Invalid password" }, { "Summer#1", "Reasonable" }, { "Summer#2025xy", "Strong" },
				{ "Summer#2025xyz12", "Very strong" } };
		int[] progress = { 0, 30, 60, 90, 100 };
		for (int i = 0; i < typed.length; i++) {
			((EditText) password.findViewById(R.id.et_newpassword)).setText(typed[i][0]);
			assertEquals(typed[i][1], text(password, R.id.tv_password_indiactor_value));
			assertEquals(progress[i], meter.getProgress());
		}

		// Each row is typed and submitted, and its alert is read and closed: all empty,
		// confirmation missing, a weak new password, a mismatch, and a wrong current password.
		String[][] refused = { { "", "", "", "Please fill in all mandatory fields." },
				{ "demo1234", "Summer#2025x", "", "Please enter Confirm Password" },
				{ "demo1234", "summer2025", "summer2025", "The password needs at least 8 characters with a capital letter, a digit and a special character." },
				{ "demo1234", "Summer#2025x", "Summer#2025y", "The new passwords do not match." },
				{ "wrong", "Summer#2025x", "Summer#2025x", "The current password is incorrect." } };
		for (String[] attempt : refused) {
			type(password, attempt[0], attempt[1], attempt[2]);
			password.findViewById(R.id.btn_submit).performClick();
			assertEquals(attempt[3], alert());
		}
	}

	/** The rate tiers the rate screen lists now, once they are there. */
	static List<String> tiers(Activity rates, int count) throws Exception {
		// The container is looked up anew on every poll because switching service replaces it. The
		// wait ends only when it holds exactly count rows.
		assertTrue(AppRun.waitFor(() -> rates.findViewById(R.id.li_ratetiers) != null
				&& ((ViewGroup) rates.findViewById(R.id.li_ratetiers)).getChildCount() == count));
		List<String> tiers = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			tiers.add(((TextView) ((ViewGroup) rates.findViewById(R.id.li_ratetiers)).getChildAt(i)).getText().toString());
		}
		return tiers;
	}

	@Test
	public void usageRatesChartEachServicesTiersInItsUnitAndTellWhenAServiceHasNone() throws Exception {
		Activity rates = drawer(login(), R.id.rel_usagerate);
		assertEquals(Arrays.asList("Tier 1  0 - 500 KWh  $0.11", "Tier 2  501 - 1000 KWh  $0.17", "Tier 3  1001 - 99999 KWh  $0.26"), tiers(rates, 3));
		assertEquals("$/KWh", text(rates, R.id.tv_yaxistitle));
		ViewGroup power = (ViewGroup) rates.findViewById(R.id.li_ratetiers);
		// The three tiers are coloured with the low, average and high usage colours in turn.
		int[] colours = { R.color.low_usage, R.color.avg_usage, R.color.high_usage };
		for (int i = 0; i < 3; i++) {
			assertEquals(rates.getResources().getColor(colours[i]), ((TextView) power.getChildAt(i)).getCurrentTextColor());
		}

		rates.findViewById(R.id.li_waterusage).performClick();
		// Waiting for a different container avoids reading the power tiers again.
		AppRun.waitFor(() -> rates.findViewById(R.id.li_ratetiers) != power);
		assertEquals(Arrays.asList("Tier 1  0 - 8 HCF  $3.10", "Tier 2  9 - 9999 HCF  $4.85"), tiers(rates, 2));
		assertEquals("$/HCF", text(rates, R.id.tv_yaxistitle));
		rates.findViewById(R.id.li_gasusage).performClick();
		// There are no gas rates, so an alert shows instead of tiers.
		assertEquals("Rates are shown when available", alert());
		// On the screen's window: an alert on the application context cannot show on a device.
		assertSame(rates, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
	}

	@Test
	public void withoutPowerRatesTheWaterRatesComeFirstInHcf() throws Exception {
		Dashboard_Screen dashboard = login();
		// The feature status is written as JSON into the local table the rate screen checks.
		DBHelper.getInstance(dashboard).updateStatusTable("[{\"FeatureName\":\"Power.Rate\",\"Status\":\"False\"}]");
		Activity rates = drawer(dashboard, R.id.rel_usagerate);
		assertEquals(Arrays.asList("Tier 1  0 - 8 HCF  $3.10", "Tier 2  9 - 9999 HCF  $4.85"), tiers(rates, 2));
		assertEquals("$/HCF", text(rates, R.id.tv_yaxistitle));
		// With power switched off its tab is hidden, and water becomes the first service shown.
		assertEquals(View.GONE, rates.findViewById(R.id.li_powerusage).getVisibility());
	}

	/** The class of the screen the activity started last, and that start's intent. */
	static Intent started(Activity from) {
		// Returns and removes the next started intent from the activity's shadow. It is null when
		// none is left, and each call consumes one.
		return Shadows.shadowOf(from).getNextStartedActivity();
	}

	@Test
	public void theFooterAndTheDrawerOfAModuleScreenOpenTheirScreensAndLogOff() throws Exception {
		Activity screen = drawer(login(), R.id.rel_usagerate);
		int[] footer = { R.id.iv_home, R.id.iv_notification, R.id.iv_usage };
		Class<?>[] footerScreens = { Dashboard_Screen.class, Notification_Screen.class, Usage_Screen.class };
		for (int i = 0; i < footer.length; i++) {
			screen.findViewById(footer[i]).performClick();
			// Each footer icon starts its own screen.
			assertEquals(footerScreens[i].getName(), started(screen).getComponent().getClassName());
		}
		int[] rows = { R.id.rel_change_theme, R.id.rel_change_password, R.id.rel_pay_locations, R.id.rel_help, R.id.rel_property_address };
		for (int i = 0; i < rows.length; i++) {
			screen.findViewById(R.id.iv_setting).performClick();
			screen.findViewById(rows[i]).performClick();
			Intent tab = started(screen);
			assertEquals(Settings_Drawer_Activity.class.getName(), tab.getComponent().getClassName());
			// Drawer row i sends settingtab i + 1, so theme is tab 1 and property address is tab
			// 5.
			assertEquals(i + 1, tab.getIntExtra("settingtab", 0));
		}
		screen.findViewById(R.id.rel_settings).performClick();
		assertEquals(Setting_Activity.class.getName(), started(screen).getComponent().getClassName());
		screen.findViewById(R.id.rel_usagerate).performClick();
		// Tapping the row for the screen already shown starts nothing.
		assertNull(started(screen));

		screen.findViewById(R.id.iv_setting).performClick();
		screen.findViewById(R.id.logoffbutton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
		// the log-off waits for the module order to be saved
		assertEquals(Login_Screen.class.getName(), AppRun.next(screen).getClass().getName());
		// The module screen finishes on log-off.
		assertTrue(screen.isFinishing());
	}

	/** Taps the settings icon and lets the drawer slide open, drawing the frames the display would. */
	static void openDrawer(Activity screen) throws Exception {
		// Each poll draws the decor view into a bitmap and advances the looper 50 ms, so the
		// drawer's slide progresses until it counts as open.
		screen.findViewById(R.id.iv_setting).performClick();
		DrawerLayout drawer = (DrawerLayout) screen.findViewById(R.id.drawer_layout);
		Bitmap frame = Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888);
		assertTrue(AppRun.waitFor(() -> {
			screen.getWindow().getDecorView().draw(new Canvas(frame));
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return drawer.isDrawerOpen(screen.findViewById(R.id.fl_navdrawer));
		}));
	}

	/** Says the words to the screen's microphone; the recogniser hands them back as Android does. */
	static void speak(Activity screen, String words) {
		// The microphone must start a speech recognition intent. The result hands back the spoken
		// words first and a second candidate after them.
		screen.findViewById(R.id.iv_microphone).performClick();
		Intent asked = started(screen);
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
		Shadows.shadowOf(screen).receiveResult(asked, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList(words, "other"))));
	}

	@Test
	public void spokenCommandsReachTheSameScreensAsTheButtons() throws Exception {
		Dashboard_Screen dashboard = login();
		speak(dashboard, "Open Billing");
		assertEquals(Billing_Screen.class.getName(), started(dashboard).getComponent().getClassName());
		// The usage rates command is spoken with the drawer open.
		openDrawer(dashboard);
		speak(dashboard, "Show usage rates");
		assertEquals(UsageRate_Screen.class.getName(), started(dashboard).getComponent().getClassName());
		speak(dashboard, "weather");
		// An unmatched phrase shows a toast that names it.
		assertEquals(AlertMessages.NO_MATCHES_FOUND + "weather", ShadowToast.getTextOfLatestToast());

		Activity password = Robolectric.buildActivity(Settings_Drawer_Activity.class, new Intent().putExtra("settingtab", 2)).setup().get();
		// Submit by voice runs the same empty-field check as the button, and "go back" finishes
		// the screen.
		speak(password, "Submit");
		assertEquals("Please fill in all mandatory fields.", alert());
		speak(password, "go back");
		assertTrue(password.isFinishing());
	}

	@Test
	public void aScreenVisitGoesToTheAuditTrailAndItsAnswerToTheReceiver() throws Exception {
		Dashboard_Screen dashboard = login();
		dashboard.findViewById(R.id.iv_setting).performClick();
		dashboard.findViewById(R.id.rel_usagerate).performClick();
		// The dashboard is paused, as leaving for another screen would pause it, before the
		// started services are read.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(dashboard);
		AppRun.next(dashboard);
		Intent audit = null;
		// Drains every started service and keeps the last one, which is the visit's audit intent.
		for (Intent service; (service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
			audit = service;
		}
		assertEquals(AuditService.class.getName(), audit.getComponent().getClassName());
		assertEquals("Dashboard", audit.getStringExtra("SourceURL"));
		assertEquals("Usages", audit.getStringExtra("DestinationURL"));

		// The service runs as Android runs it; what the replacement answers shows in the app's log of the reply.
		PrintStream console = System.out;
		ByteArrayOutputStream seen = new ByteArrayOutputStream();
		// Console output is captured while the service handles the intent, and restored in finally
		// even if handling throws.
		System.setOut(new PrintStream(seen, true));
		try {
			Robolectric.buildIntentService(AuditService.class, audit).create().handleIntent();
		} finally {
			System.setOut(console);
		}
		// The reply's JSON key appears in the printed output.
		assertTrue(seen.toString().contains("{\"SetUserBehaviourMobResult\":\""));
		// The settle lets the reply reach the receiver, which logs under its tag.
		AppRun.settle(100);
		assertFalse(ShadowLog.getLogsForTag("ResponseReceiver").isEmpty());
	}

	@Test
	public void waterUnitsWithNoneChosenAreRefusedAndTheListStaysOpen() throws Exception {
		Setting_Activity settings = settings(login());
		ListView units = list(settings, R.id.rel_waterunit);
		// Both units start chosen, so tapping each one clears both before the save is tried.
		units.performItemClick(units.getChildAt(0), 0, 0);
		units.performItemClick(units.getChildAt(1), 1, 1);
		settings.findViewById(R.id.tv_editmode).performClick();
		assertEquals("Please select atleast one water unit", alert());
		// The refused list stays visible for another choice.
		assertTrue(settings.getSupportFragmentManager().findFragmentByTag("Setting_SelectWaterUnit").isVisible());
		settings.onBackPressed();
		AppRun.settle(100);
		// Back discards the unsaved change, so both units still show.
		assertEquals("HCF, Gallon", text(settings, R.id.tv_waterunit));
	}
}
