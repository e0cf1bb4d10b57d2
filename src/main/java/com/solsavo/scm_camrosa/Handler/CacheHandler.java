package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.Cachedataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads the cache schedule from the decrypted login reply (ValidateUserLoginMob):
 * <pre>[ {"Login":{...}, "CacheDetails":[ {"ModuleCode":"UPH","LastUpdatedTime":"05/04/2025 09:15:00 AM",
 *         "NextUpdatedTime":"05/04/2025 10:15:00 AM"}, ... ]} ]</pre>
 * Times are UTC in the "MM/dd/yyyy hh:mm:ss a" pattern GlobalAccess.Isdataupdated parses.
 */
public class CacheHandler {

	private ArrayList<Cachedataset> jobsList = new ArrayList<Cachedataset>();

	public void setParserObjIntoObj(String loginresult) {
		try {
			JSONArray cachearray = new JSONArray(loginresult).getJSONObject(0).optJSONArray("CacheDetails");
			if (cachearray != null) {
				for (int i = 0; i < cachearray.length(); i++) {
					Cachedataset cacheObject = new Cachedataset();
					cacheObject.setModuleCode(cachearray.getJSONObject(i).optString("ModuleCode"));
					cacheObject.setLastUpdatedTime(cachearray.getJSONObject(i).optString("LastUpdatedTime"));
					cacheObject.setNextUpdatedTime(cachearray.getJSONObject(i).optString("NextUpdatedTime"));
					jobsList.add(cacheObject);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<Cachedataset> fetchJobsList() {
		return jobsList;
	}
}
