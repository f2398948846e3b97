/*
 * Home screen activity that adds an NGHomeFragment to the content view on first creation only;
 * after recreation with saved state the restored fragment is kept and no second copy is added.
 */
package com.quavito.android.model.home.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quavito.android.model.home.fragment.NGHomeFragment;
import com.quavito.android.util.activities.BaseHomeActivity;

public class NGHomeActivity extends BaseHomeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			return;
		}
		Fragment fragment = Fragment.instantiate(NGHomeActivity.this, NGHomeFragment.class.getName());
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
	}
}
