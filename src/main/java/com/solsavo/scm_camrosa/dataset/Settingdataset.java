/*
 * Gathers an account's preference state in one object: per-channel notification switches for
 * billing, budget, outage and leak events, payment reminder switches, quiet-hour bounds, unit
 * display flags, plan ids and names, and four lists of car, customer car, language and
 * notification-type entries. Every scalar, including flags and amounts, is a String stored exactly
 * as passed, so the true/false or numeric encoding is whatever the caller used, and nothing here
 * checks it. The lists are kept by reference: setters store the caller's list and getters hand
 * back that same list, so changes made on either side are shared.
 */
package com.solsavo.scm_camrosa.dataset;

import java.util.ArrayList;

public class Settingdataset {
	/**
	 * The Billing, Budget, Outage and LeakAlert groups each hold one switch per delivery channel,
	 * and each switch is independent, so setting one does not change its neighbours.
	 */
	private String BillingEmailNotify;
	private String BillingIvrNotify;
	private String BillingPushNotify;
	private String BillingTextNotify;
	private String BudgetEmailNotify;
	/**
	 * BudgetFiftyNotify, BudgetSeventyFiveNotify and BudgetNinetyNotify are one switch per
	 * threshold, with BudgetOtherNotify beside them; this class keeps all of them independent of
	 * BudgetNotify, which is not derived from them.
	 */
	private String BudgetFiftyNotify;
	private String BudgetIvrNotify;
	private String BudgetNinetyNotify;
	private String BudgetNotify;
	private String BudgetOtherNotify;
	private String BudgetPushNotify;
	private String BudgetSeventyFiveNotify;
	private String BudgetTextNotify;
	/**
	 * CarDetailsList and CustomerCarDetailsList hold different element types, so entries from one
	 * cannot be placed in the other without conversion.
	 */
	private ArrayList<Seeting_Cardetail_list_Dataset> CarDetailsList;
	private ArrayList<Setting_Customer_Carlist_Dataset> CustomerCarDetailsList;
	private String ElectricVehiclePlan;
	/**
	 * EmailBillingNotify, EmailNotify, EmailOtherNotify and EmailOutageNotify exist alongside
	 * BillingEmailNotify and OutageEmailNotify; the two families are separate fields, and setting
	 * one never updates the other.
	 */
	private String EmailBillingNotify;
	private String EmailID;
	private String EmailNotify;
	private String EmailOtherNotify;
	private String EmailOutageNotify;
	private String FullName;
	private String GasPlanId;
	private String GasPlanName;
	/**
	 * HoursFrom and HoursTo are unparsed strings with no order check, so a pair such as 22:00 and
	 * 06:00 is stored as is, and any wrap past midnight is left to the reader to interpret.
	 */
	private String HoursFrom;
	private String HoursTo;
	private String IsQuietHours;
	/**
	 * IsShowGallon and IsShowHCF are separate strings with separate getters; this class does not
	 * keep them mutually exclusive.
	 */
	private String IsShowGallon;
	private String IsShowHCF;
	private String IsTextMsg;
	/**
	 * LanguageCode is a single code kept apart from LanguageList, and this class does not check
	 * that the code appears in the list.
	 */
	private String LanguageCode;
	private ArrayList<Setting_Laguage_Dataset> LanguageList;
	private String LeakAlertEmail;
	private String LeakAlertIVR;
	private String LeakAlertPushNotification;
	private String LeakAlertText;
	/**
	 * NoOfPowerConsumed, PowerDueAmount and RecurringPayAmount hold numeric-looking values as
	 * text, so sums or comparisons need parsing first, and an amount such as 12.50 keeps its exact
	 * digits.
	 */
	private String NoOfPowerConsumed;
	private ArrayList<Setting_notification_types_dataset> Notification_type_list;
	private String OutageEmailNotify;
	private String OutageIvrNotify;
	private String OutagePushNotify;
	private String OutageTextNotify;
	private String Paperless;
	/**
	 * PaySevenNotify, PayTenNotify and PayFourteenNotify are three independent switches, so any
	 * combination of them can be set together.
	 */
	private String PayFourteenNotify;
	private String PaySevenNotify;
	private String PayTenNotify;
	/**
	 * PaymentConfig and UsageConfig are opaque strings; this class never interprets their content.
	 */
	private String PaymentConfig;
	private String PowerDueAmount;
	private String PowerPlan;
	private String RecurringPayAmount;
	private String RecurringPayStatus;
	/**
	 * UOM is stored separately from IsShowGallon and IsShowHCF; setting one does not update the
	 * others.
	 */
	private String UOM;
	private String UsageConfig;
	/**
	 * Gas and water plans each keep an id and a name as two fields; setting the id does not look
	 * up or change the name.
	 */
	private String WaterPlanId;
	private String WaterPlanName;

