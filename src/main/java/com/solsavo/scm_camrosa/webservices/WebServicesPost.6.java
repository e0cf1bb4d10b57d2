package com.solsavo.scm_camrosa.webservices;

import android.util.Log;
import com.solsavo.scm_camrosa.Handler.PevChargeStationParser;
import com.solsavo.scm_camrosa.Handler.Usages_Gas_Dailyparser;
import com.solsavo.scm_camrosa.Handler.Usages_Gas_Hourly_parser;
import com.solsavo.scm_camrosa.Handler.Usages_Gas_Monthlyparser;
import com.solsavo.scm_camrosa.Handler.searchevchargingstationhandler;
import com.solsavo.scm_camrosa.dataset.PevChargeStationdataset;
import com.solsavo.scm_camrosa.dataset.Usages_Gas_Dailydataset;
import com.solsavo.scm_camrosa.dataset.Usages_Gas_Hourly_dataset;
import com.solsavo.scm_camrosa.dataset.Usages_Gas_Monthly_dataset;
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
 * Static calls to the server's mobile methods. Each one fills a Hashtable of form fields and posts
 * it with getUrl to Constant.BASE_URLlocal under a service and method name. It then reads the JSON
 * field named after the method plus "Result". Network, read, JSON and decryption errors are
 * printed and swallowed, so callers get an empty string or an empty list instead of an exception
 * and must check for that.
 */
public class WebServicesPost {

	/**
	 * This method is used for updating the flags of an inbox message on the server.
	 *
	 */

  public static String updateinboxmsgdetails(String AccountNumber, String MessageID,
                                           String MessageDetailId, String IsTrashed, String IsRead, String IsSaved,
                                           String IsDeleted, String logintoken, String sessioncode) {

        // Hashtable rejects null values, so an argument passed straight to put throws
        // NullPointerException when null, before any request is made. Arguments written as "" + x
        // turn null into the text "null" instead.
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("AccountNumber", AccountNumber);
        params.put("MessageID", MessageID);
        // An empty flag is left out of the form, so only nonempty flags are sent. A null flag
        // throws NullPointerException at equalsIgnoreCase.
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
            // Sent under the key IsDelete, not IsDeleted.
            params.put("IsDelete", IsDeleted);
        }
        params.put("SessionCode", sessioncode);
        params.put("Token", logintoken);

