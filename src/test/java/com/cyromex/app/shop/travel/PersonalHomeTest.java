/*
 * Drives the personal home screen and two standalone personal screens under Robolectric, checking
 * which activity, URL and extras each tap or pick produces. Each test logs zhangsan in through
 * Personal.login, opens a screen, and waits up to WAIT for content that arrives after the screen
 * opens. It then taps views and reads the next started intent from the activity's shadow.
 * Robolectric hands these intents out one at a time in start order, so each tap's assertion must
 * read its intent before the next tap. Otherwise a stale intent would be compared, or a null check
 * would fail.
 */
package com.cyromex.app.shop.travel;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.shop.AppTest;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.entity.common.CitySortModel;
import com.cyromex.app.shop.entity.persion.PTravelOrderSpecialInfo;
import com.cyromex.app.shop.view.LoadHtmlActivity;
import com.cyromex.app.shop.view.persion.PTravelPassageInfoActivity;
import com.cyromex.app.shop.view.persion.PTravelSelectEndCityActivity;
import com.cyromex.app.shop.view.persion.PMainActivity;
import com.cyromex.app.shop.view.persion.air.ActiveHtmlActivity;
import com.cyromex.app.shop.view.persion.tour.SpecialTourActivity;
import com.cyromex.app.shop.view.persion.air.GeneralAirActivity;
import com.cyromex.app.shop.view.persion.visa.VisaActivity;

import com.google.gson.Gson;
import com.youth.banner.Banner;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal home's offers (PMainFragment, the first tab of PMainActivity).
 */
public class PersonalHomeTest extends AppTest {

    /**
     * Time limit in milliseconds passed to every waitFor call in these tests.
     */
    private static final long WAIT = 15000;

