/*
 * Shows a shop's details through NGStoreInfoFragment, which receives the "shopId" extra as
 * arguments. The launchers set FLAG_ACTIVITY_REORDER_TO_FRONT and use request code 0, matching
 * NGProductInfoActivity. When the fragment's isDelFavorite flag is set, back press returns result
 * code 2071 with the shop id so a caller started through startForResult learns the shop was
 * unfavorited.
 */
package com.quavito.android.model.mall.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quavito.android.model.mall.fragment.NGStoreInfoFragment;
import com.quavito.android.util.AppManager;
import com.quavito.android.util.activities.BaseActivity;

public class NGStoreInfoActivity extends BaseActivity {
	
	public static void start(Activity activity, String shopId) {
		Intent intent = new Intent(activity, NGStoreInfoActivity.class);
		intent.putExtra("shopId", shopId);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
	}
	
	public static void startForResult(Fragment fragment,String shopId) {
		Intent intent = new Intent(fragment.getActivity(), NGStoreInfoActivity.class);
		intent.putExtra("shopId", shopId);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		fragment.startActivityForResult(intent, 0);
	}
	
	private NGStoreInfoFragment fragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		// The restored fragment is looked up first and kept in the field, so onBackPressed can
		// read it after recreation as well as on first launch.
		fragment = (NGStoreInfoFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
		if (fragment != null) {
			return;
		}
		fragment = (NGStoreInfoFragment) Fragment.instantiate(this, NGStoreInfoFragment.class.getName(),
				getIntent().getExtras());
		getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, fragment).commit();
	}
	
	@Override
	public void onBackPressed() {
		// The field is assigned on every path through onCreate before the user can press back.
		if(fragment.isDelFavorite){
			Intent data = new Intent();
			data.putExtra("shopId", fragment.shopId);
			setResult(2071, data);
		}
		super.onBackPressed();
	}
	
}
