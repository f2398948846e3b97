/*
 * Copies "result" and "info" from a favorite response into NGFavoriteResult; a missing key leaves
 * 0 or an empty string.
 */
package com.quavito.android.model.mall.parser;

import com.quavito.android.model.mall.bean.NGFavoriteResult;
import com.quavito.android.net.pscontrol.AbstractParser;

import org.json.JSONObject;

public class NGFavoriteResultParser extends AbstractParser {

	@Override
	public Object fromJson(JSONObject json) {
		NGFavoriteResult fr = new NGFavoriteResult();
		fr.result = json.optInt("result");
		fr.info = json.optString("info");
		return fr;
	}

}
