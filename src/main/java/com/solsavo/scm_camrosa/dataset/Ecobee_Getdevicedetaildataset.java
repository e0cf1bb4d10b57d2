/*
 * Holds one device attribute as a key/value string pair, plus a list of the same type, so entries
 * can nest to any depth.
 */
package com.solsavo.scm_camrosa.dataset;

import java.util.ArrayList;

public class Ecobee_Getdevicedetaildataset {
	private String AttributeKey;
	private String AttributeValue;
	/**
	 * Null until set, so code that walks nested revisions must handle a null list at each level;
	 * the list is held by reference.
	 */
	private ArrayList<Ecobee_Getdevicedetaildataset> RevisionList;

	public String getAttributeKey() {
		return AttributeKey;
	}

	public void setAttributeKey(String attributeKey) {
		AttributeKey = attributeKey;
	}

	public String getAttributeValue() {
		return AttributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		AttributeValue = attributeValue;
	}

	public ArrayList<Ecobee_Getdevicedetaildataset> getRevisionList() {
		return RevisionList;
	}

	public void setRevisionList(ArrayList<Ecobee_Getdevicedetaildataset> revisionList) {
		RevisionList = revisionList;
	}
}
