/*
 * Loads the approvers for the orders passed in the intent, shows one picker row per approval
 * level, and submits one chosen approver per level. onCreate builds the query from the
 * "C_ORDER_ID" list and "orderType" and sends it to getApver, and handleApprover turns the reply
 * into rows. Only the first approve group is used: it becomes the single SubmitApproveVO, and its
 * participants are grouped by level. submitApproverMap is filled by preselection and by the row
 * callbacks, and the submit click reads it. The submit click needs handleApprover to have
 * succeeded first, because it checks the map size against sizeShouldHave and needs a non-empty
 * submitApproveInfos.
 */
package com.cyromex.app.shop.view.company;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.NumberEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiComActivity;
import com.cyromex.app.shop.entity.company.CApprove;
import com.cyromex.app.shop.entity.order.ApproveGroupInfo;
import com.cyromex.app.shop.entity.order.ApproveOrderInfo;
import com.cyromex.app.shop.entity.order.ApproveParInfo;
import com.cyromex.app.shop.entity.order.QueryApprovePeopleRequest;
import com.cyromex.app.shop.entity.order.QueryApprovePeopleResponseVO;
import com.cyromex.app.shop.entity.order.SubmitApproveRequest;
import com.cyromex.app.shop.entity.order.SubmitApproveVO;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiApproveService;
import com.cyromex.app.shop.util.view.CommonTitleView;
import com.cyromex.app.shop.util.view.CustomViewUtils;
import com.cyromex.app.shop.view.commonview.CommonApprovalSuccessActivity;
import com.cyromex.app.shop.view.dialog.DialogApprove;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_c_approval_employee)
public class CApplyActivity extends TbiComActivity {//审批

    @ViewInject(R.id.c_approval_employee_tv_reason)
    private TextView businessTripReason;//出差事由：
    @ViewInject(R.id.c_approval_employee_et_description)
    private EditText introduceTrip;//出差说明：

    @ViewInject(R.id.c_all_approver_list_ll)
    private LinearLayout allAppproverListLinearLayout;
    @ViewInject(R.id.c_approval_employee_ll_reason)
    private LinearLayout reasonLinearLayout;
    @ViewInject(R.id.c_approval_employee_ll_description)
    private LinearLayout descriptionLinearLayout;
    /**
     * Holds the SubmitApproveVO built from the first approve group; it stays empty when the query
     * fails, which makes the submit check refuse.
     */
    private List<SubmitApproveVO> submitApproveInfos;

    /**
     * Number of approval levels in the reply; it stays 0 until handleApprover succeeds.
     */
    private int sizeShouldHave=0;
    private ArrayList<String> orderIds;//订单号
    private String orderType;

    /**
     * One selected approver per key; preselection uses the level string as key, so a second put
     * for the same level replaces the first instead of adding to the count.
     */
    private Map<String,CApprove> submitApproverMap = new HashMap<>();
    @ViewInject(R.id.title)
    CommonTitleView titleView;
    @ViewInject(R.id.lin_order_status)
    LinearLayout linOrderStatus;
    @ViewInject(R.id.lin_title)
    LinearLayout linTitle;
    @ViewInject(R.id.c_approval_employee_success_return_home_btn)
    Button c_approval_employee_success_return_home_btn;
    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        submitApproveInfos = new ArrayList<SubmitApproveVO>();

        // May be null or empty; the loop below is guarded, so the request is then sent with an
        // empty order list.
        orderIds = (ArrayList<String>) getIntent().getSerializableExtra("C_ORDER_ID");
        orderType = getIntent().getStringExtra("orderType");
        // Any non-empty "flag" extra switches to the plain title layout by hiding the status
        // block, the inline title and the return-home button.
        if(Validator.isNotEmpty(getIntent().getStringExtra("flag"))){
            linOrderStatus.setVisibility(View.GONE);
            linTitle.setVisibility(View.GONE);
            c_approval_employee_success_return_home_btn.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
        }

        // The reason and description blocks stay hidden on this screen regardless of the flag.
        reasonLinearLayout.setVisibility(View.GONE);
        descriptionLinearLayout.setVisibility(View.GONE);

