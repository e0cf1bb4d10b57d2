// Part of the backend replacement (see BackendServer): the endpoints of my account: profile, properties, payment methods, marketing preferences.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The profile fields (EmailId, AlternateEmailID, MobilePhone, HomePhone, SecurityQuestionId, HintAns,
 * SecurityQuestionId2, HintsAns2, DefaultPayId) and the saved pay modes (PayModes, as the pre-login pay bill keeps
 * them; a pay mode's id is unique among the customer's cards and bank accounts) live on the customer's row (the
 * first account of the CustomerId). Kept under this area's keys: defaultAccounts {CustomerId: AccountNumber},
 * mailingAddresses {CustomerId: {Address1, Address2, CityName, State, ZipCode}}, linkedAccounts {AccountNumber:
 * CustomerId it had before it was linked}, marketingChoices {CustomerId: "1,3"}.
 */
final class AccountEndpoints {

	private AccountEndpoints() {
	}

	static void register(final BackendServer server) {
		server.encrypted("UserAccount/GetMyAccountProfileMob", params -> getProfile(server, params));
		server.encrypted("UserAccount/SetMyAccountProfileMob", params -> setProfile(server, params));
		server.encrypted("UserBilling/GetPropertiesMob", params -> getProperties(server, params));
		server.plain("UserAccount/DeleteAccountAddressMob", params -> deleteAccount(server, params));
		server.plain("UserAccount/SaveAccountAddressMob", params -> addAccount(server, params));
		server.encrypted("UserAccount/LoadStateMob", params -> getStates(server));
		server.plain("USPSService/ValidateAndGetAddress", params -> validateAddress(server, params));
		server.encrypted("UserAccount/SaveContactAddressMob", params -> saveMailingAddress(server, params));
		// replaces the core's, which serves the pre-login pay bill's mode 3 only
		server.encrypted("UserBilling/SetInsertBillPayModeMob", params -> setPayMode(server, params));
		server.encrypted("UserBilling/GetBankRoutingMob", params -> BackendServer.rowsWhere(server.store.getJSONArray("bankRoutings"), "RoutingNumber",
				params.get("RoutingNumber")));
		server.encrypted("UserAccount/GetSetMarketingPreferenceMob", params -> marketingPreferences(server, params));
	}

	/** The customer's row: the first account of the CustomerId; null for none. */
	static JSONObject customer(BackendServer server, String customerId) throws JSONException {
		return customerId == null || customerId.isEmpty() ? null : server.findAccount("CustomerId", customerId);
	}

	/** This area's object store[key], made when missing. */
	static JSONObject kept(BackendServer server, String key) throws JSONException {
		if (!server.store.has(key)) {
			server.store.put(key, new JSONObject());
		}
		return server.store.getJSONObject(key);
	}

	/** The mailing address kept for the customer, else the customer's own address. */
	static JSONObject mailing(BackendServer server, JSONObject customer) throws JSONException {
		JSONObject kept = kept(server, "mailingAddresses").optJSONObject(customer.getString("CustomerId"));
		return kept != null ? kept : new JSONObject().put("Address1", customer.optString("Address1")).put("Address2", customer.optString("Address2"))
				.put("CityName", customer.optString("CityName")).put("State", customer.optString("StateName")).put("ZipCode", customer.optString("ZipCode"));
	}

	/** "Address1, Address2, City, ST Zip" (no Address2 part when it is empty). */
	static String mailingText(JSONObject mailing) {
		return mailing.optString("Address1") + (mailing.optString("Address2").isEmpty() ? "" : ", " + mailing.optString("Address2")) + ", "
				+ mailing.optString("CityName") + ", " + mailing.optString("State") + " " + mailing.optString("ZipCode");
	}

	static String question(BackendServer server, String id) throws JSONException {
		JSONArray found = BackendServer.rowsWhere(server.store.getJSONArray("securityQuestions"), "QuestionId", id);
		return found.length() > 0 ? found.getJSONObject(0).getString("Question") : "";
	}

	/*************************** PROFILE ***************************/

