// The backend replacement: a stand-in for the utility's web service, which can't be had. It speaks the
// app's protocol (POST <base><Service>.svc/<Method> with {"EncType":"A","EncQuery":<encrypted form>},
// reply {"<Method>Result": <encrypted JSON text>}) using the app's own DataEncryptDecrypt and key, and
// computes each reply from the request and an in-memory store loaded from stubs/server/seed.json.
// It also serves the URLs it hands out in GetAllURLInfoMob (images, PDFs, uploads, pages) and, at
// /maps/api/geocode/json, the maps geocoding look-up the app makes for a zip code.
package server;

import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Start with {@link #start(int)} (0 = a free port); it returns the base URL "http://127.0.0.1:PORT/"
 * for Constant.BASE_URLlocal. The seed file is stubs/server/seed.json (relative to the working
 * directory) unless the system property backend.seed names another.
 * <p>
 * To add an endpoint: write a method {@code Object name(Map<String, String> params)} returning the
 * reply JSON (JSONArray / JSONObject, or null for "no data") and register it in the constructor
 * with {@code encrypted(...)} or {@code plain(...)}.
 */
public class BackendServer {

	interface Endpoint {
		Object reply(Map<String, String> params) throws Exception;
	}

	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private final Map<String, Boolean> plainReply = new HashMap<String, Boolean>();
	private final DataEncryptDecrypt crypto = new DataEncryptDecrypt();
	/** The store: the seed data, changed by the requests for the rest of the run. */
	final JSONObject store;
	/** LoginToken -> login id of the account that logged in with it. */
	final Map<String, String> sessions = new HashMap<String, String>();
	/** Uploaded files by the name handed back to the app. */
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	final long labelsUpdated = System.currentTimeMillis();
	/** The outages' times are counted in hours from here. */
	final long started = System.currentTimeMillis();
	String base;
	/** The store of the server started last, for tests that check what a job kept. */
	public static JSONObject lastStore;

	BackendServer(JSONObject store) {
		this.store = store;
		encrypted("UserLogin/GetSetFeatureMob", this::getSetFeature);
		encrypted("UserLogin/GetAllURLInfoMob", this::getAllUrlInfo);
		encrypted("Multilingual/GetApplicationLabelsMob", this::getApplicationLabels);
		encrypted("UserLogin/ValidateUserLoginMob", this::validateUserLogin);
		encrypted("AdminBilling/MobConfigureBilling", this::configureBilling);
		// before login
		encrypted("UserLogin/ValidateOnetimepaymentMob", this::validateOnetimePayment);
		encrypted("PaymentGateway/SetPaymentInfoMob", this::setPaymentInfo);
		encrypted("Outage/GetLatLongPreloginMob", this::getLatLongPrelogin);
		encrypted("AdminBilling/GetPaymentLocationPreLoginMob", this::getPaymentLocationPreLogin);
		encrypted("Connectme/GetSetConnectMeTopicMob", this::getSetConnectMeTopic);
		encrypted("Service/GetSetServiceRequestPreLoginMob", this::getSetServiceRequestPreLogin);
		encrypted("EnergyEfficiency/GetEnergyEfficiencyPreloginMob", this::getEnergyEfficiencyPrelogin);
		encrypted("EnergyEfficiency/ViewSavingTipMob", this::viewSavingTip);
		encrypted("EnergyEfficiency/LikeSavingTipMob", this::likeSavingTip);
		encrypted("EnergyEfficiency/UnregisterMob", this::unregisterProgram);
		// registration, login help and the screens around the login
		encrypted("UserAccount/GetAutoFillZipCodeMob", this::getAutoFillZipCode);
		encrypted("UserLogin/GetSetRegValidationMob", this::getRegValidation);
		encrypted("UserLogin/GetSecurityQuestionMob", params -> store.getJSONArray("securityQuestions"));
		encrypted("UserLogin/GetCityMob", this::getCities);
		encrypted("UserLogin/SetCustomerRegistrationMob", this::setCustomerRegistration);
		encrypted("UserLogin/LoginHelpMob", this::loginHelp);
		encrypted("UserLogin/GetPasswordMob", this::getPassword);
		encrypted("UserLogin/ChangePasswordMob", this::changePassword);
		encrypted("UserLogin/GetCustomerPropertiesMob", this::getCustomerProperties);
		encrypted("UserLogin/SetHomeInfoMob", this::setHomeInfo);
		encrypted("UserBehaviour/SetUserBehaviourMob", this::setUserBehaviour);
		encrypted("UserLogin/CustomerDashBoardorderDetailMob", this::dashboardOrderDetail);
		encrypted("UserAccount/GetUserAddressMob", this::getUserAddress);
		// the modules after login, each area in a class of its own
		DashboardEndpoints.register(this);
		UsageEndpoints.register(this);
		BillingEndpoints.register(this);
		AccountEndpoints.register(this);
		MessageEndpoints.register(this);
		ModuleEndpoints.register(this);
	}

	void encrypted(String serviceMethod, Endpoint endpoint) {
		endpoints.put(serviceMethod, endpoint);
	}

	void plain(String serviceMethod, Endpoint endpoint) {
		endpoints.put(serviceMethod, endpoint);
		plainReply.put(serviceMethod, true);
	}

	public static String start(int port) throws IOException, JSONException {
		String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("backend.seed", "stubs/server/seed.json"))), StandardCharsets.UTF_8);
		JSONObject store = new JSONObject(seed);
		File[] areas = new File("stubs/server/seed").listFiles();
		if (areas != null) {
			Arrays.sort(areas);
			for (File area : areas) {
				merge(store, new JSONObject(new String(Files.readAllBytes(area.toPath()), StandardCharsets.UTF_8)));
			}
		}
		final BackendServer server = new BackendServer(store);
		lastStore = store;
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", exchange -> server.handle(exchange));
		http.setExecutor(Executors.newCachedThreadPool(runnable -> {
			Thread thread = new Thread(runnable, "backend-server");
			thread.setDaemon(true);
			return thread;
		}));
		http.start();
		server.base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		return server.base;
	}

	/** Adds an area's seed data to the store: objects are joined key by key, lists are appended to. */
	private static void merge(JSONObject store, JSONObject area) throws JSONException {
		for (Iterator<String> keys = area.keys(); keys.hasNext(); ) {
			String key = keys.next();
			Object into = store.opt(key);
			Object value = area.get(key);
			if (into instanceof JSONObject && value instanceof JSONObject) {
				merge((JSONObject) into, (JSONObject) value);
			} else if (into instanceof JSONArray && value instanceof JSONArray) {
				for (int i = 0; i < ((JSONArray) value).length(); i++) {
					((JSONArray) into).put(((JSONArray) value).get(i));
				}
			} else {
				store.put(key, value);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
	}

	/*************************** PROTOCOL ***************************/

	private synchronized void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			int svc = path.indexOf(".svc/");
			if (svc > 0) {
				serviceCall(exchange, path.substring(1, svc) + "/" + path.substring(svc + 5));
			} else if (path.startsWith("/Download/Image")) {
				downloadImage(exchange, path);
			} else if (path.equals("/Download/BillPdf")) {
				send(exchange, 200, "application/pdf", BillingEndpoints.billPdf(this, parseForm(decrypt(query(exchange).get("EncQuery")))));
			} else if (path.startsWith("/Attachments/")) {
				String name = URLDecoder.decode(path.substring(13), "UTF-8");
				send(exchange, 200, "application/octet-stream", uploads.containsKey(name) ? uploads.get(name) : png(64, 64, 0x404040 | (name.hashCode() & 0xBFBFBF)));
			} else if (path.equals("/maps/api/geocode/json")) {
				send(exchange, 200, "application/json; charset=utf-8", geocode(query(exchange).get("latlng")).toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/Upload")) {
				upload(exchange);
			} else if (path.startsWith("/Pages/") && store.getJSONObject("pages").has(path.substring(7))) {
				JSONObject page = store.getJSONObject("pages").getJSONObject(path.substring(7));
				String html = "<html><head><title>" + page.optString("title") + "</title></head><body><h1>" + page.optString("title")
						+ "</h1><p>" + page.optString("body").replace("\n", "</p><p>") + "</p></body></html>";
				send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private void serviceCall(HttpExchange exchange, String serviceMethod) throws Exception {
		Endpoint endpoint = endpoints.get(serviceMethod);
		if (endpoint == null) {
			send(exchange, 404, "text/plain", ("No endpoint " + serviceMethod).getBytes(StandardCharsets.UTF_8));
			return;
		}
		JSONObject body = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
		Object result = endpoint.reply(parseForm(decrypt(body.optString("EncQuery"))));
		JSONObject reply = new JSONObject();
		String key = serviceMethod.substring(serviceMethod.indexOf('/') + 1) + "Result";
		if (result == null) {
			reply.put(key, JSONObject.NULL);
		} else {
			reply.put(key, plainReply.containsKey(serviceMethod) ? result.toString() : crypto.Encrypt(result.toString(), Constant.EncryptDecryptKey));
		}
		send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private String decrypt(String encQuery) throws Exception {
		return encQuery == null || encQuery.isEmpty() ? "" : crypto.Decrypt(encQuery, Constant.EncryptDecryptKey);
	}

	static Map<String, String> parseForm(String form) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static Map<String, String> query(HttpExchange exchange) throws IOException {
		String raw = exchange.getRequestURI().getRawQuery();
		return parseForm(raw == null ? "" : raw);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/*************************** STORE HELPERS ***************************/

	JSONObject findAccount(String field, String value) throws JSONException {
		JSONArray accounts = store.getJSONArray("accounts");
		for (int i = 0; i < accounts.length(); i++) {
			if (accounts.getJSONObject(i).optString(field).equalsIgnoreCase(value == null ? "" : value)) {
				return accounts.getJSONObject(i);
			}
		}
		return null;
	}

	/** The rows whose field equals value, ignoring case. */
	static JSONArray rowsWhere(JSONArray rows, String field, String value) throws JSONException {
		JSONArray found = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).optString(field).equalsIgnoreCase(value == null ? "" : value)) {
				found.put(rows.getJSONObject(i));
			}
		}
		return found;
	}

	/** The registered account (one with a LoginId) of a customer id, user id or e-mail address; null if none. */
	JSONObject registeredAccount(String field, String value) throws JSONException {
		JSONArray rows = rowsWhere(store.getJSONArray("accounts"), field, value);
		for (int i = 0; i < rows.length(); i++) {
			if (!rows.getJSONObject(i).optString("LoginId").isEmpty()) {
				return rows.getJSONObject(i);
			}
		}
		return null;
	}

	/** A one-row reply [ {key: value, ...} ]. */
	static JSONArray reply(Object... keysAndValues) throws JSONException {
		JSONObject row = new JSONObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			row.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return new JSONArray().put(row);
	}

	/** A copy of the named fields of a row ("" for a missing one). */
	static JSONObject pick(JSONObject from, String... fields) throws JSONException {
		JSONObject row = new JSONObject();
		for (String field : fields) {
			row.put(field, from.opt(field) == null ? "" : from.get(field));
		}
		return row;
	}

	/** A reply text of the store's messages. */
	String message(String key) throws JSONException {
		return store.getJSONObject("messages").getString(key);
	}

	/** Appends the request to a store list with an Id and the date, and returns the new row. */
	JSONObject record(String list, Map<String, String> params) throws JSONException {
		JSONArray rows = store.getJSONArray(list);
		JSONObject row = new JSONObject(params).put("Id", String.valueOf(rows.length() + 1)).put("Date", dateTime(System.currentTimeMillis(), TimeZone.getDefault()));
		rows.put(row);
		return row;
	}

	/** URL of an image this server makes (Download/Image). */
	String imageUrl(String name, String folder) throws IOException {
		return base + "Download/Image?imagename=" + URLEncoder.encode(name, "UTF-8") + "&path=" + folder;
	}

	static String dateTime(long millis, TimeZone zone) {
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
		format.setTimeZone(zone);
		return format.format(new Date(millis));
	}

	/** A request value, "" when it was not sent. */
	static String value(Map<String, String> params, String key) {
		return params.containsKey(key) ? params.get(key) : "";
	}

	static String digits(String text) {
		return text == null ? "" : text.replaceAll("\\D", "");
	}

	static double amount(String text) {
		try {
			return text == null || text.isEmpty() ? 0 : Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String money(double value) {
		return String.format(Locale.US, "%.2f", value);
	}

	/** The labels of one language in the GetApplicationLabelsMob row shape. */
	private JSONArray labelRows(String language) throws JSONException {
		JSONObject texts = store.getJSONObject("labels").optJSONObject(language);
		JSONObject errors = store.getJSONObject("errorMessages").optJSONObject(language);
		JSONArray rows = new JSONArray();
		for (Iterator<String> keys = texts == null ? new JSONObject().keys() : texts.keys(); keys.hasNext(); ) {
			String key = keys.next();
			JSONObject row = new JSONObject();
			row.put("ControlGuId", UUID.nameUUIDFromBytes((language + "/" + key).getBytes(StandardCharsets.UTF_8)).toString());
			row.put("ControlId", key);
			row.put("ControlText", texts.getString(key));
			row.put("ErrorMessage", errors == null ? "" : errors.optString(key));
			row.put("LanguageCode", language);
			rows.put(row);
		}
		return rows;
	}

	/*************************** ENDPOINTS ***************************/

	/** [ {FeatureName, Status "True"/"False"} ] */
	Object getSetFeature(Map<String, String> params) throws JSONException {
		JSONObject features = store.getJSONObject("features");
		JSONArray rows = new JSONArray();
		for (Iterator<String> keys = features.keys(); keys.hasNext(); ) {
			String name = keys.next();
			rows.put(new JSONObject().put("FeatureName", name).put("Status", features.getString(name)));
		}
		return rows;
	}

	/** [ {UploadURL, DownloadURL, PaymentGetwayURL, PdfBillUrl, FAQ, HelpUrl, CustomerServiceNumber, ...} ]; paths resolve against this server. */
	Object getAllUrlInfo(Map<String, String> params) throws JSONException {
		JSONObject urls = store.getJSONObject("urls");
		JSONObject row = new JSONObject();
		for (Iterator<String> keys = urls.keys(); keys.hasNext(); ) {
			String name = keys.next();
			String value = urls.getString(name);
			row.put(name, value.startsWith("/") ? base + value.substring(1) : value);
		}
		return new JSONArray().put(row);
	}

	/** [ {ControlGuId, ControlId, ControlText, ErrorMessage, LanguageCode} ] for every language. */
	Object getApplicationLabels(Map<String, String> params) throws JSONException {
		JSONArray rows = new JSONArray();
		for (Iterator<String> languages = store.getJSONObject("labels").keys(); languages.hasNext(); ) {
			JSONArray language = labelRows(languages.next());
			for (int i = 0; i < language.length(); i++) {
				rows.put(language.get(i));
			}
		}
		return rows;
	}

	/**
	 * Right id and password hash: [ {Login:{...}, CacheDetails:[...], MultilingualLabels?:[...]} ]
	 * (labels only when the app's UpdatedDate is older than the store's labels); the Deviceid sent is kept on the
	 * account. Wrong: [ {Status:"0", Message} ].
	 */
	Object validateUserLogin(Map<String, String> params) throws Exception {
		JSONObject account = findAccount("LoginId", params.get("userid"));
		if (account == null || !account.getString("PasswordHash").equalsIgnoreCase(String.valueOf(params.get("password")))) {
			return new JSONArray().put(new JSONObject().put("Status", "0").put("Message", store.getJSONObject("messages").getString("LoginFailed")));
		}
		String token = UUID.randomUUID().toString();
		sessions.put(token, account.getString("LoginId"));
		// the push token of the device logged in last, where the account's messages go
		account.put("DeviceId", value(params, "Deviceid"));
		JSONObject login = new JSONObject();
		for (String field : new String[] { "CustomerId", "Name", "AddressID", "Address", "UtilityPackages", "SwipScreen", "AccountNumber",
				"UtilityAccountNumber", "TokenValue", "MeterType", "IsEnableHideShow", "IsShowGallon", "IsShowHCF", "HomeInfoStatus", "LanguageCode" }) {
			login.put(field, account.optString(field));
		}
		login.put("LoginToken", token);

		SimpleDateFormat utc = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
		utc.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
		long now = System.currentTimeMillis();
		JSONArray cache = new JSONArray();
		JSONObject minutes = store.getJSONObject("cacheMinutes");
		for (Iterator<String> codes = minutes.keys(); codes.hasNext(); ) {
			String code = codes.next();
			cache.put(new JSONObject().put("ModuleCode", code).put("LastUpdatedTime", utc.format(new Date(now)))
					.put("NextUpdatedTime", utc.format(new Date(now + minutes.getLong(code) * 60000L))));
		}
		JSONObject reply = new JSONObject().put("Login", login).put("CacheDetails", cache);

		Date updated = null;
		try {
			updated = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss").parse(String.valueOf(params.get("UpdatedDate")));
		} catch (java.text.ParseException e) {
			// never downloaded: send every label
		}
		if (updated == null || updated.getTime() < labelsUpdated) {
			reply.put("MultilingualLabels", labelRows(account.optString("LanguageCode")));
		}
		return new JSONArray().put(reply);
	}

	/** {ConfigureBillingList:[ {SubModule, Section, Label, IsActive} ], PaymentValues:[ {ConfigType, ConfigValue} ]} of the module. */
	Object configureBilling(Map<String, String> params) throws JSONException {
		JSONObject module = store.getJSONObject("configureBilling").optJSONObject(String.valueOf(params.get("ModuleID")));
		return new JSONObject().put("ConfigureBillingList", module == null ? new JSONArray() : module.getJSONArray("ConfigureBillingList"))
				.put("PaymentValues", module == null ? new JSONArray() : module.getJSONArray("PaymentValues"));
	}

	/*************************** BEFORE LOGIN ***************************/

	/**
	 * AccountNumber + MobilePhone (digits compared): [ {AccountNumber, Name, Address, CityName, StateName, ZipCode,
	 * EmailID, PhoneNumber, CustomerId, TokenValue} ]; no such account: [ {Status:"0", Message} ].
	 */
	Object validateOnetimePayment(Map<String, String> params) throws JSONException {
		JSONObject account = findAccount("AccountNumber", params.get("AccountNumber"));
		if (account == null || digits(params.get("MobilePhone")).isEmpty() || !digits(params.get("MobilePhone")).equals(digits(account.optString("MobilePhone")))) {
			return reply("Status", "0", "Message", message("AccountNotFound"));
		}
		return reply("AccountNumber", account.getString("AccountNumber"), "Name", account.optString("Name"), "Address", account.optString("Address1"),
				"CityName", account.optString("CityName"), "StateName", account.optString("StateName"), "ZipCode", account.optString("ZipCode"),
				"EmailID", account.optString("EmailId"), "PhoneNumber", account.optString("MobilePhone"), "CustomerId", account.optString("CustomerId"),
				"TokenValue", account.optString("TokenValue"));
	}

	/**
	 * Pays PowerAmount + WaterAmount + SolidWasteAmount + co2amount on AccountNumber: lowers the balance, adds a
	 * Payments row. [ {status:"1", transactionid, amount, message, RemainingAmount} ]; failed: [ {status:"0", message} ].
	 */
	Object setPaymentInfo(Map<String, String> params) throws JSONException {
		JSONObject account = findAccount("AccountNumber", params.get("AccountNumber"));
		double paid = amount(params.get("PowerAmount")) + amount(params.get("WaterAmount")) + amount(params.get("SolidWasteAmount")) + amount(params.get("co2amount"));
		if (account == null || paid <= 0) {
			return reply("status", "0", "message", message("PaymentFailed"), "transactionid", "", "amount", money(paid));
		}
		int transaction = 7001;
		JSONArray accounts = store.getJSONArray("accounts");
		for (int i = 0; i < accounts.length(); i++) {
			transaction += accounts.getJSONObject(i).optJSONArray("Payments") == null ? 0 : accounts.getJSONObject(i).getJSONArray("Payments").length();
		}
		account.put("Balance", Math.round((account.optDouble("Balance", 0) - paid) * 100) / 100.0);
		if (!account.has("Payments")) {
			account.put("Payments", new JSONArray());
		}
		account.getJSONArray("Payments").put(new JSONObject().put("TransactionId", String.valueOf(transaction))
				.put("TransactionDate", dateTime(System.currentTimeMillis(), TimeZone.getDefault())).put("Amount", money(paid))
				.put("BillingId", value(params, "BillingId")).put("PaymentTypeId", value(params, "PaymentTypeId"))
				.put("PayId", value(params, "PayID")).put("Status", "Success"));
		return reply("status", "1", "transactionid", String.valueOf(transaction), "amount", money(paid), "message", message("PaymentDone"),
				"RemainingAmount", money(account.getDouble("Balance")));
	}

	/**
	 * Outages with IsPlanned = IsPlannedOutage, matching SearchString (zip code, or part of the area or title) when
	 * given. Mode 0: [ {TotalOutage} ]. Otherwise [ {LatLongData: [ {ZipCode, Outageid, LatLongData: [ {Latitude,
	 * Longitude} ]} ], LatLongDetails: [ {ZipCode, OutageLatitude, OutageLongitude, Title, Area, Status, RestorationTime,
	 * Outagedate, OutageReportInfo, Circuit, Restorationdate} ]} ], times in the zone of offset (minutes, e.g. "-480").
	 */
	Object getLatLongPrelogin(Map<String, String> params) throws JSONException {
		String search = params.containsKey("SearchString") ? params.get("SearchString").trim().toLowerCase(Locale.US) : "";
		TimeZone zone = params.containsKey("offset") ? new SimpleTimeZone((int) amount(params.get("offset")) * 60000, "offset") : TimeZone.getDefault();
		JSONArray outages = rowsWhere(store.getJSONArray("outages"), "IsPlanned", "1".equals(params.get("IsPlannedOutage")) ? "1" : "0");
		JSONArray areas = new JSONArray();
		JSONArray details = new JSONArray();
		for (int i = 0; i < outages.length(); i++) {
			JSONObject outage = outages.getJSONObject(i);
			if (!search.isEmpty() && !outage.getString("ZipCode").equals(search) && !outage.getString("Area").toLowerCase(Locale.US).contains(search)
					&& !outage.getString("Title").toLowerCase(Locale.US).contains(search)) {
				continue;
			}
			JSONArray points = new JSONArray();
			for (int j = 0; j < outage.getJSONArray("Polygon").length(); j++) {
				JSONArray corner = outage.getJSONArray("Polygon").getJSONArray(j);
				points.put(new JSONObject().put("Latitude", corner.getString(0)).put("Longitude", corner.getString(1)));
			}
			areas.put(new JSONObject().put("ZipCode", outage.getString("ZipCode")).put("Outageid", outage.getString("Outageid")).put("LatLongData", points));
			long restored = started + outage.getLong("RestoredInHours") * 3600000L;
			String restoration = dateTime(restored, zone);
			details.put(pick(outage, "ZipCode", "Title", "Area", "Status", "OutageReportInfo", "Circuit")
					.put("OutageLatitude", outage.getDouble("Latitude")).put("OutageLongitude", outage.getDouble("Longitude"))
					.put("Outagedate", dateTime(started + outage.getLong("StartsInHours") * 3600000L, zone))
					.put("Restorationdate", restoration.substring(0, 10)).put("RestorationTime", restoration.substring(11)));
		}
		if ("0".equals(params.get("Mode"))) {
			return reply("TotalOutage", String.valueOf(details.length()));
		}
		return reply("LatLongData", areas, "LatLongDetails", details);
	}

	/**
	 * [ [ {ZipCode, TotalCount} ], [ {PayLocationId, LocationName, Address1, Address2, Emailid, ContactNo, CityId, Cityname,
	 * ZipCode, PaymentFromDay, PaymentToDay, PayTimeFrom, PayTimeTo, PaymentLatitude, PaymentLongitude, PaymentLocWebsite} ] ]
	 * (PayLocationHandler reads element 1): every location, or those in ZipCode when it is sent.
	 */
	Object getPaymentLocationPreLogin(Map<String, String> params) throws JSONException {
		JSONArray locations = params.containsKey("ZipCode") ? rowsWhere(store.getJSONArray("paymentLocations"), "ZipCode", params.get("ZipCode"))
				: store.getJSONArray("paymentLocations");
		JSONArray rows = new JSONArray();
		for (int i = 0; i < locations.length(); i++) {
			JSONObject location = new JSONObject(locations.getJSONObject(i).toString());
			String website = location.getString("PaymentLocWebsite");
			rows.put(location.put("PaymentLocWebsite", website.startsWith("/") ? base + website.substring(1) : website));
		}
		return new JSONArray().put(reply("ZipCode", params.containsKey("ZipCode") ? params.get("ZipCode") : "", "TotalCount", rows.length())).put(rows);
	}

	/**
	 * One method, three uses: a sent message (Reason given: preloginsendconnectmedata, Send_ReportWaterWaste_Data) is
	 * kept in connectMeMessages and answered [ {Status:"1", Message} ]; IsReportWaterWaste=1 lists the water-waste
	 * problems and otherwise the pre-login topics, both as {TopicList: [ {TopicId, TopicName, ImageUrl} ]}.
	 */
	Object getSetConnectMeTopic(Map<String, String> params) throws Exception {
		if (params.containsKey("Reason")) {
			JSONObject row = record("connectMeMessages", params);
			return reply("Status", "1", "Message", message("MessageReceived").replace("{id}", row.getString("Id")));
		}
		boolean problems = "1".equals(params.get("IsReportWaterWaste"));
		JSONArray topics = store.getJSONArray(problems ? "waterWasteProblems" : "connectMeTopics");
		JSONArray rows = new JSONArray();
		for (int i = 0; i < topics.length(); i++) {
			rows.put(pick(topics.getJSONObject(i), "TopicId", "TopicName").put("ImageUrl", imageUrl(topics.getJSONObject(i).getString("Image"), "Topics")));
		}
		return new JSONObject().put("TopicList", rows);
	}

	/**
	 * A request with a Reason is kept in serviceRequests: [ {Status:"1", Message} ]; otherwise the reasons
	 * [ {ReasonId, ReasonName, ImageUrl} ].
	 */
	Object getSetServiceRequestPreLogin(Map<String, String> params) throws Exception {
		if (params.containsKey("Reason")) {
			JSONObject row = record("serviceRequests", params);
			return reply("Status", "1", "Message", message("ServiceRequestReceived").replace("{id}", row.getString("Id")));
		}
		JSONArray reasons = store.getJSONArray("serviceReasons");
		JSONArray rows = new JSONArray();
		for (int i = 0; i < reasons.length(); i++) {
			rows.put(pick(reasons.getJSONObject(i), "ReasonId", "ReasonName").put("ImageUrl", imageUrl(reasons.getJSONObject(i).getString("Image"), "Reasons")));
		}
		return rows;
	}

	/** A tip in the SavingTipshandler row shape, as seen by the account ("" before login). */
	JSONObject tipRow(JSONObject tip, String account) throws JSONException {
		JSONArray requests = tip.getJSONArray("Requests");
		boolean requested = false;
		for (int i = 0; i < requests.length(); i++) {
			requested |= !account.isEmpty() && requests.getJSONObject(i).optString("AccountNumber").equals(account);
		}
		return pick(tip, "PromotionId", "Title", "Description", "SavingValue", "ColorHEX", "RebateProgramDesc", "ShareCount")
				.put("CategoryName", store.getJSONObject("efficiencyCategories").getString(tip.getString("CategoryId"))).put("ImageUrl", tip.getString("Image"))
				.put("AddedCount", String.valueOf(tip.getJSONArray("Added").length())).put("LikeCount", String.valueOf(tip.getJSONArray("Likes").length()))
				.put("PromotionLike", !account.isEmpty() && tip.getJSONArray("Likes").toString().contains("\"" + account + "\"") ? "1" : "")
				.put("Views", String.valueOf(tip.getInt("Views"))).put("AccountNumber", account).put("program_status", requested ? "1" : "0");
	}

	/** The tips of CategoryId (1 saving tips, 2 programs, 3 rebates, 4 educational tips) in the SavingTipshandler shape. */
	Object getEnergyEfficiencyPrelogin(Map<String, String> params) throws JSONException {
		JSONArray tips = rowsWhere(store.getJSONArray("efficiencyTips"), "CategoryId", params.get("CategoryId"));
		JSONArray rows = new JSONArray();
		for (int i = 0; i < tips.length(); i++) {
			rows.put(tipRow(tips.getJSONObject(i), ""));
		}
		return rows;
	}

	/** Counts a view of PromotionId: [ {Count} ] (the new view count). */
	Object viewSavingTip(Map<String, String> params) throws JSONException {
		JSONArray tips = rowsWhere(store.getJSONArray("efficiencyTips"), "PromotionId", params.get("PromotionId"));
		if (tips.length() == 0) {
			return reply("Count", "0");
		}
		JSONObject tip = tips.getJSONObject(0);
		tip.put("Views", tip.getInt("Views") + 1);
		return reply("Count", String.valueOf(tip.getInt("Views")));
	}

	/**
	 * IsLike 1 adds AccountNumber's like of PromotionId, 0 takes it back:
	 * [ {updatedstatus: [ {Status, Message} ], updatedcount: [ {Count} ]} ].
	 */
	Object likeSavingTip(Map<String, String> params) throws JSONException {
		JSONArray tips = rowsWhere(store.getJSONArray("efficiencyTips"), "PromotionId", params.get("PromotionId"));
		if (tips.length() == 0) {
			return reply("updatedstatus", reply("Status", "0", "Message", message("ProgramNotFound")), "updatedcount", reply("Count", "0"));
		}
		JSONArray likes = tips.getJSONObject(0).getJSONArray("Likes");
		JSONArray kept = new JSONArray();
		for (int i = 0; i < likes.length(); i++) {
			if (!likes.getString(i).equals(params.get("AccountNumber"))) {
				kept.put(likes.getString(i));
			}
		}
		if ("1".equals(params.get("IsLike"))) {
			kept.put(value(params, "AccountNumber"));
		}
		tips.getJSONObject(0).put("Likes", kept);
		return reply("updatedstatus", reply("Status", "1", "Message", message("LikeSaved")), "updatedcount", reply("Count", String.valueOf(kept.length())));
	}

	/** sendunregisteredprogram: a not-logged-in request for program PromotionId, kept with the tip: [ {Status, Message} ]. */
	Object unregisterProgram(Map<String, String> params) throws JSONException {
		JSONArray tips = rowsWhere(store.getJSONArray("efficiencyTips"), "PromotionId", params.get("PromotionId"));
		if (tips.length() == 0) {
			return reply("Status", "0", "Message", message("ProgramNotFound"));
		}
		tips.getJSONObject(0).getJSONArray("Requests").put(new JSONObject().put("AccountNumber", value(params, "accountnumber"))
				.put("Date", dateTime(System.currentTimeMillis(), TimeZone.getDefault())));
		return reply("Status", "1", "Message", message("ProgramRequestReceived"));
	}

	/**
	 * GetZipCodeFromLatLong's geocoding reply for latlng=LAT,LNG (plain JSON), from the nearest zip code of the store:
	 * {status:"OK", results: [ {address_components: [ {long_name, short_name, types} ], formatted_address} ]}.
	 */
	JSONObject geocode(String latlng) throws JSONException {
		String[] point = String.valueOf(latlng).split(",");
		if (point.length != 2) {
			return new JSONObject().put("status", "INVALID_REQUEST").put("results", new JSONArray());
		}
		JSONArray zips = store.getJSONArray("zipCodes");
		JSONObject nearest = null;
		double best = Double.MAX_VALUE;
		for (int i = 0; i < zips.length(); i++) {
			JSONObject zip = zips.getJSONObject(i);
			double distance = Math.pow(zip.getDouble("Latitude") - amount(point[0].trim()), 2) + Math.pow(zip.getDouble("Longitude") - amount(point[1].trim()), 2);
			if (distance < best) {
				best = distance;
				nearest = zip;
			}
		}
		JSONArray components = new JSONArray()
				.put(new JSONObject().put("long_name", nearest.getString("CityName")).put("short_name", nearest.getString("CityName")).put("types", new JSONArray().put("locality").put("political")))
				.put(new JSONObject().put("long_name", nearest.getString("State")).put("short_name", nearest.getString("State")).put("types", new JSONArray().put("administrative_area_level_1").put("political")))
				.put(new JSONObject().put("long_name", nearest.getString("ZipCode")).put("short_name", nearest.getString("ZipCode")).put("types", new JSONArray().put("postal_code")));
		String address = nearest.getString("CityName") + ", " + nearest.getString("State") + " " + nearest.getString("ZipCode") + ", USA";
		return new JSONObject().put("status", "OK").put("results", new JSONArray().put(new JSONObject().put("address_components", components).put("formatted_address", address)));
	}

	/*************************** REGISTRATION AND LOGIN HELP ***************************/

	/** Registration questions: question name, request key, account field. */
	static final String[][] REGISTRATION_CHECKS = { { "SSN", "SSNNumber", "SSN" }, { "Zipcode", "PostalCode", "ZipCode" },
			{ "Meter ID", "MeterNumber", "MeterNumber" }, { "Street Number", "StreetNumber", "StreetNumber" },
			{ "Driving License", "DrivingLicence", "DrivingLicense" }, { "Phone", "HomePhone", "MobilePhone" } };

	/** [ {ZipCode, CityID, CityName, State, StateID} ]: every zip code, or those starting with ZipCode when it is not empty. */
	Object getAutoFillZipCode(Map<String, String> params) throws JSONException {
		String start = params.containsKey("ZipCode") ? params.get("ZipCode").trim() : "";
		JSONArray zips = store.getJSONArray("zipCodes");
		JSONArray rows = new JSONArray();
		for (int i = 0; i < zips.length(); i++) {
			if (zips.getJSONObject(i).getString("ZipCode").startsWith(start)) {
				rows.put(pick(zips.getJSONObject(i), "ZipCode", "CityID", "CityName", "State", "StateID"));
			}
		}
		return rows;
	}

	/** [ {Questions: [ {FieledName, Status "True"/"False"} ], FieldLength: [ {AccountNumberMinLength, AccountNumberMaxLength, MeterNumberMinLength, MeterNumberMaxLength} ]} ] */
	Object getRegValidation(Map<String, String> params) throws JSONException {
		JSONObject rules = store.getJSONObject("registration");
		return reply("Questions", rules.getJSONArray("Questions"), "FieldLength", rules.getJSONArray("FieldLength"));
	}

	/** [ {CityId, CityName} ], one row per city of the zip codes. */
	Object getCities(Map<String, String> params) throws JSONException {
		JSONArray zips = store.getJSONArray("zipCodes");
		JSONArray rows = new JSONArray();
		for (int i = 0; i < zips.length(); i++) {
			if (!rows.toString().contains("\"CityId\":\"" + zips.getJSONObject(i).getString("CityID") + "\"")) {
				rows.put(new JSONObject().put("CityId", zips.getJSONObject(i).getString("CityID")).put("CityName", zips.getJSONObject(i).getString("CityName")));
			}
		}
		return rows;
	}

	/**
	 * IsVerfication=1 (VerifyCustomerRegistrationStep1): the account UtilityAccountNumber must be unregistered and match
	 * every active registration question: [ {Status:"1", Message, CityId, RegistrationTermCond, RegistrationPrivacyPol,
	 * CustomerId, FirstName, MiddleName, LastName, Address1, Address2, MobilePhone, AlternateEmailID} ] or
	 * [ {Status:"0", Message} ]. IsVerfication=0 (SetCustomerRegistration): gives the verified CustomerId's account the
	 * login Userid / Password (SHA-256 hex, as the login sends it): [ {Status, Message} ].
	 */
	Object setCustomerRegistration(Map<String, String> params) throws JSONException {
		if ("1".equals(params.get("IsVerfication"))) {
			JSONObject account = findAccount("UtilityAccountNumber", params.get("UtilityAccountNumber"));
			if (account == null) {
				return reply("Status", "0", "Message", message("VerifyNoAccount"));
			}
			if (!account.optString("LoginId").isEmpty()) {
				return reply("Status", "0", "Message", message("VerifyRegistered"));
			}
			JSONArray questions = store.getJSONObject("registration").getJSONArray("Questions");
			for (String[] check : REGISTRATION_CHECKS) {
				boolean asked = rowsWhere(rowsWhere(questions, "FieledName", check[0]), "Status", "True").length() > 0;
				String given = value(params, check[1]).trim();
				String kept = account.optString(check[2]);
				if (asked && !(kept.matches("[0-9]+") ? digits(given).equals(kept) : given.equalsIgnoreCase(kept))) {
					return reply("Status", "0", "Message", message("VerifyMismatch"));
				}
			}
			JSONObject rules = store.getJSONObject("registration");
			JSONArray row = reply("Status", "1", "Message", "", "CityId", account.optString("CityId"), "RegistrationTermCond", rules.getString("TermCond"),
					"RegistrationPrivacyPol", rules.getString("PrivacyPol"));
			for (String field : new String[] { "CustomerId", "FirstName", "MiddleName", "LastName", "Address1", "Address2", "MobilePhone", "AlternateEmailID" }) {
				row.getJSONObject(0).put(field, account.optString(field));
			}
			return row;
		}
		JSONObject account = value(params, "CustomerId").isEmpty() ? null : findAccount("CustomerId", params.get("CustomerId"));
		if (account == null) {
			return reply("Status", "0", "Message", message("RegistrationNoCustomer"));
		}
		if (!account.optString("LoginId").isEmpty()) {
			return reply("Status", "0", "Message", message("VerifyRegistered"));
		}
		if (value(params, "Userid").trim().isEmpty() || registeredAccount("LoginId", params.get("Userid").trim()) != null) {
			return reply("Status", "0", "Message", message("UserIdTaken"));
		}
		account.put("LoginId", params.get("Userid").trim()).put("PasswordHash", value(params, "Password"))
				.put("EmailId", value(params, "EmailId")).put("AlternateEmailID", value(params, "AlternateEmailId"))
				.put("SecurityQuestionId", value(params, "SecurityQuestionId")).put("HintAns", value(params, "HintAns"))
				.put("SecurityQuestionId2", value(params, "SecurityQuestionId2")).put("HintsAns2", value(params, "HintsAns2"));
		if (params.containsKey("LanguageCode") && !params.get("LanguageCode").isEmpty()) {
			account.put("LanguageCode", params.get("LanguageCode"));
		}
		return reply("Status", "1", "Message", message("RegistrationDone"));
	}

	/** The registered account whose user id or e-mail address is given; null if none. */
	JSONObject loginOf(String userOrEmail) throws JSONException {
		JSONObject account = registeredAccount("LoginId", userOrEmail == null ? "" : userOrEmail.trim());
		return account != null ? account : registeredAccount("EmailId", userOrEmail == null ? "" : userOrEmail.trim());
	}

	/**
	 * type 1/2 (forgot password / user id): Email is a user id or e-mail address of a registered account, the request is
	 * kept and [ {Status:"1", Message} ] names where the instructions went, else [ {Status:"0", Message} ]; type 3 (other
	 * problem) keeps MessageBody: [ {Status:"1", Message} ].
	 */
	Object loginHelp(Map<String, String> params) throws JSONException {
		JSONObject account = loginOf(params.get("Email"));
		if (!"3".equals(params.get("type")) && account == null) {
			return reply("Status", "0", "Message", message("HelpNoUser"));
		}
		record("loginHelpRequests", params);
		return "3".equals(params.get("type")) ? reply("Status", "1", "Message", message("HelpReceived"))
				: reply("Status", "1", "Message", message("HelpPasswordSent").replace("{email}", account.optString("EmailId")));
	}

	/** UserName = user id or e-mail address: [ {Status:"1", Message, CustomerId} ] (request kept) or [ {Status:"0", Message} ]. */
	Object getPassword(Map<String, String> params) throws JSONException {
		JSONObject account = loginOf(params.get("UserName"));
		if (account == null) {
			return reply("Status", "0", "Message", message("HelpNoUser"));
		}
		record("loginHelpRequests", params);
		return reply("Status", "1", "Message", message("HelpPasswordSent").replace("{email}", account.optString("EmailId")), "CustomerId", account.getString("CustomerId"));
	}

	/** customerid, oldpassword, newpassword (SHA-256 hex): [ {Status:"1"|"0", Message} ]. */
	Object changePassword(Map<String, String> params) throws JSONException {
		JSONObject account = registeredAccount("CustomerId", params.get("customerid"));
		if (account == null || !account.getString("PasswordHash").equalsIgnoreCase(value(params, "oldpassword"))) {
			return reply("Status", "0", "Message", message("PasswordWrong"));
		}
		account.put("PasswordHash", value(params, "newpassword"));
		return reply("Status", "1", "Message", message("PasswordChanged"));
	}

	/*************************** AROUND THE LOGIN ***************************/

	/**
	 * [ {oHomeTypes: [ {Id, Name} ], oAddressDetails: [ {AccountNumber (number), Address, UtilityAccountNumber, HomeType,
	 * SolarPanels, NoOfResidents, AreaDefined, ElectricVehicle, Floors, Yearbuilt, Pool, Numberofbathrooms,
	 * Numberofhighefficiencyappliances, LotSize, LandscapeArea, SpecialLandscapeArea} ]} ] for CustomerId's accounts;
	 * IsAboutMyHome=0 (after login) lists only those whose home information is still missing (HomeInfoStatus 0).
	 */
	Object getCustomerProperties(Map<String, String> params) throws JSONException {
		JSONArray accounts = rowsWhere(store.getJSONArray("accounts"), "CustomerId", params.get("CustomerId"));
		JSONArray rows = new JSONArray();
		for (int i = 0; i < accounts.length(); i++) {
			JSONObject account = accounts.getJSONObject(i);
			if ("1".equals(params.get("IsAboutMyHome")) || "0".equals(account.optString("HomeInfoStatus"))) {
				JSONObject home = account.getJSONObject("Home");
				rows.put(pick(home, "HomeType", "SolarPanels", "NoOfResidents", "AreaDefined", "ElectricVehicle", "Floors", "Yearbuilt", "Pool",
						"Numberofbathrooms", "Numberofhighefficiencyappliances", "LotSize", "LandscapeArea", "SpecialLandscapeArea")
						.put("AccountNumber", Long.parseLong(account.getString("AccountNumber"))).put("Address", account.optString("Address"))
						.put("UtilityAccountNumber", account.optString("UtilityAccountNumber")));
			}
		}
		return reply("oHomeTypes", store.getJSONArray("homeTypes"), "oAddressDetails", rows);
	}

	/**
	 * Keeps the About My Home answers of account accountnumber (ElectricVehicle / Pool "1" = yes) and marks its home
	 * information as given (HomeInfoStatus 1, so the login no longer opens My Home): [ {Status, Message} ].
	 */
	Object setHomeInfo(Map<String, String> params) throws JSONException {
		JSONObject account = findAccount("AccountNumber", params.get("accountnumber"));
		if (account == null || !account.optString("CustomerId").equals(params.get("CustomerId"))) {
			return reply("Status", "0", "Message", message("HomeNoAccount"));
		}
		JSONObject home = account.getJSONObject("Home");
		for (String field : new String[] { "HomeType", "NoOfResidents", "AreaDefined", "SolarPanels", "Floors", "Yearbuilt", "Numberofbathrooms",
				"Numberofhighefficiencyappliances", "LotSize", "LandscapeArea", "SpecialLandscapeArea" }) {
			home.put(field, value(params, field));
		}
		home.put("ElectricVehicle", "1".equals(params.get("ElectricVehicle")) ? "True" : "False").put("Pool", "1".equals(params.get("Pool")) ? "True" : "False");
		account.put("HomeInfoStatus", "1");
		return reply("Status", "1", "Message", message("HomeSaved"));
	}

	/** setAudit: keeps the screen visit in userBehaviour: [ {Status:"1", Message} ]. */
	Object setUserBehaviour(Map<String, String> params) throws JSONException {
		record("userBehaviour", params);
		return reply("Status", "1", "Message", message("Saved"));
	}

	/**
	 * [ {Order, CityName, Avg_fahrenheit, High_fahrenheit, Low_fahrenheit, Icon} ]: the dashboard module order of
	 * AccountNumber (IsUpdated=1 first keeps ModuleCode "Module1,Module2,..." as the new order) and the weather of the
	 * city of zipcode (else the account's city). No account: [].
	 */
	Object dashboardOrderDetail(Map<String, String> params) throws JSONException {
		JSONObject account = findAccount("AccountNumber", params.get("AccountNumber"));
		if (account == null) {
			account = findAccount("CustomerId", params.get("CustomerID"));
		}
		if (account == null) {
			return new JSONArray();
		}
		if ("1".equals(params.get("IsUpdated"))) {
			account.put("DashboardOrder", value(params, "ModuleCode").replace("Module", ""));
		}
		JSONArray zip = rowsWhere(store.getJSONArray("zipCodes"), "ZipCode", params.get("zipcode"));
		String city = zip.length() > 0 ? zip.getJSONObject(0).getString("CityID") : account.optString("CityId");
		JSONArray cityZips = rowsWhere(store.getJSONArray("zipCodes"), "CityID", city);
		JSONObject weather = store.getJSONObject("weather").optJSONObject(city);
		JSONArray row = reply("Order", account.optString("DashboardOrder"), "CityName", cityZips.length() > 0 ? cityZips.getJSONObject(0).getString("CityName") : "");
		for (String field : new String[] { "Avg_fahrenheit", "High_fahrenheit", "Low_fahrenheit", "Icon" }) {
			row.getJSONObject(0).put(field, weather == null ? "" : weather.getString(field));
		}
		return row;
	}

	/** [ {AccountNumber, DefaultAddressId (the AddressID of the customer's first account, else ""), ZipCode, Latitude, Longitude, MeterType} ] of CustId. */
	Object getUserAddress(Map<String, String> params) throws JSONException {
		JSONArray accounts = rowsWhere(store.getJSONArray("accounts"), "CustomerId", params.get("CustId"));
		JSONArray rows = new JSONArray();
		for (int i = 0; i < accounts.length(); i++) {
			rows.put(pick(accounts.getJSONObject(i), "AccountNumber", "ZipCode", "Latitude", "Longitude", "MeterType")
					.put("DefaultAddressId", i == 0 ? accounts.getJSONObject(i).optString("AddressID") : ""));
		}
		return rows;
	}

	/*************************** FILES ***************************/

	/** Download/Image?imagename=X&path=Y[&width=W] and Download/Image/pdf/X: uploads by name, else a PDF or a PNG made here. */
	private void downloadImage(HttpExchange exchange, String path) throws IOException {
		Map<String, String> params = query(exchange);
		String name = path.startsWith("/Download/Image/pdf/") ? path.substring(20) : String.valueOf(params.get("imagename"));
		if (uploads.containsKey(name)) {
			send(exchange, 200, "application/octet-stream", uploads.get(name));
		} else if (name.toLowerCase(Locale.US).endsWith(".pdf")) {
			send(exchange, 200, "application/pdf", pdf(name, "Document " + name));
		} else {
			int width = params.containsKey("width") ? Integer.parseInt(params.get("width")) : 64;
			send(exchange, 200, "image/png", png(width, width, 0x404040 | (name.hashCode() & 0xBFBFBF)));
		}
	}

	/** Multipart POST with one file part; reply [ {status:"uploaded", FileName} ] (plain JSON). */
	private void upload(HttpExchange exchange) throws Exception {
		byte[] body = readAll(exchange.getRequestBody());
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int nameAt = text.indexOf("filename=\"");
		int start = text.indexOf("\r\n\r\n", nameAt) + 4;
		int end = text.indexOf("\r\n--", start);
		if (nameAt < 0 || end < 0) {
			send(exchange, 200, "application/json", new JSONArray().put(new JSONObject().put("status", "failed")).toString().getBytes(StandardCharsets.UTF_8));
			return;
		}
		String name = (uploads.size() + 1) + "_" + text.substring(nameAt + 10, text.indexOf('"', nameAt + 10));
		uploads.put(name, java.util.Arrays.copyOfRange(body, start, end));
		send(exchange, 200, "application/json", new JSONArray().put(new JSONObject().put("status", "uploaded").put("FileName", name)).toString().getBytes(StandardCharsets.UTF_8));
	}

	/** A one-colour RGB PNG. */
	static byte[] png(int width, int height, int rgb) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		DeflaterOutputStream pixels = new DeflaterOutputStream(raw);
		for (int y = 0; y < height; y++) {
			pixels.write(0);
			for (int x = 0; x < width; x++) {
				pixels.write(new byte[] { (byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb });
			}
		}
		pixels.close();
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		writeInt(header, width);
		writeInt(header, height);
		header.write(new byte[] { 8, 2, 0, 0, 0 });
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
		chunk(out, "IHDR", header.toByteArray());
		chunk(out, "IDAT", raw.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		writeInt(out, data.length);
		byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
		out.write(typeBytes);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int value) {
		out.write(value >>> 24);
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}

	/** A one-page PDF showing a title and lines of text. */
	static byte[] pdf(String title, String text) {
		StringBuilder content = new StringBuilder("BT /F1 16 Tf 72 720 Td 20 TL (" + pdfText(title) + ") Tj /F1 12 Tf");
		for (String line : text.split("\n")) {
			content.append(" T* (").append(pdfText(line)).append(") Tj");
		}
		content.append(" ET");
		String[] objects = {
				"<</Type/Catalog/Pages 2 0 R>>",
				"<</Type/Pages/Kids[3 0 R]/Count 1>>",
				"<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]/Resources<</Font<</F1 4 0 R>>>>/Contents 5 0 R>>",
				"<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>",
				"<</Length " + content.length() + ">>\nstream\n" + content + "\nendstream" };
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
		for (int i = 0; i < objects.length; i++) {
			xref.append(String.format("%010d 00000 n \n", pdf.length()));
			pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int xrefAt = pdf.length();
		pdf.append(xref).append("trailer\n<</Size ").append(objects.length + 1).append("/Root 1 0 R>>\nstartxref\n").append(xrefAt).append("\n%%EOF\n");
		return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	private static String pdfText(String text) {
		return text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)").replaceAll("[^\\x20-\\x7E]", "?");
	}
}
