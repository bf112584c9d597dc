/*
 * Persists one user record as a JSON string under a single SharedPreferences key through SpCache,
 * using Gson to serialize on save and to parse on read. Reads return null when nothing is stored,
 * and clearing deletes the key.
 */
package cn.fenvatro.yqcx.kkyc.copbase.cache;

import android.content.Context;
import android.text.TextUtils;

import cn.fenvatro.yqcx.kkyc.copbase.util.SpCache;

import com.google.gson.Gson;

/**
 * 用户相关数据的缓存
 */
public class UserInfoCache<T extends BaseUserInfo> {
    private static final String CACHE_KEY_USER_INFO = "CACHE_KEY_USER_INFO";

    private static final UserInfoCache instance = new UserInfoCache();

    public static UserInfoCache getInstance() {
        return instance;
    }

    /**
     * 保存用户数据
     */
    public void saveUserInfo(T userInfo) {
        // A null user is ignored and leaves any stored record in place; clearUserInfo is the way
        // to remove it.
        if (userInfo != null) {
            String data = new Gson().toJson(userInfo);
            SpCache.put(CACHE_KEY_USER_INFO, data);
        }
    }

    /**
     * 读取用户数据
     */
    public T getUserInfo(Class<T> clazz) {
        final String data = SpCache.get(CACHE_KEY_USER_INFO, null);
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        return new Gson().fromJson(data, clazz);
    }

    /**
     * 读取用户数据
     */
    public BaseUserInfo getUserInfo() {
        final String data = SpCache.get(CACHE_KEY_USER_INFO, null);
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // Parses into BaseUserInfo, so fields declared only by a subclass are ignored; ApiClient
        // uses this form to read the token.
        return new Gson().fromJson(data, BaseUserInfo.class);
    }

    /**
     * 清除用户数据
     */
    public void clearUserInfo(Context context) {
        // The context argument is not needed; removal goes through the shared SpCache store.
        SpCache.remove(CACHE_KEY_USER_INFO);
    }

}
