/*
 * Turns each element of the response's "data" array into an NGFavorite and returns them as a list.
 * Each item gets goods id, title, type, shop id, image and add time. The mapping matches
 * CollectParser's line for line.
 */
package com.quavito.android.model.shopcar.parser;

import com.quavito.android.model.shopcar.bean.NGFavorite;
import com.quavito.android.net.pscontrol.AbstractParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoriteListParser extends AbstractParser{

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
		// optString gives an empty string for a missing key, so the thumb stays unset unless the
		// name has at least seven characters.
		if(f_img!=null && f_img.length() > 6){
			// 图片路径的前6位作为目录
			f_img = "http://img.shop.example/" + f_img.substring(0, 6) + "/" + f_img;
			item.setThumb(f_img);
		}
		item.setAddtime(obj.optString("f_addtime"));
		return item;
	}
}
