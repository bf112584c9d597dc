/*
 * Thin static wrapper over one private SharedPreferences file, opened on first use through the
 * Application captured by BaseApplication, so it must not be used before that Application's
 * onCreate. put writes strings and boxed primitives asynchronously with apply, remove commits
 * synchronously, and get reads strings only.
 */
package cn.fenvatro.yqcx.kkyc.copbase.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.fenvatro.yqcx.kkyc.copbase.BaseApplication;

/**
 * SharedPreferences 缓存
 */
public class SpCache {

    private static SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences("SP_APP_CACGE", Context.MODE_PRIVATE);

    /**
     * 缓存数据，可缓存基本数据类型和 String
     */
    public static void put(String key, Object value) {
        final SharedPreferences.Editor editor = prefs.edit();
        // Values of any other type, including null, match no branch, and apply then writes nothing
        // new.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }
        editor.apply();
    }

    /**
     * 根据 key 移除掉数据
     */
    public static void remove(String key) {
        // commit blocks until the removal is written, unlike the apply used by put.
        prefs.edit().remove(key).commit();
    }

    public static String get(String key, String defValue) {
        // Reading a key that put stored as a non-String type throws ClassCastException.
        return prefs.getString(key, defValue);
    }

}
