/*
 * Shows a full-screen dialog that hosts a web page. The caller must call setUrl before show,
 * because show loads that address with the logged-in user's token appended. onCreate sets up the
 * window and adds a web view to the layout container, and initWebViewSettings configures it with a
 * client that keeps every navigation inside the view. A navigation whose address contains
 * "closeWebView" closes the dialog, and dismiss destroys the web view. The Context given to the
 * constructor must be a TbiAppActivity, because the token is read through it.
 */
package com.cyromex.app.shop.util.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class YearBillDialog extends Dialog{

    /**
     * Page address stored by setUrl and concatenated as-is in show, so it must be set before the
     * dialog is shown.
     */
    private String url;
    /**
     * Created in onCreate, so it is null until the dialog has been created for the first time;
     * dismiss checks for this.
     */
    private X5WebView webView;
    private LinearLayout lin;
    private TbiAppActivity appActivity;
    public YearBillDialog(@NonNull Context context) {
        super(context);
        // Any other kind of Context fails here with a ClassCastException.
        this.appActivity = (TbiAppActivity) context;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the window rejects
        // the request.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_lin, null);
        setContentView(inflate);
        //设置window背景，默认的背景会有Padding值，不能全屏。当然不一定要是透明，你可以设置其他背景，替换默认的背景即可。
        getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));
        // The window is drawn at 96% opacity, and the content behind it is dimmed by 30%.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.96f;
        lp.dimAmount = 0.3f;
        getWindow().setAttributes(lp);
        // Stretches the window to the full screen width and height once the content view is set.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(false);

        lin = (LinearLayout) findViewById(R.id.lin);

        // The web view is built in code rather than declared in the layout, and it fills the whole
        // container.
        webView = new X5WebView(appActivity);
        initWebViewSettings(webView);
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        lin.addView(webView);

    }

    private void initWebViewSettings(final WebView view) {
        final WebSettings webSetting = view.getSettings();
        webSetting.setJavaScriptEnabled(true);    // 启用js功能
        webSetting.setDomStorageEnabled(true);    // 打开本地缓存提供JS调用
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);     //设置支持file协议
        // 图片自适应
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);   //设置可以支持缩放
        webSetting.setBuiltInZoomControls(true);    //设置出现缩放工具
        webSetting.setUseWideViewPort(true);//扩大比例的缩放
        webSetting.setSupportMultipleWindows(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(false);
        webSetting.setDatabaseEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);//设置缓冲大小，设置的足够大
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // 不使用缓存
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Network images stay blocked from the start of each page load until
                // onPageFinished unblocks them.
                webSetting.setBlockNetworkImage(true);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("加载url-》》》》", url);
                if (url.contains("closeWebView")) {
                    dismiss();
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Moves the page back to the top while keeping its horizontal offset.
                view.scrollTo(view.getWebScrollX(),0);
                webSetting.setBlockNetworkImage(false);

            }
        });
    }

    @Override
    public void show() {

        super.show();
        // super.show runs first so that onCreate has built webView before loadUrl is called. The
        // token is appended with "&", so a url such as page?year=1 becomes page?year=1&token=T,
        // which means the url is expected to already carry a query string.
        String token = appActivity.getTbiApplication().getLoginConfig().getToken();
        webView.loadUrl(url + "&token=" + token);
    }

    @Override
    public void dismiss() {
        // Destroys the web view after the window closes; the null check covers a dismiss that
        // happens before onCreate has ever run.
        super.dismiss();
        if(webView!=null){
            webView.destroy();
        }
    }

}
