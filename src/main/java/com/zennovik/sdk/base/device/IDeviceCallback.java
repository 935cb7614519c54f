/*
 * Callback with a single exit notification.
 */
package com.zennovik.sdk.base.device;

public interface IDeviceCallback {
    void OnExit();
}
