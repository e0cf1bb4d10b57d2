/*
 * Turns a JSON array string of tentative dashboard usage into three lists of
 * UsagesDashboardDetailDataset, one each for power, water and gas. setParserObjIntoObj reads
 * element 0 of the array, walks its TentativePower, TentativeWater and TentativeGas arrays in that
 * order, and appends one dataset per entry to the matching list. The fetch methods then hand those
 * lists out. The lists are never cleared, so each further parse call on the same handler appends
 * to what earlier calls added. The input is parsed as plain JSON, with no decryption step.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsagesDashboardDetailHandler {

    /**
     * These lists belong to each instance. The constructor creates them empty, and the fetch
     * methods return this instance's own lists.
     */
    private ArrayList<UsagesDashboardDetailDataset> powerList = null, waterList = null,GasList=null;

    JSONObject wholedata = null;
    JSONArray UsagesdetailArray = null;
    UsagesDashboardDetailDataset UsagesdetailObject = null;
    DataEncryptDecrypt dataDecrpyt;

    public UsagesDashboardDetailHandler() {
        powerList = new ArrayList<UsagesDashboardDetailDataset>();
        waterList = new ArrayList<UsagesDashboardDetailDataset>();
        GasList = new ArrayList<UsagesDashboardDetailDataset>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

    /**
     * Expects either the text null in any letter case, which leaves all lists untouched, or a JSON
     * array whose element 0 is an object holding all three arrays. A null argument throws
     * NullPointerException at the first check, and the JSONException handler does not catch it.
     */
    public void setParserObjIntoObj(String p_string) {
        try {

            if (!p_string.equalsIgnoreCase("null")){
                // This local declaration hides the field of the same name, so the field stays
                // null. A newly built JSONArray is never null, so the check below always passes.
                JSONArray UsagesdetailArray = new JSONArray(p_string);
            if (UsagesdetailArray != null) {

                // All three arrays are fetched before any loop runs. If the outer array is empty,
                // or any of the three keys is missing or not an array, JSONException is thrown
                // here and no list gains an entry.
                JSONArray powerjsonarray = UsagesdetailArray.getJSONObject(0).getJSONArray("TentativePower");
                JSONArray waterjsonarray = UsagesdetailArray.getJSONObject(0).getJSONArray("TentativeWater");
                JSONArray Gasjsonarray = UsagesdetailArray.getJSONObject(0).getJSONArray("TentativeGas");

                for (int i = 0; i < powerjsonarray.length(); i++) {
                    // A new dataset is made for each entry, so entries never share an object, and
                    // reusing the UsagesdetailObject field in the later loops does not change
                    // datasets already added.
                    UsagesdetailObject = new UsagesDashboardDetailDataset();

                        // String.equals(null) is false for any string, so each of these setters
                        // runs for every entry. optString gives an empty string for a missing key,
                        // so an absent field is stored as empty text.
                        if (!powerjsonarray.getJSONObject(i).optString("PowerAccountNo").toString().equals(null)) {
                            UsagesdetailObject.setPowerAccountNo(powerjsonarray.getJSONObject(i).optString("PowerAccountNo"));
                        }
                        if (!powerjsonarray.getJSONObject(i).optString("PowerDueAmt").toString().equals(null)) {
                            UsagesdetailObject.setPowerDueAmt(powerjsonarray.getJSONObject(i).optString("PowerDueAmt"));
                        }
                        if (!powerjsonarray.getJSONObject(i).optString("PowerExpectedUsage").toString().equals(null)) {
                            UsagesdetailObject.setPowerExpectedUsage(powerjsonarray.getJSONObject(i).optString("PowerExpectedUsage"));
                        }
                        if (!powerjsonarray.getJSONObject(i).optString("PowerUsageSoFar").toString().equals(null)) {
                            UsagesdetailObject.setPowerUsageSoFar(powerjsonarray.getJSONObject(i).optString("PowerUsageSoFar"));
                        }

                    if (!powerjsonarray.getJSONObject(i).optString("UsageType").toString().equals(null)) {
                        UsagesdetailObject.setUsageType(powerjsonarray.getJSONObject(i).optString("UsageType"));
                    }
                        if (!powerjsonarray.getJSONObject(i).optString("MyBudget").toString().equals(null)) {
                            UsagesdetailObject.setMyBudget(powerjsonarray.getJSONObject(i).optString("MyBudget"));
                        }

                        // The unit fields also require has(), so when the key is absent the setter
                        // is skipped and the dataset keeps whatever value it holds by default.
                        if(powerjsonarray.getJSONObject(i).has("Powerunitexpectedusage")  && !powerjsonarray.getJSONObject(i).optString("Powerunitexpectedusage").toString().equals(null)) {
                            UsagesdetailObject.setPowerunitexpectedusage(powerjsonarray.getJSONObject(i).optString("Powerunitexpectedusage"));
                        }
                        if (powerjsonarray.getJSONObject(i).has("Powerunitusagesofar") && !powerjsonarray.getJSONObject(i).optString("Powerunitusagesofar").toString().equals(null)) {
                            UsagesdetailObject.setPowerunitusagesofar(powerjsonarray.getJSONObject(i).optString("Powerunitusagesofar"));
                        }


                        System.out.println("powerusagesofar :"+UsagesdetailObject.getPowerUsageSoFar());
                        // Entries are appended in source order, so powerList index i matches
                        // TentativePower index i. If a later entry is not an object, getJSONObject
                        // throws: entries already appended stay, and the water and gas lists stay
                        // unfilled.
                        powerList.add(UsagesdetailObject);
                    }



                // Water entries follow the power pattern with water keys. UsageType and MyBudget
                // use the same key names in all three arrays.
                for (int i = 0; i < waterjsonarray.length(); i++) {
                    UsagesdetailObject = new UsagesDashboardDetailDataset();

                    if (!waterjsonarray.getJSONObject(i).optString("WaterAccountNumber").toString().equals(null)) {
                        UsagesdetailObject.setWaterAccountNumber(waterjsonarray.getJSONObject(i).optString("WaterAccountNumber"));
                    }
                    if (!waterjsonarray.getJSONObject(i).optString("WaterUsageSoFar").toString().equals(null)) {
                        UsagesdetailObject.setWaterUsageSoFar(waterjsonarray.getJSONObject(i).optString("WaterUsageSoFar"));
                    }
                    if (!waterjsonarray.getJSONObject(i).optString("WaterExpectedUsage").toString().equals(null)) {
                        UsagesdetailObject.setWaterExpectedUsage(waterjsonarray.getJSONObject(i).optString("WaterExpectedUsage"));
                    }
                    if (!waterjsonarray.getJSONObject(i).optString("WaterAmountDue").toString().equals(null)) {
                        UsagesdetailObject.setWaterAmountDue(waterjsonarray.getJSONObject(i).optString("WaterAmountDue"));
                    }

                    if (!waterjsonarray.getJSONObject(i).optString("UsageType").toString().equals(null)) {
                        UsagesdetailObject.setUsageType(waterjsonarray.getJSONObject(i).optString("UsageType"));
                    }
                    if (!waterjsonarray.getJSONObject(i).optString("MyBudget").toString().equals(null)) {
                        UsagesdetailObject.setMyBudget(waterjsonarray.getJSONObject(i).optString("MyBudget"));
                    }

                    if (waterjsonarray.getJSONObject(i).has("Waterunitexpectedusage") && !waterjsonarray.getJSONObject(i).optString("Waterunitexpectedusage").toString().equals(null)) {
                        UsagesdetailObject.setWaterunitexpectedusage(waterjsonarray.getJSONObject(i).optString("Waterunitexpectedusage"));
                    }
                    if (waterjsonarray.getJSONObject(i).has("Waterunitusagesofar")&& !waterjsonarray.getJSONObject(i).optString("Waterunitusagesofar").toString().equals(null)) {
                        UsagesdetailObject.setWaterunitusagesofar(waterjsonarray.getJSONObject(i).optString("Waterunitusagesofar"));
                    }

                    System.out.println("waterusagesofar :"+UsagesdetailObject.getWaterUsageSoFar());
                    waterList.add(UsagesdetailObject);
                }


                // Gas entries are read from Co2-prefixed keys and land in GasList, which
                // fetchGasList returns.
                for (int i = 0; i < Gasjsonarray.length(); i++) {
                    UsagesdetailObject = new UsagesDashboardDetailDataset();

                    if (!Gasjsonarray.getJSONObject(i).optString("Co2AccountNumber").toString().equals(null)) {
                        UsagesdetailObject.setCo2AccountNumber(Gasjsonarray.getJSONObject(i).optString("Co2AccountNumber"));
                    }
                    if (!Gasjsonarray.getJSONObject(i).optString("Co2UsageSoFar").toString().equals(null)) {
                        UsagesdetailObject.setCo2UsageSoFar(Gasjsonarray.getJSONObject(i).optString("Co2UsageSoFar"));
                    }
                    if (!Gasjsonarray.getJSONObject(i).optString("Co2ExpectedUsage").toString().equals(null)) {
                        UsagesdetailObject.setCo2ExpectedUsage(Gasjsonarray.getJSONObject(i).optString("Co2ExpectedUsage"));
                    }

                    if (!Gasjsonarray.getJSONObject(i).optString("Co2AmountDue").toString().equals(null)) {
                        UsagesdetailObject.setCo2AmountDue(Gasjsonarray.getJSONObject(i).optString("Co2AmountDue"));
                    }

                    if (!Gasjsonarray.getJSONObject(i).optString("UsageType").toString().equals(null)) {
                        UsagesdetailObject.setUsageType(Gasjsonarray.getJSONObject(i).optString("UsageType"));
                    }
                    if (!Gasjsonarray.getJSONObject(i).optString("MyBudget").toString().equals(null)) {
                        UsagesdetailObject.setMyBudget(Gasjsonarray.getJSONObject(i).optString("MyBudget"));
                    }

                    if (Gasjsonarray.getJSONObject(i).has("Co2unitexpectedusage") && !Gasjsonarray.getJSONObject(i).optString("Co2unitexpectedusage").toString().equals(null)) {
                        UsagesdetailObject.setCo2unitexpectedusage(Gasjsonarray.getJSONObject(i).optString("Co2unitexpectedusage"));
                    }
                    if (Gasjsonarray.getJSONObject(i).has("Co2unitusagesofar") && !Gasjsonarray.getJSONObject(i).optString("Co2unitusagesofar").toString().equals(null)) {
                        UsagesdetailObject.setCo2unitusagesofar(Gasjsonarray.getJSONObject(i).optString("Co2unitusagesofar"));
                    }
                    System.out.println("gasusagesofar :"+UsagesdetailObject.getCo2UsageSoFar());
                    GasList.add(UsagesdetailObject);
                }



            }
            }

        } catch (JSONException e) {
            // A JSON failure is printed and swallowed, leaving the lists with whatever was
            // appended before it.
            e.printStackTrace();
        }
    }

    /**
     * Returns the live list, not a copy, so later parse calls append to the same object the caller
     * holds.
     */
    public ArrayList<UsagesDashboardDetailDataset> fetchpowerList() {
        return powerList;
    }
    public ArrayList<UsagesDashboardDetailDataset> fetchwaterList() {
        return waterList;
    }
    public ArrayList<UsagesDashboardDetailDataset> fetchGasList() {
        return GasList;
    }


}
