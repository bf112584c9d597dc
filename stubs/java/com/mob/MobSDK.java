package com.mob;

import android.content.Context;

/**
 * Stand-in for MobSDK (not served by any registry). Push is an outside service, so this plain
 * stand-in only keeps the application context; see com.mob.pushsdk.MobPush.
 */
public class MobSDK {

    private static Context context;

    public static void init(Context context, String appKey, String appSecret) {
        // The appKey and appSecret are ignored here, unlike MobSDK, which registers the app with
        // the service using them.
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
