/*
 * Turns the account-profile response into MyAccountdataset rows. setParserObjIntoObj reads the
 * GetMyAccountProfileMobResult text from the response JSON, decrypts it with DataEncryptDecrypt
 * and Constant.EncryptDecryptKey, parses the result as a JSON array and builds one row per
 * element. For each row it copies the profile fields. When the row carries a question list, it
 * refills securityarray with that list. It then fills the payment fields from the
 * PaymentTypeInfoList entry that matches DefaultPayId. The rows and questions live in static lists
 * shared by every instance, so the order is: construct a handler, call setParserObjIntoObj, then
 * read fetchJobsList or securityarray; a second parse on the same handler appends to the same
 * rows.
 */
package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.MyAccountdataset;
import com.solsavo.scm_camrosa.dataset.Securityquestion_dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountHandler 
{

	/**
	 * Static, so all instances read and write one list. Each constructor call swaps in a new empty
	 * list, and fetchJobsList on any instance then returns whichever list was made last.
	 */
	private static ArrayList<MyAccountdataset> jobsList=null;
	/**
	 * Public and static. It holds the question choices of the last account row parsed, and is
	 * emptied when a new handler is constructed.
	 */
	public static ArrayList<Securityquestion_dataset> securityarray=null;
	JSONObject wholedata=null;
	/**
	 * Holds the row being built; after a parse it still points at the last row built.
	 */
	MyAccountdataset myaccountObject=null;
	/**
	 * Reused as a working reference for each question entry; the objects themselves are kept by
	 * securityarray.
	 */
	Securityquestion_dataset securityObject=null;
	DataEncryptDecrypt dataDecrpyt;
	



	/**
	 * Must run before setParserObjIntoObj: it creates the lists the parse appends to, and drops
	 * the rows and questions left by any earlier handler.
	 */
	public MyAccountHandler() 
	{
		jobsList = new ArrayList<MyAccountdataset>();
		dataDecrpyt = new DataEncryptDecrypt();
		securityarray=new ArrayList<Securityquestion_dataset>();
	}

	/**
	 * Takes the raw response text. A JSON error at any point is caught at the end and stops the
	 * parse, leaving rows added before it in jobsList; nothing is returned or rethrown, so callers
	 * learn the outcome only from the lists.
	 */
	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata=new JSONObject(p_string);
			// A missing key gives an empty string from optString, which is not "null" and so still
			// goes on to decryption.
			String wholeresult=wholedata.optString("GetMyAccountProfileMobResult");

			// Only the literal text null, in any case, skips decryption and parsing, leaving
			// jobsList empty.
			if(!wholeresult.equalsIgnoreCase("null"))
			{
				/** Decrypt the encrypted string **/
				try {
					// Prints the encrypted result text to standard output before decrypting it.
					System.out.println("wholeresult : "+wholeresult);
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
				} catch (Throwable e) {
					// Catches Throwable, so any error from Decrypt is printed and parsing
					// continues with wholeresult still holding the encrypted text.
					e.printStackTrace();
				}
				/** Decrypt the encrypted string **/
				if(!wholeresult.equalsIgnoreCase("null"))
				{
					// Throws JSONException when the text is not a JSON array; the outer catch then
					// ends the parse with jobsList empty.
					JSONArray myaccountArray = new  JSONArray(wholeresult);

					// An empty array adds no rows.
					if(myaccountArray!=null && myaccountArray.length()>0)
					{
						for(int i=0;i<myaccountArray.length();i++)
						{

							// A new object for each element, so no field carries over from one row
							// to the next.
							myaccountObject = new MyAccountdataset(); 

							
							
							// Each profile field is copied with optString, so a missing key stores
							// an empty string rather than leaving the field unset. An element that
							// is not a JSON object makes getJSONObject throw and ends the whole
							// parse.
							if(!myaccountArray.getJSONObject(i).optString("AccountNumber").toString().equals(null))
							{
								myaccountObject.setAccountNumber(myaccountArray.getJSONObject(i).optString("AccountNumber"));
							}
							if(!myaccountArray.getJSONObject(i).optString("AddressId").toString().equals(null))
							{
								myaccountObject.setAddressId(myaccountArray.getJSONObject(i).optString("AddressId"));
							}
							if(!myaccountArray.getJSONObject(i).optString("CustomerID").toString().equals(null))
							{
								myaccountObject.setCustomerID(myaccountArray.getJSONObject(i).optString("CustomerID"));
							}
							
							if(!myaccountArray.getJSONObject(i).optString("CustomerNo").toString().equals(null))
							{
								myaccountObject.setCustomerNo(myaccountArray.getJSONObject(i).optString("CustomerNo"));
							}
                           if(!myaccountArray.getJSONObject(i).optString("DefaultPayId").toString().equals(null))
							{
								myaccountObject.setDefaultPayId(myaccountArray.getJSONObject(i).optString("DefaultPayId"));
							}
                            if(!myaccountArray.getJSONObject(i).optString("DefaultPayType").toString().equals(null))
							{
								myaccountObject.setDefaultPayType(myaccountArray.getJSONObject(i).optString("DefaultPayType"));
							}
                            if(!myaccountArray.getJSONObject(i).optString("EmailID").toString().equals(null))
 							{
 								myaccountObject.setEmailID(myaccountArray.getJSONObject(i).optString("EmailID"));
 							}
                            if(!myaccountArray.getJSONObject(i).optString("FullName").toString().equals(null))
							{
								myaccountObject.setFullName(myaccountArray.getJSONObject(i).optString("FullName"));
							}
                            if(!myaccountArray.getJSONObject(i).optString("HomePhone").toString().equals(null))
							{
								myaccountObject.setHomePhone(myaccountArray.getJSONObject(i).optString("HomePhone"));
							}
                            if(!myaccountArray.getJSONObject(i).optString("MobilePhone").toString().equals(null))
							{
								myaccountObject.setMobilePhone(myaccountArray.getJSONObject(i).optString("MobilePhone"));
							}
                            if(!myaccountArray.getJSONObject(i).optString("AlternateEmailID").toString().equals(null))
							{
								myaccountObject.setAlternateEmailID(myaccountArray.getJSONObject(i).optString("AlternateEmailID"));
							}
                            if(!myaccountArray.getJSONObject(i).optString("CommunicationAddress").toString().equals(null))
							{
								myaccountObject.setCommunicationAddress(myaccountArray.getJSONObject(i).optString("CommunicationAddress"));
							}
                            if(!myaccountArray.getJSONObject(i).optString("CommunicationAddress1").toString().equals(null))
							{
								myaccountObject.setCommunicationAddress1(myaccountArray.getJSONObject(i).optString("CommunicationAddress1"));
							}
                            if(!myaccountArray.getJSONObject(i).optString("CommunicationAddress2").toString().equals(null))
							{
								myaccountObject.setCommunicationAddress2(myaccountArray.getJSONObject(i).optString("CommunicationAddress2"));
							}
                            if(!myaccountArray.getJSONObject(i).optString("CommunicationZipCode").toString().equals(null))
							{
								myaccountObject.setCommunicationZipCode(myaccountArray.getJSONObject(i).optString("CommunicationZipCode"));
							}
                            // The two question slots, their ids and answers come from the row's
                            // own fields; the list of question choices is read separately below.
                            if(!myaccountArray.getJSONObject(i).optString("SecurityQuestion").toString().equals(null))
							{
								myaccountObject.setSecurityQuestion(myaccountArray.getJSONObject(i).optString("SecurityQuestion"));
							}
                            if(!myaccountArray.getJSONObject(i).optString("SecurityQuestion2").toString().equals(null))
							{
								myaccountObject.setSecurityQuestion2(myaccountArray.getJSONObject(i).optString("SecurityQuestion2"));
							}
                            if(!myaccountArray.getJSONObject(i).optString("SecurityQuestionId").toString().equals(null))
							{
								myaccountObject.setSecurityQuestionId(myaccountArray.getJSONObject(i).optString("SecurityQuestionId"));
							}
                            if(!myaccountArray.getJSONObject(i).optString("SecurityQuestionId2").toString().equals(null))
							{
								myaccountObject.setSecurityQuestionId2(myaccountArray.getJSONObject(i).optString("SecurityQuestionId2"));
							}
                            if(!myaccountArray.getJSONObject(i).optString("HintsAns").toString().equals(null))
							{
								myaccountObject.setHintsAns(myaccountArray.getJSONObject(i).optString("HintsAns"));
							}
                            if(!myaccountArray.getJSONObject(i).optString("HintsAns2").toString().equals(null))
							{
								myaccountObject.setHintsAns2(myaccountArray.getJSONObject(i).optString("HintsAns2"));
							}
                            
                            
                            // A missing SecurityQuesTypeList is skipped, and the row is still
                            // added to jobsList.
                            if(myaccountArray.getJSONObject(i).optJSONArray("SecurityQuesTypeList")!=null)
                            {
                            	
                            	// optJSONArray above has already shown that this key holds an
                            	// array, so getJSONArray returns it without throwing.
                            	JSONArray questionarray=myaccountArray.getJSONObject(i).getJSONArray("SecurityQuesTypeList");
                            	// A row without the list skips this block, so securityarray keeps
                            	// the questions of the last earlier row that had one.
                            	securityarray.clear();
                            	for(int j=0;j<questionarray.length();j++){
                            		
                            		// One question object per list entry, with Question and
                            		// QuestionId copied as strings.
                            		securityObject = new Securityquestion_dataset();
                            		
                            		 if(!questionarray.getJSONObject(j).optString("Question").toString().equals(null))
                                     {
                                     	securityObject.setQuestion(questionarray.getJSONObject(j).optString("Question"));
                                     }
                            		 if(!questionarray.getJSONObject(j).optString("QuestionId").toString().equals(null))
                                     {
                                     	securityObject.setQuestionId(questionarray.getJSONObject(j).optString("QuestionId"));
                                     }
                            		 
                            		 // Appended with no duplicate check; the list is emptied
                            		 // for each account row before its questions are added.
                            		 securityarray.add(securityObject);
                            		
                            	}
                            	
                            }
                            
                            // A missing PaymentTypeInfoList is skipped, leaving the payment fields
                            // unset, and the row is still added to jobsList.
                            if(myaccountArray.getJSONObject(i).optJSONArray("PaymentTypeInfoList")!=null)
                            {
                            	
                            	// Every entry is checked; the loop does not stop at the first
                            	// match.
                            	JSONArray paymentarray=myaccountArray.getJSONObject(i).getJSONArray("PaymentTypeInfoList");
                            	for(int j=0;j<paymentarray.length();j++){
                            		
                            		
                            		// Only a payment entry whose CreditCardId or BankAccountID
                            		// equals DefaultPayId, ignoring case, fills the payment
                            		// fields. For example, DefaultPayId "12" picks the entry with
                            		// BankAccountID "12". If several entries match, the last one's
                            		// values win. An empty DefaultPayId matches no entry.
                            		if(!myaccountArray.getJSONObject(i).optString("DefaultPayId").isEmpty() && (myaccountArray.getJSONObject(i).optString("DefaultPayId").toString().equalsIgnoreCase(paymentarray.getJSONObject(j).optString("CreditCardId").toString())
                            				||myaccountArray.getJSONObject(i).optString("DefaultPayId").toString().equalsIgnoreCase(paymentarray.getJSONObject(j).optString("BankAccountID").toString())))
                            		{
                            		
                            		 // The matched entry's fields overwrite any set by an earlier
                            		 // match, and keys absent from it store empty strings.
                            		 if(!paymentarray.getJSONObject(j).optString("PaymentTypeID").toString().equals(null))
                                     {
                                     	myaccountObject.setPaymentTypeID(paymentarray.getJSONObject(j).optString("PaymentTypeID"));
                                     }
                            		 if(!paymentarray.getJSONObject(j).optString("CreditCardId").toString().equals(null))
                                     {
                                     	myaccountObject.setCreditCardId(paymentarray.getJSONObject(j).optString("CreditCardId"));
                                     }
                            		 if(!paymentarray.getJSONObject(j).optString("CardType").toString().equals(null))
                                     {
                                     	myaccountObject.setCardType(paymentarray.getJSONObject(j).optString("CardType"));
                                     }
                            		 if(!paymentarray.getJSONObject(j).optString("Cardnumber").toString().equals(null))
                                     {
                                     	myaccountObject.setCardnumber(paymentarray.getJSONObject(j).optString("Cardnumber"));
                                     }
                            		 if(!paymentarray.getJSONObject(j).optString("ExpiryDate").toString().equals(null))
                                     {
                                     	myaccountObject.setExpiryDate(paymentarray.getJSONObject(j).optString("ExpiryDate"));
                                     }
                            		 if(!paymentarray.getJSONObject(j).optString("IsVerified").toString().equals(null))
                                     {
                                     	myaccountObject.setIsVerified(paymentarray.getJSONObject(j).optString("IsVerified"));
                                     }
                            		 if(!paymentarray.getJSONObject(j).optString("NameOnCard").toString().equals(null))
                                     {
                                     	myaccountObject.setNameOnCard(paymentarray.getJSONObject(j).optString("NameOnCard"));
                                     }
                            		 if(!paymentarray.getJSONObject(j).optString("BankAccount").toString().equals(null))
                                     {
                                     	myaccountObject.setBankAccount(paymentarray.getJSONObject(j).optString("BankAccount"));
                                     }
                            		 if(!paymentarray.getJSONObject(j).optString("BankAccountID").toString().equals(null))
                                     {
                                     	myaccountObject.setBankAccountID(paymentarray.getJSONObject(j).optString("BankAccountID"));
                                     }
                            		 if(!paymentarray.getJSONObject(j).optString("BankName").toString().equals(null))
                                     {
                                     	myaccountObject.setBankName(paymentarray.getJSONObject(j).optString("BankName"));
                                     }
                            		 if(!paymentarray.getJSONObject(j).optString("BankRoutingNumber").toString().equals(null))
                                     {
                                     	myaccountObject.setBankRoutingNumber(paymentarray.getJSONObject(j).optString("BankRoutingNumber"));
                                     }
                            		 if(!paymentarray.getJSONObject(j).optString("AccountHolderName").toString().equals(null))
                                     {
                                     	myaccountObject.setAccountHolderName(paymentarray.getJSONObject(j).optString("AccountHolderName"));
                                     }
                            		}
                           		
                            	}
                            	
                            }
                           // Read after the payment block. optString returns a nested array or
                           // object as its JSON text, so Properties is kept as one string.
                           if(!myaccountArray.getJSONObject(i).optString("Properties").toString().equals(null))
							{
								myaccountObject.setProperties(myaccountArray.getJSONObject(i).optString("Properties"));
							}
                           // Added whatever fields were found, so an element with none of the
                           // known keys still becomes a row of empty strings.
                           jobsList.add(myaccountObject);

						}
					}
				}

			}
		}catch (JSONException e) {
			// Only JSONException is caught here. Rows added before the failing element stay in
			// jobsList.
			e.printStackTrace();
		}

	}

	/**
	 * Returns the shared static list itself, so changes made by the caller are seen through every
	 * handler until the next constructor call.
	 */
	public ArrayList<MyAccountdataset> fetchJobsList()
	{
		return jobsList;
	}
}
