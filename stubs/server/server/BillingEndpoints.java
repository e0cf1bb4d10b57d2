// Part of the backend replacement (see BackendServer): the endpoints of billing: bill dashboard, pay bill, payments and history, recurring payment, budget my bill.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The bills are those of stubs/server/seed/billing.json ("bills"), dated back from the server's start and charged by
 * the tiers of the account's rate plan. What is still owed and what was paid are the account's Balance and Payments,
 * which the payment before login (BackendServer.setPaymentInfo) keeps as well. Saved cards and bank accounts are the
 * PayModes of the customer's first account (shape of BackendServer.setInsertBillPayMode) with its DefaultPayId.
 */
final class BillingEndpoints {

	private final BackendServer server;
	private final JSONObject rules;
	private int recurringIds;

	private BillingEndpoints(BackendServer server) throws JSONException {
		this.server = server;
		this.rules = server.store.getJSONObject("billingRules");
	}

	static void register(final BackendServer server) {
		final BillingEndpoints billing;
		try {
			billing = new BillingEndpoints(server);
			// the seeded cards and bank accounts become the customers' pay modes, kept where the payments keep them
			JSONObject seeded = server.store.getJSONObject("payModes");
			for (Iterator<String> ids = seeded.keys(); ids.hasNext(); ) {
				String id = ids.next();
				JSONObject account = server.findAccount("CustomerId", id);
				if (account != null && !account.has("PayModes")) {
					account.put("PayModes", seeded.getJSONObject(id).getJSONArray("PayModes")).put("DefaultPayId", seeded.getJSONObject(id).getString("DefaultPayId"));
				}
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		server.encrypted("UserBilling/GetBillMob", billing::getBill);
		server.encrypted("Usage/GetUsageRatePlanMob", billing::getRatePlan);
		server.encrypted("UserBilling/SetRequestPaymentMob", billing::requestPaymentExtension);
		server.encrypted("UserBilling/GetPaymentsDetailsMob", billing::getPaymentsDetails);
		server.encrypted("PaymentGateway/SetPaymentMob", billing::setPayment);
		server.encrypted("UserBilling/GetTransactionDetailsMob", billing::getTransactionDetails);
		server.encrypted("UserBilling/GetHistoryMob", billing::getHistory);
		server.encrypted("UserAccount/GetAccountRecurringPaymentMob", billing::getRecurringPayment);
		server.encrypted("UserAccount/SetAccountRecurringPaymentMob", billing::setRecurringPayment);
		server.encrypted("UserBilling/GetMyBudgetBillMob", billing::getBudget);
		server.encrypted("UserBilling/SetMyBudgetBillMob", billing::setBudget);
		server.encrypted("UserBilling/GetMyYearlyGoalMob", billing::getYearlyGoal);
		server.encrypted("UserBilling/GetEfficiencyRankMob", billing::getEfficiencyRank);
	}

	/*************************** BILLS ***************************/

	private JSONObject billing(String accountNumber) throws JSONException {
		return server.store.getJSONObject("bills").optJSONObject(accountNumber == null ? "" : accountNumber);
	}

	/** The bill issued monthsAgo months before the current one, null if there is none. */
	private static JSONObject bill(JSONObject billing, int monthsAgo) throws JSONException {
		JSONArray bills = billing.getJSONArray("Bills");
		int index = bills.length() - 1 - monthsAgo;
		return index < 0 || monthsAgo < 0 ? null : bills.getJSONObject(index);
	}

	/** The day the bill monthsAgo was issued: IssuedDaysAgo days before the server's start, a month earlier for each. */
	private Calendar issued(int monthsAgo) throws JSONException {
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(server.started);
		day.add(Calendar.DAY_OF_MONTH, -rules.getInt("IssuedDaysAgo"));
		day.add(Calendar.MONTH, -monthsAgo);
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		return day;
	}

	private static Calendar plusDays(Calendar day, int days) {
		Calendar later = (Calendar) day.clone();
		later.add(Calendar.DAY_OF_MONTH, days);
		return later;
	}

	private static String format(Calendar day, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(day.getTime());
	}

	/** The due date of the current bill, later by ExtensionDays when an extension was granted for it. */
	private Calendar dueDate(String accountNumber, JSONObject billing) throws JSONException {
		Calendar due = plusDays(issued(0), rules.getInt("DueAfterDays"));
		JSONObject extension = server.store.getJSONObject("paymentExtensions").optJSONObject(accountNumber);
		if (extension != null && extension.getString("BillingId").equals(bill(billing, 0).getString("BillingId"))) {
			due.add(Calendar.DAY_OF_MONTH, rules.getInt("ExtensionDays"));
		}
		return due;
	}

	private JSONObject ratePlan(JSONObject billing) throws JSONException {
		return server.store.getJSONObject("ratePlans").getJSONObject(billing.getString("RatePlan"));
	}

	/** The charge of usage through the tiers: each tier's rate on the part of the usage between TierFrom and TierTo. */
	static double tiered(JSONArray tiers, double usage) throws JSONException {
		double charge = 0;
		for (int i = 0; i < tiers.length(); i++) {
			JSONObject tier = tiers.getJSONObject(i);
			double from = BackendServer.amount(tier.getString("TierFrom"));
			double to = tier.getString("TierTo").isEmpty() ? Double.MAX_VALUE : BackendServer.amount(tier.getString("TierTo"));
			charge += Math.max(0, Math.min(usage, to) - from) * BackendServer.amount(tier.getString("Rate"));
		}
		return Math.round(charge * 100) / 100.0;
	}

	private double powerCharge(JSONObject billing, JSONObject bill) throws JSONException {
		return tiered(ratePlan(billing).getJSONArray("PowerList"), bill.getDouble("Kwh"));
	}

	private double waterCharge(JSONObject billing, JSONObject bill) throws JSONException {
		return tiered(ratePlan(billing).getJSONArray("WaterList"), bill.getDouble("Hcf"));
	}

	private static double solidWaste(JSONObject billing) throws JSONException {
		double fees = 0;
		for (Iterator<String> names = billing.getJSONObject("SolidWaste").keys(); names.hasNext(); ) {
			fees += billing.getJSONObject("SolidWaste").getDouble(names.next());
		}
		return fees;
	}

	private double total(JSONObject billing, JSONObject bill) throws JSONException {
		return Math.round((powerCharge(billing, bill) + waterCharge(billing, bill) + solidWaste(billing)) * 100) / 100.0;
	}

	/** The meter reading after the bill monthsAgo: the reading before the first bill plus every kWh billed since. */
	private static long reading(JSONObject billing, int monthsAgo) throws JSONException {
		JSONArray bills = billing.getJSONArray("Bills");
		double kwh = billing.getDouble("MeterStart");
		for (int i = 0; i < bills.length() - monthsAgo; i++) {
			kwh += bills.getJSONObject(i).getDouble("Kwh");
		}
		return Math.round(kwh);
	}

	private static JSONObject row(String key, String value) throws JSONException {
		return new JSONObject().put("Key", key).put("Value", value);
	}

	/** The account's payments (rows of its Payments) with the given Status, of billingId when that is not null. */
	private static List<JSONObject> payments(JSONObject account, String billingId, String status) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray payments = account.optJSONArray("Payments");
		for (int i = 0; payments != null && i < payments.length(); i++) {
			JSONObject payment = payments.getJSONObject(i);
			if (payment.optString("Status").equals(status) && (billingId == null || payment.optString("BillingId").equals(billingId))) {
				found.add(payment);
			}
		}
		return found;
	}

	/**
	 * [ {BillingId, BillingPeriod, BillDueDate "MM/dd/yyyy", BillAmountThisPeriod, BillGasAmountThisPeriod,
	 * PerviousBalanceAmount, CurrentBillPaid, LatePayment, ElectricCharges, WaterCharges, OtherCharges, TotalPayable,
	 * TotalRemainingAmount, TotalTransations, PaymentTypeid, ElectricDescription, WaterDescription, GasDescription (null:
	 * gas is not billed), OtherDescription: [ {Key, Value} ]} ], the current bill of AccountNumber: TotalRemainingAmount
	 * is the account's Balance, CurrentBillPaid and TotalTransations its payments of this bill, TotalPayable what was owed
	 * before them and PerviousBalanceAmount what of it is not this bill's charges. No bills: [].
	 */
	Object getBill(Map<String, String> params) throws JSONException {
		String number = params.get("AccountNumber");
		JSONObject account = server.findAccount("AccountNumber", number);
		JSONObject billing = billing(number);
		if (account == null || billing == null) {
			return new JSONArray();
		}
		JSONObject bill = bill(billing, 0);
		double power = powerCharge(billing, bill);
		double water = waterCharge(billing, bill);
		double solid = solidWaste(billing);
		double charges = power + water + solid;
		List<JSONObject> paid = payments(account, bill.getString("BillingId"), "Success");
		double paidAmount = 0;
		for (JSONObject payment : paid) {
			paidAmount += BackendServer.amount(payment.optString("Amount"));
		}
		double remaining = account.optDouble("Balance", 0);
		JSONArray electric = new JSONArray().put(row("Meter Number", account.optString("MeterNumber")))
				.put(row("Current Meter Reading", String.valueOf(reading(billing, 0))))
				.put(row("Prior Meter Reading", String.valueOf(reading(billing, 1))))
				.put(row("Power Usage This Period", bill.get("Kwh") + " kWh")).put(row("Total Power Charges", BackendServer.money(power)));
		JSONArray waterRows = new JSONArray().put(row("Total Usage", bill.get("Hcf") + " HCF")).put(row("Total Water Charges", BackendServer.money(water)));
		JSONArray other = new JSONArray();
		for (Iterator<String> names = billing.getJSONObject("SolidWaste").keys(); names.hasNext(); ) {
			String name = names.next();
			other.put(row(name, BackendServer.money(billing.getJSONObject("SolidWaste").getDouble(name))));
		}
		JSONObject defaultPay = defaultPayMode(account.optString("CustomerId"));
		return BackendServer.reply("BillingId", bill.getString("BillingId"),
				"BillingPeriod", format(issued(1), "MM/dd/yyyy") + " - " + format(plusDays(issued(0), -1), "MM/dd/yyyy"),
				"BillDueDate", format(dueDate(number, billing), "MM/dd/yyyy"), "BillAmountThisPeriod", BackendServer.money(charges),
				"BillGasAmountThisPeriod", BackendServer.money(0), "PerviousBalanceAmount", BackendServer.money(remaining + paidAmount - charges),
				"CurrentBillPaid", BackendServer.money(paidAmount), "LatePayment", BackendServer.money(0),
				"ElectricCharges", BackendServer.money(power), "WaterCharges", BackendServer.money(water), "OtherCharges", BackendServer.money(solid),
				"TotalPayable", BackendServer.money(remaining + paidAmount), "TotalRemainingAmount", BackendServer.money(remaining),
				"TotalTransations", String.valueOf(paid.size()), "PaymentTypeid", defaultPay == null ? "" : payType(defaultPay),
				"ElectricDescription", electric, "WaterDescription", waterRows, "GasDescription", JSONObject.NULL,
				"OtherDescription", other.length() == 0 ? JSONObject.NULL : other);
	}

	/** [ {PowerList, WaterList, GasList: the tiers of the account's rate plan for the services its MeterType has} ]. */
	Object getRatePlan(Map<String, String> params) throws JSONException {
		JSONObject account = server.findAccount("AccountNumber", params.get("AccountNumber"));
		JSONObject billing = billing(params.get("AccountNumber"));
		if (account == null || billing == null) {
			return new JSONArray();
		}
		JSONObject plan = ratePlan(billing);
		String meters = account.optString("MeterType");
		return BackendServer.reply("PowerList", meters.contains("E") ? plan.getJSONArray("PowerList") : new JSONArray(),
				"WaterList", meters.contains("W") ? plan.getJSONArray("WaterList") : new JSONArray(),
				"GasList", meters.contains("G") ? plan.getJSONArray("GasList") : new JSONArray());
	}

	/**
	 * IsExtDueDate=1: moves the due date of the current bill ExtensionDays later, once a bill and only for a balance
	 * from ExtensionMinimum to ExtensionMaximum: [ {Status "1"|"0", Message} ].
	 */
	Object requestPaymentExtension(Map<String, String> params) throws JSONException {
		String number = params.get("AccountNumber");
		JSONObject account = server.findAccount("AccountNumber", number);
		JSONObject billing = billing(number);
		if (account == null || billing == null) {
			return BackendServer.reply("Status", "0", "Message", server.message("AccountNotFound"));
		}
		double balance = account.optDouble("Balance", 0);
		if (balance < rules.getDouble("ExtensionMinimum") || balance > rules.getDouble("ExtensionMaximum")) {
			return BackendServer.reply("Status", "0", "Message", server.message("ExtensionRefused")
					.replace("{min}", rules.getString("ExtensionMinimum")).replace("{max}", rules.getString("ExtensionMaximum")));
		}
		JSONObject extensions = server.store.getJSONObject("paymentExtensions");
		String billingId = bill(billing, 0).getString("BillingId");
		if (extensions.has(number) && extensions.getJSONObject(number).getString("BillingId").equals(billingId)) {
			return BackendServer.reply("Status", "0", "Message", server.message("ExtensionTwice"));
		}
		extensions.put(number, new JSONObject().put("BillingId", billingId));
		return BackendServer.reply("Status", "1", "Message", server.message("ExtensionGranted").replace("{date}", format(dueDate(number, billing), "MM/dd/yyyy")));
	}

	/*************************** CARDS AND BANK ACCOUNTS ***************************/

	private JSONArray payModes(String customerId) throws JSONException {
		JSONObject account = server.findAccount("CustomerId", customerId);
		return account == null || !account.has("PayModes") ? new JSONArray() : account.getJSONArray("PayModes");
	}

	private JSONObject payMode(String customerId, String payTypeId) throws JSONException {
		JSONArray modes = BackendServer.rowsWhere(payModes(customerId), "PayTypeId", payTypeId);
		return modes.length() == 0 ? null : modes.getJSONObject(0);
	}

	private JSONObject defaultPayMode(String customerId) throws JSONException {
		JSONObject account = server.findAccount("CustomerId", customerId);
		return account == null ? null : payMode(customerId, account.optString("DefaultPayId"));
	}

	private static boolean isBank(JSONObject mode) {
		return "1".equals(mode.optString("IsBankAccount"));
	}

	/** "1" card, "2" bank account. */
	private static String payType(JSONObject mode) {
		return isBank(mode) ? "2" : "1";
	}

	/** The number as the app may see it: only the last four digits. */
	private static String masked(JSONObject mode) {
		return (isBank(mode) ? "*****" : "************") + mode.optString("Last4");
	}

	/**
	 * [ {PaytypeId ("1" card, "2" bank account), CreditCardId, CardType, CardNumber, ExpiryDate, BankAccountID, BankName,
	 * BankRoutingNumber, BankAccount, IsVerified} ]: the saved cards and bank accounts of CustomerId.
	 */
	Object getPaymentsDetails(Map<String, String> params) throws JSONException {
		JSONArray modes = payModes(params.get("CustomerId"));
		JSONArray rows = new JSONArray();
		for (int i = 0; i < modes.length(); i++) {
			JSONObject mode = modes.getJSONObject(i);
			boolean bank = isBank(mode);
			rows.put(new JSONObject().put("PaytypeId", payType(mode)).put("CreditCardId", bank ? "" : mode.getString("PayTypeId"))
					.put("CardType", bank ? "" : mode.optString("Type")).put("CardNumber", bank ? "" : masked(mode))
					.put("ExpiryDate", bank ? "" : mode.optString("ExpiryMonth") + "/" + mode.optString("ExpiryYear"))
					.put("BankAccountID", bank ? mode.getString("PayTypeId") : "").put("BankName", bank ? mode.optString("Type") : "")
					.put("BankRoutingNumber", bank ? mode.optString("BankRouting") : "").put("BankAccount", bank ? masked(mode) : "")
					.put("IsVerified", "True"));
		}
		return rows;
	}

	/*************************** PAYMENTS ***************************/

	/**
	 * Pays PowerAmount + WaterAmount + SolidWasteAmount + co2amount on AccountNumber with PayID / PaymentTypeId. Today
	 * (ScheduleDate MM/dd/yyyy not later): the balance is lowered and a Payments row added as the payment before login
	 * does: [ {status "1", transactionid, amount, message, remainingbalance} ]. A later ScheduleDate keeps a Payments row
	 * with Status "Scheduled" and leaves the balance: status "2". Nothing to pay or no account: [ {status "0", message} ].
	 */
	Object setPayment(Map<String, String> params) throws JSONException {
		JSONObject account = server.findAccount("AccountNumber", params.get("AccountNumber"));
		double paid = BackendServer.amount(params.get("PowerAmount")) + BackendServer.amount(params.get("WaterAmount"))
				+ BackendServer.amount(params.get("SolidWasteAmount")) + BackendServer.amount(params.get("co2amount"));
		if (account == null || paid <= 0) {
			return BackendServer.reply("status", "0", "message", server.message("BillPaymentFailed"), "transactionid", "", "amount", BackendServer.money(paid));
		}
		Date schedule = null;
		try {
			schedule = new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(BackendServer.value(params, "ScheduleDate"));
		} catch (ParseException e) {
			// no date: paid today
		}
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 23);
		today.set(Calendar.MINUTE, 59);
		if (schedule != null && schedule.after(today.getTime())) {
			int transaction = 7001;
			JSONArray accounts = server.store.getJSONArray("accounts");
			for (int i = 0; i < accounts.length(); i++) {
				transaction += accounts.getJSONObject(i).optJSONArray("Payments") == null ? 0 : accounts.getJSONObject(i).getJSONArray("Payments").length();
			}
			if (!account.has("Payments")) {
				account.put("Payments", new JSONArray());
			}
			account.getJSONArray("Payments").put(new JSONObject().put("TransactionId", String.valueOf(transaction))
					.put("TransactionDate", BackendServer.value(params, "ScheduleDate") + " 12:00 AM").put("Amount", BackendServer.money(paid))
					.put("BillingId", BackendServer.value(params, "BillingId")).put("PaymentTypeId", BackendServer.value(params, "PaymentTypeId"))
					.put("PayId", BackendServer.value(params, "PayID")).put("Status", "Scheduled"));
			return BackendServer.reply("status", "2", "transactionid", String.valueOf(transaction), "amount", BackendServer.money(paid),
					"message", server.message("BillPaymentScheduled").replace("{date}", BackendServer.value(params, "ScheduleDate")),
					"remainingbalance", BackendServer.money(account.optDouble("Balance", 0)));
		}
		JSONObject done = ((JSONArray) server.setPaymentInfo(params)).getJSONObject(0);
		return BackendServer.reply("status", "1", "transactionid", done.getString("transactionid"), "amount", done.getString("amount"),
				"message", server.message("BillPaid"), "remainingbalance", done.getString("RemainingAmount"));
	}

