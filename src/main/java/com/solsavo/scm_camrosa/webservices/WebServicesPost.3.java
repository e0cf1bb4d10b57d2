package com.solsavo.scm_camrosa.webservices;

import android.util.Log;
import com.solsavo.scm_camrosa.Handler.NetUsage_seasonal_data_handler;
import com.solsavo.scm_camrosa.Handler.NetUsagesHourlyparser;
import com.solsavo.scm_camrosa.Handler.UsageDailyParser;
import com.solsavo.scm_camrosa.Handler.UsageMonthlyParser;
import com.solsavo.scm_camrosa.Handler.Usage_seasonal_data_handler;
import com.solsavo.scm_camrosa.Handler.UsagesHourlyParser;
import com.solsavo.scm_camrosa.Handler.UsagesMinuteParser;
import com.solsavo.scm_camrosa.Handler.UsagesRangeParser;
import com.solsavo.scm_camrosa.dataset.NetUsageSeasonaldataset;
import com.solsavo.scm_camrosa.dataset.NetUsagesHourlydataset;
import com.solsavo.scm_camrosa.dataset.UsageDailydataset;
import com.solsavo.scm_camrosa.dataset.UsageHourlydataset;
import com.solsavo.scm_camrosa.dataset.UsageMinutesdataset;
import com.solsavo.scm_camrosa.dataset.UsageMonthlydataset;
import com.solsavo.scm_camrosa.dataset.UsageSeasonaldataset;
import com.solsavo.scm_camrosa.dataset.UsagesRangeDataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers, one per server call. Each builds a Hashtable of form fields, posts it to
 * Constant.BASE_URLlocal under a service name (wsdl) and a method name, then reads or parses the
 * reply. Failures are printed and swallowed, so callers get "" or an empty list rather than an
 * exception.
 */
public class WebServicesPost {

