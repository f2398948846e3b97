/*
 * Shares one display setup for home icons: a placeholder drawable while loading, for an empty URI
 * and on failure, with memory caching.
 */
package com.quavito.android.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quavito.android.R;

/**
 * 首页图标的显示配置
 */
public class ImageLoaderUtil {

	public static DisplayImageOptions mHallIconLoaderOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_hall_no_url)
			.showImageForEmptyUri(R.drawable.ic_hall_no_url)
			.showImageOnFail(R.drawable.ic_hall_no_url)
			.cacheInMemory(true)
			.build();
}
