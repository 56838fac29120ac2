/*
 * One order-list tab, filtered by an optional order state code kept in the arguments under
 * "mainOrderOrderState". The base tab fragment asks it for the adapter, the empty view and data;
 * loadData fetches one page through OrderServiceImpl using the page number and size held by
 * getRefreshViewUtils and hands the orders back to that helper. A missing state means no filter
 * and the generic empty hint.
 */
package com.cyromex.app.shop.view.fragment.company;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyromex.app.lib.core.CommonOutCallBack;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.adapter.company.COrderContentViewAdapter;
import com.cyromex.app.shop.constant.OrderStateEnum;
import com.cyromex.app.shop.entity.order.OrderListResponse;
import com.cyromex.app.shop.service.impl.OrderServiceImpl;
import com.cyromex.app.shop.util.view.EmptyViewUtil;
import com.cyromex.app.shop.view.fragment.common.CommonTabContentFragment;

import rx.Subscription;

public class COrderContentFragment extends CommonTabContentFragment {

    private String orderState;
    private boolean isFirst=true;
    private COrderContentViewAdapter orderContentViewAdapter;
    private Subscription subscribe;

    /**
     * A null state leaves the key out, so loadData sends a null state and getEmptyView falls back
     * to the generic hint.
     */
    public static COrderContentFragment newInstance(OrderStateEnum orderState) {
        Bundle params = new Bundle();

        if (orderState != null) {
            params.putString("mainOrderOrderState", orderState.getCode());
        }
        COrderContentFragment fragment = new COrderContentFragment();
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        // Built on first request and reused afterwards, so the list keeps one adapter for the
        // fragment's life.
        if (orderContentViewAdapter == null) {
            orderContentViewAdapter = new COrderContentViewAdapter(getTbiAppActivity());
        }
        return orderContentViewAdapter;
    }

    @Override
    protected View getEmptyView() {
        // Also stores the state in the field; TextUtils.equals returns false for a null state, so
        // an unfiltered tab passes every check below.
        if (getArguments().containsKey("mainOrderOrderState")) {
            orderState = getArguments().getString("mainOrderOrderState");
        }
        // Each known state has its own no-data hint; for example the Pending tab shows
        // hint_no_ddt.
        if (TextUtils.equals(orderState, OrderStateEnum.PlanIng.getCode())) {
            return EmptyViewUtil.getNoView(getContext(), c_order_xrefreshview, R.mipmap.img_null, R.string.hint_no_plan);
        }
        if (TextUtils.equals(orderState, OrderStateEnum.Approval.getCode())) {
            return EmptyViewUtil.getNoView(getContext(), c_order_xrefreshview, R.mipmap.img_null, R.string.hint_no_approve1);
        }
        if (TextUtils.equals(orderState, OrderStateEnum.Pending.getCode())) {
            return EmptyViewUtil.getNoView(getContext(), c_order_xrefreshview, R.mipmap.img_null, R.string.hint_no_ddt);
        }
        if (TextUtils.equals(orderState, OrderStateEnum.Set.getCode())) {
            return EmptyViewUtil.getNoView(getContext(), c_order_xrefreshview, R.mipmap.img_null, R.string.hint_no_ydt);
        }
        return EmptyViewUtil.getNoView(getContext(), c_order_xrefreshview, R.mipmap.img_null, R.string.hint_no_order1);
    }

    @Override
    protected void loadData() {
        String orderState = null;
        if (getArguments().containsKey("mainOrderOrderState")) {
            orderState = getArguments().getString("mainOrderOrderState");
        }
        // Skips the request while the fragment has no activity.
        if (getTbiAppActivity() == null) return;

        OrderServiceImpl.orderLiteList(getTbiAppActivity(),getRefreshViewUtils().getCurPage(),getRefreshViewUtils().getPageCount(),orderState, new CommonOutCallBack<OrderListResponse,Boolean>() {
            @Override
            public void onCallBack(OrderListResponse response,Boolean isEnd) {
                // A null response is still reported, as a null list with the given end flag, so
                // the helper hears back from every completed request.
                if (response != null) {
                    getRefreshViewUtils().setLoadData(response.getOrderInfos(),isEnd);
                } else {
                    getRefreshViewUtils().setLoadData(null,isEnd);
                }
            }
        });
    }


}
