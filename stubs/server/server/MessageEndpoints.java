// Part of the backend replacement (see BackendServer): the endpoints of notifications, Connect Me, service requests and attachments.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The inbox: inboxMessages rows {MessageId, AccountNumber, Folder, Subject, MessageBody, CreatedDate (UTC,
 * "MM/dd/yyyy hh:mm a"), IsRead, IsSaved, IsTrashed, IsDeleted ("1"/"true" = set), MailFrom, MailTo, ParentId
 * (the message a reply answers), Reason, Attachments: [ {AttachmentName, AttachmentType} ]}. A message's folder
 * stays as it was received; saving, trashing and deleting are flags, so put-back restores the folder. Replies and
 * Connect Me messages are kept as Sent rows. Connect Me and service request data: connectMe, serviceHolidays.
 */
final class MessageEndpoints {

	/** PlaceHolderId of GetInboxMessagesMob -> folder ("" = all mail). */
	static final String[][] PLACEHOLDERS = { { "1", "Outage" }, { "2", "Connect Me" }, { "3", "Service" }, { "4", "Billing" },
			{ "5", "Demand Response" }, { "7", "Inbox" }, { "8", "Sent" }, { "9", "Trash" }, { "10", "Saved" }, { "13", "Leak Alert" } };

	/** The folders whose unread messages GetNotificationCountMob counts. */
	static final String[] COUNTED = { "Outage", "Connect Me", "Service", "Billing", "Demand Response", "Leak Alert", "Login Issues",
			"Sent", "Saved", "Trash", "Inbox", "All mail" };

	private final BackendServer server;

	private MessageEndpoints(BackendServer server) {
		this.server = server;
	}

	static void register(final BackendServer server) {
		MessageEndpoints area = new MessageEndpoints(server);
		server.encrypted("Notifications/GetNotificationCountMob", area::getNotificationCount);
		server.encrypted("Notifications/GetInboxMessagesMob", area::getInboxMessages);
		server.encrypted("Notifications/GetMessageBodyMob", area::getMessageBody);
		server.encrypted("Notifications/UpdateMessageDetailsMob", area::updateMessageDetails);
		server.encrypted("Notifications/MsgReplyMob", area::replyMessage);
		server.encrypted("Connectme/GetConnectMeMob", area::getConnectMe);
		server.encrypted("Connectme/SetConnectMeMob", area::setConnectMe);
		server.encrypted("Service/GetServiceRequestMob", area::getServiceRequest);
		server.encrypted("Service/SetServiceRequestMob", area::setServiceRequest);
	}

	/*************************** STORE HELPERS ***************************/

	static boolean flag(JSONObject row, String key) {
		String value = row.optString(key);
		return value.equals("1") || value.equalsIgnoreCase("true");
	}

	/** Whether the message shows in the folder (Inbox: every received message; Saved, Trash: by flag). */
	static boolean inFolder(JSONObject row, String folder) {
		if (flag(row, "IsDeleted")) {
			return false;
		}
		if (folder.equals("Trash")) {
			return flag(row, "IsTrashed");
		}
		if (flag(row, "IsTrashed")) {
			return false;
		}
		if (folder.equals("Saved")) {
			return flag(row, "IsSaved");
		}
		if (folder.equals("Inbox")) {
			return !row.optString("Folder").equals("Sent");
		}
		return folder.equals("All mail") || row.optString("Folder").equals(folder);
	}

