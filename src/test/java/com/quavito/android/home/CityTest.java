/*
 * Drives the city picker from the main screen and checks both the saved choice and where it is
 * used. openPicker starts MainActivity, waits for its content, clicks the city label and waits for
 * a six-row list; tap finds a row by the name on its adapter item and clicks it. The first test
 * filters the list, picks 上海, then runs a search to see the new city id in the request. The second
 * test picks the already saved 合肥 and expects the change flag to stay down. Both reset the static
 * MapFragment.isCityChanged first, because a static field keeps whatever an earlier test left in
 * it.
 */
package com.quavito.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavito.android.MainActivity;
import com.quavito.android.R;
import com.quavito.android.Screens;
import com.quavito.android.ShopTestCase;
import com.quavito.android.model.home.activities.NGCityActivity;
import com.quavito.android.model.home.bean.NGCity;
import com.quavito.android.model.mall.fragment.MapFragment;

import org.junit.Test;

public class CityTest extends ShopTestCase {

	private final Screens screens = new Screens();
	/**
	 * kept in a field so the first test can read the main screen's city label after the picker has
	 * closed
	 */
	private Activity main;

	private ListView openPicker() {
		main = screens.start(MainActivity.class, null);
		waitFor(() -> main.findViewById(R.id.main_scrollview).getVisibility() == View.VISIBLE);
		main.findViewById(R.id.city).performClick();
		Activity picker = screens.settle();
		assertTrue(picker instanceof NGCityActivity);
		ListView list = (ListView) picker.findViewById(R.id.listView);
		// six is the full list; the filter test expects this count back once the search text is
		// cleared
		waitFor(() -> list.getCount() == 6);
		return list;
	}

	private static String name(ListAdapter adapter, int position) {
		return ((NGCity) adapter.getItem(position)).getName();
	}

	private static void tap(ListView list, String name) {
		for (int i = 0; i < list.getCount(); i++) {
			if (name(list.getAdapter(), i).equals(name)) {
				// getView with no recycled view builds a fresh row to pass as the clicked view,
				// and the position doubles as the row id
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		}
		// a name not in the list fails the test rather than quietly clicking nothing
		throw new AssertionError(name + " not listed");
	}

	@Test
	public void filtersAndPicksACityThatLaterRequestsUse() {
		MapFragment.isCityChanged = false;
		ListView list = openPicker();
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// only the saved city's row shows its selected mark, and the saved city here is 合肥
			assertEquals(name(list.getAdapter(), i).equals("合肥") ? View.VISIBLE : View.GONE,
					row.findViewById(R.id.selected).getVisibility());
		}
		EditText search = (EditText) screens.current().findViewById(R.id.search);
		search.setText("海");
		assertEquals(1, list.getCount());
		assertEquals("上海", name(list.getAdapter(), 0));
		search.setText("");
		assertEquals(6, list.getCount());

		tap(list, "上海");
		assertTrue(screens.current().isFinishing());
		assertTrue(MapFragment.isCityChanged);
		// choosing 上海 must store its id 2 and its coordinate pair in the preferences
		assertEquals("2", prefs().getLocatedCity().getId());
		assertEquals("121.47,31.23", prefs().getLocatedCity().getCoordinate());
		screens.settle();
		assertEquals("上海", ((TextView) main.findViewById(R.id.city)).getText().toString());

		main.findViewById(R.id.search_text_home).performClick();
		Activity search2 = screens.settle();
		((EditText) search2.findViewById(R.id.search_edit)).setText("电影");
		search2.findViewById(R.id.search_btn).performClick();
		ListView results = (ListView) search2.findViewById(R.id.search_product_listview);
		waitFor(() -> rows(results) > 0);
		// the search made after the pick has to carry the new city id 2 rather than the earlier 52
		assertTrue(lastRequest().contains("cityid=2"));
		assertEquals(1, rows(results));
	}

	@Test
	public void pickingTheSavedCityAgainIsNoChange() {
		MapFragment.isCityChanged = false;
		ListView list = openPicker();
		tap(list, "合肥");
		assertTrue(screens.current().isFinishing());
		assertFalse(MapFragment.isCityChanged);
		assertEquals("52", prefs().getLocatedCity().getId());
	}
}
