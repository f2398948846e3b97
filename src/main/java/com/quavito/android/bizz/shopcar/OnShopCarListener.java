/*
 * Single-method callback interface; implementers receive cart updates packed in an Android Bundle.
 */
package com.quavito.android.bizz.shopcar;

import android.os.Bundle;

/**
 * 购物车监听器
 */
public interface OnShopCarListener
{
	void notify(Bundle bundle);
}
