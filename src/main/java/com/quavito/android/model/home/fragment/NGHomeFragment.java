/*
 * Builds the home screen. onCreate requests the home data, and on success bindData fills a banner
 * pager, a row of category buttons, a recommended-category grid and a today section of one large
 * product beside a grid of the rest. Before inflating, a default located city is saved if none
 * exists, and onResume shows the located city's name in the header. The city label and the search
 * field open the city and search screens. The scroll view stays hidden until an NGHomeBean
 * arrives.
 */
package com.quavito.android.model.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavito.android.R;
import com.quavito.android.model.home.activities.NGCityActivity;
import com.quavito.android.model.home.activities.NGSearchActivity;
import com.quavito.android.util.adapter.CommonAdapter;
import com.quavito.android.model.home.adapter.NGBannerAdapter;
import com.quavito.android.util.adapter.ViewHolder;
import com.quavito.android.model.home.bean.NGCatalog;
import com.quavito.android.model.home.bean.NGCity;
import com.quavito.android.model.home.bean.NGHomeBean;
import com.quavito.android.model.home.bean.NGProduct;
import com.quavito.android.model.home.parser.HomeBeanParser;
import com.quavito.android.model.mall.activities.NGCatalogActivity;
import com.quavito.android.model.mall.activities.NGProductInfoActivity;
import com.quavito.android.model.mall.activities.NGProductListActivity;
import com.quavito.android.net.HttpURL;
import com.quavito.android.net.RequestManager;
import com.quavito.android.net.RequestParam;
import com.quavito.android.util.ImageCacheUtil;
import com.quavito.android.util.ImageLoaderUtil;
import com.quavito.android.util.fragment.CommonFragment;
import com.quavito.android.util.view.GridViewForScrollView;
import com.quavito.android.util.view.ViewPagerWrapper;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Description: 首页
 */
public class NGHomeFragment extends CommonFragment implements View.OnClickListener {

	private ViewPagerWrapper mViewPagerWrapper;

