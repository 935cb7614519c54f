/*
 * Empty interface for user data, declaring no methods.
 */
package com.zennovik.sdk.base.role;

public interface IUserData {

}
