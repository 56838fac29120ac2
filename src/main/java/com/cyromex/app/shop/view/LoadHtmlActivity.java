/*
 * Shows a web page inside an X5WebView and turns selected page navigations into native screens.
 * onCreate reads the URL and the title, travel type, visa name, id and price extras from the
 * intent, then picks the title bar or a bare back icon and loads the URL. The X5WebView client
 * checks every navigation against URL fragments in a fixed order. A match opens an order screen,
 * opens a detail page in a new copy of this activity, plays an .mp4 through TbsVideo, or toggles
 * the back icon. Anything not claimed by an earlier check is loaded in the same view. Back presses
 * walk the web history before leaving the activity.
 */
package com.cyromex.app.shop.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.view.CommonTitleView;
import com.cyromex.app.shop.util.view.X5WebView;
import com.cyromex.app.shop.view.persion.order.POrderDetailsActivity;
import com.cyromex.app.shop.view.persion.tour.AroundTourCreateOrder1Activity;
import com.cyromex.app.shop.view.persion.tour.TourCreateOrderActivity;
import com.cyromex.app.shop.view.persion.visa.VisaCreateOrderActivity;
import com.tencent.smtt.sdk.TbsVideo;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_load_html)
public class LoadHtmlActivity extends BaseCommonActivity {

    @ViewInject(R.id.webView)
    X5WebView webView;

    @ViewInject(R.id.iv_back)
    ImageView ivBack;

    @ViewInject(R.id.title)
    CommonTitleView titleView;

    private String title;

    /**
     * Intent extras kept so the navigation handler can forward them. visaName is sent as the TiTLE
     * extra of every order screen the handler opens, not only the visa one.
     */
    private String travelType;

    private String visaName;

    private String id;
    private String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Spaces are stripped only when the URL is non-empty, so a missing extra reaches loadUrl
        // as it came.
        String url = getIntent().getStringExtra("URL");
        if (Validator.isNotEmpty(url)) {
            url = url.replace(" ", "");
        }
        title = getIntent().getStringExtra("TiTLE");
        travelType = getIntent().getStringExtra("travelType");
        visaName = getIntent().getStringExtra("visaName");
        id = getIntent().getStringExtra("id");
        price = getIntent().getStringExtra("price");
        // With a title, the common title bar is shown. Without one, the bar is removed and the
        // standalone back icon is shown instead, and the navigation handler later hides or shows
        // that icon.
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

    }

    private X5WebView.X5WebViewClient x5WebViewClient = new X5WebView.X5WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(X5WebView view, String url) {
            LogMe.e("加载的url" + url);
            if (url.contains("http://api/v1/visa/productdetail")) {
                IntentUtil.get().skipAnotherActivity(ctx, VisaCreateOrderActivity.class,
                        HashMapUtil.createMap("TiTLE", visaName, "id", id, "URL", url,
                                "price", price));
                return true;
            } else if (url.contains("http://api/v1/travel/detail") || url.contains("http://api/v1/play/detail")) {
                // A travel/detail URL always opens TourCreateOrderActivity. A play/detail URL
                // opens it only when travelType is "2". For example, play/detail with travelType
                // "1" or null goes to AroundTourCreateOrder1Activity.
                if ("2".equals(travelType) || url.contains("http://api/v1/travel/detail")) {
                    // 跟团游
                    IntentUtil.get().skipAnotherActivity(ctx, TourCreateOrderActivity.class,
                            HashMapUtil.createMap("TiTLE", visaName, "id", id, "URL",
                                    url, "travelType", travelType));
                } else {
                    IntentUtil.get().skipAnotherActivity(ctx, AroundTourCreateOrder1Activity.class,
                            HashMapUtil.createMap("TiTLE", visaName, "id", id, "URL",
                                    url, "travelType", travelType));
                }
                return true;
            } else if (url.contains("static/testOrder/personalOrder/order_detail.html")) {
                IntentUtil.get().skipAnotherActivity(ctx, POrderDetailsActivity.class,
                        HashMapUtil.createMap("URL", url));
                return true;
            } else if (url.contains("TTB_travel_calendar_show.html")) {
                // The calendar show and hide URLs are only signals from the page. They hide or
                // reveal the back icon and are never loaded.
                ivBack.setVisibility(View.INVISIBLE);
                return true;
            } else if (url.contains("TTB_travel_calendar_hidden.html")) {
                ivBack.setVisibility(View.VISIBLE);
                return true;
            }else if (url.contains("travel/travel.html") ) {
                ivBack.setVisibility(View.VISIBLE);
            } else if (url.contains("travel/travel_new.html")||url.contains("travel/play.html")) {
                ivBack.setVisibility(View.VISIBLE);
            }
            // Detail pages open in a fresh instance of this activity that carries only the URL.
            // That instance has no title, so it shows the back icon.
            if (url.contains("view_detail.html")) {
                IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class,
                        HashMapUtil.createMap("URL", url));
                return true;
            }
            // Like the calendar URLs, showmodle and hidemodle only toggle the back icon and are
            // consumed.
            if (url.contains("showmodle")) {
                ivBack.setVisibility(View.INVISIBLE);
                return true;
            } else if (url.contains("hidemodle")) {
                ivBack.setVisibility(View.VISIBLE);
                return true;
            }
            // The URL must end in .mp4, so a query string after the extension skips this branch
            // and the URL is loaded in the page instead.
            if (url.endsWith(".mp4")) {
                Bundle bundle = new Bundle();
                bundle.putInt("screenMode", 102);
                bundle.putBoolean("standardFullScreen", true);
                bundle.putInt("DefaultVideoScreen", 2);
                // The full URL, including its ".mp4" suffix, goes to TbsVideo.
                TbsVideo.openVideo(ctx, url, bundle);
                return true;
            }
            // Fallback: any URL not claimed above is loaded in this same view, which keeps it in
            // the view's back history.
            view.loadUrl(url);
            return true;
        }
    };

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    @Override
    public void onBackPressed() {
        // Steps back through pages loaded in this view first, and only leaves the activity once
        // there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();// 返回上一页面
        } else {
            super.onBackPressed();
        }
    }

    @Event(R.id.iv_back)
    private void back(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The web view is released before the activity's own teardown runs.
        webView.onDestory();
        super.onDestroy();
    }


    @Override
    public UserType getUserType() {
        return null;
    }
}
