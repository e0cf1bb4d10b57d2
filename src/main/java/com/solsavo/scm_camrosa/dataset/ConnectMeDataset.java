/*
 * Holds contact data for one account: the account number, the user's names, email and phones,
 * billing and support contacts, and two lists, one of outage types and one of topics. Most fields
 * can only be written through this class; getters exist only for the email, first and last names,
 * home phone and the two lists. The lists are stored and returned by reference and stay null until
 * set.
 */
package com.solsavo.scm_camrosa.dataset;

import java.util.ArrayList;

public class ConnectMeDataset {
	/**
	 * Unlike the other fields this is an int, so it defaults to 0 rather than null when it is
	 * never set.
	 */
	private int AccountNo;
	private String BillingContact;
	private String BillingEmail;
	private String BusinessPhone;
	private String EmailID;
	private String FirstName;
	private String HomePhone;
	private String LastName;
	private String MiddleName;
	private ArrayList<Outage_Type_Dataset> OutageList;
	private String SupportContact;
	private String SupportEmail;
	private ArrayList<Connectme_topiclist_dataset> TopicList;

	public void setAccountNo(int accountNo) {
		AccountNo = accountNo;
	}

	public void setBillingContact(String billingContact) {
		BillingContact = billingContact;
	}

	public void setBillingEmail(String billingEmail) {
		BillingEmail = billingEmail;
	}

	public void setBusinessPhone(String businessPhone) {
		BusinessPhone = businessPhone;
	}

	public void setEmailID(String emailID) {
		EmailID = emailID;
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

	public ArrayList<Outage_Type_Dataset> getOutageList() {
		return OutageList;
	}

	public void setOutageList(ArrayList<Outage_Type_Dataset> outageList) {
		OutageList = outageList;
	}

	public void setSupportContact(String supportContact) {
		SupportContact = supportContact;
	}

	public void setSupportEmail(String supportEmail) {
		SupportEmail = supportEmail;
	}

	public ArrayList<Connectme_topiclist_dataset> getTopicList() {
		return TopicList;
	}

	public void setTopicList(ArrayList<Connectme_topiclist_dataset> topicList) {
		TopicList = topicList;
	}
	public String getEmailID() {
		return EmailID;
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
}
