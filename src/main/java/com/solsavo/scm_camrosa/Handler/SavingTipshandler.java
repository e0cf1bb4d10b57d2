/*
 * Converts the GetEnergyEfficiencyMobResult field of a service response into Savingtipsdataset
 * entries. The field is decrypted with Constant.EncryptDecryptKey and parsed as a JSON array. Each
 * element's fields are copied as strings, and Description is reduced from HTML to plain text. Each
 * entry also gets a 1-based serial number from its position. Entries go into a static list that
 * the constructor resets and fetchJobsList returns, so construct, parse, then fetch.
 */
package com.solsavo.scm_camrosa.Handler;

import android.text.Html;

import com.solsavo.scm_camrosa.dataset.Savingtipsdataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavingTipshandler 
{
	/**
	 * One list shared by all instances and replaced with an empty list on each construction.
	 */
	private static ArrayList<Savingtipsdataset> jobsList=null;
	JSONObject wholedata = null;
	Savingtipsdataset savingtipsObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public SavingTipshandler() 
	{
		
		jobsList = new ArrayList<Savingtipsdataset>();
		dataDecrpyt = new DataEncryptDecrypt();
		
	}
	/**
	 * p_string must be a JSON object. A top-level parse error is printed and leaves the list
	 * unchanged. A result of "null", in any case, adds nothing.
	 */
	public void setParserObjIntoObj(String p_string) 
	{
		try 
		{
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata
					.optString("GetEnergyEfficiencyMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) 
			{
				try {
					System.out.println("wholeresult : " + wholeresult);
					// If decryption throws, wholeresult keeps the received text, and the array
					// parse below runs on that text.
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : "
							+ wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (!wholeresult.equalsIgnoreCase("null")) {
					// A JSONException here or inside the loop ends parsing. Entries added before
					// the failure stay in the list.
					JSONArray myaccountArray = new JSONArray(wholeresult);
					if (myaccountArray != null && myaccountArray.length() > 0) 
					{
						for (int i = 0; i < myaccountArray.length(); i++) 
						{
							// Each field is read with optString. A missing key becomes "", and a
							// numeric value such as LikeCount 12 is stored as its text "12".
							savingtipsObject = new Savingtipsdataset();
							
							if (!myaccountArray.getJSONObject(i)
									.optString("CategoryName")
									.toString().equals(null))

							{
								savingtipsObject
										.setCategoryName(myaccountArray
												.getJSONObject(i).optString("CategoryName"));

							}
							
							if (!myaccountArray.getJSONObject(i)
									.optString("Description")
									.toString().equals(null))

							{
								// Html.fromHtml reads Description as HTML, and toString drops the
								// styling. The stored text is plain, with entities decoded:
								// "<b>Save</b> &amp; win" becomes "Save & win".
								savingtipsObject
										.setDescription(Html.fromHtml(myaccountArray
												.getJSONObject(i).optString("Description")).toString());

							}
							if (!myaccountArray.getJSONObject(i)
									.optString("ImageUrl")
									.toString().equals(null))

							{
								savingtipsObject
										.setImageUrl(myaccountArray
												.getJSONObject(i).optString("ImageUrl"));

							}
							if (!myaccountArray.getJSONObject(i)
									.optString("PromotionId")
									.toString().equals(null))

							{
								savingtipsObject
										.setPromotionId(myaccountArray
												.getJSONObject(i).optString("PromotionId"));

							}
							if (!myaccountArray.getJSONObject(i)
									.optString("Title")
									.toString().equals(null))

							{
								savingtipsObject
										.setTitle(myaccountArray
												.getJSONObject(i).optString("Title"));

							}
							if (!myaccountArray.getJSONObject(i)
									.optString("AddedCount")
									.toString().equals(null))

							{
								savingtipsObject
										.setAddedCount(myaccountArray
												.getJSONObject(i).optString("AddedCount"));

							}
							if (!myaccountArray.getJSONObject(i)
									.optString("SavingValue")
									.toString().equals(null))

							{
								savingtipsObject
										.setSavingValue(myaccountArray
												.getJSONObject(i).optString("SavingValue"));

							}
							if (!myaccountArray.getJSONObject(i)
									.optString("AccountNumber")
									.toString().equals(null))

							{
								savingtipsObject
										.setAccountNumber(myaccountArray
												.getJSONObject(i).optString("AccountNumber"));

							}
							if (!myaccountArray.getJSONObject(i)
									.optString("ColorHEX")
									.toString().equals(null))

							{
								savingtipsObject
										.setColorHEX(myaccountArray
												.getJSONObject(i).optString("ColorHEX"));

							}
							if (!myaccountArray.getJSONObject(i)
									.optString("LikeCount")
									.toString().equals(null))

							{
								savingtipsObject
										.setLikeCount(myaccountArray
												.getJSONObject(i).optString("LikeCount"));

							}
							
							if (!myaccountArray.getJSONObject(i)
									.optString("PromotionLike")
									.toString().equals(null))

							{
								savingtipsObject
										.setPromotionLike(myaccountArray
												.getJSONObject(i).optString("PromotionLike"));

							}
							
							if (!myaccountArray.getJSONObject(i)
									.optString("Views")
									.toString().equals(null))

							{
								savingtipsObject
										.setViews(myaccountArray
												.getJSONObject(i).optString("Views"));

							}
							
							if (!myaccountArray.getJSONObject(i)
									.optString("RebateProgramDesc")
									.toString().equals(null))

							{
								savingtipsObject
										.setRebateProgramDesc(myaccountArray
												.getJSONObject(i).optString("RebateProgramDesc"));

							}
							if (!myaccountArray.getJSONObject(i)
									.optString("ShareCount")
									.toString().equals(null))

							{
								savingtipsObject
										.setShareCount(myaccountArray
												.getJSONObject(i).optString("ShareCount"));

							}
							
							if (!myaccountArray.getJSONObject(i)
									.optString("program_status")
									.toString().equals(null))

							{
								savingtipsObject
										.setProgram_status(myaccountArray
												.getJSONObject(i).optString("program_status"));

							}
							// The serial is the position plus one: index 0 gets 1 and the third
							// element gets 3. It follows array order and no field of the element.
							savingtipsObject.setSerialnumber(i+1);
							
							jobsList.add(savingtipsObject);
						}
						}
				}

			}

		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Returns the live static list, so changes a caller makes show up in later fetches until a new
	 * handler is constructed.
	 */
	public ArrayList<Savingtipsdataset> fetchJobsList() {
		return jobsList;
	}
}
