/*
 * Holds one product and a reference to its shop as a mutable bean, with no Parcel support.
 */
package com.quavito.android.model.home.bean;

/**
 * Description: 商品
 */
public class NGProduct {

	private String id;
	private String name;
	private String imgUrl;
	/**
	 * Stored as a float, so a decimal price such as 19.9 is held only approximately.
	 */
	private float price;
	private String description;
	/**
	 * setShop stores the given NGShop reference itself, so changes to that shop are seen through
	 * this product.
	 */
	private NGShop shop;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public NGShop getShop() {
		return shop;
	}

	public void setShop(NGShop shop) {
		this.shop = shop;
	}
}
