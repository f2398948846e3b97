/*
 * Holds one static Volley queue for the app and sends RequestParam-driven ObjectRequests through
 * it. request creates the queue from the given context if none exists yet, builds the request and
 * enqueues it. A JSONException during construction is reported to the error listener instead.
 */
package com.quavito.android.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.Volley;
import com.quavarel.util.UPLog;

import org.json.JSONException;

public abstract class RequestManager{

	private static RequestQueue mRequestQueue=null;

    protected RequestManager() {
    	
    }

    /**
     * Each call replaces the current queue with a new one.
     */
    public static void init(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
    }

    public static RequestQueue getRequestQueue() {
        if (mRequestQueue != null) {
            return mRequestQueue;
        } else {
            // Reached only when neither init nor request has run.
            throw new IllegalStateException("Not initialized");
        }
    }
    
    public static void request(Context context,Listener<Object> listener,
            ErrorListener errorListener,RequestParam params){
    	Request<Object> request=null;
    	String url = params.buildRequestUrl().toString();
    	// The shared queue is made on the first call and serves every later one.
    	if (mRequestQueue == null) {
    		init(context);
    	}
    	// Any method other than POST is logged as GET.
    	UPLog.d((params.getRequestMethod()==Request.Method.POST?"POST":"GET")+":"+url);
    	try {
			 request=new ObjectRequest(params, listener, errorListener);
		} catch (JSONException e) {
			UPLog.e(e.getMessage());
			// The request is not sent; the error listener hears why.
			errorListener.onErrorResponse(new VolleyError(e));
			return;
		}
    	getRequestQueue().add(request);
    }
}
