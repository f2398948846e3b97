/*
 * Shows the personal-center home. Its header switches between a logged-out view, with login and
 * register buttons, and a logged-in view, with avatar, nickname and a logout button; menu entries
 * sit below it. setTopLayout reads the saved login user and sets that state. It runs when the view
 * is built, on every onResume, after a result of 2050, and after logout is confirmed. Clicks open
 * the login, register, info or settings screens or show a toast. request() does no work.
 */
package com.quavito.android.model.pcenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavito.android.R;
import com.quavito.android.model.pcenter.activities.NGLoginActivity;
import com.quavito.android.model.pcenter.activities.NGPcenterInfoActivity;
import com.quavito.android.model.pcenter.activities.NGRegisterActivity;
import com.quavito.android.model.pcenter.activities.NGSettingActivity;
import com.quavito.android.model.pcenter.bean.NGUser;
import com.quavito.android.util.SmartToast;
import com.quavito.android.util.fragment.CommonFragment;
import com.quavito.android.widget.UIDialog;

public class NGPCenterHomeFragment extends CommonFragment implements View.OnClickListener {

    /**
     * Cached login user, refreshed by each setTopLayout call. onClick uses it to decide whether
     * avatar and name clicks open the info screen.
     */
    private NGUser mUser;
    /** 未登录时的布局 */
    private View loginRegLayout;
    /**
     * Header view whose height is set once from its own width, before its first draw.
     */
    private View topLayout;
    private ImageView avatarView;
    private TextView nameView;
    private Button logoutBtn;

    @Override
    public void request() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The user is read again inside setTopLayout, which is the last step of onInitView.
        mUser = getLoginUser();
        initTitleView();
        // The title is set first; the views are then looked up before setTopLayout touches them.
        onInitView(view);
    }

    private void initTitleView() {
        setTitleText(R.string.home_pcenter_tab);
    }

    private void onInitView(View view) {
        topLayout = view.findViewById(R.id.pcenter_top);
        avatarView = (ImageView) view.findViewById(R.id.avatar);
        loginRegLayout = view.findViewById(R.id.login_register_layout);
        topLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewGroup.LayoutParams params = topLayout.getLayoutParams();
                // Height is 40% of the measured width, truncated to an int: a header 1080 pixels
                // wide gets 432, and one 721 wide gets 288.4, which becomes 288.
                params.height = (int)(0.4 * topLayout.getMeasuredWidth());
                topLayout.setLayoutParams(params);
                // The listener removes itself so the resize runs once, not on every frame;
                // returning true lets this draw go ahead.
                topLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        nameView = (TextView) view.findViewById(R.id.pcenter_name);
        avatarView.setOnClickListener(this);
        nameView.setOnClickListener(this);

        view.findViewById(R.id.btn_login).setOnClickListener(this);
        view.findViewById(R.id.btn_register).setOnClickListener(this);
        view.findViewById(R.id.pcenter_order).setOnClickListener(this);
        view.findViewById(R.id.pcenter_service_comment).setOnClickListener(this);
        view.findViewById(R.id.pcenter_settings).setOnClickListener(this);
        view.findViewById(R.id.pcenter_address).setOnClickListener(this);
        logoutBtn = (Button) view.findViewById(R.id.btn_logout);
        logoutBtn.setOnClickListener(this);
        // Must come last, because it uses logoutBtn, avatarView, loginRegLayout and nameView, all
        // found above.
        setTopLayout();
    }

    private void setTopLayout() {
        // Re-reads the saved user each time, so the header follows logins and logouts made on
        // other screens.
        mUser = getLoginUser();
        // A null user means logged out: the logout button and avatar are hidden, and the
        // login/register block and welcome text are shown.
        if(mUser == null) {
            logoutBtn.setVisibility(View.GONE);
            avatarView.setVisibility(View.GONE);
            loginRegLayout.setVisibility(View.VISIBLE);
            nameView.setText(R.string.welcome_words);
        } else {
            logoutBtn.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.VISIBLE);
            loginRegLayout.setVisibility(View.GONE);
            // When logged in, the nickname replaces the welcome text.
            nameView.setText(mUser.getNickname());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ng_fragment_pcenter_home, container, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
            case R.id.pcenter_name:
                // Avatar and name both lead to the info screen, but only when a user was found at
                // the last setTopLayout.
                if(mUser != null) {
                    NGPcenterInfoActivity.start(mActivity);
                }
                break;
            case R.id.btn_login:
                Intent loginIntent = new Intent(mActivity, NGLoginActivity.class);
                // Request codes 2049 and 2051 are not checked in onActivityResult, which looks
                // only at resultCode.
                startActivityForResult(loginIntent, 2049);
                break;
            case R.id.btn_register:
                Intent registerIntent = new Intent(mActivity, NGRegisterActivity.class);
                startActivityForResult(registerIntent, 2051);
                break;
            case R.id.pcenter_order:
                SmartToast.showText(getActivity(), "等待后续开发...");
                break;
            case R.id.pcenter_service_comment:
                SmartToast.showText(getActivity(), "等待后续开发...");
                break;
            case R.id.pcenter_settings:
                NGSettingActivity.start(mActivity);
                break;
            case R.id.pcenter_address:
                SmartToast.showText(getActivity(), "等待后续开发...");
                break;
            case R.id.btn_logout:
                // Declared final so the button listeners can dismiss it.
                final UIDialog dialog = new UIDialog(mActivity);
                dialog.setTitle(R.string.pinfo_exit);
                dialog.setMessage(R.string.exit_message);
                // The left button confirms: toast, logout(), redraw the header from the saved
                // user, then close the dialog.
                dialog.setLeftButton(R.string.confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showSmartToast(R.string.exit_success, Toast.LENGTH_SHORT);
                                logout();
                                setTopLayout();
                                dialog.dismiss();
                            }
                        }).setRightButton(R.string.cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code counts; only resultCode 2050, which NGLoginFragment sets on a
        // successful login, triggers a refresh.
        if(resultCode == 2050) {
            setTopLayout();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume keeps the header current even when no result comes back.
        setTopLayout();
    }
}
