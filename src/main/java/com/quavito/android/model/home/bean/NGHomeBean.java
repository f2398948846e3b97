/*
 * Holds the home screen data that NGHomeFragment receives from a request parsed by HomeBeanParser:
 * banners, category entries, recommended categories and today's products, each kept as a list
 * behind a plain getter and setter.
 */
package com.quavito.android.model.home.bean;

import java.util.ArrayList;

/**
 * Description: 首页数据
 */
public class NGHomeBean {

	private ArrayList<NGBanner> banner;

	/**
	 * Each entry becomes one category button; only the first three get their own backgrounds.
	 */
	private ArrayList<NGCatalog> catelog;
	private ArrayList<NGCatalog> recommend;
	/**
	 * The first product is shown large and the rest go in a grid.
	 */
	private ArrayList<NGProduct> today;

	public ArrayList<NGBanner> getBanner() {
		return banner;
	}

	public void setBanner(ArrayList<NGBanner> banner) {
		this.banner = banner;
	}

	public ArrayList<NGCatalog> getCatelog() {
		return catelog;
	}

	public void setCatelog(ArrayList<NGCatalog> catelog) {
		this.catelog = catelog;
	}

	public ArrayList<NGCatalog> getRecommend() {
		return recommend;
	}

	public void setRecommend(ArrayList<NGCatalog> recommend) {
		this.recommend = recommend;
	}

	public ArrayList<NGProduct> getToday() {
		return today;
	}

	public void setToday(ArrayList<NGProduct> today) {
		this.today = today;
	}
}
