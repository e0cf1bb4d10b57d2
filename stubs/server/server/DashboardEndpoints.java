// Part of the backend replacement (see BackendServer): the endpoints of the dashboard, the drawer and footer, settings and usage rates.
// Its seed data is stubs/server/seed/dashboard.json: languages, EV cars, settings per account number (accountSettings),
// rate tiers per service (rates) and the Spanish labels.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class DashboardEndpoints {

	/** The account settings kept here besides the account's own LanguageCode, IsShowHCF and IsShowGallon. */
	static final String[] SETTINGS = { "UsageConfig", "PaymentConfig", "BudgetOtherNotify", "HoursFrom", "HoursTo" };

	/** The settings sent as "1"/"0" and kept and read back as "true"/"false". */
	static final String[] FLAGS = { "Paperless", "BudgetFiftyNotify", "BudgetSeventyFiveNotify", "BudgetNinetyNotify", "IsQuietHours" };

	/** The settings the reply carries but nothing here changes ("" unless the seed gives them). */
	static final String[] READ_ONLY = { "BudgetNotify", "IsTextMsg", "ElectricVehiclePlan", "EmailNotify", "PayFourteenNotify",
			"PaySevenNotify", "PayTenNotify", "NoOfPowerConsumed", "PowerDueAmount", "PowerPlan", "UOM", "EmailBillingNotify",
			"EmailOtherNotify", "EmailOutageNotify", "RecurringPayAmount", "RecurringPayStatus", "GasPlanId", "GasPlanName", "WaterPlanId",
			"WaterPlanName", "OutageEmailNotify", "OutageIvrNotify", "OutagePushNotify", "OutageTextNotify", "BillingEmailNotify",
			"BillingIvrNotify", "BillingPushNotify", "BillingTextNotify", "BudgetEmailNotify", "BudgetIvrNotify", "BudgetPushNotify",
			"BudgetTextNotify", "LeakAlertText", "LeakAlertEmail", "LeakAlertPushNotification", "LeakAlertIVR" };

	/** The meter type letter of each rate service (GetCurrentRateMob's type). */
	static final Map<String, String> METERS = new HashMap<String, String>();

	static {
		METERS.put("power", "E");
		METERS.put("water", "W");
		METERS.put("gas", "G");
	}

	private DashboardEndpoints() {
	}

	static void register(final BackendServer server) {
		server.encrypted("UserAccount/GetMyAccountSettingMob", params -> settings(server, params));
		server.encrypted("UserAccount/SetAddressProfileMob", params -> saveSettings(server, params));
		server.encrypted("AdminBilling/MobGetPaymentLocations", params -> paymentLocations(server, params));
		server.encrypted("Usage/GetCurrentRateMob", params -> currentRates(server, params));
	}

	/** The settings kept for an account number (made on first use). */
	static JSONObject kept(BackendServer server, String accountNumber) throws JSONException {
		JSONObject all = server.store.getJSONObject("accountSettings");
		if (!all.has(accountNumber)) {
			all.put(accountNumber, new JSONObject().put("CarIds", new JSONArray()).put("AccountNotification", new JSONArray()));
		}
		return all.getJSONObject(accountNumber);
	}

	/**
	 * AccountNumber of CustId: [ {the SettingInfoParser fields, LanguageCode, IsShowHCF, IsShowGallon (of the account),
	 * CarDetailsList: [ {CarId, CarName} ] (every car), CustomerCarDetailsList: [ {CustomerCarId, CustomerCarName} ] (the
	 * account's), LanguageList: [ {LanguageCode, LanguageName} ], AccountNotification: [...]} ]; no such account: [].
	 */
	static Object settings(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject account = server.findAccount("AccountNumber", params.get("AccountNumber"));
		if (account == null || !account.optString("CustomerId").equals(params.get("CustId"))) {
			return new JSONArray();
		}
		JSONObject kept = kept(server, account.getString("AccountNumber"));
		JSONObject row = BackendServer.pick(kept, SETTINGS);
		for (String field : FLAGS) {
			row.put(field, kept.optString(field, "false"));
		}
		for (String field : READ_ONLY) {
			row.put(field, kept.optString(field));
		}
		row.put("FullName", account.optString("Name")).put("EmailID", account.optString("EmailId"))
				.put("LanguageCode", account.optString("LanguageCode")).put("IsShowHCF", account.optString("IsShowHCF"))
				.put("IsShowGallon", account.optString("IsShowGallon"));
		JSONArray cars = server.store.getJSONArray("evCars");
		JSONArray customerCars = new JSONArray();
		for (int i = 0; i < kept.getJSONArray("CarIds").length(); i++) {
			JSONArray car = BackendServer.rowsWhere(cars, "CarId", kept.getJSONArray("CarIds").getString(i));
			if (car.length() > 0) {
				customerCars.put(new JSONObject().put("CustomerCarId", car.getJSONObject(0).getString("CarId"))
						.put("CustomerCarName", car.getJSONObject(0).getString("CarName")));
			}
		}
		return new JSONArray().put(row.put("CarDetailsList", cars).put("CustomerCarDetailsList", customerCars)
				.put("LanguageList", server.store.getJSONArray("languages")).put("AccountNotification", kept.getJSONArray("AccountNotification")));
	}

	/**
	 * sendsettinginfo: keeps the settings of AccountNumber (flags "1"/"0" as "true"/"false"; CarId = car ids joined by ",")
	 * and the account's LanguageCode, IsShowHCF and IsShowGallon: [ {Status:"1", Message} ]; an account not of CustId or
	 * a language without labels: [ {Status:"0", Message} ].
	 */
	static Object saveSettings(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject account = server.findAccount("AccountNumber", params.get("AccountNumber"));
		if (account == null || !account.optString("CustomerId").equals(params.get("CustId"))) {
			return BackendServer.reply("Status", "0", "Message", server.message("SettingsNoAccount"));
		}
		if (BackendServer.rowsWhere(server.store.getJSONArray("languages"), "LanguageCode", params.get("LanguageCode")).length() == 0) {
			return BackendServer.reply("Status", "0", "Message", server.message("SettingsNoLanguage"));
		}
		JSONObject kept = kept(server, account.getString("AccountNumber"));
		for (String field : SETTINGS) {
			kept.put(field, BackendServer.value(params, field));
		}
		for (String field : FLAGS) {
			kept.put(field, String.valueOf("1".equals(params.get(field))));
		}
		JSONArray carIds = new JSONArray();
		for (String id : BackendServer.value(params, "CarId").split(",")) {
			if (!id.trim().isEmpty()) {
				carIds.put(id.trim());
			}
		}
		kept.put("CarIds", carIds);
		account.put("LanguageCode", params.get("LanguageCode")).put("IsShowHCF", String.valueOf("1".equals(params.get("IsShowHCF"))))
				.put("IsShowGallon", String.valueOf("1".equals(params.get("IsShowGallon"))));
		return BackendServer.reply("Status", "1", "Message", server.message("SettingsSaved"));
	}

	/** getPayLocation: [ [ {ZipCode (of the customer's first account), TotalCount} ], [ every payment location ] ] (PayLocationHandler reads [1]). */
	static Object paymentLocations(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray reply = (JSONArray) server.getPaymentLocationPreLogin(new HashMap<String, String>());
		JSONObject account = server.findAccount("CustomerId", params.get("CustomerId"));
		reply.getJSONArray(0).getJSONObject(0).put("ZipCode", account == null ? "" : account.optString("ZipCode"));
		return reply;
	}

	/**
	 * type power / water / gas: the rate tiers of that service when AccountNumber has its meter: [ {PlanType, TierName,
	 * TierFrom, TierTo, Rate, Range, RangeType, CurrentTime, TimeMeridian, HexaCode} ]; none kept: [].
	 */
	static Object currentRates(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject account = server.findAccount("AccountNumber", params.get("AccountNumber"));
		String type = BackendServer.value(params, "type").toLowerCase(Locale.US);
		JSONArray rows = new JSONArray();
		if (account == null || !METERS.containsKey(type) || !account.optString("MeterType").contains(METERS.get(type))) {
			return rows;
		}
		JSONObject service = server.store.getJSONObject("rates").optJSONObject(type);
		JSONArray tiers = service == null ? new JSONArray() : service.getJSONArray("Tiers");
		String[] now = new SimpleDateFormat("hh:mm a", Locale.US).format(new Date()).split(" ");
		for (int i = 0; i < tiers.length(); i++) {
			JSONObject tier = tiers.getJSONObject(i);
			rows.put(BackendServer.pick(tier, "TierName", "TierFrom", "TierTo", "Rate", "HexaCode").put("PlanType", service.getString("PlanType"))
					.put("Range", tier.getString("TierFrom") + "-" + tier.getString("TierTo")).put("RangeType", service.getString("Unit"))
					.put("CurrentTime", now[0]).put("TimeMeridian", now[1]));
		}
		return rows;
	}
}
