/*
 * Hosts the city selection screen: start launches it from any activity, and onCreate places an
 * NGCityFragment in the content view.
 */
package com.quavito.android.model.home.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quavito.android.model.home.fragment.NGCityFragment;
import com.quavito.android.util.activities.BaseActivity;

/**
 * Description: 城市选择
 */
public class NGCityActivity extends BaseActivity {

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, NGCityActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With saved state, the fragment manager restores the earlier fragment, so adding another
		// here would put a second copy on screen.
		if (savedInstanceState != null) {
			return;
		}
		Fragment fragment = Fragment.instantiate(NGCityActivity.this, NGCityFragment.class.getName());
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
	}
}
