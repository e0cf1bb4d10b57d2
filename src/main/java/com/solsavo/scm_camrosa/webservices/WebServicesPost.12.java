package com.solsavo.scm_camrosa.webservices;

import android.util.Log;

import com.solsavo.scm_camrosa.Handler.Report_water_problem_list_handler;
import com.solsavo.scm_camrosa.Handler.SmartHomeDashboardHandler;
import com.solsavo.scm_camrosa.Handler.Usage_NotificationAlert_Handler;
import com.solsavo.scm_camrosa.dataset.Problem_list_dataset;
import com.solsavo.scm_camrosa.dataset.SmartHomeDataset;
import com.solsavo.scm_camrosa.dataset.State_PropertyAddress_dataset;
import com.solsavo.scm_camrosa.dataset.Usage_NotificationAlert_dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that each post one request to Constant.BASE_URLlocal, naming a service and a
 * method. Request and parse errors are printed and not rethrown, so on failure each method returns
 * its starting value: null, an empty list or "".
 */
public class WebServicesPost {

    /**
     * Returns the ValidateAndGetAddressResult field parsed as a JSON array, or null if the
     * request, the parsing or the result text fails. Unlike most methods here, the result field is
     * not run through Decrypt.
     */
    public static JSONArray validateandgetaddress(String Address1, String Address2, String ZipCode, String CityName, String StateId) {
        String wholeresult = "";
        new DataEncryptDecrypt();
        JSONArray statusresult = null;
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("Address1", encryptValue(Address1));
        params.put("Address2", encryptValue(Address2));
        params.put("City", encryptValue(CityName));
        // StateId and ZipCode go into the Hashtable as given, and Hashtable rejects null values,
        // so either one being null throws NullPointerException before any request is sent.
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
                    // If this throws, wholeresult stays "". That is not the text null, so
                    // JSONArray parsing is tried below, fails, and statusresult stays null.
                    wholeresult = jsonObject.getString("ValidateAndGetAddressResult");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The server can return the text null in the result field. It is matched
                // case-insensitively and then not parsed.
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
     * The handler does the parsing. result starts as an empty list and is replaced only by what
     * fetchJobsList returns.
     */
    public static ArrayList<SmartHomeDataset> loadsmarthomeaddedappliancesdata(String accountnumber) {

        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        // Prefixing "" turns a null account number into the text "null", so this put cannot throw.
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
     * Sends the appliance ids with Mode 1 and returns a STATUS value from the decrypted
     * AddAppliancesResult array, or "" if there is none.
     */
    public static String sendsmarthomeaddappliancedata(String accountnumber, String applianceids) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String result = "";
        params.put("AccountNumber", "" + accountnumber);
        params.put("ApplianceIds", applianceids);
        // ModelNumber is always sent as the literal text "null".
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
                            JSONObject jsonObject = new JSONObject(l_string);
                            wholeresult = jsonObject.getString("AddAppliancesResult");
                            System.out.println("wholeresult : " + wholeresult);
                            // If Decrypt throws, wholeresult keeps the raw field value and is
                            // still parsed as a JSON array below.
                            wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                            System.out.println("decrypted result : " + wholeresult);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (!wholeresult.equalsIgnoreCase("null")) {
                            try {
                                JSONArray statusresult = new JSONArray(wholeresult);
                                if (statusresult != null && statusresult.length() > 0) {
                                    // There is no break, so the last entry with a non-empty STATUS
                                    // wins. Example: [{"STATUS":"0"},{"STATUS":""},{"STATUS":"1"}]
                                    // gives "1". If every STATUS is blank or missing, result stays
                                    // "".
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
     * Returns the decrypted LoadStateMobResult entries as state id and name pairs. The list is
     * empty if the request, decryption or parsing fails early.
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
                        // If Decrypt throws, wholeresult keeps the raw field value and the
                        // JSONArray parse below is tried on it.
                        wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                        System.out.println("decrypted result : " + wholeresult);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (!wholeresult.equalsIgnoreCase("null")) {
                        JSONArray Jarray = new JSONArray(wholeresult);
                        // A non-object entry makes getJSONObject throw, which ends the loop.
                        // States added before it are still returned. optString fills a missing
                        // StateId or StateName with "".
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
     * Returns the response body as is, without JSON parsing or decryption, or "" if reading it
     * throws IOException.
     */
    public static String MyHomeloadpropertiesdetail(String CustomerId, boolean MyAccount) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;

        params.put("CustomerId", CustomerId);

        // The boolean reaches the server as "1" or "0".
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
     * Returns the decrypted GetSetRegValidationMobResult, or "" on any failure.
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
                            System.out.println("decrypted result : " + wholeresult);
                            // result is set only after Decrypt succeeds, so a decryption failure
                            // returns "" rather than the raw value.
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
     * Sends no parameters. Unlike the other methods, result holds the raw field before decryption.
     * A Decrypt failure therefore returns the undecrypted value, and the text null is returned
     * unchanged.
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
                System.out.println("decrypted result : " + result);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        Log.e("-------WebServices-------", "Apply Result :: "
                + result);
        return result;

    }

    /**
     * Posts a water-waste report and returns the decrypted GetSetConnectMeTopicMobResult, or "".
     */
    public static String Send_ReportWaterWaste_Data(String Reason, String TopicId, String Subject, String MessageBody, String SessionCode, String ReporterAddressT, String Latitude, String Longitude, String AttachmentName) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

        String result = "";

        params.put("Reason", Reason);
        params.put("IsShow", "0");
        params.put("TopicId", TopicId);
        // These fields are sent blank on every report.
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
        // Only MessageBody and ReporterAddressT go through encryptValue. A null Reason, TopicId,
        // Subject, SessionCode, Latitude or Longitude makes its Hashtable put throw
        // NullPointerException.
        params.put("MessageBody", encryptValue(MessageBody));
        params.put("SessionCode", SessionCode);
        params.put("AccountNumber", "");
        params.put("ReporterAddressT", encryptValue(ReporterAddressT));
        params.put("Latitude", Latitude);
        params.put("Longitude", Longitude);
        // AttachmentName is optional. The key is left out entirely when it is null or empty,
        // rather than sent blank.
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
        }
        return result;
    }

    /**
     * Uses the same service and method as Send_ReportWaterWaste_Data. Only the parameters differ.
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
     * Returns the Message of the first entry in DeleteAccountAddressMobResult.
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
            // If the array is empty or its first entry has no Message, the exception is caught
            // after result was already set on the line above, so the raw field text is returned.
            // Example: a field of "[]" returns "[]".
            result = new JSONArray(result).getJSONObject(0).getString("Message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("--WebServices--", "Apply Result :: "
                + result);
        return result;
    }

    public static String addNewAccount(String customerID,
                                       String utilityAccNum, String ZipCode, String sessioncode, String SSN, String emailID, String MeterId, String Phone, String StreetNumber, String DrivingLicense, String languageCode) {
        String result = "";
        InputStream response = null;
        new DataEncryptDecrypt();
        Hashtable<String, String> params = new Hashtable<String, String>();
        // The puts run in order inside one try. A null value that has no "" prefix (SessionCode,
        // LanguageCode, SSN, MeterId, DrivingLicense, emailID) throws at its own put, and the keys
        // after it are skipped. The request is still sent with the keys put so far. Values
        // prefixed with "" become the text "null" instead of throwing.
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
            // Returns the response body without JSON parsing or decryption.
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
     * Accountnumber is put without a "" prefix, so a null value throws NullPointerException before
     * the request is sent.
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
     * MeterXML is sent as passed, not through encryptValue. Returns the decrypted
     * SetMeterMobResult, or "" if the response, the parsing or the decryption fails.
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
        }
        return result;
    }

    /**
     * Despite its name, this only URL-encodes the value. The one-argument URLEncoder.encode uses
     * the platform default charset and turns spaces into "+". Example: "A B&C" becomes "A+B%26C".
     * A null value makes encode throw NullPointerException, which is caught, so null is returned,
     * and a later Hashtable put of it throws.
     */
    public static String encryptValue(String value) {
        try {
            value = URLEncoder.encode(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

}
