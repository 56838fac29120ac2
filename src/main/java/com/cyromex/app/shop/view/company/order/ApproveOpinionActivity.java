/*
 * Collects a refusal opinion for the approval numbers passed in "approve" and submits them with
 * submitApproveOpinion. When that list is null or empty the screen calls finish straight away. The
 * reply is shown in an alert, and on success the screen sets RESULT_OK and closes.
 * ApproveDetailsActivity closes itself when it receives that result.
 */
package com.cyromex.app.shop.view.company.order;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.order.AgreeApproveVO;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.impl.OrderServiceImpl;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 审批拒绝：填写拒绝意见后提交。传入要拒绝的审批单号列表 "approve"；
 * 提交后提示结果；成功时关闭提示即返回（RESULT_OK），列表页回来时会重新加载。
 */
@ContentView(R.layout.activity_c_approval_leader_opinion)
public class ApproveOpinionActivity extends BaseCommonActivity<OrderServiceImpl> {

    @ViewInject(R.id.c_approval_leader_opinion_et)
    private EditText etOpinion;

    /**
     * Read from the intent in onCreate and sent unchanged with the opinion.
     */
    private ArrayList<String> approveNos;

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        approveNos = getIntent().getStringArrayListExtra("approve");
        // finish does not leave onCreate early; the method simply has nothing after it.
        if (ListUtil.isEmpty(approveNos)) {
            finish();
        }
    }

    @Event(R.id.c_approval_submit_leader_btn)
    private void submitClk(View view) {
        // When the field fails RequiredByEditText, nothing is sent.
        if (!ValidatorUtil.RequiredByEditText(this, etOpinion)) {
            return;
        }
        // The opinion is trimmed before it is sent.
        getTbiService().submitApproveOpinion(approveNos, etOpinion.getText().toString().trim(),
                new CommonCallback<ApiResult<AgreeApproveVO>>() {
                    @Override
                    public void onCallBack(final ApiResult<AgreeApproveVO> result) {
                        // 优先显示结果中的说明，没有时显示接口的提示；失败时留在本页可再次提交
                        String message = result.getContent() != null && Validator.isNotEmpty(result.getContent().getMsg())
                                ? result.getContent().getMsg() : result.getMessage();
                        DialogUtil.showAlert(ApproveOpinionActivity.this, message, new CommonCallback<Boolean>() {
                            @Override
                            public void onCallBack(Boolean obj) {
                                if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                                    // The result is set before finish so the caller receives
                                    // RESULT_OK.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        });
                    }
                });
    }
}
