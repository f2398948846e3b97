/*
 * Settings screen that places NGSettingFragment in the activity's root content view on first
 * creation; start launches it with no request code, so no result comes back.
 */
package com.quavito.android.model.pcenter.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quavito.android.model.pcenter.fragment.NGSettingFragment;
import com.quavito.android.util.activities.BaseActivity;

public class NGSettingActivity extends BaseActivity {

    // ////////////////////////////////////////////////////////////////////////
    // public methods - static
    // ///////////////////////////////////////////////////////////////////////

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, NGSettingActivity.class);
        activity.startActivity(intent);
    }

    // ////////////////////////////////////////////////////////////////////////
    // Override activity method
    // ///////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A non-null bundle means re-creation, for example after rotation, when the fragment
            // manager re-adds the fragment by itself.
            return;
        }

        Fragment fragment = Fragment.instantiate(this,
                NGSettingFragment.class.getName());

        // The fragment goes straight into android.R.id.content, the activity's root content
        // container.
        getSupportFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, fragment).commit();
    }
}
