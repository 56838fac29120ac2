/*
 * Shows a company user's approval list in four tabs (all, in approval, passed, rejected) and loads
 * one page per request, filtered by the selected tab's status. It also lets the user approve or
 * reject the selected entries in bulk. The selected tab's tag is kept in orderStatus: loadData
 * sends it to the server, and getEmptyView and updateEmptyView use it to pick the empty-state
 * hint. Tapping the right header text toggles an edit mode in ApproveListAdapter, and reset leaves
 * that mode and clears selections on every tab switch. Approval posts the adapter's selected
 * numbers and reloads after the result alert closes, while rejection hands them to
 * ApproveOpinionActivity.
 */
package com.cyromex.app.shop.view.company.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.adapter.company.ApproveListAdapter;
import com.cyromex.app.shop.constant.ApvEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.CommonRefreshActivity;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.order.AgreeApproveVO;
import com.cyromex.app.shop.entity.order.ApproveResponse;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiOrderService;
import com.cyromex.app.shop.util.view.EmptyViewUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 企业后台，领导审批-审批单页面 -- 审批单
 */

@ContentView(R.layout.activity_cleader_approve)
public class CLeaderApproveActivity extends CommonRefreshActivity {

    @ViewInject(R.id.iv_left)
    ImageView ivLeft;
    @ViewInject(R.id.tv_left)
    TextView tvLeft;
    @ViewInject(R.id.tv_right)
    TextView tvRight;
    @ViewInject(R.id.tablayout)
    TabLayout tabLayout;
    /**
     * Status code sent with each list request; it starts as the in-approval code to match the tab
     * selected at startup, and becomes null when the untagged All tab is chosen.
     */
    private String orderStatus = ApvEnum.ApprovalIng.getCode();//默认是审批中的订单

    @ViewInject(R.id.tv_agree)
    TextView tvAgree;
    @ViewInject(R.id.tv_refuse)
    TextView tvRefuse;
    @ViewInject(R.id.lin_bottom)
    LinearLayout linBottom;

    private ApproveListAdapter approveListAdapter;
    /**
     * Stays false until the first onResume, so only later resumes trigger a reload, for example on
     * returning from ApproveOpinionActivity.
     */
    private boolean isRefresh = false;

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String[] titles = new String[]{getString(R.string.fragment_c_order_tab_all), getString(ApvEnum.ApprovalIng.getValue()), getString(ApvEnum.Passed.getValue()), getString(ApvEnum.Rejected.getValue())};
        //添加tab
        tabLayout.addTab(tabLayout.newTab().setText(titles[0]));
        // Passing true selects this tab as it is added; the listener is only attached afterwards,
        // so this initial selection does not run onTabSelected.
        tabLayout.addTab(tabLayout.newTab().setText(titles[1]).setTag(ApvEnum.ApprovalIng.getCode()), true);
        tabLayout.addTab(tabLayout.newTab().setText(titles[2]).setTag(ApvEnum.Passed.getCode()));
        tabLayout.addTab(tabLayout.newTab().setText(titles[3]).setTag(ApvEnum.Rejected.getCode()));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Edit mode and selections are cleared before the status changes, so approval
                // numbers checked in one list are not carried into another.
                reset();
                // The All tab has no tag, so choosing it sets orderStatus to null and the
                // empty-view methods fall through to the generic hint.
                orderStatus = (String) tab.getTag();
                if(ApvEnum.Passed.getCode().equals(orderStatus)){
                }else if (ApvEnum.Rejected.getCode().equals(orderStatus)){
                }

                // The existing empty view is updated before the reload, so an empty result on the
                // new tab shows that tab's hint.
                updateEmptyView();
                getRefreshViewUtils().reLoad();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {

        // Kept in a field because onResume and the click handlers read and change its edit and
        // selection state.
        approveListAdapter = new ApproveListAdapter(this);
        return approveListAdapter;
    }


    @Override
    protected View getEmptyView() {

        // Builds the empty view for the current status; on tab changes, updateEmptyView edits the
        // view returned by the list's getEmptyView instead of building a new one.
        if(ApvEnum.ApprovalIng.getCode().equals(orderStatus)){

            return EmptyViewUtil.getNoView(ctx, c_order_xrefreshview, R.mipmap.img_null, R.string.hint_no_approveing);
        }else if(ApvEnum.Passed.getCode().equals(orderStatus)){

            return EmptyViewUtil.getNoView(ctx, c_order_xrefreshview, R.mipmap.img_null, R.string.hint_no_approve_pass);
        }else  if(ApvEnum.Rejected.getCode().equals(orderStatus)){

            return EmptyViewUtil.getNoView(ctx, c_order_xrefreshview, R.mipmap.img_null, R.string.hint_no_approve_refuse);
        }

        return EmptyViewUtil.getNoView(ctx, c_order_xrefreshview, R.mipmap.img_null, R.string.hint_no_approve);
    }

