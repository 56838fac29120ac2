/*
 * Shows a company approval list for one approval state, fetched page by page from the order
 * service, and lets the user select entries to agree to or refuse. The buttons tv_left and
 * tv_right are found in the host activity. They switch the shared adapter between normal and edit
 * mode and trigger select-all. Loading runs only once the fragment is visible and its views are
 * injected, which isLoad tracks. Agree sends the adapter's selected approval numbers directly,
 * while refuse hands them to a separate opinion screen.
 */
package com.cyromex.app.shop.view.fragment.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.adapter.company.ApproveListAdapter;
import com.cyromex.app.shop.constant.ApvEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.order.AgreeApproveVO;
import com.cyromex.app.shop.entity.order.ApproveResponse;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiOrderService;
import com.cyromex.app.shop.util.view.EmptyViewUtil;
import com.cyromex.app.shop.view.company.order.ApproveOpinionActivity;
import com.cyromex.app.shop.view.fragment.common.CommonTabContentFragment;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Desc 企业版审批(内容主体)
 */
public class CApprovalLeaderContentFragment extends CommonTabContentFragment {
    /**
     * Looked up from the host activity rather than from the fragment's own view.
     */
    TextView tvLeft,tvRight;

    private ApproveListAdapter approveListAdapter;

    @ViewInject(R.id.lin_bottom) LinearLayout linBottom;
    @ViewInject(R.id.tv_agree) TextView tvAgree;
    @ViewInject(R.id.tv_refuse) TextView tvRefuse;

    /**
     * True only while the fragment is visible to the user, and loadData returns early otherwise.
     */
    private boolean isLoad = false;