	private GridViewForScrollView catalogGridView;
	private GridViewForScrollView todayGridView;
	private ImageView leftImageView;
	private ImageLoader mLoader;
	private ScrollView mScrollView;
	private TextView cityView;
	private LinearLayout catelogLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Taken before the request starts because bindData uses it to load every image.
		mLoader = ImageLoader.getInstance();
		startReqTask(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		NGCity defaultCity = getLocatedCity();
		// Seeds a saved city on first run so later reads of getLocatedCity find one; an existing
		// choice is never overwritten here.
		if (defaultCity == null) {
			NGCity selectedCity = new NGCity();
			selectedCity.setId("52");
			selectedCity.setName("合肥");
			selectedCity.setCoordinate("117.27,31.86");
			saveLocatedCity(selectedCity);
		}

		return inflater.inflate(R.layout.ng_fragment_home, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		view.findViewById(R.id.search_text_home).setOnClickListener(this);
		mScrollView = (ScrollView) view.findViewById(R.id.main_scrollview);
		// Hidden until a successful NGHomeBean response makes it visible.
		mScrollView.setVisibility(View.GONE);
		cityView = (TextView) view.findViewById(R.id.city);
		cityView.setOnClickListener(this);

		mViewPagerWrapper = (ViewPagerWrapper) view.findViewById(R.id.vpWrapper);

		catelogLayout = (LinearLayout) view.findViewById(R.id.layout_catelog);

		catalogGridView = (GridViewForScrollView) view.findViewById(R.id.grid_catalog);
		catalogGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NGCatalog ngCatalog = (NGCatalog) parent.getItemAtPosition(position);
				NGProductListActivity.start(mActivity, ngCatalog);
			}
		});

		leftImageView = (ImageView) view.findViewById(R.id.img_today);
		todayGridView = (GridViewForScrollView) view.findViewById(R.id.grid_today);
	}

	@Override
	public void onResume() {
		super.onResume();
		NGCity city = getLocatedCity();
		// Shown when no city is saved; it matches the name of the default city seeded in
		// onCreateView.
		String cityText = "合肥";
		if (city != null) {
			cityText = city.getName();
		}

		cityView.setText(cityText);
	}

	@Override
	public void request() {
		HttpURL httpURL = new HttpURL();
		httpURL.setBaseUrl("http://api.shop-demo.example:8090/index/index.html?pwd=");
		RequestParam requestParam = new RequestParam();
		requestParam.setmHttpURL(httpURL);
		// HomeBeanParser makes the success listener receive either a String message or an
		// NGHomeBean.
		requestParam.setmParserClassName(HomeBeanParser.class.getName());
		RequestManager.request(mActivity, creatSuccessListener(), creatErrorListener(),
				requestParam);
	}

	private Response.Listener<Object> creatSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				// Skips responses that come after the fragment has left its activity.
				if (isAdded()) {
					// The load message is sent for any response, but views are shown and bound
					// only for an NGHomeBean; a message from the server is shown as a toast.
					mLoadHandler.sendEmptyMessage(2307);
					if (obj instanceof String) {
						showSmartToast((String) obj, Toast.LENGTH_SHORT);
					} else if (obj instanceof NGHomeBean) {
						mScrollView.setVisibility(View.VISIBLE);
						NGHomeBean data = (NGHomeBean) obj;
						bindData(data);
					}
				}
			}
		};
	}

	private Response.ErrorListener creatErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				if (!isDetached()) {
					// Any queued message with this code is dropped first, so repeated errors leave
					// only one pending.
					mLoadHandler.removeMessages(2310);
					mLoadHandler.sendEmptyMessage(2310);
				}
			}
		};
	}

	/**
	 * Calls size() on the catalog, recommend and today lists, so all three must be non-null, and
	 * it needs the views found in onViewCreated.
	 */
	private void bindData(NGHomeBean data) {

		// bind banner
		NGBannerAdapter adapter = new NGBannerAdapter(getActivity(), data.getBanner());
		// The banner adapter is built on the banner list exactly as received.
		mViewPagerWrapper.setAdapter(adapter);

		//bind catelogs
		for (int i = 0; i < data.getCatelog().size(); i++) {
			// One button per catalog is appended to catelogLayout; its click opens that catalog's
			// screen.
			final NGCatalog catalog = data.getCatelog().get(i);
			Button btn = new Button(mActivity);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NGCatalogActivity.start(mActivity, catalog);
				}
			});
			btn.setText(catalog.getName());
			btn.setTextColor(0xFFFFFFFF);
			btn.setTextSize(16f);
			// Zero width with weight 1 splits the row evenly: three catalogs each take a third of
			// it.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
			btn.setLayoutParams(lp);
			catelogLayout.addView(btn);

			// Only indexes 0 to 2 get a catalog background; a fourth button onward keeps the
			// default button background.
			switch (i){
				case 0:
					btn.setBackgroundResource(R.drawable.ng_selector_catalog_1);
					break;
				case 1:
					btn.setBackgroundResource(R.drawable.ng_selector_catalog_2);
					break;
				case 2:
					btn.setBackgroundResource(R.drawable.ng_selector_catalog_3);
					break;
				default:
					break;
			}
		}

		// bind recommend
		CommonAdapter<NGCatalog> catalogAdapter = new CommonAdapter<NGCatalog>(mActivity, data
				.getRecommend(), R.layout.item_grid_group_buy) {
			@Override
			public void convert(ViewHolder holder, final NGCatalog item, int position) {
				holder.getConvertView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NGProductListActivity.start(mActivity, item);
					}
				});
				holder.setText(R.id.name_catalog, item.getName());
				ImageView iconImageView = (ImageView) holder.getView(R.id.icon_catalog);
				// Icon URLs arrive as paths and are prefixed with the server host.
				mLoader.displayImage("http://api.shop-demo.example:8090" + item.getIconUrl(), iconImageView, ImageLoaderUtil
						.mHallIconLoaderOptions);
			}
		};
		catalogGridView.setAdapter(catalogAdapter);

		// With no today products the method returns here, after the banner, catalogs and
		// recommendations are already bound.
		if (data.getToday().size() < 1)
			return;
		// bind left
		final NGProduct product = data.getToday().get(0);
		// A third of the screen width, and 1.5 times that for height: a 1080 px wide screen gives
		// 360 by 540.
		final int width = getResources().getDisplayMetrics().widthPixels / 3;
		final int height = (int) (width * 1.5);
		ViewGroup.LayoutParams params = leftImageView.getLayoutParams();
		params.width = width;
		params.height = height;
		leftImageView.setLayoutParams(params);
		leftImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NGProductInfoActivity.start(mActivity, product.getId());
			}
		});
		// Product image paths are also prefixed with the server host.
		mLoader.displayImage("http://api.shop-demo.example:8090" + product.getImgUrl(), leftImageView, ImageCacheUtil
				.OPTIONS.default_options);

		// bind today
		CommonAdapter<NGProduct> todayAdapter = new CommonAdapter<NGProduct>(mActivity, data
				.getToday().subList(1, data.getToday().size()), R.layout.ng_item_home_product_grid) {
			@Override
			public void convert(ViewHolder holder, NGProduct item, int position) {
				ImageView iconImageView = (ImageView) holder.getView(R.id.image);
				ViewGroup.LayoutParams params = iconImageView.getLayoutParams();
				// With a 1080 px screen each grid image is 358 by 270, so two stacked images match
				// the 540 px height of the large image.
				params.width = width - 2;
				params.height = height / 2;
				iconImageView.setLayoutParams(params);
				mLoader.displayImage("http://api.shop-demo.example:8090" + item.getImgUrl(), iconImageView,
						ImageLoaderUtil.mHallIconLoaderOptions);
			}
		};
		// The grid adapter uses subList(1, size), which leaves out the product already shown on
		// the left; with one product the grid is empty.
		todayGridView.setAdapter(todayAdapter);
		todayGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions come from the adapter's sublist, so position 0 is the second product
				// of the today list.
				NGProduct product = (NGProduct) parent.getItemAtPosition(position);
				NGProductInfoActivity.start(mActivity, product.getId());
			}
		});
	}

	@Override
	public void onClick(View view) {
		// Only the city label and the search field register this listener.
		switch (view.getId()) {
		case R.id.city:
			NGCityActivity.start(mActivity);
			break;
		case R.id.search_text_home:
			NGSearchActivity.start(mActivity);
			break;
		default:
			break;
		}
	}
}