	/**
	 * AccountNumber: [ {AccountNumber, AddressId, CustomerID, CustomerNo, FullName, EmailID, AlternateEmailID,
	 * MobilePhone, HomePhone, Properties, CommunicationAddress, CommunicationAddress1, CommunicationAddress2,
	 * CommunicationZipCode, SecurityQuestion(Id), SecurityQuestion(Id)2, HintsAns, HintsAns2, DefaultPayId,
	 * DefaultPayType ("1" card, "2" bank account, "" none), SecurityQuesTypeList: [ {QuestionId, Question} ],
	 * PaymentTypeInfoList: [ {PaymentTypeID, CreditCardId, CardType, Cardnumber, ExpiryDate, NameOnCard, BankAccountID,
	 * BankName, BankAccount, BankRoutingNumber, AccountHolderName, IsVerified} ]} ] (MyAccountHandler), numbers masked
	 * but for the last four digits; no such account: [].
	 */
	static Object getProfile(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject account = server.findAccount("AccountNumber", params.get("AccountNumber"));
		JSONObject customer = account == null ? null : customer(server, account.optString("CustomerId"));
		if (customer == null) {
			return new JSONArray();
		}
		JSONObject mailing = mailing(server, customer);
		JSONArray payModes = new JSONArray();
		String defaultPayType = "";
		JSONArray kept = customer.optJSONArray("PayModes");
		for (int i = 0; kept != null && i < kept.length(); i++) {
			JSONObject mode = kept.getJSONObject(i);
			boolean bank = "1".equals(mode.optString("IsBankAccount"));
			payModes.put(new JSONObject().put("PaymentTypeID", bank ? "2" : "1").put("CreditCardId", bank ? "" : mode.getString("PayTypeId"))
					.put("CardType", bank ? "" : mode.optString("Type")).put("Cardnumber", bank ? "" : "************" + mode.optString("Last4"))
					.put("ExpiryDate", bank ? "" : mode.optString("ExpiryMonth") + "/" + mode.optString("ExpiryYear"))
					.put("NameOnCard", bank ? "" : mode.optString("Name")).put("BankAccountID", bank ? mode.getString("PayTypeId") : "")
					.put("BankName", bank ? mode.optString("Type") : "").put("BankAccount", bank ? "*****" + mode.optString("Last4") : "")
					.put("BankRoutingNumber", mode.optString("BankRouting")).put("AccountHolderName", bank ? mode.optString("Name") : "")
					.put("IsVerified", "True"));
			if (mode.getString("PayTypeId").equals(customer.optString("DefaultPayId"))) {
				defaultPayType = bank ? "2" : "1";
			}
		}
		JSONObject row = new JSONObject().put("AccountNumber", account.getString("AccountNumber")).put("AddressId", account.optString("AddressID"))
				.put("CustomerID", customer.getString("CustomerId")).put("FullName", customer.optString("Name"))
				.put("Properties", account.optString("Address")).put("CommunicationAddress", mailingText(mailing))
				.put("CommunicationAddress1", mailing.optString("Address1")).put("CommunicationAddress2", mailing.optString("Address2"))
				.put("CommunicationZipCode", mailing.optString("ZipCode")).put("EmailID", customer.optString("EmailId"))
				.put("SecurityQuestion", question(server, customer.optString("SecurityQuestionId")))
				.put("SecurityQuestion2", question(server, customer.optString("SecurityQuestionId2")))
				.put("HintsAns", customer.optString("HintAns")).put("SecurityQuesTypeList", server.store.getJSONArray("securityQuestions"))
				.put("PaymentTypeInfoList", payModes).put("DefaultPayType", defaultPayType).put("CustomerNo", customer.optString("UtilityAccountNumber"));
		for (String field : new String[] { "AlternateEmailID", "MobilePhone", "HomePhone", "SecurityQuestionId", "SecurityQuestionId2", "HintsAns2",
				"DefaultPayId" }) {
			row.put(field, customer.optString(field));
		}
		return new JSONArray().put(row);
	}

	/**
	 * With CustId: keeps the customer's e-mails, phones (digits), security questions and answers and default pay mode
	 * (DefaultPayId). Without (AccountNumber, ismobile=1): AccountNumber becomes the customer's default account.
	 * [ {Status, Message} ].
	 */
	static Object setProfile(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject account = server.findAccount("AccountNumber", params.get("AccountNumber"));
		JSONObject customer = account == null ? null : customer(server, account.optString("CustomerId"));
		if (!params.containsKey("CustId")) {
			if (customer == null) {
				return BackendServer.reply("Status", "0", "Message", server.message("ProfileNoAccount"));
			}
			kept(server, "defaultAccounts").put(customer.getString("CustomerId"), account.getString("AccountNumber"));
			return BackendServer.reply("Status", "1", "Message", server.message("DefaultAccountSaved"));
		}
		if (customer == null || !customer.getString("CustomerId").equals(params.get("CustId"))) {
			return BackendServer.reply("Status", "0", "Message", server.message("ProfileNoAccount"));
		}
		customer.put("EmailId", BackendServer.value(params, "EmailId")).put("AlternateEmailID", BackendServer.value(params, "AlternateEmailID"))
				.put("MobilePhone", BackendServer.digits(params.get("MobilePhone"))).put("HomePhone", BackendServer.digits(params.get("HomePhone")))
				.put("SecurityQuestionId", BackendServer.value(params, "SecurityQuestionId")).put("HintAns", BackendServer.value(params, "HintsAns"))
				.put("SecurityQuestionId2", BackendServer.value(params, "SecurityQuestionId2")).put("HintsAns2", BackendServer.value(params, "HintsAns2"))
				.put("DefaultPayId", BackendServer.value(params, "DefaultPayId"));
		return BackendServer.reply("Status", "1", "Message", server.message("ProfileSaved"));
	}

