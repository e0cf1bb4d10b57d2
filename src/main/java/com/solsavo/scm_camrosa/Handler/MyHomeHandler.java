/*
 * Parses the customer-properties response into address rows and home-type choices.
 * setParserObjIntoObj reads GetCustomerPropertiesMobResult, decrypts it and parses it as a JSON
 * array. From the first element only, it reads oAddressDetails and oHomeTypes, and parses each
 * again as its own JSON array. Address rows go into jobsList and home types into hometypeList.
 * Both are static lists shared by every instance and replaced by each constructor call; read them
 * with fetchJobsList and fetchHomeList after the parse.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.AddressDetail_dataset;
import com.solsavo.scm_camrosa.dataset.HomeTypes_dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHomeHandler 
{

	/**
	 * Static like hometypeList; a handler constructed later replaces both lists for all instances.
	 */
	private static ArrayList<AddressDetail_dataset> jobsList=null;
	private static ArrayList<HomeTypes_dataset> hometypeList=null;
	JSONObject wholedata=null;
	JSONArray connectmeArray = null;
	AddressDetail_dataset addressObject=null;
	HomeTypes_dataset hometypeObject=null;
	DataEncryptDecrypt dataDecrpyt;



	public MyHomeHandler() 
	{
		jobsList = new ArrayList<AddressDetail_dataset>();
		hometypeList = new ArrayList<HomeTypes_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata=new JSONObject(p_string);
			// A missing key gives an empty string, which passes the "null" test and is handed to
			// decryption.
			String wholeresult=wholedata.optString("GetCustomerPropertiesMobResult");

			if(!wholeresult.equalsIgnoreCase("null"))
			{
				/** Decrypt the encrypted string **/
				try {
					System.out.println("wholeresult : "+wholeresult);
					// If this throws, only the trace is printed, and the encrypted text goes on to
					// the JSONArray parse.
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : "+wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}
				/** Decrypt the encrypted string **/
				if(!wholeresult.equalsIgnoreCase("null"))
				{
					// A local array; the connectmeArray field is not assigned here.
					JSONArray connectmeArray=new JSONArray(wholeresult);

					// Only element 0 is read, and an empty array makes getJSONObject(0) throw so
					// nothing is added. optString yields a nested array as its JSON text, or an
					// empty string when the key is absent.
					String hometype=connectmeArray.getJSONObject(0).optString("oHomeTypes").toString();
					String addressdetail=connectmeArray.getJSONObject(0).optString("oAddressDetails").toString();
					// Both arrays are built before either list is filled. A missing oHomeTypes (an
					// empty string is not a JSON array) throws here and leaves both lists empty.
					JSONArray hometypeArray=new JSONArray(hometype);
					JSONArray addressdetailArray=new JSONArray(addressdetail);

					if(addressdetailArray!=null && addressdetailArray.length()>0)
					{
						for(int i=0;i<addressdetailArray.length();i++)
						{
							addressObject=new AddressDetail_dataset();
							if(!addressdetailArray.getJSONObject(i).optString("AccountNumber").toString().equals(null))
							{
								// Unlike the other getters, getInt throws when AccountNumber is
								// missing or not numeric. That ends the parse before any home
								// types are read. A numeric string such as "1024" is converted to
								// 1024.
								addressObject.setAccountNumber(addressdetailArray.getJSONObject(i).getInt("AccountNumber"));
							}
							if(!addressdetailArray.getJSONObject(i).optString("Address").toString().equals(null))
							{
								addressObject.setAddress(addressdetailArray.getJSONObject(i).optString("Address"));
							}
							if(!addressdetailArray.getJSONObject(i).optString("HomeType").toString().equals(null))
							{
								addressObject.setHomeType(addressdetailArray.getJSONObject(i).optString("HomeType"));
							}
							if(!addressdetailArray.getJSONObject(i).optString("SolarPanels").toString().equals(null))
							{
								addressObject.setSolarPanels(addressdetailArray.getJSONObject(i).optString("SolarPanels"));
							}
							if(!addressdetailArray.getJSONObject(i).optString("NoOfResidents").toString().equals(null))
							{
								addressObject.setNoOfResidents(addressdetailArray.getJSONObject(i).optString("NoOfResidents"));
							}
							if(!addressdetailArray.getJSONObject(i).optString("AreaDefined").toString().equals(null))
							{
								addressObject.setAreaDefined(addressdetailArray.getJSONObject(i).optString("AreaDefined"));
							}
							if(!addressdetailArray.getJSONObject(i).optString("ElectricVehicle").toString().equals(null))
							{
								addressObject.setElectricVehicle(addressdetailArray.getJSONObject(i).optString("ElectricVehicle"));
							}
							if(!addressdetailArray.getJSONObject(i).optString("Floors").toString().equals(null))
							{
								addressObject.setFloors(addressdetailArray.getJSONObject(i).optString("Floors"));
							}
							if(!addressdetailArray.getJSONObject(i).optString("Yearbuilt").toString().equals(null))
							{
								addressObject.setYearbuilt(addressdetailArray.getJSONObject(i).optString("Yearbuilt"));
							}
							if(!addressdetailArray.getJSONObject(i).optString("Pool").toString().equals(null))
							{
								addressObject.setPool(addressdetailArray.getJSONObject(i).optString("Pool"));
							}
							if(!addressdetailArray.getJSONObject(i).optString("Numberofbathrooms").toString().equals(null))
							{
								addressObject.setNumberofbathrooms(addressdetailArray.getJSONObject(i).optString("Numberofbathrooms"));
							}	
							if(!addressdetailArray.getJSONObject(i).optString("Numberofhighefficiencyappliances").toString().equals(null))
							{
								addressObject.setNumberofhighefficiencyappliances(addressdetailArray.getJSONObject(i).optString("Numberofhighefficiencyappliances"));
							}			if(!addressdetailArray.getJSONObject(i).optString("LotSize").toString().equals(null))
							{
								addressObject.setLotSize(addressdetailArray.getJSONObject(i).optString("LotSize"));
							}			if(!addressdetailArray.getJSONObject(i).optString("LandscapeArea").toString().equals(null))
							{
								addressObject.setLandscapeArea(addressdetailArray.getJSONObject(i).optString("LandscapeArea"));
							}			if(!addressdetailArray.getJSONObject(i).optString("SpecialLandscapeArea").toString().equals(null))
							{
								addressObject.setSpecialLandscapeArea(addressdetailArray.getJSONObject(i).optString("SpecialLandscapeArea"));
							}			if(!addressdetailArray.getJSONObject(i).optString("UtilityAccountNumber").toString().equals(null))
							{
								addressObject.setUtilityAccountNumber(addressdetailArray.getJSONObject(i).optString("UtilityAccountNumber"));
							}

							// All address rows are added before the home-type loop starts.
							jobsList.add(addressObject);

						}
					}

					if(hometypeArray!=null && hometypeArray.length()>0)
					{
						for(int i=0;i<hometypeArray.length();i++)
						{
							hometypeObject=new HomeTypes_dataset();

							if(!hometypeArray.getJSONObject(i).optString("Id").toString().equals(null))
							{
								// getInt throws for a missing or non-numeric Id, stopping the loop
								// with only the earlier home types kept.
								hometypeObject.setId(hometypeArray.getJSONObject(i).getInt("Id"));
							}
							if(!hometypeArray.getJSONObject(i).optString("Name").toString().equals(null))
							{
								hometypeObject.setName(hometypeArray.getJSONObject(i).optString("Name"));
							}

							hometypeList.add(hometypeObject);

						}
					}



				}
			}
		}catch (JSONException e) {
			// Rows added before the failure stay in both lists.
			e.printStackTrace();
		}

	}

	/**
	 * Returns the shared static list itself, as does fetchHomeList.
	 */
	public ArrayList<AddressDetail_dataset> fetchJobsList()
	{
		return jobsList;
	}

	public ArrayList<HomeTypes_dataset> fetchHomeList()
	{
		return hometypeList;
	}

}
