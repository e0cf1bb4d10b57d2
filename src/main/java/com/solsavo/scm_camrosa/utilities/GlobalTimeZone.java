/*
 * Converts timestamps between UTC and the device's default time zone, and reports today's date in
 * either zone. Each method builds its own SimpleDateFormat objects on every call, so no formatter
 * is shared between calls or threads. Conversion failures are printed and become an empty string
 * rather than an exception.
 */
package com.solsavo.scm_camrosa.utilities;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GlobalTimeZone 
{
	
	/**
	 * Parses timestamp as UTC in the fixed pattern yyyy-MM-dd HH:mm:ss and reformats it in the
	 * device zone with the caller's pattern. For example, 10:00:00 UTC with pattern HH:mm on a
	 * UTC+2 device gives 12:00. Bad input or a bad pattern returns the empty string.
	 */
	public static String getLocalTimefromUTCString(String timestamp,String showdateformat) 
	{	
		SimpleDateFormat inFormat;
		Date date;
		String reportDate2="";
		try 
		{		
			inFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
			inFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
			System.out.println("timestamp after formatting "+timestamp);		
			System.out.println("TimeZone.getDefault() "+TimeZone.getDefault());
			SimpleDateFormat outFormat = new SimpleDateFormat(showdateformat);
			outFormat.setTimeZone(TimeZone.getDefault());

			long ts = System.currentTimeMillis();
			Date localTime = new Date(ts);
			date = inFormat.parse(timestamp);	
			System.out.println("timezone offset  "+TimeZone.getDefault().getOffset(localTime.getTime()));
			reportDate2 = outFormat.format(date);
			System.out.println("Local time "+reportDate2);		
			System.out.println("GMT time "+timestamp);		

		} catch (Exception e)
		{	
			e.printStackTrace();
		}
		return reportDate2;
	}
	/**
	 * Reads an MM/dd/yyyy date as local midnight and writes the UTC date of that same instant. In
	 * a zone ahead of UTC, such as UTC+5:30, local midnight falls at 18:30 the previous day in
	 * UTC, so the result names the day before. Unparsable input returns the empty string.
	 */
	public static String getGMTTimefromLocal(String timestamp) 
	{	
		Log.d("getGMTTimefromLocal","input time ->"+timestamp);
		SimpleDateFormat inFormat = new SimpleDateFormat("MM/dd/yyyy",Locale.getDefault());		
		inFormat.setTimeZone(TimeZone.getDefault());
		SimpleDateFormat outFormat = new SimpleDateFormat("MM/dd/yyyy",Locale.getDefault());
		outFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));

		Date date1=null;
		try {
			date1 = inFormat.parse(timestamp);
			System.out.println(date1);
		} catch (ParseException e)
		{			
			e.printStackTrace();
			return "";
		}
		String localdate = inFormat.format(date1);
		try 
		{			
			inFormat.parse(localdate);
		} catch (ParseException e)
		{			
			e.printStackTrace();
		}
		String utcdate = outFormat.format(date1);
		System.out.println("GMT time "+utcdate);		
		System.out.println("Local time "+localdate);		


		return utcdate;
	}

	public static String getCurrenttimeInGmt() 
	{				

		SimpleDateFormat outFormat = new SimpleDateFormat("MM/dd/yyyy");		
		outFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
		System.out.println("current time in gmt ->"+outFormat.format(new Date()));
		return outFormat.format(new Date());
	}

	public static String getCurrentLocaltime() 
	{				

		SimpleDateFormat outFormat = new SimpleDateFormat("MM/dd/yyyy");		
		outFormat.setTimeZone(TimeZone.getDefault());
		System.out.println("current local time ->"+outFormat.format(new Date()));
		return outFormat.format(new Date());
	}
}
