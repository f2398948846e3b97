/*
 * A Volley request whose result is either the raw response text or an object built by
 * DeliverParser. Which one depends on whether the RequestParam names a parser class. The URL is
 * taken from the RequestParam when the request is built, and the parser class name is read again
 * when the response arrives.
 */
package com.quavito.android.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.quavito.android.net.pscontrol.DeliverParser;
import com.quavito.android.net.pscontrol.IDeliverParser;
import com.quavarel.util.UPLog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ObjectRequest extends JsonRequest<Object>{

	private Listener<Object> mListener;
    private RequestParam mRequestParam;
    
    public ObjectRequest(int method,RequestParam requestParams, JSONObject jsonRequest, Listener<Object> listener,
            ErrorListener errorListener) {
        // A null jsonRequest means the request carries no body.
        super(method, requestParams.buildRequestUrl(), (jsonRequest == null) ? null : jsonRequest.toString(), listener,
        		errorListener);
        this.mListener = listener;
        this.mRequestParam=requestParams;
    }
    
    public ObjectRequest(RequestParam requestParams, Listener<Object> listener,
            ErrorListener errorListener)throws JSONException {
        // A request with no method set is sent as a GET.
        this(requestParams.getRequestMethod()==Request.Method.DEPRECATED_GET_OR_POST?Request.Method.GET:requestParams.getRequestMethod(),
        		requestParams, null, listener, errorListener);
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        Response<Object> object=null;
        try {
	        // The body is decoded with the charset named in the response headers before being
	        // logged and parsed.
	        String jsonString = new String(response.data,HttpHeaderParser.parseCharset(response.headers));
	        UPLog.d(jsonString);
	        IDeliverParser parser=DeliverParser.newDeliverParser();
	        // deliverJson returns null when the class cannot be created or the text is not a JSON
	        // object, and that null is wrapped as a success.
	        object=Response.success(mRequestParam.getmParserClassName()==null?jsonString:
	        	parser.deliverJson(mRequestParam.getmParserClassName(), jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            object=Response.error(new ParseError(e));
        } 
        return object;
    }

    @Override
    protected void deliverResponse(Object response) {
    	// A null result, such as a failed parse, reaches neither the success listener nor the
    	// error listener.
    	if(response!=null){
    		mListener.onResponse(response);
    	}
    }
}
