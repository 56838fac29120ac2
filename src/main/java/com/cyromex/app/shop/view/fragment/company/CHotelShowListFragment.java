/*
 * Shows a paged, pull-to-refresh hotel list inside CommonHotelListActivity and shares that
 * activity's Hotel and HotelNew query objects. Loading is split across the host: loadData asks it
 * to fetch the current page through RequestHotelListener, and the host hands rows back through
 * onResoinse, for which initView registered this fragment. Each response goes to the paging helper
 * of BaseFragmentRecycleView, replaces a saved copy of the last page, and shows or hides a banner
 * offering a wider search. setHotelNewList copies a page-sized slice starting at the first visible
 * row into HotelNew for use outside this list.
 */
package com.cyromex.app.shop.view.fragment.company;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.adapter.common.HotelListViewAdapter;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.entity.hotel.HotelNew;
import com.cyromex.app.shop.util.view.EmptyViewUtil;
import com.cyromex.app.shop.view.commonview.hotel.CommonHotelListActivity;
import com.cyromex.app.shop.view.component.BaseFragmentRecycleView;
import com.cyromex.app.shop.view.inter.CallBackResponseListener;
import com.cyromex.app.shop.view.inter.RequestHotelListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_hotel_show_list)
public class CHotelShowListFragment extends BaseFragmentRecycleView implements CallBackResponseListener {

    private HotelListViewAdapter hotelListViewAdapter;

    @ViewInject(R.id.p_hotel_list_rv)
    private RecyclerView common_airplane_list_recycleview;
    @ViewInject(R.id.p_hotel_list_rf)
    private XRefreshView common_airplane_list_xrefreshview;

    private Hotel hotel;
    private HotelNew hotelNew;
    /**
     * Set in initView by casting the host, so the fragment works only inside
     * CommonHotelListActivity; onDestroy drops it.
     */
    private CommonHotelListActivity activity;
    private RequestHotelListener requestHotelListener;
    /**
     * Copy of the last non-empty response; setHotelNewList falls back to it when fewer than a page
     * of rows remain below the first visible one.
     */
    private List<Hotel> lastRequestHotelDatas;

    @ViewInject(R.id.lin_map_distance)
    LinearLayout linMapDistance;
    @ViewInject(R.id.tv_map_distance)
    TextView tvDiatance;

    public void refresh() {
        reLoad();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        activity = (CommonHotelListActivity) getTbiAppActivity();
        hotel = activity.getHotel();
        hotelNew = activity.getHotelNew();
        common_airplane_list_xrefreshview.setPullRefreshEnable(true);
        // Registers this fragment as the receiver of hotel responses; onDestroy undoes this.
        activity.setCallBackResponseListener(this);
        lastRequestHotelDatas = new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is optional here; without it loadData requests nothing.
        if (context instanceof RequestHotelListener) {
            requestHotelListener = (RequestHotelListener) context;
        }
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
        if (hotelListViewAdapter == null) {
            // Built once, with the hotel's use coordinates and the user type as they are at that
            // first call.
            hotelListViewAdapter = new HotelListViewAdapter(getActivity(), hotel.getUseLat(), hotel.getUseLon(), hotel, activity.getUserType());
        }
        return hotelListViewAdapter;
    }

    @Override
    protected View getEmptyView() {
        return EmptyViewUtil.getHotelNoContentView(ctx, getXRefreshView());
    }

    @Override
    protected void reLoad() {
        if (getxRefreshViewUtils() != null) {
            // Clears the rows, rewinds to the start page and re-enables load-more; this method
            // issues no request itself.
            getxRefreshViewUtils().getAdapter().clear();
        }
        getxRefreshViewUtils().setCurPage(getStartPage());
        getXRefreshView().setLoadComplete(false);
    }

    public void setHotelNewList() {
        LinearLayoutManager manager = (LinearLayoutManager) common_airplane_list_recycleview.getLayoutManager();
        int position = manager.findFirstVisibleItemPosition();
        List<Hotel> newList = getxRefreshViewUtils().getAdapter().getList();
        LogMe.e(newList.size() - position - 1 >= 20);
        // Example: 50 rows, first visible row 10, page size 20: 50 - 10 - 1 = 39 >= 20, so rows 10
        // to 29 are copied. With 25 rows, 25 - 10 - 1 = 14 < 20, so the last response is used
        // instead.
        if (ListUtil.isNotEmpty(newList) && (newList.size() - position - 1) >= activity.getPageSize()) {
            hotelNew.setList(newList.subList(position, position + activity.getPageSize()));
        } else if (ListUtil.isNotEmpty(newList)) {
            List<Hotel> arrayList = new ArrayList<>();
            if (ListUtil.isNotEmpty(lastRequestHotelDatas)) {
                for (Hotel h : lastRequestHotelDatas) {
                    arrayList.add(h);
                }
            }
            hotelNew.setList(arrayList);
        } else {
            hotelNew.setList(null);
        }
    }

