package com.solsavo.scm_camrosa.Handler;

import android.util.Log;

import com.solsavo.scm_camrosa.dataset.UsagesWaterAllRateDataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the GetWaterRateMobResult field of a reply into a list of rate rows. Each row keeps its
 * values as the raw strings from the reply.
 */
public class UsagesWaterAllRateHandler {
    /***** This is used as setter getter handler with getteer setter data set *****/
    private static ArrayList<UsagesWaterAllRateDataset> jobsList = null;

    JSONObject wholedata = null;
    JSONArray usageswaterallrateArray = null;
    UsagesWaterAllRateDataset usageswaterallrateObject = null;

    DataEncryptDecrypt dataDecrpyt;

    public UsagesWaterAllRateHandler() {
        // jobsList is static, so building any new handler replaces the list for every instance. A
        // list fetched earlier keeps its old rows.
        jobsList = new ArrayList<>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

    public void setParserObjIntoObj(String p_string) {
        try {

            wholedata = new JSONObject(p_string);

            // optString gives an empty string when the key is missing, so a missing key still
            // passes the check below.
            String wholeresult = wholedata.optString("GetWaterRateMobResult");

            // A JSON null comes back from optString as the text "null" and is skipped here in any
            // letter case, leaving the list unchanged.
            if (!wholeresult.equalsIgnoreCase("null")) {

                try {
                    System.out.println("wholeresult : " + wholeresult);

                    wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);

                    System.out.println("decrypted result length : " + wholeresult.length());

                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }

                JSONArray usageswaterallrateArray = new JSONArray(wholeresult);

                if (usageswaterallrateArray != null) {
                    // Rows are appended and never cleared, so two calls on one handler give both
                    // sets of rows. A row that is not an object throws and ends the loop, keeping
                    // the rows already added.
                    for (int i = 0; i < usageswaterallrateArray.length(); i++) {

                        /***** This used as Array Object ******/
                        usageswaterallrateObject = new UsagesWaterAllRateDataset();

                        /********* This is used to Check IndexRate is available or not ************/

                        if (!usageswaterallrateArray.getJSONObject(i).optString("IndexRate").toString().equals(null)) {
                            usageswaterallrateObject.setIndexRate(usageswaterallrateArray.getJSONObject(i).optString("IndexRate"));
                        }

                        /********* This is used to Check MaxVolume is available or not ************/

                        if (!usageswaterallrateArray.getJSONObject(i).optString("MaxVolume").toString().equals(null)) {
                            usageswaterallrateObject.setMaxVolume(usageswaterallrateArray.getJSONObject(i).optString("MaxVolume"));
                        }

                        /********* This is used to Check MinVolume is available or not ************/

                        if (!usageswaterallrateArray.getJSONObject(i).optString("MinVolume").toString().equals(null)) {
                            usageswaterallrateObject.setMinVolume(usageswaterallrateArray.getJSONObject(i).optString("MinVolume"));
                        }

                        /********* This is used to Check WaterPlan is available or not ************/

                        if (!usageswaterallrateArray.getJSONObject(i).optString("WaterPlan").toString().equals(null)) {
                            usageswaterallrateObject.setWaterPlan(usageswaterallrateArray.getJSONObject(i).optString("WaterPlan"));
                        }

                        /********* This is used to Check Tier is available or not ************/

                        if (!usageswaterallrateArray.getJSONObject(i).optString("Tier").toString().equals(null)) {
                            usageswaterallrateObject.setTier(usageswaterallrateArray.getJSONObject(i).optString("Tier"));
                        }

                        /******** This is used to Checking whether the TotalSum have any value or not **********/

                        if (!usageswaterallrateArray.getJSONObject(i).optString("TotalSum").toString().equals(null)) {
                            usageswaterallrateObject.setTotalSum(usageswaterallrateArray.getJSONObject(i).optString("TotalSum"));
                        }

                        Log.d("water id : ", "" + usageswaterallrateObject.getWaterPlan());

                        jobsList.add(usageswaterallrateObject);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /* This is used to return and fetch the jobsList **/

    public ArrayList<UsagesWaterAllRateDataset> fetchJobsList() {
        // Returns the shared static list itself, so changes made by the caller show in later
        // fetches.
        return jobsList;
    }
}
