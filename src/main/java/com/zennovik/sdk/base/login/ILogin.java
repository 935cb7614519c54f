/*
 * Account operations: log in and out, switch account, bind a platform by int id, and delete the
 * account.
 */
package com.zennovik.sdk.base.login;

import com.zennovik.sdk.base.ISdk;

public interface ILogin extends ISdk {
    void login();

    void logout();

    void switchAccount(String account);

    void bindPlatform(int platform);

    void deleteAccount();
}
