/*
 * Holds a response code, message and raw data string, with setters only.
 */
package com.quavito.android.model.shopcar.bean;

/**
 * 通用返回结果
 */
public class Common {

	private int code;
	private String msg;
	private String data;

	public void setCode(int code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setData(String data) {
		this.data = data;
	}
}
