/*
 * Stand-in for the map SDK's OverlayOptions: what BaiduMap.addOverlay draws. The stand-in only
 * has markers (MarkerOptions).
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
