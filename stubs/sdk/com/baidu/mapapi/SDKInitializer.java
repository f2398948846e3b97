/*
 * Stand-in for the map SDK's SDKInitializer. The stand-in map needs no set-up, so initialising
 * does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
