package com.solsavo.scm_camrosa.Handler;

import com.solsavo.scm_camrosa.dataset.Payment_detail_Dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads GetPaymentsDetailsMobResult: [ {PaytypeId ("1" = card, else bank account), CreditCardId,
 * CardType, CardNumber, ExpiryDate, BankAccountID, BankName, BankRoutingNumber, BankAccount,
 * IsVerified ("True"/"False")} ]
 * <p>
 * Parses the customer's saved payment methods into Payment_detail_Dataset rows, split into cards
 * and bank accounts. Call setParserObjIntoObj first, then fetchJobsList, fetchCardList or
 * fetchBankList.
 */
public class Payment_details_Handler {

	private ArrayList<Payment_detail_Dataset> jobsList = null;
	private ArrayList<Payment_detail_Dataset> cardList = null;
	private ArrayList<Payment_detail_Dataset> bankList = null;
	JSONObject wholedata = null;
	Payment_detail_Dataset paymentObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public Payment_details_Handler() {
		jobsList = new ArrayList<Payment_detail_Dataset>();
		cardList = new ArrayList<Payment_detail_Dataset>();
		bankList = new ArrayList<Payment_detail_Dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/** Keeps both cards and bank accounts. */
	public void setParserObjIntoObj(String p_string) {
		setParserObjIntoObj(p_string, true, true);
	}

	/**
	 * Takes the raw reply. Cards are kept only when card is true, bank accounts only when bank is
	 * true; fetchJobsList gives the kept rows in reply order. A JSONException is printed, and rows
	 * added before it stay.
	 */
	public void setParserObjIntoObj(String p_string, Boolean bank, Boolean card) {
		try {
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetPaymentsDetailsMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray paymentArray = new JSONArray(wholeresult);
					for (int i = 0; i < paymentArray.length(); i++) {
						JSONObject row = paymentArray.getJSONObject(i);
						paymentObject = new Payment_detail_Dataset();
						paymentObject.setPaytypeId(row.optString("PaytypeId"));
						paymentObject.setCreditCardId(row.optString("CreditCardId"));
						paymentObject.setCardType(row.optString("CardType"));
						paymentObject.setCardNumber(row.optString("CardNumber"));
						paymentObject.setExpiryDate(row.optString("ExpiryDate"));
						paymentObject.setBankAccountID(row.optString("BankAccountID"));
						paymentObject.setBankName(row.optString("BankName"));
						paymentObject.setBankRoutingNumber(row.optString("BankRoutingNumber"));
						paymentObject.setBankAccount(row.optString("BankAccount"));
						paymentObject.setIsVerified(row.optString("IsVerified"));

						if (paymentObject.getPaytypeId().equalsIgnoreCase("1")) {
							if (card) {
								cardList.add(paymentObject);
								jobsList.add(paymentObject);
							}
						} else if (bank) {
							bankList.add(paymentObject);
							jobsList.add(paymentObject);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<Payment_detail_Dataset> fetchJobsList() {
		return jobsList;
	}

	public ArrayList<Payment_detail_Dataset> fetchCardList() {
		return cardList;
	}

	public ArrayList<Payment_detail_Dataset> fetchBankList() {
		return bankList;
	}
}
