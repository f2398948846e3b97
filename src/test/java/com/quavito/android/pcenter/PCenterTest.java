/*
 * Checks the personal centre home, settings and info screens. Logged out, the home screen offers
 * login and registration, and logging in through the login screen refreshes it with the user.
 * Logged in, it shows the user, three placeholder entries, settings and the info screen, and
 * logout asks for confirmation first. The settings test tries a password change with several
 * inputs until one succeeds, then logs in with the new password. The last test recreates eight
 * screens and expects each to report its content once.
 */
package com.quavito.android.pcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavito.android.R;
import com.quavito.android.Screens;
import com.quavito.android.ShopTestCase;
import com.quavito.android.model.pcenter.activities.NGChangePasswordActivity;
import com.quavito.android.model.pcenter.activities.NGEditPasswordActivity;
import com.quavito.android.model.pcenter.activities.NGForgetPasswordActivity;
import com.quavito.android.model.pcenter.activities.NGLoginActivity;
import com.quavito.android.model.pcenter.activities.NGPCenterHomeActivity;
import com.quavito.android.model.pcenter.activities.NGPcenterInfoActivity;
import com.quavito.android.model.pcenter.activities.NGRegisterActivity;
import com.quavito.android.model.pcenter.activities.NGSettingActivity;
import com.quavito.android.widget.UIDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class PCenterTest extends ShopTestCase {

	private final Screens screens = new Screens();
	private Activity page;

	private String name() {
		return ((TextView) page.findViewById(R.id.pcenter_name)).getText().toString();
	}

	/**
	 * Shared by the logged-out start and the state after logout: the welcome words stand in for
	 * the name, login and register are shown, and the avatar and logout button are hidden.
	 */
	private void assertLoggedOutTop() {
		assertEquals(page.getString(R.string.welcome_words), name());
		assertEquals(View.VISIBLE, page.findViewById(R.id.login_register_layout).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.avatar).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.btn_logout).getVisibility());
	}

	@Test
	public void loggedOutItOffersLoginAndRegistration() {
		page = screens.start(NGPCenterHomeActivity.class, null);
		assertLoggedOutTop();
		// While logged out, tapping the name starts no screen, so settling still gives the home
		// page.
		page.findViewById(R.id.pcenter_name).performClick();
		assertTrue(screens.settle() == page);

		page.findViewById(R.id.btn_register).performClick();
		Activity register = screens.settle();
		assertTrue(register instanceof NGRegisterActivity);
		screens.back();

		page.findViewById(R.id.btn_login).performClick();
		Activity login = screens.settle();
		assertTrue(login instanceof NGLoginActivity);
		// Once login finishes and the home page is current again, it shows the nickname, the
		// avatar and the logout button.
		LoginTest.logIn(screens, login, "13800000001", "123456");
		screens.settle();
		assertEquals(page, screens.current());
		assertEquals("小明", name());
		assertEquals(View.VISIBLE, page.findViewById(R.id.avatar).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.btn_logout).getVisibility());
	}

	@Test
	public void loggedInItShowsTheUserAndLogsOutOnConfirm() {
		logInSeedUser();
		page = screens.start(NGPCenterHomeActivity.class, null);
		assertEquals("小明", name());
		assertEquals(View.GONE, page.findViewById(R.id.login_register_layout).getVisibility());
		// Orders, service comments and addresses each show only the placeholder message.
		for (int id : new int[] { R.id.pcenter_order, R.id.pcenter_service_comment, R.id.pcenter_address }) {
			page.findViewById(id).performClick();
			assertEquals("等待后续开发...", ShadowToast.getTextOfLatestToast());
		}
		page.findViewById(R.id.pcenter_settings).performClick();
		assertTrue(screens.settle() instanceof NGSettingActivity);
		screens.back();

		page.findViewById(R.id.avatar).performClick();
		Activity info = screens.settle();
		assertTrue(info instanceof NGPcenterInfoActivity);
		assertEquals("小明", ((TextView) info.findViewById(R.id.pcenter_name)).getText().toString());
		// The phone line shows the pinfo_phone label followed by the number.
		assertEquals(info.getString(R.string.pinfo_phone) + "13800000001",
				((TextView) info.findViewById(R.id.info_phone)).getText().toString());
		screens.back();

		page.findViewById(R.id.btn_logout).performClick();
		UIDialog dialog = (UIDialog) ShadowDialog.getLatestDialog();
		assertEquals(page.getString(R.string.pinfo_exit), ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
		assertEquals(page.getString(R.string.exit_message), ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
		// Cancel closes the dialog and leaves user 1 stored. Only confirm clears the user and
		// restores the logged-out view.
		dialog.findViewById(R.id.dialog_cancel).performClick();
		assertTrue(!dialog.isShowing());
		assertEquals("1", prefs().getUser().getId());

		page.findViewById(R.id.btn_logout).performClick();
		dialog = (UIDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_confirm).performClick();
		assertEquals(page.getString(R.string.exit_success), ShadowToast.getTextOfLatestToast());
		assertNull(prefs().getUser());
		assertLoggedOutTop();
	}

	@Test
	public void settingsChangeThePassword() {
		logInSeedUser();
		page = screens.start(NGSettingActivity.class, null);
		page.findViewById(R.id.setting_change_pwd).performClick();
		Activity edit = screens.settle();
		// Each row holds the old password, the new one, the repeat, and the toast expected. The
		// wrong old password gives the server's message, "abc" gives register_pass_error, and a
		// mismatch gives register_repass_error. Only the last row succeeds, so every earlier row
		// still works against the old password 123456.
		String[][] attempts = { { "wrong", "abcdef", "abcdef", "旧密码输入不正确" },
				{ "123456", "abc", "abc", edit.getString(R.string.register_pass_error) },
				{ "123456", "abcdef", "abcdeg", edit.getString(R.string.register_repass_error) },
				{ "123456", "abcdef", "abcdef", "密码修改成功" } };
		for (String[] attempt : attempts) {
			((EditText) edit.findViewById(R.id.old_password)).setText(attempt[0]);
			((EditText) edit.findViewById(R.id.password1)).setText(attempt[1]);
			((EditText) edit.findViewById(R.id.password2)).setText(attempt[2]);
			int toasts = ShadowToast.shownToastCount();
			edit.findViewById(R.id.btn_change).performClick();
			// Waits for a new toast, because some answers are checked on the device and some come
			// from the server.
			screens.settle(() -> ShadowToast.shownToastCount() > toasts);
			assertEquals(attempt[3], ShadowToast.getTextOfLatestToast());
		}
		// After the successful change, the screen finishes and the new password is saved. A fresh
		// login with it must succeed.
		screens.settle();
		assertTrue(edit.isFinishing());
		assertPasswordSaved("abcdef");

		Activity login = screens.start(NGLoginActivity.class, null);
		LoginTest.logIn(screens, login, "13800000001", "abcdef");
		assertEquals(login.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recreatedScreensShowTheirPageOnce() {
		logInSeedUser();
		for (Class<? extends Activity> screen : Arrays.asList(NGPCenterHomeActivity.class, NGLoginActivity.class,
				NGRegisterActivity.class, NGForgetPasswordActivity.class, NGChangePasswordActivity.class,
				NGEditPasswordActivity.class, NGPcenterInfoActivity.class, NGSettingActivity.class)) {
			// All eight screens start without extras, and the screen's simple name is used as the
			// message, so a failure shows which one reported a different count.
			assertEquals(screen.getSimpleName(), 1, contentAfterRecreate(screen, null));
		}
	}
}
