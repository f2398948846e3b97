/*
 * Holds one favorite entry, either a product or a shop as marked by its type code. The title,
 * thumbnail and add time are kept as plain strings.
 */
package com.quavito.android.model.shopcar.bean;

/**
 * 收藏（商品或商家）
 */
public class NGFavorite {

	private String goodsId;
	private String title;
	/** 1：商品，2：商家 */
	private int type;
	private String shopId;
	private String thumb;
	/**
	 * Kept as the text the caller set; there is no date parsing here.
	 */
	private String addtime;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}
