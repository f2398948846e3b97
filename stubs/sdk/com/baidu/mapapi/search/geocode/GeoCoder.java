/*
 * Stand-in for the map SDK's GeoCoder. The app only declares a field of this type.
 */
package com.baidu.mapapi.search.geocode;

public class GeoCoder {
}
