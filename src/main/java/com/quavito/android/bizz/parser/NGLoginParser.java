/*
 * Copies the id, nickname and phone keys of a login response onto a new NGUser. optString gives an
 * empty string for any missing key, and the result is never null.
 */
package com.quavito.android.bizz.parser;

import com.quavito.android.model.pcenter.bean.NGUser;
import com.quavito.android.net.pscontrol.AbstractParser;

import org.json.JSONObject;

/**
 * 登录：data 为用户对象 {"id","nickname","phone"}
 */
public class NGLoginParser extends AbstractParser {

	@Override
	public Object fromJson(JSONObject json) {
		NGUser user = new NGUser();
		user.setId(json.optString("id"));
		user.setNickname(json.optString("nickname"));
		user.setPhone(json.optString("phone"));
		return user;
	}
}
