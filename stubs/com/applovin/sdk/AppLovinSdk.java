// Stand-in for the AppLovin MAX SDK's com.applovin.sdk.AppLovinSdk (ad service, not rebuilt).
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * The SDK instance. Initialisation answers on the main looper, as the real SDK does.
 */
public class AppLovinSdk {
    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private String mediationProvider;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    /**
     * The older static init API: the listener hears of the finished init on the main looper.
     */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdk sdk = getInstance(context);
        // Init always succeeds here, with no network call, after one turn of the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sdk.settings.verboseLogging) {
                Log.d("AppLovinSdk", "initialized, mediation provider: " + sdk.mediationProvider);
            }
            listener.onSdkInitialized(new AppLovinSdkConfiguration());
        });
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration config);
    }
}
