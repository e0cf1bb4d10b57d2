/*
 * Parses an inbox listing into Inboxgriddataset records. setParserObjIntoObj decrypts the
 * "GetInboxMessagesMobResult" string with the shared key and expects an array whose first object
 * carries a "Messages" array. It copies each message's string fields into a record and appends it
 * to a static list that fetchinboxList returns. Creating a handler replaces that list for all
 * instances.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.Inboxgriddataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InboxgridHandler 
{
	private static ArrayList<Inboxgriddataset> jobsList = null;
	
	/**
	 * Kept between calls on the same handler, so a later response whose Messages is "null" reuses
	 * the earlier array and adds its rows again.
	 */
	JSONArray InboxArray = null;
	JSONObject wholedata =null;
	Inboxgriddataset inboxobject = null ;
	
	DataEncryptDecrypt dataDecrpyt ;
	
	public InboxgridHandler()
	{
		jobsList = new ArrayList<Inboxgriddataset>();
		dataDecrpyt= new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string)
	{
		try {
			wholedata = new JSONObject(p_string);
			
			String wholeresult=wholedata.optString("GetInboxMessagesMobResult");
			if (!wholeresult.equalsIgnoreCase("null"))
			{
			try {
				System.out.println("wholeresult : "+ wholeresult);
				 wholeresult = dataDecrpyt.Decrypt
						(wholeresult,
								Constant.EncryptDecryptKey);

				System.out.println("decrypted result length : "+ wholeresult.length());
			} catch (Throwable e)
			{
				// Parsing then proceeds on the encrypted text; if that is not a JSON array, the
				// constructor below throws and the outer handler catches it.
				e.printStackTrace();
			}
			if (!wholeresult.equalsIgnoreCase("null")) 
			{
				JSONArray MainInboxArray = new JSONArray(wholeresult);
				
				// Only element 0 is read. An empty outer array makes getJSONObject(0) throw
				// JSONException, which ends the parse with no rows. A missing Messages key gives
				// "" here, so getJSONArray then throws as well.
				if(!MainInboxArray.getJSONObject(0).optString("Messages").equalsIgnoreCase("null"))
				{
					InboxArray = MainInboxArray.getJSONObject(0).getJSONArray("Messages");
				}
			
			if(InboxArray != null && InboxArray.length() > 0)
			{
				for (int i = 0; i < InboxArray.length(); i++) 
				{
					inboxobject = new Inboxgriddataset();
					
					// optString gives "" for a missing key, so every setter runs with either the
					// value's text or an empty string.
					if(!InboxArray.getJSONObject(i).optString("MessageId").toString().equals(null))
						inboxobject.setMessageId(InboxArray.getJSONObject(i).optString("MessageId"));
					
					if(!InboxArray.getJSONObject(i).optString("Reason").toString().equals(null))
						inboxobject.setReason(InboxArray.getJSONObject(i).optString("Reason"));
					
					if(!InboxArray.getJSONObject(i).optString("Subject").toString().equals(null))
						inboxobject.setSubject(InboxArray.getJSONObject(i).optString("Subject"));
					
					if(!InboxArray.getJSONObject(i).optString("MessageBody").toString().equals(null))
						inboxobject.setMessageBody(InboxArray.getJSONObject(i).optString("MessageBody"));
					
					if(!InboxArray.getJSONObject(i).optString("MailFrom").toString().equals(null))
						inboxobject.setMailFrom(InboxArray.getJSONObject(i).optString("MailFrom"));
					
					if(!InboxArray.getJSONObject(i).optString("PlaceHolderName").toString().equals(null))
						inboxobject.setPlaceHolderName(InboxArray.getJSONObject(i).optString("PlaceHolderName"));
					
					if(!InboxArray.getJSONObject(i).optString("CreatedDate").toString().equals(null))
						inboxobject.setCreatedDate(InboxArray.getJSONObject(i).optString("CreatedDate"));
					
					if(!InboxArray.getJSONObject(i).optString("IsRead").toString().equals(null))
						inboxobject.setIsRead(InboxArray.getJSONObject(i).optString("IsRead"));
					
					if(!InboxArray.getJSONObject(i).optString("IsSaved").toString().equals(null))
						inboxobject.setIsSaved(InboxArray.getJSONObject(i).optString("IsSaved"));
					
					if(!InboxArray.getJSONObject(i).optString("IsTrashed").toString().equals(null))
						inboxobject.setIsTrashed(InboxArray.getJSONObject(i).optString("IsTrashed"));
					
					if(!InboxArray.getJSONObject(i).optString("IsReply").toString().equals(null))
						inboxobject.setIsReply(InboxArray.getJSONObject(i).optString("IsReply"));
					
					// Attachment is stored in text form; an array value arrives as its JSON text.
					if(!InboxArray.getJSONObject(i).optString("Attachment").toString().equals(null))
						inboxobject.setAttachment(InboxArray.getJSONObject(i).optString("Attachment"));
					
					if(!InboxArray.getJSONObject(i).optString("MessageCount").toString().equals(null))
						inboxobject.setMessageCount(InboxArray.getJSONObject(i).optString("MessageCount"));
					
					jobsList.add(inboxobject);
				}
			}	
			}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public ArrayList<Inboxgriddataset> fetchinboxList()
	{
		return jobsList;
	}
}