    protected void updateEmptyView(){

        if(ApvEnum.ApprovalIng.getCode().equals(orderStatus)){
            EmptyViewUtil.updateView(ctx, c_order_xrefreshview.getEmptyView(), R.mipmap.img_null, R.string.hint_no_approveing);
        }else if(ApvEnum.Passed.getCode().equals(orderStatus)){
            EmptyViewUtil.updateView(ctx, c_order_xrefreshview.getEmptyView(), R.mipmap.img_null, R.string.hint_no_approve_pass);
        }else  if(ApvEnum.Rejected.getCode().equals(orderStatus)){
            EmptyViewUtil.updateView(ctx, c_order_xrefreshview.getEmptyView(), R.mipmap.img_null, R.string.hint_no_approve_refuse);
        }else{
            EmptyViewUtil.updateView(ctx, c_order_xrefreshview.getEmptyView(), R.mipmap.img_null, R.string.hint_no_approve);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(isRefresh){
            getRefreshViewUtils().reLoad();
        }
        isRefresh = true;

        // Selections are dropped on every resume, so no approval numbers stay checked after
        // returning from the rejection page.
        if(approveListAdapter != null){
            approveListAdapter.cancelAllSel();
            approveListAdapter.clearSelApproveNo();
        }
    }

    @Override
    protected void loadData() {

        DialogUtil.showProgressByApi(this, true);
        // Requests the current page with its number turned into a string (page 2 is sent as "2")
        // and orderStatus as the status filter.
        Subscribe(getTbiApplication().getApiExtService(ApiOrderService.Company.class).approveLis(getRefreshViewUtils().getCurPage()+"",orderStatus), new IApiReturn<ApproveResponse>() {
            @Override
            public void run(ApiResult<ApproveResponse> aReturn) {

                ApproveResponse approveResponse = aReturn.getContent();

                // A missing response and an empty list are both handed to the refresh helper as
                // null data.
                if(approveResponse == null || !ListUtil.isNotEmpty(approveResponse.getApproveListInfoList())){

                    getRefreshViewUtils().setLoadData(null, true);
                    return;
                }

                getRefreshViewUtils().setLoadData(approveResponse.getApproveListInfoList(), true);
            }
        });
    }

    @Event(value = {R.id.iv_left})
    private void back(View view) {
        onBackPressed();
    }



    /**
     * Select-all only acts while the left text shows the select-all label, which rightClick sets
     * on entering edit mode; otherwise the tap does nothing.
     */
    @Event(value = {R.id.tv_left})
    private void leftClick(View view){

        //是否处于全选状态
        if(tvLeft.getText().equals(getString(R.string.no_approve_all_sel))){
            //全部选中
            approveListAdapter.setAllSel(true);
        }
    }


    @Event(value = {R.id.tv_right})
    private void rightClick(View view) {

        // Enters edit mode only when the adapter exists and the header still shows the edit label;
        // any other tap, including one on the cancel label set here, calls reset to leave edit
        // mode.
        if(approveListAdapter != null && tvRight.getText().equals(getString(R.string.edit))){

            ivLeft.setVisibility(View.GONE);
            tvLeft.setVisibility(View.VISIBLE);
            tvRight.setText(getString(R.string.c_old_order_details_btn_cancel_order));
            tvLeft.setText(getString(R.string.no_approve_all_sel));
            approveListAdapter.setEditor(true);
        }else{

            reset();
        }

    }

    @Event(value = {R.id.tv_agree})
    private void agree(View view){
        // The request is posted only when at least one approval number is selected; with none, an
        // alert is shown and the method returns.
        AgreeApproveVO agreeApproveVO = new AgreeApproveVO();
        //判断是否已经勾选审批单

        if(ListUtil.isNotEmpty( approveListAdapter.getApproveNos())){

            agreeApproveVO.setApproveNos(approveListAdapter.getApproveNos());
        }else{
            //没有勾选审批单

            DialogUtil.showAlert(ctx, getString(R.string.no_sel_approve_order), null);
            return;
        }


        DialogUtil.showProgress(ctx, true);
        //同意
        Subscribe(getBaseApplication().getApiExtService(ApiOrderService.Company.class).agree(agreeApproveVO), new IApiReturn<AgreeApproveVO>() {
            @Override
            public void run(ApiResult<AgreeApproveVO> aReturn) {
                // The alert text prefers the message in the returned body; when that body or its
                // message is missing or empty, it falls back to the result's own message.
                String result = "";
                if(aReturn.getContent() != null && Validator.isNotEmpty(aReturn.getContent().getMsg())){

                    result = aReturn.getContent().getMsg();
                }

                result = result.equals("") ? aReturn.getMessage() : result;

                DialogUtil.showAlert(ctx, result, new CommonCallback<Boolean>() {
                    @Override
                    public void onCallBack(Boolean obj) {

                        // Selections are cleared and the list reloaded only after the user
                        // dismisses the result alert.
                        if(approveListAdapter != null){

                            approveListAdapter.cancelAllSel();
                            approveListAdapter.clearSelApproveNo();
                        }
                        reLoad();
                    }
                });
            }
        });
    }

    @Event(value = {R.id.tv_refuse})
    private void refuse(View view){
        //判断是否已经勾选审批单
        if(ListUtil.isNotEmpty( approveListAdapter.getApproveNos())){

            //表示已经勾选审批单
            //跳转下一页填写拒绝意见
            Intent intent = new Intent(ctx, ApproveOpinionActivity.class);
            // The selected approval numbers are passed under the "approve" key, and the list
            // reloads when this activity resumes afterwards.
            intent.putStringArrayListExtra("approve", approveListAdapter.getApproveNos());
            startActivity(intent);
        }else{
            //没有勾选审批单

            DialogUtil.showAlert(ctx, getString(R.string.no_sel_approve_order), null);
        }
    }


    /**
     * Restores the header to its non-edit state and clears the adapter's selections;
     * approveListAdapter is used without a null check, so getOrderContextViewAdapter must already
     * have run.
     */
    private void reset(){
        tvRight.setText(getString(R.string.edit));
        tvLeft.setVisibility(View.GONE);
        ivLeft.setVisibility(View.VISIBLE);
        approveListAdapter.setEditor(false);
        approveListAdapter.cancelAllSel();
        approveListAdapter.clearSelApproveNo();
    }

}
