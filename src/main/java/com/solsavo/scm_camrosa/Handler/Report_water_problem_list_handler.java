/*
 * Turns the GetSetConnectMeTopicMobResult field of a service response into a list of
 * Problem_list_dataset topics. The field is decrypted with Constant.EncryptDecryptKey and parsed
 * as a JSON object. Each element of its TopicList array becomes one dataset, with TopicId,
 * TopicName and ImageUrl copied as strings. Results collect in a static list that the constructor
 * resets and fetchJobsList returns.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.Problem_list_dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Report_water_problem_list_handler 
{
	/**
	 * Shared by all instances. Constructing another handler swaps in an empty list.
	 */
	private static ArrayList<Problem_list_dataset> jobsList=null;
	JSONObject wholedata = null;
	JSONArray problem_list_array=null;
	Problem_list_dataset problem_list_object = null;
	DataEncryptDecrypt dataDecrpyt;

	public Report_water_problem_list_handler() {
		
		jobsList = new ArrayList<Problem_list_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
		
	}
	public void setParserObjIntoObj(String p_string) {
		try {
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata
					.optString("GetSetConnectMeTopicMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) 
			{
				try {
					System.out.println("wholeresult : " + wholeresult);
					// On a Decrypt failure the text stays as received and is parsed as is below.
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : "
							+ wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (!wholeresult.equalsIgnoreCase("null")) {
					// The decrypted text must be a JSON object, not an array. optJSONArray gives
					// null when TopicList is absent or is not an array, so such a response adds no
					// topics instead of throwing.
					JSONArray problemListArray = new JSONObject(wholeresult).optJSONArray("TopicList");
					if (problemListArray != null && problemListArray.length() > 0) {
						for (int i = 0; i < problemListArray.length(); i++) 
						{
							problem_list_object = new Problem_list_dataset();
							
							
							if (!problemListArray.getJSONObject(i)
									.optString("TopicId")
									.toString().equals(null))
							{
								problem_list_object
										.setTopicId(problemListArray
												.getJSONObject(i).optString("TopicId"));

							}
							if (!problemListArray.getJSONObject(i)
									.optString("TopicName")
									.toString().equals(null))
							{
								problem_list_object
										.setTopicName(problemListArray
												.getJSONObject(i).optString("TopicName"));

							}
							if (!problemListArray.getJSONObject(i)
									.optString("ImageUrl")
									.toString().equals(null))
							{
								problem_list_object
										.setImageUrl(problemListArray
												.getJSONObject(i).optString("ImageUrl"));

							}
								
							
							// A JSONException partway through, for example an element that is not
							// an object, ends the loop and leaves the earlier topics in the list.
							jobsList.add(problem_list_object);
						}
						}
				}

			}

		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	public ArrayList<Problem_list_dataset> fetchJobsList() {
		return jobsList;
	}
}
