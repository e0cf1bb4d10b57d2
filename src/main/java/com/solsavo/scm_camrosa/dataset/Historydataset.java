/*
 * Holds one past billing statement: billing id and period, this period's amount, previous balance,
 * the current-bill-paid value, paid date, charge totals, transaction count, total payable and due
 * amount as strings, plus key/value detail lists for power, water and other charges. Every member
 * is a setter, so values stored here cannot be read back through this class's own methods. Fields
 * start null, and the lists are stored by reference.
 */
package com.solsavo.scm_camrosa.dataset;

import java.util.ArrayList;

public class Historydataset {
	private String BillAmountThisPeriod;
	private String BillingPeriod;
	private String Billingid;
	private String CurrentBillPaid;
	private String ElectricCharges;
	private String OtherCharges;
	/**
	 * Lists hold Billing_detail_dataset rows; the caller's list object is kept, so later changes
	 * to it show here.
	 */
	private ArrayList<Billing_detail_dataset> OtherchargeList;
	private String PaidDate;
	private String PerviousBalanceAmount;
	private ArrayList<Billing_detail_dataset> PowerList;
	/**
	 * Stored independently; nothing here computes it from TotalPayable or from the charges.
	 */
	private String TotalDueAmount;
	private String TotalPayable;
	private String TotalTransations;
	private String WaterCharges;
	private ArrayList<Billing_detail_dataset> WaterList;

	public void setBillAmountThisPeriod(String billAmountThisPeriod) {
		BillAmountThisPeriod = billAmountThisPeriod;
	}

	public void setBillingPeriod(String billingPeriod) {
		BillingPeriod = billingPeriod;
	}

	public void setBillingid(String billingid) {
		Billingid = billingid;
	}

	public void setCurrentBillPaid(String currentBillPaid) {
		CurrentBillPaid = currentBillPaid;
	}

	public void setElectricCharges(String electricCharges) {
		ElectricCharges = electricCharges;
	}

	public void setOtherCharges(String otherCharges) {
		OtherCharges = otherCharges;
	}

	public void setOtherchargeList(ArrayList<Billing_detail_dataset> otherchargeList) {
		OtherchargeList = otherchargeList;
	}

	public void setPaidDate(String paidDate) {
		PaidDate = paidDate;
	}

	public void setPerviousBalanceAmount(String perviousBalanceAmount) {
		PerviousBalanceAmount = perviousBalanceAmount;
	}

	public void setPowerList(ArrayList<Billing_detail_dataset> powerList) {
		PowerList = powerList;
	}

	public void setTotalDueAmount(String totalDueAmount) {
		TotalDueAmount = totalDueAmount;
	}

	public void setTotalPayable(String totalPayable) {
		TotalPayable = totalPayable;
	}

	public void setTotalTransations(String totalTransations) {
		TotalTransations = totalTransations;
	}

	public void setWaterCharges(String waterCharges) {
		WaterCharges = waterCharges;
	}

	public void setWaterList(ArrayList<Billing_detail_dataset> waterList) {
		WaterList = waterList;
	}
}
