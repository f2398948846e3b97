/*
 * Stand-in for the map SDK's MyLocationConfiguration. The stand-in map shows no own-location
 * layer, so the configuration is only kept.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

	public enum LocationMode {
		FOLLOWING
	}

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
	}
}
