/*
 * Stand-in for the map SDK's MapStatusUpdate: the status to move the map to.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {

	final MapStatus status;

	MapStatusUpdate(MapStatus status) {
		this.status = status;
	}
}
