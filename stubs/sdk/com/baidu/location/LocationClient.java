/*
 * Stand-in for the location SDK's LocationClient: a request reports the platform's last known
 * location (network provider, or GPS when the option opens it) to the registered listeners on the
 * main thread, or TypeCriteriaException when no location is known. A client stopped before then
 * reports nothing.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
	}

	public boolean isStarted() {
		return started;
	}

	public void stop() {
		started = false;
	}

	/**
	 * @return 0 when the request was accepted; the result follows on the main thread
	 */
	public int requestLocation() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation result = lastKnownLocation();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(result);
				}
			}
		});
		return 0;
	}

	private BDLocation lastKnownLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		String provider = option.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		Location location = null;
		try {
			location = manager.getLastKnownLocation(provider);
		} catch (SecurityException e) {
			// no location permission: reported as no location
		}
		if (location == null) {
			return new BDLocation(BDLocation.TypeCriteriaException, 0, 0);
		}
		return new BDLocation(BDLocation.TypeNetWorkLocation, location.getLatitude(), location.getLongitude());
	}
}
