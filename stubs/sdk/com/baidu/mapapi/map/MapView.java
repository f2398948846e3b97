/*
 * Stand-in for the map SDK's MapView: a plain surface (its first child) on which markers and the
 * info window are laid out around the map's centre, 2000 pixels to a degree. It draws no map tiles
 * and has no zoom controls.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * Places markers and the info window on a plain child surface around the map centre, 2000 pixels
 * per degree; unlike the SDK's MapView, it draws no map tiles.
 */
public class MapView extends FrameLayout {

	private static final double PIXELS_PER_DEGREE = 2000;

	private final BaiduMap map;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Surface surface = new Surface(context);
		surface.setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE0));
		addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		map = new BaiduMap(surface);
	}

	/**
	 * Does nothing here, while the SDK's MapView shows or hides its zoom buttons.
	 */
	public void showZoomControls(boolean show) {
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onDestroy() {
		map.clear();
	}

	private class Surface extends ViewGroup {

		Surface(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			measureChildren(unspecified, unspecified);
			setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			LatLng center = map.getMapStatus().target;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				LatLng point;
				int bottomOffset = 0;
				if (child.getTag() instanceof Marker) {
					point = ((Marker) child.getTag()).getPosition();
				} else {
					InfoWindow infoWindow = (InfoWindow) child.getTag();
					point = infoWindow.position;
					bottomOffset = infoWindow.yOffset;
				}
				int x = (r - l) / 2 + (int) ((point.longitude - center.longitude) * PIXELS_PER_DEGREE);
				int y = (b - t) / 2 - (int) ((point.latitude - center.latitude) * PIXELS_PER_DEGREE) + bottomOffset;
				int width = child.getMeasuredWidth();
				child.layout(x - width / 2, y - child.getMeasuredHeight(), x + width / 2, y);
			}
		}
	}
}
