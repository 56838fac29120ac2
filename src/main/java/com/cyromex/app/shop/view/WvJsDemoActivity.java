/*
 * Loads a page into a standard WebView with JavaScript enabled and exposes a JsInterface object to
 * its scripts under the name "android". A script can call android.aa(text) to show that text as a
 * short toast.
 */
package com.cyromex.app.shop.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.cyromex.app.lib.BaseApplication;
import com.cyromex.app.shop.R;

public class WvJsDemoActivity extends AppCompatActivity {

    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wv_js_demo);
        webView = (WebView) findViewById(R.id.wv);
        initView();
    }

    private void initView() {
        webView.setVerticalScrollbarOverlay(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("http://172.17.20.220/jsdemo.html");
        // Page scripts reach this object as window.android. Only methods marked
        // @JavascriptInterface can be called from them.
        webView.addJavascriptInterface(new JsInterface(this), "android");
        webView.setWebChromeClient(new WebChromeClient());
    }

    private class JsInterface {

        public JsInterface(WvJsDemoActivity wvJsDemoActivity) {

        }

        // called from JavaScript by this name
        @JavascriptInterface
        public void aa(String arg) {
            // The toast is built from BaseApplication.mContext rather than from this activity.
            Toast.makeText(BaseApplication.mContext,arg, Toast.LENGTH_SHORT).show();
        }
    }
}
