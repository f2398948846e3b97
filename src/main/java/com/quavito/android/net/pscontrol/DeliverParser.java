/*
 * A lazily created single instance that loads a parser class by name, installs it in one shared
 * AbstractParser and parses a JSON string through it. deliverJson is synchronized because every
 * call swaps the parser in that shared helper.
 */
package com.quavito.android.net.pscontrol;

import android.text.TextUtils;

import com.quavarel.util.UPLog;

import org.json.JSONObject;

public class DeliverParser implements IDeliverParser{

	private static DeliverParser mDeliverParser;
	
	private static Object mLock=new Object();
	
	AbstractParser mHelper=new AbstractParser();
	
	private DeliverParser(){
		
	}
	
	/**
	 * Creates the shared instance on the first call, under a lock on mLock.
	 */
	public static DeliverParser newDeliverParser(){
		if(mDeliverParser==null){
			synchronized (mLock) {
				if(mDeliverParser==null){
					mDeliverParser=new DeliverParser();
				}
			}
		}
		return mDeliverParser;
	}
	
	/**
	 * 传递解析
	 * @param parserName 解析类名
	 * @param json json字符串 
	 */
	public synchronized Object deliverJson(String parserName,String json) {
		Object object=null;
		if(parserName==null ||TextUtils.isEmpty(json)){
			return null;
		}
		try {
			// The named class needs a public no-argument constructor and must implement IParser;
			// any failure is logged and null returned.
			mHelper.setParser((IParser)Class.forName(parserName).newInstance());
			JSONObject jsonObj=new JSONObject(json);
			object=mHelper.fromJson(jsonObj);
		} catch (Exception e) {
			UPLog.e(e.getMessage());
		} 
		return object;
	}
}
