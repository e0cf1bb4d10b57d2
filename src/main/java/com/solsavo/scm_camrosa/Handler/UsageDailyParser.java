/*
 * Turns a daily usage response into a list of UsageDailydataset entries. The constructor stores a
 * key prefix. setParserObjIntoObj reads the value stored under that prefix followed by Result,
 * decrypts it, parses it as a JSON array and builds one dataset per element in array order.
 * fetchJobsList returns the accumulated list, which is a static field that each constructor call
 * replaces with a new empty list.
 */
package com.solsavo.scm_camrosa.Handler;

import android.util.Log;

import com.solsavo.scm_camrosa.dataset.UsageDailydataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsageDailyParser {

    JSONObject wholedata = null;
    JSONArray UsageArray = null;
    UsageDailydataset UsageObject = null;
    /**
     * Static, so all instances share one list: creating another parser empties what earlier
     * instances return, and parses from any instance append to the same list.
     */
    private static ArrayList<UsageDailydataset> jobsList = null;
    /**
     * Prefix of the response key; for example, a prefix Abc makes the parser read key AbcResult.
     */
    String resultparser = "";
    DataEncryptDecrypt dataDecrpyt;

    public UsageDailyParser(String resultparser) {
        this.resultparser = resultparser;
        jobsList = new ArrayList<UsageDailydataset>();
        dataDecrpyt = new DataEncryptDecrypt();

    }


    /**
     * Parses one response string. A JSONException from the outer object, from decrypted text that
     * is not an array, or from an element that is not an object is printed and stops the loop.
     * Entries appended before the failing element stay in the list.
     */
    public void setParserObjIntoObj(String result) {
        try {
            String wholeresult = "";
            wholedata = new JSONObject(result);
            // A missing key gives an empty string, which passes the check and goes to decryption.
            // Only a JSON null value, read back as the text null, skips the parse.
            wholeresult = wholedata.optString(resultparser + "Result");
            if (!wholeresult.equalsIgnoreCase("null")) {
                try {
                    System.out.println("wholeresult : " + wholeresult);
                    // A failed decryption is printed, and parsing stops.
                    wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                    System.out.println("decrypted result length : " + wholeresult.length());

                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }
                // The decrypted text must be a JSON array; an object or the text null makes this
                // constructor throw.
                JSONArray UsageArray = new JSONArray(wholeresult);
                // An empty array adds nothing to the list.
                if (UsageArray != null && UsageArray.length() > 0) {
                    for (int i = 0; i < UsageArray.length(); i++) {
                        UsageObject = new UsageDailydataset();
                        // UsageDate and TotalValue are set for every element, as empty strings
                        // when absent, because optString falls back to an empty string.
                        if (!UsageArray.getJSONObject(i).optString("UsageDate").toString().equals(null)) {
                            UsageObject.setDateOfReading(UsageArray.getJSONObject(i).optString("UsageDate"));
                        }
                        if (!UsageArray.getJSONObject(i).optString("TotalValue").toString().equals(null)) {
                            UsageObject.setTotalValue(UsageArray.getJSONObject(i).optString("TotalValue"));
                        }
                        // Each remaining key is copied only when has() finds it. A missing key
                        // leaves that dataset field at its default rather than setting an empty
                        // string.
                        if (UsageArray.getJSONObject(i).has("Low_fahrenheit")) {
                            if (!UsageArray.getJSONObject(i).optString("Low_fahrenheit").toString().equals(null)) {
                                UsageObject.setLow_fahrenheit(UsageArray.getJSONObject(i).optString("Low_fahrenheit"));
                            }
                        }
                        if (UsageArray.getJSONObject(i).has("Maxhumidity")) {
                            if (!UsageArray.getJSONObject(i).optString("Maxhumidity").toString().equals(null)) {
                                UsageObject.setMaxhumidity(UsageArray.getJSONObject(i).optString("Maxhumidity"));
                            }
                        }

                        if (UsageArray.getJSONObject(i).has("High_fahrenheit")) {
                            if (!UsageArray.getJSONObject(i).optString("High_fahrenheit").toString().equals(null)) {
                                UsageObject.setHigh_fahrenheit(UsageArray.getJSONObject(i).optString("High_fahrenheit"));
                            }
                        }
                        if (UsageArray.getJSONObject(i).has("Minhumidity")) {
                            if (!UsageArray.getJSONObject(i).optString("Minhumidity").toString().equals(null)) {
                                UsageObject.setMinhumidity(UsageArray.getJSONObject(i).optString("Minhumidity"));
                            }
                        }
                        if (UsageArray.getJSONObject(i).has("Icon")) {
                            if (!UsageArray.getJSONObject(i).optString("Icon").toString().equals(null)) {
                                UsageObject.setIcon(UsageArray.getJSONObject(i).optString("Icon"));
                            }
                        }
                        if (UsageArray.getJSONObject(i).has("Icon_url")) {
                            if (!UsageArray.getJSONObject(i).optString("Icon_url").toString().equals(null)) {
                                UsageObject.setIcon_url(UsageArray.getJSONObject(i).optString("Icon_url"));
                            }
                        }
                        if (UsageArray.getJSONObject(i).has("Avehumidity")) {
                            if (!UsageArray.getJSONObject(i).optString("Avehumidity").toString().equals(null)) {
                                UsageObject.setAvehumidity(UsageArray.getJSONObject(i).optString("Avehumidity"));
                            }
                        }
                        if (UsageArray.getJSONObject(i).has("IsWeatherEnable")) {
                            if (!UsageArray.getJSONObject(i).optString("IsWeatherEnable").toString().equals(null)) {
                                UsageObject.setIsWeatherEnable(UsageArray.getJSONObject(i).optString("IsWeatherEnable"));
                            }
                        }
                        // AVERAGE and HIGHEST are matched in upper case, unlike the other keys.
                        if (UsageArray.getJSONObject(i).has("AVERAGE")) {
                            if (!UsageArray.getJSONObject(i).optString("AVERAGE").toString().equals(null)) {
                                UsageObject.setAverage(UsageArray.getJSONObject(i).optString("AVERAGE"));
                            }
                        }
                        if (UsageArray.getJSONObject(i).has("HIGHEST")) {
                            if (!UsageArray.getJSONObject(i).optString("HIGHEST").toString().equals(null)) {
                                UsageObject.setHighest(UsageArray.getJSONObject(i).optString("HIGHEST"));
                            }
                        }

                        if (UsageArray.getJSONObject(i).has("AllocationValue")) {
                            if (!UsageArray.getJSONObject(i).optString("AllocationValue").toString().equals(null)) {
                                UsageObject.setAllocationValue(UsageArray.getJSONObject(i).optString("AllocationValue"));
                            }
                        }
                        if (UsageArray.getJSONObject(i).has("HighUsage")) {
                            if (!UsageArray.getJSONObject(i).optString("HighUsage").toString().equals(null)) {
                                UsageObject.setHighUsage(UsageArray.getJSONObject(i).optString("HighUsage"));
                            }
                        }
                        // Logs each entry's total value to the error log under a fixed tag before
                        // the entry is appended.
                        Log.e("@@@@@", UsageObject.getTotalValue() + " | ");
                        jobsList.add(UsageObject);
                    }
                }


            }
        } catch (JSONException e) {
            // Errors are only printed; callers see the list unchanged or shorter than the array.
            e.printStackTrace();
        }

    }

    /**
     * Returns the shared static list itself, not a copy. It holds entries from every parse since
     * the most recent construction.
     */
    public ArrayList<UsageDailydataset> fetchJobsList() {
        return jobsList;
    }

}