	/*************************** PROPERTIES ***************************/

	/**
	 * [ {AccountNumber, Addressid, Property, CommunicationAddress, CommunicationAddress1, CommunicationAddress2,
	 * CommunicationState (letter code), CommunicationZipCode} ], one row per account of CustomerId.
	 */
	static Object getProperties(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray accounts = BackendServer.rowsWhere(server.store.getJSONArray("accounts"), "CustomerId", params.get("CustomerId"));
		JSONArray rows = new JSONArray();
		for (int i = 0; i < accounts.length(); i++) {
			JSONObject account = accounts.getJSONObject(i);
			JSONObject mailing = mailing(server, customer(server, account.getString("CustomerId")));
			rows.put(new JSONObject().put("AccountNumber", account.getString("AccountNumber")).put("Addressid", account.optString("AddressID"))
					.put("Property", account.optString("Address")).put("CommunicationAddress", mailingText(mailing))
					.put("CommunicationAddress1", mailing.optString("Address1")).put("CommunicationAddress2", mailing.optString("Address2"))
					.put("CommunicationState", mailing.optString("State")).put("CommunicationZipCode", mailing.optString("ZipCode")));
		}
		return rows;
	}

	/** The customer's default account: the one chosen last, else the customer's first. */
	static String defaultAccount(BackendServer server, JSONObject customer) throws JSONException {
		return kept(server, "defaultAccounts").optString(customer.getString("CustomerId"), customer.getString("AccountNumber"));
	}

	/**
	 * Takes AccountNumber off its customer (back to the customer it had before it was linked); the default account and
	 * the one the customer logs in with are refused. [ {Status, Message} ], plain.
	 */
	static Object deleteAccount(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject account = server.findAccount("AccountNumber", params.get("AccountNumber"));
		JSONObject customer = account == null ? null : customer(server, account.optString("CustomerId"));
		if (customer == null) {
			return BackendServer.reply("Status", "0", "Message", server.message("ProfileNoAccount"));
		}
		if (defaultAccount(server, customer).equals(account.getString("AccountNumber"))) {
			return BackendServer.reply("Status", "0", "Message", server.message("DefaultAccountNotDeleted"));
		}
		if (!account.optString("LoginId").isEmpty()) {
			return BackendServer.reply("Status", "0", "Message", server.message("LoginAccountNotDeleted"));
		}
		Object before = kept(server, "linkedAccounts").remove(account.getString("AccountNumber"));
		account.put("CustomerId", before == null ? "" : before);
		return BackendServer.reply("Status", "1", "Message", server.message("AccountDeleted"));
	}

	/**
	 * Links the account UtilityAccountNumber to CustomerId after the registration questions (MobileNumber for the
	 * phone): [ {Status, Message} ], plain.
	 */
	static Object addAccount(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject account = server.findAccount("UtilityAccountNumber", params.get("UtilityAccountNumber"));
		if (customer(server, params.get("CustomerId")) == null || account == null) {
			return BackendServer.reply("Status", "0", "Message", server.message("VerifyNoAccount"));
		}
		if (account.optString("CustomerId").equals(params.get("CustomerId"))) {
			return BackendServer.reply("Status", "0", "Message", server.message("AccountAlreadyLinked"));
		}
		if (!account.optString("LoginId").isEmpty()) {
			return BackendServer.reply("Status", "0", "Message", server.message("AccountOtherUser"));
		}
		JSONArray questions = server.store.getJSONObject("registration").getJSONArray("Questions");
		for (String[] check : BackendServer.REGISTRATION_CHECKS) {
			boolean asked = BackendServer.rowsWhere(BackendServer.rowsWhere(questions, "FieledName", check[0]), "Status", "True").length() > 0;
			String given = BackendServer.value(params, check[1].equals("HomePhone") ? "MobileNumber" : check[1]).trim();
			String kept = account.optString(check[2]);
			if (asked && !(kept.matches("[0-9]+") ? BackendServer.digits(given).equals(kept) : given.equalsIgnoreCase(kept))) {
				return BackendServer.reply("Status", "0", "Message", server.message("VerifyMismatch"));
			}
		}
		kept(server, "linkedAccounts").put(account.getString("AccountNumber"), account.optString("CustomerId"));
		account.put("CustomerId", params.get("CustomerId"));
		return BackendServer.reply("Status", "1", "Message", server.message("AccountLinked"));
	}

