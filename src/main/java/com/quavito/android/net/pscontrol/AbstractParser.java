/*
 * Unwraps a {"code","msg","data"} envelope and hands the payload to the parser set with setParser,
 * which must be set before a success is parsed.
 */
package com.quavito.android.net.pscontrol;

import org.json.JSONException;
import org.json.JSONObject;

public class AbstractParser implements IParser{

	private IParser mParser;
	
	/**
	 * 请求结果标志；<br/>
	 * 0:请求成功；-1:请求失败；
	 */
	private static final int REQUEST_SUCCESS=0,REQUEST_FAILED=-1;
    
    public IParser getmParser() {
        return mParser;
    }

    public void setParser(IParser parser) {
        mParser = parser;
    }

	/**
	 * 解析json对象；<br/>
	 * {"code":0,"msg":"","data":[]}
	 * 0：成功;-1:失败
	 */
	@Override
	public Object fromJson(JSONObject jsonObj){
		if(jsonObj==null){
			return null;
		}
		Object object=null;
		JSONObject data=null;
		// A missing code counts as failure, so the msg string is returned.
		int code=jsonObj.optInt("code",REQUEST_FAILED);

		if(code!=REQUEST_SUCCESS){
			object=jsonObj.optString("msg");
		}else{
			try {
				data=jsonObj.getJSONObject("data");
				object=mParser.fromJson(data);
			} catch (JSONException e) {
				// Reached when "data" is absent or not an object, such as an array, so the inner
				// parser reads the whole envelope.
				object=mParser.fromJson(jsonObj);
			}
		}
		return object;
	}  

}
