/*
 * Takes game role info as a single string.
 */
package com.zennovik.sdk.base.role;

public interface IRole {

    void submitGameRoleInfo(String info);

}
