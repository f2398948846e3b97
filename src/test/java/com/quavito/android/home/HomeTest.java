/*
 * Exercises the home screen against the test backend. openHome starts NGHomeActivity and waits
 * until the main scroll view is visible, which every test uses as the sign that the home data has
 * arrived. The tests check the catalog buttons, grids, banners and city label the answer fills in.
 * They also check that each entry opens its screen with the expected intent extras, that a backend
 * outage shows a retry dialog, and that a closed or recreated screen handles its answer once.
 * Navigation goes through the shared Screens instance: settle's result is taken as the screen just
 * opened, and back is called before the next entry is clicked.
 */
package com.quavito.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavito.android.R;
import com.quavito.android.Screens;
import com.quavito.android.ShopTestCase;
import com.quavito.android.model.home.activities.NGCityActivity;
import com.quavito.android.model.home.activities.NGHomeActivity;
import com.quavito.android.model.home.activities.NGSearchActivity;
import com.quavito.android.model.home.bean.NGCatalog;
import com.quavito.android.model.home.bean.NGProduct;
import com.quavito.android.model.mall.activities.NGCatalogActivity;
import com.quavito.android.model.mall.activities.NGProductInfoActivity;
import com.quavito.android.model.mall.activities.NGProductListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import backend.ShopBackend;

public class HomeTest extends ShopTestCase {

	private final Screens screens = new Screens();

	private Activity openHome() {
		Activity home = screens.start(NGHomeActivity.class, null);
		waitFor(() -> home.findViewById(R.id.main_scrollview).getVisibility() == View.VISIBLE);
		return home;
	}

	@Test
	public void showsTheHomeFromTheBackendInTheSavedCity() {
		Activity home = openHome();
		LinearLayout buttons = (LinearLayout) home.findViewById(R.id.layout_catelog);
		assertEquals(4, buttons.getChildCount());
		String[] names = { "美食", "丽人", "休闲娱乐", "生活服务" };
		// the first three buttons get their selector: its normal state is the catalog's colour
		int[] colors = { R.color.bg_catalog_1_nor, R.color.bg_catalog_2_nor, R.color.bg_catalog_3_nor };
		for (int i = 0; i < 4; i++) {
			assertEquals(names[i], ((TextView) buttons.getChildAt(i)).getText().toString());
			// getCurrent resolves a state-list background to the drawable of its present state,
			// which for an untouched button is the normal-state colour
			Drawable background = buttons.getChildAt(i).getBackground().getCurrent();
			if (i < 3) {
				assertEquals(home.getColor(colors[i]), ((ColorDrawable) background).getColor());
			} else {
				assertFalse(background instanceof ColorDrawable);
			}
		}
		GridView recommend = (GridView) home.findViewById(R.id.grid_catalog);
		assertEquals(4, recommend.getAdapter().getCount());
		assertEquals("中餐", ((NGCatalog) recommend.getAdapter().getItem(0)).getName());
		// row 3 is built through getView so the check covers the label binding, not only the
		// adapter's data
		View row = recommend.getAdapter().getView(3, null, recommend);
		assertEquals("电影", ((TextView) row.findViewById(R.id.name_catalog)).getText().toString());
		GridView today = (GridView) home.findViewById(R.id.grid_today);
		assertEquals(5, today.getAdapter().getCount());
		assertEquals("1002", ((NGProduct) today.getAdapter().getItem(0)).getId());
		// the banner pager holds two pages
		assertEquals(2, ((ViewPager) home.findViewById(R.id.vpWrapper)).getAdapter().getCount());
		assertEquals("合肥", ((TextView) home.findViewById(R.id.city)).getText().toString());
		// the saved city 合肥 has id 52, matching the label checked just above
		assertEquals("52", prefs().getLocatedCity().getId());
	}

