/*
 * Shows one product's details by hosting NGProductInfoFragment, which gets the "productId" extra
 * as its arguments. Both launchers set FLAG_ACTIVITY_REORDER_TO_FRONT, so an instance already in
 * the task is brought forward instead of a new one being made. onCreate registers the activity
 * with AppManager, drops the title bar and initializes the Baidu map SDK before attaching the
 * fragment. On back press, if the fragment reports the product was removed from favorites, the
 * activity returns result code 2072 with the product id.
 */
package com.quavito.android.model.mall.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.baidu.mapapi.SDKInitializer;
import com.quavito.android.model.mall.fragment.NGProductInfoFragment;
import com.quavito.android.util.AppManager;
import com.quavito.android.util.activities.BaseActivity;

public class NGProductInfoActivity extends BaseActivity {

	public static void start(Activity activity, String productId) {
		Intent intent = new Intent(activity, NGProductInfoActivity.class);
		intent.putExtra("productId", productId);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
	}
	
	public static void startForResult(Fragment fragment, String productId){
		Intent intent = new Intent(fragment.getActivity(),
				NGProductInfoActivity.class);
		intent.putExtra("productId", productId);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// Request code 0 is fixed; the caller tells outcomes apart by the result code set in
		// onBackPressed.
		fragment.startActivityForResult(intent, 0);
	}

	private NGProductInfoFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		// Window features must be requested before any content is added, so this precedes
		// initContent.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Done before the fragment is attached so the SDK is initialized when the fragment builds
		// its views.
		SDKInitializer.initialize(getApplicationContext());
		initContent();
	}

	private void initContent() {
		// A recreated screen gets its fragment back from the fragment manager; only a new one adds it.
		mFragment = (NGProductInfoFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
		if (mFragment == null) {
			mFragment = (NGProductInfoFragment) Fragment.instantiate(this,
					NGProductInfoFragment.class.getName(), getIntent()
							.getExtras());
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.add(android.R.id.content, mFragment);
			ft.commit();
		}
	}
	
	@Override
	public void onBackPressed() {
		// mFragment is always set by initContent in onCreate, whether restored or newly added.
		if(mFragment.isDelFavorite){
			Intent data = new Intent();
			data.putExtra("productId", mFragment.productId);
			// 2072 marks a deleted product favorite; NGStoreInfoActivity uses 2071 for shops, so
			// one caller can handle both.
			setResult(2072, data);
		}
		super.onBackPressed();
	}
}
