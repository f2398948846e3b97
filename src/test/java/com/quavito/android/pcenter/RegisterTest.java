package com.quavito.android.pcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.quavito.android.R;
import com.quavito.android.Screens;
import com.quavito.android.ShopTestCase;
import com.quavito.android.model.pcenter.activities.NGLoginActivity;
import com.quavito.android.model.pcenter.activities.NGRegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends ShopTestCase {

	private final Screens screens = new Screens();
	private Activity page;

	private void fill(String phone, String code, String password) {
		((EditText) page.findViewById(R.id.register_phone)).setText(phone);
		((EditText) page.findViewById(R.id.register_sms_code)).setText(code);
		((EditText) page.findViewById(R.id.register_password)).setText(password);
	}

	private String tap(int id) {
		int toasts = ShadowToast.shownToastCount();
		page.findViewById(id).performClick();
		screens.settle(() -> ShadowToast.shownToastCount() > toasts);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void registersANewPhoneWithItsCode() {
		page = screens.start(NGRegisterActivity.class, null);
		fill("1380000", "", "");
		assertEquals(page.getString(R.string.phone_error), tap(R.id.btn_get_smscode));

		fill("13900000002", "", "");
		assertEquals("验证码已发送", tap(R.id.btn_get_smscode));
		assertTrue(lastRequest().endsWith("getphonecode.html?phone=13900000002&type=1"));
		Button getCode = (Button) page.findViewById(R.id.btn_get_smscode);
		assertTrue(getCode.getText().toString().matches("(59|60) 秒后重新获取"));
		assertFalse(getCode.isClickable());
		String code = backend.smsCode("13900000002", "1");

		assertEquals(page.getString(R.string.register_smscode_hint), tap(R.id.register_btn));
		fill("13900000002", code, "12345");
		assertEquals(page.getString(R.string.register_pass_error), tap(R.id.register_btn));
		fill("13900000002", code.equals("000000") ? "111111" : "000000", "abcdef");
		assertEquals("验证码错误", tap(R.id.register_btn));
		assertNull(prefs().getUser());

		fill("13900000002", code, "abcdef");
		assertEquals(page.getString(R.string.register_success), tap(R.id.register_btn));
		assertTrue(page.isFinishing());
		assertEquals(2052, shadowOf(page).getResultCode());
		assertEquals("13900000002", prefs().getUser().getPhone());
		assertPasswordSaved("abcdef");

		prefs().clearUser();
		Activity login = screens.start(NGLoginActivity.class, null);
		LoginTest.logIn(screens, login, "13900000002", "abcdef");
		assertEquals(2050, shadowOf(login).getResultCode());
	}

	@Test
	public void aRegisteredPhoneGetsNoCode() {
		page = screens.start(NGRegisterActivity.class, null);
		fill("13800000001", "", "");
		assertEquals("该手机号已注册", tap(R.id.btn_get_smscode));
		assertNull(backend.smsCode("13800000001", "1"));
	}
}
