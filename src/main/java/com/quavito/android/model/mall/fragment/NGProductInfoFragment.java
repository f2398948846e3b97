/*
 * Shows one product's detail page: an image pager, name, description and price, shop name and
 * address, a map marker for the shop, and a favourite toggle in the header. A single `mFlag` field
 * picks which call `request()` sends, so every `startReqTask` call must set the flag first. The
 * first call fetches the product. If a user is logged in, that response sets `FLAG_IS_COLLECTED`
 * to check the favourite state. The state answer and each add/delete answer go through
 * `setFavoriteState`, which arms the opposite action for the next header tap. If the shop's
 * coordinates do not parse, a second request for the shop's city supplies a fallback point for the
 * map.
 */
package com.quavito.android.model.mall.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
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
import com.quavito.android.model.home.parser.NGCityParser;
import com.quavito.android.model.mall.activities.NGStoreInfoActivity;
import com.quavito.android.model.mall.bean.NGFavoriteResult;
import com.quavito.android.model.mall.bean.NGIsFavorite;
import com.quavito.android.model.mall.parser.NGFavoriteResultParser;
import com.quavito.android.model.mall.parser.NGIsFavoriteParser;
import com.quavito.android.model.mall.parser.NGProductInfoParser;
import com.quavito.android.model.pcenter.activities.NGLoginActivity;
import com.quavito.android.net.HttpURL;
import com.quavito.android.net.RequestManager;
import com.quavito.android.net.RequestParam;
import com.quavito.android.util.Constant;
import com.quavito.android.util.UIHelper;
import com.quavito.android.util.fragment.CommonFragment;
import com.quavito.android.util.view.RollViewPager;

import java.util.ArrayList;

