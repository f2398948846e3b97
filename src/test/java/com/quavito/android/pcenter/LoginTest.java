/*
 * Checks the login screen. Empty fields are refused on the device without a request, a wrong
 * password shows the server's message and saves nothing, and the right password saves the user and
 * password and finishes with result code 2050. The register and forgot-password links open their
 * screens. logIn is public and static so PCenterTest can log in through the real screen.
 */
package com.quavito.android.pcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.quavito.android.R;
import com.quavito.android.Screens;
import com.quavito.android.ShopTestCase;
import com.quavito.android.model.pcenter.activities.NGForgetPasswordActivity;
import com.quavito.android.model.pcenter.activities.NGLoginActivity;
import com.quavito.android.model.pcenter.activities.NGRegisterActivity;
import com.quavito.android.model.pcenter.bean.NGUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ShopTestCase {

	/** Fills in the login screen and taps login; returns once the answer is handled. */
	public static void logIn(Screens screens, Activity login, String phone, String password) {
		((EditText) login.findViewById(R.id.login_name)).setText(phone);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		// Counts toasts before the tap and settles until a new one appears. In every case shown
		// here, each login outcome, whether an input error, a refusal or a success, ends with a
		// toast.
		int toasts = ShadowToast.shownToastCount();
		login.findViewById(R.id.login_button).performClick();
		screens.settle(() -> ShadowToast.shownToastCount() > toasts);
	}

	@Test
	public void logsInWithTheRightPasswordOnly() {
		Screens screens = new Screens();
		Activity login = screens.start(NGLoginActivity.class, null);
		// Neither empty-field attempt may send a request, so the count must not change.
		int sent = sent();
		logIn(screens, login, "13800000001", "");
		assertEquals(login.getString(R.string.input_error), ShadowToast.getTextOfLatestToast());
		logIn(screens, login, "", "123456");
		assertEquals(login.getString(R.string.input_error), ShadowToast.getTextOfLatestToast());
		assertEquals(sent, sent());

		// After a refused login, no user is stored and the screen stays open for another try.
		logIn(screens, login, "13800000001", "654321");
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(prefs().getUser());
		assertFalse(login.isFinishing());

		// A successful login stores the user from the answer and the typed password, then finishes
		// the screen.
		logIn(screens, login, "13800000001", "123456");
		assertEquals(login.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
		NGUser user = prefs().getUser();
		assertEquals("1", user.getId());
		assertEquals("小明", user.getNickname());
		assertEquals("13800000001", user.getPhone());
		assertPasswordSaved("123456");
		assertTrue(login.isFinishing());
		assertEquals(2050, shadowOf(login).getResultCode());
	}

	@Test
	public void linksOpenRegistrationAndThePasswordReset() {
		Screens screens = new Screens();
		Activity login = screens.start(NGLoginActivity.class, null);
		// The test goes back from registration so the same login screen can test its second link.
		login.findViewById(R.id.login_register).performClick();
		assertTrue(screens.settle() instanceof NGRegisterActivity);
		screens.back();
		login.findViewById(R.id.login_forget).performClick();
		assertTrue(screens.settle() instanceof NGForgetPasswordActivity);
	}
}
