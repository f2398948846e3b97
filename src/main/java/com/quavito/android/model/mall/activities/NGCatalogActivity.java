/*
 * Hosts NGCatalogFragment full-screen: start() packs an NGCatalog into the "catalog" extra, and
 * onCreate passes all intent extras to the fragment as its arguments.
 */
package com.quavito.android.model.mall.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quavito.android.model.home.bean.NGCatalog;
import com.quavito.android.model.mall.fragment.NGCatalogFragment;
import com.quavito.android.util.activities.BaseActivity;

public class NGCatalogActivity extends BaseActivity{
	
	public static void start(Activity activity, NGCatalog catalog) {
		Intent intent = new Intent(activity, NGCatalogActivity.class);
		// The fragment reads the catalog from its arguments under this same "catalog" key.
		intent.putExtra("catalog", catalog);
		activity.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the fragment manager restores the earlier fragment itself, so adding
		// another would stack a second copy on android.R.id.content.
		if (savedInstanceState != null) {
			return;
		}
		Fragment fragment = Fragment.instantiate(this, NGCatalogFragment.class.getName(), getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
	}
}
