package com.cyromex.app.shop.photel;

import android.app.Activity;
import android.view.View;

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

    static View row(android.support.v7.widget.RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static java.util.List<String> texts(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(v, out);
        return out;
    }

    static void collect(View v, java.util.List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof android.widget.TextView) {
            CharSequence t = ((android.widget.TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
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
        android.support.v7.widget.RecyclerView rv = list.findViewById(R.id.p_hotel_list_rv);
        System.out.println("COUNT " + rv.getAdapter().getItemCount());
        View row = row(rv, 0);
        System.out.println("ROW " + texts(row));
        row.performClick();
        Activity det = next(list, 15000);
        sleep(3000);
        System.out.println("DETAILS " + det.getClass() + texts(det));
        android.support.v7.widget.RecyclerView rooms = det.findViewById(R.id.rv_hotel_product);
        View room = row(rooms, 0);
        room.findViewById(R.id.lin_price).performClick();
        idle();
        android.support.v7.widget.RecyclerView plans = room.findViewById(R.id.item_rv_hotel_config);
        View plan = row(plans, 0);
        System.out.println("PLAN " + texts(plan));
        plan.findViewById(R.id.btn_advance).performClick();
        Activity order = next(det, 15000);
        sleep(1500);
        System.out.println("ORDER " + texts(order));
        order.findViewById(R.id.tv_update_people).performClick();
        Activity trav = next(order, 15000);
        sleep(2000);
        System.out.println("TRAV " + trav.getClass() + texts(trav));
    }

    public void later() {
    }
}
