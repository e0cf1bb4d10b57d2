/*
 * Parses a weather forecast response. GetWeatherCityNameMobResult is decrypted and parsed as an
 * array, and the "list" array inside its first object yields one Whetherinfodataset per entry.
 * Each entry holds a formatted date, minimum and maximum temperatures in Fahrenheit, humidity and
 * an icon code. Callers construct the handler, call setParserObjIntoObj, then read
 * fetchWeatherList, whose static list each constructor call replaces.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.Whetherinfodataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherHandler {


	private static ArrayList<Whetherinfodataset> weatherList = null;
	JSONArray weatherResult = null;
	JSONObject wholedata = null;
	Whetherinfodataset weatherObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public WeatherHandler() {
		weatherList = new ArrayList<Whetherinfodataset>();
		dataDecrpyt = new DataEncryptDecrypt();

	}
	
	public void setParserObjIntoObj(String response) {
		try {
			wholedata = new JSONObject(response);
			
			String wholeresult = wholedata.optString("GetWeatherCityNameMobResult");

			if (!wholeresult.equalsIgnoreCase("null")) {
				
				try {
					System.out.println("wholeresult : "+wholeresult);
					wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : "+wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
					return;
				}

				// This is checked again after decryption, so a decrypted "null" leaves the list
				// empty.
				if(!wholeresult.equalsIgnoreCase("null"))
				{
					

					JSONArray jsonarray= new JSONArray(wholeresult);
					
					// Only the first object of the decrypted array is read. If that object has no
					// "list" array, weatherArray is null and nothing is added.
					JSONArray weatherArray  =jsonarray.optJSONObject(0).optJSONArray("list");
					
					if (weatherArray != null && weatherArray.length() > 0) {

						int count =1;
						
							// The loop starts at 0, so every entry of "list" is added.
							for (int i = 0; i < weatherArray.length(); i++) {
							weatherObject = new Whetherinfodataset();

						
							if (!weatherArray.getJSONObject(i).optString("dt").toString()
									.equals(null))
							{
								
								
								String datetime	=weatherArray.getJSONObject(i).optString("dt");
											
									// A non-numeric dt throws inside this block and the exception
									// is swallowed. The date stays unset while the rest of the
									// entry is still filled and added.
									try
									
									   {
										
										System.out.println("second to convert:"+datetime);
										 
									     // SimpleDateFormat uses the device's default time zone.
									     // For example, dt "86400" becomes 86400000 ms and prints
									     // as "01/02/1970" when that zone is UTC.
									     SimpleDateFormat comparedateformat = new SimpleDateFormat("MM/dd/yyyy");
									     // "dt" is in seconds since the epoch
									     String dateString = comparedateformat.format(new Date(Long.parseLong(datetime)*1000));
									     
									     System.out.println("date of weather after:>>>>>>>>>>>>>>>>>> "+dateString);
									
									     weatherObject.setDate(dateString);
									     ++count;
									}
									catch (Exception e) 
									{
									}
									
							}
																	
							// Kelvin to Fahrenheit
							String min_temp =weatherArray.optJSONObject(i).optJSONObject("temp").optString("min");
							if(!min_temp.equals(null) && !min_temp.equalsIgnoreCase(""))
							{
								double fl_min_temp = Float.parseFloat(min_temp);
								// Example: a min of 300 gives 300*9/5 = 540, and 540 minus 459.67
								// = 80.33, stored as "80.33". The #0.00 pattern always keeps two
								// decimals.
								fl_min_temp = ((fl_min_temp*9/5) - 459.67 );
								String angleFormated = new DecimalFormat("#0.00").format(fl_min_temp);
								weatherObject.setMin("" + angleFormated);
							}
							
							String max_temp =weatherArray.optJSONObject(i).optJSONObject("temp").optString("max");
							if(!max_temp.equals(null) && !max_temp.equalsIgnoreCase(""))
							{
								double fl_max_temp = Float.parseFloat(max_temp);
								fl_max_temp = ((fl_max_temp*9/5) - 459.67 );
								String angleFormated = new DecimalFormat("#0.00").format(fl_max_temp);
								weatherObject.setMax("" + angleFormated);
							}
										
							if (!weatherArray.getJSONObject(i).optString("humidity").toString()
									.equals(null))
							{
							weatherObject.setHumidity( weatherArray.getJSONObject(i).optString("humidity"));
							}

						// The icon code comes from the first element of the entry's "weather"
						// array.
						String  icon =weatherArray.optJSONObject(i).optJSONArray("weather").optJSONObject(0).optString("icon");
								
						if(!icon.equals(null))
							{
								weatherObject.setIcon(icon);
							}
			
							weatherList.add(weatherObject);
						}
					}
					
				}
				
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the static list itself, not a copy.
	 */
	public ArrayList<Whetherinfodataset> fetchWeatherList() {
		return weatherList;
	}

}
