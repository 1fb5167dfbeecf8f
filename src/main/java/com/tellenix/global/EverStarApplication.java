/*
 * Startup hook that keeps the application as a static context and creates the product manager once
 * the app starts.
 */
package com.tellenix.global;

import android.app.Application;
import android.content.Context;

/**
 * 程序入口
 */
public class EverStarApplication extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext returns null until this line has run.
        appContext = this;
        // The manager gets the application before getInstance first builds it.
        AppProductManager.setApplication(this);
        AppProductManager.getInstance();
    }
}
