/*
 * Holds one billing statement as plain fields: amounts, dates and identifiers are all kept as
 * strings exactly as supplied, plus four lists of key/value detail rows for gas, power, water and
 * other charges. No field is computed from another, so values such as TotalPayable are stored
 * rather than derived from the charges, and callers must set each one themselves. Every field
 * starts null, and the list getters return the stored list object itself.
 */
package com.solsavo.scm_camrosa.dataset;

import java.util.ArrayList;

public class Billing_dataset {
	/**
	 * Amounts are strings, so any arithmetic on them needs parsing by the caller, and a null or
	 * non-numeric value is not rejected here.
	 */
	private String BillAmountThisPeriod;
	private String BillDueDate;
	private String BillGasAmountThisPeriod;
	private String BillingId;
	private String BillingPeriod;
	private String CurrentBillPaid;
	private String ElectricCharges;
	/**
	 * The caller's list is kept by reference, so later edits to the list that was passed in change
	 * what getGasList returns.
	 */
	private ArrayList<Billing_detail_dataset> GasList;
	/**
	 * Kept as its own string and not added into TotalPayable by anything in this class.
	 */
	private String LatePayment;
	private String OtherCharges;
	private ArrayList<Billing_detail_dataset> OtherchargeList;
	/**
	 * Stored as a string, so comparing it to a number needs parsing first.
	 */
	private String PaymentTypeid;
	private String PerviousBalanceAmount;
	private ArrayList<Billing_detail_dataset> PowerList;
	/**
	 * Stored independently of the charge fields, and nothing here checks that it matches their
	 * sum.
	 */
	private String TotalPayable;
	private String TotalRemainingAmount;
	/**
	 * The transaction count is also held as a string, like the amounts.
	 */
	private String TotalTransations;
	private String WaterCharges;
	/**
	 * Same by-reference handling as GasList.
	 */
	private ArrayList<Billing_detail_dataset> WaterList;

	public String getBillAmountThisPeriod() {
		return BillAmountThisPeriod;
	}

	public void setBillAmountThisPeriod(String billAmountThisPeriod) {
		BillAmountThisPeriod = billAmountThisPeriod;
	}

	public String getBillDueDate() {
		return BillDueDate;
	}

	public void setBillDueDate(String billDueDate) {
		BillDueDate = billDueDate;
	}

	public String getBillGasAmountThisPeriod() {
		return BillGasAmountThisPeriod;
	}

	public void setBillGasAmountThisPeriod(String billGasAmountThisPeriod) {
		BillGasAmountThisPeriod = billGasAmountThisPeriod;
	}

	public String getBillingId() {
		return BillingId;
	}

	public void setBillingId(String billingId) {
		BillingId = billingId;
	}

	public String getBillingPeriod() {
		return BillingPeriod;
	}

	public void setBillingPeriod(String billingPeriod) {
		BillingPeriod = billingPeriod;
	}

	public String getCurrentBillPaid() {
		return CurrentBillPaid;
	}

	public void setCurrentBillPaid(String currentBillPaid) {
		CurrentBillPaid = currentBillPaid;
	}

	public String getElectricCharges() {
		return ElectricCharges;
	}

	public void setElectricCharges(String electricCharges) {
		ElectricCharges = electricCharges;
	}

	/**
	 * Returns the stored list itself rather than a copy, and returns null until setGasList runs.
	 */
	public ArrayList<Billing_detail_dataset> getGasList() {
		return GasList;
	}

	public void setGasList(ArrayList<Billing_detail_dataset> gasList) {
		GasList = gasList;
	}

	public String getLatePayment() {
		return LatePayment;
	}

	public void setLatePayment(String latePayment) {
		LatePayment = latePayment;
	}

	public String getOtherCharges() {
		return OtherCharges;
	}

	public void setOtherCharges(String otherCharges) {
		OtherCharges = otherCharges;
	}

	public ArrayList<Billing_detail_dataset> getOtherchargeList() {
		return OtherchargeList;
	}

	public void setOtherchargeList(ArrayList<Billing_detail_dataset> otherchargeList) {
		OtherchargeList = otherchargeList;
	}

	public String getPaymentTypeid() {
		return PaymentTypeid;
	}

	public void setPaymentTypeid(String paymentTypeid) {
		PaymentTypeid = paymentTypeid;
	}

	public String getPerviousBalanceAmount() {
		return PerviousBalanceAmount;
	}

	public void setPerviousBalanceAmount(String perviousBalanceAmount) {
		PerviousBalanceAmount = perviousBalanceAmount;
	}

	public ArrayList<Billing_detail_dataset> getPowerList() {
		return PowerList;
	}

	public void setPowerList(ArrayList<Billing_detail_dataset> powerList) {
		PowerList = powerList;
	}

	public String getTotalPayable() {
		return TotalPayable;
	}

	public void setTotalPayable(String totalPayable) {
		TotalPayable = totalPayable;
	}

	public String getTotalRemainingAmount() {
		return TotalRemainingAmount;
	}

	public void setTotalRemainingAmount(String totalRemainingAmount) {
		TotalRemainingAmount = totalRemainingAmount;
	}

	public String getTotalTransations() {
		return TotalTransations;
	}

	public void setTotalTransations(String totalTransations) {
		TotalTransations = totalTransations;
	}

	public String getWaterCharges() {
		return WaterCharges;
	}

	public void setWaterCharges(String waterCharges) {
		WaterCharges = waterCharges;
	}

	public ArrayList<Billing_detail_dataset> getWaterList() {
		return WaterList;
	}

	public void setWaterList(ArrayList<Billing_detail_dataset> waterList) {
		WaterList = waterList;
	}
}