	/*************************** MAILING ADDRESS ***************************/

	/** [ {StateId: "numericId|letterCode", StateName} ]. */
	static Object getStates(BackendServer server) throws JSONException {
		JSONArray states = server.store.getJSONArray("states");
		JSONArray rows = new JSONArray();
		for (int i = 0; i < states.length(); i++) {
			JSONObject state = states.getJSONObject(i);
			rows.put(new JSONObject().put("StateId", state.getString("StateID") + "|" + state.getString("State")).put("StateName", state.getString("StateName")));
		}
		return rows;
	}

	/**
	 * Address1, Address2, City, State, Zip: the address as the postal service has it, city and state those of the zip
	 * code: [ {Address1, Address2, City, State, Zip} ]; an unknown zip code gives empty City, State and Zip. Plain.
	 */
	static Object validateAddress(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray zip = BackendServer.rowsWhere(server.store.getJSONArray("zipCodes"), "ZipCode", BackendServer.value(params, "Zip").trim());
		JSONObject found = zip.length() > 0 ? zip.getJSONObject(0) : new JSONObject();
		return BackendServer.reply("Address1", BackendServer.value(params, "Address1").trim(), "Address2", BackendServer.value(params, "Address2").trim(),
				"City", found.optString("CityName"), "State", found.optString("State"), "Zip", found.optString("ZipCode"));
	}

	/** Keeps CustomerId's mailing address (Address1, Address2, CityName, StateId numeric, ZipCode): [ {STATUS, Message} ]. */
	static Object saveMailingAddress(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray state = BackendServer.rowsWhere(server.store.getJSONArray("states"), "StateID", params.get("StateId"));
		if (customer(server, params.get("CustomerId")) == null || state.length() == 0
				|| BackendServer.rowsWhere(server.store.getJSONArray("zipCodes"), "ZipCode", params.get("ZipCode")).length() == 0) {
			return BackendServer.reply("STATUS", "0", "Message", server.message("AddressInvalid"));
		}
		kept(server, "mailingAddresses").put(params.get("CustomerId"), new JSONObject().put("Address1", BackendServer.value(params, "Address1"))
				.put("Address2", BackendServer.value(params, "Address2")).put("CityName", BackendServer.value(params, "CityName"))
				.put("State", state.getJSONObject(0).getString("State")).put("ZipCode", params.get("ZipCode")));
		return BackendServer.reply("STATUS", "1", "Message", server.message("MailingSaved"));
	}

	/*************************** PAYMENT METHODS ***************************/

