/*
 * Shows a web page named by intent extras and turns some of the links it opens into app actions.
 * onCreate reads the URL and title, shows either the title bar or a floating back icon, loads the
 * page and installs the client. The client checks each URL by substring: a flight link opens a
 * special flight list, a submit link sends a booking request through the service, and an .mp4 link
 * opens the video player. A noBlock link reopens a detail page in LoadHtmlActivity, and a hotel
 * link is handed to HotelService. tokenQuery adds the login token only to targets with the same
 * scheme and host as the loaded page. Back presses step through web history before closing.
 */
package com.cyromex.app.shop.view.persion.air;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.entity.persion.air.BaseAirProductInfo;
import com.cyromex.app.shop.entity.persion.request.AirActiveSubmitRequest;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.view.CommonTitleView;
import com.cyromex.app.shop.util.view.X5WebView;
import com.cyromex.app.shop.view.LoadHtmlActivity;
import com.tencent.smtt.sdk.TbsVideo;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Uses the activity_load_html layout; getTbiService returns the AirServiceImpl type given here.
 */
@ContentView(R.layout.activity_load_html)
public class ActiveHtmlActivity extends BaseCommonActivity<AirServiceImpl> {
    @ViewInject(R.id.title)
    CommonTitleView titleView;
    @ViewInject(R.id.iv_back)
    ImageView ivBack;
    @ViewInject(R.id.webView)
    X5WebView webView;
    private String travelType;
    private String title;
    private String visaName;
    private String id;
    private String price;
    private String pageUrl;
    /**
     * Returns true on every path, including for URLs that match none of the checks.
     */
    private X5WebView.X5WebViewClient x5WebViewClient = new X5WebView.X5WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(X5WebView x5WebView, String url) {
            LogMe.e("加载的url" + url);
            // A flight link opens the list only when it carries an id. For example,
            // gotoFlight?id=12&departure=X&destination=Y gives a param with id 12 and product type
            // "A".
            if (url.contains("gotoFlight?id=")) {
                Uri uri = Uri.parse(url);
                // This overwrites the id field read from the intent.
                id = uri.getQueryParameter("id");
                String departure = uri.getQueryParameter("departure");
                String destination = uri.getQueryParameter("destination");
                String tripType = uri.getQueryParameter("tripType");
                String flightType = uri.getQueryParameter("flightType");
                BaseAirProductInfo param = new BaseAirProductInfo();
                if (Validator.isNotEmpty(id)) {
                    param.setId(Integer.valueOf(id));
                    param.setDeparture(departure);
                    param.setDestination(destination);
                    param.setTripType(tripType);
                    param.setProductType("A");
                    param.setFlightType(flightType);
                    IntentUtil.get().goActivity(ctx, SpecialAirQueryListActivity.class, param);
                }
                return true;
            } else if (url.contains("gotoSubmit?id=")) {
                Uri uri = Uri.parse(url);
                String productId = uri.getQueryParameter("id");
                String tripStartAt = uri.getQueryParameter("tripStartAt");
                String returnStartAt = uri.getQueryParameter("returnStartAt");
                String tripType = uri.getQueryParameter("tripType");
                String flightType = uri.getQueryParameter("flightType");

                AirActiveSubmitRequest request = new AirActiveSubmitRequest();
                request.setProductId(productId);
                request.setTakeOffDate(tripStartAt);
                request.setrTakeOffDate(returnStartAt);
                request.setTripType(tripType);
                request.setFlightType(flightType);
                getTbiService().flightH5ForBook(request);
                return true;
            } else if (url.endsWith(".mp4")) {
                Bundle bundle = new Bundle();
                bundle.putInt("screenMode", 102);
                bundle.putBoolean("standardFullScreen", true);// 设置为标准全屏
                bundle.putInt("DefaultVideoScreen", 2);
                // The full URL, including its ".mp4" suffix, goes to the player.
                TbsVideo.openVideo(ctx, url, bundle);
                return true;
            } else if (url.contains("noBlock")) {
                String baseUrl = url.substring(0, url.indexOf("?"));
                Uri uri = Uri.parse(url);
                String visaName = uri.getQueryParameter("visaName");
                if ("visa".equals(uri.getQueryParameter("type"))) {
                    // The "TiTLE" and "URL" keys match those read in onCreate, so the detail page
                    // shows its title bar.
                    IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class, HashMapUtil.createMap(
                            "TiTLE", getString(R.string.visa_details),
                            "URL", baseUrl + "?id=" + uri.getQueryParameter("id")
                                    + "&price=" + uri.getQueryParameter("price")
                                    + tokenQuery(uri),
                            "visaName", visaName,
                            "price", uri.getQueryParameter("price"),
                            "id", uri.getQueryParameter("id")));
                } else if ("travel".equals(uri.getQueryParameter("type"))) {
                    // travelType 2 also gets &type=travel after the token; other travel types omit
                    // it, and other type values open nothing.
                    if ("2".equals("" + uri.getQueryParameter("travelType"))) {
                        IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class, HashMapUtil.createMap(
                                "travelType", "" + uri.getQueryParameter("travelType"),
                                "URL", baseUrl + "?id=" + uri.getQueryParameter("id")
                                        + tokenQuery(uri)
                                        + "&type=travel"
                        ));
                    } else {
                        IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class, HashMapUtil.createMap(
                                "travelType", "" + uri.getQueryParameter("travelType"),
                                "URL", baseUrl + "?id=" + uri.getQueryParameter("id")
                                        + tokenQuery(uri)));
                    }
                }

            }
            // This check runs for every URL that did not return above, noBlock links included.
            if (url.contains("/CEA/hotel") || url.contains("/CEA/specialHotel")) {
                Uri uri = Uri.parse(url);
                Hotel h = new Hotel();
                h.setCorpCode(uri.getQueryParameter("corpCode"));
                h.setHotelId(uri.getQueryParameter("elongId"));
                if (Validator.isNotEmpty(uri.getQueryParameter("payType"))) {
                    h.setPayType(Integer.valueOf(uri.getQueryParameter("payType")));
                }
                h.setHotelOwnId(uri.getQueryParameter("hotel_id"));
                h.setRegionType(uri.getQueryParameter("regionType"));
                h.setCityId(uri.getQueryParameter("cityId"));
                h.setCityName(uri.getQueryParameter("cityName"));
                // Dates keep only their first ten characters, the yyyy-MM-dd part when the value
                // has that format.
                if (Validator.isNotEmpty(uri.getQueryParameter("departureDate"))) {
                    h.setDepartureDate(uri.getQueryParameter("departureDate").substring(0, 10));
                }
                if (Validator.isNotEmpty(uri.getQueryParameter("arrivalDate"))) {
                    h.setArrivalDate(uri.getQueryParameter("arrivalDate").substring(0, 10));
                }
                HotelService service = new HotelService();
                service.ttHotelListToDetails(h, ctx);
            }
            return true;
        }
    };

    private String tokenQuery(Uri target) {
        if (pageUrl == null) {
            return "";
        }
        Uri page = Uri.parse(pageUrl);
        String host = page.getHost();
        String scheme = page.getScheme();
        if (host != null && host.equalsIgnoreCase(target.getHost())
                && scheme != null && scheme.equalsIgnoreCase(target.getScheme())) {
            return "&token=" + getLoginConfig().getPtoken();
        }
        return "";
    }

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected void setStatusColor() {
        // Makes the status bar transparent.
        setStatusBarStyle(R.color.transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String htmlUrl = getIntent().getStringExtra("URL");
        // Stored before loading so that tokenQuery can compare link targets against it.
        pageUrl = htmlUrl;
        title = getIntent().getStringExtra("TiTLE");
        travelType = getIntent().getStringExtra("travelType");
        visaName = getIntent().getStringExtra("visaName");
        id = getIntent().getStringExtra("id");
        price = getIntent().getStringExtra("price");
        // With a title the title bar is shown; without one it is hidden and the back icon is shown
        // instead.
        if (Validator.isNotEmpty(title)) {
            titleView.setTitle(title);
            titleView.setFitsSystemWindows(true);
        } else {
            titleView.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
            ivBack.setImageResource(R.mipmap.ic_header_back);
            ivBack.setFitsSystemWindows(true);
        }
        webView.loadUrl(htmlUrl);
        LogMe.d(htmlUrl);
        webView.setX5WebViewClient(x5WebViewClient);

    }


    @Override
    public void onBackPressed() {
        // Steps back through the page's own history before leaving the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Event(R.id.iv_back)
    private void back(View v) {
        // The floating back icon behaves the same as the system back key.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, clears the web history and then calls the wrapper's onDestory.
        super.onDestroy();
        if (webView != null) {
            webView.clearHistory();
        }
        webView.onDestory();
    }


}
