/*
 * Read-only holder of one resource string, exposed by getResourceRegex.
 */
package com.cyromex.app.shop.entity.user;

/**
 * 用户的一项权限资源，resourceRegex 与 Permission 的值比较。
 */
public class PermissionResource {

    private String resourceRegex;

    public String getResourceRegex() {
        return resourceRegex;
    }
}
