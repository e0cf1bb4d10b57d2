/*
 * Collects a request's contact details, date, time and a list of chosen topics. The scalar fields
 * are plain strings; the topic list is held by reference, so the list passed to setTopicList and
 * the one returned by getTopicList are the same object, and edits through either show in the
 * other.
 */
package com.solsavo.scm_camrosa.dataset;

import java.util.ArrayList;

public class ServiceRequestdataset {
	private String AccountNumber;
	private String BusinessPhone;
	private String EmailId;
	private String FirstName;
	private String HomePhone;
	private String LastName;
	private String MiddleName;
	/**
	 * RequestDate and RequestTime are stored separately as raw text and are never combined here.
	 */
	private String RequestDate;
	private String RequestTime;
	/**
	 * TopicList is null until setTopicList is called, so callers iterating getTopicList must
	 * handle that case.
	 */
	private ArrayList<Service_reason_detail_dataset> TopicList;

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public void setBusinessPhone(String businessPhone) {
		BusinessPhone = businessPhone;
	}

	public void setEmailId(String emailId) {
		EmailId = emailId;
	}

	public void setFirstName(String firstName) {
		FirstName = firstName;
	}

	public void setHomePhone(String homePhone) {
		HomePhone = homePhone;
	}

	public void setLastName(String lastName) {
		LastName = lastName;
	}

	public void setMiddleName(String middleName) {
		MiddleName = middleName;
	}

	public void setRequestDate(String requestDate) {
		RequestDate = requestDate;
	}

	public void setRequestTime(String requestTime) {
		RequestTime = requestTime;
	}

	public void setTopicList(ArrayList<Service_reason_detail_dataset> topicList) {
		TopicList = topicList;
	}
	public String getBusinessPhone() {
		return BusinessPhone;
	}

	public String getEmailId() {
		return EmailId;
	}

	public String getFirstName() {
		return FirstName;
	}

	public String getHomePhone() {
		return HomePhone;
	}

	public String getLastName() {
		return LastName;
	}

	public ArrayList<Service_reason_detail_dataset> getTopicList() {
		return TopicList;
	}
}
