/*
 * Holds a demand-response contact entry: title, description, disclaimer, contact name, email,
 * phone, and a mailing address with city, state and zip. Every field has a setter only, so once
 * filled, these values cannot be read back through this class's own methods.
 */
package com.solsavo.scm_camrosa.dataset;

public class Connectme_Demand_response_dataset {
	private String City;
	private String ContactName;
	private String Description;
	private String EmailId;
	private String MailingAddress;
	private String Phone;
	private String PromotionDisclaimer;
	private String State;
	private String Title;
	/**
	 * Zip is held as a string, so any leading zeros are kept as supplied.
	 */
	private String Zip;

	public void setCity(String city) {
		City = city;
	}

	public void setContactName(String contactName) {
		ContactName = contactName;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setEmailId(String emailId) {
		EmailId = emailId;
	}

	public void setMailingAddress(String mailingAddress) {
		MailingAddress = mailingAddress;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public void setPromotionDisclaimer(String promotionDisclaimer) {
		PromotionDisclaimer = promotionDisclaimer;
	}

	public void setState(String state) {
		State = state;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setZip(String zip) {
		Zip = zip;
	}
}
