/*
 * Outer envelope sent to Unity: a message-type name and a data string, which holds JSON in
 * UnityAdCallBack.
 */
package com.zennovik.sdk.unity.base;

import com.google.gson.Gson;

public class SdkMsg {

    //消息类型
    public String msg;
    //数据
    public String data;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
