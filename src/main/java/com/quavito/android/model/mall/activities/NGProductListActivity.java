/*
 * Hosts NGProductListFragment for one catalog: start() puts the NGCatalog in the "catalog" extra
 * and onCreate hands all extras to the fragment as its arguments.
 */
package com.quavito.android.model.mall.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quavito.android.model.home.bean.NGCatalog;
import com.quavito.android.model.mall.fragment.NGProductListFragment;
import com.quavito.android.util.activities.BaseActivity;

public class NGProductListActivity extends BaseActivity {

	public static void start(Activity activity, NGCatalog model) {
		Intent intent = new Intent(activity, NGProductListActivity.class);
		intent.putExtra("catalog", model);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A saved state means the fragment manager has already restored the fragment; returning
		// early avoids adding a duplicate.
		if (savedInstanceState != null) {
			return;
		}
		Fragment fragment = Fragment.instantiate(this, NGProductListFragment.class.getName(), getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
	}
	
	
}
