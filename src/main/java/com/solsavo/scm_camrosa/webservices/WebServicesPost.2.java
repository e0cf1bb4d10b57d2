package com.solsavo.scm_camrosa.webservices;
import android.util.Log;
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
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static web service calls that build request parameters, send them, and parse
 * the returned JSON into strings or data lists.
 */
public class WebServicesPost {

    /* Webservices Post Methods */

    public static String	preloginloadoutagecount()
    {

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
        // The "Z" pattern formats in the formatter's own zone, which is the device default. The
        // GMT calendar above does not change the offset that gets sent.
        DateFormat date = new SimpleDateFormat("Z");
        String localTime = date.format(currentLocalTime);
        // Convert the "+hhmm" zone offset into signed minutes
        String sign = localTime.substring(0, 1);
        String hours = localTime.substring(1, 3);
        String minutes = localTime.substring(3, 5);
        int intoffset = (Integer.parseInt(hours) * 60)
                + Integer.parseInt(minutes);
        // For example, "+0530" gives 5*60+30 = 330 and is sent as "+330". "-0800" is sent as
        // "-480", and a zero offset as "+0".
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

        // getString gives a JSON null as the text "null", and this check skips decryption for it.
        if (!result.equalsIgnoreCase("null")) {

            try {
                result = dataDecrpyt.Decrypt(result,
                        Constant.EncryptDecryptKey);
                totaloutageArray =new JSONArray(result);


                if (totaloutageArray != null
                        && totaloutageArray.length() > 0) {
                    for (int i = 0; i < totaloutageArray.length(); i++) {
                        // optString never returns null, so every row reaches the assignment. The
                        // count returned is the last row's TotalOutage, or "" if that row lacks
                        // the key.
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
        // The logged value is the decrypted text, or the raw server field if decryption failed.
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return totaloutagecount;

    }

    public static String	    searchoutagemapdata(String SearchString,String Custid,int IsPlannedOutage,String logintoken,String offset)
    {

        Hashtable<String, String> params = new Hashtable<String, String>();

        InputStream response = null;
        String l_string = "";
        String result = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        params.put("offset", offset);
        // SearchString is the only parameter encrypted before sending. The others go as given.
        params.put("SearchString", WebServicesPost.encryptValue(SearchString));
        // Hashtable rejects null values. A null Custid, logintoken or offset throws
        // NullPointerException here, before the try block.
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

        // A JSON null reaches the caller as the text "null", not as an empty string.
        if (!result.equalsIgnoreCase("null")) {

            try {
                // If decryption throws, result keeps the still-encrypted server text, and that
                // text is what the caller receives.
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

    public static ArrayList<Savingtipsdataset>	loadpreloginsavingtipsdetail(int CategoryId)
    {

        Hashtable<String, String> params = new Hashtable<String, String>();

        InputStream response = null;
        params.put("CategoryId", ""+CategoryId);

        String l_string;


        // This empty list is returned unchanged if reading the response throws IOException.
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

    public static  String loadpreloginpaybill(String AccountNumber,String MobilePhone)
    {

        Hashtable<String, String> params = new Hashtable<String, String>();

        InputStream response = null;
        // Prefixing "" turns a null argument into the text "null" rather than letting Hashtable
        // throw NullPointerException.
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
            // This replaces the shared pay bill list before the result string is read, even if
            // that result turns out to be "null". If reading throws IOException, the previous list
            // stays.
            GlobalAccess.Arraypaybilldata= jobsParser.fetchJobsList();


        } catch (IOException e) {

            e.printStackTrace();
        }


        try{


            // The same response body is parsed a second time, this time for the result field.
            JSONObject jsonResponse = new JSONObject(l_string);
            result = jsonResponse.getString("ValidateOnetimepaymentMobResult");



        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!result.equalsIgnoreCase("null")) {

            try {

                // If decryption throws, the encrypted text is returned as is.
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

    public static ArrayList<Efficiency_Module_Dataset> loadEfficiency_Module_List(String sessionCode,String languageCode,String accountNo)
    {

        Hashtable<String, String> params = new Hashtable<String, String>();

        InputStream response = null;

        // This call sends no Token. A null argument throws NullPointerException from Hashtable.
        params.put("SessionCode", sessionCode);
        params.put("AccountNumber", accountNo);
        params.put("LanguageCode", languageCode);

        String l_string;


        // As in the other list loaders, an IOException while reading leaves this empty list as the
        // result.
        ArrayList<Efficiency_Module_Dataset> result=new ArrayList<Efficiency_Module_Dataset>();
        Efficiency_Modules_Parser jobsParser = new Efficiency_Modules_Parser();

        try {
            // The data is loaded through the AddPromotionCategoryMob method, even though this call
            // only reads a list.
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


    public static ArrayList<Savingtipsdataset>	loadsavingtipsdetail(String accountnumber,int CategoryId,String logintoken)
    {

        Hashtable<String, String> params = new Hashtable<String, String>();

        InputStream response = null;
        params.put("AccountNumber", ""+accountnumber);
        params.put("CategoryId", ""+CategoryId);
        // A null logintoken throws NullPointerException here. The account and category are
        // prefixed with "" and so never throw.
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


    public static String     addtipstogoal(String AccountNumber,String PromotionId,String logintoken,String sessioncode)
    {
        String wholeresult="";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        Hashtable<String, String> params = new Hashtable<String, String>();

        // Hashtable rejects null values, so any null argument here throws before a request is
        // made.
        params.put("PromotionId", PromotionId);
        params.put("AccountNumber", AccountNumber);
        // This call and deletetipstogoal post to the same AddSavingTipsMob method. They differ
        // only in IsDeleted, which is "0" here and "1" there.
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

            // An empty body skips all parsing, and the method returns "".
            if(l_string!=null && l_string.length()>0) {
                try {
                    JSONObject object = new JSONObject(l_string);
                    wholeresult = object.getString("AddSavingTipsMobResult");
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }

                try {

                    System.out.println("wholeresult : " + wholeresult);

                    // If decryption throws, wholeresult keeps the encrypted text and is returned
                    // in that form.
                    wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                    System.out.println("decrypted result : " + wholeresult);
                } catch (Throwable e1) {

                    e1.printStackTrace();
                }
                if (!wholeresult.equalsIgnoreCase("null")) {

                    try {
                        JSONArray statusArray = new JSONArray(wholeresult);
                        if (statusArray != null && statusArray.length() > 0) {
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

        // The caller receives the whole decrypted response text.
        return wholeresult;

    }

    public static String     deletetipstogoal(String AccountNumber,String PromotionId,String logintoken,String sessioncode)
    {
        String wholeresult="";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        Hashtable<String, String> params = new Hashtable<String, String>();

        params.put("PromotionId", PromotionId);
        params.put("AccountNumber", AccountNumber);
        // "1" is the only difference from the request addtipstogoal sends.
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

                    // If decryption throws, wholeresult keeps the encrypted text and is returned
                    // in that form.
                    wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                    System.out.println("decrypted result : " + wholeresult);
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

        // The caller receives the whole decrypted response text.
        return wholeresult;

    }

    public static ArrayList<ConnectMeDataset> loadconnectmedata(String accountnumber,String logintoken)
    {

        Hashtable<String, String> params = new Hashtable<String, String>();

        InputStream response = null;
        params.put("AccountNumber", ""+accountnumber);
        params.put("Token", logintoken);
        // IsShow is always "1". A null accountnumber is sent as "null", but a null logintoken
        // throws NullPointerException.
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

    public static ArrayList<Connectme_Demand_response_dataset>	loadconnectmedemandresponsedata(String PromotionId, String accountno)
    {

        Hashtable<String, String> params = new Hashtable<String, String>();

        InputStream response = null;
        params.put("PromotionId", ""+PromotionId);
        // The key here is lower-case "accountnumber", unlike "AccountNumber" in the other calls.
        // Hashtable keys are case-sensitive, so this exact spelling is what gets sent.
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

    public static ArrayList<Connectme_Demand_response_dataset> LoadProgramDetails(String PromotionId, String accountno,String Token)
    {

        Hashtable<String, String> params = new Hashtable<String, String>();

        InputStream response = null;
        params.put("PromotionId", ""+PromotionId);
        // This uses the same GetDRProgramMob method and key spelling as
        // loadconnectmedemandresponsedata, with Token added. A null Token is sent as the text
        // "null".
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

}
