/*
 * Checks the two-pane catalog screen. Opened with a parent catalog in its intent, it requests that
 * parent's children, lists them on the left, and lists the highlighted child's own children on the
 * right. Tapping a right-hand entry opens the product list for that entry, and the header's left
 * icon closes the screen. A second test recreates five screens and expects contentAfterRecreate to
 * report one for each. The tests share no state, since each one builds its own Screens and catalog
 * bean.
 */
package com.quavito.android.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavito.android.R;
import com.quavito.android.Screens;
import com.quavito.android.ShopTestCase;
import com.quavito.android.model.home.bean.NGCatalog;
import com.quavito.android.model.mall.activities.NGCatalogActivity;
import com.quavito.android.model.mall.activities.NGProductInfoActivity;
import com.quavito.android.model.mall.activities.NGProductListActivity;
import com.quavito.android.model.mall.activities.NGStoreInfoActivity;
import com.quavito.android.model.shopcar.activities.NGFavoriteActivity;

import org.junit.Test;

public class CatalogTest extends ShopTestCase {

	/**
	 * Reads the NGCatalog bean the adapter holds at a position, so the assertions compare data
	 * rather than row views.
	 */
	private static String name(ListView list, int position) {
		return ((NGCatalog) list.getItemAtPosition(position)).getName();
	}

	/**
	 * Asks the adapter for a new row with no recycled view, so the colour reflects the adapter's
	 * current selection and not a row already drawn on screen.
	 */
	private static int nameColor(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.name)).getCurrentTextColor();
	}

	@Test
	public void listsTheChildrenAndTheSelectedOnesOwnChildren() {
		saveHefei();
		NGCatalog food = new NGCatalog();
		food.setId("1");
		food.setName("美食");
		Screens screens = new Screens();
		Activity page = screens.start(NGCatalogActivity.class, new Intent().putExtra("catalog", food));
		ListView left = (ListView) page.findViewById(R.id.listView1);
		ListView right = (ListView) page.findViewById(R.id.listView2);
		// The children arrive asynchronously, so the index-based assertions below would fail
		// against an empty list without this wait.
		waitFor(() -> left.getCount() == 3);
		assertTrue(lastRequest().endsWith("getcatalog.html?parentid=1"));
		assertEquals("中餐", name(left, 0));
		// Before any tap the first child counts as selected: its name takes the theme colour,
		// while the other rows keep the fixed grey.
		assertEquals(page.getColor(R.color.theme_color_nor), nameColor(left, 0));
		assertEquals(Color.parseColor("#3D3D3D"), nameColor(left, 1));
		assertEquals(2, right.getCount());
		assertEquals("川菜", name(right, 0));
		assertEquals("徽菜", name(right, 1));

		// a child with no children of its own is listed itself
		left.performItemClick(left.getAdapter().getView(2, null, left), 2, 2);
		// After the third child is tapped, the highlight moves to it and the first row goes back
		// to grey.
		assertEquals(page.getColor(R.color.theme_color_nor), nameColor(left, 2));
		assertEquals(Color.parseColor("#3D3D3D"), nameColor(left, 0));
		assertEquals(1, right.getCount());
		assertEquals("甜品饮品", name(right, 0));

		// Selects the second child, then that child's second entry, which should open the product
		// list for catalog id 122 with the entry's name as its title.
		left.performItemClick(left.getAdapter().getView(1, null, left), 1, 1);
		right.performItemClick(right.getAdapter().getView(1, null, right), 1, 1);
		Activity list = screens.settle();
		assertTrue(list instanceof NGProductListActivity);
		assertEquals("122", ((NGCatalog) list.getIntent().getParcelableExtra("catalog")).getId());
		assertEquals("披萨", ((TextView) list.findViewById(R.id.header_title)).getText().toString());
		// Returns to the catalog page so its own header can be tested next.
		screens.back();

		page.findViewById(R.id.header_left_icon).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void recreatedScreensShowTheirPageOnce() {
		saveHefei();
		NGCatalog food = new NGCatalog();
		food.setId("1");
		food.setName("美食");
		// Each screen gets the extra it needs to load (a catalog, a productId or a shopId); the
		// favourites screen is started with no intent extras at all.
		assertEquals(1, contentAfterRecreate(NGCatalogActivity.class, new Intent().putExtra("catalog", food)));
		assertEquals(1, contentAfterRecreate(NGProductListActivity.class, new Intent().putExtra("catalog", food)));
		assertEquals(1, contentAfterRecreate(NGProductInfoActivity.class, new Intent().putExtra("productId", "1001")));
		assertEquals(1, contentAfterRecreate(NGStoreInfoActivity.class, new Intent().putExtra("shopId", "1")));
		assertEquals(1, contentAfterRecreate(NGFavoriteActivity.class, null));
	}
}
