/*
 * Shows a paged hotel list in a pull-to-refresh RecyclerView hosted by GeneralHotelListActivity.
 * initView takes the Hotel and HotelNew objects from the activity and registers this fragment as
 * the activity's CallBackResponseListener, and onAttach keeps the host as a RequestHotelListener.
 * loadData fetches nothing itself: it adjusts the search on a pull refresh and passes the current
 * page to that listener. The hotels come back through onResoinse, which feeds the refresh helper
 * and keeps a copy of the batch for setHotelNewList.
 */
package com.cyromex.app.shop.view.fragment.persion;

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
import com.cyromex.app.shop.adapter.persion.PHotelListViewAdapter;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.entity.hotel.HotelNew;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.util.view.EmptyViewUtil;
import com.cyromex.app.shop.view.component.BaseFragmentRecycleView;
import com.cyromex.app.shop.view.inter.CallBackResponseListener;
import com.cyromex.app.shop.view.inter.RequestHotelListener;
import com.cyromex.app.shop.view.persion.hotel.GeneralHotelListActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_hotel_show_list)
public class PV2HotelShowGeneralListFragment extends BaseFragmentRecycleView implements CallBackResponseListener {
    @ViewInject(R.id.p_hotel_list_rf)
    private XRefreshView common_airplane_list_xrefreshview;
    @ViewInject(R.id.p_hotel_list_rv)
    private RecyclerView common_airplane_list_recycleview;
    private PHotelListViewAdapter hotelListViewAdapter;
    /**
     * Hotel and HotelNew are the objects returned by the activity's getters, so every radius, sId
     * and coordinate change below is made on those returned objects.
     */
    private Hotel hotel;
    private GeneralHotelListActivity activity;
    @ViewInject(R.id.tv_map_distance)
    TextView tvDiatance;
    @ViewInject(R.id.lin_map_distance)
    LinearLayout linMapDistance;
    public void refresh() {
         reLoad();
    }
    /**
     * Set only in onAttach, and only when the host context implements RequestHotelListener; while
     * it is null, loadData sends no request.
     */
    private RequestHotelListener requestHotelListener;
    private int pageSize = 20;
    private HotelNew hotelNew;
    /**
     * Copy of the last non-empty batch from onResoinse, used by setHotelNewList when fewer than 20
     * hotels remain from the visible position.
     */
    private List<Hotel> lastRequestHotelDatas;
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The cast requires the host to be GeneralHotelListActivity; any other host throws
        // ClassCastException here.
        activity = (GeneralHotelListActivity) getTbiAppActivity();
        hotel = activity.getHotel();
        hotelNew = activity.getHotelNew();
        common_airplane_list_xrefreshview.setPullRefreshEnable(true);
        activity.setCallBackResponseListener(this);
        lastRequestHotelDatas = new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RequestHotelListener) {
            this.requestHotelListener = (RequestHotelListener) context;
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
        // Built once, so the adapter keeps the coordinates hotel had at the first call; clearing
        // them later in showMapResultDistance does not rebuild it.
        if (hotelListViewAdapter == null) {
            LoginConfig loginConfig = (LoginConfig) this.getLoginConfig();
            hotelListViewAdapter = new PHotelListViewAdapter((Context) this.getActivity(), hotel.getUseLat(), hotel.getUseLon(), loginConfig.getUserBaseInfo());
        }
        hotelListViewAdapter.setOnItemClickListener(new PHotelListViewAdapter.OnItemClickListener() {
            @Override
            public void onItemListener(int position) {
                List<Hotel> hotels = hotelListViewAdapter.getList();
                if (ListUtil.isNotEmpty(hotels)) {
                    // The tapped hotel takes the city and stay dates of the current search before
                    // the service opens its details.
                    Hotel hotel1 = hotels.get(position);
                    hotel1.setCityId(hotelNew.getCityId());
                    hotel1.setCityName(hotelNew.getCityName());
                    hotel1.setDepartureDate(hotelNew.getDepartureDate());
                    hotel1.setArrivalDate(hotelNew.getArrivalDate());
                    ((HotelService) getTbiAppActivity().getTbiService()).ttHotelListToDetails(hotel1, activity);
                }
            }
        });
        return hotelListViewAdapter;
    }

    @Override
    protected View getEmptyView() {
        return EmptyViewUtil.getHotelNoContentView(ctx, getXRefreshView());
    }

    @Override
    protected void reLoad() {
        // Empties the list, puts paging back to the start page and calls setLoadComplete(false) so
        // more pages can load again; no request is sent here.
        if (getxRefreshViewUtils() != null)
            getxRefreshViewUtils().getAdapter().clear();
        getxRefreshViewUtils().setCurPage(getStartPage());
        getXRefreshView().setLoadComplete(false);
    }

    public void setHotelNewList() {
        // Example: first visible position 5 with 30 hotels gives 30 - 6 = 24, at least 20, so
        // subList(5, 25) is stored, a view backed by the adapter's list; with 25 hotels, 25 - 6 =
        // 19, so the last batch is stored instead.
        int firstVisiblePosition = ((LinearLayoutManager) common_airplane_list_recycleview.getLayoutManager())
                .findFirstVisibleItemPosition();
        XRefreshviewRecyclerAdapter adapter = getxRefreshViewUtils().getAdapter();
        List<Hotel> list = adapter.getList();
        int size = list.size();
        int visibleViewPosition = firstVisiblePosition + 1;
        LogMe.e(size - visibleViewPosition >= 20);
        if (ListUtil.isNotEmpty(list) && list.size() - visibleViewPosition >= 20)
            hotelNew.setList(list.subList(firstVisiblePosition, firstVisiblePosition + 20));
        else hotelNew.setList(lastRequestHotelDatas);
    }

    @Override
    protected void loadData() {
        // Only a pull refresh resets the search: sId is cleared on both objects, and unless
        // HotelNew is marked sourceType the radius becomes 5000 m when hotel has a cFiliale and
        // 20000 m otherwise.
        if (getxRefreshViewUtils().isRefresh()) {
            hotelNew.setsId(null);
            hotel.setsId(null);
            if (hotelNew == null || !hotelNew.isSourceType()) {
                if (hotel.getcFiliale() != null)
                    hotelNew.setRadius(5000);
                else
                    hotelNew.setRadius(20000);
            }
        }
        // The host sends the request for this page; its hotels arrive through onResoinse.
        if (requestHotelListener != null)
            requestHotelListener.onRequest(getCurPage());
    }

    /**
     * Bound by xUtils to clicks on the distance text. It widens the radius to 20000 m, clears both
     * sets of coordinates and the sourceType flag and starts at page 1; reLoad runs before
     * loadData so the request starts from an empty list.
     */
    @Event(R.id.tv_map_distance)
    private void showMapResultDistance(View view) {
        DialogUtil.showProgress(ctx, true);
        hotelNew.setRadius(20000);
        hotelNew.setsId(null);
        hotelNew.setLongitude(null);
        hotelNew.setLatitude(null);
        hotel.setLon(null);
        hotel.setLat(null);
        hotelNew.setPageNum(1);
        hotelNew.setSourceType(false);
        reLoad();
        loadData();
        linMapDistance.setVisibility(View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * The radius is inlined in red HTML between two string resources, so a radius of 5000 renders
     * as 5000m in that colour.
     */
    private void loadMoreClearMap(boolean isShow) {
        if (isShow) {
            linMapDistance.setVisibility(View.VISIBLE);
            String arg = getString(R.string.map_daitance)
                    + "<font color=#f1543f>" + hotelNew.getRadius() + "m</font>"
                    + getString(R.string.map_daitance2);
            ValidatorUtil.setTextHtmlVal(tvDiatance, arg);
        } else {
            linMapDistance.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResoinse(List<Hotel> list) {
        LogMe.e("列表返回数据");
        // A non-empty batch is kept as the fallback used by setHotelNewList. The banner stays up while
        // the activity's switch flag is set.
        if (ListUtil.isNotEmpty(list)) {
            if (ListUtil.isNotEmpty(list) && getxRefreshViewUtils() != null)
                getxRefreshViewUtils().setLoadData(list, true);
            lastRequestHotelDatas.clear();
            lastRequestHotelDatas.addAll(list);
            if (activity.isSwitchList()) {
                loadMoreClearMap(true);
            } else {
                loadMoreClearMap(false);
            }
        } else {
            // An empty result with the switch flag set shows the banner once and clears the flag,
            // so a later empty result hides it; null tells the refresh helper there is no data.
            if (activity.isSwitchList()) {
                loadMoreClearMap(true);
                activity.setSwitchList(false);
            } else {
                loadMoreClearMap(false);
            }
            getxRefreshViewUtils().setLoadData(null, true);
        }
    }
}
