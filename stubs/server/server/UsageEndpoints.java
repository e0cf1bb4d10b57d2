// Part of the backend replacement (see BackendServer): the endpoints of the usage screens: power, water, gas, generation, usage alerts and compare spending.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The meter readings of the store's "usage" part and the replies computed from them.
 * <p>
 * Every meter (usage.accounts.&lt;AccountNumber&gt;.Meters) has a reading for each 15 minutes from
 * midnight usage.days days before the server started up to its start: kWh for power (E) and
 * generation (PV), gallons for water (W), CCF for gas (G), to a thousandth, none before the meter's
 * InstalledDaysAgo. They are made on first use from the meter's few parameters and the hourly
 * temperature of the account's city (usage.climate), the same on every run. Every reply sums these
 * readings over the asked periods (all meters of the kind when MeterNumber is empty, only the smart
 * (AMI) meters for 15-minute, hourly and daily periods) and gives them in the asked unit: Type K kWh,
 * W HCF, G gallons, C CCF, D dollars (units times usage.rates); quarter hours and hours with three
 * decimals, longer periods with two, a period without any reading as "".
 */
final class UsageEndpoints {

	private static final long SLOT = 15 * 60000L;
	private static final double GALLONS_PER_HCF = 748.052;
	private static final String[] ICONS = { "01d", "02d", "03d", "10d" };
	private static final String[] SKIES = { "Clear", "Partly Cloudy", "Cloudy", "Rain" };

	private final BackendServer server;
	private final JSONObject usage;
	/** Midnight of the first day with readings. */
	private final long first;
	/** The server's start: readings end here. */
	private final long now;
	private final Map<String, float[]> readings = new HashMap<String, float[]>();

	private UsageEndpoints(BackendServer server) throws JSONException {
		this.server = server;
		this.usage = server.store.getJSONObject("usage");
		this.now = server.started;
		Calendar day = midnight(now);
		day.add(Calendar.DATE, -usage.getInt("days"));
		this.first = day.getTimeInMillis();
	}

	static void register(final BackendServer server) {
		final UsageEndpoints usage;
		try {
			usage = new UsageEndpoints(server);
		} catch (JSONException e) {
			throw new IllegalStateException("seed has no usage data", e);
		}
		server.plain("Usage/GetMultiMeterMob", usage::getMultiMeter);
		server.encrypted("Usage/GetUsageGenerationTentativeMob", usage::getTentative);
		server.encrypted("Usage/GetPowerRangeMob", params -> usage.getRanges(params, "E"));
		server.encrypted("Usage/GetWaterRangeMob", params -> usage.getRanges(params, "W"));
		server.encrypted("Usage/GetUsageGenerationMob", params -> usage.getUsage(params, "E"));
		server.encrypted("Usage/GetWaterUsageMob", params -> usage.getUsage(params, "W"));
		server.encrypted("Usage/GetGasUsageMob", params -> usage.getUsage(params, "G"));
		server.encrypted("Usage/GetNetUsageGenerationMob", usage::getNetUsage);
		server.encrypted("Generation/GetGeneratedAndExpectedMob", usage::getGeneration);
		server.encrypted("Usage/GetMeterMob", usage::getMeterAlerts);
		server.encrypted("Usage/SetMeterMob", usage::setMeterAlerts);
		server.encrypted("CompareSpending/GetCompareSpendingPowerMob", params -> usage.compareSpending(params, "E"));
		server.encrypted("CompareSpending/GetCompareSpendingWaterMob", params -> usage.compareSpending(params, "W"));
		server.encrypted("CompareSpending/GetCompareSpendingCo2GasMob", params -> usage.compareSpending(params, "G"));
		server.encrypted("UserAccount/GetGUISettingMob", params -> usage.usage.getString("CompareChartType"));
	}

	/*************************** ENDPOINTS ***************************/

	/**
	 * MeterType E/W/G/PV: {MeterDetails: [ {IsAMI, MeterNumber, MeterType, Status, ServiceDescription} ]}, answered
	 * as plain JSON (the callers read it without decrypting).
	 */
	Object getMultiMeter(Map<String, String> params) throws JSONException {
		JSONArray rows = new JSONArray();
		for (JSONObject meter : meters(params.get("AccountNumber"), BackendServer.value(params, "MeterType"), "", false)) {
			rows.put(BackendServer.pick(meter, "MeterNumber", "MeterType", "Status", "ServiceDescription").put("IsAMI", meter.optBoolean("IsAMI")));
		}
		return new JSONObject().put("MeterDetails", rows);
	}

