/*
 * Registers a user by phone number in two server round trips, a text-code request and a
 * registration request, both built by the single request() method according to requestFlag. Each
 * click handler validates the input locally, sets requestFlag and then calls startReqTask.
 * Requesting a code also starts a one-minute countdown that locks the code button. When
 * registration returns an NGUser, the user is filled in with the typed phone and password, saved
 * as the login user, and the hosting activity finishes with result code 2052.
 */
package com.quavito.android.model.pcenter.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavito.android.R;
import com.quavito.android.bizz.parser.RegisterParser;
import com.quavito.android.bizz.parser.SMSCodeParser;
import com.quavito.android.bizz.shopcar.OnShopCarLisManager;
import com.quavito.android.model.pcenter.bean.NGUser;
import com.quavito.android.net.HttpURL;
import com.quavito.android.net.RequestManager;
import com.quavito.android.net.RequestParam;
import com.quavito.android.util.Constant;
import com.quavito.android.util.Utility;
import com.quavito.android.util.fragment.CommonFragment;

/**
 * 用户注册
 */
public class NGRegisterFragment extends CommonFragment implements View.OnClickListener {
	private final static int REQUEST_GET_SMSCODE = 1; // 获取短信验证码请求
	private final static int REQUEST_REGISTER = 2; // 注册请求
	private EditText phoneView, smsCodeView, passwordView; // 手机号, 验证码, 密码
	/**
	 * Selects which call request() builds; it keeps the value last set by getSMSCode or register
	 * and starts as the code request.
	 */
	private int requestFlag = REQUEST_GET_SMSCODE; // 请求标志

	/**
	 * Created in onInitView and cancelled in onDestroyView, so its ticks do not keep updating
	 * smsCodeButton after the view is gone.
	 */
	private TimeCount time;
	private Button smsCodeButton;

