/*
 * Answer of the bind list request; AwInSDK.bindAccount hands its data list, one DataBean per
 * offered type, to BindAccountDialog.
 */
package com.zalnovio.sdk.bean;

import java.util.List;

import callbacks.ResponseData;

/**
 * The ways the server offers to bind the account, with their state.
 */
public class BindListBean extends ResponseData {
    public List<DataBean> data;

    public static class DataBean {
        /** LOGIN_GOOGLE, LOGIN_FACEBOOK, LOGIN_VK or LOGIN_EMAIL. */
        public String type;
        /** 0 not bound, 1 bound. */
        public int is_bind;
    }
}
