package com.quavito.android.util.activities;

import android.support.v4.app.FragmentActivity;

/**
 * 所有页面的基类。不设置布局，子类把 Fragment 放进 android.R.id.content。
 */
public class BaseActivity extends FragmentActivity {
}
