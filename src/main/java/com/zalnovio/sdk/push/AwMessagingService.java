/*
 * Runs when Firebase delivers a message to the app; with no listener set, the message is dropped,
 * since this class keeps nothing.
 */
package com.zalnovio.sdk.push;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalnovio.sdk.AwInSDK;

/**
 * Receives push messages and hands them to the listener the game side set.
 */
public class AwMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (AwInSDK.messageReceivedListener != null) {
            AwInSDK.messageReceivedListener.onMessageReceived(remoteMessage);
        }
    }
}
