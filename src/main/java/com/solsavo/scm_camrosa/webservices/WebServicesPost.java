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

/**
 * Web service calls that build encrypted requests, post them, and read or
 * decrypt the replies.
 */
public class WebServicesPost
{

	public static InputStream executeMultipartPost(String  Base_URL, String mainmethodName,String subMethodName,String encryptedValue) throws Exception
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
			jsonObject.put("EncType", "A");
			jsonObject.put("EncQuery", encryptedValue);

			HttpPost httppost = new HttpPost(sb.toString());
			byte[] bytecontent=jsonObject.toString().getBytes("UTF-8");
			httppost.setHeader("Accept", "application/json");
			httppost.setHeader("Content-type", "application/json");
			httppost.setEntity(new ByteArrayEntity(bytecontent));

			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httppost);
			System.out.println("response from mail :" + response);

			content = response.getEntity().getContent();
		}
		catch (Exception e)
		{
			Log.e(e.getClass().getName(), e.getMessage());
			content = new ByteArrayInputStream(result.getBytes());
		}
		return content ;
	}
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
			DataOutputStream wr = new DataOutputStream( conn.getOutputStream());
			wr.write( postData );
			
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
			content = new ByteArrayInputStream(result.getBytes());
		}
		return content ;
	}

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
		DataEncryptDecrypt dataencrypt =new DataEncryptDecrypt(); 
		StringBuffer sub = new StringBuffer();
		String Encrypteddata="";
		if (params != null && !params.isEmpty()) {
			Enumeration<String> keys = params.keys();
			while (keys.hasMoreElements()) {
				String key = keys.nextElement();
				sub.append(key + "=");

				String val=URLEncoder.encode(URLDecoder.decode(params.get(key)));
				sub.append(val + "&");
			}
			sub.deleteCharAt(sub.length() - 1);
			Encrypteddata=sub.toString();
			try
			{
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
				Encrypteddata=dataencrypt.Encrypt("", Constant.EncryptDecryptKey);
			}catch (Exception e1)
			{
				e1.printStackTrace();
			}
		} 
		return Encrypteddata;
	}
	
	public static String Login( String username,String password,String Devicetoken,int type,String IPAddress,String UpdatedDate,String Sessioncode,String LanguageCode)
	{
		Hashtable<String, String> params = new Hashtable<String, String>();
		new Logindataset();
		InputStream response = null;

		DataEncryptDecrypt dataDecrpyt =new DataEncryptDecrypt();
		String wholeresult,result="";
		params.put("userid", username);
		params.put("password", password);
		params.put("Deviceid", Devicetoken);
		params.put("UserIp", IPAddress);
		params.put("UpdatedDate",UpdatedDate);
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
		if(!l_string.equalsIgnoreCase("") && l_string!=null)
		{
			try {
				JSONObject main=new JSONObject(l_string);
				wholeresult= main.getString("ValidateUserLoginMobResult");
				if(!wholeresult.equalsIgnoreCase("null"))
				{
					try 
					{ 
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
	
	public static String forgetpassword(String username)
	{
		Hashtable<String, String> params = new Hashtable<String, String>();

		String CustId = "";
		InputStream response = null;

		DataEncryptDecrypt dataDecrpyt =new DataEncryptDecrypt();
		String wholeresult;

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


				if(!wholeresult.equalsIgnoreCase("null"))
				{  


					forgetpasswordarray= new JSONArray(wholeresult);


					if(forgetpasswordarray!= null && forgetpasswordarray.length()>0)
					{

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


			wholeresult=jsonObject.optString("SetAccountRecurringPaymentMobResult");
			if(!wholeresult.equalsIgnoreCase("null"))
			{ 
				try 
				{
					System.out.println("wholeresult : "+wholeresult);
					wholeresult=dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					System.out.println("decrypted : "+wholeresult);	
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
					System.out.println("decrypted : "+wholeresult);	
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
			params.put("AccountNumber", ""+ACCOUNTNUMBER);
			params.put("PayTypeId", paytypeid);
			params.put("DefaultPayId", Defaultpayid);
			params.put("Token", logintoken);
			params.put("FullName", encryptValue(fullname));
			params.put("SessionCode", sessioncode);
			params.put("HintsAns", encryptValue(Account1));
			params.put("HintsAns2", encryptValue(Account2));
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



}
