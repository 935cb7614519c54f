// Stand-in for Firebase Cloud Messaging's client (a push service, not rebuilt): the members the project calls.
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /** Forgets this device's push token; the stand-in holds none, so it only logs. */
    public void deleteToken() {
        // The real deleteToken returns a Task; this one returns nothing.
        Log.i("FirebaseMessaging", "deleteToken");
    }
}
