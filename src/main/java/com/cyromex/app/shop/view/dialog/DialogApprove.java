/*
 * Shows bottom-anchored selection dialogs for picking an approver or a trip reason. Both are
 * inflated from the same layout, which holds a list and a cancel button. Each call builds a fresh
 * Dialog and fills a vertical RecyclerView through an adapter whose pick callback forwards the
 * choice to the caller's CommonCallback and then dismisses. Cancel also reports through that
 * callback: null for the approver picker, and a CApprove holding an empty string for the trip
 * reason.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.company.CApplyReasonAdapter;
import com.cyromex.app.shop.adapter.company.CApprovePersonAdapter;
import com.cyromex.app.shop.entity.company.CApprove;

import java.util.ArrayList;
import java.util.List;

public class DialogApprove {

    /**
     * Both view fields are reassigned on every show call, so they refer only to the most recently
     * built dialog.
     */
    private Button cancelButton;

    private RecyclerView approvalReasonRecyclerView;

    /**
     * 审批人
     */
    public void showDialogForApprovePerson(final Activity ctx, List<CApprove> datas, final CommonCallback<CApprove> callback) {
        // The style and layout are shared with showDialogForTripReason; only the adapter and the
        // cancel result differ.
        final Dialog mAlertDialog = new Dialog(ctx, R.style.MyDialogStyle);
        View mContentView = LayoutInflater.from(ctx).inflate(R.layout.dialog_c_approval_person, null);
        mContentView.setTranslationX(mAlertDialog.getWindow().getAttributes().width);
        approvalReasonRecyclerView = (RecyclerView) mContentView.findViewById(R.id.dialog_c_approval_person_rv);
        // The adapter's pick callback hands the chosen CApprove to the caller first and only then
        // dismisses the dialog.
        CApprovePersonAdapter adapter = new CApprovePersonAdapter(new CommonCallback<CApprove>() {
            @Override
            public void onCallBack(CApprove item) {
                callback.onCallBack(item);
                mAlertDialog.dismiss();
            }
        }) ;
        adapter.setDatas(datas);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        approvalReasonRecyclerView.setLayoutManager(linearLayoutManager);
        approvalReasonRecyclerView.setAdapter(adapter);


        cancelButton = (Button) mContentView
                .findViewById(R.id.dialog_c_approval_person_btn_cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel reports null, so callers must treat a null CApprove as no selection.
                callback.onCallBack(null);
                mAlertDialog.dismiss();
            }
        });


        mAlertDialog.setCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(true);
        // Gravity is written straight onto the window's attribute object before show, to anchor
        // the dialog at the bottom.
        WindowManager.LayoutParams mLayoutParams = mAlertDialog.getWindow().getAttributes();
        mLayoutParams.gravity = Gravity.BOTTOM;
        mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
        // show runs before the content view and width are set. The setLayout call after it
        // stretches the window to the full screen width in pixels and keeps the current height.
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(mContentView);
        mAlertDialog.getWindow().setLayout(ctx.getResources().getDisplayMetrics().widthPixels, mAlertDialog.getWindow().getAttributes().height); //宽度填充
    }

    /**
     * 出行原因弹窗
     */
    public void showDialogForTripReason(final Activity ctx, final CommonCallback<CApprove> callback) {
        final Dialog mAlertDialog = new Dialog(ctx, R.style.MyDialogStyle);
        View mContentView = LayoutInflater.from(ctx).inflate(R.layout.dialog_c_approval_person, null);
        mContentView.setTranslationX(mAlertDialog.getWindow().getAttributes().width);
        approvalReasonRecyclerView = (RecyclerView) mContentView.findViewById(R.id.dialog_c_approval_person_rv);
        // The fixed choices appear in this order: business, visit, else. They are read from string
        // resources, so they follow the app's locale.
        List<String> data = new ArrayList<>();
        data.add(ctx.getString(R.string.c_approval_employee_reason_business));
        data.add(ctx.getString(R.string.c_approval_employee_reason_visit));
        data.add(ctx.getString(R.string.c_approval_employee_reason_else));
        CApplyReasonAdapter adapter = new CApplyReasonAdapter(new CommonCallback<String>() {
            @Override
            public void onCallBack(String item) {
                // The picked label is wrapped in a CApprove, so both dialogs report the same type
                // to the callback.
                callback.onCallBack(new CApprove(item));
                mAlertDialog.dismiss();
            }
        }) ;
        adapter.setDatas(data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        approvalReasonRecyclerView.setLayoutManager(linearLayoutManager);
        approvalReasonRecyclerView.setAdapter(adapter);


        cancelButton = (Button) mContentView
                .findViewById(R.id.dialog_c_approval_person_btn_cancel);


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the approver dialog, cancel here reports a CApprove built from an empty
                // string rather than null.
                callback.onCallBack(new CApprove(""));
                mAlertDialog.dismiss();
            }
        });


        mAlertDialog.setCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams mLayoutParams = mAlertDialog.getWindow().getAttributes();
        mLayoutParams.gravity = Gravity.BOTTOM;
        mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(mContentView);
        mAlertDialog.getWindow().setLayout(ctx.getResources().getDisplayMetrics().widthPixels, mAlertDialog.getWindow().getAttributes().height); //宽度填充
    }


}
