package com.solsavo.scm_camrosa.webservices;

import android.util.Log;
import com.solsavo.scm_camrosa.Handler.Billingparser;
import com.solsavo.scm_camrosa.Handler.HistoryHandler;
import com.solsavo.scm_camrosa.Handler.InboxdetailHandler;
import com.solsavo.scm_camrosa.Handler.InboxgridHandler;
import com.solsavo.scm_camrosa.Handler.Paybill_PAyment_Credit_parser;
import com.solsavo.scm_camrosa.Handler.Payment_details_Handler;
import com.solsavo.scm_camrosa.Handler.SettingInfoParser;
import com.solsavo.scm_camrosa.dataset.Billing_dataset;
import com.solsavo.scm_camrosa.dataset.Historydataset;
import com.solsavo.scm_camrosa.dataset.Inboxdetaildataset;
import com.solsavo.scm_camrosa.dataset.Inboxgriddataset;
import com.solsavo.scm_camrosa.dataset.Paybill_payment_Credit_Dataset;
import com.solsavo.scm_camrosa.dataset.Payment_detail_Dataset;
import com.solsavo.scm_camrosa.dataset.Paymentgatewaydataset;
import com.solsavo.scm_camrosa.dataset.Settingdataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each call posts a Hashtable of form fields, so every value put here must be non-null:
 * Hashtable.put throws NullPointerException on a null value, and these puts sit outside any try.
 * Prefixing with "" turns a null into the text "null" instead.
 */
public class WebServicesPost {

	public static ArrayList<Billing_dataset> loadbilling(String accountnumber,String logintoken) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		
		params.put("AccountNumber", "" + accountnumber);
		params.put("ismobile", "1");
		params.put("Token", logintoken);
		
