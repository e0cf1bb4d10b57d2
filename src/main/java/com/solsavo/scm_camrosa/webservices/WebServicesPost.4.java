package com.solsavo.scm_camrosa.webservices;
import android.util.Log;
import com.solsavo.scm_camrosa.Handler.GenerationHandler;
import com.solsavo.scm_camrosa.Handler.NetUsagesDailyparser;
import com.solsavo.scm_camrosa.Handler.NetUsagesMonthlyparser;
import com.solsavo.scm_camrosa.Handler.PEVParser;
import com.solsavo.scm_camrosa.Handler.UsageDailyParser;
import com.solsavo.scm_camrosa.Handler.UsageMonthlyParser;
import com.solsavo.scm_camrosa.Handler.UsagesRangeParser;
import com.solsavo.scm_camrosa.Handler.Usages_Water_Hourly_Parser;
import com.solsavo.scm_camrosa.dataset.NetUsagesDailydataset;
import com.solsavo.scm_camrosa.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm_camrosa.dataset.Pevdataset;
import com.solsavo.scm_camrosa.dataset.UsageDailydataset;
import com.solsavo.scm_camrosa.dataset.UsageHourlydataset;
import com.solsavo.scm_camrosa.dataset.UsageMonthlydataset;
import com.solsavo.scm_camrosa.dataset.UsagesRangeDataset;
import com.solsavo.scm_camrosa.dataset.generation_dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for the mobile web service. Each call puts form fields in a Hashtable, posts them
 * to Constant.BASE_URLlocal under a controller name and a method name, reads the reply as text,
 * and then either hands it to a parser or pulls out and decrypts one JSON field. Hashtable rejects
 * null values, so every argument that is put directly (type, mode, token, meter number and so on)
 * must be non-null or put throws NullPointerException before any request is made. Arguments
 * prefixed with "" are exempt: a null there is sent as the text "null".
 */
public class WebServicesPost {

