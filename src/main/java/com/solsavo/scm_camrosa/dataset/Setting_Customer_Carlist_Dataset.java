/*
 * Pairs a customer car id with its name, both strings with plain accessors, and serves as the
 * element type of Settingdataset's customer car list.
 */
package com.solsavo.scm_camrosa.dataset;

public class Setting_Customer_Carlist_Dataset {
	private String CustomerCarId;
	private String CustomerCarName;

	public String getCustomerCarId() {
		return CustomerCarId;
	}

	public void setCustomerCarId(String customerCarId) {
		CustomerCarId = customerCarId;
	}

	public void setCustomerCarName(String customerCarName) {
		CustomerCarName = customerCarName;
	}
	public String getCustomerCarName() {
		return CustomerCarName;
	}
}
