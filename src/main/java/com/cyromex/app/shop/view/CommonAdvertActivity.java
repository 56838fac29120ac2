/*
 * Shows an advert web page whose address comes from the "winAdvertUrl" intent extra, and finishes
 * at once if that extra is missing. A progress indicator stays up until a page finishes loading,
 * at which point the header takes the page's title. Scripts on the page can call an "adv" object
 * either to close the activity or to pass hotel search fields. Each of those calls is moved to the
 * main thread through a handler. The header's back button steps back through the web history
 * before the activity is left.
 */
package com.cyromex.app.shop.view;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.event.HeaderBtnOnClickListener;
import com.cyromex.app.shop.view.component.CPCommonHeader;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_common_member_faq)
public class CommonAdvertActivity extends TbiAppActivity {

    @ViewInject(R.id.common_member_faq_webview)
    private WebView common_member_faq_webview;

    @ViewInject(R.id.common_member_faq_header)
    private CPCommonHeader common_member_faq_header;

    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This progress indicator is dismissed only in onPageFinished.
        DialogUtil.showProgressByApi(this,true);

        // The title stays blank until onPageFinished copies in the loaded page's title.
        common_member_faq_header.setTitle("");

        if(getIntent().hasExtra("winAdvertUrl")){
            String url = getIntent().getStringExtra("winAdvertUrl");
            common_member_faq_webview.loadUrl(url);
        }else{
            finish();
        }

        // Makes JavaScriptInterface available to page scripts under the name "adv".
        common_member_faq_webview.addJavascriptInterface(new JavaScriptInterface(), "adv");
        common_member_faq_webview.getSettings().setJavaScriptEnabled(true);

        common_member_faq_webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                DialogUtil.dismissProgress();
                common_member_faq_header.setTitle(common_member_faq_webview.getTitle());
            }
        });


        common_member_faq_header.setBtnOnClickListener(new HeaderBtnOnClickListener() {
            @Override
            public void SubmitClick() {

            }
            @Override
            public void goHisClick() throws Exception {
                // 后退按钮点击事件
                if(common_member_faq_webview.canGoBack()){
                    common_member_faq_webview.goBack();
                    throw new Exception();
                }
            }
        });


    }

    /**
     * Page scripts call these methods on a web view background thread, so each one posts its work
     * to mHandler, which was created on the main thread together with the activity.
     */
    final class JavaScriptInterface{

        @JavascriptInterface
        public void hrefHotelList(final String hotelType,final String cityId,final String cityName,final String arrivalDate,final String departureDate,final String keyWord){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Hotel hotel = new Hotel();
                    hotel.setArrivalDate(arrivalDate);
                    hotel.setDepartureDate(departureDate);
                    hotel.setCityName(cityName);
                    hotel.setCityId(cityId);
                    hotel.setKeyWord(keyWord);

                    // Validator.isNotEmpty is checked before equals; only a hotelType of exactly
                    // "1" leads to the isComUser call, and any other value, or an empty one, does
                    // nothing further.
                    if(Validator.isNotEmpty(hotelType)&&hotelType.equals("1")){
                        isComUser();
                    }

                }
            });

        }
        @JavascriptInterface
        public void finish(){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The qualified this is needed: a bare finish() would call this bridge method
                    // itself rather than the activity's finish.
                    CommonAdvertActivity.this.finish();
                }
            });
        }
    }
}
