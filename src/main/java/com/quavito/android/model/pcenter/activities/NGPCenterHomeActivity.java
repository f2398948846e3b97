/*
 * Screen that fills its content view with NGPCenterHomeFragment on first creation; it extends
 * BaseHomeActivity and, unlike the other screens here, offers no static start helper.
 */
package com.quavito.android.model.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quavito.android.model.pcenter.fragment.NGPCenterHomeFragment;
import com.quavito.android.util.activities.BaseHomeActivity;

public class NGPCenterHomeActivity extends BaseHomeActivity {

    // ////////////////////////////////////////////////////////////////////////
    // Override activity method
    // ///////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state means the fragment is restored automatically, so adding it again would leave
        // two copies.
        if (savedInstanceState != null) {
            return;
        }

        Fragment fragment = Fragment.instantiate(this,
                NGPCenterHomeFragment.class.getName());

        getSupportFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, fragment).commit();
    }
}
