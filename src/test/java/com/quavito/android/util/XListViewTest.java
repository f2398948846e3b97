package com.quavito.android.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.quavito.android.ShopTestCase;
import com.quavito.android.util.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Pulling down refreshes and the footer loads more, each only while enabled. */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

	private XListView list;
	private int refreshes;
	private int loads;

	@Before
	public void showList() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new XListView(activity);
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
		activity.setContentView(list, new FrameLayout.LayoutParams(480, 800));
		list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		ShopTestCase.waitFor(() -> list.getHeight() > 0);
	}

	@Test
	public void pullingDownRefreshesOnlyWhileEnabledAndOnceUntilStopped() {
		list.setPullRefreshEnable(false);
		ShopTestCase.pullDown(list);
		assertEquals(0, refreshes);
		list.setPullRefreshEnable(true);
		ShopTestCase.pullDown(list);
		assertEquals(1, refreshes);
		ShopTestCase.pullDown(list);
		assertEquals("still refreshing", 1, refreshes);
		list.stopRefresh();
		ShopTestCase.pullDown(list);
		assertEquals(2, refreshes);
	}

	@Test
	public void theFooterLoadsMoreOnlyWhileEnabledAndOnceUntilStopped() {
		list.getFooter().performClick();
		assertEquals("off until enabled", 0, loads);
		list.setPullLoadEnable(true);
		list.getFooter().performClick();
		list.getFooter().performClick();
		assertEquals(1, loads);
		list.stopLoadMore();
		list.getFooter().performClick();
		assertEquals(2, loads);
		list.setPullLoadEnable(false);
		list.stopLoadMore();
		list.getFooter().performClick();
		assertEquals(2, loads);
	}
}
