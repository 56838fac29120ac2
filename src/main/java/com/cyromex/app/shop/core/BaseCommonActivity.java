/*
 * Base page that runs the TbiAppActivity setup, starts the personal login screen when a
 * personal-edition page has no login, and then calls initAllData. The login screen opens on top
 * with "pLoginIsFinish" set to false, and this page stays open beneath it. A permission helper
 * turns RxPermissions' per-permission results into a single granted or denied callback.
 */
package com.cyromex.app.shop.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.service.view.service.ExtandsBaseService;
import com.cyromex.app.shop.view.persion.user.PLoginActivity;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import rx.functions.Action1;

/**
 * 业务页面基类：页面属于企业版或个人版（getUserType），在 onCreate 中调用 initAllData 初始化页面数据。
 * 个人版页面未登录时先打开个人登录页，登录后回到本页面（isPersionLogin 返回 false 的页面不需要登录）。
 */
public abstract class BaseCommonActivity<S extends ExtandsBaseService> extends TbiAppActivity<S> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three conditions must hold, so enterprise pages and pages whose isPersionLogin
        // returns false never redirect. initAllData still runs right after, before any login has
        // finished.
        if (getUserType() == UserType.PERSION && isPersionLogin() && getTbiLoginConfig() == null) {
            Intent intent = new Intent(this, PLoginActivity.class);
            intent.putExtra("pLoginIsFinish", false);
            startActivity(intent);
        }
        initAllData();
    }

    /**
     * 页面所属的版本：企业（COM）或个人（PERSION）
     */
    public abstract UserType getUserType();

    /**
     * 个人版页面是否需要先登录
     */
    protected boolean isPersionLogin() {
        return true;
    }

    /**
     * 初始化页面数据，在 onCreate 中页面内容建好后调用
     */
    protected void initAllData() {
    }

    /**
     * 申请权限：全部允许时回调 granted，否则回调 denied
     */
    public void requestPermissions(Activity activity, String[] permissions, final RequestPermissionCallBack callBack) {
        // requestEach emits one result per permission, and toList gathers them into a single list
        // once all are answered, so the callback fires only once.
        new RxPermissions(activity).requestEach(permissions).toList().subscribe(new Action1<List<Permission>>() {
            @Override
            public void call(List<Permission> results) {
                for (Permission permission : results) {
                    // The first refused permission ends the loop, so denied is called once even
                    // when several are refused.
                    if (!permission.granted) {
                        callBack.denied();
                        return;
                    }
                }
                callBack.granted();
            }
        });
    }

    /**
     * 权限申请结果
     */
    public interface RequestPermissionCallBack {
        void granted();

        void denied();
    }
}
