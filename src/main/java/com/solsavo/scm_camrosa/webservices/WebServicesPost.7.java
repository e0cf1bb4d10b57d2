package com.solsavo.scm_camrosa.webservices;

import android.util.Log;
import com.solsavo.scm_camrosa.Handler.Ecobee_Getdevicehandler;
import com.solsavo.scm_camrosa.Handler.Ecobee_Requesttokenhandler;
import com.solsavo.scm_camrosa.Handler.Ecobee_Rereshtokenhandler;
import com.solsavo.scm_camrosa.Handler.Ecobee_requestpin_handler;
import com.solsavo.scm_camrosa.Handler.Eobee_thermostathandler;
import com.solsavo.scm_camrosa.Handler.SmartHomeDashboardHandler;
import com.solsavo.scm_camrosa.Handler.SmartHomeDetailparser;
import com.solsavo.scm_camrosa.dataset.Ecobee_Getdevicedetaildataset;
import com.solsavo.scm_camrosa.dataset.Ecobee_requestpin_dataset;
import com.solsavo.scm_camrosa.dataset.Ecobee_thermostatdataset;
import com.solsavo.scm_camrosa.dataset.Ecobeee_Requesttokendataset;
import com.solsavo.scm_camrosa.dataset.Handetaildatadataset;
import com.solsavo.scm_camrosa.dataset.SendSmartHomedataset;
import com.solsavo.scm_camrosa.dataset.SmartHomeDataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends requests to the Ecobee, smart home and notification web services and
 * reads back their results.
 */
public class WebServicesPost {
	/*Ecobee post calls*/

