/*
 * Shows a Baidu map centered on the located city and searches it for products by keyword. The map
 * is moved to the city's coordinate, stored as "longitude,latitude", when the view is created and
 * again in onResume once the static isCityChanged flag is raised. A search clears the map and
 * starts the request task; request() sends the keyword and city id, and the success listener turns
 * each product into a marker whose extras hold its NGShop. Tapping a marker shows a bubble with
 * the product name, and tapping the bubble opens that shop's detail screen.
 */
package com.quavito.android.model.mall.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.quavito.android.R;
import com.quavito.android.model.home.activities.NGCityActivity;
import com.quavito.android.model.home.bean.NGCity;
import com.quavito.android.model.home.bean.NGProduct;
import com.quavito.android.model.home.bean.NGShop;
import com.quavito.android.model.mall.activities.NGStoreInfoActivity;
import com.quavito.android.model.mall.parser.NGProductListParser;
import com.quavito.android.net.HttpURL;
import com.quavito.android.net.RequestManager;
import com.quavito.android.net.RequestParam;
import com.quavito.android.util.Utility;
import com.quavito.android.util.fragment.CommonFragment;

import java.util.Iterator;
import java.util.List;

public class MapFragment extends CommonFragment {
	GeoCoder mSearch = null;
	// 地图描点
	private MapView mMapView = null;
	/**
	 * Static, so it can be raised without a reference to this fragment; onResume recenters,
	 * searches and then clears it.
	 */
	public static boolean isCityChanged = false;
	String city;
	private BaiduMap mBaiduMap;
	private TextView cityView;
	private EditText content;
	private ImageView search;
	private ProgressBar loadingProgressBar;
	private InfoWindow mInfoWindow;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_category_list, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		initListener();
		// Second part is latitude, first is longitude: "117.27,31.86" becomes LatLng(31.86,
		// 117.27).
		String[] point = super.getLocatedCity().getCoordinate().split(",");
		 LatLng latLng = new LatLng(Double.parseDouble(point[1]), Double.parseDouble(point[0]));
		 mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
	}

	// 初始化组件
	private void initView(View view) {
		// 地图初始化
		mMapView = (MapView) view.findViewById(R.id.bmapview);
		mMapView.showZoomControls(false);// 去缩放按钮
		cityView = (TextView) view.findViewById(R.id.city);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// null keeps the SDK's default location icon; true enables the direction indicator.
		mBaiduMap
				.setMyLocationConfigeration(new MyLocationConfiguration(
						MyLocationConfiguration.LocationMode.FOLLOWING, true, null));
		content = (EditText) view.findViewById(R.id.content);
		search = (ImageView) view.findViewById(R.id.search);
		setTitleText(R.string.category_title);
		loadingProgressBar = (ProgressBar) view
				.findViewById(R.id.loadingProgressBar);
	}

	private void initListener() {
		cityView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NGCityActivity.start(mActivity);
			}
		});
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				search();
			}
		});
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(final Marker marker) {
				TextView textView = new TextView(getActivity());
				textView.setBackgroundResource(R.drawable.bg_map_position_bubble);
				textView.setText(marker.getTitle());
				textView.setTextColor(Color.parseColor("#3D3D3D"));
				textView.setGravity(Gravity.CENTER);
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Every marker added by the success listener carries its shop under
						// "shop", read back here.
						NGShop shop = marker.getExtraInfo().getParcelable("shop");
						NGStoreInfoActivity.start(mActivity, shop.getId());
					}
				});
				// The negative y offset, converted from dp to pixels, lifts the bubble above the
				// marker icon.
				mInfoWindow = new InfoWindow(textView, marker.getPosition(),
						Utility.dp2px(mActivity, -30.0F));
				mBaiduMap.showInfoWindow(mInfoWindow);
				return false;
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isCityChanged) {
			String[] point = super.getLocatedCity().getCoordinate().split(",");
	        LatLng latLng = new LatLng(Double.parseDouble(point[1]), Double.parseDouble(point[0]));
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
			isCityChanged = false;
			search();
		}
		NGCity city = getLocatedCity();
		String cityName = "合肥";
		if (city != null) {
			cityName = city.getName();
		}
		cityView.setText(cityName);
	}

	@Override
	public void onDestroy() {
		// MapView needs the host's destroy call to release its map, and this is done before the
		// fragment itself is torn down.
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	private void search() {
		// An empty or whitespace-only keyword shows a toast and sends nothing; this also applies
		// to the search run from onResume after a city change.
		if (TextUtils.isEmpty(content.getText().toString().trim())) {
			showSmartToast("请输入搜索关键字", Toast.LENGTH_SHORT);
		} else {
			// Removes markers and any open bubble from the previous search before new results
			// arrive.
			mBaiduMap.clear();
			Utility.hideKeyboard(mActivity);
			startReqTask(this);
		}
	}

	@Override
	public void request() {
		// Shown here and hidden again by both the success and the error listener.
		loadingProgressBar.setVisibility(View.VISIBLE);
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setBaseUrl("http://api.mall.example:8090/index/fwsearch.html");
		// The untrimmed text is sent; trimming only decides whether a search runs.
		url.addParamKey("keyword")
				.addParamValue(content.getText().toString());
		url.addParamKey("start").addParamValue(String.valueOf(0));
		// A single request for at most 100 results starting at 0; anything past that is not
		// fetched.
		url.addParamKey("limit").addParamValue("100");
		url.addParamKey("cityid").addParamValue(super.getLocatedCity().getId());
		param.setmParserClassName(NGProductListParser.class.getName());
		param.setmHttpURL(url);
		RequestManager.request(mActivity, creatReqSuccessListener(),
				createErrorListener(), param);
	}

	private Response.Listener<Object> creatReqSuccessListener() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object result) {
				loadingProgressBar.setVisibility(View.GONE);
				// A String result is shown as a message; anything else is treated as the parser's
				// List of NGProduct.
				if (result instanceof String) {
					showSmartToast((String) result, Toast.LENGTH_SHORT);
				} else {
					List<NGProduct> list = (List<NGProduct>) result;
					Iterator<NGProduct> iterator = list.iterator();
					while (iterator.hasNext()) {
						// A product whose shop or coordinate is missing or unparsable throws here
						// and is skipped, so the remaining markers are still added.
						try{
							NGProduct p = iterator.next();
							double posX = Double.parseDouble(p.getShop().getLatitude());
							double posY = Double.parseDouble(p.getShop().getLongitude());
							LatLng point = new LatLng(posY, posX);
							// 创建 marker 的显示图标
							OverlayOptions option = new MarkerOptions().position(
									point).icon(
									BitmapDescriptorFactory
											.fromResource(R.drawable.icon_gcoding));
							// addOverlay returns the general overlay type; built from
							// MarkerOptions it is a Marker, which the title and extras need.
							Marker m = (Marker) mBaiduMap.addOverlay(option);
							m.setTitle(p.getName());
							 Bundle bundle = new Bundle();
							 bundle.putParcelable("shop", p.getShop());
							 m.setExtraInfo(bundle);
						}catch(Exception e){
							continue;
						}
					}
				}
			}
		};
	}

	private Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// The response can arrive after the fragment has left its activity; then the views
				// are left alone.
				if (getActivity() == null || isDetached()) {
					return;
				}
				loadingProgressBar.setVisibility(View.GONE);
			}
		};
	}
}
