package com.zalnovio.sdk.callback;

/**
 * Listener interface used for obtaining the channel ID from the library
 */
public interface ChannelIDListener {

    /**
     * Callback implementation that handles retrieved channel ID
     * @param channelID - the channel ID
     */
    void onResult(String channelID);
}
