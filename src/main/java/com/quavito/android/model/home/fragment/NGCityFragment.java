/*
 * Shows the city list from the server and lets the user pick the located city. onViewCreated
 * starts the request task; the result is kept in cityList and copied into filterList by a name
 * match against the search box text each time that text changes. Each refilled list is shown
 * through a newly built adapter, and the row whose name equals the saved city gets a check mark.
 * Tapping a city with a non-null id different from the saved one stores it and sets
 * MapFragment.isCityChanged, and any tap closes the activity.
 */
package com.quavito.android.model.home.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavito.android.R;
import com.quavito.android.util.adapter.CommonAdapter;
import com.quavito.android.util.adapter.ViewHolder;
import com.quavito.android.model.home.bean.NGCity;
import com.quavito.android.model.home.parser.NGCityParser;
import com.quavito.android.model.mall.fragment.MapFragment;
import com.quavito.android.net.HttpURL;
import com.quavito.android.net.RequestManager;
import com.quavito.android.net.RequestParam;
import com.quavito.android.util.Constant;
import com.quavito.android.util.fragment.CommonFragment;

import java.util.ArrayList;

/**
 * @description: 城市列表
 */
public class NGCityFragment extends CommonFragment implements TextWatcher {

    /**
     * Full server result; replaced as a whole on each successful response and never changed by the
     * filter.
     */
    private ArrayList<NGCity> cityList = new ArrayList<NGCity>();
    /**
     * Backing list for every adapter built here; it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<NGCity> filterList = new ArrayList<NGCity>();
    private ListView listView;
    private CommonAdapter<NGCity> adapter;
    private EditText searchView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ng_fragment_city, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchView = (EditText) view.findViewById(R.id.search);
        searchView.addTextChangedListener(this);

        listView = (ListView) view.findViewById(R.id.listView);
        // Shows the empty filterList until the cities arrive; afterTextChanged later sets a new
        // adapter in its place.
        adapter = new CommonAdapter<NGCity>(mActivity, filterList, R.layout.ng_item_city_list) {
            @Override
            public void convert(ViewHolder holder, NGCity item, int position) {
                holder.setText(R.id.name, item.getName());
                // Marks only the row whose name equals the saved located city's name.
                if (item.getName().equals(getLocatedCity().getName())) {
                    holder.getView(R.id.selected).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.selected).setVisibility(View.GONE);
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NGCity selectedCity = (NGCity) parent.getItemAtPosition(position);
                NGCity lastCity = getLocatedCity();
                // A city with a null id is not saved, and picking the already saved city changes
                // nothing; both cases still close the screen.
                if (selectedCity.getId() != null
                        && !selectedCity.getId().equals(lastCity.getId())) {
                    saveLocatedCity(selectedCity);
                    // Set only when a different city has just been saved.
                    MapFragment.isCityChanged = true;
                }
                getActivity().finish();
            }
        });

        setTitleText(R.string.title_activity_ngcity);
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);

        startReqTask(this);
    }

    @Override
    public void request() {
        HttpURL httpURL = new HttpURL();
        httpURL.setBaseUrl("http://api.shop-demo.example:8090/index/getcity.html");
        RequestParam requestParam = new RequestParam();
        requestParam.setmHttpURL(httpURL);
        // With NGCityParser named here, the success listener gets either a String, shown as a
        // toast, or the ArrayList of NGCity it casts to.
        requestParam.setmParserClassName(NGCityParser.class.getName());
        RequestManager.request(mActivity, creatSuccessListener(), creatErrorListener(), requestParam);
    }

    private Response.Listener<Object> creatSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object obj) {
                // Ignores responses that arrive once the fragment is detached.
                if (!isDetached()) {
                    if (obj instanceof String) {
                        showSmartToast((String) obj, Toast.LENGTH_SHORT);
                    } else {
                        cityList = (ArrayList<NGCity>) obj;
                        // The new cities are filtered by the search text typed so far; with none
                        // typed, the full list shows.
                        afterTextChanged(searchView.getText());
                        // Sent after the filtered list is shown, the same message code
                        // NGHomeFragment sends on success.
                        mLoadHandler.sendEmptyMessage(2307);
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
                    mLoadHandler.sendEmptyMessage(2310);
                }
            }
        };
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Clearing first keeps repeated calls from stacking matches. contains is a case-sensitive
        // substring test: text "fei" keeps "Hefei", but "Fei" does not.
        filterList.clear();
        for (NGCity city : cityList) {
            if (city.getName().contains(editable.toString())) {
                filterList.add(city);
            }
        }

        // The local adapter is separate from the adapter field; building one on every change makes
        // the list redraw from the refilled filterList.
        CommonAdapter<NGCity> adapter = new CommonAdapter<NGCity>(mActivity, filterList, R.layout.ng_item_city_list) {
            @Override
            public void convert(ViewHolder holder, NGCity item, int position) {
                holder.setText(R.id.name, item.getName());
                if (item.getName().equals(getLocatedCity().getName())) {
                    holder.getView(R.id.selected).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.selected).setVisibility(View.GONE);
                }
            }
        };
        listView.setAdapter(adapter);
    }
}
