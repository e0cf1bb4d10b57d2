package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.UsagesWaterDailyDataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads daily water usage rows from a reply that is decrypted as a whole, before any JSON parsing.
 */
public class UsagesWaterDailyparser {
    /***** This is used as setter getter handler with getteer setter data set *****/
    private static ArrayList<UsagesWaterDailyDataset> jobsList = null;

    JSONObject wholedata = null;
    JSONArray usageswaterdailyArray = null;
    UsagesWaterDailyDataset usageswaterdailyObject = null;

    DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

    public UsagesWaterDailyparser() {
        // jobsList is static, so a new parser replaces the list for every instance.
        jobsList = new ArrayList<>();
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

            // A missing status object or a non-numeric status throws and ends in the catch below
            // with no rows added. A status of 0 also adds no rows.
            int result = wholedata.getJSONObject("status").getInt("status");

            if (result != 0) {

                usageswaterdailyArray = wholedata.getJSONArray("GetUsageGeneration");

                if (usageswaterdailyArray != null) {
                    // Rows are appended to the shared list. A row that is not an object stops the
                    // loop, and the rows before it stay.
                    for (int i = 0; i < usageswaterdailyArray.length(); i++) {

                        /***** This used as Array Object ******/
                        usageswaterdailyObject = new UsagesWaterDailyDataset();

                        /********* This is used to Check Time and Date is available or not ************/

                        if (!usageswaterdailyArray.getJSONObject(i).optString("DateOfReading").toString().equals(null)) {
                            usageswaterdailyObject.setDATEOFCONSUMPTION(usageswaterdailyArray.getJSONObject(i).optString("DateOfReading"));
                        }

                        /******** This is used to Checking whether the TotalValue have any value or not **********/

                        if (!usageswaterdailyArray.getJSONObject(i).optString("TotalValue").toString().equals(null)) {
                            usageswaterdailyObject.setTOTALVALUE(usageswaterdailyArray.getJSONObject(i).optString("TotalValue"));
                        }


                        jobsList.add(usageswaterdailyObject);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /* This is used to return and fetch the jobsList **/

    public ArrayList<UsagesWaterDailyDataset> fetchJobsList() {
        return jobsList;
    }
}
