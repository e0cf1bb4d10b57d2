/*
 * Takes a JSON response, reads a result field whose name is set at construction, decrypts its text
 * with Constant.EncryptDecryptKey and converts each element of the decrypted JSON array into a
 * Usages_Gas_Monthly_dataset of month, year, total and summary text. Callers run
 * setParserObjIntoObj first and then fetchJobsList. The static row list is shared by all instances
 * and emptied by each constructor call.
 */
package com.solsavo.scm_camrosa.Handler;

import android.util.Log;

import com.solsavo.scm_camrosa.dataset.Usages_Gas_Monthly_dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Usages_Gas_Monthlyparser {
    /***** This is used as setter getter handler with getteer setter data set *****/
    private static ArrayList<Usages_Gas_Monthly_dataset> jobsList = null;
    /**
     * Key prefix; with X stored here the method reads the field XResult.
     */
    String Resultparser = "";
    JSONObject wholedata = null;
    JSONArray UsageArray = null;
    Usages_Gas_Monthly_dataset UsageObject = null;

    DataEncryptDecrypt dataDecrpyt;

    public Usages_Gas_Monthlyparser(String resultparser) {
        Resultparser = resultparser;
        // Replaces the shared list; a list fetched before this keeps its rows but gets no new
        // ones.
        jobsList = new ArrayList<Usages_Gas_Monthly_dataset>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

    public void setParserObjIntoObj(String p_string) {
        try {

            wholedata = new JSONObject(p_string);
            String wholeresult = wholedata.optString(Resultparser + "Result");

            // When the field reads null in any letter case nothing is parsed and the list stays
            // empty.
            if (!wholeresult.equalsIgnoreCase("null")) {

                try {
                    System.out.println("wholeresult : " + wholeresult);

                    wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);

                    System.out.println("decrypted result length : " + wholeresult.length());

                } catch (Throwable e) {
                    // A decryption failure is printed and parsing continues on the text as it was
                    // received.
                    e.printStackTrace();
                }

                // Non-array text throws JSONException here, which the outer catch prints, adding
                // no rows.
                JSONArray UsageArray = new JSONArray(wholeresult);
                if (UsageArray != null && UsageArray.length() > 0) {
                    for (int i = 0; i < UsageArray.length(); i++) {

                        /***** This used as Array Object ******/
                        UsageObject = new Usages_Gas_Monthly_dataset();

                        /********* This is used to Check Month is available or not ************/

                        if (!UsageArray.getJSONObject(i).optString("Month").toString().equals(null)) {
                            // optString yields "" for a missing key, so each setter runs for every
                            // row.
                            UsageObject.setMonth(UsageArray.getJSONObject(i).optString("Month"));
                        }

                        /********* This is used to Check Year is available or not ************/

                        if (!UsageArray.getJSONObject(i).optString("Year").toString().equals(null)) {
                            UsageObject.setYear(UsageArray.getJSONObject(i).optString("Year"));
                        }

                        /******** This is used to Checking whether the TotalValue have any value or not **********/

                        if (!UsageArray.getJSONObject(i).optString("TotalValue").toString().equals(null)) {
                            UsageObject.setTotalValue(UsageArray.getJSONObject(i).optString("TotalValue"));
                        }
                        if (!UsageArray.getJSONObject(i).optString("AVERAGE").toString().equals(null)) {
                            // The upper-case keys AVERAGE and HIGHEST set the average and highest
                            // values.
                            UsageObject.setAverage(UsageArray.getJSONObject(i).optString("AVERAGE"));
                        }
                        if (!UsageArray.getJSONObject(i).optString("HIGHEST").toString().equals(null)) {
                            UsageObject.setHighest(UsageArray.getJSONObject(i).optString("HIGHEST"));
                        }
                        Log.e("@@@@@", UsageObject.getTotalValue() + " | ");
                        // Appends in array order; repeated calls on one instance keep adding rows.
                        jobsList.add(UsageObject);
                    }
                }
            }
        } catch (JSONException e) {
            // A failure inside the loop keeps the rows added before it.
            e.printStackTrace();
        }

    }

    /* This is used to return and fetch the jobsList **/

    public ArrayList<Usages_Gas_Monthly_dataset> fetchJobsList() {
        return jobsList;
    }
}
