/*
 * Empty marker interface; it declares no methods.
 */
package com.zennovik.sdk.base;

public interface ICallBack {
}
