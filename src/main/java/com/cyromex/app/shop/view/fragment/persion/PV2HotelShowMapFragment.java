/*
 * Shows a hotel result list as price markers on an AMap map and as a horizontal, page-snapping
 * card list, keeping the selected marker and the visible card in step. Results arrive through
 * onResoinse, or are rebuilt from the host activity's HotelNew list by addMapData when the map
 * loads or the fragment becomes visible; both paths clear the map and call addMarker. Scrolling
 * the cards or tapping a marker goes through byPositionSetMark, which redraws marker icons and
 * recentres the camera. The search-area button reverse-geocodes the camera centre, checks it lies
 * in the hotel's city, then offers radius options that rewrite HotelNew and ask the host to
 * reload.
 */
package com.cyromex.app.shop.view.fragment.persion;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.core.CommonOutCallBack;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.map.LocationTask;
import com.cyromex.app.lib.util.map.PositionEntity;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.persion.PHotelListViewAdapter;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.entity.common.MenuItem;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.entity.hotel.HotelNew;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.util.RegeocodeTask;
import com.cyromex.app.shop.util.view.TopRightMenu;
import com.cyromex.app.shop.view.inter.CallBackMapResponseListener;
import com.cyromex.app.shop.view.inter.RequestHotelListener;
import com.cyromex.app.shop.view.persion.hotel.SpecialHotelListActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The host must be a SpecialHotelListActivity, because initView casts to it; the fragment
 * registers itself there as the map-response listener and reads its Hotel and HotelNew from it.
 */
