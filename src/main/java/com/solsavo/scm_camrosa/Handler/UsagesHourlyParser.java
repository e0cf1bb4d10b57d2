/*
 * Decodes an encrypted hourly usage response into a list of UsageHourlydataset records.
 * setParserObjIntoObj reads the text under GetUsageGenerationMobResult, decrypts it with the key
 * from Constant, parses the result as a JSON array, and appends one record per element.
 * fetchJobsList then returns the list. The list is static, and each constructor call replaces it
 * with a new empty one, so every instance reads and fills the list made by the most recent
 * construction.
 */
package com.solsavo.scm_camrosa.Handler;

import android.util.Log;

import com.solsavo.scm_camrosa.dataset.UsageHourlydataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsagesHourlyParser {

    /**
     * Shared by all instances. Building a second parser swaps in a fresh list, while a caller
     * still holding the old list keeps the old records.
     */
    private static ArrayList<UsageHourlydataset> jobsList = null;

    JSONObject wholedata = null;
    JSONArray UsageArray = null;
    UsageHourlydataset UsageObject = null;
    DataEncryptDecrypt dataDecrpyt;

    public UsagesHourlyParser() {
        jobsList = new ArrayList<UsageHourlydataset>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

    public void setParserObjIntoObj(String p_string) {
        try {
              wholedata = new JSONObject(p_string);
             String wholeresult = wholedata.optString("GetUsageGenerationMobResult");

            // A result of the text null in any letter case means no data, so nothing is decrypted
            // and the list keeps its prior contents.
            if (!wholeresult.equalsIgnoreCase("null")) {
                try {
                    System.out.println("wholeresult : " + wholeresult);
                    // If decryption throws, the error is printed and parsing stops.
                    wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                    System.out.println("decrypted result length : " + wholeresult.length());

                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }

                // Decrypted text that is not a JSON array throws JSONException, which the outer
                // handler catches. This local hides the UsageArray field, which stays null.
                JSONArray UsageArray = new JSONArray(wholeresult);

                if (UsageArray != null) {

                    if (UsageArray.length() <= 0) {

                    } else {
                        for (int i = 0; i < UsageArray.length(); i++) {
                            UsageObject = new UsageHourlydataset();

                            // A field is skipped only when optString gives exactly the lowercase
                            // text null. A missing key gives an empty string, which passes this
                            // check and is stored.
                            if (!UsageArray.getJSONObject(i).optString("UsageDate").toString().equals("null")) {
                                // UsageDate is stored through setDateOfReading, so readers of the
                                // dataset find the date under that name.
                                UsageObject.setDateOfReading(UsageArray.getJSONObject(i).optString("UsageDate"));
                            }
                            if (!UsageArray.getJSONObject(i).optString("Hourly").toString().equals("null")) {
                                UsageObject.setHourly(UsageArray.getJSONObject(i).optString("Hourly"));
                            }
                            if (!UsageArray.getJSONObject(i).optString("Unit").toString().equals("null")) {
                                UsageObject.setUnit(UsageArray.getJSONObject(i).optString("Unit"));
                            }

                            if (!UsageArray.getJSONObject(i).optString("Low_fahrenheit").toString().equals("null")) {
                                UsageObject.setLow_fahrenheit(UsageArray.getJSONObject(i).optString("Low_fahrenheit"));
                            }
                            if (!UsageArray.getJSONObject(i).optString("Maxhumidity").toString().equals("null")) {
                                UsageObject.setMaxhumidity(UsageArray.getJSONObject(i).optString("Maxhumidity"));
                            }

                            if (!UsageArray.getJSONObject(i).optString("High_fahrenheit").toString().equals("null")) {
                                UsageObject.setHigh_fahrenheit(UsageArray.getJSONObject(i).optString("High_fahrenheit"));
                            }

                            if (!UsageArray.getJSONObject(i).optString("Minhumidity").toString().equals("null")) {
                                UsageObject.setMinhumidity(UsageArray.getJSONObject(i).optString("Minhumidity"));
                            }
                            if (!UsageArray.getJSONObject(i).optString("Icon").toString().equals("null")) {
                                UsageObject.setIcon(UsageArray.getJSONObject(i).optString("Icon"));
                            }

                            if (!UsageArray.getJSONObject(i).optString("Icon_url").toString().equals("null")) {
                                UsageObject.setIcon_url(UsageArray.getJSONObject(i).optString("Icon_url"));
                            }

                            if (!UsageArray.getJSONObject(i).optString("Avehumidity").toString().equals("null")) {
                                UsageObject.setAvehumidity(UsageArray.getJSONObject(i).optString("Avehumidity"));
                            }

                            if (!UsageArray.getJSONObject(i).optString("IsWeatherEnable").toString().equals("null")) {
                                UsageObject.setIsWeatherEnable(UsageArray.getJSONObject(i).optString("IsWeatherEnable"));
                            }

                            // These three fields also require the key to exist, so an absent
                            // AVERAGE, HIGHEST or HighUsage leaves the record's field untouched
                            // instead of set to empty text.
                            if (UsageArray.getJSONObject(i).has("AVERAGE") && !UsageArray.getJSONObject(i).optString("AVERAGE").toString().equals("null")) {
                                UsageObject.setAverage(UsageArray.getJSONObject(i).optString("AVERAGE"));
                            }
                            if (UsageArray.getJSONObject(i).has("HIGHEST") && !UsageArray.getJSONObject(i).optString("HIGHEST").toString().equals("null")) {
                                UsageObject.setHighest(UsageArray.getJSONObject(i).optString("HIGHEST"));
                            }
                            if (UsageArray.getJSONObject(i).has("HighUsage") && !UsageArray.getJSONObject(i).optString("HighUsage").toString().equals("null")) {
                                UsageObject.setHighUsage(UsageArray.getJSONObject(i).optString("HighUsage"));
                            }

                            // The unit is logged at error level, and the record is added even if
                            // every field was skipped.
                            Log.e("@@@@@", UsageObject.getUnit() + " | ");
                            jobsList.add(UsageObject);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            // A JSON failure partway through leaves earlier records in the list, and later
            // elements are not read.
            e.printStackTrace();
        }
    }

    /**
     * Returns the static list, which is the one made by the latest constructor call of any
     * instance.
     */
    public ArrayList<UsageHourlydataset> fetchJobsList() {
        return jobsList;
    }
}
