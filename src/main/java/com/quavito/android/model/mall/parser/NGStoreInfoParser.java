/*
 * Maps a store response into an NGShop. The "shop" object supplies store, city, contact and
 * coordinate fields, and each entry of the "plist" array becomes a short NGProduct in the shop's
 * product list. Products here take their id from "goodsid" rather than "id".
 */
package com.quavito.android.model.mall.parser;

import android.text.TextUtils;

import com.quavito.android.model.home.bean.NGCity;
import com.quavito.android.model.home.bean.NGProduct;
import com.quavito.android.model.home.bean.NGShop;
import com.quavito.android.net.pscontrol.IParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NGStoreInfoParser implements IParser {

	@Override
	public Object fromJson(JSONObject object) {
		NGShop shop = new NGShop();
		JSONObject shopJsonObj = object.optJSONObject("shop");
		shop.setId(shopJsonObj.optString("id"));		// Store ID
		shop.setName(shopJsonObj.optString("s_cname"));		// Store name
		NGCity city = new NGCity();
		city.setId(shopJsonObj.optString("s_city_id"));		// City ID
		city.setName(shopJsonObj.optString("s_city"));		// City name
		shop.setCity(city);
		String point = shopJsonObj.optString("s_point");
		// Coordinates are set only when "s_point" splits into exactly two comma parts.
		if (!TextUtils.isEmpty(point)) {
			String[] temp = point.split(",");
			if (temp.length == 2) {
				shop.setLatitude(temp[0]);
				shop.setLongitude(temp[1]);
			}
		}
		shop.setTelephone(shopJsonObj.optString("s_tel"));		// Store tel
		shop.setAddress(shopJsonObj.optString("s_address"));		// Store address
		shop.setCellphone(shopJsonObj.optString("s_phone"));		// Store cell-phone
		shop.setLogoUrl(shopJsonObj.optString("s_logo"));		// Store logo
		shop.setDescription(shopJsonObj.optString("s_contents"));		// Store description

		JSONArray productJsonArr = object.optJSONArray("plist");
		ArrayList<NGProduct> products = new ArrayList<NGProduct>();
		shop.setProducts(products);
		for(int i = 0; i < productJsonArr.length(); i++) {
			products.add(parseProduct(productJsonArr.optJSONObject(i)));
		}
		return shop;
	}

	private NGProduct parseProduct(JSONObject object) {
		NGProduct product = new NGProduct();
		product.setId(object.optString("goodsid"));		// Product id
		product.setName(object.optString("g_title"));		// Product name
		String imgUrl = object.optString("g_img");			// Product img
		// Unlike the other product parsers, a value of exactly six characters also gets the folder
		// prefix, and the URL is set in every case, so a missing "g_img" stores an empty string.
		if (imgUrl != null && imgUrl.length() >= 6) {
			String folder = imgUrl.substring(0, 6);
			imgUrl = "http://img.example/" + folder + "/"
					+ imgUrl;
		}
		product.setImgUrl(imgUrl);
		// A missing or non-numeric "g_price" gives NaN from optDouble, and the cast keeps it as
		// Float.NaN.
		product.setPrice((float) object.optDouble("g_price"));		// Product price
		return product;
	}
}