	/** [ {TransactionAmount, TransactionDate} ]: the payments made on billingid of AccountNumber. */
	Object getTransactionDetails(Map<String, String> params) throws JSONException {
		JSONObject account = server.findAccount("AccountNumber", params.get("AccountNumber"));
		JSONArray rows = new JSONArray();
		if (account != null) {
			for (JSONObject payment : payments(account, BackendServer.value(params, "billingid"), "Success")) {
				rows.put(new JSONObject().put("TransactionAmount", payment.optString("Amount")).put("TransactionDate", payment.optString("TransactionDate")));
			}
		}
		return rows;
	}

	/**
	 * [ {TransactionAmount, TransactionDate "M/d/yyyy", IsPayment} ], newest first: every bill of AccountNumber, the
	 * payment in full of each bill before the current one (PaidAfterDays after it was issued) and the account's payments.
	 */
	Object getHistory(Map<String, String> params) throws JSONException {
		String number = params.get("AccountNumber");
		JSONObject account = server.findAccount("AccountNumber", number);
		JSONObject billing = billing(number);
		List<Object[]> rows = new ArrayList<Object[]>();
		if (account == null || billing == null) {
			return new JSONArray();
		}
		int count = billing.getJSONArray("Bills").length();
		for (int monthsAgo = 0; monthsAgo < count; monthsAgo++) {
			double total = total(billing, bill(billing, monthsAgo));
			rows.add(new Object[] { issued(monthsAgo).getTime(), total, false });
			if (monthsAgo > 0) {
				rows.add(new Object[] { plusDays(issued(monthsAgo), rules.getInt("PaidAfterDays")).getTime(), total, true });
			}
		}
		for (JSONObject payment : payments(account, null, "Success")) {
			try {
				rows.add(new Object[] { new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(payment.getString("TransactionDate")),
						BackendServer.amount(payment.optString("Amount")), true });
			} catch (ParseException e) {
				throw new JSONException("payment date " + payment.optString("TransactionDate"));
			}
		}
		Collections.sort(rows, new Comparator<Object[]>() {
			@Override
			public int compare(Object[] one, Object[] other) {
				return ((Date) other[0]).compareTo((Date) one[0]);
			}
		});
		JSONArray history = new JSONArray();
		for (Object[] row : rows) {
			history.put(new JSONObject().put("TransactionAmount", BackendServer.money((Double) row[1]))
					.put("TransactionDate", new SimpleDateFormat("M/d/yyyy", Locale.US).format((Date) row[0])).put("IsPayment", row[2]));
		}
		return history;
	}

