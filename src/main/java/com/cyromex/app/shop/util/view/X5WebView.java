/*
 * Both constructors apply the same settings, including JavaScript, DOM storage, a wide viewport
 * fitted to the screen and zoom off. A single WebViewClient is installed whose URL override hands
 * the link to the optional X5WebViewClient. Without that delegate, every link is loaded in this
 * same view and reported as handled. onDestory clears the delegate, stops loading, detaches the
 * view from its parent and destroys it.
 */
package com.cyromex.app.shop.util.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 腾讯 X5 内核的 WebView：打开 JS、DOM 存储与自适应屏幕，页面内链接交给 {@link X5WebViewClient} 处理；
 * 没有设置时在本 WebView 内继续打开。
 */
public class X5WebView extends WebView {

    /**
     * 页面内链接的处理
     */
    public interface X5WebViewClient {
        /**
         * @return true 表示已处理；false 表示由 WebView 按默认方式继续加载
         */
        boolean shouldOverrideUrlLoading(X5WebView view, String url);
    }

    private X5WebViewClient x5WebViewClient;

    /**
     * Field initialisers run after super() and before the constructor body, so this client already
     * exists when initWebViewSettings installs it.
     */
    private final WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (x5WebViewClient != null) {
                return x5WebViewClient.shouldOverrideUrlLoading(X5WebView.this, url);
            }
            // Loads the link itself and returns true, instead of returning false to let the
            // default handling run.
            view.loadUrl(url);
            return true;
        }
    };

    public X5WebView(Context context) {
        super(context);
        initWebViewSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        // With a wide viewport and overview mode, the page lays out at its own viewport width and
        // is zoomed out to fit the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");
        setWebViewClient(client);
    }

    public void setX5WebViewClient(X5WebViewClient x5WebViewClient) {
        this.x5WebViewClient = x5WebViewClient;
    }

    /**
     * 页面关闭时释放：停止加载、移出父布局并销毁
     */
    public void onDestory() {
        // The delegate is cleared first, so any link callback during teardown takes the in-view
        // loading path.
        x5WebViewClient = null;
        stopLoading();
        clearHistory();
        // The view is detached from its parent before destroy().
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }
}
