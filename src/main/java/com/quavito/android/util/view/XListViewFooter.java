/*
 * The footer row of XListView: setState switches between a progress bar with the loading text and
 * the plain hint. hide and show collapse or restore the inner content view's height, while the
 * footer itself stays in the list.
 */
package com.quavito.android.util.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavito.android.R;

/**
 * XListView 底部的"查看更多"
 */
public class XListViewFooter extends LinearLayout {

	public static final int STATE_NORMAL = 0;
	public static final int STATE_LOADING = 1;

	private View mContentView;
	private View mProgressBar;
	private TextView mHintView;

	public XListViewFooter(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this);
		mContentView = findViewById(R.id.xlistview_footer_content);
		mProgressBar = findViewById(R.id.xlistview_footer_progressbar);
		mHintView = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
	}

	public void setState(int state) {
		// Any state other than STATE_LOADING shows the normal hint with the progress bar gone.
		if (state == STATE_LOADING) {
			mProgressBar.setVisibility(View.VISIBLE);
			mHintView.setText(R.string.xlistview_header_hint_loading);
		} else {
			mProgressBar.setVisibility(View.GONE);
			mHintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	public void hide() {
		setContentHeight(0);
	}

	public void show() {
		// WRAP_CONTENT lets the content take its layout's own height again after hide set it to 0.
		setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void setContentHeight(int height) {
		ViewGroup.LayoutParams params = mContentView.getLayoutParams();
		params.height = height;
		mContentView.setLayoutParams(params);
	}
}
