/*
 * Tests the product search screen. open saves 合肥 as the city, starts NGSearchActivity and keeps
 * its results and history lists in fields. search types a keyword, taps the search button and
 * waits until the count of sent requests grows. The tests cover paging ten rows at a time, the
 * empty-keyword and no-match cases, and a keyword history that carries over to a newly opened
 * search page. Checks on the last request's text tie what is shown to what was asked, such as the
 * city id 52 and the start offset.
 */
package com.quavito.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavito.android.R;
import com.quavito.android.Screens;
import com.quavito.android.ShopTestCase;
import com.quavito.android.model.home.activities.NGSearchActivity;
import com.quavito.android.model.home.bean.NGProduct;
import com.quavito.android.model.home.bean.SearchHistory;
import com.quavito.android.model.mall.activities.NGProductInfoActivity;
import com.quavito.android.util.view.XListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends ShopTestCase {

	private final Screens screens = new Screens();
	private Activity page;
	private XListView results;
	private ListView history;

	/**
	 * each call overwrites page and both lists, so after a reopen the fields point at the new
	 * page's views
	 */
	private void open() {
		saveHefei();
		page = screens.start(NGSearchActivity.class, null);
		results = (XListView) page.findViewById(R.id.search_product_listview);
		history = (ListView) page.findViewById(R.id.search_history_listview);
	}

	private void search(String keyword) {
		// counting requests before the click lets the wait end on this search's request rather
		// than on rows left by an earlier one
		int before = sent();
		((EditText) page.findViewById(R.id.search_edit)).setText(keyword);
		page.findViewById(R.id.search_btn).performClick();
		waitFor(() -> sent() > before);
		screens.settle();
	}


	@Test
	public void listsMatchingProductsOfTheCityTenAPage() {
		open();
		((EditText) page.findViewById(R.id.search_edit)).setText("套餐");
		page.findViewById(R.id.search_btn).performClick();
		// the main looper is stepped one task at a time, up to 50, and stops as soon as a dialog
		// exists, so the loading dialog is caught while it still shows
		for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue("loading shows", loading.isShowing());
		waitFor(() -> rows(results) == 10);
		assertFalse("and hides with the answer", loading.isShowing());
		// the first page asks from offset 0 for 10 rows in city 52
		assertTrue(lastRequest().contains("keyword=套餐&start=0&limit=10&cityid=52"));
		View row = results.getAdapter().getView(1, null, results);
		assertEquals("水煮鱼双人套餐", ((TextView) row.findViewById(R.id.product_name)).getText().toString());
		assertEquals("¥88.0", ((TextView) row.findViewById(R.id.product_price)).getText().toString());
		assertEquals("老合肥川菜馆", ((TextView) row.findViewById(R.id.product_list_shopname)).getText().toString());

		results.getFooter().performClick();
		// the footer asks for the next page from offset 10; only 3 more rows come back, 13 in all
		waitFor(() -> rows(results) == 13);
		assertTrue(lastRequest().contains("start=10"));
		// the count is sampled so the next footer click can be shown to send no request, since 3
		// is fewer than the limit of 10
		int sent = sent();
		results.getFooter().performClick();
		screens.settle();
		assertEquals("a short page turns loading more off", sent, sent());

		results.setSelection(12);
		// the top button scrolls smoothly back to row 0 from row 12
		page.findViewById(R.id.top).performClick();
		assertEquals(0, shadowOf(results).getSmoothScrolledPosition());

		// pulling down reloads from offset 0 and replaces the 13 rows with a single page of 10
		pullDown(results);
		waitFor(() -> rows(results) == 10);
		assertTrue(lastRequest().contains("start=0"));

		tapRow(results, 2);
		Activity product = screens.settle();
		assertTrue(product instanceof NGProductInfoActivity);
		// the tapped row's product id travels to the product screen as the productId extra
		assertEquals(((NGProduct) item(results, 2)).getId(), product.getIntent().getStringExtra("productId"));
	}

	@Test
	public void emptyKeywordSendsNothingAndNoMatchShowsTheHint() {
		open();
		int sent = sent();
		// with no keyword a toast asks for one and the request count stays the same
		page.findViewById(R.id.search_btn).performClick();
		screens.settle();
		assertEquals(page.getString(R.string.search_wanted_goods), ShadowToast.getTextOfLatestToast());
		assertEquals(sent, sent());

		search("火星");
		waitFor(() -> page.findViewById(R.id.hint_text).getVisibility() == View.VISIBLE);
		// a keyword with no match shows the hint and hides the results list
		assertEquals(View.GONE, results.getVisibility());

		page.findViewById(R.id.back_arrow).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void keepsEachKeywordOnceNewestFirst() {
		open();
		search("套餐");
		waitFor(() -> rows(results) == 10);
		search("火星");
		waitFor(() -> page.findViewById(R.id.hint_text).getVisibility() == View.VISIBLE);
		// 套餐 is searched a second time, so the history has to keep it once and move it to the top
		search("套餐");
		waitFor(() -> results.getVisibility() == View.VISIBLE);

		// the history shows on the page that made the searches, opened with none
		page.findViewById(R.id.search_edit).performClick();
		// three searches leave two rows, because the repeated keyword is stored once
		assertEquals(2, rows(history));

		// and on a search page opened after the searches
		page.finish();
		open();
		page.findViewById(R.id.search_edit).performClick();
		assertEquals(View.VISIBLE, history.getVisibility());
		assertEquals(2, rows(history));
		// 套餐 comes first because it was searched last
		assertEquals("套餐", ((SearchHistory) item(history, 0)).getName());
		assertEquals("火星", ((SearchHistory) item(history, 1)).getName());

		// a history row searches again
		tapRow(history, 1);
		waitFor(() -> page.findViewById(R.id.hint_text).getVisibility() == View.VISIBLE);
		assertTrue(lastRequest().contains("keyword=火星"));
		// running a search hides the history list
		assertEquals(View.GONE, history.getVisibility());

		// a row's clear icon deletes that row
		page.findViewById(R.id.search_edit).performClick();
		// searching 火星 again from the history moves it to the top
		assertEquals("火星", ((SearchHistory) item(history, 0)).getName());
		View first = history.getAdapter().getView(0, null, history);
		first.findViewById(R.id.clear_history_imag).performClick();
		assertEquals(1, rows(history));
		assertEquals("套餐", ((SearchHistory) item(history, 0)).getName());

		// the footer deletes them all
		history.getAdapter().getView(1, null, history).performClick();
		assertEquals(View.GONE, history.getVisibility());
		page.findViewById(R.id.search_edit).performClick();
		assertEquals(0, rows(history));
	}
}
