/*
 * Holds one home type as an int id, which is 0 when unset, and a string name.
 */
package com.solsavo.scm_camrosa.dataset;

public class HomeTypes_dataset {
	private int Id;
	private String Name;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}
}
