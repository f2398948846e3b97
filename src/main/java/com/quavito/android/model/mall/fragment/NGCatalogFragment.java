/*
 * Shows a two-pane catalog browser for the catalog passed in the fragment arguments. The view is
 * set up first, then a request asks for that catalog's children by its id. The response fills the
 * left list and puts the first entry's sub-catalogs in the right list. Tapping a left row records
 * `selectedPosition`, which the left adapter reads to highlight that row, and swaps the right
 * list. Tapping a right row opens the product list for that entry.
 */
package com.quavito.android.model.mall.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavito.android.R;
import com.quavito.android.util.adapter.CommonAdapter;
import com.quavito.android.util.adapter.ViewHolder;
import com.quavito.android.model.home.bean.NGCatalog;
import com.quavito.android.model.mall.activities.NGProductListActivity;
import com.quavito.android.model.mall.parser.NGCatalogListParser;
import com.quavito.android.net.HttpURL;
import com.quavito.android.net.RequestManager;
import com.quavito.android.net.RequestParam;
import com.quavito.android.util.Constant;
import com.quavito.android.util.fragment.CommonFragment;

import java.util.ArrayList;

public class NGCatalogFragment extends CommonFragment {
	private ListView listView1;
	private ListView listView2;

	private ArrayList<NGCatalog> datas = new ArrayList<NGCatalog>();
	/**
	 * Index into `datas` of the highlighted left row. It starts at 0 because the response fills
	 * the right list from `datas.get(0)` before any tap.
	 */
	private int selectedPosition = 0;
	/**
	 * Read in `onCreateView`, before the request is built, because `request()` uses its id as the
	 * `parentid` query value.
	 */
	private NGCatalog catalog;
	/**
	 * Assigned only when a list response arrives. The left list has no rows before then, so its
	 * click handler can call `notifyDataSetChanged` on it.
	 */
	private CommonAdapter<NGCatalog> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The arguments must carry a parcelable under "catalog". Otherwise `catalog` stays null
		// and `request()` fails on `catalog.getId()`.
		catalog = getArguments().getParcelable("catalog");
		return inflater.inflate(R.layout.ng_fragment_catalog, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);

		startReqTask(this);
	}

	private void onInitView(View view) {
		setTitleText(R.string.catalog_list);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);

		listView1 = (ListView) view.findViewById(R.id.listView1);
		listView1
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int position, long id) {
						// Storing the position and then notifying makes every visible row run
						// `convert` again. For example, tapping row 2 turns row 2 white with the
						// theme text colour, and the previously selected row goes back to
						// transparent with grey text.
						selectedPosition = position;
						adapter.notifyDataSetChanged();

						NGCatalog catalog = (NGCatalog) adapterView
								.getItemAtPosition(position);
						ArrayList<NGCatalog> dataList = catalog
								.getSubCatalogs();

						// A catalog with no sub-catalogs is shown as its own single child, so the
						// right pane always has a row that opens a product list.
						if (null == dataList || dataList.isEmpty()) {
							dataList = new ArrayList<>();
							dataList.add(catalog);
						}

						// The right list gets a new adapter on each tap rather than updating the
						// old one, since its data list changes identity.
						listView2.setAdapter(new CommonAdapter<NGCatalog>(
								mActivity, dataList, R.layout.ng_item_catalog_child) {

							@Override
							public void convert(ViewHolder holder,
									NGCatalog item, int position) {
								holder.setText(R.id.name, item.getName());
							}
						});
					}
				});
		listView2 = (ListView) view.findViewById(R.id.listView2);
		listView2
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int position, long id) {
						NGCatalog catalog = (NGCatalog) adapterView
								.getItemAtPosition(position);
						NGProductListActivity.start(mActivity, catalog);
					}
				});
	}

	@Override
	public void request() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();

		url.setBaseUrl("http://api.mall-backend.example:8090/index/getcatalog.html");
		url.addParamKey("parentid").addParamValue(catalog.getId());

		param.setmHttpURL(url);
		// The parser class name decides what the success listener receives: a String message or an
		// `ArrayList<NGCatalog>`.
		param.setmParserClassName(NGCatalogListParser.class.getName());

		RequestManager.request(mActivity, createMyReqSuccessListener(),
				createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				if (isDetached()) {
					return;
				}

				// A String result is shown as a toast and leaves both lists and the load handler
				// untouched.
				if (object instanceof String) {
					showSmartToast((String) object,
							Toast.LENGTH_SHORT);
				} else {
					// `datas` is cleared and refilled in place rather than replaced, so the field
					// keeps referring to the list the new adapter is given.
					datas.clear();
					datas.addAll((ArrayList<NGCatalog>) object);

					adapter = new CommonAdapter<NGCatalog>(mActivity, datas,
                            R.layout.ng_item_catalog_parent) {

						@Override
						public void convert(ViewHolder holder, NGCatalog item,
								int position) {
							TextView tv = (TextView) holder.getView(R.id.name);
							if (selectedPosition == position) {
								tv.setTextColor(getResources().getColor(
										R.color.theme_color_nor));
								tv.setBackgroundColor(0xffffffff);
							} else {
								tv.setTextColor(Color.parseColor("#3D3D3D"));
								tv.setBackgroundColor(0x00000000);
							}

							holder.setText(R.id.name, item.getName());
						}
					};
					listView1.setAdapter(adapter);

					// Applies the same leaf fallback as the left-list click to the first entry, so
					// the right pane is filled without a tap. An empty result leaves the right
					// list as it was.
					if (!datas.isEmpty()) {
						ArrayList<NGCatalog> dataList = datas.get(0)
								.getSubCatalogs();

	                    if (null == dataList || dataList.isEmpty()) {
	                        dataList = new ArrayList<>();
	                        dataList.add(datas.get(0));
	                    }

						listView2.setAdapter(new CommonAdapter<NGCatalog>(mActivity,
								dataList, R.layout.ng_item_catalog_child) {

							@Override
							public void convert(ViewHolder holder, NGCatalog item,
									int position) {
								holder.setText(R.id.name, item.getName());
							}
						});
					}

                    // The parsed-list path and the error path both send message 2307. A String
                    // result does not.
                    mLoadHandler.sendEmptyMessage(2307);
				}
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
                if (isDetached()) {
                    return;
                }
				mLoadHandler.sendEmptyMessage(2307);
			}
		};
	}
}
