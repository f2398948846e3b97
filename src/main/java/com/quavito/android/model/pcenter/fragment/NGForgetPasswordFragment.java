/*
 * Runs the forgot-password flow as two requests that share one request() method. Each button sets
 * requestFlag and then hands off to startReqTask. One request asks the server to send an SMS code
 * to the typed phone; the other sends the phone and the code to log in. SMSCodeParser or
 * NGLoginParser reads the reply. A String reply is shown as a toast. An NGUser reply is given the
 * typed phone, saved as the login user, and then the change-password activity is opened. Both
 * listeners post message 2307 to mLoadHandler.
 */
package com.quavito.android.model.pcenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavito.android.R;
import com.quavito.android.bizz.parser.NGLoginParser;
import com.quavito.android.bizz.parser.SMSCodeParser;
import com.quavito.android.model.pcenter.activities.NGChangePasswordActivity;
import com.quavito.android.model.pcenter.bean.NGUser;
import com.quavito.android.net.HttpURL;
import com.quavito.android.net.RequestManager;
import com.quavito.android.net.RequestParam;
import com.quavito.android.util.Constant;
import com.quavito.android.util.fragment.CommonFragment;

public class NGForgetPasswordFragment extends CommonFragment implements View.OnClickListener {

    /**
     * Values of requestFlag; each one selects the URL, parameters and parser that request() uses.
     */
    private final static int REQUEST_GET_CODE = 0;
    private final static int REQUEST_LOGIN = 1;

    /**
     * Shared between onClick and request(): onClick writes it just before startReqTask, and
     * request() reads it to pick the call. It starts as REQUEST_GET_CODE.
     */
    private int requestFlag = REQUEST_GET_CODE;

    private EditText phoneView;
    private EditText smsCodeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ng_fragment_forget_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView(view);
    }

    private void onInitView(View view) {
        setTitleText(R.string.forget_title);
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
        phoneView = (EditText) view.findViewById(R.id.register_phone);
        smsCodeView = (EditText) view.findViewById(R.id.sms_code);
        view.findViewById(R.id.btn_get_smscode).setOnClickListener(this);
        view.findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void request() {
        RequestParam param = new RequestParam();
        HttpURL url = new HttpURL();
        // The branch is chosen from requestFlag when the call is built; after tapping next the
        // flag is REQUEST_LOGIN, so the code-login URL is used. Only the two constants are ever
        // assigned in this class, so the default branch is not reached from here.
        switch (requestFlag) {
            case REQUEST_GET_CODE:
                url.setBaseUrl("http://api.shop-service.example:8090/index/getphonecode.html");
                // The type is fixed to "2" for this screen, and the phone comes straight from the
                // field with no local check.
                url.addParamKey("phone").addParamValue(phoneView.getText().toString())
                    .addParamKey("type").addParamValue("2");
                param.setmParserClassName(SMSCodeParser.class.getName());
                break;
            case REQUEST_LOGIN:
                url.setBaseUrl("http://api.shop-service.example:8090/index/codelogin.html");
                url.addParamKey("phone").addParamValue(phoneView.getText().toString())
                    .addParamKey("phonecode").addParamValue(smsCodeView.getText().toString());
                param.setmParserClassName(NGLoginParser.class.getName());
                break;
            default:break;
        }

        // The URL is attached after the switch, so both branches share this step and the send
        // call.
        param.setmHttpURL(url);
        RequestManager.request(mActivity, createMyReqSuccessListener(), createMyReqErrorListener(), param);
    }



    private Response.Listener<Object> createMyReqSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object object) {
                if(!isDetached()) {
                    // Posted before the type check, for either request and any reply type.
                    mLoadHandler.sendEmptyMessage(2307);
                    // Either request can end here, depending on what its parser returns; the text
                    // is shown and the flow stays on this screen.
                    if(object instanceof String) {
                        showSmartToast((String) object, Toast.LENGTH_SHORT);
                    } else if(object instanceof NGUser) {
                        // Only an NGUser result, from the code-login parser, moves the flow on.
                        NGUser user = (NGUser) object;
                        //设置用户的手机号
                        user.setPhone(phoneView.getText().toString());
                        //保存用户信息
                        saveLoginUser(user);
                        //开始修改密码界面
                        NGChangePasswordActivity.startForResult(mActivity);
                    }
                }
            }
        };
    }

    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Detached fragments skip both the toast and the message.
                if(!isDetached()) {
                    showSmartToast(R.string.loading_fail, Toast.LENGTH_SHORT);
                    mLoadHandler.sendEmptyMessage(2307);
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_smscode:
                // The flag must be set before startReqTask so that request() builds the matching
                // call.
                requestFlag = REQUEST_GET_CODE;
                startReqTask(this);
                break;
            case R.id.btn_next:
                // Pressing next reuses whatever phone and code are in the fields at that moment.
                requestFlag = REQUEST_LOGIN;
                startReqTask(this);
                break;
            default:
                break;
        }
    }
}
