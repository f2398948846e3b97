/*
 * Checks the store screen, opened with a shopId. It shows the shop's name, its product count, its
 * address and description, a list of its products, and one marker at its point. The call button
 * dials the shop's number, and rows open the product screen. For a shop with no point and no
 * phone, the marker falls back to the city's point and a tap on call shows a toast. A logged-in
 * user can toggle the shop as a favourite, and the header's left icon returns the shopId with
 * result code 2071.
 */
package com.quavito.android.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.quavito.android.R;
import com.quavito.android.Screens;
import com.quavito.android.ShopTestCase;
import com.quavito.android.model.home.bean.NGProduct;
import com.quavito.android.model.mall.activities.NGProductInfoActivity;
import com.quavito.android.model.mall.activities.NGStoreInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StoreInfoTest extends ShopTestCase {

	private final Screens screens = new Screens();
	private Activity page;

	/**
	 * Waits until the store name has been filled in, so the shop answer has been applied before
	 * any assertion.
	 */
	private void open(String shopId) {
		saveHefei();
		page = screens.start(NGStoreInfoActivity.class, new Intent().putExtra("shopId", shopId));
		waitFor(() -> text(R.id.store_name).length() > 0);
	}

	private String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheShopItsProductsAndItsPoint() {
		open("2");
		assertEquals("徽州人家", text(R.id.store_name));
		// The count in the label matches the six rows the hot-goods list shows.
		assertEquals("宝贝(6)", text(R.id.store_product_count));
		assertEquals("淮河路22号", text(R.id.store_address));
		assertEquals("地道徽州菜", text(R.id.product_description));
		ListView products = (ListView) page.findViewById(R.id.store_hot_goods_listview);
		assertEquals(6, rows(products));
		Marker[] markers = ProductInfoTest.markers(page);
		assertEquals(1, markers.length);
		// The marker stands at shop 2's own point, (31.87, 117.29).
		assertEquals(31.87, markers[0].getPosition().latitude, 1e-9);
		assertEquals(117.29, markers[0].getPosition().longitude, 1e-9);

		page.findViewById(R.id.btn_call).performClick();
		screens.settle();
		// The call button reuses the same external-intent capture as the product screen.
		assertEquals("tel:13955510002", screens.external.getDataString());

		tapRow(products, 0);
		Activity product = screens.settle();
		assertTrue(product instanceof NGProductInfoActivity);
		assertEquals(((NGProduct) item(products, 0)).getId(), product.getIntent().getStringExtra("productId"));
	}

	@Test
	public void aShopWithNoPointOrPhoneIsShownAtItsCity() {
		// Shop 3 has no point, so its marker takes the city latitude 31.86. Having no phone, a tap
		// on call shows the toast straight away, with no settle needed.
		open("3");
		waitFor(() -> ProductInfoTest.markers(page).length == 1);
		assertEquals(31.86, ProductInfoTest.markers(page)[0].getPosition().latitude, 1e-9);
		page.findViewById(R.id.btn_call).performClick();
		assertEquals("暂无预留联系方式", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLoggedInUserAddsAndRemovesTheShop() {
		// The user is logged in before the screen opens, so the first request is the follow-state
		// check for shop 1 with type 2, and the icon starts as not followed.
		logInSeedUser();
		open("1");
		answered(0, "followinfo.html?pwd=&&userid=1&shopid=1&type=2");
		assertEquals(R.drawable.collect_nor, ProductInfoTest.favoriteIcon(page));
		page.findViewById(R.id.header_right_icon).performClick();
		waitFor(() -> ProductInfoTest.favoriteIcon(page) == R.drawable.collect_focus);
		page.findViewById(R.id.header_right_icon).performClick();
		waitFor(() -> ProductInfoTest.favoriteIcon(page) == R.drawable.collect_nor);
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());

		// Closing the page returns result code 2071 with the shopId, which tells the caller which
		// shop was shown.
		page.findViewById(R.id.header_left_icon).performClick();
		assertTrue(page.isFinishing());
		assertEquals(2071, shadowOf(page).getResultCode());
		assertEquals("1", shadowOf(page).getResultIntent().getStringExtra("shopId"));
	}
}