	public void setBillingEmailNotify(String billingEmailNotify) {
		BillingEmailNotify = billingEmailNotify;
	}

	public void setBillingIvrNotify(String billingIvrNotify) {
		BillingIvrNotify = billingIvrNotify;
	}

	public void setBillingPushNotify(String billingPushNotify) {
		BillingPushNotify = billingPushNotify;
	}

	public void setBillingTextNotify(String billingTextNotify) {
		BillingTextNotify = billingTextNotify;
	}

	public void setBudgetEmailNotify(String budgetEmailNotify) {
		BudgetEmailNotify = budgetEmailNotify;
	}

	public void setBudgetFiftyNotify(String budgetFiftyNotify) {
		BudgetFiftyNotify = budgetFiftyNotify;
	}

	public void setBudgetIvrNotify(String budgetIvrNotify) {
		BudgetIvrNotify = budgetIvrNotify;
	}

	public void setBudgetNinetyNotify(String budgetNinetyNotify) {
		BudgetNinetyNotify = budgetNinetyNotify;
	}

	public void setBudgetNotify(String budgetNotify) {
		BudgetNotify = budgetNotify;
	}

	public void setBudgetOtherNotify(String budgetOtherNotify) {
		BudgetOtherNotify = budgetOtherNotify;
	}

	public void setBudgetPushNotify(String budgetPushNotify) {
		BudgetPushNotify = budgetPushNotify;
	}

	public void setBudgetSeventyFiveNotify(String budgetSeventyFiveNotify) {
		BudgetSeventyFiveNotify = budgetSeventyFiveNotify;
	}

	public void setBudgetTextNotify(String budgetTextNotify) {
		BudgetTextNotify = budgetTextNotify;
	}

	/**
	 * Returns the stored list itself rather than a copy, so adding to it changes this object; it
	 * is null until setCarDetailsList runs.
	 */
	public ArrayList<Seeting_Cardetail_list_Dataset> getCarDetailsList() {
		return CarDetailsList;
	}

	public void setCarDetailsList(ArrayList<Seeting_Cardetail_list_Dataset> carDetailsList) {
		CarDetailsList = carDetailsList;
	}

	public void setCustomerCarDetailsList(ArrayList<Setting_Customer_Carlist_Dataset> customerCarDetailsList) {
		CustomerCarDetailsList = customerCarDetailsList;
	}

	public void setElectricVehiclePlan(String electricVehiclePlan) {
		ElectricVehiclePlan = electricVehiclePlan;
	}

	public void setEmailBillingNotify(String emailBillingNotify) {
		EmailBillingNotify = emailBillingNotify;
	}

	public void setEmailID(String emailID) {
		EmailID = emailID;
	}

	public void setEmailNotify(String emailNotify) {
		EmailNotify = emailNotify;
	}

	public void setEmailOtherNotify(String emailOtherNotify) {
		EmailOtherNotify = emailOtherNotify;
	}

