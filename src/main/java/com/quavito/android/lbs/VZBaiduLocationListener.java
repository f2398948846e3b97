/*
 * Callback pair through which VZBaiduLocationHelper reports a location or a failure.
 */
package com.quavito.android.lbs;

import com.baidu.location.BDLocation;

public interface VZBaiduLocationListener {
	void onLocationSuccess(BDLocation location);
	void onLocationFailed();
}
