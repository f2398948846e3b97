/*
 * Shows the logged-in user's favorites in a paged pull-to-refresh list with two tabs, one for
 * services and one for shops. request() either switches to the not-logged-in panel or fetches one
 * page of SIZE items from offset start for the type in favoriteType. onRefresh resets start to 0,
 * and onLoadMore sets it to the number of rows already loaded. The success listener replaces the
 * rows when start is 0 and appends them otherwise, and it toggles the empty view and the load-more
 * footer. Tapping a row opens a shop or product page for a result, and the result codes that page
 * returns remove the matching row locally.
 */
package com.quavito.android.model.shopcar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavito.android.R;
import com.quavito.android.model.mall.activities.NGProductInfoActivity;
import com.quavito.android.model.mall.activities.NGStoreInfoActivity;
import com.quavito.android.model.pcenter.activities.NGLoginActivity;
import com.quavito.android.model.shopcar.bean.NGFavorite;
import com.quavito.android.model.shopcar.parser.FavoriteListParser;
import com.quavito.android.net.HttpURL;
import com.quavito.android.net.RequestManager;
import com.quavito.android.net.RequestParam;
import com.quavito.android.util.ImageCacheUtil;
import com.quavito.android.util.adapter.CommonAdapter;
import com.quavito.android.util.adapter.ViewHolder;
import com.quavito.android.util.fragment.CommonFragment;
import com.quavito.android.util.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 收藏
 */
public class FavoriteFragment extends CommonFragment implements XListView.IXListViewListener {
	/**
	 * Tab values; request() sends type 2 for SHOP and type 1 for anything else.
	 */
	private static final String SERVICE = "service";
	private static final String SHOP = "shop";
	private static final int SIZE = 10; // 每页加载数量

	private ImageButton top; // 返回顶部
	private XListView listView; // 收藏列表
	private CommonAdapter<NGFavorite> adapter; // 结果适配器
	private ArrayList<NGFavorite> listData = new ArrayList<NGFavorite>(); // 收藏列表
	private LinearLayout tabLayout; // 分类Tab
	private String favoriteType = SERVICE; // 收藏类型（服务，商家）
	/**
	 * Offset of the next page: 0 on refresh and listData.size() on load more. For example, with 20
	 * rows loaded the next request sends start=20 and limit=10.
	 */
	private int start = 0; // 开始位置
	private View emptyView;

