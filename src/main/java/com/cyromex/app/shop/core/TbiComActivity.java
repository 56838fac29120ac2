/*
 * Ties the generic common activity to the company user type, so every page built on it reports
 * UserType.COM.
 */
package com.cyromex.app.shop.core;

import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.service.view.service.ExtandsBaseService;

/**
 * 企业版页面
 */
public class TbiComActivity<S extends ExtandsBaseService> extends BaseCommonActivity<S> {

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }
}
