package com.cyromex.app.lib.core;

/**
 * 带来源的回调，如 (对话框, 是否确认)
 */
public interface CommonOutCallBack<S, P> {
    void onCallBack(S source, P param);
}
