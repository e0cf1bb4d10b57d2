/*
 * Each public static method here wraps one server call: it fills a Hashtable of named string
 * parameters, getUrl joins them into a query string and encrypts it with
 * Constant.EncryptDecryptKey, and executeMultipartPost or executeMultipartPost1 posts that text
 * inside a small JSON envelope to Constant.BASE_URLlocal followed by "<service>.svc/<method>".
 * convertStreamToString reads the whole reply. A method then either hands the raw text to a parser
 * object and returns its list, or reads the "<method>Result" field, decrypts it unless it is the
 * text "null", and returns it or picks fields from it. resultaftersubmit does that read for many
 * submit calls. Most failures are caught and printed, so callers get empty strings, empty lists or
 * null. A few methods also write shared static state in Constant and GlobalAccess.
 */
package com.solsavo.scm_camrosa.webservices;
import android.util.Log;
import com.solsavo.scm_camrosa.Handler.MyAccountHandler;
import com.solsavo.scm_camrosa.Handler.Properties_detail_Handler;
import com.solsavo.scm_camrosa.Handler.Recurring_detail_Handler;
import com.solsavo.scm_camrosa.dataset.Logindataset;
import com.solsavo.scm_camrosa.dataset.MyAccountdataset;
import com.solsavo.scm_camrosa.dataset.Properties_detail_dataset;
import com.solsavo.scm_camrosa.dataset.Recurring_detail_dataset;
import com.solsavo.scm_camrosa.dataset.UsageMultiMeterDataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.solsavo.scm_camrosa.Handler.ConnectMeHandler;
import com.solsavo.scm_camrosa.Handler.Connectme_Demandresponse_handler;
import com.solsavo.scm_camrosa.Handler.Efficiency_Modules_Parser;
import com.solsavo.scm_camrosa.Handler.PreLoginPayBillhandler;
import com.solsavo.scm_camrosa.Handler.PreLoginSavingTipshandler;
import com.solsavo.scm_camrosa.Handler.SavingTipshandler;
import com.solsavo.scm_camrosa.dataset.ConnectMeDataset;
import com.solsavo.scm_camrosa.dataset.Connectme_Demand_response_dataset;
import com.solsavo.scm_camrosa.dataset.Efficiency_Module_Dataset;
import com.solsavo.scm_camrosa.dataset.Savingtipsdataset;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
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
import com.solsavo.scm_camrosa.Handler.GenerationHandler;
import com.solsavo.scm_camrosa.Handler.NetUsagesDailyparser;
import com.solsavo.scm_camrosa.Handler.NetUsagesMonthlyparser;
import com.solsavo.scm_camrosa.Handler.PEVParser;
import com.solsavo.scm_camrosa.Handler.Usages_Water_Hourly_Parser;
import com.solsavo.scm_camrosa.dataset.NetUsagesDailydataset;
import com.solsavo.scm_camrosa.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm_camrosa.dataset.Pevdataset;
import com.solsavo.scm_camrosa.dataset.generation_dataset;
import com.solsavo.scm_camrosa.Handler.Billingparser;
import com.solsavo.scm_camrosa.Handler.HistoryHandler;
import com.solsavo.scm_camrosa.Handler.InboxdetailHandler;
import com.solsavo.scm_camrosa.Handler.InboxgridHandler;
import com.solsavo.scm_camrosa.Handler.Paybill_PAyment_Credit_parser;
import com.solsavo.scm_camrosa.Handler.Payment_details_Handler;
import com.solsavo.scm_camrosa.Handler.SettingInfoParser;
import com.solsavo.scm_camrosa.dataset.Billing_dataset;
import com.solsavo.scm_camrosa.dataset.Historydataset;
import com.solsavo.scm_camrosa.dataset.Inboxdetaildataset;
import com.solsavo.scm_camrosa.dataset.Inboxgriddataset;
import com.solsavo.scm_camrosa.dataset.Paybill_payment_Credit_Dataset;
import com.solsavo.scm_camrosa.dataset.Payment_detail_Dataset;
import com.solsavo.scm_camrosa.dataset.Paymentgatewaydataset;
import com.solsavo.scm_camrosa.dataset.Settingdataset;
import com.solsavo.scm_camrosa.Handler.PevChargeStationParser;
import com.solsavo.scm_camrosa.Handler.Usages_Gas_Dailyparser;
import com.solsavo.scm_camrosa.Handler.Usages_Gas_Hourly_parser;
import com.solsavo.scm_camrosa.Handler.Usages_Gas_Monthlyparser;
import com.solsavo.scm_camrosa.Handler.searchevchargingstationhandler;
import com.solsavo.scm_camrosa.dataset.PevChargeStationdataset;
import com.solsavo.scm_camrosa.dataset.Usages_Gas_Dailydataset;
import com.solsavo.scm_camrosa.dataset.Usages_Gas_Hourly_dataset;
import com.solsavo.scm_camrosa.dataset.Usages_Gas_Monthly_dataset;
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
import com.solsavo.scm_camrosa.Handler.WeatherHandler;
import com.solsavo.scm_camrosa.dataset.GetCity_dataset;
import com.solsavo.scm_camrosa.dataset.Securityquestion_dataset;
import com.solsavo.scm_camrosa.dataset.Whetherinfodataset;
import com.solsavo.scm_camrosa.dataset.ZipCode_dataset;
import android.os.Build;
import com.solsavo.scm_camrosa.Handler.BillingHistoryData_Handler;
import com.solsavo.scm_camrosa.Handler.HideShowparser;
import com.solsavo.scm_camrosa.dataset.BillHistoryAll_Dataset;
import com.solsavo.scm_camrosa.Handler.BillingRatepopupparser;
import com.solsavo.scm_camrosa.Handler.CustomerDashBoardorderDetail_Handler;
import com.solsavo.scm_camrosa.Handler.MarketPrefparser;
import com.solsavo.scm_camrosa.Handler.UsageRatepopupparser;
import com.solsavo.scm_camrosa.dataset.Billing_Ratepopup_dataset;
import com.solsavo.scm_camrosa.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_camrosa.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm_camrosa.dataset.CustomDashBoardorderDetail_Dataset;
import com.solsavo.scm_camrosa.dataset.MarketPref_dataset;
import com.solsavo.scm_camrosa.dataset.Service_reason_detail_dataset;
import com.solsavo.scm_camrosa.dataset.ZipCode_propertyaddrs_dataset;
import com.solsavo.scm_camrosa.Handler.Report_water_problem_list_handler;
import com.solsavo.scm_camrosa.Handler.Usage_NotificationAlert_Handler;
import com.solsavo.scm_camrosa.dataset.Problem_list_dataset;
import com.solsavo.scm_camrosa.dataset.State_PropertyAddress_dataset;
import com.solsavo.scm_camrosa.dataset.Usage_NotificationAlert_dataset;

/**
 * Web service calls that build encrypted requests, post them, and read or
 * decrypt the replies.
 */
public class WebServicesPost
{

