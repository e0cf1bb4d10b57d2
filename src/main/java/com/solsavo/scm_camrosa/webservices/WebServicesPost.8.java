package com.solsavo.scm_camrosa.webservices;

import android.util.Log;
import com.solsavo.scm_camrosa.Handler.WeatherHandler;
import com.solsavo.scm_camrosa.dataset.GetCity_dataset;
import com.solsavo.scm_camrosa.dataset.Securityquestion_dataset;
import com.solsavo.scm_camrosa.dataset.Whetherinfodataset;
import com.solsavo.scm_camrosa.dataset.ZipCode_dataset;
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
 * Static helpers, one per server action. Each builds a parameter table, posts it to a controller
 * and action on Constant.BASE_URLlocal, reads the field named after the action plus "Result" from
 * the JSON reply, and decrypts it with Constant.EncryptDecryptKey. Failures are printed and
 * swallowed, so callers get the starting value (an empty string or an empty list) and never an
 * exception.
 */
public class WebServicesPost
{

	/**
	 * The reply is handed to resultaftersubmit, not decrypted here as in the other calls.
	 */
	public static String sendunregisteredprogram(String accountnumber,String promotionid){
		InputStream response = null;
		String result="";	
		String is="";
		Hashtable<String, String> postParameters = new Hashtable<String, String>();
		String l_string = null;
		// The "" + prefix sends a null argument as the text "null". Hashtable.put throws
		// NullPointerException on a null value, so a raw null would end the try block.
		postParameters.put("accountnumber",""+accountnumber);
		postParameters.put("PromotionId",""+promotionid);

		try
		{
			is=getUrl(postParameters);
			response=executeMultipartPost(Constant.BASE_URLlocal, "EnergyEfficiency","UnregisterMob",is);
		}
		catch (Exception e1){e1.printStackTrace();}

		try
		{
			l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);

			try
			{
				String wholeresult=l_string;
				result=""+resultaftersubmit(wholeresult,"UnregisterMob");
			}
			catch (JSONException e){e.printStackTrace();}
		}
		catch (IOException e){e.printStackTrace();}

		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/********************* DynamicHideShow Status **************************************/
	public static String GetDynamicHideShowStatus()
	{
		InputStream response = null;
		String result="";	
		String is="";
		String wholeresult="";
		Hashtable<String, String> postParameters = new Hashtable<String, String>();
		String l_string = null;
		DataEncryptDecrypt dataDecrpyt=new DataEncryptDecrypt();

		try
		{
			is=getUrl(postParameters);
			response=executeMultipartPost(Constant.BASE_URLlocal, "UserLogin","GetSetFeatureMob",is);
		}
		catch (Exception e1){e1.printStackTrace();}

		try
		{
			l_string = convertStreamToString(response);

			try
			{
				JSONObject wholedata = new JSONObject(l_string);
				wholeresult=wholedata.getString("GetSetFeatureMobResult");
				// getString reads a JSON null back as the text "null", so the check is a string
				// comparison, not a null test.
				if(!wholeresult.equalsIgnoreCase("null")) 
				{
					try
					{
						wholeresult=dataDecrpyt.Decrypt(wholeresult,Constant.EncryptDecryptKey);
						result=wholeresult;
					}
					catch (Throwable e){e.printStackTrace();}
				}
			}
			catch (JSONException e){e.printStackTrace();}
		}
		catch (IOException e){e.printStackTrace();}

		return result;
	}