	/**
	 * This month so far and projected to its end, in dollars and in units, per utility:
	 * [ {TentativePower: [ {PowerAccountNo, PowerDueAmt, PowerUsageSoFar, PowerExpectedUsage, Powerunitusagesofar,
	 * Powerunitexpectedusage, UsageType, MyBudget} ], TentativeWater: [ {Water...} ], TentativeGas: [ {Co2...} ]} ]
	 * (a utility the account has no meter of: []). UsageType "true" = net metering.
	 */
	Object getTentative(Map<String, String> params) throws JSONException {
		String account = params.get("AccountNumber");
		JSONObject core = server.findAccount("AccountNumber", account);
		JSONObject bill = core == null ? new JSONObject() : core.optJSONObject("Bill") == null ? new JSONObject() : core.getJSONObject("Bill");
		Calendar month = midnight(now);
		month.set(Calendar.DATE, 1);
		long from = month.getTimeInMillis();
		month.add(Calendar.MONTH, 1);
		double elapsed = (double) (now - from) / (month.getTimeInMillis() - from);
		String[][] utilities = { { "TentativePower", "E", "Power", "PowerAccountNo", "PowerDueAmt", "PowerAmount", "K" },
				{ "TentativeWater", "W", "Water", "WaterAccountNumber", "WaterAmountDue", "WaterAmount", "W" },
				{ "TentativeGas", "G", "Co2", "Co2AccountNumber", "Co2AmountDue", "GasAmount", "C" } };
		JSONObject reply = new JSONObject();
		for (String[] utility : utilities) {
			List<JSONObject> meters = meters(account, utility[1], "", false);
			JSONArray rows = new JSONArray();
			if (!meters.isEmpty()) {
				double read = sum(meters, from, now);
				double units = Double.isNaN(read) ? 0 : read * unit(utility[1], utility[6]);
				double dollars = Double.isNaN(read) ? 0 : read * unit(utility[1], "D");
				rows.put(new JSONObject().put(utility[3], account).put(utility[4], BackendServer.money(bill.optDouble(utility[5], 0)))
						.put(utility[2] + "UsageSoFar", BackendServer.money(dollars)).put(utility[2] + "ExpectedUsage", BackendServer.money(dollars / elapsed))
						.put(utility[2] + "unitusagesofar", BackendServer.money(units)).put(utility[2] + "unitexpectedusage", BackendServer.money(units / elapsed))
						.put("UsageType", String.valueOf(entry(account).optBoolean("NetMetering"))).put("MyBudget", core == null ? "" : core.optString("Budget")));
			}
			reply.put(utility[0], rows);
		}
		return new JSONArray().put(reply);
	}

	/**
	 * The account's low and average bounds of an hour, day, month and season (the values below a third and below
	 * two thirds of its own readings of the last 30 days, 90 days, 12 months and the seasons):
	 * [ {RangeMode H/D/M/S, Type K/D (power) or W/D (water, HCF), LowRange, MiddleRange} ].
	 */
	Object getRanges(Map<String, String> params, String kind) throws JSONException {
		String account = params.get("AccountNumber");
		List<JSONObject> all = meters(account, kind, "", false);
		List<JSONObject> ami = meters(account, kind, "", true);
		Calendar today = midnight(now);
		Calendar from = midnight(now);
		from.add(Calendar.DATE, -30);
		List<Double> hours = new ArrayList<Double>();
		for (long t = from.getTimeInMillis(); t < today.getTimeInMillis(); t += 3600000L) {
			hours.add(sum(ami, t, t + 3600000L));
		}
		from.add(Calendar.DATE, -60);
		List<Double> days = new ArrayList<Double>();
		for (Calendar day = (Calendar) from.clone(); day.before(today); day.add(Calendar.DATE, 1)) {
			days.add(sum(ami, day.getTimeInMillis(), next(day, Calendar.DATE, 1)));
		}
		List<Double> months = new ArrayList<Double>();
		Calendar month = monthStart(now, -12);
		for (int i = 0; i < 12; i++, month.add(Calendar.MONTH, 1)) {
			months.add(sum(all, month.getTimeInMillis(), next(month, Calendar.MONTH, 1)));
		}
		List<Double> seasons = new ArrayList<Double>();
		for (long[] season : seasonsOf(null)) {
			seasons.add(sum(all, season[0], season[1]));
		}
		String units = kind.equals("W") ? "W" : "K";
		JSONArray rows = new JSONArray();
		Object[][] modes = { { "H", hours }, { "D", days }, { "M", months }, { "S", seasons } };
		for (Object[] mode : modes) {
			for (String type : new String[] { units, "D" }) {
				@SuppressWarnings("unchecked")
				List<Double> values = new ArrayList<Double>((List<Double>) mode[1]);
				values.removeIf(value -> Double.isNaN(value));
				Collections.sort(values);
				double scale = unit(kind, type);
				rows.put(new JSONObject().put("RangeMode", mode[0]).put("Type", type)
						.put("LowRange", values.isEmpty() ? "" : BackendServer.money(values.get(values.size() / 3) * scale))
						.put("MiddleRange", values.isEmpty() ? "" : BackendServer.money(values.get(values.size() * 2 / 3) * scale)));
			}
		}
		return rows;
	}

