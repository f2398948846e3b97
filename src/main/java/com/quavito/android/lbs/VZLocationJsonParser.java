/*
 * Turns a JSON response into a VZLocation. The root must contain a "data" object; if it is
 * missing, getJSONObject throws JSONException. When "data" has a "city" entry, its cityCode,
 * cityName and countryName strings fill a VZCity and its VZCountry.
 */
package com.quavito.android.lbs;

import org.json.JSONException;
import org.json.JSONObject;

public class VZLocationJsonParser {
	
	public static VZLocation parseLocation(String jsonLocation) 
			throws JSONException {
		VZLocation location = new VZLocation();
		JSONObject root = new JSONObject(jsonLocation);
		JSONObject data=root.getJSONObject("data");
		// Without a "city" entry, the location is returned with no city set.
		if (data.has("city")) {
			JSONObject city =data.getJSONObject("city");
			location.setCity(parseCity(city));
		}
		return location;
	}

	private static VZCity parseCity(JSONObject jsonCity) 
			throws JSONException {
		VZCity vzcity = new VZCity();
		vzcity.setCode(jsonCity.getString("cityCode"));
		vzcity.setName(jsonCity.getString("cityName"));
		VZCountry vzcountry = new VZCountry();
		vzcountry.setName(jsonCity.getString("countryName"));
		vzcity.setCountry(vzcountry);
		return vzcity;
	}
	
}
