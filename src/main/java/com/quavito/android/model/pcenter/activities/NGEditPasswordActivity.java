/*
 * Screen that hosts NGEditPasswordFragment as its whole content; it is opened from a fragment with
 * a plain start, so no result flows back.
 */
package com.quavito.android.model.pcenter.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quavito.android.model.pcenter.fragment.NGEditPasswordFragment;
import com.quavito.android.util.activities.BaseActivity;

public class NGEditPasswordActivity extends BaseActivity {

    // ////////////////////////////////////////////////////////////////////////
    // public methods - static
    // ///////////////////////////////////////////////////////////////////////

    public static void start(Fragment fragment) {
        // The fragment must be attached, since its activity serves as the Intent's context.
        Intent intent = new Intent(fragment.getActivity(), NGEditPasswordActivity.class);
        fragment.startActivity(intent);
    }

    // ////////////////////////////////////////////////////////////////////////
    // Override activity method
    // ///////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the restored fragment is already in place, and adding another would
        // duplicate it.
        if (savedInstanceState != null) {
            return;
        }

        // Built with its no-argument constructor, which the fragment manager also uses when
        // restoring it, so that constructor must stay public.
        Fragment mFragment = new NGEditPasswordFragment();

        getSupportFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, mFragment).commit();
    }
}
