/*
 * Shows one energy-efficiency program from the static list held by
 * PreLogin_Energyefficiency_Program_Fragment, chosen by the "position" argument. onCreateView
 * fills the views from that list entry, hides the like and share widgets, loads the image and,
 * when online, starts viewedcounttask to record a view and show the returned count. A tap on the
 * like icon settles an islike flag and starts liketiptask, whose reply restyles the icon and flips
 * the flag. The Register button passes the entry's category, title and description to the host
 * activity through the listener bound in onAttach. The list must already be filled and hold the
 * given position before this view is created.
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
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class PreLogin_EnergyEfficiency_details_Fragment extends Fragment {

	HtmlTextView tv_description_details;
	GlobalAccess globalvariables;
	TextView tv_program_details, tv_share_detail, tv_added_details,
			tv_viewed_details, tv_incentiverate_details, tv_editmode;
	CardView cv_like_share;
	ButtonAwesome tv_back, iv_likeicon, iv_shareicon;
	Button bt_register;
	ImageView iv_eficon;
	/**
	 * Index into Arraysavingtipsdata, read from the "position" argument; the register handler also
	 * reads it, so without the argument it uses entry 0.
	 */
	int Postion = 0;
	String likestatus = "";
	/**
	 * Empty until the first like tap; "1" is sent as a like request and "0" as the opposite, and a
	 * successful liketiptask reply flips it.
	 */
	String islike = "";
	/**
	 * Set true after a successful request sent with "1" and false after one sent with "0".
	 */
	Boolean likeB = false;
	LinearLayout li_register, ll_incentiverate;;
	/**
	 * Stays null when the host activity does not implement the listener, because onAttach ignores
	 * the ClassCastException.
	 */
	PreLogin_EnergyEfficiency_details_Fragment_Listener mCallback;
	SharedprefStorage sharedpref;
	private ImageLoader imageloader;

	String languageCode;
	DBHelper DBNew = null;
	
	/**
	 * Lets the host activity react to Register with the selected program's category name, title
	 * and description.
	 */
	public interface PreLogin_EnergyEfficiency_details_Fragment_Listener {

		void on_Prelogin_Efficiency_Register_Clicked(String categoryname,
				String title, String description);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d("Fragment lifecycle", "onAttach");
		try {

			mCallback = (PreLogin_EnergyEfficiency_details_Fragment_Listener) activity;
		} catch (ClassCastException e) {

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.fragment_energyefficiency_programdetails, container,
				false);

		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref =  SharedprefStorage.getInstance(getActivity());
		DBNew =  DBHelper.getInstance(getActivity()); 

		languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		// tv_back and tv_editmode are looked up in the activity's layout, not this fragment's
		// view, so they must exist in every host activity.
		tv_back = (ButtonAwesome) getActivity().findViewById(R.id.tv_back);

		tv_program_details = (TextView) view
				.findViewById(R.id.tv_program_details);
		tv_added_details = (TextView) view.findViewById(R.id.tv_added_details);
		tv_viewed_details = (TextView) view
				.findViewById(R.id.tv_viewed_details);
		tv_incentiverate_details = (TextView) view
				.findViewById(R.id.tv_incentiverate_details);

		tv_description_details = (HtmlTextView) view
				.findViewById(R.id.tv_description_details);

		tv_share_detail = (TextView) view.findViewById(R.id.tv_share_detail);

		cv_like_share = (CardView) view.findViewById(R.id.cv_like_share);

		// The like/share card and both icons are hidden, so the like handler set below has no
		// visible target in this layout state.
		cv_like_share.setVisibility(View.GONE);
		
		iv_likeicon = (ButtonAwesome) view.findViewById(R.id.iv_likeicon);
		iv_shareicon = (ButtonAwesome) view.findViewById(R.id.iv_shareicon);

		iv_eficon = (ImageView) view.findViewById(R.id.iv_eficon);

		li_register = (LinearLayout) view.findViewById(R.id.li_register);

		ll_incentiverate = (LinearLayout) view
				.findViewById(R.id.ll_incentiverate);

		iv_shareicon.setVisibility(View.GONE);
		tv_share_detail.setVisibility(View.GONE);
		iv_likeicon.setVisibility(View.GONE);

		bt_register = (Button) view.findViewById(R.id.bt_register);

		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.GONE);

		imageloader = new ImageLoader(getActivity());
		Bundle args = this.getArguments();
		// All data binding and the like handler sit inside this check; without "position" the
		// views keep their layout defaults.
		if (args != null && args.containsKey("position")) {

			Postion = args.getInt("position");

			// getInt returns 0 for a missing key, so only 1 (hide) and 2 (show) change the
			// incentive row and any other value leaves it as laid out.
			int statedvalue = args.getInt("statedvalue");

			if (statedvalue == 1) {
				ll_incentiverate.setVisibility(View.GONE);
			} else if (statedvalue == 2) {
				ll_incentiverate.setVisibility(View.VISIBLE);
			}

			// Stored globally so code reading Constant.PROMOTIONID, such as
			// sendunregistereddatatask, works on this program.
			Constant.PROMOTIONID = PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata
					.get(Postion).getPromotionId();

			tv_description_details
					.setHtmlFromString(
							PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata
									.get(Postion).getDescription()
									.toString().trim(),
							new HtmlTextView.LocalImageGetter());

			tv_program_details
					.setText(PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata
							.get(Postion).getTitle());

			// Concatenating "" makes the argument a String, so the CharSequence overload of
			// setText is used whatever the getter returns.
			tv_added_details
					.setText(PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata
							.get(Postion).getAddedCount()
							+ "");
			tv_viewed_details
					.setText(PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata
							.get(Postion).getViews());

			tv_share_detail
					.setText(PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata
							.get(Postion).getShareCount());

			// The saving value is shown with a "$" prefix and no other formatting.
			tv_incentiverate_details
					.setText("$"
							+ PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata
									.get(Postion).getSavingValue());

			// Only entries with a non-empty image name trigger a download; otherwise iv_eficon
			// keeps its layout image.
			if (!PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata
					.get(Postion).getImageUrl().toString()
					.equalsIgnoreCase("")) {

				// The name is trimmed and URL-encoded, so "a b.png" becomes "a+b.png", then the
				// width from a resource is appended and the whole string is prefixed with
				// Image_download_URL.
				String imageurl = globalvariables.ImageName
						+ URLEncoder
								.encode(PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata
										.get(Postion).getImageUrl().toString().trim())
						+ "&width="
						+ getResources().getInteger(
								R.dimen.efficiency_image_size);

				imageloader.DisplayImage(Constant.Image_download_URL + imageurl,
						iv_eficon);

			}

			// A non-empty promotion-like value gets the filled circle style; an empty one gets the
			// plain primary-color style.
			if (!PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata
					.get(Postion).getPromotionLike().equalsIgnoreCase("")) {

				iv_likeicon.setTextColor(getResources().getColor(
						R.color.fontawesome_image_color));
				iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);
			} else {
				iv_likeicon.setTextColor(getResources().getColor(
						R.color.apptheme_primary_color));
				iv_likeicon.setBackgroundResource(0);

			}

			// The view is only recorded online; offline the shown view count stays the list's
			// value and an alert appears.
			if (globalvariables.haveNetworkConnection(getActivity())) {

				viewedcounttask task = new viewedcounttask();
				task.applicationContext = getActivity();
				task.execute(PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata
						.get(Postion).getPromotionId());
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}

			iv_likeicon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// First tap: derive the like state from the stored promotion data
					if (islike.equalsIgnoreCase("")) {
						if (PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata
								.get(Postion).getPromotionLike().equalsIgnoreCase("")) {
							iv_likeicon.setTextColor(getResources().getColor(
									R.color.fontawesome_image_color));
							iv_likeicon
									.setBackgroundResource(R.drawable.theme_color_circle);
							islike = "1";
						} else {
							iv_likeicon
									.setTextColor(getResources().getColor(
											R.color.apptheme_primary_color));
							iv_likeicon.setBackgroundResource(0);
							islike = "0";
						}

					}

					// Later taps skip the block above and send whatever islike the last successful
					// reply left.
					if (globalvariables.haveNetworkConnection(getActivity())) {

						String accountnumber = sharedpref
								.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
						liketiptask task = new liketiptask();
						task.applicationContext = getActivity();
						// If loadPreferences returns null, the + "" sends the text "null" as the
						// account number.
						task.execute(accountnumber + "",
								PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata
										.get(Postion).getPromotionId() + "",
								islike);

					} else {
						globalvariables.Networkalertmessage(getActivity());
					}

				}
			});
		}

		iv_shareicon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		bt_register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				 // The global promotion id is set again because another screen may have changed it
				 // since onCreateView.
				 Constant.PROMOTIONID = PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata
				 .get(Postion).getPromotionId();
				 String Title = PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata
				 .get(Postion).getTitle();
				 mCallback.on_Prelogin_Efficiency_Register_Clicked(
				 PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata
				 .get(Postion).getCategoryName(), Title,
				 PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata
				 .get(Postion).getDescription());

			}
		});

		globalvariables.findAlltexts((ViewGroup) view);
		return view;

	}


	/**
	 * Posts the promotion id to the view-count service and shows the first array object's "Count"
	 * in the viewed field. applicationContext must be set before execute, since onPreExecute
	 * builds the progress dialog from it.
	 */
	private class viewedcounttask extends AsyncTask<String, Void, String> {

		protected Context applicationContext;
		private ProgressDialog progressdialog;

		// can use UI thread here
		protected void onPreExecute() {

			// start progressdialog
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.UPDATING_DATA, AlertMessages.PLEASE_WAIT,
					true);
		}

		protected String doInBackground(final String... args) {

			String tipsID = args[0];
			String result = "";

			result = WebServicesPost.viewedservice(tipsID);

			return result;

		}

		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			// can use UI thread here
			try {
				progressdialog.cancel();

				// A null reply shows a try-again alert; malformed JSON is caught and logged after
				// the dialog has been cancelled.
				if (result != null) {

					JSONArray jarray = new JSONArray(result);

					tv_viewed_details.setText(jarray.optJSONObject(0)
							.optString("Count").toString());

				} else {
					globalvariables.showAlert(getActivity(),
							AlertMessages.MESSAGE, AlertMessages.TRY_AGAIN, 1,
							AlertMessages.OK, "");
				}

			} catch (Exception e) {
				Log.e("catch", e.toString());
			}

		}

	}

	/**
	 * Reads the account number from preferences and the global promotion id in the background; a
	 * reply of exactly "1" shows a localized confirmation, any other string a try-again alert.
	 */
	private class sendunregistereddatatask extends AsyncTask<String, Void, String> {

		protected Context applicationContext;
		private ProgressDialog progressdialog;

		String result = "";

		// can use UI thread here
		protected void onPreExecute() {

			// start progressdialog
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.UPDATING_DATA, AlertMessages.LOADING_DATA,
					true);
		}

		protected String doInBackground(final String... args) {

			String accountnumber = sharedpref
					.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

			result = WebServicesPost.sendunregisteredprogram(accountnumber
					+ "",Constant.PROMOTIONID);

			return result;

		}

		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			// can use UI thread here
			try {
				progressdialog.cancel();

				// A null result throws here inside the try, so the empty catch leaves only the
				// cancelled dialog.
				if (result.equalsIgnoreCase("1")) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());

					// The title text comes from DBHelper labels in languageCode and is wrapped in
					// a black font tag that Html.fromHtml turns into styled text.
					builder.setTitle(Html
							.fromHtml("<font color='#000000'>"+DBNew.getLabelText("ML_Common_spn_Message",languageCode)+"</font>"));

					builder.setMessage(
							DBNew.getLabelText("ML_Msg_CreateInboxConnectMenSubmitted", languageCode))
							.setCancelable(false)
							.setPositiveButton(AlertMessages.OK,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();

										}

									});

					AlertDialog alert = builder.create();
					alert.show();

				} else {
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							AlertMessages.MSG_TRY_AGAIN, 1, AlertMessages.OK,
							"");
				}

			} catch (Exception e) {

			}

		}

	}
	
	/**
	 * Sends account number, promotion id and islike (in that argument order) plus the stored login
	 * token, then restyles the like icon from the reply.
	 */
	private class liketiptask extends AsyncTask<String, Void, String> {

		protected Context applicationContext;
		private ProgressDialog progressdialog;

		// can use UI thread here
		protected void onPreExecute() {

			// start progressdialog
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.UPDATING_DATA, AlertMessages.LOADING_DATA,
					true);
		}

		protected String doInBackground(final String... args) {

			String accountnumber = args[0];
			String tipsID = args[1];
			String islike = args[2];

			String result = "";

			result = WebServicesPost.likesavingtips(accountnumber, tipsID,
					islike, sharedpref.loadPreferences("logintoken"));

			return result;

		}

		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			// can use UI thread here
			try {
				progressdialog.cancel();

				if (result != null) {

					// The reply is an array whose first object holds "updatedstatus" and
					// "updatedcount" as JSON strings, each parsed again, e.g.
					// [{"updatedstatus":"[{\"Status\":\"1\"}]","updatedcount":"[{\"Count\":\"5\"}]"}].
					JSONArray jarray = new JSONArray(result);

					JSONArray updatedstatus_array = new JSONArray(jarray
							.optJSONObject(0).optString("updatedstatus")
							.toString());

					String Success = updatedstatus_array.optJSONObject(0)
							.optString("Status");

					String Message = updatedstatus_array.optJSONObject(0)
							.optString("Message");

					JSONArray updatedcount_array = new JSONArray(jarray
							.optJSONObject(0).optString("updatedcount")
							.toString());

					String count = updatedcount_array.optJSONObject(0)
							.optString("Count");

					// Only Status "1" changes anything; the field islike, not the argument sent,
					// picks the branch, so "1" switches to the plain style and sets islike to "0",
					// while "0" does the reverse.
					if (Success.equalsIgnoreCase("1")
							&& islike.equalsIgnoreCase("1")) {

						iv_likeicon
								.setTextColor(getResources().getColor(
										R.color.apptheme_primary_color));
						iv_likeicon.setBackgroundResource(0);
						islike = "0";
						likeB = true;

					} else if (Success.equalsIgnoreCase("1")
							&& islike.equalsIgnoreCase("0")) {
						iv_likeicon.setTextColor(getResources().getColor(
								R.color.fontawesome_image_color));
						iv_likeicon
								.setBackgroundResource(R.drawable.theme_color_circle);
						islike = "1";
						likeB = false;

					}

				} else {
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							AlertMessages.MSG_TRY_AGAIN, 1, AlertMessages.OK,
							"");
				}

			} catch (Exception e) {
				Log.e("catch", e.toString());
			}

		}

	}

}
