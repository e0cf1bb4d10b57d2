/*
 * Sorts charge-station records in ascending order of distance or of rate, chosen by the key given
 * to the constructor, with a top-down merge sort done in place. mergesort works on the range of
 * count items starting at startIndex, halves it, sorts both halves recursively, and calls merge to
 * combine them into a temporary array that is then copied back. The same list object is returned
 * at every level.
 */
package com.solsavo.scm_camrosa.utilities;

import com.solsavo.scm_camrosa.dataset.PevChargeStationdataset;

import java.util.ArrayList;

public class DataFiltering  {

	/**
	 * Only "distance" and "rate" select a comparison in merge.
	 */
	String filterKey;

	public DataFiltering(String key) {
		filterKey = key;
	}

	public ArrayList<PevChargeStationdataset> mergesort(ArrayList<PevChargeStationdataset> dataValues, int startIndex,
			int count) {
		if (count > 1) {
			// The left half gets the smaller share; for example, count 5 splits into 2 items at
			// startIndex and 3 at startIndex + 2.
			int count1 = count / 2;
			int count2 = count - count1;
			dataValues = mergesort(dataValues, startIndex, count1);
			dataValues = mergesort(dataValues, startIndex + count1, count2);
			return merge(dataValues, startIndex, count1, count2);

		} else {
			return dataValues;
		}

	}

	private ArrayList<PevChargeStationdataset> merge(
			ArrayList<PevChargeStationdataset> dataValues, int startIndex,
			int count1, int count2) {
		int index1 = 0, index2 = 0;
		// Merged output is gathered here first, because writing straight into the list would
		// overwrite items not yet compared.
		PevChargeStationdataset[] tempData = new PevChargeStationdataset[count1
				+ count2];

		int i = 0;

		while (index1 < count1 && index2 < count2) {

			PevChargeStationdataset item1 = dataValues.get(startIndex
					+ index1);
			PevChargeStationdataset item2 = dataValues
					.get(startIndex + count1 + index2);

			// values that cannot be parsed are compared as 0
			if (filterKey.equals("distance")) {
				double value1 = 0.0;
				try {
					value1 = Double.parseDouble(item1.getDistance());
				} catch (Exception e) {
				}
				double value2 = 0.0;
				try {
					value2 = Double.parseDouble(item2.getDistance());
				} catch (Exception e) {
				}
				// Only a strictly smaller left value is taken first; on equal values the
				// right-half item goes first.
				if (value1 < value2)
					tempData[i++] = dataValues.get(startIndex + index1++);
				else
					tempData[i++] = dataValues.get(startIndex + count1 + index2++);
			}

			if (filterKey.equals("rate")) {
				double value1 = 0.0;
				try {
					value1 = Double.parseDouble(item1.getRate());
				} catch (Exception e) {
				}
				double value2 = 0.0;
				try {
					value2 = Double.parseDouble(item2.getRate());
				} catch (Exception e) {
				}
				if (value1 < value2)
					tempData[i++] = dataValues.get(startIndex + index1++);
				else
					tempData[i++] = dataValues.get(startIndex + count1 + index2++);
			}
		}
		// Once one half runs out, the rest of the other half is already sorted and is appended as
		// is.
		for (; index1 < count1; i++)
			tempData[i] = dataValues.get(startIndex + index1++);
		for (; index2 < count2; i++)
			tempData[i] = dataValues.get(startIndex + count1 + index2++);

		if (tempData.length > 0) {

			// Copies the merged run back over the same range, so positions outside startIndex to
			// startIndex + count1 + count2 are never touched.
			for (i = 0; i < count1 + count2; i++)

				dataValues.set(startIndex + i, tempData[i]);
		}
		return dataValues;

	}
}
