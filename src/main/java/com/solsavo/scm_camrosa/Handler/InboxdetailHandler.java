/*
 * Parses a message-detail response into Inboxdetaildataset records. setParserObjIntoObj decrypts
 * the "GetMessageBodyMobResult" string with the shared key, parses it as a JSON array and copies
 * each message's string fields. It then walks the message's "Attachment" array to set a path, a
 * type and a PDF or image name. Records go into a static list that fetchinboxList returns; each
 * new handler replaces that list for all instances, while repeated parses on one handler append to
 * it.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.Inboxdetaildataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InboxdetailHandler
{
	private static ArrayList<Inboxdetaildataset> jobsList = null;
	
	JSONObject wholedata =null;
	Inboxdetaildataset inboxobject = null ;
	
	DataEncryptDecrypt dataDecrpyt ;
	
	public InboxdetailHandler()
	{
		jobsList = new ArrayList<Inboxdetaildataset>();
		dataDecrpyt= new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string)
	{
		try {
			wholedata = new JSONObject(p_string);
			
			String wholeresult=wholedata.optString("GetMessageBodyMobResult");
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
				// On failure, the still-encrypted text is parsed below; any JSONException from
				// that is caught by the outer handler and no rows are added.
				e.printStackTrace();
			}
			
			if (!wholeresult.equalsIgnoreCase("null"))
			{
				JSONArray InboxArray= new JSONArray(wholeresult);
			
			if(InboxArray != null && InboxArray.length() > 0)
			{
				for (int i = 0; i < InboxArray.length(); i++) 
				{
					inboxobject = new Inboxdetaildataset();
					
					// A missing key gives an empty string from optString, so the setter receives
					// "".
					if(!InboxArray.getJSONObject(i).optString("MessageId").toString().equals(null))
						inboxobject.setMessageId(InboxArray.getJSONObject(i).optString("MessageId"));
					
					if(!InboxArray.getJSONObject(i).optString("Subject").toString().equals(null))
						inboxobject.setSubject(InboxArray.getJSONObject(i).optString("Subject"));
					
					if(!InboxArray.getJSONObject(i).optString("MessageBody").toString().equals(null))
						inboxobject.setMessageBody(InboxArray.getJSONObject(i).optString("MessageBody"));
					
					if(!InboxArray.getJSONObject(i).optString("MailFrom").toString().equals(null))
						inboxobject.setMailFrom(InboxArray.getJSONObject(i).optString("MailFrom"));
					
					if(!InboxArray.getJSONObject(i).optString("MailTo").toString().equals(null))
						inboxobject.setMailTo(InboxArray.getJSONObject(i).optString("MailTo"));
					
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
					
					if(!InboxArray.getJSONObject(i).optString("MessageDetailId").toString().equals(null))
						inboxobject.setMessageDetailId(InboxArray.getJSONObject(i).optString("MessageDetailId"));
					
					// A missing, JSON-null or empty attachment is stored as "", so callers can
					// test for the empty string alone. Any other value that is not an array makes
					// getJSONArray throw JSONException, which ends the whole parse and keeps the
					// messages already added.
					if(InboxArray.getJSONObject(i).isNull("Attachment") ||
							InboxArray.getJSONObject(i).optString("Attachment").toString().equalsIgnoreCase(""))
					{
						inboxobject.setAttachment("");
					}
					else
					{
						/*
						 * Attachment Array
						 * AttachmentName, AttachmentPath, AttachmentType 
						 */
						JSONArray jsonArrAttachement=InboxArray.getJSONObject(i).getJSONArray("Attachment");
						if(jsonArrAttachement.length()>0)
						{
							
							// Path and type are overwritten on each pass, so with several
							// attachments the last one wins. For example, a PDF followed by an
							// image leaves the image's path and type, the PDF name from the first
							// pass and the image name from the second.
							for (int j = 0; j < jsonArrAttachement.length(); j++)
							{
								JSONObject jsonObjAttachement=jsonArrAttachement.getJSONObject(j);
								inboxobject.setAttachmentPath(jsonObjAttachement.optString("AttachmentPath"));
								String attachementType =jsonObjAttachement.optString("AttachmentType");
								inboxobject.setAttachmentType(jsonObjAttachement.optString("AttachmentType"));
								if(attachementType.equalsIgnoreCase("AutoPDF"))
								{
									// Names that are empty or contain the text "null" anywhere are
									// skipped, which leaves any name set by an earlier attachment
									// in place.
									if(!jsonObjAttachement.optString("AttachmentName").contains("null") && !jsonObjAttachement.optString("AttachmentName").equalsIgnoreCase(""))
									{
										inboxobject.setAttachmentPdfName(jsonObjAttachement.optString("AttachmentName"));
									}
									inboxobject.setAttachmentType(jsonObjAttachement.optString("AttachmentType"));
								}
								else
								{
									if(!jsonObjAttachement.optString("AttachmentName").contains("null") && !jsonObjAttachement.optString("AttachmentName").equalsIgnoreCase(""))
									{
										inboxobject.setAttachmentImageName(jsonObjAttachement.optString("AttachmentName"));
										inboxobject.setAttachmentType(jsonObjAttachement.optString("AttachmentType"));
									}
								}
							}
							// The raw JSON text of the whole attachment array is kept alongside
							// the parsed fields.
							inboxobject.setAttachment(InboxArray.getJSONObject(i).optString("Attachment"));
						}
						else
						{
							inboxobject.setAttachment("");	
						}
					}
	
					
					jobsList.add(inboxobject);
				}
			}	
			}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public ArrayList<Inboxdetaildataset> fetchinboxList()
	{
		return jobsList;
	}
}
