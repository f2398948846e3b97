package com.quavito.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.quavito.android.model.home.bean.NGCity;
import com.quavito.android.model.pcenter.bean.NGUser;
import com.quavito.android.net.RequestManager;
import com.quavito.android.util.SharePreferenceUtils;
import com.quavito.android.util.fragment.CommonFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.ShopBackend;

/**
 * Base of the screen tests: a fresh backend stand-in and request queue for each test, as at a fresh
 * start of the app, and no saved user or city left over from an earlier test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {

	protected static ShopBackend backend;

	@Before
	public void startFresh() throws Exception {
		backend = ShopBackend.start();
		Field instance = SharePreferenceUtils.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Field queue = RequestManager.class.getDeclaredField("mRequestQueue");
		queue.setAccessible(true);
		if (queue.get(null) != null) {
			((RequestQueue) queue.get(null)).stop();
		}
		queue.set(null, null);
	}

	@After
	public void stopBackend() {
		backend.stop();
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

	/** The API requests the backend received, path and decoded query (pictures left out). */
	public static List<String> apiRequests() {
		List<String> api = new ArrayList<>();
		synchronized (backend.requests) {
			for (String request : backend.requests) {
				if (!request.startsWith("/static/")) {
					api.add(request);
				}
			}
		}
		return api;
	}

	public static int sent() {
		return apiRequests().size();
	}

	public static String lastRequest() {
		List<String> api = apiRequests();
		return api.get(api.size() - 1);
	}

	/** Runs the app until a request containing part follows the first sent ones, then lets its answer arrive. */
	public static void answered(int sent, String part) {
		waitFor(() -> apiRequests().subList(sent, sent()).stream().anyMatch(r -> r.contains(part)));
		idleFor(300);
	}

	/** Runs the main looper for a while, for answers that show nothing to wait for. */
	public static void idleFor(long millis) {
		long end = System.currentTimeMillis() + millis;
		waitFor(() -> System.currentTimeMillis() >= end);
	}

	/** Opens the screen, recreates it as a rotation does, and returns how many views its content then holds. */
	public static int contentAfterRecreate(Class<? extends Activity> screen, Intent intent) {
		Activity recreated = Robolectric.buildActivity(screen, intent).setup().recreate().get();
		waitFor(() -> true);
		return ((ViewGroup) recreated.findViewById(android.R.id.content)).getChildCount();
	}

	/** Closes the screen, then has its page ask again, as for an answer that comes after the screen closed. */
	public static void answerAfterClosing(ActivityController<? extends FragmentActivity> screen, String part) {
		CommonFragment page = (CommonFragment) screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
		screen.pause().stop().destroy();
		int sent = sent();
		page.request();
		answered(sent, part);
	}

	/** The rows a list shows from its adapter, header and footer rows aside. */
	public static int rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter == null ? 0 : adapter.getCount();
	}

	/** The item a list shows in its row-th row, header rows aside. */
	@SuppressWarnings("unchecked")
	public static <T> T item(ListView list, int row) {
		return (T) list.getItemAtPosition(row + list.getHeaderViewsCount());
	}

	/** Taps a list's row-th row, header rows aside. */
	public static void tapRow(ListView list, int row) {
		int position = row + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Drags a list down by 600 pixels from its top and lets go. */
	public static void pullDown(ListView list) {
		long t = SystemClock.uptimeMillis();
		int[] ys = { 10, 300, 610, 610 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0));
		}
	}

	protected static SharePreferenceUtils prefs() {
		return SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
	}

	/** Saves 合肥 (id 52) as the located city, as the home page does on a first run. */
	protected static void saveHefei() {
		NGCity city = new NGCity();
		city.setId("52");
		city.setName("合肥");
		city.setCoordinate("117.27,31.86");
		prefs().saveLocatedCity(city);
	}

	/** Asserts that the saved user's password is kept as its digest, and nowhere in plain text. */
	protected static void assertPasswordSaved(String password) {
		NGUser user = prefs().getUser();
		assertEquals(SharePreferenceUtils.passwordDigest(user.getPhone(), password), user.getPassword());
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("shared_pref", 0).getAll().containsValue(password));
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