	private View notLoginView; // 未登录View
	private Button btnLogin; // 登录按钮
	private View listLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_favorite, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
		initListener(view);
		// A logged-out user gets no request here; onResume then shows the login panel.
		if (getLoginUser() != null) { // 已登录
			startReqTask(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getLoginUser() != null) { // 已登录
			// Reloads only while the login panel is still showing, which means the user has logged
			// in since that panel was shown; a list that is already visible is not reloaded on
			// every resume.
			if (notLoginView.getVisibility() == View.VISIBLE)
				startReqTask(this);
		} else { // 未登录
			notLoginView.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 初始化视图
	 */
	private void onInitView(View view) {
		setTitleText(R.string.home_shopcar_tab);
		listLayout = view.findViewById(R.id.list_layout);
		top = (ImageButton) view.findViewById(R.id.top);
		emptyView = view.findViewById(R.id.empty);
		listView = (XListView) view.findViewById(R.id.search_product_listview);
		listView.setPullLoadEnable(true);
		adapter = new CommonAdapter<NGFavorite>(mActivity, listData, R.layout.item_favorite_list) {
			@Override
			public void convert(ViewHolder holder, NGFavorite item, int position) {
				holder.setText(R.id.product_name, item.getTitle());
				holder.setText(R.id.addtime, item.getAddtime());
				ImageView imageView = (ImageView) holder.getView(R.id.product_icon);
				ImageLoader.getInstance().displayImage(item.getThumb(), imageView, ImageCacheUtil.OPTIONS.default_options);

			}

		};
		listView.setAdapter(adapter);
		listView.setXListViewListener(this); // 上拉下拉监听
		tabLayout = (LinearLayout) view.findViewById(R.id.tab_layout);
		// The first tab starts selected to match the initial SERVICE value of favoriteType.
		tabLayout.getChildAt(0).setSelected(true);
		notLoginView = view.findViewById(R.id.not_login);
		btnLogin = (Button) view.findViewById(R.id.login_button);

	}

	/**
	 * 初始化监听器
	 */
	private void initListener(View view) {
		top.setOnClickListener(new View.OnClickListener() { // 点击返回顶部
			@Override
			public void onClick(View v) {
				listView.smoothScrollToPosition(0);
			}
		});
		View.OnClickListener listener = new View.OnClickListener() { // tab点击监听
			@Override
			public void onClick(View v) {
				// The tapped child's position picks the type, 0 for services and 1 for shops; any
				// other index leaves favoriteType unchanged.
				int index = tabLayout.indexOfChild(v);
				for (int i = 0; i < tabLayout.getChildCount(); i++) {
					View child = tabLayout.getChildAt(i);
					child.setSelected(false);
					if (child.equals(v)) {
						child.setSelected(true);
					}
				}
				switch (index) {
				case 0:
					favoriteType = SERVICE;
					break;
				case 1:
					favoriteType = SHOP;
					break;
				}
				// Switching tabs reloads from offset 0, so the rows of the previous type are
				// replaced.
				onRefresh();
			}
		};
		view.findViewById(R.id.tab1).setOnClickListener(listener);
		view.findViewById(R.id.tab2).setOnClickListener(listener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View convertview, int position, long id) {
				NGFavorite favorite = (NGFavorite) parent.getItemAtPosition(position);
				// Shop favorites open the store page with the shop id, and all others open the
				// product page with the goods id; both are started for a result that
				// onActivityResult handles.
				if (favoriteType.endsWith(SHOP)) {
					NGStoreInfoActivity.startForResult(FavoriteFragment.this, favorite.getShopId());
				} else {
					NGProductInfoActivity.startForResult(FavoriteFragment.this, favorite.getGoodsId());
				}
			}
		});

		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NGLoginActivity.startForResult(FavoriteFragment.this);
			}
		});

	}

	/**
	 * 请求数据
	 */
	@Override
	public void request() {
		// The panel follows the login state at each request, so a user who has logged out sees the
		// login button instead of a fetch.
		if (getLoginUser() == null) {
			notLoginView.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.GONE);
		} else {
			listLayout.setVisibility(View.VISIBLE);
			notLoginView.setVisibility(View.GONE);
			RequestParam param = new RequestParam();
			HttpURL url = new HttpURL();
			url.setBaseUrl("http://api.mallhost.example:8090/Index/follow.html?pwd=&action=list");
			url.addParamKey("userid").addParamValue(getLoginUser().getId());
			if (favoriteType == SHOP) {
				url.addParamKey("type").addParamValue("2");
			} else {
				url.addParamKey("type").addParamValue("1");
			}
			url.addParamKey("start").addParamValue(String.valueOf(start));
			url.addParamKey("limit").addParamValue(String.valueOf(SIZE));
			param.setmParserClassName(FavoriteListParser.class.getName());
			param.setmHttpURL(url);
			RequestManager.request(mActivity, creatReqSuccessListener(), createErrorListener(), param);
		}

	}

	/**
	 * 请求成功监听
	 */
	private Response.Listener<Object> creatReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object result) {
				if (!isDetached()) {
					// On a refresh a String reply clears the old rows, so the previous type's data
					// does not stay on screen behind the message.
					if (result instanceof String) {
						if (start == 0) { // 刷新
							listData.clear();
							adapter.notifyDataSetChanged();
						}
						listView.stopRefresh();
						listView.stopLoadMore();

						showSmartToast((String) result, Toast.LENGTH_SHORT);
					} else {
						if (result instanceof ArrayList) {
							@SuppressWarnings("unchecked")
							ArrayList<NGFavorite> list = (ArrayList<NGFavorite>) result;
							// An empty first page hides the list and shows the empty view, while
							// an empty later page changes nothing visible except stopping the
							// loaders.
							if (list.isEmpty()) {
								if (start == 0) { // 刷新
									top.setVisibility(View.GONE);
									listView.setVisibility(View.GONE);
									emptyView.setVisibility(View.VISIBLE);
								}
							} else {
								emptyView.setVisibility(View.GONE);
								listView.setVisibility(View.VISIBLE);
								// A short page marks the end: 7 rows with SIZE 10 hides the footer
								// and disables pull-up. A full page of 10 keeps loading enabled,
								// so a last page of exactly 10 leads to one more request that
								// returns empty.
								if (list.size() < SIZE) {
									listView.getFooter().hide();
									listView.setPullLoadEnable(false);
								} else {
									listView.getFooter().show();
									listView.setPullLoadEnable(true);
								}
							}
							// Clearing happens after the visibility checks and follows the same
							// offset-0 rule as the String branch.
							if (start == 0) {
								listData.clear();
							}
							listData.addAll(list);
							adapter.notifyDataSetChanged();
							listView.stopRefresh();
							listView.stopLoadMore();
						}
						// Sent for any non-String result, but not after a String message.
						mLoadHandler.sendEmptyMessage(2307);
					}
				}
			}
		};
	}

	/**
	 * 错误监听
	 */
	private Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (getActivity() == null || isDetached()) {
					return;
				}
				// A failure at offset 0 clears the list, while a failure on a later page keeps the
				// rows already loaded; both cases stop the refresh and load-more indicators.
				if (start == 0) { // 刷新
					listData.clear();
					adapter.notifyDataSetChanged();
				}
				listView.stopRefresh();
				listView.stopLoadMore();

			}
		};
	}

	@Override
	public void onRefresh() { // 下拉刷新
		start = 0;
		request();
	}

	@Override
	public void onLoadMore() { // 上拉加载更多
		start = listData.size();
		request();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatch depends on resultCode alone, whichever page returned.
		switch (resultCode) {
		case 2050: // 登录成功
			startReqTask(this);
			break;

		case 2071: { // 取消商家收藏
			String shopId = data.getStringExtra("shopId");
			int index = -1;
			// The scan keeps the last matching index, so at most one row is removed even if the id
			// appears more than once.
			for (int i = 0; i < listData.size(); i++) {
				NGFavorite favorite = listData.get(i);
				if (favorite.getShopId().equals(shopId)) {
					index = i;
				}

			}
			if (index != -1) {
				listData.remove(index);
			}
			// Notifies the adapter even when no row matched.
			adapter.notifyDataSetChanged();
		}
			break;
		case 2072: { // 取消商品收藏
			String productId = data.getStringExtra("productId");
			int index = -1;
			// Same scan as for shops, matched on the goods id from the "productId" extra.
			for (int i = 0; i < listData.size(); i++) {
				NGFavorite favorite = listData.get(i);
				if (favorite.getGoodsId().equals(productId)) {
					index = i;
				}

			}
			if (index != -1) {
				listData.remove(index);
			}
			adapter.notifyDataSetChanged();
		}
			break;
		}
	}
}
