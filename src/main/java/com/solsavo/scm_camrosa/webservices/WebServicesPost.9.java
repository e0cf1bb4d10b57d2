package com.solsavo.scm_camrosa.webservices;

import android.os.Build;
import android.util.Log;

import com.solsavo.scm_camrosa.Handler.BillingHistoryData_Handler;
import com.solsavo.scm_camrosa.Handler.HideShowparser;
import com.solsavo.scm_camrosa.dataset.BillHistoryAll_Dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServicesPost {
   
    public static String setAudit(String accountnumber,String UserId,String SourceURL,String DestinationURL,String ScreenName,String ScreenResolution) {
        InputStream response = null;
        String result = "";
        Hashtable<String, String> params = new Hashtable<String, String>();
        String l_string=null;
        params.put("CustomerId", UserId);
        params.put("AccountNumber",accountnumber);
        params.put("SourceURL", SourceURL);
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

                        dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);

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
            if(LoginSupportType.equalsIgnoreCase("1") || LoginSupportType.equalsIgnoreCase("2")) {
            }else if(LoginSupportType.equalsIgnoreCase("3")) {
                params.put("MessageBody", encryptValue(Comments));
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

                        System.out.println("decrypted result : "+wholeresult);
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
        params.put("AccountHolderName",  encryptValue(AccountHolderName));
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
                        System.out.println("decrypted result : "+wholeresult);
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
                        System.out.println("decrypted result : "+wholeresult);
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


}
