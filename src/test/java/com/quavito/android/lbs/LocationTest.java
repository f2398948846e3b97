/*
 * Tests the app's location lookups under ShopTestCase. The start-up fix comes from a faked last
 * known network location and is sent to the backend's getlocation request, and the answered city
 * is stored for getLocation to return. locationRequests counts those requests among all API
 * requests. With it the tests show that a second init within the hour sends none, and that no
 * request goes out when no location is known.
 */
package com.quavito.android.lbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.quavito.android.ShopTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LocationTest extends ShopTestCase {

	private final Application app = RuntimeEnvironment.getApplication();

	private long locationRequests() {
		return apiRequests().stream().filter(r -> r.contains("getlocation.html")).count();
	}

	@Test
	public void theStartLocatesTheUserOnceAnHour() {
		// permission and a last known network fix are set up before the start's request runs;
		// their coordinates show up as lat and lng in the request
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(31.35);
		fix.setLongitude(118.36);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

		// the start's request for a fix is answered once the main looper runs
		waitFor(() -> VZLocationManager.getInstance().getLocation(app.getContentResolver()).getCity() != null);
		assertEquals(1, locationRequests());
		assertEquals("/index/getlocation.html?lat=31.35&lng=118.36", lastRequest());
		VZCity city = VZLocationManager.getInstance().getLocation(app.getContentResolver()).getCity();
		// for these coordinates the backend answers city 53, 芜湖
		assertEquals("53", city.getCode());
		assertEquals("芜湖", city.getName());
		assertEquals("中国", city.getCountry().getName());

		VZLocationManager.getInstance().init(app);
		// idling lets any request the second init might send go out before the count is taken
		idleFor(300);
		assertEquals("a fix less than an hour old is kept", 1, locationRequests());
	}

	@Test
	public void withNoLocationKnownNothingIsStored() {
		idleFor(300);
		assertEquals(0, locationRequests());
		assertNull(VZLocationManager.getInstance().getLocation(app.getContentResolver()).getCity());
	}

	/** A listener that counts the answers it hears. */
	private static VZBaiduLocationListener counting(int[] heard) {
		// a one-element array lets the anonymous listener add to a count the test can read
		return new VZBaiduLocationListener() {
			@Override
			public void onLocationSuccess(BDLocation location) {
				heard[0]++;
			}

			@Override
			public void onLocationFailed() {
				heard[0]++;
			}
		};
	}

	@Test
	public void aLaterRequestSupersedesOneStillRunning() {
		int[] first = { 0 };
		int[] second = { 0 };
		VZBaiduLocationHelper.getInstance().requestLocation(app, counting(first));
		VZBaiduLocationHelper.getInstance().requestLocation(app, counting(second));
		idleFor(300);
		// two requests in a row: only the later listener hears an answer, once, and the first
		// hears nothing
		assertEquals(0, first[0]);
		assertEquals(1, second[0]);
	}
}