public class NGProductInfoFragment extends CommonFragment implements
		View.OnClickListener, View.OnTouchListener {

	/**
	 * Values for `mFlag`. `FLAG_DATA` loads the product, the two collect flags add or delete the
	 * favourite, and `FLAG_IS_COLLECTED` checks the state. `FLAG_NORMAL` makes `request()` return
	 * without sending.
	 */
	private static final int FLAG_NORMAL = 0;
	private static final int FLAG_DATA = 1;
	private static final int FLAG_COLLECT = 2;
	private static final int FLAG_COLLECT_CANCEL = 4;
	private static final int FLAG_IS_COLLECTED = 5;

	private BaiduMap mBaiduMap;
	private MapView mMapView = null;

	private ArrayList<View> dots;
	private LinearLayout mDotLinear;
	private RollViewPager mViewPager;
	private RelativeLayout mPagerRelative;
	/**
	 * Each product response appends one URL here before the pager is rebuilt from the whole list.
	 */
	public ArrayList<String> mImageUrls; // 展示图片URL

	private TextView mProductName;
	private TextView productDescView;
	private TextView mProductPrice;

	private TextView shopNameView;
	private TextView shopAddressView;

	/**
	 * Taken from the arguments in `onCreate`. It is sent as `goodsid` in every product and
	 * favourite call and returned to the caller by the back button.
	 */
	public String productId;
	private NGProduct product;

	/**
	 * True when the latest add/delete response reported a delete.
	 */
	public boolean isDelFavorite;
	private int mFlag = FLAG_NORMAL;

	private ScrollView scrollView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		productId = getArguments().getString("productId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ng_fragment_product_info, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initHeader(view);
		initViews(view);

		// Set before starting the task so the first `request()` builds the product-detail call.
		mFlag = FLAG_DATA;
		startReqTask(this);
	}

	private void initHeader(View view) {
		setTitleText(R.string.product_info);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);

		view.findViewById(R.id.header_left_icon).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// When the favourite was just deleted, the caller gets result 2072 with
						// this product's id before the activity finishes.
						if (isDelFavorite) {
							Intent data = new Intent();
							data.putExtra("productId", productId);
							getActivity().setResult(
									2072,
									data);
						}
						getActivity().finish();
					}
				});

		setRightHeadIcon(R.drawable.collect_nor, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A logged-out user is sent to login for a result. A logged-in user sends whatever
				// `mFlag` holds: after a state check that is add or delete, so each tap toggles.
				if (getLoginUser() == null) {
					showSmartToast(R.string.error_get_user_id,
							Toast.LENGTH_SHORT);
					NGLoginActivity.startForResult(NGProductInfoFragment.this);
				} else {
					startReqTask(NGProductInfoFragment.this);
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2050 from the login flow triggers a favourite-state check for the new user.
		if (resultCode == 2050) {
			mFlag = FLAG_IS_COLLECTED;
			startReqTask(this);
		}
	}

	private void initViews(View view) {
		initPager(view);
		view.findViewById(R.id.product_info_shop_car).setOnClickListener(this);
		view.findViewById(R.id.product_info_shop_now).setOnClickListener(this);

		scrollView = (ScrollView) view.findViewById(R.id.scrollView);
		mMapView = (MapView) view.findViewById(R.id.bmapview);
		// 隐藏缩放控件
		mMapView.showZoomControls(false);
		// The touch listener sits on the map view's first child so `onTouch` can keep the
		// surrounding scroll view from stealing map drags.
		mMapView.getChildAt(0).setOnTouchListener(this);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

		mProductName = (TextView) view
				.findViewById(R.id.product_info_product_name);
		productDescView = (TextView) view.findViewById(R.id.product_description);
		mProductPrice = (TextView) view.findViewById(R.id.product_info_price);

		view.findViewById(R.id.shop_info).setOnClickListener(this);
		view.findViewById(R.id.btn_call).setOnClickListener(this);

		shopNameView = (TextView) view.findViewById(R.id.product_info_shop_name);
		shopAddressView = (TextView) view
				.findViewById(R.id.product_info_shop_address);
	}

	private void initPager(View view) {
		this.mImageUrls = new ArrayList<String>();
		mPagerRelative = (RelativeLayout) view
				.findViewById(R.id.product_info_relative);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPagerRelative
				.getLayoutParams();
		// Gives the pager a 16:9 box using integer division. For example, a width of 1080 gives
		// 1080*9/16 = 607.
		params.height = Constant.SCREEN_WIDTH * 9 / 16;
		mPagerRelative.setLayoutParams(params);

		this.mDotLinear = (LinearLayout) view
				.findViewById(R.id.product_info_dot_linear);
		this.mViewPager = (RollViewPager) view
				.findViewById(R.id.product_info_viewpager);
	}

	/**
	 * Builds one dot per image URL with the first one selected, hands the URLs and dots to the
	 * pager, then stops, rewinds and restarts its rolling. The dots are rebuilt from scratch each
	 * time, so repeated calls do not duplicate them.
	 */
	private void startRollPager() {
		if (mImageUrls != null) {
			if (dots == null) {
				dots = new ArrayList<View>();
			}
			dots.clear();
			mDotLinear.removeAllViews();
			for (int i = 0; i < mImageUrls.size(); i++) {
				View dot = new View(getActivity());
				// Each dot is 15 by 15 pixels with a 2-pixel margin on each side.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
				params.leftMargin = 2;
				params.rightMargin = 2;
				dot.setLayoutParams(params);
				if (i != 0) {
					dot.setBackgroundResource(R.drawable.ic_dot_unselected);
				} else {
					dot.setBackgroundResource(R.drawable.ic_dot_selected);
				}
				mDotLinear.addView(dot);
				dots.add(dot);
			}
		}
		mViewPager.setUriList(mImageUrls);
		mViewPager.setDot(dots, R.drawable.ic_dot_selected,
				R.drawable.ic_dot_unselected);
		// An adapter already set on the pager is told the URL list changed, so the new image
		// appears.
		if (mViewPager.getAdapter() != null) {
			mViewPager.getAdapter().notifyDataSetChanged();
		}
		mViewPager.removeCallback();
		mViewPager.resetCurrentItem();
		mViewPager.setHasSetAdapter(false);
		mViewPager.startRoll();
	}

	@Override
	public void request() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();

		switch (mFlag) {
		case FLAG_DATA:
			// Each one-shot flag is reset before sending, so a second `startReqTask` before the
			// response arrives sends nothing.
			mFlag = FLAG_NORMAL;
			url.setBaseUrl("http://api.mall-backend.example:8090/index/goodsinfo.html");
			url.addParamKey("goodsid");
			url.addParamValue(productId);
			param.setmParserClassName(NGProductInfoParser.class.getName());
			break;
		case FLAG_COLLECT_CANCEL:
			mFlag = FLAG_NORMAL;
			url.setBaseUrl("http://api.mall-backend.example:8090/Index/follow.html?pwd=&action=del&type=1");
			url.addParamKey("userid").addParamValue(getLoginUser().getId());
			url.addParamKey("goodsid").addParamValue(productId);
			param.setmParserClassName(NGFavoriteResultParser.class.getName());
			break;
		case FLAG_COLLECT:
			mFlag = FLAG_NORMAL;

			url.setBaseUrl("http://api.mall-backend.example:8090/Index/follow.html?pwd=&action=add&type=1");
			url.addParamKey("userid").addParamValue(
					super.getLoginUser().getId());
			url.addParamKey("goodsid").addParamValue(productId);

			param.setmParserClassName(NGFavoriteResultParser.class.getName());
			break;
		// `mFlag` is left as it is here. The answer is passed to `setFavoriteState`, which
		// replaces it with add or delete.
		case FLAG_IS_COLLECTED:
			url.setBaseUrl("http://api.mall-backend.example:8090/index/followinfo.html?pwd=&");
			url.addParamKey("userid").addParamValue(getLoginUser().getId());
			url.addParamKey("goodsid").addParamValue(productId);
			url.addParamKey("type").addParamValue("1");

			param.setmParserClassName(NGIsFavoriteParser.class.getName());
			break;
		default:
			// The favourite state is not known yet, so there is nothing to send.
			return;
		}

		param.setmHttpURL(url);
		RequestManager.request(mActivity, createMyReqSuccessListener(),
				createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				// Results arriving after the fragment has left its activity are dropped.
				if (getActivity() != null && !isDetached()) {
					mLoadHandler.sendEmptyMessage(2307);
					if (object instanceof String) {
						showSmartToast((String) object, Toast.LENGTH_SHORT);
					} else if (object instanceof NGProduct) {
						// Only a logged-in user gets a state check. Otherwise `mFlag` stays
						// `FLAG_NORMAL`, and the header icon leads to login instead.
						if (getLoginUser() != null) {
							mFlag = FLAG_IS_COLLECTED;
							startReqTask(NGProductInfoFragment.this);
						}

						product = (NGProduct) object;
						mPagerRelative.setVisibility(View.VISIBLE);

						mImageUrls.add(product.getImgUrl());

						startRollPager();

						mProductName.setText(product.getName());
						productDescView.setText(product.getDescription());
						mProductPrice
								.setText(getString(R.string.product_info_money)
										+ product.getPrice());

						shopNameView.setText(product.getShop().getName());

						// The address stays empty unless the shop has one that is not the literal
						// text "null".
						String address = "";
						if (product.getShop() != null
								&& product.getShop().getAddress() != null
								&& !product.getShop().getAddress()
										.equals("null")) {
							address += product.getShop().getAddress();
						}
						shopAddressView.setText(address);
						// Any exception while parsing or placing the shop's coordinates, such as a
						// missing or non-numeric value, falls back to the city lookup.
						try {
							LatLng pt = new LatLng(Double.parseDouble(product
									.getShop().getLongitude()),
									Double.parseDouble(product.getShop()
											.getLatitude()));
							mBaiduMap.addOverlay(new MarkerOptions()
									.position(pt).icon(
											BitmapDescriptorFactory
													.fromResource(R.drawable.icon_marki)));
							mBaiduMap.setMapStatus(MapStatusUpdateFactory
									.newLatLng(pt));
						} catch (Exception e) {
							getCityLocation();
						}
					} else if (object instanceof NGIsFavorite) {
						NGIsFavorite isFavorite = (NGIsFavorite) object;
						setFavoriteState(isFavorite.result == NGIsFavorite.RESULT_FAVORITED);
					} else if (object instanceof NGFavoriteResult) {
						NGFavoriteResult result = (NGFavoriteResult) object;
						// A delete sets the flag the back button reports. Any other result clears
						// it.
						isDelFavorite = result.result == NGFavoriteResult.STATE_DEL_FAVORITE;
						// Only an add shows the favourited icon. Every other result shows the
						// plain icon and arms `FLAG_COLLECT`.
						setFavoriteState(result.result == NGFavoriteResult.STATE_ADD_FAVORITE);
						showSmartToast(result.info, Toast.LENGTH_SHORT);
					}
				}
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Removing before sending leaves at most one 2310 message queued.
				mLoadHandler.removeMessages(2310);
				mLoadHandler.sendEmptyMessage(2310);
				showMessage(R.string.loading_fail);
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_info:
			if (product != null) {
				NGStoreInfoActivity.start(mActivity, product.getShop().getId());
			}
			break;
		case R.id.btn_call:
			if (product != null) {
				String telephone = product.getShop().getTelephone();
				String mobilePhone = product.getShop().getCellphone();
				// The shop's telephone is preferred over its cellphone. With an empty telephone
				// and a cellphone of "123", the dialer opens on "tel:123" without placing the
				// call.
				String uri = "tel:";
				if (!TextUtils.isEmpty(telephone)) {
					uri += telephone;
					final Intent intent = new Intent(
							Intent.ACTION_DIAL, Uri.parse(uri));
					startActivity(intent);
				} else if (!TextUtils.isEmpty(mobilePhone)) {
					uri += (mobilePhone);
					final Intent intent = new Intent(
							Intent.ACTION_DIAL, Uri.parse(uri));
					startActivity(intent);
				} else {
					showSmartToast("暂无预留联系方式", Toast.LENGTH_SHORT);
				}

			}
			break;
		case R.id.product_info_shop_car:
			UIHelper.toShopCarActivity(getActivity());
			break;
		case R.id.product_info_shop_now:
			// `isLogin()` decides whether the placeholder toast appears.
			if (isLogin()) {
				showSmartToast("等待后续开发...", Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 改变是否收藏状态
	 * 
	 * @param isFavorite
	 */
	private void setFavoriteState(boolean isFavorite) {
		int iconRes;
		if (isFavorite) {
			iconRes = R.drawable.collect_focus;
		} else {
			iconRes = R.drawable.collect_nor;
		}

		// The next header tap performs the opposite of the current state: delete when favourited,
		// add otherwise.
		mFlag = isFavorite ? FLAG_COLLECT_CANCEL : FLAG_COLLECT;

		setRightHeadIcon(iconRes);
	}

	/**
	 * 获取城市地标
	 */
	private void getCityLocation() {
		HttpURL url = new HttpURL();
		// Called only from the product path, so `product` and its shop are set. The shop's city id
		// selects the city.
		url.setBaseUrl("http://api.mall-backend.example:8090/index/getcity.html?cityid="
				+ product.getShop().getCity().getId());

		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		param.setmParserClassName(NGCityParser.class.getName());
		RequestManager.request(mActivity, creatSuccessListener(),
				creatErrorListener(), param);

	}

	@SuppressWarnings("unchecked")
	private Response.Listener<Object> creatSuccessListener() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object obj) {
				if (isDetached()) {
					return;
				}

				if (obj instanceof String) {
					showSmartToast((String) obj, Toast.LENGTH_SHORT);
				} else {
					ArrayList<NGCity> cityList = (ArrayList<NGCity>) obj;
					// Only the first city in the list is used.
					NGCity city = cityList.get(0);
					String point = city.getCoordinate();
					if (!TextUtils.isEmpty(point)) {
						String[] temp = point.split(",");
						// The coordinate must split on a comma into exactly two parts. The first
						// is stored as the shop's latitude and the second as its longitude, then
						// the marker is placed as in the product path.
						if (temp.length == 2) {
							product.getShop().setLatitude(temp[0]);
							product.getShop().setLongitude(temp[1]);
							LatLng pt = new LatLng(Double.parseDouble(product
									.getShop().getLongitude()),
									Double.parseDouble(product.getShop()
											.getLatitude()));
							mBaiduMap.addOverlay(new MarkerOptions()
									.position(pt).icon(
											BitmapDescriptorFactory
													.fromResource(R.drawable.icon_marki)));
							mBaiduMap.setMapStatus(MapStatusUpdateFactory
									.newLatLng(pt));
						}
					}
				}
			}
		};
	}

	private Response.ErrorListener creatErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed city lookup leaves the map as it was.
				if (isDetached()) {
					return;
				}
			}
		};
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Down and move events stop the scroll view from intercepting, so the map can pan, and up
		// releases it. Returning false lets the map still handle every event.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			scrollView.requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			scrollView.requestDisallowInterceptTouchEvent(false);
			break;

		default:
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