	/**
	 * The PDF of a bill of AccountNumber: the bill issued on TransactionDate (M/d/yyyy) when given, else the current one.
	 * For BackendServer's /Download/BillPdf (Constant.PdfBillUrl).
	 */
	static byte[] billPdf(BackendServer server, Map<String, String> params) throws JSONException {
		BillingEndpoints billing = new BillingEndpoints(server);
		String number = params.get("AccountNumber");
		JSONObject account = server.findAccount("AccountNumber", number);
		JSONObject bills = billing.billing(number);
		if (account == null || bills == null) {
			return BackendServer.pdf("Bill for account " + number, "No bill is available for this account.");
		}
		int monthsAgo = 0;
		while (params.containsKey("TransactionDate") && bill(bills, monthsAgo) != null
				&& !format(billing.issued(monthsAgo), "M/d/yyyy").equals(params.get("TransactionDate"))) {
			monthsAgo++;
		}
		JSONObject bill = bill(bills, monthsAgo);
		if (bill == null) {
			return BackendServer.pdf("Bill for account " + number, "No bill was issued on " + params.get("TransactionDate") + ".");
		}
		StringBuilder text = new StringBuilder(account.optString("Name") + "\n" + account.optString("Address") + "\n\nBill " + bill.getString("BillingId")
				+ " issued " + format(billing.issued(monthsAgo), "MM/dd/yyyy") + ", due " + format(plusDays(billing.issued(monthsAgo), billing.rules.getInt("DueAfterDays")), "MM/dd/yyyy")
				+ "\nPower: " + bill.get("Kwh") + " kWh  $" + BackendServer.money(billing.powerCharge(bills, bill))
				+ "\nWater: " + bill.get("Hcf") + " HCF  $" + BackendServer.money(billing.waterCharge(bills, bill)));
		for (Iterator<String> names = bills.getJSONObject("SolidWaste").keys(); names.hasNext(); ) {
			String name = names.next();
			text.append("\n").append(name).append(": $").append(BackendServer.money(bills.getJSONObject("SolidWaste").getDouble(name)));
		}
		text.append("\nTotal charges: $").append(BackendServer.money(billing.total(bills, bill)));
		return BackendServer.pdf("Bill for account " + number, text.toString());
	}

