/*
 * Sets up process-wide services once per process start: the image loader with its default
 * configuration, the map SDK, the location manager, and Constant.SCREEN_WIDTH in pixels from the
 * display metrics.
 */
package com.quavito.android;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quavito.android.lbs.VZLocationManager;
import com.quavito.android.util.Constant;

/**
 * 应用启动：图片加载、地图、屏幕宽度和定位
 */
public class MainApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		SDKInitializer.initialize(this);
		Constant.SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
		VZLocationManager.getInstance().init(this);
	}
}
