/*
 * Login events for the game; onBindResult gets the account data after a bind, and onLogout gets an
 * int type.
 */
package com.zalnovio.sdk.callback;

import com.zalnovio.sdk.bean.LoginResultBean;

public interface LoginListener {
    void onLoginSuccess(LoginResultBean.DataBean dataBean);

    void onLogout(int type);

    void onBindResult(LoginResultBean.DataBean dataBean);

    void onLoginFail(String msg);
}