	/**
	 * Builds the endpoint URL and wraps the already encrypted query in the JSON object
	 * {"EncType":"A","EncQuery":...}. It posts that object with the Apache HttpClient and returns
	 * the response body stream. An exception inside the try is logged and replaced by an empty
	 * stream, which convertStreamToString turns into "". Because of that, callers here see an
	 * empty reply instead of an exception, despite the throws clause. A null mainmethodName or
	 * subMethodName also ends that way, since equalsIgnoreCase runs inside the try.
	 */
	public static InputStream executeMultipartPost(String  Base_URL, String mainmethodName,String subMethodName,String encryptedValue) throws Exception
	{
		String result="";
		InputStream content;
		try
		{

			// Example: mainmethodName "Usage" with subMethodName "GetMeterMob" gives Base_URL
			// followed by "Usage.svc/GetMeterMob". An empty mainmethodName drops the "Usage.svc/"
			// part entirely. Base_URL is used as given, so any separator the server needs must
			// already be at its end.
			StringBuffer sb=new StringBuffer(Base_URL);
			if(!mainmethodName.equalsIgnoreCase(""))
				sb.append(mainmethodName+".svc/");

			if(!subMethodName.equalsIgnoreCase(""))
				sb.append(subMethodName);

			System.out.println("url to post data: "+ sb.toString());

			JSONObject jsonObject=new JSONObject();
			// The key is spelled "EncType" with a capital E here; executeMultipartPost1 sends
			// "encType" instead, and the two paths are not interchangeable without checking what
			// the server accepts.
			jsonObject.put("EncType", "A");
			jsonObject.put("EncQuery", encryptedValue);

			HttpPost httppost = new HttpPost(sb.toString());
			// The JSON text is encoded as UTF-8 bytes. The encrypted query travels as one string
			// value inside it, so JSONObject escapes any quotes or slashes it contains.
			byte[] bytecontent=jsonObject.toString().getBytes("UTF-8");
			httppost.setHeader("Accept", "application/json");
			httppost.setHeader("Content-type", "application/json");
			httppost.setEntity(new ByteArrayEntity(bytecontent));

			// A new DefaultHttpClient is created for each call, so no connection or cookie state
			// carries over between requests made through this method.
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httppost);
			System.out.println("response from mail :" + response);

			// The status code is not checked: the body stream of any response, an error page
			// included, is handed back for the caller to read as if it were a normal reply.
			content = response.getEntity().getContent();
		}
		catch (Exception e)
		{
			Log.e(e.getClass().getName(), e.getMessage());
			// result is "" at this point on every path, so the fallback is an empty stream and the
			// caller's read yields an empty string.
			content = new ByteArrayInputStream(result.getBytes());
		}
		return content ;
	}
	/**
	 * Uses the same URL and envelope as executeMultipartPost, but sends over HttpURLConnection
	 * with the key spelled "encType". Redirects are not followed, caching is off, and
	 * Content-Length comes from the byte count of the UTF-8 body. getdynamicurls, getPayLocation,
	 * the three hide/show loaders, prelogingetdynamicurls and both prelogingetPayLocation
	 * overloads post through this path.
	 */
	public static InputStream executeMultipartPost1(String  Base_URL, String mainmethodName,String subMethodName,String encryptedValue) throws Exception 
	{
		String result="";
		InputStream content;
		try
		{

			StringBuffer sb=new StringBuffer(Base_URL);
			if(!mainmethodName.equalsIgnoreCase(""))
				sb.append(mainmethodName+".svc/");

			if(!subMethodName.equalsIgnoreCase(""))
				sb.append(subMethodName);

			System.out.println("url to post data: "+ sb.toString());

			JSONObject jsonObject=new JSONObject();
			jsonObject.put("encType", "A");
			jsonObject.put("EncQuery", encryptedValue);

			byte[] postData = jsonObject.toString().getBytes( "UTF-8" );
			// Example: a body of 40 UTF-8 bytes sends Content-Length "40". The count is of bytes,
			// not characters, which only differs when the JSON holds non-ASCII text.
			int    postDataLength = postData.length;

			URL   url = new URL( sb.toString() );
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput( true );
			conn.setInstanceFollowRedirects( false );
			conn.setRequestMethod( "POST" );
			conn.setRequestProperty( "Content-Type", "application/json");
			conn.setRequestProperty( "charset", "utf-8");
			conn.setRequestProperty( "Content-Length", Integer.toString( postDataLength ));
			conn.setUseCaches( false );
			// The body is written before getResponseCode. That call completes the request and
			// waits for the status line.
			DataOutputStream wr = new DataOutputStream( conn.getOutputStream());
			wr.write( postData );
			
			// A status of 400 or more switches to the error stream below. getErrorStream can
			// return null when the server sent no body, and convertStreamToString reads a null
			// stream as "".
			int responsecode=conn.getResponseCode(); 
			conn.getResponseMessage();
			// error responses carry their body on the error stream
			if (responsecode>=400) {
				content=conn.getErrorStream();
			}
			else {
				content= conn.getInputStream();	
			}
		}
		catch (Exception e)
		{
			Log.e(e.getClass().getName(), e.getMessage());
			// A failure anywhere above, from opening the connection to writing the body, yields an
			// empty stream instead of a reply.
			content = new ByteArrayInputStream(result.getBytes());
		}
		return content ;
	}

	/**
	 * Reads the stream to its end one byte at a time and appends each byte as one char. Each byte
	 * value from 0 to 255 becomes the char with the same code, so ASCII text such as the JSON
	 * replies here comes through unchanged. A null stream gives "". An exception while reading
	 * ends the loop and keeps what was read so far. It is not rethrown, so the declared
	 * IOException does not come from the read itself.
	 */
	public static String convertStreamToString(InputStream is) throws IOException 
	{
		int iChar;
		StringBuffer writer = new StringBuffer();
		if (is != null) 
		{

			try 
			{
				do 
				{
					// read() returns -1 at end of stream, which is the only normal exit from the
					// loop.
					iChar = is.read();
					if (iChar != -1) 
					{
						writer.append((char)iChar);
					}
				} while (iChar != -1);
			} 
			catch (Exception e) 
			{
			}
		}
		return writer.toString();
	}


	/**
	 * Joins the parameters into a URL-encoded query string and encrypts it.
	 */
	private static String getUrl(Hashtable<String, String> params) 
	{
		// Hashtable enumeration follows its hashing, not the order of the put calls. The order of
		// key=value pairs in the query text therefore need not match the order written in any
		// caller.
		DataEncryptDecrypt dataencrypt =new DataEncryptDecrypt(); 
		StringBuffer sub = new StringBuffer();
		String Encrypteddata="";
		// Null or empty params still produce a request body: the empty string is encrypted
		// instead. That is what the calls sending no parameters, such as GetDynamicLabels, post.
		if (params != null && !params.isEmpty()) {
			Enumeration<String> keys = params.keys();
			while (keys.hasMoreElements()) {
				String key = keys.nextElement();
				// Keys are written exactly as given; only the values are encoded.
				sub.append(key + "=");

				// Each value is decoded and then encoded, so a value a caller already passed
				// through urlEncode ends up encoded once. Example: "A B" becomes "A+B" in
				// urlEncode, decodes back to "A B", and is encoded again as "A+B". A raw "+" is
				// decoded to a space first, so it arrives meaning a space. A "%" not followed by
				// two hex digits makes URLDecoder throw IllegalArgumentException, which this
				// method does not catch.
				String val=URLEncoder.encode(URLDecoder.decode(params.get(key)));
				sub.append(val + "&");
			}
			// Drops the trailing "&" left by the loop, so "a=1&b=2&" becomes "a=1&b=2". The
			// non-empty check above guarantees there is one to remove.
			sub.deleteCharAt(sub.length() - 1);
			Encrypteddata=sub.toString();
			try
			{
				// If encryption throws, Encrypteddata still holds the plain query text from the
				// line above, and that unencrypted text is returned and posted.
				Encrypteddata=dataencrypt.Encrypt(Encrypteddata, Constant.EncryptDecryptKey);
			}catch (Exception e1)
			{
				e1.printStackTrace();
			}
		} 
		else
		{
			try
			{
				// If encrypting the empty string throws, the empty string itself is returned.
				Encrypteddata=dataencrypt.Encrypt("", Constant.EncryptDecryptKey);
			}catch (Exception e1)
			{
				e1.printStackTrace();
			}
		} 
		return Encrypteddata;
	}
	
	/**
	 * Validates credentials by posting user id, password, device id, IP, session and language
	 * codes to UserLogin/ValidateUserLoginMob. Returns the decrypted ValidateUserLoginMobResult
	 * text. It returns "" when the reply is empty, the result is the text "null", the JSON cannot
	 * be parsed, or decryption throws, so the caller gets no detail beyond that empty string.
	 */
	public static String Login( String username,String password,String Devicetoken,int type,String IPAddress,String UpdatedDate,String Sessioncode,String LanguageCode)
	{
		Hashtable<String, String> params = new Hashtable<String, String>();
		new Logindataset();
		InputStream response = null;

		DataEncryptDecrypt dataDecrpyt =new DataEncryptDecrypt();
		String wholeresult,result="";
		// Each value put here must be non-null. Hashtable.put rejects null with
		// NullPointerException, and these puts sit outside any try, so the exception leaves Login
		// before a request is made.
		params.put("userid", username);
		params.put("password", password);
		params.put("Deviceid", Devicetoken);
		params.put("UserIp", IPAddress);
		params.put("UpdatedDate",UpdatedDate);
		// The time offset is sent as the fixed text "0", and LUpdHideShow reuses the UpdatedDate
		// argument.
		params.put("TimeOffSet","0");
		params.put("LUpdHideShow",UpdatedDate);
		params.put("SessionCode",Sessioncode);
		params.put("LanguageCode",LanguageCode);

		try 
		{		
			response = executeMultipartPost(Constant.BASE_URLlocal,"UserLogin","ValidateUserLoginMob",getUrl(params));

		} 
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		String l_string="";
		try {
			l_string = convertStreamToString(response);

		} catch (IOException e) {
			e.printStackTrace();
		}
		// convertStreamToString never returns null, so the emptiness test is the check that guards
		// the JSON parse below.
		if(!l_string.equalsIgnoreCase("") && l_string!=null)
		{
			try {
				JSONObject main=new JSONObject(l_string);
				// getString throws JSONException when ValidateUserLoginMobResult is absent, and
				// the catch further down then leaves result as "".
				wholeresult= main.getString("ValidateUserLoginMobResult");
				// With Android's org.json, a JSON null read through getString comes back as the
				// text "null". That is why the sentinel here and throughout the file is compared
				// as a string.
				if(!wholeresult.equalsIgnoreCase("null"))
				{
					try 
					{ 
						// The decrypted text is returned as is; parsing it is left to the caller.
						wholeresult=dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
						result=wholeresult;
					} 
					catch (Throwable e) 
					{
						e.printStackTrace();
					}}
			} catch (JSONException e) {
				e.printStackTrace();
			}}
		return result;
	}
	
	
	/**
	 * Posts account number, token and meter type to Usage/GetMultiMeterMob and returns the raw
	 * reply text. The result field is not read and nothing is decrypted, so the caller receives
	 * the whole JSON envelope, or "" if the post failed.
	 */
	public static String getMultiMeterResult(String accountnumber,String Token,String MeterType)
	{

		Hashtable<String, String> params = new Hashtable<String, String>();
		new UsageMultiMeterDataset();
		InputStream response = null;
		String  result = "";

		params.put("AccountNumber", accountnumber);
		params.put("Token", Token);
		params.put("MeterType", MeterType);

		try {	
			response = executeMultipartPost(Constant.BASE_URLlocal,"Usage","GetMultiMeterMob",getUrl(params));
		} catch (Exception e1) {

			e1.printStackTrace();
		}	
		try {
			String  l_string = convertStreamToString(response);
			System.out.println("result from server :"+l_string);
			result=l_string;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Requests password recovery for a user name through UserLogin/GetPasswordMob and returns one
	 * string taken from the decrypted result array. ForgotPassword posts to the same endpoint but
	 * returns the decrypted text whole. A failure at any stage leaves CustId as "".
	 */
	public static String forgetpassword(String username)
	{
		Hashtable<String, String> params = new Hashtable<String, String>();

		String CustId = "";
		InputStream response = null;

		DataEncryptDecrypt dataDecrpyt =new DataEncryptDecrypt();
		String wholeresult;

		// The name is URL-encoded here. getUrl decodes and re-encodes each value, so the server
		// still receives it encoded once.
		params.put("UserName", URLEncoder.encode(username));

		JSONArray forgetpasswordarray ;
		try
		{		
			response =executeMultipartPost(Constant.BASE_URLlocal,"UserLogin","GetPasswordMob",getUrl(params));
		} 
		catch (Exception e1) 
		{

			e1.printStackTrace();
		}
		String l_string = "";

		try {
			l_string = convertStreamToString(response);
		} catch (IOException e) {
			e.printStackTrace();
		}

		JSONObject main;
		try {
			main = new JSONObject(l_string);

			// A missing GetPasswordMobResult key makes getString throw JSONException, and the
			// catch below returns "".
			wholeresult= main.getString("GetPasswordMobResult");

			if(!wholeresult.equalsIgnoreCase("null"))
			{
				try 
				{
					wholeresult=dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);

				} 
				catch (Throwable e) 
				{
					e.printStackTrace();
				}


				// If decryption threw, wholeresult is still the encrypted text. The JSONArray
				// parse below then fails and lands in the same JSONException catch.
				if(!wholeresult.equalsIgnoreCase("null"))
				{  


					forgetpasswordarray= new JSONArray(wholeresult);


					if(forgetpasswordarray!= null && forgetpasswordarray.length()>0)
					{

						// The loop overwrites CustId on each element, so the last element wins:
						// for ["12","34"] the method returns "34". An element that is a JSON
						// object is returned as its JSON text.
						for(int i=0; i<forgetpasswordarray.length();i++)
						{


							if(forgetpasswordarray.getString(i).toString().equals(null))
							{
							}
							else
							{

								CustId = forgetpasswordarray.getString(i);



							}}}}}} catch (JSONException e) {
								e.printStackTrace();
							}






		return CustId;
	}
	/**
	 * Loads the profile for an account from UserAccount/GetMyAccountProfileMob. The raw reply goes
	 * into MyAccountHandler through setParserObjIntoObj, and the list is then taken with
	 * fetchJobsList, in that order. An empty reply reaches the handler as "". The method returns
	 * the handler's list, or the empty list made here if reading fails first.
	 */
	public static  ArrayList<MyAccountdataset> loadmyaccount(String accountnumber,String logintoken)
	{

		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;


		ArrayList<MyAccountdataset> result = new ArrayList<MyAccountdataset>();
		MyAccountHandler jobsParser = new MyAccountHandler();
		params.put("AccountNumber", accountnumber);
		params.put("Token", logintoken);
	
		try 
		{
			response =executeMultipartPost(Constant.BASE_URLlocal,"UserAccount","GetMyAccountProfileMob",getUrl(params));
		} 
		catch (Exception e1) 
		{

			e1.printStackTrace();
		}
		try {
			// The handler receives the unparsed envelope, so any reading of the result key and any
			// decryption for this call are left to it.
			String l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);

			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchJobsList();
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: "+ result);
		return result;
	}
	/**
	 * Uses the same feed-then-fetch pattern as loadmyaccount for
	 * UserAccount/GetAccountRecurringPaymentMob, sending only the account number.
	 * Recurring_detail_Handler turns the raw reply into the list.
	 */
	public static  ArrayList<Recurring_detail_dataset> loadrecurringbilling(String accountnumber)
	{

		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;


		ArrayList<Recurring_detail_dataset> result = new ArrayList<Recurring_detail_dataset>();
		Recurring_detail_Handler jobsParser = new Recurring_detail_Handler();
			
		params.put("AccountNumber", accountnumber);
	
		try 
		{
			response =executeMultipartPost(Constant.BASE_URLlocal,"UserAccount","GetAccountRecurringPaymentMob",getUrl(params));
		} 
		catch (Exception e1) 
		{

			e1.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);

			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchJobsList();
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Saves a recurring payment (pay type, pay id and payment date) through
	 * UserAccount/SetAccountRecurringPaymentMob. Returns the STATUS field of the first object in
	 * the decrypted result array. An empty reply, a "null" result, a decryption error, non-array
	 * text or an empty array each leave the return value as "".
	 */
	public static  String 	setrecurringbilling(String accountnumber,String PayTypeId,String PayId,String RecPaymentDate)
	{
		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;

		DataEncryptDecrypt dataDecrpyt =new DataEncryptDecrypt();
		String wholeresult,finalresult="";


		params.put("AccountNumber", accountnumber);
		params.put("PayTypeId", PayTypeId);
		params.put("PayId", PayId);
		params.put("RecPaymentDate", RecPaymentDate);
	
		try 
		{
			response =executeMultipartPost(Constant.BASE_URLlocal,"UserAccount","SetAccountRecurringPaymentMob",getUrl(params));
		} 
		catch (Exception e1) 
		{

			e1.printStackTrace();
		}
		try {
			String	l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			JSONObject	jsonObject = new JSONObject(l_string);


			// optString gives "" when the key is missing, and "" is not "null". An absent key
			// therefore passes this test and the empty string goes on to Decrypt, whose failure is
			// caught below.
			wholeresult=jsonObject.optString("SetAccountRecurringPaymentMobResult");
			if(!wholeresult.equalsIgnoreCase("null"))
			{ 
				try 
				{
					System.out.println("wholeresult : "+wholeresult);
					wholeresult=dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : "+wholeresult.length());	
					JSONArray jsonarray =new JSONArray(wholeresult);
					// Only element 0 is read. getJSONObject(0) on an empty array throws, and the
					// generic catch keeps finalresult as "".
					finalresult=jsonarray.getJSONObject(0).optString("STATUS");		
				}
				catch (IOException e) 
				{
					e.printStackTrace();
				} 
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

		
		} 
		catch (IOException e1)
		{
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return finalresult;
	}

	/**
	 * Posts to the same SetAccountRecurringPaymentMob endpoint as setrecurringbilling, sending
	 * IsDeleted and Id in place of the payment fields. The reply is read the same way and the
	 * first STATUS value is returned, or "" on any failure.
	 */
	public static  String 	deleterecurringbilling(String accountnumber,String IsDeleted,String Id)
	{
		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;

		DataEncryptDecrypt dataDecrpyt =new DataEncryptDecrypt();
		String wholeresult,finalresult="";


		params.put("AccountNumber", accountnumber);
		params.put("IsDeleted", IsDeleted);
		params.put("Id", Id);
	
		try 
		{
			response =executeMultipartPost(Constant.BASE_URLlocal,"UserAccount","SetAccountRecurringPaymentMob",getUrl(params));
		} 
		catch (Exception e1) 
		{

			e1.printStackTrace();
		}
		try {
			String	l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			JSONObject	jsonObject = new JSONObject(l_string);


			wholeresult=jsonObject.optString("SetAccountRecurringPaymentMobResult");
			if(!wholeresult.equalsIgnoreCase("null"))
			{ 
				try 
				{
					System.out.println("wholeresult : "+wholeresult);
					wholeresult=dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : "+wholeresult.length());	
					JSONArray jsonarray =new JSONArray(wholeresult);
					finalresult=jsonarray.getJSONObject(0).optString("STATUS");		
				}
				catch (IOException e) 
				{
					e.printStackTrace();
				} 
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

		
		} 
		catch (IOException e1)
		{
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return finalresult;
	}
	
	
	

	
	
	/**
	 * Saves the account profile through UserAccount/SetMyAccountProfileMob and returns the
	 * decrypted result via resultaftersubmit. customerID selects the payload: a non-empty id sends
	 * the full profile, and an empty one sends only the account number with ismobile "1".
	 * customerID must not be null, because equalsIgnoreCase is called on it before the request is
	 * built.
	 */
	public static String saveprofile(String ACCOUNTNUMBER,String customerID,String emailid,String alternate_email,String mobilephone,String homephone,String paytypeid,String Defaultpayid ,String logintoken,String sessioncode,String fullname,String Account1,String Account2,String SecurityQuestionId,String SecurityQuestionId2)
	{

		String result = "";
		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;

		if(!customerID.equalsIgnoreCase(""))
		{	
			params.put("CustId", customerID);
			params.put("EmailId", emailid);
			params.put("AlternateEmailID", alternate_email);
			params.put("MobilePhone", mobilephone);
			params.put("HomePhone", homephone);
			// "" + ACCOUNTNUMBER turns a null account number into the text "null", so this put
			// cannot throw. The other fields are put as given and must be non-null.
			params.put("AccountNumber", ""+ACCOUNTNUMBER);
			params.put("PayTypeId", paytypeid);
			params.put("DefaultPayId", Defaultpayid);
			params.put("Token", logintoken);
			// The name and security answers go through urlEncode so spaces and symbols survive the
			// query string, and getUrl's decode-then-encode keeps them encoded once. A null here
			// makes urlEncode return null and the put throw.
			params.put("FullName", urlEncode(fullname));
			params.put("SessionCode", sessioncode);
			params.put("HintsAns", urlEncode(Account1));
			params.put("HintsAns2", urlEncode(Account2));
			params.put("SecurityQuestionId", SecurityQuestionId);
			params.put("SecurityQuestionId2", SecurityQuestionId2);
		}
		else
		{
			params.put("AccountNumber", ""+ACCOUNTNUMBER);
			params.put("ismobile", "1");
		}

		try 
		{
		
			response =executeMultipartPost(Constant.BASE_URLlocal,"UserAccount","SetMyAccountProfileMob",getUrl(params));
		} 
		catch (Exception e1) 
		{

			e1.printStackTrace();
		}

		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);

			try {
				// resultaftersubmit throws JSONException when the reply is not JSON, lacks the
				// result key, or decrypts to something other than an array; result then stays "".
				result = resultaftersubmit(l_string,"SetMyAccountProfileMob")+"";
			} catch (JSONException e) {
				e.printStackTrace();
			}	

		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: "+ result);
		return result;
	}
	/**
	 * Lists the customer's properties from UserBilling/GetPropertiesMob, sending only CustomerId,
	 * and returns what Properties_detail_Handler builds from the raw reply.
	 */
	public static  ArrayList<Properties_detail_dataset> loadpropertiesdetail(String customerID,String logintoken)
	{

		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;

		params.put("CustomerId", customerID);
		ArrayList<Properties_detail_dataset> result = new ArrayList<Properties_detail_dataset>();
		Properties_detail_Handler jobsParser = new Properties_detail_Handler();

		try 
		{
			response =executeMultipartPost(Constant.BASE_URLlocal,"UserBilling","GetPropertiesMob",getUrl(params));
				} 
		catch (Exception e1) 
		{

			e1.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);

			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchJobsList();
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: "+ result);
		return result;
	}
	
	/**
	 * Fetches outage map points for an account from Outage/GetLatLongMob and returns the decrypted
	 * GetLatLongMobResult text. IsPlannedOutage is sent as its decimal text, so 1 becomes "1";
	 * offset and token are passed through as given.
	 */
	public static String loadoutagemapdata(String accountnumber,int IsPlannedOutage,String offset,String logintoken)
	{
		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;
		String l_string = "";

	

		String result = "";

		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		
		params.put("AccountNumber", accountnumber);
		params.put("IsPlannedOutage", ""+IsPlannedOutage);
		params.put("offset", offset);
		params.put("ismobile", "1");
		params.put("Token", logintoken);
	
		
		try 
		{
			response =executeMultipartPost(Constant.BASE_URLlocal,"Outage","GetLatLongMob",getUrl(params));
		} 
		catch (Exception e1) 
		{

			e1.printStackTrace();
		}
		try {

			l_string = convertStreamToString(response);
			System.out.println("Return String From Server : " + l_string);

		} catch (IOException e) {

			e.printStackTrace();
		}

		JSONObject main;
		try {
			main = new JSONObject(l_string);

			result= main.getString("GetLatLongMobResult");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// If the reply was empty or not JSON, result is still "" and passes this test. The empty
		// string is then handed to Decrypt, and the method returns Decrypt's output, or "" if
		// Decrypt throws. The same empty-reply path recurs in the other methods that read result
		// this way.
		if(!result.equalsIgnoreCase("null"))
		{
			try 
			{
				result=dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
				System.out.println("decrypted result : "+response);
			} 
			catch (Throwable e) {
				e.printStackTrace();
			}
		}
		Log.e("-------WebServices-------", "Apply Result :: "+ result);
		return result;
	}
	
	/**
	 * Pre-login variant of loadoutagemapdata. It sends no account or token and adds a Mode number,
	 * posts to Outage/GetLatLongPreloginMob, and returns the decrypted GetLatLongPreloginMobResult
	 * text with the same empty-reply handling.
	 */
	public static String preloginloadoutagemapdata(int IsPlannedOutage,String offset,int Mode)
	{
		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;
		String l_string = "";

	

		String result = "";

		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		
	
		params.put("IsPlannedOutage", ""+IsPlannedOutage);
		params.put("offset", offset);
		params.put("Mode", ""+Mode);
		
	
		
		try 
		{
			response =executeMultipartPost(Constant.BASE_URLlocal,"Outage","GetLatLongPreloginMob",getUrl(params));
		} 
		catch (Exception e1) 
		{

			e1.printStackTrace();
		}
		try {

			l_string = convertStreamToString(response);
			System.out.println("Return String From Server : " + l_string);

		} catch (IOException e) {

			e.printStackTrace();
		}

		JSONObject main;
		try {
			main = new JSONObject(l_string);

			result= main.getString("GetLatLongPreloginMobResult");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		if(!result.equalsIgnoreCase("null"))
		{
			try 
			{
				result=dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
				System.out.println("decrypted result : "+response);
			} 
			catch (Throwable e) {
				e.printStackTrace();
			}
		}
		Log.e("-------WebServices-------", "Apply Result :: "+ result);
		return result;
	}




    /* Webservices Post Methods */

    public static String	preloginloadoutagecount()
    {

        // Computes the device's offset from UTC in minutes, asks Outage/GetLatLongPreloginMob for
        // unplanned outages with IsPlannedOutage "0" and Mode "0", and returns the TotalOutage
        // value from the decrypted array. Returns "" when nothing usable comes back.
        Hashtable<String, String> params = new Hashtable<String, String>();

        InputStream response = null;
        String l_string = "";
        String result = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        JSONArray totaloutageArray;
        String totaloutagecount="";

        Calendar calendar = Calendar.getInstance(
                TimeZone.getTimeZone("GMT"), Locale.getDefault());

        Date currentLocalTime = calendar.getTime();
        // A Date carries no zone, and SimpleDateFormat formats in the device's default zone, so
        // the GMT Calendar above does not affect the "Z" text. The result is the local offset,
        // such as "-0800" or "+0530".
        DateFormat date = new SimpleDateFormat("Z");
        String localTime = date.format(currentLocalTime);
        // Convert the "+hhmm" zone offset into signed minutes
        String sign = localTime.substring(0, 1);
        String hours = localTime.substring(1, 3);
        String minutes = localTime.substring(3, 5);
        // Worked numbers: "+0530" gives 5*60+30 = 330 and offset "+330"; "-0800" gives 480 and
        // "-480". The "Z" pattern produces a sign, two hour digits and two minute digits, which
        // the fixed substring positions above depend on.
        int intoffset = (Integer.parseInt(hours) * 60)
                + Integer.parseInt(minutes);
        String offset = sign + Integer.toString(intoffset);


        params.put("IsPlannedOutage", "0");
        params.put("offset", offset);
        params.put("Mode", "0");

        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Outage",
                    "GetLatLongPreloginMob", getUrl(params));
        } catch (Exception e1) {

            e1.printStackTrace();
        }
        try {
            l_string = WebServicesPost.convertStreamToString(response);
            System.out.println("Return String From Server : " + l_string);

        } catch (IOException e) {

            e.printStackTrace();
        }
        try {

            JSONObject jsonResponse = new JSONObject(l_string);
            result = jsonResponse.getString("GetLatLongPreloginMobResult");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The value returned is totaloutagecount, not result. A decryption or parse failure
        // therefore returns "" rather than the encrypted or raw text.
        if (!result.equalsIgnoreCase("null")) {

            try {
                result = dataDecrpyt.Decrypt(result,
                        Constant.EncryptDecryptKey);
                totaloutageArray =new JSONArray(result);


                if (totaloutageArray != null
                        && totaloutageArray.length() > 0) {
                    // Each pass overwrites totaloutagecount, so the last entry's TotalOutage wins.
                    // optString gives "" when that entry lacks the key.
                    for (int i = 0; i < totaloutageArray.length(); i++) {
                        if (!(totaloutageArray.getJSONObject(i)
                                .optString("TotalOutage").toString()
                                .equals(null))) {
                            totaloutagecount = totaloutageArray.getJSONObject(i).optString("TotalOutage");
                        }

                    }
                    }

                    System.out
                            .println("decrypted result : " + response);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return totaloutagecount;

    }

    /**
     * Searches outage locations by text through Outage/GetLocationSearchMob and returns the
     * decrypted GetLocationSearchMobResult text. IsPlannedOutage is sent as decimal text and
     * offset as given. Empty or unparseable replies follow the loadoutagemapdata path.
     */
    public static String	    searchoutagemapdata(String SearchString,String Custid,int IsPlannedOutage,String logintoken,String offset)
    {

        Hashtable<String, String> params = new Hashtable<String, String>();

        InputStream response = null;
        String l_string = "";
        String result = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        params.put("offset", offset);
        // urlEncode returns null for a null search string, and this put then throws
        // NullPointerException before any request is made.
        params.put("SearchString", WebServicesPost.urlEncode(SearchString));
        params.put("CustId", Custid);
        params.put("IsPlannedOutage",""+IsPlannedOutage);
        params.put("Token",logintoken);


        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Outage",
                    "GetLocationSearchMob", getUrl(params));
        } catch (Exception e1) {

            e1.printStackTrace();
        }
        try {
            l_string = WebServicesPost.convertStreamToString(response);
            System.out.println("Return String From Server : " + l_string);

        } catch (IOException e) {

            e.printStackTrace();
        }
        try {

            JSONObject jsonResponse = new JSONObject(l_string);
            result = jsonResponse.getString("GetLocationSearchMobResult");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!result.equalsIgnoreCase("null")) {

            try {
                result = dataDecrpyt.Decrypt(result,
                        Constant.EncryptDecryptKey);

                System.out
                        .println("decrypted result : " + response);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    /**
     * Loads pre-login saving tips for one category from
     * EnergyEfficiency/GetEnergyEfficiencyPreloginMob. PreLoginSavingTipshandler builds the list
     * from the raw reply.
     */
    public static ArrayList<Savingtipsdataset>	loadpreloginsavingtipsdetail(int CategoryId)
    {

        Hashtable<String, String> params = new Hashtable<String, String>();

        InputStream response = null;
        // The int is sent as its decimal text, so CategoryId 4 becomes "4".
        params.put("CategoryId", ""+CategoryId);

        String l_string;


        ArrayList<Savingtipsdataset> result=new ArrayList<Savingtipsdataset>();
        PreLoginSavingTipshandler jobsParser = new PreLoginSavingTipshandler();

        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "EnergyEfficiency",
                    "GetEnergyEfficiencyPreloginMob", getUrl(params));
        } catch (Exception e1) {

            e1.printStackTrace();
        }
        try {

            l_string = WebServicesPost.convertStreamToString(response);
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
     * Validates a one-time payment by account and mobile number through
     * UserLogin/ValidateOnetimepaymentMob, using the same reply text twice. First
     * PreLoginPayBillhandler parses it, and its list replaces the shared static
     * GlobalAccess.Arraypaybilldata. Then the ValidateOnetimepaymentMobResult field is decrypted
     * and returned. Each call that reaches the handler overwrites that static list.
     */
    public static  String loadpreloginpaybill(String AccountNumber,String MobilePhone)
    {

        Hashtable<String, String> params = new Hashtable<String, String>();

        InputStream response = null;
        params.put("AccountNumber", ""+AccountNumber);
        params.put("MobilePhone", ""+MobilePhone);


        String l_string = "";





        PreLoginPayBillhandler jobsParser = new PreLoginPayBillhandler();

        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

        String result = "";


        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "UserLogin",
                    "ValidateOnetimepaymentMob", getUrl(params));
        } catch (Exception e1) {

            e1.printStackTrace();
        }
        try {

            l_string = WebServicesPost.convertStreamToString(response);
            System.out.println("return string : " + l_string);
            jobsParser.setParserObjIntoObj(l_string);
            // This is assigned before the result field is read, so the shared list is replaced
            // even if the JSON read or decryption below fails.
            GlobalAccess.Arraypaybilldata= jobsParser.fetchJobsList();


        } catch (IOException e) {

            e.printStackTrace();
        }


        try{


            JSONObject jsonResponse = new JSONObject(l_string);
            result = jsonResponse.getString("ValidateOnetimepaymentMobResult");



        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!result.equalsIgnoreCase("null")) {

            try {

                result = dataDecrpyt.Decrypt(result,
                        Constant.EncryptDecryptKey);

                System.out
                        .println("decrypted result : " + response);
            } catch (Throwable e) {

                e.printStackTrace();
            }
        }

        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    /**
     * Loads efficiency module entries for an account through
     * EnergyEfficiency/AddPromotionCategoryMob, sending session and language codes. Returns the
     * list Efficiency_Modules_Parser builds from the raw reply.
     */
    public static ArrayList<Efficiency_Module_Dataset> loadEfficiency_Module_List(String sessionCode,String languageCode,String accountNo)
    {

        Hashtable<String, String> params = new Hashtable<String, String>();

        InputStream response = null;

        params.put("SessionCode", sessionCode);
        params.put("AccountNumber", accountNo);
        params.put("LanguageCode", languageCode);

        String l_string;


        ArrayList<Efficiency_Module_Dataset> result=new ArrayList<Efficiency_Module_Dataset>();
        Efficiency_Modules_Parser jobsParser = new Efficiency_Modules_Parser();

        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "EnergyEfficiency",
                    "AddPromotionCategoryMob", getUrl(params));


        } catch (Exception e1) {

            e1.printStackTrace();
        }


        try {

            l_string = WebServicesPost.convertStreamToString(response);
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
     * Signed-in counterpart of loadpreloginsavingtipsdetail: it adds account number and token,
     * posts to EnergyEfficiency/GetEnergyEfficiencyMob, and parses the reply with
     * SavingTipshandler.
     */
    public static ArrayList<Savingtipsdataset>	loadsavingtipsdetail(String accountnumber,int CategoryId,String logintoken)
    {

        Hashtable<String, String> params = new Hashtable<String, String>();

        InputStream response = null;
        params.put("AccountNumber", ""+accountnumber);
        params.put("CategoryId", ""+CategoryId);
        params.put("Token",logintoken);
        String l_string;


        ArrayList<Savingtipsdataset> result=new ArrayList<Savingtipsdataset>();
        SavingTipshandler jobsParser = new SavingTipshandler();

        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "EnergyEfficiency",
                    "GetEnergyEfficiencyMob", getUrl(params));
        } catch (Exception e1) {

            e1.printStackTrace();
        }
        try {

            l_string = WebServicesPost.convertStreamToString(response);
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
     * Adds a saving tip to the account's goals by posting IsDeleted "0" to
     * EnergyEfficiency/AddSavingTipsMob. The method returns the decrypted result text
     * (wholeresult); the Status picked from it in the loop is only logged. deletetipstogoal posts
     * the same call with IsDeleted "1".
     */
    public static String     addtipstogoal(String AccountNumber,String PromotionId,String logintoken,String sessioncode)
    {
        String wholeresult="";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        Hashtable<String, String> params = new Hashtable<String, String>();

        params.put("PromotionId", PromotionId);
        params.put("AccountNumber", AccountNumber);
        params.put("IsDeleted", "0");
        params.put("SessionCode",sessioncode);
        params.put("Token",logintoken);


        String result="";
        InputStream response = null;

        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "EnergyEfficiency",
                    "AddSavingTipsMob", getUrl(params));
        } catch (Exception e1) {

            e1.printStackTrace();
        }

        try {
            String l_string = WebServicesPost.convertStreamToString(response);
            System.out.println("return string : " + l_string);

            // An empty reply skips all parsing, so wholeresult stays "" and that is what the
            // method returns.
            if(l_string!=null && l_string.length()>0) {
                try {
                    JSONObject object = new JSONObject(l_string);
                    // A missing key or a non-JSON reply leaves wholeresult as "", and the steps
                    // below then work on that empty text.
                    wholeresult = object.getString("AddSavingTipsMobResult");
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }

                try {

                    System.out.println("wholeresult : " + wholeresult);

                    // Decryption is tried even when the field held the text "null". If it throws,
                    // wholeresult keeps its earlier text, and that text is what the method
                    // returns.
                    wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                    System.out.println("decrypted result length : " + wholeresult.length());
                } catch (Throwable e1) {

                    e1.printStackTrace();
                }
                if (!wholeresult.equalsIgnoreCase("null")) {

                    try {
                        JSONArray statusArray = new JSONArray(wholeresult);
                        if (statusArray != null && statusArray.length() > 0) {
                            // The last entry with a non-empty Status wins:
                            // [{"Status":"1"},{"Status":""}] leaves result "1", and no entries
                            // leave it "".
                            for (int i = 0; i < statusArray.length(); ++i) {

                                if (!(statusArray.getJSONObject(i).optString("Status").equalsIgnoreCase(""))) {

                                    result = statusArray.getJSONObject(i).optString("Status");
                                }
                            }
                        }
                    } catch (JSONException e1) {

                        e1.printStackTrace();
                    }


                }
                else
                {
                    result="";
                }
            }

        } catch (IOException e) {

            e.printStackTrace();
        }




        Log.e("-------WebServices-------", "Apply Result :: " + result);

        return wholeresult;

    }

    /**
     * Removal counterpart of addtipstogoal, identical except for IsDeleted "1". The loop logs the
     * last non-empty Message instead of Status, and the decrypted result text is returned.
     */
    public static String     deletetipstogoal(String AccountNumber,String PromotionId,String logintoken,String sessioncode)
    {
        String wholeresult="";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        Hashtable<String, String> params = new Hashtable<String, String>();

        params.put("PromotionId", PromotionId);
        params.put("AccountNumber", AccountNumber);
        params.put("IsDeleted", "1");
        params.put("SessionCode",sessioncode);
        params.put("Token",logintoken);


        String result="";
        InputStream response = null;

        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "EnergyEfficiency",
                    "AddSavingTipsMob", getUrl(params));
        } catch (Exception e1) {

            e1.printStackTrace();
        }

        try {
            String l_string = WebServicesPost.convertStreamToString(response);
            System.out.println("return string : " + l_string);

            if(l_string!=null && l_string.length()>0) {
                try {
                    JSONObject object = new JSONObject(l_string);
                    wholeresult = object.getString("AddSavingTipsMobResult");
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }

                try {

                    System.out.println("wholeresult : " + wholeresult);

                    wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                    System.out.println("decrypted result length : " + wholeresult.length());
                } catch (Throwable e1) {

                    e1.printStackTrace();
                }
                if (!wholeresult.equalsIgnoreCase("null")) {

                    try {
                        JSONArray messageArray = new JSONArray(wholeresult);
                        if (messageArray != null && messageArray.length() > 0) {
                            for (int i = 0; i < messageArray.length(); ++i) {

                                if (!(messageArray.getJSONObject(i).optString("Message").equalsIgnoreCase(""))) {

                                    result = messageArray.getJSONObject(i).optString("Message");
                                }
                            }
                        }
                    } catch (JSONException e1) {

                        e1.printStackTrace();
                    }


                }
                else
                {
                    result="";
                }
            }

        } catch (IOException e) {

            e.printStackTrace();
        }




        Log.e("-------WebServices-------", "Apply Result :: " + result);

        return wholeresult;

    }

    /**
     * Loads contact-form data for an account from Connectme/GetConnectMeMob with IsShow "1".
     * Returns the list ConnectMeHandler builds from the raw reply.
     */
    public static ArrayList<ConnectMeDataset> loadconnectmedata(String accountnumber,String logintoken)
    {

        Hashtable<String, String> params = new Hashtable<String, String>();

        InputStream response = null;
        params.put("AccountNumber", ""+accountnumber);
        params.put("Token", logintoken);
        params.put("IsShow", "1");


        String l_string;


        ArrayList<ConnectMeDataset> result=new ArrayList<ConnectMeDataset>();
        ConnectMeHandler jobsParser = new ConnectMeHandler();

        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Connectme",
                    "GetConnectMeMob", getUrl(params));
        } catch (Exception e1) {

            e1.printStackTrace();
        }
        try {

            l_string = WebServicesPost.convertStreamToString(response);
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
     * Loads a demand-response program for a promotion and account from DRProgram/GetDRProgramMob
     * without a token. The account goes under the lower-case key "accountnumber", unlike most
     * calls here. LoadProgramDetails sends the same call with Token added and reads it with the
     * same handler.
     */
    public static ArrayList<Connectme_Demand_response_dataset>	loadconnectmedemandresponsedata(String PromotionId, String accountno)
    {

        Hashtable<String, String> params = new Hashtable<String, String>();

        InputStream response = null;
        params.put("PromotionId", ""+PromotionId);
        params.put("accountnumber",""+accountno);

        String l_string;


        ArrayList<Connectme_Demand_response_dataset> result=new ArrayList<Connectme_Demand_response_dataset>();
        Connectme_Demandresponse_handler jobsParser = new Connectme_Demandresponse_handler();

        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "DRProgram",
                    "GetDRProgramMob", getUrl(params));
        } catch (Exception e1) {

            e1.printStackTrace();
        }
        try {

            l_string = WebServicesPost.convertStreamToString(response);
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
     * Same request as loadconnectmedemandresponsedata plus Token. The "" + prefixes turn null
     * arguments into the text "null" rather than letting the put throw.
     */
    public static ArrayList<Connectme_Demand_response_dataset> LoadProgramDetails(String PromotionId, String accountno,String Token)
    {

        Hashtable<String, String> params = new Hashtable<String, String>();

        InputStream response = null;
        params.put("PromotionId", ""+PromotionId);
        params.put("accountnumber",""+accountno);
        params.put("Token",""+Token);

        String l_string;


        ArrayList<Connectme_Demand_response_dataset> result=new ArrayList<Connectme_Demand_response_dataset>();

        Connectme_Demandresponse_handler jobsParser = new Connectme_Demandresponse_handler();

        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "DRProgram",
                    "GetDRProgramMob", getUrl(params));
        } catch (Exception e1) {

            e1.printStackTrace();
        }
        try {

            l_string = WebServicesPost.convertStreamToString(response);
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
	 * Submits a contact message through Connectme/SetConnectMeMob and returns resultaftersubmit's
	 * decrypted text, or "" on failure. A core set of fields is put unconditionally. The rest
	 * depends on the topics text, compared case-insensitively with fixed names, and on which
	 * optional arguments are non-empty. serviceaccountnumber, PromotionId, topicid and
	 * AttachmentName must be non-null, because their emptiness is tested.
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
		// isEmpty is called directly, so a null service account number throws here before anything
		// is sent.
		if (!serviceaccountnumber.isEmpty()) {
			params.put("ServiceAccountNumber", "" + serviceaccountnumber);
		}
		params.put("AccountNumber", "" + accountnumber);
		params.put("custname", urlEncode(customername));
		// MailTo carries the account number, the same value as AccountNumber.
		params.put("MailTo", "" + accountnumber);
		params.put("Reason", topics);
		params.put("Subject", urlEncode(subject));
		params.put("MessageBody", urlEncode(comment));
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
		// Missing coordinates default to "0.0". They are sent only together with a non-empty
		// attachment name, as the block below shows.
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

		// Each topic block adds its own fields, and a topic matching none of the names sends only
		// the core fields. Free-text fields are URL-encoded here, while dates, e-mails and phone
		// numbers go as given.
		if (topics.equalsIgnoreCase("Report Water Theft")) {
			params.put("AddressT", urlEncode(AddressT));
			params.put("DescriptionT", urlEncode(DescriptionT));
			params.put("DateT", DateT);
			params.put("OtherT", OtherT);
			params.put("PersonNameT", urlEncode(PersonNameT));
			params.put("AddressPersonT", urlEncode(AddressPersonT));
			params.put("SuspectEmailT", SuspectEmailT);
			params.put("OccupationPersonT", urlEncode(OccupationPersonT));
			params.put("ReporterNameT", urlEncode(ReporterNameT));
			params.put("ReporterAddressT", urlEncode(ReporterAddressT));
			params.put("ReporterPhone", ReporterPhone);
			params.put("ReporterEmailT", ReporterEmailT);
			params.put("SuspectRelationT", urlEncode(SuspectRelationT));

		}

		// Outage reports send the caller's name, outage type, address parts and extra information.
		// The name, type, street name, city and descriptions are URL-encoded.
		if (topics.equalsIgnoreCase("Outage")) {
			params.put("FirstName", urlEncode(FirstName));
			params.put("LastName", urlEncode(LastName));
			params.put("OutageType", urlEncode(OutageType));
			params.put("PhoneNumber", PhoneNumber);
			params.put("OutageAdditionalInformation",
					urlEncode(OutageAdditionalInformation));

			params.put("StreetNumber", StreetNumber);
			params.put("StreetName", urlEncode(StreetName));
			params.put("AptUnit", AptUnit);
			params.put("City", urlEncode(City));
			params.put("zipcode", zipcode);
			params.put("CrossStreet", CrossStreet);
			params.put("Description", urlEncode(Description));
		}

		// Programs and Rebates share one field set that reuses the person and suspect parameter
		// names from the theft report.
		if (topics.equalsIgnoreCase("Programs")
				|| topics.equalsIgnoreCase("Rebates")) {

			params.put("Title", Title);
			params.put("Term_Condition", urlEncode(Term_Condition));
			params.put("PersonNameT", urlEncode(PersonNameT));
			params.put("AddressPersonT", urlEncode(AddressPersonT));
			params.put("SuspectEmailT", SuspectEmailT);
			params.put("OtherT", urlEncode(OtherT));
			params.put("PhoneNumber", PhoneNumber);
			params.put("City", City);
			params.put("zipcode", zipcode);

		}

		// Waste and leak reports add only the encoded AddressT.
		if (topics.equalsIgnoreCase("Report Water Waste")
				|| topics.equalsIgnoreCase("Report Water Leak")) {

			params.put("AddressT", urlEncode(AddressT));

		}

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, wsdl,
					methodName, getUrl(params));

		} catch (Exception e1) {
			e1.printStackTrace();

		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			try {
				// methodName is passed through, so resultaftersubmit reads the key
				// "SetConnectMeMobResult".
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
	 * Requests the account's service requests from Service/GetServiceRequestMob with IsShow and
	 * ismobile both "1". Returns the raw reply text, leaving the result-field read and decryption
	 * to the caller.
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
	 * Loads the power usage range for an account from Usage/GetPowerRangeMob, sending only
	 * AccountNumber. The parser is built with the same method name string as the request and read
	 * with fetchusagerangeList.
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
	 * Requests net usage and generation data for one meter from Usage/GetNetUsageGenerationMob and
	 * parses it with NetUsagesHourlyparser. Type, mode, meter number, token and the weather flag
	 * are sent as given. date must not be null, since equalsIgnoreCase is called on it.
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
		// Example: date "" sends no date key at all; any other text, even a single space, is sent
		// under "date".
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
	 * Fetches tentative usage and generation figures from Usage/GetUsageGenerationTentativeMob and
	 * returns the decrypted result text. Empty or non-JSON replies take the loadoutagemapdata
	 * path, where "" is handed to Decrypt.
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
	 * Sends exactly the same request as loadusagesdashboarddetail and handles the reply the same
	 * way. For the same account and token, both return the same text.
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
			JSONObject jsonObject = new JSONObject(l_string);
			result = jsonObject.getString("GetUsageGenerationTentativeMobResult");
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		// the server sends the result encrypted
		if (!result.equalsIgnoreCase("null"))
		{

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
	 * Requests usage for one meter from Usage/GetUsageGenerationMob and parses the reply with
	 * UsagesMinuteParser. The date key is sent only for a non-empty date. Unlike loadUsagehourly,
	 * no weather flag and no usage-or-generation key are sent.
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
	 * Sends an hourly usage request to Usage/GetUsageGenerationMob with the usage-or-generation
	 * choice, meter, weather flag and optional date. SeasonType is fixed at "0" and HourlyType at
	 * "F" for this call. UsagesHourlyParser turns the reply into the list.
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
	 * Daily counterpart of loadUsagehourly on the same endpoint, without the SeasonType and
	 * HourlyType keys. UsageDailyParser is built with the method name "GetUsageGenerationMob".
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
	 * Monthly request on Usage/GetUsageGenerationMob with no date and no weather flag.
	 * UsageMonthlyParser receives the same method name as the request.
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
	 * Requests seasonal usage from Usage/GetUsageGenerationMob and reads it with
	 * Usage_seasonal_data_handler.fetchUsage_seasonal_datalist.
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
		// The year key is sent only when SeasonType is not "0". SeasonType "0" sends no year,
		// while "1" sends year with yearSelected. SeasonType must not be null.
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
	 * Net usage seasonal request to Usage/GetNetUsageGenerationMob, using the same SeasonType and
	 * year rule as loadUsageSeasonal. HourlyType is fixed at "H" and no usage-or-generation key is
	 * sent. NetUsage_seasonal_data_handler is given that method name.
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
	 * Water seasonal request to Usage/GetWaterUsageMob. The account goes under WaterAccountNumber
	 * instead of AccountNumber, and the shared seasonal handler is given the water method name.
	 * The year rule matches loadUsageSeasonal.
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
	 * Gas seasonal request to Usage/GetGasUsageMob keyed by AccountNumber. Otherwise it sends the
	 * same keys, follows the same year rule and uses the same seasonal handler as the water
	 * variant.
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


    //method added for Net Usage Daily-----------------------------------------------------------------------------------------------------------
    public static ArrayList<NetUsagesDailydataset> loadNetUsageDaily(String accountnumber, String type,
                                                                     String mode, String date, String logintoken, String IsWeatherEnable, String meterNumber) {
        // Requests daily net usage from Usage/GetNetUsageGenerationMob. The keys sent match
        // loadNetUsagehourly; on this side the only difference is the parser,
        // NetUsagesDailyparser.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string;

        params.put("AccountNumber", "" + accountnumber);
        params.put("Type", type);
        params.put("Mode", mode);
        params.put("MeterNumber", meterNumber);

        params.put("IsWeatherEnable", IsWeatherEnable);
        if (!date.equalsIgnoreCase(""))
            params.put("date", date);

        params.put("Token", logintoken);

        ArrayList<NetUsagesDailydataset> result = new ArrayList<NetUsagesDailydataset>();
        NetUsagesDailyparser jobsParser = new NetUsagesDailyparser();

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "Usage",
                    "GetNetUsageGenerationMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            jobsParser.setParserObjIntoObj(l_string);
            result = jobsParser.fetchJobsList();

        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    //method added for Net Usage Monthly-----------------------------------------------------------------------------------------------------------
    public static ArrayList<NetUsagesMonthlydataset> loadNetUsageMonthly(String accountnumber, String type, String mode, String logintoken, String meterNumber) {

        // Monthly net usage on the same endpoint without date or weather flag, parsed by
        // NetUsagesMonthlyparser.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string;

        params.put("AccountNumber", "" + accountnumber);
        params.put("Type", type);
        params.put("Mode", mode);
        params.put("MeterNumber", meterNumber);

        params.put("Token", logintoken);

        ArrayList<NetUsagesMonthlydataset> result = new ArrayList<NetUsagesMonthlydataset>();
        NetUsagesMonthlyparser jobsParser = new NetUsagesMonthlyparser();

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "Usage",
                    "GetNetUsageGenerationMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            jobsParser.setParserObjIntoObj(l_string);
            result = jobsParser.fetchJobsList();

        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    //method added for Generation Data-----------------------------------------------------------------------------------------------------------
    public static ArrayList<generation_dataset> loadgenerationdata(String accountnumber, int islastdays, int iskwhdollervalue, String date, String logintoken, String IsWeatherEnable, String meterNumber) {


        // Requests generated and expected output from Generation/GetGeneratedAndExpectedMob. The
        // two int flags are sent as decimal text under IsLastTendays and IsUSD, so 1 becomes "1".
        // The date is added only when non-empty. GenerationHandler.fetchgenerationList builds the
        // list.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string;

        params.put("AccountNumber", "" + accountnumber);
        params.put("IsLastTendays", "" + islastdays);
        params.put("IsUSD", "" + iskwhdollervalue);

        params.put("IsWeatherEnable", IsWeatherEnable);
        params.put("MeterNumber", meterNumber);
        if (!date.equalsIgnoreCase(""))
            params.put("date", "" + date);

        params.put("Token", logintoken);

        ArrayList<generation_dataset> result = new ArrayList<generation_dataset>();
        GenerationHandler jobsParser = new GenerationHandler();

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "Generation", "GetGeneratedAndExpectedMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        } try {
            l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            jobsParser.setParserObjIntoObj(l_string);
            result = jobsParser.fetchgenerationList();

        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    //method added for Usage Range Data-----------------------------------------------------------------------------------------------------------
    public static ArrayList<UsagesRangeDataset> loadWaterUsagerange(String accountnumber) {
        // Water usage range from Usage/GetWaterRangeMob, read by the same UsagesRangeParser class
        // as loadUsagerange but built with the water method name.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string;

        params.put("AccountNumber", "" + accountnumber);

        ArrayList<UsagesRangeDataset> result = new ArrayList<UsagesRangeDataset>();
        UsagesRangeParser jobsParser = new UsagesRangeParser("GetWaterRangeMob");

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "Usage",
                    "GetWaterRangeMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            jobsParser.setParserObjIntoObj(l_string);
            result = jobsParser.fetchusagerangeList();

        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    //method Added for Water Usages Hourly Data-------------------------------------------------------------------------------------------------
    public static ArrayList<UsageHourlydataset> loadWaterUsageHourly(String accountnumber, String type, String mode, String date, String logintoken, String IsWeatherEnable, String meterNumber) {
        // Water usage from Usage/GetWaterUsageMob keyed by WaterAccountNumber and parsed with
        // Usages_Water_Hourly_Parser. The date key is optional, as in the power calls.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string;

        params.put("WaterAccountNumber", "" + accountnumber);
        params.put("Type", type);
        params.put("Mode", mode);

        params.put("MeterNumber", meterNumber);

        params.put("IsWeatherEnable", IsWeatherEnable);
        if (!date.equalsIgnoreCase(""))
            params.put("date", date);

        params.put("Token", logintoken);

        ArrayList<UsageHourlydataset> result = new ArrayList<UsageHourlydataset>();
        Usages_Water_Hourly_Parser jobsParser = new Usages_Water_Hourly_Parser();

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "Usage",
                    "GetWaterUsageMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            jobsParser.setParserObjIntoObj(l_string);
            result = jobsParser.fetchJobsList();

        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    //method Added for Water Usages Daily Data-------------------------------------------------------------------------------------------------
    public static ArrayList<UsageDailydataset> loadWaterUsageDaily(String accountnumber, String type, String mode,
                                                                   String date, String logintoken, String IsWeatherEnable, String meterNumber) {
        // Sends the same request as loadWaterUsageHourly and reads it with UsageDailyParser built
        // with "GetWaterUsageMob". On this side the two differ only in the parser.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string;

        params.put("WaterAccountNumber", "" + accountnumber);
        params.put("Type", type);
        params.put("Mode", mode);
        params.put("IsWeatherEnable", IsWeatherEnable);
        params.put("MeterNumber", meterNumber);
        if (!date.equalsIgnoreCase(""))
            params.put("date", date);

        params.put("Token", logintoken);

        ArrayList<UsageDailydataset> result = new ArrayList<UsageDailydataset>();
        UsageDailyParser jobsParser = new UsageDailyParser("GetWaterUsageMob");

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "Usage", "GetWaterUsageMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            jobsParser.setParserObjIntoObj(l_string);
            result = jobsParser.fetchJobsList();

        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    //method Added for Water Usages Monthly Data----------------------------------------------------------------------------------------------
    public static ArrayList<UsageMonthlydataset> loadWaterUsageMonthly(String accountnumber, String type, String mode, String logintoken, String MeterNumber) {

        // Water monthly request without date or weather flag, read by UsageMonthlyParser built
        // with the water method name.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string;

        params.put("WaterAccountNumber", "" + accountnumber);
        params.put("Type", type);
        params.put("Mode", mode);

        params.put("MeterNumber", MeterNumber);

        params.put("Token", logintoken);

        ArrayList<UsageMonthlydataset> result = new ArrayList<UsageMonthlydataset>();
        UsageMonthlyParser jobsParser = new UsageMonthlyParser("GetWaterUsageMob");

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "Usage",
                    "GetWaterUsageMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            jobsParser.setParserObjIntoObj(l_string);
            result = jobsParser.fetchJobsList();

        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    //method added for Pev Data-----------------------------------------------------------------------------------------------------------
    public static ArrayList<Pevdataset> loadelectricvehicle(String accountnumber, String logintoken, String Sessioncode) {
        // Loads electric vehicle data from ElectricVehicle/GetElectricVehicleMob with IsShow and
        // ismobile "1", sending the session code under the lower-case key "sessioncode". PEVParser
        // builds the list.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string;

        params.put("AccountNumber", "" + accountnumber);
        params.put("IsShow", "1");
        params.put("ismobile", "1");

        params.put("Token", logintoken);
        params.put("sessioncode", Sessioncode);

        ArrayList<Pevdataset> result = new ArrayList<Pevdataset>();
        PEVParser jobsParser = new PEVParser();

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "ElectricVehicle",
                    "GetElectricVehicleMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            jobsParser.setParserObjIntoObj(l_string);
            result = jobsParser.fetchJobsList();

        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;

    }

    //Load MyFootPrint data............................................................................................................
    public static String loadfootprint(String accountnumber, String latitude, String longitude, String logintoken) {

        // Sends the account and a GPS position to MyFootPrint/GetGPSMyFootPrintMob and returns the
        // decrypted result text. Latitude and longitude pass through "" +, so null positions are
        // sent as the text "null" rather than failing the put.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string = "";
        String result = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

        params.put("AccountNumber", "" + accountnumber);
        params.put("latitude", "" + latitude);
        params.put("longitude", "" + longitude);
        params.put("Token", logintoken);

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "MyFootPrint",
                    "GetGPSMyFootPrintMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            l_string = convertStreamToString(response);
            System.out.println("Return String From Server : " + l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            JSONObject resultobj = new JSONObject(l_string);
            result = resultobj.getString("GetGPSMyFootPrintMobResult");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!result.equalsIgnoreCase("null")) {
            try {
                result = dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
                System.out.println("decrypted result : " + response);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else
            System.out.println("Result is NULL..");

        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    //Search MyFootPrint data............................................................................................................
    public static String searchmyfootprintdata(String SearchString, String AccountNumber, String logintoken) {

        // Text search in the same service via MyFootPrint/SearchMyFootPrintMob. The search text is
        // URL-encoded under searchtext, and the decrypted result text is returned.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string = "";
        String result = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        params.put("searchtext", urlEncode(SearchString));
        params.put("AccountNumber", AccountNumber);
        params.put("Token", logintoken);

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "MyFootPrint",
                    "SearchMyFootPrintMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            l_string = convertStreamToString(response);
            System.out.println("Return String From Server : " + l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            JSONObject resultobj = new JSONObject(l_string);
            result = resultobj.getString("SearchMyFootPrintMobResult");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!result.equalsIgnoreCase("null")) {
            try {
                result = dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
                System.out.println("decrypted result : " + response);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    //Load compare spend data............................................................................................................
    public static String loadcomparespendingdata(String AccountNumber, String type, String logintoken) {

        // Fetches power spending comparison data of the given type from
        // CompareSpending/GetCompareSpendingPowerMob. Returns the decrypted result text, with
        // loadoutagemapdata's handling of empty replies.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string = "";
        String result = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

        params.put("AccountNumber", AccountNumber);
        params.put("Type", type);
        params.put("Token", logintoken);

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "CompareSpending",
                    "GetCompareSpendingPowerMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            l_string = convertStreamToString(response);
            System.out.println("Return String From Server : " + l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            JSONObject resultobj = new JSONObject(l_string);
            result = resultobj.getString("GetCompareSpendingPowerMobResult");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!result.equalsIgnoreCase("null")) {
            try {
                result = dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
                System.out.println("decrypted result : " + response);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    //Load compare spend gas data............................................................................................................
    public static String loadcomparespendinggasdata(String AccountNumber, String type, String logintoken) {

        // Gas variant of loadcomparespendingdata, posting the same three keys to
        // CompareSpending/GetCompareSpendingCo2GasMob.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string = "";
        String result = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

        params.put("AccountNumber", AccountNumber);
        params.put("Type", type);
        params.put("Token", logintoken);
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "CompareSpending",
                    "GetCompareSpendingCo2GasMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            l_string = convertStreamToString(response);
            System.out.println("Return String From Server : " + l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            JSONObject resultobj = new JSONObject(l_string);
            result = resultobj.getString("GetCompareSpendingCo2GasMobResult");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!result.equalsIgnoreCase("null")) {
            try {
                result = dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
                System.out.println("decrypted result : " + response);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    //Load compare spend water data............................................................................................................
    public static String loadcomparespendingwaterdata(String AccountNumber, String type, String logintoken) {

        // Water variant of loadcomparespendingdata, posting the same three keys to
        // CompareSpending/GetCompareSpendingWaterMob.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string = "";
        String result = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

        params.put("AccountNumber", AccountNumber);
        params.put("Type", type);
        params.put("Token", logintoken);
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "CompareSpending",
                    "GetCompareSpendingWaterMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            l_string = convertStreamToString(response);
            System.out.println("Return String From Server : " + l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            JSONObject resultobj = new JSONObject(l_string);
            result = resultobj.getString("GetCompareSpendingWaterMobResult");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!result.equalsIgnoreCase("null")) {
            try {
                result = dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
                System.out.println("decrypted result : " + response);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }


    //method added for sending services Request data-----------------------------------------------------------
    public static String sendservicerequestdata(String accountnumber,
                                                String reason, String dateTime, String name,
                                                String homephonenumber, int pets,
                                                int lockedgates, String comments, String attachname,
                                                String Lattitude, String Longitude,
                                                String businessphone, String logintoken,
                                                String sessioncode, String StreetNo,
                                                String StreetName, String City, String State,
                                                String ZipCode,
                                                String UnitNo, String MovingInDate,
                                                String MailingStreeNo, String MailingStreetName,
                                                String MailingCity, String MailingState,
                                                String MailingZipCode, String MailingUnitNo,
                                                String EmailAddress, String MovingOutDate, String Mod, String MailingMod) {
        // Submits a service request through Service/SetServiceRequestMob and returns
        // resultaftersubmit's decrypted text. The reason text picks one extra block of address and
        // date fields: "Move In", "Move Out" or "Service Transfer", compared case-insensitively.
        // Other reasons send only the common fields. String arguments must be non-null, because
        // they are put directly or tested with equalsIgnoreCase.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String result = "";
        // Commas are removed from the date-time text before it is sent, so "a,b" becomes "ab".
        String DateTimevalue = dateTime.replaceAll(",", "");

        // The account number is sent three times, as AccountNumber, ServiceAccountNumber and
        // MailTo.
        params.put("AccountNumber", "" + accountnumber);
        params.put("ServiceAccountNumber", "" + accountnumber);
        params.put("MailTo", "" + accountnumber);

        params.put("Reason", reason);
        params.put("DateTime", DateTimevalue);
        params.put("Name", urlEncode(name));
        params.put("HomePhone", homephonenumber);

        params.put("Pets", "" + pets);
        params.put("LockedGate", "" + lockedgates);
        params.put("MessageBody", urlEncode(comments));
        params.put("IsShow", "0");
        params.put("IsPreLogin", "0");
        params.put("Token", logintoken);
        params.put("SessionCode", sessioncode);

        if (Lattitude == null)
            Lattitude = "0.0";
        if (Longitude == null)
            Longitude = "0.0";

        if (!attachname.equalsIgnoreCase("")) {
            params.put("AttachmentName", attachname);
            params.put("Latitude", Lattitude);
            params.put("Longitude", Longitude);
        }
        // Both branches leave BusinessPhone set to the argument's own value, "" included.
        if (businessphone.equalsIgnoreCase(""))
            params.put("BusinessPhone", "");
        else
            params.put("BusinessPhone", "" + businessphone);

        if (reason.equalsIgnoreCase("Move In")) {
            params.put("StreetNo", StreetNo);
            params.put("StreetName", urlEncode(StreetName));
            params.put("City", City);
            params.put("State", urlEncode(State));
            params.put("ZipCode", ZipCode);
            params.put("UnitNo", UnitNo);
            params.put("MovingInDate", MovingInDate);
            params.put("MailingStreetNo", MailingStreeNo);
            params.put("MailingStreetName", urlEncode(MailingStreetName));
            params.put("MailingCity", MailingCity);
            params.put("MailingState", urlEncode(MailingState));
            params.put("MailingZipCode", MailingZipCode);
            params.put("MailingUnitNo", MailingUnitNo);
            params.put("EmailAddress", EmailAddress);
        } else if (reason.equalsIgnoreCase("Move Out")) {

            params.put("MovingOutDate", MovingOutDate);
            params.put("MailingStreetNo", MailingStreeNo);
            params.put("MailingStreetName", urlEncode(MailingStreetName));
            params.put("MailingCity", urlEncode(MailingCity));
            params.put("MailingState", urlEncode(MailingState));
            params.put("MailingZipCode", MailingZipCode);
            params.put("MailingUnitNo", MailingUnitNo);
            params.put("EmailAddress", EmailAddress);

        } else if (reason.equalsIgnoreCase("Service Transfer")) {
            // Service Transfer sends both move-in and move-out fields plus Mod and MailingMod.
            // MovingInDate is put a second time further down with the same value, which changes
            // nothing.
            params.put("MovingInDate", MovingInDate);
            params.put("MovingOutDate", MovingOutDate);

            params.put("Mod", Mod);
            params.put("MailingMod", MailingMod);

            params.put("StreetNo", StreetNo);
            params.put("StreetName", urlEncode(StreetName));
            params.put("City", City);
            params.put("State", urlEncode(State));
            params.put("ZipCode", ZipCode);
            params.put("UnitNo", UnitNo);
            params.put("MovingInDate", MovingInDate);
            params.put("MailingStreetNo", MailingStreeNo);
            params.put("MailingStreetName", urlEncode(MailingStreetName));
            params.put("MailingCity", MailingCity);
            params.put("MailingState", urlEncode(MailingState));
            params.put("MailingZipCode", MailingZipCode);
            params.put("MailingUnitNo", MailingUnitNo);
            params.put("EmailAddress", EmailAddress);

        }


        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "Service",
                    "SetServiceRequestMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            try {
                result = "" + resultaftersubmit(l_string, "SetServiceRequestMob");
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
	 * Loads bill data for an account from UserBilling/GetBillMob with ismobile "1" and returns
	 * Billingparser's list. loadpowerpaynowinfo uses the same parser on GetBillPayNowMob.
	 */
	public static ArrayList<Billing_dataset> loadbilling(String accountnumber,String logintoken) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		
		params.put("AccountNumber", "" + accountnumber);
		params.put("ismobile", "1");
		params.put("Token", logintoken);
		
		ArrayList<Billing_dataset> result = new ArrayList<Billing_dataset>();
		Billingparser jobsParser = new Billingparser();
		try {
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "UserBilling", "GetBillMob",
					getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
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
	 * Records a payment through PaymentGateway/SetPaymentInfoMob and returns one
	 * Paymentgatewaydataset built from the decrypted result array, or null. Null comes back when
	 * the reply is empty or not JSON, when the result is "null" before or after decryption, when
	 * the decrypted text is not a JSON array, or when the array is empty.
	 */
	public static Paymentgatewaydataset sendpaybillconfirm(String accountnumber,
			String BillingId, String amountpaid, String PayId,
			String Paymenttypeid, final float WaterAmount,
			final float SolidWasteAmount, final float co2amount,
			String logintoken, String sessioncode) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt=new DataEncryptDecrypt();
		Paymentgatewaydataset paymentgatewayObject = null;
		params.put("AccountNumber", "" +accountnumber);
		params.put("BillingId", BillingId);
		params.put("PowerAmount", amountpaid);
		// Float amounts go in Java's float text form: 12.5f becomes "12.5" and 3f becomes "3.0".
		params.put("WaterAmount", String.valueOf(WaterAmount));
		params.put("SolidWasteAmount", String.valueOf(SolidWasteAmount));
		params.put("co2amount", String.valueOf(co2amount));
		params.put("PayID", PayId);
		params.put("PaymentTypeId", "" + Paymenttypeid);
		
		params.put("Token", logintoken);
		params.put("SessionCode", sessioncode);		
		try {
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "PaymentGateway",
					"SetPaymentInfoMob", getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			try {
				
				String wholeresult = new JSONObject(l_string)
						.getString("SetPaymentInfoMobResult");
				// This early return skips the dataset entirely, so a "null" result reaches the
				// caller as null.
				if (wholeresult.equalsIgnoreCase("null"))
					return paymentgatewayObject;
				 try {
						wholeresult = dataDecrpyt
								.Decrypt(wholeresult,
										Constant.EncryptDecryptKey);
					} catch (Throwable e) {
						e.printStackTrace();
					}
					if (wholeresult.equalsIgnoreCase("null"))
						return paymentgatewayObject;
				// If decryption threw, this is still the encrypted text. The parse then fails and
				// the JSONException catch leaves the return value null.
				JSONArray BillStatusarray = new JSONArray(wholeresult);
				if (BillStatusarray != null)
				{
					if (BillStatusarray.length() > 0) {
						// one dataset per entry; only the last one is returned
						for (int i = 0; i < BillStatusarray.length(); i++) {
							paymentgatewayObject = new Paymentgatewaydataset();

							// optString yields "" for a missing key, so each setter receives ""
							// rather than null when the entry lacks that field.
							if (!BillStatusarray.getJSONObject(i)
									.optString("amount").toString()
									.equals(null))
								paymentgatewayObject.setAmount(BillStatusarray
										.getJSONObject(i).optString("amount"));
							if (!BillStatusarray.getJSONObject(i)
									.optString("message").toString()
									.equals(null))
								paymentgatewayObject.setMessage(BillStatusarray
										.getJSONObject(i).optString("message"));
							if (!BillStatusarray.getJSONObject(i)
									.optString("status").toString()
									.equals(null))
								paymentgatewayObject.setStatus(BillStatusarray
										.getJSONObject(i).optString("status"));
							if (!BillStatusarray.getJSONObject(i)
									.optString("transactionid").toString()
									.equals(null))
								paymentgatewayObject
										.setTransactionid(BillStatusarray
												.getJSONObject(i).optString(
														"transactionid"));
							if (!BillStatusarray.getJSONObject(i)
									.optString("RemainingAmount").toString()
									.equals(null))
								paymentgatewayObject
										.setRemainingAmount(BillStatusarray
												.getJSONObject(i).optString(
														"RemainingAmount"));

						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return paymentgatewayObject;
	}

	/**
	 * Pay-now bill info from UserBilling/GetBillPayNowMob, parsed by the same Billingparser as
	 * loadbilling, without the ismobile flag.
	 */
	public static ArrayList<Billing_dataset> loadpowerpaynowinfo(
			String accountnumber, String logintoken) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		params.put("Token", logintoken);
		ArrayList<Billing_dataset> result = new ArrayList<Billing_dataset>();
		Billingparser jobsParser = new Billingparser();
		try {
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "UserBilling", "GetBillPayNowMob",
					getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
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
	 * Transaction details for one bill from UserBilling/GetTransactionDetailsMob. The bill id goes
	 * under the lower-case key "billingid", and Paybill_PAyment_Credit_parser builds the list.
	 */
	public static ArrayList<Paybill_payment_Credit_Dataset> loadpaymentcreditinfo(
			String accountnumber, String billingid, String logintoken) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		params.put("billingid", billingid);
		params.put("Token", logintoken);
		ArrayList<Paybill_payment_Credit_Dataset> result = new ArrayList<Paybill_payment_Credit_Dataset>();
		Paybill_PAyment_Credit_parser jobsParser = new Paybill_PAyment_Credit_parser();
		try {
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "UserBilling",
					"GetTransactionDetailsMob", getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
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
	 * Bill history from UserBilling/GetBillHistoryMob with ismobile "1", parsed by HistoryHandler.
	 * GetBillingHistory reads a different endpoint, GetHistoryMob.
	 */
	public static ArrayList<Historydataset> loadhistorydata(String accountnumber, String logintoken) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		
		params.put("AccountNumber", "" + accountnumber);
		params.put("ismobile", "1");
		params.put("Token", logintoken);
		
		ArrayList<Historydataset> result = new ArrayList<Historydataset>();
		HistoryHandler jobsParser = new HistoryHandler();
		try {
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "UserBilling",
					"GetBillHistoryMob", getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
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
	 * Looks up a bank routing number through UserBilling/GetBankRoutingMob, sending only
	 * RoutingNumber. Returns the decrypted result text, or "" when the reply is empty or not JSON,
	 * the result is "null", or decryption fails.
	 */
	public static String GetRoutingNumber(String RoutingNumber,String logintoken) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result = "";
		DataEncryptDecrypt dataDecrpyt=new DataEncryptDecrypt();
		params.put("RoutingNumber", RoutingNumber);
		try {
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "UserBilling",
					"GetBankRoutingMob", getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			try {
				
				String wholeresult = new JSONObject(l_string)
						.getString("GetBankRoutingMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					 try {
							wholeresult = dataDecrpyt
									.Decrypt(wholeresult,
											Constant.EncryptDecryptKey);
							result = wholeresult;
						} catch (Throwable e) {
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
	 * Loads account settings for an account and customer from UserAccount/GetMyAccountSettingMob
	 * and returns SettingInfoParser's list.
	 */
	public static ArrayList<Settingdataset> loadsettinginfo(String accountnumber,
			String customerid,String logintoken,String sessioncode) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		params.put("CustId", customerid);
		params.put("Token", logintoken);
		ArrayList<Settingdataset> result = new ArrayList<Settingdataset>();
		SettingInfoParser jobsParser = new SettingInfoParser();
		try {
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "UserAccount",
					"GetMyAccountSettingMob", getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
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
	 * Saves notification, display and quiet-hour settings through UserAccount/SetAddressProfileMob
	 * and returns resultaftersubmit's text. Boolean-like arguments arrive as text and are mapped
	 * to "1" or "0". DashboardOption "1" and GraphMode "0" are fixed.
	 */
	public static String sendsettinginfo(String customerid,
			String accountnumber, int UsageConfig, int PaymentConfig,
			String Paperless, String BudgetFiftyNotify,
			String BudgetSeventyFiveNotify, String BudgetNinetyNotify,
			String Language, String BudgetOtherNotify, String carid,
			String HoursFrom, String HoursTo, String IsQuietHours,
			String logintoken, String sessioncode,String water_hcf, String water_gallon,
			String xml) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result = "";
		params.put("CustId", customerid);
		params.put("AccountNumber", "" + accountnumber);
		params.put("UsageConfig", "" + UsageConfig);
		params.put("PaymentConfig", "" + PaymentConfig);
		// Only the text "true", in any letter case, maps to "1": "TRUE" gives "1", while "yes",
		// "1" and "" give "0". A null flag throws NullPointerException here. The same rule applies
		// to each flag below.
		if (Paperless.equalsIgnoreCase("true"))
			params.put("Paperless", "1");
		else
			params.put("Paperless", "0");
		if (BudgetFiftyNotify.equalsIgnoreCase("true"))
			params.put("BudgetFiftyNotify", "1");
		else
			params.put("BudgetFiftyNotify", "0");
		if (BudgetSeventyFiveNotify.equalsIgnoreCase("true"))
			params.put("BudgetSeventyFiveNotify", "1");
		else
			params.put("BudgetSeventyFiveNotify", "0");
		if (BudgetNinetyNotify.equalsIgnoreCase("true"))
			params.put("BudgetNinetyNotify", "1");
		else
			params.put("BudgetNinetyNotify", "0");
		// The xml argument is sent as given. Like any value it goes through getUrl's decode and
		// encode, so a "+" in it arrives as a space, and a "%" must start a valid two-digit
		// escape.
		params.put("xml", xml);
		params.put("DashboardOption", "1");
		params.put("GraphMode", "0");
		params.put("LanguageCode", Language);
		// BudgetOtherNotify is sent as given, not mapped to "1" or "0" like the other budget
		// flags.
		params.put("BudgetOtherNotify", BudgetOtherNotify);
		params.put("HoursFrom", ""+HoursFrom);
		params.put("HoursTo", ""+HoursTo);
		if (IsQuietHours.equalsIgnoreCase("true"))
			params.put("IsQuietHours", "1");
		else
			params.put("IsQuietHours", "0");
		params.put("Token", logintoken);
		params.put("SessionCode", sessioncode);

		if (water_hcf.equalsIgnoreCase("true"))
			params.put("IsShowHCF", "1");
		else
			params.put("IsShowHCF", "0");

		if (water_gallon.equalsIgnoreCase("true"))
			params.put("IsShowGallon", "1");
		else
			params.put("IsShowGallon", "0");
		// CarId is sent exactly as the caller passed it.
		params.put("CarId", carid);
		try {
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "UserAccount",
					"SetAddressProfileMob", getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			try {
				result = "" + resultaftersubmit(l_string, "SetAddressProfileMob");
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
	 * Loads the payment methods saved for a customer from UserBilling/GetPaymentsDetailsMob. Only
	 * CustomerId is sent, and Payment_details_Handler builds the list.
	 */
	public static ArrayList<Payment_detail_Dataset> loadpaymentdetail(
			String customerID,String logintoken) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("CustomerId", customerID);
		ArrayList<Payment_detail_Dataset> result = new ArrayList<Payment_detail_Dataset>();
		Payment_details_Handler jobsParser = new Payment_details_Handler();
		try {
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "UserBilling",
					"GetPaymentsDetailsMob", getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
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
	 * Overload that sends the same request but feeds the reply to the handler's three-argument
	 * setParserObjIntoObj, so the bank and card flags reach the handler along with the text.
	 */
	public static ArrayList<Payment_detail_Dataset> loadpaymentdetail(
			String customerID,Boolean bank,Boolean card,String logintoken) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("CustomerId", customerID);
		ArrayList<Payment_detail_Dataset> result = new ArrayList<Payment_detail_Dataset>();
		Payment_details_Handler jobsParser = new Payment_details_Handler();
		try {
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "UserBilling",
					"GetPaymentsDetailsMob", getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string,bank,card);
			result = jobsParser.fetchJobsList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}
	
	/**
	 * Sends the same request a third time, but returns the raw reply text unparsed for the caller
	 * to read.
	 */
	public static String billingloadpaymentdetail(String customerID,Boolean bank,Boolean card,String logintoken) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("CustomerId", customerID);
		ArrayList<Payment_detail_Dataset> result = new ArrayList<Payment_detail_Dataset>();
		new Payment_details_Handler();
		try {
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "UserBilling",
					"GetPaymentsDetailsMob", getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String l_string = "";
		try {
			l_string = convertStreamToString(response);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return l_string;
	}

	/**
	 * Sends vehicle settings (car id, toggle, interior temperature, charge time) to
	 * ElectricVehicle/SetElectricVehicleMob with IsShow "0". Int values go as decimal text, and
	 * resultaftersubmit's text is returned.
	 */
	public static String sendelectricvehicledata(String accountnumber,
			int carid, int togglebutton, String interiortemp,
			String schedulechargetime,String logintoken,String sessioncode) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result = "";
		params.put("AccountNumber", "" + accountnumber);
		params.put("CarId", "" + carid);
		params.put("IsOn", "" + togglebutton);
		params.put("IsShow", "0");
		params.put("InteriorTemp", interiortemp);
		params.put("ScheduleChargeTime", schedulechargetime);
		params.put("SessionCode", sessioncode);
		params.put("Token", logintoken);
		
		try {
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "ElectricVehicle",
					"SetElectricVehicleMob", getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			try {
				result = ""+ resultaftersubmit(l_string, "SetElectricVehicleMob");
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
	 * Loads one page of inbox messages from Notifications/GetInboxMessagesMob. The folder name is
	 * mapped to a numeric placeholder id, the page size is fixed at 10, and pageNo is sent as the
	 * page index. InboxgridHandler.fetchinboxList builds the list.
	 */
	public static ArrayList<Inboxgriddataset> loadinboxdata(String Accountnumber,
			String placeholdername,String logintoken,int pageNo,String timeOffset) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("AccountNumber", "" + Accountnumber);
		// map folder names to the server's placeholder ids
		if (placeholdername.equalsIgnoreCase("Outage")) {
			placeholdername = "1";
		}
		if (placeholdername.equalsIgnoreCase("Connect Me")) {
			placeholdername = "2";
		}
		if (placeholdername.equalsIgnoreCase("Services")) {
			placeholdername = "3";
		}
		if (placeholdername.equalsIgnoreCase("Billing")) {
			placeholdername = "4";
		}
		if (placeholdername.equalsIgnoreCase("Demand Response")) {
			placeholdername = "5";
		}
		if (placeholdername.equalsIgnoreCase("Inbox")) {
			placeholdername = "7";
		}
		if (placeholdername.equalsIgnoreCase("Sent")) {
			placeholdername = "8";
		}
		if (placeholdername.equalsIgnoreCase("Trash")) {
			placeholdername = "9";
		}
		if (placeholdername.equalsIgnoreCase("Saved")) {
			placeholdername = "10";
		}
		if (placeholdername.equalsIgnoreCase("Leak Alert")) {
			placeholdername = "13";
		}
		// Example: "Sent" maps to "8" and "leak alert" to "13". "All mail" is sent as an empty id,
		// and any other name, including an id that is already numeric, passes through unchanged.
		// The checks are separate ifs, but a mapped digit string matches no later name.
		params.put("PlaceHolderId", ""
				+ (placeholdername.equalsIgnoreCase("All mail") ? ""
						: placeholdername));
		params.put("Token", logintoken);
		params.put("Sortorder", "");
		params.put("SortColumn", "");
		// pageNo 2 sends PageIndex "2" together with PageSize "10".
		params.put("PageIndex", String.valueOf(pageNo));
		params.put("PageSize", "10");
		params.put("Timeoffset", timeOffset);
		ArrayList<Inboxgriddataset> result = new ArrayList<Inboxgriddataset>();
		InboxgridHandler jobsParser = new InboxgridHandler();
		try {
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "Notifications",
					"GetInboxMessagesMob", getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchinboxList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * Loads one message body from Notifications/GetMessageBodyMob by account, message id and time
	 * offset, parsed with InboxdetailHandler.fetchinboxList.
	 */
	public static ArrayList<Inboxdetaildataset> loadinboxdetaildata(String Accountnumber,
			String MessageId,String offset) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;

		params.put("AccountNumber", "" + Accountnumber);
		params.put("MessageId", "" + MessageId);
		params.put("timeoffset", ""+ offset);
		ArrayList<Inboxdetaildataset> result = new ArrayList<Inboxdetaildataset>();
		InboxdetailHandler jobsParser = new InboxdetailHandler();
		try {
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "Notifications",
					"GetMessageBodyMob", getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchinboxList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}


	/**
	 * This method is used for updating the flags of an inbox message on the server.
	 *
	 */

  public static String updateinboxmsgdetails(String AccountNumber, String MessageID,
                                           String MessageDetailId, String IsTrashed, String IsRead, String IsSaved,
                                           String IsDeleted, String logintoken, String sessioncode) {

        // Only flags given as non-empty text are sent; "" omits that key from the request, and the
        // IsDeleted argument travels under the key "IsDelete". Posts to
        // Notifications/UpdateMessageDetailsMob and returns resultaftersubmit's text. Each flag
        // argument must be non-null, because it is tested with equalsIgnoreCase.
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("AccountNumber", AccountNumber);
        params.put("MessageID", MessageID);
        if (!MessageDetailId.equalsIgnoreCase("")) {
            params.put("MessageDetailId", MessageDetailId);
        }
        if (!IsTrashed.equalsIgnoreCase("")) {
            params.put("IsTrashed", IsTrashed);
        }
        if (!IsRead.equalsIgnoreCase("")) {
            params.put("IsRead", IsRead);
        }
        if (!IsSaved.equalsIgnoreCase("")) {
            params.put("IsSaved", IsSaved);
        }
        if (!IsDeleted.equalsIgnoreCase("")) {
            params.put("IsDelete", IsDeleted);
        }
        params.put("SessionCode", sessioncode);
        params.put("Token", logintoken);

        String result = "";
        InputStream response = null;
        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Notifications", "UpdateMessageDetailsMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            try {
                result = "" + resultaftersubmit(l_string,"UpdateMessageDetailsMob");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }


    /** get Mail Count */
    public static String getMailCount(String AccountNumber) {

        // Asks Notifications/GetNotificationCountMob for the account's count with Mode "1".
        // Returns the decrypted result text, or "" on an empty reply, a "null" result, a JSON
        // error or a decryption failure.
        String result = "";
        InputStream response = null;
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("AccountNumber", AccountNumber);
        params.put("Mode", "1");

        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Notifications", "GetNotificationCountMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        String l_string = "";
        try {
            l_string = convertStreamToString(response);
            System.out.println("result from server for mail count :" + l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (!l_string.equalsIgnoreCase("") && l_string != null) {

            JSONObject jsonResponse;
            try {
                jsonResponse = new JSONObject(l_string);
                String wholeresult = jsonResponse.getString("GetNotificationCountMobResult");

                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : " + wholeresult);
                        wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                        System.out.println("decrypted result length : " + wholeresult.length());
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

    /**
     * This method is used for sending a reply to an inbox message to the server.
     */

  public static String replyinboxmsg(String AccountNumber, String MessageID,
                                   String Msgbody, String attachmentname, String attachmentlatitude,
                                   String attachmentlongitude, String sessioncode) {

        // Posts a reply to Notifications/MsgReplyMob, sending the account number as CreatedBy and
        // the body URL-encoded. AttachmentName is put directly, so it must be non-null ("" for
        // none). Returns resultaftersubmit's text.
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("CreatedBy", AccountNumber);
        params.put("MessageId", MessageID);
        params.put("MessageBody", WebServicesPost.urlEncode(Msgbody));
        params.put("AttachmentName", attachmentname);
        params.put("SessionCode", sessioncode);

        String result = "";
        InputStream response = null;
        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Notifications", "MsgReplyMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            try {
                result = "" + resultaftersubmit(l_string,"MsgReplyMob");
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
     * This method is used for getting the yearly goal of the budget screen
     * from the server.
     */

   public static String loadbudgetannualygoal(String accountnumber, String logintoken) {

        // Fetches the yearly goal from UserBilling/GetMyYearlyGoalMob and returns the decrypted
        // result text, with loadoutagemapdata's handling of empty replies.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string = "";
        String result = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        params.put("AccountNumber", "" + accountnumber);
        params.put("Token", logintoken);

        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "GetMyYearlyGoalMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            l_string = convertStreamToString(response);
            System.out.println("Return String From Server : " + l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }

        JSONObject jsonResponse;
        try {
            jsonResponse = new JSONObject(l_string);
            result = jsonResponse.getString("GetMyYearlyGoalMobResult");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        if (!result.equalsIgnoreCase("null")) {
            try {
                result = dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
                System.out.println("decrypted result : " + response);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }
    /**
     * This method is used for liking or unliking a saving tip of the
     * EnergyEfficiency screen.
     */

  public static String likesavingtips(String AccountNumber,
                                    String PromotionId, String likeorunlike, String logintoken) {

        // Sends a like or unlike for a saving tip to EnergyEfficiency/LikeSavingTipMob, passing
        // likeorunlike as the IsLike text, and returns resultaftersubmit's text.
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("PromotionId", PromotionId);
        params.put("AccountNumber", AccountNumber);
        params.put("IsLike", "" + likeorunlike);
        params.put("Token", logintoken);

        String result = "";
        InputStream response = null;
        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "EnergyEfficiency", "LikeSavingTipMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            try {
                result = resultaftersubmit(l_string,"LikeSavingTipMob");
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
     * This method is used for marking a saving tip of the EnergyEfficiency
     * screen as viewed.
     */

    public static String viewedservice(String PromotionId) {

        // Posts only PromotionId to EnergyEfficiency/ViewSavingTipMob and returns
        // resultaftersubmit's text.
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("PromotionId", PromotionId);

        String result = "";
        InputStream response = null;
        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "EnergyEfficiency", "ViewSavingTipMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            try {
                result = resultaftersubmit(l_string,"ViewSavingTipMob");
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
     * This method is used for getting the budget bill and monthly goal of the
     * budget screen of the mybill tab from the server.
     */

    public static String loadbudgetmybill_monthlygoal(String AccountNumber, String logintoken, String sessioncode) {

        // Fetches the budget bill and monthly goal from UserBilling/GetMyBudgetBillMob, sending
        // session code and token, and returns the decrypted result text.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string = "";
        String result = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        params.put("AccountNumber", AccountNumber);
        params.put("SessionCode", sessioncode);
        params.put("Token", logintoken);

        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "GetMyBudgetBillMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            l_string = convertStreamToString(response);
            System.out.println("Return String From Server : " + l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }

        JSONObject jsonResponse;
        try {
            jsonResponse = new JSONObject(l_string);
            result = jsonResponse.getString("GetMyBudgetBillMobResult");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        if (!result.equalsIgnoreCase("null")) {
            try {
                result = dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
                System.out.println("decrypted result : " + response);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    /**
     * This method is used for sending the budget amount and notification
     * toggle value of the budget screen of the mybill tab to the server.
     */

    public static String sendBillingbudget(String accountnumber, int togglevalue, String amount, String logintoken) {
        // Saves the budget amount and notify toggle to UserBilling/SetMyBudgetBillMob. The toggle
        // int is sent as decimal text, so 1 becomes "1"; resultaftersubmit's text is returned.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String result = "";

        params.put("AccountNumber", "" + accountnumber);
        params.put("Amount", "" + amount);
        params.put("Notify", Integer.toString(togglevalue));
        params.put("Token", logintoken);

        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "SetMyBudgetBillMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string: " + l_string);

            try {
                result = "" + resultaftersubmit(l_string,"SetMyBudgetBillMob");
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
     * This method is used for getting the efficiency rank of the budget
     * screen of the mybill tab from the server.
     */

   public static String loadbudget_efficiencyrank(String accountnumber, String logintoken) {

        // Fetches the efficiency rank from UserBilling/GetEfficiencyRankMob and returns the
        // decrypted result text.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string = "";
        String result = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        params.put("AccountNumber", "" + accountnumber);
        params.put("Token", logintoken);

        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "GetEfficiencyRankMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            l_string = convertStreamToString(response);
            System.out.println("Return String From Server : " + l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }


        JSONObject jsonResponse;
        try {
            jsonResponse = new JSONObject(l_string);
            result = jsonResponse.getString("GetEfficiencyRankMobResult");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        if (!result.equalsIgnoreCase("null")) {
            try {
                result = dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
                System.out.println("decrypted result : " + response);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;

    }

    /**
     * This method is used for loading electric vehicle charging stations
     * near the given GPS position.
     */


   public static  ArrayList<PevChargeStationdataset> loadelectricvehiclechargingstation(String latitude, String longitude, String AccountNumber, String logintoken) {

        // Finds charging stations near a position via ElectricVehicle/GetGPSChargingStationsMob
        // and returns PevChargeStationParser's list. The coordinates pass through "" +, so null
        // becomes the text "null".
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("AccountNumber", "" + AccountNumber);
        params.put("latitude", "" + latitude);
        params.put("longitude", "" + longitude);
        params.put("Token", logintoken);
        ArrayList<PevChargeStationdataset> result = new ArrayList<PevChargeStationdataset>();
        PevChargeStationParser jobsParser = new PevChargeStationParser();

        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "ElectricVehicle", "GetGPSChargingStationsMob", getUrl(params));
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
     * This method is used for searching electric vehicle charging stations
     * by text.
     */

   public static ArrayList<PevChargeStationdataset> searchelectricvehiclechargingstation(String searchtext,
                                                                                   String accountnumber, String logintoken) {

        // Text search for charging stations via ElectricVehicle/SearchChargingStationsMob. The
        // text is URL-encoded, the account goes under the lower-case key "accountnumber", and
        // searchevchargingstationhandler parses the reply.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("searchtext", "" + WebServicesPost.urlEncode(searchtext));
        params.put("accountnumber", "" + accountnumber);
        params.put("Token", logintoken);
        ArrayList<PevChargeStationdataset> result = new ArrayList<PevChargeStationdataset>();
        searchevchargingstationhandler jobsParser = new searchevchargingstationhandler();

        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "ElectricVehicle", "SearchChargingStationsMob", getUrl(params));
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
     * This method is used for adding a credit card as bill pay mode on the server.
     */

  public  static  String insertpaycreditcard(String customerid, String CardName, String Cardtype,
                                          String Cardnumber, String Expierymonth, String Expieryyear, String cvv,String logintoken) {

        // Adds a card as a pay mode through UserBilling/SetInsertBillPayModeMob and returns the
        // decrypted result text, or "" on failure. The same endpoint also serves
        // insertpaycardofbank, UpdatePaymentInfoBank, UpdatePaymentInfoCard and
        // DeletePaymentInfo_CardorBank; only the parameters sent tell those calls apart.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String result = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        params.put("Custid", customerid);
        params.put("CardName", CardName);
        params.put("CardType", Cardtype);
        params.put("CardNumber", Cardnumber);
        params.put("ExpiryMonth", Expierymonth);
        params.put("ExpiryYear", Expieryyear);
        // Mode "3" with IsBankAccount "0" is the card form of this insert; insertpaycardofbank
        // sends Mode "3" with IsBankAccount "1".
        params.put("Mode", "3");
        params.put("IsBankAccount", "0");
        params.put("SecurityCode", cvv);
        params.put("Token", ""+logintoken);

        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "SetInsertBillPayModeMob",
                    getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            try {

                JSONObject jsonResponse;
                jsonResponse = new JSONObject(l_string);
                String wholeresult = jsonResponse.getString("SetInsertBillPayModeMobResult");
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : " + wholeresult);
                        wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                        result = wholeresult;
                        System.out.println("decrypted result length : " + wholeresult.length());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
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
     * This method reads the "<methodname>Result" field of a WebService
     * response and returns it decrypted.
     */

  public static String resultaftersubmit(String response, String methodname) throws JSONException {

        // Worked example: methodname "SetPlugMob" reads the key "SetPlugMobResult". A null or
        // empty response returns "", and a missing key throws JSONException to the caller. If
        // decryption throws, the encrypted text is kept. A result other than "null" is then parsed
        // as a JSON array, so non-array text also throws JSONException. Each caller catches that
        // and keeps "". The decrypted text itself is returned, not a field from it.
        String wholeresult = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

        if (response != null && response.length() > 0) {

            JSONObject jsonResponse = new JSONObject(response);
            wholeresult = jsonResponse.getString(methodname + "Result");
            try {
                System.out.println("wholeresult : " + wholeresult);
                wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                System.out.println("decrypted result length : " + wholeresult.length());
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (!wholeresult.equalsIgnoreCase("null")) {
                JSONArray forgetpasswordarray = new JSONArray(wholeresult);
                if (forgetpasswordarray != null && forgetpasswordarray.length() > 0) {
                    for (int i = 0; i < forgetpasswordarray.length(); i++) {
                        if (!forgetpasswordarray.getString(i).toString().equals(null)) {
                        }
                    }
                }
            }
        }

        return wholeresult;
    }

    /**
     * This method is used for adding a bank account as bill pay mode on the server.
     */


   public static String insertpaycardofbank(String customerid, String bankname, String bankholdername,
                                                  String bankaccount, String bankrouting,String logintoken) {

        // Bank-account counterpart of insertpaycreditcard, sending IsBankAccount "1", Mode "3",
        // bank name, holder, account and routing number. Unlike the card call, an empty or
        // non-JSON reply leaves result "", and that empty text is still handed to Decrypt, as in
        // loadoutagemapdata.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String result = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        params.put("Custid", customerid);
        params.put("IsBankAccount", "1");
        params.put("Mode", "3");
        params.put("BankName", bankname);
        params.put("AccountHolderName", bankholdername);
        params.put("BankAccount", bankaccount);
        params.put("BankRouting", bankrouting);
        params.put("Token", ""+logintoken);


        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "SetInsertBillPayModeMob",
                    getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        String l_string = "";
        try {
            l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }



        JSONObject jsonResponse;
        try {
            jsonResponse = new JSONObject(l_string);
            result = jsonResponse.getString("SetInsertBillPayModeMobResult");
        } catch (JSONException e) {
            e.printStackTrace();
        }



        if (!result.equalsIgnoreCase("null")) {
            try {
                result = dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
                System.out.println("decrypted result : " + response);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;

    }

    /**
     * This method is used for sending post param to the server for hourly gas
     * usage details.
     */



      public static ArrayList<Usages_Gas_Hourly_dataset> loadGasUsagehourly(String accountnumber, String type,
                                                                    String mode, String date,String logintoken,String IsWeatherEnable,String meterNumber) {

        // Gas usage from Usage/GetGasUsageMob with HourlyType fixed at "F" and the usual optional
        // date, parsed by Usages_Gas_Hourly_parser.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("AccountNumber", "" + accountnumber);
        params.put("Type", type);
        params.put("Mode", mode);
        params.put("MeterNumber", meterNumber);
        params.put("IsWeatherEnable", IsWeatherEnable);
        if (!date.equalsIgnoreCase("")) {
            params.put("date", date);
        }
        params.put("Token", logintoken);
        params.put("HourlyType", "F");
        ArrayList<Usages_Gas_Hourly_dataset> result = new ArrayList<Usages_Gas_Hourly_dataset>();
        Usages_Gas_Hourly_parser jobsParser = new Usages_Gas_Hourly_parser();
        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetGasUsageMob", getUrl(params));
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
     * This method is used for sending post param to the server for daily gas
     * usage details.
     */

    public static ArrayList<Usages_Gas_Dailydataset> loadGasUsageDaily(String accountnumber, String type, String mode,
                                                                       String date, String logintoken,String IsWeatherEnable,String meterNumber) {

        // Same endpoint without HourlyType, read by Usages_Gas_Dailyparser built with
        // "GetGasUsageMob".
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("AccountNumber", "" + accountnumber);
        params.put("Type", type);
        params.put("Mode", mode);
        params.put("MeterNumber", meterNumber);
        params.put("IsWeatherEnable", IsWeatherEnable);
        if (!date.equalsIgnoreCase("")) {
            params.put("date", date);
        }
        params.put("Token", logintoken);
        ArrayList<Usages_Gas_Dailydataset> result = new ArrayList<Usages_Gas_Dailydataset>();
        Usages_Gas_Dailyparser jobsParser = new Usages_Gas_Dailyparser("GetGasUsageMob");
        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetGasUsageMob", getUrl(params));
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
     * This method is used for sending post param to the server for Monthly gas
     * usage details.
     */

   public static ArrayList<Usages_Gas_Monthly_dataset> loadGasUsageMonthly(String accountnumber, String type,
                                                                    String mode, String logintoken,String meterNumber) {

        // Monthly gas request without date, weather flag or HourlyType, read by
        // Usages_Gas_Monthlyparser built with the gas method name.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("AccountNumber", "" + accountnumber);
        params.put("Type", type);
        params.put("Mode", mode);
        params.put("MeterNumber", meterNumber);
        params.put("Token", logintoken);
        ArrayList<Usages_Gas_Monthly_dataset> result = new ArrayList<Usages_Gas_Monthly_dataset>();
        Usages_Gas_Monthlyparser jobsParser = new Usages_Gas_Monthlyparser("GetGasUsageMob");
        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetGasUsageMob", getUrl(params));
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


	/*Ecobee post calls*/

	public static String ecobee_checkrefreshtokendata(String customerid, String LoginToken) {
		// Hashtable declaring section
		Hashtable<String, String> params = new Hashtable<String, String>();
		// Posts the customer id and login token to the thermostat service's CheckRefreshTokenMob
		// call and returns the Status field of the first object in the decrypted array. The result
		// is "" when the reply is empty, the result is "null", decryption leaves non-array text,
		// the array is empty, or the first object lacks Status.
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		String result = "", l_string = "";
		// inputting values in hashtable
		params.put("customerid", "" + customerid);
		params.put("Token", LoginToken);
		try {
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
		if (!l_string.equalsIgnoreCase("") && l_string != null) {
			JSONObject json;
			try {
				json = new JSONObject(l_string);
				String wholeresult = json.getString("CheckRefreshTokenMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						wholeresult = dataDecrpyt.Decrypt(wholeresult,
								Constant.EncryptDecryptKey);
						System.out.println("decrypted result length : " + wholeresult.length());
					} catch (Throwable e) {
						e.printStackTrace();
					}
					if (!wholeresult.equalsIgnoreCase("null")) {
						JSONArray array = new JSONArray(wholeresult);
						// Only the first entry is read. An empty array makes getJSONObject(0)
						// throw, and a missing Status makes getString throw; both land in the
						// JSONException catch.
						JSONObject loginobject = array.getJSONObject(0);
						if (loginobject != null) {
							if (!loginobject.toString()
									.equalsIgnoreCase("null")) {
								if (loginobject.getString("Status").toString()
										.equals(null) == false) {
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
	 * Posts a refresh token with the customer id and login token to the thermostat service's
	 * RefreshTokenMob call, and returns the list the refresh-token handler builds from the raw
	 * reply.
	 */
	public static ArrayList<Ecobeee_Requesttokendataset> ecobee_refrshtokendata(
			String refreshtoken, String customerid,String LoginToken) {
		// Hashtable declaring section 
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;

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
	 * Calls RequestPinMob with no parameters. getUrl still encrypts the empty string, and the PIN
	 * handler builds the list from the raw reply.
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
	 * Reads thermostat details through GetThermostatMob with an access token and a thermostat
	 * selector; no login token is sent.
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
	 * Posts the authorization token and customer id to RequestTokenMob and returns the token
	 * handler's list, which uses the same dataset type as the refresh call.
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
	 * Lists devices through GetDevicesMob with the access token, account number and login token,
	 * parsed by the device handler.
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
	 * Sends a plug name and status for one thermostat id, with the access token, to SetPlugMob and
	 * returns resultaftersubmit's text.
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
	 * Sends thermostat preferences (name, temperature display, time format, hold action) through
	 * SetPreferencesMob and returns resultaftersubmit's text.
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
	 * Sends a hold with cool and heat temperatures, fan, hold type and HVAC mode through
	 * SetHoldMob, carrying both the access token and the login token. Returns resultaftersubmit's
	 * text.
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
		// Sets one appliance's Isactive value via Smart/SetSmartApplianceStatusMob with IsShow "0"
		// and returns resultaftersubmit's text.
		InputStream response = null;
		String result = "";
		// inputting values in hashtable
		params.put("AccountNumber", "" + accountnumber);
		params.put("ApplianceId", applianceid);
		params.put("Isactive", activeappliance);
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
	 * Loads appliance statuses from Smart/GetSmartApplianceStatusMob with IsShow "1", parsed by
	 * SmartHomeDashboardHandler. loadsmarthomeaddedappliancesdata reuses that handler on a
	 * different endpoint.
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
	
	/**
	 * Loads detail data for one appliance type from Smart/GetSmartHomeMob. The same typeid is sent
	 * as ApplianceId and passed to the SmartHomeDetailparser constructor, and the list comes from
	 * fetchHandata.
	 */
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
			result = smarthomedetailparser.fetchHandata();

		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}
	
	/**
	 * Saves one appliance's settings through Smart/SetSmartHomeMob and returns resultaftersubmit's
	 * text. ApplianceID picks which getters of data are sent, with ids 1 to 9 each having a fixed
	 * field set. Each branch also sends account, user appliance id, IsActive, model number and the
	 * id. Any other id leaves params empty, so getUrl encrypts the empty string and the request
	 * still goes out.
	 */
	public static String sendsmarthomedata(String accountnumber, int ApplianceID,
			String userapplianceid, SendSmartHomedataset data,String modelnumber) {
		// Hashtable declaring section 
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result = "";

		// inputting values in hashtable
		if (ApplianceID == 1) {
			params.put("AccountNumber", "" + accountnumber);
			params.put("UserApplianceId", userapplianceid);
			params.put("TypeOfWash", "" + data.getTypeOfWash());
			// Type 1 puts data.getDayId() directly, so a null day id throws here. The other types
			// prefix "", which sends the text "null" instead.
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
			// For type 4 the Mode key is filled from getTvMode, while type 5 fills Mode from
			// getMode.
			params.put("Mode", "" + data.getTvMode());
			params.put("IsActive", "" + data.getIsActive());
			params.put("ModelNumber", modelnumber);
			params.put("ApplianceId", "" + 4);
		} else if (ApplianceID == 5) {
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
			// Types 6, 8 and 9 send the same set of fields and differ only in the ApplianceId
			// value.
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
			// ApplianceId is put here and again at the end of the block with the same value, so
			// the later put changes nothing.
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
	 * Saves notification channel choices for demand-response events via
	 * DRProgram/SetPromotionEventNotifyMob. Each int flag is sent as decimal text, so 0 becomes
	 * "0".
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
	
	/**
	 * Sends an event option for one promotion event via DRProgram/SetDRProgramEventMob.
	 * eventoption is sent as decimal text and resultaftersubmit's text is returned.
	 */
	public static String sendoptinoutdata(String accountnumber,
			String promotioneventid, int eventoption) {
		// Hashtable declaring section 
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result = "";
		// inputting values in hashtable
		params.put("AccountNumber", "" + accountnumber);
		params.put("PromotionEventId", "" + promotioneventid);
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


	/**
	 * Posts the account and promotion id to EnergyEfficiency/UnregisterMob and returns
	 * resultaftersubmit's text. getUrl runs inside the try here, so a failure while building the
	 * query, such as a stray "%" in a value, also ends with an empty result.
	 */
	public static String sendunregisteredprogram(String accountnumber,String promotionid){
		InputStream response = null;
		String result="";	
		String is="";
		Hashtable<String, String> postParameters = new Hashtable<String, String>();
		String l_string = null;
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
		// Fetches the GetSetFeatureMob result from UserLogin with no parameters and returns its
		// decrypted text, or "" on an empty reply, a "null" result, bad JSON or a decryption
		// error.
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
		// Fetches app URLs and contact settings from UserLogin/GetAllURLInfoMob and copies fields
		// of the first object in the decrypted array into static Constant fields. Nothing is
		// returned. On failure the fields keep their previous values, except any already assigned
		// before the error.
		Hashtable<String, String> postParameters = new Hashtable<String, String>();
		InputStream response = null;
		String l_string = "";
		String is="";
		JSONObject wholedata;
		String result="";
		DataEncryptDecrypt dataDecrpyt=new DataEncryptDecrypt();

		try {
			is=getUrl(postParameters);
			// executeMultipartPost1 is used here, so the envelope key is "encType" and the body of
			// an HTTP error response is still read.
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
				System.out.println("decrypted result length : "+result.length());

				JSONArray dataarray = new JSONArray(result);
				// optJSONObject(0) is null for an empty array. The NullPointerException that
				// follows is caught by the Throwable handler, so fields assigned on earlier lines
				// keep their new values. optString gives "" for any missing key.
				Constant.upload_URLlocal=dataarray.optJSONObject(0).optString("UploadURL");
				Constant.Image_download_URL=dataarray.optJSONObject(0).optString("DownloadURL");
				Constant.PAYMENT_GATEWAY_BASEURL=dataarray.optJSONObject(0).optString("PaymentGetwayURL");
				// A "?" is appended so query text can follow: "X" becomes "X?", and a missing
				// PdfBillUrl becomes just "?".
				Constant.PdfBillUrl=dataarray.optJSONObject(0).optString("PdfBillUrl")+"?";
				Constant.FAQ_URL = dataarray.optJSONObject(0).optString("FAQ");
				Constant.HelpUrl = dataarray.optJSONObject(0).optString("HelpUrl");
				Constant.CustomerServiceNumber = dataarray.optJSONObject(0).optString("CustomerServiceNumber");
				System.out.println("getDyunamic: "+Constant.PdfBillUrl);

				// The social and company links follow the same optString rule and become "" when
				// absent.
				Constant.FacebookUrl =dataarray.optJSONObject(0).optString("FacebookUrl");
				Constant.TwitterUrl =dataarray.optJSONObject(0).optString("TwitterUrl");
				Constant.YoutubeUrl =dataarray.optJSONObject(0).optString("YoutubeUrl");
				Constant.CompanyUrl =dataarray.optJSONObject(0).optString("CompanyUrl");


				// FAQ_URL falls back to a built-in address when the server value is missing, empty
				// or the text "null".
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
		// Changes the password through UserLogin/ChangePasswordMob and returns the decrypted
		// result text, or "". The first three values are prefixed with "", so null becomes "null".
		// A null session code or token throws in its put, which is caught. The request then goes
		// out without the keys from that point on.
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
		// Posts the user name to UserLogin/GetPasswordMob, the endpoint forgetpassword also uses,
		// and returns the whole decrypted result text rather than one array element. The name is
		// not URL-encoded first, unlike in forgetpassword; getUrl still encodes it once.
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
		// Loads the security question list from UserLogin/GetSecurityQuestionMob. Each array entry
		// becomes a dataset holding QuestionId and Question. A parse failure partway leaves the
		// entries added before it.
		ArrayList<Securityquestion_dataset> result = new ArrayList<Securityquestion_dataset>();
		InputStream response = null;
		String is = "";
		String wholeresult = "";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		String l_string = null;

		try {
			is = "";
			// The request text is the literal empty string, so EncQuery is "" itself. Calls that
			// pass getUrl of an empty table post an encrypted empty value instead.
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
						System.out.println("decrypted result length : " + wholeresult.length());
					} catch (Throwable e) {
						e.printStackTrace();
					}
					JSONArray Jarray;
					if (!wholeresult.equalsIgnoreCase("null")) {
						Jarray = new JSONArray(wholeresult);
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
		// Same shape as GetSecurityQuestion for UserLogin/GetCityMob: a literal empty request
		// text, and one GetCity_dataset per entry with CityId and CityName.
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
						System.out.println("decrypted result length : " + wholeresult.length());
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
		// Sends a ZipCode value to UserAccount/GetAutoFillZipCodeMob and returns one
		// ZipCode_dataset per entry of the decrypted array, holding that entry's ZipCode field.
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
				// Decryption is tried before the "null" check here. If it throws, wholeresult
				// keeps its earlier text, and the text "null" then skips parsing, leaving the list
				// empty.
				try {
					System.out.println("wholeresult : " + wholeresult);
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}
				JSONArray Jarray;
				if (!wholeresult.equalsIgnoreCase("null")) {

					Jarray = new JSONArray(wholeresult);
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
		// Registers a customer through UserLogin/SetCustomerRegistrationMob with IsVerfication "0"
		// and returns the decrypted result text. Names, password, answers and addresses are
		// URL-encoded. The local IP address and Constant.CUSTOMER_ID are added from shared state.
		// VerifyCustomerRegistrationStep1 posts to the same endpoint with IsVerfication "1".
		String result = "";
		InputStream response = null;
		String is = "";
		String wholeresult = "";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		Hashtable<String, String> postParameters = new Hashtable<String, String>();
		String l_string = null;
		// All puts share one try. The first put that throws stops filling the table, for example a
		// null AlternateEmailId or urlEncode returning null for a null name. The catch then lets
		// the request go out with only the keys put before it.
		try {

			postParameters.put("FirstName", "" + urlEncode(FirstName));
			postParameters.put("MiddleName", "" + urlEncode(MiddleName));
			postParameters.put("LastName", "" + urlEncode(LastName));
			postParameters.put("EmailId", "" + EmailId);
			postParameters.put("Userid", "" + Userid);
			postParameters.put("Password", "" + urlEncode(Password));
			postParameters.put("SecurityQuestionId", ""	+ SecurityQuestionId);
			postParameters.put("HintAns", "" + urlEncode(HintAns));
			postParameters.put("Address1", "" + urlEncode(Address1));
			postParameters.put("CityId", "" + CityId);
			postParameters.put("cityname", "" + Cityname);
			postParameters.put("MobileNumber", "" + MobileNumber);
			postParameters.put("AlternateEmailId", AlternateEmailId);
			postParameters.put("SessionCode", sessioncode);

			// A null from getLocalIpAddress or CUSTOMER_ID makes its put throw, which the shared
			// catch absorbs.
			postParameters.put("IPAddress", Constant.getLocalIpAddress());
			postParameters.put("CustomerId", Constant.CUSTOMER_ID);
			postParameters.put("IsVerfication", "0");
			postParameters.put("LanguageCode", ""+languagecode);

			// A null home phone or second question id is sent as "" rather than throwing.
			if(HomePhone==null)
				postParameters.put("HomePhone", "");
			else
				postParameters.put("HomePhone", "" +HomePhone);

			if(SecurityQuestionId2==null)
				postParameters.put("SecurityQuestionId2", "");
			else
				postParameters.put("SecurityQuestionId2", "" +SecurityQuestionId2);

			postParameters.put("HintsAns2", "" + urlEncode(HintsAns2));
			postParameters.put("Address2", "" +urlEncode(Address2));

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
						System.out.println("decrypted result length : " + wholeresult.length());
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
		// Posts customer id and token to UserAccount/GetUserAddressMob and returns the decrypted
		// result text. Returns "" on an empty reply, a "null" result, or a parse or decryption
		// failure.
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
						System.out.println("decrypted result length : " + wholeresult.length());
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
		// Fetches payment locations from AdminBilling/MobGetPaymentLocations through
		// executeMultipartPost1 and returns the decrypted text of MobGetPaymentLocationsResult, or
		// "". The envelope key is therefore "encType", and HTTP error bodies are read as replies.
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
						System.out.println("decrypted result length : " + wholeresult.length());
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
		// Loads weather and city data for an account from Generation/GetWeatherCityNameMob and
		// returns WeatherHandler.fetchWeatherList's list.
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
			result=jobsParser.fetchWeatherList();
		}catch (IOException e){e.printStackTrace();}

		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

   
    /**
     * Records a screen visit via UserBehaviour/SetUserBehaviourMob with source and destination
     * URLs, screen name, resolution and the current time. Returns the decrypted result text or "".
     * OS is sent as the fixed code "3", OSVersion as the Android release string and Browser as "".
     */
    public static String setAudit(String accountnumber,String UserId,String SourceURL,String DestinationURL,String ScreenName,String ScreenResolution) {
        InputStream response = null;
        String result = "";
        Hashtable<String, String> params = new Hashtable<String, String>();
        String l_string=null;
        params.put("CustomerId", UserId);
        params.put("AccountNumber",accountnumber);
        params.put("SourceURL", SourceURL);
        // The formatter is local to the call, so it is not shared between threads. It is set to
        // UTC, so DateTimeIN is UTC wall time as year/month/day hours:minutes:seconds on a 24-hour
        // clock.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        params.put("DateTimeIN", sdf.format(new Date()));
        params.put("DestinationURL",DestinationURL);
        params.put("ScreenName",ScreenName);
        params.put("OS", "3");
        params.put("OSVersion",Build.VERSION.RELEASE);
        params.put("ScreenResolution",ScreenResolution);
        params.put("Browser", "");

        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,"UserBehaviour", "SetUserBehaviourMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            l_string = WebServicesPost.convertStreamToString(response);
            System.out.println("Return String From Server : "+ l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        DataEncryptDecrypt dataDecrpyt=new DataEncryptDecrypt();
        if (l_string != null && l_string.length()>0) {
            try {
                JSONObject object = new JSONObject(l_string);
                String wholeresult = object.getString("SetUserBehaviourMobResult");
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {

                        result = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);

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
    /**
     * Sends a login help request to UserLogin/LoginHelpMob and returns the decrypted result text,
     * or "" on failure. Type "3" adds the URL-encoded comments as MessageBody; other types send
     * only type, e-mail and session code.
     */
    public static String LoginSupport(String Email, String LoginSupportType,
            String Comments,String sessioncode)
    {
        DataEncryptDecrypt dataDecrpyt = null;
        String result="";
        InputStream response=null;
        dataDecrpyt=new DataEncryptDecrypt();
        Hashtable<String, String> params = new Hashtable<String, String>();
        try {
            params.put("type", LoginSupportType);
            params.put("Email", Email);
            params.put("SessionCode", sessioncode);
            // Types "1" and "2" take the empty branch, and any type other than "3" likewise sends
            // only the three base keys.
            if(LoginSupportType.equalsIgnoreCase("1") || LoginSupportType.equalsIgnoreCase("2")) {
            }else if(LoginSupportType.equalsIgnoreCase("3")) {
                params.put("MessageBody", urlEncode(Comments));
            }

        } catch (Exception e2) {
            e2.printStackTrace();
        }

        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,"UserLogin", "LoginHelpMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String l_string="";
        try {
            l_string = WebServicesPost.convertStreamToString(response);
            System.out.println("result from server :"+l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (l_string.equalsIgnoreCase("") || l_string == null) {

        } else {
            try {
                JSONObject object = new JSONObject(l_string);
                String wholeresult = object.getString("LoginHelpMobResult");
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {

                        System.out.println("wholeresult : "+wholeresult);
                        wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);

                        System.out.println("decrypted result length : "+wholeresult.length());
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

   
    /**
     * Updates a bank pay mode through the shared UserBilling/SetInsertBillPayModeMob endpoint with
     * the caller's IsBankAccount and Mode values. MakePrimary goes as decimal text and the holder
     * name is URL-encoded. An empty or non-JSON reply leaves result "", and Decrypt is still
     * called on it; otherwise the decrypted text is returned.
     */
    public static String UpdatePaymentInfoBank(String CustId,String PayTypeId,
			String IsBankAccount, String Mode, String BankName, String BankAccount,
			String BankRouting,String AccountHolderName, int MakePrimary,String logintoken,String sessioncode)
	{	
    	Hashtable<String, String> params = new Hashtable<String, String>();            
    	InputStream response=null;
    	String result="";
    	DataEncryptDecrypt  dataDecrpyt=new DataEncryptDecrypt();
        
        params.put("CustId",  CustId);
        params.put("PayTypeId",  PayTypeId);
        params.put("IsBankAccount",  IsBankAccount);
        params.put("Mode",  Mode);
        params.put("BankName",  BankName);
        params.put("AccountHolderName",  urlEncode(AccountHolderName));
        params.put("BankAccount", BankAccount);
        params.put("BankRouting", BankRouting);
        params.put("MakePrimary", ""+MakePrimary);
        params.put("Token", logintoken);
        params.put("SessionCode",sessioncode);
       
        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,"UserBilling", "SetInsertBillPayModeMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String l_string="";
        try {
            l_string = WebServicesPost.convertStreamToString(response);
        } catch (IOException e) {
            e.printStackTrace();
        }
     
            try {
                JSONObject object = new JSONObject(l_string);
                result = object.getString("SetInsertBillPayModeMobResult");
                 } catch (JSONException e) {
                e.printStackTrace();
            }
            if(!(result.equalsIgnoreCase("null"))){
            try {
            result = dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            }
            return result;
       
	}
	
	/**
	 * Card counterpart of UpdatePaymentInfoBank on the same endpoint; no session code is sent.
	 * Here the "null" check guards decryption, so a failed read returns "".
	 */
	public static String UpdatePaymentInfoCard(String CustId,String PayTypeId,
			String IsBankAccount, String Mode, String CardName, String CardType,
			String CardNumber,String SecurityCode,String ExpiryMonth,String ExpiryYear, int MakePrimary,String logintoken)
	{	
		DataEncryptDecrypt  dataDecrpyt=null;	
		String result="";
        InputStream response=null;
        Hashtable<String, String> params = new Hashtable<String, String>();
        dataDecrpyt=new DataEncryptDecrypt();
        params.put("CustId",  CustId);
        params.put("PayTypeId",  PayTypeId);
        params.put("IsBankAccount",  IsBankAccount);
        params.put("Mode",  Mode);
        params.put("CardName",  CardName);
        params.put("CardType",  CardType);
        params.put("CardNumber", CardNumber);
        params.put("ExpiryMonth", ExpiryMonth);
        params.put("ExpiryYear", ExpiryYear);
        params.put("SecurityCode", SecurityCode);
        params.put("MakePrimary", ""+MakePrimary);
        params.put("Token", logintoken);
       
        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,"UserBilling", "SetInsertBillPayModeMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = WebServicesPost.convertStreamToString(response);
            try {
                JSONObject object = new JSONObject(l_string);
                String wholeresult = object.getString("SetInsertBillPayModeMobResult");
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {

                        wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);

                        result = wholeresult;
                    } catch (Throwable e) {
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
	 * Sends only customer id, pay type id, IsBankAccount, Mode, token and session code to the
	 * shared pay-mode endpoint, with no card or bank fields. Returns the decrypted result text or
	 * "".
	 */
	public static String DeletePaymentInfo_CardorBank(String CustId,String PayTypeId,
			String IsBankAccount, String Mode,String logintoken,String sessioncode)		
	{	
		DataEncryptDecrypt  dataDecrpyt=null;	
		String result="";
        InputStream response=null;
        Hashtable<String, String> params = new Hashtable<String, String>();
        dataDecrpyt=new DataEncryptDecrypt();
        params.put("CustId",  CustId);
        params.put("PayTypeId",  PayTypeId);
        params.put("IsBankAccount",  IsBankAccount);
        params.put("Mode",  Mode);
        params.put("Token", logintoken);
        params.put("SessionCode", sessioncode);
        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,"UserBilling", "SetInsertBillPayModeMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = WebServicesPost.convertStreamToString(response);
            try {
                JSONObject object = new JSONObject(l_string);
                String wholeresult = object.getString("SetInsertBillPayModeMobResult");
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {

                        wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                        result = wholeresult;
                    } catch (Throwable e) {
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
	
	//return BillHistoryAll_Dataset
	public static BillHistoryAll_Dataset GetBillingHistory(String AccountNumber,String logintoken)
	{ 
		// Loads the full billing history from UserBilling/GetHistoryMob and returns the
		// BillHistoryAll_Dataset that BillingHistoryData_Handler builds from the raw reply. The
		// fresh dataset made here is returned only if reading fails before the handler runs.
		InputStream response = null;
		BillHistoryAll_Dataset result=new BillHistoryAll_Dataset();
        Hashtable<String, String> params = new Hashtable<String, String>();
        BillingHistoryData_Handler  billhistoryParser= new BillingHistoryData_Handler();
        
        
        params.put("AccountNumber",  AccountNumber);
        params.put("Token", logintoken);
        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,"UserBilling", "GetHistoryMob", getUrl(params));
            

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String l_string="";
        try {
            l_string = WebServicesPost.convertStreamToString(response);
            billhistoryParser.setParserObjIntoObj(l_string);
			result=billhistoryParser.fetchJobsList();
            
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (l_string.equalsIgnoreCase("") || l_string == null) {

        } else {
            
        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
       

   
	}
	/**
	 * Makes a payment through PaymentGateway/SetPaymentMob with the four float amounts as text, a
	 * scheduled date, the session code and paymentmode "0". Returns the decrypted result text or
	 * "".
	 */
	public static String SetBillingPayment(String AccountNumber,String logintoken,String BillingId,String PayId,String Paymenttypeid,float powerAmount,float WaterAmount,
			float SolidWasteAmount,float co2amount,String ScheduledPaymentDate,String SessionCode)
	{ 
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = null;
		String result="";
        Hashtable<String, String> params = new Hashtable<String, String>(); 
        dataDecrpyt=new DataEncryptDecrypt();
		params.put("AccountNumber",  AccountNumber);
	    params.put("Token", logintoken);	
	    params.put("BillingId",  BillingId);
        params.put("PowerAmount", String.valueOf(powerAmount));
        params.put("WaterAmount", String.valueOf(WaterAmount));
        params.put("SolidWasteAmount", String.valueOf(SolidWasteAmount));
        params.put("co2amount", String.valueOf(co2amount));
        params.put("PayID", PayId);
        params.put("PaymentTypeId",  ""+Paymenttypeid);
        params.put("Token", logintoken);
        params.put("ScheduleDate",  ScheduledPaymentDate);
        params.put("SessionCode",  SessionCode);
        params.put("paymentmode",  "0");
        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,"PaymentGateway", "SetPaymentMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = WebServicesPost.convertStreamToString(response);
            try {
                JSONObject object = new JSONObject(l_string);
                String wholeresult = object.getString("SetPaymentMobResult");
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {

                        wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                        result = wholeresult;
                    } catch (Throwable e) {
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
	
	//return result in Stringformat 
	public static String GetDynamicLabels()
    { 
		// Loads the app's label texts from Multilingual/GetApplicationLabelsMob with no parameters
		// and returns the decrypted result text or "".
		DataEncryptDecrypt dataDecrpyt=null;
		 Hashtable<String, String> params = new Hashtable<String, String>();
		 dataDecrpyt=new DataEncryptDecrypt();
	        InputStream response = null;
	        String result="";
	        try {
	            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,"Multilingual", "GetApplicationLabelsMob", getUrl(params));
	            

	        } catch (Exception e1) {
	            e1.printStackTrace();
	        }
	        try {
	            String l_string = WebServicesPost.convertStreamToString(response);
	            try {
	                JSONObject object = new JSONObject(l_string);
	                String wholeresult = object.getString("GetApplicationLabelsMobResult");
	                if (!wholeresult.equalsIgnoreCase("null")) {
	                    try {

	                        System.out.println("wholeresult : "+wholeresult);
	                        wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);

	                        result = wholeresult;
	                    } catch (Throwable e) {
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
    //return result in Stringformat HomeRegistration
    public static String SaveAbouthomeregister(String customerID,String homeinfostatus,String accountnumber,
                                               String HomeType,String NoOfResidents,String AreaDefined,String SolarPanels,String Floors,String Yearbuilt,
                                               String Numberofbathrooms,String Numberofhighefficiencyappliances,String LotSize,String LandscapeArea,String SpecialLandscapeArea,String ElectricVehicle,String Pool)
    {
        // Saves home details through UserLogin/SetHomeInfoMob and returns the decrypted result
        // text or "". Each field is sent as given except SolarPanels, which becomes "0" when
        // empty. SolarPanels must not be null.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String result="";
        DataEncryptDecrypt  dataDecrpyt=new DataEncryptDecrypt();

        params.put("CustomerId", customerID);
        params.put("HomeInfoStatus", homeinfostatus);
        params.put("accountnumber", accountnumber);
        params.put("HomeType", HomeType);
        params.put("NoOfResidents",  NoOfResidents);
        params.put("AreaDefined", AreaDefined);
        params.put("Floors", Floors);
        params.put("Yearbuilt", Yearbuilt);
        params.put("Numberofbathrooms", Numberofbathrooms);
        params.put("Numberofhighefficiencyappliances", Numberofhighefficiencyappliances);
        params.put("LotSize", LotSize);
        params.put("LandscapeArea", LandscapeArea);
        params.put("SpecialLandscapeArea", SpecialLandscapeArea);
        params.put("ElectricVehicle", ElectricVehicle);
        params.put("Pool", Pool);
        // The empty-string test is the one that can match, since equalsIgnoreCase(null) returns
        // false for any string.
        if(SolarPanels.equalsIgnoreCase("") || SolarPanels.equalsIgnoreCase(null)){
            params.put("SolarPanels", "0");
        }else{
            params.put("SolarPanels", SolarPanels);
        }
        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,"UserLogin", "SetHomeInfoMob", getUrl(params));

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String l_string="";
        try {
            l_string = WebServicesPost.convertStreamToString(response);
            System.out.println("result from server :"+l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (l_string.equalsIgnoreCase("") || l_string == null) {

        } else {
            try {
                JSONObject object = new JSONObject(l_string);
                String wholeresult = object.getString("SetHomeInfoMobResult");
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {

                        System.out.println("wholeresult : "+wholeresult);
                        wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                        System.out.println("decrypted result length : "+wholeresult.length());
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



    //return result in Stringformat VerifyCustomerRegistrationStep1
    public static String  VerifyCustomerRegistrationStep1(
            String SSN, String Accountid, String ZipCode,
            String Emailaddress,String sessioncode,String MeterId,String Phone,String StreetNumber, String DrivingLicense ,String languageCode)
    {
        // First registration step: posts identity and account details to
        // UserLogin/SetCustomerRegistrationMob with IsVerfication "1" and the local IP address.
        // Returns the decrypted result text or "". The "" + prefixes make null fields arrive as
        // the text "null". A null language or session code throws in its put, which is caught, and
        // the later keys are skipped.
        DataEncryptDecrypt dataDecrpyt= null;
        String result="";
        InputStream response=null;
        dataDecrpyt= new DataEncryptDecrypt();
        Hashtable<String, String> params = new Hashtable<String, String>();
        try {
            params.put("SSNNumber", ""+ SSN);
            params.put("UtilityAccountNumber", ""+Accountid);
            params.put("EmailId", ""+Emailaddress);
            params.put("LanguageCode", languageCode);
            params.put("PostalCode", ""+ZipCode);
            params.put("IsVerfication", "1");
            params.put("SessionCode", sessioncode);
            params.put("IPAddress", Constant.getLocalIpAddress());
            params.put("MeterNumber", ""+MeterId);
            params.put("StreetNumber", ""+StreetNumber);
            params.put("DrivingLicence", ""+DrivingLicense);
            params.put("HomePhone", ""+Phone);



        } catch (Exception e2) {
            e2.printStackTrace();
        }

        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,"UserLogin", "SetCustomerRegistrationMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String l_string="";
        try {
            l_string = WebServicesPost.convertStreamToString(response);
            System.out.println("result from server :"+l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (l_string.equalsIgnoreCase("") || l_string == null) {

        } else {
            try {
                JSONObject object = new JSONObject(l_string);
                String wholeresult = object.getString("SetCustomerRegistrationMobResult");
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {

                        System.out.println("wholeresult : "+wholeresult);
                        wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                        System.out.println("decrypted result length : "+wholeresult.length());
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
    /**
     * Fetches show/hide configuration for a module from AdminBilling/MobConfigureBilling through
     * executeMultipartPost1. Returns the JSONArray from HideShowparser.fetchJobsList, or null if
     * reading fails before the parser runs.
     */
    public static JSONArray loadhideshow(String moduleid){

        InputStream response = null;
        Hashtable<String, String> params = new Hashtable<String, String>();
        JSONArray result=null;
        String results="";
        HideShowparser valueParser= new HideShowparser();
        params.put("ModuleID", moduleid);
        try {
            response = WebServicesPost.executeMultipartPost1(Constant.BASE_URLlocal,"AdminBilling", "MobConfigureBilling", getUrl(params));

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            results = WebServicesPost.convertStreamToString(response);
            System.out.println("return string : "+results);
            valueParser.setParserObjIntoObj(results);
            result=valueParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    /**
     * Same call as loadhideshow with AccountNumber added to the request.
     */
    public static JSONArray loadhideshowforusage(String moduleid,String accountnumber){

        InputStream response = null;
        Hashtable<String, String> params = new Hashtable<String, String>();
        JSONArray result=null;
        String results="";
        HideShowparser valueParser= new HideShowparser();
        params.put("ModuleID", moduleid);
        params.put("AccountNumber", accountnumber);
        try {
            response = WebServicesPost.executeMultipartPost1(Constant.BASE_URLlocal,"AdminBilling", "MobConfigureBilling", getUrl(params));

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            results = WebServicesPost.convertStreamToString(response);
            System.out.println("return string : "+results);
            valueParser.setParserObjIntoObj(results);
            result=valueParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;

    }
    /**
     * Same request as loadhideshow, but returns the parser's fetchpaymentArray result instead of
     * fetchJobsList.
     */
    public static JSONArray paymentloadhideshow(String moduleid){

        InputStream response = null;
        Hashtable<String, String> params = new Hashtable<String, String>();
        JSONArray result=null;
        JSONArray paymentArray=null;
        String results="";
        HideShowparser valueParser= new HideShowparser();
        params.put("ModuleID", moduleid);
        try {
            response = WebServicesPost.executeMultipartPost1(Constant.BASE_URLlocal,"AdminBilling", "MobConfigureBilling", getUrl(params));

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            results = WebServicesPost.convertStreamToString(response);
            System.out.println("return string : "+results);
            valueParser.setParserObjIntoObj(results);
            paymentArray=valueParser.fetchpaymentArray();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return paymentArray;
    }



    /**
     * Posts dashboard order details to UserLogin/CustomerDashBoardorderDetailMob with
     * DashBoradOption fixed at "4". Returns the list the handler's setParserObjIntoObj returns
     * directly, with no separate fetch call, or null if the handler is not reached.
     */
    public static ArrayList<CustomDashBoardorderDetail_Dataset> CustomerDashBoardorderDetail(String customerid,
                                                                                             String status, String orderModuleCode, String logintoken, String accountNumber, String zipcode)
    {
        InputStream is = null;
        Hashtable<String, String> params = new Hashtable<String, String>();
        CustomerDashBoardorderDetail_Handler customerDashBoardorderDetail_Handler;
        customerDashBoardorderDetail_Handler = new CustomerDashBoardorderDetail_Handler();
        ArrayList<CustomDashBoardorderDetail_Dataset> CustomerDetailDashboard = null;
        params.put("CustomerID", customerid);
        params.put("DashBoradOption", "4");
        params.put("IsUpdated", status);
        params.put("Token", logintoken);
        params.put("ModuleCode", orderModuleCode);
        params.put("AccountNumber", accountNumber);
        params.put("zipcode", zipcode);
        try
        {
            is = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "CustomerDashBoardorderDetailMob",
                    getUrl(params));
        } catch (Exception e) {e.printStackTrace();}
        String l_string = "";
        try
        {
            l_string = convertStreamToString(is);
            System.out.println("result from server :" + l_string);
            CustomerDetailDashboard = customerDashBoardorderDetail_Handler
                    .setParserObjIntoObj(l_string);
        } catch (IOException e) {e.printStackTrace();}
        if (!l_string.equalsIgnoreCase("") && l_string != null)
        {
        }
        Log.e("-------WebServices-------","Apply Result ::CustomerDashBoardorderDetail " + l_string);
        return CustomerDetailDashboard;
    }

    /**
     * Rate plan info from Usage/GetUsageRatePlanMob, parsed by BillingRatepopupparser.
     */
    public static ArrayList<Billing_Ratepopup_dataset> loadratepopupbilling(String AccountNumber, String logintoken)
    {

        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream is = null;
        params.put("AccountNumber", ""+AccountNumber);
        params.put("Token", logintoken);

        ArrayList<Billing_Ratepopup_dataset> result = new ArrayList<Billing_Ratepopup_dataset>();
        BillingRatepopupparser jobsParser = new BillingRatepopupparser();
        try
        {
            is = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetUsageRatePlanMob", getUrl(params));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            String l_string = convertStreamToString(is);
            System.out.println("return string : "+l_string);
            jobsParser.setParserObjIntoObj(l_string);
            result = jobsParser.fetchJobsList();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------","Apply Result :: "+ result);
        return result;
    }

    /**
     * Requests a payment extension via UserBilling/SetRequestPaymentMob with IsExtDueDate "1". Any
     * failure, from an empty reply to an empty array, is caught by the single catch and leaves ""
     * as the result.
     */
    public static String loadrequestpaymentextensiondatatask(String AccountNumber)
    {

        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream is = null;
        params.put("AccountNumber", ""+AccountNumber);
        params.put("IsExtDueDate", "1");

        try
        {
            is = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "SetRequestPaymentMob", getUrl(params));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        String result = "";
        try
        {
            String l_string = convertStreamToString(is);
            System.out.println("return string : "+l_string);
            // The reply is [ {Status, Message} ]; its message is what the caller shows.
            String wholeresult = new JSONObject(l_string).optString("SetRequestPaymentMobResult");
            // Decrypt is applied without a "null" check, so a null result field reaches it as the
            // text "null", and any failure lands in the catch.
            result = new JSONArray(new DataEncryptDecrypt().Decrypt(wholeresult, Constant.EncryptDecryptKey))
                    .getJSONObject(0).optString("Message");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Current rate for a type from Usage/GetCurrentRateMob, parsed by UsageRatepopupparser.
     */
    public static ArrayList<Billing_ratepopup_detail_dataset> loadratepopupusage(String accountnumber, String type, String logintoken)
    {

        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream is = null;
        params.put("AccountNumber", ""+accountnumber);
        params.put("Token", logintoken);
        params.put("type", type);

        ArrayList<Billing_ratepopup_detail_dataset> result = new ArrayList<Billing_ratepopup_detail_dataset>();
        UsageRatepopupparser jobsParser = new UsageRatepopupparser();
        try
        {
            is = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetCurrentRateMob", getUrl(params));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            String l_string = convertStreamToString(is);
            System.out.println("return string : "+l_string);
            jobsParser.setParserObjIntoObj(l_string);
            result = jobsParser.fetchJobsList();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------","Apply Result :: "+ result);
        return result;
    }

    /**
     * Posts a completed card payment with its transaction details to
     * UserBilling/SetPayRecursiveBillMob, including a computed paymentAmount and PaymentMode "0".
     * The decrypted result array is then read entry by entry.
     */
    public static String sendonetimepaybillconfirm(String accountno, String billingid, String powerAmount, String payid,String paymentid,float water_amt,float solidwaste_amt,float co2_amt,String logintoken,String paymentsessionid,
                                                   String nameoncard, String cardnumber, String cardexpirymonth, String cardexpiryyear,
                                                   String transactionid, String transactionstatus, String transactiondate, String paymentdate)
    {

        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream is = null;
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

        params.put("AccountNumber", ""+accountno);
        params.put("BillingId", billingid);
        params.put("PowerAmount", powerAmount);
        params.put("WaterAmount", String.valueOf(water_amt));
        params.put("SolidWasteAmount", String.valueOf(solidwaste_amt));
        params.put("co2amount", String.valueOf(co2_amt));
        params.put("PayID", payid);
        params.put("PaymentTypeId", ""+paymentid);
        params.put("Token", logintoken);
        params.put("SessionCode", paymentsessionid);
        params.put("NameOnCard", nameoncard);
        params.put("CardNumber", cardnumber);
        params.put("CardExpiryMonth", cardexpirymonth);
        params.put("CardExpiryYear", cardexpiryyear);
        params.put("TransactionID", transactionid);
        params.put("TransactionStatus", transactionstatus);
        params.put("TransactionDate", transactiondate);
        params.put("PaymentDate", paymentdate);
        // The total is computed in float: powerAmount "10.50" with 2.0, 1.25 and 0.25 gives 14.0,
        // sent as "14.0". powerAmount must parse as a number. Otherwise Float.parseFloat throws
        // NumberFormatException outside any try, and it leaves the method.
        float total_amount=Float.parseFloat(powerAmount)+water_amt+solidwaste_amt+co2_amt;
        params.put("paymentAmount",String.valueOf(total_amount));
        params.put("PaymentMode","0");



        try
        {
            is = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "SetPayRecursiveBillMob",getUrl(params));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            String l_string = convertStreamToString(is);

            JSONObject wholedata;
            try
            {
                wholedata = new JSONObject(l_string);
                String wholeresult = wholedata.getString("SetPayRecursiveBillMobResult");
                if (wholeresult.equalsIgnoreCase("null"))
                {
                    return "";
                } else
                {
                    try
                    {
                        wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (wholeresult.equalsIgnoreCase("null"))
                {
                    return "";
                } else
                {
                    JSONArray BillStatusarray = new JSONArray(wholeresult);
                    if (BillStatusarray != null) {
                        if (BillStatusarray.length() > 0) {
                            // Each status entry is parsed, but the result is not kept
                            for (int i = 0; i < BillStatusarray.length(); i++) {

                                Paymentgatewaydataset paymentgatewayObject = new Paymentgatewaydataset();
                                if (!BillStatusarray.getJSONObject(i).optString("amount").toString().equals(null)) {
                                    paymentgatewayObject.setAmount(BillStatusarray.getJSONObject(i).optString("amount"));
                                }
                                if (!BillStatusarray.getJSONObject(i).optString("message").toString().equals(null)) {
                                    paymentgatewayObject.setMessage(BillStatusarray.getJSONObject(i).optString("message"));
                                }
                                if (!BillStatusarray.getJSONObject(i).optString("status").toString().equals(null)) {
                                    paymentgatewayObject.setStatus(BillStatusarray.getJSONObject(i).optString("status"));
                                }
                                if (!BillStatusarray.getJSONObject(i).optString("transactionid").toString().equals(null)) {
                                    paymentgatewayObject.setTransactionid(BillStatusarray.getJSONObject(i).optString("transactionid"));
                                }
                                if (!BillStatusarray.getJSONObject(i).optString("RemainingAmount").toString().equals(null)) {
                                    paymentgatewayObject.setRemainingAmount(BillStatusarray.getJSONObject(i).optString("RemainingAmount"));
                                }
                            }
                        }
                        else
                        {
                            return "";
                        }
                    }
                    else
                    {
                        return "";
                    }

                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }

        } catch (IOException e)
        {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Loads marketing preferences for a customer from UserAccount/GetSetMarketingPreferenceMob,
     * parsed by MarketPrefparser. savemarketprefrence posts to the same endpoint with a
     * PreferenceId.
     */
    public static ArrayList<MarketPref_dataset> marketprefrence(String CustomerId)
    {

        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("customerid",CustomerId);
        InputStream is = null;
        ArrayList<MarketPref_dataset> result = new ArrayList<MarketPref_dataset>();
        MarketPrefparser marketprefParser = new MarketPrefparser();
        try
        {
            is = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "GetSetMarketingPreferenceMob", getUrl(params));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            String l_string = convertStreamToString(is);
            System.out.println("return string : "+l_string);
            marketprefParser.setParserObjIntoObj(l_string);
            result = marketprefParser.fetchJobsList();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------","Apply Result :: "+ result);
        return result;
    }

    /**
     * Saves a preference id through the same endpoint as marketprefrence and returns the STATUS
     * array from the decrypted JSON object. Returns null when the reply is not JSON, the result is
     * "null", or decryption or the object parse fails.
     */
    public static JSONArray savemarketprefrence(String CustomerId,String PrefrenceId)
    {
        JSONObject wholedata;
        String wholeresult;
        Hashtable<String, String> params = new Hashtable<String, String>();
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        params.put("CustomerId",CustomerId);
        params.put("PreferenceId", PrefrenceId);
        InputStream is = null;
        JSONArray statusArray = null;
        try
        {
            is = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "GetSetMarketingPreferenceMob", getUrl(params));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            String l_string = convertStreamToString(is);

            wholedata = null;
            try {
                wholedata = new JSONObject(l_string);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // Returns early on a non-JSON reply, since optString below would otherwise be called
            // on null.
            if (wholedata == null)
            {
                return statusArray;
            }
            wholeresult = wholedata.optString("GetSetMarketingPreferenceMobResult");
            if (!wholeresult.equalsIgnoreCase("null"))
            {
                try
                {
                    System.out.println("wholeresult : "+ wholeresult);
                    wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                    System.out.println("decrypted result length : "+wholeresult.length());
                    // The decrypted text must be an object holding a STATUS array; otherwise
                    // getJSONArray throws and statusArray stays null.
                    statusArray = new JSONObject(wholeresult).getJSONArray("STATUS");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return statusArray;
    }

    /**
     * Loads contact topics before login from Connectme/GetSetConnectMeTopicMob with isMobile and
     * isPreLogin "1". The decrypted text is read as an object whose TopicList array yields one
     * dataset per entry with TopicId, TopicName and ImageUrl.
     */
    public static ArrayList<Connectme_topiclist_dataset> preloginloadconnectmedata(String languagecode)
    {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream is = null;
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        ArrayList<Connectme_topiclist_dataset> result = new ArrayList<Connectme_topiclist_dataset>();
        params.put("isMobile", "1");
        params.put("languagecode", languagecode);
        params.put("isPreLogin", "1");
        try
        {
            is = executeMultipartPost(Constant.BASE_URLlocal, "Connectme", "GetSetConnectMeTopicMob", getUrl(params));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            String l_string = convertStreamToString(is);
            JSONObject wholedata = null;
            try {
                wholedata = new JSONObject(l_string);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // A non-JSON reply leaves wholedata null. The NullPointerException here lands in the
            // outer catch, and the empty list is returned.
            String wholeresult = wholedata.optString("GetSetConnectMeTopicMobResult");
            if (!wholeresult.equalsIgnoreCase("null"))
            {
                try
                {
                    System.out.println("wholeresult : "+ wholeresult);
                    wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                    System.out.println("decrypted result length : "+wholeresult.length());
                    JSONArray connectmetopicArray = new JSONObject(wholeresult).getJSONArray("TopicList");
                    for (int i = 0; i<connectmetopicArray.length(); i++)
                    {
                        Connectme_topiclist_dataset connectmeObject=new Connectme_topiclist_dataset();
                        // getString throws on a missing key, which ends the loop through the
                        // catch; entries already added stay in the list.
                        if (!connectmetopicArray.getJSONObject(i).getString("TopicId").toString().equals(null))
                        {
                            connectmeObject.setTopicId(connectmetopicArray.getJSONObject(i).getString("TopicId"));
                        }
                        if (!connectmetopicArray.getJSONObject(i).getString("TopicName").toString().equals(null))
                        {
                            connectmeObject.setTopicName(connectmetopicArray.getJSONObject(i).getString("TopicName"));
                        }
                        if (!connectmetopicArray.getJSONObject(i).getString("ImageUrl").toString().equals(null))
                        {
                            connectmeObject.setImageUrl(connectmetopicArray.getJSONObject(i).getString("ImageUrl"));
                        }
                        result.add(connectmeObject);

                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------","Apply Result :: "+ result);
        return result;
    }

    /**
     * Loads pre-login service reasons from Service/GetSetServiceRequestPreLoginMob. Here the
     * decrypted text is a top-level array, and each entry gives ReasonId, ReasonName and ImageUrl,
     * with the same missing-key behavior as the topic list.
     */
    public static ArrayList<Service_reason_detail_dataset> preloginloadservicelistdata(String languagecode)
    {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream is = null;
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        ArrayList<Service_reason_detail_dataset> result = new ArrayList<Service_reason_detail_dataset>();
        params.put("isMobile", "1");
        params.put("IsPreLogin", "1");
        params.put("languagecode", languagecode);

        try
        {
            is = executeMultipartPost(Constant.BASE_URLlocal, "Service", "GetSetServiceRequestPreLoginMob", getUrl(params));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            String l_string = convertStreamToString(is);
            JSONObject wholedata = null;
            try {
                wholedata = new JSONObject(l_string);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            String wholeresult = wholedata.optString("GetSetServiceRequestPreLoginMobResult");
            if (!wholeresult.equalsIgnoreCase("null"))
            {
                try
                {
                    System.out.println("wholeresult : "+ wholeresult);
                    wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                    System.out.println("decrypted result length : "+wholeresult.length());
                    JSONArray connectmetopicArray = new JSONArray(wholeresult);
                    for (int i = 0; i<connectmetopicArray.length(); i++)
                    {
                        Service_reason_detail_dataset servicelistObject=new Service_reason_detail_dataset();
                        if (!connectmetopicArray.getJSONObject(i).getString("ReasonId").toString().equals(null))
                        {
                            servicelistObject.setReasonId(connectmetopicArray.getJSONObject(i).getString("ReasonId"));
                        }
                        if (!connectmetopicArray.getJSONObject(i).getString("ReasonName").toString().equals(null))
                        {
                            servicelistObject.setReasonName(connectmetopicArray.getJSONObject(i).getString("ReasonName"));
                        }
                        if (!connectmetopicArray.getJSONObject(i).getString("ImageUrl").toString().equals(null))
                        {
                            servicelistObject.setImageUrl(connectmetopicArray.getJSONObject(i).getString("ImageUrl"));
                        }
                        result.add(servicelistObject);

                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------","Apply Result :: "+ result);
        return result;
    }

    /**
     * Pre-login counterpart of getdynamicurls, calling UserLogin/GetAppConfigurationURLInfoMob
     * through executeMultipartPost1. It sets only the upload and download URLs from the first
     * object of the decrypted array, then applies the same FAQ_URL fallback.
     */
    public static void prelogingetdynamicurls()
    {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream is = null;
        String l_string = "";
        String wholeresult = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        try
        {
            is = executeMultipartPost1(Constant.BASE_URLlocal, "UserLogin", "GetAppConfigurationURLInfoMob", getUrl(params));
        } catch (Exception e) {e.printStackTrace();}
        try
        {
            l_string = convertStreamToString(is);
            System.out.println("Return String From Server : "+l_string);
        } catch (IOException e) {e.printStackTrace();}
        try
        {
            JSONObject object = new JSONObject(l_string);
            wholeresult = object.getString("GetAppConfigurationURLInfoMobResult");
        } catch (JSONException e) {e.printStackTrace();}
        // A failed fetch leaves wholeresult "", which passes this test. If Decrypt or the array
        // parse then throws, the catch leaves the static fields unchanged.
        if (!wholeresult.equalsIgnoreCase("null") )
        {
            try
            {
                wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                System.out.println("decrypted result length : "+wholeresult.length());
                JSONArray dataarray=new JSONArray(wholeresult);
                Constant.upload_URLlocal=dataarray.optJSONObject(0).optString("UploadURL");
                Constant.Image_download_URL=dataarray.optJSONObject(0).optString("DownloadURL");

                // Fall back to the default FAQ page when none is set
                if(Constant.FAQ_URL==null || Constant.FAQ_URL.equalsIgnoreCase("") || Constant.FAQ_URL.equalsIgnoreCase("null"))
                {
                    Constant.FAQ_URL="http://portal.example/scmportal6.2/FAQ.aspx";
                }

                System.out.println("pre login getDyunamic: "+Constant.PdfBillUrl);

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches pre-login payment locations from AdminBilling/GetPaymentLocationPreLoginMob with no
     * parameters through executeMultipartPost1. The overload taking a zipcode adds ZipCode to the
     * same request.
     */
    public static String prelogingetPayLocation()
    {
        String wholeresult = "";
        InputStream is = null;
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        Hashtable<String, String> params = new Hashtable<String, String>();
        try
        {
            is = executeMultipartPost1(Constant.BASE_URLlocal, "AdminBilling", "GetPaymentLocationPreLoginMob", getUrl(params));
        } catch (Exception e) {e.printStackTrace();}
        String l_string = "";
        try
        {
            l_string = convertStreamToString(is);
            System.out.println("result from server :" + l_string);
        } catch (IOException e) {e.printStackTrace();}
        if (!l_string.equalsIgnoreCase("") && l_string != null)
        {
            try
            {
                JSONObject wholedata = new JSONObject(l_string);
                String result=wholedata.getString("GetPaymentLocationPreLoginMobResult");
                if (!result.equalsIgnoreCase("null"))
                {
                    try
                    {
                        System.out.println("wholeresult : "+ result);
                        result = dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
                        System.out.println("decrypted result length : "+result.length());
                        wholeresult=result;
                    } catch (Throwable e) {e.printStackTrace();}
                }
            } catch (JSONException e) {e.printStackTrace();}
        }
        Log.e("-------WebServices-------","Apply Result :: "+ wholeresult);
        return wholeresult;
    }

	/**
	 * Submits a contact form before login through Connectme/GetSetConnectMeTopicMob with
	 * IsPreLogin "1" and returns resultaftersubmit's text. The topic blocks mirror
	 * sendconnectmedata but map arguments differently. For Report Water Theft, the person name
	 * goes as ReporterNameT and the person address as AddressT. For Programs or Rebates, Title is
	 * the topic text itself.
	 */
	public static String preloginsendconnectmedata(String fname,String lname,String phoneno,String topics,String PromotionId,
			String subject,String comment,String AttachmentName,String topicid,String sessioncode, String EmailID,
			 String Title,String Term_Condition,String PersonNameT,String SuspectEmailT,String AddressPersonT,String OtherT, String City, String zipcode, String PhoneNumber,String UtilityAccountNumber, String DescriptionT,String ReporterAddressT,String ReporterPhone,String ReporterEmailT,String SuspectRelationT) {

		InputStream response = null;
		String result = "";
		Hashtable<String, String> params = new Hashtable<String, String>();
		System.out.println("REASONS TOPICS>>>>>>>>>"+topics);
		params.put("FirstName", urlEncode(fname));
		params.put("LastName", urlEncode(lname));
		params.put("PhoneNumber", phoneno);
		params.put("Reason", topics);
		// Subject is sent without urlEncode here, so getUrl's decode step applies to it directly.
		params.put("Subject", subject);
		params.put("MessageBody", urlEncode(comment));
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
		
		// Waste and leak reports put the person address argument under AddressT.
		if(topics.equalsIgnoreCase("Report Water Waste") || topics.equalsIgnoreCase("Report Water Leak")){
			params.put("AddressT", urlEncode(AddressPersonT));
		}
		
		if(topics.equalsIgnoreCase("Programs") || topics.equalsIgnoreCase("Rebates")){
			params.put("Title", topics);
			params.put("Term_Condition", urlEncode(Term_Condition));
			params.put("PersonNameT", urlEncode(PersonNameT));
			
			params.put("AddressPersonT", urlEncode(AddressPersonT));
			
			params.put("SuspectEmailT", SuspectEmailT);
			params.put("OtherT", urlEncode(OtherT));
			params.put("PhoneNumber", PhoneNumber);
			params.put("City", City);
			params.put("zipcode", zipcode);
		}
		if(topics.equalsIgnoreCase("Report Water Theft")){
			
			params.put("ReporterNameT", urlEncode(PersonNameT));
			params.put("AddressT", urlEncode(AddressPersonT));
			
			params.put("SuspectEmailT", ""+SuspectEmailT);
			params.put("DescriptionT", ""+DescriptionT);
			params.put("ReporterAddressT", ""+ReporterAddressT);
			params.put("ReporterPhone", ReporterPhone);
			params.put("ReporterEmailT", ""+ReporterEmailT);
			params.put("SuspectRelationT", ""+SuspectRelationT);
		 
		}
		
		try
		{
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
	 * Pre-login outage search through Outage/GetLatLongPreloginMob. It sends the URL-encoded
	 * search text, the planned flag as given and the mode as decimal text. Returns the decrypted
	 * result text with loadoutagemapdata's empty-reply handling.
	 */
	public static String searchoutagemapdata_prelogin(String SearchString,String IsPlanned,int mode) {
			InputStream response = null;	
			String l_string = "";
			String result = "";
			
			Hashtable<String, String> params = new Hashtable<String, String>();
			DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();  
			params.put("SearchString", urlEncode(SearchString));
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
	 * Submits a service request before login to Service/GetSetServiceRequestPreLoginMob with
	 * IsPreLogin "1" and returns resultaftersubmit's text. The reason picks Move In, Move Out or
	 * Service Transfer fields. Any other reason sends Pets, LockedGate and ContactName instead.
	 * sendservicerequestdata sends pets and gates for each reason and the name as Name.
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
		// Commas are removed from the date-time text, as in sendservicerequestdata.
		String DateTimevalue = DateTime.replaceAll(",","");
		params.put("UtilityAccountNumber", ""+accountnumber);
	 	// The reason is URL-encoded for sending, while the branch tests below compare the
	 	// unencoded argument.
	 	params.put("Reason", urlEncode(reason));
	 	params.put("DateTime", DateTimevalue);
		params.put("HomePhone", phoneno);
		params.put("BusinessPhone", BusinessPhone);
		params.put("MessageBody", urlEncode(Comments));
		params.put("IsShow", "0"); 
		params.put("IsPreLogin", "1"); 
		params.put("SessionCode", sessioncode); 
		params.put("FromEMail", urlEncode(EmailAddress)); 
		if(reason.equalsIgnoreCase("Move In")){
			params.put("StreetNo", StreetNo);
			params.put("StreetName", urlEncode(StreetName));
			params.put("City", City);
			params.put("State", urlEncode(State));
			params.put("ZipCode", ZipCode);
			params.put("UnitNo", UnitNo);
			params.put("MovingInDate", MovingInDate);
			params.put("MailingStreetNo", MailingStreetNo);
			params.put("MailingStreetName",MailingStreetName);
			params.put("MailingCity",MailingCity);
			params.put("MailingState", urlEncode(MailingState));
			params.put("MailingZipCode",MailingZipCode);
			params.put("MailingUnitNo", MailingUnitNo);
			params.put("EmailAddress", urlEncode(EmailAddress));
		}
		else if(reason.equalsIgnoreCase("Move Out")){
		  params.put("MovingOutDate", MovingOutDate);	
		  params.put("MailingStreetNo", MailingStreetNo);
		  params.put("MailingStreetName", MailingStreetName); 
		  params.put("MailingCity", urlEncode(MailingCity));
		  params.put("MailingState", urlEncode(MailingState));
		  params.put("MailingZipCode", MailingZipCode);
		  params.put("MailingUnitNo", MailingUnitNo); 
		  params.put("EmailAddress", urlEncode(EmailAddress));
			  }
		else if(reason.equalsIgnoreCase("Service Transfer")){
		params.put("MovingInDate",MovingInDate);
		params.put("MovingOutDate",MovingOutDate);
		params.put("Mod",Mod);
		params.put("MailingMod",MailingMod);
		params.put("StreetNo", StreetNo);
		params.put("StreetName", urlEncode(StreetName));
		params.put("City", urlEncode(City));
		params.put("State", urlEncode(State));
		params.put("ZipCode", ZipCode);
		params.put("UnitNo", UnitNo);
		params.put("MovingInDate", MovingInDate);
		params.put("MailingStreetNo", MailingStreetNo);
		params.put("MailingStreetName",urlEncode(MailingStreetName));
		params.put("MailingCity",MailingCity);
		params.put("MailingState", urlEncode(MailingState));
		params.put("MailingZipCode",MailingZipCode);
		params.put("MailingUnitNo", MailingUnitNo);
		params.put("EmailAddress", urlEncode(EmailAddress));
		  }
		else{
			params.put("Pets", ""+pets);
			params.put("LockedGate", ""+lockedgates);
			
			params.put("ContactName", urlEncode(name));
		}
		if(!AttachmentName.equalsIgnoreCase("")){
			params.put("AttachmentName", AttachmentName);
			}
		// BusinessPhone was already put above; this block puts the same value again.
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
	 * Posts a payment to PaymentGateway/SetPaymentInfoMob with the float amounts as text and
	 * paymentmode "0". Returns the decrypted result text, or "" on an empty reply, a "null"
	 * result, bad JSON or a decryption failure.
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
						result=wholeresult;
						System.out.println("decrypted result length : " + wholeresult.length());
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
		// LatLongUrl is used as given, so the caller must place the coordinates and any query
		// parameters in it. The request goes over HttpURLConnection as in executeMultipartPost1,
		// and a status of 400 or more reads the error stream.
		String l_string = null;
		ArrayList<String> result = new ArrayList<String>();
		InputStream response = null;
		JSONObject object = new JSONObject();
		 
		try {
			// The body is the two-character text "{}", since the object is empty.
			byte[] postData = object.toString().getBytes("UTF-8");
			int postDataLength = postData.length;
			HttpURLConnection conn = null;
			URL url = new URL(LatLongUrl);
			conn = (HttpURLConnection) url.openConnection();

			conn.setDoOutput(true);
			conn.setInstanceFollowRedirects(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setRequestProperty("charset", "utf-8");
			conn.setRequestProperty("Content-Length", Integer.toString(postDataLength));
			conn.setUseCaches(false);
			DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
			// The body is written before getResponseCode, which completes the request.
			wr.write(postData);

			int responseCode = conn.getResponseCode();
			conn.getResponseMessage();
			response = null;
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
		// Only a non-empty reply is parsed, and only one whose status is "OK" adds anything; any
		// other status returns the empty list.
		if((l_string!=null)&&(!l_string.equalsIgnoreCase("")))
		{
			try {
				JSONObject wholedata = new JSONObject(l_string);
				// optString gives "" when status is missing, which fails the "OK" test.
				String status = wholedata.optString("status").toString();
				if(status.equalsIgnoreCase("OK"))
				{
					JSONArray wholeresult = wholedata.optJSONArray("results");
					// An OK reply with an empty results array makes optJSONObject(0) null. The
					// NullPointerException that follows is not a JSONException, so it is not
					// caught here.
					JSONArray address_components=wholeresult.optJSONObject(0).optJSONArray("address_components");
					if(address_components.length()>0)
					{
						// Each component whose types include "postal_code" adds its long_name. The
						// list holds zero or more codes followed by the formatted address, so one
						// postal component "12345" gives ["12345", address].
						for(int i=0;i<address_components.length();i++)
						{
							if((address_components.optJSONObject(i).has("types")))
							{
								
								JSONArray types=address_components.optJSONObject(i).optJSONArray("types");
								
								for(int j=0;j<types.length();j++)
								{
									if(types.get(j).toString().equalsIgnoreCase("postal_code"))
									{
										result.add(address_components.optJSONObject(i).getString("long_name").toString());
										System.out.println("postal code value from service :" + address_components.optJSONObject(i).getString("long_name").toString());
									}
								}
							}
						}
					}
					// formatted_address is added even when no postal component was found, so an OK
					// reply yields at least one element.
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
	 * Requests pre-login payment locations with an optional ZipCode, sent only when the argument
	 * is non-empty; zipcode must not be null. Uses executeMultipartPost1 and returns the decrypted
	 * result text or "".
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
					
					System.out.println("decrypted result length : " + wholeresult.length());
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
 * Loads ZIP code, city and state records from UserAccount/GetAutoFillZipCodeMob with no
 * parameters; GetZipCode calls the same endpoint with a ZipCode. Each entry yields ZipCode,
 * CityID, CityName, State and StateID. Decryption is tried before the "null" check, as in
 * GetZipCode.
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
					wholeresult = dataDecrpyt.Decrypt(wholeresult,Constant.EncryptDecryptKey);
					
					System.out.println("decrypted result length : " + wholeresult.length());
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
 * Saves the contact address through UserAccount/SaveContactAddressMob and returns the decrypted
 * result parsed as a JSONArray. Returns null when the reply is empty, the result is "null", or the
 * text is not an array. Address lines and city are URL-encoded; zip, state id and ids are sent as
 * given.
 */
public static JSONArray updatecommunicationaddress(String Address1,String Address2,String CityName,
			String StateId,String ZipCode,String CustomerId,String logintoken,String sessioncode) {

	DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
	JSONArray statusresult=null;
		Hashtable<String, String> params = new Hashtable<String, String>(); 
		
		params.put("Address1", urlEncode(Address1));
		params.put("Address2", urlEncode(Address2));
		params.put("ZipCode", ZipCode);
		params.put("CustomerId", CustomerId);
		params.put("CityName", urlEncode(CityName));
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
			// An empty reply skips all parsing and null is returned.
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
				// Decryption runs even on "" or "null" text. If it throws, the text is kept, and
				// "null" then skips the array parse.
				wholeresult = dataDecrpyt.Decrypt(wholeresult,Constant.EncryptDecryptKey);
				System.out.println("decrypted result length : " + wholeresult.length());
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


    /**
     * Posts the address parts to the address validation service's ValidateAndGetAddress call and
     * returns the result field parsed as a JSONArray. The result is parsed as received, with no
     * decryption. Null is returned when it is missing, "null", or not an array.
     */
    public static JSONArray validateandgetaddress(String Address1, String Address2, String ZipCode, String CityName, String StateId) {
        String wholeresult = "";
        new DataEncryptDecrypt();
        JSONArray statusresult = null;
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("Address1", urlEncode(Address1));
        params.put("Address2", urlEncode(Address2));
        params.put("City", urlEncode(CityName));
        params.put("State", StateId);
        params.put("Zip", ZipCode);
        InputStream response = null;
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "USPSService",
                    "ValidateAndGetAddress",
                    getUrl(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            if (l_string != null && l_string.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(l_string);
                    wholeresult = jsonObject.getString("ValidateAndGetAddressResult");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        statusresult = new JSONArray(wholeresult);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: "
                + wholeresult);
        return statusresult;
    }

    /**
     * Lists the appliances added to an account from Smart/GetAppliances with Mode "2", reusing
     * SmartHomeDashboardHandler from loadsmarthomedata.
     */
    public static ArrayList<SmartHomeDataset> loadsmarthomeaddedappliancesdata(String accountnumber) {

        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("AccountNumber", "" + accountnumber);
        params.put("Mode", "2");
        ArrayList<SmartHomeDataset> result = new ArrayList<SmartHomeDataset>();
        SmartHomeDashboardHandler jobsParser = new SmartHomeDashboardHandler();
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "Smart",
                    "GetAppliances",
                    getUrl(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            jobsParser.setParserObjIntoObj(l_string);
            result = jobsParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: "
                + result);
        return result;
    }

    /**
     * Adds appliances by id list to Smart/AddAppliances with Mode "1" and ModelNumber as the
     * literal text "null". Returns the last non-empty STATUS from the decrypted array, or ""
     * otherwise.
     */
    public static String sendsmarthomeaddappliancedata(String accountnumber, String applianceids) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String result = "";
        params.put("AccountNumber", "" + accountnumber);
        params.put("ApplianceIds", applianceids);
        params.put("ModelNumber", "null");
        params.put("Mode", "1");
        String wholeresult = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "Smart",
                    "AddAppliances",
                    getUrl(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            if (l_string != null) {
                try {
                    if (l_string.length() > 0) {
                        try {
                            // Parsing, key lookup and decryption share one catch, so a failure
                            // leaves wholeresult at its last assigned value. It is "" if the JSON
                            // failed and the encrypted text if only decryption failed.
                            JSONObject jsonObject = new JSONObject(l_string);
                            wholeresult = jsonObject.getString("AddAppliancesResult");
                            System.out.println("wholeresult : " + wholeresult);
                            wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                            System.out.println("decrypted result length : " + wholeresult.length());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (!wholeresult.equalsIgnoreCase("null")) {
                            try {
                                JSONArray statusresult = new JSONArray(wholeresult);
                                if (statusresult != null && statusresult.length() > 0) {
                                    for (int i = 0; i < statusresult.length(); i++) {
                                        if (!statusresult.getJSONObject(i).optString("STATUS").equalsIgnoreCase("")) {
                                            result = statusresult.getJSONObject(i).optString("STATUS");
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: "
                + result);
        return result;
    }

    /**
     * Loads the state list from UserAccount/LoadStateMob with no parameters; each array entry
     * gives StateId and StateName. Decryption is tried before the "null" check, and a parse
     * failure leaves the entries added so far.
     */
    public static ArrayList<State_PropertyAddress_dataset> GetStatePropertyAddress() {

        ArrayList<State_PropertyAddress_dataset> result = new ArrayList<State_PropertyAddress_dataset>();
        InputStream response = null;
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        Hashtable<String, String> params = new Hashtable<String, String>();

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "UserAccount",
                    "LoadStateMob",
                    getUrl(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String l_string = "";
        try {
            l_string = convertStreamToString(response);
            System.out.println("result from server :" + l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!l_string.equalsIgnoreCase("")) {
            if (l_string != null) {
                try {
                    JSONObject jsonObject = new JSONObject(l_string);
                    String wholeresult = jsonObject.getString("LoadStateMobResult");
                    try {
                        System.out.println("wholeresult : " + wholeresult);
                        wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                        System.out.println("decrypted result length : " + wholeresult.length());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (!wholeresult.equalsIgnoreCase("null")) {
                        JSONArray Jarray = new JSONArray(wholeresult);
                        for (int i = 0; i < Jarray.length(); i++) {
                            JSONObject dataobject = Jarray.getJSONObject(i);
                            if (dataobject != null) {
                                State_PropertyAddress_dataset state_propertyAddress_dataset = new State_PropertyAddress_dataset();
                                state_propertyAddress_dataset.setStateId(dataobject.optString("StateId"));
                                state_propertyAddress_dataset.setStateName(dataobject.optString("StateName"));
                                result.add(state_propertyAddress_dataset);
                            }
                        }
                        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>...result is" + result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;

    }

    /**
     * Fetches customer properties from UserLogin/GetCustomerPropertiesMob, sending the boolean as
     * IsAboutMyHome "1" or "0". Returns the raw reply text for the caller to parse.
     */
    public static String MyHomeloadpropertiesdetail(String CustomerId, boolean MyAccount) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;

        params.put("CustomerId", CustomerId);

        if (MyAccount) {
            params.put("IsAboutMyHome", "1");
        } else {
            params.put("IsAboutMyHome", "0");
        }

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "UserLogin",
                    "GetCustomerPropertiesMob",
                    getUrl(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String l_string = "";
        try {
            l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return l_string;
    }

    /**
     * Sends Mode "0" to UserLogin/GetSetRegValidationMob and returns the decrypted result text, or
     * "" on an empty reply, a "null" result or a parse or decryption failure.
     */
    public static String GetDynamicRegistration() {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

        String result = "";
        params.put("Mode", "0");
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "UserLogin",
                    "GetSetRegValidationMob",
                    getUrl(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String l_string = "";
        try {
            l_string = convertStreamToString(response);
            System.out.println("result from server :" + l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!l_string.equalsIgnoreCase("")) {
            if (l_string != null) {
                try {
                    JSONObject jsonObject = new JSONObject(l_string);
                    String wholeresult = jsonObject.getString("GetSetRegValidationMobResult");
                    if (!wholeresult.equalsIgnoreCase("null")) {
                        try {
                            System.out.println("wholeresult : " + wholeresult);
                            wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                            System.out.println("decrypted result length : " + wholeresult.length());
                            result = wholeresult;
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Fetches UserAccount/GetGUISettingMob with no parameters and returns the decrypted result
     * text. The empty-reply path matches loadoutagemapdata.
     */
    public static String getCompareSpendingChartType() {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string = "";
        String result = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "UserAccount",
                    "GetGUISettingMob",
                    getUrl(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            l_string = convertStreamToString(response);
            System.out.println("Return String From Server : " + l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonobject = new JSONObject(l_string);
            result = jsonobject.getString("GetGUISettingMobResult");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!result.equalsIgnoreCase("null")) {
            try {
                result = dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
                System.out.println("decrypted result length : " + result.length());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        Log.e("-------WebServices-------", "Apply Result :: "
                + result);
        return result;

    }

    /**
     * Sends a report to Connectme/GetSetConnectMeTopicMob with reason, topic, subject, URL-encoded
     * body and reporter address, coordinates and an optional attachment. Returns the decrypted
     * result text or "". Latitude and Longitude are put directly and must be non-null.
     */
    public static String Send_ReportWaterWaste_Data(String Reason, String TopicId, String Subject, String MessageBody, String SessionCode, String ReporterAddressT, String Latitude, String Longitude, String AttachmentName) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

        String result = "";

        params.put("Reason", Reason);
        params.put("IsShow", "0");
        params.put("TopicId", TopicId);
        // The name, phone, outage and street keys are sent as empty strings rather than omitted.
        params.put("FirstName", "");
        params.put("PhoneNumber", "");
        params.put("OutageType", "");
        params.put("StreetNumber", "");
        params.put("StreetName", "");
        params.put("AptUnit", "");
        params.put("zipcode", "");
        params.put("CrossStreet", "");
        params.put("Description", "");
        params.put("Subject", Subject);
        params.put("MessageBody", urlEncode(MessageBody));
        params.put("SessionCode", SessionCode);
        params.put("AccountNumber", "");
        params.put("ReporterAddressT", urlEncode(ReporterAddressT));
        params.put("Latitude", Latitude);
        params.put("Longitude", Longitude);
        // Unlike the other senders, a null attachment name is allowed here and simply omitted.
        if (AttachmentName != null) {
            if (!AttachmentName.equalsIgnoreCase("")) {
                params.put("AttachmentName", AttachmentName);
            }
        }
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "Connectme",
                    "GetSetConnectMeTopicMob",
                    getUrl(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String l_string = "";
        try {
            l_string = convertStreamToString(response);
            System.out.println("result from server :" + l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!l_string.equalsIgnoreCase("")) {
            if (l_string != null) {
                try {
                    JSONObject jsonObject = new JSONObject(l_string);
                    String wholeresult = jsonObject.getString("GetSetConnectMeTopicMobResult");
                    if (!wholeresult.equalsIgnoreCase("null")) {
                        try {
                            System.out.println("wholeresult : " + wholeresult);
                            wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                            System.out.println("decrypted result length : " + wholeresult.length());
                            result = wholeresult;
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Loads a problem list via Connectme/GetSetConnectMeTopicMob with isMobile and
     * IsReportWaterWaste "1", parsed by Report_water_problem_list_handler.
     */
    public static ArrayList<Problem_list_dataset> loadReport_problemList_Data() {

        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        ArrayList<Problem_list_dataset> result = new ArrayList<Problem_list_dataset>();
        Report_water_problem_list_handler jobsParser = new Report_water_problem_list_handler();
        params.put("isMobile", "1");
        params.put("IsReportWaterWaste", "1");

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "Connectme",
                    "GetSetConnectMeTopicMob",
                    getUrl(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            jobsParser.setParserObjIntoObj(l_string);
            result = jobsParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: "
                + result);
        return result;
    }

    /**
     * Deletes an account address via UserAccount/DeleteAccountAddressMob and returns the Message
     * of the first object in the result array. The result is parsed without decryption.
     */
    public static String deletePropertiesAddress(String accountNumber, String sessioncode) {
        String result = "";
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        new DataEncryptDecrypt();

        params.put("AccountNumber", accountNumber);
        params.put("SessionCode", sessioncode);
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "UserAccount",
                    "DeleteAccountAddressMob",
                    getUrl(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String l_string = "";
        try {
            l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(l_string);
            result = jsonObject.getString("DeleteAccountAddressMobResult");
            // If the array step fails, result keeps the raw result field read on the line above;
            // if the reply was not JSON, it stays "".
            result = new JSONArray(result).getJSONObject(0).getString("Message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("--WebServices--", "Apply Result :: "
                + result);
        return result;
    }

    /**
     * Adds a utility account to a customer via UserAccount/SaveAccountAddressMob with identity,
     * meter, address, contact fields and the local IP address, and returns the raw reply text
     * unparsed. The puts share one try, so a null SSN, MeterId, DrivingLicense, languageCode,
     * sessioncode or emailID stops the build there. The request then goes out with fewer keys.
     */
    public static String addNewAccount(String customerID,
                                       String utilityAccNum, String ZipCode, String sessioncode, String SSN, String emailID, String MeterId, String Phone, String StreetNumber, String DrivingLicense, String languageCode) {
        String result = "";
        InputStream response = null;
        new DataEncryptDecrypt();
        Hashtable<String, String> params = new Hashtable<String, String>();
        try {
            params.put("CustomerId", "" + customerID);
            params.put("UtilityAccountNumber", "" + utilityAccNum);
            params.put("PostalCode", "" + ZipCode);
            params.put("SessionCode", sessioncode);
            params.put("LanguageCode", languageCode);
            params.put("SSNNumber", SSN);
            params.put("MeterNumber", MeterId);
            params.put("StreetNumber", "" + StreetNumber);
            params.put("DrivingLicence", DrivingLicense);
            params.put("MobileNumber", "" + Phone);
            params.put("IPAddress", Constant.getLocalIpAddress());
            params.put("EmailId", emailID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "UserAccount",
                    "SaveAccountAddressMob",
                    getUrl(params));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            result = convertStreamToString(response);
            System.out.println("result from server :" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("--WebServices--", "Apply Result :: "
                + result);
        return result;
    }

    /**
     * Lists the account's meters from Usage/GetMeterMob, parsed by
     * Usage_NotificationAlert_Handler.
     */
    public static ArrayList<Usage_NotificationAlert_dataset> usagemeterdata(String Accountnumber) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("AccountNumber", Accountnumber);
        ArrayList<Usage_NotificationAlert_dataset> result = new ArrayList<Usage_NotificationAlert_dataset>();
        Usage_NotificationAlert_Handler jobsParser = new Usage_NotificationAlert_Handler();
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "Usage",
                    "GetMeterMob",
                    getUrl(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            jobsParser.setParserObjIntoObj(l_string);
            result = jobsParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: "
                + result);
        return result;
    }

    /**
     * Saves meter alert settings given as XML text to Usage/SetMeterMob and returns the decrypted
     * result text or "". The XML passes through getUrl's decode-and-encode step like any other
     * value.
     */
    public static String setNotificationAlert(String AccountNumber, String MeterXML) {
        String result = "";
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        params.put("AccountNumber", AccountNumber);
        params.put("MeterXML", MeterXML);
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "Usage",
                    "SetMeterMob",
                    getUrl(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String l_string = "";
        try {
            l_string = convertStreamToString(response);
            System.out.println("result from server :" + l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!l_string.equalsIgnoreCase("")) {
            if (l_string != null) {
                try {
                    JSONObject jsonObject = new JSONObject(l_string);
                    String wholeresult = jsonObject.getString("SetMeterMobResult");
                    if (!wholeresult.equalsIgnoreCase("null")) {
                        try {
                            System.out.println("wholeresult : " + wholeresult);
                            wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                            System.out.println("decrypted result length : " + wholeresult.length());
                            result = wholeresult;
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * URL-encodes the value. The one-argument URLEncoder.encode uses
     * the platform default charset and turns spaces into "+". Example: "A B&C" becomes "A+B%26C".
     * A null value makes encode throw NullPointerException, which is caught, so null is returned,
     * and a later Hashtable put of it throws.
     */
    public static String urlEncode(String value) {
        try {
            value = URLEncoder.encode(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

}
