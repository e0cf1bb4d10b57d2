/*
 * Describes one selectable reason with an id, a name and an image URL, and serves as the element
 * type of ServiceRequestdataset's topic list; every value is stored and returned as given.
 */
package com.solsavo.scm_camrosa.dataset;

public class Service_reason_detail_dataset {
	private String ImageUrl;
	private String ReasonId;
	private String ReasonName;

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public void setReasonId(String reasonId) {
		ReasonId = reasonId;
	}

	public void setReasonName(String reasonName) {
		ReasonName = reasonName;
	}
	public String getReasonId() {
		return ReasonId;
	}

	public String getReasonName() {
		return ReasonName;
	}

	public String getImageUrl() {
		return ImageUrl;
	}
}
