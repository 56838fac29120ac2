/*
 * Wraps a click callback so that one listener instance forwards at most one click per second. The
 * timestamp lives in the instance, so views that share one listener are throttled together.
 */
package com.cyromex.app.shop.util.view;

import android.view.View;

/**
 * 防重复点击：同一个监听在 1 秒内只响应第一次点击。
 */
public class CheckDoubleClickListener implements View.OnClickListener {

    public interface OnCheckDoubleClick {
        void onCheckDoubleClick(View v);
    }

    private static final long MIN_INTERVAL = 1000;

    private final OnCheckDoubleClick onCheckDoubleClick;
    private long lastClickTime;

    public CheckDoubleClickListener(OnCheckDoubleClick onCheckDoubleClick) {
        this.onCheckDoubleClick = onCheckDoubleClick;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click always passes; clicks at 0 ms, 400 ms and
        // 1000 ms fire the first and the third, because blocked clicks do not reset the timer.
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onCheckDoubleClick.onCheckDoubleClick(v);
        }
    }
}
