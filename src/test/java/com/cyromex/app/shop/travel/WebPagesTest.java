package com.cyromex.app.shop.travel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyromex.app.shop.AppTest;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.view.CommonAdvertActivity;
import com.cyromex.app.shop.view.LoadHtmlActivity;
import com.cyromex.app.shop.view.WvJsDemoActivity;
import com.cyromex.app.shop.view.company.BLoadHtmlActivity;
import com.cyromex.app.shop.view.persion.PlayerActivity;
import com.cyromex.app.shop.view.persion.order.POrderDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web screens: each loads the address it is handed; the links the app intercepts open its screens. */
public class WebPagesTest extends AppTest {

    private static final long WAIT = 15000;

    @Test
    public void loadHtmlPageAndTheLinksItIntercepts() {
        Personal.login();
        Intent in = new Intent();
        in.putExtra("URL", "http://api-service.example/static/testOrder/personalOrder/order_list.html?orderStatus=1 &authorization=ptk-20001-5b8e21d4");
        in.putExtra("TiTLE", "我的订单");
        Activity page = open(LoadHtmlActivity.class, in);
        // spaces are taken out of the address
        assertEquals("http://api-service.example/static/testOrder/personalOrder/order_list.html?orderStatus=1&authorization=ptk-20001-5b8e21d4", Web.loaded(page));
        assertTrue(texts(page).contains("我的订单"));
        assertEquals(View.GONE, page.findViewById(R.id.iv_back).getVisibility());

        // an order's detail opens the order screen
        assertTrue(Web.link(page, "http://api-service.example/static/testOrder/personalOrder/order_detail.html?orderId=1"));
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(POrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://api-service.example/static/testOrder/personalOrder/order_detail.html?orderId=1", detail.getStringExtra("URL"));
        // a destination's detail opens another page without a title
        assertTrue(Web.link(page, "http://api-service.example/static/testOrder/overView/view_detail.html?country=TH"));
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(LoadHtmlActivity.class.getName(), view.getComponent().getClassName());
        Activity second = follow(view);
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_back).getVisibility());
        // the calendar hides and shows the back icon and is not loaded
        assertTrue(Web.link(second, "http://api-service.example/static/TTB_travel_calendar_show.html"));
        assertEquals(View.INVISIBLE, second.findViewById(R.id.iv_back).getVisibility());
        assertTrue(Web.link(second, "http://api-service.example/static/TTB_travel_calendar_hidden.html"));
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_back).getVisibility());
        // so do the page's "showmodle" and "hidemodle" links
        assertTrue(Web.link(second, "http://api-service.example/static/showmodle"));
        assertEquals(View.INVISIBLE, second.findViewById(R.id.iv_back).getVisibility());
        assertTrue(Web.link(second, "http://api-service.example/static/hidemodle"));
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_back).getVisibility());
        // a video plays through TbsVideo, handed the whole address
        assertTrue(Web.link(second, "http://assets.example/static/video/sanya.mp4"));
        Intent video = shadowOf(second).getNextStartedActivity();
        assertEquals("com.tencent.smtt.tbs.video.PLAY", video.getAction());
        assertEquals("http://assets.example/static/video/sanya.mp4", video.getBundleExtra("extraData").getString("videoUrl"));
        // any other link loads in the page
        assertTrue(Web.link(second, "http://api-service.example/static/testOrder/overView/view_list.html"));
        assertEquals("http://api-service.example/static/testOrder/overView/view_list.html", Web.loaded(second));
        assertFalse(second.isFinishing());
    }

    /** The company page binds its views with ButterKnife on the layout that xUtils sets. */
    @Test
    public void companyPageLoadsItsAddress() {
        Personal.login();
        Intent in = new Intent();
        in.putExtra("URL", "http://assets.example/static/testOrder/rules/inter_flight.html");
        in.putExtra("TiTLE", "预订须知");
        Activity company = open(BLoadHtmlActivity.class, in);
        assertTrue(texts(company).contains("预订须知"));
        assertEquals("http://assets.example/static/testOrder/rules/inter_flight.html", Web.loaded(company));
        // its links load in the page
        assertTrue(Web.link(company, "http://assets.example/static/testOrder/rules/inter_refund.html"));
        assertEquals("http://assets.example/static/testOrder/rules/inter_refund.html", Web.loaded(company));
        assertFalse(company.isFinishing());

    }

    @Test
    public void otherWebScreens() throws Exception {
        Personal.login();
        Intent advert = new Intent();
        advert.putExtra("winAdvertUrl", "http://assets.example/static/advert/spring.html");
        Activity ad = open(CommonAdvertActivity.class, advert);
        assertEquals("http://assets.example/static/advert/spring.html", Web.loaded(ad));
        // the page's script closes the screen
        Object adv = shadowOf(Web.system(ad)).getJavascriptInterface("adv");
        Method finish = adv.getClass().getDeclaredMethod("finish");
        finish.setAccessible(true);
        finish.invoke(adv);
        idle();
        assertTrue(ad.isFinishing());
        // without an address the screen closes at once
        assertTrue(open(CommonAdvertActivity.class, new Intent()).isFinishing());

        Activity demo = open(WvJsDemoActivity.class);
        assertEquals("http://172.17.20.220/jsdemo.html", Web.loaded(demo));
        // the page's script shows its word in a toast
        Object android = shadowOf(Web.system(demo)).getJavascriptInterface("android");
        Method aa = android.getClass().getDeclaredMethod("aa", String.class);
        aa.setAccessible(true);
        aa.invoke(android, "你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());

        assertTrue(texts(open(PlayerActivity.class)).contains("播放"));
    }
}