	/**
	 * Power (E), water (W, account in WaterAccountNumber) or gas (G) of MeterNumber (all when empty) in unit Type,
	 * per Mode: MI the 96 quarter hours and H the 24 hours of date (MM/dd/yyyy, default yesterday), D the 30 days
	 * ending with date, M the 12 months ending with this one, B (water) the 6 two-month periods ending with this
	 * month, S the seasons (SeasonType "0") or the months of season SeasonType starting in year. Rows hold
	 * UsageDate, Hourly (HH:mm), Unit (power and gas hours) or TotalValue, Month and Year, or SeasonID, SeasonName,
	 * GenerationDate/UsageDate (the season's first year) and MonthUsageDate (month number); hours and days add the
	 * weather when IsWeatherEnable is 1; water adds its allocation (AllocationValue) and HighUsage ("2" above it, else
	 * "1"); the first row has the AVERAGE and HIGHEST of the rows' values. Only complete quarter hours and hours
	 * are listed; no reading in any period: [].
	 */
	Object getUsage(Map<String, String> params, String kind) throws Exception {
		String account = params.containsKey("WaterAccountNumber") ? params.get("WaterAccountNumber") : params.get("AccountNumber");
		String mode = BackendServer.value(params, "Mode");
		boolean interval = mode.equals("MI") || mode.equals("H") || mode.equals("D");
		List<JSONObject> meters = meters(account, kind, BackendServer.value(params, "MeterNumber"), interval);
		double scale = unit(kind, BackendServer.value(params, "Type"));
		boolean weather = "1".equals(params.get("IsWeatherEnable"));
		String valueKey = mode.equals("MI") || (mode.equals("H") && !kind.equals("W")) ? "Unit" : "TotalValue";
		JSONArray rows = new JSONArray();
		if (meters.isEmpty()) {
			return rows;
		}
		double allocation = kind.equals("W") ? entry(account).optDouble("AllocationGallonsPerDay", 0) * scale : 0;
		boolean read = false;
		for (Period period : periods(mode, params)) {
			double total = sum(meters, period.from, period.to) * scale;
			read |= !Double.isNaN(total);
			JSONObject row = period.row().put(valueKey, text(total, mode));
			if (weather && (mode.equals("H") || mode.equals("D"))) {
				weather(row, account, period.from, period.to);
			}
			if (kind.equals("W") && !mode.equals("H")) {
				double allowed = allocation * Math.round((period.to - period.from) / 86400000.0);
				row.put("AllocationValue", BackendServer.money(allowed)).put("HighUsage", Double.isNaN(total) ? "" : total > allowed ? "2" : "1");
			}
			rows.put(row);
		}
		return read ? summary(rows, valueKey) : new JSONArray();
	}

	/**
	 * Power use (E meters, or MeterNumber) and the generation of the account's PV meters per period of Mode H/D/M/S
	 * (as GetUsageGenerationMob) in Type K or D: [ {UsageDate, Hourly | Month, Year | SeasonID, SeasonName,
	 * GenerationDate, MonthUsageDate, UsageValue, GenerationValue, weather?} ], AVERAGE and HIGHEST (of the use) on
	 * the first row.
	 */
	Object getNetUsage(Map<String, String> params) throws Exception {
		String account = params.get("AccountNumber");
		String mode = BackendServer.value(params, "Mode");
		boolean interval = mode.equals("H") || mode.equals("D");
		List<JSONObject> meters = meters(account, "E", BackendServer.value(params, "MeterNumber"), interval);
		List<JSONObject> panels = meters(account, "PV", "", false);
		String type = BackendServer.value(params, "Type");
		JSONArray rows = new JSONArray();
		if (meters.isEmpty()) {
			return rows;
		}
		for (Period period : periods(mode, params)) {
			JSONObject row = period.row().put("UsageValue", text(sum(meters, period.from, period.to) * unit("E", type), mode))
					.put("GenerationValue", text(sum(panels, period.from, period.to) * unit("PV", type), mode));
			if ("1".equals(params.get("IsWeatherEnable")) && interval) {
				weather(row, account, period.from, period.to);
			}
			rows.put(row);
		}
		return summary(rows, "UsageValue");
	}

	/**
	 * Generation of the PV meters (MeterNumber, or all) per day: IsLastTendays 1 the 10 days ending with date
	 * (MM/dd/yyyy, default today) as read, 0 the 10 days after it as expected (the day's clear-sky generation times
	 * the share of it the panels made in the last 30 days); IsUSD 1 in dollars, else kWh:
	 * [ {GenerationDate, DateOfReading (MM/dd), DayName, TotalUnit, HighTemp, Lowtemp, WtypName, weather} ].
	 */
	Object getGeneration(Map<String, String> params) throws Exception {
		String account = params.get("AccountNumber");
		List<JSONObject> panels = meters(account, "PV", BackendServer.value(params, "MeterNumber"), false);
		double scale = unit("PV", "1".equals(params.get("IsUSD")) ? "D" : "K");
		boolean last = !"0".equals(params.get("IsLastTendays"));
		Calendar day = date(params.get("date"), 0);
		day.add(Calendar.DATE, last ? -9 : 1);
		Calendar monthAgo = midnight(now);
		monthAgo.add(Calendar.DATE, -30);
		double clearSky = 0;
		for (JSONObject panel : panels) {
			clearSky += clearSky(panel, monthAgo.getTimeInMillis(), midnight(now).getTimeInMillis());
		}
		double read = sum(panels, monthAgo.getTimeInMillis(), midnight(now).getTimeInMillis());
		double share = clearSky == 0 || Double.isNaN(read) ? 0 : read / clearSky;
		JSONArray rows = new JSONArray();
		for (int i = 0; i < 10 && !panels.isEmpty(); i++, day.add(Calendar.DATE, 1)) {
			long from = day.getTimeInMillis();
			long to = next(day, Calendar.DATE, 1);
			if (last && from >= now) {
				break;
			}
			double generated = last ? sum(panels, from, to) : 0;
			for (JSONObject panel : panels) {
				generated += last ? 0 : clearSky(panel, from, to) * share;
			}
			JSONObject row = new JSONObject().put("GenerationDate", format("MM/dd/yyyy", from)).put("DateOfReading", format("MM/dd", from))
					.put("DayName", format("EEE", from)).put("TotalUnit", text(generated * scale, "D"));
			weather(row, account, from, to);
			rows.put(row.put("HighTemp", String.valueOf(Math.round(maxTemp(account, from, to)))).put("Lowtemp", String.valueOf(Math.round(minTemp(account, from, to))))
					.put("WtypName", SKIES[sky(account, from)]));
		}
		return rows;
	}

