package com.cyromex.app.shop.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyromex.app.shop.AppTest;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.view.company.order.*;
import com.cyromex.app.shop.view.company.CApplyActivity;
import com.cyromex.app.shop.view.company.CApprovalLeaderList;
import com.cyromex.app.shop.view.company.CApproveFinishActivity;
import com.cyromex.app.shop.view.CommonOrderActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ExploreOrderTest extends AppTest {

    static void show(String name, Class<? extends Activity> c, Intent i) {
        try {
            Activity a = open(c, i);
            long end = System.currentTimeMillis() + 2500;
            while (System.currentTimeMillis() < end) { idle(); try { Thread.sleep(50);} catch (Exception e) {} }
            System.out.println("SCREEN " + name + " finishing=" + a.isFinishing() + " " + texts(a));
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                System.out.println("  DIALOG " + texts2(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
            }
            System.out.println("  TOAST " + ShadowToast.getTextOfLatestToast());
            Intent n = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
            System.out.println("  NEXT " + n);
        } catch (Throwable t) {
            System.out.println("SCREEN " + name + " FAILED " + t);
            t.printStackTrace(System.out);
        }
    }

    static java.util.List<String> texts2(View v) {
        java.util.List<String> out = new ArrayList<>();
        c(v, out);
        return out;
    }
    static void c(View v, java.util.List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) c(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void explore() {
        companyLogin("zhangsan", "123456");
        show("hotel", CHotelOrderDetailsActivity.class, new Intent().putExtra("orderNo", "C270110003"));
        show("train", CTrainOrderDetailsActivity.class, new Intent().putExtra("orderNo", "C270111004"));
        show("car", CCarOrderDetailsActivity.class, new Intent().putExtra("orderNo", "C270114005"));
        show("airApproving", CAirOrderDetailsActivity.class, new Intent().putExtra("orderNo", "C270112002"));
        show("newCommon", CNewCommonOrderDetailsActivity.class, new Intent().putExtra("orderNo", "C270110001"));
        show("oldAir", COldAirplaneTicketOrderDetailsActivity.class, new Intent().putExtra("orderNo", "C270110001"));
        show("oldCommon", COldCommonOrderDetailsActivity.class, new Intent().putStringArrayListExtra("C_ORDER_ID", new ArrayList<>(Arrays.asList("C270110001"))));
        show("insurance", InsuranceActivity.class, new Intent());
        show("commonOrder", CommonOrderActivity.class, new Intent());
        show("apply", CApplyActivity.class, new Intent().putStringArrayListExtra("C_ORDER_ID", new ArrayList<>(Arrays.asList("2"))).putExtra("flag", "1").putExtra("orderType", "1"));
        show("finish", CApproveFinishActivity.class, new Intent());
    }

    @Test
    public void approver() {
        companyLogin("lisi", "123456");
        show("leader", CLeaderApproveActivity.class, new Intent());
        show("leaderOld", com.cyromex.app.shop.view.company.CLeaderApproveActivity.class, new Intent());
        show("leaderList", CApprovalLeaderList.class, new Intent());
        show("approveDetail", ApproveDetailsActivity.class, new Intent().putExtra("approveNo", "AP2701120001").putExtra("isVisableBottomBtn", true));
    }
}
