/*
 * Single-method callback that receives one result value.
 */
package com.cyromex.app.lib.core;

/**
 * 通用回调
 */
public interface CommonCallback<T> {
    void onCallBack(T obj);
}
