/*
 * Screen that hosts NGChangePasswordFragment as its whole content; callers open it with
 * startForResult so they receive its result under request code 1.
 */
package com.quavito.android.model.pcenter.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quavito.android.model.pcenter.fragment.NGChangePasswordFragment;
import com.quavito.android.util.activities.BaseActivity;

public class NGChangePasswordActivity extends BaseActivity {

    // ////////////////////////////////////////////////////////////////////////
    // public methods - static
    // ///////////////////////////////////////////////////////////////////////

    public static void startForResult(Activity activity) {
        Intent intent = new Intent(activity, NGChangePasswordActivity.class);
        // Request code 1 lets the caller's onActivityResult tell this screen apart from others,
        // such as the login screen, which uses 0.
        activity.startActivityForResult(intent, 1);

    }

    // ////////////////////////////////////////////////////////////////////////
    // Override activity method
    // ///////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After re-creation the fragment manager restores the fragment added earlier, so adding it
        // again would stack a second copy over the first.
        if (savedInstanceState != null) {
            return;
        }

        Fragment mFragment = Fragment.instantiate(this,
                NGChangePasswordFragment.class.getName());

        getSupportFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, mFragment).commit();
    }
}
