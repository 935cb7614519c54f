/*
 * Loads the SDK plug-ins listed in the SdkConfig.json asset and forwards host lifecycle calls to
 * them. onApplicationCreate must run first: it builds activeSdks, registers activity lifecycle
 * callbacks, and then forwards application creation. Activity events reach the SDKs in two ways:
 * the registered callbacks forward them only for one chosen game activity, while public methods
 * such as onActivityResult must be called by the host itself. SDKDevice, SDKPay and SDKRole also
 * read the shared activeSdks list, and mActivity, the last created game activity, backs
 * getActivity.
 */
package com.zennovik.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.zennovik.sdk.base.BaseSdk;
import com.zennovik.sdk.base.BaseSdkConfig;
import com.zennovik.sdk.base.ICallBack;
import com.zennovik.sdk.base.IExit;
import com.zennovik.sdk.base.event.IEvent;
import com.zennovik.sdk.sdkcontrol.R;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SDKControl {

    public static final String TAG = "SDKControl";
    /**
     * Counts started minus stopped across every activity of the app, not just the game activity;
     * it drives isForeBackground.
     */
    private static int startActivityCount = 0;
    /**
     * Set true whenever any activity resumes and set false when startActivityCount falls back to
     * zero.
     */
    public static boolean isForeBackground = true;

    /**
     * Set only when the chosen game activity is created, and null until then; isApkInDebug and
     * SDKDevice.vibrate read it through getActivity.
     */
    private static Activity mActivity;

    /**
     * Replaced by initSdks; holds the SDKs in config order with event SDKs moved to the front, and
     * every dispatch loop below walks it in that order.
     */
    private static List<BaseSdk<?>> activeSdks = new ArrayList<>();

    private static final List<ICallBack> callBacks = new ArrayList<>();


    public static Activity getActivity() {
        return mActivity;
    }

    /**
     * Returns the live list, so the feature classes see whatever initSdks built.
     */
    public static List<BaseSdk<?>> getActiveSdks() {
        return activeSdks;
    }

    /**
     * Order matters: initSdks must fill activeSdks before the lifecycle callbacks forward anything
     * and before the loop below notifies each SDK.
     */
    public static void onApplicationCreate(Application application) {
        initSdks(application);
        registerActivityLifecycleCallbacks(application);
        for (var sdk : activeSdks) {
            sdk.onApplicationCreate(application);
        }
    }

    public static void onApplicationTerminate(Application application) {
        for (var sdk : activeSdks) {
            sdk.onApplicationTerminate(application);
        }
    }

    public static void onLowMemory(Application application) {
        for (var sdk : activeSdks) {
            sdk.onLowMemory(application);
        }
    }

    public static void onTrimMemory(Application application, int level) {
        for (var sdk : activeSdks) {
            sdk.onTrimMemory(application, level);
        }
    }

    public static void onConfigurationChanged(Application application, Configuration newConfig) {
        for (var sdk : activeSdks) {
            sdk.onConfigurationChanged(application, newConfig);
        }
    }

    /**
     * Reached only through the lifecycle callback for the game activity, so mActivity only ever
     * holds an instance of that activity class.
     */
    private static void onActivityCreate(Activity activity, Bundle savedInstanceState) {
        mActivity = activity;
        for (var sdk : activeSdks) {
            sdk.onActivityCreate(activity, savedInstanceState);
        }
    }

    /**
     * Public because the framework lifecycle callbacks do not deliver activity results, so the
     * host activity must forward them itself; each active SDK receives them.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (var sdk : activeSdks) {
            sdk.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    private static void onActivityStarted(Activity activity) {
        for (var sdk : activeSdks) {
            sdk.onActivityStarted(activity);
        }
    }

    private static void onActivityResumed(Activity activity) {
        for (var sdk : activeSdks) {
            sdk.onActivityResumed(activity);
        }
    }

    private static void onActivityPaused(Activity activity) {
        for (var sdk : activeSdks) {
            sdk.onActivityPaused(activity);
        }
    }

    private static void onActivityStopped(Activity activity) {
        for (var sdk : activeSdks) {
            sdk.onActivityStopped(activity);
        }
    }

    private static void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        for (var sdk : activeSdks) {
            sdk.onActivitySaveInstanceState(activity, bundle);
        }
    }

    public static void onActivityRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        for (var sdk : activeSdks) {
            sdk.onActivityRestoreInstanceState(activity, savedInstanceState);
        }
    }

    private static void onActivityDestroyed(Activity activity) {
        for (var sdk : activeSdks) {
            sdk.onActivityDestroyed(activity);
        }
    }

    public static void onActivityNewIntent(Activity activity, Intent newIntent) {
        for (var sdk : activeSdks) {
            sdk.onActivityNewIntent(activity, newIntent);
        }
    }


    public static void onActivityRestart(Activity activity) {
        for (var sdk : activeSdks) {
            sdk.onActivityRestart(activity);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (var sdk : activeSdks) {
            sdk.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }


    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        for (var sdk : activeSdks) {
            sdk.onWindowFocusChanged(activity, hasFocus);
        }
    }


    /**
     * Returns true for every key, so each key is reported as handled; only the back key does
     * anything, starting the exit chain in doExit.
     */
    public static boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doExit();
        }
        return true;
    }

    /**
     * Picks which activity's lifecycle is forwarded. Manifest activities are scanned in order: the
     * first becomes the fallback, and a name equal (ignoring case) to the game_activity string
     * wins and stops the scan. A name found in default_game_activities is taken, but the scan goes
     * on, so a later match of either kind replaces it. Example: activities A, B (in defaults), C
     * (the game_activity string) yield C; A, B, D with B and D in defaults yield D.
     */
    private static void registerActivityLifecycleCallbacks(Application application) {
        ActivityInfo targetActivityInfo = null;
        var resources = application.getResources();
        var packageManager = application.getPackageManager();
        try {
            var targetActivityName = resources.getText(R.string.game_activity).toString();
            var defaultActivities = resources.getStringArray(R.array.default_game_activities);
            var packageInfo = packageManager.getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
            if (packageInfo.activities != null) {
                for (var activityInfo : packageInfo.activities) {
                    if (targetActivityInfo == null) {
                        targetActivityInfo = activityInfo;
                    }
                    if (activityInfo.name.equalsIgnoreCase(targetActivityName)) {
                        targetActivityInfo = activityInfo;
                        break;
                    }
                    for (var defaultActivity : defaultActivities) {
                        if (activityInfo.name.equalsIgnoreCase(defaultActivity)) {
                            targetActivityInfo = activityInfo;
                            break;
                        }
                    }
                }
            }

        } catch (Exception e) {
            // A lookup failure keeps whichever activity had been chosen so far, possibly none.
            e.printStackTrace();
        }
        // An effectively final copy, so the anonymous callback class can capture it.
        var finalTargetActivityInfo = targetActivityInfo;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity.getClass().getName().equalsIgnoreCase(finalTargetActivityInfo.name)) {
                    Log.w(TAG, "onActivityCreated: " + activity.getClass().getName());
                    SDKControl.onActivityCreate(activity, savedInstanceState);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity.getClass().getName().equalsIgnoreCase(finalTargetActivityInfo.name)) {
                    Log.w(TAG, "onActivityStarted: " + activity.getClass().getName());
                    SDKControl.onActivityStarted(activity);
                }
                // Counted for every activity, including ones that are not the game activity.
                startActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity.getClass().getName().equalsIgnoreCase(finalTargetActivityInfo.name)) {
                    Log.w(TAG, "onActivityResumed: " + activity.getClass().getName());
                    SDKControl.onActivityResumed(activity);
                }
                isForeBackground = true;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity.getClass().getName().equalsIgnoreCase(finalTargetActivityInfo.name)) {
                    Log.w(TAG, "onActivityPaused: " + activity.getClass().getName());
                    SDKControl.onActivityPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity.getClass().getName().equalsIgnoreCase(finalTargetActivityInfo.name)) {
                    Log.w(TAG, "onActivityStopped: " + activity.getClass().getName());
                    SDKControl.onActivityStopped(activity);

                }
                // Decremented for every activity; reaching zero means no activity of the app is
                // started, which is treated as going to the background.
                startActivityCount--;
                if (startActivityCount == 0) {
                    isForeBackground = false;
                }
                Log.w(TAG, "startActivityCount:" + startActivityCount);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (activity.getClass().getName().equalsIgnoreCase(finalTargetActivityInfo.name)) {
                    Log.w(TAG, "onActivitySaveInstanceState: " + activity.getClass().getName());
                    SDKControl.onActivitySaveInstanceState(activity, outState);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity.getClass().getName().equalsIgnoreCase(finalTargetActivityInfo.name)) {
                    Log.w(TAG, "onActivityDestroyed: " + activity.getClass().getName());
                    SDKControl.onActivityDestroyed(activity);
                }
            }
        });
    }

    /**
     * Builds activeSdks from the SdkConfig.json asset, a JSON array of objects each carrying an
     * enable flag and a className.
     */
    private static void initSdks(Application application) {
        activeSdks = new ArrayList<>();
        List<JSONObject> enableSdks = new ArrayList<>();
        InputStream is = null;
        BufferedReader br = null;
        try {
            is = application.getAssets().open("SdkConfig.json");
            br = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            // Lines are concatenated without their line breaks before the text is parsed as one
            // JSON array.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            String jsonStr = sb.toString();
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // getBoolean throws on a missing or non-boolean enable, which jumps to the catch
                // and ends the scan; entries collected before it are still loaded below.
                if (jsonObject.getBoolean("enable")) {
                    enableSdks.add(jsonObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing one does not skip the
            // other.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Gson gson = new Gson();
        for (JSONObject enableSdk : enableSdks) {
            Object sdk = null;
            try {
                var className = enableSdk.getString("className");
                // Each class is loaded by name and built through its no-argument constructor; any
                // failure leaves sdk null, and the instanceof test then skips the entry.
                var clazz = Class.forName(className);
                sdk = clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (sdk instanceof BaseSdk) {
                var sdkNew = (BaseSdk) sdk;
                // The whole config entry, including enable and className, is mapped by Gson onto
                // the config type the SDK reports, so SDK-specific keys sit beside those two in
                // the same object.
                var sdkConfigStr = enableSdk.toString();
                var type = sdkNew.getConfigType();
                Log.w(TAG, sdkConfigStr);
                Log.w(TAG, "type:" + type);
                var sdkConfig = gson.fromJson(sdkConfigStr, type);
                sdkNew.init(application, (BaseSdkConfig) sdkConfig);
                // Added after init, so the list keeps the order of the enabled entries in the
                // file.
                activeSdks.add(sdkNew);
            }
        }
        //根据事件Sdk优先级排序
        activeSdks.sort((o1, o2) -> {
            //都是事件Sdk或者都不是事件Sdk优先级相同
            if ((o1 instanceof IEvent && o2 instanceof IEvent) || (!(o1 instanceof IEvent) && !(o2 instanceof IEvent))) {
                // Returning 0 for pairs of the same kind keeps config order within each group,
                // because List.sort is stable; event SDKs end up ahead of all others.
                return 0;
            }
            //o2是事件Sdk优先级靠前
            if (o2 instanceof IEvent) {
                return 1;
            } else { //o1是事件Sdk优先级靠前
                return -1;
            }
        });
        Log.w(TAG, "initSdks");
    }

    /**
     * Offers the exit to IExit SDKs in list order, and the first that returns true ends the loop.
     * If none does, the host's device callback gets OnExit; with no callback set, nothing happens.
     */
    public static void doExit() {
        var exited = false;
        for (var sdk : activeSdks) {
            if (sdk instanceof IExit) {
                if (((IExit) sdk).doExit()) {
                    exited = true;
                    break;
                }
            }
        }
        if (!exited) {
            var deviceCallBack = SDKDevice.getDeviceCallBack();
            if (deviceCallBack != null) {
                deviceCallBack.OnExit();
            }
        }
    }


    /**
     * 判断应用是否是debug状态
     */
    public static boolean isApkInDebug() {
        boolean isApkInDebug = false;
        try {
            // Before a game activity has been created, getActivity returns null, so this call
            // throws and the catch reports false.
            ApplicationInfo info = getActivity().getApplicationInfo();
            isApkInDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            isApkInDebug = false;
        }
        return isApkInDebug;
    }
}
