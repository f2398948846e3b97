/*
 * Logs a user in with phone and password and reports success to the activity that opened this
 * screen. The login button checks that both fields are filled and hands off to startReqTask.
 * request() posts the phone and password, and NGLoginParser reads the reply. An NGUser reply is
 * stored in mUser and passed through mLoginHandler, which saves it, tells the shop car manager to
 * refresh, and finishes the activity with result 2050. A String reply is shown as a toast. Results
 * from screens opened here can also close this one with 2050.
 */
package com.quavito.android.model.pcenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavito.android.R;
import com.quavito.android.bizz.parser.NGLoginParser;
import com.quavito.android.bizz.shopcar.OnShopCarLisManager;
import com.quavito.android.model.pcenter.activities.NGForgetPasswordActivity;
import com.quavito.android.model.pcenter.activities.NGRegisterActivity;
import com.quavito.android.model.pcenter.bean.NGUser;
import com.quavito.android.net.HttpURL;
import com.quavito.android.net.RequestManager;
import com.quavito.android.net.RequestParam;
import com.quavito.android.util.Constant;
import com.quavito.android.util.fragment.CommonFragment;

public class NGLoginFragment extends CommonFragment implements View.OnClickListener {

    private EditText usernameView;
    private EditText passwordView;
    /**
     * Starts as an empty user and is replaced by the parsed user on success; mLoginHandler saves
     * whatever this field holds when MSG_LOGIN arrives.
     */
    private NGUser mUser = new NGUser();

    /**
     * Message code for mLoginHandler, and the only code the handler acts on.
     */
    private final int MSG_LOGIN = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ng_fragment_login, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView(view);
    }

    private void onInitView(View view) {
        setTitleText(R.string.login);
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
        usernameView = (EditText) view.findViewById(R.id.login_name);
        passwordView = (EditText) view.findViewById(R.id.login_password);
        view.findViewById(R.id.login_button).setOnClickListener(this);
        view.findViewById(R.id.login_register).setOnClickListener(this);
        view.findViewById(R.id.login_forget).setOnClickListener(this);
    }

    @Override
    public void request() {
        RequestParam param = new RequestParam();
        HttpURL url = new HttpURL();
        url.setBaseUrl("http://api.shop-service.example:8090/index/login.html");
        // The text of the username field is sent under the key "phone".
        url.addParamKey("phone").addParamValue(usernameView.getText().toString());
        url.addParamKey("password").addParamValue(passwordView.getText().toString());
        param.setmHttpURL(url);
        param.setmParserClassName(NGLoginParser.class.getName());
        param.setPostRequestMethod();
        RequestManager.request(mActivity, createMyReqSuccessListener(), createMyReqErrorListener(), param);
    }


    private Response.Listener<Object> createMyReqSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object object) {
                // Replies that arrive after the fragment is detached are ignored entirely.
                if(!isDetached()) {
                    if(object instanceof String) {
                        showSmartToast((String) object, Toast.LENGTH_SHORT);
                    } else if(object instanceof NGUser) {
                        //保存用户的登录信息
                        mUser = (NGUser) object;
                        // Phone and password are overwritten from the typed fields, so the saved
                        // user carries what was entered, whatever the parser filled in.
                        mUser.setPhone(usernameView.getText().toString());
                        mUser.setPassword(passwordView.getText().toString());
                        // Saving and closing are left to mLoginHandler rather than done inline
                        // here.
                        mLoginHandler.sendEmptyMessage(MSG_LOGIN);
                    }
                    // Sent after either branch, and for any other reply type as well.
                    mLoadHandler.sendEmptyMessage(2307);
                }
            }
        };
    }

    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This toast runs before the detached check, so it is shown even if the fragment
                // has been detached.
                showSmartToast(R.string.login_error, Toast.LENGTH_SHORT);
                if(!isDetached()) {
                    // Clears any 2307 message still queued before posting a new one.
                    mLoadHandler.removeMessages(2307);
                    mLoadHandler.sendEmptyMessage(2307);
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                toLogin();
                break;
            case R.id.login_register:
                NGRegisterActivity.start(mActivity);
                break;
            case R.id.login_forget:
                // Passes this fragment rather than mActivity, unlike the register call above.
                NGForgetPasswordActivity.startForResult(this);
                break;
            default:
                break;
        }
    }

    /**
     * Created as a field with the no-argument Handler constructor, so it is bound to the Looper of
     * the thread that builds the fragment.
     */
    private Handler mLoginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOGIN:
                    // Order: toast, save, notify the shop car with null, then set result 2050 and
                    // finish. NGPCenterHomeFragment refreshes its header when it receives 2050.
                    showSmartToast(R.string.login_success, Toast.LENGTH_SHORT);
                    saveLoginUser(mUser);
                    //通知购物车，让购物车进行刷新
                    OnShopCarLisManager.getShopCarLisManager().onNotifyShopCarChange(null);
                    mActivity.setResult(2050);
                    mActivity.finish();
                    break;
                default:break;
            }
        }
    };

    private void toLogin() {
        // EditText.length() counts the current text, so an empty field, for example a phone with
        // no password, stops here without a request. No format or length check is made.
        if(passwordView.length() == 0 || usernameView.length() == 0) {
            showSmartToast(R.string.input_error, Toast.LENGTH_SHORT);
        } else {
            startReqTask(this);
        }
    }

    /**
     * Request code for the forgot-password screen; a RESULT_OK from it closes this screen with
     * 2050 as well.
     */
    private static final int REQUEST_FORGET_PASSWORD = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_FORGET_PASSWORD:
                if(resultCode == Activity.RESULT_OK) {
                    mActivity.setResult(2050);
                    mActivity.finish();
                }
                break;
            // Request code 2052 closes this screen with 2050, whatever resultCode came back.
            case 2052:
                mActivity.setResult(2050);
                mActivity.finish();
                break;
            default:break;
        }
    }
}
