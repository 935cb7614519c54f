package com.zennovik.sdk.base;

/**
 * 定义SDK基础功能接口
 */
public interface ISdk {

    /**
     * 获取sdk 类型
     */
    public String getType();

}
