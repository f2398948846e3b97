/*
 * Runs the forgot-password flow as a thin host. startForResult launches it from a fragment,
 * onCreate attaches the form fragment only on a fresh start, and onActivityResult passes success
 * back to the caller.
 */
package com.quavito.android.model.pcenter.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quavito.android.model.pcenter.fragment.NGForgetPasswordFragment;
import com.quavito.android.util.activities.BaseActivity;

/**
 * Hosts NGForgetPasswordFragment in android.R.id.content. When the change-password screen it opens
 * (request code 1) comes back with RESULT_OK, this screen returns RESULT_OK too and closes.
 */
public class NGForgetPasswordActivity extends BaseActivity {

    // ////////////////////////////////////////////////////////////////////////
    // public methods - static
    // ///////////////////////////////////////////////////////////////////////

    /**
     * Request code 0, the code NGLoginFragment expects.
     */
    public static void startForResult(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), NGForgetPasswordActivity.class);
        // Starting from the fragment rather than its activity sends the result to that fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, 0);
    }

    // ////////////////////////////////////////////////////////////////////////
    // Override activity method
    // ///////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the FragmentManager restores the fragment itself, so adding it again
        // would stack a second copy on top.
        if (savedInstanceState != null) {
            return;
        }

        Fragment fragment = Fragment.instantiate(this,
                NGForgetPasswordFragment.class.getName());

        getSupportFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, fragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancel, leaves this screen open so the user can try again.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
