/*
 * Shows the settings screen: a header and one row that opens the change-password screen. The click
 * listener is attached in onViewCreated after super runs, and request is empty, so the screen
 * loads nothing.
 */
package com.quavito.android.model.pcenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavito.android.R;
import com.quavito.android.model.pcenter.activities.NGEditPasswordActivity;
import com.quavito.android.util.Constant;
import com.quavito.android.util.fragment.CommonFragment;

/**
 * 设置：修改密码
 */
public class NGSettingFragment extends CommonFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleText(R.string.setting_title);
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
        view.findViewById(R.id.setting_change_pwd).setOnClickListener(this);
    }

    @Override
    public void request() {

    }

    @Override
    public void onClick(View v) {
        // v is ignored because only the change-password row has this listener; any further row
        // registered here would also open the password screen.
        NGEditPasswordActivity.start(this);
    }
}