	/** The account's messages in the folder, newest first. */
	List<JSONObject> folder(String account, String folder) throws JSONException {
		JSONArray rows = BackendServer.rowsWhere(server.store.getJSONArray("inboxMessages"), "AccountNumber", account);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < rows.length(); i++) {
			if (inFolder(rows.getJSONObject(i), folder)) {
				found.add(rows.getJSONObject(i));
			}
		}
		Collections.sort(found, (a, b) -> Long.compare(created(b), created(a)) != 0 ? Long.compare(created(b), created(a))
				: Integer.compare(b.optInt("MessageId"), a.optInt("MessageId")));
		return found;
	}

	/** The account's message MessageId, null if it has none such. */
	JSONObject message(String account, String id) throws JSONException {
		JSONArray rows = BackendServer.rowsWhere(BackendServer.rowsWhere(server.store.getJSONArray("inboxMessages"), "MessageId", id),
				"AccountNumber", account);
		return rows.length() == 0 ? null : rows.getJSONObject(0);
	}

	/** The first message of a thread and its replies, oldest first. */
	List<JSONObject> thread(JSONObject message) throws JSONException {
		String rootId = message.optString("ParentId").isEmpty() ? message.getString("MessageId") : message.getString("ParentId");
		JSONObject root = message(message.getString("AccountNumber"), rootId);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		rows.add(root == null ? message : root);
		rows.addAll(replies(message.getString("AccountNumber"), rootId));
		return rows;
	}

	List<JSONObject> replies(String account, String rootId) throws JSONException {
		JSONArray rows = BackendServer.rowsWhere(BackendServer.rowsWhere(server.store.getJSONArray("inboxMessages"), "ParentId", rootId),
				"AccountNumber", account);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < rows.length(); i++) {
			if (!flag(rows.getJSONObject(i), "IsDeleted")) {
				found.add(rows.getJSONObject(i));
			}
		}
		return found;
	}

	static SimpleDateFormat format(TimeZone zone) {
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
		format.setTimeZone(zone);
		return format;
	}

	/** The form of the times in the replies, as the app reads them. */
	static SimpleDateFormat replyFormat(TimeZone zone) {
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
		format.setTimeZone(zone);
		return format;
	}

	static long created(JSONObject row) {
		try {
			return format(TimeZone.getTimeZone("UTC")).parse(row.optString("CreatedDate")).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/** The zone of an offset in minutes east of UTC ("+330", "-480", "330"); UTC when none is given. */
	static TimeZone zone(String offset) {
		String minutes = offset == null ? "" : offset.trim().replace("+", "");
		return new SimpleTimeZone(minutes.isEmpty() ? 0 : Integer.parseInt(minutes) * 60000, "offset");
	}

	/** A new message row of the account, created now. */
	JSONObject newMessage(String account, String folder, String subject, String body) throws JSONException {
		JSONArray rows = server.store.getJSONArray("inboxMessages");
		int id = 0;
		for (int i = 0; i < rows.length(); i++) {
			id = Math.max(id, rows.getJSONObject(i).optInt("MessageId"));
		}
		JSONObject row = new JSONObject().put("MessageId", String.valueOf(id + 1)).put("AccountNumber", account).put("Folder", folder)
				.put("Subject", subject).put("MessageBody", body).put("IsRead", "true")
				.put("CreatedDate", format(TimeZone.getTimeZone("UTC")).format(System.currentTimeMillis()));
		rows.put(row);
		return row;
	}

	String supportEmail() throws JSONException {
		return server.store.getJSONObject("connectMe").getString("SupportEmail");
	}

	/** Sender of a message: the utility for a received one, the customer for a sent one. */
	String mailFrom(JSONObject row, JSONObject account) throws JSONException {
		return !row.optString("MailFrom").isEmpty() ? row.getString("MailFrom")
				: row.optString("Folder").equals("Sent") ? account.optString("EmailId") : supportEmail();
	}

	String mailTo(JSONObject row, JSONObject account) throws JSONException {
		return !row.optString("MailTo").isEmpty() ? row.getString("MailTo")
				: row.optString("Folder").equals("Sent") ? supportEmail() : account.optString("EmailId");
	}

	/** [ {AttachmentName, AttachmentType} ] of a message, kept from the AttachmentName of a request. */
	static JSONArray attachment(String name) throws JSONException {
		String lower = name.toLowerCase(Locale.US);
		String type = lower.endsWith(".mp4") || lower.endsWith(".3gp") ? "Video" : lower.endsWith(".pdf") ? "Document" : "Image";
		return new JSONArray().put(new JSONObject().put("AttachmentName", name).put("AttachmentType", type));
	}

	/** A phone number as the app shows it, 555-555-0101. */
	static String phone(String number) {
		String digits = BackendServer.digits(number);
		return digits.length() == 10 ? digits.substring(0, 3) + "-" + digits.substring(3, 6) + "-" + digits.substring(6) : digits;
	}

	/*************************** NOTIFICATIONS ***************************/

	/** [ {NName, UnreadStatus} ]: the unread messages of AccountNumber per folder; "Total" is the unread Inbox. */
	Object getNotificationCount(Map<String, String> params) throws JSONException {
		JSONArray rows = new JSONArray();
		for (String name : COUNTED) {
			int unread = 0;
			for (JSONObject row : folder(BackendServer.value(params, "AccountNumber"), name)) {
				unread += flag(row, "IsRead") ? 0 : 1;
			}
			rows.put(new JSONObject().put("NName", name).put("UnreadStatus", String.valueOf(unread)));
			if (name.equals("Inbox")) {
				rows.put(new JSONObject().put("NName", "Total").put("UnreadStatus", String.valueOf(unread)));
			}
		}
		return rows;
	}

	/**
	 * Page PageIndex (from 1, PageSize rows) of folder PlaceHolderId of AccountNumber, newest first, times ("MM/dd/yyyy hh:mm:ss a") in the zone
	 * of Timeoffset (minutes): [ {TotalCount, Messages: [ {MessageId, Reason, Subject, MessageBody, MailFrom,
	 * PlaceHolderName, CreatedDate, IsRead, IsSaved, IsTrashed, IsReply ("true"/"false"), Attachment ("1"/"0"),
	 * MessageCount (replies)} ]} ].
	 */
	Object getInboxMessages(Map<String, String> params) throws JSONException {
		String folder = "All mail";
		for (String[] placeholder : PLACEHOLDERS) {
			folder = placeholder[0].equals(params.get("PlaceHolderId")) ? placeholder[1] : folder;
		}
		String account = BackendServer.value(params, "AccountNumber");
		JSONObject customer = server.findAccount("AccountNumber", account);
		List<JSONObject> rows = folder(account, folder);
		int size = Integer.parseInt(params.containsKey("PageSize") ? params.get("PageSize") : "10");
		int page = Integer.parseInt(params.containsKey("PageIndex") ? params.get("PageIndex") : "1");
		SimpleDateFormat local = replyFormat(zone(params.get("Timeoffset")));
		JSONArray messages = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
			JSONObject row = rows.get(i);
			messages.put(BackendServer.pick(row, "MessageId", "Reason", "Subject", "MessageBody")
					.put("MailFrom", mailFrom(row, customer)).put("PlaceHolderName", row.getString("Folder"))
					.put("CreatedDate", local.format(created(row)))
					.put("IsRead", String.valueOf(flag(row, "IsRead"))).put("IsSaved", String.valueOf(flag(row, "IsSaved")))
					.put("IsTrashed", String.valueOf(flag(row, "IsTrashed"))).put("IsReply", String.valueOf(!row.optString("ParentId").isEmpty()))
					.put("Attachment", row.optJSONArray("Attachments") != null && row.getJSONArray("Attachments").length() > 0 ? "1" : "0")
					.put("MessageCount", String.valueOf(replies(account, row.getString("MessageId")).size())));
		}
		return BackendServer.reply("TotalCount", String.valueOf(rows.size()), "Messages", messages);
	}

	/**
	 * The thread of MessageId (its first message and the replies, oldest first), times in the zone of timeoffset:
	 * [ {MessageId, MessageDetailId, Subject, MessageBody, MailFrom, MailTo, CreatedDate, IsRead, IsSaved, IsTrashed
	 * (of MessageId), IsReply, Attachment ("" or [ {AttachmentName, AttachmentPath, AttachmentType} ])} ]; [] when
	 * the account has no such message.
	 */
	Object getMessageBody(Map<String, String> params) throws JSONException {
		String account = BackendServer.value(params, "AccountNumber");
		JSONObject opened = message(account, params.get("MessageId"));
		JSONArray rows = new JSONArray();
		if (opened == null) {
			return rows;
		}
		JSONObject customer = server.findAccount("AccountNumber", account);
		SimpleDateFormat local = replyFormat(zone(params.get("timeoffset")));
		for (JSONObject row : thread(opened)) {
			Object attachments = "";
			if (row.optJSONArray("Attachments") != null && row.getJSONArray("Attachments").length() > 0) {
				JSONArray list = new JSONArray();
				for (int i = 0; i < row.getJSONArray("Attachments").length(); i++) {
					JSONObject attachment = row.getJSONArray("Attachments").getJSONObject(i);
					list.put(BackendServer.pick(attachment, "AttachmentName", "AttachmentType").put("AttachmentPath", "Attachments/" + attachment.getString("AttachmentName")));
				}
				attachments = list;
			}
			rows.put(BackendServer.pick(row, "MessageId", "Subject", "MessageBody").put("MessageDetailId", row.getString("MessageId"))
					.put("MailFrom", mailFrom(row, customer)).put("MailTo", mailTo(row, customer))
					.put("CreatedDate", local.format(created(row))).put("IsRead", String.valueOf(flag(opened, "IsRead")))
					.put("IsSaved", String.valueOf(flag(opened, "IsSaved"))).put("IsTrashed", String.valueOf(flag(opened, "IsTrashed")))
					.put("IsReply", String.valueOf(!row.optString("ParentId").isEmpty())).put("Attachment", attachments));
		}
		return rows;
	}

	/**
	 * Sets the flags sent (IsRead, IsSaved, IsTrashed, IsDelete: "true"/"false") on each of the comma-separated
	 * MessageID of AccountNumber: [ {Updated:"1"} ], or [ {Updated:"0"} ] (nothing changed) when one is not the
	 * account's.
	 */
	Object updateMessageDetails(Map<String, String> params) throws JSONException {
		String account = BackendServer.value(params, "AccountNumber");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (String id : BackendServer.value(params, "MessageID").split(",")) {
			JSONObject row = message(account, id.trim());
			if (row == null) {
				return BackendServer.reply("Updated", "0");
			}
			rows.add(row);
		}
		String[][] flags = { { "IsRead", "IsRead" }, { "IsSaved", "IsSaved" }, { "IsTrashed", "IsTrashed" }, { "IsDelete", "IsDeleted" } };
		for (JSONObject row : rows) {
			for (String[] flag : flags) {
				if (params.containsKey(flag[0])) {
					row.put(flag[1], String.valueOf(Boolean.parseBoolean(params.get(flag[0]))));
				}
			}
		}
		return BackendServer.reply("Updated", "1");
	}

	/**
	 * A reply of CreatedBy (the account) to MessageId, kept as a Sent message of its thread, with the uploaded
	 * AttachmentName: [ {Updated:"1"} ]; [ {Updated:"0"} ] for another account's message, an empty body or a file
	 * never uploaded.
	 */
	Object replyMessage(Map<String, String> params) throws JSONException {
		String account = BackendServer.value(params, "CreatedBy");
		JSONObject answered = message(account, params.get("MessageId"));
		String attachmentName = BackendServer.value(params, "AttachmentName");
		if (answered == null || BackendServer.value(params, "MessageBody").trim().isEmpty()
				|| (!attachmentName.isEmpty() && !server.uploads.containsKey(attachmentName))) {
			return BackendServer.reply("Updated", "0");
		}
		JSONObject root = thread(answered).get(0);
		JSONObject customer = server.findAccount("AccountNumber", account);
		String subject = root.optString("Subject");
		JSONObject reply = newMessage(account, "Sent", subject.startsWith("Re:") ? subject : "Re: " + subject, params.get("MessageBody"))
				.put("ParentId", root.getString("MessageId")).put("MailTo", root.optString("Folder").equals("Sent") ? mailTo(root, customer) : mailFrom(root, customer));
		if (!attachmentName.isEmpty()) {
			reply.put("Attachments", attachment(attachmentName));
		}
		return BackendServer.reply("Updated", "1");
	}

	/*************************** CONNECT ME ***************************/

	/**
	 * [ {AccountNo, FirstName, MiddleName, LastName, HomePhone, BusinessPhone, EmailID, SupportContact, SupportEmail,
	 * BillingContact, BillingEmail, TopicList: [ {TopicId, TopicName, ImageUrl} ], OutageList: [ {OutageCause} ]} ]
	 * for AccountNumber; [] for an unknown account.
	 */
	Object getConnectMe(Map<String, String> params) throws Exception {
		JSONObject account = server.findAccount("AccountNumber", params.get("AccountNumber"));
		if (account == null) {
			return new JSONArray();
		}
		JSONObject connectMe = server.store.getJSONObject("connectMe");
		JSONArray topics = new JSONArray();
		for (int i = 0; i < connectMe.getJSONArray("Topics").length(); i++) {
			JSONObject topic = connectMe.getJSONArray("Topics").getJSONObject(i);
			topics.put(BackendServer.pick(topic, "TopicId", "TopicName").put("ImageUrl", server.imageUrl(topic.getString("Image"), "Topics")));
		}
		JSONArray causes = new JSONArray();
		for (int i = 0; i < connectMe.getJSONArray("OutageCauses").length(); i++) {
			causes.put(new JSONObject().put("OutageCause", connectMe.getJSONArray("OutageCauses").getString(i)));
		}
		JSONObject row = BackendServer.pick(account, "FirstName", "MiddleName", "LastName").put("AccountNo", Long.parseLong(account.getString("AccountNumber")))
				.put("HomePhone", phone(account.optString("MobilePhone"))).put("BusinessPhone", phone(account.optString("BusinessPhone")))
				.put("EmailID", account.optString("EmailId")).put("TopicList", topics).put("OutageList", causes);
		for (String field : new String[] { "SupportContact", "SupportEmail", "BillingContact", "BillingEmail" }) {
			row.put(field, connectMe.getString(field));
		}
		return new JSONArray().put(row);
	}

	/**
	 * A Connect Me message of AccountNumber (Reason = topic, Subject, MessageBody, AttachmentName, the topic's fields)
	 * kept in connectMeMessages and as a Sent message of the inbox: [ {Status:"1", Message} ]; an unknown account,
	 * no topic, subject or comment: [ {Status:"0", Message} ].
	 */
	Object setConnectMe(Map<String, String> params) throws JSONException {
		JSONObject account = server.findAccount("AccountNumber", params.get("AccountNumber"));
		if (account == null) {
			return BackendServer.reply("Status", "0", "Message", server.message("AccountNotFound"));
		}
		for (String field : new String[] { "Reason", "Subject", "MessageBody" }) {
			if (BackendServer.value(params, field).trim().isEmpty()) {
				return BackendServer.reply("Status", "0", "Message", server.message("ConnectMeIncomplete"));
			}
		}
		JSONObject kept = server.record("connectMeMessages", params);
		JSONObject sent = newMessage(account.getString("AccountNumber"), "Sent", params.get("Subject"), params.get("MessageBody"))
				.put("Reason", params.get("Reason"));
		if (!BackendServer.value(params, "AttachmentName").isEmpty()) {
			sent.put("Attachments", attachment(params.get("AttachmentName")));
		}
		return BackendServer.reply("Status", "1", "Message", server.message("MessageReceived").replace("{id}", kept.getString("Id")));
	}

	/*************************** SERVICE REQUESTS ***************************/

	/**
	 * [ {AccountNumber, FirstName, MiddleName, LastName, HomePhone, BusinessPhone, EmailId, RequestDate, RequestTime
	 * (the earliest visit: the next working day, 09:00 AM), ReasonList: [ {ReasonId, ReasonName, ImageUrl} ],
	 * HolidayList: [ {HolidayDate "MM/dd/yyyy"} ] (the serviceHolidays of this year and the next)} ]; [] for an unknown
	 * account.
	 */
	Object getServiceRequest(Map<String, String> params) throws Exception {
		JSONObject account = server.findAccount("AccountNumber", params.get("AccountNumber"));
		if (account == null) {
			return new JSONArray();
		}
		JSONArray reasons = new JSONArray();
		for (int i = 0; i < server.store.getJSONArray("serviceReasons").length(); i++) {
			JSONObject reason = server.store.getJSONArray("serviceReasons").getJSONObject(i);
			reasons.put(BackendServer.pick(reason, "ReasonId", "ReasonName").put("ImageUrl", server.imageUrl(reason.getString("Image"), "Reasons")));
		}
		Calendar today = Calendar.getInstance();
		JSONArray holidays = new JSONArray();
		for (int year = today.get(Calendar.YEAR); year <= today.get(Calendar.YEAR) + 1; year++) {
			for (int i = 0; i < server.store.getJSONArray("serviceHolidays").length(); i++) {
				holidays.put(new JSONObject().put("HolidayDate", server.store.getJSONArray("serviceHolidays").getString(i) + "/" + year));
			}
		}
		Calendar visit = Calendar.getInstance();
		do {
			visit.add(Calendar.DATE, 1);
		} while (visit.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || visit.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
		return new JSONArray().put(BackendServer.pick(account, "AccountNumber", "FirstName", "MiddleName", "LastName", "EmailId")
				.put("HomePhone", phone(account.optString("MobilePhone"))).put("BusinessPhone", phone(account.optString("BusinessPhone")))
				.put("RequestDate", new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(visit.getTime())).put("RequestTime", "09:00 AM")
				.put("ReasonList", reasons).put("HolidayList", holidays));
	}

	/**
	 * A service request of AccountNumber (Reason, DateTime "MM/dd/yyyy hh:mm a", Name, HomePhone, the reason's address
	 * and moving fields, AttachmentName) kept in serviceRequests: [ {Status:"1", Message} ]; an unknown account, an
	 * unknown reason or a visit on a holiday: [ {Status:"0", Message} ].
	 */
	Object setServiceRequest(Map<String, String> params) throws JSONException {
		if (server.findAccount("AccountNumber", params.get("AccountNumber")) == null) {
			return BackendServer.reply("Status", "0", "Message", server.message("AccountNotFound"));
		}
		if (BackendServer.rowsWhere(server.store.getJSONArray("serviceReasons"), "ReasonName", params.get("Reason")).length() == 0) {
			return BackendServer.reply("Status", "0", "Message", server.message("ServiceRequestNoReason"));
		}
		String day = BackendServer.value(params, "DateTime").length() >= 5 ? params.get("DateTime").substring(0, 5) : "";
		for (int i = 0; i < server.store.getJSONArray("serviceHolidays").length(); i++) {
			if (server.store.getJSONArray("serviceHolidays").getString(i).equals(day)) {
				return BackendServer.reply("Status", "0", "Message", server.message("ServiceRequestHoliday"));
			}
		}
		JSONObject row = server.record("serviceRequests", params);
		return BackendServer.reply("Status", "1", "Message", server.message("ServiceRequestReceived").replace("{id}", row.getString("Id")));
	}
}
