/*
 * Shows a paged hotel list in a pull-to-refresh RecyclerView hosted by SpecialHotelListActivity.
 * The fragment takes the activity's Hotel and HotelNew in initView and registers itself as the
 * activity's CallBackResponseListener, while onAttach keeps the host as a RequestHotelListener.
 * Requests go one way and results the other: loadData hands the current page to the listener, and
 * onResoinse receives the hotels, passes them to the refresh helper and keeps a copy. The distance
 * banner widens the search and restarts from the first page.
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
import com.cyromex.app.shop.view.persion.hotel.SpecialHotelListActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_hotel_show_list)
public class PV2HotelShowListFragment extends BaseFragmentRecycleView implements CallBackResponseListener {
    @ViewInject(R.id.p_hotel_list_rf)
    private XRefreshView common_airplane_list_xrefreshview;
    @ViewInject(R.id.p_hotel_list_rv)
    private RecyclerView common_airplane_list_recycleview;
    private PHotelListViewAdapter hotelListViewAdapter;
    /**
     * Both search objects come from the activity's getters; radius, sId and coordinates are
     * changed here on those returned objects.
     */
    private Hotel hotel;
    private SpecialHotelListActivity activity;
    @ViewInject(R.id.tv_map_distance)
    TextView tvDiatance;
    @ViewInject(R.id.lin_map_distance)
    LinearLayout linMapDistance;
    public void refresh() {
         reLoad();
    }
    /**
     * Only assigned in onAttach when the host implements RequestHotelListener; if it stays null,
     * loadData requests nothing.
     */
    private RequestHotelListener requestHotelListener;
    private int pageSize = 10;
    private HotelNew hotelNew;
    /**
     * Holds the most recent non-empty batch; setHotelNewList stores it when the visible window is
     * shorter than 20 hotels.
     */
    private List<Hotel> lastRequestHotelDatas;
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Any host other than SpecialHotelListActivity throws ClassCastException at this cast.
        activity = (SpecialHotelListActivity) getTbiAppActivity();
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
        // The adapter is created on the first call only, with the coordinates hotel held then;
        // later coordinate changes do not reach it.
        if (hotelListViewAdapter == null) {
            LoginConfig loginConfig = (LoginConfig) this.getLoginConfig();
            hotelListViewAdapter = new PHotelListViewAdapter((Context) this.getActivity(), hotel.getUseLat(), hotel.getUseLon(), loginConfig.getUserBaseInfo());
        }
        hotelListViewAdapter.setOnItemClickListener(new PHotelListViewAdapter.OnItemClickListener() {
            @Override
            public void onItemListener(int position) {
                List<Hotel> hotels = hotelListViewAdapter.getList();
                if (ListUtil.isNotEmpty(hotels)) {
                    // City and dates of the current search are copied onto the tapped hotel before
                    // it goes to the detail screen.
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
        // Clears the shown hotels, resets paging to the start page and sets load-complete to false
        // so further pages can load; it sends no request.
        if (getxRefreshViewUtils() != null)
            getxRefreshViewUtils().getAdapter().clear();
        getxRefreshViewUtils().setCurPage(getStartPage());
        getXRefreshView().setLoadComplete(false);
    }

    public void setHotelNewList() {
        // Example: first visible position 10 with 40 hotels gives 40 - 11 = 29, so subList(10,
        // 30), twenty hotels backed by the adapter's list, is stored; with 28 hotels, 28 - 11 =
        // 17, so the last batch is used.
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
        // A pull refresh clears sId on both objects and, unless HotelNew is marked sourceType,
        // sets the radius to 5000 m when hotel has a cFiliale, else 20000 m.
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
        // The host requests this page; the result reaches onResoinse.
        if (requestHotelListener != null)
            requestHotelListener.onRequest(getCurPage());
    }

    /**
     * Clicking the distance text searches again at 20000 m without coordinates from page 1, with
     * sourceType off; reLoad empties the list and resets paging before loadData asks for the page.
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
     * The radius sits in red HTML between two string resources; a radius of 20000 shows as 20000m.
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
        // Non-empty batches become the setHotelNewList fallback. The banner follows the activity's switch
        // flag.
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
            // On an empty result the banner appears once if the switch flag is set, and the flag
            // is cleared so the next empty result hides it; null marks the page as empty for the
            // refresh helper.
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
