/*
 * Maps one product-detail JSON object into an NGProduct with an attached NGShop and NGCity. All
 * three are built from the same flat object, so product, shop and city fields sit side by side at
 * the top level under different key prefixes.
 */
package com.quavito.android.model.mall.parser;

import android.text.TextUtils;

import com.quavito.android.model.home.bean.NGCity;
import com.quavito.android.model.home.bean.NGProduct;
import com.quavito.android.model.home.bean.NGShop;
import com.quavito.android.net.pscontrol.IParser;

import org.json.JSONObject;

public class NGProductInfoParser implements IParser {

	@Override
	public Object fromJson(JSONObject json) {
		NGProduct product = new NGProduct();
		product.setId(json.optString("id"));
		product.setName(json.optString("g_title"));
		String imgUrl = json.optString("g_img");
		// The first six characters name a folder, so "abcdefg.jpg" becomes the image host plus
		// "abcdef/abcdefg.jpg"; a value of six or fewer characters leaves the image URL unset.
		if (imgUrl != null && imgUrl.length() > 6) {
			String folder = imgUrl.substring(0, 6);
			imgUrl = "http://img.example/" + folder + "/"
					+ imgUrl;
			product.setImgUrl(imgUrl);
		}
		product.setPrice((float) json.optDouble("g_price"));
		product.setDescription(json.optString("g_contents"));		// Product description
		
		NGShop shop = new NGShop();
		product.setShop(shop);
		shop.setId(json.optString("shopid"));		// Shop ID
		shop.setName(json.optString("s_cname"));		// Shop name
		NGCity city = new NGCity();
		shop.setCity(city);
		city.setId(json.optString("s_city_id"));		// City id
		city.setName(json.optString("s_city"));			// City name
		shop.setArea(json.optString("s_area"));		// Shop area
		shop.setAddress(json.optString("s_address"));		// Shop address
		String point = json.optString("s_point");
		// Expects "lat,lng"; any other number of comma parts leaves both coordinates unset,
		// including "12.3,", which split trims to one part.
		if (!TextUtils.isEmpty(point)) {
			String[] temp = point.split(",");
			if (temp.length == 2) {
				shop.setLatitude(temp[0]);
				shop.setLongitude(temp[1]);
			}
		}
		shop.setTelephone(json.optString("s_tel"));		// Shop telephone
		shop.setDescription(json.optString("s_contents"));		// Shop description
		shop.setCellphone(json.optString("s_phone"));
		
		return product;
	}

}
