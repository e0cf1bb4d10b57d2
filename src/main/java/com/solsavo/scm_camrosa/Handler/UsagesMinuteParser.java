/*
 * Decodes an encrypted per-minute usage response into a list of UsageMinutesdataset records. The
 * text under GetUsageGenerationMobResult is decrypted with the key from Constant, parsed as a JSON
 * array, and turned into one record per element. Only five keys are read: UsageDate, Hourly, Unit,
 * AVERAGE and HIGHEST. The list is static and reset by each constructor call, so all instances
 * share the most recently created list.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.UsageMinutesdataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsagesMinuteParser {

    private static ArrayList<UsageMinutesdataset> jobsList = null;

    JSONObject wholedata = null;
    JSONArray UsageArray = null;
    UsageMinutesdataset UsageObject = null;
    DataEncryptDecrypt dataDecrpyt;

    public UsagesMinuteParser() {
        jobsList = new ArrayList<UsageMinutesdataset>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

    public void setParserObjIntoObj(String p_string) {
        try {
            wholedata = new JSONObject(p_string);
            String wholeresult = wholedata.optString("GetUsageGenerationMobResult");

            // The test ignores letter case, so Null or NULL also count as no data and leave the
            // list as it was.
            if (!wholeresult.equalsIgnoreCase("null")) {
                try {
                    System.out.println("wholeresult : " + wholeresult);
                    // If decryption throws, the error is only printed, and nothing is parsed.
                    wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                    System.out.println("decrypted result length : " + wholeresult.length());

                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }

                JSONArray UsageArray = new JSONArray(wholeresult);

                if (UsageArray != null) {

                    if (UsageArray.length() <= 0) {

                    } else {
                        for (int i = 0; i < UsageArray.length(); i++) {
                            UsageObject = new UsageMinutesdataset();

                            // Every field here needs the key present and a value other than null
                            // in any letter case. Otherwise the setter is skipped and the record
                            // keeps its default. A record is still appended when all five are
                            // skipped.
                            if (UsageArray.getJSONObject(i).has("UsageDate")&& !UsageArray.getJSONObject(i).optString("UsageDate").toString().equalsIgnoreCase("null"))
                            {
                                UsageObject.setUsageDate(UsageArray.getJSONObject(i).optString("UsageDate"));
                            }
                            if (UsageArray.getJSONObject(i).has("Hourly")&& !UsageArray.getJSONObject(i).optString("Hourly").toString().equalsIgnoreCase("null"))
                            {
                                UsageObject.setHourly(UsageArray.getJSONObject(i).optString("Hourly"));
                            }
                            if (UsageArray.getJSONObject(i).has("Unit")&& !UsageArray.getJSONObject(i).optString("Unit").toString().equalsIgnoreCase("null"))
                            {
                                UsageObject.setUnit(UsageArray.getJSONObject(i).optString("Unit"));
                            }
                            if (UsageArray.getJSONObject(i).has("AVERAGE")&& !UsageArray.getJSONObject(i).optString("AVERAGE").toString().equalsIgnoreCase("null"))
                            {
                                UsageObject.setAverage(UsageArray.getJSONObject(i).optString("AVERAGE"));
                            }
                            if (UsageArray.getJSONObject(i).has("HIGHEST")&& !UsageArray.getJSONObject(i).optString("HIGHEST").toString().equalsIgnoreCase("null"))
                            {
                                UsageObject.setHighest(UsageArray.getJSONObject(i).optString("HIGHEST"));
                            }
                            jobsList.add(UsageObject);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            // A parse failure prints the error, and records appended before it stay in the list.
            e.printStackTrace();
        }
    }

    /**
     * Returns the shared static list created by the latest constructor call.
     */
    public ArrayList<UsageMinutesdataset> fetchJobsList() {
        return jobsList;
    }
}
