// Part of the backend replacement (see BackendServer): the endpoints of smart home, thermostat, footprint, electric vehicle, energy efficiency and the outages map.
// Its seed data is stubs/server/seed/module.json: the appliance types and each account's appliances (smartAppliances), each
// customer's thermostats, the green footprint places, each account's electric vehicles and the charging stations. The
// thermostat link is made at run time: the PINs handed out and not yet used in ecobeePins (code -> PIN), the access and
// refresh tokens in ecobeeLinks per customer id.
// The logged-in outages map uses the pre-login outage endpoints of BackendServer.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class ModuleEndpoints {

	static final String[] DAYS = { "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday" };

	/**
	 * Per appliance type, the SetSmartHomeMob fields kept and the GetSmartHomeMob field each is kept under (the app
	 * posts the central air's mode and set point, and the water heater's temperature and mode, under other names than
	 * it reads them).
	 */
	static final Map<String, String[][]> SETTINGS = new HashMap<String, String[][]>();

	static {
		SETTINGS.put("1", new String[][] { { "TypeOfWash", "TypeOfWash" } });
		SETTINGS.put("2", new String[][] { { "Brightness", "Brightness" } });
		SETTINGS.put("3", new String[][] { { "TemperatureMode", "AutoOrFan" }, { "Temperature", "SetTemprature" } });
		SETTINGS.put("4", new String[][] { { "Mode", "Mode" } });
		SETTINGS.put("5", new String[][] { { "Mode", "Mode" }, { "FridgeTemp", "FridgeTemp" }, { "FreezerTemp", "FreezerTemp" },
				{ "RefrigeratorLight", "RefrigeratorLight" }, { "WaterFilterStatus", "WaterFilterStatus" } });
		SETTINGS.put("6", new String[][] { { "TemperatureMode", "TemperatureMode" }, { "LoadType", "LoadType" } });
		SETTINGS.put("7", new String[][] { { "Temperature", "Temperature" }, { "JacuzziAuto", "JacuzziAuto" }, { "JacuzziLight", "JacuzziLight" } });
		SETTINGS.put("8", new String[][] { { "TemperatureMode", "TemperatureMode" }, { "LoadType", "LoadType" } });
		SETTINGS.put("9", new String[][] { { "TemperatureMode", "Temperature" }, { "LoadType", "Mode" } });
	}

	private ModuleEndpoints() {
	}

	static void register(final BackendServer server) {
		server.encrypted("Smart/GetAppliances", params -> appliances(server, params));
		server.encrypted("Smart/AddAppliances", params -> addAppliances(server, params));
		server.encrypted("Smart/SetSmartApplianceStatusMob", params -> setApplianceStatus(server, params));
		server.encrypted("Smart/GetSmartHomeMob", params -> applianceDetail(server, params));
		server.encrypted("Smart/SetSmartHomeMob", params -> saveApplianceDetail(server, params));
		server.encrypted("EcobeeService/CheckRefreshTokenMob", params -> checkRefreshToken(server, params));
		server.encrypted("EcobeeService/RequestPinMob", params -> requestPin(server, params));
		server.encrypted("EcobeeService/RequestTokenMob", params -> requestToken(server, params));
		server.encrypted("EcobeeService/RefreshTokenMob", params -> refreshToken(server, params));
		server.encrypted("EcobeeService/GetDevicesMob", params -> devices(server, params));
		server.encrypted("EcobeeService/GetThermostatMob", params -> thermostat(server, params));
		server.encrypted("EcobeeService/SetHoldMob", params -> setHold(server, params));
		server.encrypted("EcobeeService/SetPreferencesMob", params -> setPreferences(server, params));
		server.encrypted("EcobeeService/SetPlugMob", params -> setPlug(server, params));
		server.encrypted("MyFootPrint/GetGPSMyFootPrintMob", params -> footprint(server, params));
		server.encrypted("MyFootPrint/SearchMyFootPrintMob", params -> searchFootprint(server, params));
		server.encrypted("ElectricVehicle/GetElectricVehicleMob", params -> vehicles(server, params));
		server.encrypted("ElectricVehicle/GetGPSChargingStationsMob", params -> chargingStations(server, params));
		server.encrypted("ElectricVehicle/SearchChargingStationsMob", params -> searchChargingStations(server, params));
		server.encrypted("EnergyEfficiency/GetEnergyEfficiencyMob", params -> efficiency(server, params));
		server.encrypted("EnergyEfficiency/AddSavingTipsMob", params -> addSavingTips(server, params));
	}

	/*************************** SMART HOME ***************************/

	/** The appliances added to an account number (made empty on first use). */
	static JSONArray appliancesOf(BackendServer server, String accountNumber) throws JSONException {
		JSONObject all = server.store.getJSONObject("smartAppliances");
		if (!all.has(String.valueOf(accountNumber))) {
			all.put(String.valueOf(accountNumber), new JSONArray());
		}
		return all.getJSONArray(String.valueOf(accountNumber));
	}

	/** The appliance of type ApplianceId added to AccountNumber, or null. */
	static JSONObject applianceOf(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray found = BackendServer.rowsWhere(appliancesOf(server, params.get("AccountNumber")), "ApplianceId", params.get("ApplianceId"));
		return found.length() == 0 ? null : found.getJSONObject(0);
	}

	/** [ {SmartApplianceId, SmartApplianceName, IsActive (true/false), URL} ]: the appliances added to AccountNumber. */
	static Object appliances(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray added = appliancesOf(server, params.get("AccountNumber"));
		JSONObject names = server.store.getJSONObject("smartApplianceTypes");
		JSONArray rows = new JSONArray();
		for (int i = 0; i < added.length(); i++) {
			JSONObject appliance = added.getJSONObject(i);
			rows.put(new JSONObject().put("SmartApplianceId", appliance.getString("ApplianceId"))
					.put("SmartApplianceName", names.getString(appliance.getString("ApplianceId")))
					.put("IsActive", appliance.getInt("IsActive") == 1).put("URL", ""));
		}
		return rows;
	}

	/**
	 * ApplianceIds "2,7": adds each known type not yet added to AccountNumber (switched off, no settings, an empty week):
	 * [ {STATUS:"1", Message} ]; no known type among them: [ {STATUS:"0", Message} ].
	 */
	static Object addAppliances(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray added = appliancesOf(server, params.get("AccountNumber"));
		JSONObject names = server.store.getJSONObject("smartApplianceTypes");
		int count = 0;
		for (String id : BackendServer.value(params, "ApplianceIds").split(",")) {
			if (!names.has(id.trim()) || BackendServer.rowsWhere(added, "ApplianceId", id.trim()).length() > 0) {
				continue;
			}
			JSONArray days = new JSONArray();
			for (String day : DAYS) {
				days.put(new JSONObject().put("DayName", day).put("IsOn", 0).put("OnTime", "").put("SleepTime", ""));
			}
			String model = BackendServer.value(params, "ModelNumber");
			added.put(new JSONObject().put("ApplianceId", id.trim()).put("ApplianceAcountId", String.valueOf(8100 + applianceCount(server) + 1))
					.put("ModelNumber", "null".equals(model) ? "" : model).put("IsActive", 0).put("Settings", new JSONObject())
					.put("Days", "5".equals(id.trim()) ? new JSONArray() : days));
			count++;
		}
		return count == 0 ? BackendServer.reply("STATUS", "0", "Message", server.message("SmartNoAppliance"))
				: BackendServer.reply("STATUS", "1", "Message", server.message("SmartAdded"));
	}

	private static int applianceCount(BackendServer server) throws JSONException {
		int count = 0;
		JSONObject all = server.store.getJSONObject("smartAppliances");
		for (Iterator<String> accounts = all.keys(); accounts.hasNext(); ) {
			count += all.getJSONArray(accounts.next()).length();
		}
		return count;
	}

	/** Isactive "1"/"0" switches appliance ApplianceId of AccountNumber on or off: [ {Status:"1", Message} ]; not added: Status "0". */
	static Object setApplianceStatus(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject appliance = applianceOf(server, params);
		if (appliance == null) {
			return BackendServer.reply("Status", "0", "Message", server.message("SmartNoAppliance"));
		}
		appliance.put("IsActive", "1".equals(params.get("Isactive")) ? 1 : 0);
		return BackendServer.reply("Status", "1", "Message",
				server.message("SmartStatusSaved").replace("{state}", appliance.getInt("IsActive") == 1 ? "on" : "off"));
	}

	/**
	 * [ {Data: {ApplianceAcountId, ApplianceId, ApplianceName, ModelNumber, IsActive (1/0), and the settings of its
	 * type}, Days: [ {DayName, IsOn (1/0), OnTime, SleepTime} ]} ] of appliance ApplianceId of AccountNumber; not
	 * added: no data.
	 */
	static Object applianceDetail(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject appliance = applianceOf(server, params);
		if (appliance == null) {
			return null;
		}
		String type = appliance.getString("ApplianceId");
		JSONObject data = BackendServer.pick(appliance, "ApplianceAcountId", "ApplianceId", "ModelNumber", "IsActive")
				.put("ApplianceName", server.store.getJSONObject("smartApplianceTypes").getString(type));
		if ("3".equals(type)) {
			data.put("RoomTemprature", appliance.getJSONObject("Settings").optString("RoomTemprature"));
		}
		for (String[] field : SETTINGS.get(type)) {
			data.put(field[1], appliance.getJSONObject("Settings").optString(field[1]));
		}
		return BackendServer.reply("Data", data, "Days", appliance.getJSONArray("Days"));
	}

	/**
	 * Keeps the settings of appliance ApplianceId of AccountNumber: the fields of its type, IsActive when "1"/"0", and
	 * the week from DayId ("1,0,..." Monday to Sunday), OnTime and OffTime (times joined by ","; OffTime only for the
	 * types that have one): [ {Updated:"1", Message} ]; not added: [ {Updated:"0", Message} ].
	 */
	static Object saveApplianceDetail(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject appliance = applianceOf(server, params);
		if (appliance == null) {
			return BackendServer.reply("Updated", "0", "Message", server.message("SmartNoAppliance"));
		}
		for (String[] field : SETTINGS.get(appliance.getString("ApplianceId"))) {
			if (params.containsKey(field[0])) {
				appliance.getJSONObject("Settings").put(field[1], params.get(field[0]));
			}
		}
		if ("1".equals(params.get("IsActive")) || "0".equals(params.get("IsActive"))) {
			appliance.put("IsActive", Integer.parseInt(params.get("IsActive")));
		}
		if (params.containsKey("DayId")) {
			String[] on = (BackendServer.value(params, "DayId") + ",,,,,,").split(",", -1);
			String[] onTimes = (BackendServer.value(params, "OnTime") + ",,,,,,").split(",", -1);
			String[] offTimes = (BackendServer.value(params, "OffTime") + ",,,,,,").split(",", -1);
			JSONArray days = new JSONArray();
			for (int i = 0; i < DAYS.length; i++) {
				days.put(new JSONObject().put("DayName", DAYS[i]).put("IsOn", "1".equals(on[i]) ? 1 : 0).put("OnTime", onTimes[i])
						.put("SleepTime", params.containsKey("OffTime") ? offTimes[i] : ""));
			}
			appliance.put("Days", days);
		}
		return BackendServer.reply("Updated", "1", "Message", server.message("SmartSaved"));
	}

	/*************************** THERMOSTAT ***************************/

	/** A run-time part of the store (made empty on first use). */
	static JSONObject kept(BackendServer server, String key) throws JSONException {
		if (!server.store.has(key)) {
			server.store.put(key, new JSONObject());
		}
		return server.store.getJSONObject(key);
	}

	/** The customer's thermostat link {refresh_token, access_token}, or null when not linked. */
	static JSONObject linkOf(BackendServer server, String customerId) throws JSONException {
		return kept(server, "ecobeeLinks").optJSONObject(String.valueOf(customerId));
	}

	/** The customer id whose link holds this access token, or null. */
	static String customerOfAccessToken(BackendServer server, String accessToken) throws JSONException {
		JSONObject links = kept(server, "ecobeeLinks");
		for (Iterator<String> customers = links.keys(); customers.hasNext(); ) {
			String customer = customers.next();
			if (links.getJSONObject(customer).getString("access_token").equals(accessToken)) {
				return customer;
			}
		}
		return null;
	}

	/** The thermostat with this identifier of the customer holding the access token, or null. */
	static JSONObject thermostatOf(BackendServer server, Map<String, String> params, String idKey) throws JSONException {
		String customer = customerOfAccessToken(server, params.get("accesstoken"));
		JSONArray thermostats = customer == null ? null : server.store.getJSONObject("thermostats").optJSONArray(customer);
		JSONArray found = thermostats == null ? new JSONArray() : BackendServer.rowsWhere(thermostats, "identifier", params.get(idKey));
		return found.length() == 0 ? null : found.getJSONObject(0);
	}

	/** customerid: [ {Status: the refresh token of the customer's thermostat link} ], or [ {Status:"0"} ] when not linked. */
	static Object checkRefreshToken(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject link = linkOf(server, params.get("customerid"));
		return BackendServer.reply("Status", link == null ? "0" : link.getString("refresh_token"));
	}

	/** A PIN to enter in the thermostat maker's apps page and the authorization code it goes with: [ {ecobeePin, code} ]. */
	static Object requestPin(BackendServer server, Map<String, String> params) throws JSONException {
		String code = UUID.randomUUID().toString().replace("-", "");
		String pin = code.substring(0, 4).toUpperCase(Locale.US) + "-" + code.substring(4, 8).toUpperCase(Locale.US);
		kept(server, "ecobeePins").put(code, pin);
		return BackendServer.reply("ecobeePin", pin, "code", code);
	}

	/** Links customerid's thermostats with a code handed out by RequestPinMob: [ {access_token, refresh_token} ]; unknown code: []. */
	static Object requestToken(BackendServer server, Map<String, String> params) throws JSONException {
		if (kept(server, "ecobeePins").remove(BackendServer.value(params, "authorizationtoken")) == null
				|| server.findAccount("CustomerId", params.get("customerid")) == null) {
			return new JSONArray();
		}
		JSONObject link = new JSONObject().put("access_token", UUID.randomUUID().toString()).put("refresh_token", UUID.randomUUID().toString());
		kept(server, "ecobeeLinks").put(params.get("customerid"), link);
		return BackendServer.reply("access_token", link.getString("access_token"), "refresh_token", link.getString("refresh_token"));
	}

	/** The customer's refresh token gets new tokens: [ {access_token, refresh_token} ]; any other refresh token: []. */
	static Object refreshToken(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject link = linkOf(server, params.get("customerid"));
		if (link == null || !link.getString("refresh_token").equals(params.get("refreshtoken"))) {
			return new JSONArray();
		}
		link.put("access_token", UUID.randomUUID().toString()).put("refresh_token", UUID.randomUUID().toString());
		return BackendServer.reply("access_token", link.getString("access_token"), "refresh_token", link.getString("refresh_token"));
	}

	/** [ {revisionList: [ {attributeKey: thermostat identifier, attributeValue: its name} ]} ] of the access token's customer; bad token: []. */
	static Object devices(BackendServer server, Map<String, String> params) throws JSONException {
		String customer = customerOfAccessToken(server, params.get("accesstoken"));
		if (customer == null) {
			return new JSONArray();
		}
		JSONArray thermostats = server.store.getJSONObject("thermostats").optJSONArray(customer);
		JSONArray revisions = new JSONArray();
		for (int i = 0; thermostats != null && i < thermostats.length(); i++) {
			revisions.put(new JSONObject().put("attributeKey", thermostats.getJSONObject(i).getString("identifier"))
					.put("attributeValue", thermostats.getJSONObject(i).getString("name")));
		}
		return BackendServer.reply("revisionList", revisions);
	}

	/** [ {thermostatList: [ the thermostat: settings, runtime, location, weather, devices, program, events ]} ]; bad token or thermostat: no data. */
	static Object thermostat(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject thermostat = thermostatOf(server, params, "thermostat");
		return thermostat == null ? null : BackendServer.reply("thermostatList", new JSONArray().put(thermostat));
	}

	/**
	 * Holds the thermostat: desired cool and heat (tenths of a degree F), hvacmode, and an "auto" event with the fan from
	 * now for holdtype hours ("2"/"4"), until midnight ("nextTransition") or for good ("indefinite"):
	 * [ {Status:"1", Message} ]; not linked: [ {Status:"0", Message} ].
	 */
	static Object setHold(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject thermostat = thermostatOf(server, params, "thermostatid");
		if (thermostat == null) {
			return BackendServer.reply("Status", "0", "Message", server.message("ThermostatNotLinked"));
		}
		thermostat.getJSONObject("runtime").put("desiredCool", Integer.parseInt(params.get("cooltemp")))
				.put("desiredHeat", Integer.parseInt(params.get("heattemp")));
		thermostat.getJSONObject("settings").put("hvacMode", params.get("hvacmode"));
		long now = System.currentTimeMillis();
		String holdtype = BackendServer.value(params, "holdtype");
		SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss", Locale.US);
		JSONObject event = new JSONObject().put("name", "auto").put("type", "hold").put("fan", params.get("fan"))
				.put("startDate", date.format(new Date(now))).put("startTime", time.format(new Date(now)));
		if (holdtype.matches("[0-9]+")) {
			Date end = new Date(now + Long.parseLong(holdtype) * 3600000L);
			event.put("endDate", date.format(end)).put("endTime", time.format(end));
		} else if ("nextTransition".equals(holdtype)) {
			event.put("endDate", date.format(new Date(now + 86400000L))).put("endTime", "00:00:00");
		} else {
			event.put("endDate", "2035-01-01").put("endTime", "00:00:00");
		}
		thermostat.put("events", new JSONArray().put(event));
		return BackendServer.reply("Status", "1", "Message", server.message("ThermostatHoldSet"));
	}

	/**
	 * Keeps the thermostat's name, temperature unit (tempdisplay "1" Celsius), time format (timeformat "1" 12 hours)
	 * and holdaction: [ {Status:"1", Message} ]; not linked: [ {Status:"0", Message} ].
	 */
	static Object setPreferences(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject thermostat = thermostatOf(server, params, "thermostatid");
		if (thermostat == null) {
			return BackendServer.reply("Status", "0", "Message", server.message("ThermostatNotLinked"));
		}
		if (!BackendServer.value(params, "thermostatname").isEmpty()) {
			thermostat.put("name", params.get("thermostatname"));
		}
		thermostat.getJSONObject("settings").put("useCelsius", "1".equals(params.get("tempdisplay")))
				.put("useTimeFormat12", "1".equals(params.get("timeformat"))).put("holdAction", BackendServer.value(params, "holdaction"));
		return BackendServer.reply("Status", "1", "Message", server.message("ThermostatPreferencesSaved"));
	}

	/** Turns the thermostat's device plugname on or off (status): [ {Status:"1", Message} ]; unknown: [ {Status:"0", Message} ]. */
	static Object setPlug(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject thermostat = thermostatOf(server, params, "thermostatid");
		JSONArray plugs = thermostat == null ? new JSONArray() : BackendServer.rowsWhere(thermostat.getJSONArray("devices"), "name", params.get("plugname"));
		if (plugs.length() == 0) {
			return BackendServer.reply("Status", "0", "Message", server.message("ThermostatNotLinked"));
		}
		plugs.getJSONObject(0).put("plugState", "on".equals(params.get("status")) ? "on" : "off");
		return BackendServer.reply("Status", "1", "Message", server.message("ThermostatPlugSet").replace("{state}", plugs.getJSONObject(0).getString("plugState")));
	}

	/*************************** FOOTPRINT AND ELECTRIC VEHICLE ***************************/

	/** Miles between two points. */
	static double miles(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** latitude / longitude when both are numbers, else the location of account number AccountNumber. */
	static double[] from(BackendServer server, Map<String, String> params, String accountKey) throws JSONException {
		try {
			return new double[] { Double.parseDouble(params.get("latitude")), Double.parseDouble(params.get("longitude")) };
		} catch (RuntimeException e) {
			JSONObject account = server.findAccount("AccountNumber", params.get(accountKey));
			return account == null ? new double[] { 0, 0 } : new double[] { account.getDouble("Latitude"), account.getDouble("Longitude") };
		}
	}

	/** The centre of the zip code searched, or of the first zip code of the city named (part of its name), or null. */
	static double[] searched(BackendServer server, String search) throws JSONException {
		JSONArray zips = server.store.getJSONArray("zipCodes");
		for (int pass = 0; pass < 2; pass++) {
			for (int i = 0; i < zips.length(); i++) {
				JSONObject zip = zips.getJSONObject(i);
				if (pass == 0 ? zip.getString("ZipCode").equals(search)
						: !search.isEmpty() && zip.getString("CityName").toLowerCase(Locale.US).contains(search.toLowerCase(Locale.US))) {
					return new double[] { zip.getDouble("Latitude"), zip.getDouble("Longitude") };
				}
			}
		}
		return null;
	}

	/** Copies of the rows with Distance (miles from the point) added, nearest first; only those within miles when miles > 0. */
	static List<JSONObject> byDistance(JSONArray rows, double[] point, double within) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = new JSONObject(rows.getJSONObject(i).toString());
			double distance = miles(point[0], point[1], row.getDouble("Latitude"), row.getDouble("Longitude"));
			if (within <= 0 || distance <= within) {
				found.add(row.put("Distance", String.format(Locale.US, "%.2f", distance)));
			}
		}
		Collections.sort(found, (a, b) -> Double.compare(a.optDouble("Distance"), b.optDouble("Distance")));
		return found;
	}

	/** The places within this many miles of the device (or the account) are listed. */
	static final double NEARBY_MILES = 10;

	/**
	 * [ {Node1: [ {Locationtype} ] (each type once), Node2: [ {Locationtype, Rating, NAME, Longitude, Latitude, FpTitle,
	 * FpSubTitle, Distance} ]} ]: the places within NEARBY_MILES of latitude / longitude (else of the account's home),
	 * nearest first.
	 */
	static Object footprint(BackendServer server, Map<String, String> params) throws JSONException {
		List<JSONObject> places = byDistance(server.store.getJSONArray("footprintPlaces"), from(server, params, "AccountNumber"), NEARBY_MILES);
		JSONArray types = new JSONArray();
		JSONArray rows = new JSONArray();
		for (JSONObject place : places) {
			if (BackendServer.rowsWhere(types, "Locationtype", place.getString("Locationtype")).length() == 0) {
				types.put(new JSONObject().put("Locationtype", place.getString("Locationtype")));
			}
			rows.put(BackendServer.pick(place, "Locationtype", "Rating", "FpTitle", "FpSubTitle", "Distance").put("NAME", place.getString("Name"))
					.put("Latitude", place.getString("Latitude")).put("Longitude", place.getString("Longitude")));
		}
		return BackendServer.reply("Node1", types, "Node2", rows);
	}

	/**
	 * searchtext = a zip code or (part of) a city name: [ {Name, Locationtype, Rating, Longitude, Latitude, FpTitle,
	 * FpSubtitle, Distance} ] of the places in that zip code or city, nearest the searched place first; none:
	 * [ {Status:"0", Message} ].
	 */
	static Object searchFootprint(BackendServer server, Map<String, String> params) throws JSONException {
		String search = BackendServer.value(params, "searchtext").trim();
		JSONArray matching = new JSONArray();
		JSONArray places = server.store.getJSONArray("footprintPlaces");
		for (int i = 0; i < places.length(); i++) {
			if (!search.isEmpty() && (places.getJSONObject(i).getString("ZipCode").equals(search)
					|| places.getJSONObject(i).getString("FpSubTitle").toLowerCase(Locale.US).startsWith(search.toLowerCase(Locale.US)))) {
				matching.put(places.getJSONObject(i));
			}
		}
		double[] centre = searched(server, search);
		if (matching.length() == 0 || centre == null) {
			return BackendServer.reply("Status", "0", "Message", server.message("FootprintNotFound").replace("{search}", search));
		}
		JSONArray rows = new JSONArray();
		for (JSONObject place : byDistance(matching, centre, 0)) {
			rows.put(BackendServer.pick(place, "Name", "Locationtype", "Rating", "FpTitle", "Distance").put("FpSubtitle", place.getString("FpSubTitle"))
					.put("Latitude", place.getString("Latitude")).put("Longitude", place.getString("Longitude")));
		}
		return rows;
	}

	/** [ the PEVParser fields of each of AccountNumber's vehicles ]; none: []. */
	static Object vehicles(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray vehicles = server.store.getJSONObject("electricVehicles").optJSONArray(String.valueOf(params.get("AccountNumber")));
		return vehicles == null ? new JSONArray() : vehicles;
	}

	/** Charging station rows (LocationName, Address1, Address2, Longitude, Latitude, Rate, UOM, Distance) of a list, or [ {Status:"0", Message} ] when it is empty. */
	static JSONArray stationRows(BackendServer server, List<JSONObject> stations, String search) throws JSONException {
		if (stations.isEmpty()) {
			return BackendServer.reply("Status", "0", "Message", server.message("StationNotFound").replace("{search}", search));
		}
		JSONArray rows = new JSONArray();
		for (JSONObject station : stations) {
			rows.put(BackendServer.pick(station, "LocationName", "Address1", "Address2", "Rate", "UOM", "Distance")
					.put("Latitude", station.getString("Latitude")).put("Longitude", station.getString("Longitude")));
		}
		return rows;
	}

	/** The charging stations within NEARBY_MILES of latitude / longitude (else of AccountNumber's home), nearest first. */
	static Object chargingStations(BackendServer server, Map<String, String> params) throws JSONException {
		return stationRows(server, byDistance(server.store.getJSONArray("chargingStations"), from(server, params, "AccountNumber"), NEARBY_MILES),
				"your location");
	}

	/** searchtext = a zip code or (part of) a city name: the stations there, nearest the searched place first. */
	static Object searchChargingStations(BackendServer server, Map<String, String> params) throws JSONException {
		String search = BackendServer.value(params, "searchtext").trim();
		JSONArray matching = new JSONArray();
		JSONArray stations = server.store.getJSONArray("chargingStations");
		for (int i = 0; i < stations.length(); i++) {
			if (!search.isEmpty() && (stations.getJSONObject(i).getString("ZipCode").equals(search)
					|| stations.getJSONObject(i).getString("Address2").toLowerCase(Locale.US).startsWith(search.toLowerCase(Locale.US)))) {
				matching.put(stations.getJSONObject(i));
			}
		}
		double[] centre = searched(server, search);
		return stationRows(server, centre == null ? new ArrayList<JSONObject>() : byDistance(matching, centre, 0), search);
	}

	/*************************** ENERGY EFFICIENCY ***************************/

	/**
	 * The tips of CategoryId in the SavingTipshandler shape as AccountNumber sees them; for the saving tips (1)
	 * program_status "1" marks a tip already in the account's annual goal.
	 */
	static Object efficiency(BackendServer server, Map<String, String> params) throws JSONException {
		String account = BackendServer.value(params, "AccountNumber");
		JSONArray tips = BackendServer.rowsWhere(server.store.getJSONArray("efficiencyTips"), "CategoryId", params.get("CategoryId"));
		JSONArray rows = new JSONArray();
		for (int i = 0; i < tips.length(); i++) {
			JSONObject row = server.tipRow(tips.getJSONObject(i), account);
			if ("1".equals(params.get("CategoryId"))) {
				row.put("program_status", tips.getJSONObject(i).getJSONArray("Added").toString().contains("\"" + account + "\"") ? "1" : "0");
			}
			rows.put(row);
		}
		return rows;
	}

	/**
	 * PromotionId "101,104": IsDeleted "0" adds those saving tips to AccountNumber's annual goal, "1" takes them out:
	 * [ {Status:"1", Message} ]; none of them known: [ {Status:"0", Message} ].
	 */
	static Object addSavingTips(BackendServer server, Map<String, String> params) throws JSONException {
		String account = BackendServer.value(params, "AccountNumber");
		int changed = 0;
		for (String id : BackendServer.value(params, "PromotionId").split(",")) {
			JSONArray tips = BackendServer.rowsWhere(server.store.getJSONArray("efficiencyTips"), "PromotionId", id.trim());
			if (tips.length() == 0) {
				continue;
			}
			JSONArray added = tips.getJSONObject(0).getJSONArray("Added");
			JSONArray kept = new JSONArray();
			for (int i = 0; i < added.length(); i++) {
				if (!added.getString(i).equals(account)) {
					kept.put(added.getString(i));
				}
			}
			if (!"1".equals(params.get("IsDeleted"))) {
				kept.put(account);
			}
			tips.getJSONObject(0).put("Added", kept);
			changed++;
		}
		if (changed == 0) {
			return BackendServer.reply("Status", "0", "Message", server.message("TipsNotFound"));
		}
		return BackendServer.reply("Status", "1", "Message", server.message("1".equals(params.get("IsDeleted")) ? "TipsRemoved" : "TipsAdded"));
	}
}
