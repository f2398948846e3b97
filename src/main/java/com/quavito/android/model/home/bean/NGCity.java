/*
 * Holds a city's id, name and coordinate as plain strings; nothing here parses the coordinate or
 * checks its order.
 */
package com.quavito.android.model.home.bean;

/**
 * Description: 城市
 */
public class NGCity {

	private String id;
	private String name;
	/** 城市坐标，"经度,纬度" */
	private String coordinate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCoordinate() {
		return coordinate;
	}

	public void setCoordinate(String coordinate) {
		this.coordinate = coordinate;
	}
}
