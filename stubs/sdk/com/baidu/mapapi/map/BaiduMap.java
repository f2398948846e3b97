/*
 * Stand-in for the map SDK's BaiduMap: keeps the map's centre, shows each marker as a tappable
 * view on the MapView (a tap runs the OnMarkerClickListener) and shows one info window at a time.
 * There is a single map type and no own-location layer.
 */
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final ViewGroup surface;
	private MapStatus status = new MapStatus(new LatLng(0, 0));
	private OnMarkerClickListener markerClickListener;
	private View infoWindowView;

	BaiduMap(ViewGroup surface) {
		this.surface = surface;
	}

	public void setMapType(int mapType) {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public Marker addOverlay(OverlayOptions options) {
		MarkerOptions markerOptions = (MarkerOptions) options;
		final Marker marker = new Marker(markerOptions.position, markerOptions.icon);
		ImageView view = new ImageView(surface.getContext());
		view.setImageResource(marker.icon.resourceId);
		view.setTag(marker);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (markerClickListener != null) {
					markerClickListener.onMarkerClick(marker);
				}
			}
		});
		surface.addView(view);
		return marker;
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.status;
		surface.requestLayout();
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		if (infoWindowView != null) {
			surface.removeView(infoWindowView);
		}
		infoWindowView = infoWindow.view;
		infoWindowView.setTag(infoWindow);
		surface.addView(infoWindowView);
	}

	/**
	 * Removes every marker and the info window.
	 */
	public void clear() {
		surface.removeAllViews();
		infoWindowView = null;
	}
}
