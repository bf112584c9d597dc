/*
 * Stores the running Application in a static field during onCreate so code without a Context, such
 * as SpCache, can reach it; getInstance returns null before then.
 */
package cn.fenvatro.yqcx.kkyc.copbase;

import android.app.Application;

/**
 * Application
 */
public class BaseApplication extends Application {

    private static Application app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    /**
     * 获取 application
     *
     * @return app
     */
    public static Application getInstance() {
        return app;
    }

}
