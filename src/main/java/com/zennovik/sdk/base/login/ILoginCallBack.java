/*
 * Account outcomes, one method per operation, each given a platform string and a data string;
 * failure passes an error message in place of data.
 */
package com.zennovik.sdk.base.login;

import com.zennovik.sdk.base.ICallBack;

public interface ILoginCallBack extends ICallBack {
    void onLoginSuccess(String platform, String data);

    void onLoginFailed(String platform, String errorMessage);

    void onLogout(String platform, String data);

    void onAccountChange(String platform, String data);

    void onBindPlatform(String platform, String data);

    void onDeleteAccount(String platform, String data);
}
