/*
 * Exercises the product detail screen, opened with a productId. It checks the screen's texts and
 * its shop's point as the only map marker, or the city's point when the shop has none. It also
 * checks which number the call button dials, the favourite toggle that needs a login, and the
 * result the screen returns on back. Two more tests check that an answer arriving after the page
 * has closed is not used, and that closing product and store pages empties their map surface. The
 * static helpers markers and favoriteIcon are package-visible so the map and store tests can reuse
 * them.
 */
package com.quavito.android.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.quavito.android.R;
import com.quavito.android.Screens;
import com.quavito.android.ShopTestCase;
import com.quavito.android.model.mall.activities.NGProductInfoActivity;
import com.quavito.android.model.mall.activities.NGStoreInfoActivity;
import com.quavito.android.model.pcenter.activities.NGLoginActivity;
import com.quavito.android.model.shopcar.activities.NGFavoriteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ProductInfoTest extends ShopTestCase {

	/**
	 * Drives the whole chain of screens, so a test can follow the screens it opens and return from
	 * them.
	 */
	private final Screens screens = new Screens();
	private Activity page;

	/**
	 * Saves the city, starts the screen, and waits until the product name is filled in, meaning
	 * the product answer has been shown. Each call replaces page, so tests that call open several
	 * times always check the latest screen.
	 */
	private void open(String productId) {
		saveHefei();
		page = screens.start(NGProductInfoActivity.class, new Intent().putExtra("productId", productId));
		waitFor(() -> text(R.id.product_info_product_name).length() > 0);
	}

	private String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** The markers the map shows. */
	static Marker[] markers(Activity activity) {
		// Marker overlays are children of the map's first child, each tagged with its Marker.
		// Children without such a tag, such as an info bubble, are skipped. The result follows
		// child order and is empty when no marker is shown.
		ViewGroup surface = (ViewGroup) ((MapView) activity.findViewById(R.id.bmapview)).getChildAt(0);
		List<Marker> markers = new ArrayList<>();
		for (int i = 0; i < surface.getChildCount(); i++) {
			if (surface.getChildAt(i).getTag() instanceof Marker) {
				markers.add((Marker) surface.getChildAt(i).getTag());
			}
		}
		return markers.toArray(new Marker[0]);
	}

	/** The drawable the header's favourite icon shows. */
	static int favoriteIcon(Activity activity) {
		// Uses the Robolectric shadow to read the resource id the header icon's background
		// drawable was created from, so it can be compared with R.drawable constants.
		return shadowOf(activity.findViewById(R.id.header_right_icon).getBackground()).getCreatedFromResId();
	}

	@Test
	public void showsTheProductItsShopAndTheShopOnTheMap() {
		open("1001");
		assertEquals("水煮鱼双人套餐", text(R.id.product_info_product_name));
		assertEquals("鲜嫩草鱼，麻辣鲜香", text(R.id.product_description));
		// The price is the product_info_money string followed by the number as a double, so 88
		// shows as "88.0".
		assertEquals(page.getString(R.string.product_info_money) + "88.0", text(R.id.product_info_price));
		assertEquals("老合肥川菜馆", text(R.id.product_info_shop_name));
		assertEquals("长江西路100号", text(R.id.product_info_shop_address));
		assertEquals(View.VISIBLE, page.findViewById(R.id.product_info_relative).getVisibility());
		assertEquals(1, ((LinearLayout) page.findViewById(R.id.product_info_dot_linear)).getChildCount());
		Marker[] markers = markers(page);
		// The single marker stands at the shop's point, (31.85, 117.25).
		assertEquals(1, markers.length);
		assertEquals(31.85, markers[0].getPosition().latitude, 1e-9);
		assertEquals(117.25, markers[0].getPosition().longitude, 1e-9);

		// The shop area opens the store screen with shopId "1". The test waits until the store has
		// shown its name before going back, and then the cart button opens the favourites screen.
		page.findViewById(R.id.shop_info).performClick();
		Activity store = screens.settle();
		assertTrue(store instanceof NGStoreInfoActivity);
		assertEquals("1", store.getIntent().getStringExtra("shopId"));
		waitFor(() -> ((TextView) store.findViewById(R.id.store_name)).length() > 0);
		screens.back();
		page.findViewById(R.id.product_info_shop_car).performClick();
		assertTrue(screens.settle() instanceof NGFavoriteActivity);
	}

	@Test
	public void aShopWithNoPointIsShownAtItsCity() {
		open("1014");
		// Product 1014's shop has no point, so the screen requests city 52 and puts the marker at
		// that city's point, (31.86, 117.27).
		waitFor(() -> markers(page).length == 1);
		assertTrue(lastRequest().endsWith("getcity.html?cityid=52"));
		assertEquals(31.86, markers(page)[0].getPosition().latitude, 1e-9);
		assertEquals(117.27, markers(page)[0].getPosition().longitude, 1e-9);
	}

	@Test
	public void callsTheTelephoneElseTheCellPhone() {
		open("1001");
		// Product 1001 has a telephone number, so the button sends an ACTION_DIAL intent for it,
		// and screens.external holds that intent. Product 1008 dials a mobile number instead.
		page.findViewById(R.id.btn_call).performClick();
		screens.settle();
		assertEquals(Intent.ACTION_DIAL, screens.external.getAction());
		assertEquals("tel:0551-65550001", screens.external.getDataString());
		open("1008");
		page.findViewById(R.id.btn_call).performClick();
		screens.settle();
		assertEquals("tel:13955510002", screens.external.getDataString());
		// Clears the last outside intent so the null check below proves that product 1014, which
		// has no number, dials nothing and only shows a toast.
		screens.external = null;
		open("1014");
		page.findViewById(R.id.btn_call).performClick();
		screens.settle();
		assertNull(screens.external);
		assertEquals("暂无预留联系方式", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouriteNeedsALoginThenAddsAndRemoves() {
		open("1001");
		// Before login, the buy-now button shows no toast at all. After login it shows the
		// placeholder message.
		page.findViewById(R.id.product_info_shop_now).performClick();
		assertEquals(0, ShadowToast.shownToastCount());

		// A logged-out tap on the favourite icon shows the error_get_user_id toast and opens the
		// login screen.
		page.findViewById(R.id.header_right_icon).performClick();
		assertEquals(page.getString(R.string.error_get_user_id), ShadowToast.getTextOfLatestToast());
		Activity login = screens.settle();
		assertTrue(login instanceof NGLoginActivity);
		((EditText) login.findViewById(R.id.login_name)).setText("13800000001");
		((EditText) login.findViewById(R.id.login_password)).setText("123456");
		login.findViewById(R.id.login_button).performClick();
		// Settles until the login screen is finishing, and then the product page must be the
		// current screen again.
		screens.settle(login::isFinishing);
		assertTrue(screens.current() == page);
		// Once the login has returned, the page asks whether user 1 follows goods 1001 (type 1).
		// The icon stays collect_nor, meaning the product is not a favourite.
		answered(0, "followinfo.html?pwd=&&userid=1&goodsid=1001&type=1");
		assertEquals(R.drawable.collect_nor, favoriteIcon(page));

		// Each tap toggles the favourite through a request. The icon changes only after the answer
		// arrives, so the test waits for it.
		page.findViewById(R.id.header_right_icon).performClick();
		waitFor(() -> favoriteIcon(page) == R.drawable.collect_focus);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		page.findViewById(R.id.header_right_icon).performClick();
		waitFor(() -> favoriteIcon(page) == R.drawable.collect_nor);
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());

		page.findViewById(R.id.product_info_shop_now).performClick();
		assertEquals("等待后续开发...", ShadowToast.getTextOfLatestToast());

		// Back finishes the page with result code 2072 and passes its productId, so the caller can
		// tell which product was shown.
		page.onBackPressed();
		assertTrue(page.isFinishing());
		assertEquals(2072, shadowOf(page).getResultCode());
		assertEquals("1001", shadowOf(page).getResultIntent().getStringExtra("productId"));
	}

	@Test
	public void anAnswerAfterThePageClosedIsLeftUnused() {
		saveHefei();
		// The screen is built with Robolectric directly rather than through Screens, so the test
		// holds the ActivityController it needs to close the page itself.
		logInSeedUser();
		ActivityController<NGProductInfoActivity> product = Robolectric.buildActivity(NGProductInfoActivity.class,
				new Intent().putExtra("productId", "1001")).setup();
		// Waits for the follow-state request before the add request is answered after the page has
		// closed.
		answered(0, "followinfo");
		answerAfterClosing(product, "action=add");
	}

	@Test
	public void closedPagesReleaseTheirMaps() {
		saveHefei();
		// Each page shows its one marker before it is closed. The surface reference is taken
		// before destroy so it can be checked afterwards.
		List<ActivityController<? extends Activity>> pages = new ArrayList<>();
		pages.add(Robolectric.buildActivity(NGProductInfoActivity.class, new Intent().putExtra("productId", "1001")).setup());
		pages.add(Robolectric.buildActivity(NGStoreInfoActivity.class, new Intent().putExtra("shopId", "1")).setup());
		for (ActivityController<? extends Activity> closing : pages) {
			// The enhanced-for variable is effectively final, so the lambda can capture it.
			waitFor(() -> markers(closing.get()).length == 1);
			ViewGroup surface = (ViewGroup) ((MapView) closing.get().findViewById(R.id.bmapview)).getChildAt(0);
			closing.pause().stop().destroy();
			assertEquals(0, surface.getChildCount());
		}
	}
}
