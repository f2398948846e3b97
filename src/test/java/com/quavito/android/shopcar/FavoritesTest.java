package com.quavito.android.shopcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.quavito.android.R;
import com.quavito.android.Screens;
import com.quavito.android.ShopTestCase;
import com.quavito.android.model.mall.activities.NGProductInfoActivity;
import com.quavito.android.model.mall.activities.NGStoreInfoActivity;
import com.quavito.android.model.pcenter.activities.NGLoginActivity;
import com.quavito.android.model.shopcar.activities.NGFavoriteActivity;
import com.quavito.android.model.shopcar.bean.NGFavorite;
import com.quavito.android.pcenter.LoginTest;
import com.quavito.android.util.view.XListView;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

public class FavoritesTest extends ShopTestCase {

	private final Screens screens = new Screens();
	private Activity page;
	private XListView list;

	/** Adds a favourite for the seed user straight through the backend. */
	private static void follow(String type, String key, String id) throws Exception {
		URL url = new URL("http://api.mallhost.example:8090/Index/follow.html?action=add&userid=1&type=" + type + "&" + key + "=" + id);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		assertEquals(200, connection.getResponseCode());
		connection.disconnect();
	}

	private void open() {
		page = screens.start(NGFavoriteActivity.class, null);
		list = (XListView) page.findViewById(R.id.search_product_listview);
	}

	@Test
	public void loggedOutItAsksForALoginAndThenLoads() throws Exception {
		follow("1", "goodsid", "1001");
		open();
		assertEquals(View.VISIBLE, page.findViewById(R.id.not_login).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.list_layout).getVisibility());
		page.findViewById(R.id.login_button).performClick();
		Activity login = screens.settle();
		assertTrue(login instanceof NGLoginActivity);
		LoginTest.logIn(screens, login, "13800000001", "123456");
		waitFor(() -> rows(list) == 1);
		assertEquals(page, screens.current());
		assertEquals(View.GONE, page.findViewById(R.id.not_login).getVisibility());
		assertEquals("水煮鱼双人套餐", ((NGFavorite) item(list, 0)).getTitle());
	}

	@Test
	public void listsGoodsTenAPageAndShopsOnTheSecondTab() throws Exception {
		for (int id = 1001; id <= 1012; id++) {
			follow("1", "goodsid", String.valueOf(id));
		}
		logInSeedUser();
		open();
		waitFor(() -> rows(list) == 10);
		assertTrue(lastRequest().contains("action=list&userid=1&type=1&start=0&limit=10"));
		assertEquals("1012", ((NGFavorite) item(list, 0)).getGoodsId());
		list.getFooter().performClick();
		waitFor(() -> rows(list) == 12);
		assertTrue(lastRequest().contains("start=10"));

		LinearLayout tabs = (LinearLayout) page.findViewById(R.id.tab_layout);
		tabs.getChildAt(1).performClick();
		waitFor(() -> page.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
		assertTrue(tabs.getChildAt(1).isSelected());
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void removingAFavouriteOnItsPageRemovesTheRow() throws Exception {
		follow("1", "goodsid", "1001");
		follow("1", "goodsid", "1002");
		follow("2", "shopid", "2");
		logInSeedUser();
		open();
		waitFor(() -> rows(list) == 2);

		int before = sent();
		tapRow(list, 0);
		Activity product = screens.settle();
		assertTrue(product instanceof NGProductInfoActivity);
		assertEquals("1002", product.getIntent().getStringExtra("productId"));
		answered(before, "followinfo");
		product.findViewById(R.id.header_right_icon).performClick();
		answered(before, "action=del");
		screens.back();
		assertEquals(1, rows(list));
		assertEquals("1001", ((NGFavorite) item(list, 0)).getGoodsId());

		((LinearLayout) page.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
		waitFor(() -> rows(list) == 1 && "2".equals(((NGFavorite) item(list, 0)).getShopId()));
		before = sent();
		tapRow(list, 0);
		Activity store = screens.settle();
		assertTrue(store instanceof NGStoreInfoActivity);
		answered(before, "followinfo");
		store.findViewById(R.id.header_right_icon).performClick();
		answered(before, "action=del");
		screens.back();
		assertEquals(0, rows(list));
	}
}
