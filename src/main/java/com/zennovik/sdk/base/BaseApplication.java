/*
 * Application base class that passes its create, configuration change, terminate, low memory and
 * trim memory callbacks to SDKControl, each after the superclass handler has run.
 */
package com.zennovik.sdk.base;

import android.content.res.Configuration;

import androidx.multidex.MultiDexApplication;

import com.zennovik.sdk.SDKControl;

public class BaseApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity is created, so SDK setup through SDKControl comes first.
        SDKControl.onApplicationCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKControl.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SDKControl.onApplicationTerminate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        SDKControl.onLowMemory(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        SDKControl.onTrimMemory(this, level);
    }
}
