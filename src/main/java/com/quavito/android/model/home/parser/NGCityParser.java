/*
 * Reads the "data" array of a city-list response into an ArrayList of NGCity, copying id, name and
 * the raw "s_point" string; a missing array yields an empty list.
 */
package com.quavito.android.model.home.parser;

import com.quavito.android.model.home.bean.NGCity;
import com.quavito.android.net.pscontrol.AbstractParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NGCityParser extends AbstractParser {

	@Override
	public Object fromJson(JSONObject jsonObject) {
		JSONArray jsonArray = jsonObject.optJSONArray("data");
		ArrayList<NGCity> cityList = new ArrayList<NGCity>();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.optJSONObject(i);
				NGCity city = new NGCity();
				city.setId(obj.optString("id"));
				city.setName(obj.optString("cityname"));
				// Kept as an unparsed string; MapFragment splits a city coordinate at its comma,
				// using the second part as latitude and the first as longitude.
				city.setCoordinate(obj.optString("s_point"));
				cityList.add(city);
			}
		}
		return cityList;
	}
}
