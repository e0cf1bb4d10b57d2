/*
 * Maps outage ids to their lists of zip code coordinate entries in one HashMap created with the
 * object.
 */
package com.solsavo.scm_camrosa.dataset;

import java.util.ArrayList;
import java.util.HashMap;

public class OutageMapdataset {
	private HashMap<String, ArrayList<Zipcodelatlong_dataset>> Latlongdata = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();

	public HashMap<String, ArrayList<Zipcodelatlong_dataset>> getLatlongdata() {
		return Latlongdata;
	}

	/**
	 * Despite the name, this adds or replaces a single entry: calling it twice with id "A" keeps
	 * only the second list, while a new id adds a key, and the getter returns that same live map.
	 */
	public void setLatlongdata(String outageId, ArrayList<Zipcodelatlong_dataset> latlongdata) {
		Latlongdata.put(outageId, latlongdata);
	}
}