    //method added for Net Usage Daily-----------------------------------------------------------------------------------------------------------
    public static ArrayList<NetUsagesDailydataset> loadNetUsageDaily(String accountnumber, String type,
                                                                     String mode, String date, String logintoken, String IsWeatherEnable, String meterNumber) {
        // Field names are case-sensitive and must match what the server method reads. The water
        // methods below use WaterAccountNumber, and the other methods use AccountNumber.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string;

        params.put("AccountNumber", "" + accountnumber);
        params.put("Type", type);
        params.put("Mode", mode);
        params.put("MeterNumber", meterNumber);

        params.put("IsWeatherEnable", IsWeatherEnable);
        // date must be non-null. An empty date leaves the "date" field out of the request, rather
        // than sending it blank.
        if (!date.equalsIgnoreCase(""))
            params.put("date", date);

        params.put("Token", logintoken);

        ArrayList<NetUsagesDailydataset> result = new ArrayList<NetUsagesDailydataset>();
        NetUsagesDailyparser jobsParser = new NetUsagesDailyparser();

        try {
            // Daily and monthly net usage both call GetNetUsageGenerationMob. The server tells
            // them apart only by Type, Mode and whether a date is present. The two differ on the
            // client side only in which parser reads the reply.
            response = executeMultipartPost(Constant.BASE_URLlocal, "Usage",
                    "GetNetUsageGenerationMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // This block runs even when the post above failed. In that case response is still null,
        // because the post failure is only printed.
        try {
            l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            jobsParser.setParserObjIntoObj(l_string);
            // Starting from an empty list means an IOException while reading returns that empty
            // list, not null.
            result = jobsParser.fetchJobsList();

        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    //method added for Net Usage Monthly-----------------------------------------------------------------------------------------------------------
    public static ArrayList<NetUsagesMonthlydataset> loadNetUsageMonthly(String accountnumber, String type, String mode, String logintoken, String meterNumber) {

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


        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string;

        params.put("AccountNumber", "" + accountnumber);
        // The int flags go out as decimal text. For example, islastdays = 1 is sent as "1" and
        // iskwhdollervalue = 0 as "0".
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
            // This parser exposes fetchgenerationList rather than fetchJobsList.
            result = jobsParser.fetchgenerationList();

        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    //method added for Usage Range Data-----------------------------------------------------------------------------------------------------------
    public static ArrayList<UsagesRangeDataset> loadWaterUsagerange(String accountnumber) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string;

        params.put("AccountNumber", "" + accountnumber);

        ArrayList<UsagesRangeDataset> result = new ArrayList<UsagesRangeDataset>();
        // The parser is given the server method name, which should stay the same as the one posted
        // below.
        UsagesRangeParser jobsParser = new UsagesRangeParser("GetWaterRangeMob");

        // Only the account number is sent here. No token or meter number is included.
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
            // Hourly, daily and monthly water data all call GetWaterUsageMob. The request differs
            // by Type, Mode and the optional date, and each reply goes to a different parser.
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
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string;

        params.put("AccountNumber", "" + accountnumber);
        // IsShow and ismobile are always sent as "1". The session field is named "sessioncode"
        // here, in lower case, while the service request below uses "SessionCode".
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

        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string = "";
        String result = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

        params.put("AccountNumber", "" + accountnumber);
        // Latitude and longitude are sent as given. A null coordinate goes out as the text "null".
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
            // The reply is a JSON object whose single useful field is named after the server
            // method plus "Result".
            result = resultobj.getString("GetGPSMyFootPrintMobResult");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The comparison with "null" ignores case, so a "null" reply in any case skips decryption
        // and is returned as it is. Any other value, including the "" left by a parse failure,
        // goes to Decrypt.
        if (!result.equalsIgnoreCase("null")) {
            try {
                // If Decrypt throws, the assignment never happens, so result keeps the encrypted
                // text. Every Throwable is caught, so callers never see a decryption error.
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

        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string = "";
        String result = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        // The search text is encrypted before sending, while the account number and token are sent
        // as plain text.
        params.put("searchtext", encryptValue(SearchString));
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
            // Same contract as loadfootprint: "" on a parse failure, the raw value if Decrypt
            // throws, and the unchanged text when the value is "null".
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
            // The electricity, gas and water comparisons share the CompareSpending controller and
            // the same three fields. They differ only in the method name and in the matching
            // "Result" field read from the reply.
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
            // The field read here must match the method posted above, with "Result" appended.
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
            // The field read here must match the method posted above, with "Result" appended.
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
        // Sends one service request and returns the text produced by resultaftersubmit. It returns
        // "" if reading or JSON parsing fails. reason, dateTime, attachname and businessphone must
        // be non-null, because methods are called on them.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String result = "";
        // Every comma is removed from the date-time text, so "a, b" is sent as "a b".
        String DateTimevalue = dateTime.replaceAll(",", "");

        // The same account number fills AccountNumber, ServiceAccountNumber and MailTo.
        params.put("AccountNumber", "" + accountnumber);
        params.put("ServiceAccountNumber", "" + accountnumber);
        params.put("MailTo", "" + accountnumber);

        params.put("Reason", reason);
        params.put("DateTime", DateTimevalue);
        // Name and MessageBody are encrypted. The phone number and the date are sent as plain
        // text.
        params.put("Name", encryptValue(name));
        params.put("HomePhone", homephonenumber);

        params.put("Pets", "" + pets);
        params.put("LockedGate", "" + lockedgates);
        params.put("MessageBody", encryptValue(comments));
        // IsShow and IsPreLogin are always "0" for requests sent from here.
        params.put("IsShow", "0");
        params.put("IsPreLogin", "0");
        params.put("Token", logintoken);
        params.put("SessionCode", sessioncode);

        // A missing coordinate becomes "0.0", so put does not receive null. Coordinates are sent
        // only together with an attachment name.
        if (Lattitude == null)
            Lattitude = "0.0";
        if (Longitude == null)
            Longitude = "0.0";

        // With an empty attachment name, no attachment name and no coordinates are sent at all.
        if (!attachname.equalsIgnoreCase("")) {
            params.put("AttachmentName", attachname);
            params.put("Latitude", Lattitude);
            params.put("Longitude", Longitude);
        }
        // Both branches send the phone as given, so an empty phone is still sent as an empty
        // BusinessPhone field.
        if (businessphone.equalsIgnoreCase(""))
            params.put("BusinessPhone", "");
        else
            params.put("BusinessPhone", "" + businessphone);

        // reason is matched case-insensitively against three values. Any other reason sends only
        // the common fields set above. Every address part added in these branches must be
        // non-null, because Hashtable rejects null.
        if (reason.equalsIgnoreCase("Move In")) {
            params.put("StreetNo", StreetNo);
            // In the Move In branch, StreetName, State, MailingStreetName and MailingState are
            // encrypted. The numbers, city, zip code, unit and email are sent as plain text.
            params.put("StreetName", encryptValue(StreetName));
            params.put("City", City);
            params.put("State", encryptValue(State));
            params.put("ZipCode", ZipCode);
            params.put("UnitNo", UnitNo);
            params.put("MovingInDate", MovingInDate);
            params.put("MailingStreetNo", MailingStreeNo);
            params.put("MailingStreetName", encryptValue(MailingStreetName));
            params.put("MailingCity", MailingCity);
            params.put("MailingState", encryptValue(MailingState));
            params.put("MailingZipCode", MailingZipCode);
            params.put("MailingUnitNo", MailingUnitNo);
            params.put("EmailAddress", EmailAddress);
        } else if (reason.equalsIgnoreCase("Move Out")) {

            params.put("MovingOutDate", MovingOutDate);
            params.put("MailingStreetNo", MailingStreeNo);
            params.put("MailingStreetName", encryptValue(MailingStreetName));
            // In this branch MailingCity is sent encrypted, while Move In and Service Transfer
            // send it as plain text. The server-side handling for each reason has to match this.
            params.put("MailingCity", encryptValue(MailingCity));
            params.put("MailingState", encryptValue(MailingState));
            params.put("MailingZipCode", MailingZipCode);
            params.put("MailingUnitNo", MailingUnitNo);
            params.put("EmailAddress", EmailAddress);

        } else if (reason.equalsIgnoreCase("Service Transfer")) {
            // A transfer sends both dates, plus Mod and MailingMod, and then the same address set
            // as Move In. MovingInDate is put again further down with the same value, which simply
            // overwrites it.
            params.put("MovingInDate", MovingInDate);
            params.put("MovingOutDate", MovingOutDate);

            params.put("Mod", Mod);
            params.put("MailingMod", MailingMod);

            params.put("StreetNo", StreetNo);
            params.put("StreetName", encryptValue(StreetName));
            params.put("City", City);
            params.put("State", encryptValue(State));
            params.put("ZipCode", ZipCode);
            params.put("UnitNo", UnitNo);
            params.put("MovingInDate", MovingInDate);
            params.put("MailingStreetNo", MailingStreeNo);
            params.put("MailingStreetName", encryptValue(MailingStreetName));
            params.put("MailingCity", MailingCity);
            params.put("MailingState", encryptValue(MailingState));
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
                // resultaftersubmit is given the method name, presumably to locate the matching
                // result in the reply. A JSONException leaves result as "".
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

}
