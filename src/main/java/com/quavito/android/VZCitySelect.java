/*
 * Holds one selectable city as a mutable bean with no logic of its own. Every string field starts
 * as an empty string rather than null, and isGAT starts as false, so a freshly built object
 * returns those defaults from its getters until a setter runs.
 */
package com.quavito.android;

/**
 * 城市选择中的一个城市（国内、国际或历史记录）
 */
public class VZCitySelect {

	private String cityName = "";
	private String firstPY = "";
	private String cityCode = "";
	private String countryName = "";
	private String cityPY = "";
	private String cityPYShort = "";
	private String cityEnName = "";
	/**
	 * Kept as text like the other flags here, so any value a caller sets arrives as a string, not
	 * a boolean.
	 */
	private String isHot = "";
	private String helpSort = "";
	/** "true"：国内，"false"：国际 */
	private String domesticOrInternational = "";
	/** 是否港澳台 */
	private boolean isGAT;

	public String getCityName() {
		return cityName;
	}

	/**
	 * Setters store the given value as is, so passing null replaces the empty-string default and
	 * the matching getter then returns null.
	 */
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getFirstPY() {
		return firstPY;
	}

	public void setFirstPY(String firstPY) {
		this.firstPY = firstPY;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getCityPY() {
		return cityPY;
	}

	public void setCityPY(String cityPY) {
		this.cityPY = cityPY;
	}

	public String getCityPYShort() {
		return cityPYShort;
	}

	public void setCityPYShort(String cityPYShort) {
		this.cityPYShort = cityPYShort;
	}

	public String getCityEnName() {
		return cityEnName;
	}

	public void setCityEnName(String cityEnName) {
		this.cityEnName = cityEnName;
	}

	public String getIsHot() {
		return isHot;
	}

	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}

	public String getHelpSort() {
		return helpSort;
	}

	public void setHelpSort(String helpSort) {
		this.helpSort = helpSort;
	}

	public String getDomesticOrInternational() {
		return domesticOrInternational;
	}

	public void setDomesticOrInternational(String domesticOrInternational) {
		this.domesticOrInternational = domesticOrInternational;
	}

	/**
	 * isGAT and setGAT are the only accessors here that are not string-typed.
	 */
	public boolean isGAT() {
		return isGAT;
	}

	public void setGAT(boolean isGAT) {
		this.isGAT = isGAT;
	}
}
