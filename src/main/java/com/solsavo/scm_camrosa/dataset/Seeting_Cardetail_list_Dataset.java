/*
 * Read-only car id and name pair, used as the element type of Settingdataset's car detail list.
 */
package com.solsavo.scm_camrosa.dataset;

public class Seeting_Cardetail_list_Dataset {
	private String CarId;
	private String CarName;

	public String getCarId() {
		return CarId;
	}

	public String getCarName() {
		return CarName;
	}
}
