/*
 * Holds app-wide settings as static fields: server URLs, identifier strings, user messages,
 * dashboard defaults and permission groups, most of them public and non-final, so any class can
 * read or overwrite them. Helper methods cover text input filters, runtime permission checks
 * through the calling activity, alert dialogs, keyboard control, unit and time conversion, phone
 * number checks, title-casing, Picasso image loading, local IP lookup and map camera framing. The
 * helpers hold no state of their own and only read or change what is passed in, apart from the
 * shared static fields.
 */
package com.solsavo.scm_camrosa.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.solsavo.scm_camrosa.R;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class Constant {
	/**
	 * These non-final statics are shared mutable state; whatever one screen assigns stays visible
	 * to all others until it is overwritten.
	 */
	public static String PROMOTIONID = "";
	public static String PROGRAMPROMOTIONID = "";
	public static String selectedStorage = "external";
	
	public static String FacebookUrl = "";
	public static String TwitterUrl = "";
	public static String YoutubeUrl = "";
	public static String CompanyUrl = "";
	
	
	
	public static final String BASE64STRING = "Base64string";
	public static String upload_URLlocal = "";
	public static String PAYMENT_GATEWAY_BASEURL = "";
	public static String Image_download_URL = "";
	public static  String PdfBillUrl = "";
	public static String FAQ_URL = "";
	public static String HelpUrl = "";
	public static String CustomerServiceNumber = "";
	public static String BASE_URLlocal = "https://utility.example/service/";
	public static String GEOCODE_URL = "http://maps.googleapis.com/maps/api/geocode/json?latlng=";
	public static String Server = "Prod Server";
	
	
	
	
	public static final String PAYMENT_MODE_HIGH_DUE_DATE = "PAYMENT_MODE_HIGH_DUE_DATE";
	public final static String PAYMENT_MODE_LOW_DUE_DATE = "PAYMENT_MODE_LOW_DUE_DATE";
	public static final String PAYMENT_STATUS_STRING = "PAYMENT_STATUS_STRING";
	public static final String ISREMEMBERME = "isrememberme";
	public static final String ENABLE_HIDE_SHOW = "enablehideshow";
	public static final String LOGINID = "loginid";
	public static final String LOCALADDRESS = "localaddress";
	public static final String LOCALADDRESSID = "localaddressid";
	public static final String PASSOWORD = "password";
	public static final String SHOW_GALLON = "showgallon";
	public static final String SHOW_HCF = "showhcf";
	public static final String LoginToken = "logintoken";
	public static String LANDSCAPE_GRAPH_KEY = "landscapegraph";
	public static double Lattitude;
	public static double Longitude;
	public static String UTILITY_ACCOUNT_NUMBER = "";
	public static String LOG_ACTIVITY_NAME = "";

	public static String LANGUAGE_CODE = "languagecode";
	public static String TAG = "sharedpreference";
	public static String APP_VERSION = "";
	public static String GOOGLE_PROJECT_ID = "YOUR_PROJECT_ID";
	public static String REG_ID = "REG_ID";
	public static String MESSAGE_KEY = "message";
	public static final String SCREENRESOLUTION = "ScreenResolution";
	public static InputFilter filter = new InputFilter() {
		// Recomputed on every call, so nothing carries over from one keystroke to the next.
		boolean canEnterSpace = false;

		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			System.out.println("dest: " + dest.toString());
			System.out.println("source: " + source);
			// A lone space typed into an empty field turns this false; for example, " " with empty
			// dest is rejected, while " " after "ab" is accepted.
			canEnterSpace = !(source.toString().equals(" ") && dest.toString().length() == 0);
			// Returning source keeps the input and "" drops it. An empty source (a deletion)
			// always passes; otherwise the whole insertion must be letters or spaces, so pasting
			// "ab1" is rejected entirely.
			return ((source.toString().equals("") || (canEnterSpace && source.toString().matches("[a-zA-Z ]+"))) ? source : "");
		}
	};

	public static InputFilter Space_filter = new InputFilter() {

		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// Checks only the inserted range; one whitespace character anywhere drops the whole
			// insertion, and returning null keeps the input unchanged, as the InputFilter contract
			// allows.
			for (int i = start; i < end; i++) {
				if (Character.isWhitespace(source.charAt(i))) {
					return "";
				}
			}
			return null;
		}
	};

	/**
	 * Permission groups handed to checkRuntimePermissions; each method below asks for one group
	 * together with its own request type.
	 */
	public static final String[] PERMISSIONS_READ_WRITE = { android.Manifest.permission.READ_EXTERNAL_STORAGE,
			android.Manifest.permission.WRITE_EXTERNAL_STORAGE };
	public static final String[] PERMISSION_CAMERA = { android.Manifest.permission.CAMERA };
	public static final String[] PERMISSION_LOCATION = { android.Manifest.permission.ACCESS_FINE_LOCATION,
			android.Manifest.permission.ACCESS_COARSE_LOCATION };

	public static boolean isStoragePermissionGranted(Activity activity, RuntimeSecurityComplete context) {

		boolean isNeedToProceed = true;
		Fragment permissionBO = null;

		// The activity must be a RuntimeSecurity or the cast throws ClassCastException; the result
		// is whatever checkRuntimePermissions reports, replacing the initial true.
		isNeedToProceed = ((RuntimeSecurity) activity).checkRuntimePermissions(activity, PERMISSIONS_READ_WRITE,
				context, "", new PermissionBO(permissionBO, RuntimeSecurity.PERMISSION_REQ_TYPE.TYPE_FILE_READ_WRITE));

		return isNeedToProceed;
	}

	public static boolean isLocationPermissionGranted(Activity activity, RuntimeSecurityComplete context) {

		boolean isNeedToProceed = true;
		Fragment permissionBO = null;

		// Same pattern as the storage check, with the location group and MAP_TYPE as the request
		// type.
		isNeedToProceed = ((RuntimeSecurity) activity).checkRuntimePermissions(activity, PERMISSION_LOCATION, context,
				"", new PermissionBO(permissionBO, RuntimeSecurity.PERMISSION_REQ_TYPE.MAP_TYPE));

		return isNeedToProceed;
	}

	/**
	 * Uses Character.isDigit, so non-ASCII digits also pass; an empty string returns true because
	 * the loop never runs.
	 */
	public static boolean isdigit(String s) {
		for (int i = 0; i < s.length(); i++) {
			if (!Character.isDigit(s.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public static void showAlert(Context context, String title, String msg, int totalcount, String positive_message,
			String negative_message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle((Html.fromHtml("<font color='#000000'>" + title + "</font>")));
		// Not cancelable, so the dialog closes only through a button; both buttons only dismiss
		// it.
		alertDialogBuilder.setMessage(msg).setCancelable(false)
				.setPositiveButton(positive_message, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		// The negative button is added only when totalcount is exactly 2; any other value shows a
		// single button.
		if (totalcount == 2) {
			alertDialogBuilder.setNegativeButton(negative_message, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
		}
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	/**
	 * viewUnit is a TypedValue COMPLEX_UNIT_* constant. The system display metrics are used rather
	 * than a context's, and the cast truncates; for example, 15 dp at density 1.5 gives 22.5,
	 * returned as 22.
	 */
	public static int getPixels(int viewUnit, float viewSize) {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		return (int) TypedValue.applyDimension(viewUnit, viewSize, metrics);
	}

	/**
	 * Expects "HH:mm" with the hour in the first two characters and the minute at positions 3 to
	 * 4; shorter or non-numeric input is caught and yields "".
	 */
	public static String convert24to12hrs(String timevalue) {
		int hourvalue = 0;
		int minutevalue = 0;
		String timepicker_endtime = "";
		try {
			String timevalue1 = timevalue.substring(0, 2);
			String minute = timevalue.substring(3, 5);
			hourvalue = Integer.parseInt(timevalue1);
			minutevalue = Integer.parseInt(minute);
			System.out.println("time in 24 hrs: " + timepicker_endtime);
			// Traces: "13:45" gives "01:45 PM", "12:30" gives "12:30 PM", "09:05" gives "09:05
			// AM", and "00:10" gives "12:10 AM" (hour 0 becomes 12).
			if (hourvalue > 12) {
				timepicker_endtime = String.format("%02d:%02d", hourvalue - 12, minutevalue) + " PM";
			} else if (hourvalue == 12) {
				timepicker_endtime = String.format("%02d:%02d", hourvalue, minutevalue) + " PM";
			}
			if (hourvalue > 0 && hourvalue < 12) {
				timepicker_endtime = String.format("%02d:%02d", hourvalue, minutevalue) + " AM";
			} else if (hourvalue == 0) {
				timepicker_endtime = String.format("%02d:%02d", 12, minutevalue) + " AM";
			}
			System.out.println("time in 12 hrs: " + timepicker_endtime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timepicker_endtime;
	}

	public static String DASHBOARDLOADED = "dashboardloaded";
	public static String DEFAULT_PACKAGE = "default_package";
	/**
	 * Comma-separated lists of twelve ids; DEFAULT_ACTIVE_VALUE holds twelve flags, one for each
	 * position, so all three lists must keep the same length.
	 */
	public static String DEFAULT_PACKAGE_VALUE = "1,2,3,4,5,6,7,8,9,10,11,12";
	public static String DEFAULT_ORDER_KEY = "defaultorder";
	public static String DEFAULT_ORDER_VALUE = "1,2,3,4,5,6,7,8,9,10,11,12";
	public static String DEFAULT_ACTIVE_VALUE = "true,true,true,true,true,true,true,true,true,true,true,true";
	public static String DEFAULT_ACTIVE_KEY = "defaultactive";

	public static String DATE = "date";
	public static String DEFAULT_SWIPE_PACKAGE = "default_swipe_package";
	public static String DEFAULT_SWIPE_PACKAGE_VALUE = "1,2,3,4";

	public static String SOURCEMODULE = "";
	public static String DESTINATIONMODULE = "";

	public static String CUSTID = "custid";
	public static String CUSTNAME = "custname";
	public static String DEFAULTACCOUNTNUMBER = "accountnumber";
	public static String DEFAULTADDRESSID = "defaultaddressid";
	public static String DEFAULTADDRESS = "defaultaddress";
	public static String TOKENVALUE = "tokenvalue";
	public static String Zipcode = "zipcode";
	public static String CUSTOMER_ID = "";
	public static boolean IsDraftChange = false;

	public static String SHARED_PREF = "scm_shared_pref";

	public static String EncryptDecryptKey = "REPLACE_WITH_KEY";

	public static String UPCOMINGPROMOTION_EVENT_ID = "";
	public static String PAST_PROMOTION_EVENT_ID = "";

	public static String ECOBEE_ATTRIBUTEKEY = "";

	public static String LogoutConfirmation = "Are you sure you want to Log Out?";
	public static String ALERT = "Alert";
	public static String NO = "No";

	public static int hanedittextID = 0;

	public static String MSG_DATE_SAT_SUN = "Please select a business working day";
	public static String ACCOUNT_DATA_NOT_AVL = "Your account data is not available at this time. "
			+ "Please try again later or contact customer support";
	public static String OK = "OK";
	public static String SUCCESS = "Success";
	public static String MSG_ALL_DATA_SAVED = "All Data Successfully Saved";

	public static String FAILURE = "Failure";
	public static String MSG_TRY_AGAIN = "Server error. Please try again later or contact support";

	

	/**
	 * Image Upload Constants
	 */
	public static final double MAXFILESIZE = 5; // MB
	/**
	 * The message repeats the 5 MB limit as text, so changing MAXFILESIZE also means changing this
	 * message.
	 */
	public static final String MAXMSG = "File size exceeds 5 MB. "
			+ "Please try uploading smaller size file";

	/**
	 * Matching ignores case and checks names in turn, mapping them to 1 through 13; any other name
	 * returns 0, and a null name throws.
	 */
	public static int getidfrommodulename(String modulename) {

		int moduleid = 0;
		if (modulename.equalsIgnoreCase("Dashboard")) {

			moduleid = 1;
		} else

		if (modulename.equalsIgnoreCase("Outages")) {

			moduleid = 2;
		} else

		if (modulename.equalsIgnoreCase("Usages")) {

			moduleid = 3;
		}

		else

		if (modulename.equalsIgnoreCase("Notification")) {

			moduleid = 4;
		} else

		if (modulename.equalsIgnoreCase("Billing")) {

			moduleid = 5;

		}

		else

		if (modulename.equalsIgnoreCase("Electric Vehicle")) {

			moduleid = 6;

		}

		else

		if (modulename.equalsIgnoreCase("Smart Home")) {

			moduleid = 7;
		} else if (modulename.equalsIgnoreCase("Compare Spending")) {

			moduleid = 8;

		}

		else

		if (modulename.equalsIgnoreCase("Green Footprint")) {

			moduleid = 9;
		}

		else

		if (modulename.equalsIgnoreCase("Energy Efficiency")) {

			moduleid = 10;
		}

		else

		if (modulename.equalsIgnoreCase("Connect Me")) {

			moduleid = 11;
		}

		else

		if (modulename.equalsIgnoreCase("Service")) {

			moduleid = 12;
		}

		else

		if (modulename.equalsIgnoreCase("My Account")) {

			moduleid = 13;
		}
		return moduleid;
	}

	public static boolean IsMobileValid(String mobilenumber) {

		boolean isuserMobileNumberValid = false;
		// Empty input is invalid at once; a null argument throws here.
		if (!mobilenumber.equalsIgnoreCase("")) {

			int first3digit = 0;
			String phoneNumber = mobilenumber.trim();
			if (phoneNumber.contains("-")) {

				phoneNumber = phoneNumber.replace("-", "");

				// The prefix is parsed only when at least four characters remain and the first
				// three are digits; otherwise first3digit stays 0 and the final check fails.
				if (!phoneNumber.equalsIgnoreCase("") && phoneNumber.length() > 3 && Constant.isdigit(phoneNumber.substring(0, 3))) {
					first3digit = Integer.parseInt("" + phoneNumber.substring(0, 3));
					System.out.println("first3digit:" + first3digit);
				}

			}

			else

			{
				if (!phoneNumber.equalsIgnoreCase("") && phoneNumber.length() > 3 && Constant.isdigit(phoneNumber.substring(0, 3))) {
					first3digit = Integer.parseInt("" + phoneNumber.substring(0, 3));
					System.out.println("first3digit:" + first3digit);
				}
			}

			// The untrimmed input must be 12 characters and the digits-only form 10, so dashes are
			// required. "201-555-0123" gives "2015550123" with prefix 201 and is valid;
			// "2015550123" fails the length-12 test, and "199-555-0123" fails the 201 minimum.
			if (phoneNumber.length() == 10 && mobilenumber.length() == 12 && Constant.isdigit(phoneNumber)
					&& first3digit >= 201) {
				isuserMobileNumberValid = true;
			}

		}

		return isuserMobileNumberValid;
	}

	public static void loadImageWithPicasso(final Context context, String image_download_url,
			final ImageView imgView) {

		// Each whitespace character becomes "%20", so "my photo.png" loads as "my%20photo.png".
		String encode = image_download_url.replaceAll("\\s", "%20");
		Picasso.with(context).load(encode).placeholder(R.drawable.no_image).into(imgView, new Callback() {
					@Override
					public void onSuccess() {

					}

					@Override
					public void onError() {
						// The placeholder shows during loading; on failure the same no_image
						// drawable stays as the final image.
						imgView.setImageResource(R.drawable.no_image);
					}
				});
	}

	/* hide Keypad */
	public static void keyboardhide(Activity acitivity) {
		InputMethodManager imm = (InputMethodManager) acitivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Using the decor view's token hides the keyboard whichever view in the window has focus.
		imm.hideSoftInputFromWindow(acitivity.getWindow().getDecorView().getWindowToken(), 0);
	}

	public static void keyboardhideonDialog(Activity acitivity, Dialog d) {
		InputMethodManager imm = (InputMethodManager) acitivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The dialog's own window token is needed because the keyboard belongs to the dialog
		// window, not the activity's.
		imm.hideSoftInputFromWindow(d.getWindow().getDecorView().getWindowToken(), 0);
	}

	/* Show Keypad */
	public static void keyboardshow(Activity acitivity) {

		InputMethodManager imm = (InputMethodManager) acitivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the current state, so calling it while the keyboard is already
		// shown hides it.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

	}

	public static String Labeluppercase(String label) {

		String lable = "";
		if (!label.equalsIgnoreCase("")) {

			// Splitting on single spaces leaves empty pieces for runs of spaces; skipping them
			// collapses runs, so "hELLO  wORLD" becomes "Hello World". Empty input returns "".
			String[] labelarray = label.split(" ");
			String txt = "";
			for (int i = 0; i < labelarray.length; i++) {
				if (labelarray[i].length() == 0) {
					continue;
				}
				txt += " " + Character.valueOf(labelarray[i].charAt(0)).toString().toUpperCase()
						+ labelarray[i].substring(1, labelarray[i].length()).toLowerCase();

			}

			lable = txt.trim();
		}

		return lable;
	}

	public static String getLocalIpAddress() {

		try {

			// Returns the first non-loopback address found in enumeration order, which may be IPv4
			// or IPv6; null when there is none or listing fails.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {

				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {

						// The scope of an IPv6 address ("%wlan0") is left out, as each request value is URL-decoded.
						String ipaddress = inetAddress.getHostAddress().split("%")[0];
						Log.i("ipaddress", "***** IP=" + ipaddress);
						return ipaddress;
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("ipaddress", ex.toString());
		}
		return null;
	}

	/**
	 * Frames the bounds on the map. A bounds update needs the map's size, so before the first
	 * layout the move waits for it.
	 */
	public static void moveCameraToBounds(final GoogleMap googleMap, final View mapView, final LatLngBounds bounds) {
		if (mapView.getWidth() > 0 && mapView.getHeight() > 0) {
			// The 50 is padding in pixels kept between the bounds and the map's edges.
			googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
		} else {
			mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onGlobalLayout() {
					// Layout passes that still report a zero size are ignored and the listener
					// stays registered.
					if (mapView.getWidth() == 0 || mapView.getHeight() == 0) {
						return;
					}
					// Removing the listener before moving ensures the camera is framed once, not
					// on every later layout.
					mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
				}
			});
		}
	}

}
