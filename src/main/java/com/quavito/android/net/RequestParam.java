/*
 * Bundles the URL, HTTP method and parser class name for one request. buildRequestUrl renders the
 * URL with toString, and the method stays at Volley's DEPRECATED_GET_OR_POST until
 * setPostRequestMethod switches it to POST.
 */
package com.quavito.android.net;

import com.android.volley.Request;

/**
 * 请求参数：地址、请求方式和解析类名。
 * 解析类名为 null 时 ObjectRequest 直接返回 json 字符串。
 */
public class RequestParam implements IRequestParam {

	private HttpURL mHttpURL;
	private String mParserClassName;
	private int mRequestMethod = Request.Method.DEPRECATED_GET_OR_POST;

	public void setmHttpURL(HttpURL httpURL) {
		mHttpURL = httpURL;
	}

	public String getmParserClassName() {
		return mParserClassName;
	}

	public void setmParserClassName(String parserClassName) {
		mParserClassName = parserClassName;
	}

	/**
	 * 使用 POST 方式请求，参数仍在地址中
	 */
	public void setPostRequestMethod() {
		mRequestMethod = Request.Method.POST;
	}

	@Override
	public String buildRequestUrl() {
		// setmHttpURL must be called first, or mHttpURL is still null here.
		return mHttpURL.toString();
	}

	@Override
	public int getRequestMethod() {
		return mRequestMethod;
	}
}
