package com.quavito.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavito.android.model.pcenter.bean.NGUser;
import com.quavito.android.util.SharePreferenceUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.ShopBackend;

/**
 * Base of the screen tests: a fresh backend stand-in for each test class, and no saved user or
 * city left over from an earlier test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {

	protected static ShopBackend backend;

	@BeforeClass
	public static void startBackend() throws Exception {
		backend = ShopBackend.start();
	}

	@AfterClass
	public static void stopBackend() {
		backend.stop();
	}

	@Before
	public void forgetSavedState() throws Exception {
		Field instance = SharePreferenceUtils.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Runs the main looper until the condition holds (answers arrive on background threads). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("condition not met in time");
	}

	protected static SharePreferenceUtils prefs() {
		return SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
	}

	/** Saves the seed user 13800000001 as logged in, as the login screen does. */
	protected static NGUser logInSeedUser() {
		NGUser user = new NGUser();
		user.setId("1");
		user.setNickname("小明");
		user.setPhone("13800000001");
		user.setPassword("123456");
		prefs().saveUser(user);
		return user;
	}
}
