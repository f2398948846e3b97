/*
 * Converts one JSON object into whatever result type the implementation chooses.
 */
package com.quavito.android.net.pscontrol;

import org.json.JSONObject;

public interface IParser {

	/**
	 * 解析json对象
	 */
	public Object fromJson(JSONObject jsonObj);
}
