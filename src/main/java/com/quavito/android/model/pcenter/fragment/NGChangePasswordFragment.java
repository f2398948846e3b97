/*
 * Lets a user set a new password. onClick checks the two entries and then hands off to
 * startReqTask from CommonFragment. request() builds the call from the first entry plus the phone
 * and id of the saved login user, and SMSCodeParser reads the reply. On a String reply the success
 * listener writes the new password into the saved user, shows the reply and finishes the activity
 * with RESULT_OK; a failure only shows a toast. Both listeners post message 2307 to mLoadHandler.
 */
package com.quavito.android.model.pcenter.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavito.android.R;
import com.quavito.android.bizz.parser.SMSCodeParser;
import com.quavito.android.model.pcenter.bean.NGUser;
import com.quavito.android.net.HttpURL;
import com.quavito.android.net.RequestManager;
import com.quavito.android.net.RequestParam;
import com.quavito.android.util.Constant;
import com.quavito.android.util.fragment.CommonFragment;

public class NGChangePasswordFragment extends CommonFragment implements View.OnClickListener {

    /**
     * First entry of the new password; it is the value that is validated, sent and saved.
     */
    private EditText passwordView1;
    /**
     * Confirmation entry, used only for the equality check in onClick.
     */
    private EditText passwordView2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ng_fragment_change_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView(view);
    }

    private void onInitView(View view) {
        setTitleText(R.string.forget_title);
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
        passwordView1 = (EditText) view.findViewById(R.id.password1);
        passwordView2 = (EditText) view.findViewById(R.id.password2);
        view.findViewById(R.id.btn_change).setOnClickListener(this);
    }

    @Override
    public void request() {
        // A new RequestParam and HttpURL are built on every call, so nothing carries over between
        // attempts.
        RequestParam param = new RequestParam();
        HttpURL url = new HttpURL();
        url.setBaseUrl("http://api.shop-service.example:8090/index/editpwd.html");
        // Phone and userid come from the saved login user, so getLoginUser() must return a user
        // before this runs.
        url.addParamKey("newpwd").addParamValue(passwordView1.getText().toString())
                .addParamKey("phone").addParamValue(getLoginUser().getPhone())
                .addParamKey("userid").addParamValue(getLoginUser().getId());
        param.setmParserClassName(SMSCodeParser.class.getName());
        param.setmHttpURL(url);
        RequestManager.request(mActivity, createMyReqSuccessListener(), createMyReqErrorListener(), param);
    }


    private Response.Listener<Object> createMyReqSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object object) {
                // Skips all UI work if the fragment is already detached when the reply arrives.
                if(!isDetached()) {
                    // Posted before the type check, so it is sent for any reply type, not only for
                    // a String.
                    mLoadHandler.sendEmptyMessage(2307);
                    // Only a String result changes state; any other parsed object leaves the saved
                    // user and the screen as they are.
                    if(object instanceof String) {
                        NGUser user = getLoginUser();
                        // The field is read again at reply time, so the saved password is whatever
                        // the first entry holds at that moment.
                        user.setPassword(passwordView1.getText().toString());
                        saveLoginUser(user);
                        showSmartToast((String) object, Toast.LENGTH_SHORT);
                        // RESULT_OK tells the screen that started this one for a result that the
                        // change succeeded.
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    }
                }
            }
        };
    }

    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure path: a toast, then the same 2307 message that the success path sends.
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
            case R.id.btn_change:
                String password1 = passwordView1.getText().toString();
                String password2 = passwordView2.getText().toString();
                // Length is checked first: "abc12" (5 characters) stops here with focus on the
                // first field, while "abc123" moves on to the match check.
                if (password1.length() < 6) {
                    showSmartToast(R.string.register_pass_error, Toast.LENGTH_SHORT);
                    passwordView1.requestFocus();
                } else if (!password1.equals(password2)) {
                    showSmartToast(R.string.register_repass_error, Toast.LENGTH_SHORT);
                    passwordView2.requestFocus();
                } else {
                    // Only input that passes both checks reaches startReqTask.
                    startReqTask(this);
                }
                break;
            default:
                break;
        }
    }
}