@ContentView(R.layout.fragment_hotel_show_map)
public class PV2HotelShowMapFragment extends TbiBaseFragment implements
        AMap.OnCameraChangeListener, AMap.OnMapLoadedListener, CallBackMapResponseListener {

    @ViewInject(R.id.mp_hotel)
    MapView mpHotel;
    @ViewInject(R.id.iv_positions)
    ImageView ivPosition;
    @ViewInject(R.id.tv_search_area)
    TextView tvSearchArea;
    @ViewInject(R.id.rv_hotel_list)
    RecyclerView rvHotelList;
    @ViewInject(R.id.iv_staff)
    ImageView ivStaff;
    @ViewInject(R.id.tv_unit_m)
    TextView tvUnitM;

    /**
     * Map taken from mpHotel in loadingMap during initView; null before that, which the null
     * checks in onResoinse, addMarker and addMapData allow for.
     */
    private AMap aMap;

    /**
     * Search request held by the host activity, fetched in onMapLoaded, copied into tapped hotels
     * and rewritten by the radius menu before a reload.
     */
    private HotelNew hotelNew;
    /**
     * getLat/getLon hold the search centre, while getUseLat/getUseLon hold the user's own position
     * for the my-location marker; both use strings of "0.0" as the no-position case.
     */
    private Hotel hotel;

    private boolean isClickMarker = false;
    private boolean isChangePosition = false;
    private boolean isFirst = false;
    /**
     * Set true when the reverse-geocoded camera centre lies outside the hotel's city; while true,
     * picking a radius shows the out-of-range dialog instead of searching.
     */
    private boolean notSearch = false;
    /**
     * Toggled by onHiddenChanged and setUserVisibleHint, so the empty-result alert in onResoinse
     * appears only while the fragment is shown.
     */
    private boolean isShowTips = false;// 是否显示无酒店提示
    private SpecialHotelListActivity activity;
    private PHotelListViewAdapter hotelListViewAdapter;
    /**
     * Copy of the latest results, indexed by card position in byPositionSetMark to find the hotel
     * ID that is compared with marker snippets.
     */
    private ArrayList<Hotel> hotels;

    private String travelPolicyId;
    private String cityId;

    private RequestHotelListener requestHotelListener;

    private Handler handler;
    /**
     * Holds hotel markers only; the my-location marker is never added. Stays null until the first
     * onResoinse, and addMapData does nothing while it is null.
     */
    private List<Marker> allMarkerList;
    /**
     * Camera state from the last onCameraChangeFinish; while it is null, searchRange does nothing
     * and addMarker centres the bounds on the first hotel instead.
     */
    private CameraPosition cameraPosition;

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        activity = (SpecialHotelListActivity) getTbiAppActivity();
        hotel = activity.getHotel();

        activity.setCallBackMapResponseListener(this);
        // hotel must be fetched before this, since loadingMap runs setUpMap, which reads the
        // hotel's coordinates.
        loadingMap(mpHotel, savedInstanceState);

        setRecycleView();

        // The handler is replaced on every initView. Any message shows the range menu on
        // the thread that created the handler.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                setAreaRangeList();
            }
        };
        if (null != hotel) {
            // The locate button is hidden when the user position is missing or both coordinates
            // are the string "0.0"; for example useLat "0.0" with useLon "121.4" keeps it visible.
            if ((Validator.isEmpty(hotel.getUseLat()) &&
                    Validator.isEmpty(hotel.getUseLon())) || (
                    "0.0".equals(hotel.getUseLat()) &&
                            "0.0".equals(hotel.getUseLon()))) {
                ivPosition.setVisibility(View.GONE);
            }
        }
    }


    private void setRecycleView() {
        rvHotelList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHotelList.setLayoutManager(layoutManager);
        LoginConfig loginConfig = (LoginConfig) getLoginConfig();
        // The adapter receives the user's coordinates as they are at creation time, before any
        // later locate updates them.
        hotelListViewAdapter = new PHotelListViewAdapter(getActivity(),
                hotel.getUseLat(), hotel.getUseLon(), loginConfig.getUserBaseInfo());
        rvHotelList.setAdapter(hotelListViewAdapter);
        hotelListViewAdapter.setOnItemClickListener(new PHotelListViewAdapter.OnItemClickListener() {
            @Override
            public void onItemListener(int position) {
                List<Hotel> list = hotelListViewAdapter.getList();
                if (ListUtil.isNotEmpty(list)) {
                    // The tapped hotel is given the search's city and stay dates from hotelNew
                    // before it is handed to the detail screen.
                    Hotel hotel = list.get(position);
                    hotel.setCityId(hotelNew.getCityId());
                    hotel.setCityName(hotelNew.getCityName());
                    hotel.setDepartureDate(hotelNew.getDepartureDate());
                    hotel.setArrivalDate(hotelNew.getArrivalDate());
                    ((HotelService) getTbiAppActivity().getTbiService()).ttHotelListToDetails(hotel, activity);
                }
            }
        });
        // Snapping settles one card at a time, so when scrolling stops the first visible position
        // is the card the user is looking at.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvHotelList);

        rvHotelList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * @param recyclerView RecyclerView
             * @param newState     Current scroll state.
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager mLayoutManager =
                            (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                    // A null marker with the card index makes byPositionSetMark highlight the
                    // marker whose snippet equals that hotel's ID.
                    byPositionSetMark(null, firstVisibleItem);
                }
            }
        });
    }

    /**
     * 地图加载
     */
    public void loadingMap(MapView mapView, Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        setUpMap();
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapLoadedListener(this);
        // 点击Marker时选中对应酒店
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                isClickMarker = true;
                // The snippet "-2" marks the my-location marker, so tapping it selects nothing;
                // returning true consumes every marker click.
                if (!marker.getSnippet().equals("-2")) {
                    byPositionSetMark(marker, -1);
                }
                return true;
            }
        });
    }

    /**
     * 标记位置
     */
    private void byPositionSetMark(Marker marker, int position) {
        // Works in two modes. From a card scroll, position is the card index and the marker
        // matching hotels.get(position) is selected. From a tap, position is -1, so the loop
        // redraws every marker unselected, then the tapped one is selected, centred and its card
        // scrolled to; e.g. tapping the hotel with index 3 scrolls to card 3.
        rvHotelList.setVisibility(View.VISIBLE);
        hotelListViewAdapter.notifyDataSetChanged();
        // 酒店列表右滑固定标记
        for (Marker markLocal : allMarkerList) {
            // Bounds and ID checks keep a stale index or a marker without a hotel from matching;
            // the hotel ID is compared with the snippet set in addMarker.
            if (null != hotels && position < hotels.size() &&
                    null != markLocal && position > -1 &&
                    hotels.get(position).getHotelId().equals(markLocal.getSnippet())) {
                if ((markLocal != null) && (markLocal.getObject() != null)
                        && markLocal.getObject() instanceof Hotel) {
                    markLocal.setIcon(BitmapDescriptorFactory.fromView(setCusMarker((Hotel) markLocal.getObject(), true)));
                }

                // changeLatLng only recentres, so the current zoom level is kept.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(markLocal.getPosition()));// 保持地图中心
            } else {
                // Markers that do not match are redrawn with the unselected icon, which clears any
                // earlier selection.
                if ((markLocal != null) && (markLocal.getObject() != null)) {
                    markLocal.setIcon(BitmapDescriptorFactory.fromView(setCusMarker((Hotel) markLocal
                            .getObject(), false)));
                }
            }
        }
        // 点击marker固定列表
        if ((marker != null) && (marker.getObject() != null)) {
            marker.setIcon(BitmapDescriptorFactory.fromView(setCusMarker((Hotel) marker
                    .getObject(), true)));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));// 保持地图中心
            // The scroll target is the index set in addMarker. That index is the hotel's position in
            // the full list the adapter holds.
            rvHotelList.scrollToPosition(((Hotel) marker.getObject()).getIndex());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogMe.e("地图生命周期onResume");
        if (!isFirst) {
            isFirst = true;
        }
        // MapView needs the fragment lifecycle forwarded to it; onPause and onDestroy below do the
        // same.
        mpHotel.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The request listener is set only when the host implements RequestHotelListener;
        // otherwise radius searches just refresh the list fragment.
        if (context instanceof RequestHotelListener) {
            requestHotelListener = (RequestHotelListener) context;
        }
    }

    private void setUpMap() {
        // Only the single-locate location style is set here; the built-in locate, rotate, scale
        // and zoom controls are all turned off below.
        MyLocationStyle mMyLocationStyle = new MyLocationStyle();
        // 1.定位一次，且将视角移动到地图中心点。
        mMyLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(mMyLocationStyle);

        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);// 旋转手势
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);

        // Runs only when both coordinates are present; Double.valueOf throws NumberFormatException
        // on a non-numeric string.
        if (hotel.getLon() != null && hotel.getLat() != null) {
            // 切换到当前城市
            aMap.moveCamera(CameraUpdateFactory.changeLatLng
                    (new LatLng(Double.valueOf(hotel.getLat()), Double.valueOf(hotel.getLon()))));
        }
    }

    @Event(R.id.tv_search_area)
    private void searchRange(View v) {
        // Does nothing until the camera has settled at least once.
        if (null != cameraPosition) {
            RegeocodeTask regeocodeTask = new RegeocodeTask();
            regeocodeTask.search(cameraPosition.target.latitude,
                    cameraPosition.target.longitude);
            regeocodeTask.setOnLocationGetListener(new CommonCallback<PositionEntity>() {
                @Override
                public void onCallBack(PositionEntity locationEntity) {
                    if (null != locationEntity &&
                            Validator.isNotEmpty(locationEntity.city) &&
                            Validator.isNotEmpty(hotel.getCityName())) {
                        // The city names are tested for containment both ways so names differing
                        // only by a suffix still match; for example "Hangzhou" and "Hangzhou City"
                        // pass, while "Hangzhou" and "Suzhou" show the dialog.
                        if (!locationEntity.city.contains(hotel.getCityName()) &&
                                !hotel.getCityName().contains(locationEntity.city)) {
                            notSearch = true;
                            DialogUtil.showAlertCustomer(ctx, String.format(
                                    getString(R.string.out_of_city_range),
                                    hotel.getCityName()), getString(R.string.re_sel_city),
                                    getString(R.string.c_approval_btn_cancel), new CommonOutCallBack<Dialog, Boolean>() {
                                        @Override
                                        public void onCallBack(Dialog dialog, Boolean result) {
                                            // Confirming finishes the host activity so a new city
                                            // can be chosen; cancelling leaves notSearch true.
                                            if (result) {
                                                if (null != ctx) {
                                                    ctx.finish();
                                                }
                                            }
                                        }
                                    });
                        } else {
                            notSearch = false;
                            // The city check passed, so the radius menu is opened through the
                            // handler.
                            handler.sendEmptyMessage(0);
                        }
                    }
                }
            });
        }
    }

    /**
     * Each MenuItem carries a label, a flag used as page size (20) and a number used as search
     * radius; the unlimited option uses radius 20000.
     */
    private void setAreaRangeList() {
        final List<MenuItem> list = new ArrayList<>();
        list.add(new MenuItem(getString(R.string.dialog_unlimited), 20, 20000));
        list.add(new MenuItem("<500m", 20, 500));
        list.add(new MenuItem("<1000m", 20, 1000));
        list.add(new MenuItem("<3000m", 20, 3000));
        list.add(new MenuItem("<5000m", 20, 5000));

        // The dropdown is sized to the search button and anchored directly under it.
        TopRightMenu mTopRightMenu = new TopRightMenu(ctx).showIcon(false).dimBackground(false)
                .setWidth(tvSearchArea.getWidth()).needAnimationStyle(true).addMenuList(list).showAsDropDown(tvSearchArea, 0, 0);
        mTopRightMenu.setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position) {
                if (!notSearch) {
                    // Reads the camera as it is now, so the search centre is where the map sits
                    // when the option is picked.
                    CameraPosition cameraPosition = aMap.getCameraPosition();
                    hotel.setLat(cameraPosition.target.latitude + "");
                    hotel.setLon(cameraPosition.target.longitude + "");
                    hotelNew.setLatitude(cameraPosition.target.latitude + "");
                    hotelNew.setLongitude(cameraPosition.target.longitude + "");
                    // For example, picking "<3000m" sets page 1, radius 3000 and page size 20, and
                    // clears sId and the old list so the request starts a fresh first page around
                    // the map centre.
                    hotelNew.setPageNum(1);
                    hotelNew.setsId(null);
                    hotelNew.setRadius(list.get(position).getNum());
                    hotelNew.setPageSize(list.get(position).getFlag());
                    hotelNew.setList(null);
                    hotelNew.setSourceType(true);
                    // The list fragment reloads and the host is asked for data; new results come
                    // back to this fragment through onResoinse.
                    activity.getPv2HotelShowListFragment().refresh();
                    if (null != requestHotelListener) {
                        requestHotelListener.onRequest(1);
                    }
                    /** 在地图上搜索时，设置为true */
                    activity.setSwitchList(true);
                } else {
                    DialogUtil.showAlertCustomer(ctx, String.format(
                            getString(R.string.out_of_city_range),
                            hotel.getCityName()), getString(R.string.re_sel_city),
                            getString(R.string.c_approval_btn_cancel), new CommonOutCallBack<Dialog, Boolean>() {
                                @Override
                                public void onCallBack(Dialog dialog, Boolean result) {
                                    if (result) {
                                        if (null != ctx) {
                                            ctx.finish();
                                        }
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * 地图切换定位
     */
    @Event(R.id.iv_positions)
    private void loction(final View v) {
        LogMe.e("定位开始");
        // The button stays disabled until the locate callback runs, and is re-enabled there even
        // when no position came back.
        v.setEnabled(false);
        new LocationTask(ctx, new CommonCallback<PositionEntity>() {
            @Override
            public void onCallBack(PositionEntity positionEntity) {
                if (positionEntity != null) {
                    isChangePosition = true;
                    LatLng latLng = new LatLng(positionEntity.latitue, positionEntity.longitude);
                    if (null != hotel) {
                        // The updated user position is what addMarker and onResoinse read for the
                        // my-location marker on the next rebuild.
                        hotel.setUseLon(positionEntity.longitude + "");
                        hotel.setUseLat(positionEntity.latitue + "");
                    }
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                }
                LogMe.e("定位结束");
                v.setEnabled(true);
            }
        }).startSingleLocate();

    }

    private void addMarkerToMap(LatLng data, int i) {
        MarkerOptions markerOption = new MarkerOptions().anchor(0.5f, 0.5f)
                .position(data);
        aMap.addMarker(markerOption);
    }

    @Override
    public void onCameraChange(CameraPosition position) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        LogMe.e("地图视角转化完成onCameraChangeFinish***" + isChangePosition + "---");
        // Kept for searchRange and addMarker, which use its target as the current map centre.
        cameraPosition = position;
        // Scale bar text: meters per pixel times the ruler image width. For example 12.5 m/px × 80
        // px = 1000, shown as "1km"; 1500 rounds 1.5 to "2km"; 640 stays "640m".
        float wid = aMap.getScalePerPixel() * ivStaff.getWidth();
        String text;
        if (wid >= 1000) {
            text = Math.round(wid * 1.0 / 1000) + "km";
        } else {
            text = Math.round(wid) + "m";
        }

        ValidatorUtil.setTextVal(tvUnitM, text);
    }

    @Override
    public void onMapLoaded() {
        // Zoom is set before hotelNew is read and drawn, so the first rebuild starts at city
        // level.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        hotelNew = ((SpecialHotelListActivity) getTbiAppActivity()).getHotelNew();
        LogMe.e("地图加载完");
        addMapData();
    }

    @Override
    public void onResoinse(List<Hotel> list) {
        // Old markers and cards are removed before the new results are drawn, so nothing from a
        // previous search remains.
        if (null != aMap) {
            aMap.clear();
        }
        if (null != allMarkerList) {
            allMarkerList.clear();
        }
        if (null != hotelListViewAdapter) {
            hotelListViewAdapter.clear();
        }

        LogMe.e("地图返回数据");
        // Created even for an empty result, which is what lets addMapData run after the first
        // response.
        allMarkerList = new ArrayList<>();
        if (ListUtil.isNotEmpty(list)) {
            hotels = new ArrayList<>();
            hotels.addAll(list);
            addMarker(list);
        } else {
            LogMe.e(getUserVisibleHint());
            LogMe.e(isHidden());
            // The alert is shown only while the fragment is visible, per isShowTips.
            if (isShowTips) {
                DialogUtil.showAlert(ctx, getString(R.string.area_no_hotel_map), null);
            }
            if (ListUtil.isEmpty(list)) {
                rvHotelList.setVisibility(View.GONE);
            }
            if (null != aMap) {
                aMap.clear();
            }
            // 添加当前位置标记
            if (Validator.isNotEmpty(hotel.getUseLat()) &&
                    Validator.isNotEmpty(hotel.getUseLon()) && !(
                    "0.0".equals(hotel.getUseLat()) &&
                            "0.0".equals(hotel.getUseLon()))) {
                MarkerOptions markerOption = new MarkerOptions()
                        .position(new LatLng(Double.valueOf(hotel.getUseLat()),
                                Double.valueOf(hotel.getUseLon())));
                BitmapDescriptor currentPosition = BitmapDescriptorFactory
                        .fromResource(R.mipmap.ic_my_loc_text);
                Marker m = aMap.addMarker(markerOption.icon(currentPosition).snippet("-2")
                        .title(getString(R.string.my_location)));
                m.setInfoWindowEnable(false);
            }

            if (null != hotelListViewAdapter) {
                hotelListViewAdapter.clear();
            }
        }
    }

    /**
     * 自定义Marker
     */
    private View setCusMarker(Hotel hotel, boolean isClick) {
        // Inflates a fresh view per call for fromView to render. A non-empty corp code gives the
        // prefixed price and its own flag, others get the plain price; isClick then replaces only
        // the background with the selected flag.
        View view = LayoutInflater.from(ctx).inflate(R.layout.layout_marker_xy,
                null);
        TextView tv = (TextView) view.findViewById(R.id.tv_marker);
        if (Validator.isNotEmpty(hotel.getCorpCode())) {
            tv.setText(getString(R.string.common_hotel_type_1) + getString(R.string.money_unit) + hotel.getLowRate());
            tv.setBackgroundResource(R.mipmap.agree_hotel_flag);
        } else {
            tv.setText(getString(R.string.money_unit) + hotel.getLowRate());
            tv.setBackgroundResource(R.mipmap.common_hotel_map_flag);
        }

        if (isClick) {// 当前点击
            tv.setBackgroundResource(R.mipmap.hotel_sel_flag);
        }
        return view;
    }

    /**
     * Marker标记
     */
    private void addMarker(List<Hotel> list) {
        // 添加当前位置标记
        if (Validator.isNotEmpty(hotel.getUseLat()) &&
                Validator.isNotEmpty(hotel.getUseLon()) && !(
                "0.0".equals(hotel.getUseLat()) &&
                        "0.0".equals(hotel.getUseLon()))) {
            // The my-location marker gets snippet "-2" and no hotel object, so marker taps and
            // card matching both skip it.
            MarkerOptions markerOption = new MarkerOptions()
                    .position(new LatLng(Double.valueOf(hotel.getUseLat()),
                            Double.valueOf(hotel.getUseLon())));
            BitmapDescriptor currentPosition = BitmapDescriptorFactory.fromResource(R.mipmap.ic_my_loc_text);
            Marker m = aMap.addMarker(markerOption.icon(currentPosition).snippet("-2")
                    .title(getString(R.string.my_location)));
            m.setInfoWindowEnable(false);
        }
        // i counts every hotel in list order, whether it gets a marker or not.
        int i = 0;
        List<LatLng> mList = new ArrayList<>();
        // This loop variable hides the field hotel. Hotels with an empty latitude or longitude get
        // no marker, but i still counts them so it matches the adapter position.
        for (Hotel hotel : list) {
            if ((null != aMap) &&
                    Validator.isNotEmpty(hotel.getLat()) &&
                    Validator.isNotEmpty(hotel.getLon())) {
                MarkerOptions markerOption = new MarkerOptions().position(new LatLng(
                        Double.valueOf(hotel.getLat()), Double.valueOf(hotel.getLon())));

                BitmapDescriptor currentPosition = BitmapDescriptorFactory.
                        fromView(setCusMarker(hotel, false));
                Marker m = aMap.addMarker(markerOption.icon(currentPosition)
                        .snippet(hotel.getHotelId()).title(hotel.getHotelName()));
                m.setInfoWindowEnable(false);
                // Markers are not draggable, so they stay on the hotel's location.
                m.setDraggable(false);
                // The index follows list order and is what a marker click scrolls the list to.
                hotel.setIndex(i);
                m.setObject(hotel);
                m.startAnimation();
                allMarkerList.add(m);
                mList.add(m.getPosition());
            }
            i++;
        }
        if (ListUtil.isNotEmpty(list) && null
                != hotelListViewAdapter) {
            // The adapter gets the full list, hotels without coordinates included, so card
            // positions equal the indexes set above.
            hotelListViewAdapter.setDatas(list);
            // Cards stay hidden until byPositionSetMark shows them on a marker tap or card scroll.
            rvHotelList.setVisibility(View.GONE);
        }
        // Bounds are centred on the settled camera target if there is one; otherwise on the first
        // hotel, only if it has coordinates; either way with 30dp padding.
        if (null != cameraPosition && null != aMap) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getLatLngBounds(cameraPosition.target, mList),
                    DisplayUtil.dipToPx(ctx, 30)));
        } else {
            Hotel hotel = list.get(0);
            if (Validator.isNotEmpty(hotel.getLat()) && Validator.isNotEmpty(hotel.getLon())) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getLatLngBounds(new LatLng(
                                        Double.valueOf(hotel.getLat()), Double.valueOf(hotel.getLon())),
                                mList),
                        DisplayUtil.dipToPx(ctx, 30)));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mpHotel.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mpHotel.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible rebuilds the map from hotelNew and allows the empty-result alert;
        // hiding turns the alert off. setUserVisibleHint does the same for pager-hosted use.
        if (!hidden) {
            addMapData();
            isShowTips = true;
        } else {
            isShowTips = false;

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            addMapData();
            isShowTips = true;
        } else {
            isShowTips = false;
        }
    }

    private LatLngBounds getLatLngBounds(LatLng centerpt, List<LatLng> points) {
        // Each point is added together with its mirror image through centerpt, so the bounds stay
        // centred there. For example centre (30.0, 120.0) and point (30.2, 120.1) add (29.8,
        // 119.9), giving 29.8–30.2 by 119.9–120.1. With a null centre no point is added.
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (null != centerpt) {
            for (int i = 0; i < points.size(); i++) {
                LatLng p = points.get(i);
                double lat = centerpt.latitude * 2 - p.latitude;
                double lng = centerpt.longitude * 2 - p.longitude;
                LatLng newp = new LatLng(lat, lng);
                b.include(p);
                b.include(newp);
            }
        }
        return b.build();
    }

    private void addMapData() {
        // Does nothing before the map exists and before onResoinse has created allMarkerList.
        if (null != mpHotel && null != aMap && null != allMarkerList && null != hotelListViewAdapter) {
            aMap.clear();
            allMarkerList.clear();
            hotelListViewAdapter.clear();
            // Rebuilds only when hotelNew holds a non-empty list; otherwise the map and cards stay
            // cleared.
            if (null != hotelNew && ListUtil.isNotEmpty(hotelNew.getList())) {
                if (null != allMarkerList && null != hotelListViewAdapter) {
                    if (ListUtil.isEmpty(hotelNew.getList())) {
                        rvHotelList.setVisibility(View.GONE);
                    }
                    // hotels is replaced with the same list addMarker draws, so card indexes and
                    // marker indexes refer to the same hotels.
                    hotels = new ArrayList<>();
                    hotels.addAll(hotelNew.getList());
                    addMarker(hotelNew.getList());
                }
            }
        }
    }

}
