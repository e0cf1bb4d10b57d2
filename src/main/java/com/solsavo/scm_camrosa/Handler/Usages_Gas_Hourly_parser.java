/*
 * Reads the GetGasUsageMobResult field of a JSON response, decrypts its text with
 * Constant.EncryptDecryptKey, and maps each element of the resulting JSON array to a
 * Usages_Gas_Hourly_dataset holding the date, hour, unit value, weather readings and summary text.
 * A caller builds the parser, passes the raw response to setParserObjIntoObj, then reads the rows
 * from fetchJobsList. The row list is static, so it is shared by every instance and reset to an
 * empty list whenever a new instance is built.
 */
package com.solsavo.scm_camrosa.Handler;

import android.util.Log;

import com.solsavo.scm_camrosa.dataset.Usages_Gas_Hourly_dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Usages_Gas_Hourly_parser {
    /***** This is used as setter getter handler with getter setter data set *****/
    private static ArrayList<Usages_Gas_Hourly_dataset> jobsList = null;

    /**
     * Holds the last parsed response object after setParserObjIntoObj runs.
     */
    JSONObject wholedata = null;
    JSONArray UsageArray = null;
    /**
     * Recreated for each array element, so each list entry is a separate object.
     */
    Usages_Gas_Hourly_dataset UsageObject = null;

    DataEncryptDecrypt dataDecrpyt;

    public Usages_Gas_Hourly_parser() {
        // Resets the list shared by all instances; a reference obtained earlier from fetchJobsList
        // stays with the old list.
        jobsList = new ArrayList<>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

    public void setParserObjIntoObj(String p_string) {
        try {

            wholedata = new JSONObject(p_string);

            // The key is fixed here, unlike the daily and monthly gas parsers, which build it from
            // a constructor argument.
            String wholeresult = wholedata.optString("GetGasUsageMobResult");

            // A field reading null in any letter case skips all parsing and leaves the list empty.
            if (!wholeresult.equalsIgnoreCase("null")) {

                try {
                    System.out.println("wholeresult : " + wholeresult);

                    wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);

                    System.out.println("decrypted result length : " + wholeresult.length());

                } catch (Throwable e) {
                    // On a decryption failure the error is printed and parsing goes on with the
                    // undecrypted text still in wholeresult.
                    e.printStackTrace();
                }

                // If the text is not a JSON array this throws JSONException, caught below, and no
                // rows are added.
                JSONArray UsageArray = new JSONArray(wholeresult);
                // An empty array adds no rows.
                if (UsageArray != null && UsageArray.length() > 0) {
                    for (int i = 0; i < UsageArray.length(); i++) {

                        /***** This used as Array Object ******/
                        UsageObject = new Usages_Gas_Hourly_dataset();

                        /********* This is used to Check Date is available or not ************/

                        if (!UsageArray.getJSONObject(i).optString("UsageDate").toString().equals(null)) {
                            // optString returns an empty string for an absent key, so every setter
                            // in this loop is called and receives "" for any missing field.
                            UsageObject.setUsageDate(UsageArray.getJSONObject(i).optString("UsageDate"));
                        }

                        /********* This is used to Check time is available or not ************/

                        if (!UsageArray.getJSONObject(i).optString("Hourly").toString().equals(null)) {
                            String timevalue = UsageArray.getJSONObject(i).optString("Hourly");
                            // The hour text is stored as received, with no parsing into a time.
                            UsageObject.setHourly(timevalue);
                        }

                        /******** This is used to Checking whether the Unit have any value or not **********/

                        if (!UsageArray.getJSONObject(i).optString("Unit").toString().equals(null)) {
                            // The Unit value is the per-row amount logged below.
                            UsageObject.setUnit(UsageArray.getJSONObject(i).optString("Unit"));
                        }
                        if (!UsageArray.getJSONObject(i).optString("Low_fahrenheit").toString().equals(null)) {
                            UsageObject.setLow_fahrenheit(UsageArray.getJSONObject(i).optString("Low_fahrenheit"));
                        }
                        if (!UsageArray.getJSONObject(i).optString("Maxhumidity").toString().equals(null)) {
                            UsageObject.setMaxhumidity(UsageArray.getJSONObject(i).optString("Maxhumidity"));
                        }
                        if (!UsageArray.getJSONObject(i).optString("High_fahrenheit").toString().equals(null)) {
                            UsageObject.setHigh_fahrenheit(UsageArray.getJSONObject(i).optString("High_fahrenheit"));
                        }
                        if (!UsageArray.getJSONObject(i).optString("Minhumidity").toString().equals(null)) {
                            UsageObject.setMinhumidity(UsageArray.getJSONObject(i).optString("Minhumidity"));
                        }
                        if (!UsageArray.getJSONObject(i).optString("Icon").toString().equals(null)) {
                            UsageObject.setIcon(UsageArray.getJSONObject(i).optString("Icon"));
                        }
                        if (!UsageArray.getJSONObject(i).optString("Icon_url").toString().equals(null)) {
                            UsageObject.setIcon_url(UsageArray.getJSONObject(i).optString("Icon_url"));
                        }
                        if (!UsageArray.getJSONObject(i).optString("Avehumidity").toString().equals(null)) {
                            UsageObject.setAvehumidity(UsageArray.getJSONObject(i).optString("Avehumidity"));
                        }
                        if (!UsageArray.getJSONObject(i).optString("IsWeatherEnable").toString().equals(null)) {
                            UsageObject.setIsWeatherEnable(UsageArray.getJSONObject(i).optString("IsWeatherEnable"));
                        }
                        if (!UsageArray.getJSONObject(i).optString("AVERAGE").toString().equals(null)) {
                            // The upper-case keys AVERAGE and HIGHEST feed setAverage and
                            // setHighest.
                            UsageObject.setAverage(UsageArray.getJSONObject(i).optString("AVERAGE"));
                        }
                        if (!UsageArray.getJSONObject(i).optString("HIGHEST").toString().equals(null)) {
                            UsageObject.setHighest(UsageArray.getJSONObject(i).optString("HIGHEST"));
                        }
                        // Logs each row's unit at error level before it is stored.
                        Log.e("@@@@@", UsageObject.getUnit() + " | ");
                        // Rows keep the order of the array; calling the method again on the same
                        // instance adds further rows after the existing ones.
                        jobsList.add(UsageObject);
                    }
                }
            }
        } catch (JSONException e) {
            // A JSONException in the loop, for example when an element is not an object, ends the
            // loop but leaves the rows already added.
            e.printStackTrace();
        }

    }

    /* This is used to return and fetch the jobsList **/

    public ArrayList<Usages_Gas_Hourly_dataset> fetchJobsList() {
        // Returns the live shared list, not a copy.
        return jobsList;
    }
}
