/*
 * Shows hotel search results as price markers on an AMap map, next to a horizontal card list that
 * snaps one card at a time, and lets the user search again around the map centre within a chosen
 * radius. Hotel data comes from the host CommonHotelListActivity through onResoinse, or is re-read
 * from the activity's HotelNew in onMapLoaded and whenever the fragment is shown again; either way
 * the map is cleared and markers are rebuilt by addMarker. byPositionSetMark keeps map and list in
 * step both ways: tapping a marker scrolls to the hotel's stored index, and a settled scroll
 * enlarges the marker whose snippet matches that hotel's id. The Hotel and HotelNew objects are
 * shared with the activity, and the radius menu and locate button write the search centre, radius
 * and user position into them.
 */
package com.cyromex.app.shop.view.fragment.company;

import android.app.Dialog;
import android.content.Context;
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
import com.cyromex.app.shop.adapter.common.HotelListViewAdapter;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.entity.common.MenuItem;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.entity.hotel.HotelNew;
import com.cyromex.app.shop.util.RegeocodeTask;
import com.cyromex.app.shop.util.view.TopRightMenu;
import com.cyromex.app.shop.view.commonview.hotel.CommonHotelListActivity;
import com.cyromex.app.shop.view.inter.CallBackMapResponseListener;
import com.cyromex.app.shop.view.inter.RequestHotelListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_hotel_show_map)
public class CHotelShowMapFragment extends TbiBaseFragment implements AMap.OnCameraChangeListener, AMap.OnMapLoadedListener, CallBackMapResponseListener, AMap.OnMapClickListener {


    /**
     * Its lifecycle is driven from this fragment: onCreate in loadingMap, then onResume, onPause
     * and onDestroy below.
     */
    @ViewInject(R.id.mp_hotel)
    MapView mpHotel;


    /**
     * Shows the scale-bar length computed in onCameraChangeFinish, such as "500m" or "2km".
     */
    @ViewInject(R.id.tv_unit_m)
    TextView tvUnitM;

    /**
     * The scale bar; onCameraChangeFinish turns its width in pixels into a ground distance.
     */
    @ViewInject(R.id.iv_staff)
    ImageView ivStaff;

    /**
     * Tapping it runs searchRange; it also sets the anchor and width of the radius menu.
     */
    @ViewInject(R.id.tv_search_area)
    TextView tvSearchArea;
    @ViewInject(R.id.rv_hotel_list)
    RecyclerView rvHotelList;
    /**
     * Hidden in initView when the user has no position, then set VISIBLE or INVISIBLE each time
     * the my-position marker is or is not drawn.
     */
    @ViewInject(R.id.iv_positions)
    ImageView ivPosition;

