/*
 * Hosts FavoriteFragment as the whole content of a screen that start() opens from any activity.
 */
package com.quavito.android.model.shopcar.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quavito.android.model.shopcar.fragment.FavoriteFragment;
import com.quavito.android.util.activities.BaseActivity;

/**
 * 收藏
 */
public class NGFavoriteActivity extends BaseActivity {

	public static void start(final Activity activity) {
		Intent intent = new Intent(activity, NGFavoriteActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After a recreation the fragment manager restores the earlier fragment, so adding another
		// one here would stack a duplicate.
		if (savedInstanceState != null) {
			return;
		}
		Fragment fragment = Fragment.instantiate(this, FavoriteFragment.class.getName());
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
	}

}
