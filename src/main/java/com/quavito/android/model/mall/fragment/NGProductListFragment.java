/*
 * Shows a paged, sortable list of products for the catalog passed in the fragment arguments, and
 * opens a product's detail page when a row is tapped. Each request sends the located city, the
 * catalog id, an offset `start`, a page size of 10 and the sort key `orderBy`. `onRefresh` resets
 * `start` to 0 and `onLoadMore` sets it to the number of rows already held. The success listener
 * therefore replaces `data` only when `start` is 0 and appends otherwise. It also turns
 * pull-to-load off once a page comes back shorter than the page size.
 */
package com.quavito.android.model.mall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.quavito.android.R;
import com.quavito.android.model.home.activities.NGSearchActivity;
import com.quavito.android.model.home.bean.NGCatalog;
import com.quavito.android.model.home.bean.NGProduct;
import com.quavito.android.model.mall.activities.NGProductInfoActivity;
import com.quavito.android.model.mall.parser.NGProductListParser;
import com.quavito.android.net.HttpURL;
import com.quavito.android.net.RequestManager;
import com.quavito.android.net.RequestParam;
import com.quavito.android.util.Constant;
import com.quavito.android.util.ImageCacheUtil;
import com.quavito.android.util.RequestParamConfig;
import com.quavito.android.util.adapter.CommonAdapter;
import com.quavito.android.util.adapter.ViewHolder;
import com.quavito.android.util.fragment.CommonFragment;
import com.quavito.android.util.view.XListView;
import com.quavito.android.util.view.XListView.IXListViewListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NGProductListFragment extends CommonFragment implements
		OnClickListener,IXListViewListener {

	private static final String ORDER_SALES = "sales";
	private static final String ORDER_PRICE = "price";
	private static final String ORDER_NEW = "new";
	private static final String ORDER_DEFAULT = "default";
	/**
	 * Page size sent as the limit; a reply with fewer rows than this is taken as the last page.
	 */
	private static final int SIZE = 10;
	/**
	 * Row list shared with the adapter; it is created in the constructor so the adapter built in
	 * onInitView binds this same instance, which the response handler then clears or extends.
	 */
	private ArrayList<NGProduct> data;
	private CommonAdapter<NGProduct> adapter;
	private XListView listView;
	private NGCatalog catalog;
	private LinearLayout tabLayout;
	private View top;
	/**
	 * Changed only by the tab listener, which always follows the change with a refresh from offset
	 * 0.
	 */
	private String orderBy = ORDER_DEFAULT;//1.综合排序 2.销量排序 3.价格排序 4.上架时间排序
	/**
	 * Offset of the next page: 0 after a refresh, otherwise the row count, so after two full pages
	 * of 10 the next request asks from 20.
	 */
	private int start = 0;
	public NGProductListFragment() {
		data = new ArrayList<NGProduct>();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The catalog must be in the arguments under "catalog"; it supplies both the title and the
		// catalog id of every request.
		catalog = getArguments().getParcelable("catalog");
		startReqTask(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ng_fragment_product_list, container, false);	
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitleText(catalog.getName());
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setRightMoreIcon(R.drawable.search, this);
		onInitView(view);
	}
	
	private void onInitView(View view) {
		
		top = view.findViewById(R.id.top);
		// Tapping the top control scrolls the list back to its first row.
		top.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listView.smoothScrollToPosition(0);
			}
		});
		
		listView = (XListView) view.findViewById(R.id.search_product_listview);
		listView.setPullLoadEnable(true);
		// Each row shows name, price prefixed with the yuan sign, the product's own shop name and
		// its image.
		adapter = new CommonAdapter<NGProduct>(mActivity, data, R.layout.item_product_list) {

			@Override
			public void convert(ViewHolder holder, NGProduct item, int position) {
				
				holder.setText(R.id.product_name, item.getName());
				holder.setText(R.id.product_price, "¥" + item.getPrice());
				holder.setText(R.id.product_list_shopname, item.getShop().getName());
				
				ImageView imageView = (ImageView) holder.getView(R.id.product_icon);
				ImageLoader.getInstance().displayImage(item.getImgUrl(), imageView, ImageCacheUtil.OPTIONS.default_options);
			}
		};
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View convertview,
					int position, long id) {
				// The item is fetched through the list's own adapter, so the position is mapped by
				// the list rather than indexed into data directly.
				NGProduct product = (NGProduct) parent.getItemAtPosition(position);
				NGProductInfoActivity.start(mActivity, product.getId());
			}
		});
		
		tabLayout = (LinearLayout) view.findViewById(R.id.tab_layout);
		OnClickListener listener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tab is identified by its position among tabLayout's children; an index
				// outside 0..3 leaves orderBy unchanged but still refreshes.
				int index = tabLayout.indexOfChild(v);
				switch(index) {
				case 0:
					orderBy = ORDER_DEFAULT;
					break;
				case 1:
					orderBy = ORDER_SALES;
					break;
				case 2:
					orderBy = ORDER_PRICE;
					break;
				case 3:
					orderBy = ORDER_NEW;
					break;
				}
				onRefresh();
			}
		};
		
		view.findViewById(R.id.tab1).setOnClickListener(listener);
		view.findViewById(R.id.tab2).setOnClickListener(listener);
		view.findViewById(R.id.tab3).setOnClickListener(listener);
		view.findViewById(R.id.tab4).setOnClickListener(listener);
	}

	@Override
	public void request() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setBaseUrl("http://api.shop.example:8090/Index/fwlist.html");
		url.addParamKey("cityid").addParamValue(getLocatedCity().getId());
		url.addParamKey("catalogid").addParamValue(catalog.getId());
		url.addParamKey("start").addParamValue(String.valueOf(start));
		url.addParamKey("limit").addParamValue(String.valueOf(SIZE));
		url.addParamKey(RequestParamConfig.SORT).addParamValue(orderBy);
		param.setmParserClassName(NGProductListParser.class.getName());
		param.setmHttpURL(url);
		RequestManager.request(mActivity, 
				creatReqSuccessListener(), 
				createErrorListener(), param);
	}
	
	private Listener<Object> creatReqSuccessListener() {
		return new Listener<Object>() {

			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(Object result) {
				// Responses arriving after the fragment is detached are dropped.
				if (isDetached()) {
					return;
				}
				
				// A String reply is shown as a message in place of list data.
				if (result instanceof String) {
					showSmartToast((String) result, Toast.LENGTH_SHORT);
					mLoadHandler.sendEmptyMessage(2310);
				} else {
					mLoadHandler.sendEmptyMessage(2307);
					ArrayList<NGProduct> list = (ArrayList<NGProduct>) result;
					// Paging decision: an empty page disables loading and says there is no more; 7
					// rows (fewer than 10) disables loading silently; exactly 10 keeps it on.
					if (list.isEmpty()) {
						listView.getFooter().hide();
						listView.setPullLoadEnable(false);
						showSmartToast("暂无更多", Toast.LENGTH_SHORT);
					} else if (list.size() < SIZE) {
						listView.getFooter().hide();
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
					
					// Only a refresh clears the rows; a load-more appends to them.
					if (start == 0) {
						data.clear();
					}
					data.addAll(list);
					adapter.notifyDataSetChanged();
					// Both indicators are stopped because the same handler serves refresh and
					// load-more.
					listView.stopRefresh();
					listView.stopLoadMore();
				}
			}
		};
	}
	
	private ErrorListener createErrorListener() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On error nothing is added, and both indicators are stopped so the list can be
				// pulled again.
				if (getActivity() == null || isDetached()) {
					return;
				}
				mLoadHandler.sendEmptyMessage(2310);
				listView.stopRefresh();
				listView.stopLoadMore();
			}
		}; 
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.header_right_more:
			NGSearchActivity.start(mActivity);
			break;
		}
	}

	@Override
	public void onRefresh() {
		start = 0;
		request();
	}

	@Override
	public void onLoadMore() {
		start = data.size();
		request();
	}

}
