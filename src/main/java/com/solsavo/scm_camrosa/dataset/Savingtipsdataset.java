/*
 * Describes one saving tip through plain accessors: text, image, category, counters and a checked
 * flag. Counters such as likes, shares, views and additions are kept as strings, while only the
 * serial number is an int and the checked state a boolean, so callers must parse the counters
 * before doing arithmetic on them.
 */
package com.solsavo.scm_camrosa.dataset;

public class Savingtipsdataset {
	private String AccountNumber;
	/**
	 * To increment a count, a caller must parse the string, add, and store the new text through
	 * the setter; nothing in this class does that step.
	 */
	private String AddedCount;
	private String CategoryName;
	/**
	 * ColorHEX holds colour text exactly as given; no format is checked.
	 */
	private String ColorHEX;
	private String Description;
	private String ImageUrl;
	private String LikeCount;
	private String Program_status;
	private String PromotionId;
	private String PromotionLike;
	private String RebateProgramDesc;
	private String SavingValue;
	/**
	 * Serialnumber is a primitive and reads 0 until setSerialnumber is called.
	 */
	private int Serialnumber;
	private String ShareCount;
	/**
	 * Tipchecked starts false, and its accessor uses the boolean is-prefix form, so the read
	 * method is isTipchecked rather than getTipchecked.
	 */
	private boolean Tipchecked;
	private String Title;
	private String Views;

	public String getAccountNumber() {
		return AccountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public String getAddedCount() {
		return AddedCount;
	}

	public void setAddedCount(String addedCount) {
		AddedCount = addedCount;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public void setColorHEX(String colorHEX) {
		ColorHEX = colorHEX;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getLikeCount() {
		return LikeCount;
	}

	public void setLikeCount(String likeCount) {
		LikeCount = likeCount;
	}

	public String getProgram_status() {
		return Program_status;
	}

	public void setProgram_status(String program_status) {
		Program_status = program_status;
	}

	public String getPromotionId() {
		return PromotionId;
	}

	public void setPromotionId(String promotionId) {
		PromotionId = promotionId;
	}

	public String getPromotionLike() {
		return PromotionLike;
	}

	public void setPromotionLike(String promotionLike) {
		PromotionLike = promotionLike;
	}

	public void setRebateProgramDesc(String rebateProgramDesc) {
		RebateProgramDesc = rebateProgramDesc;
	}

	public String getSavingValue() {
		return SavingValue;
	}

	public void setSavingValue(String savingValue) {
		SavingValue = savingValue;
	}

	public void setSerialnumber(int serialnumber) {
		Serialnumber = serialnumber;
	}

	public String getShareCount() {
		return ShareCount;
	}

	public void setShareCount(String shareCount) {
		ShareCount = shareCount;
	}

	public boolean isTipchecked() {
		return Tipchecked;
	}

	public void setTipchecked(boolean tipchecked) {
		Tipchecked = tipchecked;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getViews() {
		return Views;
	}

	public void setViews(String views) {
		Views = views;
	}
}
