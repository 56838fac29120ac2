/*
 * Shows a paged, pull-to-refresh hotel list inside PCommonHotelListAcitivity, using the Hotel and
 * HotelNew search objects taken from that activity. loadData issues no request itself: it passes
 * the page number to the host's RequestHotelListener, captured in onAttach. Results come back
 * through onResoinse because initView registers this fragment as the activity's
 * CallBackResponseListener. An RxBus "refresh" string resets the list and asks for page 1, and
 * onDestroy undoes the registration, the listener and the subscription.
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
import com.cyromex.app.shop.util.RxBus;
import com.cyromex.app.shop.util.view.EmptyViewUtil;
import com.cyromex.app.shop.view.component.BaseFragmentRecycleView;
import com.cyromex.app.shop.view.inter.CallBackResponseListener;
import com.cyromex.app.shop.view.inter.RequestHotelListener;
import com.cyromex.app.shop.view.persion.hotel.PCommonHotelListAcitivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.functions.Action1;

@ContentView(R.layout.fragment_hotel_show_list)
public class CommonHotelShowListFragment extends BaseFragmentRecycleView implements  CallBackResponseListener{

    @ViewInject(R.id.p_hotel_list_rf)
    private XRefreshView common_airplane_list_xrefreshview;//刷新控件

    @ViewInject(R.id.p_hotel_list_rv)
    private RecyclerView common_airplane_list_recycleview;//滚动布局

    @ViewInject(R.id.lin_map_distance)
    LinearLayout linMapDistance;

    @ViewInject(R.id.tv_map_distance)
    TextView tvDiatance;

    private PCommonHotelListAcitivity activity;//Activity

    private PHotelListViewAdapter hotelListViewAdapter;//适配器
    private Hotel hotel;
    private HotelNew hotelNew;

    private List<Hotel> lastRequestHotelDatas;

    private Subscription subscription;

    private RequestHotelListener requestHotelListener;

    public void refresh() {
        reLoad();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The host must be a PCommonHotelListAcitivity, or this cast throws. The search objects
        // read here are used by loadData, the item click handler and the map-distance bar.
        activity = (PCommonHotelListAcitivity) getTbiAppActivity();
        hotel = activity.getHotel();
        hotelNew = activity.getHotelNew();
        common_airplane_list_xrefreshview.setPullRefreshEnable(true);
        // Without this registration, results requested by loadData would never reach onResoinse.
        activity.setCallBackResponseListener(this);
        lastRequestHotelDatas = new ArrayList<>();
        // The subscription lives until onDestroy unsubscribes it. Strings other than "refresh" are
        // ignored.
        subscription = RxBus.getDefault().toObservable(String.class)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if(s.equals("refresh")){
                            refresh();
                            if(requestHotelListener != null){
                                // Page 1 is passed explicitly rather than getCurPage, so the
                                // request always matches the cleared list.
                                requestHotelListener.onRequest(1);
                            }
                        }
                    }
                });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement RequestHotelListener, the field stays null and loadData
        // and the bus refresh request nothing.
        if(context instanceof RequestHotelListener){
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
        // The adapter is built only once, from hotel's use coordinates, so hotel must already be
        // set by initView. The click listener is reattached on every call.
        if (hotelListViewAdapter == null) {
            LoginConfig loginConfig = (LoginConfig) getLoginConfig();
            hotelListViewAdapter = new PHotelListViewAdapter(getActivity(), hotel.getUseLat(), hotel.getUseLon(), loginConfig.getUserBaseInfo());
        }
        hotelListViewAdapter.setOnItemClickListener(new PHotelListViewAdapter.OnItemClickListener() {
            @Override
            public void onItemListener(int position) {
                List<Hotel> hotels = hotelListViewAdapter.getList();
                if (ListUtil.isNotEmpty(hotels)) {
                    // The position indexes the adapter's current list. Region, city and dates from
                    // the search state are copied onto the tapped hotel before it is handed to the
                    // details screen.
                    Hotel temp = hotels.get(position);
                    temp.setRegionType(hotel.getRegionType());
                    temp.setCityId(hotelNew.getCityId());
                    temp.setCityName(hotelNew.getCityName());
                    temp.setDepartureDate(hotelNew.getDepartureDate());
                    temp.setArrivalDate(hotelNew.getArrivalDate());

                    ((HotelService) getTbiAppActivity().getTbiService()).ttHotelListToDetails(temp, activity);
                }
            }
        });
        return hotelListViewAdapter;
    }

    @Override
    protected View getEmptyView() {
        return EmptyViewUtil.getHotelNoContentView(activity, getXRefreshView());
    }

    @Override
    protected void reLoad() {
        // Clears the shown items, rewinds to the start page and re-enables load-more, so the next
        // loadData starts a fresh list.
        if (getxRefreshViewUtils() != null) {
            getxRefreshViewUtils().getAdapter().clear();
        }
        getxRefreshViewUtils().setCurPage(getStartPage());
        getXRefreshView().setLoadComplete(false);
    }

    public void setHotelNewList() {
        // Picks a page-sized window starting at the first visible row. Example: 50 items, first
        // visible 10, pageSize 20 gives 50 - 11 = 39 >= 20, so rows 10 to 29 are used. With 25
        // items, 14 < 20, so it falls back to the last received page.
        int position = ((LinearLayoutManager) common_airplane_list_recycleview.getLayoutManager()).findFirstVisibleItemPosition();
        List<Hotel> lastList = getxRefreshViewUtils().getAdapter().getList();
        LogMe.e(lastList.size() - (position + 1) >= activity.pageSize);
        if (ListUtil.isNotEmpty(lastList) && (lastList.size() - (position + 1) >= activity.pageSize)) {
            // subList is a view backed by the adapter's list, not a copy.
            hotelNew.setList(lastList.subList(position, activity.pageSize + position));
        } else if (ListUtil.isNotEmpty(lastList)) {
            List<Hotel> temp = new ArrayList<>();
            if (ListUtil.isNotEmpty(lastRequestHotelDatas)) {
                for (Hotel hotel : lastRequestHotelDatas) {
                    temp.add(hotel);
                }
            }
            // temp is a fresh copy, so later clears of lastRequestHotelDatas do not empty it.
            hotelNew.setList(temp);
        } else {
            hotelNew.setList(null);
        }
    }

    @Override
    protected void loadData() {
        // Only a refresh, meaning the first page, resets the sId on both objects. If sourceType is
        // off, it also resets the radius: 5000 m when hotel has a cFiliale, otherwise 20000 m.
        if (getxRefreshViewUtils().isRefresh()) {
            hotelNew.setsId(null);
            hotel.setsId(null);
            if (null == hotelNew || !hotelNew.isSourceType()) {
                if (hotel.getcFiliale() != null) {
                    hotelNew.setRadius(1000 * 5);
                } else {
                    hotelNew.setRadius(1000 * 20);
                }
            }
        }
        if(requestHotelListener != null){
            // The current page number is handed to the host, which answers through onResoinse.
            requestHotelListener.onRequest(getCurPage());
        }
    }

    @Event(value = R.id.lin_map_distance)
    private void showMapResultDistance(View v) {
        // Widens the search to 20000 m and drops the coordinates and sId. It also turns off the
        // map-source and switch-list flags so onResoinse will not show the bar again.
        DialogUtil.showProgress(activity, true);
        hotelNew.setRadius(1000 * 20);
        hotelNew.setsId(null);
        hotelNew.setLongitude(null);
        hotelNew.setLatitude(null);
        hotel.setLon(null);
        hotel.setLat(null);
        hotelNew.setPageNum(1);
        hotelNew.setSourceType(false);
        activity.setSwitchList(false);
        // reLoad must run before loadData so the list is cleared and the page rewound before the
        // new request goes out.
        reLoad();
        loadData();
        linMapDistance.setVisibility(View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void loadMoreClearMap(boolean isShow) {
        if (isShow) {
            linMapDistance.setVisibility(View.VISIBLE);
            // The radius is shown in metres in red between the two text resources. For example, a
            // radius of 5000 renders as "5000m".
            String text = getString(R.string.map_daitance) + "<font color=#f1543f>" + hotelNew.getRadius() + "m</font>" + getString(R.string.map_daitance2);
            ValidatorUtil.setTextHtmlVal(tvDiatance, text);
        } else {
            linMapDistance.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResoinse(List<Hotel> result) {
        LogMe.e("列表返回数据");
        // A non-empty page is handed to the refresh utilities and shows the distance bar only
        // while the activity's switch-list flag is set.
        if (ListUtil.isNotEmpty(result)) {
            if (ListUtil.isNotEmpty(result) && getxRefreshViewUtils() != null) {
                getxRefreshViewUtils().setLoadData(result, true);
            }

            // Keeps a copy of the latest non-empty page so setHotelNewList can fall back to it. An empty
            // response leaves the previous copy in place.
            lastRequestHotelDatas.clear();
            lastRequestHotelDatas.addAll(result);
            if (activity.isSwitchList()) {
                loadMoreClearMap(true);
            } else {
                loadMoreClearMap(false);
            }
        } else {
            if (activity.isSwitchList()) {
                loadMoreClearMap(true);
                // On an empty result, the bar is shown once and the flag is cleared. A later empty
                // result then hides the bar instead.
                activity.setSwitchList(false);
            } else {
                loadMoreClearMap(false);
            }
            // A null result lets the refresh utilities handle the end-of-data or empty state.
            getxRefreshViewUtils().setLoadData(null, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(ListUtil.isNotEmpty(lastRequestHotelDatas)){
            lastRequestHotelDatas.clear();
        }
        // Drops the host references and the callback so the destroyed fragment receives no further
        // results.
        requestHotelListener = null ;
        activity.setCallBackResponseListener(null);
        activity = null;
        ctx = null;
        // Stops the RxBus stream, so a later "refresh" event cannot call reLoad on a destroyed
        // view.
        if (subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }
}
