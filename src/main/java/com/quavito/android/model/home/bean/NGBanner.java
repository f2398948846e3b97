/*
 * Holds one home banner: the image to load and an optional link that NGBannerAdapter opens when
 * the banner is tapped.
 */
package com.quavito.android.model.home.bean;

/**
 * Description: 首页广告
 */
public class NGBanner {

	private String imageUrl;
	/** 点击后打开的链接，可为空 */
	private String jumpUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}
}
