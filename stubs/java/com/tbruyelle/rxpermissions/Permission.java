// Stand-in for com.tbruyelle.rxpermissions.Permission (RxPermissions for RxJava 1, not served by
// any registry here): the answer for one asked permission.
package com.tbruyelle.rxpermissions;

public class Permission {
    public final String name;
    public final boolean granted;
    /** After a denial: true when Android would still ask again (no "don't ask again" chosen). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
