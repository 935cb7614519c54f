/*
 * Account answer whose DataBean LoginListener hands to the game on login and on a bind result.
 */
package com.zalnovio.sdk.bean;

import callbacks.ResponseData;

/**
 * Answer of the login, register and token refresh calls.
 */
public class LoginResultBean extends ResponseData {
    public DataBean data;

    /**
     * The logged-in account as the server gives it.
     */
    public static class DataBean {
        public String user_id;
        public String account;
        public String show_account;
        public String token;
        public String reg_channel_id;
        public String email;
        public String alias;
        public int is_bind_facebook;
        public int is_bind_google;
        public int is_bind_vk;
        public int is_bind_email;
        /** Password synced from the user centre page. */
        public String pwd;
        /** "1" new login, "2" login again with the stored account. */
        public String reloadType;

        @Override
        public String toString() {
            // Prints only the account, user id and reload type, so logging a DataBean leaves out
            // the token, email and password.
            return "DataBean{account=" + account + ", user_id=" + user_id + ", reloadType=" + reloadType + "}";
        }
    }
}
