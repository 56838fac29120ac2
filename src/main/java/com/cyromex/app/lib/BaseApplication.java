/*
 * Holds process-wide state for the app: on creation it publishes itself through the static context
 * and initialises xUtils, then lazily opens one local database and keeps the login record read
 * from it in memory. API clients come from ApiService, keyed by the base addresses a subclass
 * supplies. Every request those clients send asks getApiHeaders for headers, and getApiHeaders
 * reads the in-memory login record. getLoginConfig, saveLoginConfig and clearLoginConfig share
 * that field under the instance lock, so the next request's headers see a saved or cleared record
 * without another database read.
 */
package com.cyromex.app.lib;

import android.app.Application;
import android.content.Context;

import com.cyromex.app.lib.core.ApiService;
import com.cyromex.app.lib.entity.ILoginConfig;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用基类：全局 Context、xUtils 初始化、后台接口、本地数据库和登录信息。
 * <p>
 * 子类提供接口基础地址（getApiUrl、getApiExtUrl）和登录信息实体类（getLoginConfigClass，一个 xUtils 的 @Table 实体）。
 */
public abstract class BaseApplication extends Application {

    private static final String DB_NAME = "tbi_app.db";
    private static final int DB_VERSION = 1;

    /** 应用的 Context，onCreate 后可用 */
    public static Context mContext;

    private DbManager db;
    private ILoginConfig loginConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before x.Ext.init and before any request. ApiService reads this static both to find
        // its cache directory and to get its headers; while it is null, clients are built without
        // a disk cache and requests go out without these headers.
        mContext = this;
        x.Ext.init(this);
    }

    /** 主接口的基础地址 */
    public abstract String getApiUrl();

    /** 扩展接口的基础地址 */
    public abstract String getApiExtUrl();

    /** 登录信息在数据库中的实体类 */
    protected abstract Class<? extends ILoginConfig> getLoginConfigClass();

    /**
     * 主接口
     */
    public <T> T getApiService(Class<T> service) {
        return ApiService.getInstance(getApiUrl()).create(service);
    }

    /**
     * 扩展接口（通过 ApiService 的扩展实例，ApiService.removeExtInstance 后重建）
     */
    public <T> T getApiExtService(Class<T> service) {
        return ApiService.getExtInstance(getApiExtUrl()).create(service);
    }

    /**
     * 每个接口请求都带上的请求头。默认：已登录时 Authorization 为当前版本的 token
     * （个人版 "0" 用 ptoken，否则用 token）。子类可覆盖
     */
    public Map<String, String> getApiHeaders() {
        Map<String, String> headers = new HashMap<>();
        ILoginConfig config = getLoginConfig();
        if (config != null) {
            // With version "0", ptoken "p1" and token "t1", the header is "p1"; with any other
            // version it is "t1". If the chosen token is empty the other one is used, so a record
            // holding only one token still yields a header.
            String token = "0".equals(config.getCurVsersion()) ? config.getPtoken() : config.getToken();
            if (Validator.isEmpty(token)) {
                token = Validator.isNotEmpty(config.getToken()) ? config.getToken() : config.getPtoken();
            }
            if (Validator.isNotEmpty(token)) {
                headers.put("Authorization", token);
            }
        }
        return headers;
    }

    /**
     * 本地数据库（xUtils）
     */
    public synchronized DbManager getDb() {
        // The database is opened once and reused. An open failure becomes an unchecked
        // IllegalStateException, which passes through the DbException catches in the login methods
        // below.
        if (db == null) {
            DbManager.DaoConfig config = new DbManager.DaoConfig()
                    .setDbName(DB_NAME)
                    .setDbVersion(DB_VERSION)
                    .setAllowTransaction(true);
            try {
                db = x.getDb(config);
            } catch (DbException e) {
                throw new IllegalStateException("cannot open " + DB_NAME, e);
            }
        }
        return db;
    }

    /**
     * 当前登录信息，未登录时为 null。第一次取时从数据库读出
     */
    public synchronized ILoginConfig getLoginConfig() {
        // A null result, from no row or from a read error that is only logged, leaves the field
        // null, so the database is queried again on every call until a record exists.
        if (loginConfig == null) {
            try {
                loginConfig = getDb().findFirst(getLoginConfigClass());
            } catch (DbException e) {
                LogMe.e("BaseApplication", e);
            }
        }
        return loginConfig;
    }

    /**
     * 设置当前登录信息
     *
     * @param saveToDb 为 true 时同时写入数据库（替换原有的登录信息），为 false 时只在内存中设置
     */
    public synchronized void saveLoginConfig(ILoginConfig config, boolean saveToDb) {
        loginConfig = config;
        // With config null only the memory copy is cleared; the stored row stays, and the next
        // getLoginConfig reads it back.
        if (saveToDb && config != null) {
            try {
                // Deleting all rows of the entity table first leaves a single stored login record,
                // which is the row findFirst returns.
                getDb().delete(getLoginConfigClass());
                getDb().saveOrUpdate(config);
            } catch (DbException e) {
                LogMe.e("BaseApplication", e);
            }
        }
    }

    /**
     * 退出登录：清除内存和数据库中的登录信息
     */
    public synchronized void clearLoginConfig() {
        // Memory is cleared before the delete, so it is cleared even when the delete fails.
        loginConfig = null;
        try {
            getDb().delete(getLoginConfigClass());
        } catch (DbException e) {
            LogMe.e("BaseApplication", e);
        }
    }
}