	/**
	 * The usage alerts of the account's water meters: {Table: [ {MeterNumber, MeterType (AMI / NON-AMI), Value_Daily,
	 * Unit_Daily, IsActive_Daily, Value_Monthly, Unit_Monthly, IsActive_Monthly} ]} (no alert yet: empty values,
	 * "false").
	 */
	Object getMeterAlerts(Map<String, String> params) throws JSONException {
		JSONArray rows = new JSONArray();
		for (JSONObject meter : meters(params.get("AccountNumber"), "W", "", false)) {
			JSONObject alert = alerts().optJSONObject(meter.getString("MeterNumber"));
			JSONObject row = new JSONObject().put("MeterNumber", meter.getString("MeterNumber")).put("MeterType", meter.optBoolean("IsAMI") ? "AMI" : "NON-AMI");
			for (String field : new String[] { "Value_Daily", "Unit_Daily", "Value_Monthly", "Unit_Monthly" }) {
				row.put(field, alert == null ? "" : alert.optString(field));
			}
			rows.put(row.put("IsActive_Daily", alert == null ? "false" : alert.optString("IsActive_Daily", "false"))
					.put("IsActive_Monthly", alert == null ? "false" : alert.optString("IsActive_Monthly", "false")));
		}
		return new JSONObject().put("Table", rows);
	}

	/**
	 * Keeps the alerts of MeterXML (&lt;root&gt;&lt;Meter&gt;&lt;MeterNumber/&gt;&lt;Value_Daily/&gt;&lt;Unit_Daily/&gt;
	 * &lt;IsActive_Daily&gt;1|0&lt;/IsActive_Daily&gt; ... monthly ...&lt;/Meter&gt;&lt;/root&gt;) for water meters of
	 * AccountNumber: {Table: [ {STATUS:"1", Msg} ]}; another account's meter, a daily alert on a meter without
	 * interval readings, or an active alert without a positive limit or a unit HCF / Gal: {Table: [ {STATUS:"0", Msg} ]}
	 * and nothing kept.
	 */
	Object setMeterAlerts(Map<String, String> params) throws JSONException {
		List<JSONObject> water = meters(params.get("AccountNumber"), "W", "", false);
		Matcher meters = Pattern.compile("<Meter>(.*?)</Meter>", Pattern.DOTALL).matcher(BackendServer.value(params, "MeterXML"));
		JSONObject kept = new JSONObject();
		while (meters.find()) {
			JSONObject alert = new JSONObject();
			for (String field : new String[] { "MeterNumber", "Value_Daily", "Unit_Daily", "IsActive_Daily", "Value_Monthly", "Unit_Monthly", "IsActive_Monthly" }) {
				Matcher value = Pattern.compile("<" + field + ">(.*?)</" + field + ">", Pattern.DOTALL).matcher(meters.group(1));
				alert.put(field, value.find() ? value.group(1).trim() : "");
			}
			JSONObject meter = null;
			for (JSONObject candidate : water) {
				meter = candidate.getString("MeterNumber").equalsIgnoreCase(alert.getString("MeterNumber")) ? candidate : meter;
			}
			if (meter == null) {
				return status("0", "AlertNoMeter");
			}
			if ("1".equals(alert.getString("IsActive_Daily")) && !meter.optBoolean("IsAMI")) {
				return status("0", "AlertNoDaily");
			}
			for (String period : new String[] { "Daily", "Monthly" }) {
				boolean active = "1".equals(alert.getString("IsActive_" + period));
				if (active && (BackendServer.amount(alert.getString("Value_" + period)) <= 0
						|| !alert.getString("Unit_" + period).matches("(?i)HCF|Gal"))) {
					return status("0", "AlertNoLimit");
				}
				alert.put("IsActive_" + period, String.valueOf(active));
			}
			kept.put(meter.getString("MeterNumber"), alert);
		}
		if (kept.length() == 0) {
			return status("0", "AlertNoMeter");
		}
		for (Iterator<String> keys = kept.keys(); keys.hasNext(); ) {
			String meter = keys.next();
			alerts().put(meter, kept.getJSONObject(meter));
		}
		return status("1", "AlertSaved");
	}

