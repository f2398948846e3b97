/*
 * Wraps an ArrayList of Category behind a getter and setter; it stays null until set, and the
 * stored reference is returned as is.
 */
package com.quavito.android.model.mall.bean.help;

import com.quavito.android.model.mall.bean.Category;

import java.util.ArrayList;

public class ListCatgory {
	private ArrayList<Category> mArrayList;

	public ArrayList<Category> getmArrayList() {
		return mArrayList;
	}

	public void setmArrayList(ArrayList<Category> mArrayList) {
		this.mArrayList = mArrayList;
	}
}