	/*************************** RECURRING PAYMENT ***************************/

	/**
	 * [ {PaymentTypeID "CD" card | "BA" bank account, CardType (bank name for a bank account), NameOnCard, CardId,
	 * CardNumber, RecurringId, RecPaymentDate} ]: the recurring payment AccountNumber is enrolled in; [] when none.
	 */
	Object getRecurringPayment(Map<String, String> params) throws JSONException {
		JSONObject account = server.findAccount("AccountNumber", params.get("AccountNumber"));
		JSONObject enrolment = server.store.getJSONObject("recurring").optJSONObject(BackendServer.value(params, "AccountNumber"));
		JSONObject mode = enrolment == null || account == null ? null : payMode(account.optString("CustomerId"), enrolment.getString("PayId"));
		if (mode == null) {
			return new JSONArray();
		}
		return BackendServer.reply("PaymentTypeID", isBank(mode) ? "BA" : "CD", "CardType", mode.optString("Type"), "NameOnCard", mode.optString("Name"),
				"CardId", mode.getString("PayTypeId"), "CardNumber", masked(mode), "RecurringId", enrolment.getString("RecurringId"),
				"RecPaymentDate", enrolment.getString("RecPaymentDate"));
	}

	/**
	 * Enrols AccountNumber: PayTypeId "1" card / "2" bank account, PayId one of the customer's of that kind,
	 * RecPaymentDate a day from 1 to 28; with IsDeleted=1 cancels enrolment Id. [ {STATUS "1"|"0", Message} ].
	 */
	Object setRecurringPayment(Map<String, String> params) throws JSONException {
		String number = BackendServer.value(params, "AccountNumber");
		JSONObject account = server.findAccount("AccountNumber", number);
		JSONObject recurring = server.store.getJSONObject("recurring");
		if ("1".equals(params.get("IsDeleted"))) {
			if (!recurring.has(number) || !recurring.getJSONObject(number).getString("RecurringId").equals(params.get("Id"))) {
				return BackendServer.reply("STATUS", "0", "Message", server.message("RecurringInvalid"));
			}
			recurring.remove(number);
			return BackendServer.reply("STATUS", "1", "Message", server.message("RecurringDeleted"));
		}
		JSONObject mode = account == null ? null : payMode(account.optString("CustomerId"), params.get("PayId"));
		int day = (int) BackendServer.amount(params.get("RecPaymentDate"));
		if (mode == null || !payType(mode).equals(params.get("PayTypeId")) || day < 1 || day > 28) {
			return BackendServer.reply("STATUS", "0", "Message", server.message("RecurringInvalid"));
		}
		recurring.put(number, new JSONObject().put("RecurringId", String.valueOf(++recurringIds)).put("PayId", mode.getString("PayTypeId"))
				.put("RecPaymentDate", String.valueOf(day)));
		return BackendServer.reply("STATUS", "1", "Message", server.message("RecurringSaved").replace("{day}", String.valueOf(day)));
	}

