package com.cyromex.app.shop.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.view.commonview.CmmonOrderSubmitResultActivity;
import com.cyromex.app.shop.view.commonview.CommonApprovalSuccessActivity;
import com.cyromex.app.shop.view.company.CApplyActivity;
import com.cyromex.app.shop.view.company.CApprovalLeaderList;
import com.cyromex.app.shop.view.company.CApproveFinishActivity;
import com.cyromex.app.shop.view.company.order.ApproveDetailsActivity;
import com.cyromex.app.shop.view.company.order.ApproveOpinionActivity;
import com.cyromex.app.shop.view.company.order.CCarOrderDetailsActivity;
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

    private static String status(String approveNo) {
        return record(backend().records("order_approvals"), "approveNo", approveNo).get("status").getAsString();
    }

    private static Intent approval(String approveNo, boolean pending) {
        return new Intent().putExtra("approveNo", approveNo).putExtra("isVisableBottomBtn", pending);
    }

    @Test
    public void leaderAgreesFromTheApprovalDetail() {
        Activity main = companyLogin("lisi", "123456");
        click(main.findViewById(R.id.c_main_new_rl_quick_approval));
        Activity approvals = next(main, 5000);
        assertTrue(approvals instanceof CLeaderApproveActivity);
        waitFor("the approvals", () -> texts(approvals).contains("审批单号：AP2701120001"), 8000);

        // agreeing in the list needs a chosen approval first
        click(approvals.findViewById(R.id.tv_agree));
        assertEquals(approvals.getString(R.string.no_sel_approve_order), alertMessage());
        answer(AlertDialog.BUTTON_POSITIVE);

        RecyclerView rows = list(approvals.getWindow().getDecorView());
        click(rows.getChildAt(0));
        Activity detail = next(approvals, 5000);
        assertTrue(detail instanceof ApproveDetailsActivity);
        waitFor("the order in approval", () -> texts(detail).contains("C270112101"), 8000);
        assertTrue(texts(detail).contains("中国南方航空 CZ3100"));
        tap(detail, "同意");
        waitFor("the answer", () -> alert() != null, 8000);
        assertEquals("审批已通过", alertMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(detail.isFinishing());
        assertEquals("1", status("AP2701120001"));
    }

    @Test
    public void leaderRefusesWithAnOpinion() {
        companyLogin("lisi", "123456");
        Activity detail = open(ApproveDetailsActivity.class, approval("AP2701120002", true));
        waitFor("the order in approval", () -> texts(detail).contains("C270112102"), 8000);
        tap(detail, "拒绝");
        Activity opinion = next(detail, 5000);
        assertTrue(opinion instanceof ApproveOpinionActivity);
        // no opinion: the app asks for one and sends nothing
        click(opinion.findViewById(R.id.c_approval_submit_leader_btn));
        assertEquals("请输入审批意见", alertMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("0", status("AP2701120002"));

        ((EditText) opinion.findViewById(R.id.c_approval_leader_opinion_et)).setText("行程与项目无关");
        click(opinion.findViewById(R.id.c_approval_submit_leader_btn));
        waitFor("the answer", () -> alert() != null, 8000);
        assertEquals("已驳回", alertMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(opinion.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(opinion).getResultCode());
        assertEquals("2", status("AP2701120002"));

        // a decided approval offers no buttons
        Activity decided = open(ApproveDetailsActivity.class, approval("AP2701090003", false));
        waitFor("the decided order", () -> texts(decided).contains("C270109103"), 8000);
        assertNull(withText(decided.getWindow().getDecorView(), "同意"));
    }

    @Test
    public void applicantSendsAPlannedOrderForApproval() {
        companyLogin("zhangsan", "123456");
        Activity car = open(CCarOrderDetailsActivity.class, new Intent().putExtra("orderNo", "C270114005"));
        waitFor("the planned order", () -> texts(car).contains("发送审批"), 8000);
        tap(car, "发送审批");
        Activity apply = next(car, 5000);
        assertTrue(apply instanceof CApplyActivity);
        waitFor("the approvers", () -> texts(apply).contains("李四"), 8000);

        int before = backend().records("approval_submits").size();
        click(apply.findViewById(R.id.p_register_btn_submit));
        Activity done = next(apply, 8000);
        assertTrue(done instanceof CommonApprovalSuccessActivity);
        JsonArray submits = backend().records("approval_submits");
        assertEquals(before + 1, submits.size());
        assertTrue(submits.get(submits.size() - 1).toString().contains("\"parName\":\"李四\""));

        click(done.findViewById(R.id.c_approval_employee_success_order_btn));
        assertTrue(next(done, 5000) instanceof COrderNewActivity);
    }

    @Test
    public void resultPagesLeadOn() {
        companyLogin("zhangsan", "123456");
        // a booking that made no order: the failure result offers to book again
        Activity failed = open(CmmonOrderSubmitResultActivity.class, new Intent()
                .putExtra("winAppovalSuccessType", false).putExtra("orderType", "2").putExtra("failReason", "房间已售完"));
        List<String> shown = texts(failed);
        assertTrue(shown.toString(), shown.contains(failed.getString(R.string.create_order_fail)) && shown.contains("房间已售完")
                && shown.contains(failed.getString(R.string.re_anvance)));
        click(failed.findViewById(R.id.c_approval_employee_success_order_btn));
        assertTrue(failed.isFinishing());

        Activity finished = open(CApproveFinishActivity.class);
        click(finished.findViewById(R.id.c_approval_employee_success_fast_a_approve_btn));
        Activity leaderList = next(finished, 5000);
        assertTrue(leaderList instanceof CApprovalLeaderList);
        // it opens on the approvals still waiting; all of them are one tab away
        android.support.design.widget.TabLayout tabs = find(leaderList.getWindow().getDecorView(), android.support.design.widget.TabLayout.class);
        assertEquals(1, tabs.getSelectedTabPosition());
        tabs.getTabAt(0).select();
        waitFor("all approvals", () -> list(currentPage(leaderList)) != null
                && OrderSteps.texts(list(currentPage(leaderList))).contains("审批单号：AP2701090003"), 8000);
    }
}
