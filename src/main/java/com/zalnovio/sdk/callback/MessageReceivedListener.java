/*
 * AwMessagingService forwards each Firebase push message here when a listener is set.
 */
package com.zalnovio.sdk.callback;

import com.google.firebase.messaging.RemoteMessage;

public interface MessageReceivedListener {
    void onMessageReceived(RemoteMessage remoteMessage);
}
