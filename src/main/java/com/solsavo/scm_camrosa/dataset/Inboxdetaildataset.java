/*
 * Holds one inbox message's detail as mutable fields: sender, recipient, subject, body, creation
 * date, status flags and attachment data. Every value, including the flags and the date, is a
 * String stored exactly as passed to its setter, with no parsing or checks, so callers must agree
 * on the text format themselves. The image name, PDF name and type fields start as the empty
 * string, while every other field starts as null.
 */
package com.solsavo.scm_camrosa.dataset;

public class Inboxdetaildataset {
	/**
	 * Unlike the image name, PDF name and type fields below, this one has no initializer, so
	 * getAttachment returns null if the setter was never called.
	 */
	private String Attachment;
	/** The handler sets the names and the type only for the attachments a message has. */
	private String AttachmentImageName = "";
	private String AttachmentPath;
	/**
	 * Defaults to "" so getAttachmentPdfName gives an empty string rather than null for a message
	 * where it was never set, and isEmpty() can be called on it without a null check as long as
	 * this default stays.
	 */
	private String AttachmentPdfName = "";
	/**
	 * Uses the same empty-string default as the two name fields, and the stored text is not
	 * checked against any set of allowed values.
	 */
	private String AttachmentType = "";
	private String CreatedDate;
	private String IsRead;
	/**
	 * getIsReply returns null until set, so compare it with a constant on the left side of equals
	 * to avoid a NullPointerException.
	 */
	private String IsReply;
	private String IsSaved;
	private String IsTrashed;
	private String MailFrom;
	private String MailTo;
	private String MessageBody;
	private String MessageDetailId;
	private String MessageId;
	private String Subject;

	public String getAttachment() {
		return Attachment;
	}

	public void setAttachment(String attachment) {
		Attachment = attachment;
	}

	public String getAttachmentImageName() {
		return AttachmentImageName;
	}

	public void setAttachmentImageName(String attachmentImageName) {
		AttachmentImageName = attachmentImageName;
	}

	public void setAttachmentPath(String attachmentPath) {
		AttachmentPath = attachmentPath;
	}

	public String getAttachmentPdfName() {
		return AttachmentPdfName;
	}

	public void setAttachmentPdfName(String attachmentPdfName) {
		AttachmentPdfName = attachmentPdfName;
	}

	public String getAttachmentType() {
		return AttachmentType;
	}

	public void setAttachmentType(String attachmentType) {
		AttachmentType = attachmentType;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

	public void setIsRead(String isRead) {
		IsRead = isRead;
	}

	public String getIsReply() {
		return IsReply;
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

	public String getMailFrom() {
		return MailFrom;
	}

	public void setMailFrom(String mailFrom) {
		MailFrom = mailFrom;
	}

	public String getMailTo() {
		return MailTo;
	}

	public void setMailTo(String mailTo) {
		MailTo = mailTo;
	}

	public String getMessageBody() {
		return MessageBody;
	}

	public void setMessageBody(String messageBody) {
		MessageBody = messageBody;
	}

	public void setMessageDetailId(String messageDetailId) {
		MessageDetailId = messageDetailId;
	}

	public void setMessageId(String messageId) {
		MessageId = messageId;
	}

	public String getSubject() {
		return Subject;
	}

	public void setSubject(String subject) {
		Subject = subject;
	}
}
