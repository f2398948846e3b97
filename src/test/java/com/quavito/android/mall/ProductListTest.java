/*
 * Checks the product list screen, opened with a catalog. The screen shows the catalog name as its
 * title and loads products ten at a time for the saved city. Tapping the footer loads more until a
 * page comes back short, and each sort tab reloads from the start. Rows open the product screen,
 * and the header's more button opens search. A second test expects a toast and an empty list for a
 * catalog with no products.
 */
package com.quavito.android.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavito.android.R;
import com.quavito.android.Screens;
import com.quavito.android.ShopTestCase;
import com.quavito.android.model.home.activities.NGSearchActivity;
import com.quavito.android.model.home.bean.NGCatalog;
import com.quavito.android.model.home.bean.NGProduct;
import com.quavito.android.model.mall.activities.NGProductInfoActivity;
import com.quavito.android.model.mall.activities.NGProductListActivity;
import com.quavito.android.util.view.XListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProductListTest extends ShopTestCase {

	private final Screens screens = new Screens();
	private Activity page;
	private XListView list;

	/**
	 * Does not wait for data, so callers wait on the row count themselves.
	 */
	private void open(String catalogId, String name) {
		NGCatalog catalog = new NGCatalog();
		catalog.setId(catalogId);
		catalog.setName(name);
		page = screens.start(NGProductListActivity.class, new Intent().putExtra("catalog", catalog));
		list = (XListView) page.findViewById(R.id.search_product_listview);
	}


	private String firstId() {
		return ((NGProduct) item(list, 0)).getId();
	}

	@Test
	public void pagesTheCatalogsProductsInTheCityAndSortsByTab() {
		saveHefei();
		open("11", "中餐");
		assertEquals("中餐", ((TextView) page.findViewById(R.id.header_title)).getText().toString());
		waitFor(() -> rows(list) == 10);
		// The first request uses city 52, catalog 11, start 0, limit 10 and the default sort.
		assertTrue(lastRequest().contains("cityid=52&catalogid=11&start=0&limit=10&sort=default"));
		assertEquals("1001", firstId());

		// The footer requests start=10. Only three rows come back, making 13 in all, and a page
		// shorter than the limit of 10 ends the loading.
		list.getFooter().performClick();
		waitFor(() -> rows(list) == 13);
		assertTrue(lastRequest().contains("start=10"));
		// After the short page, a second footer tap must send no request.
		int sent = sent();
		list.getFooter().performClick();
		screens.settle();
		assertEquals("a short page stops loading more", sent, sent());

		LinearLayout tabs = (LinearLayout) page.findViewById(R.id.tab_layout);
		String[] sorts = { "sales", "price", "new", "default" };
		String[] firsts = { "1013", "1009", "1006", "1001" };
		// Tab (i + 1) % 4 goes with sorts[i], so tabs 1, 2 and 3 give sales, price and new, and
		// tab 0 gives default last. The loop therefore ends back on the default order. Each tap
		// restarts at start=0 and replaces the rows with ten new ones.
		for (int i = 0; i < 4; i++) {
			int before = sent();
			tabs.getChildAt((i + 1) % 4).performClick();
			answered(before, "start=0&limit=10&sort=" + sorts[i]);
			assertEquals(10, rows(list));
			assertEquals(firsts[i], firstId());
		}
		// a full page turns loading more on again
		list.getFooter().performClick();
		waitFor(() -> rows(list) == 13);

		// The tapped row's bean id is the productId the product screen receives.
		tapRow(list, 3);
		Activity product = screens.settle();
		assertTrue(product instanceof NGProductInfoActivity);
		assertEquals(((NGProduct) item(list, 3)).getId(), product.getIntent().getStringExtra("productId"));
		screens.back();
		page.findViewById(R.id.header_right_more).performClick();
		assertTrue(screens.settle() instanceof NGSearchActivity);
	}

	@Test
	public void anEmptyPageSaysThereIsNoMore() {
		saveHefei();
		open("32", "KTV");
		// The toast appears only after the empty answer arrives, so the test waits for its text
		// rather than checking once.
		waitFor(() -> "暂无更多".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, rows(list));
	}
}
