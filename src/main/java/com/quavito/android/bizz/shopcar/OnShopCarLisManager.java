/*
 * Keeps one shared list of shop-car listeners; onNotifyShopCarChange passes the same Bundle to
 * each registered listener in registration order.
 */
package com.quavito.android.bizz.shopcar;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车监听管理：购物车变化时通知所有监听器
 */
public class OnShopCarLisManager {

	private static OnShopCarLisManager mManager = new OnShopCarLisManager();

	private List<OnShopCarListener> mListeners = new ArrayList<OnShopCarListener>();

	private OnShopCarLisManager() {
	}

	public static OnShopCarLisManager getShopCarLisManager() {
		return mManager;
	}

	public void addOnShopCarListener(OnShopCarListener listener) {
		// Nothing checks for duplicates, so a listener added twice is notified twice per change.
		mListeners.add(listener);
	}

	public void onNotifyShopCarChange(Bundle bundle) {
		for (OnShopCarListener listener : mListeners) {
			listener.notify(bundle);
		}
	}
}
