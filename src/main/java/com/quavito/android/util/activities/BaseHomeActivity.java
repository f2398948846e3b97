/*
 * The back key exits the app only when it is pressed twice within two seconds. The first press
 * shows a hint toast and records its time. A quick second press finishes every activity tracked by
 * the app manager and then runs the default back handling.
 */
package com.quavito.android.util.activities;

import android.widget.Toast;

import com.quavito.android.R;
import com.quavito.android.util.AppManager;
import com.quavito.android.util.SmartToast;

public class BaseHomeActivity extends BaseActivity {

    private long mExitTime;

    @Override
    public void onBackPressed() {
        boolean isReturn = showConfirmToast();
        if (!isReturn) {
            // 退出应用
            AppManager.getAppManager().finishAllActivity();
            super.onBackPressed();
        }
    }

    public boolean showConfirmToast() {
        boolean result = false;
        long secondTime = System.currentTimeMillis();
        // mExitTime starts at 0, so the first press always exceeds 2000 ms and shows the toast.
        if ((secondTime - mExitTime) > 2000) {
            // 如果两次按键时间间隔大于2s，则提示用户,并将第二次的时间保存下来
            SmartToast.makeText(this, R.string.double_back_exit_ap,
                    Toast.LENGTH_SHORT).show();
            mExitTime = secondTime;
            return true;
        }
        // result is never changed, so a press within 2 s returns false and lets onBackPressed
        // exit.
        return result;
    }

}
