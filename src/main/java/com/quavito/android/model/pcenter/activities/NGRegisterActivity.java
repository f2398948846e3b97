/*
 * Registration screen that hosts NGRegisterFragment as its full content; start opens it without a
 * result, unlike the login screen, which is started for one.
 */
package com.quavito.android.model.pcenter.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quavito.android.model.pcenter.fragment.NGRegisterFragment;
import com.quavito.android.util.activities.BaseActivity;

public class NGRegisterActivity extends BaseActivity {

    // ////////////////////////////////////////////////////////////////////////
    // public methods - static
    // ///////////////////////////////////////////////////////////////////////

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, NGRegisterActivity.class);
        activity.startActivity(intent);
    }

    // ////////////////////////////////////////////////////////////////////////
    // Override activity method
    // ///////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With saved state the earlier fragment is already restored into android.R.id.content, so
        // nothing is added.
        if (savedInstanceState != null) {
            return;
        }

        // Fragment.instantiate creates the fragment by class name through its public no-argument
        // constructor, the same path used when the system restores it.
        Fragment mFragment = Fragment.instantiate(this,
                NGRegisterFragment.class.getName());

        getSupportFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, mFragment).commit();
    }
}
