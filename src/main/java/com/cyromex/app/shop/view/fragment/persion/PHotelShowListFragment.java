/*
 * Shows one page at a time of hotels found for the query held by the hosting
 * GeneralHotelListV2Activity, using the pull-to-refresh paging of BaseFragmentRecycleView, which
 * calls loadData for each page. loadData copies the current page number and filter into the
 * activity's HotelNew request, sends it through the company hotel API, wraps each returned
 * HotelNew as a Hotel and passes the page to the paging helper; a failed or empty page steps the
 * page count back. The activity's update flag triggers a fresh load when this fragment is shown
 * again, and a HotelNew radius under 20000 shows a distance hint.
 */
package com.cyromex.app.shop.view.fragment.persion;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.adapter.persion.PHotelListViewAdapter;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.entity.hotel.HotelNew;
import com.cyromex.app.shop.entity.hotel.HotelQueryRequest;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiHotelService;
import com.cyromex.app.shop.util.view.EmptyViewUtil;
import com.cyromex.app.shop.view.component.BaseFragmentRecycleView;
import com.cyromex.app.shop.view.persion.hotel.GeneralHotelListV2Activity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_hotel_show_list)
public class PHotelShowListFragment extends BaseFragmentRecycleView {
    @ViewInject(R.id.p_hotel_list_rf)
    private XRefreshView common_airplane_list_xrefreshview;
    @ViewInject(R.id.p_hotel_list_rv)
    private RecyclerView common_airplane_list_recycleview;
    private PHotelListViewAdapter hotelListViewAdapter;
    private GeneralHotelListV2Activity activity;
    private Hotel hotel;
    private HotelNew hotelNew;
    @ViewInject(R.id.lin_map_distance)
    LinearLayout linMapDistance;
    @ViewInject(R.id.tv_map_distance)
    TextView tvDiatance;
    private int pageSize = 20;


    /**
     * Public entry that lets other classes trigger the base class reLoad.
     */
    public void refresh() {
        reLoad();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The host must be a GeneralHotelListV2Activity; this reference is kept for the update
        // flag used in loadData and onHiddenChanged.
        activity = ((GeneralHotelListV2Activity) getTbiAppActivity());
        hotel = activity.getHotel();
        common_airplane_list_xrefreshview.setPullRefreshEnable(true);
    }

    @Override
    protected XRefreshView getXRefreshView() {
        return common_airplane_list_xrefreshview;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return common_airplane_list_recycleview;
    }

    @Override
    protected XRefreshviewRecyclerAdapter getRecyclerViewAdapter() {
        return hotelListViewAdapter;
    }

    @Override
    protected View getEmptyView() {
        return EmptyViewUtil.getHotelNoContentView(ctx, getXRefreshView());
    }

    public void setHotelNewList() {
        LinearLayoutManager manager = (LinearLayoutManager) common_airplane_list_recycleview.getLayoutManager();
        manager.findFirstVisibleItemPosition();
    }

    @Override
    public void loadData() {
        // The hotel is fetched again on every load so the request uses the activity's current
        // values; when none is set, no request is sent.
        hotel = ((GeneralHotelListV2Activity) getTbiAppActivity()).getHotel();
        if (hotel == null) {
            return;
        }
        hotelNew = ((GeneralHotelListV2Activity) getTbiAppActivity()).getHotelNew();
        hotelNew.setPageNum(getCurPage());
        hotelNew.setFilter(hotel, hotelNew.getKeyWord(), hotelNew.getGeoInfo());
        IApiReturn apiReturn = new IApiReturn<HotelQueryRequest>() {
            @Override
            public void run(ApiResult<HotelQueryRequest> result) {
                if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()&&result.getContent() != null && ListUtil.isNotEmpty(result.getContent().getResult())) {
                    List<Hotel> hotels = new ArrayList<>();
                    hotelNew.setsId(result.getMessage());
                    Hotel hotel1;
                    for (HotelNew hotel : result.getContent().getResult()) {
                        // The loop variable shadows the field, so the outer hotel is reached
                        // through PHotelShowListFragment.this to supply the city maximum rate.
                        hotel1 = new Hotel(hotel, PHotelShowListFragment.this.hotel.getMaxCityRate());
                        hotels.add(hotel1);
                    }
                    // Loading any page after the first marks the activity as updated, which
                    // onHiddenChanged later consumes.
                    if (getxRefreshViewUtils().getCurPage() > 1) {
                        activity.setUpdate(true);
                    }
                    if (ListUtil.isNotEmpty(hotels) && getxRefreshViewUtils() != null) {
                        getxRefreshViewUtils().setLoadData(hotels, true);
                    }
                    // The count arrives as a string and is parsed; one result or fewer also brings
                    // up the radius hint.
                    if (Integer.valueOf(result.getContent().getCount()) <= 1) {
                        loadMoreClearMap();
                    }
                } else {
                    // loadMoreClearMap itself acts only below 20000, so at a radius of exactly
                    // 20001 the call leaves the view as it is.
                    if (hotelNew.getRadius() < 20000 || hotelNew.getRadius() == 20001) {
                        loadMoreClearMap();
                    }
                    // Undoes the page advance: from page 3, the request and the helper go back to
                    // page 2; from page 1, the request stays at 1 while the helper is set to 0.
                    if (getCurPage() - 1 <= 0) {
                        hotelNew.setPageNum(1);
                    } else {
                        hotelNew.setPageNum(getCurPage() - 1);
                    }
                    getxRefreshViewUtils().setCurPage(getCurPage() - 1);
                    getxRefreshViewUtils().setLoadData(null, true);
                }
                // The progress dialog is dismissed on both the success and the failure path.
                DialogUtil.dismissProgress();
            }
        };
        getTbiAppActivity().Subscribe(getTbiAppActivity().
                getBaseApplication().
                getApiExtService(ApiHotelService.Company.class).getHotels(hotelNew), false, apiReturn);
    }

    @Event(R.id.tv_map_cancel)
    private void showMapResultDistance(View view) {
        // Setting the radius to 20000 puts it outside the hint's below-20000 check, and clearing
        // sId means the reload sends none.
        hotelNew.setRadius(20000);
        hotelNew.setsId(null);
        linMapDistance.setVisibility(View.GONE);
        reLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible and the activity was flagged; the flag is
        // reset first, so each flag causes one reload.
        if (!hidden && activity.isUpdate()) {
            activity.setUpdate(false);
            hotelNew.setsId(null);
            reLoad();
        }
    }

    /**
     * 半径小于20公里时显示距离提示
     */
    private void loadMoreClearMap() {

        // For a radius of 5000, the text is the first string, then 5000m in red through an HTML
        // font tag, then the second string.
        if (hotelNew.getRadius() < 20000) {
            linMapDistance.setVisibility(View.VISIBLE);
            String strDiscount = getString(R.string.map_daitance) + "<font color=#f1543f>" + hotelNew.getRadius() + "m</font>" + getString(R.string.map_daitance2);
            ValidatorUtil.setTextHtmlVal(tvDiatance, strDiscount);
        }
    }
}
