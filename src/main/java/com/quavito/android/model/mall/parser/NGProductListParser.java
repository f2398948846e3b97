/*
 * Builds a list of summary NGProduct objects from the "data" array, each through parseProduct with
 * a small NGShop holding id, name and coordinates; the keys differ from the detail parser, using
 * "shopname" and "point" instead of "s_cname" and "s_point".
 */
package com.quavito.android.model.mall.parser;

import android.text.TextUtils;

import com.quavito.android.model.home.bean.NGProduct;
import com.quavito.android.model.home.bean.NGShop;
import com.quavito.android.net.pscontrol.AbstractParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NGProductListParser extends AbstractParser {

	@Override
	public Object fromJson(JSONObject json) {
		ArrayList<NGProduct> result = new ArrayList<NGProduct>();
		JSONArray array = json.optJSONArray("data");
		// A missing "data" array returns an empty list, unlike the catalog parser, which returns
		// null.
		if (array != null) {
			for(int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				result.add(parseProduct(object));
			}
		}
		return result;
	}

	private NGProduct parseProduct(JSONObject object) {
		NGProduct product = new NGProduct();
		product.setId(object.optString("id"));
		product.setName(object.optString("g_title"));
		String imgUrl = object.optString("g_img");
		// Same six-character folder rule as the detail parser: strings longer than six characters
		// get the prefix, and shorter ones leave the URL unset.
		if (imgUrl != null && imgUrl.length() > 6) {
			String folder = imgUrl.substring(0, 6);
			imgUrl = "http://img.example/" + folder + "/"
					+ imgUrl;
			product.setImgUrl(imgUrl);
		}
		product.setPrice((float) object.optDouble("g_price"));
		NGShop shop = new NGShop();
		shop.setId(object.optString("shopid"));		// Shop ID
		shop.setName(object.optString("shopname"));		// Shop name
		
		String point = object.optString("point");
		if (!TextUtils.isEmpty(point)) {
			String[] temp = point.split(",");
			if (temp.length == 2) {
				shop.setLatitude(temp[0]);
				shop.setLongitude(temp[1]);
			}
		}
		product.setShop(shop);
		return product;
	}

}
