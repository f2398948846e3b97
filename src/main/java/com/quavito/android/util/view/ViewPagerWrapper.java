/*
 * A ViewPager subclass adding nothing but the constructor that layout inflation calls.
 */
package com.quavito.android.util.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页广告栏
 */
public class ViewPagerWrapper extends ViewPager {

	public ViewPagerWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
