/*
 * Shows the main screen as a bottom tab bar whose children map by index to the fragment classes in
 * TAB_FRAGMENTS. onCreate wires each child to onClick and picks up any fragments the
 * FragmentManager restored under their class-name tags. showTab then creates, shows or hides
 * fragments in one transaction, so the layout's child order must match the array.
 */
package com.quavito.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.quavito.android.model.home.fragment.NGHomeFragment;
import com.quavito.android.model.mall.fragment.MapFragment;
import com.quavito.android.model.pcenter.fragment.NGPCenterHomeFragment;
import com.quavito.android.model.shopcar.fragment.FavoriteFragment;
import com.quavito.android.util.activities.BaseHomeActivity;

/**
 * Description: 主页面，底部四个标签：首页、商城（地图搜索）、收藏、个人中心
 */
public class MainActivity extends BaseHomeActivity implements View.OnClickListener {

	private static final Class<?>[] TAB_FRAGMENTS = { NGHomeFragment.class, MapFragment.class,
			FavoriteFragment.class, NGPCenterHomeFragment.class };

	/**
	 * Index-aligned with TAB_FRAGMENTS; a slot stays null until its tab is first shown, unless
	 * onCreate restored it by tag.
	 */
	private Fragment[] mFragments = new Fragment[TAB_FRAGMENTS.length];
	private LinearLayout mTabLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mTabLayout = (LinearLayout) findViewById(R.id.tab_bottom);
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			mTabLayout.getChildAt(i).setOnClickListener(this);
			// 重建的页面从 FragmentManager 取回已有的标签页
			mFragments[i] = getSupportFragmentManager().findFragmentByTag(TAB_FRAGMENTS[i].getName());
		}
		// Tab 0 is selected on every creation, including after the activity is recreated.
		showTab(0);
	}

	@Override
	public void onClick(View v) {
		showTab(mTabLayout.indexOfChild(v));
	}

	/**
	 * 显示第 index 个标签的页面，页面在第一次显示时创建
	 */
	private void showTab(int index) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < mFragments.length; i++) {
			mTabLayout.getChildAt(i).setSelected(i == index);
			if (i == index) {
				if (mFragments[i] == null) {
					// Tagging with the class name is what lets onCreate find this fragment again
					// after recreation.
					mFragments[i] = Fragment.instantiate(this, TAB_FRAGMENTS[i].getName());
					ft.add(R.id.container, mFragments[i], TAB_FRAGMENTS[i].getName());
				} else {
					ft.show(mFragments[i]);
				}
			} else if (mFragments[i] != null) {
				ft.hide(mFragments[i]);
			}
		}
		ft.commit();
	}
}
