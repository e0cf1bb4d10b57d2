/*
 * Turns a service response into a list of Pevdataset records. setParserObjIntoObj reads the
 * GetElectricVehicleMobResult string from a JSON object, decrypts it with
 * Constant.EncryptDecryptKey, parses the plaintext as a JSON array and appends one record per
 * element to a static list. fetchJobsList returns that list. Callers construct, then parse, then
 * fetch; because the list is static, constructing any new parser clears the list seen through
 * every other instance.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.Pevdataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PEVParser
{

	/**
	 * Shared by all instances: the constructor replaces it and each parse appends to it, so two
	 * parses on one instance accumulate both results.
	 */
	private static ArrayList<Pevdataset> jobsList = null;
	
	JSONObject wholedata = null;
	JSONArray pevArray = null;
	Pevdataset pevObject = null;

	DataEncryptDecrypt dataDecrpyt;
	
	public PEVParser()
	{

		jobsList = new ArrayList<Pevdataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	
	/*************************
	 * Parsing json data....
	 **************************/
	public void setParserObjIntoObj(String p_string)
	{

		try
		{
			wholedata = new JSONObject(p_string);

			String wholeresult = wholedata.optString("GetElectricVehicleMobResult");

			// A result whose text is "null", in any letter case, skips both decryption and the
			// array parse below, leaving the list as it was.
			if (!wholeresult.equalsIgnoreCase("null"))
			{
				// Decrypting data
				try
				{
					System.out.println("wholeresult : " + wholeresult);
					// If decryption throws, the error is printed and parsing stops.
					wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());
				}
				catch (Throwable e)
				{
					e.printStackTrace();
					return;
				}
			}

			if (!wholeresult.equalsIgnoreCase("null"))
			{
				// The decrypted text must be a JSON array of objects; any other shape throws
				// JSONException, which the outer catch prints, and records added before the
				// failure stay in the list.
				JSONArray pevArray = new JSONArray(wholeresult);

				if ((pevArray != null) && (pevArray.length() > 0))
				{

					for (int i = 0; i < pevArray.length(); i++)
					{
						// A new record is made for each element, so every list entry is a distinct
						// object even though the pevObject field is reused.
						pevObject = new Pevdataset();

						// optString returns an empty string, never null, for a missing key, so
						// this guard and each one below always passes and every setter runs.
						if (!pevArray.getJSONObject(i).optString("CarID").toString().equals(null))
						{
							// CarID is read with getInt, so a missing or non-numeric CarID throws
							// JSONException and ends the parse at that element; with three
							// elements and a bad CarID in the second, only the first is kept.
							pevObject.setCarID(pevArray.getJSONObject(i).getInt("CarID"));
						}
						if (!pevArray.getJSONObject(i).optString("CarImage").toString().equals(null))
						{
							pevObject.setCarImage(pevArray.getJSONObject(i).optString("CarImage"));
						}
						if (!pevArray.getJSONObject(i).optString("CarName").toString().equals(null))
						{
							pevObject.setCarName(pevArray.getJSONObject(i).optString("CarName"));
						}
						if (!pevArray.getJSONObject(i).optString("ChargeOn").toString().equals(null))
						{
							pevObject.setChargeOn(pevArray.getJSONObject(i).optString("ChargeOn"));
						}
						if (!pevArray.getJSONObject(i).optString("CurrentChargeTime").toString().equals(null))
						{
							pevObject.setCurrentChargeTime(pevArray.getJSONObject(i).optString("CurrentChargeTime"));
						}
						if (!pevArray.getJSONObject(i).optString("CurrentPlan").toString().equals(null))
						{
							pevObject.setCurrentPlan(pevArray.getJSONObject(i).optString("CurrentPlan"));
						}
						if (!pevArray.getJSONObject(i).optString("CurrentRate").toString().equals(null))
						{
							pevObject.setCurrentRate(pevArray.getJSONObject(i).optString("CurrentRate"));
						}
						if (!pevArray.getJSONObject(i).optString("RecomendChargeTime").toString().equals(null))
						{
							pevObject.setRecomendChargeTime(pevArray.getJSONObject(i).optString("RecomendChargeTime"));
						}
						if (!pevArray.getJSONObject(i).optString("TimeRemainingCharge").toString().equals(null))
						{
							pevObject.setTimeRemainingCharge(pevArray.getJSONObject(i).optString("TimeRemainingCharge"));
						}
						if (!pevArray.getJSONObject(i).optString("URL").toString().equals(null))
						{
							pevObject.setURL(pevArray.getJSONObject(i).optString("URL"));
						}
						if (!pevArray.getJSONObject(i).optString("BatteryStatus").toString().equals(null))
						{
							pevObject.setBatteryStatus(pevArray.getJSONObject(i).optString("BatteryStatus"));
						}
						if (!pevArray.getJSONObject(i).optString("CurrentMonthCost").toString().equals(null))
						{
							pevObject.setCurrentMonthCost(pevArray.getJSONObject(i).optString("CurrentMonthCost"));
						}
						if (!pevArray.getJSONObject(i).optString("DrivingRange").toString().equals(null))
						{
							pevObject.setDrivingRange(pevArray.getJSONObject(i).optString("DrivingRange"));
						}
						if (!pevArray.getJSONObject(i).optString("InteriorTemprature").toString().equals(null))
						{
							pevObject.setInteriorTemprature(pevArray.getJSONObject(i).optString("InteriorTemprature"));
						}
						if (!pevArray.getJSONObject(i).optString("MonthlySavings").toString().equals(null))
						{
							pevObject.setMonthlySavings(pevArray.getJSONObject(i).optString("MonthlySavings"));
						}
						if (!pevArray.getJSONObject(i).optString("RecomendChargeTime").toString().equals(null))
						{
							pevObject.setRecomendChargeTime(pevArray.getJSONObject(i).optString("RecomendChargeTime"));
						}
						if (!pevArray.getJSONObject(i).optString("ScheduleChargeTime").toString().equals(null))
						{
							pevObject.setScheduleChargeTime(pevArray.getJSONObject(i).optString("ScheduleChargeTime"));
						}
						if (!pevArray.getJSONObject(i).optString("Description").toString().equals(null))
						{
							pevObject.setDescription(pevArray.getJSONObject(i).optString("Description"));
						}
						jobsList.add(pevObject);
					}
				}
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns the live static list rather than a copy, so a later parse or construction by any
	 * instance changes what the caller holds.
	 */
	public ArrayList<Pevdataset> fetchJobsList()
	{
		return jobsList;
	}
}
