/*
 * Screen tests of MainActivity, run with the backend from ShopTestCase. They cover the home tab at
 * start, switching among the four bottom tabs, the two-press exit, and what a recreated activity
 * keeps. Screens follows the activities a test starts, and waitFor runs the main looper until a
 * condition holds.
 */
package com.quavito.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavito.android.model.home.fragment.NGHomeFragment;
import com.quavito.android.util.AppManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends ShopTestCase {

	private final Screens screens = new Screens();

	private MainActivity start() {
		MainActivity activity = screens.start(MainActivity.class, null);
		// main_scrollview turning visible marks that the home page is showing its content.
		waitFor(() -> activity.findViewById(R.id.main_scrollview).getVisibility() == View.VISIBLE);
		return activity;
	}

	private static View tab(Activity activity, int index) {
		// Tabs are the bar's children in order, 0 being home and 3 the last.
		return ((LinearLayout) activity.findViewById(R.id.tab_bottom)).getChildAt(index);
	}

	@Test
	public void startsOnTheHomeTab() {
		MainActivity activity = start();
		assertTrue(tab(activity, 0).isSelected());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NGHomeFragment);
		assertEquals("合肥", ((TextView) activity.findViewById(R.id.city)).getText().toString());
	}

	@Test
	public void eachTabShowsItsScreen() {
		MainActivity activity = start();
		// Parallel arrays indexed by tab minus one: the expected header title, and a view that
		// only that tab's screen holds.
		int[] titles = { R.string.category_title, R.string.home_shopcar_tab, R.string.home_pcenter_tab };
		int[] markers = { R.id.bmapview, R.id.tab_layout, R.id.pcenter_top };
		for (int i = 1; i <= 3; i++) {
			tab(activity, i).performClick();
			screens.settle();
			assertTrue(tab(activity, i).isSelected());
			assertFalse(tab(activity, i - 1).isSelected());
			View shown = shownScreen(activity);
			assertEquals(activity.getString(titles[i - 1]),
					((TextView) shown.findViewById(R.id.header_title)).getText().toString());
			assertTrue(shown.findViewById(markers[i - 1]) != null);
		}
		tab(activity, 0).performClick();
		screens.settle();
		assertTrue(shownScreen(activity).findViewById(R.id.main_scrollview) != null);
	}

	/** The one tab screen of the container that is not hidden. */
	private static View shownScreen(Activity activity) {
		ViewGroup container = (ViewGroup) activity.findViewById(R.id.container);
		View shown = null;
		for (int i = 0; i < container.getChildCount(); i++) {
			if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
				// Fails when two children are visible; returns null when none is.
				assertTrue("only one tab shows", shown == null);
				shown = container.getChildAt(i);
			}
		}
		return shown;
	}

	@Test
	public void secondBackWithinTwoSecondsFinishesEveryRegisteredActivity() {
		MainActivity activity = start();
		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		AppManager.getAppManager().addActivity(other);

		// The first press only shows the exit toast; nothing is finished yet.
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.double_back_exit_ap), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertFalse(other.isFinishing());

		// A second press straight after finishes every activity registered with AppManager, both
		// the extra one and this one.
		activity.onBackPressed();
		assertTrue(other.isFinishing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aRecreatedScreenKeepsOnePagePerOpenedTab() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		tab(controller.get(), 3).performClick();
		// An always-true condition just runs the main looper once so pending work settles.
		waitFor(() -> true);
		MainActivity recreated = controller.recreate().get();
		waitFor(() -> true);
		// Two children: the home page plus the page of the tab opened before recreating, with no
		// duplicate of either.
		assertEquals(2, ((ViewGroup) recreated.findViewById(R.id.container)).getChildCount());
		assertTrue(shownScreen(recreated).findViewById(R.id.main_scrollview) != null);
	}
}