    @Override
    protected void loadData() {
        // On a pull-to-refresh the session ids are cleared and, unless HotelNew is in source-type
        // mode, the search radius is reset.
        if (getxRefreshViewUtils().isRefresh()) {
            hotelNew.setsId(null);
            hotel.setsId(null);
            if (hotelNew == null || !hotelNew.isSourceType()) {
                // Radius is 5000 m when the hotel has a cFiliale value, and 20 km otherwise.
                if (hotel.getcFiliale() != null) {
                    hotelNew.setRadius(5000);
                } else {
                    hotelNew.setRadius(20 * 1000);
                }
            }
        }
        if (requestHotelListener != null) {
            // Passes the page number kept by the base class; the rows arrive later in onResoinse.
            requestHotelListener.onRequest(getCurPage());
        }
    }

    @Event(R.id.tv_distance)
    private void showMapResultDistance(View v) {
        DialogUtil.showProgress(ctx, true);
        // Widens the search to 20 km, drops the coordinates and session id, restarts at page 1 and
        // clears source-type and switch-list mode, then reloads and requests at once.
        hotelNew.setRadius(20 * 1000);
        hotelNew.setsId(null);
        hotelNew.setLongitude(null);
        hotelNew.setLatitude(null);
        hotel.setLon(null);
        hotel.setLat(null);
        hotelNew.setPageNum(1);
        hotelNew.setSourceType(false);
        activity.setSwitchList(false);
        reLoad();
        loadData();
        linMapDistance.setVisibility(View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The activity sets the update flag; the fragment consumes it here and reloads when it
        // becomes visible again.
        if (!hidden && activity.isUpdate()) {
            activity.setUpdate(false);
            hotelNew.setsId(null);
            reLoad();
        }
    }

    /**
     * 初始化  是否显示地图找房
     */
    private void loadMoreClearMap(boolean show) {
        if (show) {
            linMapDistance.setVisibility(View.VISIBLE);
            // Example: with a radius of 5000 the banner shows "5000m" in red between the two
            // string resources.
            String distance = getString(R.string.map_daitance) + "<font color=#f1543f>" + hotelNew.getRadius() + "m</font>" + getString(R.string.map_daitance2);
            ValidatorUtil.setTextHtmlVal(tvDiatance, distance);

        } else {
            linMapDistance.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResoinse(List<Hotel> hotelList) {
        LogMe.e("列表返回数据");
        if (ListUtil.isNotEmpty(hotelList)) {
            if (ListUtil.isNotEmpty(hotelList) && getxRefreshViewUtils() != null) {
                // Appends the rows through the paging helper, which owns the adapter's list.
                getxRefreshViewUtils().setLoadData(hotelList, true);
            }
            // This copy backs setHotelNewList when fewer than a page of rows remain below the first
            // visible one.
            lastRequestHotelDatas.clear();
            lastRequestHotelDatas.addAll(hotelList);
            // The wider-search banner is shown only while the activity is in switch-list mode.
            if (activity.isSwitchList()) {
                loadMoreClearMap(true);
            } else {
                loadMoreClearMap(false);
            }
        } else {
            if (activity.isSwitchList()) {
                loadMoreClearMap(true);
                // On an empty response the banner is shown once, and then switch-list mode is
                // turned off.
                activity.setSwitchList(false);
            } else {
                loadMoreClearMap(false);
            }
            // Null is passed so the helper receives no rows for this page.
            getxRefreshViewUtils().setLoadData(null, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ListUtil.isNotEmpty(lastRequestHotelDatas)) {
            lastRequestHotelDatas.clear();
        }
        requestHotelListener = null;
        // Unregisters from the activity before dropping references, so later responses are not
        // delivered to this destroyed fragment.
        activity.setCallBackResponseListener(null);
        activity = null;
        ctx = null;
    }
}