	/*************** function to reterive dynamic urls*********************************/
	public static void getdynamicurls() 
	{
		Hashtable<String, String> postParameters = new Hashtable<String, String>();
		InputStream response = null;
		String l_string = "";
		String is="";
		JSONObject wholedata;
		String result="";
		DataEncryptDecrypt dataDecrpyt=new DataEncryptDecrypt();

		try {
			is=getUrl(postParameters);
			// Uses executeMultipartPost1, like getPayLocation, while the other calls use
			// executeMultipartPost.
			response = executeMultipartPost1(Constant.BASE_URLlocal,"UserLogin", "GetAllURLInfoMob",is);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			l_string = convertStreamToString(response);
			System.out.println("Return String From Server : "+l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			wholedata = new JSONObject(l_string);
			result=wholedata.getString("GetAllURLInfoMobResult");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(!result.equalsIgnoreCase("null")) {
			try {

				result=dataDecrpyt.Decrypt(result,Constant.EncryptDecryptKey);
				System.out.println("decrypted result : "+result);

				JSONArray dataarray = new JSONArray(result);
				Constant.upload_URLlocal=dataarray.optJSONObject(0).optString("UploadURL");
				Constant.Image_download_URL=dataarray.optJSONObject(0).optString("DownloadURL");
				Constant.PAYMENT_GATEWAY_BASEURL=dataarray.optJSONObject(0).optString("PaymentGetwayURL");
				// The "?" is always appended, so a missing PdfBillUrl is stored as "?".
				Constant.PdfBillUrl=dataarray.optJSONObject(0).optString("PdfBillUrl")+"?";
				Constant.FAQ_URL = dataarray.optJSONObject(0).optString("FAQ");
				Constant.HelpUrl = dataarray.optJSONObject(0).optString("HelpUrl");
				Constant.CustomerServiceNumber = dataarray.optJSONObject(0).optString("CustomerServiceNumber");
				System.out.println("getDyunamic: "+Constant.PdfBillUrl);

				Constant.FacebookUrl =dataarray.optJSONObject(0).optString("FacebookUrl");
				Constant.TwitterUrl =dataarray.optJSONObject(0).optString("TwitterUrl");
				Constant.YoutubeUrl =dataarray.optJSONObject(0).optString("YoutubeUrl");
				Constant.CompanyUrl =dataarray.optJSONObject(0).optString("CompanyUrl");


				// optString gives "" for a missing key and "null" for a JSON null, so both cases
				// get the built-in FAQ address. No other field has a fallback and may hold "" or
				// "null".
				if(Constant.FAQ_URL==null ||Constant.FAQ_URL.equalsIgnoreCase("")||Constant.FAQ_URL.equalsIgnoreCase("null"))
				{
					Constant.FAQ_URL="http://portal.example/scmportal6.2/FAQ.aspx";
				}
			}
			catch(Throwable e){e.printStackTrace();}
		}
	}

	/************************* changepassword ***********************************/
	public static String ChangePassword(String userID, String changepassword,String CurrentPassword,String sessioncode,String loginToken)
	{
		InputStream response = null;
		String result = "";
		String is = "";
		String wholeresult = "";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		Hashtable<String, String> postParameters = new Hashtable<String, String>();
		String l_string = null;

		try{
			postParameters.put("customerid", "" + userID);
			postParameters.put("newpassword", "" + changepassword);
			postParameters.put("oldpassword", "" + CurrentPassword);
			// sessioncode and loginToken go in without the "" + prefix. A null sessioncode throws
			// here, so Token is never added, and the request is still sent with the table as it
			// stands.
			postParameters.put("sessioncode", sessioncode);
			postParameters.put("Token", loginToken);
		} catch (Exception e2) { e2.printStackTrace(); }

		try{
			is = getUrl(postParameters);
			response = executeMultipartPost(Constant.BASE_URLlocal,"UserLogin", "ChangePasswordMob",is);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try{
			l_string = "";
			l_string = convertStreamToString(response);
		} catch (IOException e) { e.printStackTrace(); }

		if (!l_string.equalsIgnoreCase("") && l_string != null) {
			try{
				// getString throws JSONException when the key is absent, which leaves result as
				// "".
				wholeresult = new JSONObject(l_string).getString("ChangePasswordMobResult");

				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						wholeresult = dataDecrpyt.Decrypt(wholeresult,
								Constant.EncryptDecryptKey);
						result = wholeresult;

					}
					catch (Throwable e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**************************** Forget Password ***************************************/
	public static String ForgotPassword(String Email)
	{
		String result = "";
		InputStream response = null;
		String is = "";
		String wholeresult = "";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		Hashtable<String, String> postParameters = new Hashtable<String, String>();
		String l_string = null;

		try {
			postParameters.put("UserName", "" + Email);
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		try {
			is = getUrl(postParameters);
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserLogin", "GetPasswordMob",is);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			l_string = "";
			l_string = convertStreamToString(response);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (!l_string.equalsIgnoreCase("") && l_string != null) 
		{
			try 
			{
				wholeresult = new JSONObject(l_string).getString("GetPasswordMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) 
				{
					try {
						wholeresult = dataDecrpyt.Decrypt(wholeresult,Constant.EncryptDecryptKey);
						result = wholeresult;
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/******************* Get Security Question ********************************/
	public static ArrayList<Securityquestion_dataset> GetSecurityQuestion() 
	{
		ArrayList<Securityquestion_dataset> result = new ArrayList<Securityquestion_dataset>();
		InputStream response = null;
		String is = "";
		String wholeresult = "";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		String l_string = null;

		try {
			is = "";
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserLogin", "GetSecurityQuestionMob",is);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			l_string = "";
			l_string = convertStreamToString(response);
			System.out.println("result from server :" + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (!l_string.equalsIgnoreCase("") && l_string != null) {
			try {
				wholeresult = new JSONObject(l_string)
						.getString("GetSecurityQuestionMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						wholeresult = dataDecrpyt.Decrypt(wholeresult,
								Constant.EncryptDecryptKey);
						System.out.println("decrypted result : " + wholeresult);
					} catch (Throwable e) {
						e.printStackTrace();
					}
					JSONArray Jarray;
					// This checks the decrypted text, which can itself be "null".
					if (!wholeresult.equalsIgnoreCase("null")) {
						Jarray = new JSONArray(wholeresult);
						// A bad element throws JSONException out of the loop. Items already added
						// stay in the returned list.
						for (int i = 0; i < Jarray.length(); i++) {
							JSONObject dataobject = Jarray.getJSONObject(i);
							Securityquestion_dataset SecurityQuesdata = new Securityquestion_dataset();
							SecurityQuesdata.setQuestionId(dataobject
									.optString("QuestionId"));
							SecurityQuesdata.setQuestion(dataobject
									.optString("Question"));
							result.add(SecurityQuesdata);
							System.out.println(""
									+ SecurityQuesdata.getQuestion().toString());
						}
						System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>...result is"
								+ result);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/*********************************** Get City Name ***************************************/
	public static ArrayList<GetCity_dataset> GetCityName() 
	{
		ArrayList<GetCity_dataset> result = new ArrayList<GetCity_dataset>();
		InputStream response = null;
		String is = "";
		String wholeresult = "";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		String l_string = null;

		try {
			is = "";
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserLogin", "GetCityMob",is);
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			l_string = "";
			l_string = convertStreamToString(response);
			System.out.println("result from server :" + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (!l_string.equalsIgnoreCase("") && l_string != null) {
			try {
				wholeresult = new JSONObject(l_string)
						.getString("GetCityMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						wholeresult = dataDecrpyt.Decrypt(wholeresult,
								Constant.EncryptDecryptKey);
						System.out.println("decrypted result : " + wholeresult);
					} catch (Throwable e) {
						e.printStackTrace();
					}

					JSONArray Jarray;
					if (!wholeresult.equalsIgnoreCase("null")) {
						Jarray = new JSONArray(wholeresult);
						for (int i = 0; i < Jarray.length(); i++) {
							JSONObject dataobject = Jarray.getJSONObject(i);
							GetCity_dataset Cityname_data = new GetCity_dataset();
							Cityname_data.setCityId(dataobject
									.optString("CityId"));
							Cityname_data.setCityName(dataobject
									.optString("CityName"));
							result.add(Cityname_data);
							System.out.println(""
									+ Cityname_data.getCityName().toString());
						}
						System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>...result is"
								+ result);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/******************************* GetZipCode *********************************/
	public static ArrayList<ZipCode_dataset> GetZipCode(String ZipCode) 
	{
		ArrayList<ZipCode_dataset> result = new ArrayList<ZipCode_dataset>();
		InputStream response = null;
		String is = "";
		String wholeresult = "";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		Hashtable<String, String> postParameters = new Hashtable<String, String>();
		String l_string = null;

		try {
			postParameters.put("ZipCode", "" + ZipCode);
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		try {
			is = getUrl(postParameters);
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserAccount", "GetAutoFillZipCodeMob",is);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			l_string = "";
			l_string = convertStreamToString(response);
			System.out.println("result from server :" + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (!l_string.equalsIgnoreCase("") && l_string != null) {
			try {
				JSONObject wholedata = new JSONObject(l_string);
				wholeresult = wholedata.getString("GetAutoFillZipCodeMobResult");
				// Here decryption runs before the "null" check. The check below then sees the
				// decrypted text, or the raw "null" if decryption threw.
				try {
					System.out.println("wholeresult : " + wholeresult);
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result : " + wholeresult);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				JSONArray Jarray;
				if (!wholeresult.equalsIgnoreCase("null")) {

					Jarray = new JSONArray(wholeresult);
					// Only ZipCode is read from each element. As in the other lists, a bad element
					// stops the loop and keeps the items added before it.
					for (int i = 0; i < Jarray.length(); i++) {
						JSONObject dataobject = Jarray.getJSONObject(i);
						ZipCode_dataset ZipCode_data = new ZipCode_dataset();

						ZipCode_data.setZipCode_value(dataobject.optString("ZipCode"));
						result.add(ZipCode_data);
						System.out.println("" + ZipCode_data.getZipCode_value().toString());
					}
					System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>...result is"+ result);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/****************************** Registration *****************************************/

	public static String SetCustomerRegistration(String FirstName,String MiddleName,String LastName,String EmailId,
			String Userid,String Password,String ConfirmPassword,String SecurityQuestionId,
			String HintAns,String Address1,String CityId,String PostalCode,String MobileNumber,
			String SecurityQuestionId2,String HintsAns2,String Address2,String BillingAddress,String DefaultUsageView,
			String DefaultpaymentType,String SSNNumber,String UtilityAccountNumber,String HomePhone,String sessioncode,String AlternateEmailId,String Cityname,String languagecode)	
	{
		String result = "";
		InputStream response = null;
		String is = "";
		String wholeresult = "";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		Hashtable<String, String> postParameters = new Hashtable<String, String>();
		String l_string = null;
		try {

			// Names, password, hint answers and addresses go through encryptValue. Email, user id,
			// ids and phone numbers are sent as given.
			postParameters.put("FirstName", "" + encryptValue(FirstName));
			postParameters.put("MiddleName", "" + encryptValue(MiddleName));
			postParameters.put("LastName", "" + encryptValue(LastName));
			postParameters.put("EmailId", "" + EmailId);
			postParameters.put("Userid", "" + Userid);
			postParameters.put("Password", "" + encryptValue(Password));
			postParameters.put("SecurityQuestionId", ""	+ SecurityQuestionId);
			postParameters.put("HintAns", "" + encryptValue(HintAns));
			postParameters.put("Address1", "" + encryptValue(Address1));
			postParameters.put("CityId", "" + CityId);
			postParameters.put("cityname", "" + Cityname);
			postParameters.put("MobileNumber", "" + MobileNumber);
			// AlternateEmailId, sessioncode, the IP address and Constant.CUSTOMER_ID are put
			// without the "" + prefix. A null in any of them throws and skips every later put,
			// including HomePhone and the second security answer.
			postParameters.put("AlternateEmailId", AlternateEmailId);
			postParameters.put("SessionCode", sessioncode);

			postParameters.put("IPAddress", Constant.getLocalIpAddress());
			postParameters.put("CustomerId", Constant.CUSTOMER_ID);
			// Registration from here always sends IsVerfication as "0".
			postParameters.put("IsVerfication", "0");
			postParameters.put("LanguageCode", ""+languagecode);

			// A null HomePhone or SecurityQuestionId2 is sent as "" rather than as the text
			// "null".
			if(HomePhone==null)
				postParameters.put("HomePhone", "");
			else
				postParameters.put("HomePhone", "" +HomePhone);

			if(SecurityQuestionId2==null)
				postParameters.put("SecurityQuestionId2", "");
			else
				postParameters.put("SecurityQuestionId2", "" +SecurityQuestionId2);

			postParameters.put("HintsAns2", "" + encryptValue(HintsAns2));
			postParameters.put("Address2", "" +encryptValue(Address2));

		} catch (Exception e2) {
			e2.printStackTrace();
		}

		try {
			is = getUrl(postParameters);
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserLogin", "SetCustomerRegistrationMob",is);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			l_string = "";
			l_string = convertStreamToString(response);
			System.out.println("result from server :" + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (!l_string.equalsIgnoreCase("") && l_string != null)
		{
			try {
				wholeresult = new JSONObject(l_string).getString("SetCustomerRegistrationMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						wholeresult = dataDecrpyt.Decrypt(wholeresult,
								Constant.EncryptDecryptKey);
						System.out.println("decrypted result : " + wholeresult);
						result = wholeresult;

					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/*************************** getMeter Type *******************************/
	public static String getMeterType(String customerID, String loginToken)
	{
		String result = "";
		InputStream response = null;
		String is = "";
		String wholeresult = "";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		Hashtable<String, String> postParameters = new Hashtable<String, String>();
		String l_string = null;

		try {
			postParameters.put("CustId", "" + customerID);
			postParameters.put("Token", loginToken);
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		try {
			is = getUrl(postParameters);
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserAccount", "GetUserAddressMob",is);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			l_string = "";
			l_string = convertStreamToString(response);
			System.out.println("result from server :" + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (!l_string.equalsIgnoreCase("") && l_string != null) {
			try {
				wholeresult = new JSONObject(l_string)
						.getString("GetUserAddressMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						wholeresult = dataDecrpyt.Decrypt(wholeresult,
								Constant.EncryptDecryptKey);
						System.out.println("decrypted result : " + wholeresult);
						result = wholeresult;

					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**************************** Pay Location *******************************/
	public static String getPayLocation(String customerID, String logintoken) 
	{
		String result = "";
		InputStream response = null;
		String is = "";
		String wholeresult = "";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		Hashtable<String, String> postParameters = new Hashtable<String, String>();
		String l_string = null;

		try {
			postParameters.put("CustomerId", "" + customerID);
			postParameters.put("Token", logintoken);

		} catch (Exception e2) {
			e2.printStackTrace();
		}

		try {
			is = getUrl(postParameters);
			// Uses executeMultipartPost1, like getdynamicurls.
			response = executeMultipartPost1(Constant.BASE_URLlocal,
					"AdminBilling", "MobGetPaymentLocations",is);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			l_string = "";
			l_string = convertStreamToString(response);
			System.out.println("result from server :" + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (!l_string.equalsIgnoreCase("") && l_string != null) {
			try {
				wholeresult = new JSONObject(l_string).getString("MobGetPaymentLocationsResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						wholeresult = dataDecrpyt.Decrypt(wholeresult,
								Constant.EncryptDecryptKey);
						System.out.println("decrypted result : " + wholeresult);
						result = wholeresult;

					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/* ......................  Weather Info................................... */

	public static ArrayList<Whetherinfodataset> loadWeatherInfo(String accountnumber)
	{
		Hashtable<String, String> postParameters = new Hashtable<String, String>();
		InputStream response = null;
		postParameters.put("AccountNumber",""+accountnumber);
		ArrayList<Whetherinfodataset> result=new ArrayList<Whetherinfodataset>();

		WeatherHandler jobsParser = new WeatherHandler();
		String l_string = null;

		try
		{
			String is=getUrl(postParameters);
			response=executeMultipartPost(Constant.BASE_URLlocal, "Generation","GetWeatherCityNameMob",is);
		}
		catch (Exception e1){e1.printStackTrace();}

		try
		{
			l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			jobsParser.setParserObjIntoObj(l_string);
			// result is replaced only when parsing completes. Otherwise the empty list created
			// above is returned.
			result=jobsParser.fetchWeatherList();
		}catch (IOException e){e.printStackTrace();}

		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

}
