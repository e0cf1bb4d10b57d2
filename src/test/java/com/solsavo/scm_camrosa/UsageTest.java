/*
 * Logs in as a demo account, opens Usage_Screen on a power, water, gas or solar card and checks
 * the chart's data sets against sums the test computes from the same readings through
 * WebServicesPost. The helpers share the account and token that login stores, so login must run
 * before any reading is fetched. click, chooseMeter and pickDate each wait until the chart holds a
 * new data object before bars or values are read. Further tests cover usage alerts, compare
 * spending, voice commands and returning to earlier views.
 */
package com.solsavo.scm_camrosa;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.solsavo.scm_camrosa.activity.Billing_BudgetMyBill_Screen;
import com.solsavo.scm_camrosa.activity.CompareSpending_Screen;
import com.solsavo.scm_camrosa.activity.Login_Screen;
import com.solsavo.scm_camrosa.activity.Splash_Screen;
import com.solsavo.scm_camrosa.activity.Usage_Screen;
import com.solsavo.scm_camrosa.dataset.NetUsagesHourlydataset;
import com.solsavo.scm_camrosa.dataset.UsageHourlydataset;
import com.solsavo.scm_camrosa.dataset.UsageMinutesdataset;
import com.solsavo.scm_camrosa.dataset.UsageMonthlydataset;
import com.solsavo.scm_camrosa.dataset.UsageSeasonaldataset;
import com.solsavo.scm_camrosa.dataset.Usages_Gas_Hourly_dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Usage: power (and net metering), water, gas and solar charts against the readings the backend replacement
 * keeps, usage alerts, compare spending. Each chart's bars are checked against sums of the finer readings the
 * replacement hands out (quarter hours, hours).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class UsageTest {

	/**
	 * MM/dd/yyyy is the form the reading calls take and the period labels show, so one formatter
	 * serves both the requests and the assertions.
	 */
	private static final SimpleDateFormat DAY = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

	/**
	 * Read back from preferences by login; every WebServicesPost call in the tests passes them, so
	 * they stay null until login has run.
	 */
	private String account;
	private String token;

	/**
	 * Each test gets the backend started, the network on and storage permissions granted before it
	 * builds any screen.
	 */
	@Before
	public void setUp() throws Exception {
		AppRun.startBackend();
		AppRun.network(true);
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/** Starts the app, logs in and opens Usage (as the dashboard's Usage tile does) showing the given card. */
	private Activity usage(String user, String password, int card) throws Exception {
		login(user, password);
		Activity usage = Robolectric.buildActivity(Usage_Screen.class).setup().get();
		// The card is polled for before clicking, because it may appear only after the screen has
		// loaded its content.
		assertTrue(AppRun.waitFor(() -> usage.findViewById(card) != null));
		usage.findViewById(card).performClick();
		// bars returns an empty list while no chart exists, so this waits until the card's first
		// chart holds data.
		assertTrue(AppRun.waitFor(() -> bars(usage).size() > 0));
		return usage;
	}

	private void login(String user, String password) throws Exception {
		// Passing the splash first lets it store the backend's flags and labels; Login_Screen is
		// then built directly rather than reached by taps.
		AppRun.next(Robolectric.buildActivity(Splash_Screen.class).setup().get());
		Activity login = Robolectric.buildActivity(Login_Screen.class).setup().get();
		AppRun.logIn(login, user, password);
		SharedprefStorage prefs = SharedprefStorage.getInstance(login);
		// The default account number and the login token saved by the login are kept for the
		// reading calls below.
		account = prefs.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
		token = prefs.loadPreferences("logintoken");
	}

	/** Clicks a view and waits until the chart shows other data than before. */
	private static void click(Activity screen, int id) throws Exception {
		// Data is compared by identity, so any redraw that replaces the data object counts as a
		// change, even with equal values.
		Object before = chart(screen).getData();
		screen.findViewById(id).performClick();
		// Also waits until no ProgressDialog is showing, so the chart read afterwards is not one
		// drawn before loading finished.
		assertTrue(AppRun.waitFor(() -> chart(screen).getData() != before && chart(screen).getData() != null
				&& !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)));
	}

	private static BarLineChartBase<?> chart(Activity screen) {
		ViewGroup layout = (ViewGroup) screen.findViewById(R.id.li_chartlayout);
		// The chart is the layout's first child; the result is null when the screen has no chart
		// layout, for example while the card list is showing.
		return layout == null ? null : (BarLineChartBase<?>) layout.getChildAt(0);
	}

	/** The values of a data set of the chart (0: the bars), by x index. */
	private static List<Float> values(Activity screen, int set) {
		List<Float> values = new ArrayList<Float>();
		ChartData<?> data = chart(screen).getData();
		// A set index beyond the data sets, or no data at all, gives an empty list instead of an
		// exception, so callers can poll a set that is still loading.
		if (data != null && data.getDataSetCount() > set) {
			for (Entry entry : ((DataSet<?>) data.getDataSetByIndex(set)).getYVals()) {
				values.add(entry.getVal());
			}
		}
		return values;
	}

	private static List<Float> bars(Activity screen) {
		return chart(screen) == null ? new ArrayList<Float>() : values(screen, 0);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String day(int daysAgo) {
		Calendar day = Calendar.getInstance();
		// daysAgo 0 is today and 1 is yesterday; Calendar.add rolls over month and year ends.
		day.add(Calendar.DATE, -daysAgo);
		return DAY.format(day.getTime());
	}

	/** The kWh of the power meter (all AMI meters when "") on a day, summed from its quarter-hour readings. */
	private double quarterHours(String meter, String date) {
		double sum = 0;
		// The quarter-hour units come back as decimal strings and are summed in double for that
		// one day and meter.
		for (UsageMinutesdataset reading : WebServicesPost.loadUsageMinute(account, "K", "MI", date, token, "0", meter)) {
			sum += Double.parseDouble(reading.getUnit());
		}
		return sum;
	}

	private void chooseMeter(Activity screen, int position) throws Exception {
		Object before = chart(screen).getData();
		// The meter picker is an AlertDialog list: position selects the row and OK applies it, and
		// only then does the chart redraw.
		screen.findViewById(R.id.ll_MultiMeter).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// performItemClick needs no view here, only the position and id, both given as the row
		// index.
		dialog.getListView().performItemClick(null, position, position);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppRun.waitFor(() -> chart(screen).getData() != before));
	}

	/** Picks a day in the screen's date picker. */
	private static void pickDate(Activity screen, int daysAgo) throws Exception {
		screen.findViewById(R.id.tv_calender_icon).performClick();
		assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar picked = Calendar.getInstance();
		picked.add(Calendar.DATE, -daysAgo);
		// Calendar.MONTH is zero-based, as DatePickerDialog.updateDate expects, so the fields pass
		// straight through.
		picker.updateDate(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
		// Captured after the date is set and before OK, so the wait below sees the redraw that the
		// picked date causes.
		Object before = chart(screen).getData();
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppRun.waitFor(() -> chart(screen).getData() != before));
	}

	private static void assertValues(List<Double> expected, List<Float> actual, double delta) {
		// Sizes are compared first, so a chart with a missing or extra bar fails on the count and
		// not on a shifted value.
		assertEquals(expected.size(), actual.size());
		for (int i = 0; i < expected.size(); i++) {
			assertEquals("value " + i, expected.get(i), actual.get(i), delta);
		}
	}

	/*************************** JOBS ***************************/

	@Test
	public void powerChartsAreTheSumsOfTheMetersReadings() throws Exception {
		Activity usage = usage("demo", "demo1234", R.id.cv_power);
		// the start: dollars a month of both meters, this month as current usage, this month's projection
		List<Float> months = bars(usage);
		assertEquals(12, months.size());
		// Bar 11 is the last of the 12 months, and the current-usage text is that bar in dollars;
		// for example, 42.5 shows as $42.50.
		assertEquals(String.format(Locale.US, "$%.2f", months.get(11)), text(usage, R.id.tv_todayusgaevalue));
		assertTrue(text(usage, R.id.tv_current_charges_detail).startsWith("$"));

		// the meter put in 140 days ago: this month in kWh is its readings of this month
		chooseMeter(usage, 2);
		// Row 2 of the meter picker is meter E1004511.
		assertEquals("E1004511", text(usage, R.id.tv_MultiMeter));
		click(usage, R.id.btn_kWh_arrow);
		double month = 0;
		// Sums the days from the 1st through today: on the 3rd of a month, i runs 2, 1, 0, adding
		// day(2), day(1) and day(0).
		for (int i = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1; i >= 0; i--) {
			month += quarterHours("E1004511", day(i));
		}
		// The 0.006 tolerance leaves room for the chart's value to differ from the exact sum by
		// about half a hundredth.
		assertEquals(month, bars(usage).get(11), 0.006);

		// its last 30 days, each the sum of its quarter hours
		click(usage, R.id.btn_daily);
		List<Double> days = new ArrayList<Double>();
		// Oldest first, from 30 days ago up to yesterday, so today is not among the daily bars.
		for (int i = 30; i >= 1; i--) {
			days.add(quarterHours("E1004511", day(i)));
		}
		assertValues(days, bars(usage), 0.006);
		// The highest-day text must be the largest of those 30 sums, with two decimals and the KWh
		// suffix.
		assertEquals(String.format(Locale.US, "%.2f KWh", days.stream().mapToDouble(Double::doubleValue).max().getAsDouble()),
				text(usage, R.id.tv_highest_today_detail));

		// hours of yesterday with the temperature line, then of a day picked in the date picker
		click(usage, R.id.btn_hourly);
		assertEquals(24, bars(usage).size());
		// Switching the weather overlay on adds a second data set with one temperature point per
		// hour.
		usage.findViewById(R.id.sw_weather_overlay).performClick();
		assertEquals(24, values(usage, 1).size());
		pickDate(usage, 5);
		// The period label must name the picked day, five days back.
		assertEquals(day(5), text(usage, R.id.tv_period_detail).trim());
		float hours = 0;
		for (float hour : bars(usage)) {
			hours += hour;
		}
		// The 0.12 tolerance is 24 times 0.005: if each hourly bar may be off by half a hundredth,
		// their total may drift by up to that.
		assertEquals(quarterHours("E1004511", day(5)), hours, 0.12);

		// the quarter hours of the picked day are the readings themselves
		click(usage, R.id.btn_15mins);
		List<Double> readings = new ArrayList<Double>();
		for (UsageMinutesdataset reading : WebServicesPost.loadUsageMinute(account, "K", "MI", day(5), token, "0", "E1004511")) {
			readings.add(Double.parseDouble(reading.getUnit()));
		}
		// Compared one to one, so the 15-minute bars must keep both the order and the count of the
		// readings.
		assertValues(readings, bars(usage), 0.006);
	}

	@Test
	public void waterChartsShowGallonsAndHcfAgainstTheAllocation() throws Exception {
		Activity usage = usage("demo", "demo1234", R.id.cv_water);
		// the start: six two-month periods in dollars, dollars the selected unit
		assertEquals(6, bars(usage).size());
		assertTrue(chart(usage).isShown());
		assertEquals(usage.getResources().getColor(R.color.apptheme_primary_color), ((TextView) usage.findViewById(R.id.btn_hcf_arrow)).getCurrentTextColor());

		// a meter with interval readings: its days in gallons, each the sum of its hours, under 300 gallons a day
		click(usage, R.id.btn_monthly);
		// Row 1 here is meter W1004500, whose hourly readings are summed below.
		chooseMeter(usage, 1);
		assertEquals(View.VISIBLE, usage.findViewById(R.id.btn_daily).getVisibility());
		click(usage, R.id.btn_gallon_arrow);
		click(usage, R.id.btn_daily);
		List<Double> days = new ArrayList<Double>();
		List<Double> allocation = new ArrayList<Double>();
		for (int i = 30; i >= 1; i--) {
			double gallons = 0;
			// Each day's expected bar is the sum of W1004500's hourly readings for that date.
			for (UsageHourlydataset hour : WebServicesPost.loadWaterUsageHourly(account, "G", "H", day(i), token, "0", "W1004500")) {
				gallons += Double.parseDouble(hour.getUnit());
			}
			days.add(gallons);
			// The allocation line is data set 1 and is flat at 300 on each of the 30 days.
			allocation.add(300.0);
		}
		assertValues(days, bars(usage), 0.006);
		assertValues(allocation, values(usage, 1), 0.006);

		// the same days in HCF
		click(usage, R.id.btn_hcf_arrow);
		for (int i = 0; i < days.size(); i++) {
			// Dividing each day's gallons by 748.052 gives the bars the chart should show once HCF
			// is picked; the same 30 days are reused.
			days.set(i, days.get(i) / 748.052);
		}
		assertValues(days, bars(usage), 0.006);
	}

	@Test
	public void gasChartShowsTheDaysInCcf() throws Exception {
		Activity usage = usage("demo", "demo1234", R.id.cv_gas);
		// The gas card opens on 12 monthly bars, and its unit button, which has the power card's
		// kWh id, reads CCF.
		assertEquals(12, bars(usage).size());
		assertEquals("CCF", text(usage, R.id.btn_kWh_arrow));
		click(usage, R.id.btn_kWh_arrow);
		click(usage, R.id.btn_daily);
		List<Double> days = new ArrayList<Double>();
		for (int i = 30; i >= 1; i--) {
			double ccf = 0;
			// An empty meter argument reads the account's gas readings without naming a meter.
			for (Usages_Gas_Hourly_dataset hour : WebServicesPost.loadGasUsagehourly(account, "C", "H", day(i), token, "0", "")) {
				ccf += Double.parseDouble(hour.getUnit());
			}
			days.add(ccf);
		}
		assertValues(days, bars(usage), 0.006);
		// days.get(29) is yesterday, the last daily bar, and the today-usage text shows it in CCF
		// with two decimals.
		assertEquals(String.format(Locale.US, "%.2f CCF", days.get(29)), text(usage, R.id.tv_todayusgaevalue));
		pickDate(usage, 40);
		// The picked day ends a 30-day window: from 69 days ago (40 plus 29) up to 40 days ago.
		assertEquals(day(69) + " To " + day(40), text(usage, R.id.tv_period_detail).trim());
	}

	@Test
	public void solarChartShowsTheLastAndNextTenDays() throws Exception {
		Activity usage = usage("demo", "demo1234", R.id.cv_solar);
		// Counted in dollars before switching to kWh, so the two views can be checked to cover the
		// same number of days.
		int dollarDays = bars(usage).size();
		assertEquals("Nrml Dollar", text(usage, R.id.tv_yaxistitle));
		click(usage, R.id.btn_kWh_arrow);
		// the ten days ending on the date the screen asks for (the Los Angeles date, today there included), each the
		// sum of its quarter hours read so far (as the replacement adds them): a day that is 0.00 kWh to the hundredth
		// shows no bar, one not begun here is not read
		Calendar day = Calendar.getInstance();
		// The window ends on the screen's own selected date, read from the fragment's selecteddate
		// field by reflection, since it can differ from the local date.
		day.setTime(DAY.parse(ReflectionHelpers.getField(usage.getFragmentManager().findFragmentByTag("Usage_Generation_Fragment"), "selecteddate")));
		// Going back 9 days gives the first of the ten: a selected date on the 10th starts the
		// window on the 1st.
		day.add(Calendar.DATE, -9);
		assertEquals(DAY.format(day.getTime()), text(usage, R.id.tv_period_detail).trim().substring(0, 10));
		List<Double> days = new ArrayList<Double>();
		// Stops after ten days, or at the first day whose local midnight has not yet passed, so a
		// day not yet begun here is never read.
		for (int i = 0; i < 10 && day.getTimeInMillis() < System.currentTimeMillis(); i++, day.add(Calendar.DATE, 1)) {
			double kwh = 0;
			for (NetUsagesHourlydataset reading : WebServicesPost.loadNetUsagehourly(account, "K", "MI", DAY.format(day.getTime()), token, "0", "")) {
				// An empty generation string counts as 0 for that reading instead of being parsed.
				kwh += reading.getGeneration().isEmpty() ? 0 : Float.parseFloat(reading.getGeneration());
			}
			// A sum that prints as 0.00 is expected as -1, the value the chart holds for a day
			// without a bar.
			days.add(String.format(Locale.US, "%.2f", kwh).equals("0.00") ? -1 : kwh);
		}
		// The dollar view must have drawn as many bars as there are days read in kWh.
		assertEquals(days.size(), dollarDays);
		assertValues(days, bars(usage), 0.006);
		// ten days ending just after the readings start: the days before them show no bar
		pickDate(usage, 795);
		List<Float> first = bars(usage);
		assertEquals(10, first.size());
		assertEquals(-1, first.get(0), 0);
		assertTrue(first.get(9) > 0);
		pickDate(usage, 20);
		// Picking 20 days ago shows the ten days from day(29), which is 20 plus 9, up to day(20).
		assertEquals(day(29), text(usage, R.id.tv_period_detail).trim().substring(0, 10));
		click(usage, R.id.btn_next10days);
		// Next 10 days moves the start forward by ten days, to day(19).
		assertEquals(day(19), text(usage, R.id.tv_period_detail).trim().substring(0, 10));
		// Every bar of that later window must be above zero, so no day in it lacks generation.
		for (float expected : bars(usage)) {
			assertTrue(expected > 0);
		}
	}

	@Test
	public void usageAlertIsSavedAndListed() throws Exception {
		Activity usage = usage("demo", "demo1234", R.id.cv_water);
		// The plus button opens the meter list for usage alerts, and this account must list two
		// meters.
		usage.findViewById(R.id.btn_Plus).performClick();
		assertTrue(AppRun.waitFor(() -> usage.findViewById(R.id.lv_meter_details) != null
				&& ((ListView) usage.findViewById(R.id.lv_meter_details)).getChildCount() == 2));
		ListView meters = (ListView) usage.findViewById(R.id.lv_meter_details);
		// Row 0 starts with a monthly alert of 12 HCF and row 1 with none, so saving on row 1
		// shows as a change.
		assertEquals("Monthly: 12 HCF", text(meters.getChildAt(0), R.id.tv_monthlyalert));
		assertEquals("No Alert Setup", text(meters.getChildAt(1), R.id.tv_dailyalert));

		meters.getChildAt(1).findViewById(R.id.ll_notificationalert).performClick();
		assertTrue(AppRun.waitFor(() -> usage.findViewById(R.id.sw_monthlyalert) != null));
		// Turns on row 1's monthly alert, sets a limit of 8 and picks the second entry in the unit
		// list, which must read Gal.
		usage.findViewById(R.id.sw_monthlyalert).performClick();
		((TextView) usage.findViewById(R.id.et_monthlylimit_details)).setText("8");
		usage.findViewById(R.id.ll_monthlyunittype).performClick();
		assertTrue(AppRun.waitFor(() -> usage.findViewById(R.id.lv_common) != null && ((ListView) usage.findViewById(R.id.lv_common)).getChildCount() == 2));
		((ListView) usage.findViewById(R.id.lv_common)).getChildAt(1).findViewById(R.id.rb_unittype).performClick();
		assertTrue(AppRun.waitFor(() -> text(usage, R.id.tv_month_unittype_details).equals("Gal")));
		usage.findViewById(R.id.bt_submit).performClick();

		// Saving is confirmed by an AlertDialog with this message, and its OK button leads back to
		// the meter list.
		assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& "Your usage alert has been saved.".equals(String.valueOf(Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()))));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppRun.waitFor(() -> usage.findViewById(R.id.lv_meter_details) != null
				&& ((ListView) usage.findViewById(R.id.lv_meter_details)).getChildCount() == 2));
		ListView again = (ListView) usage.findViewById(R.id.lv_meter_details);
		// The list is looked up again after saving, and row 1 must now show the new limit with its
		// unit.
		assertEquals("Monthly: 8 Gal", text(again.getChildAt(1), R.id.tv_monthlyalert));

		// back: the meter's alert, the meter list (the unit list is not shown again)
		usage.onBackPressed();
		usage.onBackPressed();
		assertTrue(AppRun.waitFor(() -> usage.getFragmentManager().findFragmentByTag("Usage_usageNotification_step1").isVisible()));
	}

	/**
	 * Does the same lookup as text(Activity, int) but within one list row, so each alert text
	 * comes from the right meter.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void compareSpendingSetsThisYearAgainstLastYearAndTheZipAverage() throws Exception {
		login("demo", "demo1234");
		Activity compare = Robolectric.buildActivity(CompareSpending_Screen.class).setup().get();
		// The power card's text shows a dollar amount once the comparison data has loaded.
		assertTrue(AppRun.waitFor(() -> text(compare, R.id.tv_power).contains("$")));
		compare.findViewById(R.id.cv_power).performClick();
		// Waits for 12 points in data set 1 before either set is read.
		assertTrue(AppRun.waitFor(() -> chart(compare) != null && values(compare, 1).size() == 12));

		// this year's months are the account's monthly dollars; the window ends with last month
		List<UsageMonthlydataset> months = WebServicesPost.loadUsageMonthly(account, "1", "D", "M", token, "");
		List<Float> thisYear = values(compare, 0);
		assertEquals(12, thisYear.size());
		// Monthly record i is checked against bar i + 1, so bar 0 is left unchecked and record 10
		// lands on the last bar.
		for (int i = 0; i < 11; i++) {
			assertEquals(Float.parseFloat(months.get(i).getTotalValue()), thisYear.get(i + 1), 0.006);
		}

		// the zip average: this account and the two others in its zip code
		compare.findViewById(R.id.li_comparezip).performClick();
		List<Float> zip = values(compare, 1);
		// The two other accounts of the zip code are loaded with this account's login token.
		List<UsageMonthlydataset> first = WebServicesPost.loadUsageMonthly("2001004610", "1", "D", "M", token, "");
		List<UsageMonthlydataset> second = WebServicesPost.loadUsageMonthly("2001004611", "1", "D", "M", token, "");
		// Bar 1 of the zip line must be the mean of the three accounts' first monthly totals; for
		// example, 90, 100 and 110 give 100. The tolerance is 0.01.
		assertEquals((Float.parseFloat(months.get(0).getTotalValue()) + Float.parseFloat(first.get(0).getTotalValue())
				+ Float.parseFloat(second.get(0).getTotalValue())) / 3, zip.get(1), 0.01);

		compare.findViewById(R.id.bt_setbudget).performClick();
		// Set budget must start Billing_BudgetMyBill_Screen, the screen that AppRun.next returns.
		assertTrue(AppRun.next(compare) instanceof Billing_BudgetMyBill_Screen);
	}

	/*************************** RULES ***************************/

	@Test
	public void netMeteringShowsEachPeriodsGenerationUnderItsUse() throws Exception {
		// newhome is an account whose power chart carries a generation data set beside its use.
		Activity usage = usage("newhome", "welcome1", R.id.cv_power);
		List<UsageMonthlydataset> months = WebServicesPost.loadUsageMonthly(account, "1", "D", "M", token, "");
		List<Float> use = bars(usage);
		List<? extends Entry> generation = ((DataSet<?>) chart(usage).getData().getDataSetByIndex(1)).getYVals();
		assertEquals(12, generation.size());
		for (int i = 0; i < 12; i++) {
			assertEquals(Float.parseFloat(months.get(i).getTotalValue()), use.get(i), 0.006);
			// Each generation entry sits at its own month's x index and below zero, so it is drawn
			// under that month's use bar.
			assertEquals(i, generation.get(i).getXIndex());
			assertTrue(generation.get(i).getVal() < 0);
		}
	}

	@Test
	public void powerChartsKeepTheirOwnMeterAndUtility() throws Exception {
		Activity usage = usage("demo", "demo1234", R.id.cv_power);
		// a meter without readings in the first months: those stay empty (-1), the others keep their month
		chooseMeter(usage, 2);
		List<UsageMonthlydataset> months = WebServicesPost.loadUsageMonthly(account, "1", "D", "M", token, "E1004511");
		List<Float> bars = bars(usage);
		for (int i = 0; i < 12; i++) {
			String value = months.get(i).getTotalValue();
			// An empty monthly total stands for a month without readings, and the chart must hold
			// -1 for it.
			assertEquals(value.isEmpty() ? -1 : Float.parseFloat(value), bars.get(i), 0.006);
		}
		// The first month must be one of those empty months for this meter.
		assertEquals(-1, bars.get(0), 0);

		// gas seasons in CCF do not turn up as the power seasons in kWh
		usage.onBackPressed();
		assertTrue(AppRun.waitFor(() -> usage.findViewById(R.id.cv_gas) != null));
		usage.findViewById(R.id.cv_gas).performClick();
		assertTrue(AppRun.waitFor(() -> bars(usage).size() == 12));
		// Gas is switched to CCF and seasonal first, so the later power check shows that power's
		// seasonal kWh bars are not the gas ones.
		click(usage, R.id.btn_kWh_arrow);
		click(usage, R.id.btn_seasonal);
		usage.onBackPressed();
		assertTrue(AppRun.waitFor(() -> usage.findViewById(R.id.cv_power) != null));
		usage.findViewById(R.id.cv_power).performClick();
		assertTrue(AppRun.waitFor(() -> bars(usage).size() == 12));
		click(usage, R.id.btn_kWh_arrow);
		click(usage, R.id.btn_seasonal);
		List<Double> seasons = new ArrayList<Double>();
		for (UsageSeasonaldataset season : WebServicesPost.loadUsageSeasonal(account, "1", "K", "S", token, "0", "", "")) {
			seasons.add(Double.parseDouble(season.getTotalValue()));
		}
		// Power seasons are compared with the seasonal readings for unit K with no meter named.
		assertValues(seasons, bars(usage), 0.006);
	}

	@Test
	public void waterGallonsAreShownInThousands() throws Exception {
		Activity usage = usage("demo", "demo1234", R.id.cv_water);
		click(usage, R.id.btn_gallon_arrow);
		List<UsageMonthlydataset> periods = WebServicesPost.loadWaterUsageMonthly(account, "G", "B", token, "");
		UsageMonthlydataset last = periods.get(periods.size() - 1);
		// Allocation and usage are divided by 1000 for the K Gal texts; for example, 12340 gallons
		// shows as 12.34 K Gal.
		assertEquals(String.format(Locale.US, "%.2f K Gal", Double.parseDouble(last.getAllocationValue()) / 1000), text(usage, R.id.tv_water_allocation_detail));
		assertEquals(String.format(Locale.US, "%.2f K Gal", Double.parseDouble(last.getTotalValue()) / 1000), text(usage, R.id.tv_todayusgaevalue));

		// the seasons' allocation line in the gallons of the bars
		click(usage, R.id.btn_seasonal);
		List<Double> allocation = new ArrayList<Double>();
		for (UsageSeasonaldataset season : WebServicesPost.loadWaterUsageSeasonal(account, "G", "S", token, "0", "", "")) {
			allocation.add(Double.parseDouble(season.getAllocationValue()));
		}
		// The allocation line is checked in the bars' gallons with a tolerance of 1.
		assertValues(allocation, values(usage, 1), 1);

		// the meter choice names "All" without a service description
		usage.findViewById(R.id.ll_MultiMeter).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The first row of the meter picker is All followed by a newline, with no service
		// description after it.
		assertEquals("All\n", dialog.getListView().getAdapter().getItem(0).toString());
	}

	@Test
	public void voiceCommandsPickTheNamedView() throws Exception {
		Activity usage = usage("demo", "demo1234", R.id.cv_power);
		Object before = chart(usage).getData();
		// After this phrase the chart must hold 96 bars, four per hour over 24 hours, with 00:15
		// as the second x label.
		DashboardTest.speak(usage, "show 15 minutes");
		assertTrue(AppRun.waitFor(() -> chart(usage).getData() != before && bars(usage).size() == 96));
		assertEquals("00:15", chart(usage).getData().getXVals().get(1));

		DashboardTest.speak(usage, "gas");
		// Saying gas must switch to the gas chart, with 12 bars and charges given in dollars.
		assertTrue(AppRun.waitFor(() -> usage.findViewById(R.id.btn_kWh_arrow) != null && bars(usage).size() == 12
				&& text(usage, R.id.tv_current_charges_detail).startsWith("$")));
		DashboardTest.speak(usage, "ccf please");
		// Asking for ccf must turn the charges text to CCF.
		assertTrue(AppRun.waitFor(() -> text(usage, R.id.tv_current_charges_detail).endsWith("CCF")));
	}

	@Test
	public void usageAlertNeedsALimitAboveZero() throws Exception {
		Activity usage = usage("demo", "demo1234", R.id.cv_water);
		usage.findViewById(R.id.btn_Plus).performClick();
		assertTrue(AppRun.waitFor(() -> usage.findViewById(R.id.lv_meter_details) != null
				&& ((ListView) usage.findViewById(R.id.lv_meter_details)).getChildCount() == 2));
		((ListView) usage.findViewById(R.id.lv_meter_details)).getChildAt(0).findViewById(R.id.ll_notificationalert).performClick();
		assertTrue(AppRun.waitFor(() -> usage.findViewById(R.id.bt_submit) != null));
		// The form opens with row 0's saved limit of 12.
		assertEquals("12", text(usage, R.id.et_monthlylimit_details));
		((TextView) usage.findViewById(R.id.et_monthlylimit_details)).setText("");
		usage.findViewById(R.id.bt_submit).performClick();
		// An empty limit and a zero limit each get their own message, so both a blank limit and a
		// non-positive limit are checked.
		assertEquals("Please enter monthly limit.", String.valueOf(Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
		((TextView) usage.findViewById(R.id.et_monthlylimit_details)).setText("0");
		usage.findViewById(R.id.bt_submit).performClick();
		assertEquals("Please enter valid monthly limit.", String.valueOf(Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
	}

	@Test
	public void revisitedPeriodsAreDrawnFromTheCache() throws Exception {
		Activity usage = usage("demo", "demo1234", R.id.cv_power);
		click(usage, R.id.btn_hourly);
		List<Float> hours = bars(usage);
		click(usage, R.id.btn_daily);
		List<Float> days = bars(usage);
		click(usage, R.id.btn_hourly);
		// Returning to a view must show the same values as before; assertEquals compares the two
		// lists element by element.
		assertEquals(hours, bars(usage));
		click(usage, R.id.btn_daily);
		assertEquals(days, bars(usage));

		usage.onBackPressed();
		assertTrue(AppRun.waitFor(() -> usage.findViewById(R.id.cv_gas) != null));
		usage.findViewById(R.id.cv_gas).performClick();
		assertTrue(AppRun.waitFor(() -> bars(usage).size() == 12));
		click(usage, R.id.btn_daily);
		days = bars(usage);
		click(usage, R.id.btn_hourly);
		hours = bars(usage);
		click(usage, R.id.btn_daily);
		assertEquals(days, bars(usage));
		click(usage, R.id.btn_hourly);
		assertEquals(hours, bars(usage));
		// The gas hourly average text must not show null after switching between views.
		assertFalse(text(usage, R.id.tv_hourly_average_detail).contains("null"));

		usage.onBackPressed();
		assertTrue(AppRun.waitFor(() -> usage.findViewById(R.id.cv_water) != null));
		usage.findViewById(R.id.cv_water).performClick();
		assertTrue(AppRun.waitFor(() -> bars(usage).size() == 6));
		click(usage, R.id.btn_monthly);
		// Row 1 is chosen before the hourly view is opened, and that view is compared again after
		// a trip through the monthly view.
		chooseMeter(usage, 1);
		click(usage, R.id.btn_hourly);
		hours = bars(usage);
		click(usage, R.id.btn_monthly);
		click(usage, R.id.btn_hourly);
		assertEquals(hours, bars(usage));
	}
}
