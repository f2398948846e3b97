/*
 * Refreshes the stored city information at most once an hour and reads it back. init checks a
 * timestamp kept in the "location" shared preferences, and once an hour or more has passed it asks
 * the Baidu location helper for coordinates. It sends the latitude and longitude to the server,
 * stores the returned JSON through VZLocationDBClient and then records the time. getLocation reads
 * the stored location back through a ContentResolver. The timestamp is written only after a
 * successful insert, so a failed location lookup or request leaves the data expired, and the next
 * init call tries again.
 */
package com.quavito.android.lbs;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.quavito.android.database.VZLocationDBClient;
import com.quavito.android.net.HttpURL;
import com.quavito.android.net.RequestManager;
import com.quavito.android.net.RequestParam;

import java.io.IOException;

import org.json.JSONException;

/**
 * Description: location manager
 */
public class VZLocationManager {

    /**
     * Created when the class loads; getInstance hands out this same object.
     */
    public static VZLocationManager mInstance = new VZLocationManager();
    private static final String KEY_LAST_LOCATION_TIME = "key_last_location_time";
    private static final String LOCATION_FILE_NAME = "location";
    private static final String TAG = "VZLocationManager";

    private VZLocationManager() {

    }

    public static VZLocationManager getInstance() {
        return mInstance;
    }

    public VZLocation getLocation(ContentResolver cr) {
        Log.d(TAG, "获取定位信息:\n");
        // Callers get this empty VZLocation only when reading the stored location throws
        // JSONException.
        VZLocation model = new VZLocation();
        try {
            model = VZLocationDBClient.getLocation(cr);
            Log.d(TAG, "" + model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * 开始定位
     */
    public void init(final Context applicationContext) {

        // Within an hour of the last saved time this does nothing and makes no location request.
        if (isLocationExpired(applicationContext)) {
            Log.d(TAG, "定位信息已过期，重新进行定位");
            VZBaiduLocationHelper.getInstance().requestLocation(applicationContext, new VZBaiduLocationListener() {

                @Override
                public void onLocationSuccess(BDLocation bdLocation) {
                    double lat = bdLocation.getLatitude();
                    double lng = bdLocation.getLongitude();
                    Log.d(TAG, "定位成功,lat=" + lat + ",lng=" + lng);
                    requestLocationData(applicationContext, lat, lng);
                }

                @Override
                public void onLocationFailed() {
                    Log.d(TAG, "定位失败");
                }
            });
        }
    }

    /**
     * 位置信息是否过期
     */
    private boolean isLocationExpired(Context context) {
        SharedPreferences sp = context.getSharedPreferences(LOCATION_FILE_NAME, Context.MODE_PRIVATE);
        // With no time saved yet, the default 0 makes the difference equal to the current epoch
        // time, so the first call always counts as expired.
        long lastLocationTime = sp.getLong(KEY_LAST_LOCATION_TIME, 0);
        long currentDate = System.currentTimeMillis();
        // 1000 * 60 * 60 is 3,600,000 ms, which is one hour; a time saved 30 minutes ago gives
        // 1,800,000, so the data is not expired.
        return currentDate - lastLocationTime >= 1000 * 60 * 60;
    }

    private void saveLocationTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(LOCATION_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putLong(KEY_LAST_LOCATION_TIME, System.currentTimeMillis()).commit();
    }

    /**
     * 向服务器查询该坐标所在的城市，保存返回的 json 和定位时间
     */
    private void requestLocationData(final Context context, double lat, double lng) {
        HttpURL httpURL = new HttpURL();
        httpURL.setBaseUrl("http://api.shop-demo.example:8090/index/getlocation.html");
        httpURL.addParamKey("lat").addParamValue(String.valueOf(lat));
        httpURL.addParamKey("lng").addParamValue(String.valueOf(lng));
        RequestParam requestParam = new RequestParam();
        requestParam.setmHttpURL(httpURL);
        RequestManager.request(context, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object json) {
                try {
                    // No parser class is set on this request, so the response is used as the raw
                    // JSON string.
                    VZLocationDBClient.insertLocation(context.getContentResolver(), (String) json);
                    // Runs only after the insert succeeds, so an IOException skips it and leaves
                    // the data expired.
                    saveLocationTime(context);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The time is not saved on failure, so the next init call repeats the whole
                // lookup.
                Log.d(TAG, "获取城市信息失败");
            }
        }, requestParam);
    }

}