	/**
	 * Submits the contact form. Which extra fields are sent depends on the text of topics. A null
	 * topics, serviceaccountnumber, PromotionId, topicid or AttachmentName throws
	 * NullPointerException before anything is sent.
	 */
	public static String sendconnectmedata(String serviceaccountnumber,
			String accountnumber, String customername, String topics,
			String PromotionId, String subject, String comment,
			String AttachmentName, String lattitude, String longitude,
			String topicid, String logintoken, String sessioncode,
			String ISDRVALUE, String AddressT, String DescriptionT,
			String DateT, String PersonNameT, String AddressPersonT,
			String OccupationPersonT, String OtherT, String ReporterNameT,
			String ReporterAddressT, String ReporterPhone,
			String ReporterEmailT, String SuspectRelationT,
			String SuspectEmailT, String FirstName, String LastName,
			String PhoneNumber, String OutageType,
			String OutageAdditionalInformation, String StreetNumber,
			String StreetName, String AptUnit, String City, String zipcode,
			String CrossStreet, String Description, String Title,
			String Term_Condition) {

		String methodName = "SetConnectMeMob";
		String wsdl = "Connectme";

		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result = "";
		System.out.println("REASONS TOPICS>>>>>>>>>" + topics);
		// ServiceAccountNumber is left out entirely when empty rather than sent as a blank field.
		if (!serviceaccountnumber.isEmpty()) {
			params.put("ServiceAccountNumber", "" + serviceaccountnumber);
		}
		// Prefixing "" turns a null account number into the text "null" instead of throwing.
		// MailTo deliberately carries the same account number.
		params.put("AccountNumber", "" + accountnumber);
		params.put("custname", encryptValue(customername));
		params.put("MailTo", "" + accountnumber);
		params.put("Reason", topics);
		params.put("Subject", encryptValue(subject));
		params.put("MessageBody", encryptValue(comment));
		// Hashtable rejects null values, so logintoken, topics, ISDRVALUE and sessioncode must be
		// non-null or put throws NullPointerException.
		params.put("Token", logintoken);
		params.put("IsShow", "0");
		params.put("IsDrMode", ISDRVALUE);
		params.put("sessioncode", sessioncode);
		params.put("IsPreLogin", "0");

		if (!PromotionId.equalsIgnoreCase("")) {
			params.put("PromotionId", PromotionId);
		}
		if (!topicid.equalsIgnoreCase("")) {
			params.put("TopicId", topicid);
		}
		// The "0.0" defaults only take effect when an attachment name is given, since coordinates
		// are sent only with an attachment.
		if (lattitude == null) {
			lattitude = "0.0";
		}
		if (longitude == null) {
			longitude = "0.0";
		}
		if (!AttachmentName.equalsIgnoreCase("")) {
			params.put("AttachmentName", AttachmentName);
			params.put("Latitude", lattitude);
			params.put("Longitude", longitude);
		}

		// Topic labels are matched case-insensitively against fixed strings, and at most one
		// branch can match a given topic. A topic outside these labels sends only the common
		// fields above, and the per-topic arguments are ignored.
		if (topics.equalsIgnoreCase("Report Water Theft")) {
			params.put("AddressT", encryptValue(AddressT));
			params.put("DescriptionT", encryptValue(DescriptionT));
			params.put("DateT", DateT);
			params.put("OtherT", OtherT);
			params.put("PersonNameT", encryptValue(PersonNameT));
			params.put("AddressPersonT", encryptValue(AddressPersonT));
			params.put("SuspectEmailT", SuspectEmailT);
			params.put("OccupationPersonT", encryptValue(OccupationPersonT));
			params.put("ReporterNameT", encryptValue(ReporterNameT));
			params.put("ReporterAddressT", encryptValue(ReporterAddressT));
			params.put("ReporterPhone", ReporterPhone);
			params.put("ReporterEmailT", ReporterEmailT);
			params.put("SuspectRelationT", encryptValue(SuspectRelationT));

		}

		if (topics.equalsIgnoreCase("Outage")) {
			params.put("FirstName", encryptValue(FirstName));
			params.put("LastName", encryptValue(LastName));
			params.put("OutageType", encryptValue(OutageType));
			params.put("PhoneNumber", PhoneNumber);
			params.put("OutageAdditionalInformation",
					encryptValue(OutageAdditionalInformation));

			params.put("StreetNumber", StreetNumber);
			params.put("StreetName", encryptValue(StreetName));
			params.put("AptUnit", AptUnit);
			params.put("City", encryptValue(City));
			params.put("zipcode", zipcode);
			params.put("CrossStreet", CrossStreet);
			params.put("Description", encryptValue(Description));
		}

		// Encoding differs per branch. Here OtherT is encrypted but City is sent plain, while the
		// Outage branch encrypts City and the theft branch sends OtherT plain. Changing one branch
		// does not change the others.
		if (topics.equalsIgnoreCase("Programs")
				|| topics.equalsIgnoreCase("Rebates")) {

			params.put("Title", Title);
			params.put("Term_Condition", encryptValue(Term_Condition));
			params.put("PersonNameT", encryptValue(PersonNameT));
			params.put("AddressPersonT", encryptValue(AddressPersonT));
			params.put("SuspectEmailT", SuspectEmailT);
			params.put("OtherT", encryptValue(OtherT));
			params.put("PhoneNumber", PhoneNumber);
			params.put("City", City);
			params.put("zipcode", zipcode);

		}

		if (topics.equalsIgnoreCase("Report Water Waste")
				|| topics.equalsIgnoreCase("Report Water Leak")) {

			params.put("AddressT", encryptValue(AddressT));

		}

		// If the post throws, response stays null and is still handed to convertStreamToString
		// below.
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, wsdl,
					methodName, getUrl(params));

		} catch (Exception e1) {
			e1.printStackTrace();

		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			// If the reply cannot be parsed, result stays "" and that empty string is returned.
			try {
				String Resultfromserver = resultaftersubmit(l_string,
						methodName);
				result = "" + Resultfromserver;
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
	 * Returns the raw reply text unparsed, or "" if reading it throws IOException. Unlike the
	 * usage calls, this one sets ismobile and IsShow to "1".
	 */
	public static String loadservicerequest(String accountnumber,
			String logintoken) {
		String methodName = "GetServiceRequestMob";
		String wsdl = "Service";
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);

		params.put("IsShow", "1");
		params.put("ismobile", "1");
		params.put("Token", logintoken);
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, wsdl,
					methodName, getUrl(params));

		} catch (Exception e1) {
			e1.printStackTrace();

		}
		String l_string = "";
		try {
			l_string = convertStreamToString(response);


		} catch (IOException e) {

			e.printStackTrace();
		}
		return l_string;
	}

	/**
	 * Only AccountNumber is sent. The parser is built with the same name as methodName, and the
	 * two must stay in step.
	 */
	public static ArrayList<UsagesRangeDataset> loadUsagerange(
			String accountnumber,  String logintoken) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		String methodName = "GetPowerRangeMob";
		String wsdl = "Usage";
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);

		ArrayList<UsagesRangeDataset> result = new ArrayList<UsagesRangeDataset>();
		UsagesRangeParser jobsParser = new UsagesRangeParser(
				"GetPowerRangeMob");

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, wsdl, methodName, getUrl(params));

		} catch (Exception e1) {
			e1.printStackTrace();

		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchusagerangeList();
		} catch (IOException e) {

			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * Net usage by interval. date is sent only when non-empty; a null date throws
	 * NullPointerException. IsWeatherEnable is always sent and must be non-null. If reading the
	 * reply fails, the empty list created below is returned.
	 */
	public static ArrayList<NetUsagesHourlydataset> loadNetUsagehourly(
			String accountnumber, String type, String mode, String date,
			String logintoken, String IsWeatherEnable, String meterNumber) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		String methodName = "GetNetUsageGenerationMob";
		String wsdl = "Usage";
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		params.put("Type", type);
		params.put("Mode", mode);
		params.put("MeterNumber", meterNumber);
		if (!date.equalsIgnoreCase("")) {
			params.put("date", date);
		}

		params.put("Token", logintoken);

		params.put("IsWeatherEnable", IsWeatherEnable);

		ArrayList<NetUsagesHourlydataset> result = new ArrayList<NetUsagesHourlydataset>();
		NetUsagesHourlyparser jobsParser = new NetUsagesHourlyparser();

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, wsdl,
					methodName, getUrl(params));

		} catch (Exception e1) {
			e1.printStackTrace();

		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchJobsList();
		} catch (IOException e) {

			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}


	/**
	 * Fetches the dashboard summary and returns it decrypted with Constant.EncryptDecryptKey.
	 */
	public static String loadusagesdashboarddetail(String accountnumber,
			String logintoken) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		String methodName = "GetUsageGenerationTentativeMob";
		String wsdl = "Usage";
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		params.put("AccountNumber", "" + accountnumber);
		params.put("Token", logintoken);

		String result = "";
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, wsdl,
					methodName, getUrl(params));

		} catch (Exception e1) {
			e1.printStackTrace();

		}
		String l_string = "";
		try {
			l_string = convertStreamToString(response);
			System.out.println("Return String From Server : " + l_string);

		} catch (IOException e) {

			e.printStackTrace();
		}
		// The reply is JSON whose field name is methodName plus "Result"; renaming the method
		// means renaming this key. If parsing fails, result stays "" and still goes on to Decrypt.
		// A JSON null comes back from getString as the text "null", which skips decryption and is
		// returned as is.
		try 
		{
	       JSONObject jsonObject = new JSONObject(l_string);
	       result = jsonObject.getString("GetUsageGenerationTentativeMobResult");
	    } catch (JSONException e) 
		    {        
		       e.printStackTrace();
		    }
		// the server sends the result encrypted
		if (!result.equalsIgnoreCase("null"))
		{

			// If Decrypt throws, result keeps the still-encrypted value and that is what is
			// returned.
			try {
				result = dataDecrpyt
						.Decrypt(result, Constant.EncryptDecryptKey);
				System.out.println("decrypted result : " + response);
			} catch (Throwable e) {

				e.printStackTrace();
			}

		}
		
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * Sends exactly the same request as loadusagesdashboarddetail and returns the same decrypted
	 * field. A change to either method's request or key should be mirrored in the other.
	 */
	public static String getCompareSpendingDetailsResult(String accountnumber, String logintoken) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		String methodName = "GetUsageGenerationTentativeMob";
		String wsdl = "Usage";
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		params.put("AccountNumber", "" + accountnumber);
		params.put("Token", logintoken);

		String result = "";
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, wsdl,
					methodName, getUrl(params));

		} catch (Exception e1) {
			e1.printStackTrace();

		}
		String l_string = "";
		try {
			l_string = convertStreamToString(response);
			System.out.println("Return String From Server : " + l_string);

		} catch (IOException e) {

			e.printStackTrace();
		}
		try
		{
			// Same key rule as the dashboard call: methodName plus "Result".
			JSONObject jsonObject = new JSONObject(l_string);
			result = jsonObject.getString("GetUsageGenerationTentativeMobResult");
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		// the server sends the result encrypted
		if (!result.equalsIgnoreCase("null"))
		{

			// On a decryption failure, the encrypted text is returned unchanged.
			try {
				result = dataDecrpyt
						.Decrypt(result, Constant.EncryptDecryptKey);
				System.out.println("decrypted result : " + response);
			} catch (Throwable e) {

				e.printStackTrace();
			}
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * Minute-level readings through GetUsageGenerationMob. Neither UsageOrGeneration nor
	 * IsWeatherEnable is added here. date is sent only when non-empty and must not be null.
	 */
	public static ArrayList<UsageMinutesdataset> loadUsageMinute(
			String accountnumber, String type, String mode, String date,
			String logintoken, String IsWeatherEnable, String meterNumber) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		String methodName = "GetUsageGenerationMob";
		String wsdl = "Usage";
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
	
		params.put("Type", type);
		params.put("Mode", mode);
		params.put("MeterNumber", meterNumber);
		if (!date.equalsIgnoreCase("")) {
			params.put("date", date);
		}

		params.put("Token", logintoken);

		ArrayList<UsageMinutesdataset> result = new ArrayList<UsageMinutesdataset>();
		UsagesMinuteParser jobsParser = new UsagesMinuteParser();

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, wsdl,
					methodName, getUrl(params));

		} catch (Exception e1) {
			e1.printStackTrace();

		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchJobsList();
		} catch (IOException e) {

			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * Hourly readings through GetUsageGenerationMob. IsWeatherEnable and meterNumber must be
	 * non-null because Hashtable rejects null values.
	 */
	public static ArrayList<UsageHourlydataset> loadUsagehourly(
			String accountnumber, String usages, String type, String mode,
			String date, String logintoken, String IsWeatherEnable, String meterNumber) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		String methodName = "GetUsageGenerationMob";
		String wsdl = "Usage";
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		params.put("UsageOrGeneration", usages);
		params.put("Type", type);
		params.put("Mode", mode);
		params.put("MeterNumber", meterNumber);
				params.put("IsWeatherEnable", IsWeatherEnable);
		if (!date.equalsIgnoreCase("")) {
			params.put("date", date);
		}

		params.put("Token", logintoken);

		// Fixed values for the hourly view: SeasonType "0" and HourlyType "F".
		// loadNetUsageSeasonal sends "H" instead.
		params.put("SeasonType", "0");
		params.put("HourlyType", "F");

		ArrayList<UsageHourlydataset> result = new ArrayList<UsageHourlydataset>();
		UsagesHourlyParser jobsParser = new UsagesHourlyParser();

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, wsdl,
					methodName, getUrl(params));

		} catch (Exception e1) {
			e1.printStackTrace();

		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchJobsList();
		} catch (IOException e) {

			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * Daily readings through GetUsageGenerationMob. The parser is built with that same method
	 * name. An empty date is left out of the request.
	 */
	public static ArrayList<UsageDailydataset> loadUsageDaily(
			String accountnumber, String usages, String type, String mode,
			String date, String logintoken, String IsWeatherEnable,
			String meterNumber) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		String methodName = "GetUsageGenerationMob";
		String wsdl = "Usage";
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		params.put("UsageOrGeneration", usages);
		params.put("Type", type);
		params.put("Mode", mode);
		params.put("MeterNumber", meterNumber);
		if (!date.equalsIgnoreCase("")) {
			params.put("date", date);
		}

		params.put("Token", logintoken);

		params.put("IsWeatherEnable", IsWeatherEnable);

		ArrayList<UsageDailydataset> result = new ArrayList<UsageDailydataset>();
		UsageDailyParser jobsParser = new UsageDailyParser(
				"GetUsageGenerationMob");

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, wsdl,
					methodName, getUrl(params));

		} catch (Exception e1) {
			e1.printStackTrace();

		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchJobsList();
		} catch (IOException e) {

			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * Monthly readings. No date or weather flag is sent, so the server-side period is chosen by
	 * type and mode alone.
	 */
	public static ArrayList<UsageMonthlydataset> loadUsageMonthly(
			String accountnumber, String usages, String type, String mode,
			String logintoken, String meterNumber) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		String methodName = "GetUsageGenerationMob";
		String wsdl = "Usage";
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		params.put("UsageOrGeneration", usages);
		params.put("Type", type);
		params.put("Mode", mode);
		params.put("MeterNumber", meterNumber);
		params.put("Token", logintoken);

		ArrayList<UsageMonthlydataset> result = new ArrayList<UsageMonthlydataset>();
		UsageMonthlyParser jobsParser = new UsageMonthlyParser(
				"GetUsageGenerationMob");

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, wsdl,
					methodName, getUrl(params));

		} catch (Exception e1) {
			e1.printStackTrace();

		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchJobsList();
		} catch (IOException e) {

			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * Seasonal usage or generation. SeasonType must be non-null, since it is both put and
	 * compared.
	 */
	public static ArrayList<UsageSeasonaldataset> loadUsageSeasonal(
			String accountnumber, String usages, String type, String mode,
			String logintoken, String SeasonType, String yearSelected, String meterNumber) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		String methodName = "GetUsageGenerationMob";
		String wsdl = "Usage";
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		params.put("UsageOrGeneration", usages);
		params.put("Type", type);
		params.put("Mode", mode);
		params.put("MeterNumber", meterNumber);
		params.put("Token", logintoken);

		params.put("SeasonType", SeasonType);
		// year is sent only when SeasonType is not "0". With "0", yearSelected may be null;
		// otherwise a null year throws NullPointerException.
		if (!SeasonType.equalsIgnoreCase("0")) {
			params.put("year", yearSelected);
		}

		ArrayList<UsageSeasonaldataset> result = new ArrayList<UsageSeasonaldataset>();
		Usage_seasonal_data_handler jobsParser = new Usage_seasonal_data_handler(
				"GetUsageGenerationMob");

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, wsdl,
					methodName, getUrl(params));

		} catch (Exception e1) {
			e1.printStackTrace();

		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchUsage_seasonal_datalist();
		} catch (IOException e) {

			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * Net seasonal data from GetNetUsageGenerationMob, with HourlyType fixed at "H". The year rule
	 * is the same as in loadUsageSeasonal: year only when SeasonType is not "0".
	 */
	public static ArrayList<NetUsageSeasonaldataset> loadNetUsageSeasonal(
			String accountnumber, String type, String mode, String logintoken,
			String SeasonType, String yearSelected, String meterNumber) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		String methodName = "GetNetUsageGenerationMob";
		String wsdl = "Usage";
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		params.put("HourlyType", "H");
		params.put("Type", type);
		params.put("Mode", mode);
		params.put("MeterNumber", meterNumber);
		params.put("Token", logintoken);
		params.put("SeasonType", SeasonType);
		if (!SeasonType.equalsIgnoreCase("0")) {
			params.put("year", yearSelected);
		}

		ArrayList<NetUsageSeasonaldataset> result = new ArrayList<NetUsageSeasonaldataset>();
		NetUsage_seasonal_data_handler jobsParser = new NetUsage_seasonal_data_handler(
				"GetNetUsageGenerationMob");

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, wsdl,
					methodName, getUrl(params));

		} catch (Exception e1) {
			e1.printStackTrace();

		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchUsage_seasonal_datalist();
		} catch (IOException e) {

			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * Water seasonal data. The account goes in WaterAccountNumber rather than AccountNumber, and
	 * the method is GetWaterUsageMob. The shared seasonal parser is given that same method name so
	 * it reads the matching reply.
	 */
	public static ArrayList<UsageSeasonaldataset> loadWaterUsageSeasonal(
			String accountnumber, String type, String mode, String logintoken,
			String SeasonType, String yearSelected, String meterNumber) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		String methodName = "GetWaterUsageMob";
		String wsdl = "Usage";
		InputStream response = null;
		params.put("MeterNumber", meterNumber);
		params.put("WaterAccountNumber", "" + accountnumber);
		params.put("Type", type);
		params.put("Mode", mode);

		params.put("Token", logintoken);
		params.put("SeasonType", SeasonType);
		if (!SeasonType.equalsIgnoreCase("0")) {
			params.put("year", yearSelected);
		}

		ArrayList<UsageSeasonaldataset> result = new ArrayList<UsageSeasonaldataset>();
		Usage_seasonal_data_handler jobsParser = new Usage_seasonal_data_handler(
				"GetWaterUsageMob");

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, wsdl,
					methodName, getUrl(params));

		} catch (Exception e1) {
			e1.printStackTrace();

		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchUsage_seasonal_datalist();
		} catch (IOException e) {

			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * Gas seasonal data from GetGasUsageMob, using AccountNumber and the seasonal parser keyed to
	 * the same method name. year is sent only when SeasonType is not "0".
	 */
	public static ArrayList<UsageSeasonaldataset> loadGasUsageSeasonal(
			String accountnumber, String type, String mode, String logintoken,
			String SeasonType, String yearSelected, String meterNumber) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		String methodName = "GetGasUsageMob";
		String wsdl = "Usage";
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		params.put("Type", type);
		params.put("Mode", mode);
		params.put("MeterNumber", meterNumber);
		params.put("Token", logintoken);
		params.put("SeasonType", SeasonType);
		if (!SeasonType.equalsIgnoreCase("0")) {
			params.put("year", yearSelected);
		}

		ArrayList<UsageSeasonaldataset> result = new ArrayList<UsageSeasonaldataset>();
		Usage_seasonal_data_handler jobsParser = new Usage_seasonal_data_handler(
				"GetGasUsageMob");

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, wsdl,
					methodName, getUrl(params));

		} catch (Exception e1) {
			e1.printStackTrace();

		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchUsage_seasonal_datalist();
		} catch (IOException e) {

			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}
}
