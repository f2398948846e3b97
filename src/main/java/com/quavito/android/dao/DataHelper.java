/*
 * Forwards list, add and delete calls to whichever IDbAdapter was last set. setmAdapter must run
 * first, because every method dereferences mAdapter.
 */
package com.quavito.android.dao;

import java.util.List;

/**
 * 数据操作入口，交给设置的 IDbAdapter 完成
 */
public class DataHelper {

	private IDbAdapter mAdapter;

	public void setmAdapter(IDbAdapter adapter) {
		mAdapter = adapter;
	}

	public List<Persistence> getDataList() {
		return mAdapter.getDataList();
	}

	public void addData(Persistence data) {
		mAdapter.addData(data);
	}

	public void deleteData(String pk) {
		mAdapter.deleteData(pk);
	}
}
