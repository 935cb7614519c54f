/*
 * Message-type names for SdkMsg.msg; each value equals its field name, and UnityAdCallBack sends
 * AdStatus and AdResult.
 */
package com.zennovik.sdk.unity.base;

public class SdkEvent {

    public static String Login = "Login";
    public static String Logout = "Logout";
    public static String GetPurchase = "GetPurchase";
    public static String Pay = "Pay";
    public static String Consume = "Consume";
    public static String Share = "Share";
    public static String Review = "Review";
    public static String Exit = "Exit";
    /**
     * Tags ad outcomes such as reward or show failure, while AdStatus below tags lifecycle
     * changes.
     */
    public static String AdResult = "AdResult";
    public static String AdStatus = "AdStatus";

    public static String DeleteAccount = "DeleteAccount";
    public static String BindPlatform = "BindPlatform";
    public static String AccountChange = "AccountChange";

}
