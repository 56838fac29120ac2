/*
 * Company-user screen that shows one web page in an X5WebView: it loads the URL from the "URL"
 * intent extra and keeps link navigation inside that view. A non-empty "TiTLE" extra fills the
 * title bar; otherwise the title bar is hidden and a standalone back icon is shown. Back presses
 * walk the web history before closing the screen, and the web view is torn down before the
 * activity's own onDestroy.
 */
package com.cyromex.app.shop.view.company;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.sys.SwitchLanguage;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.MyActivity;
import com.cyromex.app.shop.util.view.CommonTitleView;
import com.cyromex.app.shop.util.view.X5WebView;

import java.util.Locale;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_load_html)
public  class BLoadHtmlActivity extends MyActivity {
    private String title;
   @BindView(R.id.title)
   CommonTitleView titleView;
   @BindView(R.id.iv_back)
   ImageView ivBack;
    @BindView(R.id.webView)
    X5WebView webView;

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    /**
     * Each link is loaded into the same view, and returning true marks the navigation as handled
     * here.
     */
    private X5WebView.X5WebViewClient x5WebViewClient = new X5WebView.X5WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(X5WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("URL");

        if (Validator.isNotEmpty(url)) {
            // Removes every space, not just leading or trailing ones; for example "a b.html"
            // becomes "ab.html". A null or empty url skips this and reaches loadUrl unchanged.
            url = url.replace(" ", "");
        }
        title = getIntent().getStringExtra("TiTLE");
        if (Validator.isNotEmpty(title)) {
            titleView.setTitle(title);
            titleView.setFitsSystemWindows(true);
        } else {
            titleView.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
            ivBack.setFitsSystemWindows(true);
        }
        webView.loadUrl(url);
        webView.setX5WebViewClient(x5WebViewClient);

        // A saved "localLanguage" preference wins in both branches; without one, a login config
        // version of "0" falls back to simplified Chinese and anything else, or a null config, to
        // the device language. This runs after the page load has been started.
        if(getLoginConfig()!=null &&"0".equals(getLoginConfig().getCurVsersion())){
            SwitchLanguage.setLanguage(null, new Locale(PrefManager.getString(this, "localLanguage", Locale
                    .SIMPLIFIED_CHINESE.getLanguage())), null);
        }else {
            SwitchLanguage.setLanguage(null, new Locale(PrefManager.getString(this,
                    "localLanguage",
                    Locale.getDefault().getLanguage())), null);
        }
    }

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Goes through onBackPressed, so the icon also steps back through web history before closing.
     */
    @OnClick(R.id.iv_back)
    public void back() {
        onBackPressed();
    }
    @Override
    protected void onDestroy() {
        // The web view is released before the activity's own teardown.
        webView.onDestory();
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_load_html;
    }
}
