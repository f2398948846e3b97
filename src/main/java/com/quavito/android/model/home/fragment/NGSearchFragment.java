/*
 * Runs a product keyword search and keeps a local history of past keywords. A search starts from
 * the search button or a history row: either path sets name and start, then calls startReqTask,
 * which leads to request(). Successful responses store the keyword through mDataHelper, then
 * replace or extend mdata, which backs the product list. Pull-to-refresh resets start to 0, and
 * load-more sets it to the loaded count. mHistoryList is shared by the history adapter and the
 * handlers that delete rows.
 */
package com.quavito.android.model.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavito.android.R;
import com.quavito.android.dao.DataHelper;
import com.quavito.android.dao.Persistence;
import com.quavito.android.dao.SearchHistoryDbAdapter;
import com.quavito.android.util.adapter.CommonAdapter;
import com.quavito.android.util.adapter.ViewHolder;
import com.quavito.android.model.home.bean.NGProduct;
import com.quavito.android.model.home.bean.SearchHistory;
import com.quavito.android.model.mall.activities.NGProductInfoActivity;
import com.quavito.android.model.mall.parser.NGProductListParser;
import com.quavito.android.net.HttpURL;
import com.quavito.android.net.RequestManager;
import com.quavito.android.net.RequestParam;
import com.quavito.android.util.Constant;
import com.quavito.android.util.Utility;
import com.quavito.android.util.fragment.CommonFragment;
import com.quavito.android.util.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：NGSearchFragment
 * 类描述：搜索
 */
