/*
 * Base class for SDK modules. It stores the application, a typed config and the current activity,
 * and offers empty lifecycle hooks that subclasses override. The config type is read by reflection
 * from the subclass's generic superclass. init stores the config and runs its init step before
 * logging.
 */
package com.zennovik.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BaseSdk<T extends BaseSdkConfig> implements
        ISdk {
    public final String TAG = getClass().getSimpleName();


    protected Activity activity;

    protected Application application;

    protected T config;

    /**
     * Works only when the runtime class extends BaseSdk directly with a concrete type argument;
     * for example, UnitySdk yields UnitySdkConfig. A raw or indirect subclass has no parameterized
     * superclass here, and the cast throws ClassCastException.
     */
    public Type getConfigType() {
        ParameterizedType superClass = (ParameterizedType) getClass().getGenericSuperclass();
        return superClass.getActualTypeArguments()[0];
    }

    public Activity getActivity() {
        return activity;
    }

    public void init(Application application, T config) {
        this.application = application;
        this.config = config;
        // config must be non-null. Its init step fills in missing ad types before this SDK uses
        // them.
        config.init();
        Log.w(TAG, "init:" + getType());
    }

    public void onActivityCreate(Activity activity, Bundle savedInstanceState) {
        // This is the only place activity is set. It stays null until the first activity is
        // created, and each later activity replaces it.
        this.activity = activity;
    }

    public void onActivityRestart(Activity activity) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onConfigurationChanged(Application application, Configuration newConfig) {
    }

    public void onLowMemory(Application application) {
    }

    public void onTrimMemory(Application application, int level) {
    }

    public void onApplicationCreate(Application application) {

    }

    public void onApplicationTerminate(Application application) {

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityNewIntent(Activity activity, Intent intent) {
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        // Returns true for every key unless a subclass overrides it.
        return true;
    }

    @Override
    public String getType(){
        // The simple class name, for example "UnitySdk", which init writes to the log.
        return this.getClass().getSimpleName();
    }

}
