/*
 * Pairs a state id with its name, both strings stored and returned unchanged through plain
 * accessors.
 */
package com.solsavo.scm_camrosa.dataset;

public class State_PropertyAddress_dataset {
	private String StateId;
	private String StateName;

	public String getStateId() {
		return StateId;
	}

	public void setStateId(String stateId) {
		StateId = stateId;
	}

	public String getStateName() {
		return StateName;
	}

	public void setStateName(String stateName) {
		StateName = stateName;
	}
}
