/*
 * Runs single location requests through a shared singleton that wraps a com.baidu.location
 * LocationClient. requestLocation builds a fresh client with init, registers a listener and starts
 * the client. The listener passes the caller either onLocationSuccess or onLocationFailed and then
 * stops the client. A non-zero return from the request call also fails and stops it, and
 * stopLocation both stops and drops the client, so each request starts from a new one.
 */
package com.quavito.android.lbs;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class VZBaiduLocationHelper {
	
	private final static String TAG = "VZBaiduLocationHelper";
	
	private static VZBaiduLocationHelper mInstance = new VZBaiduLocationHelper();
	private VZBaiduLocationHelper() {}
	public static VZBaiduLocationHelper getInstance() {
		return mInstance;
	}
	
	private LocationClient mLocationClient;
	
	/**
	 * A new client is built on every request; one still running for an earlier request is stopped
	 * first, so that only the latest request reports.
	 */
	private void init(Context context) {
		stopLocation();
		mLocationClient = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
		option.setCoorType("gcj02");//返回的定位结果坐标系为gcj02
		option.setIsNeedAddress(true);//返回的定位结果包含地址信息
		option.setNeedDeviceDirect(false);//返回的定位结果不包含手机机头的方向
		option.setOpenGps(false);
		mLocationClient.setLocOption(option);
	}
	
	public void requestLocation(Context context, final VZBaiduLocationListener listener) {
		// A null listener makes the call a no-op: no client is built and nothing starts.
		if (listener != null) {
			init(context);
			BDLocationListener mBDLocationListener = new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation bdLocation) {
					if (bdLocation == null) {
						Log.d(TAG, "定位失败location == null");
						listener.onLocationFailed();
						stopLocation();
						return;
					}
					int errCode = bdLocation.getLocType();
					// These location type codes are treated as failures; any other code is passed
					// to onLocationSuccess.
					if (errCode == 62 || errCode == 63 || (errCode >= 162 && errCode <= 167) || (errCode >= 501 && errCode <= 700)) {
						Log.d(TAG, "定位失败,errorCode=" + errCode);
						listener.onLocationFailed();
						stopLocation();
						return;
					}
					listener.onLocationSuccess(bdLocation);
					stopLocation();
				}
			};
			mLocationClient.registerLocationListener(mBDLocationListener);
			mLocationClient.start();
			if (mLocationClient.isStarted()) {
				// Only checked once the client reports started; any non-zero code is reported as
				// failure at once.
				int errCode = mLocationClient.requestLocation();
				if (errCode != 0) {
					Log.d(TAG, "发起定位返回 " + errCode);
					listener.onLocationFailed();
					stopLocation();
				}
			}
		}
	}
	
	public void stopLocation() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		// Cleared even when already null, so the next init always builds a new client.
		mLocationClient = null;
	}
	
}