	/**
	 * Spending (Type D) or use of one utility per month of the last 12 before this one: [ {Node1: this account,
	 * Node2: the same months a year before, Node3: the average of the accounts with this utility, Node4: the
	 * average of those in the account's zip code} ], each [ {Type, MOD (month 1-12), YOD, Consumed, AllocationValue} ]
	 * oldest first (months without readings left out).
	 */
	Object compareSpending(Map<String, String> params, String kind) throws JSONException {
		String account = params.get("AccountNumber");
		String type = BackendServer.value(params, "Type");
		double scale = unit(kind, type);
		String zip = zipOf(account);
		List<List<JSONObject>> utility = new ArrayList<List<JSONObject>>();
		List<List<JSONObject>> neighbours = new ArrayList<List<JSONObject>>();
		for (Iterator<String> accounts = usage.getJSONObject("accounts").keys(); accounts.hasNext(); ) {
			String other = accounts.next();
			List<JSONObject> meters = meters(other, kind, "", false);
			if (!meters.isEmpty()) {
				utility.add(meters);
				if (zipOf(other).equals(zip)) {
					neighbours.add(meters);
				}
			}
		}
		List<JSONObject> own = meters(account, kind, "", false);
		JSONArray[] nodes = { new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray() };
		Calendar month = monthStart(now, -12);
		for (int i = 0; i < 12 && !own.isEmpty(); i++, month.add(Calendar.MONTH, 1)) {
			Calendar yearBefore = (Calendar) month.clone();
			yearBefore.add(Calendar.YEAR, -1);
			compareRow(nodes[0], type, month, sum(own, month.getTimeInMillis(), next(month, Calendar.MONTH, 1)) * scale);
			compareRow(nodes[1], type, yearBefore, sum(own, yearBefore.getTimeInMillis(), next(yearBefore, Calendar.MONTH, 1)) * scale);
			compareRow(nodes[2], type, month, average(utility, month) * scale);
			compareRow(nodes[3], type, month, average(neighbours, month) * scale);
		}
		return BackendServer.reply("Node1", nodes[0], "Node2", nodes[1], "Node3", nodes[2], "Node4", nodes[3]);
	}

	/*************************** PERIODS ***************************/

	/** A period of readings and the fields that name it in a reply. */
	private static final class Period {
		long from;
		long to;
		final JSONObject names = new JSONObject();

		Period(long from, long to) {
			this.from = from;
			this.to = to;
		}

		JSONObject row() throws JSONException {
			return new JSONObject(names.toString());
		}
	}

	private List<Period> periods(String mode, Map<String, String> params) throws JSONException {
		List<Period> periods = new ArrayList<Period>();
		if (mode.equals("MI") || mode.equals("H")) {
			Calendar day = date(params.get("date"), -1);
			long end = next(day, Calendar.DATE, 1);
			long step = mode.equals("MI") ? SLOT : 3600000L;
			for (long t = day.getTimeInMillis(); t < end && t + step <= now; t += step) {
				Period period = new Period(t, t + step);
				period.names.put("UsageDate", format("MM/dd/yyyy", t)).put("Hourly", format("HH:mm", t));
				periods.add(period);
			}
		} else if (mode.equals("D")) {
			Calendar day = date(params.get("date"), -1);
			day.add(Calendar.DATE, -29);
			for (int i = 0; i < 30 && day.getTimeInMillis() < now; i++, day.add(Calendar.DATE, 1)) {
				Period period = new Period(day.getTimeInMillis(), next(day, Calendar.DATE, 1));
				period.names.put("UsageDate", format("MM/dd/yyyy", period.from));
				periods.add(period);
			}
		} else if (mode.equals("M") || mode.equals("B")) {
			int length = mode.equals("B") ? 2 : 1;
			Calendar month = monthStart(now, 1 - 12);
			for (int i = 0; i < 12; i += length, month.add(Calendar.MONTH, length)) {
				Period period = new Period(month.getTimeInMillis(), next(month, Calendar.MONTH, length));
				String name = format("MMM", period.from);
				period.names.put("Month", length == 1 ? name : name + "-" + format("MMM", period.to - 1)).put("Year", format("yyyy", period.to - 1));
				periods.add(period);
			}
		} else if (mode.equals("S")) {
			String season = BackendServer.value(params, "SeasonType");
			for (long[] range : seasonsOf(season.equals("0") || season.isEmpty() ? null : season)) {
				JSONObject named = seasonOf(range[0]);
				if (season.equals("0") || season.isEmpty()) {
					Period period = new Period(range[0], range[1]);
					period.names.put("SeasonID", named.getString("SeasonID")).put("SeasonName", named.getString("SeasonName"))
							.put("GenerationDate", format("yyyy", range[0])).put("UsageDate", format("yyyy", range[0]));
					periods.add(period);
				} else if (format("yyyy", range[0]).equals(params.get("year"))) {
					for (Calendar month = monthStart(range[0], 0); month.getTimeInMillis() < range[1]; month.add(Calendar.MONTH, 1)) {
						Period period = new Period(month.getTimeInMillis(), next(month, Calendar.MONTH, 1));
						period.names.put("SeasonID", named.getString("SeasonID")).put("SeasonName", named.getString("SeasonName"))
								.put("MonthUsageDate", String.valueOf(month.get(Calendar.MONTH) + 1)).put("GenerationDate", format("yyyy", period.from))
								.put("UsageDate", format("yyyy", period.from)).put("Year", format("yyyy", period.from));
						periods.add(period);
					}
				}
			}
		}
		return periods;
	}

	/** The season instances (of seasonId, or all) whose first month has readings, oldest first: {from, to}. */
	private List<long[]> seasonsOf(String seasonId) throws JSONException {
		List<long[]> seasons = new ArrayList<long[]>();
		Calendar month = monthStart(first, 0);
		if (month.getTimeInMillis() < first) {
			month.add(Calendar.MONTH, 1);
		}
		String current = null;
		for (; month.getTimeInMillis() < now; month.add(Calendar.MONTH, 1)) {
			String id = seasonOf(month.getTimeInMillis()).getString("SeasonID");
			if (!id.equals(current)) {
				seasons.add(new long[] { month.getTimeInMillis(), 0 });
				current = id;
			}
			seasons.get(seasons.size() - 1)[1] = next(month, Calendar.MONTH, 1);
		}
		// the first instance counts only when the readings cover all of it
		if (!seasons.isEmpty() && seasonOf(monthStart(seasons.get(0)[0], -1).getTimeInMillis()).getString("SeasonID")
				.equals(seasonOf(seasons.get(0)[0]).getString("SeasonID"))) {
			seasons.remove(0);
		}
		List<long[]> found = new ArrayList<long[]>();
		for (long[] season : seasons) {
			if (seasonId == null || seasonOf(season[0]).getString("SeasonID").equals(seasonId)) {
				found.add(season);
			}
		}
		return found;
	}

