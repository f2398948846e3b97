/*
 * Holds one search-history row, an int primary key and the searched text, as the Persistence type
 * that SearchHistoryDbAdapter uses.
 */
package com.quavito.android.model.home.bean;

import com.quavito.android.dao.Persistence;

/**
 * Description: 搜索历史，id 为数据库主键
 */
public class SearchHistory extends Persistence {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