        QueryApprovePeopleRequest queryApprovePeopleRequest = new QueryApprovePeopleRequest();
        List<ApproveOrderInfo> approveOrderInfos = new ArrayList<>();
        if(ListUtil.isNotEmpty(orderIds)){
            for(String oi:orderIds){
                ApproveOrderInfo approveOrderInfo = new ApproveOrderInfo();
                approveOrderInfo.setOrderId(oi);
                approveOrderInfo.setOrderType(orderType);
                approveOrderInfos.add(approveOrderInfo);
            }
        }

        queryApprovePeopleRequest.setApproveOrderInfos(approveOrderInfos);

        DialogUtil.showProgressByApi(this, true);
        Subscribe(getTbiApplication().getApiExtService(ApiApproveService.class)
                        .getApver( queryApprovePeopleRequest),
                new IApiReturn<QueryApprovePeopleResponseVO>() {
                    @Override
                    public void run(ApiResult<QueryApprovePeopleResponseVO> resp) {
                        handleApprover(resp);

                    }
                }
        );
    }

    private void  handleApprover(ApiResult<QueryApprovePeopleResponseVO> resp){
        // Three outcomes: a successful reply with at least one group builds the rows, a reply
        // whose content carries a msg shows that msg, and anything else shows the ApiResult
        // message.
        if(resp.getContent()!=null && resp.getCode()==ApiCodeEnum.SUCCESS.getCode()
                && ListUtil.isNotEmpty(resp.getContent().getApproveGroupInfos())){
            // TreeMap orders levels by their string keys, so the rows appear in ascending key
            // order, e.g. "1" then "2" then "3".
            Map<String,List<CApprove>> approveMap = new TreeMap<>();
            // Only the first group is read; any further groups in the reply are ignored.
            ApproveGroupInfo apvInfo = resp.getContent().getApproveGroupInfos().get(0);

            SubmitApproveVO submitApproveVO = new SubmitApproveVO();
            submitApproveVO.setApproveId(apvInfo.getAproveId());
            submitApproveVO.setApproveLevel(apvInfo.getApproveLevel());
            // Order infos are copied onto the submit VO only when the group has some; otherwise
            // the VO keeps its own default.
            if(ListUtil.isNotEmpty(apvInfo.getApproveOrderInfos())){
                submitApproveVO.setApproveOrderInfos(apvInfo.getApproveOrderInfos());
            }
            submitApproveInfos.add(submitApproveVO);
            // Each level key maps to its participants; every participant becomes a CApprove
            // carrying its level, name and id for the picker.
            for(Map.Entry<String,List<ApproveParInfo>>levelEntry:apvInfo.getApproveParInfo().entrySet()){
                String level = levelEntry.getKey();//等级
                List<ApproveParInfo> list = levelEntry.getValue();

                List<CApprove> approves = new ArrayList<>();
                for(ApproveParInfo parInfo:list){
                    CApprove ca = new CApprove();
                    ca.setApverLevel(parInfo.getApproveLevel());
                    ca.setApverName(parInfo.getParName());
                    ca.setApverUid(parInfo.getParId());
                    approves.add(ca);
                }

                approveMap.put(level,approves);
            }
            // With levels "1" and "2", sizeShouldHave becomes 2, and submit later needs exactly
            // two entries in submitApproverMap.
            sizeShouldHave = approveMap.size();
            for(Map.Entry<String,List<CApprove>> entry1 : approveMap.entrySet()){
                final String level = entry1.getKey();
                // The level key is turned into a display prefix and joined with the grade_approve
                // text to label the row.
                String cengji = NumberEnum.getNumberEnum(level);

                // The row's callback merges each picked entry into submitApproverMap with put, so
                // a new pick under an existing key overwrites it.
                CustomViewUtils.addLinearoutForPopUp(allAppproverListLinearLayout, cengji+getString(R.string.grade_approve), entry1.getValue(),
                        CApplyActivity.this, new CommonCallback<Map<String, CApprove>>() {
                            @Override
                            public void onCallBack(Map<String, CApprove> o) {

                                for(Map.Entry<String, CApprove> entry2 : o.entrySet()){
                                    submitApproverMap.put(entry2.getKey(), entry2.getValue());
                                }
                            }
                        });
                // the first approver of each level is preselected
                if(ListUtil.isNotEmpty(entry1.getValue())){
                    // With preselection, every level that has at least one approver is counted
                    // before any user pick, so submit passes without interaction; a level with an
                    // empty list leaves the count short of sizeShouldHave.
                    submitApproverMap.put(entry1.getKey(),entry1.getValue().get(0));
                }
            }

        }else if(resp.getContent()!=null && Validator.isNotEmpty(resp.getContent().getMsg())){
            DialogUtil.showAlert(CApplyActivity.this, resp.getContent().getMsg(),null);
        }else{
            DialogUtil.showAlert(CApplyActivity.this, resp.getMessage(),null);
        }
    }


    /**
     * Opens the trip-reason dialog and writes the chosen reason into businessTripReason.
     */
    @Event(R.id.c_approval_employee_form_ll_reason)
    private void applyReasonLinearClk(View view) {
        new DialogApprove().showDialogForTripReason(this,
                new CommonCallback<CApprove>() {
                    @Override
                    public void onCallBack(CApprove cApprove) {
                        businessTripReason.setText(cApprove.getTripReason());
                    }
                });
    }

    @Event(R.id.p_register_btn_submit)
    private void applyToSubmitClk(View view) {
        int curAppverSize = submitApproverMap.size();
        // Refuses when any level lacks a selection or when the approver query never succeeded.
        if(sizeShouldHave !=curAppverSize || ListUtil.isEmpty(submitApproveInfos)){
            DialogUtil.showAlert(CApplyActivity.this, getString(R.string.c_approval_err_select_need),null);
            return;
        }
        List<ApproveParInfo> apvInfos = new ArrayList<ApproveParInfo>();
        List<ApproveOrderInfo> apvOrderInfos = new ArrayList<>();
        CApprove cApprove = new CApprove();
        // HashMap iteration decides the order of the participants, not level order; each entry
        // becomes an ApproveParInfo with id, level and name.
        for(Map.Entry<String, CApprove> entry : submitApproverMap.entrySet()){
            cApprove = entry.getValue();

            ApproveParInfo apvInfo = new ApproveParInfo();
            apvInfo.setParId(cApprove.getApverUid());
            apvInfo.setApproveLevel(cApprove.getApverLevel());
            apvInfo.setParName(cApprove.getApverName());
            apvInfos.add(apvInfo);
        }


        if(ListUtil.isNotEmpty(submitApproveInfos)){
            // All selected approvers are attached to the single VO from the first group.
            submitApproveInfos.get(0).setApproveParInfos(apvInfos);
        }

        SubmitApproveRequest approveInfoRequest = new SubmitApproveRequest();
        approveInfoRequest.setSubmitApproveInfos(submitApproveInfos);

        DialogUtil.showProgressByApi(this, true);
        Subscribe(getTbiApplication().getApiExtService(ApiApproveService.newEdition.class)
                        .submitApprovePersonal(approveInfoRequest),
                new IApiReturn<QueryApprovePeopleResponseVO>() {
                    @Override
                    public void run(ApiResult<QueryApprovePeopleResponseVO> resp) {
                        // A successful reply with no failed orders clears the stack back to the
                        // main screen and then opens the success screen; if any order failed, the
                        // reply's msg is shown instead.
                        if (resp.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                            if(ListUtil.isEmpty(resp.getContent().getFailOrderInfos())){
                                getTbiApplication().clearActivityByMain();
                                toActivityNoClear(CommonApprovalSuccessActivity.class);
                            }else{
                                DialogUtil.showAlert(CApplyActivity.this, resp.getContent().getMsg(),null);
                            }
                        }else{
                            DialogUtil.showAlert(CApplyActivity.this, resp.getMessage(),null);
                        }


                    }
                }
        );

    }

    @Event(R.id.c_approval_employee_approve_ll_name)
    private void back(View view) {
        // Clears the activity stack back to the main screen.
        getTbiApplication().clearActivityByMain();
    }
}
