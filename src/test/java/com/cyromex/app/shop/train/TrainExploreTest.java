package com.cyromex.app.shop.train;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyromex.app.shop.AppTest;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.service.impl.CTrainService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class TrainExploreTest extends AppTest {

    static List<String> viewTexts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }
    static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) { CharSequence t = ((TextView) v).getText(); if (t != null && t.length() > 0) out.add(t.toString()); }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void explore() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<CTrainService> sc = Robolectric.buildService(CTrainService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CTrainService.class), sc.get().onBind(null));
        Activity home = companyLogin("zhangsan", "123456");
        waitFor("train tile", () -> home.findViewById(R.id.c_main_new_rl_train).isEnabled(), 15000);
        home.findViewById(R.id.c_main_new_rl_train).performClick();
        Activity query = next(home, 15000);
        query.findViewById(R.id.c_train_query_tv_query).performClick();
        Activity list = next(query, 15000);
        RecyclerView rv = list.findViewById(R.id.c_train_query_list_rv);
        waitFor("trains", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1, 15000);
        rv.measure(0, 0); rv.layout(0, 0, 1080, 5000);
        System.out.println("ROW0 " + viewTexts(rv.getChildAt(0)));
        rv.getChildAt(0).performClick();
        Activity choose = next(list, 15000);
        RecyclerView sits = choose.findViewById(R.id.c_train_choose_sit_rv);
        sits.measure(0, 0); sits.layout(0, 0, 1080, 5000);
        System.out.println("SIT0 " + viewTexts(sits.getChildAt(0)));
        sits.getChildAt(0).findViewById(R.id.listitem_c_train_choose_sit_btn).performClick();
        Activity check = next(choose, 15000);
        System.out.println("CHECK " + texts(check));
        check.findViewById(R.id.tv_purpose).performClick();
        idle();
        Dialog pd = ShadowDialog.getLatestDialog();
        RecyclerView prv = pd.getWindow().getDecorView().findViewById(R.id.dialog_hotel_filter_rv);
        prv.measure(0, 0); prv.layout(0, 0, 1080, 3000);
        prv.getChildAt(0).performClick();
        idle();
        System.out.println("PURPOSE " + ((TextView) check.findViewById(R.id.tv_purpose)).getText());
        check.findViewById(R.id.c_train_check_order_ticket_btn).performClick();
        idle();
        android.app.AlertDialog ad = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("ALERT " + (ad == null ? null : ad.isShowing() + " " + shadowOf(ad).getMessage()));
        for (int i = 0; i < 40; i++) {
            Intent s = shadowOf(app).getNextStartedService();
            if (s != null) { System.out.println("SERVICE " + s); sc.startCommand(0, i); }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            try { Thread.sleep(100); } catch (Exception e) {}
            Dialog d = ShadowDialog.getLatestDialog();
            System.out.println("DIALOG " + (d == null ? null : d.isShowing() + " " + viewTexts(d.getWindow().getDecorView())));
            Intent n = shadowOf(check).getNextStartedActivity();
            if (n != null) { System.out.println("NEXT " + n); break; }
        }
        System.out.println("RECORDS " + backend().records("orders").size());
    }
}
