/*
 * Routes role and account actions from the game to active SDKs. Role info goes to every IRole SDK,
 * while the login-related calls pick one ILogin SDK by key through GetSdkOrDefault. The failure
 * callbacks on iLoginCallBack fire only when no ILogin SDK is active at all, because any unmatched
 * key falls back to the first login SDK.
 */
package com.zennovik.sdk;

import com.zennovik.sdk.base.BaseSdk;
import com.zennovik.sdk.base.login.ILogin;
import com.zennovik.sdk.base.login.ILoginCallBack;
import com.zennovik.sdk.base.role.IRole;

public class SDKRole {

    /**
     * Unlike the login calls, this does not stop at the first match; every IRole SDK receives the
     * same string.
     */
    public static void submitGameRoleInfo(String gameRoleInfo) {
        for (BaseSdk baseSdk : SDKControl.getActiveSdks()) {
            if (baseSdk instanceof IRole) {
                ((IRole) baseSdk).submitGameRoleInfo(gameRoleInfo);
            }
        }
    }

    public static void login(String key) {
        ILogin login = GetSdkOrDefault(key);
        if (login != null) {
            login.login();
        } else {
            if (null != iLoginCallBack) {
                iLoginCallBack.onLoginFailed(key, "is not login");
            }
        }
    }

    public static void deleteAccount(String key) {
        ILogin accountDelete = GetSdkOrDefault(key);
        if (accountDelete != null) {
            accountDelete.deleteAccount();
        } else {
            if (null != iLoginCallBack) {
                iLoginCallBack.onDeleteAccount(key, "is not deleteAccount");
            }
        }
    }

    //绑定平台
    public static void bindPlatform(String key, int platformType) {
        ILogin bindPlatform = GetSdkOrDefault(key);
        if (bindPlatform != null) {
            bindPlatform.bindPlatform(platformType);
        } else {
            if (null != iLoginCallBack) {
                iLoginCallBack.onBindPlatform(key, "is not bindPlatform");
            }
        }
    }

    //切换账号
    public static void switchAccount(String key, String gameRoleInfoJson) {
        // When no login SDK is active, no callback is made and the call does nothing.
        ILogin switchAccount = GetSdkOrDefault(key);
        if (switchAccount != null) {
            switchAccount.switchAccount(gameRoleInfoJson);
        }
    }

    //账号登出
    public static void logout(String key) {
        ILogin logout = GetSdkOrDefault(key);
        if (logout != null) {
            logout.logout();
        } else {
            if (null != iLoginCallBack) {
                iLoginCallBack.onLogout(key, "is not bindPlatform");
            }
        }
    }

    public static ILoginCallBack iLoginCallBack;

    public static ILoginCallBack getLoginCallBack() {
        return iLoginCallBack;
    }

    public static void setLoginCallBack(ILoginCallBack iCallBack) {
        SDKRole.iLoginCallBack = iCallBack;
    }

    /**
     * Returns the first ILogin SDK whose getType equals key exactly. When key is None in any
     * letter case, or nothing matches, it returns the first ILogin SDK, and it returns null only
     * if there is no ILogin SDK. Example: with login SDKs of types a then b, key b gives b and key
     * x gives a.
     */
    public static ILogin GetSdkOrDefault(String key) {
        BaseSdk sdkLogin = null;
        BaseSdk sdkLoginDefault = null;
        for (BaseSdk sdk : SDKControl.getActiveSdks()) {
            if (sdk instanceof ILogin) {
                if (null == sdkLoginDefault) {
                    sdkLoginDefault = sdk;
                }
                if (((ILogin) sdk).getType().equals(key) || key.equalsIgnoreCase("None")) {
                    sdkLogin = sdk;
                    break;
                }
            }
        }
        if (null == sdkLogin) {
            sdkLogin = sdkLoginDefault;
        }
        return (ILogin) sdkLogin;
    }
}