	/**
	 * Mode 3 adds a card (CardName, CardType, CardNumber, ExpiryMonth, ExpiryYear) or, IsBankAccount 1, a bank account
	 * (AccountHolderName, BankName, BankAccount, BankRouting) to Custid's pay modes, keeping only the last four digits:
	 * [ {Updated:"1", Message, PayTypeId} ]. Mode 2 changes CustId's pay mode PayTypeId (card: CardName, ExpiryMonth,
	 * ExpiryYear; bank: BankName, AccountHolderName), MakePrimary 1 making it the default; mode 1 removes it (and the
	 * default when it was that one): [ {Updated, Message} ].
	 */
	static Object setPayMode(BackendServer server, Map<String, String> params) throws JSONException {
		boolean bank = "1".equals(params.get("IsBankAccount"));
		if ("3".equals(params.get("Mode"))) {
			JSONObject account = customer(server, params.get("Custid"));
			if (account == null) {
				return BackendServer.reply("Updated", "0", "Message", server.message("AccountNotFound"));
			}
			if (!account.has("PayModes")) {
				account.put("PayModes", new JSONArray());
			}
			int id = 0;
			for (int i = 0; i < account.getJSONArray("PayModes").length(); i++) {
				id = Math.max(id, Integer.parseInt(account.getJSONArray("PayModes").getJSONObject(i).getString("PayTypeId")));
			}
			String number = BackendServer.value(params, bank ? "BankAccount" : "CardNumber");
			String last4 = number.substring(Math.max(0, number.length() - 4));
			JSONArray kept = BackendServer.rowsWhere(BackendServer.rowsWhere(account.getJSONArray("PayModes"), "Last4", last4), "Type", BackendServer.value(params, bank ? "BankName" : "CardType"));
			if (BackendServer.rowsWhere(BackendServer.rowsWhere(kept, "ExpiryMonth", BackendServer.value(params, "ExpiryMonth")), "ExpiryYear", BackendServer.value(params, "ExpiryYear")).length() > 0) {
				return BackendServer.reply("Updated", "0", "Message", server.message("CardKept"));
			}
			JSONObject mode = new JSONObject().put("PayTypeId", String.valueOf(id + 1)).put("IsBankAccount", bank ? "1" : "0")
					.put("Name", BackendServer.value(params, bank ? "AccountHolderName" : "CardName")).put("Type", BackendServer.value(params, bank ? "BankName" : "CardType"))
					.put("Last4", last4).put("ExpiryMonth", BackendServer.value(params, "ExpiryMonth")).put("ExpiryYear", BackendServer.value(params, "ExpiryYear"))
					.put("BankRouting", BackendServer.value(params, "BankRouting"));
			account.getJSONArray("PayModes").put(mode);
			return BackendServer.reply("Updated", "1", "Message", server.message("CardSaved").replace("{last4}", last4), "PayTypeId", mode.getString("PayTypeId"));
		}
		JSONObject customer = customer(server, params.get("CustId"));
		JSONArray modes = customer == null || !customer.has("PayModes") ? new JSONArray() : customer.getJSONArray("PayModes");
		for (int i = 0; i < modes.length(); i++) {
			JSONObject mode = modes.getJSONObject(i);
			if (!mode.getString("PayTypeId").equals(params.get("PayTypeId")) || bank != "1".equals(mode.optString("IsBankAccount"))) {
				continue;
			}
			if ("1".equals(params.get("Mode"))) {
				modes.remove(i);
				if (mode.getString("PayTypeId").equals(customer.optString("DefaultPayId"))) {
					customer.put("DefaultPayId", "");
				}
				return BackendServer.reply("Updated", "1", "Message", server.message("PayModeDeleted"));
			}
			if (bank) {
				mode.put("Type", BackendServer.value(params, "BankName")).put("Name", BackendServer.value(params, "AccountHolderName"));
			} else {
				mode.put("Name", BackendServer.value(params, "CardName")).put("ExpiryMonth", BackendServer.value(params, "ExpiryMonth"))
						.put("ExpiryYear", BackendServer.value(params, "ExpiryYear"));
			}
			if ("1".equals(params.get("MakePrimary"))) {
				customer.put("DefaultPayId", mode.getString("PayTypeId"));
			}
			return BackendServer.reply("Updated", "1", "Message", server.message("PayModeUpdated"));
		}
		return BackendServer.reply("Updated", "0", "Message", server.message("PayModeNotFound"));
	}

	/*************************** MARKETING PREFERENCES ***************************/

	/**
	 * customerid: {STATUS: [ {PreferenceId, PreferenceName, AccountNumber, IsEnabled "True"/"False"} ]}; CustomerId with
	 * PreferenceId (the chosen ids, "1,3"; "" for none) keeps the choice: {STATUS: [ {Status, Message} ]}.
	 */
	static Object marketingPreferences(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray preferences = server.store.getJSONArray("marketingPreferences");
		if (params.containsKey("PreferenceId")) {
			if (customer(server, params.get("CustomerId")) == null) {
				return new JSONObject().put("STATUS", BackendServer.reply("Status", "0", "Message", server.message("ProfileNoAccount")));
			}
			String chosen = "";
			for (String id : params.get("PreferenceId").split(",")) {
				if (BackendServer.rowsWhere(preferences, "PreferenceId", id.trim()).length() > 0) {
					chosen += (chosen.isEmpty() ? "" : ",") + id.trim();
				}
			}
			kept(server, "marketingChoices").put(params.get("CustomerId"), chosen);
			return new JSONObject().put("STATUS", BackendServer.reply("Status", "1", "Message", server.message("MarketingSaved")));
		}
		JSONObject customer = customer(server, params.get("customerid"));
		JSONArray rows = new JSONArray();
		if (customer != null) {
			String chosen = "," + kept(server, "marketingChoices").optString(customer.getString("CustomerId")) + ",";
			for (int i = 0; i < preferences.length(); i++) {
				JSONObject preference = preferences.getJSONObject(i);
				rows.put(BackendServer.pick(preference, "PreferenceId", "PreferenceName").put("AccountNumber", customer.getString("AccountNumber"))
						.put("IsEnabled", chosen.contains("," + preference.getString("PreferenceId") + ",") ? "True" : "False"));
			}
		}
		return new JSONObject().put("STATUS", rows);
	}
}
