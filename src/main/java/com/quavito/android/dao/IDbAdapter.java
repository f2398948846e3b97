/*
 * Data-access contract for listing, adding and updating Persistence objects, and deleting one by a
 * String key.
 */
package com.quavito.android.dao;

import java.util.List;

public interface IDbAdapter
{
	List<Persistence> getDataList();
	void addData(Persistence data);
	void deleteData(String pk);
	void updateData(Persistence data);
}
