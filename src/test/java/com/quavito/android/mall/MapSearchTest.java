/*
 * Drives the map tab of the main screen. The map starts centred on the current city, and a blank
 * keyword is refused with a toast and sends no request. A keyword search puts one marker on the
 * map for each product found, and tapping a marker and then its bubble opens that product's shop.
 * The second test changes the city through the picker and expects the map to recentre and repeat
 * the same search with the new city id. Both tests depend on openMapTab running first, because it
 * sets the main field that map and searchFor read.
 */
package com.quavito.android.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.quavito.android.MainActivity;
import com.quavito.android.R;
import com.quavito.android.Screens;
import com.quavito.android.ShopTestCase;
import com.quavito.android.model.home.activities.NGCityActivity;
import com.quavito.android.model.home.bean.NGShop;
import com.quavito.android.model.mall.activities.NGStoreInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MapSearchTest extends ShopTestCase {

	/**
	 * JUnit creates a new instance for each test, so each test gets its own Screens and main
	 * activity.
	 */
	private final Screens screens = new Screens();
	private Activity main;

	/**
	 * Waits until the main scroll view is visible, meaning the home page has loaded, before
	 * tapping the second bottom tab (child index 1), which shows the map.
	 */
	private void openMapTab() {
		main = screens.start(MainActivity.class, null);
		waitFor(() -> main.findViewById(R.id.main_scrollview).getVisibility() == View.VISIBLE);
		((LinearLayout) main.findViewById(R.id.tab_bottom)).getChildAt(1).performClick();
		screens.settle();
	}

	private MapView map() {
		return (MapView) main.findViewById(R.id.bmapview);
	}

	private void searchFor(String keyword) {
		((EditText) main.findViewById(R.id.content)).setText(keyword);
		main.findViewById(R.id.search).performClick();
	}

	/**
	 * The tolerance of 1e-9 means the map coordinates must match the expected values almost
	 * exactly.
	 */
	private static void assertAt(LatLng point, double lat, double lng) {
		assertEquals(lat, point.latitude, 1e-9);
		assertEquals(lng, point.longitude, 1e-9);
	}

	@Test
	public void putsAMarkerForEachFoundProductAndOpensItsShop() {
		openMapTab();
		// Before any search the map is centred on the point (31.86, 117.27), and the city label
		// matches.
		assertAt(map().getMap().getMapStatus().target, 31.86, 117.27);
		assertEquals("合肥", ((TextView) main.findViewById(R.id.city)).getText().toString());

		// Records the request count so the check can show that a keyword of only spaces sends
		// nothing and is treated as empty.
		int sent = sent();
		searchFor("  ");
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, sent());

		searchFor("套餐");
		// The markers helper is shared from ProductInfoTest; 13 markers are expected for this
		// keyword, fetched with start 0 and limit 100 in city 52.
		waitFor(() -> ProductInfoTest.markers(main).length == 13);
		assertTrue(lastRequest().contains("keyword=套餐&start=0&limit=100&cityid=52"));
		assertEquals(View.GONE, main.findViewById(R.id.loadingProgressBar).getVisibility());

		// Marker views are children of the map's first child. After a marker is clicked, its info
		// bubble is the last child, and the bubble shows that marker's title.
		ViewGroup surface = (ViewGroup) map().getChildAt(0);
		View marker = surface.getChildAt(7);
		marker.performClick();
		View bubble = surface.getChildAt(surface.getChildCount() - 1);
		assertEquals(ProductInfoTest.markers(main)[7].getTitle(), ((TextView) bubble).getText().toString());
		// The bubble opens the shop whose NGShop is stored under "shop" in the marker's extra
		// info, and passes that shop's id as shopId.
		bubble.performClick();
		Activity store = screens.settle();
		assertTrue(store instanceof NGStoreInfoActivity);
		assertEquals(((NGShop) ProductInfoTest.markers(main)[7].getExtraInfo()
				.getParcelable("shop")).getId(), store.getIntent().getStringExtra("shopId"));
	}

	@Test
	public void afterACityChangeCentresThereAndSearchesAgain() {
		openMapTab();
		searchFor("套餐");
		waitFor(() -> ProductInfoTest.markers(main).length == 13);
		// The city label opens the picker. Its first entry out of six is chosen, and settling
		// returns to the map.
		main.findViewById(R.id.city).performClick();
		Activity picker = screens.settle();
		assertTrue(picker instanceof NGCityActivity);
		ListView cities = (ListView) picker.findViewById(R.id.listView);
		waitFor(() -> cities.getCount() == 6);
		cities.performItemClick(cities.getAdapter().getView(0, null, cities), 0, 0);
		screens.settle();
		// The new centre is (39.90, 116.40). The earlier 13 markers are replaced by the single
		// result of the repeated search, this time sent for city id 1.
		assertAt(map().getMap().getMapStatus().target, 39.90, 116.40);
		assertEquals("北京", ((TextView) main.findViewById(R.id.city)).getText().toString());
		waitFor(() -> ProductInfoTest.markers(main).length == 1);
		assertTrue(lastRequest().contains("keyword=套餐&start=0&limit=100&cityid=1"));
	}
}
