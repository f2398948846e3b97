/*
 * Turns a home-page JSON object into an NGHomeBean holding four lists: banners, catalog entries,
 * recommended entries and today's products. Each list is created and attached to the bean before
 * its array is read, so a missing or non-array key leaves an empty list rather than null. The
 * "catalog" and "recommend" arrays use the same per-item mapping into NGCatalog, and optString
 * fills any absent field with an empty string.
 */
package com.quavito.android.model.home.parser;

import com.quavito.android.model.home.bean.NGBanner;
import com.quavito.android.model.home.bean.NGCatalog;
import com.quavito.android.model.home.bean.NGHomeBean;
import com.quavito.android.model.home.bean.NGProduct;
import com.quavito.android.net.pscontrol.IParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页
 *
 */
public class HomeBeanParser implements IParser {

	@Override
	public Object fromJson(JSONObject object) {
		NGHomeBean bean = new NGHomeBean();
		// banner
		JSONArray bannerArray = object.optJSONArray("banner");
		ArrayList<NGBanner> banners = new ArrayList<NGBanner>();
		// Attached before filling, so later adds show up in the bean and the bean never holds a
		// null banner list.
		bean.setBanner(banners);
		if (bannerArray != null) {
			for (int i = 0; i < bannerArray.length(); i++) {
				JSONObject jsonObj = bannerArray.optJSONObject(i);
				NGBanner banner = new NGBanner();
				banner.setImageUrl(jsonObj.optString("src"));
				banner.setJumpUrl(jsonObj.optString("url"));
				banners.add(banner);
			}
		}
		// catalog
		JSONArray catalogArray = object.optJSONArray("catalog");
		ArrayList<NGCatalog> catelogs = new ArrayList<NGCatalog>();
		bean.setCatelog(catelogs);
		if (catalogArray != null) {
			for (int i = 0; i < catalogArray.length(); i++) {
				JSONObject jsonObj = catalogArray.optJSONObject(i);
				NGCatalog catelog = new NGCatalog();
				catelog.setId(jsonObj.optString("id"));
				catelog.setName(jsonObj.optString("catalogname"));
				// The icon is read from key "scr", while banners and products take their image
				// from "src".
				catelog.setIconUrl(jsonObj.optString("scr"));
				catelogs.add(catelog);
			}
		}
		// recommend
		JSONArray catelogArray = object.optJSONArray("recommend");
		ArrayList<NGCatalog> recommends = new ArrayList<NGCatalog>();
		bean.setRecommend(recommends);
		if (catelogArray != null) {
			for (int i = 0; i < catelogArray.length(); i++) {
				JSONObject jsonObj = catelogArray.optJSONObject(i);
				NGCatalog catelog = new NGCatalog();
				// Same mapping as the catalog loop; recommended entries are plain NGCatalog
				// objects in their own list.
				catelog.setId(jsonObj.optString("id"));
				catelog.setName(jsonObj.optString("catalogname"));
				catelog.setIconUrl(jsonObj.optString("scr"));
				recommends.add(catelog);
			}
		}
		// today
		JSONArray productArray = object.optJSONArray("today");
		ArrayList<NGProduct> products = new ArrayList<NGProduct>();
		bean.setToday(products);
		if (productArray != null) {
			for (int i = 0; i < productArray.length(); i++) {
				JSONObject jsonObj = productArray.optJSONObject(i);
				NGProduct product = new NGProduct();
				product.setId(jsonObj.optString("id"));
				product.setImgUrl(jsonObj.optString("src"));
				products.add(product);
			}
		}
		return bean;
	}
}
