package com.quavito.android.net;

/**
 * 
 * @detail 请求结果码
 */
public class ResultCode {
	
	/**  请求结果码， 请求成功。*/
	public static final int SUCCESS = 200;
	
	/** 请求成功。 */
	public static final int CODE_0 = 0;

	/**  请求成功时返回数据所对应的key。*/
	public static final String DATA = "data";

}
