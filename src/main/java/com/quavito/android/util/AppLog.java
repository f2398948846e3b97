/*
 * Wraps android.util.Log for the verbose, error, info, warning and debug levels. Each level has
 * one overload that logs under TAG and one that takes the caller's tag. Every method checks DEBUG
 * first, so that single constant switches all output on or off.
 */
package com.quavito.android.util;

import android.util.Log;

/**
 * @detail 日志
 */
public class AppLog
{
    /**
     * Tag used by every single-argument method.
     */
    public static final String TAG = "WisdomResiden";

    /**
     * It is true, so all ten methods currently write to the system log.
     */
    private static final boolean DEBUG = true;

    public static final void Logv(String string)
    {
        if(DEBUG)
        {
            Log.v(TAG, string);
        }
    }

    public static final void Logv(String tag, String string)
    {
        if(DEBUG)
        {
            Log.v(tag, string);
        }
    }

    public static final void Loge(String string)
    {
        if(DEBUG)
        {
            Log.e(TAG, string);
        }
    }

    public static final void Loge(String tag, String string)
    {
        if(DEBUG)
        {
            Log.e(tag, string);
        }
    }

    public static final void Logi(String string)
    {
        if(DEBUG)
        {
            Log.i(TAG, string);
        }
    }

    public static final void Logi(String tag, String string)
    {
        if(DEBUG)
        {
            Log.i(tag, string);
        }
    }

    public static final void Logw(String string)
    {
        if(DEBUG)
        {
            Log.w(TAG, string);
        }
    }

    public static final void Logw(String tag, String string)
    {
        if(DEBUG)
        {
            Log.w(tag, string);
        }
    }

    public static final void Logd(String string)
    {
        if(DEBUG)
        {
            Log.d(TAG, string);
        }
    }

    public static final void Logd(String tag, String string)
    {
        if(DEBUG)
        {
            Log.d(tag, string);
        }
    }
}