    /**
     * When the state is null, no argument key is stored, so loadData sends a null state with the
     * list request.
     */
    public static CApprovalLeaderContentFragment newInstance(ApvEnum ae) {
        Bundle bundle = new Bundle();
        if (ae != null)
            //正常加载订单列表
            bundle.putString("mainOrderOrderState", ae.getCode());

        CApprovalLeaderContentFragment fragment = new CApprovalLeaderContentFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initFragment(View view, Bundle savedInstanceState) {
        super.initFragment(view, savedInstanceState);

        // Uses the activity instead of the fragment view, so these ids must exist in the host
        // activity's layout.
        tvLeft = (TextView) getActivity().findViewById(R.id.tv_left);
        tvRight = (TextView) getActivity().findViewById(R.id.tv_right);

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all acts only while the left button shows the select-all label, which is
                // set when edit mode is entered.
                if (tvLeft.getText().equals(getString(R.string.no_approve_all_sel)))
                approveListAdapter.setAllSel(true);
            }
        });


        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button text decides the mode. The edit label means the list is not being
                // edited, so this branch enters edit mode and relabels both buttons. Any other
                // text leaves edit mode, blanks the left button and clears the adapter.
                if (approveListAdapter != null && tvRight.getText().equals(getString(R.string.edit))){
                    approveListAdapter.setEditor(true);
                    tvRight.setText(getString(R.string.c_old_order_details_btn_cancel_order));
                    tvLeft.setText(getString(R.string.no_approve_all_sel));
                    approveListAdapter.setEditor(true);
                    LogMe.e( "点击输出___" + approveListAdapter.getList().size()+"****"+approveListAdapter.getList().hashCode());
                }else{
                    tvRight.setText(getString(R.string.edit));
                    tvLeft.setText("");
                    approveListAdapter.setEditor(false);
                    approveListAdapter.clear();

                }
                // Redraws the list after either branch so the change of edit state shows.
                approveListAdapter.refresh();
            }
        });
    }

    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        // Created lazily and then kept, so the refresh utilities and the click handlers work on
        // the same adapter instance.
        if (approveListAdapter == null)
            approveListAdapter = new ApproveListAdapter(getTbiAppActivity());
        return approveListAdapter;
    }

    @Override
    protected View getEmptyView() {
        return EmptyViewUtil.getNoApproveView(getContext(), c_order_xrefreshview);
    }

    @Override
    protected void loadData(){
        // Skips the request while the fragment is hidden; setUserVisibleHint sets the flag and
        // calls this method again.
        if(!isLoad)return;

        linBottom.setVisibility(View.VISIBLE);

        // Null when newInstance was given no state.
        final String state = !getArguments().containsKey("mainOrderOrderState") ? null :
                getArguments().getString("mainOrderOrderState");

        DialogUtil.showProgressByApi(getTbiAppActivity(), true);
        TbiAppActivity tbiAppActivity = getTbiAppActivity();
        // Requests the current page, with the page number sent as a string and filtered by state.
        // The refresh utility receives the list from the response, or null when the response has
        // no content.
        tbiAppActivity.Subscribe(
                tbiAppActivity.getBaseApplication().getApiExtService(ApiOrderService.Company.class)
                        .approveLis(getRefreshViewUtils().getCurPage() + "",state)
                , new IApiReturn<ApproveResponse>() {
                    @Override
                    public void run(ApiResult<ApproveResponse> result) {
                        ApproveResponse rsp = result.getContent();

                        if (rsp != null){
                           getRefreshViewUtils().setLoadData(rsp.getApproveListInfoList(),true);
                            LogMe.e("11111____" + approveListAdapter.getList().size()+"---"+approveListAdapter.getList().hashCode());
                        }else
                            getRefreshViewUtils().setLoadData(null, true);

                    }
                }
        );

    }
    @Event(R.id.tv_agree)
    private void agree(View v){
        final AgreeApproveVO vo = new AgreeApproveVO();

        // With no selected approval numbers, an alert is shown and nothing is sent.
        if(ListUtil.isNotEmpty(approveListAdapter.getApproveNos())){
            vo.setApproveNos(approveListAdapter.getApproveNos());
        }else{
            DialogUtil.showAlert(ctx, getString(R.string.no_sel_approve_order), null);
            return;
        }

        TbiAppActivity tbiAppActivity = getTbiAppActivity();
        tbiAppActivity.Subscribe(
                tbiAppActivity.getBaseApplication().getApiExtService(ApiOrderService.Company.class)
                        .agree(vo)
                , new IApiReturn<AgreeApproveVO>() {
                    @Override
                    public void run(ApiResult<AgreeApproveVO> result) {
                        // Shows the server's message when there is content, otherwise a generic
                        // failure text; both callbacks do nothing after the alert closes.
                        if (result.getContent()!=null){
                            DialogUtil.showAlert(ctx, result.getContent().getMsg(), new CommonCallback<Boolean>() {
                                @Override
                                public void onCallBack(Boolean result) {
                                }
                            });
                        }else{
                            DialogUtil.showAlert(ctx, getString(R.string.approve_fail), new CommonCallback<Boolean>() {
                                @Override
                                public void onCallBack(Boolean result) {
                                }
                            });
                        }

                    }
                });
    }
    @Event(R.id.tv_refuse)
    private void refuse(View v){

        // The selected numbers go to the opinion screen under the key "approve"; the refusal
        // itself is not sent from here.
        if(ListUtil.isNotEmpty(approveListAdapter.getApproveNos())){
            Intent intent=new Intent(ctx, ApproveOpinionActivity.class);
            intent.putStringArrayListExtra("approve", approveListAdapter.getApproveNos());
            startActivity(intent);
        }else{
            DialogUtil.showAlert(ctx, getString(R.string.no_sel_approve_order), null);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogMe.e("是否开一间" + isVisibleToUser );
        if(isVisibleToUser){
            isLoad = true;
            // linBottom stays null until views are injected, so a visibility change before that
            // point only sets the flag and defers loading.
            if(linBottom != null){
                loadData();
            }
        }else {
            isLoad = false;
        }
    }
}
