/*
 * Returns the response's msg text as the parsed result, or an empty string when msg is absent.
 */
package com.quavito.android.bizz.parser;

import com.quavito.android.net.pscontrol.AbstractParser;

import org.json.JSONObject;

/**
 * 验证码、修改密码：返回服务器的提示信息
 */
public class SMSCodeParser extends AbstractParser {

	@Override
	public Object fromJson(JSONObject json) {
		return json.optString("msg");
	}
}
