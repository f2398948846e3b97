/*
 * Shows the logged-in user's nickname and phone on the personal-info screen, reading the user once
 * from getLoginUser when the view is created. The header is set up after super.onViewCreated, and
 * request is empty, so nothing is fetched.
 */
package com.quavito.android.model.pcenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavito.android.R;
import com.quavito.android.model.pcenter.bean.NGUser;
import com.quavito.android.util.Constant;
import com.quavito.android.util.fragment.CommonFragment;

/**
 * 个人信息：昵称和手机号
 */
public class NGPcenterInfoFragment extends CommonFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pcenterinfo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleText(R.string.pinfo_title);
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
        NGUser user = getLoginUser();
        ((TextView) view.findViewById(R.id.pcenter_name)).setText(user.getNickname());
        ((TextView) view.findViewById(R.id.info_phone)).setText(getString(R.string.pinfo_phone) + user.getPhone());
    }

    @Override
    public void request() {

    }
}
