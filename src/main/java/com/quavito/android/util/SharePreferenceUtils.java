/*
 * Keeps the signed-in user's id, phone, nickname and a salted password digest, plus the located
 * city, in one private preferences file, and offers plain key-value save and get helpers on that
 * same file. One instance is created lazily from the application context, so every caller shares
 * one SharedPreferences. saveUser stores the output of passwordDigest instead of the password, and
 * getUser returns that digest in the password field. clearUser removes only the four user keys and
 * leaves the city and other keys in place. Each write uses commit, which writes synchronously.
 */
package com.quavito.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.quavito.android.model.home.bean.NGCity;
import com.quavito.android.model.pcenter.bean.NGUser;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * SharePreference 的工具类来保存和取消用于用户的信息
 * */
public class SharePreferenceUtils {
    /**
     * 用户的ID
     * */
    private static final String USER_ID = "user_id";
    /**
     * 用户的电话号码
     * */
    private static final String USER_PHONE = "user_phone";
    /**
     * 用户的昵称
     * */
    private static final String USER_NICK = "user_nick";
    /**
     * 用户密码的摘要（不保存明文）
     * */
    private static final String USER_PASS = "user_pass";

    private static final String CITY_ID = "city_id";

    private static final String CITY_NAME = "city_name";

    private static final String CITY_COORDINATE = "city_coordinate";

    /**
     * The single shared instance, created on the first getInstance call and reused after that.
     */
    private static SharePreferenceUtils instance = null;
    /**
     * 存放用户基本信息的SharePreferences
     * */
    private SharedPreferences mSharePref = null;

    private SharePreferenceUtils(Context context) {
        mSharePref = context.getSharedPreferences("shared_pref",
                Context.MODE_PRIVATE);
    }

    public static SharePreferenceUtils getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the singleton does not keep a reference to the
            // calling Activity.
            instance = new SharePreferenceUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 保存用户基本信息
     * 
     * @param user
     */
    public synchronized void saveUser(NGUser user) {
        if (mSharePref != null && user != null) {
            SharedPreferences.Editor editor = mSharePref.edit();
            editor.putString(USER_ID, user.getId());
            editor.putString(USER_PHONE, user.getPhone());
            editor.putString(USER_NICK, user.getNickname());
            // The phone is the salt, so one password gives different digests for different phones.
            // A null password stores null.
            editor.putString(USER_PASS, passwordDigest(user.getPhone(), user.getPassword()));
            editor.commit();
        }
    }

    /**
     * 密码的加盐摘要（PBKDF2，以手机号为盐），本地只保存它
     */
    public static String passwordDigest(String phone, String password) {
        if (password == null) {
            return null;
        }
        try {
            // Runs PBKDF2 over the password with the UTF-8 phone bytes as salt, 10000 iterations
            // and a 256-bit key length, which is 32 bytes of output.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), String.valueOf(phone).getBytes("UTF-8"), 10000, 256);
            byte[] digest = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            // NO_WRAP keeps the Base64 text on one line with no trailing newline. The 32 bytes
            // become 44 characters.
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure is rethrown unchecked before saveUser reaches commit, so no part of the
            // user record is written.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 删除用户信息
     */
    public synchronized void clearUser() {
        if (mSharePref != null) {
            SharedPreferences.Editor editor = mSharePref.edit();
            editor.remove(USER_ID);
            editor.remove(USER_PHONE);
            editor.remove(USER_NICK);
            editor.remove(USER_PASS);
            editor.commit();
        }
    }

    /**
     * 获取本地用户的信息
     * 
     * @return 返回获取到的用户信息，其密码为 passwordDigest 的摘要
     */
    public synchronized NGUser getUser() {
        if (mSharePref != null) {
            String id = mSharePref.getString(USER_ID, null);
            String phone = mSharePref.getString(USER_PHONE, null);
            String pass = mSharePref.getString(USER_PASS, null);
            String nick = mSharePref.getString(USER_NICK, null);
            NGUser user = new NGUser();
            // A missing or empty id means no user, so null is returned even if the other keys
            // still hold values.
            if (!TextUtils.isEmpty(id)) {
                user.setId(id);
                user.setPhone(phone);
                user.setPassword(pass);
                user.setNickname(nick);
                return user;
            }
        }
        return null;
    }

    /**
     * 保存定位的城市信息
     * 
     * @param city
     *            :定位的城市信息
     */
    public synchronized void saveLocatedCity(NGCity city) {
        if (mSharePref != null && city != null) {
            SharedPreferences.Editor editor = mSharePref.edit();
            editor.putString(CITY_ID, city.getId());
            editor.putString(CITY_NAME, city.getName());
            editor.putString(CITY_COORDINATE, city.getCoordinate());
            editor.commit();
        }
    }

    /**
     * 获取本地保存的定位城市信息
     * 
     * @return :返回获取到的城市信息
     */
    public synchronized NGCity getLocatedCity() {
        String id = mSharePref.getString(CITY_ID, null);
        String name = mSharePref.getString(CITY_NAME, null);
        String coordinate = mSharePref.getString(CITY_COORDINATE, null);
        // ID或名称不为空时才返回城市
        if (!TextUtils.isEmpty(id) || !TextUtils.isEmpty(name)) {
            // Either field is enough. For example, a stored name with no id still gives a city
            // whose id is null.
            NGCity city = new NGCity();
            city.setId(id);
            city.setName(name);
            city.setCoordinate(coordinate);
            return city;
        }
        return null;
    }

    /**
     * 保存key-value缓存
     * 
     * @param key
     *            :键
     * @param value
     *            :值
     */
    public void save(String key, String value) {
        // The generic save methods are not synchronized, unlike the user and city methods, and
        // each one commits at once.
        SharedPreferences.Editor editor = mSharePref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 保存key-value缓存
     * 
     * @param key
     *            :键
     * @param value
     *            :值
     */
    public void save(String key, Boolean value) {
        SharedPreferences.Editor editor = mSharePref.edit();
        // putBoolean takes a primitive, so a null Boolean is unboxed here and throws
        // NullPointerException.
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 保存key-value缓存
     * 
     * @param key
     *            :键
     * @param value
     *            :值
     */
    public void save(String key, int value) {
        SharedPreferences.Editor editor = mSharePref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 通过键名获取字符串值
     * 
     * @param key
     * @return
     */
    public String getString(String key) {
        // A missing key reads as an empty string, so callers cannot tell an absent key from a
        // stored empty one.
        return mSharePref.getString(key, "");
    }

    /**
     * 通过键名获取布尔值
     * 
     * @param key
     * @return
     */
    public boolean getBoolean(String key, boolean defValue) {
        return mSharePref.getBoolean(key, defValue);
    }

    public int getInt(String key) {
        // A missing key reads as -1, so a stored -1 looks the same as an absent key.
        return mSharePref.getInt(key, -1);
    }
}
