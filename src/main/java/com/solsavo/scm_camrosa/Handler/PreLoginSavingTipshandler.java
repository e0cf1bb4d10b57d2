package com.solsavo.scm_camrosa.Handler;

import android.text.Html;

import com.solsavo.scm_camrosa.dataset.Savingtipsdataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads GetEnergyEfficiencyPreloginMobResult: [ {CategoryName, Description (HTML), ImageUrl,
 * PromotionId, Title, AddedCount, SavingValue, AccountNumber, ColorHEX, LikeCount, PromotionLike,
 * Views, RebateProgramDesc, ShareCount, program_status} ]
 * <p>
 * The pre-login counterpart of SavingTipshandler: parses the energy efficiency tips of one
 * category into Savingtipsdataset rows, in reply order. Call setParserObjIntoObj first, then
 * fetchJobsList.
 */
public class PreLoginSavingTipshandler {

	private ArrayList<Savingtipsdataset> jobsList = null;
	JSONObject wholedata = null;
	Savingtipsdataset savingtipsObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public PreLoginSavingTipshandler() {
		jobsList = new ArrayList<Savingtipsdataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Takes the raw reply. A JSONException is printed, and rows added before it stay.
	 */
	public void setParserObjIntoObj(String p_string) {
		try {
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetEnergyEfficiencyPreloginMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray tipsArray = new JSONArray(wholeresult);
					for (int i = 0; i < tipsArray.length(); i++) {
						JSONObject row = tipsArray.getJSONObject(i);
						savingtipsObject = new Savingtipsdataset();
						savingtipsObject.setCategoryName(row.optString("CategoryName"));
						// Stored as plain text, as SavingTipshandler does.
						savingtipsObject.setDescription(Html.fromHtml(row.optString("Description")).toString());
						savingtipsObject.setImageUrl(row.optString("ImageUrl"));
						savingtipsObject.setPromotionId(row.optString("PromotionId"));
						savingtipsObject.setTitle(row.optString("Title"));
						savingtipsObject.setAddedCount(row.optString("AddedCount"));
						savingtipsObject.setSavingValue(row.optString("SavingValue"));
						savingtipsObject.setAccountNumber(row.optString("AccountNumber"));
						savingtipsObject.setColorHEX(row.optString("ColorHEX"));
						savingtipsObject.setLikeCount(row.optString("LikeCount"));
						savingtipsObject.setPromotionLike(row.optString("PromotionLike"));
						savingtipsObject.setViews(row.optString("Views"));
						savingtipsObject.setRebateProgramDesc(row.optString("RebateProgramDesc"));
						savingtipsObject.setShareCount(row.optString("ShareCount"));
						savingtipsObject.setProgram_status(row.optString("program_status"));
						savingtipsObject.setSerialnumber(i + 1);
						jobsList.add(savingtipsObject);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<Savingtipsdataset> fetchJobsList() {
		return jobsList;
	}
}
