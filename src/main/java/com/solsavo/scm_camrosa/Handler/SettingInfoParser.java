/*
 * Decrypts the account-settings payload found under GetMyAccountSettingMobResult and turns it into
 * Settingdataset objects. setParserObjIntoObj first parses the outer JSON, then decrypts the
 * result string with the key from Constant. It then reads the plain text as a JSON array and
 * builds one Settingdataset per element. Flat fields are copied through optString, and four nested
 * arrays are mapped with Gson into typed lists. Results collect in a static list that each
 * constructor call replaces and that fetchJobsList returns, so callers construct, then parse, then
 * fetch; constructing another instance elsewhere changes what fetchJobsList returns on every
 * instance.
 */
package com.solsavo.scm_camrosa.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solsavo.scm_camrosa.dataset.Seeting_Cardetail_list_Dataset;
import com.solsavo.scm_camrosa.dataset.Setting_Customer_Carlist_Dataset;
import com.solsavo.scm_camrosa.dataset.Setting_Laguage_Dataset;
import com.solsavo.scm_camrosa.dataset.Setting_notification_types_dataset;
import com.solsavo.scm_camrosa.dataset.Settingdataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingInfoParser {

	/**
	 * Holds the top-level response from the latest call; only setParserObjIntoObj reads it.
	 */
	JSONObject wholedata=null;
	/**
	 * Static, so one list is shared by all instances. The constructor points it at a fresh empty
	 * list, and each parse appends to whatever list it holds at that moment. Two calls to
	 * setParserObjIntoObj on one instance therefore put both results into the same list.
	 */
	private static ArrayList<Settingdataset> jobsList = null;
	DataEncryptDecrypt dataDecrpyt;
	/**
	 * Holds the element being built. A new object is made for each array element before it is
	 * filled, so entries already added to jobsList are not changed by later iterations.
	 */
	Settingdataset settinginfoObject=null;
	/**
	 * Replacing the static list here is the only place results are cleared; nothing in the parse
	 * empties it.
	 */
	public SettingInfoParser() 
	{
		jobsList=new ArrayList<Settingdataset>();
		// Each instance gets its own decryptor, used once per call to setParserObjIntoObj.
		dataDecrpyt=new DataEncryptDecrypt();
	}	
	/**
	 * Fills jobsList from a raw response string. If the outer text or the decrypted payload is not
	 * the JSON shape expected, org.json throws JSONException. The handler at the end prints it and
	 * keeps whatever was added before the failure.
	 */
	public void setParserObjIntoObj(String p_string)
	{
		try 
		{
			wholedata=new JSONObject(p_string);
			// optString never returns null, so the checks below cannot throw. A value whose text
			// is "null", in any letter case, counts as no payload: the method ends and jobsList is
			// unchanged.
			String wholeresult=wholedata.optString("GetMyAccountSettingMobResult");
			if(!wholeresult.equalsIgnoreCase("null"))
			{
				try {
					// Logs the encrypted text in full, and after decryption only the length of the
					// result.
					System.out.println("wholeresult : "+wholeresult);
					// If Decrypt throws, the error is printed and parsing stops.
					wholeresult = dataDecrpyt.Decrypt(wholeresult,Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : "+wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
					return;
				}
				// A decrypted text of "null" is handled like an absent result: no array is parsed
				// and nothing is added.
				if(!wholeresult.equalsIgnoreCase("null"))
				{
				// new JSONArray throws JSONException unless the text is a JSON array. A payload
				// that is an object therefore ends in the catch below with nothing added.
				JSONArray settinginfoArray=new JSONArray(wholeresult);
				// An empty array, for example "[]", skips the loop and leaves jobsList as it was.
				if(settinginfoArray!=null&&settinginfoArray.length()>0)
				{
					// Each element must be a JSON object. getJSONObject(i) throws JSONException
					// otherwise, which ends the loop with the earlier elements already in
					// jobsList.
					for (int i = 0; i < settinginfoArray.length(); i++) 
					{
						settinginfoObject=new Settingdataset();
						// optString returns an empty string for a missing key, and a String never
						// equals null, so every flat setter in these runs is called. A missing
						// field is stored as an empty string, and numbers and booleans are stored
						// as text; for example 12.5 becomes "12.5".
						if(!settinginfoArray.getJSONObject(i).optString("BudgetNotify").toString().equals(null))
							settinginfoObject.setBudgetNotify(settinginfoArray.getJSONObject(i).optString("BudgetNotify"));
						if(!settinginfoArray.getJSONObject(i).optString("IsTextMsg").toString().equals(null))
							settinginfoObject.setIsTextMsg(settinginfoArray.getJSONObject(i).optString("IsTextMsg"));
						if(!settinginfoArray.getJSONObject(i).optString("Paperless").toString().equals(null))
							settinginfoObject.setPaperless(settinginfoArray.getJSONObject(i).optString("Paperless"));
						if(!settinginfoArray.getJSONObject(i).optString("Paperless").toString().equals(null))
							settinginfoObject.setPaperless(settinginfoArray.getJSONObject(i).optString("Paperless"));
						if(!settinginfoArray.getJSONObject(i).optString("ElectricVehiclePlan").toString().equals(null))
							settinginfoObject.setElectricVehiclePlan(settinginfoArray.getJSONObject(i).optString("ElectricVehiclePlan"));
						if(!settinginfoArray.getJSONObject(i).optString("EmailID").toString().equals(null))
							settinginfoObject.setEmailID(settinginfoArray.getJSONObject(i).optString("EmailID"));
						if(!settinginfoArray.getJSONObject(i).optString("EmailNotify").toString().equals(null))
							settinginfoObject.setEmailNotify(settinginfoArray.getJSONObject(i).optString("EmailNotify"));
						if(!settinginfoArray.getJSONObject(i).optString("FullName").toString().equals(null))
							settinginfoObject.setFullName(settinginfoArray.getJSONObject(i).optString("FullName"));
						if(!settinginfoArray.getJSONObject(i).optString("PayFourteenNotify").toString().equals(null))
							settinginfoObject.setPayFourteenNotify(settinginfoArray.getJSONObject(i).optString("PayFourteenNotify"));
						if(!settinginfoArray.getJSONObject(i).optString("PaySevenNotify").toString().equals(null))
							settinginfoObject.setPaySevenNotify(settinginfoArray.getJSONObject(i).optString("PaySevenNotify"));
						if(!settinginfoArray.getJSONObject(i).optString("PayTenNotify").toString().equals(null))
							settinginfoObject.setPayTenNotify(settinginfoArray.getJSONObject(i).optString("PayTenNotify"));
						if(!settinginfoArray.getJSONObject(i).optString("BudgetFiftyNotify").toString().equals(null))
							settinginfoObject.setBudgetFiftyNotify(settinginfoArray.getJSONObject(i).optString("BudgetFiftyNotify"));
						if(!settinginfoArray.getJSONObject(i).optString("BudgetSeventyFiveNotify").toString().equals(null))
							settinginfoObject.setBudgetSeventyFiveNotify(settinginfoArray.getJSONObject(i).optString("BudgetSeventyFiveNotify"));
						if(!settinginfoArray.getJSONObject(i).optString("BudgetNinetyNotify").toString().equals(null))
							settinginfoObject.setBudgetNinetyNotify(settinginfoArray.getJSONObject(i).optString("BudgetNinetyNotify"));
						if(!settinginfoArray.getJSONObject(i).optString("BudgetOtherNotify").toString().equals(null))
							settinginfoObject.setBudgetOtherNotify(settinginfoArray.getJSONObject(i).optString("BudgetOtherNotify"));
						
						// The same field text is parsed twice: once to test whether it is an
						// array, and again for the cast. For example, [{...},{...}] is a
						// two-element JsonArray, and Gson maps it to a list of two
						// Seeting_Cardetail_list_Dataset objects, filling their fields by name.
						if(new JsonParser().parse(settinginfoArray.getJSONObject(i).optString("CarDetailsList")).isJsonArray())
						{
						JsonParser jsParser = new JsonParser();
						// The cast requires the text to parse as a JSON array. Empty text or an
						// object skips this block and gives an empty list.
						JsonArray topicListjsonArray = (JsonArray) jsParser.parse(settinginfoArray.getJSONObject(i).optString("CarDetailsList"));
						// The anonymous TypeToken subclass keeps the generic element type at
						// runtime. Without it, Gson would build untyped maps instead of
						// Seeting_Cardetail_list_Dataset objects.
						Type listType = new TypeToken<List<Seeting_Cardetail_list_Dataset>>() {}.getType();
						// The assignment to ArrayList works because Gson's default adapter creates
						// an ArrayList for a List type.
						ArrayList<Seeting_Cardetail_list_Dataset> setting_car_list = new Gson().fromJson(topicListjsonArray,listType);
						settinginfoObject.setCarDetailsList(setting_car_list);
						} else {
							// Any value that is not an array still gets an empty list, so this
							// field is set on every element either way.
							settinginfoObject.setCarDetailsList(new ArrayList<Seeting_Cardetail_list_Dataset>());
						}
						// Same array test and Gson mapping as CarDetailsList, here producing
						// Setting_Customer_Carlist_Dataset elements; a value that is not an array
						// again gives an empty list.
						if(new JsonParser().parse(settinginfoArray.getJSONObject(i).optString("CustomerCarDetailsList")).isJsonArray())
						{
							JsonParser jsParser = new JsonParser();
							JsonArray carListjsonArray = (JsonArray) jsParser.parse(settinginfoArray.getJSONObject(i).optString("CustomerCarDetailsList"));
							Type listType = new TypeToken<List<Setting_Customer_Carlist_Dataset>>() {}.getType();
							ArrayList<Setting_Customer_Carlist_Dataset> setting_customer_car_list = new Gson().fromJson(carListjsonArray,listType);
							settinginfoObject.setCustomerCarDetailsList(setting_customer_car_list);
						} else {
							settinginfoObject.setCustomerCarDetailsList(new ArrayList<Setting_Customer_Carlist_Dataset>());
						}
						// Same pattern for LanguageList with Setting_Laguage_Dataset elements; a
						// value that is not an array gives an empty list.
						if(new JsonParser().parse(settinginfoArray.getJSONObject(i).optString("LanguageList")).isJsonArray())
						{
							JsonParser jsParser = new JsonParser();
							JsonArray topicListjsonArray = (JsonArray) jsParser.parse(settinginfoArray.getJSONObject(i).optString("LanguageList"));
							Type listType = new TypeToken<List<Setting_Laguage_Dataset>>() {}.getType();
							ArrayList<Setting_Laguage_Dataset> setting_language_list = new Gson().fromJson(topicListjsonArray,listType);
							settinginfoObject.setLanguageList(setting_language_list);
						} else {
							settinginfoObject.setLanguageList(new ArrayList<Setting_Laguage_Dataset>());
						}
						// PaymentConfig and the flat fields that follow are copied as text, the
						// same way as the first run of fields.
						if(!settinginfoArray.getJSONObject(i).optString("PaymentConfig").toString().equals(null))
							settinginfoObject.setPaymentConfig(settinginfoArray.getJSONObject(i).optString("PaymentConfig"));
						if(!settinginfoArray.getJSONObject(i).optString("NoOfPowerConsumed").toString().equals(null))
							settinginfoObject.setNoOfPowerConsumed(settinginfoArray.getJSONObject(i).optString("NoOfPowerConsumed"));
						if(!settinginfoArray.getJSONObject(i).optString("PowerDueAmount").toString().equals(null))
							settinginfoObject.setPowerDueAmount(settinginfoArray.getJSONObject(i).optString("PowerDueAmount"));
						if(!settinginfoArray.getJSONObject(i).optString("PowerPlan").toString().equals(null))
							settinginfoObject.setPowerPlan(settinginfoArray.getJSONObject(i).optString("PowerPlan"));
						if(!settinginfoArray.getJSONObject(i).optString("UsageConfig").toString().equals(null))
							settinginfoObject.setUsageConfig(settinginfoArray.getJSONObject(i).optString("UsageConfig"));
						if(!settinginfoArray.getJSONObject(i).optString("UOM").toString().equals(null))
							settinginfoObject.setUOM(settinginfoArray.getJSONObject(i).optString("UOM"));

						if(!settinginfoArray.getJSONObject(i).optString("EmailBillingNotify").toString().equals(null))
							settinginfoObject.setEmailBillingNotify(settinginfoArray.getJSONObject(i).optString("EmailBillingNotify"));

						if(!settinginfoArray.getJSONObject(i).optString("EmailOtherNotify").toString().equals(null))
							settinginfoObject.setEmailOtherNotify(settinginfoArray.getJSONObject(i).optString("EmailOtherNotify"));

						if(!settinginfoArray.getJSONObject(i).optString("EmailOutageNotify").toString().equals(null))
							settinginfoObject.setEmailOutageNotify(settinginfoArray.getJSONObject(i).optString("EmailOutageNotify"));

						if(!settinginfoArray.getJSONObject(i).optString("RecurringPayAmount").toString().equals(null))
							settinginfoObject.setRecurringPayAmount(settinginfoArray.getJSONObject(i).optString("RecurringPayAmount"));

						if(!settinginfoArray.getJSONObject(i).optString("RecurringPayStatus").toString().equals(null))
							settinginfoObject.setRecurringPayStatus(settinginfoArray.getJSONObject(i).optString("RecurringPayStatus"));
						if(!settinginfoArray.getJSONObject(i).optString("GasPlanId").toString().equals(null))
							settinginfoObject.setGasPlanId(settinginfoArray.getJSONObject(i).optString("GasPlanId"));
						if(!settinginfoArray.getJSONObject(i).optString("GasPlanName").toString().equals(null))
							settinginfoObject.setGasPlanName(settinginfoArray.getJSONObject(i).optString("GasPlanName"));
						if(!settinginfoArray.getJSONObject(i).optString("WaterPlanId").toString().equals(null))
							settinginfoObject.setWaterPlanId(settinginfoArray.getJSONObject(i).optString("WaterPlanId"));
						if(!settinginfoArray.getJSONObject(i).optString("WaterPlanName").toString().equals(null))
							settinginfoObject.setWaterPlanName(settinginfoArray.getJSONObject(i).optString("WaterPlanName"));


						if(!settinginfoArray.getJSONObject(i).optString("OutageEmailNotify").toString().equals(null))
							settinginfoObject.setOutageEmailNotify(settinginfoArray.getJSONObject(i).optString("OutageEmailNotify"));

						if(!settinginfoArray.getJSONObject(i).optString("OutageIvrNotify").toString().equals(null))
							settinginfoObject.setOutageIvrNotify(settinginfoArray.getJSONObject(i).optString("OutageIvrNotify"));

						if(!settinginfoArray.getJSONObject(i).optString("OutagePushNotify").toString().equals(null))
							settinginfoObject.setOutagePushNotify(settinginfoArray.getJSONObject(i).optString("OutagePushNotify"));

						if(!settinginfoArray.getJSONObject(i).optString("OutageTextNotify").toString().equals(null))
							settinginfoObject.setOutageTextNotify(settinginfoArray.getJSONObject(i).optString("OutageTextNotify"));


						if(!settinginfoArray.getJSONObject(i).optString("BillingEmailNotify").toString().equals(null))
							settinginfoObject.setBillingEmailNotify(settinginfoArray.getJSONObject(i).optString("BillingEmailNotify"));

						if(!settinginfoArray.getJSONObject(i).optString("BillingIvrNotify").toString().equals(null))
							settinginfoObject.setBillingIvrNotify(settinginfoArray.getJSONObject(i).optString("BillingIvrNotify"));

						if(!settinginfoArray.getJSONObject(i).optString("BillingPushNotify").toString().equals(null))
							settinginfoObject.setBillingPushNotify(settinginfoArray.getJSONObject(i).optString("BillingPushNotify"));

						if(!settinginfoArray.getJSONObject(i).optString("BillingTextNotify").toString().equals(null))
							settinginfoObject.setBillingTextNotify(settinginfoArray.getJSONObject(i).optString("BillingTextNotify"));

						if(!settinginfoArray.getJSONObject(i).optString("BudgetEmailNotify").toString().equals(null))
							settinginfoObject.setBudgetEmailNotify(settinginfoArray.getJSONObject(i).optString("BudgetEmailNotify"));

						if(!settinginfoArray.getJSONObject(i).optString("BudgetIvrNotify").toString().equals(null))
							settinginfoObject.setBudgetIvrNotify(settinginfoArray.getJSONObject(i).optString("BudgetIvrNotify"));

						if(!settinginfoArray.getJSONObject(i).optString("BudgetPushNotify").toString().equals(null))
							settinginfoObject.setBudgetPushNotify(settinginfoArray.getJSONObject(i).optString("BudgetPushNotify"));

						if(!settinginfoArray.getJSONObject(i).optString("BudgetTextNotify").toString().equals(null))
							settinginfoObject.setBudgetTextNotify(settinginfoArray.getJSONObject(i).optString("BudgetTextNotify"));
						

						if(!settinginfoArray.getJSONObject(i).optString("LeakAlertText").toString().equals(null))
							settinginfoObject.setLeakAlertText(settinginfoArray.getJSONObject(i).optString("LeakAlertText"));
						if(!settinginfoArray.getJSONObject(i).optString("LeakAlertEmail").toString().equals(null))
							settinginfoObject.setLeakAlertEmail(settinginfoArray.getJSONObject(i).optString("LeakAlertEmail"));
						if(!settinginfoArray.getJSONObject(i).optString("LeakAlertPushNotification").toString().equals(null))
							settinginfoObject.setLeakAlertPushNotification(settinginfoArray.getJSONObject(i).optString("LeakAlertPushNotification"));
						if(!settinginfoArray.getJSONObject(i).optString("LeakAlertIVR").toString().equals(null))
							settinginfoObject.setLeakAlertIVR(settinginfoArray.getJSONObject(i).optString("LeakAlertIVR"));
						if(!settinginfoArray.getJSONObject(i).optString("HoursFrom").toString().equals(null))
							settinginfoObject.setHoursFrom(settinginfoArray.getJSONObject(i).optString("HoursFrom"));

						if(!settinginfoArray.getJSONObject(i).optString("HoursTo").toString().equals(null))
							settinginfoObject.setHoursTo(settinginfoArray.getJSONObject(i).optString("HoursTo"));
						if(!settinginfoArray.getJSONObject(i).optString("LanguageCode").toString().equals(null))
							settinginfoObject.setLanguageCode(settinginfoArray.getJSONObject(i).optString("LanguageCode"));
						if(!settinginfoArray.getJSONObject(i).optString("IsQuietHours").toString().equals(null))
							settinginfoObject.setIsQuietHours(settinginfoArray.getJSONObject(i).optString("IsQuietHours"));
						if(!settinginfoArray.getJSONObject(i).optString("IsShowHCF").toString().equals(null))
							settinginfoObject.setIsShowHCF(settinginfoArray.getJSONObject(i).optString("IsShowHCF"));
						if(!settinginfoArray.getJSONObject(i).optString("IsShowGallon").toString().equals(null))
							settinginfoObject.setIsShowGallon(settinginfoArray.getJSONObject(i).optString("IsShowGallon"));
						
						
						// Unlike the three lists above, this one has no else branch. When
						// AccountNotification is not an array, setNotification_type_list is not
						// called, and the element keeps whatever value Settingdataset itself
						// starts with.
						if(new JsonParser().parse(settinginfoArray.getJSONObject(i).optString("AccountNotification")).isJsonArray())
						{
							JsonParser jsParser = new JsonParser();
							JsonArray accountNotificationArray = (JsonArray) jsParser.parse(settinginfoArray.getJSONObject(i).optString("AccountNotification"));
							Type notification_listType = new TypeToken<List<Setting_notification_types_dataset>>() {}.getType();
							ArrayList<Setting_notification_types_dataset> setting_customer_car_list = new Gson().fromJson(accountNotificationArray,notification_listType);
							settinginfoObject.setNotification_type_list(setting_customer_car_list);
							}
						

						// Appended only after all fields are set. Because the list is static and
						// never cleared here, results from earlier calls on the same list stay
						// ahead of these.
						jobsList.add(settinginfoObject);
					}
				}
			}
			}
		} catch (JSONException e) {
			// Only org.json's JSONException is handled here. It is printed, the method returns
			// normally, and entries added before the failure stay in jobsList.
			e.printStackTrace();
		}
	}
	/**
	 * Returns the static list itself, so a later parse that appends to the same list changes what
	 * the caller holds.
	 */
	public ArrayList<Settingdataset> fetchJobsList()
	{
		return jobsList;
	}

}