	private JSONObject seasonOf(long time) throws JSONException {
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(time);
		JSONArray seasons = usage.getJSONArray("seasons");
		for (int i = 0; i < seasons.length(); i++) {
			JSONArray months = seasons.getJSONObject(i).getJSONArray("Months");
			for (int j = 0; j < months.length(); j++) {
				if (months.getInt(j) == at.get(Calendar.MONTH) + 1) {
					return seasons.getJSONObject(i);
				}
			}
		}
		return seasons.getJSONObject(0);
	}

	/*************************** READINGS ***************************/

	/** The usage account's entry (its meters, net metering, water allocation), an empty one if none. */
	private JSONObject entry(String account) throws JSONException {
		JSONObject entry = usage.getJSONObject("accounts").optJSONObject(account == null ? "" : account);
		return entry == null ? new JSONObject() : entry;
	}

	/** The meters of the kind (E, W, G, PV) of the account: meterNumber only ("" = all); only AMI ones if asked. */
	private List<JSONObject> meters(String account, String kind, String meterNumber, boolean amiOnly) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray meters = entry(account).optJSONArray("Meters");
		for (int i = 0; meters != null && i < meters.length(); i++) {
			JSONObject meter = meters.getJSONObject(i);
			if (meter.getString("MeterType").equalsIgnoreCase(kind) && (meterNumber == null || meterNumber.isEmpty() || meter.getString("MeterNumber").equalsIgnoreCase(meterNumber))
					&& (!amiOnly || meter.optBoolean("IsAMI"))) {
				found.add(meter);
			}
		}
		return found;
	}

	/** The readings of the meters from from to to; NaN when none of them has a reading then. */
	private double sum(List<JSONObject> meters, long from, long to) throws JSONException {
		double total = Double.NaN;
		for (JSONObject meter : meters) {
			double sum = sum(meter, from, to);
			total = Double.isNaN(total) ? sum : Double.isNaN(sum) ? total : total + sum;
		}
		return total;
	}

	/** The readings of the meter from from to to; NaN when it has none then (before its installation, after now). */
	private double sum(JSONObject meter, long from, long to) throws JSONException {
		float[] values = readings(meter);
		double total = Double.NaN;
		for (long slot = Math.max(0, (from - first) / SLOT); slot < Math.min(values.length, (to - first) / SLOT); slot++) {
			if (!Float.isNaN(values[(int) slot])) {
				total = (Double.isNaN(total) ? 0 : total) + values[(int) slot];
			}
		}
		return total;
	}

	/** The meter's readings per 15 minutes from first to now, made on first use from its parameters. */
	private synchronized float[] readings(JSONObject meter) throws JSONException {
		String number = meter.getString("MeterNumber");
		float[] values = readings.get(number);
		if (values != null) {
			return values;
		}
		values = new float[(int) ((now - first) / SLOT)];
		String city = cityOf(meter);
		double daySwing = climate(city).getDouble("DayF");
		long seed = meter.getLong("Seed");
		String kind = meter.getString("MeterType");
		double base = meter.optDouble("Base", 0);
		double peak = meter.optDouble("Peak", 0);
		double cooling = meter.optDouble("Cooling", 0);
		double heating = meter.optDouble("Heating", 0);
		double irrigation = meter.optDouble("Irrigation", 0);
		double capacity = meter.optDouble("Capacity", 0);
		Calendar installed = midnight(now);
		installed.add(Calendar.DATE, -meter.optInt("InstalledDaysAgo", usage.getInt("days")));
		Calendar day = midnight(first);
		for (int slot = 0; slot < values.length; ) {
			long dayStart = day.getTimeInMillis();
			int dayOfYear = day.get(Calendar.DAY_OF_YEAR);
			double mean = dayMean(city, dayStart);
			double clear = 1 - 0.7 * cloud(city, dayStart);
			// the household's own day: more or less at home
			double dayFactor = 0.8 + 0.4 * noise(seed * 7 + 3, dayNumber(dayStart));
			day.add(Calendar.DATE, 1);
			for (; slot < values.length && first + slot * SLOT < day.getTimeInMillis(); slot++) {
				double hour = (first + slot * SLOT - dayStart) / 3600000.0;
				double temperature = mean + daySwing * Math.sin(2 * Math.PI * (hour - 9) / 24);
				double jitter = 0.85 + 0.3 * noise(seed, slot);
				double value;
				if (kind.equals("E")) {
					// kW: base load, morning and evening peaks, cooling above 70 F
					value = (base + peak * peaks(hour) * dayFactor + cooling * Math.max(0, temperature - 70)) / 4 * jitter;
				} else if (kind.equals("W")) {
					// gallons an hour: household use, and watering at dawn on warm days
					double watering = hour >= 5 && hour < 7 && mean > 62 ? irrigation : 0;
					value = (base + peak * peaks(hour) * dayFactor + watering) / 4 * jitter;
				} else if (kind.equals("G")) {
					// CCF an hour: water heating and space heating below 65 F
					value = (base * (0.5 + peaks(hour)) * dayFactor + heating * Math.max(0, 65 - temperature)) / 4 * jitter;
				} else {
					value = capacity * sun(dayOfYear, hour + 0.125) * clear / 4;
				}
				// read to a thousandth of the unit (Wh, or a thousandth of a gallon or CCF)
				values[slot] = first + slot * SLOT < installed.getTimeInMillis() ? Float.NaN : Math.round(value * 1000) / 1000f;
			}
		}
		readings.put(number, values);
		return values;
	}

	/** The generation of a panel under a clear sky from from to to, in kWh. */
	private double clearSky(JSONObject panel, long from, long to) throws JSONException {
		double total = 0;
		Calendar at = Calendar.getInstance();
		for (long t = from; t < to; t += SLOT) {
			at.setTimeInMillis(t);
			total += panel.getDouble("Capacity") * sun(at.get(Calendar.DAY_OF_YEAR), at.get(Calendar.HOUR_OF_DAY) + at.get(Calendar.MINUTE) / 60.0 + 0.125) / 4;
		}
		return total;
	}

	/** Daily shape of household use: 0.3 at night, peaks of about 1 at 7:00 and 19:00. */
	private static double peaks(double hour) {
		return 0.3 + 0.7 * Math.exp(-Math.pow(hour - 7, 2) / 2) + Math.exp(-Math.pow(hour - 19, 2) / 4.5);
	}

	/** Share of a panel's capacity the sun gives at an hour of a day of the year: a half sine between sunrise and sunset, longer in summer. */
	private static double sun(int dayOfYear, double hour) {
		double summer = -Math.cos(2 * Math.PI * (dayOfYear - 15) / 365.0);
		double half = 6 + 1.5 * summer;
		double angle = (hour - (13 - half)) / (2 * half) * Math.PI;
		return angle <= 0 || angle >= Math.PI ? 0 : Math.sin(angle) * (0.8 + 0.2 * summer);
	}

	/** Degrees F in the city at this time: the yearly swing, the day's swing and the day's own deviation. */
	private double temperature(String city, long time) throws JSONException {
		JSONObject climate = climate(city);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(time);
		double hour = at.get(Calendar.HOUR_OF_DAY) + at.get(Calendar.MINUTE) / 60.0;
		return dayMean(city, time) + climate.getDouble("DayF") * Math.sin(2 * Math.PI * (hour - 9) / 24);
	}

	private double dayMean(String city, long time) throws JSONException {
		JSONObject climate = climate(city);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(time);
		return climate.getDouble("MeanF") - climate.getDouble("SeasonF") * Math.cos(2 * Math.PI * (at.get(Calendar.DAY_OF_YEAR) - 15) / 365.0)
				+ 8 * (noise(climate.getLong("Seed"), dayNumber(time)) - 0.5) - 4 * cloud(city, time);
	}

	/** The day's cloud cover, 0 (clear) to 1. */
	private double cloud(String city, long time) throws JSONException {
		return Math.pow(noise(climate(city).getLong("Seed") * 31 + 7, dayNumber(time)), 2);
	}

	private int sky(String account, long time) throws JSONException {
		double cloud = cloud(cityOfAccount(account), time);
		return cloud < 0.3 ? 0 : cloud < 0.55 ? 1 : cloud < 0.8 ? 2 : 3;
	}

	private static long dayNumber(long time) {
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(time);
		return at.get(Calendar.YEAR) * 400L + at.get(Calendar.DAY_OF_YEAR);
	}

	private JSONObject climate(String city) throws JSONException {
		JSONObject climate = usage.getJSONObject("climate").optJSONObject(city);
		return climate != null ? climate : usage.getJSONObject("climate").getJSONObject("1");
	}

	private String cityOf(JSONObject meter) throws JSONException {
		JSONObject accounts = usage.getJSONObject("accounts");
		for (Iterator<String> keys = accounts.keys(); keys.hasNext(); ) {
			String account = keys.next();
			JSONArray meters = accounts.getJSONObject(account).getJSONArray("Meters");
			for (int i = 0; i < meters.length(); i++) {
				if (meters.getJSONObject(i).getString("MeterNumber").equals(meter.getString("MeterNumber"))) {
					return cityOfAccount(account);
				}
			}
		}
		return "1";
	}

	private String cityOfAccount(String account) throws JSONException {
		JSONObject core = server.findAccount("AccountNumber", account);
		return core != null ? core.optString("CityId", "1") : entry(account).optString("CityId", "1");
	}

	private String zipOf(String account) throws JSONException {
		JSONObject core = server.findAccount("AccountNumber", account);
		return core != null ? core.optString("ZipCode") : entry(account).optString("ZipCode");
	}

	/** A number in [0, 1) fixed by seed and index. */
	private static double noise(long seed, long index) {
		long z = seed * 0x9E3779B97F4A7C15L + index * 0xBF58476D1CE4E5B9L;
		z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
		z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
		z = z ^ (z >>> 31);
		return (z >>> 11) / (double) (1L << 53);
	}

	/** Factor from the kind's reading unit to Type: dollars through the kind's rate, HCF, gallons or the unit itself. */
	private double unit(String kind, String type) throws JSONException {
		double perGallon = kind.equals("W") ? 1 / GALLONS_PER_HCF : 1;
		if (type.equalsIgnoreCase("D")) {
			return usage.getJSONObject("rates").getDouble(kind) * perGallon;
		}
		return type.equalsIgnoreCase("G") && kind.equals("W") ? 1 : perGallon;
	}

	/*************************** REPLY HELPERS ***************************/

	/** Adds the time's weather in the account's city: High/Low_fahrenheit ("71°F"), humidity, Icon (the sky in a word) and Icon_url (its image). */
	private void weather(JSONObject row, String account, long from, long to) throws Exception {
		String city = cityOfAccount(account);
		int sky = sky(account, from);
		double humidity = 35 + 50 * cloud(city, from);
		row.put("High_fahrenheit", Math.round(maxTemp(account, from, to)) + "°F").put("Low_fahrenheit", Math.round(minTemp(account, from, to)) + "°F")
				.put("Avehumidity", String.valueOf(Math.round(humidity))).put("Maxhumidity", String.valueOf(Math.round(humidity + 10)))
				.put("Minhumidity", String.valueOf(Math.round(humidity - 10))).put("Icon", SKIES[sky]).put("Icon_url", server.imageUrl(ICONS[sky] + ".png", "weather"))
				.put("IsWeatherEnable", "1");
	}

	private double maxTemp(String account, long from, long to) throws JSONException {
		double max = -1000;
		for (long t = from; t < to; t += 3600000L) {
			max = Math.max(max, temperature(cityOfAccount(account), t));
		}
		return max;
	}

	private double minTemp(String account, long from, long to) throws JSONException {
		double min = 1000;
		for (long t = from; t < to; t += 3600000L) {
			min = Math.min(min, temperature(cityOfAccount(account), t));
		}
		return min;
	}

	/** Puts the AVERAGE and HIGHEST of the rows' values into the first row. */
	private static JSONArray summary(JSONArray rows, String valueKey) throws JSONException {
		double total = 0;
		double highest = 0;
		int read = 0;
		for (int i = 0; i < rows.length(); i++) {
			if (!rows.getJSONObject(i).getString(valueKey).isEmpty()) {
				total += rows.getJSONObject(i).getDouble(valueKey);
				highest = Math.max(highest, rows.getJSONObject(i).getDouble(valueKey));
				read++;
			}
		}
		if (read > 0) {
			rows.getJSONObject(0).put("AVERAGE", BackendServer.money(total / read)).put("HIGHEST", BackendServer.money(highest));
		}
		return rows;
	}

	private void compareRow(JSONArray node, String type, Calendar month, double value) throws JSONException {
		if (!Double.isNaN(value)) {
			node.put(new JSONObject().put("Type", type).put("MOD", String.valueOf(month.get(Calendar.MONTH) + 1))
					.put("YOD", String.valueOf(month.get(Calendar.YEAR))).put("Consumed", BackendServer.money(value)).put("AllocationValue", ""));
		}
	}

	/** The average of the accounts that have readings in the month; NaN if none has. */
	private double average(List<List<JSONObject>> accounts, Calendar month) throws JSONException {
		double total = 0;
		int read = 0;
		for (List<JSONObject> meters : accounts) {
			double sum = sum(meters, month.getTimeInMillis(), next(month, Calendar.MONTH, 1));
			if (!Double.isNaN(sum)) {
				total += sum;
				read++;
			}
		}
		return read == 0 ? Double.NaN : total / read;
	}

	/** A reply value, "" for no reading: three decimals for quarter hours and hours (MI, H), else two. */
	private static String text(double value, String mode) {
		if (Double.isNaN(value)) {
			return "";
		}
		return mode.equals("MI") || mode.equals("H") ? String.format(Locale.US, "%.3f", value) : BackendServer.money(value);
	}

	private JSONObject status(String status, String message) throws JSONException {
		return new JSONObject().put("Table", BackendServer.reply("STATUS", status, "Msg", server.message(message)));
	}

	private JSONObject alerts() throws JSONException {
		if (!usage.has("alerts")) {
			usage.put("alerts", new JSONObject());
		}
		return usage.getJSONObject("alerts");
	}

	/*************************** DATES ***************************/

	private static Calendar midnight(long time) {
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(time);
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		return day;
	}

	/** The first day of the month of time, moved by months. */
	private static Calendar monthStart(long time, int months) {
		Calendar month = midnight(time);
		month.set(Calendar.DATE, 1);
		month.add(Calendar.MONTH, months);
		return month;
	}

	private static long next(Calendar from, int field, int amount) {
		Calendar to = (Calendar) from.clone();
		to.add(field, amount);
		return to.getTimeInMillis();
	}

	/** The day of an MM/dd/yyyy text; empty or unreadable: today moved by days. */
	private Calendar date(String text, int days) {
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		format.setLenient(false);
		try {
			if (text != null && !text.isEmpty()) {
				return midnight(format.parse(text).getTime());
			}
		} catch (ParseException e) {
			// the default day
		}
		Calendar day = midnight(now);
		day.add(Calendar.DATE, days);
		return day;
	}

	private static String format(String pattern, long time) {
		return new SimpleDateFormat(pattern, Locale.US).format(new java.util.Date(time));
	}
}