		// Starts as an empty list, so an IOException while reading the reply leaves the caller
		// with an empty list rather than null.
		ArrayList<Billing_dataset> result = new ArrayList<Billing_dataset>();
		Billingparser jobsParser = new Billingparser();
		try {
			// A failed post is only printed; response then stays null and the read step below
			// still runs with it.
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "UserBilling", "GetBillMob",
					getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchJobsList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * Returns null whenever the reply is the text "null" (before or after decryption) or cannot be
	 * parsed as a JSON array. Otherwise it returns a dataset built from the array.
	 */
	public static Paymentgatewaydataset sendpaybillconfirm(String accountnumber,
			String BillingId, String amountpaid, String PayId,
			String Paymenttypeid, final float WaterAmount,
			final float SolidWasteAmount, final float co2amount,
			String logintoken, String sessioncode) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt=new DataEncryptDecrypt();
		Paymentgatewaydataset paymentgatewayObject = null;
		params.put("AccountNumber", "" +accountnumber);
		params.put("BillingId", BillingId);
		// The amount passed in as amountpaid is sent under the PowerAmount field.
		params.put("PowerAmount", amountpaid);
		// Floats go out in Java's default text form, e.g. 12.5f is sent as "12.5".
		params.put("WaterAmount", String.valueOf(WaterAmount));
		params.put("SolidWasteAmount", String.valueOf(SolidWasteAmount));
		params.put("co2amount", String.valueOf(co2amount));
		params.put("PayID", PayId);
		params.put("PaymentTypeId", "" + Paymenttypeid);
		
		params.put("Token", logintoken);
		params.put("SessionCode", sessioncode);		
		try {
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "PaymentGateway",
					"SetPaymentInfoMob", getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			try {
				
				// The reply is a JSON object whose SetPaymentInfoMobResult field holds an
				// encrypted string.
				String wholeresult = new JSONObject(l_string)
						.getString("SetPaymentInfoMobResult");
				if (wholeresult.equalsIgnoreCase("null"))
					return paymentgatewayObject;
				 try {
						// If Decrypt throws, wholeresult keeps the still-encrypted text. Parsing
						// that as a JSON array then fails, and the method returns null.
						wholeresult = dataDecrpyt
								.Decrypt(wholeresult,
										Constant.EncryptDecryptKey);
					} catch (Throwable e) {
						e.printStackTrace();
					}
					// The server may also send an encrypted "null", so the check is repeated after
					// decryption.
					if (wholeresult.equalsIgnoreCase("null"))
						return paymentgatewayObject;
				JSONArray BillStatusarray = new JSONArray(wholeresult);
				if (BillStatusarray != null)
				{
					if (BillStatusarray.length() > 0) {
						// one dataset per entry; only the last one is returned
						for (int i = 0; i < BillStatusarray.length(); i++) {
							paymentgatewayObject = new Paymentgatewaydataset();

							if (!BillStatusarray.getJSONObject(i)
									.optString("amount").toString()
									.equals(null))
								paymentgatewayObject.setAmount(BillStatusarray
										.getJSONObject(i).optString("amount"));
							if (!BillStatusarray.getJSONObject(i)
									.optString("message").toString()
									.equals(null))
								paymentgatewayObject.setMessage(BillStatusarray
										.getJSONObject(i).optString("message"));
							if (!BillStatusarray.getJSONObject(i)
									.optString("status").toString()
									.equals(null))
								paymentgatewayObject.setStatus(BillStatusarray
										.getJSONObject(i).optString("status"));
							if (!BillStatusarray.getJSONObject(i)
									.optString("transactionid").toString()
									.equals(null))
								paymentgatewayObject
										.setTransactionid(BillStatusarray
												.getJSONObject(i).optString(
														"transactionid"));
							if (!BillStatusarray.getJSONObject(i)
									.optString("RemainingAmount").toString()
									.equals(null))
								paymentgatewayObject
										.setRemainingAmount(BillStatusarray
												.getJSONObject(i).optString(
														"RemainingAmount"));

						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return paymentgatewayObject;
	}

	public static ArrayList<Billing_dataset> loadpowerpaynowinfo(
			String accountnumber, String logintoken) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		params.put("Token", logintoken);
		ArrayList<Billing_dataset> result = new ArrayList<Billing_dataset>();
		Billingparser jobsParser = new Billingparser();
		try {
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "UserBilling", "GetBillPayNowMob",
					getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchJobsList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	public static ArrayList<Paybill_payment_Credit_Dataset> loadpaymentcreditinfo(
			String accountnumber, String billingid, String logintoken) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		params.put("billingid", billingid);
		params.put("Token", logintoken);
		ArrayList<Paybill_payment_Credit_Dataset> result = new ArrayList<Paybill_payment_Credit_Dataset>();
		Paybill_PAyment_Credit_parser jobsParser = new Paybill_PAyment_Credit_parser();
		try {
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "UserBilling",
					"GetTransactionDetailsMob", getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchJobsList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	public static ArrayList<Historydataset> loadhistorydata(String accountnumber, String logintoken) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		
		params.put("AccountNumber", "" + accountnumber);
		params.put("ismobile", "1");
		params.put("Token", logintoken);
		
		ArrayList<Historydataset> result = new ArrayList<Historydataset>();
		HistoryHandler jobsParser = new HistoryHandler();
		try {
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "UserBilling",
					"GetBillHistoryMob", getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchJobsList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * Returns the decrypted GetBankRoutingMobResult text. It returns "" when the reply is "null",
	 * cannot be read or parsed, or Decrypt throws. Only RoutingNumber is sent; logintoken is
	 * accepted but not posted.
	 */
	public static String GetRoutingNumber(String RoutingNumber,String logintoken) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result = "";
		DataEncryptDecrypt dataDecrpyt=new DataEncryptDecrypt();
		params.put("RoutingNumber", RoutingNumber);
		try {
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "UserBilling",
					"GetBankRoutingMob", getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			try {
				
				String wholeresult = new JSONObject(l_string)
						.getString("GetBankRoutingMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					 try {
							wholeresult = dataDecrpyt
									.Decrypt(wholeresult,
											Constant.EncryptDecryptKey);
							// Assigned only after Decrypt returns, so result never holds encrypted
							// text.
							result = wholeresult;
						} catch (Throwable e) {
							e.printStackTrace();
						}
						
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static ArrayList<Settingdataset> loadsettinginfo(String accountnumber,
			String customerid,String logintoken,String sessioncode) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		params.put("CustId", customerid);
		params.put("Token", logintoken);
		ArrayList<Settingdataset> result = new ArrayList<Settingdataset>();
		SettingInfoParser jobsParser = new SettingInfoParser();
		try {
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "UserAccount",
					"GetMyAccountSettingMob", getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchJobsList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * The string flags are sent as "1" only when they equal "true" in any case, e.g. "TRUE" gives
	 * "1" and "yes" or "" gives "0". A null flag throws NullPointerException at its
	 * equalsIgnoreCase check.
	 */
	public static String sendsettinginfo(String customerid,
			String accountnumber, int UsageConfig, int PaymentConfig,
			String Paperless, String BudgetFiftyNotify,
			String BudgetSeventyFiveNotify, String BudgetNinetyNotify,
			String Language, String BudgetOtherNotify, String carid,
			String HoursFrom, String HoursTo, String IsQuietHours,
			String logintoken, String sessioncode,String water_hcf, String water_gallon,
			String xml) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result = "";
		params.put("CustId", customerid);
		params.put("AccountNumber", "" + accountnumber);
		params.put("UsageConfig", "" + UsageConfig);
		params.put("PaymentConfig", "" + PaymentConfig);
		if (Paperless.equalsIgnoreCase("true"))
			params.put("Paperless", "1");
		else
			params.put("Paperless", "0");
		if (BudgetFiftyNotify.equalsIgnoreCase("true"))
			params.put("BudgetFiftyNotify", "1");
		else
			params.put("BudgetFiftyNotify", "0");
		if (BudgetSeventyFiveNotify.equalsIgnoreCase("true"))
			params.put("BudgetSeventyFiveNotify", "1");
		else
			params.put("BudgetSeventyFiveNotify", "0");
		if (BudgetNinetyNotify.equalsIgnoreCase("true"))
			params.put("BudgetNinetyNotify", "1");
		else
			params.put("BudgetNinetyNotify", "0");
		params.put("xml", xml);
		// DashboardOption and GraphMode are always sent with these fixed values, whatever the
		// caller holds.
		params.put("DashboardOption", "1");
		params.put("GraphMode", "0");
		params.put("LanguageCode", Language);
		params.put("BudgetOtherNotify", BudgetOtherNotify);
		params.put("HoursFrom", ""+HoursFrom);
		params.put("HoursTo", ""+HoursTo);
		if (IsQuietHours.equalsIgnoreCase("true"))
			params.put("IsQuietHours", "1");
		else
			params.put("IsQuietHours", "0");
		params.put("Token", logintoken);
		params.put("SessionCode", sessioncode);

		if (water_hcf.equalsIgnoreCase("true"))
			params.put("IsShowHCF", "1");
		else
			params.put("IsShowHCF", "0");

		if (water_gallon.equalsIgnoreCase("true"))
			params.put("IsShowGallon", "1");
		else
			params.put("IsShowGallon", "0");
		params.put("CarId", carid);
		try {
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "UserAccount",
					"SetAddressProfileMob", getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			try {
				// String concatenation turns whatever resultaftersubmit returns into text. If it
				// throws JSONException, result stays "".
				result = "" + resultaftersubmit(l_string, "SetAddressProfileMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * Only CustomerId is posted; logintoken is accepted but not sent.
	 */
	public static ArrayList<Payment_detail_Dataset> loadpaymentdetail(
			String customerID,String logintoken) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("CustomerId", customerID);
		ArrayList<Payment_detail_Dataset> result = new ArrayList<Payment_detail_Dataset>();
		Payment_details_Handler jobsParser = new Payment_details_Handler();
		try {
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "UserBilling",
					"GetPaymentsDetailsMob", getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchJobsList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}
	
	/**
	 * Same request as the one-argument overload. The bank and card flags only go to the parser,
	 * which applies them to the reply.
	 */
	public static ArrayList<Payment_detail_Dataset> loadpaymentdetail(
			String customerID,Boolean bank,Boolean card,String logintoken) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("CustomerId", customerID);
		ArrayList<Payment_detail_Dataset> result = new ArrayList<Payment_detail_Dataset>();
		Payment_details_Handler jobsParser = new Payment_details_Handler();
		try {
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "UserBilling",
					"GetPaymentsDetailsMob", getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string,bank,card);
			result = jobsParser.fetchJobsList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}
	
	/**
	 * Returns the raw reply text for the caller to parse itself, or "" if reading the stream
	 * throws IOException.
	 */
	public static String billingloadpaymentdetail(String customerID,Boolean bank,Boolean card,String logintoken) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("CustomerId", customerID);
		ArrayList<Payment_detail_Dataset> result = new ArrayList<Payment_detail_Dataset>();
		new Payment_details_Handler();
		try {
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "UserBilling",
					"GetPaymentsDetailsMob", getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String l_string = "";
		try {
			l_string = convertStreamToString(response);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return l_string;
	}

	/**
	 * The toggle is sent as its int value, e.g. 1 gives "1". IsShow is always sent as "0".
	 */
	public static String sendelectricvehicledata(String accountnumber,
			int carid, int togglebutton, String interiortemp,
			String schedulechargetime,String logintoken,String sessioncode) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result = "";
		params.put("AccountNumber", "" + accountnumber);
		params.put("CarId", "" + carid);
		params.put("IsOn", "" + togglebutton);
		params.put("IsShow", "0");
		params.put("InteriorTemp", interiortemp);
		params.put("ScheduleChargeTime", schedulechargetime);
		params.put("SessionCode", sessioncode);
		params.put("Token", logintoken);
		
		try {
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "ElectricVehicle",
					"SetElectricVehicleMob", getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			try {
				result = ""+ resultaftersubmit(l_string, "SetElectricVehicleMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * placeholdername must be non-null, or the first equalsIgnoreCase throws.
	 */
	public static ArrayList<Inboxgriddataset> loadinboxdata(String Accountnumber,
			String placeholdername,String logintoken,int pageNo,String timeOffset) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("AccountNumber", "" + Accountnumber);
		// map folder names to the server's placeholder ids
		if (placeholdername.equalsIgnoreCase("Outage")) {
			placeholdername = "1";
		}
		if (placeholdername.equalsIgnoreCase("Connect Me")) {
			placeholdername = "2";
		}
		if (placeholdername.equalsIgnoreCase("Services")) {
			placeholdername = "3";
		}
		if (placeholdername.equalsIgnoreCase("Billing")) {
			placeholdername = "4";
		}
		if (placeholdername.equalsIgnoreCase("Demand Response")) {
			placeholdername = "5";
		}
		if (placeholdername.equalsIgnoreCase("Inbox")) {
			placeholdername = "7";
		}
		if (placeholdername.equalsIgnoreCase("Sent")) {
			placeholdername = "8";
		}
		if (placeholdername.equalsIgnoreCase("Trash")) {
			placeholdername = "9";
		}
		if (placeholdername.equalsIgnoreCase("Saved")) {
			placeholdername = "10";
		}
		if (placeholdername.equalsIgnoreCase("Leak Alert")) {
			placeholdername = "13";
		}
		// "All mail" (any case) is sent as an empty PlaceHolderId.
		params.put("PlaceHolderId", ""
				+ (placeholdername.equalsIgnoreCase("All mail") ? ""
						: placeholdername));
		params.put("Token", logintoken);
		params.put("Sortorder", "");
		params.put("SortColumn", "");
		// PageIndex comes straight from pageNo, and pages are fixed at 10 messages. The sort
		// fields are sent empty.
		params.put("PageIndex", String.valueOf(pageNo));
		params.put("PageSize", "10");
		params.put("Timeoffset", timeOffset);
		ArrayList<Inboxgriddataset> result = new ArrayList<Inboxgriddataset>();
		InboxgridHandler jobsParser = new InboxgridHandler();
		try {
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "Notifications",
					"GetInboxMessagesMob", getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchinboxList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * No Token is posted for this call. A null MessageId or offset goes out as the text "null".
	 */
	public static ArrayList<Inboxdetaildataset> loadinboxdetaildata(String Accountnumber,
			String MessageId,String offset) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;

		params.put("AccountNumber", "" + Accountnumber);
		params.put("MessageId", "" + MessageId);
		params.put("timeoffset", ""+ offset);
		ArrayList<Inboxdetaildataset> result = new ArrayList<Inboxdetaildataset>();
		InboxdetailHandler jobsParser = new InboxdetailHandler();
		try {
			response = executeMultipartPost(
					Constant.BASE_URLlocal, "Notifications",
					"GetMessageBodyMob", getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchinboxList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}
}
