/*
 * Stores and reads settings in the private "share_data" preferences of the application instance.
 * The runtime type of the value picks the typed put or get, so a key must be read back with a
 * default of the type it was written as.
 */
package com.meltadex.product.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.bugly.hotfix.SampleApplicationLike;

/**
 * SharedPreferences 存取工具类，使用应用实例，不需要 Context 参数
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_data";

    private SharedPreferencesUtils() {
    }

    private static SharedPreferences getSp() {
        return SampleApplicationLike.getApplicationInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，按 value 的类型 (String, Integer, Boolean, Float, Long) 存储；其他类型存 toString()
     *
     * @param key
     * @param value
     */
    public static void setParam(String key, Object value) {
        // Integer, Boolean, Float and Long are checked in turn; String and every other type fall
        // through to putString.
        SharedPreferences.Editor editor = getSp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value goes to putString(key, null), which the editor treats as removing the
            // key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate getParam already sees the new value.
        editor.apply();
    }

    /**
     * 读取数据，按 defaultObject 的类型读取，返回值与默认值同类型；未保存过时返回默认值
     *
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = getSp();
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            // A Double default also lands here, so 1.5 is read as the text "1.5" and a String
            // comes back. A key stored as an Integer but read here makes getString throw
            // ClassCastException.
            return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
        }
    }
}
