/*
 * Paged list of the user's trips, built on CommonRefreFragment. loadData asks the order service's
 * Company API for the travels on the refresh helper's current page. A non-empty journey list is
 * handed to the helper, and an empty list is handed over as null. On a failure code it stops the
 * refresh and turns the empty view into a no-network state. CTravelAdapter is created once and the
 * same instance is returned on every later call.
 */
package com.cyromex.app.shop.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.adapter.company.CTravelAdapter;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.core.CommonRefreFragment;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.company.CTravel;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiOrderService;
import com.cyromex.app.shop.util.Utils;
import com.cyromex.app.shop.util.view.EmptyViewUtil;
import com.cyromex.app.shop.view.component.CPMainHeader;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：普通用户行程fragment
 */

@ContentView(R.layout.fragment_common_trip)
public class CommonTripFragment extends CommonRefreFragment {


    /**
     * Created on first use in getOrderContextViewAdapter and kept for reuse after that.
     */
    private CTravelAdapter cTravelAdapter;
    @ViewInject(R.id.cp_main_header)
    CPMainHeader cpMainHeader;
    @ViewInject(R.id.lin)
    LinearLayout lin;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Top padding comes from Utils.getStatusBarHeight. It is set before the base initView runs.
        lin.setPadding(0, Utils.getStatusBarHeight(ctx), 0, 0);
        super.initView(view, savedInstanceState);
    }

    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        if (cTravelAdapter == null) {
            cTravelAdapter = new CTravelAdapter(this);
        }
        return cTravelAdapter;
    }

    @Override
    protected View getEmptyView() {
        // Builds the no-trip empty view against the list's refresh view.
        return EmptyViewUtil.getNoTripView(getContext(), common_trip_list_xrefreshview);
    }


    @Override
    public void loadData() {
        // If there is no activity, no login config or no refresh helper, nothing loads and no
        // progress dialog appears.
        if (getTbiAppActivity() != null && getTbiAppActivity().getTbiLoginConfig() != null) {
            if (getRefreshViewUtils() != null) {

                DialogUtil.showProgressByApi(getTbiAppActivity(), false);

                // The page number is sent as a string, so page 2 becomes "2".
                getTbiAppActivity().Subscribe(getTbiAppActivity().getBaseApplication().getApiExtService(ApiOrderService.Company.class).getTravels("" + getRefreshViewUtils().getCurPage()), new IApiReturn<CTravel>() {
                    @Override
                    public void run(ApiResult<CTravel> result) {
                        if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                            // A null or empty journey list goes to setLoadData as null. The second
                            // argument is true in both branches.
                            if (ListUtil.isNotEmpty(result.getContent().getJourneyInfos())) {
                                getRefreshViewUtils().setLoadData(result.getContent().getJourneyInfos(), true);
                            } else {
                                getRefreshViewUtils().setLoadData(null, true);
                            }
                        } else {
                            // Both calls are null-guarded because the refresh view may be gone
                            // when the reply arrives.
                            if (common_trip_list_xrefreshview != null)
                                common_trip_list_xrefreshview.stopRefresh(false);
                            if (common_trip_list_xrefreshview != null) {
                                // Marks the empty view with the no-network state and turns on its
                                // display.
                                EmptyViewUtil.setNoWifi(common_trip_list_xrefreshview.getEmptyView(), true);
                                common_trip_list_xrefreshview.enableEmptyView(true);
                            }
                        }
                    }
                });
            }
        }
    }


    @Override
    protected void initFragment(View view, Bundle savedInstanceState) {
        // The header shows the stroke-prompt mipmap as its logo.
        cpMainHeader.showLogo(R.mipmap.ic_stroke_prompt);
    }

}
