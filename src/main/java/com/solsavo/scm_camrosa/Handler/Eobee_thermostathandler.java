/*
 * Turns a thermostat service reply into Ecobee_thermostatdataset records, one per entry of the
 * decrypted "thermostatList". setParserObjIntoObj takes the "GetThermostatMobResult" text and
 * decrypts it with Constant.EncryptDecryptKey. For each thermostat it copies settings, runtime,
 * weather forecasts, devices, location text and fan and event details into a new record. Records
 * go into a static list that the constructor replaces, so call setParserObjIntoObj before
 * fetchJobsList. A JSONException stops the loop but keeps the records added before it.
 */
package com.solsavo.scm_camrosa.Handler;

import android.util.Log;

import com.solsavo.scm_camrosa.dataset.Ecobee_thermostatdataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Eobee_thermostathandler {

	JSONObject wholedata = null;
	JSONArray ecobee_thermolistdetailaraay = null;


	/**
	 * Static, so every instance shares it. Each constructor call swaps in a new empty list, and
	 * repeated parses without a new instance append to the same list.
	 */
	private static ArrayList<Ecobee_thermostatdataset> thermostateList=null;

	Ecobee_thermostatdataset EcobeethermostatObject = null;
	
	DataEncryptDecrypt dataDecrpyt;   

	public Eobee_thermostathandler() {
		thermostateList = new ArrayList<Ecobee_thermostatdataset>();
		dataDecrpyt=new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string) {

		try {
			wholedata = new JSONObject(p_string);
			String wholeresult=wholedata.optString("GetThermostatMobResult");

			// A missing key gives empty text, which is not "null", so it still goes on to
			// decryption.
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {

					System.out.println("wholeresult : "+wholeresult);
					// If decryption throws, the error is printed and parsing stops.
					wholeresult=dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);

					System.out.println("decrypted result length : "+wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
					return;
				}


				// The decrypted text must be a JSON array whose first element holds
				// "thermostatList"; otherwise a JSONException ends the whole method.
				JSONArray EcobeethermostatArray = new JSONArray(wholeresult);
				ecobee_thermolistdetailaraay = EcobeethermostatArray
						.getJSONObject(0).getJSONArray("thermostatList"); }

			// If the result text was "null", the array field is not assigned; on a fresh instance
			// it stays null and no records are added.
			if (ecobee_thermolistdetailaraay != null) {
				for (int i = 0; i < ecobee_thermolistdetailaraay.length(); i++) {
					EcobeethermostatObject= new Ecobee_thermostatdataset();
					if(ecobee_thermolistdetailaraay.getJSONObject(i).optJSONObject("settings")!=null)
					{
						// The record gets a new JSONObject parsed from the settings text, not the
						// node held inside the array.
						JSONObject settings=new JSONObject(ecobee_thermolistdetailaraay.getJSONObject(i).optString("settings").toString());
						Log.d("ecobe", "setting value"+settings.optString("hvacMode"));
						EcobeethermostatObject.setThermostatSettings(settings);
					}

					if(ecobee_thermolistdetailaraay.getJSONObject(i).optJSONObject("runtime")!=null)
					{
						JSONObject runtime=new JSONObject(ecobee_thermolistdetailaraay.getJSONObject(i).optString("runtime").toString());
						Log.d("ecobe", "setting value"+runtime.optString("desiredHeat"));
						EcobeethermostatObject.setThermostatRuntime(runtime);
					}
					if(ecobee_thermolistdetailaraay.getJSONObject(i).optJSONObject("weather")!=null)
					{
						JSONObject weatheronject=new JSONObject(ecobee_thermolistdetailaraay.getJSONObject(i).optString("weather").toString());
						// getJSONArray throws when "weather" lacks "forecasts", and the outer
						// catch then ends the whole parse, dropping this thermostat and all later
						// ones.
						final JSONArray weatherarray = weatheronject.getJSONArray("forecasts");
						EcobeethermostatObject.setThermostatWeather(weatherarray);
					}
					if(ecobee_thermolistdetailaraay.getJSONObject(i).optJSONArray("devices")!=null)
					{
						JSONArray devicearray=new JSONArray(ecobee_thermolistdetailaraay.getJSONObject(i).getJSONArray("devices").toString());
						EcobeethermostatObject.setThermostatdevices(devicearray);
					}
					if(ecobee_thermolistdetailaraay.getJSONObject(i).optJSONObject("location")!=null)
					{
						JSONObject locationonject=new JSONObject(ecobee_thermolistdetailaraay.getJSONObject(i).optString("location").toString());
						// Joined as "city, provinceState, postalCode"; absent keys give empty
						// text, so a missing postalCode leaves a trailing ", ".
						EcobeethermostatObject.setLocationname(locationonject.optString("city")+", "+locationonject.optString("provinceState")+", "+locationonject.optString("postalCode"));

					}
					if(ecobee_thermolistdetailaraay.getJSONObject(i).optJSONArray("events")!=null)
					{
						// Records whether any event is named "auto", in any case; when none is,
						// the fan value comes from the program's climates instead.
						boolean fanautoflag=false;
						JSONArray eventarray=ecobee_thermolistdetailaraay.getJSONObject(i).getJSONArray("events");
						
						if(eventarray.length()>0){
							for(int j=0;j<eventarray.length();j++){
									// When several events are named "auto", each later one
									// overwrites the fan, and also the duration if its dates
									// parse.
									if(eventarray.getJSONObject(j).optString("name").equalsIgnoreCase("auto"))
									{ 
										// Auto
										fanautoflag=true;
										EcobeethermostatObject.setEvent_fan(ecobee_thermolistdetailaraay.getJSONObject(i).getJSONArray("events").getJSONObject(j).optString("fan"));
										
										// An endTime of exactly "00:00:00" stores a duration of
										// "0" without parsing any dates.
										if(!ecobee_thermolistdetailaraay.getJSONObject(i).getJSONArray("events").getJSONObject(j).optString("endTime").equalsIgnoreCase("00:00:00")){
											
											String Startdate=ecobee_thermolistdetailaraay.getJSONObject(i).getJSONArray("events").getJSONObject(j).optString("startDate");
											String Starttime=ecobee_thermolistdetailaraay.getJSONObject(i).getJSONArray("events").getJSONObject(j).optString("startTime");
											
											String enddate=ecobee_thermolistdetailaraay.getJSONObject(i).getJSONArray("events").getJSONObject(j).optString("endDate");
											String endtime=ecobee_thermolistdetailaraay.getJSONObject(i).getJSONArray("events").getJSONObject(j).optString("endTime");
											
											SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
										
										Date startDTE = null,endDTE=null;
										try {
										    startDTE = formatter.parse(Startdate+" "+Starttime);
										    endDTE = formatter.parse(enddate+" "+endtime);
										  
										} catch (ParseException e) {
										    e.printStackTrace();
										    // An unreadable date leaves the duration unset.
										    continue;
										}
										System.out.println("start date/time : "+startDTE);
										System.out.println("end date/time : "+endDTE);
										
										long starttimesec=startDTE.getTime();
										long endtimesec=endDTE.getTime();
										
										// Milliseconds from start to end, and dividing by
										// 3,600,000 truncates to whole hours. For example,
										// 10:00:00 to 13:30:00 on the same day is 12,600,000 ms,
										// stored as "3". An end before the start gives a negative
										// value.
										long timediff=endtimesec-starttimesec;
										
										// event length in whole hours
										System.out.println("hours :"+(timediff/3600000L));
										
										EcobeethermostatObject.setEvent_timediff(""+(timediff/3600000L));
										
										}
										else{ 
											EcobeethermostatObject.setEvent_timediff("0");
										}
									}
							
									}
						}
						else{
							// An empty events array stores a duration of "2". Since no "auto"
							// event was found, the program branch below then picks the fan.
							EcobeethermostatObject.setEvent_timediff("2");
						}
						if(!fanautoflag){
							// This program lookup runs only when the thermostat has an "events"
							// array; a thermostat without one gets no currentClimateRef and no
							// fan.
							if(ecobee_thermolistdetailaraay.getJSONObject(i).optJSONObject("program")!=null)
							{

								// A missing "program" is skipped, and the fan value stays
								// unset.
								String currentClimateRefvalue=ecobee_thermolistdetailaraay.getJSONObject(i).getJSONObject("program").optString("currentClimateRef");
								EcobeethermostatObject.setProgram_currentClimateRef(ecobee_thermolistdetailaraay.getJSONObject(i).getJSONObject("program").optString("currentClimateRef"));
								
								
								// Each climate name, compared ignoring case, maps to a fixed index
								// in "climates": wakeup 0, home 1, away 2, sleep 3. So "home"
								// reads heatFan from climates[1], and any other name leaves the
								// fan unset. An array too short for the index throws and ends the
								// parse.
								if(currentClimateRefvalue.equalsIgnoreCase("wakeup")){
									if(ecobee_thermolistdetailaraay.getJSONObject(i).getJSONObject("program").optJSONArray("climates")!=null)
									{
										JSONArray climatearray=ecobee_thermolistdetailaraay.getJSONObject(i).getJSONObject("program").getJSONArray("climates");
										EcobeethermostatObject.setEvent_fan(climatearray.getJSONObject(0).optString("heatFan"));
									}
								}else if(currentClimateRefvalue.equalsIgnoreCase("home")){
									if(ecobee_thermolistdetailaraay.getJSONObject(i).getJSONObject("program").optJSONArray("climates")!=null)
									{
										JSONArray climatearray=ecobee_thermolistdetailaraay.getJSONObject(i).getJSONObject("program").getJSONArray("climates");
										EcobeethermostatObject.setEvent_fan(climatearray.getJSONObject(1).optString("heatFan"));
									}
								}else if(currentClimateRefvalue.equalsIgnoreCase("away")){
									if(ecobee_thermolistdetailaraay.getJSONObject(i).getJSONObject("program").optJSONArray("climates")!=null)
									{
										JSONArray climatearray=ecobee_thermolistdetailaraay.getJSONObject(i).getJSONObject("program").getJSONArray("climates");
										EcobeethermostatObject.setEvent_fan(climatearray.getJSONObject(2).optString("heatFan"));
									}
								}else if(currentClimateRefvalue.equalsIgnoreCase("sleep")){
									if(ecobee_thermolistdetailaraay.getJSONObject(i).getJSONObject("program").optJSONArray("climates")!=null)
									{
										JSONArray climatearray=ecobee_thermolistdetailaraay.getJSONObject(i).getJSONObject("program").getJSONArray("climates");
										EcobeethermostatObject.setEvent_fan(climatearray.getJSONObject(3).optString("heatFan"));
									}
								}
							}
						}
					}
					// Added even when none of the optional sections were present, so there is one
					// record per thermostat processed.
					thermostateList.add(EcobeethermostatObject);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the shared static list itself. Later parses that append to it show up here, while a
	 * new instance leaves this reference on the old list.
	 */
	public ArrayList<Ecobee_thermostatdataset> fetchJobsList() {

		return thermostateList;
	}
}
