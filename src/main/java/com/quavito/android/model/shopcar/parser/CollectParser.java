/*
 * Builds a list of NGFavorite items, one per element of the response's "data" array, and returns
 * an empty list when "data" is absent or not an array. When AbstractParser handles a response with
 * code 0 and an array in "data", its getJSONObject call fails. This method then gets the whole
 * envelope and finds the array itself.
 */
package com.quavito.android.model.shopcar.parser;

import com.quavito.android.model.shopcar.bean.NGFavorite;
import com.quavito.android.net.pscontrol.AbstractParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收藏解析类
 */

public class CollectParser extends AbstractParser{

	@Override
	public Object fromJson(JSONObject json) {
		List<NGFavorite> list = new ArrayList<NGFavorite>();
		JSONObject obj = null;
		JSONArray jsonArr = json.optJSONArray("data");
		if(jsonArr!=null){
			for (int i = 0; i < jsonArr.length(); i++) {
				obj = jsonArr.optJSONObject(i);
				list.add(parseFavorite(obj));
			}
		}
		return list;
	}
	
	
	private NGFavorite parseFavorite(JSONObject obj){
		NGFavorite item = new NGFavorite();
		String f_img = null;
		item.setGoodsId(obj.optString("goodsid"));
		item.setTitle(obj.optString("f_title"));
		item.setType(obj.optInt("type"));
		item.setShopId(obj.optString("shopid"));
		f_img = obj.optString("f_img");
		// Names of six characters or fewer leave the thumb unset; "abcdef1.jpg" becomes the base
		// plus "abcdef/abcdef1.jpg".
		if(f_img!=null && f_img.length() > 6){
			// 图片路径的前6位作为目录
			f_img = "http://img.shop.example/" + f_img.substring(0, 6) + "/" + f_img;
			item.setThumb(f_img);
		}
		item.setAddtime(obj.optString("f_addtime"));
		return item;
	}



}
