/*
 * Reads the integer "result" of a favorite-status response into NGIsFavorite; a missing or
 * non-numeric value gives 0.
 */
package com.quavito.android.model.mall.parser;

import com.quavito.android.model.mall.bean.NGIsFavorite;
import com.quavito.android.net.pscontrol.AbstractParser;

import org.json.JSONObject;

public class NGIsFavoriteParser extends AbstractParser {

	@Override
	public Object fromJson(JSONObject json) {
		NGIsFavorite fr = new NGIsFavorite();
		fr.result = json.optInt("result");
		return fr;
	}

}
