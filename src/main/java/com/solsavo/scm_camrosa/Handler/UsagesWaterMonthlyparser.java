package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.UsagesWaterMonthlydataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads monthly water usage rows, each with month, year and total, from a reply that is decrypted
 * as a whole.
 */
public class UsagesWaterMonthlyparser {
    /***** This is used as setter getter handler with getteer setter data set *****/
    private static ArrayList<UsagesWaterMonthlydataset> jobsList = null;

    JSONObject wholedata = null;
    JSONArray usageswatermonthlyArray = null;
    UsagesWaterMonthlydataset usageswatermonthlyObject = null;

    DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

    public UsagesWaterMonthlyparser() {
        // jobsList is static, so a new parser replaces the list for every instance, and earlier
        // fetched lists keep their rows.
        jobsList = new ArrayList<UsagesWaterMonthlydataset>();
    }

    public void setParserObjIntoObj(String p_string) {
        try {

            try {
                // If decryption throws, the error is printed and nothing is parsed.
                p_string = dataDecrpyt.Decrypt(p_string, Constant.EncryptDecryptKey);

                System.out.println("decrypted result length : " + p_string.length());

            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }

            wholedata = new JSONObject(p_string);
            // getJSONObject and getInt throw when status is missing or not a number, and the catch
            // leaves the list unchanged. A status of 0 adds no rows.
            int result = wholedata.getJSONObject("status").getInt("status");


            if (result != 0) {

                usageswatermonthlyArray = wholedata.getJSONArray("GetUsageGeneration");

                if (usageswatermonthlyArray != null) {
                    // Rows are appended and never cleared. A row that is not an object ends the
                    // loop, and earlier rows are kept.
                    for (int i = 0; i < usageswatermonthlyArray.length(); i++) {

                        /***** This used as Array Object ******/
                        usageswatermonthlyObject = new UsagesWaterMonthlydataset();

                        /********* This is used to Check Month is available or not ************/

                        if (!usageswatermonthlyArray.getJSONObject(i).optString("Month").toString().equals(null)) {
                            usageswatermonthlyObject.setMONTH(usageswatermonthlyArray.getJSONObject(i).optString("Month"));
                        }

                        /******** This is used to Checking whether the TotalValue have any value or not **********/

                        if (!usageswatermonthlyArray.getJSONObject(i).optString("TotalValue").toString().equals(null)) {
                            usageswatermonthlyObject.setTOTALVALUE(usageswatermonthlyArray.getJSONObject(i).optString("TotalValue"));
                        }

                        /*******This is used to Checking whether the Year have any value or not **********/

                        if (!usageswatermonthlyArray.getJSONObject(i).optString("Year").toString().equals(null)) {
                            usageswatermonthlyObject.setYEAR(usageswatermonthlyArray.getJSONObject(i).optString("Year"));
                        }

                        jobsList.add(usageswatermonthlyObject);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /* This is used to return and fetch the jobsList **/

    public ArrayList<UsagesWaterMonthlydataset> fetchJobsList() {
        return jobsList;
    }

}
