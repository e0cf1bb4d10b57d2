package com.solsavo.scm_camrosa.fragments;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.dataset.UsageMultiMeterDataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public class Usage_Power_Fragment extends Fragment  {
	ProgressDialog progressdialog;
	String accountnumber = "", languageCode;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	private Boolean isAmi = false, isNonAmi = false;
	private String[] multiMeterName;
	private ArrayList<UsageMultiMeterDataset> arrListMultiMeter = new ArrayList<UsageMultiMeterDataset>();

	/**
	 * Fetches the account's meters for service type "E", builds the meter choice list, then starts
	 * the power usage load.
	 */
	private class MultiMeterTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressdialog = ProgressDialog.show(getActivity(),
					AlertMessages.LOADING_DATA,
					AlertMessages.MSG_WAIT, true);

		}

		@Override
		protected String doInBackground(String... params) {
			// Reads the account from preferences instead of the field of the same name.
			String accountnumber = sharedpref
					.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			String loginToken = sharedpref.loadPreferences("logintoken");
			return WebServicesPost.getMultiMeterResult(accountnumber,
					loginToken, "E");
		}

		@Override
		protected void onPostExecute(String response) {

			super.onPostExecute(response);

			// A null response only closes the dialog; the meter list and the power task are left
			// untouched.
			if (response != null) {
				try {
					progressdialog.dismiss();
					// "All" entry is always the first choice in the meter list
					UsageMultiMeterDataset objAll = new UsageMultiMeterDataset();
					objAll.setMeterNumber(DBNew.getLabelText(
							"ML_GISGreenFootprint_option_All", languageCode));
					objAll.setAmi(false);
					objAll.setStatus("0");
					objAll.setMeterTye("");
					arrListMultiMeter.add(0, objAll);
					new DataEncryptDecrypt();
					JSONObject jsOBJEncrypted = new JSONObject(response);
					String wholeresult = jsOBJEncrypted
							.optString("GetMultiMeterMobResult");
					if (wholeresult != null) {

						try {

							System.out.println("wholeresult : "+wholeresult);
							System.out.println("decrypted result : "+wholeresult);

						} catch (Throwable e1) {
							e1.printStackTrace();
						}

						JSONObject json = new JSONObject(wholeresult);

						JSONArray jsonArray = json.getJSONArray("MeterDetails");
						// An empty MeterDetails array leaves only the "All" entry.
						if (jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObj = jsonArray.getJSONObject(i);
								UsageMultiMeterDataset obj = new UsageMultiMeterDataset();
								obj.setAmi(jsonObj.optBoolean("IsAMI"));
								obj.setMeterNumber(jsonObj
										.optString("MeterNumber"));
								obj.setMeterTye(jsonObj.optString("MeterType"));
								obj.setStatus(jsonObj.optString("Status"));
								arrListMultiMeter.add(obj);
								
								// Each meter sets exactly one of the two flags, so an account with
								// both meter kinds ends with both true; nothing here resets them
								// to false.
								if (jsonObj.optBoolean("IsAMI")) {
									isAmi = true;
								}
								if (!jsonObj.optBoolean("IsAMI")) {
									isNonAmi = true;
								}
							}
						}
					}
				} catch (Exception e) {
					e.getMessage();
				}

				// Runs even if parsing threw partway, so the names hold only the entries added
				// before the failure; index i matches arrListMultiMeter index i.
				multiMeterName = new String[arrListMultiMeter.size()];
				for (int i = 0; i < arrListMultiMeter.size(); i++) {
					multiMeterName[i] = arrListMultiMeter.get(i)
							.getMeterNumber();
				}

				showAndHideBottomButton();
				callPowerAsynkTask();
			} else if (progressdialog != null) {
				progressdialog.dismiss();
			}
		}
	}
}
