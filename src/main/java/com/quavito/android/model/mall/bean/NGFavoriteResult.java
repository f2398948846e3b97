/*
 * Holds a favorite add or delete response: a result code, a message, and constants naming the two
 * actions.
 */
package com.quavito.android.model.mall.bean;

public class NGFavoriteResult {
	public int result;
	public String info;
	
	public static final int STATE_DEL_FAVORITE = 2;
	public static final int STATE_ADD_FAVORITE = 1;
}
