/*
 * Sends the shop-car navigation call to NGFavoriteActivity.start, so this entry opens the
 * favorites screen.
 */
package com.quavito.android.util;

import android.app.Activity;

import com.quavito.android.model.shopcar.activities.NGFavoriteActivity;

/**
 * 页面跳转
 */
public class UIHelper {

	/**
	 * 购物车：本应用中为收藏列表
	 */
	public static void toShopCarActivity(Activity activity) {
		NGFavoriteActivity.start(activity);
	}
}
