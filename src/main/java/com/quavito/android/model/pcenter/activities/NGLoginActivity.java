/*
 * Login screen that hosts NGLoginFragment as its whole content and is opened for a result with
 * request code 0, from either an activity or a fragment.
 */
package com.quavito.android.model.pcenter.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quavito.android.model.pcenter.fragment.NGLoginFragment;
import com.quavito.android.util.activities.BaseActivity;

public class NGLoginActivity extends BaseActivity {

	// ////////////////////////////////////////////////////////////////////////
	// public methods - static
	// ///////////////////////////////////////////////////////////////////////

	public static void startForResult(Activity activity) {
		Intent intent = new Intent(activity, NGLoginActivity.class);
		activity.startActivityForResult(intent, 0);
	}
	
	/**
	 * Start from a fragment, not a activity.
	 * @param fragment
	 */
    public static void startForResult(Fragment fragment) {
        // Starting through the fragment routes the result to that fragment's onActivityResult
        // rather than only to its activity's.
        Intent intent = new Intent(fragment.getActivity(), NGLoginActivity.class);
        fragment.startActivityForResult(intent, 0);
    }

	// ////////////////////////////////////////////////////////////////////////
	// Override activity method
	// ///////////////////////////////////////////////////////////////////////

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment added on first creation is restored by the fragment manager, so it is added
		// only when there is no saved state.
		if (savedInstanceState != null) {
			return;
		}

		Fragment fragment = Fragment.instantiate(this,
				NGLoginFragment.class.getName());

		getSupportFragmentManager()
				.beginTransaction()
				.add(android.R.id.content, fragment).commit();

	}
}