	public void setEmailOutageNotify(String emailOutageNotify) {
		EmailOutageNotify = emailOutageNotify;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public void setGasPlanId(String gasPlanId) {
		GasPlanId = gasPlanId;
	}

	public void setGasPlanName(String gasPlanName) {
		GasPlanName = gasPlanName;
	}

	public void setHoursFrom(String hoursFrom) {
		HoursFrom = hoursFrom;
	}

	public void setHoursTo(String hoursTo) {
		HoursTo = hoursTo;
	}

	public void setIsQuietHours(String isQuietHours) {
		IsQuietHours = isQuietHours;
	}

	public void setIsShowGallon(String isShowGallon) {
		IsShowGallon = isShowGallon;
	}

	public void setIsShowHCF(String isShowHCF) {
		IsShowHCF = isShowHCF;
	}

	public void setIsTextMsg(String isTextMsg) {
		IsTextMsg = isTextMsg;
	}

	public void setLanguageCode(String languageCode) {
		LanguageCode = languageCode;
	}

	/**
	 * The same sharing applies here: the list returned is the one last passed to setLanguageList,
	 * or null if none was passed.
	 */
	public ArrayList<Setting_Laguage_Dataset> getLanguageList() {
		return LanguageList;
	}

	public void setLanguageList(ArrayList<Setting_Laguage_Dataset> languageList) {
		LanguageList = languageList;
	}

	public void setLeakAlertEmail(String leakAlertEmail) {
		LeakAlertEmail = leakAlertEmail;
	}

	public void setLeakAlertIVR(String leakAlertIVR) {
		LeakAlertIVR = leakAlertIVR;
	}

	public void setLeakAlertPushNotification(String leakAlertPushNotification) {
		LeakAlertPushNotification = leakAlertPushNotification;
	}

	public void setLeakAlertText(String leakAlertText) {
		LeakAlertText = leakAlertText;
	}

	public void setNoOfPowerConsumed(String noOfPowerConsumed) {
		NoOfPowerConsumed = noOfPowerConsumed;
	}

	public void setNotification_type_list(ArrayList<Setting_notification_types_dataset> notification_type_list) {
		Notification_type_list = notification_type_list;
	}

	public void setOutageEmailNotify(String outageEmailNotify) {
		OutageEmailNotify = outageEmailNotify;
	}

	public void setOutageIvrNotify(String outageIvrNotify) {
		OutageIvrNotify = outageIvrNotify;
	}

	public void setOutagePushNotify(String outagePushNotify) {
		OutagePushNotify = outagePushNotify;
	}

	public void setOutageTextNotify(String outageTextNotify) {
		OutageTextNotify = outageTextNotify;
	}

	public void setPaperless(String paperless) {
		Paperless = paperless;
	}

	public void setPayFourteenNotify(String payFourteenNotify) {
		PayFourteenNotify = payFourteenNotify;
	}

	public void setPaySevenNotify(String paySevenNotify) {
		PaySevenNotify = paySevenNotify;
	}

	public void setPayTenNotify(String payTenNotify) {
		PayTenNotify = payTenNotify;
	}

	public void setPaymentConfig(String paymentConfig) {
		PaymentConfig = paymentConfig;
	}

	public void setPowerDueAmount(String powerDueAmount) {
		PowerDueAmount = powerDueAmount;
	}

	public void setPowerPlan(String powerPlan) {
		PowerPlan = powerPlan;
	}

	public void setRecurringPayAmount(String recurringPayAmount) {
		RecurringPayAmount = recurringPayAmount;
	}

	public void setRecurringPayStatus(String recurringPayStatus) {
		RecurringPayStatus = recurringPayStatus;
	}

	public void setUOM(String uOM) {
		UOM = uOM;
	}

	public void setUsageConfig(String usageConfig) {
		UsageConfig = usageConfig;
	}

	public void setWaterPlanId(String waterPlanId) {
		WaterPlanId = waterPlanId;
	}

	public void setWaterPlanName(String waterPlanName) {
		WaterPlanName = waterPlanName;
	}
	/**
	 * Returns the list stored by setCustomerCarDetailsList, shared rather than copied, or null if
	 * it was never set.
	 */
	public ArrayList<Setting_Customer_Carlist_Dataset> getCustomerCarDetailsList() {
		return CustomerCarDetailsList;
	}

	public String getLanguageCode() {
		return LanguageCode;
	}

	public String getIsShowHCF() {
		return IsShowHCF;
	}

	public String getIsShowGallon() {
		return IsShowGallon;
	}

	public String getPaymentConfig() {
		return PaymentConfig;
	}

	public String getUsageConfig() {
		return UsageConfig;
	}

	public String getPaperless() {
		return Paperless;
	}

	public String getBudgetFiftyNotify() {
		return BudgetFiftyNotify;
	}

	public String getBudgetSeventyFiveNotify() {
		return BudgetSeventyFiveNotify;
	}

	public String getBudgetNinetyNotify() {
		return BudgetNinetyNotify;
	}

	public String getBudgetOtherNotify() {
		return BudgetOtherNotify;
	}

	public String getHoursFrom() {
		return HoursFrom;
	}

	public String getHoursTo() {
		return HoursTo;
	}

	public String getIsQuietHours() {
		return IsQuietHours;
	}
}
