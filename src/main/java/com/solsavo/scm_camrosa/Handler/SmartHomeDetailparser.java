/*
 * Turns a smart-home appliance detail response into one Handetaildatadataset held in a list.
 * setParserObjIntoObj reads the GetSmartHomeMobResult string from the outer JSON object and
 * decrypts it with DataEncryptDecrypt and Constant.EncryptDecryptKey. It then takes the first
 * element of the decrypted JSON array and copies its Data object and Days array into the dataset,
 * choosing which keys to copy by the appliance type id given to the constructor. fetchHandata
 * returns the list that parsing appends to, so it is meant to be called after setParserObjIntoObj;
 * if parsing stops early the list gets no new entry.
 */
package com.solsavo.scm_camrosa.Handler;

import android.util.Log;

import com.solsavo.scm_camrosa.dataset.HanDetaildaysdataset;
import com.solsavo.scm_camrosa.dataset.Handetaildatadataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartHomeDetailparser {


    /**
     * Outer response object of the last parse; it is only read inside setParserObjIntoObj.
     */
    JSONObject wholedata = null;
    /**
     * Dataset being filled by the current parse; a new one is created on each parse, and it is the
     * object appended to hanList at the end.
     */
    Handetaildatadataset smarthomeDetaildataObject = null;
    /**
     * List returned by fetchHandata. It is created once in the constructor, so repeated parses on
     * one instance add entries rather than replacing them.
     */
    ArrayList<Handetaildatadataset> hanList = null;
    /**
     * Selects the branch in setParserObjIntoObj. The values 1 to 9 each have a branch; any other
     * value still creates a dataset and appends it, but sets none of its fields.
     */
    int appliancetypeid = 0;
    /**
     * Day entry being built; a new object is created on every loop pass, so each day handed to the
     * dataset is a distinct object.
     */
    HanDetaildaysdataset smarthomeDetaildaysObject = null;
    /**
     * Decrypter applied to the response string before that string is parsed as JSON.
     */
    DataEncryptDecrypt dataDecrpyt;

    /**
     * Stores the type id and creates the decrypter and an empty result list; no parsing happens
     * here.
     */
    public SmartHomeDetailparser(int appliancetypeid) {
        this.appliancetypeid = appliancetypeid;
        dataDecrpyt = new DataEncryptDecrypt();
        hanList = new ArrayList<Handetaildatadataset>();

    }


    /**
     * Parses one response string. Any JSONException ends the parse: a malformed outer object,
     * decrypted text that is not an array, an empty array, a missing Data object, or a missing or
     * non-numeric IsActive or IsOn. Because the dataset is only appended at the very end, anything
     * already set on it is then dropped.
     */
    public void setParserObjIntoObj(String result) {
        try {
            String wholeresult = "";
            // Text that is not a JSON object makes this constructor throw, which sends control to
            // the outer catch.
            wholedata = new JSONObject(result);
            // optString returns the text null for a JSON null value and an empty string for a
            // missing key. The check below therefore skips only the null case; an empty string
            // still goes on to decryption.
            wholeresult = wholedata.optString("GetSmartHomeMobResult");
            if (!wholeresult.equalsIgnoreCase("null")) {
                try {
                    // Prints the encrypted payload to standard output before it is decrypted.
                    System.out.println("wholeresult : " + wholeresult);
                    // A decryption failure is printed and parsing stops.
                    wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                    System.out.println("decrypted result length : " + wholeresult.length());

                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }
                // If the decrypted text equals null in any letter case, the parse ends and nothing
                // is added.
                if (!wholeresult.equalsIgnoreCase("null")) {
                    // Only the first element of the decrypted array is read and any further
                    // elements are ignored; an empty array makes getJSONObject(0) throw.
                    JSONArray mainjsonarray = new JSONArray(wholeresult);
                    JSONObject mainobject = mainjsonarray.getJSONObject(0);
                    // Data is required: getJSONObject throws when it is missing or is not an
                    // object.
                    JSONObject datajsonobject = mainobject.getJSONObject("Data");
                    // Empty when the response has no schedule days
                    JSONArray daysjsonarray = new JSONArray();
                    // Only an explicit JSON null for Days skips this read. A missing Days key
                    // yields an empty string here, so getJSONArray is still called; it throws and
                    // ends the parse, as it also does for a non-array value.
                    if (!mainobject.optString("Days").equalsIgnoreCase("null")) {
                        daysjsonarray = mainobject.getJSONArray("Days");
                    }

                    if (mainjsonarray != null){
                        // One dataset per parse; fields that the chosen branch does not set keep
                        // the dataset's own defaults.
                        smarthomeDetaildataObject = new Handetaildatadataset();

                        if (appliancetypeid == 1) {

                            // Every branch copies the same identity keys (ApplianceAcountId,
                            // ApplianceId, ApplianceName, ModelNumber) and then its own settings.
                            // optString gives an empty string for any missing key.
                            smarthomeDetaildataObject.setUserApplianceId(datajsonobject.optString("ApplianceAcountId"));
                            smarthomeDetaildataObject.setSmartApplianceId(datajsonobject.optString("ApplianceId"));
                            smarthomeDetaildataObject.setSmartApplianceName(datajsonobject.optString("ApplianceName"));
                            smarthomeDetaildataObject.setModelNumber(datajsonobject.optString("ModelNumber"));
                            smarthomeDetaildataObject.setTypeOfWash(datajsonobject.optString("TypeOfWash"));
                            // getInt accepts a number or a numeric string such as "1", but it
                            // throws for a missing key or non-numeric text, and that ends the
                            // whole parse.
                            smarthomeDetaildataObject.setIsActive(datajsonobject.getInt("IsActive"));
                            // setDaysdetailarray is called once per Days element, in array order.
                            // With an empty Days array it is never called.
                            for (int i = 0; i < daysjsonarray.length(); i++) {
                                smarthomeDetaildaysObject = new HanDetaildaysdataset();
                                if (!daysjsonarray.getJSONObject(i).optString("DayName").toString().equals(null)) {
                                    smarthomeDetaildaysObject.setDayName(daysjsonarray.getJSONObject(i).optString("DayName"));
                                }
                                if (!daysjsonarray.getJSONObject(i).optString("IsOn").toString().equals(null)) {
                                    // IsOn must be a number or a numeric string; otherwise getInt
                                    // throws and no dataset is appended.
                                    smarthomeDetaildaysObject.setIsOn(daysjsonarray.getJSONObject(i).getInt("IsOn"));
                                }
                                if (!daysjsonarray.getJSONObject(i).optString("OnTime").toString().equals(null)) {
                                    smarthomeDetaildaysObject.setOnTime(daysjsonarray.getJSONObject(i).optString("OnTime"));

                                }
                                smarthomeDetaildataObject.setDaysdetailarray(smarthomeDetaildaysObject);
                            }
                        } else if (appliancetypeid == 2) {

                            // Type 2 also reads Brightness and, for each day, SleepTime as well as
                            // OnTime.
                            smarthomeDetaildataObject.setUserApplianceId(datajsonobject.optString("ApplianceAcountId"));
                            smarthomeDetaildataObject.setSmartApplianceId(datajsonobject.optString("ApplianceId"));
                            smarthomeDetaildataObject.setSmartApplianceName(datajsonobject.optString("ApplianceName"));
                            smarthomeDetaildataObject.setModelNumber(datajsonobject.optString("ModelNumber"));
                            smarthomeDetaildataObject.setBrightness(datajsonobject.optString("Brightness"));
                            smarthomeDetaildataObject.setIsActive(datajsonobject.getInt("IsActive"));
                            for (int i = 0; i < daysjsonarray.length(); i++) {
                                smarthomeDetaildaysObject = new HanDetaildaysdataset();
                                if (!daysjsonarray.getJSONObject(i).optString("DayName").toString().equals(null)) {
                                    smarthomeDetaildaysObject.setDayName(daysjsonarray.getJSONObject(i).optString("DayName"));
                                }
                                if (!daysjsonarray.getJSONObject(i).optString("IsOn").toString().equals(null)) {
                                    smarthomeDetaildaysObject.setIsOn(daysjsonarray.getJSONObject(i).getInt("IsOn"));
                                }
                                if (!daysjsonarray.getJSONObject(i).optString("OnTime").toString().equals(null)) {
                                    smarthomeDetaildaysObject.setOnTime(daysjsonarray.getJSONObject(i).optString("OnTime"));

                                }
                                if (!daysjsonarray.getJSONObject(i).optString("SleepTime").toString().equals(null)) {
                                    smarthomeDetaildaysObject.setSleepTime(daysjsonarray.getJSONObject(i).optString("SleepTime"));

                                }
                                smarthomeDetaildataObject.setDaysdetailarray(smarthomeDetaildaysObject);
                            }
                        } else if (appliancetypeid == 3) {
                            // Type 3 reads RoomTemprature, SetTemprature and AutoOrFan. Keys are
                            // matched exactly as written here, and each day also gets SleepTime.
                            smarthomeDetaildataObject.setUserApplianceId(datajsonobject.optString("ApplianceAcountId"));
                            smarthomeDetaildataObject.setSmartApplianceId(datajsonobject.optString("ApplianceId"));
                            smarthomeDetaildataObject.setSmartApplianceName(datajsonobject.optString("ApplianceName"));
                            smarthomeDetaildataObject.setModelNumber(datajsonobject.optString("ModelNumber"));
                            smarthomeDetaildataObject.setRoomTemprature(datajsonobject.optString("RoomTemprature"));
                            smarthomeDetaildataObject.setIsActive(datajsonobject.getInt("IsActive"));
                            smarthomeDetaildataObject.setSetTemprature(datajsonobject.optString("SetTemprature"));
                            smarthomeDetaildataObject.setAutoOrFan(datajsonobject.optString("AutoOrFan"));

                            for (int i = 0; i < daysjsonarray.length(); i++) {
                                smarthomeDetaildaysObject = new HanDetaildaysdataset();
                                if (!daysjsonarray.getJSONObject(i).optString("DayName").toString().equals(null)) {
                                    smarthomeDetaildaysObject.setDayName(daysjsonarray.getJSONObject(i).optString("DayName"));
                                }
                                if (!daysjsonarray.getJSONObject(i).optString("IsOn").toString().equals(null)) {
                                    smarthomeDetaildaysObject.setIsOn(daysjsonarray.getJSONObject(i).getInt("IsOn"));
                                }
                                if (!daysjsonarray.getJSONObject(i).optString("OnTime").toString().equals(null)) {
                                    smarthomeDetaildaysObject.setOnTime(daysjsonarray.getJSONObject(i).optString("OnTime"));

                                }
                                if (!daysjsonarray.getJSONObject(i).optString("SleepTime").toString().equals(null)) {
                                    smarthomeDetaildaysObject.setSleepTime(daysjsonarray.getJSONObject(i).optString("SleepTime"));

                                }
                                smarthomeDetaildataObject.setDaysdetailarray(smarthomeDetaildaysObject);
                            }

                        } else if (appliancetypeid == 4) {

                            // Type 4 reads Mode, and each day gets both OnTime and SleepTime.
                            smarthomeDetaildataObject.setUserApplianceId(datajsonobject.optString("ApplianceAcountId"));
                            smarthomeDetaildataObject.setSmartApplianceId(datajsonobject.optString("ApplianceId"));
                            smarthomeDetaildataObject.setSmartApplianceName(datajsonobject.optString("ApplianceName"));
                            smarthomeDetaildataObject.setModelNumber(datajsonobject.optString("ModelNumber"));
                            smarthomeDetaildataObject.setMode(datajsonobject.optString("Mode"));
                            smarthomeDetaildataObject.setIsActive(datajsonobject.getInt("IsActive"));
                            for (int i = 0; i < daysjsonarray.length(); i++) {
                                smarthomeDetaildaysObject = new HanDetaildaysdataset();
                                if (!daysjsonarray.getJSONObject(i).optString("DayName").toString().equals(null)) {
                                    smarthomeDetaildaysObject.setDayName(daysjsonarray.getJSONObject(i).optString("DayName"));
                                }
                                if (!daysjsonarray.getJSONObject(i).optString("IsOn").toString().equals(null)) {
                                    smarthomeDetaildaysObject.setIsOn(daysjsonarray.getJSONObject(i).getInt("IsOn"));
                                }
                                if (!daysjsonarray.getJSONObject(i).optString("OnTime").toString().equals(null)) {
                                    smarthomeDetaildaysObject.setOnTime(daysjsonarray.getJSONObject(i).optString("OnTime"));

                                }
                                if (!daysjsonarray.getJSONObject(i).optString("SleepTime").toString().equals(null)) {
                                    smarthomeDetaildaysObject.setSleepTime(daysjsonarray.getJSONObject(i).optString("SleepTime"));

                                }
                                smarthomeDetaildataObject.setDaysdetailarray(smarthomeDetaildaysObject);

                            }

                        } else if (appliancetypeid == 5) {

                            // Type 5 reads Mode and the fridge, freezer, light and water filter
                            // values. It sets no IsActive and builds no day entries, so Days is
                            // never used, though it must still be readable at the step above.
                            smarthomeDetaildataObject.setUserApplianceId(datajsonobject.optString("ApplianceAcountId"));
                            smarthomeDetaildataObject.setSmartApplianceId(datajsonobject.optString("ApplianceId"));
                            smarthomeDetaildataObject.setSmartApplianceName(datajsonobject.optString("ApplianceName"));
                            smarthomeDetaildataObject.setModelNumber(datajsonobject.optString("ModelNumber"));
                            smarthomeDetaildataObject.setMode(datajsonobject.optString("Mode"));
                            smarthomeDetaildataObject.setFridgeTemp(datajsonobject.optString("FridgeTemp"));
                            smarthomeDetaildataObject.setFreezerTemp(datajsonobject.optString("FreezerTemp"));
                            smarthomeDetaildataObject.setRefrigeratorLight(datajsonobject.optString("RefrigeratorLight"));
                            smarthomeDetaildataObject.setWaterFilterStatus(datajsonobject.optString("WaterFilterStatus"));


                        } else if (appliancetypeid == 6) {

                            // Types 6 and 8 copy the same keys: TemperatureMode, LoadType and
                            // IsActive, and for each day only DayName, IsOn and OnTime.
                            smarthomeDetaildataObject.setUserApplianceId(datajsonobject.optString("ApplianceAcountId"));
                            smarthomeDetaildataObject.setSmartApplianceId(datajsonobject.optString("ApplianceId"));
                            smarthomeDetaildataObject.setSmartApplianceName(datajsonobject.optString("ApplianceName"));
                            smarthomeDetaildataObject.setModelNumber(datajsonobject.optString("ModelNumber"));
                            smarthomeDetaildataObject.setTemperatureMode(datajsonobject.optString("TemperatureMode"));
                            smarthomeDetaildataObject.setLoadType(datajsonobject.optString("LoadType"));
                            smarthomeDetaildataObject.setIsActive(datajsonobject.getInt("IsActive"));
                            for (int i = 0; i < daysjsonarray.length(); i++) {
                                smarthomeDetaildaysObject = new HanDetaildaysdataset();
                                if (!daysjsonarray.getJSONObject(i).optString("DayName").toString().equals(null)) {
                                    smarthomeDetaildaysObject.setDayName(daysjsonarray.getJSONObject(i).optString("DayName"));
                                }
                                if (!daysjsonarray.getJSONObject(i).optString("IsOn").toString().equals(null)) {
                                    smarthomeDetaildaysObject.setIsOn(daysjsonarray.getJSONObject(i).getInt("IsOn"));
                                }
                                if (!daysjsonarray.getJSONObject(i).optString("OnTime").toString().equals(null)) {
                                    smarthomeDetaildaysObject.setOnTime(daysjsonarray.getJSONObject(i).optString("OnTime"));

                                }
                                smarthomeDetaildataObject.setDaysdetailarray(smarthomeDetaildaysObject);
                            }

                        } else if (appliancetypeid == 7) {

                            // Type 7 reads Temperature, JacuzziAuto and JacuzziLight, and each day
                            // also gets SleepTime.
                            smarthomeDetaildataObject.setUserApplianceId(datajsonobject.optString("ApplianceAcountId"));
                            smarthomeDetaildataObject.setSmartApplianceId(datajsonobject.optString("ApplianceId"));
                            smarthomeDetaildataObject.setSmartApplianceName(datajsonobject.optString("ApplianceName"));
                            smarthomeDetaildataObject.setModelNumber(datajsonobject.optString("ModelNumber"));
                            smarthomeDetaildataObject.setTemperature(datajsonobject.optString("Temperature"));
                            smarthomeDetaildataObject.setJacuzziAuto(datajsonobject.optString("JacuzziAuto"));
                            smarthomeDetaildataObject.setJacuzziLight(datajsonobject.optString("JacuzziLight"));
                            smarthomeDetaildataObject.setIsActive(datajsonobject.getInt("IsActive"));
                            for (int i = 0; i < daysjsonarray.length(); i++) {
                                smarthomeDetaildaysObject = new HanDetaildaysdataset();
                                if (!daysjsonarray.getJSONObject(i).optString("DayName").toString().equals(null)) {
                                    smarthomeDetaildaysObject.setDayName(daysjsonarray.getJSONObject(i).optString("DayName"));
                                }
                                if (!daysjsonarray.getJSONObject(i).optString("IsOn").toString().equals(null)) {
                                    smarthomeDetaildaysObject.setIsOn(daysjsonarray.getJSONObject(i).getInt("IsOn"));
                                }
                                if (!daysjsonarray.getJSONObject(i).optString("OnTime").toString().equals(null)) {
                                    smarthomeDetaildaysObject.setOnTime(daysjsonarray.getJSONObject(i).optString("OnTime"));

                                }
                                if (!daysjsonarray.getJSONObject(i).optString("SleepTime").toString().equals(null)) {
                                    smarthomeDetaildaysObject.setSleepTime(daysjsonarray.getJSONObject(i).optString("SleepTime"));

                                }
                                smarthomeDetaildataObject.setDaysdetailarray(smarthomeDetaildaysObject);
                            }

                        } else if (appliancetypeid == 8) {

                            // Same keys as type 6.
                            smarthomeDetaildataObject.setUserApplianceId(datajsonobject.optString("ApplianceAcountId"));
                            smarthomeDetaildataObject.setSmartApplianceId(datajsonobject.optString("ApplianceId"));
                            smarthomeDetaildataObject.setSmartApplianceName(datajsonobject.optString("ApplianceName"));
                            smarthomeDetaildataObject.setModelNumber(datajsonobject.optString("ModelNumber"));
                            smarthomeDetaildataObject.setTemperatureMode(datajsonobject.optString("TemperatureMode"));
                            smarthomeDetaildataObject.setLoadType(datajsonobject.optString("LoadType"));
                            smarthomeDetaildataObject.setIsActive(datajsonobject.getInt("IsActive"));
                            for (int i = 0; i < daysjsonarray.length(); i++) {
                                smarthomeDetaildaysObject = new HanDetaildaysdataset();
                                if (!daysjsonarray.getJSONObject(i).optString("DayName").toString().equals(null)) {
                                    smarthomeDetaildaysObject.setDayName(daysjsonarray.getJSONObject(i).optString("DayName"));
                                }
                                if (!daysjsonarray.getJSONObject(i).optString("IsOn").toString().equals(null)) {
                                    smarthomeDetaildaysObject.setIsOn(daysjsonarray.getJSONObject(i).getInt("IsOn"));
                                }
                                if (!daysjsonarray.getJSONObject(i).optString("OnTime").toString().equals(null)) {
                                    smarthomeDetaildaysObject.setOnTime(daysjsonarray.getJSONObject(i).optString("OnTime"));

                                }
                                smarthomeDetaildataObject.setDaysdetailarray(smarthomeDetaildaysObject);
                            }

                        } else if (appliancetypeid == 9) {

                            // Type 9 reads Temperature and Mode but not IsActive, so a Data object
                            // without IsActive still parses for this type.
                            smarthomeDetaildataObject.setUserApplianceId(datajsonobject.optString("ApplianceAcountId"));
                            smarthomeDetaildataObject.setSmartApplianceId(datajsonobject.optString("ApplianceId"));
                            smarthomeDetaildataObject.setSmartApplianceName(datajsonobject.optString("ApplianceName"));
                            smarthomeDetaildataObject.setModelNumber(datajsonobject.optString("ModelNumber"));
                            smarthomeDetaildataObject.setTemperature(datajsonobject.optString("Temperature"));
                            smarthomeDetaildataObject.setMode(datajsonobject.optString("Mode"));
                            for (int i = 0; i < daysjsonarray.length(); i++) {
                                smarthomeDetaildaysObject = new HanDetaildaysdataset();
                                if (!daysjsonarray.getJSONObject(i).optString("DayName").toString().equals(null)) {
                                    smarthomeDetaildaysObject.setDayName(daysjsonarray.getJSONObject(i).optString("DayName"));
                                }
                                if (!daysjsonarray.getJSONObject(i).optString("IsOn").toString().equals(null)) {
                                    smarthomeDetaildaysObject.setIsOn(daysjsonarray.getJSONObject(i).getInt("IsOn"));
                                }
                                if (!daysjsonarray.getJSONObject(i).optString("OnTime").toString().equals(null)) {
                                    smarthomeDetaildaysObject.setOnTime(daysjsonarray.getJSONObject(i).optString("OnTime"));
                                }
                                // Writes each day's name and on time to the error log under a
                                // fixed tag.
                                Log.e("@@@@!!@@@@", smarthomeDetaildaysObject.getDayName() + "!!" + smarthomeDetaildaysObject.getOnTime());
                                smarthomeDetaildataObject.setDaysdetailarray(smarthomeDetaildaysObject);
                            }
                        }
                        // Reached only when every required read above succeeded. The dataset is
                        // appended even when the type id matched no branch.
                        hanList.add(smarthomeDetaildataObject);
                    }


                }

            }
        } catch (JSONException e) {
            // JSON failures are only printed. The caller gets no error, only no new entry in the
            // list.
            e.printStackTrace();
        }

    }

    /**
     * Returns the instance's own list, not a copy. It holds one entry per successful parse on this
     * instance.
     */
    public ArrayList<Handetaildatadataset> fetchHandata() {
        return hanList;
    }

}