	/**
	 * Replaced by the NGUser the parser returns, then completed and passed to saveLoginUser by
	 * mRegisterHandler.
	 */
	private NGUser mUser = new NGUser(); // 注册用户

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ng_fragment_register, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
	}

	/**
	 * 初始化视图
	 */
	private void onInitView(View view) {
		setTitleText(R.string.register);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		phoneView = (EditText) view.findViewById(R.id.register_phone);
		smsCodeView = (EditText) view.findViewById(R.id.register_sms_code);
		passwordView = (EditText) view.findViewById(R.id.register_password);
		// 60000 ms in total with a tick every 1000 ms, so the button label counts down whole
		// seconds for one minute.
		time = new TimeCount(60000, 1000);
		smsCodeButton = (Button) view.findViewById(R.id.btn_get_smscode);
		smsCodeButton.setOnClickListener(this);
		view.findViewById(R.id.register_btn).setOnClickListener(this);
	}

	@Override
	public void onDestroyView() {
		time.cancel();
		super.onDestroyView();
	}

	@Override
	public void request() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		// Only the registration branch switches to POST; the code request keeps RequestParam's
		// default method.
		switch (requestFlag) {
		case REQUEST_GET_SMSCODE:
			url.setBaseUrl("http://api.mallhost.example:8090/index/getphonecode.html");
			url.addParamKey("phone").addParamValue(phoneView.getText().toString()).addParamKey("type").addParamValue("1");
			param.setmParserClassName(SMSCodeParser.class.getName());
			break;
		case REQUEST_REGISTER:
			url.setBaseUrl("http://api.mallhost.example:8090/index/reg.html");
			url.addParamKey("phone").addParamValue(phoneView.getText().toString()).addParamKey("phonecode").addParamValue(smsCodeView.getText().toString()).addParamKey("password")
					.addParamValue(passwordView.getText().toString());
			param.setmParserClassName(RegisterParser.class.getName());
			param.setPostRequestMethod();
			break;
		}
		param.setmHttpURL(url);
		RequestManager.request(mActivity, createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	/**
	 * 请求成功监听
	 */
	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				// Returns before any view or handler is touched once the fragment is detached.
				if (isDetached()) {
					return;
				}
				// Removing pending 2307 messages first leaves at most one of them queued on
				// mLoadHandler.
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				// A String result is only shown as a toast; an NGUser result is the only one that
				// leads to saving a login.
				if (object instanceof String) {
					showSmartToast((String) object, Toast.LENGTH_SHORT);
				} else {
					if (object instanceof NGUser) {
						mUser = (NGUser) object;
						// The parsed user is given the phone and password as they are in the
						// fields now, so the saved login holds the typed values.
						mUser.setPhone(phoneView.getText().toString());
						mUser.setPassword(passwordView.getText().toString());
						mRegisterHandler.sendEmptyMessage(0);
					}
				}
			}
		};
	}

	/**
	 * 错误监听
	 */
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The toast is shown before the detached check, so it appears even when the method
				// returns early.
				showSmartToast(R.string.register_error, Toast.LENGTH_SHORT);
				if (isDetached()) {
					return;
				}
				mLoadHandler.sendEmptyMessage(2307);
			}
		};
	}

	/**
	 * Handles every message the same way: it saves mUser as the login user, notifies shopping-cart
	 * listeners with null, sets result 2052 and finishes the activity.
	 */
	private Handler mRegisterHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showSmartToast(R.string.register_success, Toast.LENGTH_SHORT);
			saveLoginUser(mUser);
			OnShopCarLisManager.getShopCarLisManager().onNotifyShopCarChange(null);
			mActivity.setResult(2052);
			mActivity.finish();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_get_smscode:
			getSMSCode();
			break;
		case R.id.register_btn:
			register();
			break;
		}
	}

	/**
	 * 获取短信验证码
	 */
	private void getSMSCode() {
		String phone = phoneView.getText().toString();
		// An invalid number focuses the field and shows an error without sending a request or
		// starting the timer.
		if (!Utility.isPhone(phone)) {
			phoneView.requestFocus();
			showSmartToast(R.string.phone_error, Toast.LENGTH_SHORT);
		} else {
			// The flag must be set before startReqTask, because request() reads it to choose the
			// URL and parser.
			requestFlag = REQUEST_GET_SMSCODE;
			startReqTask(this);
			// The countdown starts as soon as the request is queued, not when a reply arrives, so
			// the button is locked even if the request fails.
			time.start();
		}
	}

	/**
	 * 注册
	 */
	private void register() {
		String phone = phoneView.getText().toString();
		if (!Utility.isPhone(phone)) {
			phoneView.requestFocus();
			showSmartToast(R.string.phone_error, Toast.LENGTH_SHORT);
		} else {
			String smsCode = smsCodeView.getText().toString();
			// The code is only checked for being non-empty; whether it is correct is left to the
			// server.
			if (TextUtils.isEmpty(smsCode)) {
				smsCodeView.requestFocus();
				showSmartToast(R.string.register_smscode_hint, Toast.LENGTH_SHORT);
			} else {
				String password = passwordView.getText().toString();
				// Rejects any password under 6 characters; for example "12345" fails and "123456"
				// passes, and an empty password also fails.
				if (TextUtils.isEmpty(password) || password.length() < 6) {
					showSmartToast(R.string.register_pass_error, Toast.LENGTH_SHORT);
					passwordView.requestFocus();
				} else {
					requestFlag = REQUEST_REGISTER;
					startReqTask(this);
				}
			}
		}
	}

	/**
	 * 验证码倒计时，结束前按钮不可点击
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			smsCodeButton.setText(R.string.get_sms_code);
			smsCodeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Clickability is cleared again on every tick, which keeps the button locked for the
			// whole minute until onFinish restores it and its label.
			smsCodeButton.setClickable(false);
			// Integer division truncates, so 59500 ms left shows 59.
			smsCodeButton.setText(millisUntilFinished / 1000 + " 秒后重新获取");
		}
	}

}