    @Test
    public void destinationsTopicsAndTheOffersTheyOpen() {
        // home() stores the personal login first, so every URL below ends with that login's token,
        // Personal.PTOKEN.
        PMainActivity host = home();
        ViewGroup destinations = host.findViewById(R.id.ll_p_main_pl);
        RecyclerView topics = host.findViewById(R.id.rv_topic);
        // Both the three destination views and the topic adapter are filled in after the screen
        // opens. The assertions wait for both rather than read a half-built screen.
        waitFor("offers", () -> destinations.getChildCount() == 3 && topics.getAdapter() != null, WAIT);
        assertTrue(texts(host).contains("海岛度假 一价全含"));
        assertTrue(Personal.rows(topics).contains("古北水镇2日游"));

        // The first destination's page is the overview list for country TH, with the token passed
        // as its authorization parameter.
        Personal.tap(destinations.getChildAt(0));
        Intent dest = shadowOf(host).getNextStartedActivity();
        assertEquals(LoadHtmlActivity.class.getName(), dest.getComponent().getClassName());
        assertEquals("http://api-service.example/static/testOrder/overView/view_list.html?country=TH&authorization=" + Personal.PTOKEN, dest.getStringExtra("URL"));

        // Tapping the row's rl_tour view. Personal.tap fails the test if that view has no click
        // handler, since performClick then returns false.
        Personal.tap(Personal.row(topics, 0).findViewById(R.id.rl_tour));
        Intent topic = shadowOf(host).getNextStartedActivity();
        assertEquals(LoadHtmlActivity.class.getName(), topic.getComponent().getClassName());
        // Row 0's page opens with id 101, and here the token goes in a token parameter with
        // type=travel rather than in authorization.
        assertEquals("http://shop.example//static/testOrder/travel/travel_new.html?id=101&token=" + Personal.PTOKEN + "&type=travel", topic.getStringExtra("URL"));

        // the navigation opens the booking screens the person may use
        Personal.tap(host.findViewById(R.id.p_main_nav1_air_club));
        assertEquals(GeneralAirActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        Personal.tap(host.findViewById(R.id.p_main_nav4_visa));
        assertEquals(VisaActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // without the visa permission the person is told so
        PrefManager.saveString(TbiApplication.getInstance(), "p_permission", "{\"visa\":\"0\"}");
        Personal.tap(host.findViewById(R.id.p_main_nav4_visa));
        assertEquals(host.getString(R.string.p_no_permission), Personal.alert());
        // Earlier intents were already taken by the preceding reads, so null here means the denied
        // tap started nothing.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void bannersOpenWhatTheirKindNames() {
        // the company home's banners come without links: a tap opens nothing
        Activity main = companyLogin("zhangsan", "123456");
        // The company home uses its own banner pager, c_new_main_banner_cv, with two pages.
        ViewPager company = main.findViewById(R.id.c_new_main_banner_cv);
        waitFor("the company banners", () -> company.getAdapter() != null && company.getAdapter().getCount() == 2, WAIT);
        // Drains every intent the company login started, so that tapPage's null below reflects
        // only the banner tap.
        while (shadowOf(main).getNextStartedActivity() != null) {
            idle();
        }
        assertNull(tapPage(main, company, 0));

        PMainActivity host = home();
        ViewPager banners = host.findViewById(R.id.p_main_banner_cv);
        // Six pages, one for each banner kind tapped below at positions 0 to 5.
        waitFor("the banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == 6, WAIT);
        // the tour list, a tour's page, one without a jump, a topic, a country, an around tour's page
        assertEquals(SpecialTourActivity.class.getName(), tapPage(host, banners, 0).getComponent().getClassName());
        assertEquals("http://portal.example//static/testOrder/travel/travel_new.html?id=101&token=" + Personal.PTOKEN + "&type=travel",
                tapPage(host, banners, 1).getStringExtra("URL"));
        // Page 2 has no jump, so tapping it starts no activity.
        assertNull(tapPage(host, banners, 2));
        Intent topic = tapPage(host, banners, 3);
        assertEquals(ActiveHtmlActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("http://activity.example/static/active/spring_travel.html?id=301&token=" + Personal.PTOKEN, topic.getStringExtra("URL"));
        assertEquals("http://portal.example/static/testOrder/overView/view_list.html?country=JP&authorization=" + Personal.PTOKEN,
                tapPage(host, banners, 4).getStringExtra("URL"));
        Intent around = tapPage(host, banners, 5);
        assertEquals(LoadHtmlActivity.class.getName(), around.getComponent().getClassName());
        // The around tour's page also passes travelType "0" and its id 201 as separate extras
        // besides the URL.
        assertEquals("0", around.getStringExtra("travelType"));
        assertEquals("201", around.getStringExtra("id"));
        assertEquals("http://portal.example/static/testOrder/travel/play.html?id=201&token=" + Personal.PTOKEN, around.getStringExtra("URL"));

        // the special prices: a tap opens the offer's page with its id and the person's token
        Banner offers = host.findViewById(R.id.promotionBanner);
        // The special-price Banner stays hidden until its offers arrive, so its visibility is what
        // marks it ready.
        waitFor("the special prices", () -> offers.getVisibility() == View.VISIBLE, WAIT);
        // The Banner's first child is cast to ViewPager so that tapPage can build page 0 through
        // that pager's adapter.
        Intent offer = tapPage(host, (ViewPager) offers.getChildAt(0), 0);
        assertEquals(ActiveHtmlActivity.class.getName(), offer.getComponent().getClassName());
        // Only the URL's ending is checked: offer id 1 and the person's token.
        assertTrue(offer.getStringExtra("URL").endsWith("?id=1&token=" + Personal.PTOKEN));
    }

    /** Opened by nothing in the app: each screen is checked with the extras it reads. */
    @Test
    public void destinationCityChoiceAndPassengerInfo() {
        // The login is stored before the screens open, the same order home() keeps.
        Personal.login();
        Intent in = new Intent();
        // RegionIn selects the domestic cities. Without this extra the screen lists cities abroad,
        // as the second case shows.
        in.putExtra("travelRegionType", "RegionIn");
        Activity cities = open(PTravelSelectEndCityActivity.class, in);
        ListView list = cities.findViewById(R.id.p_travel_select_end_city_lv_country);
        // the domestic cities, by their spelling
        waitFor("the cities", () -> list.getAdapter().getCount() == 4, WAIT);
        // Position 2 and id 2 pick 三亚, and the screen then finishes with RESULT_OK and the chosen
        // city in selectCity.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertTrue(cities.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        Intent chosen = shadowOf(cities).getResultIntent();
        assertEquals("三亚", ((CitySortModel) chosen.getSerializableExtra("selectCity")).getName());
        assertEquals(2003, chosen.getIntExtra("winResult", 0));
        // without the region: the cities abroad; a search hands back the word; cancel hands back nothing
        Activity abroad = open(PTravelSelectEndCityActivity.class, new Intent());
        ListView list2 = abroad.findViewById(R.id.p_travel_select_end_city_lv_country);
        waitFor("the cities abroad", () -> list2.getAdapter().getCount() == 3, WAIT);
        assertEquals("巴黎", ((CitySortModel) list2.getAdapter().getItem(0)).getName());
        EditText search = abroad.findViewById(R.id.p_travel_select_end_city_et_search);
        // A search with empty text leaves the screen open. Only a non-empty word is handed back,
        // as selectKeyWord.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(abroad.isFinishing());
        search.setText("清迈");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("清迈", shadowOf(abroad).getResultIntent().getStringExtra("selectKeyWord"));
        // A keyword result carries no selectCity, so the caller can tell a search from a picked
        // city.
        assertNull(shadowOf(abroad).getResultIntent().getSerializableExtra("selectCity"));
        Activity cancelled = open(PTravelSelectEndCityActivity.class, in);
        // The top button closes the screen with RESULT_CANCELED.
        Personal.tap(cancelled.findViewById(R.id.p_travel_select_end_city_top_button));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());

        Intent passenger = new Intent();
        // Gson's fromJson reads leniently, so the single-quoted and unquoted names in this JSON
        // still parse into the passenger bean.
        passenger.putExtra("pTravelSelectPersion", new Gson().fromJson("{personNameCn:'张三',personNameEn:'ZHANG/SAN',"
                + "personPhone:'13800000001',personIdCard:'110101199001011234',personPassport:'E12345678',personNationality:'中国',"
                + "personSex:'0',personType:'0',personBirthDay:'1990-01-01'}", PTravelOrderSpecialInfo.OrderSpecialPersonInfoListBean.class));
        Activity info = open(PTravelPassageInfoActivity.class, passenger);
        // Sex "0" shows as 男 and type "0" as 成人. The other fields appear as given.
        assertTrue(texts(info).containsAll(Arrays.asList("张三", "ZHANG/SAN", "13800000001", "110101199001011234", "E12345678", "中国", "男", "成人", "1990-01-01")));
        // another sex or type code: female, child; no passenger: the screen closes
        passenger.putExtra("pTravelSelectPersion", new Gson().fromJson("{personNameCn:'李四',personSex:'1',personType:'1'}",
                PTravelOrderSpecialInfo.OrderSpecialPersonInfoListBean.class));
        assertTrue(texts(open(PTravelPassageInfoActivity.class, passenger)).containsAll(Arrays.asList("女", "儿童")));
        // With no pTravelSelectPersion extra the screen finishes at once.
        assertTrue(open(PTravelPassageInfoActivity.class, new Intent()).isFinishing());
    }

    /** The personal login, and the personal home that it opens. */
    private static PMainActivity home() {
        // Login must be stored before the activity opens, so that the home loads with zhangsan's
        // personal session and token.
        Personal.login();
        return open(PMainActivity.class);
    }

    /** Taps a banner's page as built by its adapter; answers the screen it starts, or null. */
    private static Intent tapPage(Activity screen, ViewPager pager, int position) {
        // instantiateItem has the adapter build the page's view directly, so any position can be
        // tapped without scrolling the pager. The cast expects the adapter to return the page View
        // itself.
        Personal.tap((View) pager.getAdapter().instantiateItem(pager, position));
        // Null when the tap started no activity.
        return shadowOf(screen).getNextStartedActivity();
    }
}
