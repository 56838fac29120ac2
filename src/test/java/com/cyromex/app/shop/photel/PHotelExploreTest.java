package com.cyromex.app.shop.photel;

import android.app.Activity;

import com.cyromex.app.shop.AppTest;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.view.persion.hotel.GeneralHotelActivity;

import org.junit.Test;

public class PHotelExploreTest extends AppTest {

    static void login() {
        LoginConfig config = new LoginConfig();
        config.setCurVersion("0");
        config.setpId("20001");
        config.setPuserName("13800000001");
        config.setPtoken("ptk-20001-5b8e21d4");
        config.setUserStatus("0");
        config.setPhone("13800000001");
        TbiApplication.getInstance().saveLoginConfig(config, true);
    }

    static void sleep(long ms) { try { Thread.sleep(ms); } catch (Exception e) {} idle(); }

    @Test
    public void explore() {
        login();
        Activity query = open(GeneralHotelActivity.class);
        sleep(2000);
        System.out.println("QUERY " + texts(query));
        query.findViewById(R.id.p_hotel_query_btn).performClick();
        Activity list = next(query, 15000);
        sleep(3000);
        System.out.println("LIST " + list.getClass() + texts(list));
    }
}
