/*
 * Shows the app version and four entries that open web pages in LoadHtmlActivity: about, service
 * terms, privacy policy and disclaimer. onCreate works out a language suffix once. Each click
 * handler then adds this suffix to its page name, so the Japanese UI opens Japanese pages and
 * every other language opens the default pages.
 */
package com.cyromex.app.shop.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.LanguageSeting;
import com.cyromex.app.shop.util.Utils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_common_member_about_us)
public class CommonMemberAboutUsActivity extends TbiAppActivity {

    /**
     * Holds either "" or "_ja". It is placed just before ".html" in every page address.
     */
    private String curLanguage;

    @ViewInject(R.id.tv_vision)
    TextView tvVision;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        curLanguage = LanguageSeting.getCurLanguage(ctx);

        // Only "ja" gets a suffix, so any other result, including null, falls back to the default
        // page. For example, "ja" becomes "_ja", which gives about_tbi_ja.html.
        if ("ja".equals(curLanguage)) {
            curLanguage = "_" + curLanguage;
        } else {
            curLanguage = "";
        }
        // The version text comes from Utils.packageCode, which is read from the current context.
        tvVision.setText(Utils.packageCode(ctx));
    }

    @Event(R.id.common_member_about_tbi_ll)
    private void aboutTbiClk(View view) {
        // 跳转到关于页面
        IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class,
                HashMapUtil.createMap("TiTLE", getString(R.string.common_member_about_tbi), "URL",
                        "http://info.example//static/testOrder/info/aboutUs/about_tbi" + curLanguage + ".html"));
    }

    /**
     * This is the same pattern as the about entry, with the service-term page name and its own
     * title.
     */
    @Event(R.id.common_member_about_service_terms_ll)
    private void aboutServerClk(View view) {
        // 跳转到服务条款
        IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class,
                HashMapUtil.createMap("TiTLE", getString(R.string.common_member_about_service_terms), "URL",
                        "http://info.example//static/testOrder/info/aboutUs/service_term" + curLanguage + ".html"));
    }

    /**
     * This opens the privacy page. The private_policy name is used as it stands, with the same
     * language suffix.
     */
    @Event(R.id.common_member_privacy_policy_ll)
    private void aboutPolicyClk(View view) {
        // 跳转到隐私协议
        IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class,
                HashMapUtil.createMap("TiTLE", getString(R.string.common_member_about_privacy_policy), "URL",
                        "http://info.example//static/testOrder/info/aboutUs/private_policy" + curLanguage + ".html"));
    }

    /**
     * This opens the disclaimer page, and its address is built the same way as the other three.
     */
    @Event(R.id.common_member_about_disclaimer_ll)
    private void aboutDisclaimerClk(View view) {
        // 跳转到免责声明
        IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class,
                HashMapUtil.createMap("TiTLE", getString(R.string.common_member_about_disclaimer), "URL",
                        "http://info.example//static/testOrder/info/aboutUs/disclaimer" + curLanguage + ".html"));
    }
}