	public static String ecobee_checkrefreshtokendata(String customerid, String LoginToken) {
		// Hashtable declaring section
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		String result = "", l_string = "";
		// inputting values in hashtable
		params.put("customerid", "" + customerid);
		// Hashtable throws NullPointerException on a null value, so LoginToken must not be null.
		// The "" + on customerid turns a null into the text "null" instead.
		params.put("Token", LoginToken);
		try {
			// If the post throws, response stays null and is still handed to
			// convertStreamToString.
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"EcobeeService", "CheckRefreshTokenMob", getUrl(params));

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			l_string = convertStreamToString(response);
			System.out.println("result from server :" + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Only a non-empty reply is parsed; an empty reply leaves result as the empty string, so
		// callers get "" both when the server says no and when nothing came back.
		if (!l_string.equalsIgnoreCase("") && l_string != null) {
			JSONObject json;
			try {
				json = new JSONObject(l_string);
				// The reply wraps its payload under the method name plus "Result". A missing key
				// throws JSONException, which is caught below and leaves result empty.
				String wholeresult = json.getString("CheckRefreshTokenMobResult");
				// The server can send the literal text "null" instead of a payload. That case
				// returns "" without decrypting.
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						// The payload is encrypted with Constant.EncryptDecryptKey. If Decrypt
						// throws, wholeresult keeps the still-encrypted text, and that text is
						// what gets parsed below.
						wholeresult = dataDecrpyt.Decrypt(wholeresult,
								Constant.EncryptDecryptKey);
						System.out.println("decrypted result : " + wholeresult);
					} catch (Throwable e) {
						e.printStackTrace();
					}
					// The decrypted text can itself be the literal "null", which also leaves
					// result empty.
					if (!wholeresult.equalsIgnoreCase("null")) {
						JSONArray array = new JSONArray(wholeresult);
						// Only the first element's Status is used and any further elements are
						// ignored. An empty array makes getJSONObject(0) throw JSONException, so
						// the result stays "".
						JSONObject loginobject = array.getJSONObject(0);
						if (loginobject != null) {
							if (!loginobject.toString()
									.equalsIgnoreCase("null")) {
								if (loginobject.getString("Status").toString()
										.equals(null) == false) {
									// getString throws JSONException when Status is absent, which
									// is caught below, so a missing Status also yields "".
									result = loginobject.getString("Status");
								}
							}
						}
					}
				} else {
					result = "";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}
	
	/**
	 * Exchanges a refresh token for new tokens. The list starts empty and is replaced by the
	 * handler's list only if reading the reply raises no IOException, so on that failure the
	 * caller gets an empty list.
	 */
	public static ArrayList<Ecobeee_Requesttokendataset> ecobee_refrshtokendata(
			String refreshtoken, String customerid,String LoginToken) {
		// Hashtable declaring section 
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;

		// All three values go into a Hashtable without "" +, so none of them may be null.
		params.put("refreshtoken", refreshtoken);
		params.put("customerid", customerid);
		params.put("Token", LoginToken);

		ArrayList<Ecobeee_Requesttokendataset> result = new ArrayList<Ecobeee_Requesttokendataset>();

		Ecobee_Rereshtokenhandler ecobee_refreshtokenparser = new Ecobee_Rereshtokenhandler();
		String l_string;
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"EcobeeService", "RefreshTokenMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {

			l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			ecobee_refreshtokenparser.setParserObjIntoObj(l_string);
			result = ecobee_refreshtokenparser.fetchJobsList();

		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}
	
	/**
	 * Asks for a PIN with no parameters at all; the params table is sent empty.
	 */
	public static ArrayList<Ecobee_requestpin_dataset> ecobee_requestpindata() {
		// Hashtable declaring section 
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;

		ArrayList<Ecobee_requestpin_dataset> result = new ArrayList<Ecobee_requestpin_dataset>();

		Ecobee_requestpin_handler ecobee_requestpinparser = new Ecobee_requestpin_handler();
		String l_string;
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"EcobeeService", "RequestPinMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {

			l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			ecobee_requestpinparser.setParserObjIntoObj(l_string);
			result = ecobee_requestpinparser.fetchJobsList();

		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * Reads thermostat data. Unlike most Ecobee calls here, no login Token is sent, only the
	 * access token and thermostat.
	 */
	public static ArrayList<Ecobee_thermostatdataset> ecobee_getthermostatdata(
			String acesstoken, String thermostat) {
		// Hashtable declaring section
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;

		params.put("accesstoken", acesstoken);
		params.put("thermostat", thermostat);

		ArrayList<Ecobee_thermostatdataset> result = new ArrayList<Ecobee_thermostatdataset>();

		Eobee_thermostathandler ecobee_thermostathandler = new Eobee_thermostathandler();
		String l_string;
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"EcobeeService", "GetThermostatMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {

			l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			ecobee_thermostathandler.setParserObjIntoObj(l_string);
			result = ecobee_thermostathandler.fetchJobsList();

		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * Trades an authorization token for access tokens. The result uses the same dataset type as
	 * the refresh call.
	 */
	public static ArrayList<Ecobeee_Requesttokendataset> ecobee_requesttokendata(
			String authorizationtoken,String customerid) {

		// Hashtable declaring section
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;

		params.put("authorizationtoken", authorizationtoken);
		params.put("customerid", customerid);

		ArrayList<Ecobeee_Requesttokendataset> result = new ArrayList<Ecobeee_Requesttokendataset>();

		Ecobee_Requesttokenhandler ecobee_requesttokhandlerparser = new Ecobee_Requesttokenhandler();
		String l_string;
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"EcobeeService", "RequestTokenMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {

			l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			ecobee_requesttokhandlerparser.setParserObjIntoObj(l_string);
			result = ecobee_requesttokhandlerparser.fetchJobsList();

		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * Lists Ecobee devices. accountno is prefixed with "" +, so null becomes "null", but a null
	 * acesstoken or LoginToken throws NullPointerException.
	 */
	public static ArrayList<Ecobee_Getdevicedetaildataset> ecobee_getdevicedata(
			String acesstoken,String accountno,String LoginToken) {
		// Hashtable declaring section
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;

		params.put("accesstoken", acesstoken);
		params.put("accountnumber", ""+accountno);
		params.put("Token", LoginToken);

		ArrayList<Ecobee_Getdevicedetaildataset> result = new ArrayList<Ecobee_Getdevicedetaildataset>();

		Ecobee_Getdevicehandler ecobee_devicehandler = new Ecobee_Getdevicehandler();
		String l_string;
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"EcobeeService", "GetDevicesMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {

			l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			ecobee_devicehandler.setParserObjIntoObj(l_string);
			result = ecobee_devicehandler.fetchJobsList();

		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}
	
	/**
	 * Write calls return whatever resultaftersubmit gives back, as text.
	 */
	public static String setecobee_smartplug(
			String thermostatid, String plugname,
			String status, String accesstoken) {

		// Hashtable declaring section
		String result = "";
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("thermostatid", thermostatid);
		params.put("plugname", plugname);
		params.put("status", status);
		params.put("accesstoken", accesstoken);
		InputStream response = null;

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"EcobeeService", "SetPlugMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			try {
				// The "" + converts the returned value to a String. A null return becomes the
				// four-character text "null", not an empty string, so callers must check for both.
				result = "" + resultaftersubmit(l_string, "SetPlugMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}
	
	/**
	 * Every argument is put without "" +, so all six must be non-null.
	 */
	public static String setecobee_preferences(
			String thermostatid, String thermostatname,
			String tempdisplay, String timeformat,String holdaction,String accesstoken) {

		// Hashtable declaring section
		String result = "";
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("thermostatid", thermostatid);
		params.put("thermostatname", thermostatname);
		params.put("tempdisplay", tempdisplay);
		params.put("timeformat", timeformat);
		params.put("holdaction", holdaction);
		params.put("accesstoken", accesstoken);
		InputStream response = null;

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"EcobeeService", "SetPreferencesMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			try {
				result = "" + resultaftersubmit(l_string, "SetPreferencesMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}
	
	/**
	 * Sends a hold with both cool and heat temperatures, fan, hold type and HVAC mode. The login
	 * Token is sent under the key "Token", as in the other Ecobee calls.
	 */
	public static String setecobee_hold(
			String thermostatid, String cooltemp,
			String heattemp, String fan,String holdtype,String hvacmode,String accesstoken,String loginToken) {

		// Hashtable declaring section
		String result = "";
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("thermostatid", thermostatid);
		params.put("cooltemp", cooltemp);
		params.put("heattemp", heattemp);
		params.put("fan", fan);
		params.put("holdtype", holdtype);
		params.put("hvacmode", hvacmode);
		params.put("accesstoken", accesstoken);
		params.put("Token", loginToken);
		InputStream response = null;

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"EcobeeService", "SetHoldMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			try {
				result = "" + resultaftersubmit(l_string, "SetHoldMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}
	
	/*End of Ecobee post calls*/
	
	public static String sendsmarthomedashboarddata(String accountnumber,
			String applianceid, String activeappliance) {
		// Hashtable declaring section 
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result = "";
		// inputting values in hashtable
		params.put("AccountNumber", "" + accountnumber);
		params.put("ApplianceId", applianceid);
		params.put("Isactive", activeappliance);
		// IsShow is 0 when setting an appliance's status and 1 when loading the dashboard below.
		params.put("IsShow", "" + 0);

		String l_string;
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Smart",
					"SetSmartApplianceStatusMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {

			l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			try {
				result = "" + resultaftersubmit(l_string,
						"SetSmartApplianceStatusMob");

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}
	
	/**
	 * Loads the dashboard list. On IOException the caller gets the empty list created here.
	 */
	public static ArrayList<SmartHomeDataset> loadsmarthomedata(String accountnumber) {
		// Hashtable declaring section 
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;

		// inputting values in hashtable
		params.put("AccountNumber", "" + accountnumber);
		params.put("IsShow", "" + 1);

		ArrayList<SmartHomeDataset> result = new ArrayList<SmartHomeDataset>();

		SmartHomeDashboardHandler smarthomehandler = new SmartHomeDashboardHandler();
		String l_string;
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Smart",
					"GetSmartApplianceStatusMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {

			l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			smarthomehandler.setParserObjIntoObj(l_string);
			result = smarthomehandler.fetchJobsList();

		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}
	
	public static ArrayList<Handetaildatadataset> loadSmartHomedetaildata(String accountnumber,
			int typeid) {
		// Hashtable declaring section 
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;

		// inputting values in hashtable
		params.put("ApplianceId", "" + typeid);
		params.put("AccountNumber", "" + accountnumber);

		ArrayList<Handetaildatadataset> result = new ArrayList<Handetaildatadataset>();

		SmartHomeDetailparser smarthomedetailparser = new SmartHomeDetailparser(typeid);
		String l_string;
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Smart",
					"GetSmartHomeMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {

			l_string = convertStreamToString(response);

			smarthomedetailparser.setParserObjIntoObj(l_string);
			// This parser is read with fetchHandata, not fetchJobsList.
			result = smarthomedetailparser.fetchHandata();

		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}
	
	/**
	 * ApplianceID selects which fields are sent, for values 1 to 9 only. Any other value sends an
	 * empty parameter table, which is still posted.
	 */
	public static String sendsmarthomedata(String accountnumber, int ApplianceID,
			String userapplianceid, SendSmartHomedataset data,String modelnumber) {
		// Hashtable declaring section 
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result = "";

		// inputting values in hashtable
		if (ApplianceID == 1) {
			// Each branch puts ApplianceId itself as a literal matching its own branch, e.g.
			// branch 3 sends "3".
			params.put("AccountNumber", "" + accountnumber);
			// userapplianceid and modelnumber are put as they are in every branch, so both must be
			// non-null.
			params.put("UserApplianceId", userapplianceid);
			params.put("TypeOfWash", "" + data.getTypeOfWash());
			// Unlike the other branches, DayId has no "" + here, so a null getDayId() throws
			// NullPointerException for type 1.
			params.put("DayId", data.getDayId());
			params.put("OnTime", "" + data.getOnTime());
			params.put("IsActive", "" + data.getIsActive());
			params.put("ModelNumber", modelnumber);
			params.put("ApplianceId", "" + 1);

		} else if (ApplianceID == 2) {
			params.put("AccountNumber", "" + accountnumber);
			params.put("Brightness", "" + data.getBrightness());
			params.put("UserApplianceId", userapplianceid);
			params.put("DayId", "" + data.getDayId());
			params.put("OnTime", "" + data.getOnTime());
			params.put("OffTime", "" + data.getOffTime());
			params.put("IsActive", "" + data.getIsActive());
			params.put("ModelNumber", modelnumber);
			params.put("ApplianceId", "" + 2);
		} else if (ApplianceID == 3) {
			params.put("AccountNumber", "" + accountnumber);
			params.put("UserApplianceId", userapplianceid);
			params.put("TemperatureMode", "" + data.getTemperatureMode());
			params.put("Temperature", "" + data.getTemperature());
			params.put("RoomTemperature", "" + data.getRoomTemparture());
			params.put("DayId", "" + data.getDayId());
			params.put("OnTime", "" + data.getOnTime());
			params.put("OffTime", "" + data.getOffTime());
			params.put("IsActive", "" + data.getIsActive());
			params.put("ModelNumber", modelnumber);
			params.put("ApplianceId", "" + 3);
		} else if (ApplianceID == 4) {
			params.put("AccountNumber", "" + accountnumber);
			params.put("UserApplianceId", userapplianceid);
			params.put("DayId", "" + data.getDayId());
			params.put("OnTime", "" + data.getOnTime());
			params.put("OffTime", "" + data.getOffTime());
			params.put("Mode", "" + data.getTvMode());
			params.put("IsActive", "" + data.getIsActive());
			params.put("ModelNumber", modelnumber);
			params.put("ApplianceId", "" + 4);
		} else if (ApplianceID == 5) {
			// Type 5 sends no DayId, OnTime or OffTime; it sends fridge settings instead.
			params.put("AccountNumber", "" + accountnumber);
			params.put("UserApplianceId", userapplianceid);
			params.put("Mode", "" + data.getMode());
			params.put("FridgeTemp", "" + data.getFridgeTemp());
			params.put("FreezerTemp", "" + data.getFreezerTemp());
			params.put("RefrigeratorLight", "" + data.getRefrigeratorLight());
			params.put("WaterFilterStatus", "" + data.getWaterFilterStatus());
			params.put("IsActive", "" + data.getIsActive());
			params.put("ModelNumber", modelnumber);
			params.put("ApplianceId", "" + 5);
		} else if (ApplianceID == 6) {
			params.put("AccountNumber", "" + accountnumber);
			params.put("UserApplianceId", userapplianceid);
			params.put("TemperatureMode", "" + data.getTemperatureMode());
			params.put("LoadType", "" + data.getLoadType());
			params.put("DayId", "" + data.getDayId());
			params.put("OnTime", "" + data.getOnTime());
			params.put("IsActive", "" + data.getIsActive());
			params.put("ModelNumber", modelnumber);
			params.put("ApplianceId", "" + 6);
		} else if (ApplianceID == 7) {
			params.put("AccountNumber", "" + accountnumber);
			// ApplianceId is put twice in this branch. The later put replaces the earlier one with
			// the same value "7".
			params.put("ApplianceId", "" + ApplianceID);
			params.put("Temperature", "" + data.getTemperature());
			params.put("UserApplianceId", userapplianceid);
			params.put("JacuzziAuto", "" + data.getJacuzziAuto());
			params.put("JacuzziLight", "" + data.getJacuzziLight());
			params.put("DayId", "" + data.getDayId());
			params.put("OnTime", "" + data.getOnTime());
			params.put("OffTime", "" + data.getOffTime());
			params.put("IsActive", "" + data.getIsActive());
			params.put("ModelNumber", modelnumber);
			params.put("ApplianceId", "" + 7);
		}

		else if (ApplianceID == 8) {
			params.put("AccountNumber", "" + accountnumber);
			params.put("UserApplianceId", userapplianceid);
			params.put("TemperatureMode", "" + data.getTemperatureMode());
			params.put("LoadType", "" + data.getLoadType());
			params.put("DayId", "" + data.getDayId());
			params.put("OnTime", "" + data.getOnTime());
			params.put("IsActive", "" + data.getIsActive());
			params.put("ModelNumber", modelnumber);
			params.put("ApplianceId", "" + 8);
		}

		else if (ApplianceID == 9) {
			params.put("AccountNumber", "" + accountnumber);
			params.put("UserApplianceId", userapplianceid);
			params.put("DayId", "" + data.getDayId());
			params.put("OnTime", "" + data.getOnTime());

			// Types 6, 8 and 9 send the same set of fields and differ only in ApplianceId.
			params.put("TemperatureMode", "" + data.getTemperatureMode());
			params.put("LoadType", "" + data.getLoadType());
			params.put("IsActive", "" + data.getIsActive());
			params.put("ModelNumber", modelnumber);
			params.put("ApplianceId", "" + 9);
		}
		String l_string;
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Smart",
					"SetSmartHomeMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {

			l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			try {
				result = "" + resultaftersubmit(l_string, "SetSmartHomeMob");

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}
	
	/**
	 * Each notify flag is sent as decimal text, e.g. notifysms = 1 is sent as "1". accountnumber
	 * becomes "null" if it is null.
	 */
	public static String sendnotifymedata(String accountnumber, int notifyphone,
			int notifysms, int notifyemail, int notifypush) {
		// Hashtable declaring section
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result = "";
		// inputting values in hashtable
		params.put("AccountNumber", "" + accountnumber);
		params.put("NotifyPhone", "" + notifyphone);
		params.put("NotifySms", "" + notifysms);
		params.put("NotifyEmail", "" + notifyemail);
		params.put("NotifyPush", "" + notifypush);

		String l_string;
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"DRProgram", "SetPromotionEventNotifyMob",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {

			l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			try {
				result = "" + resultaftersubmit(l_string, "SetPromotionEventNotifyMob");

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}
	
	public static String sendoptinoutdata(String accountnumber,
			String promotioneventid, int eventoption) {
		// Hashtable declaring section 
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result = "";
		// inputting values in hashtable
		params.put("AccountNumber", "" + accountnumber);
		// promotioneventid is prefixed with "" +, so a null id is sent as the text "null" rather
		// than throwing.
		params.put("PromotionEventId", "" + promotioneventid);
		// eventoption is sent as decimal text; the accepted values are decided by the server.
		params.put("EventOption", "" + eventoption);

		String l_string;
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"DRProgram", "SetDRProgramEventMob",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {

			l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			try {
				result = "" + resultaftersubmit(l_string, "SetDRProgramEventMob");

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}
}
