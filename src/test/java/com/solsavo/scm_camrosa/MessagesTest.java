/*
 * Drives the app's notification, Connect Me, service request and attachment screens through
 * Robolectric, after logIn has started the backend, granted permissions and logged in before each
 * test. Each test builds a screen, taps views by id, and waits for background work through
 * AppRun.waitFor or AppRun.settle. It then reads either the screen's views or the backend's own
 * state, through WebServicesPost in folder and unread. Robolectric does not run the screens the
 * app starts for a result: started takes their intent from the queue, the test builds them itself,
 * and finish hands their result back to the caller. Tests that count rows or expect reference
 * number 1 rely on the backend holding the same seed data at the start of each test.
 */
package com.solsavo.scm_camrosa;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.daimajia.swipe.SwipeLayout;
import com.solsavo.scm_camrosa.activity.ConnectMe_Screen;
import com.solsavo.scm_camrosa.activity.Login_Screen;
import com.solsavo.scm_camrosa.activity.Notification_Screen;
import com.solsavo.scm_camrosa.activity.Prelogin_Screen;
import com.solsavo.scm_camrosa.activity.Service_Screen;
import com.solsavo.scm_camrosa.activity.Splash_Screen;
import com.solsavo.scm_camrosa.dataset.Inboxgriddataset;
import com.solsavo.scm_camrosa.fragments.PdfRendererBasicFragment;
import com.solsavo.scm_camrosa.imageedit.CameraOperationActivity;
import com.solsavo.scm_camrosa.imageedit.ImageEditingActivity;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Notifications, Connect Me, service requests and photo attachments, as the demo customer (account 2001004500)
 * uses them after logging in, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesTest {

	/**
	 * Account whose folders and counts folder, unread and the photo test read straight from the
	 * backend through WebServicesPost, apart from what the screens show.
	 */
	static final String ACCOUNT = "2001004500";
	/** The service holidays of the seed (month/day). */
	static final List<String> HOLIDAYS = Arrays.asList("01/01", "07/04", "11/11", "12/25");

	/**
	 * Runs before each test: storage and camera permissions are granted up front so screens do not
	 * stop on a permission request, the splash screen is followed to the screen it starts, and
	 * logIn must return a non-null result for the demo credentials.
	 */
	@Before
	public void logIn() throws Exception {
		AppRun.startBackend();
		AppRun.network(true);
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		AppRun.next(Robolectric.buildActivity(Splash_Screen.class).setup().get());
		assertNotNull(AppRun.logIn(Robolectric.buildActivity(Login_Screen.class).setup().get(), "demo", "demo1234"));
	}

	/*************************** NOTIFICATIONS ***************************/

	@Test
	public void openingAMessageMarksItReadAndTheReplyIsKeptAsASentMessage() throws Exception {
		// The Inbox starts with two unread messages; opening the first lowers the backend's unread
		// Inbox count to 1, and its reply is refused while empty and then sent.
		Activity screen = Robolectric.buildActivity(Notification_Screen.class).setup().get();
		assertTrue(AppRun.waitFor(() -> text(screen, R.id.tv_inbox_count).equals("2 new message(s)")));

		screen.findViewById(R.id.rel_inbox).performClick();
		RecyclerView list = rows(screen, 10);
		screen.findViewById(R.id.btn_load_more).performClick();
		// Load more adds three rows to the first page of ten.
		assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 13));

		open(list, 0);
		assertTrue(AppRun.waitFor(() -> text(screen, R.id.tv_subject_details).equals("Outage in your area")));
		assertEquals("1", unread("Inbox"));

		screen.findViewById(R.id.iv_replyall).performClick();
		AppRun.settle(200);
		screen.findViewById(R.id.bt_submit).performClick();
		assertEquals("Please enter a message.", alert());
		// alert reads any dialog that is still showing, so the refusal must be dismissed or the
		// next alert call would return it again.
		ShadowDialog.getLatestDialog().dismiss();
		((EditText) screen.findViewById(R.id.et_message)).setText("Is there a time when power is back?");
		screen.findViewById(R.id.bt_submit).performClick();
		assertEquals("Your reply has been sent.", alert());
		// The backend's Sent folder is expected to list the reply first, with the subject prefixed
		// by Re:.
		Inboxgriddataset sent = folder(screen, "Sent").get(0);
		assertEquals("Re: Outage in your area", sent.getSubject());
		assertTrue(sent.getMessageBody().contains("Is there a time when power is back?"));
	}

	/**
	 * Any action that reloads the list after load more must replace the 13 rows with the first
	 * page instead of adding to it: saving a row shows 10 rows again, and so does a
	 * pull-to-refresh.
	 */
	@Test
	public void aRefreshOrAnUpdateAfterLoadMoreShowsTheFirstPageOnce() throws Exception {
		Activity screen = Robolectric.buildActivity(Notification_Screen.class).setup().get();
		AppRun.settle(300);
		screen.findViewById(R.id.rel_inbox).performClick();
		RecyclerView list = rows(screen, 10);
		screen.findViewById(R.id.btn_load_more).performClick();
		assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 13));
		// performClick reaches the row's save action without playing a swipe gesture.
		list.getChildAt(0).findViewById(R.id.tvSave).performClick();
		assertTrue(AppRun.waitFor(() -> "Message saved.".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
		rows(screen, 10);

		screen.findViewById(R.id.btn_load_more).performClick();
		assertTrue(AppRun.waitFor(() -> ((RecyclerView) screen.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount() == 13));
		SwipeRefreshLayout refresh = screen.findViewById(R.id.swipe_refresh_layout);
		// No pull gesture is played; the layout's private listener field is read by reflection and
		// called directly, as a pull would call it.
		ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
		AppRun.settle(300);
		// The list is counted only after refreshing ends, so a count taken mid-load is not
		// mistaken for the result.
		assertTrue(AppRun.waitFor(() -> !refresh.isRefreshing()));
		assertEquals(10, ((RecyclerView) screen.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
	}

	/**
	 * Flag changes made by swiping a row or in edit mode must reach the backend: save and delete
	 * from the swipe actions, permanent delete and put back from Trash, and save from Connect Me.
	 */
	@Test
	public void swipeAndEditModeFlagChangesAreKept() throws Exception {
		Activity screen = Robolectric.buildActivity(Notification_Screen.class).setup().get();
		AppRun.settle(300);
		screen.findViewById(R.id.rel_inbox).performClick();
		RecyclerView list = rows(screen, 10);
		list.getChildAt(0).findViewById(R.id.tvSave).performClick();
		assertTrue(AppRun.waitFor(() -> "Message saved.".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
		// The Saved folder holds the newly saved message ahead of the seed's saved message.
		assertEquals(Arrays.asList("Outage in your area", "Meter replacement scheduled"), subjects(folder(screen, "Saved")));

		// Deleting the first row, the message just saved, moves it to Trash and also out of Saved
		// once confirmed.
		rows(screen, 10).getChildAt(0).findViewById(R.id.tvDelete).performClick();
		assertEquals("Move the message to Trash?", alert());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppRun.waitFor(() -> "Message(s) deleted.".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
		assertEquals(Arrays.asList("Outage in your area", "Planned maintenance"), subjects(folder(screen, "Trash")));
		assertEquals(Arrays.asList("Meter replacement scheduled"), subjects(folder(screen, "Saved")));

		// edit mode: nothing checked is refused
		screen.findViewById(R.id.li_fragmentlayout).findViewById(R.id.tv_editmode).performClick();
		screen.findViewById(R.id.iv_favourite).performClick();
		assertEquals("Please select the message(s) to save.", alert());
		ShadowDialog.getLatestDialog().dismiss();

		// Back leaves the folder for the overview, where Trash then holds the two deleted
		// messages.
		screen.onBackPressed();
		AppRun.settle(300);
		screen.findViewById(R.id.rel_trash).performClick();
		RecyclerView trash = rows(screen, 2);
		screen.findViewById(R.id.li_fragmentlayout).findViewById(R.id.tv_editmode).performClick();
		AppRun.settle(100);
		assertEquals(View.VISIBLE, trash.getChildAt(1).findViewById(R.id.cb_message).getVisibility());
		// Ticking the second row and confirming removes it for good, leaving one row; marking all
		// and putting back then empties Trash and returns the outage message to the Outage folder.
		trash.getChildAt(1).findViewById(R.id.cb_message).performClick();
		screen.findViewById(R.id.iv_trash).performClick();
		assertEquals("Delete the selected message(s) permanently?", alert());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		rows(screen, 1);
		screen.findViewById(R.id.tv_markall).performClick();
		screen.findViewById(R.id.iv_putback).performClick();
		assertEquals("Move the selected message(s) back to their folder?", alert());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppRun.waitFor(() -> folder(screen, "Trash").isEmpty()));
		assertEquals(Arrays.asList("Outage in your area", "Power restored"), subjects(folder(screen, "Outage")));

		// edit mode in Connect Me: the checked message is saved
		screen.onBackPressed();
		AppRun.settle(300);
		screen.findViewById(R.id.rel_connectme).performClick();
		// The row count to wait for is taken from the backend, so the test does not depend on how
		// many Connect Me messages the seed holds.
		rows(screen, folder(screen, "Connect Me").size());
		screen.findViewById(R.id.li_fragmentlayout).findViewById(R.id.tv_editmode).performClick();
		screen.findViewById(R.id.tv_markall).performClick();
		screen.findViewById(R.id.iv_favourite).performClick();
		assertTrue(AppRun.waitFor(() -> subjects(folder(screen, "Saved")).contains("Re: Rebates")));
	}

	/**
	 * A voice command acts on the message on screen: next moves from the second inbox row to the
	 * following message, and favourite saves that one.
	 */
	@Test
	public void voiceNextAndFavouriteActOnTheMessageShown() throws Exception {
		Activity screen = Robolectric.buildActivity(Notification_Screen.class).setup().get();
		AppRun.settle(300);
		screen.findViewById(R.id.rel_inbox).performClick();
		open(rows(screen, 10), 1);
		assertTrue(AppRun.waitFor(() -> text(screen, R.id.tv_subject_details).equals("Your bill is ready")));

		DashboardTest.speak(screen, "next");
		assertTrue(AppRun.waitFor(() -> text(screen, R.id.tv_subject_details).equals("Re: Billing Question")));
		DashboardTest.speak(screen, "favourite");
		assertTrue(AppRun.waitFor(() -> "Message saved.".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
		assertEquals(Arrays.asList("Re: Billing Question", "Meter replacement scheduled"), subjects(folder(screen, "Saved")));
	}

	/**
	 * Times in the list follow the JVM default zone, set here to Tokyo; the expected text holds
	 * only for that zone.
	 */
	@Test
	public void inboxTimesAreInTheDevicesTimeZone() throws Exception {
		TimeZone before = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
		try {
			Activity screen = Robolectric.buildActivity(Notification_Screen.class).setup().get();
			AppRun.settle(300);
			screen.findViewById(R.id.rel_outage).performClick();
			RecyclerView list = rows(screen, 2);
			assertEquals("11/21/2024 11:15:00 PM", ((TextView) list.getChildAt(0).findViewById(R.id.tv_datetime)).getText().toString());
		} finally {
			// Restored in finally so later tests in the same JVM keep the original default zone
			// even when an assertion fails.
			TimeZone.setDefault(before);
		}
	}

	/**
	 * A PDF attached to a bill message is downloaded to the cache for the PDF fragment, and a
	 * picture attached to a leak alert opens in a dialog's WebView at the backend's attachment
	 * URL.
	 */
	@Test
	public void aBillPdfAndAPictureAttachedToMessagesOpen() throws Exception {
		FragmentActivity screen = Robolectric.buildActivity(Notification_Screen.class).setup().get();
		AppRun.settle(300);
		screen.findViewById(R.id.rel_billing).performClick();
		open(rows(screen, 5), 2);
		assertTrue(AppRun.waitFor(() -> text(screen, R.id.tv_pdfAttachmentName).equals("Bill_2001004500_Oct2024.pdf")));
		screen.findViewById(R.id.iv_pdfattachment).performClick();
		// The bill is downloaded for the PDF screen (PdfRenderer itself has no Robolectric implementation to draw it).
		assertTrue(AppRun.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("PdfRendererBasicFragment") instanceof PdfRendererBasicFragment));
		// ISO-8859-1 maps each byte to one character, so the binary file survives the string
		// checks for the PDF header and the embedded file name.
		String pdf = new String(Files.readAllBytes(new File(screen.getCacheDir(), "download.pdf").toPath()), "ISO-8859-1");
		assertTrue(pdf.startsWith("%PDF") && pdf.contains("Bill_2001004500_Oct2024.pdf"));

		// Three back presses return to the folder overview, where the leak alert folder can be
		// tapped.
		screen.onBackPressed();
		screen.onBackPressed();
		screen.onBackPressed();
		AppRun.settle(300);
		screen.findViewById(R.id.rel_leakalert).performClick();
		open(rows(screen, 1), 0);
		assertTrue(AppRun.waitFor(() -> text(screen, R.id.tv_detailattachment).equals("meter_dial.png")));
		screen.findViewById(R.id.iv_detailattachment).performClick();
		WebView picture = ShadowDialog.getLatestDialog().findViewById(R.id.viewbillwebview);
		assertEquals(Constant.BASE_URLlocal + "Attachments/meter_dial.png", Shadows.shadowOf(picture).getLastLoadedUrl());
	}

	/*************************** CONNECT ME ***************************/

	@Test
	public void aConnectMeMessageIsSentAndTheSentFolderShowsIt() throws Exception {
		// A message sent from Connect Me must come back from the backend as the first row of the
		// Sent folder; the expected reference number 1 holds only when the backend has received no
		// earlier Connect Me message.
		Activity connectMe = Robolectric.buildActivity(ConnectMe_Screen.class).setup().get();
		AppRun.settle(300);
		choose(connectMe, R.id.rel_topic, "Billing Question");
		((EditText) connectMe.findViewById(R.id.et_subject)).setText("Meter reading");
		((EditText) connectMe.findViewById(R.id.et_comment)).setText("My last reading looks too high.");
		connectMe.findViewById(R.id.bt_submit).performClick();
		assertEquals("Thank you. Your message has been received. Reference number 1.", alert());

		Activity screen = Robolectric.buildActivity(Notification_Screen.class).setup().get();
		AppRun.settle(300);
		screen.findViewById(R.id.rel_sent).performClick();
		RecyclerView sent = rows(screen, 2);
		assertEquals("Meter reading", ((TextView) sent.getChildAt(0).findViewById(R.id.tv_subject)).getText().toString());
	}

	/**
	 * A permission answer delivered after recreation must reach the new instance: the camera is
	 * denied, the photo icon records a request, recreate replaces the screen, and the grant goes
	 * to the new one with the old request code, after which the icon must open the capture choice.
	 */
	@Test
	public void aCameraPermissionAnsweredAfterTheScreenTurnedLeavesTheScreenWorking() throws Exception {
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
		ActivityController<ConnectMe_Screen> controller = Robolectric.buildActivity(ConnectMe_Screen.class).setup();
		AppRun.settle(300);
		controller.get().findViewById(R.id.iv_photoicon).performClick();
		ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(controller.get()).getLastRequestedPermission();
		controller.recreate();
		AppRun.settle(300);
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED });
		controller.get().findViewById(R.id.iv_photoicon).performClick();
		assertEquals(AlertMessages.WHAT_TO_CAPTURE, alert());
	}

	/**
	 * Connect Me checks its fields in order: empty subject and comment, then a missing topic, then
	 * the address for a leak report; choosing Outage fills the first name from the account and
	 * still requires an outage type before the message is accepted.
	 */
	@Test
	public void connectMeRefusesMissingInputWithTheAppsMessagesAndSendsAnOutageWithItsCause() throws Exception {
		Activity screen = Robolectric.buildActivity(ConnectMe_Screen.class).setup().get();
		AppRun.settle(300);
		EditText subject = screen.findViewById(R.id.et_subject);
		EditText comment = screen.findViewById(R.id.et_comment);
		assertEquals(AlertMessages.MSG_MANDATORY, submit(screen));
		subject.setText("Water running");
		comment.setText("Water runs down the street.");
		assertEquals("Please select a topic.", submit(screen));
		choose(screen, R.id.rel_topic, "Report Water Leak");
		assertEquals(AlertMessages.MSG_REPORT_ADDRESS_BLANK, submit(screen));

		choose(screen, R.id.rel_topic, "Outage");
		assertEquals("Jordan", ((EditText) screen.findViewById(R.id.et_firstname)).getText().toString());
		((EditText) screen.findViewById(R.id.et_streetnumber)).setText("125");
		((EditText) screen.findViewById(R.id.et_streetname)).setText("Main Street");
		((EditText) screen.findViewById(R.id.et_city)).setText("Springfield");
		((EditText) screen.findViewById(R.id.et_zipcode)).setText("90001");
		assertEquals(AlertMessages.MSG_MANDATORY, submit(screen));
		choose(screen, R.id.rel_outagetype, "Downed Line");
		assertEquals("Downed Line", text(screen, R.id.tv_outagetypedetail));
		assertEquals("Thank you. Your message has been received. Reference number 1.", submit(screen));
	}

	@Test
	public void socialLinksOpenTheServersPagesAndCallDialsCustomerService() throws Exception {
		Activity screen = Robolectric.buildActivity(ConnectMe_Screen.class).setup().get();
		AppRun.settle(300);
		screen.findViewById(R.id.iv_facebook).performClick();
		AppRun.settle(200);
		String page = Shadows.shadowOf((WebView) screen.findViewById(R.id.webviewfacebook)).getLastLoadedUrl();
		assertEquals(Constant.BASE_URLlocal + "Pages/Facebook", page);
		try (InputStream in = new URL(page).openStream()) {
			assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("Springfield Utilities on Facebook"));
		}

		screen.onBackPressed();
		AppRun.settle(200);
		screen.findViewById(R.id.iv_call).performClick();
		AppRun.settle(200);
		Intent dial = started(screen, Intent.ACTION_DIAL).intent;
		assertEquals("tel:18005550123", dial.getDataString());
	}

	/** Opens the list behind a form row and taps the entry shown with that text. */
	static void choose(Activity screen, int row, String entry) throws Exception {
		// Only the list's laid-out children are searched, so an entry outside them is reported as
		// missing; topic rows carry tv_topic_details while other lists use the platform's text1
		// view, and the position is also passed as the item id.
		screen.findViewById(row).performClick();
		AppRun.settle(200);
		ListView list = screen.findViewById(R.id.lv_common);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView label = list.getChildAt(i).findViewById(list.getChildAt(i).findViewById(R.id.tv_topic_details) != null ? R.id.tv_topic_details : android.R.id.text1);
			if (label.getText().toString().equals(entry)) {
				list.performItemClick(list.getChildAt(i), i, i);
				AppRun.settle(200);
				return;
			}
		}
		throw new AssertionError("no entry " + entry);
	}

	/**
	 * ShadowDialog.reset drops earlier dialogs so alert waits for the one this click opens, and
	 * that dialog is dismissed before returning so the next call starts with none showing.
	 */
	static String submit(Activity screen) throws Exception {
		ShadowDialog.reset();
		screen.findViewById(R.id.bt_submit).performClick();
		String message = alert();
		ShadowDialog.getLatestDialog().dismiss();
		return message;
	}

	/*************************** SERVICE REQUESTS ***************************/

	@Test
	public void aServiceRequestIsSubmittedAndKept() throws Exception {
		// The name field is filled once the account data loads; a reason and a visit on the next
		// working day at 10:00 are enough to submit, after which the date field is cleared.
		Activity screen = Robolectric.buildActivity(Service_Screen.class).setup().get();
		assertTrue(AppRun.waitFor(() -> text(screen, R.id.et_name).equals("Jordan Rivera")));
		choose(screen, R.id.rel_reason, "Meter Problem");
		assertEquals(null, visit(screen, workingDay(1), 10));
		assertEquals("Your service request has been submitted. Request number 1.", submit(screen));
		assertEquals("", text(screen, R.id.tv_date_detail));
	}

	/**
	 * A Saturday, 18:00 on a working day and a weekday holiday are each refused by the visit
	 * dialog while 9:00 is accepted; submitting without a reason is refused, and Move In shows
	 * where-moving fields that then become required.
	 */
	@Test
	public void aVisitMustBeOnAWorkingDayBetweenNineAndFive() throws Exception {
		Activity screen = Robolectric.buildActivity(Service_Screen.class).setup().get();
		assertTrue(AppRun.waitFor(() -> text(screen, R.id.et_name).equals("Jordan Rivera")));
		// The search starts from tomorrow, so a run on a Saturday uses the following Saturday.
		Calendar saturday = Calendar.getInstance();
		do {
			saturday.add(Calendar.DATE, 1);
		} while (saturday.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY);
		assertEquals(AlertMessages.MSG_DATE_SAT_SUN, visit(screen, saturday, 10));
		assertEquals(AlertMessages.MSG_SERVICE_SCHEDULE_TIME, visit(screen, workingDay(1), 18));
		assertEquals(AlertMessages.MSG_SERVICE_SELECT_BUSINESSDAY, visit(screen, holiday(), 10));
		assertEquals(null, visit(screen, workingDay(1), 9));
		assertEquals(AlertMessages.MSG_SELECT_REASON, submit(screen));

		choose(screen, R.id.rel_reason, "Move In");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_where_moving).getVisibility());
		assertEquals(AlertMessages.MSG_MANDATORY, submit(screen));
	}

	/** Picks the day and hour in the visit dialog; the message refusing it, or null when it is taken. */
	static String visit(Activity screen, Calendar day, int hour) throws Exception {
		// The picker stays open when the chosen time is refused, which is how a refusal is told
		// apart from an accepted visit; both the refusal alert and the picker are dismissed so the
		// next call opens a fresh picker.
		ShadowDialog.reset();
		screen.findViewById(R.id.ll_maindate).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		((TimePicker) dialog.findViewById(R.id.timePicker)).setHour(hour);
		((TimePicker) dialog.findViewById(R.id.timePicker)).setMinute(0);
		dialog.findViewById(R.id.btn_ok).performClick();
		if (dialog.isShowing()) {
			String message = alert();
			ShadowDialog.getLatestDialog().dismiss();
			dialog.dismiss();
			return message;
		}
		return null;
	}

	/** The n-th working day from tomorrow on (no weekend, no holiday of the seed). */
	static Calendar workingDay(int n) {
		// Counts forward day by day from today, taking only weekdays whose month/day is not in
		// HOLIDAYS; run on a Friday with n = 1, Saturday and Sunday are skipped and the next
		// Monday is returned unless that Monday is in HOLIDAYS.
		Calendar day = Calendar.getInstance();
		while (n > 0) {
			day.add(Calendar.DATE, 1);
			// SimpleDateFormat and Calendar.getInstance both use the default zone, so the
			// month/day compared is the day the calendar holds.
			String monthDay = new SimpleDateFormat("MM/dd").format(day.getTime());
			if (day.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && day.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
					&& !HOLIDAYS.contains(monthDay)) {
				n--;
			}
		}
		return day;
	}

	/** The next holiday of the seed after tomorrow that falls on a weekday. */
	static Calendar holiday() {
		// This add and the one at the top of the loop make the day after tomorrow the first
		// candidate, so a holiday falling tomorrow is passed over; the loop has no bound and
		// returns on the first weekday whose month/day is in HOLIDAYS.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, 1);
		while (true) {
			day.add(Calendar.DATE, 1);
			String monthDay = new SimpleDateFormat("MM/dd").format(day.getTime());
			if (day.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && day.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
					&& HOLIDAYS.contains(monthDay)) {
				return day;
			}
		}
	}

	/*************************** PHOTO AND VIDEO ATTACHMENTS ***************************/

	@Test
	public void aPhotoTakenWithTheCameraIsDrawnOnAndSentWithTheReply() throws Exception {
		// Tests the camera route of a reply: the neutral capture choice opens
		// CameraOperationActivity, and the photo is drawn on. Undo then redo keeps the stroke, and
		// saving passes the picture back through both screens to the reply. The picture the
		// backend keeps must be red on the stroke and white above it.
		Activity screen = Robolectric.buildActivity(Notification_Screen.class).setup().get();
		AppRun.settle(300);
		screen.findViewById(R.id.rel_inbox).performClick();
		open(rows(screen, 10), 0);
		assertTrue(AppRun.waitFor(() -> text(screen, R.id.tv_subject_details).equals("Outage in your area")));
		screen.findViewById(R.id.iv_replyall).performClick();
		AppRun.settle(200);

		screen.findViewById(R.id.iv_photoicon).performClick();
		assertEquals(AlertMessages.WHAT_TO_CAPTURE, alert());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		AppRun.settle(100);
		// Robolectric does not start activities, so the camera screen is built from the intent the
		// reply screen recorded.
		Activity camera = Robolectric.buildActivity(CameraOperationActivity.class, started(screen, CameraOperationActivity.class.getName()).intent).setup().get();
		Activity editor = takePhoto(camera);
		draw(editor, 187);
		editor.findViewById(R.id.btnUndo).performClick();
		editor.findViewById(R.id.btnRedo).performClick();
		editor.findViewById(R.id.btnSave).performClick();
		finish(editor, camera);
		finish(camera, screen);
		assertTrue(text(screen, R.id.tv_detailattachment_details).endsWith(".png"));

		((EditText) screen.findViewById(R.id.et_message)).setText("The line is down here.");
		screen.findViewById(R.id.bt_submit).performClick();
		assertEquals("Your reply has been sent.", alert());
		String sentId = folder(screen, "Sent").get(0).getMessageId();
		// Entry 1 of the sent message's detail data is expected to carry the attachment's stored
		// name, which the image download URL takes as a query parameter.
		String name = WebServicesPost.loadinboxdetaildata(ACCOUNT, sentId, "0").get(1).getAttachmentImageName();
		Bitmap kept;
		try (InputStream in = new URL(Constant.Image_download_URL + "?imagename=" + name).openStream()) {
			kept = BitmapFactory.decodeStream(in);
		}
		assertEquals(Color.RED, kept.getPixel(100, 50));
		assertEquals(Color.WHITE, kept.getPixel(100, 10));
	}

	/**
	 * Strokes at 140 and 230 followed by undo, redo and undo leave only the 140 stroke: row 21 is
	 * red and row 77 stays white. A second editor opens the saved file, which already holds the
	 * 140 stroke, and reset discards a new 230 stroke, so the same two pixels hold.
	 */
	@Test
	public void undoRedoAndResetDecideWhatTheSavedPictureShows() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "street.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(whitePng());
		}
		// The extras point the editor at the file as a camera picture, and each save is read back
		// from that same file.
		Intent edit = new Intent(RuntimeEnvironment.getApplication(), ImageEditingActivity.class).putExtra("imageuri", Uri.fromFile(photo).toString())
				.putExtra("picture_by", "camera").putExtra("image_storage_location", true).putExtra("image_namefromgallery", "street");
		Activity editor = Robolectric.buildActivity(ImageEditingActivity.class, edit).setup().get();
		AppRun.settle(300);
		draw(editor, 140);
		draw(editor, 230);
		editor.findViewById(R.id.btnUndo).performClick();
		editor.findViewById(R.id.btnRedo).performClick();
		editor.findViewById(R.id.btnUndo).performClick();
		editor.findViewById(R.id.btnSave).performClick();
		Bitmap saved = picture(photo);
		assertEquals(Color.RED, saved.getPixel(100, 21));
		assertEquals(Color.WHITE, saved.getPixel(100, 77));

		editor = Robolectric.buildActivity(ImageEditingActivity.class, edit).setup().get();
		AppRun.settle(300);
		draw(editor, 230);
		editor.findViewById(R.id.btnReset).performClick();
		editor.findViewById(R.id.btnSave).performClick();
		saved = picture(photo);
		assertEquals(Color.RED, saved.getPixel(100, 21));
		assertEquals(Color.WHITE, saved.getPixel(100, 77));
	}

	/**
	 * Reads the file whole and decodes it, so the check sees what the editor's save wrote.
	 */
	static Bitmap picture(File file) throws Exception {
		byte[] bytes = Files.readAllBytes(file.toPath());
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * Two gallery picks for the pre-login service request. The positive choice picks a video whose
	 * bytes are registered on the content resolver, and the copy in the app's files directory must
	 * hold the same bytes under an .mp4 name. The neutral choice, then cancelled, must clear the
	 * attachment text and hide the attachment icon.
	 */
	@Test
	public void aVideoFromTheGalleryIsCopiedForThePreloginServiceRequestAndACancelledPickAttachesNothing() throws Exception {
		Activity screen = Robolectric.buildActivity(Prelogin_Screen.class).setup().get();
		AppRun.settle(500);
		GridView grid = screen.findViewById(R.id.gv_prelogin);
		// The grid is searched by module label, and the loop does not stop after the click.
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (((TextView) grid.getChildAt(i).findViewById(R.id.tv_preloginmodulename)).getText().toString().equals("Contact Us")) {
				grid.performItemClick(grid.getChildAt(i), i, i);
			}
		}
		AppRun.settle(300);
		screen.findViewById(R.id.ll_service_request).performClick();
		AppRun.settle(500);

		Activity camera = pick(screen, DialogInterface.BUTTON_POSITIVE);
		ShadowActivity.IntentForResult gallery = started(camera, Intent.ACTION_PICK);
		Uri video = Uri.parse("content://media/external/video/media/7");
		// The shadow content resolver serves these bytes for the video URI, so the copy can be
		// compared byte for byte.
		Shadows.shadowOf(camera.getContentResolver()).registerInputStream(video, new ByteArrayInputStream("a short video".getBytes("UTF-8")));
		Shadows.shadowOf(camera).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(video));
		finish(camera, screen);
		String name = text(screen, R.id.tv_attachmentstext);
		assertTrue(name.endsWith(".mp4"));
		assertEquals("a short video", new String(Files.readAllBytes(new File(screen.getFilesDir(), name).toPath()), "UTF-8"));

		camera = pick(screen, DialogInterface.BUTTON_NEUTRAL);
		Shadows.shadowOf(camera).receiveResult(started(camera, Intent.ACTION_PICK).intent, Activity.RESULT_CANCELED, null);
		finish(camera, screen);
		assertEquals("", text(screen, R.id.tv_attachmentstext));
		assertEquals(View.GONE, screen.findViewById(R.id.iv_attachmentfile).getVisibility());
	}

	/** Taps the attachment icon and the choice of the gallery dialog; the picker screen it opens. */
	static Activity pick(Activity screen, int choice) throws Exception {
		// The choice dialog must show WHAT_TO_CHOOSE before the button is clicked; the picker
		// screen is then built from the intent the screen recorded, as Robolectric does not start
		// it.
		screen.findViewById(R.id.iv_attachment).performClick();
		assertEquals(AlertMessages.WHAT_TO_CHOOSE, alert());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(choice).performClick();
		AppRun.settle(100);
		return Robolectric.buildActivity(CameraOperationActivity.class, started(screen, CameraOperationActivity.class.getName()).intent).setup().get();
	}

	/** A 200 x 100 white picture. */
	static byte[] whitePng() {
		// PNG is lossless, so the quality argument 100 does not change the bytes.
		Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.WHITE);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		return png.toByteArray();
	}

	/** The camera app writes a photo where CameraOperationActivity asked; the editor it then opens. */
	static Activity takePhoto(Activity camera) throws Exception {
		// EXTRA_OUTPUT carries the URI the activity reads the photo from; registering a white PNG
		// there answers that read, so RESULT_OK comes with an empty intent.
		ShadowActivity.IntentForResult capture = started(camera, MediaStore.ACTION_IMAGE_CAPTURE);
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Shadows.shadowOf(camera.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(whitePng()));
		Shadows.shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
		ShadowActivity.IntentForResult edit = started(camera, ImageEditingActivity.class.getName());
		Activity editor = Robolectric.buildActivity(ImageEditingActivity.class, edit.intent).setup().get();
		AppRun.settle(300);
		return editor;
	}

	/** A finger stroke across the editor's picture at height y of the view. */
	static void draw(Activity editor, float y) {
		// The stroke goes from x 20 through 160 to 300 at one height, dispatched straight to the
		// first child of the image layout, with 10 ms between events.
		View sign = ((ViewGroup) editor.findViewById(R.id.layoutImage)).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		sign.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		sign.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 160, y, 0));
		sign.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, y, 0));
	}

	/**
	 * The next screen started for the intent action or the app's screen class. Robolectric keeps the started screens
	 * for the whole app, so the ones the earlier screens started are passed over.
	 */
	static ShadowActivity.IntentForResult started(Activity from, String what) {
		// Each call consumes the recorded intents and drops the ones that do not match, so a later
		// call cannot find them again; a match is either the intent's action or its component's
		// class name.
		for (ShadowActivity.IntentForResult next; (next = Shadows.shadowOf(from).getNextStartedActivityForResult()) != null; ) {
			if (what.equals(next.intent.getAction()) || (next.intent.getComponent() != null && what.equals(next.intent.getComponent().getClassName()))) {
				return next;
			}
		}
		throw new AssertionError("nothing started for " + what);
	}

	/** Hands the result the finished screen set back to the screen that started it. */
	static void finish(Activity finished, Activity caller) throws Exception {
		// The finished screen's own intent is passed as the request, which receiveResult looks up
		// among the caller's recorded starts; the result code and data are those the finished
		// screen set.
		assertTrue(finished.isFinishing());
		ShadowActivity callerShadow = Shadows.shadowOf(caller);
		Intent started = finished.getIntent();
		callerShadow.receiveResult(started, Shadows.shadowOf(finished).getResultCode(), Shadows.shadowOf(finished).getResultIntent());
		AppRun.settle(200);
	}

	/**
	 * Subjects in list order, for comparing a folder with an expected list.
	 */
	static ArrayList<String> subjects(ArrayList<Inboxgriddataset> messages) {
		ArrayList<String> subjects = new ArrayList<String>();
		for (Inboxgriddataset message : messages) {
			subjects.add(message.getSubject());
		}
		return subjects;
	}

	/** Opens the message in the row at position, as a tap on the row does. */
	static void open(RecyclerView list, int position) {
		((SwipeLayout) list.getChildAt(position).findViewById(R.id.swipe)).getSurfaceView().performClick();
	}

	/** The message list of the folder screen, once it shows count rows. */
	static RecyclerView rows(Activity screen, int count) throws Exception {
		// A child count above zero is also required, since callers reach rows through getChildAt
		// right after.
		assertTrue(AppRun.waitFor(() -> {
			RecyclerView list = screen.findViewById(R.id.my_recycler_view);
			return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() > 0;
		}));
		return screen.findViewById(R.id.my_recycler_view);
	}

	/** The folder as the backend now keeps it (first page), asked once the screen's own loading is over. */
	static ArrayList<Inboxgriddataset> folder(Activity screen, String name) throws Exception {
		// Waiting for the refresh spinner to stop keeps the backend read from running before the
		// screen's own request has changed the folder; a screen without the spinner is not waited
		// on.
		assertTrue(AppRun.waitFor(() -> {
			SwipeRefreshLayout refresh = screen.findViewById(R.id.swipe_refresh_layout);
			return refresh == null || !refresh.isRefreshing();
		}));
		return WebServicesPost.loadinboxdata(ACCOUNT, name, "", 1, "0");
	}

	/** The unread count the backend now gives for a folder. */
	static String unread(String name) throws Exception {
		// getMailCount returns a JSON array of per-folder entries where NName names the folder and
		// UnreadStatus holds the count as text; null means no entry has that name.
		JSONArray counts = new JSONArray(WebServicesPost.getMailCount(ACCOUNT));
		for (int i = 0; i < counts.length(); i++) {
			if (counts.getJSONObject(i).getString("NName").equals(name)) {
				return counts.getJSONObject(i).getString("UnreadStatus");
			}
		}
		return null;
	}

	/**
	 * A missing view or one that is not a TextView gives an empty string, since null fails
	 * instanceof.
	 */
	static String text(Activity screen, int id) {
		View view = screen.findViewById(id);
		return view instanceof TextView ? ((TextView) view).getText().toString() : "";
	}

	/** Waits for a message dialog (not a progress dialog) and gives its message. */
	static String alert() throws Exception {
		// ProgressDialog extends AlertDialog, so it is excluded explicitly, and isShowing keeps a
		// dismissed dialog from being read; waitFor is asserted, so a dialog that never appears
		// fails the test.
		assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing()));
		return Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}
}
