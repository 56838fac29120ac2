/*
 * Screen where a leader enters an approval opinion for an order. onCreate keeps the order number,
 * the current approval level and the approver id from the launching intent. The submit button
 * shows a progress dialog and reads the typed opinion.
 */
package com.cyromex.app.shop.view.company;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiComActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 领导审批
 */
@ContentView(R.layout.activity_c_approval_leader_opinion)
public class CLeaderApproveActivity extends TbiComActivity {

    @ViewInject(R.id.c_approval_leader_opinion_et)
    private EditText leaderOpinion;
    private String orderNo;
    private int currentApvLevel;
    private String currentApvUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.orderNo = this.getIntent().getStringExtra("cHotelOrderId");
        // Defaults to level 0 when the intent has no "cHotelCurrentApvLevel" extra.
        this.currentApvLevel = this.getIntent().getIntExtra("cHotelCurrentApvLevel", 0);
        this.currentApvUid = this.getIntent().getStringExtra("cHotelCurrentApvUid");
    }

    /**
     * Bound by xUtils to the submit button. It shows the progress dialog first and then takes the
     * opinion text from the input field.
     */
    @Event(R.id.c_approval_submit_leader_btn)
    private void submitLeaderOpinionClk(View view) {
        DialogUtil.showProgressByApi(this, true);
        String opinion = this.leaderOpinion.getText().toString();
    }
}
