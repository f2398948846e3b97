/*
 * Copies a response's top-level code, msg and data into a Common, keeping data as a string; absent
 * keys give 0 or an empty string.
 */
package com.quavito.android.model.shopcar.parser;

import com.quavito.android.model.shopcar.bean.Common;
import com.quavito.android.net.pscontrol.IParser;

import org.json.JSONObject;

public class CommonParser implements IParser{

	@Override
	public Object fromJson(JSONObject json) {
		Common item = new Common();
		item.setCode(json.optInt("code"));
		item.setMsg(json.optString("msg"));
		item.setData(json.optString("data"));
		return item;
	}

}
