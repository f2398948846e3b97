package com.quavito.android.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.Volley;
import com.quavarel.util.UPLog;

import org.json.JSONException;

public abstract class RequestManager{

	private static RequestQueue mRequestQueue=null;

    protected RequestManager() {
    	
    }

    public static void init(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
    }

    public static RequestQueue getRequestQueue() {
        if (mRequestQueue != null) {
            return mRequestQueue;
        } else {
            throw new IllegalStateException("Not initialized");
        }
    }
    
    public static void request(Context context,Listener<Object> listener,
            ErrorListener errorListener,RequestParam params){
    	Request<Object> request=null;
    	// The URL is built here only for logging and is built again in the ObjectRequest
    	// constructor.
    	String url = params.buildRequestUrl().toString();
    	// Each call replaces the shared queue with a new one. getRequestQueue throws only if init
    	// never ran.
    	init(context);
    	UPLog.d((params.getRequestMethod()==Request.Method.POST?"POST":"GET")+":"+url);
    	try {
			 request=new ObjectRequest(params, listener, errorListener);
		} catch (JSONException e) {
			UPLog.e(e.getMessage());
			// The request is dropped after logging, with no callback to either listener.
			return;
		}
    	getRequestQueue().add(request);
    }
}
