/*
 * Shows the host activity's hotel search results as price markers on an AMap map, paired with a
 * horizontal card list that snaps to one hotel at a time. The host PCommonHotelListAcitivity
 * supplies the shared Hotel (search centre, user position, city) and HotelNew (query and last
 * result list), and pushes new results through onResoinse, which rebuilds the markers via
 * addMarker. Showing the fragment again redraws from HotelNew's list through addMapData. Tapping a
 * marker, letting a card settle or tapping the map all go through byPositionSetMark, which
 * highlights the matching marker, centres on it and shows or hides the cards. The area button
 * reverse-geocodes the map centre, checks that it lies in the searched city and, once a radius is
 * picked, writes the new centre and radius into HotelNew and posts "refresh" on RxBus.
 */
package com.cyromex.app.shop.view.fragment.persion;

import android.app.Dialog;
import android.os.Bundle;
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
import com.cyromex.app.shop.util.RxBus;
import com.cyromex.app.shop.util.view.TopRightMenu;
import com.cyromex.app.shop.view.inter.CallBackMapResponseListener;
import com.cyromex.app.shop.view.persion.hotel.PCommonHotelListAcitivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 普通酒店 地图
 */

@ContentView(R.layout.fragment_hotel_show_map)
public class CommonHotelShowMapFragment extends TbiBaseFragment implements
        AMap.OnCameraChangeListener, AMap.OnMapLoadedListener,
        CallBackMapResponseListener, AMap.OnMapClickListener {
    @ViewInject(R.id.mp_hotel)
    MapView mpHotel;
    /**
     * Scale ruler image; its on-screen width in pixels is the length converted to metres in
     * onCameraChangeFinish.
     */
    @ViewInject(R.id.iv_staff)
    ImageView ivStaff;
    @ViewInject(R.id.rv_hotel_list)
    RecyclerView rvHotelList;
    /**
     * Locate button, hidden in initView when the user's own coordinates are unknown.
     */
    @ViewInject(R.id.iv_positions)
    ImageView ivPosition;
    @ViewInject(R.id.tv_search_area)
    TextView tvSearchArea;
    /**
     * Shows the distance the ruler image spans at the current zoom, for example "240m" or "1km".
     */
    @ViewInject(R.id.tv_unit_m)
    TextView tvUnitM;

    /**
     * Obtained from mpHotel in loadingMap; null until initView has run, which is why addMapData
     * and onResoinse check it.
     */
    private AMap aMap;
    private RegeocodeTask regeocodeTask;
    /**
     * The user's own position marker, tagged with snippet "-2" so the marker click handler ignores
     * it; aMap.clear() removes it along with the hotel markers.
     */
    private Marker myPositionMarker;
    /**
     * Hotel markers only, excluding the user marker; null until the first onResoinse, so
     * addMapData draws nothing before a result has arrived once.
     */
    private List<Marker> allMarkerList;

    private boolean isClickMarker = false;

    private String travelPolicyId;
    /**
     * Last settled camera position from onCameraChangeFinish; null until the camera first settles,
     * and used as the reverse-geocode point and as the centre of the bounds in addMarker.
     */
    private CameraPosition cameraPosition;
    private PHotelListViewAdapter hotelListViewAdapter;
    private PCommonHotelListAcitivity activity;
    private String cityId;
    private boolean isChangePosition = false;
    private boolean isFirst = false;
    /**
     * Set by the reverse-geocode result; when true, picking a radius shows the out-of-city dialog
     * instead of searching.
     */
    private boolean notSearch = false;
    /**
     * True only while the fragment is visible, so the empty-result dialog in onResoinse is not
     * shown while it is hidden.
     */
    private boolean isShowTips = false;
    /**
     * Shared with the host activity: getLat/getLon is the search centre and getUseLat/getUseLon is
     * the user's own position.
     */
    private Hotel hotel;
    private HotelNew hotelNew;
    /**
     * Copy of the current results, indexed by card position in byPositionSetMark, so it must stay
     * in the same order as the adapter's list.
     */
    private ArrayList<Hotel> hotels;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The listener has to be registered and the map created before setRecycleView. Both
        // loadingMap (through setUpMap) and setRecycleView read hotel, so hotel must be non-null
        // here.
        activity = (PCommonHotelListAcitivity) getTbiAppActivity();
        hotel = activity.getHotel();
        hotelNew = activity.getHotelNew();
        activity.setCallBackMapResponseListener(this);
        loadingMap(mpHotel, savedInstanceState);
        setRecycleView();

        // Hides locate only when both user coordinates are empty, or both are "0.0". A case where
        // only one is missing leaves the button shown.
        if (hotel != null && ((Validator.isEmpty(hotel.getUseLat()) && Validator.isEmpty(hotel.getUseLon()))
                || ("0.0".equals(hotel.getUseLat()) && "0.0".equals(hotel.getUseLon())))) {
            ivPosition.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the horizontal hotel card list. PagerSnapHelper makes one card settle at a time, and
     * the idle-scroll listener turns the settled card into a marker highlight.
     */
    private void setRecycleView() {
        rvHotelList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        //设置横向排列
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHotelList.setLayoutManager(layoutManager);
        LoginConfig loginConfig = (LoginConfig) getLoginConfig();
        // The adapter receives the user's coordinates once, at construction time; later changes
        // made by loction are not passed to it here.
        hotelListViewAdapter = new PHotelListViewAdapter(getActivity(), hotel.getUseLat(), hotel.getUseLon(), loginConfig.getUserBaseInfo());
        rvHotelList.setAdapter(hotelListViewAdapter);
        hotelListViewAdapter.setOnItemClickListener(new PHotelListViewAdapter.OnItemClickListener() {
            @Override
            public void onItemListener(int pos) {
                List<Hotel> list = hotelListViewAdapter.getList();
                if (ListUtil.isNotEmpty(list)) {
                    Hotel entity = list.get(pos);

                    // The list entries carry no search context of their own, so the city and stay
                    // dates are copied from the query before the details screen opens.
                    entity.setCityId(hotelNew.getCityId());
                    entity.setCityName(hotelNew.getCityName());
                    entity.setDepartureDate(hotelNew.getDepartureDate());
                    entity.setArrivalDate(hotelNew.getArrivalDate());
                    ((HotelService) getTbiAppActivity().getTbiService()).ttHotelListToDetails(entity, activity);
                }
            }
        });

        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this.rvHotelList);

        rvHotelList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reacts only when scrolling stops. After snapping, the first visible item is the
                // single card shown, and its index selects the marker. For example, card 3
                // highlights the marker whose snippet equals hotels.get(3).getHotelId().
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    //得到当前显示的第一个item的位置
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    byPositionSetMark(null, firstVisibleItem);

                }
            }
        });
    }

    public void loadingMap(MapView mapView, Bundle savedInstanceState) {
        // MapView needs onCreate with the saved state before getMap is used. The other lifecycle
        // calls are forwarded in onResume, onPause and onDestroy.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        setUpMap();
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            // marker 对象被点击时回调的接口
            // 返回 true 则表示接口已响应事件，否则返回false
            @Override
            public boolean onMarkerClick(Marker marker) {
                isClickMarker = true;
                // "-2" is the user-location marker, which selects no hotel. Returning true in both
                // cases stops the map's default marker handling, such as showing an info window.
                if (!marker.getSnippet().equals("-2")) {
                    byPositionSetMark(marker, -1);
                }
                return true;
            }
        });


    }

    /**
     * Has two modes. A tapped marker arrives with currPosition -1, while a settled card index or a
     * map tap (-1) arrives with a null marker. The cards are shown for a marker or a valid index
     * and hidden otherwise.
     */
    private void byPositionSetMark(Marker clickMarker, int currPosition) {

        if (null != clickMarker) {
            rvHotelList.setVisibility(View.VISIBLE);
            hotelListViewAdapter.notifyDataSetChanged();
        } else {
            if (currPosition > -1) {
                rvHotelList.setVisibility(View.VISIBLE);
                hotelListViewAdapter.notifyDataSetChanged();
            } else {
                rvHotelList.setVisibility(View.GONE);
            }
        }
        // Every hotel marker is redrawn. Only the one whose snippet (the hotel id) matches the
        // hotel at currPosition gets the selected icon and the camera. In marker mode currPosition
        // is -1, so all markers are first reset to the normal icon.
        for (Marker marker : allMarkerList != null ? allMarkerList : new ArrayList<Marker>()) {
            if (hotels != null && currPosition < hotels.size() && marker != null && currPosition > -1
                    && hotels.get(currPosition).getHotelId().equals(marker.getSnippet())) {
                if (marker != null && marker.getObject() != null
                        && marker.getObject() instanceof Hotel) {
                    marker.setIcon(BitmapDescriptorFactory.fromView(setCusMarker((Hotel) marker.getObject(), true)));
                }
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
            } else {

                if (marker != null && marker.getObject() != null) {
                    // Each entry in allMarkerList was created in addMarker with a Hotel object
                    // attached, so this cast holds.
                    marker.setIcon(BitmapDescriptorFactory.fromView(setCusMarker((Hotel) marker.getObject(), false)));
                }
            }
        }

        // The tapped marker is highlighted after the reset loop, so it stays the only selected
        // one.
        if (clickMarker != null && clickMarker.getObject() != null) {
            clickMarker.setIcon(BitmapDescriptorFactory.fromView(setCusMarker((Hotel) clickMarker.getObject(), true)));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(clickMarker.getPosition()));
            // The index is the hotel's position in the full response from addMarker, which the
            // adapter also holds.
            rvHotelList.scrollToPosition(((Hotel) clickMarker.getObject()).getIndex());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        LogMe.e("地图生命周期onResume");
        if (!isFirst) {
            isFirst = true;
        }
        // Forwarded so the map view resumes rendering together with the fragment.
        mpHotel.onResume();
    }


    /**
     * Locates once, without tracking, and hides the built-in location, rotate, scale and zoom
     * controls. The scale is shown instead by the ruler image.
     */
    private void setUpMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Centres on the search centre (Lat/Lon), not on the user's own position (UseLat/UseLon).
        if (hotel.getLon() != null && hotel.getLat() != null) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.valueOf(hotel.getLat()), Double.valueOf(hotel.getLon()))));
        }
    }

    @Event(R.id.rl_obtain_hotel_data)
    private void searchRange(View view) {
        // Does nothing until the camera has settled at least once. Each tap starts a new reverse
        // geocode of the current map centre.
        if (cameraPosition != null) {
            regeocodeTask = new RegeocodeTask();
            regeocodeTask.search(cameraPosition.target.latitude, cameraPosition.target.longitude);
            regeocodeTask.setOnLocationGetListener(new CommonCallback<PositionEntity>() {
                @Override
                public void onCallBack(PositionEntity entity) {
                    // If the geocode returns nothing, or either city name is empty, no menu or
                    // dialog appears.
                    if (entity != null && Validator.isNotEmpty(entity.city) && Validator.isNotEmpty(hotel.getCityName())) {
                        // The match is a substring test in either direction, so a short city name
                        // and the same name with a suffix count as the same city.
                        if (entity.city.contains(hotel.getCityName()) || hotel.getCityName().contains(entity.city)) {
                            notSearch = false;
                            setAreaRangeList();
                        } else {
                            notSearch = true;
                            DialogUtil.showAlertCustomer(activity,
                                    String.format(getString(R.string.out_of_city_range), hotel.getCityName()),
                                    getString(R.string.re_sel_city),
                                    getString(R.string.c_approval_btn_cancel), new CommonOutCallBack<Dialog, Boolean>() {
                                        @Override
                                        public void onCallBack(Dialog dialog, Boolean aBoolean) {
                                            // The confirm button closes the host activity so that
                                            // the user can choose another city; cancel only
                                            // dismisses the dialog.
                                            if (aBoolean) {
                                                if (activity != null) {
                                                    activity.finish();
                                                }
                                            }
                                        }
                                    });
                        }
                    }

                }
            });

        }
    }

    /**
     * The third MenuItem value is the search radius in metres. "Unlimited" is sent as 20000.
     */
    private void setAreaRangeList() {
        final List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(getString(R.string.dialog_unlimited), 20, 20000));
        menuItems.add(new MenuItem("<500m", 20, 500));
        menuItems.add(new MenuItem("<1000m", 20, 1000));
        menuItems.add(new MenuItem("<3000m", 20, 3000));
        menuItems.add(new MenuItem("<5000m", 20, 5000));

        // The menu is as wide as the area button and opens above it.
        new TopRightMenu(activity)
                .showIcon(false)
                .dimBackground(false)
                .setWidth(tvSearchArea.getWidth())
                .needAnimationStyle(true)
                .addMenuList(menuItems)
                .showUp(tvSearchArea)
                .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position) {

                        // The menu is only opened right after notSearch is set to false. The else
                        // branch is reached only if a later geocode result marked the centre as
                        // outside the city while the menu was still open.
                        if (!notSearch) {
                            // The current centre becomes the new search centre in both shared
                            // objects. Paging restarts at page 1 with no sId and no list, so the
                            // refresh triggered by the RxBus "refresh" post builds a fresh result
                            // set.
                            CameraPosition cameraPosition = aMap.getCameraPosition();
                            hotel.setLat("" + cameraPosition.target.latitude);
                            hotel.setLon("" + cameraPosition.target.longitude);
                            hotelNew.setLatitude("" + cameraPosition.target.latitude);
                            hotelNew.setLongitude("" + cameraPosition.target.longitude);
                            hotelNew.setPageNum(1);
                            hotelNew.setsId(null);
                            hotelNew.setRadius(menuItems.get(position).getNum());
                            hotelNew.setList(null);
                            hotelNew.setSourceType(true);
                            RxBus.getDefault().post("refresh");

                            // Position 0 is "unlimited", which turns off setSwitchList; any real
                            // radius turns it on.
                            if (position > 0) {
                                activity.setSwitchList(true);
                            } else {
                                activity.setSwitchList(false);
                            }
                        } else {
                            DialogUtil.showAlertCustomer(activity,
                                    String.format(getString(R.string.out_of_city_range), hotel.getCityName()),
                                    getString(R.string.re_sel_city),
                                    getString(R.string.c_approval_btn_cancel), new CommonOutCallBack<Dialog, Boolean>() {
                                        @Override
                                        public void onCallBack(Dialog dialog, Boolean aBoolean) {
                                            if (aBoolean) {
                                                if (activity != null) {
                                                    activity.finish();
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    @Event(R.id.iv_positions)
    private void loction(View view) {
        LogMe.e("定位开始");
        // Disabled until the locate callback runs, whether or not it returns a position, so
        // repeated taps cannot start overlapping requests.
        view.setEnabled(false);
        LocationTask task = new LocationTask(activity, new CommonCallback<PositionEntity>() {
            @Override
            public void onCallBack(PositionEntity entity) {
                if (entity != null) {
                    isChangePosition = true;
                    LatLng latLng = new LatLng(entity.latitue, entity.longitude);
                    if (hotel != null) {
                        // The located position is stored as the user's own position
                        // (UseLat/UseLon), not as the search centre.
                        hotel.setUseLon(entity.longitude + "");
                        hotel.setUseLat(entity.latitue + "");


                    }

                    // The old user marker is removed first, so only one user marker exists after
                    // relocating.
                    if (null != myPositionMarker) {
                        myPositionMarker.remove();
                    }
                    if (Validator.isNotEmpty(hotel.getUseLat()) && Validator.isNotEmpty(hotel.getUseLon())) {
                        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(Double.valueOf(hotel.getUseLat()), Double.valueOf(hotel.getUseLon())));
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_my_loc_text);


                        myPositionMarker = aMap.addMarker(markerOptions.icon(bitmapDescriptor)
                                .snippet("-2").title(getString(R.string.my_location)));
                        myPositionMarker.setInfoWindowEnable(false);

                    }
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));

                }

                LogMe.e("定位结束");
                view.setEnabled(true);
            }
        });
        task.startSingleLocate();

    }


    private void addMarkerToMap(LatLng latLng, int positon) {
        aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .position(latLng));

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {


    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map takes the -1 path, which hides the cards and resets every marker to
        // its normal icon.
        byPositionSetMark(null, -1);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The position is kept as the centre for the area search and for fitting later markers.
        LogMe.e("地图视角转化完成onCameraChangeFinish***" + isChangePosition + "---");
        this.cameraPosition = cameraPosition;

        String texM = "";

        // metres per pixel × ruler width in pixels gives the distance the ruler covers. For
        // example, 0.8 × 300 = 240 shows "240m", and 2.5 × 400 = 1000 shows round(1.0) = "1km".
        // From 1000 up the value is rounded to whole kilometres, so 1499 shows "1km" and 1500
        // shows "2km".
        float n = aMap.getScalePerPixel() * ivStaff.getWidth();

        if (n >= 1000) {
            texM = Math.round(1.0 * n / 1000) + "km";
        } else {
            texM = Math.round(n) + "m";
        }
        ValidatorUtil.setTextVal(tvUnitM, texM);
    }

    @Override
    public void onMapLoaded() {
        // Starts at zoom level 12, then draws any result list that HotelNew already holds.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        LogMe.e("地图加载完");

        addMapData();
    }


    @Override
    public void onResoinse(List<Hotel> hotels) {

        if (aMap != null) {
            aMap.clear();
        }
        if (allMarkerList != null) {
            allMarkerList.clear();
        }
        if (hotelListViewAdapter != null) {
            hotelListViewAdapter.clear();
        }
        LogMe.e("地图返回数据");
        allMarkerList = new ArrayList<>();
        // A non-empty result is copied into hotels before addMarker, so card indices and hotel
        // indices match.
        if (ListUtil.isNotEmpty(hotels)) {
            this.hotels = new ArrayList<>();
            this.hotels.addAll(hotels);
            addMarker(hotels);
        } else {
            // The "no hotels in this area" dialog appears only while the fragment is visible.
            if (isShowTips) {
                DialogUtil.showAlert(activity, getString(R.string.area_no_hotel_map), null);
            }
            if (ListUtil.isEmpty(hotels)) {
                rvHotelList.setVisibility(View.GONE);
            }
            if (aMap != null) {
                aMap.clear();
            }
            // aMap.clear() also removed the user marker, so it is drawn again here whenever the
            // user's coordinates are known and not both "0.0".
            if ((Validator.isNotEmpty(hotel.getUseLat()) && Validator.isNotEmpty(hotel.getUseLon()))
                    && !("0.0".equals(hotel.getUseLat()) && "0.0".equals(hotel.getUseLon()))) {


                MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(Double.valueOf(hotel.getUseLat()), Double.valueOf(hotel.getUseLon())));
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_my_loc_text);

                myPositionMarker = aMap.addMarker(markerOptions.icon(bitmapDescriptor)
                        .snippet("-2").title(getString(R.string.my_location)));

                myPositionMarker.setInfoWindowEnable(false);


            }
            if (null != hotelListViewAdapter) {
                hotelListViewAdapter.clear();
            }
        }

    }

    /**
     * Builds the marker view that fromView renders into an icon. Hotels with a corp code get a
     * prefixed label and the agreement flag, and the others show only the price with the common
     * flag. Selection replaces only the background and keeps the text.
     */
    private View setCusMarker(Hotel policyEntity, boolean isSel) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_marker_xy, null);

        TextView tvMarker = (TextView) view.findViewById(R.id.tv_marker);

        if (Validator.isNotEmpty(policyEntity.getCorpCode())) {
            tvMarker.setText(getString(R.string.common_hotel_type_1) + getString(R.string.money_unit) + policyEntity.getLowRate());
            tvMarker.setBackgroundResource(R.mipmap.agree_hotel_flag);
        } else {
            tvMarker.setText(getString(R.string.money_unit) + policyEntity.getLowRate());
            tvMarker.setBackgroundResource(R.mipmap.common_hotel_map_flag);
        }


        if (isSel) {
            tvMarker.setBackgroundResource(R.mipmap.hotel_sel_flag);
        }

        return view;

    }


    /**
     * Callers pass only non-empty lists, which response.get(0) below relies on. The user marker is
     * added first, but it is not put in latLngList, so it does not affect the camera fit.
     */
    private void addMarker(List<Hotel> response) {

        if ((Validator.isNotEmpty(hotel.getUseLat()) && Validator.isNotEmpty(hotel.getUseLon()))
                && !("0.0".equals(hotel.getUseLat()) && "0.0".equals(hotel.getUseLon()))) {


            MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(Double.valueOf(hotel.getUseLat()), Double.valueOf(hotel.getUseLon())));
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_my_loc_text);

            myPositionMarker = aMap.addMarker(markerOptions.icon(bitmapDescriptor)
                    .snippet("-2").title(getString(R.string.my_location)));

            myPositionMarker.setInfoWindowEnable(false);


        }

        int i = 0;
        List<LatLng> latLngList = new ArrayList<LatLng>();
        // Hotels without coordinates are skipped and get no marker. i counts every hotel, so it
        // matches the adapter position.
        for (Hotel policyEntity : response) {
            if (aMap != null && Validator.isNotEmpty(policyEntity.getLat())
                    && Validator.isNotEmpty(policyEntity.getLon())) {
                MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(Double.valueOf(policyEntity.getLat()), Double.valueOf(policyEntity.getLon())));

                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(setCusMarker(policyEntity, false));


                // The snippet holds the hotel id, which byPositionSetMark matches against the
                // selected card. The attached Hotel object gives the icon data and the card index.
                Marker marker = aMap.addMarker(markerOptions.icon(bitmapDescriptor)
                        .snippet(policyEntity.getHotelId()).title(policyEntity.getHotelName()));

                marker.setInfoWindowEnable(false);
                marker.setDraggable(false);
                policyEntity.setIndex(i);
                marker.setObject(policyEntity);

                // 设置动画
                marker.startAnimation();

                allMarkerList.add(marker);

                latLngList.add(marker.getPosition());

            }
            i++;


        }


        // The adapter gets the full list, including hotels without coordinates, so card positions
        // equal the i values. The cards stay hidden until a marker or card is selected.
        if (ListUtil.isNotEmpty(response)) {
            if (null != hotelListViewAdapter) {
                hotelListViewAdapter.setDatas(response);
                rvHotelList.setVisibility(View.GONE);
            }
        }

        // After the camera has settled once, the view stays centred on that point and fits the
        // markers around it. Otherwise the first hotel becomes the centre, but only if it has
        // coordinates. The 30dp padding keeps the markers off the screen edges.
        if (cameraPosition != null && aMap != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getLatLngBounds(cameraPosition.target, latLngList), DisplayUtil.dipToPx(activity, 30)));
        } else {
            Hotel policyEntity = response.get(0);
            if (Validator.isNotEmpty(policyEntity.getLat())
                    && Validator.isNotEmpty(policyEntity.getLon())) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getLatLngBounds(new LatLng(Double.valueOf(policyEntity.getLat()), Double.valueOf(policyEntity.getLon()))
                        , latLngList), DisplayUtil.dipToPx(activity, 30)));
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded so the map view pauses together with the fragment.
        mpHotel.onPause();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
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

    /**
     * Each point is included together with its mirror image through target, so the bounds stay
     * centred on target. For example, target (30.0, 120.0) and marker (30.02, 120.01) add the
     * mirror (29.98, 119.99). With a null target nothing is included.
     */
    private LatLngBounds getLatLngBounds(LatLng target, List<LatLng> latLngList) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (target != null) {
            for (int i = 0; i < latLngList.size(); i++) {
                LatLng latLng = latLngList.get(i);
                double lat = target.latitude * 2 - latLng.latitude;
                double lon = target.longitude * 2 - latLng.longitude;
                builder.include(latLng);
                builder.include(new LatLng(lat, lon));
            }
        }
        return builder.build();
    }

    /**
     * Redraws only when the map, the marker list and the adapter all exist. When HotelNew holds no
     * list, the map is left cleared, without even the user marker.
     */
    private void addMapData() {
        if (mpHotel != null && aMap != null && allMarkerList != null && hotelListViewAdapter != null) {
            aMap.clear();
            allMarkerList.clear();
            hotelListViewAdapter.clear();
            if (hotelNew != null && ListUtil.isNotEmpty(hotelNew.getList()) && allMarkerList != null && hotelListViewAdapter != null) {
                if (ListUtil.isEmpty(hotelNew.getList())) {
                    rvHotelList.setVisibility(View.GONE);
                }
                // hotels is refilled from the same list that addMarker draws, so card positions
                // keep matching the markers.
                this.hotels = new ArrayList<>();
                this.hotels.addAll(hotelNew.getList());
                addMarker(hotelNew.getList());
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The geocode listener is detached, so a late result cannot reach this destroyed fragment.
        if (regeocodeTask != null) {
            regeocodeTask.setOnLocationGetListener(null);
            regeocodeTask = null;
        }

        // Unregisters from the host activity so that results arriving later are not delivered
        // here.
        activity.setCallBackMapResponseListener(null);
        activity = null;
        ctx = null;

        mpHotel.onDestroy();
    }
}
