/*
 * Builds a request URL from a base address and query parameters held as two parallel lists,
 * pairing the i-th key with the i-th value. Keys and values are added separately, so callers must
 * add them in matching order. toString runs a fresh URLbuilder each time, reading the current base
 * and lists.
 */
package com.quavito.android.net;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * @detail http地址生成
 */
public class HttpURL
{
    /**
     * @detail 内部类
     */
    private class URLbuilder
    {
        Uri.Builder uriBuilder = null;//uri构建器

        public String buildUrl()
        {
            String url = null;

            if(TextUtils.isEmpty(mBaseUrl))
            {
                return null;
            }

            // An unmatched key or value, such as three keys and two values, yields null instead of
            // a URL.
            if(mParamKeys.size() != mParamValues.size())
            {
                return null;
            }

            uriBuilder = Uri.parse(mBaseUrl).buildUpon();
            for(int i = 0; i < mParamKeys.size(); i++)
            {
                // appendQueryParameter percent-encodes each key and value, so callers pass them
                // unencoded.
                uriBuilder.appendQueryParameter(mParamKeys.get(i), mParamValues.get(i));
            }

            try
            {
                url = new String(uriBuilder.toString().getBytes(), "UTF-8");
            }
            catch(UnsupportedEncodingException e)
            {
                e.printStackTrace();
                url = null;
            }

            return url;
        }
    }

    private String mBaseUrl;
    private List<String> mParamKeys = new ArrayList<String>();
    private List<String> mParamValues = new ArrayList<String>();

    public String getBaseUrl()
    {
        return mBaseUrl;
    }

    public void setBaseUrl(String url)
    {
        mBaseUrl = url;
    }

    public HttpURL addParamKey(String key)
    {
        mParamKeys.add(key);
        return this;
    }

    public HttpURL addParamValue(String value)
    {
        mParamValues.add(value);
        return this;
    }

    @Override
    public String toString()
    {
        return new URLbuilder().buildUrl();
    }
}