	/*************************** BUDGET MY BILL ***************************/

	/** [ {Amount, Notify "1"|"0"} ]: the monthly budget of AccountNumber; [] when none is set. */
	Object getBudget(Map<String, String> params) throws JSONException {
		JSONObject budget = server.store.getJSONObject("budgets").optJSONObject(BackendServer.value(params, "AccountNumber"));
		return budget == null ? new JSONArray() : new JSONArray().put(budget);
	}

	/** Keeps Amount (at least 1) and Notify as the monthly budget of AccountNumber: [ {Status "1"|"0", Message} ]. */
	Object setBudget(Map<String, String> params) throws JSONException {
		String amount = BackendServer.value(params, "Amount").trim();
		if (server.findAccount("AccountNumber", params.get("AccountNumber")) == null || BackendServer.amount(amount) < 1) {
			return BackendServer.reply("Status", "0", "Message", server.message("BudgetInvalid"));
		}
		server.store.getJSONObject("budgets").put(params.get("AccountNumber"), new JSONObject().put("Amount", amount)
				.put("Notify", "1".equals(params.get("Notify")) ? "1" : "0"));
		return BackendServer.reply("Status", "1", "Message", server.message("BudgetSaved"));
	}

	/**
	 * [ {AnnualGoal: [ {SavingValue} ] (twelve months sharing the yearly savings of the efficiency tips AccountNumber added
	 * to its goal), SavingDetail: [ {Saving, SavingPeriod "MM/dd/yyyy hh:mm:ss a"} ]} ]: the goal period is the twelve
	 * months of the last twelve bills, starting on the first of the month of the earliest; Saving is what those bills
	 * came to less than the bills a year before them.
	 */
	Object getYearlyGoal(Map<String, String> params) throws JSONException {
		String number = BackendServer.value(params, "AccountNumber");
		JSONObject billing = billing(number);
		if (billing == null) {
			return BackendServer.reply("AnnualGoal", JSONObject.NULL, "SavingDetail", JSONObject.NULL);
		}
		long goalCents = 0;
		JSONArray tips = server.store.getJSONArray("efficiencyTips");
		for (int i = 0; i < tips.length(); i++) {
			if (tips.getJSONObject(i).getJSONArray("Added").toString().contains("\"" + number + "\"")) {
				goalCents += Math.round(BackendServer.amount(tips.getJSONObject(i).optString("SavingValue")) * 100);
			}
		}
		JSONArray goal = new JSONArray();
		for (int month = 0; month < 12 && goalCents > 0; month++) {
			goal.put(new JSONObject().put("SavingValue", BackendServer.money((goalCents * (month + 1) / 12 - goalCents * month / 12) / 100.0)));
		}
		int months = Math.min(12, billing.getJSONArray("Bills").length());
		double saving = 0;
		for (int monthsAgo = 0; monthsAgo < months; monthsAgo++) {
			JSONObject yearBefore = bill(billing, monthsAgo + 12);
			if (yearBefore != null) {
				saving += total(billing, yearBefore) - total(billing, bill(billing, monthsAgo));
			}
		}
		Calendar start = issued(months - 1);
		start.set(Calendar.DAY_OF_MONTH, 1);
		return BackendServer.reply("AnnualGoal", goal, "SavingDetail", BackendServer.reply("Saving", BackendServer.money(saving),
				"SavingPeriod", format(start, "MM/dd/yyyy hh:mm:ss a")));
	}

