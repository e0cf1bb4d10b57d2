/*
 * Holds one water rate tier: the plan, the tier, an index rate, volume bounds and a total, all as
 * text. Only WaterPlan can be read back through this class; the other five fields have setters but
 * no getters.
 */
package com.solsavo.scm_camrosa.dataset;

public class UsagesWaterAllRateDataset {
	private String IndexRate;
	private String MaxVolume;
	private String MinVolume;
	private String Tier;
	private String TotalSum;
	private String WaterPlan;

	public void setIndexRate(String indexRate) {
		IndexRate = indexRate;
	}

	public void setMaxVolume(String maxVolume) {
		MaxVolume = maxVolume;
	}

	public void setMinVolume(String minVolume) {
		MinVolume = minVolume;
	}

	public void setTier(String tier) {
		Tier = tier;
	}

	public void setTotalSum(String totalSum) {
		TotalSum = totalSum;
	}

	public String getWaterPlan() {
		return WaterPlan;
	}

	public void setWaterPlan(String waterPlan) {
		WaterPlan = waterPlan;
	}
}
