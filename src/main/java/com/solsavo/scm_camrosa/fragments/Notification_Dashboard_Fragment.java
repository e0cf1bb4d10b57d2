package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.activity.ConnectMe_Screen;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import org.json.JSONArray;

public class Notification_Dashboard_Fragment extends Fragment implements OnClickListener {

	private SwipeRefreshLayout swipeRefreshLayout;

	String languageCode = "";
	notification_dashboardfragment_Listener mCallback;
	
	RelativeLayout rel_inbox,rel_outage, rel_billing, rel_service, rel_connectme, rel_allmail, rel_sent, rel_leakalert, rel_saved, rel_trash;
	TextView tv_inbox_count,tv_outage_count, tv_billing_count, tv_service_count, tv_connectme_count,tv_leakalert_count, tv_allmail_count, tv_sent_count, tv_saved_count, tv_trash_count;

	RelativeLayout rel_updatenow;
	
	TextView tv_editmode, tv_notificationname, tv_notices, tv_mailboxes;
	
	ButtonAwesome tv_back;

	LinearLayout ll_searchview;
	
	/**** Database Initilaization ****/

	SharedprefStorage sharedpref;

	GlobalAccess globalvariables;

	DBHelper DBNew = null;

	String countText = "";
	
	ButtonAwesome iv_compose, iv_search_icon;
	
	CardView cv_inbox, cv_outage, cv_billing, cv_service, cv_connectme, cv_allmail, cv_sent, cv_saved, cv_trash, cv_leakalert;
	
	public Notification_Dashboard_Fragment() {
		super();
	}

	public interface notification_dashboardfragment_Listener {

		public void onaddresschange_selected(String s);

		public void onNotification_Dashbord_selected(int position);
		
		public void onNotification_Detail_selected(int position);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (notification_dashboardfragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_notification_dashboard, container, false);
		
		/**** Screen Variable Instantiation ****/

		globalvariables = (GlobalAccess) getActivity().getApplicationContext();

		sharedpref = SharedprefStorage.getInstance(getActivity());

		DBNew = DBHelper.getInstance(getActivity());
		
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		
		iv_compose = (ButtonAwesome) v.findViewById(R.id.iv_compose);
		
		iv_search_icon = (ButtonAwesome) v.findViewById(R.id.iv_search_icon);

		tv_editmode = (TextView) v.findViewById(R.id.tv_editmode);

		tv_notificationname = (TextView) v.findViewById(R.id.tv_notificationname);

		tv_back = (ButtonAwesome) v.findViewById(R.id.tv_back);
		
		tv_inbox_count = (TextView) v.findViewById(R.id.tv_inbox_count);
		
		tv_billing_count = (TextView) v.findViewById(R.id.tv_billing_count);
		
		tv_connectme_count = (TextView) v.findViewById(R.id.tv_connectme_count);

		tv_allmail_count = (TextView) v.findViewById(R.id.tv_allmail_count);

		tv_saved_count = (TextView) v.findViewById(R.id.tv_saved_count);

		tv_trash_count = (TextView) v.findViewById(R.id.tv_trash_count);
		
		tv_sent_count = (TextView) v.findViewById(R.id.tv_sent_count);
		
		tv_leakalert_count = (TextView) v.findViewById(R.id.tv_leakalert_count);
		
		tv_service_count = (TextView) v.findViewById(R.id.tv_service_count);
		
		tv_outage_count = (TextView) v.findViewById(R.id.tv_outage_count);

		tv_notices = (TextView) v.findViewById(R.id.tv_notices);

		tv_mailboxes = (TextView) v.findViewById(R.id.tv_mailboxes);

		
		rel_inbox = (RelativeLayout) v.findViewById(R.id.rel_inbox);
		rel_outage = (RelativeLayout) v.findViewById(R.id.rel_outage);
		rel_billing = (RelativeLayout) v.findViewById(R.id.rel_billing);
		rel_service = (RelativeLayout) v.findViewById(R.id.rel_service);
		rel_connectme = (RelativeLayout) v.findViewById(R.id.rel_connectme);
		rel_sent = (RelativeLayout) v.findViewById(R.id.rel_sent);
		rel_saved = (RelativeLayout) v.findViewById(R.id.rel_saved);
		rel_trash = (RelativeLayout) v.findViewById(R.id.rel_trash);
		rel_allmail = (RelativeLayout) v.findViewById(R.id.rel_allmail);
		rel_leakalert = (RelativeLayout) v.findViewById(R.id.rel_leakalert);