	/**
	 * [ {RankComparision: [ {MonthYear, AreaDefined, TotalHomes, AboveMeHomes, BelowMeHomes, AboveMe, BelowMe,
	 * MyDifference} ] (the current bill), NeighbourRank: [ {RankNo, Difference, Month "MMM", Year} ] (the last twelve
	 * bills, oldest first)} ]: AccountNumber's bills against the similar homes of its zip code; the rank is 1 + the homes
	 * whose bill was lower, the differences are from the average bill of the homes and the account.
	 */
	Object getEfficiencyRank(Map<String, String> params) throws JSONException {
		String number = BackendServer.value(params, "AccountNumber");
		JSONObject account = server.findAccount("AccountNumber", number);
		JSONObject billing = billing(number);
		if (account == null || billing == null) {
			return BackendServer.reply("RankComparision", JSONObject.NULL, "NeighbourRank", JSONObject.NULL);
		}
		JSONArray homes = server.store.getJSONObject("similarHomes").optJSONArray(account.optString("ZipCode"));
		homes = homes == null ? new JSONArray() : homes;
		JSONArray ranks = new JSONArray();
		JSONArray comparison = new JSONArray();
		for (int monthsAgo = Math.min(12, billing.getJSONArray("Bills").length()) - 1; monthsAgo >= 0; monthsAgo--) {
			double mine = total(billing, bill(billing, monthsAgo));
			double all = mine, lower = 0, higher = 0;
			int lowerHomes = 0, higherHomes = 0;
			for (int i = 0; i < homes.length(); i++) {
				double theirs = homes.getJSONArray(i).getDouble(monthsAgo);
				all += theirs;
				if (theirs < mine) {
					lower += theirs;
					lowerHomes++;
				} else if (theirs > mine) {
					higher += theirs;
					higherHomes++;
				}
			}
			double average = all / (homes.length() + 1);
			ranks.put(new JSONObject().put("RankNo", String.valueOf(lowerHomes + 1)).put("Difference", BackendServer.money(mine - average))
					.put("Month", format(issued(monthsAgo), "MMM")).put("Year", format(issued(monthsAgo), "yyyy")));
			if (monthsAgo == 0) {
				comparison.put(new JSONObject().put("MonthYear", format(issued(0), "MMM yyyy"))
						.put("AreaDefined", account.optJSONObject("Home") == null ? "" : account.getJSONObject("Home").optString("AreaDefined"))
						.put("TotalHomes", String.valueOf(homes.length() + 1)).put("AboveMeHomes", String.valueOf(lowerHomes))
						.put("BelowMeHomes", String.valueOf(higherHomes))
						.put("AboveMe", BackendServer.money(lowerHomes == 0 ? 0 : lower / lowerHomes - average))
						.put("BelowMe", BackendServer.money(higherHomes == 0 ? 0 : higher / higherHomes - average))
						.put("MyDifference", BackendServer.money(mine - average)));
			}
		}
		return BackendServer.reply("RankComparision", comparison, "NeighbourRank", ranks);
	}
}