public class NGSearchFragment extends CommonFragment implements View.OnClickListener , XListView.IXListViewListener {
	/**
	 * Renders mdata; every page from the server is appended to that same list, so the adapter sees
	 * it without being rebuilt.
	 */
	private CommonAdapter<NGProduct> mProductListAdapter;
	private ArrayList<NGProduct> mdata = new ArrayList<NGProduct>();
	private SearchHistoryDbAdapter mHistoryDbAdapter;
	private DataHelper mDataHelper;
	private ImageView mSearchBtn;
	private ImageView mBackArrow; // 返回按钮
	private EditText mSearchEdit;
	private XListView mProductListview;
	private ListView mHistoryListview;
	private HistoryAdapter mHistoryListviewAdapter;
	/**
	 * Keyword and paging offset of the current query; request() reads both on each call, so they
	 * must be set before it runs.
	 */
	private String name = "";
	private int start = 0;
	private TextView mHintText;
	private View top ;
	/**
	 * In-memory copy of the stored history rows; HistoryAdapter holds this same instance, so it is
	 * refilled in place rather than replaced.
	 */
	private ArrayList<Persistence> mHistoryList = new ArrayList<Persistence>();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDataHelper = new DataHelper();
		mHistoryDbAdapter = new SearchHistoryDbAdapter(getActivity());
		// The helper must have its adapter before getDataList is called on the next line.
		mDataHelper.setmAdapter(mHistoryDbAdapter);
		mHistoryList = (ArrayList<Persistence>) mDataHelper.getDataList();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ng_fragment_search, container, false);
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
	}


	private void onInitView(View view) {
		mBackArrow = (ImageView) view.findViewById(R.id.back_arrow);
		mBackArrow.setOnClickListener(this);
		mSearchEdit = (EditText) view.findViewById(R.id.search_edit);
		mSearchEdit.setOnClickListener(this);
		top = view.findViewById(R.id.top);
		top.setOnClickListener(this);
		mSearchBtn = (ImageView) view.findViewById(R.id.search_btn);
		mSearchBtn.setOnClickListener(this);
		// 商品列表
		mProductListview = (XListView) view.findViewById(R.id.search_product_listview);
		// Hidden until a response brings at least one product.
		mProductListview.setVisibility(View.GONE);
		mProductListAdapter = new CommonAdapter<NGProduct>(mActivity, mdata, R.layout.item_product_list) {
			public void convert(ViewHolder holder, NGProduct item, int position) {
				holder.setText(R.id.product_name, item.getName());
				holder.setText(R.id.product_price, "¥" + item.getPrice());
				// Assumes every product carries a shop; a null shop would throw here.
				holder.setText(R.id.product_list_shopname, item.getShop().getName());
				ImageView imageView = (ImageView) holder.getView(R.id.product_icon);
				ImageLoader.getInstance().displayImage(item.getImgUrl(), imageView);
			}
		};
		mProductListview.setAdapter(mProductListAdapter);
		mProductListview.setXListViewListener(this);
		mProductListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View convertview, int position, long arg3) {
				NGProduct product = (NGProduct) parent.getItemAtPosition(position);
				NGProductInfoActivity.start(mActivity, product.getId());
			}
		});
			// 历史记录
		mHistoryListview = (ListView) view.findViewById(R.id.search_history_listview);
		// Inflated with the history list as parent but not attached, so addFooterView below can
		// place it as the footer.
		LinearLayout clearLayout = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.footview_list_history,
				mHistoryListview, false);
		clearLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Deletes each stored row by id before clearing the in-memory list, so the
				// database and the view end up empty together.
				for (Persistence p : mHistoryList) {
					SearchHistory history = (SearchHistory) p;
					mDataHelper.deleteData(String.valueOf(history.getId()));
				}
				mHistoryList.clear();
				mHistoryListviewAdapter.notifyDataSetChanged();
				mHistoryListview.setVisibility(View.GONE);
			}
		});
		mHistoryListview.addFooterView(clearLayout);
		mHistoryListviewAdapter = new HistoryAdapter(mHistoryList);
		mHistoryListview.setAdapter(mHistoryListviewAdapter);
		mHistoryListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads through the parent's adapter, which wraps the footer, so the position maps
				// to the right history row.
				SearchHistory history = (SearchHistory) parent.getAdapter().getItem(position);
				mSearchEdit.setText(history.getName());
				// Resets paging so the chosen keyword starts from its first page.
				start = 0;
				name = history.getName();
				mLoadHandler.sendEmptyMessage(2308);
				startReqTask(NGSearchFragment.this);
			}
		});

		mHintText = (TextView) view.findViewById(R.id.hint_text);
	}

	/**
	 * 初始化请求参数
	 */
	@Override
	public void request() {
		// Hides history whenever a query goes out, including refresh and load-more.
		mHistoryListview.setVisibility(View.GONE);
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setBaseUrl("http://api.shop.example:8090" + "/index/fwsearch.html");
		url.addParamKey("keyword").addParamValue(name);
		url.addParamKey("start").addParamValue(String.valueOf(start));
		url.addParamKey("limit").addParamValue(String.valueOf(Constant.DEFAULT_SIZE));
		// Results are scoped to the city that the base fragment reports as located.
		url.addParamKey("cityid").addParamValue(super.getLocatedCity().getId());
		// The parser class name decides what type the success listener receives.
		param.setmParserClassName(NGProductListParser.class.getName());
		param.setmHttpURL(url);
		RequestManager.request(mActivity, creatReqSuccessListener(), createErrorListener(), param);
	}

	private Response.Listener<Object> creatReqSuccessListener() {
		return new Response.Listener<Object>() {
			public void onResponse(Object result) {
				// Skips all view work once the fragment is detached.
				if (!NGSearchFragment.this.isDetached()) {
					mLoadHandler.sendEmptyMessage(2307);
					// A String result is treated as a message to show, not as data.
					if (result instanceof String) {
						showSmartToast((String) result, Toast.LENGTH_SHORT);
					} else {
						SearchHistory history = new SearchHistory();
						// History stores name, which is set when the search starts. request()
						// sends it on every call, so paging keeps the keyword.
						history.setName(name);
						//防止重复添加name到数据库
						if (mHistoryDbAdapter.getDataList("name=?", new String[] { name }).size() != 0) {
							SearchHistory repeatHistory = (SearchHistory) mHistoryDbAdapter.getDataList("name=?",new String[] { name }).get(0);
							mDataHelper.deleteData(String.valueOf(repeatHistory.getId()));
						}
						mDataHelper.addData(history);
						mHistoryListview.setVisibility(View.GONE);
						// Any non-String result is cast to the product list the parser produces.
						ArrayList<NGProduct> list = (ArrayList<NGProduct>) result;
						if (list == null || list.isEmpty()) {//如果没有数据怎么处理
							// An empty first page shows the hint text; an empty later page only
							// reports that there is no more data.
							if (start == 0) 
								{
									mHintText.setVisibility(View.VISIBLE);
									mProductListview.setVisibility(View.GONE);
								} 
							else 
								showSmartToast(R.string.xlistview_no_more_data, Toast.LENGTH_SHORT);
						} else 	//当有数据的时候调整视图显示
						{
							top.setVisibility(View.VISIBLE);
							mHintText.setVisibility(View.GONE);
							mProductListview.setVisibility(View.VISIBLE);
						}
						// Only a first-page result replaces the list; later pages append. With
						// start 0 the old results are cleared before the new page is added.
						if (start == 0) {
							mdata.clear();
						}
						if (list != null) {
							mdata.addAll(list);
						}
						mProductListAdapter.notifyDataSetChanged();
						mProductListview.stopRefresh();
						mProductListview.stopLoadMore();
						// A short page ends paging. If DEFAULT_SIZE were 10 and 7 items came back,
						// load-more would be turned off; a full page of 10 keeps it on.
						if(list == null || list.size()<Constant.DEFAULT_SIZE) mProductListview.setPullLoadEnable(false);
						else mProductListview.setPullLoadEnable(true);
					}
				}
			}
		};
	}

	private Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				if (getActivity() == null || NGSearchFragment.this.isDetached()) {
					return;
				}
				// Removing pending copies first leaves at most one 2310 message queued.
				mLoadHandler.removeMessages(2310);
				mLoadHandler.sendEmptyMessage(2310);
				// Both indicators are stopped so the list is not left spinning after a failure.
				mProductListview.stopRefresh();
				mProductListview.stopLoadMore();
			}
		};
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 搜索
		case R.id.search_edit:
			// Reloads from the database each time the edit box is tapped, because saved searches
			// are written there and not into mHistoryList.
			mHistoryList.clear();
			mHistoryList.addAll(mDataHelper.getDataList());
			mHistoryListviewAdapter.notifyDataSetChanged();
			mHistoryListview.setVisibility(View.VISIBLE);
			mHintText.setVisibility(View.GONE);
			break;
		case R.id.top:
			// The top view scrolls the results back to their first item.
			mProductListview.smoothScrollToPosition(0);
			break;
		case R.id.search_btn:
			String searchContent = mSearchEdit.getText().toString();
			// An empty box only shows a prompt and sends no request.
			if (TextUtils.isEmpty(searchContent)) {
				showSmartToast(R.string.search_wanted_goods, Toast.LENGTH_LONG);
			} else {
				Utility.hideKeyboard(mActivity);
				// A new keyword always restarts from offset 0.
				start = 0;
				name = searchContent;
				mLoadHandler.sendEmptyMessage(2308);
				startReqTask(this);
			}
			break;
		// 返回
		case R.id.back_arrow:
			mActivity.finish();
			break;
		default:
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
		// The next page starts after the items already loaded. After two full pages of 10, start
		// becomes 20.
		start = mdata.size();
		request();
	}

	/**
	 * Binds stored history rows to the history list; every item is cast to SearchHistory.
	 */
	private class HistoryAdapter extends CommonAdapter<Persistence> {
		public HistoryAdapter(List<Persistence> data) {
			super(getActivity(), data, R.layout.list_item_history_list);
		}

		@Override
		public void convert(ViewHolder holder, Persistence item, int position) {
			final SearchHistory data = (SearchHistory) item;
			holder.setText(R.id.history_text, data.getName());
			ImageView imag = (ImageView) holder.getView(R.id.clear_history_imag);
			imag.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deletes the tapped row, then reloads the whole list from the database so it
					// matches what is stored.
					mDataHelper.deleteData(String.valueOf(data.getId()));
					mHistoryList.clear();
					mHistoryList.addAll(mDataHelper.getDataList());
					notifyDataSetChanged();
					// With no rows left the list is hidden; otherwise a fresh adapter over the
					// same list is set on the view.
					if (mHistoryList.size() == 0)
						mHistoryListview.setVisibility(View.GONE);
					else
						mHistoryListview.setAdapter(new HistoryAdapter(mHistoryList));
				}
			});
		}
	}

}