        String result = "";
        InputStream response = null;
        try {
            // If the post throws, response stays null and is still passed to
            // convertStreamToString. Any IOException from that read is caught below, and result
            // stays empty.
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Notifications", "UpdateMessageDetailsMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            try {
                // resultaftersubmit throws JSONException when the reply lacks
                // UpdateMessageDetailsMobResult or its decrypted value is not a JSON array. In
                // that case result stays empty.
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

        // Only a nonempty reply is parsed; otherwise the empty result is returned.
        if (!l_string.equalsIgnoreCase("") && l_string != null) {

            JSONObject jsonResponse;
            try {
                jsonResponse = new JSONObject(l_string);
                String wholeresult = jsonResponse.getString("GetNotificationCountMobResult");

                // org.json's getString returns a JSON null as the text "null". That value is not
                // decrypted, and result stays empty.
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : " + wholeresult);
                        wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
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

    /**
     * This method is used for sending a reply to an inbox message to the server.
     */

  public static String replyinboxmsg(String AccountNumber, String MessageID,
                                   String Msgbody, String attachmentname, String attachmentlatitude,
                                   String attachmentlongitude, String sessioncode) {

        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("CreatedBy", AccountNumber);
        params.put("MessageId", MessageID);
        // Only the message body is encrypted; the other fields are sent as given.
        params.put("MessageBody", WebServicesPost.encryptValue(Msgbody));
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

        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string = "";
        String result = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        // Because of "" + accountnumber, a null account is sent as the text "null" instead of
        // failing in put.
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
            // If the reply cannot be parsed, result stays empty. Only "null" is skipped below, so
            // the empty string still goes to Decrypt.
            result = jsonResponse.getString("GetMyYearlyGoalMobResult");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        if (!result.equalsIgnoreCase("null")) {
            try {
                // If decryption fails, result keeps the encrypted server text, and that text is
                // returned.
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

        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("PromotionId", PromotionId);

        String result = "";
        InputStream response = null;
        try {
            // Only PromotionId is sent for this call, with no account or token.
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
            // Same parse and decrypt steps as loadbudgetannualygoal, with the same edge cases for
            // empty, "null" and undecryptable results.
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
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String result = "";

        params.put("AccountNumber", "" + accountnumber);
        params.put("Amount", "" + amount);
        // The toggle is sent as its decimal text, so 1 becomes "1".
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
            // Same parse and decrypt steps as loadbudgetannualygoal, with the same edge cases.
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

        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("AccountNumber", "" + AccountNumber);
        params.put("latitude", "" + latitude);
        params.put("longitude", "" + longitude);
        params.put("Token", logintoken);
        // Returned unchanged, and so empty, when reading the reply throws IOException.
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
            // The parser receives the raw reply text, and its list replaces the empty one above.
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

        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        // The search text is encrypted before sending. The account field key here is lowercase
        // accountnumber, unlike the other calls.
        params.put("searchtext", "" + WebServicesPost.encryptValue(searchtext));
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
        // Mode and IsBankAccount are fixed for cards. insertpaycardofbank posts to the same server
        // method with IsBankAccount "1".
        params.put("Mode", "3");
        params.put("IsBankAccount", "0");
        params.put("SecurityCode", cvv);
        // Because of "" + logintoken, a null token is sent as the text "null" instead of failing
        // in put.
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
                // A "null" result or a failed decryption both leave result empty. Unlike
                // insertpaycardofbank, the encrypted text is never returned here.
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : " + wholeresult);
                        wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                        result = wholeresult;
                        System.out.println("decrypted result : " + wholeresult);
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

        // Returns "" for a null or empty reply. Throws JSONException if the reply is not a JSON
        // object or lacks the field named methodname plus "Result". If decryption fails, the still
        // encrypted text is carried on to the steps below.
        String wholeresult = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

        if (response != null && response.length() > 0) {

            JSONObject jsonResponse = new JSONObject(response);
            wholeresult = jsonResponse.getString(methodname + "Result");
            try {
                System.out.println("wholeresult : " + wholeresult);
                wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                System.out.println("decrypted result : " + wholeresult);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Unless it is the text "null", the decrypted result must parse as a JSON array, or
            // JSONException reaches the caller. The array is only checked; the decrypted string
            // itself is returned.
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

        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String result = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        params.put("Custid", customerid);
        // IsBankAccount "1" goes with the bank fields; no card fields are sent.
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



        // As in loadbudgetannualygoal, an empty result still reaches Decrypt, and a failed
        // decryption returns the encrypted text.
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

        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("AccountNumber", "" + accountnumber);
        params.put("Type", type);
        params.put("Mode", mode);
        // MeterNumber and IsWeatherEnable go straight to put, so either being null throws
        // NullPointerException.
        params.put("MeterNumber", meterNumber);
        params.put("IsWeatherEnable", IsWeatherEnable);
        // An empty date is left out of the form; a null date throws NullPointerException here.
        if (!date.equalsIgnoreCase("")) {
            params.put("date", date);
        }
        params.put("Token", logintoken);
        // HourlyType is always sent as "F" for this call.
        params.put("HourlyType", "F");
        ArrayList<Usages_Gas_Hourly_dataset> result = new ArrayList<Usages_Gas_Hourly_dataset>();
        Usages_Gas_Hourly_parser jobsParser = new Usages_Gas_Hourly_parser();
        try {
            // The hourly, daily and monthly loaders all post to Usage/GetGasUsageMob. They differ
            // in the fields sent and in the parser that reads the reply.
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
        // The parser is given the same method name that is posted below.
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

        // No date or IsWeatherEnable field is sent for monthly usage.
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


}
