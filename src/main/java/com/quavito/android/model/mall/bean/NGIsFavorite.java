/*
 * Holds a favorite-status result, with constants naming its unfavorited and favorited values.
 */
package com.quavito.android.model.mall.bean;

public class NGIsFavorite {
	
	public static final int RESULT_UNFAVORITE = 0;
	public static final int RESULT_FAVORITED = 1;
	
	public int result;
}
