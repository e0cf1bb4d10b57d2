/*
 * Holds one row of an inbox list: sender, subject, body, date, message id and count, status flags,
 * a place-holder name and a reason. All values except the selection mark are Strings stored as
 * given, with no parsing, trimming or checks. Checked is a primitive boolean, so a new row starts
 * unselected until setChecked(true) is called, while the String fields start as null.
 */
package com.solsavo.scm_camrosa.dataset;

public class Inboxgriddataset {
	private String Attachment;
	/**
	 * As a primitive it can never be null and reads false on a fresh instance; it is kept apart
	 * from IsRead and the other string flags and is not set by them.
	 */
	private boolean Checked;
	private String CreatedDate;
	private String IsRead;
	private String IsReply;
	private String IsSaved;
	private String IsTrashed;
	private String MailFrom;
	private String MessageBody;
	/**
	 * Kept as text, not a number, so a caller doing arithmetic or sorting by count must parse it
	 * and handle null or non-numeric values itself.
	 */
	private String MessageCount;
	private String MessageId;
	private String PlaceHolderName;
	private String Reason;
	private String Subject;

	public String getAttachment() {
		return Attachment;
	}

	public void setAttachment(String attachment) {
		Attachment = attachment;
	}

	public boolean isChecked() {
		return Checked;
	}

	public void setChecked(boolean checked) {
		Checked = checked;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

	public String getIsRead() {
		return IsRead;
	}

	public void setIsRead(String isRead) {
		IsRead = isRead;
	}

	public void setIsReply(String isReply) {
		IsReply = isReply;
	}

	public String getIsSaved() {
		return IsSaved;
	}

	public void setIsSaved(String isSaved) {
		IsSaved = isSaved;
	}

	public void setIsTrashed(String isTrashed) {
		IsTrashed = isTrashed;
	}

	public void setMailFrom(String mailFrom) {
		MailFrom = mailFrom;
	}

	public String getMessageBody() {
		return MessageBody;
	}

	public void setMessageBody(String messageBody) {
		MessageBody = messageBody;
	}

	public String getMessageCount() {
		return MessageCount;
	}

	public void setMessageCount(String messageCount) {
		MessageCount = messageCount;
	}

	public String getMessageId() {
		return MessageId;
	}

	public void setMessageId(String messageId) {
		MessageId = messageId;
	}

	public String getPlaceHolderName() {
		return PlaceHolderName;
	}

	public void setPlaceHolderName(String placeHolderName) {
		PlaceHolderName = placeHolderName;
	}

	public void setReason(String reason) {
		Reason = reason;
	}

	public String getSubject() {
		return Subject;
	}

	public void setSubject(String subject) {
		Subject = subject;
	}
}
