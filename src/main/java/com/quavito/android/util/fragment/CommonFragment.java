/*
 * Base for the app's fragment pages. Subclasses implement request, and mLoadHandler turns message
 * codes into a loading dialog, its dismissal, or a failure dialog whose tap calls request again
 * through startReqTask. The title-bar helpers work on views in the fragment's own layout. The user
 * and city helpers read and write through the SharePreferenceUtils instance of the attached
 * activity.
 */
package com.quavito.android.util.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quavito.android.R;
import com.quavito.android.model.home.bean.NGCity;
import com.quavito.android.model.pcenter.bean.NGUser;
import com.quavito.android.util.SharePreferenceUtils;
import com.quavito.android.util.SmartToast;

/**
 * 所有页面 Fragment 的基类：请求、加载状态、标题栏、用户与城市。
 * mLoadHandler：2308 显示加载中，2307 加载结束，2310 加载失败（点击重试）。
 */
public abstract class CommonFragment extends Fragment {

	protected Activity mActivity;

	private Dialog mLoadingDialog;
	private Dialog mFailDialog;

	protected Handler mLoadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages can arrive after the fragment has been detached; with no activity there is
			// nothing to show dialogs on, so they are dropped.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case 2308:
				showLoading();
				break;
			case 2307:
				hideLoading();
				break;
			case 2310:
				hideLoading();
				// 已有提示时不再重复弹出
				if (mFailDialog == null || !mFailDialog.isShowing()) {
					showFail(getString(R.string.loading_fail_network), true);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for the dialogs, toasts, preference calls and finish below, which all use this
		// activity rather than getActivity.
		mActivity = activity;
	}

	/**
	 * 发起本页的请求
	 */
	public abstract void request();

	public void startReqTask(CommonFragment task) {
		task.request();
	}

	private void showLoading() {
		// Created on first use and then reused, so repeated 2308 messages show the same dialog
		// rather than stacking new ones.
		if (mLoadingDialog == null) {
			mLoadingDialog = new Dialog(mActivity, R.style.loading_dialog);
			mLoadingDialog.setContentView(R.layout.view_loading);
		}
		mLoadingDialog.show();
	}

	private void hideLoading() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * 显示失败提示；retry 为 true 时点击提示重新请求，否则只关闭提示
	 */
	private void showFail(String text, final boolean retry) {
		// Each call makes a new dialog, and the field points at the latest one, which the 2310
		// branch checks before showing another.
		mFailDialog = new Dialog(mActivity, R.style.loading_dialog);
		mFailDialog.setContentView(R.layout.view_loading_fail);
		mFailDialog.setCanceledOnTouchOutside(true);
		((TextView) mFailDialog.findViewById(R.id.txt_loading_note)).setText(text);
		mFailDialog.findViewById(R.id.loading_fail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing comes first, so a retry that fails again finds no showing dialog and can
				// open a fresh one.
				mFailDialog.dismiss();
				if (retry) {
					startReqTask(CommonFragment.this);
				}
			}
		});
		mFailDialog.show();
	}

	public void showMessage(int resId) {
		showFail(getString(resId), false);
	}

	public void showSmartToast(int resId, int duration) {
		SmartToast.makeText(mActivity, resId, duration).show();
	}

	public void showSmartToast(String text, int duration) {
		Toast.makeText(mActivity, text, duration).show();
	}

	// ----------------------------- 标题栏 -----------------------------

	public void setTitleText(int resId) {
		setTitleText(getString(resId));
	}

	/**
	 * These header helpers call getView, which is null until the fragment's view exists, so call
	 * them only after onCreateView has returned a view holding the header ids.
	 */
	public void setTitleText(String title) {
		((TextView) getView().findViewById(R.id.header_title)).setText(title);
	}

	/**
	 * 返回图标，点击关闭页面（页面可另设点击事件）
	 */
	public void setLeftHeadIcon(int visibility) {
		View leftIcon = getView().findViewById(R.id.header_left_icon);
		leftIcon.setVisibility(visibility);
		// Any listener set earlier on this icon is replaced; a page that wants other behaviour
		// sets its own after this call.
		leftIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
	}

	public void setRightHeadIcon(int resId) {
		View rightIcon = getView().findViewById(R.id.header_right_icon);
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setBackgroundResource(resId);
	}

	public void setRightHeadIcon(int resId, View.OnClickListener listener) {
		setRightHeadIcon(resId);
		getView().findViewById(R.id.header_right_icon).setOnClickListener(listener);
	}

	public void setRightMoreIcon(int resId, View.OnClickListener listener) {
		View moreIcon = getView().findViewById(R.id.header_right_more);
		moreIcon.setVisibility(View.VISIBLE);
		moreIcon.setBackgroundResource(resId);
		moreIcon.setOnClickListener(listener);
	}

	// ----------------------------- 用户与城市 -----------------------------

	public NGUser getLoginUser() {
		return SharePreferenceUtils.getInstance(mActivity).getUser();
	}

	public void saveLoginUser(NGUser user) {
		SharePreferenceUtils.getInstance(mActivity).saveUser(user);
	}

	public boolean isLogin() {
		// Logged in means only that a stored user was found; nothing here checks it with the
		// server.
		return getLoginUser() != null;
	}

	public void logout() {
		SharePreferenceUtils.getInstance(mActivity).clearUser();
	}

	public NGCity getLocatedCity() {
		return SharePreferenceUtils.getInstance(mActivity).getLocatedCity();
	}

	public void saveLocatedCity(NGCity city) {
		SharePreferenceUtils.getInstance(mActivity).saveLocatedCity(city);
	}
}