		ll_searchview = (LinearLayout) v.findViewById(R.id.ll_searchview);
		
		cv_inbox = (CardView) v.findViewById(R.id.cv_inbox);
		cv_allmail = (CardView) v.findViewById(R.id.cv_allmail);
		cv_billing = (CardView) v.findViewById(R.id.cv_billing);
		cv_connectme = (CardView) v.findViewById(R.id.cv_connectme);
		cv_outage = (CardView) v.findViewById(R.id.cv_outage);
		cv_saved = (CardView) v.findViewById(R.id.cv_saved);
		cv_sent = (CardView) v.findViewById(R.id.cv_sent);
		cv_service = (CardView) v.findViewById(R.id.cv_service);
		cv_trash = (CardView) v.findViewById(R.id.cv_trash);
		cv_leakalert = (CardView) v.findViewById(R.id.cv_leakalert);
		
		
		rel_inbox.setOnClickListener(this);
		rel_outage.setOnClickListener(this);
		rel_billing.setOnClickListener(this);
		rel_service.setOnClickListener(this);
		rel_connectme.setOnClickListener(this);
		rel_sent.setOnClickListener(this);
		rel_saved.setOnClickListener(this);
		rel_trash.setOnClickListener(this);
		rel_allmail.setOnClickListener(this);
		rel_leakalert.setOnClickListener(this);

		iv_compose.setVisibility(View.VISIBLE);
		
		swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
		
		swipeRefreshLayout.setColorScheme(R.color.Orange, R.color.green, R.color.cyan, R.color.red);
		
		SetHideShow();
		
		swipeRefreshLayout.post(new Runnable() {

			@Override
			public void run() {
				swipeRefreshLayout.setRefreshing(true);

				callNotificationCount();
			}
		});

		swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						SetHideShow();
						callNotificationCount();
					}
				}, 0);
			}
		});
		rel_updatenow = (RelativeLayout) v.findViewById(R.id.rel_updatenow);
		tv_editmode.setVisibility(View.GONE);
		tv_notificationname.setText(DBNew.getLabelText("ML_DASHBOARD_Anchor_Notifications", languageCode));
		
		tv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		iv_search_icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!ll_searchview.isShown()) {
					ll_searchview.setVisibility(View.VISIBLE);
				} else {
					ll_searchview.setVisibility(View.GONE);
				}
			}
		});
		
		iv_compose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),ConnectMe_Screen.class);
				startActivity(intent);
			}
		});
		
		globalvariables.findAlltexts((ViewGroup) v);
		
		return v;
	}

	private void callNotificationCount() {
		if (globalvariables.haveNetworkConnection(getActivity())) {
			GetNotificationCounttask task = new GetNotificationCounttask();
			task.applicationContext = (Context) getActivity();
			task.execute();
		} else {
			swipeRefreshLayout.setRefreshing(false);
			globalvariables.Networkalertmessage(getActivity());
		}
	}
		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_inbox:
			mCallback.onNotification_Dashbord_selected(0);
			break;
		case R.id.rel_outage:
			mCallback.onNotification_Dashbord_selected(1);
			break;
		case R.id.rel_billing:
			mCallback.onNotification_Dashbord_selected(2);
			break;
		case R.id.rel_service:
			mCallback.onNotification_Dashbord_selected(3);
			break;
		case R.id.rel_connectme:
			mCallback.onNotification_Dashbord_selected(4);
			break;
		case R.id.rel_leakalert:
			mCallback.onNotification_Dashbord_selected(9);
			break;
		case R.id.rel_allmail:
			mCallback.onNotification_Dashbord_selected(5);
			break;
		case R.id.rel_sent:
			mCallback.onNotification_Dashbord_selected(6);
			break;
		case R.id.rel_saved:
			mCallback.onNotification_Dashbord_selected(7);
			break;
		case R.id.rel_trash:
			mCallback.onNotification_Dashbord_selected(8);
			break;
		default:
			break;
		}
	}
	
	public void SetHideShow() {
		
		if (DBNew.getFeatureShowStatus("Notification.All") || DBNew.getFeatureShowStatus("Notification.Sent")||
				DBNew.getFeatureShowStatus("Notification.Saved")|| DBNew.getFeatureShowStatus("Notification.Trash")) {
			tv_mailboxes.setVisibility(View.VISIBLE);
		}
		if (DBNew.getFeatureShowStatus("Notification.Inbox")) {
			cv_inbox.setVisibility(View.VISIBLE);
		}
		if (DBNew.getFeatureShowStatus("Notification.Outages")) {
			cv_outage.setVisibility(View.VISIBLE);
		}
		if (DBNew.getFeatureShowStatus("Notification.Billing")) {
			cv_billing.setVisibility(View.VISIBLE);
		}
		if (DBNew.getFeatureShowStatus("Notification.Services")) {
			cv_service.setVisibility(View.VISIBLE);
		}
		if (DBNew.getFeatureShowStatus("Notification.ConnectMe")) {
			cv_connectme.setVisibility(View.VISIBLE);
		}
		if (DBNew.getFeatureShowStatus("Notification.All")) {
			cv_allmail.setVisibility(View.VISIBLE);
		}
		if (DBNew.getFeatureShowStatus("Notification.Sent")) {
			cv_sent.setVisibility(View.VISIBLE);
		}
		if (DBNew.getFeatureShowStatus("Notification.Saved")) {
			cv_saved.setVisibility(View.VISIBLE);
		}
		if (DBNew.getFeatureShowStatus("Notification.Trash")) {
			cv_trash.setVisibility(View.VISIBLE);
		}
		if (DBNew.getFeatureShowStatus("Notification.LeakAlert")) {
			cv_leakalert.setVisibility(View.VISIBLE);
		}
	}
	
	String AccountNumber = "", ServiceAccountNumber = "", CustomerId = "";
	private class GetNotificationCounttask extends AsyncTask<Void, Void, String> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;
		@Override
		protected void onPreExecute() {
			swipeRefreshLayout.setRefreshing(true);
		}
		@Override
		protected String doInBackground(Void... params) {
			AccountNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			String email_Count = WebServicesPost.getMailCount(AccountNumber);
			return email_Count;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			int billingcount = 0, contactuscount = 0, outagecount = 0, leakcount = 0, servicecount = 0, inboxcount = 0;
			try {
				JSONArray jarray = new JSONArray(result);
				if (jarray.length() > 0) {
					for (int i = 0; i < jarray.length(); i++) {
						if (jarray.optJSONObject(i).optString("NName").equalsIgnoreCase("All mail")) {
							Integer.parseInt(jarray.optJSONObject(i).optString("UnreadStatus"));
						} else if (jarray.optJSONObject(i).optString("NName").equalsIgnoreCase("Resolved")) {
							Integer.parseInt(jarray.optJSONObject(i).optString("UnreadStatus"));
						} else if (jarray.optJSONObject(i).optString("NName").equalsIgnoreCase("Saved")) {
							Integer.parseInt(jarray.optJSONObject(i).optString("UnreadStatus"));
						} else if (jarray.optJSONObject(i).optString("NName").equalsIgnoreCase("Sent")) {
							Integer.parseInt(jarray.optJSONObject(i).optString("UnreadStatus"));
						} else if (jarray.optJSONObject(i).optString("NName").equalsIgnoreCase("Trash")) {
							Integer.parseInt(jarray.optJSONObject(i).optString("UnreadStatus"));
						} else if (jarray.optJSONObject(i).optString("NName").equalsIgnoreCase("Billing")) {
							billingcount = Integer.parseInt(jarray.optJSONObject(i).optString("UnreadStatus"));
						} else if (jarray.optJSONObject(i).optString("NName").equalsIgnoreCase("Connect Me")) {
							contactuscount = Integer.parseInt(jarray.optJSONObject(i).optString("UnreadStatus"));
						} else if (jarray.optJSONObject(i).optString("NName").equalsIgnoreCase("Demand Response")) {
							Integer.parseInt(jarray.optJSONObject(i).optString("UnreadStatus"));
						} else if (jarray.optJSONObject(i).optString("NName").equalsIgnoreCase("Login Issues")) {
							Integer.parseInt(jarray.optJSONObject(i).optString("UnreadStatus"));
						} else if (jarray.optJSONObject(i).optString("NName").equalsIgnoreCase("Outage")) {
							outagecount = Integer.parseInt(jarray.optJSONObject(i).optString("UnreadStatus"));
						} else if (jarray.optJSONObject(i).optString("NName").equalsIgnoreCase("Leak Alert")) {
							leakcount = Integer.parseInt(jarray.optJSONObject(i).optString("UnreadStatus"));
						} else if (jarray.optJSONObject(i).optString("NName").equalsIgnoreCase("Service")) {
							servicecount = Integer.parseInt(jarray.optJSONObject(i).optString("UnreadStatus"));
						} else if (jarray.optJSONObject(i).optString("NName").equalsIgnoreCase("Inbox")) {
							inboxcount = Integer.parseInt(jarray.optJSONObject(i).optString("UnreadStatus"));
						}
					}
				}
				if (billingcount > 0) {
					tv_billing_count.setVisibility(View.VISIBLE);
					tv_billing_count.setText(DBNew.getLabelText("ML_Notifications_NewMessage", languageCode));
					countText = tv_billing_count.getText().toString();
					countText = countText.replace("X", Integer.toString(billingcount));
					tv_billing_count.setText(countText);
				} else if (billingcount == 0) {
					tv_billing_count.setText(DBNew.getLabelText("ML_Notification_NoNewMsssages", languageCode));					
				}
				
				if (contactuscount > 0) {
					tv_connectme_count.setVisibility(View.VISIBLE);
					tv_connectme_count.setText(DBNew.getLabelText("ML_Notifications_NewMessage", languageCode));
					countText = tv_connectme_count.getText().toString();
					countText = countText.replace("X", Integer.toString(contactuscount));
					tv_connectme_count.setText(countText);
				} else if (contactuscount == 0) {
					tv_connectme_count.setText(DBNew.getLabelText("ML_Notification_NoNewMsssages", languageCode));					
				}
				
				if (outagecount > 0) {
					tv_outage_count.setVisibility(View.VISIBLE);
					tv_outage_count.setText(DBNew.getLabelText("ML_Notifications_NewMessage", languageCode));
					countText = tv_outage_count.getText().toString();
					countText = countText.replace("X", Integer.toString(outagecount));
					tv_outage_count.setText(countText);
				} else if (outagecount == 0) {
					tv_outage_count.setText(DBNew.getLabelText("ML_Notification_NoNewMsssages", languageCode));					
				}
				
				if (leakcount > 0) {
					tv_leakalert_count.setVisibility(View.VISIBLE);
					tv_leakalert_count.setText(DBNew.getLabelText("ML_Notifications_NewMessage", languageCode));
					countText = tv_leakalert_count.getText().toString();
					countText = countText.replace("X", Integer.toString(leakcount));
					tv_leakalert_count.setText(countText);
				} else if (leakcount == 0) {
					tv_leakalert_count.setText(DBNew.getLabelText("ML_Notification_NoNewMsssages", languageCode));					
				}
				
				if (servicecount > 0) {
					tv_service_count.setVisibility(View.VISIBLE);
					tv_service_count.setText(DBNew.getLabelText("ML_Notifications_NewMessage", languageCode));
					countText = tv_service_count.getText().toString();
					countText = countText.replace("X", Integer.toString(servicecount));
					tv_service_count.setText(countText);
				} else if (servicecount == 0) {
					tv_service_count.setText(DBNew.getLabelText("ML_Notification_NoNewMsssages", languageCode));					
				}

				if (inboxcount > 0) {
					tv_inbox_count.setVisibility(View.VISIBLE);
					tv_inbox_count.setText(DBNew.getLabelText("ML_Notifications_NewMessage", languageCode));
					countText = tv_inbox_count.getText().toString();
					countText = countText.replace("X", Integer.toString(inboxcount));
					tv_inbox_count.setText(countText);
				} else if (inboxcount == 0) {
					tv_inbox_count.setText(DBNew.getLabelText("ML_Notification_NoNewMsssages", languageCode));					
				}
				
				swipeRefreshLayout.setRefreshing(false);
			} catch (Exception e) {
				
			}
		}
	}	
}
