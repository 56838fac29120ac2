/*
 * Drives the company app's travel-approval screens under Robolectric against a test backend, and
 * checks both what the screens show and the records the backend keeps. Each test logs in as a
 * named user through the shared steps, opens an activity or is led to one, acts on its views, and
 * waits for the asynchronous answer before asserting. The helpers read an approval's status from
 * the "order_approvals" records and an order's state from the company order list. Several tests
 * log in again midway as the applicant, so the applicant's view of a leader's decision is checked
 * in the same run. The asserted statuses are "0" while pending, "1" once agreed and "2" once
 * refused.
 */
package com.cyromex.app.shop.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.view.commonview.CmmonOrderSubmitResultActivity;
import com.cyromex.app.shop.view.commonview.CommonApprovalSuccessActivity;
import com.cyromex.app.shop.view.company.CApplyActivity;
import com.cyromex.app.shop.view.company.order.ApproveDetailsActivity;
import com.cyromex.app.shop.view.company.order.ApproveOpinionActivity;
import com.cyromex.app.shop.view.company.order.CCarOrderDetailsActivity;
import com.cyromex.app.shop.view.company.order.CHotelOrderDetailsActivity;
import com.cyromex.app.shop.view.company.order.CLeaderApproveActivity;
import com.cyromex.app.shop.view.company.order.COrderNewActivity;
import com.google.gson.JsonArray;

import org.junit.Test;

import java.util.List;

import static com.cyromex.app.shop.order.OrderSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Travel approval: the applicant sends an order for approval, the leader agrees or refuses. */
public class ApproveTest extends OrderTestBase {

    /**
     * Finds the approval by its number in the backend's "order_approvals" records and answers its
     * status as text, so assertions see what the app sent rather than what the screen says.
     */
    private static String status(String approveNo) {
        return record(backend().records("order_approvals"), "approveNo", approveNo).get("status").getAsString();
    }

    /** The rows of the approval list, all laid out. */
    private static List<String> pending(Activity approvals) {
        // When no RecyclerView has been laid out yet, the answer is an empty list, so a contains
        // check inside a wait stays false instead of throwing while the list loads.
        RecyclerView rows = list(approvals.getWindow().getDecorView());
        return rows == null ? java.util.Collections.<String>emptyList() : texts(rows);
    }

    /** The state that the company order list shows for the order. */
    private static String listed(Activity orders, String orderNo) {
        // The list fills asynchronously, so this waits for the current page to hold the order's
        // number row before reading it.
        waitFor("the order list", () -> list(currentPage(orders)) != null
                && texts(list(currentPage(orders))).contains("订单编号：" + orderNo), 8000);
        List<String> rows = texts(list(currentPage(orders)));
        // The state is the text laid out just before the number. With rows [..., "已通过",
        // "订单编号：C270112101", ...] the number sits at index i and the answer at i - 1, so this
        // relies on that layout order.
        return rows.get(rows.indexOf("订单编号：" + orderNo) - 1);
    }

    private static Intent approval(String approveNo, boolean pending) {
        // The second extra decides whether the detail offers its agree and refuse buttons: true
        // for a pending approval, false for a decided one, as the refusal test checks.
        return new Intent().putExtra("approveNo", approveNo).putExtra("isVisableBottomBtn", pending);
    }

