/*
 * Shares one image display setup: the same error drawable while loading, for an empty URI and on
 * failure, with memory caching turned on.
 */
package com.quavito.android.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quavito.android.R;

/**
 * 图片显示配置
 */
public class ImageCacheUtil {

	public static class OPTIONS {
		public static DisplayImageOptions default_options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_error)
				.showImageForEmptyUri(R.drawable.img_error)
				.showImageOnFail(R.drawable.img_error)
				.cacheInMemory(true)
				.build();
	}
}
