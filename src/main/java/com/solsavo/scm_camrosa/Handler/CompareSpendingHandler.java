/*
 * Turns a JSON text holding four monthly series into four lists of CompareSpendingDataSet records:
 * current year, previous year, utility average and zip average. setParserObjIntoObj reads the
 * first object of the outer array and builds a window of twelve month numbers for each series. For
 * each window month whose MOD matches a returned record, it copies one record into that series'
 * list, in window order. The four lists are static, so each constructor call replaces them for
 * every instance, and the fetch methods hand back those shared lists. The code expects this order:
 * construct a handler, call setParserObjIntoObj once, then fetch.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.CompareSpendingDataSet;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompareSpendingHandler {

	/**
	 * Static, so every handler shares these four lists. Each new handler assigns fresh empty ones,
	 * so a list fetched earlier keeps its old contents while later fetches see the new list.
	 */
	private static ArrayList<CompareSpendingDataSet> currentList = null;
	private static ArrayList<CompareSpendingDataSet> previousList = null;
	private static ArrayList<CompareSpendingDataSet> utilityList = null;
	private static ArrayList<CompareSpendingDataSet> zipList = null;

	/**
	 * Scratch record that setParserObjIntoObj replaces with a new instance before each window
	 * month, so each list entry is a distinct object.
	 */
	CompareSpendingDataSet csobject = null;

	/**
	 * Instance fields that hold the parsed Node arrays. A Node that is skipped leaves its field as
	 * it was, which is null on a fresh handler, and a null array yields an empty list for that
	 * series.
	 */
	JSONArray currentarray = null;
	JSONArray previousarray = null ;
	JSONArray utilityarray = null ;
	JSONArray ziparray = null;

	DataEncryptDecrypt dataDecrpyt;

	public CompareSpendingHandler() {
		currentList = new ArrayList<CompareSpendingDataSet>();
		previousList = new ArrayList<CompareSpendingDataSet>();
		utilityList = new ArrayList<CompareSpendingDataSet>();
		zipList = new ArrayList<CompareSpendingDataSet>();
		dataDecrpyt = new DataEncryptDecrypt();
		csobject = new CompareSpendingDataSet();		
	}

	/*
	 * Fills the current year, previous year, utility average and zip average
	 * lists from the "Node1" to "Node4" arrays, keeping only the months of
	 * the last twelve months that the service returned.
	 */
	public void setParserObjIntoObj(String wholeresult) {
		// Expects a non-null string; the literal text null, in any letter case, means no data and
		// leaves all lists empty. A JSONException, such as from an empty outer array or malformed
		// text, is caught at the end, and lists filled before the failure keep their records.
		try {
			if (!wholeresult.equalsIgnoreCase("null")) {
				// Converting String into JSON Object
				JSONArray CSDataArray = new JSONArray(wholeresult);

				// Each NodeN is checked through its optString text, and a value whose text reads
				// null is skipped. A missing key gives an empty string instead, getJSONArray then
				// throws, and the catch ends parsing of every series.
				if (!CSDataArray.getJSONObject(0).optString("Node1").equalsIgnoreCase("null"))
				{
					currentarray = CSDataArray.getJSONObject(0).getJSONArray("Node1");
				}
				if (!CSDataArray.getJSONObject(0).optString("Node2").equalsIgnoreCase("null"))
				{
					previousarray = CSDataArray.getJSONObject(0).getJSONArray("Node2");
				}				
				if (!CSDataArray.getJSONObject(0).optString("Node3").equalsIgnoreCase("null"))
				{
					utilityarray = CSDataArray.getJSONObject(0).getJSONArray("Node3");
				}				
				
				
				if (!CSDataArray.getJSONObject(0).optString("Node4").equalsIgnoreCase("null"))
				{
					ziparray = CSDataArray.getJSONObject(0).getJSONArray("Node4");
				}
				
				// Current Year Call	
				Calendar calenderview = Calendar.getInstance();
				// Calendar.MONTH is zero based, so cmonth + 1 is the current month number from 1
				// to 12.
				int cmonth = calenderview.get(Calendar.MONTH);
				int ccurrentyear = calenderview.get(Calendar.YEAR);
				int cpreviousyear = calenderview.get(Calendar.YEAR)-1;
				// For getting Month and its respective Year				
				String [] cpreviousmonthsarray = new String [12];
				String [] cpreviousyeararray = new String [12];

				// One slot per returned record; it stays empty when Node1 was absent, which keeps
				// the MOD loop below from touching a null array.
				String[] currentmonthrecievedbyservicearray = new String[currentarray != null ? currentarray.length() : 0];
				
				// Builds twelve month numbers as strings without leading zeros. Example: in April
				// cmonth is 3, so p = 0..8 give "4".."12" labelled with last year, and p = 9..11
				// wrap through m1 to "1", "2", "3" labelled with this year. In January every entry
				// stays within 12, so all twelve are "1".."12" of last year.
				for(int p = 0,m1=0;p < 12;p++){
					if((cmonth+1+p)<=12){
						cpreviousmonthsarray[p] = Integer.toString(cmonth+1+p);
						cpreviousyeararray[p] = Integer.toString(cpreviousyear);
					}
					else{
						cpreviousmonthsarray[p] = Integer.toString(m1+1);				 
						cpreviousyeararray[p] = Integer.toString(ccurrentyear);
						m1++;
					}					
				}
				// For getting Month and its respective Year

				// For getting Month from Service Responder
				for (int k = 0; k < currentmonthrecievedbyservicearray.length; k++) {
					// MOD is read as text and must match the window's form exactly, so "4" matches
					// while "04" would not.
					currentmonthrecievedbyservicearray[k] = currentarray.getJSONObject(k).optString("MOD");
				}
				// For getting Month from Service Responder


				// For comparing Service Responder and asked data
				Set<String> currentmonthrecievedbyservice = new HashSet(Arrays.asList(currentmonthrecievedbyservicearray));				
				// The set of returned months is built before this guard, which is harmless because
				// a null Node1 gives an empty array. Matching uses MOD alone; YOD is copied but
				// not compared.
				if (currentarray != null && currentarray.length() > 0) {
					System.out.println("currentarray whole length : "+currentarray.length());
					// q is set to the index of the record whose MOD matched the window month, so
					// records are taken in window order and months outside the window are skipped.
					int q = 0;				
					for(int k = 0;k < 12;k++){						
						csobject = new CompareSpendingDataSet();
						if (currentmonthrecievedbyservice.contains(cpreviousmonthsarray[k])) {
							// indexOf returns the first record with this month, so if the service
							// sends the same MOD twice, only the earlier record is used and each
							// month appears at most once.
							q = Arrays.asList(currentmonthrecievedbyservicearray).indexOf(cpreviousmonthsarray[k]);
							// Type, MOD, YOD and Consumed are set only when the key is present and
							// not JSON null; otherwise the dataset keeps whatever its constructor
							// gave it.
							if (currentarray.getJSONObject(q).has("Type") && !currentarray.getJSONObject(q).isNull("Type")) {
								csobject.setType(currentarray.getJSONObject(q).optString("Type"));
							}
							if (currentarray.getJSONObject(q).has("MOD") && !currentarray.getJSONObject(q).isNull("MOD")) {
								csobject.setMOD(currentarray.getJSONObject(q).optString("MOD"));
							}
							if (currentarray.getJSONObject(q).has("YOD") && !currentarray.getJSONObject(q).isNull("YOD")) {
								csobject.setYOD(currentarray.getJSONObject(q).optString("YOD"));
							}
							if (currentarray.getJSONObject(q).has("Consumed") && !currentarray.getJSONObject(q).isNull("Consumed")) {
								csobject.setConsumed(currentarray.getJSONObject(q).optString("Consumed"));
							}
							// opt returns Java null for a missing key, which is not
							// JSONObject.NULL, so a missing AllocationValue is set to the empty
							// string from optString. Only an explicit JSON null skips this setter.
							if (currentarray.getJSONObject(q).opt("AllocationValue") != JSONObject.NULL) {
								csobject.setAllocationValue(currentarray.getJSONObject(q).optString("AllocationValue"));
							}						
							// Only matched months are added, so one call adds at most twelve
							// entries. The list is not cleared here, so a second call on the same
							// handler appends to the first call's records.
							currentList.add(csobject);
						}
					}
				}	
				
				//for Previous Year/////////////////////////////////////////////////
				int month = calenderview.get(Calendar.MONTH);
				// The previous-year block repeats the same steps on Node2, with year labels one
				// year earlier. Its month strings come out identical to the current-year window,
				// so both lists follow the same month order.
				int currentyear = calenderview.get(Calendar.YEAR)-1;
				int previousyear = calenderview.get(Calendar.YEAR)-2;
				// For getting Month and its respective Year				
				String [] previousmonthsarray = new String [12];
				String [] previousyeararray = new String [12];

				String[] previousmonthrecievedbyservicearray = new String[previousarray != null ? previousarray.length() : 0];
				for(int p = 0,m=0;p < 12;p++){
					if((month+1+p)<=12){
						previousmonthsarray[p] = Integer.toString(month+1+p);
						previousyeararray[p] = Integer.toString(previousyear);
					}
					else{
						previousmonthsarray[p] = Integer.toString(m+1);				 
						previousyeararray[p] = Integer.toString(currentyear);
						m++;
					}					
				}
				// For getting Month and its respective Year

				// For getting Month from Service Responder

				for (int k = 0; k < previousmonthrecievedbyservicearray.length; k++) {
					previousmonthrecievedbyservicearray[k] = previousarray.getJSONObject(k).optString("MOD");
				}
				// For getting Month from Service Responder

				// For comparing Service Responder and asked data
				Set<String> previousmonthrecievedbyservice = new HashSet(Arrays.asList(previousmonthrecievedbyservicearray));				
				if (previousarray != null && previousarray.length() > 0) {
					System.out.println("previousarray whole length : "+previousarray.length());
					int q = 0;				
					for(int k = 0;k < 12;k++){						
						csobject = new CompareSpendingDataSet();
						if (previousmonthrecievedbyservice.contains(previousmonthsarray[k])) {
							q = Arrays.asList(previousmonthrecievedbyservicearray).indexOf(previousmonthsarray[k]);
							if (previousarray.getJSONObject(q).has("Type") && !previousarray.getJSONObject(q).isNull("Type")) {
								csobject.setType(previousarray.getJSONObject(q).optString("Type"));
							}
							if (previousarray.getJSONObject(q).has("MOD") && !previousarray.getJSONObject(q).isNull("MOD")) {
								csobject.setMOD(previousarray.getJSONObject(q).optString("MOD"));
							}
							if (previousarray.getJSONObject(q).has("YOD") && !previousarray.getJSONObject(q).isNull("YOD")) {
								csobject.setYOD(previousarray.getJSONObject(q).optString("YOD"));
							}
							if (previousarray.getJSONObject(q).has("Consumed") && !previousarray.getJSONObject(q).isNull("Consumed")) {
								csobject.setConsumed(previousarray.getJSONObject(q).optString("Consumed"));
							}
							if (previousarray.getJSONObject(q).opt("AllocationValue") != JSONObject.NULL)
							{
								csobject.setAllocationValue(previousarray.getJSONObject(q).optString("AllocationValue"));
							}							
							previousList.add(csobject);
						}
					}
					// Debug output of the kept months, in window order.
					for(int i = 0;i < previousList.size();i++)
					{
						System.out.println("Month List-->"+previousList.get(i).getMOD());
					}
					System.out.println("new lenghth previousarray whole length : "+previousList.size());
				}
				//for Previous Year end/////////////////////////////////////////////////

				//for Utility average Year/////////////////////////////start
				int umonth = calenderview.get(Calendar.MONTH);
				// The utility block on Node3, and the zip block on Node4 further down, use the
				// same window, year labels and MOD matching as the current-year block.
				int ucurrentyear = calenderview.get(Calendar.YEAR);
				int upreviousyear = calenderview.get(Calendar.YEAR)-1;
				// For getting Month and its respective Year				
				String [] upreviousmonthsarray = new String [12];
				String [] upreviousyeararray = new String [12];

				String[] upreviousmonthrecievedbyservicearray = new String[utilityarray != null ? utilityarray.length() : 0];
				
				for(int p = 0,um=0;p < 12;p++){
					if((umonth+1+p)<=12){
						upreviousmonthsarray[p] = Integer.toString(umonth+1+p);
						upreviousyeararray[p] = Integer.toString(upreviousyear);
					}
					else{
						upreviousmonthsarray[p] = Integer.toString(um+1);				 
						upreviousyeararray[p] = Integer.toString(ucurrentyear);
						um++;
					}					
				}

				// For getting Month from Service Responder
				for (int k = 0; k < upreviousmonthrecievedbyservicearray.length; k++) {
					upreviousmonthrecievedbyservicearray[k] = utilityarray.getJSONObject(k).optString("MOD");
				}
				// For getting Month from Service Responder

				// For comparing Service Responder and asked data
				Set<String> upreviousmonthrecievedbyservice = new HashSet(Arrays.asList(upreviousmonthrecievedbyservicearray));				
				if (utilityarray != null && utilityarray.length() > 0) {
					System.out.println("utilityarray whole length : "+utilityarray.length());
					int q = 0;				
					for(int k = 0;k < 12;k++){						
						csobject = new CompareSpendingDataSet();						
						if (upreviousmonthrecievedbyservice.contains(upreviousmonthsarray[k])) {
							q = Arrays.asList(upreviousmonthrecievedbyservicearray).indexOf(upreviousmonthsarray[k]);
							if (utilityarray.getJSONObject(q).has("Type") && !utilityarray.getJSONObject(q).isNull("Type")) {
								csobject.setType(utilityarray.getJSONObject(q).optString("Type"));
							}
							if (utilityarray.getJSONObject(q).has("MOD") && !utilityarray.getJSONObject(q).isNull("MOD")) {
								csobject.setMOD(utilityarray.getJSONObject(q).optString("MOD"));
							}
							if (utilityarray.getJSONObject(q).has("YOD") && !utilityarray.getJSONObject(q).isNull("YOD")) {
								csobject.setYOD(utilityarray.getJSONObject(q).optString("YOD"));
							}
							if (utilityarray.getJSONObject(q).has("Consumed") && !utilityarray.getJSONObject(q).isNull("Consumed")) {
								csobject.setConsumed(utilityarray.getJSONObject(q).optString("Consumed"));
							}
							if (utilityarray.getJSONObject(q).opt("AllocationValue") != JSONObject.NULL) {
								csobject.setAllocationValue(utilityarray.getJSONObject(q).optString("AllocationValue"));
							}							
							utilityList.add(csobject);
						}
					}

				}

				//for Utility average Year/////////////////////////////  end/////////////////////////////////////////////////


				//for Zip average Year/////////////////////////////start
				int zmonth = calenderview.get(Calendar.MONTH);
				int zcurrentyear = calenderview.get(Calendar.YEAR);
				int zpreviousyear = calenderview.get(Calendar.YEAR)-1;
				// For getting Month and its respective Year				
				String [] zpreviousmonthsarray = new String [12];
				String [] zpreviousyeararray = new String [12];

				String[] zpreviousmonthrecievedbyservicearray = new String[ziparray != null ? ziparray.length() : 0];
				
				for(int p = 0,zm=0;p < 12;p++){
					if((zmonth+1+p)<=12){
						zpreviousmonthsarray[p] = Integer.toString(zmonth+1+p);
						zpreviousyeararray[p] = Integer.toString(zpreviousyear);
					}
					else{
						zpreviousmonthsarray[p] = Integer.toString(zm+1);				 
						zpreviousyeararray[p] = Integer.toString(zcurrentyear);
						zm++;
					}					
				}
				// For getting Month and its respective Year

				// For getting Month from Service Responder

				for (int k = 0; k < zpreviousmonthrecievedbyservicearray.length; k++) {
					zpreviousmonthrecievedbyservicearray[k] = ziparray.getJSONObject(k).optString("MOD");
				}
				// For getting Month from Service Responder

				// For comparing Service Responder and asked data
				Set<String> zpreviousmonthrecievedbyservice = new HashSet(Arrays.asList(zpreviousmonthrecievedbyservicearray));				
				if (ziparray != null && ziparray.length() > 0) {
					System.out.println("ziparray whole length : "+ziparray.length());
					int q = 0;				
					for(int k = 0;k < 12;k++){						
						csobject = new CompareSpendingDataSet();
						if (zpreviousmonthrecievedbyservice.contains(zpreviousmonthsarray[k])) {
							q = Arrays.asList(zpreviousmonthrecievedbyservicearray).indexOf(zpreviousmonthsarray[k]);
							if (ziparray.getJSONObject(q).has("Type") && !ziparray.getJSONObject(q).isNull("Type")) {
								csobject.setType(ziparray.getJSONObject(q).optString("Type"));
							}
							if (ziparray.getJSONObject(q).has("MOD") && !ziparray.getJSONObject(q).isNull("MOD")) {
								csobject.setMOD(ziparray.getJSONObject(q).optString("MOD"));
							}
							if (ziparray.getJSONObject(q).has("YOD") && !ziparray.getJSONObject(q).isNull("YOD")) {
								csobject.setYOD(ziparray.getJSONObject(q).optString("YOD"));
							}
							if (ziparray.getJSONObject(q).has("Consumed") && !ziparray.getJSONObject(q).isNull("Consumed")) {
								csobject.setConsumed(ziparray.getJSONObject(q).optString("Consumed"));
							}
							if (ziparray.getJSONObject(q).opt("AllocationValue") != JSONObject.NULL) {
								csobject.setAllocationValue(ziparray.getJSONObject(q).optString("AllocationValue"));
							}							
							// Zip records go into the shared static zipList, which fetchzipdata
							// returns.
							zipList.add(csobject);
						}
					}

				}
				//for Zip average Year/////////////////////////////  end/////////////////////////////////////////////////
			}

		} catch (JSONException e) {
			// Parsing stops at the first JSONException and nothing is rethrown, so callers see a
			// failure only as short or empty lists.
			e.printStackTrace();
		}
	}

	public ArrayList<CompareSpendingDataSet> fetchcurrentdata(){
		// Returns the shared static list itself, so changes made by the caller are visible to
		// every handler until the next construction.
		return currentList;
	}
	
	public ArrayList<CompareSpendingDataSet> fetchpreviousdata(){
		// Same sharing rule as fetchcurrentdata, for the Node2 records.
		return previousList;
	}
	
	/**
	 * Same sharing rule, for the Node3 records.
	 */
	public ArrayList<CompareSpendingDataSet> fetchutilitydata(){
		return utilityList;
	}	
	
	/**
	 * Same sharing rule, for the Node4 records.
	 */
	public ArrayList<CompareSpendingDataSet> fetchzipdata(){
		return zipList;
	}

}