    private AMap aMap;
    /**
     * Last camera state reported by onCameraChangeFinish; null until the first camera move ends,
     * and while null searchRange does nothing and addMarker centres its bounds on the first hotel.
     */
    private CameraPosition cameraPosition;
    /**
     * Shared with the activity: getLat/getLon hold the search centre, and getUseLat/getUseLon hold
     * the user's own position.
     */
    private Hotel hotel;
    /**
     * Request parameters shared with the activity; assigned only in onMapLoaded, and its list is
     * what addMapData redraws.
     */
    private HotelNew hotelNew;
    /**
     * Markers for hotels only, not the my-position marker; first created in onResoinse, so
     * addMapData skips all work before data has arrived once.
     */
    private List<Marker> allMarkerList;
    private HotelListViewAdapter hotelListViewAdapter;
    private CommonHotelListActivity activity;
    private Marker myPositionMarker;
    private String cityId;
    private String travelPolicyId;
    private boolean isClickMarker = false;
    private boolean isChangePosition = false;
    private boolean isFirst = false;
    /**
     * Set by the reverse-geocode check in searchRange; while true, picking a radius shows the
     * out-of-city dialog instead of searching.
     */
    private boolean notSearch = false;
    /**
     * Set in onAttach only when the host implements RequestHotelListener, so it can stay null.
     */
    private RequestHotelListener requestHotelListener;
    /**
     * Copy of the last non-empty hotel list, used by byPositionSetMark to turn a card position
     * into a hotel id.
     */
    private ArrayList<Hotel> hotels; // 酒店数据列表


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Assumes the host is CommonHotelListActivity; registering as its map listener is what
        // makes it call onResoinse here.
        activity = (CommonHotelListActivity) getTbiAppActivity();
        hotel = activity.getHotel();
        activity.setCallBackMapResponseListener(this);
        // Must run before setRecycleView, because the adapter is built with aMap, which is only
        // set inside loadingMap.
        loadingMap(mpHotel, savedInstanceState);
        setRecycleView();
        // The locate icon is hidden only when both user coordinates are empty.
        if (hotel != null && Validator.isEmpty(hotel.getUseLat()) && Validator.isEmpty(hotel.getUseLon())) {
            ivPosition.setVisibility(View.GONE);
        }
    }


    private void setRecycleView() {
        rvHotelList.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(ctx);
        //水平
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHotelList.setLayoutManager(manager);
        // The adapter also gets the user's position and the shared Hotel, and starts with no data;
        // addMarker fills it later.
        hotelListViewAdapter = new HotelListViewAdapter(getActivity(), aMap, hotel.getUseLat(), hotel.getUseLon(), hotel, activity.getUserType());
        rvHotelList.setAdapter(hotelListViewAdapter);
        // The snap helper settles on one whole card, so the first visible position at
        // SCROLL_STATE_IDLE is the card the user stopped on.
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(rvHotelList);
        rvHotelList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    //获取当前位置
                    int pos = manager.findFirstVisibleItemPosition();
                    // No marker is passed, so only the marker whose snippet equals this card's
                    // hotel id is enlarged and centred.
                    byPositionSetMark(null, pos);
                }
            }
        });
    }

    /**
     * mapView.onCreate must come before getMap, and the listeners are registered only after
     * setUpMap has applied the first camera move.
     */
    public void loadingMap(MapView mapView, Bundle savedInstanceState) {
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        //初始化地图控制器对象
        aMap = mapView.getMap();
        //设置地图的参数
        setUpMap();
        aMap.setOnCameraChangeListener(this);
        //地图一加载就执行添加点
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                isClickMarker = true;
                // Snippet "-2" marks the my-position marker, which has no Hotel object, so tapping
                // it selects nothing.
                if (!marker.getSnippet().equals("-2")) {
                    byPositionSetMark(marker, -1);
                }
                // Returning true marks the click as handled, so the map skips its default
                // marker-click handling.
                return true;
            }
        });
    }

    /**
     * Highlights one hotel and resets every other marker; the caller gives either a tapped marker
     * with position -1, or a null marker with a list position. For example, position 2 with
     * hotels.get(2) having id "H7" enlarges the marker whose snippet is "H7" and moves the camera
     * to it.
     */
    private void byPositionSetMark(Marker marker, int position) {
        // Only the map-click case (null, -1) hides the list; any selection shows it.
        if (marker == null && position <= -1) {
            rvHotelList.setVisibility(View.GONE);
        } else {
            //显示列表
            rvHotelList.setVisibility(View.VISIBLE);
            hotelListViewAdapter.notifyDataSetChanged();
        }
        // A marker matches only if its snippet equals the hotel id at the given position, so a
        // marker call (position -1) makes this loop reset every icon to small.
        for (Marker mark : allMarkerList) {
            //当前点击的marker对象赋值true（被点击到）
            if (hotels != null && position < hotels.size() &&
                    mark != null && position > -1 &&
                    hotels.get(position).getHotelId().equals(mark.getSnippet())) {
                if (mark != null && mark.getObject() != null && (mark.getObject() instanceof Hotel)) {
                    mark.setIcon(BitmapDescriptorFactory.fromView(setCusMarker((Hotel) mark.getObject(), true)));
                }
                // moveCamera with changeLatLng pans to the point and keeps the current zoom.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(mark.getPosition()));
            } else {
                //当前点击的marker对象赋值false（没有被被点击到）
                if (mark != null && mark.getObject() != null) {
                    mark.setIcon(BitmapDescriptorFactory.fromView(setCusMarker((Hotel) mark.getObject(), false)));
                }
            }
        }
        // Done after the loop so the tapped marker stays big even though the loop has just made it
        // small.
        if (marker != null && marker.getObject() != null) {
            //赋值被点击到的样式
            marker.setIcon(BitmapDescriptorFactory.fromView(setCusMarker((Hotel) marker.getObject(), true)));
            //重新移动地图
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
            // Each hotel's index was set in addMarker to its place in the adapter list, so the
            // list scrolls to that hotel's card.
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
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mpHotel.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves the listener null, and
        // setAreaRangeList checks it before use.
        if (context instanceof RequestHotelListener) {
            requestHotelListener = (RequestHotelListener) context;
        }
    }

    private void setUpMap() {
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // LOCATION_TYPE_LOCATE locates once, and the built-in locate button is turned off below;
        // the iv_location handler does the locating instead.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);// 定位一次，且将视角移动到地图中心点。
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        // 设置地图手势策略
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        // 设置比例尺控件
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Pans to the search centre only when both coordinate strings are present; Double.valueOf
        // throws NumberFormatException for non-numeric text.
        if (hotel.getLon() != null && hotel.getLat() != null) {
            //移动地图LatLng
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.valueOf(hotel.getLat()), Double.valueOf(hotel.getLon()))));
        }
    }

    /**
     * Reverse-geocodes the current map centre and lets the user pick a radius only if that point
     * is in the search city.
     */
    @Event(value = {R.id.tv_search_area})
    private void searchRange(View view) {
        // cameraPosition is filled only by onCameraChangeFinish, so taps before the first camera
        // move do nothing.
        if (cameraPosition != null) {
            RegeocodeTask regeocodeTask = new RegeocodeTask();
            regeocodeTask.search(cameraPosition.target.latitude, cameraPosition.target.longitude);
            regeocodeTask.setOnLocationGetListener(new CommonCallback<PositionEntity>() {
                @Override
                public void onCallBack(PositionEntity result) {
                    // A null result or an empty city name on either side leaves both notSearch and
                    // the menu untouched.
                    if (result != null && Validator.isNotEmpty(result.city)
                            && Validator.isNotEmpty(hotel.getCityName())) {
                        // The match is substring-based in both directions, so a geocoded "X City"
                        // and a hotel city "X" count as the same city.
                        if (!result.city.contains(hotel.getCityName()) &&
                                !hotel.getCityName().contains(result.city)) {
                            notSearch = true;
                            DialogUtil.showAlertCustomer(ctx, String.format(getString(R.string.out_of_city_range), hotel.getCityName()), getString(R.string.re_sel_city), getString(R.string.c_approval_btn_cancel), new CommonOutCallBack<Dialog, Boolean>() {
                                @Override
                                public void onCallBack(Dialog source, Boolean param) {
                                    // A positive answer closes the activity so the user can choose
                                    // another city; ctx is checked because onDestroy sets it to
                                    // null.
                                    if (param && ctx != null) {
                                        ctx.finish();
                                    }
                                }
                            });
                        } else {
                            notSearch = false;
                            setAreaRangeList();
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the radius menu; each MenuItem's third argument is the radius in metres passed to
     * setRadius.
     */
    private void setAreaRangeList() {
        List<MenuItem> menuItems = new ArrayList<>();
        // "Unlimited" still sends a radius, 20000 m.
        menuItems.add(new MenuItem(getString(R.string.dialog_unlimited), 20, 20000));
        menuItems.add(new MenuItem("<" + 500 + "m", 20, 500));
        menuItems.add(new MenuItem("<" + 1000 + "m", 20, 1000));
        menuItems.add(new MenuItem("<" + 3000 + "m", 20, 3000));
        menuItems.add(new MenuItem("<" + 5000 + "m", 20, 5000));
        new TopRightMenu(ctx).showIcon(false)
                .dimBackground(false)
                .setWidth(tvSearchArea.getWidth())
                .needAnimationStyle(true)
                .addMenuList(menuItems)
                .showUp(tvSearchArea)
                .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position) {
                        // notSearch reflects the last geocode check, run just before this menu
                        // opened.
                        if (!notSearch) {
                            //先获取地图中心点经纬度，重新赋值给hotel和hotelNew，范围返回原点向右左两边与点的半径
                            CameraPosition mCameraPosition = aMap.getCameraPosition();
                            hotel.setLat(mCameraPosition.target.latitude + "");
                            hotel.setLon(mCameraPosition.target.longitude + "");
                            hotelNew.setLatitude(mCameraPosition.target.latitude + "");
                            hotelNew.setLongitude(mCameraPosition.target.longitude + "");
                            // Resets paging and the cached list so the next request starts fresh
                            // from page 1 around the new centre; choosing "<1000m" (index 2), for
                            // example, sends radius 1000.
                            hotelNew.setPageNum(1);
                            hotelNew.setsId(null);
                            hotelNew.setRadius(menuItems.get(position).getNum());
                            hotelNew.setList(null);
                            hotelNew.setSourceType(true);
                            // The list fragment refreshes and the host is asked for page 1, then
                            // the view switches to the list, where the new results appear.
                            activity.getcHotelShowListFragment().refresh();
                            if (requestHotelListener != null) {
                                requestHotelListener.onRequest(1);
                            }
                            //切换到列表
                            activity.setSwitchList(true);
                        } else {
                            //显示对话框
                            DialogUtil.showAlertCustomer(ctx, String.format(getString(R.string.out_of_city_range), hotel.getCityName()), getString(R.string.re_sel_city), getString(R.string.c_approval_btn_cancel), new CommonOutCallBack<Dialog, Boolean>() {
                                @Override
                                public void onCallBack(Dialog source, Boolean param) {
                                    if (param && ctx != null) {
                                        ctx.finish();
                                    }
                                }
                            });
                        }
                    }
                });
    }


    /**
     * Locates the device once, stores the result as the user's position, and redraws the
     * my-position marker.
     */
    @Event(value = {R.id.iv_location})
    private void loction(View view) {
        LogMe.e("定位开始");
        // The button stays disabled until the callback runs, which blocks overlapping requests; it
        // is re-enabled even when no position comes back.
        view.setEnabled(false);
        LocationTask locationTask = new LocationTask(ctx, new CommonCallback<PositionEntity>() {
            @Override
            public void onCallBack(PositionEntity positionEntity) {
                if (positionEntity != null) {
                    isChangePosition = true;
                    LatLng latLng = new LatLng(positionEntity.latitue, positionEntity.longitude);
                    //手机的经纬度也要重新赋值
                    if (hotel != null) {
                        // The user coordinates are shared through hotel, so the adapter and later
                        // marker rebuilds use the new position.
                        hotel.setUseLon(positionEntity.longitude + "");
                        hotel.setUseLat(positionEntity.latitue + "");
                    }
                    // The old marker is removed first so only one my-position marker is on the
                    // map.
                    if (myPositionMarker != null) {
                        myPositionMarker.remove();
                    }
                    if (Validator.isNotEmpty(hotel.getUseLat()) && Validator.isNotEmpty(hotel.getUseLon())) {
                        //标记起始位置点marker
                        MarkerOptions markerOption = new MarkerOptions().position(new LatLng(Double.valueOf(hotel.getUseLat()), Double.valueOf(hotel.getUseLon())));
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_my_loc_text);
                        // Snippet "-2" tells the marker-click handler to ignore this marker.
                        myPositionMarker = aMap.addMarker(markerOption.icon(bitmap).snippet("-2").title(getString(R.string.my_location)));
                        myPositionMarker.setInfoWindowEnable(false);
                    }

                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                }
                LogMe.e("定位结束");
                view.setEnabled(true);
            }
        });
        locationTask.startSingleLocate();
    }

    /**
     * 在地图上添加marker
     */
    private void addMarkerToMap(LatLng latLng, int index) {
        aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(latLng));
    }


    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map clears the selection: the list hides and every hotel marker goes back
        // to its small icon.
        byPositionSetMark(null, -1);
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LogMe.e("地图视角转化完成onCameraChangeFinish***" + isChangePosition + "---");
        this.cameraPosition = cameraPosition;
        //设置搜索框旁边的标记距离
        float distance = aMap.getScalePerPixel() * ivStaff.getWidth();
        String dis;
        if (distance >= 1000) {
            // Distances of 1000 m or more are rounded to whole kilometres: 2460 m gives
            // round(2.46) = 2, shown as "2km".
            dis = (Math.round(distance * 1d / 1000)) + "km";
        } else {
            dis = Math.round(distance) + "m";
        }
        ValidatorUtil.setTextVal(tvUnitM, dis);
    }


    @Override
    public void onMapLoaded() {
        //调整地图加载完成时候的镜头
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        // hotelNew is first read here, so parameter changes made before the map loads are picked
        // up from the activity.
        hotelNew = ((CommonHotelListActivity) getTbiAppActivity()).getHotelNew();
        LogMe.e("地图加载完");
        // Draws only if onResoinse has already created allMarkerList; otherwise the first draw
        // comes from onResoinse itself.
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
        // Non-empty results are copied into the hotels field and drawn; the empty branch below
        // leaves that field as it was.
        if (ListUtil.isNotEmpty(hotels)) {
            CHotelShowMapFragment.this.hotels = new ArrayList<>();
            CHotelShowMapFragment.this.hotels.addAll(hotels);
            addMarker(hotels);
        } else {
            // The "no hotels here" alert appears only while this fragment is visible.
            if (!isHidden()) {
                DialogUtil.showAlert(ctx, getString(R.string.area_no_hotel_map), null);
            }
            if (ListUtil.isEmpty(hotels)) {
                rvHotelList.setVisibility(View.GONE);
            }
            if (aMap != null) {
                aMap.clear();
            }
            // With no hotels, only the my-position marker is drawn, if the user's coordinates are
            // known.
            if (Validator.isNotEmpty(hotel.getUseLat()) && Validator.isNotEmpty(hotel.getUseLon())) {
                //标记起始位置点marker
                MarkerOptions markerOption = new MarkerOptions().position(new LatLng(Double.valueOf(hotel.getUseLat()), Double.valueOf(hotel.getUseLon())));
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_my_loc_text);
                myPositionMarker = aMap.addMarker(markerOption.icon(bitmap).snippet("-2").title(getString(R.string.my_location)));
                myPositionMarker.setInfoWindowEnable(false);
                ivPosition.setVisibility(View.VISIBLE);
            } else {
                ivPosition.setVisibility(View.INVISIBLE);
            }
            if (hotelListViewAdapter != null) {
                hotelListViewAdapter.clear();
            }
        }
    }

    /**
     * Builds the marker bitmap source: hotels with a corporate code get a type-prefixed price on
     * the agreement flag, others a plain price; selection swaps only the background to the
     * selected flag and keeps the text.
     */
    private View setCusMarker(Hotel hotel, boolean isBig) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.layout_marker_xy, null);
        TextView tvMarkHote = (TextView) view.findViewById(R.id.tv_marker);
        if (Validator.isNotEmpty(hotel.getCorpCode())) {
            tvMarkHote.setText(getString(R.string.common_hotel_type_1) + getString(R.string.money_unit) + hotel.getLowRate());
            tvMarkHote.setBackgroundResource(R.mipmap.agree_hotel_flag);
        } else {
            tvMarkHote.setText(getString(R.string.money_unit) + hotel.getLowRate());
            tvMarkHote.setBackgroundResource(R.mipmap.common_hotel_map_flag);
        }
        if (isBig) {
            tvMarkHote.setBackgroundResource(R.mipmap.hotel_sel_flag);
        }
        return view;
    }

    /**
     * Adds the my-position marker, then one marker per hotel that has coordinates, fills the
     * adapter, and fits the camera around the markers.
     */
    private void addMarker(List<Hotel> hotels) {
        //标记起始位置点marker
        if (Validator.isNotEmpty(hotel.getUseLat()) && Validator.isNotEmpty(hotel.getUseLon())) {
            MarkerOptions markerOption = new MarkerOptions().position(new LatLng(Double.valueOf(hotel.getUseLat()), Double.valueOf(hotel.getUseLon())));
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_my_loc_text);
            myPositionMarker = aMap.addMarker(markerOption.icon(bitmap).snippet("-2").title(getString(R.string.my_location)));
            myPositionMarker.setInfoWindowEnable(false);
            ivPosition.setVisibility(View.VISIBLE);
        } else {
            ivPosition.setVisibility(View.INVISIBLE);
        }
        int i = 0;
        List<LatLng> latLngList = new ArrayList<>();
        for (Hotel ad : hotels) {
            // Hotels missing a latitude or longitude get no marker but still keep their slot in
            // the adapter list.
            if (aMap != null && Validator.isNotEmpty(ad.getLat()) && Validator.isNotEmpty(ad.getLon())) {
                MarkerOptions markerOption01 = new MarkerOptions().position(new LatLng(Double.valueOf(ad.getLat()), Double.valueOf(ad.getLon())));
                BitmapDescriptor bitmap01 = BitmapDescriptorFactory.fromView(setCusMarker(ad, false));
                // The snippet holds the hotel id, which byPositionSetMark matches against list
                // positions, and the Hotel itself is stored as the marker object for icon
                // rebuilding.
                Marker marker = aMap.addMarker(markerOption01.icon(bitmap01).snippet(ad.getHotelId()).title(ad.getHotelName()));
                marker.setInfoWindowEnable(false);
                marker.setDraggable(false);
                // The index is the hotel's position in the full list the adapter holds, because i
                // advances for every hotel. byPositionSetMark scrolls the list to this index.
                ad.setIndex(i);
                marker.setObject(ad);
                marker.startAnimation();
                allMarkerList.add(marker);
                latLngList.add(marker.getPosition());
            }
            i++;
        }
        // The adapter gets the full list, but the card list stays hidden until a marker is tapped
        // or a card is selected.
        if (ListUtil.isNotEmpty(hotels) && hotelListViewAdapter != null) {
            hotelListViewAdapter.setDatas(hotels);
            rvHotelList.setVisibility(View.GONE);
        }
        // Bounds are mirrored around the last camera centre so that centre stays in the middle;
        // the 30 dp padding is converted to pixels.
        if (cameraPosition != null && aMap != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getLatLngBounds(cameraPosition.target, latLngList), DisplayUtil.dipToPx(ctx, 30)));
        } else {
            // Without a camera position the first hotel is the centre; if it lacks coordinates the
            // camera is not moved.
            Hotel hotel = hotels.get(0);
            if (Validator.isNotEmpty(hotel.getLat()) && Validator.isNotEmpty(hotel.getLon())) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getLatLngBounds(new LatLng(Double.valueOf(hotel.getLat()), Double.valueOf(hotel.getLon())), latLngList), DisplayUtil.dipToPx(ctx, 30f)));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //要 mMapView.onPause ()，暂停地图的绘制
        mpHotel.onPause();
    }

    /**
     * 必须要调用，且 Activity 的 onDestroy ()方法中mMapView.onDestroy ()，销毁地图
     */
    @Override
    public void onDestroy() {
        // Unregistering stops the activity from calling onResoinse on a destroyed fragment; ctx is
        // set to null, which the dialog callbacks check before finishing.
        super.onDestroy();
        activity.setCallBackMapResponseListener(null);
        activity = null;
        ctx = null;
        mpHotel.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, markers are rebuilt from hotelNew's current list, so results changed
        // in list mode also appear on the map.
        if (!hidden) {
            addMapData();

        }
    }

    /**
     * 根据中心点坐标 和 其它点集合求得边界
     */
    private LatLngBounds getLatLngBounds(LatLng centerpoint, List<LatLng> list) {
        // Mirrors each point through the centre (mirror = 2 × centre − point) and includes both,
        // so the bounds are symmetric about the centre. For example, centre (30, 120) and point
        // (30.1, 120.2) add (29.9, 119.8).
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (centerpoint != null) {
            for (int i = 0; i < list.size(); i++) {
                LatLng northeast = list.get(i);
                // Only points with positive latitude and longitude are used; others, and all
                // points when centerpoint is null, add nothing.
                if (northeast != null && northeast.latitude > 0 && northeast.longitude > 0) {
                    double longitude = centerpoint.longitude * 2 - northeast.longitude;
                    double latitude = centerpoint.latitude * 2 - northeast.latitude; //得到对称点,以中心点对称
                    LatLng southwest = new LatLng(latitude, longitude);
                    builder.include(northeast);
                    builder.include(southwest);
                }
            }
        }
        return builder.build();
    }

    private void addMapData() {
        // Skips everything until the map, adapter and marker list exist; allMarkerList appears
        // only after the first onResoinse.
        if (mpHotel !=null && aMap != null && allMarkerList != null && hotelListViewAdapter != null) {
            //这里将地图上的marker清空
            aMap.clear();
            allMarkerList.clear();
            hotelListViewAdapter.clear();
            //获取数据集合，添加点
            //判断这个申请数据集合是否为空
            if (hotelNew != null && ListUtil.isNotEmpty(hotelNew.getList()) && allMarkerList != null && hotelListViewAdapter != null) {
                if (ListUtil.isEmpty(hotelNew.getList())) {
                    rvHotelList.setVisibility(View.GONE);
                }
                // Refreshes the hotels copy so list positions in byPositionSetMark match the
                // markers drawn next.
                hotels = new ArrayList<>();
                hotels.addAll(hotelNew.getList());
                addMarker(hotelNew.getList());
            }
        }
    }
}
