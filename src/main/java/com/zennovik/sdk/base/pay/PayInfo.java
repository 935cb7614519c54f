package com.zennovik.sdk.base.pay;

public class PayInfo {

    /**
     * Untyped product object; callers must cast it to the concrete class.
     */
    public Object pay;
    //商品 ID
    public String id;
    //商品 名称
    public String name;
    //商品 描述
    public String desc;
    //商品 价格
    public String price;
    //商品 类型
    public int type = 0;
    /**
     * 默认为空
     */
    public String alias;

}
