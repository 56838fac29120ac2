package com.cyromex.app.shop.travel;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.shop.AppTest;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.view.LoadHtmlActivity;
import com.cyromex.app.shop.view.fragment.persion.PMainFragment;
import com.cyromex.app.shop.view.persion.PlayerActivity;
import com.cyromex.app.shop.view.persion.air.GeneralAirActivity;
import com.cyromex.app.shop.view.persion.visa.VisaActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal home's offers (PMainFragment). Its screen, PMainActivity, is another area's; the
 * fragment is shown here in a plain screen of the app.
 */
public class PersonalHomeTest extends AppTest {

    private static final long WAIT = 15000;

    @Test
    public void destinationsTopicsAndTheOffersTheyOpen() {
        Personal.login();
        PlayerActivity host = open(PlayerActivity.class);
        PMainFragment home = new PMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        idle();
        ViewGroup destinations = host.findViewById(R.id.ll_p_main_pl);
        RecyclerView topics = host.findViewById(R.id.rv_topic);
        waitFor("offers", () -> destinations.getChildCount() == 3 && topics.getAdapter() != null, WAIT);
        assertTrue(texts(host).contains("海岛度假 一价全含"));
        assertTrue(Personal.rows(topics).contains("古北水镇2日游"));

        Personal.tap(destinations.getChildAt(0));
        Intent dest = shadowOf(host).getNextStartedActivity();
        assertEquals(LoadHtmlActivity.class.getName(), dest.getComponent().getClassName());
        assertEquals("http://api-service.example/static/testOrder/overView/view_list.html?country=TH&authorization=" + Personal.PTOKEN, dest.getStringExtra("URL"));

        Personal.tap(Personal.row(topics, 0).findViewById(R.id.rl_tour));
        Intent topic = shadowOf(host).getNextStartedActivity();
        assertEquals(LoadHtmlActivity.class.getName(), topic.getComponent().getClassName());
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
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
