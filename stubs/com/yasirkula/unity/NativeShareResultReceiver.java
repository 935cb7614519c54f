// Stand-in for NativeShare's (com.yasirkula.unity) result receiver: how the share result comes back.
package com.yasirkula.unity;

public interface NativeShareResultReceiver {

    boolean HasManagedCallback();

    void OnShareCompleted(int result, String shareTarget);
}
