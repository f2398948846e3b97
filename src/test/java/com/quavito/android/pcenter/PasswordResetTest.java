package com.quavito.android.pcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.quavito.android.R;
import com.quavito.android.Screens;
import com.quavito.android.ShopTestCase;
import com.quavito.android.model.pcenter.activities.NGChangePasswordActivity;
import com.quavito.android.model.pcenter.activities.NGEditPasswordActivity;
import com.quavito.android.model.pcenter.activities.NGForgetPasswordActivity;
import com.quavito.android.model.pcenter.activities.NGLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PasswordResetTest extends ShopTestCase {

	private final Screens screens = new Screens();

	private static void type(Activity page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	private String tap(Activity page, int id) {
		int toasts = ShadowToast.shownToastCount();
		page.findViewById(id).performClick();
		screens.settle(() -> ShadowToast.shownToastCount() > toasts);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void resetsThePasswordWithACodeAndClosesBackThroughLogin() {
		Activity login = screens.start(NGLoginActivity.class, null);
		login.findViewById(R.id.login_forget).performClick();
		Activity forget = screens.settle();
		assertTrue(forget instanceof NGForgetPasswordActivity);
		type(forget, R.id.register_phone, "13800000001");
		assertEquals("验证码已发送", tap(forget, R.id.btn_get_smscode));
		assertTrue(lastRequest().endsWith("phone=13800000001&type=2"));
		type(forget, R.id.sms_code, backend.smsCode("13800000001", "2"));
		forget.findViewById(R.id.btn_next).performClick();
		Activity change = screens.until(NGChangePasswordActivity.class);
		assertEquals("1", prefs().getUser().getId());

		type(change, R.id.password1, "short");
		type(change, R.id.password2, "short");
		assertEquals(change.getString(R.string.register_pass_error), tap(change, R.id.btn_change));
		type(change, R.id.password1, "newpass1");
		type(change, R.id.password2, "newpass2");
		assertEquals(change.getString(R.string.register_repass_error), tap(change, R.id.btn_change));
		type(change, R.id.password2, "newpass1");
		assertEquals("密码修改成功", tap(change, R.id.btn_change));
		screens.settle();
		assertTrue(change.isFinishing());
		assertTrue(forget.isFinishing());
		assertTrue(login.isFinishing());
		assertEquals(2050, shadowOf(login).getResultCode());

		Activity edit = screens.start(NGEditPasswordActivity.class, null);
		type(edit, R.id.old_password, "newpass1");
		type(edit, R.id.password1, "newpass1");
		type(edit, R.id.password2, "newpass1");
		assertEquals("密码修改成功", tap(edit, R.id.btn_change));

		Activity again = screens.start(NGLoginActivity.class, null);
		LoginTest.logIn(screens, again, "13800000001", "123456");
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		LoginTest.logIn(screens, again, "13800000001", "newpass1");
		assertEquals(2050, shadowOf(again).getResultCode());
	}

	@Test
	public void anUnknownPhoneGetsNoCode() {
		Activity forget = screens.start(NGForgetPasswordActivity.class, null);
		type(forget, R.id.register_phone, "13900000099");
		assertEquals("该手机号未注册", tap(forget, R.id.btn_get_smscode));
	}
}
