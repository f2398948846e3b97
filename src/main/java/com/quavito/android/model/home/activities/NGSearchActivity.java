/*
 * Hosts the search screen: start launches it from any activity, and onCreate puts an
 * NGSearchFragment in the content view.
 */
package com.quavito.android.model.home.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quavito.android.model.home.fragment.NGSearchFragment;
import com.quavito.android.util.activities.BaseActivity;

/**
 * Description: 搜索页面
 */
public class NGSearchActivity extends BaseActivity {


	/**
	 * @description 启动搜索页面
	 */
	public static void start(Activity activity) {
		Intent intent = new Intent(activity, NGSearchActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the fragment manager has already restored the fragment, and adding another
		// would stack a duplicate over it.
		if (savedInstanceState != null) {
			return;
		}
		Fragment fragment = Fragment.instantiate(NGSearchActivity.this, NGSearchFragment.class
				.getName());
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
	}
}
