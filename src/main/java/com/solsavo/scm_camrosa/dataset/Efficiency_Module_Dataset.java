/*
 * Holds a category id and a category name as strings; both have setters only.
 */
package com.solsavo.scm_camrosa.dataset;

public class Efficiency_Module_Dataset {
	private String CategoryId;
	private String CategoryName;

	public void setCategoryId(String categoryId) {
		CategoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}
}
