package com.solsavo.scm_camrosa.webservices;
import android.util.Log;
import com.solsavo.scm_camrosa.dataset.ZipCode_propertyaddrs_dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method builds a Hashtable of form fields and posts it to Constant.BASE_URLlocal with a
 * service name and a method name. Errors are printed and swallowed, so callers see "", an empty
 * list or null instead of an exception. Hashtable rejects null values, so every argument stored
 * directly must be non-null.
 */
public class WebServicesPost {
	/**
	 * Extra fields are chosen by the topic text, compared case-insensitively. Empty promotion,
	 * topic and attachment values are left out rather than sent blank.
	 */
	public static String preloginsendconnectmedata(String fname,String lname,String phoneno,String topics,String PromotionId,
			String subject,String comment,String AttachmentName,String topicid,String sessioncode, String EmailID,
			 String Title,String Term_Condition,String PersonNameT,String SuspectEmailT,String AddressPersonT,String OtherT, String City, String zipcode, String PhoneNumber,String UtilityAccountNumber, String DescriptionT,String ReporterAddressT,String ReporterPhone,String ReporterEmailT,String SuspectRelationT) {

		InputStream response = null;
		String result = "";
		Hashtable<String, String> params = new Hashtable<String, String>();
		System.out.println("REASONS TOPICS>>>>>>>>>"+topics);
		params.put("FirstName", encryptValue(fname));
		params.put("LastName", encryptValue(lname));
		params.put("PhoneNumber", phoneno);
		params.put("Reason", topics);
		params.put("Subject", subject);
		params.put("MessageBody", encryptValue(comment));
		params.put("IsShow", "0");
		params.put("SessionCode", sessioncode);
		params.put("IsPreLogin", "1");
		params.put("FromEmail", EmailID);
		params.put("UtilityAccountNumber", UtilityAccountNumber);
		if(!PromotionId.equalsIgnoreCase("")){	
		params.put("PromotionId", PromotionId);
		}
		if(!topicid.equalsIgnoreCase("")){
		params.put("TopicId", topicid);
		} 
		if(!AttachmentName.equalsIgnoreCase("")){
			params.put("AttachmentName", AttachmentName);
			}
		
		if(topics.equalsIgnoreCase("Report Water Waste") || topics.equalsIgnoreCase("Report Water Leak")){
			params.put("AddressT", encryptValue(AddressPersonT));
		}
		
		if(topics.equalsIgnoreCase("Programs") || topics.equalsIgnoreCase("Rebates")){
			params.put("Title", topics);
			params.put("Term_Condition", encryptValue(Term_Condition));
			params.put("PersonNameT", encryptValue(PersonNameT));
			
			params.put("AddressPersonT", encryptValue(AddressPersonT));
			
			params.put("SuspectEmailT", SuspectEmailT);
			params.put("OtherT", encryptValue(OtherT));
			// This replaces the "PhoneNumber" value stored above, since a Hashtable keeps one
			// value per key.
			params.put("PhoneNumber", PhoneNumber);
			params.put("City", City);
			params.put("zipcode", zipcode);
		}
		if(topics.equalsIgnoreCase("Report Water Theft")){
			
			params.put("ReporterNameT", encryptValue(PersonNameT));
			params.put("AddressT", encryptValue(AddressPersonT));
			
			// Concatenating with "" turns a null argument into the text "null", where a direct put
			// would throw NullPointerException.
			params.put("SuspectEmailT", ""+SuspectEmailT);
			params.put("DescriptionT", ""+DescriptionT);
			params.put("ReporterAddressT", ""+ReporterAddressT);
			params.put("ReporterPhone", ReporterPhone);
			params.put("ReporterEmailT", ""+ReporterEmailT);
			params.put("SuspectRelationT", ""+SuspectRelationT);
		 
		}
		
		try
		{
			// If the post throws, response stays null and is still handed to convertStreamToString
			// below.
			response = executeMultipartPost(Constant.BASE_URLlocal, "Connectme", "GetSetConnectMeTopicMob",getUrl(params));
		}
		catch(Exception e)
		{
				e.printStackTrace();
		}
		try
		{
				String l_string = convertStreamToString(response);
				System.out.println("return string : " + l_string);
			
			try {
				// The "" prefix turns a null return into the text "null".
				result = "" +  resultaftersubmit(l_string, "GetSetConnectMeTopicMob");
			} catch (final JSONException e) {
				e.printStackTrace();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}
	
	
	/**
	 * Returns the decrypted GetLatLongPreloginMobResult. A JSON null result comes back as the text
	 * "null", a parse failure as "", and a decryption failure as the still-encrypted text.
	 */
	public static String searchoutagemapdata_prelogin(String SearchString,String IsPlanned,int mode) {
			InputStream response = null;	
			String l_string = "";
			String result = "";
			
			Hashtable<String, String> params = new Hashtable<String, String>();
			// The decryptor is created per call and used only on the reply.
			DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();  
			params.put("SearchString", encryptValue(SearchString));
			params.put("IsPlannedOutage", IsPlanned);
			params.put("Mode", ""+mode);
 			
		try
		{
			 response = executeMultipartPost(Constant.BASE_URLlocal, "Outage", "GetLatLongPreloginMob",getUrl(params));
		}
		catch(Exception e)
		{
			e.printStackTrace();}
		try
		{
				 l_string = convertStreamToString(response);
	           	System.out.println("Return String From Server : " + l_string);
	
		}
		catch (IOException e){e.printStackTrace();}
		JSONObject json;
		try {
			json = new JSONObject(l_string);
			 result = json.getString("GetLatLongPreloginMobResult");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		
		// org.json's getString renders a JSON null as "null", so that text skips decryption.
		if(!result.equalsIgnoreCase("null"))
		{
			try {
				result=dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
				System.out.println("decrypted result : " + response);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		
		
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
		}
	
	
	/**
	 * The reason picks the extra fields. "Move In", "Move Out" and "Service Transfer" send address
	 * and moving data, and any other reason sends pets, locked gate and contact name. The match
	 * ignores case, while the reason itself is sent encrypted.
	 */
	public static String preloginsendservicerequestdata(String accountnumber,String reason,
			String DateTime,String name,String phoneno,int pets,int lockedgates,String
			Comments,String AttachmentName,String BusinessPhone,String sessioncode,String StreetNo,
			String StreetName,String City,String State,String ZipCode,String UnitNo,String MovingInDate,
			String MailingStreetNo, String MailingStreetName,  String MailingCity,String MailingState,
			String MailingZipCode, String MailingUnitNo ,String EmailAddress,String MovingOutDate
			,String Mod, String MailingMod) {

		InputStream response = null;
		String result = "";
		Hashtable<String, String> params = new Hashtable<String, String>();
		// Commas are removed before sending, so "10:30, AM" is sent as "10:30 AM".
		String DateTimevalue = DateTime.replaceAll(",","");
		params.put("UtilityAccountNumber", ""+accountnumber);
	 	params.put("Reason", encryptValue(reason));
	 	params.put("DateTime", DateTimevalue);
		params.put("HomePhone", phoneno);
		params.put("BusinessPhone", BusinessPhone);
		params.put("MessageBody", encryptValue(Comments));
		params.put("IsShow", "0"); 
		params.put("IsPreLogin", "1"); 
		params.put("SessionCode", sessioncode); 
		params.put("FromEMail", encryptValue(EmailAddress)); 
		if(reason.equalsIgnoreCase("Move In")){
			params.put("StreetNo", StreetNo);
			params.put("StreetName", encryptValue(StreetName));
			params.put("City", City);
			params.put("State", encryptValue(State));
			params.put("ZipCode", ZipCode);
			params.put("UnitNo", UnitNo);
			params.put("MovingInDate", MovingInDate);
			params.put("MailingStreetNo", MailingStreetNo);
			params.put("MailingStreetName",MailingStreetName);
			params.put("MailingCity",MailingCity);
			params.put("MailingState", encryptValue(MailingState));
			params.put("MailingZipCode",MailingZipCode);
			params.put("MailingUnitNo", MailingUnitNo);
			params.put("EmailAddress", encryptValue(EmailAddress));
		}
		else if(reason.equalsIgnoreCase("Move Out")){
		  params.put("MovingOutDate", MovingOutDate);	
		  params.put("MailingStreetNo", MailingStreetNo);
		  params.put("MailingStreetName", MailingStreetName); 
		  params.put("MailingCity", encryptValue(MailingCity));
		  params.put("MailingState", encryptValue(MailingState));
		  params.put("MailingZipCode", MailingZipCode);
		  params.put("MailingUnitNo", MailingUnitNo); 
		  params.put("EmailAddress", encryptValue(EmailAddress));
			  }
		else if(reason.equalsIgnoreCase("Service Transfer")){
		params.put("MovingInDate",MovingInDate);
		params.put("MovingOutDate",MovingOutDate);
		params.put("Mod",Mod);
		params.put("MailingMod",MailingMod);
		params.put("StreetNo", StreetNo);
		params.put("StreetName", encryptValue(StreetName));
		params.put("City", encryptValue(City));
		params.put("State", encryptValue(State));
		params.put("ZipCode", ZipCode);
		params.put("UnitNo", UnitNo);
		params.put("MovingInDate", MovingInDate);
		params.put("MailingStreetNo", MailingStreetNo);
		params.put("MailingStreetName",encryptValue(MailingStreetName));
		params.put("MailingCity",MailingCity);
		params.put("MailingState", encryptValue(MailingState));
		params.put("MailingZipCode",MailingZipCode);
		params.put("MailingUnitNo", MailingUnitNo);
		params.put("EmailAddress", encryptValue(EmailAddress));
		  }
		else{
			// Ints are sent as decimal text, so 2 becomes "2".
			params.put("Pets", ""+pets);
			params.put("LockedGate", ""+lockedgates);
			
			params.put("ContactName", encryptValue(name));
		}
		if(!AttachmentName.equalsIgnoreCase("")){
			params.put("AttachmentName", AttachmentName);
			}
		if(BusinessPhone.equalsIgnoreCase(""))
		{
			params.put("BusinessPhone", "");
		}
		else
		{
			params.put("BusinessPhone", ""+BusinessPhone);
		}
		
		try
		{
			response = executeMultipartPost(Constant.BASE_URLlocal, "Service", "GetSetServiceRequestPreLoginMob",getUrl(params));
		}
		catch(Exception e)
		{
				e.printStackTrace();
		}
		try
		{
				String l_string = convertStreamToString(response);
				System.out.println("return string : " + l_string);
			try {
				result = "" +  resultaftersubmit(l_string, "GetSetServiceRequestPreLoginMob");
			} catch (final JSONException e) {
				e.printStackTrace();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}
	 
	
	/**
	 * Amounts are sent through String.valueOf(float), so 12.5f becomes "12.5" and 10f becomes
	 * "10.0". Returns the decrypted SetPaymentInfoMobResult, or "" when the request, parsing or
	 * decryption fails or the result is JSON null.
	 */
	public static String PreloginPaybill(String AccountNumber,String logintoken,String BillingId,String PayId,String Paymenttypeid,
			 float powerAmount,float WaterAmount,float SolidWasteAmount,float co2amount,String SessionCode)
	{
		InputStream response = null;
		 DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		String result = "";
		Hashtable<String, String> params = new Hashtable<String, String>(); 
		System.out.println("POWER AMOUNT"+powerAmount);
		params.put("AccountNumber",AccountNumber);
		params.put("Token", logintoken);
		params.put("BillingId", "1299");
		params.put("PowerAmount", String.valueOf(powerAmount));
		params.put("WaterAmount", String.valueOf(WaterAmount));
		params.put("SolidWasteAmount", String.valueOf(SolidWasteAmount));
		params.put("co2amount", String.valueOf(co2amount));
		params.put("PayID", "369");
		params.put("PaymentTypeId", "1");
		params.put("paymentmode", "0");
		params.put("Token", logintoken);
		params.put("SessionCode", SessionCode);
		
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "PaymentGateway", "SetPaymentInfoMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);

			JSONObject scmjsonObj;
			try {

				scmjsonObj = new JSONObject(l_string);
				String wholeresult = scmjsonObj.getString("SetPaymentInfoMobResult");

					if (!wholeresult.equalsIgnoreCase("null")) {
						try
						{
						wholeresult=dataDecrpyt.Decrypt(wholeresult,Constant.EncryptDecryptKey);
						// result is set only after decryption succeeds, so an encrypted value is
						// never returned from here.
						result=wholeresult;
						System.out.println("decrypted result : " + wholeresult);
						}
						catch(Throwable e)
						{
							e.printStackTrace();
						}						
					} 

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {

			e.printStackTrace();

		}
		return result;
	}

	/**
	 * Posts an empty JSON body to the given geocoding URL and collects the postal codes
	 * of the first result, followed by its formatted address.
	 */
	public static ArrayList<String> GetZipCodeFromLatLong(String LatLongUrl) 
	{
		String l_string = null;
		ArrayList<String> result = new ArrayList<String>();
		InputStream response = null;
		JSONObject object = new JSONObject();
		 
		try {
			byte[] postData = object.toString().getBytes("UTF-8");
			int postDataLength = postData.length;
			HttpURLConnection conn = null;
			URL url = new URL(LatLongUrl);
			conn = (HttpURLConnection) url.openConnection();

			conn.setDoOutput(true);
			// Redirects are not followed. A 3xx reply is below 400, so it is read through the
			// input stream like a normal body.
			conn.setInstanceFollowRedirects(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setRequestProperty("charset", "utf-8");
			// The body is always the empty object "{}", so Content-Length is "2". It must match
			// the bytes written below.
			conn.setRequestProperty("Content-Length", Integer.toString(postDataLength));
			conn.setUseCaches(false);
			DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
			wr.write(postData);

			int responseCode = conn.getResponseCode();
			conn.getResponseMessage();
			response = null;
			// Status 400 and above still yields a body through the error stream. An error reply is
			// therefore parsed below and simply fails the "OK" check.
			if (responseCode >= 400) {
				response = conn.getErrorStream();
			} else {
				response = conn.getInputStream();
				 
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			l_string = convertStreamToString(response);
			System.out.println("result from server123 :" +l_string);
		
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The null check comes first so that equalsIgnoreCase is never called on a null string.
		if((l_string!=null)&&(!l_string.equalsIgnoreCase("")))
		{
			try {
				JSONObject wholedata = new JSONObject(l_string);
				String status = wholedata.optString("status").toString();
				// Any status other than "OK" returns an empty list.
				if(status.equalsIgnoreCase("OK"))
				{
					JSONArray wholeresult = wholedata.optJSONArray("results");
					// Only the first entry of "results" is read. The list holds that entry's
					// postal codes followed by its formatted address, so the address is always the
					// last element. For example, one postal_code component gives [code, address],
					// and none gives [address].
					JSONArray address_components=wholeresult.optJSONObject(0).optJSONArray("address_components");
					if(address_components.length()>0)
					{
						for(int i=0;i<address_components.length();i++)
						{
							if((address_components.optJSONObject(i).has("types")))
							{
								
								JSONArray types=address_components.optJSONObject(i).optJSONArray("types");
								
								for(int j=0;j<types.length();j++)
								{
									if(types.get(j).toString().equalsIgnoreCase("postal_code"))
									{
										// A matching component without "long_name" throws
										// JSONException. That ends parsing and returns the codes
										// collected so far, without the formatted address.
										result.add(address_components.optJSONObject(i).getString("long_name").toString());
										System.out.println("postal code value from service :" + address_components.optJSONObject(i).getString("long_name").toString());
									}
								}
							}
						}
					}
					// optString gives "" when "formatted_address" is missing, so an entry is still
					// appended.
					String formatted_address=wholeresult.optJSONObject(0).optString("formatted_address");
					result.add(formatted_address);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		}
		
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * An empty zipcode leaves the ZipCode field out of the request. Returns the decrypted
	 * GetPaymentLocationPreLoginMobResult, or "" on any failure or a JSON null result.
	 */
	public static String prelogingetPayLocation(String zipcode)
	{
		String result = "";
		InputStream response = null;
		 DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		 Hashtable<String, String> params = new Hashtable<String, String>(); 
			if(!zipcode.equalsIgnoreCase(""))
			{
				params.put("ZipCode", zipcode);
			}
		try {
			response = executeMultipartPost1(Constant.BASE_URLlocal, "AdminBilling", "GetPaymentLocationPreLoginMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String l_string = "";
		try {
			 l_string = convertStreamToString(response);
			System.out.println("result from server :" +l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if((!l_string.equalsIgnoreCase(""))&&(l_string!=null))
		{
			try {
				JSONObject wholedata = new JSONObject(l_string);
				String wholeresult = wholedata.getString("GetPaymentLocationPreLoginMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try
					{
						
					System.out.println("wholeresult : " + wholeresult);
					wholeresult = dataDecrpyt.Decrypt(wholeresult,Constant.EncryptDecryptKey);
					
					System.out.println("decrypted result : " + wholeresult);
					result = wholeresult;
					}
					catch(Throwable e)
					{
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
	
/**
 * Sends no fields. Each element of the decrypted GetAutoFillZipCodeMobResult array becomes one
 * ZipCode_propertyaddrs_dataset, and missing keys become "" through optString.
 */
public static ArrayList<ZipCode_propertyaddrs_dataset> GetZipCodePropertyAddress() {

	ArrayList<ZipCode_propertyaddrs_dataset> result = new ArrayList<ZipCode_propertyaddrs_dataset>();
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		Hashtable<String, String> params = new Hashtable<String, String>(); 
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "GetAutoFillZipCodeMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String l_string = "";
		try {
			 l_string = convertStreamToString(response);
			System.out.println("result from server :" +l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if((!l_string.equalsIgnoreCase(""))&&(l_string!=null))
		{
			try {
				JSONObject wholedata = new JSONObject(l_string);
				String wholeresult = wholedata.getString("GetAutoFillZipCodeMobResult");
					try
					{
						
					System.out.println("wholeresult : " + wholeresult);
					// If decryption throws, wholeresult keeps the received text and is still
					// parsed as an array. Any parse error is caught below and returns the entries
					// added so far.
					wholeresult = dataDecrpyt.Decrypt(wholeresult,Constant.EncryptDecryptKey);
					
					System.out.println("decrypted result : " + wholeresult);
					}
					catch(Throwable e)
					{
						e.printStackTrace();
					}
					if (!wholeresult.equalsIgnoreCase("null")) {
						JSONArray Jarray=new JSONArray(wholeresult);
							 
						for(int i=0;i<Jarray.length();i++)
						{
							JSONObject dataobject=Jarray.getJSONObject(i);
							ZipCode_propertyaddrs_dataset zipCode_propertyaddrs_dataset=new ZipCode_propertyaddrs_dataset();
							zipCode_propertyaddrs_dataset.setZipcode(dataobject.optString("ZipCode"));
							zipCode_propertyaddrs_dataset.setCityId(dataobject.optString("CityID"));
							zipCode_propertyaddrs_dataset.setCityName(dataobject.optString("CityName"));
							zipCode_propertyaddrs_dataset.setState(dataobject.optString("State"));
							zipCode_propertyaddrs_dataset.setStateID(dataobject.optString("StateID"));
							 
							result.add(zipCode_propertyaddrs_dataset);
							
						}
						System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>..." + "result is"+result);
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

  
/**
 * Returns the decrypted SaveContactAddressMobResult parsed as a JSON array. It returns null when
 * the request fails, the reply is empty, the result is JSON null or not an array.
 */
public static JSONArray updatecommunicationaddress(String Address1,String Address2,String CityName,
			String StateId,String ZipCode,String CustomerId,String logintoken,String sessioncode) {

	DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
	JSONArray statusresult=null;
		Hashtable<String, String> params = new Hashtable<String, String>(); 
		
		params.put("Address1", encryptValue(Address2));
		params.put("Address2", encryptValue(Address1));
		params.put("ZipCode", ZipCode);
		params.put("CustomerId", CustomerId);
		params.put("CityName", encryptValue(CityName));
		params.put("Token",logintoken);
		params.put("StateId", StateId);
		params.put("SessionCode", sessioncode);
		String result = "";
		InputStream response = null;
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "SaveContactAddressMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			if(l_string!=null && l_string.length()>0)
			{
				JSONObject scmjsonObj;
				String wholeresult = "";
				try {
					scmjsonObj = new JSONObject(l_string);
					wholeresult = scmjsonObj.getString("SaveContactAddressMobResult");
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
				try 
				{
					System.out.println("wholeresult : " + wholeresult);
				wholeresult = dataDecrpyt.Decrypt(wholeresult,Constant.EncryptDecryptKey);
				System.out.println("decrypted result : " + wholeresult);
				}
				catch(Throwable e)
				{
					e.printStackTrace();
				}
				 
					if (!wholeresult.equalsIgnoreCase("null")) {
						try {
							statusresult=new JSONArray(wholeresult);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
				}
				else
				{
					result="";
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return statusresult;
	}
}