	@Test
	public void itsEntriesOpenTheirScreens() {
		Activity home = openHome();
		((LinearLayout) home.findViewById(R.id.layout_catelog)).getChildAt(1).performClick();
		Activity catalog = screens.settle();
		assertTrue(catalog instanceof NGCatalogActivity);
		// the button at index 1 must pass the second catalog, id 2, as a parcelable extra
		assertEquals("2", ((NGCatalog) catalog.getIntent().getParcelableExtra("catalog")).getId());
		// waiting for rows makes sure the catalog screen finished its load before it is left
		waitFor(() -> ((ListView) catalog.findViewById(R.id.listView1)).getCount() > 0);
		screens.back();

		GridView recommend = (GridView) home.findViewById(R.id.grid_catalog);
		recommend.performItemClick(recommend.getAdapter().getView(0, null, recommend), 0, 0);
		Activity list = screens.settle();
		assertTrue(list instanceof NGProductListActivity);
		assertEquals("中餐", ((NGCatalog) list.getIntent().getParcelableExtra("catalog")).getName());
		// more than two rows shows that the product list for 中餐 loaded
		waitFor(() -> ((ListView) list.findViewById(R.id.search_product_listview)).getCount() > 2);
		screens.back();

		assertProductOpens(home.findViewById(R.id.img_today), "1001");
		GridView today = (GridView) home.findViewById(R.id.grid_today);
		// the grid item at position 1 opens product 1008, while the top image above opened 1001
		today.performItemClick(today.getAdapter().getView(1, null, today), 1, 1);
		assertProductOpened("1008");

		home.findViewById(R.id.city).performClick();
		assertTrue(screens.settle() instanceof NGCityActivity);
		waitFor(() -> ((ListView) screens.current().findViewById(R.id.listView)).getCount() > 0);
		screens.back();
		home.findViewById(R.id.search_text_home).performClick();
		assertTrue(screens.settle() instanceof NGSearchActivity);
		screens.back();

		PagerAdapter banners = ((ViewPager) home.findViewById(R.id.vpWrapper)).getAdapter();
		((View) banners.instantiateItem(new FrameLayout(home), 1)).performClick();
		screens.settle();
		assertNull(screens.external);
		((View) banners.instantiateItem(new FrameLayout(home), 0)).performClick();
		screens.settle();
		assertEquals(Intent.ACTION_VIEW, screens.external.getAction());
		assertEquals("http://www.example.com/summer", screens.external.getDataString());
	}

	private void assertProductOpens(View view, String productId) {
		view.performClick();
		assertProductOpened(productId);
	}

	private void assertProductOpened(String productId) {
		Activity product = screens.settle();
		assertTrue(product instanceof NGProductInfoActivity);
		assertEquals(productId, product.getIntent().getStringExtra("productId"));
		waitFor(() -> ((TextView) product.findViewById(R.id.product_info_product_name)).length() > 0);
		screens.back();
	}

	@Test
	public void withTheBackendDownShowsTheFailureAndTriesAgain() throws Exception {
		// the stopped backend makes the first load fail; the finally block restarts it so later
		// tests still have a server even when an assertion here fails
		backend.stop();
		try {
			Activity home = screens.start(NGHomeActivity.class, null);
			waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			Dialog failure = ShadowDialog.getLatestDialog();
			assertEquals(home.getString(R.string.loading_fail_network),
					((TextView) failure.findViewById(R.id.txt_loading_note)).getText().toString());
			// the content stays hidden while the failure dialog is up
			assertEquals(View.GONE, home.findViewById(R.id.main_scrollview).getVisibility());
			// a fresh backend is started before retry is tapped, so the retried request can
			// succeed
			backend = ShopBackend.start();
			failure.findViewById(R.id.loading_fail).performClick();
			assertFalse(failure.isShowing());
			waitFor(() -> home.findViewById(R.id.main_scrollview).getVisibility() == View.VISIBLE);
		} finally {
			// stopping and starting again replaces whichever backend this test ended with
			backend.stop();
			backend = ShopBackend.start();
		}
	}

	@Test
	public void anAnswerAfterTheHomeClosedIsLeftUnused() {
		// built with an ActivityController rather than Screens, so the helper gets the activity's
		// lifecycle handle along with the home request's path index.html
		ActivityController<NGHomeActivity> home = Robolectric.buildActivity(NGHomeActivity.class).setup();
		waitFor(() -> home.get().findViewById(R.id.main_scrollview).getVisibility() == View.VISIBLE);
		answerAfterClosing(home, "index.html");
	}

	@Test
	public void recreatedScreensShowTheirPageOnce() {
		saveHefei();
		for (Class<? extends Activity> screen : Arrays.asList(NGHomeActivity.class, NGCityActivity.class, NGSearchActivity.class)) {
			// each screen must show its content exactly once after recreation; the class name
			// labels the failing screen
			assertEquals(screen.getSimpleName(), 1, contentAfterRecreate(screen, null));
		}
	}
}
