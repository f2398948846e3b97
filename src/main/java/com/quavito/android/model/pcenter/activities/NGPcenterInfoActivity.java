/*
 * Screen that shows NGPcenterInfoFragment as its whole content; start opens it with a plain
 * startActivity, so no result returns to the caller.
 */
package com.quavito.android.model.pcenter.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quavito.android.model.pcenter.fragment.NGPcenterInfoFragment;
import com.quavito.android.util.activities.BaseActivity;

public class NGPcenterInfoActivity extends BaseActivity {

    // ////////////////////////////////////////////////////////////////////////
    // public methods - static
    // ///////////////////////////////////////////////////////////////////////

    public static void start(Activity activity) {
        // The passed activity is both the Intent's context and the one that launches the screen.
        Intent intent = new Intent(activity, NGPcenterInfoActivity.class);
        activity.startActivity(intent);
    }

    // ////////////////////////////////////////////////////////////////////////
    // Override activity method
    // ///////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning early on re-creation avoids adding the fragment a second time, since the
        // fragment manager already restored the first instance.
        if (savedInstanceState != null) {
            return;
        }

        Fragment fragment = Fragment.instantiate(this,
                NGPcenterInfoFragment.class.getName());

        getSupportFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, fragment).commit();
    }
}
