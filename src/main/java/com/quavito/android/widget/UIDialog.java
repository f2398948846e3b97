/*
 * A confirmation dialog built from a fixed layout: the title and message go into that layout's
 * text views, and each button gets the caller's text and click handler. The button setters return
 * the dialog so calls can be chained.
 */
package com.quavito.android.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.quavito.android.R;

/**
 * 确认对话框：标题、内容和左右两个按钮
 */
public class UIDialog extends Dialog {

	private TextView mTitleView;
	private TextView mMessageView;

	public UIDialog(Activity activity) {
		super(activity, R.style.MyDialog);
		setContentView(R.layout.dialog_style);
		// These lookups need the content view, so they must follow setContentView.
		mTitleView = (TextView) findViewById(R.id.dialog_title);
		mMessageView = (TextView) findViewById(R.id.dialog_content);
	}

	@Override
	public void setTitle(int titleId) {
		mTitleView.setText(titleId);
	}

	public void setMessage(int messageId) {
		mMessageView.setText(messageId);
	}

	public UIDialog setLeftButton(int textId, View.OnClickListener listener) {
		return setButton(R.id.dialog_confirm, textId, listener);
	}

	public UIDialog setRightButton(int textId, View.OnClickListener listener) {
		return setButton(R.id.dialog_cancel, textId, listener);
	}

	private UIDialog setButton(int buttonId, int textId, View.OnClickListener listener) {
		TextView button = (TextView) findViewById(buttonId);
		button.setText(textId);
		// Nothing here dismisses the dialog; closing it is left to the listener.
		button.setOnClickListener(listener);
		return this;
	}
}