    @Test
    public void leaderAgreesFromTheApprovalDetail() {
        // lisi is the leader holding AP2701120001. The quick-approval tile on the home leads to
        // his approval list.
        Activity main = companyLogin("lisi", "123456");
        click(main.findViewById(R.id.c_main_new_rl_quick_approval));
        Activity approvals = next(main, 5000);
        assertTrue(approvals instanceof CLeaderApproveActivity);
        // The wait holds until the approval's number row is shown, because the list loads
        // asynchronously.
        waitFor("the approvals", () -> texts(approvals).contains("审批单号：AP2701120001"), 8000);

        // agreeing in the list needs a chosen approval first
        click(approvals.findViewById(R.id.tv_agree));
        // With no approval chosen, the agree button only raises an alert with the resource
        // message. Answering it dismisses the alert, so the later alert checks see the next one.
        assertEquals(approvals.getString(R.string.no_sel_approve_order), alertMessage());
        answer(AlertDialog.BUTTON_POSITIVE);

        // The first laid-out row is taken to be AP2701120001, the one approval the wait
        // guarantees. Its detail is then checked for that approval's order.
        RecyclerView rows = list(approvals.getWindow().getDecorView());
        click(rows.getChildAt(0));
        Activity detail = next(approvals, 5000);
        assertTrue(detail instanceof ApproveDetailsActivity);
        waitFor("the order in approval", () -> texts(detail).contains("C270112101"), 8000);
        // The flight and departure time confirm that the detail loaded the order behind the
        // approval, not just its number.
        assertTrue(texts(detail).contains("中国南方航空 CZ3100") && texts(detail).contains("2027-01-12 18:20"));
        tap(detail, "同意");
        waitFor("the answer", () -> alert() != null, 8000);
        assertEquals("审批已通过", alertMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        // Once the success alert is answered the detail closes itself, and the backend holds the
        // approval as agreed.
        assertTrue(detail.isFinishing());
        assertEquals("1", status("AP2701120001"));
        // the applicant's order list shows it
        companyLogin("wangwu", "123456");
        assertEquals("已通过", listed(open(COrderNewActivity.class), "C270112101"));
    }

    @Test
    public void leaderAgreesToTheChosenApprovalsInTheList() {
        Activity main = companyLogin("lisi", "123456");
        click(main.findViewById(R.id.c_main_new_rl_quick_approval));
        Activity approvals = next(main, 5000);
        // pending is used rather than texts so the check runs on the list's rows only.
        waitFor("the approvals", () -> pending(approvals).contains("审批单号：AP2701130004"), 8000);
        // the list reads its edit button's label to enter the choosing mode
        tap(approvals, "编辑");
        assertTrue(texts(approvals).toString(), texts(approvals).contains("全选") && texts(approvals).contains("取消"));
        RecyclerView rows = list(approvals.getWindow().getDecorView());
        // Only rows already laid out are visited. Both approvals must be among them, and each
        // row's check box must be visible in choosing mode before it is ticked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            List<String> row = texts(rows.getChildAt(i));
            if (row.contains("审批单号：AP2701130004") || row.contains("审批单号：AP2701130005")) {
                assertTrue(rows.getChildAt(i).findViewById(R.id.cb_check).isShown());
                click(rows.getChildAt(i).findViewById(R.id.cb_check));
            }
        }
        click(approvals.findViewById(R.id.tv_agree));
        waitFor("the answer", () -> alert() != null, 8000);
        assertEquals("审批已通过", alertMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        // One press of agree decides both chosen approvals, and each is recorded as "1".
        assertEquals("1", status("AP2701130004"));
        assertEquals("1", status("AP2701130005"));
        // the pending list no longer holds them
        waitFor("the reloaded approvals", () -> !pending(approvals).contains("审批单号：AP2701130004")
                && !pending(approvals).contains("审批单号：AP2701130005"), 8000);
    }

    @Test
    public void leaderRefusesWithAnOpinion() {
        companyLogin("lisi", "123456");
        // Opens the detail directly with the pending flag set, skipping the list.
        Activity detail = open(ApproveDetailsActivity.class, approval("AP2701120002", true));
        waitFor("the order in approval", () -> texts(detail).contains("C270112102"), 8000);
        tap(detail, "拒绝");
        Activity opinion = next(detail, 5000);
        assertTrue(opinion instanceof ApproveOpinionActivity);
        // no opinion: the app asks for one and sends nothing
        click(opinion.findViewById(R.id.c_approval_submit_leader_btn));
        assertEquals("请输入审批意见", alertMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        // The status is still "0", which shows the empty submit sent nothing to the backend.
        assertEquals("0", status("AP2701120002"));

        ((EditText) opinion.findViewById(R.id.c_approval_leader_opinion_et)).setText("行程与项目无关");
        click(opinion.findViewById(R.id.c_approval_submit_leader_btn));
        waitFor("the answer", () -> alert() != null, 8000);
        assertEquals("已驳回", alertMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        // The opinion screen finishes and reports RESULT_OK, and the backend holds the approval as
        // refused.
        assertTrue(opinion.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(opinion).getResultCode());
        assertEquals("2", status("AP2701120002"));

        // a decided approval offers no buttons
        Activity decided = open(ApproveDetailsActivity.class, approval("AP2701090003", false));
        waitFor("the decided order", () -> texts(decided).contains("C270109103"), 8000);
        // withText answering null means no view on the decided detail carries the agree label.
        assertNull(withText(decided.getWindow().getDecorView(), "同意"));

        // the applicant's order list shows it refused
        companyLogin("wangwu", "123456");
        assertEquals("已驳回", listed(open(COrderNewActivity.class), "C270112102"));
    }

    @Test
    public void applicantSendsAPlannedOrderForApproval() {
        companyLogin("zhangsan", "123456");
        // zhangsan's planned car order C270114005 is the one sent. The apply screen is ready once
        // 李四 appears among the approvers.
        Activity car = open(CCarOrderDetailsActivity.class, new Intent().putExtra("orderNo", "C270114005"));
        waitFor("the planned order", () -> texts(car).contains("C270114005"), 8000);
        tap(car, "发送审批");
        Activity apply = next(car, 5000);
        assertTrue(apply instanceof CApplyActivity);
        waitFor("the approvers", () -> texts(apply).contains("李四"), 8000);

        // the first level's approver is chosen in the approver picker
        click(apply.findViewById(R.id.c_approval_employee_ll_primary));
        // The picker is a dialog, so its rows are read from the latest dialog's window rather than
        // from the activity.
        View picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView people = list(picker);
        for (int i = 0; i < people.getChildCount(); i++) {
            if (texts(people.getChildAt(i)).contains("王五")) {
                click(people.getChildAt(i).findViewById(R.id.dialog_c_approval_person_radiobtn));
            }
        }
        // The picked name must then show on the apply screen itself.
        assertTrue(texts(apply).contains("王五"));

        // Counting first lets the test prove that exactly one submit was recorded, whatever the
        // backend held before.
        int before = backend().records("approval_submits").size();
        click(apply.findViewById(R.id.p_register_btn_submit));
        Activity done = next(apply, 8000);
        assertTrue(done instanceof CommonApprovalSuccessActivity);
        JsonArray submits = backend().records("approval_submits");
        assertEquals(before + 1, submits.size());
        String sent = submits.get(submits.size() - 1).toString();
        // The last submit is matched as serialized JSON. The approver's name must appear as
        // parName, and the order's id and type fields must be adjacent in that order, so a change
        // of field order would fail this check.
        assertTrue(sent, sent.contains("\"parName\":\"王五\"") && sent.contains("\"orderId\":\"5\",\"orderType\":\"4\""));

        // The success screen's button leads to the company order list, where the sent order now
        // reads as in approval.
        click(done.findViewById(R.id.c_approval_employee_success_order_btn));
        Activity orders = next(done, 5000);
        assertTrue(orders instanceof COrderNewActivity);
        assertEquals("审批中", listed(orders, "C270114005"));
    }

    @Test
    public void theApproverFindsAnOrderSentToHimInHisList() {
        companyLogin("zhangsan", "123456");
        // The hotel order is sent with the approvers the apply screen shows, without picking one.
        Activity hotel = open(CHotelOrderDetailsActivity.class, new Intent().putExtra("orderNo", "C270114006"));
        waitFor("the planned order", () -> texts(hotel).contains("C270114006"), 8000);
        tap(hotel, "发送审批");
        Activity apply = next(hotel, 5000);
        waitFor("the approvers", () -> texts(apply).contains("李四"), 8000);
        click(apply.findViewById(R.id.p_register_btn_submit));
        assertTrue(next(apply, 8000) instanceof CommonApprovalSuccessActivity);
        // The approval number is known only after sending, so it is read from the order record
        // that the submit updated.
        String approveNo = record(backend().records("orders"), "orderNo", "C270114006").get("approveNo").getAsString();

        // Logging in as lisi checks that the sent approval reaches his list.
        Activity main = companyLogin("lisi", "123456");
        click(main.findViewById(R.id.c_main_new_rl_quick_approval));
        Activity approvals = next(main, 5000);
        waitFor("the sent approval", () -> pending(approvals).contains("审批单号：" + approveNo), 8000);
        List<String> rows = pending(approvals);
        // The hotel name must appear at or after the approval's number row, tying it to that
        // approval or to a later row.
        assertTrue(rows.toString(), rows.subList(rows.indexOf("审批单号：" + approveNo), rows.size()).contains("全季酒店(北京王府井店)"));

        // its details show the order sent
        RecyclerView list = list(approvals.getWindow().getDecorView());
        // Finds the laid-out row holding the new approval number and opens its detail.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("审批单号：" + approveNo)) {
                click(list.getChildAt(i));
            }
        }
        Activity detail = next(approvals, 5000);
        assertTrue(detail instanceof ApproveDetailsActivity);
        waitFor("the order in approval", () -> texts(detail).contains("C270114006"), 8000);
        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.contains("全季酒店(北京王府井店)") && shown.contains("高级大床房") && shown.contains("2027-01-20至2027-01-22"));
    }

    @Test
    public void aBookingThatMadeNoOrderOffersToBookAgain() {
        companyLogin("zhangsan", "123456");
        // as OrderServiceImpl opens it when the booking made no order
        Activity failed = open(CmmonOrderSubmitResultActivity.class, new Intent()
                .putExtra("winAppovalSuccessType", false).putExtra("orderType", "2").putExtra("failReason", "房间已售完"));
        // The texts are checked with no wait, so they must be shown as soon as the screen opens.
        // The fail reason must appear alongside the two resource texts.
        List<String> shown = texts(failed);
        assertTrue(shown.toString(), shown.contains(failed.getString(R.string.create_order_fail)) && shown.contains("房间已售完")
                && shown.contains(failed.getString(R.string.re_anvance)));
        // The rebook button on this screen closes it.
        click(failed.findViewById(R.id.c_approval_employee_success_order_btn));
        assertTrue(failed.isFinishing());
    }
}
