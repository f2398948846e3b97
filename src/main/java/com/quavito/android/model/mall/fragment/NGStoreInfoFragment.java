/*
 * Shows one shop's details: logo, name, description, address, product list, a map marker, a call
 * button and a favorite toggle in the header. The `flag` field decides which request `request()`
 * builds: shop data, add favorite, remove favorite or favorite status. One success listener then
 * dispatches on the type of the parsed result. After the shop-data request, a logged-in user
 * triggers a second task for the favorite status. `setFavoriteState` then leaves `flag` set so the
 * next header tap adds or removes the favorite. When the shop's coordinates cannot be parsed, the
 * city's coordinates are fetched instead. Leaving with the back icon after a removal hands the
 * shop id back to the calling activity.
 */
package com.quavito.android.model.mall.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.quavito.android.R;
import com.quavito.android.model.home.bean.NGCity;
import com.quavito.android.model.home.bean.NGProduct;
import com.quavito.android.model.home.bean.NGShop;
import com.quavito.android.model.home.parser.NGCityParser;
import com.quavito.android.model.mall.activities.NGProductInfoActivity;
import com.quavito.android.model.mall.bean.NGFavoriteResult;
import com.quavito.android.model.mall.bean.NGIsFavorite;
import com.quavito.android.model.mall.parser.NGFavoriteResultParser;
import com.quavito.android.model.mall.parser.NGIsFavoriteParser;
import com.quavito.android.model.mall.parser.NGStoreInfoParser;
import com.quavito.android.model.pcenter.activities.NGLoginActivity;
import com.quavito.android.net.HttpURL;
import com.quavito.android.net.RequestManager;
import com.quavito.android.net.RequestParam;
import com.quavito.android.util.Constant;
import com.quavito.android.util.ImageCacheUtil;
import com.quavito.android.util.Utility;
import com.quavito.android.util.adapter.CommonAdapter;
import com.quavito.android.util.adapter.ViewHolder;
import com.quavito.android.util.fragment.CommonFragment;
import com.quavito.android.util.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NGStoreInfoFragment extends CommonFragment implements OnClickListener, OnTouchListener {

	private XListView productListView;
	private TextView nameView, productCountView, addressView;
	private ImageView imageView;
	
	/**
	 * Read from the arguments; sent as shopid in every request and returned as the result extra
	 * when leaving after a removal.
	 */
	public String shopId;
	private ScrollView scrollView;
	private NGShop shop;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Values of flag, each selecting one branch of request().
	 */
	private static final int FLAG_DATA = 1;
	private static final int FLAG_COLLECT = 2;
	private static final int FLAG_COLLECT_CANCEL = 4;
	private static final int FLAG_IS_COLLECTED = 5;
	
	/**
	 * Set to FLAG_DATA when the view is created, to FLAG_IS_COLLECTED after the data request or a
	 * returned login, and to FLAG_COLLECT or FLAG_COLLECT_CANCEL by setFavoriteState.
	 */
	private int flag;
	private TextView descriptionView;
	/**
	 * 是否删除过收藏
	 */
	public boolean isDelFavorite;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shopId = getArguments().getString("shopId");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ng_fragment_store_info, container, false);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view,savedInstanceState);
		
		descriptionView = (TextView) view.findViewById(R.id.product_description);
		
		initView(view);
		initListener(view);
		// The flag is set before the task starts so the first request loads the shop itself.
		flag = FLAG_DATA;
		startReqTask(this);
	}
	
	private void initView(View view) {
		setTitleText(R.string.store_detail);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		
		view.findViewById(R.id.header_left_icon).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Result 2071 carries the shop id only when the last favorite reply was a removal;
				// otherwise the activity just finishes.
				if (isDelFavorite) {
					Intent data = new Intent();
					data.putExtra("shopId", shopId);
					getActivity().setResult(2071, data);
				}
				getActivity().finish();
			}
		});
		
		setRightHeadIcon(R.drawable.collect_nor, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a login user the login page opens for a result; with one, a task starts
				// using whatever flag setFavoriteState last left.
				if (getLoginUser() == null) {
					showSmartToast(R.string.error_get_user_id, Toast.LENGTH_SHORT);
					
					NGLoginActivity.startForResult(NGStoreInfoFragment.this);
				} else {
					startReqTask(NGStoreInfoFragment.this);
				}
			}
		});
		
		imageView = (ImageView) view.findViewById(R.id.store_image);
		nameView = (TextView) view.findViewById(R.id.store_name);
		productCountView = (TextView) view.findViewById(R.id.store_product_count);
		addressView = (TextView) view.findViewById(R.id.store_address);
		productListView = (XListView) view.findViewById(R.id.store_hot_goods_listview);
		// Both pull actions are off; the list shows every product that arrives with the shop in
		// one go.
		productListView.setPullRefreshEnable(false);
		productListView.setPullLoadEnable(false);
		
		scrollView = (ScrollView) view.findViewById(R.id.scrollView);
		mMapView = (MapView) view.findViewById(R.id.bmapview);
		// 隐藏缩放控件
		mMapView.showZoomControls(false);
		// The touch listener sits on the map's first child so map gestures reach onTouch before
		// the scroll view takes them.
		mMapView.getChildAt(0).setOnTouchListener(this);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
	}
	
	private void initListener(View view) {
		view.findViewById(R.id.btn_call).setOnClickListener(this);
		
		productListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View convertview,
					int position, long id) {
				NGProduct product = (NGProduct) parent.getItemAtPosition(position);
				NGProductInfoActivity.start(mActivity, product.getId());
			}
		});
	}
	  
	@Override
	public void request() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		if (flag == FLAG_DATA) {
			url.setBaseUrl("http://api.shop.example:8090/index/getshop.html");
			url.addParamKey("shopid").addParamValue(shopId);
			param.setmParserClassName(NGStoreInfoParser.class.getName());
			
			// For a logged-in user, a second task is started with the status flag; this call still
			// sends the shop-data request built above.
			if (getLoginUser() != null) {
				flag = FLAG_IS_COLLECTED;
				startReqTask(this);
			}
		} else if (flag == FLAG_COLLECT) {
			// Action and type are fixed in the base URL, and only userid and shopid are appended;
			// a login user must be present, since its id is read here without a check.
			url.setBaseUrl("http://api.shop.example:8090/Index/follow.html?pwd=&action=add&type=2");	
			url.addParamKey("userid").addParamValue(super.getLoginUser().getId());
			url.addParamKey("shopid").addParamValue(shopId);
			param.setmParserClassName(NGFavoriteResultParser.class.getName());
		} else if (flag == FLAG_COLLECT_CANCEL) {
			url.setBaseUrl("http://api.shop.example:8090/Index/follow.html?pwd=&action=del&type=2");	
			url.addParamKey("userid").addParamValue(super.getLoginUser().getId());
			url.addParamKey("shopid").addParamValue(shopId);
			param.setmParserClassName(NGFavoriteResultParser.class.getName());
		} else if (flag == FLAG_IS_COLLECTED) {
			url.setBaseUrl("http://api.shop.example:8090/index/followinfo.html?pwd=&");
			url.addParamKey("userid").addParamValue(getLoginUser().getId());
			url.addParamKey("shopid").addParamValue(shopId);
			url.addParamKey("type").addParamValue("2");
			param.setmParserClassName(NGIsFavoriteParser.class.getName());
		}
		
		
		param.setmHttpURL(url);
		RequestManager.request(mActivity, 
				createMyReqSuccessListener(), 
				createMyReqErrorListener(), param);
	}
	
	private Listener<Object> createMyReqSuccessListener() {
		return new Listener<Object>() {
			
			@Override
			public void onResponse(Object object) {
				
				// This handler message is sent for every reply, before the type is checked.
				mLoadHandler.sendEmptyMessage(2307);
				if (object instanceof String) {
					showSmartToast((String) object, Toast.LENGTH_SHORT);
				} else {
					if (object instanceof NGShop) {
						shop = (NGShop) object;
						
						ImageLoader.getInstance().displayImage(shop.getLogoUrl(), 
												imageView, ImageCacheUtil.OPTIONS.default_options);
						
						descriptionView.setText(shop.getDescription());
						nameView.setText(shop.getName());
						// The count comes from the shop's product list, so three products show
						// "宝贝(3)".
						productCountView.setText("宝贝(" + shop.getProducts().size() + ")");
						addressView.setText(shop.getAddress());
						// Every row shows the shop's name rather than a per-product shop.
						productListView.setAdapter(new CommonAdapter<NGProduct>(mActivity, shop.getProducts(), R.layout.item_product_list) {
							@Override
							public void convert(ViewHolder holder, NGProduct item, int position) {
								
								holder.setText(R.id.product_name, item.getName());
								holder.setText(R.id.product_price, "¥" + item.getPrice());
								holder.setText(R.id.product_list_shopname, shop.getName());
								
								ImageView imageView = (ImageView) holder.getView(R.id.product_icon);
								ImageLoader.getInstance().displayImage(item.getImgUrl(), imageView, ImageCacheUtil.OPTIONS.default_options);
							}
						});
						productListView.setVisibility(View.VISIBLE);
						Utility.setListViewHeightBasedOnChildren(productListView);
						
						// Null or non-numeric coordinate strings throw while parsing, and the
						// catch falls back to looking up the shop's city.
						try {
							LatLng ptCenter = new LatLng(Double.parseDouble(shop.getLongitude()), Double.parseDouble(shop.getLatitude()));  
							mBaiduMap.addOverlay(new MarkerOptions().position(ptCenter)  
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marki)));  
							mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ptCenter));
						} catch (Exception e) {
							getCityLocation();
						}
					} else if (object instanceof NGIsFavorite) {
						NGIsFavorite isFavorite = (NGIsFavorite) object;
						// The status reply sets the icon and arms the next tap as add or cancel.
						setFavoriteState(isFavorite.result == NGIsFavorite.RESULT_FAVORITED);
					} else if (object instanceof NGFavoriteResult) {
						NGFavoriteResult result = (NGFavoriteResult) object;
						// A favorite reply sets both the icon and isDelFavorite, so an add after a
						// removal clears the flag again.
						setFavoriteState(result.result == NGFavoriteResult.STATE_ADD_FAVORITE);
						isDelFavorite = result.result == NGFavoriteResult.STATE_DEL_FAVORITE;
						showSmartToast(result.info, Toast.LENGTH_SHORT);
					}
				}
			}
		};
	}

	/**
	 * Called only from the shop branch, so shop is already set when its city id is read.
	 */
	private void getCityLocation() {
		HttpURL url = new HttpURL();
		url.setBaseUrl("http://api.shop.example:8090/index/getcity.html?cityid=" + shop.getCity().getId());
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		param.setmParserClassName(NGCityParser.class.getName());
		RequestManager.request(mActivity, creatSuccessListener(), creatErrorListener(), param);
	}
	
	private Listener<Object> creatSuccessListener() {
		return new Listener<Object>() {

			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(Object obj) {
				if (isDetached()) {
					return;
				}
				
				if (obj instanceof String) {
					showSmartToast((String) obj, Toast.LENGTH_SHORT);
				} else {
					ArrayList<NGCity> cityList = (ArrayList<NGCity>) obj;
					// Only the first city of the reply is used.
					NGCity city = cityList.get(0);
					String point = city.getCoordinate();
					if (!TextUtils.isEmpty(point)) {
						// The coordinate text must split on a comma into exactly two parts; the
						// first is stored as latitude and the second as longitude, and any other
						// shape leaves the map untouched.
						String temp[] = point.split(",");
						if (temp.length == 2) {
							shop.setLatitude(temp[0]);
							shop.setLongitude(temp[1]);
							LatLng ptCenter = new LatLng(Double.parseDouble(shop.getLongitude()), Double.parseDouble(shop.getLatitude()));  
							mBaiduMap.addOverlay(new MarkerOptions().position(ptCenter)  
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marki)));  
							mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ptCenter));
						}
					}
				}
			}
		};
	}
	
	private ErrorListener creatErrorListener() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Failures of the city lookup are ignored, leaving the map without a marker.
				if (isDetached()) {
					return;
				}
			}
		};
	}
	
	private ErrorListener createMyReqErrorListener() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed main request stops loading and shows the loading-failure message,
				// whichever flag was active.
				mLoadHandler.sendEmptyMessage(2310);
				showMessage(R.string.loading_fail);
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_call:
			// The button does nothing until shop data has arrived.
			if (shop != null) {
				String telephone = shop.getTelephone();
				String mobilePhone = shop.getCellphone();
				String uri = "tel:";
				Intent intent;
				// The landline is preferred over the mobile number; with the landline empty and
				// the mobile set to 123 the URI becomes "tel:123", and ACTION_DIAL opens the
				// dialer with that number without placing the call.
				if (!TextUtils.isEmpty(telephone)) {
					uri += telephone;
					intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
					startActivity(intent);
				} else if (!TextUtils.isEmpty(mobilePhone)) {
					uri += mobilePhone;
					intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
					startActivity(intent);
				} else {
					showSmartToast("暂无预留联系方式", Toast.LENGTH_SHORT);
				}
			}
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On result code 2050 the favorite status is queried again instead of an add or remove
		// being sent.
		if (resultCode == 2050) {
			flag = FLAG_IS_COLLECTED;
			startReqTask(this);
		} 
	}
	
	private void setFavoriteState(boolean isFavorite) {
		// A favorited shop shows the focused icon and arms the next tap to cancel; otherwise the
		// normal icon arms it to add.
		int iconRes = isFavorite ? R.drawable.collect_focus : R.drawable.collect_nor;
		flag = isFavorite ? FLAG_COLLECT_CANCEL : FLAG_COLLECT;
		setRightHeadIcon(iconRes);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Down and move stop the scroll view intercepting so the map can be dragged; up hands
		// scrolling back; returning false lets the map still handle the event.
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			scrollView.requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			scrollView.requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			scrollView.requestDisallowInterceptTouchEvent(false);
			break;
		}
		return false;
	}

	@Override
	public void onDestroy() {
		// The map releases its resources with the page.
		mMapView.onDestroy();
		super.onDestroy();
	}
}
