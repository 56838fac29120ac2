/*
 * Shows the hotels of the hosting GeneralHotelListActivity on an AMap map as price markers, with a
 * horizontal snapping list of the same hotels and a "my location" marker whenever user coordinates
 * are set. Hotel lists arrive through onResoinse, or addMapData redraws them from the activity's
 * HotelNew query when the map loads or the fragment becomes visible. Both paths end in addMarker,
 * which fills allMarkerList, the adapter and the camera bounds. Tapping a marker or letting the
 * list settle calls byPositionSetMark, which keeps the highlighted marker, the camera and the list
 * position in step. The search-area button reverse-geocodes the camera centre, and if that centre
 * lies in the query's city, a radius menu rewrites the shared HotelNew query and asks the activity
 * to reload.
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
import com.amap.api.maps.CameraUpdate;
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
import com.cyromex.app.shop.view.persion.hotel.GeneralHotelListActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * initView casts its host to GeneralHotelListActivity, so the fragment only works inside that
 * activity, which pushes new hotel lists through the CallBackMapResponseListener method.
 */
@ContentView(R.layout.fragment_hotel_show_map)
public class PV2HotelShowGeneralMapFragment extends TbiBaseFragment implements AMap.OnCameraChangeListener,
        AMap.OnMapLoadedListener, CallBackMapResponseListener {
    /**
     * Obtained from the MapView in loadingMap; every marker and camera call goes through it.
     */
    private AMap aMap;
    @ViewInject(R.id.iv_positions)
    ImageView ivPosition;
    @ViewInject(R.id.rv_hotel_list)
    RecyclerView rvHotelList;
    @ViewInject(R.id.iv_staff)
    ImageView ivStaff;
    /**
     * Taken from the activity. getUseLat/getUseLon hold the user's own coordinates for the "my
     * location" marker, while getLat/getLon give the first camera centre and are overwritten with
     * the camera centre when a radius is chosen.
     */
    private Hotel hotel;
    @ViewInject(R.id.tv_unit_m)
    TextView tvUnitM;
    @ViewInject(R.id.mp_hotel)
    MapView mpHotel;
    @ViewInject(R.id.tv_search_area)
    TextView tvSearchArea;
    /**
     * Holds only hotel markers added in addMarker, never the "my location" marker, so
     * byPositionSetMark can cast each marker's object to Hotel. It stays null until the first
     * onResoinse call, and addMapData draws nothing while it is null.
     */
    private List<Marker> allMarkerList;
    private PHotelListViewAdapter hotelListViewAdapter;
    private boolean isClickMarker = false;//marker触发
    private boolean isChangePosition = false;//是否切换了位置的
    private boolean isFirst = false;//是否第一次进来

    /**
     * Last position reported by onCameraChangeFinish. While it is still null, searchRange does
     * nothing and addMarker centres its bounds on the first hotel instead.
     */
    private CameraPosition cameraPosition;

    /**
     * Created on the thread that runs initView, so setAreaRangeList runs on that thread's looper
     * whichever thread delivers the geocode callback.
     */
    private Handler handler;
    /**
     * True when the last reverse-geocoded camera centre fell outside the query city; the radius
     * menu then shows the out-of-range dialog instead of searching.
     */
    private boolean notSearch = false;
    /**
     * Copy of the hotels currently drawn, in adapter order, used to map a list position to a hotel
     * id.
     */
    private ArrayList<Hotel> hotels;
    private RequestHotelListener requestHotelListener;
    /**
     * True only while the fragment is shown, so the "no hotels in this area" alert is not raised
     * for a hidden map.
     */
    private boolean isShowTips = false;
    /**
     * Shared query object owned by the activity. It is read in onMapLoaded, so it stays null until
     * the map has loaded, and it is changed in place when a radius is chosen.
     */
    private HotelNew hotelNew;
    private GeneralHotelListActivity activity;
    private String travelPolicyId;
    private String cityId;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The cast throws ClassCastException under any other host. Registering as the response
        // listener lets the activity deliver hotel lists to onResoinse.
        activity = (GeneralHotelListActivity) getTbiAppActivity();
        hotel = activity.getHotel();
        activity.setCallBackMapResponseListener(this);
        loadingMap(mpHotel, savedInstanceState);
        setRecycleView();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                setAreaRangeList();
            }
        };
        if (null != hotel) {
            // The locate button is hidden when the user's coordinates are both empty or both the
            // string "0.0". This is the same test that addMarker and onResoinse use to skip the
            // "my location" marker.
            if ((Validator.isEmpty(hotel.getUseLat()) && Validator.isEmpty(hotel.getUseLon()))
                    || ("0.0".equals(hotel.getUseLat()) && "0.0".equals(hotel.getUseLon()))) {
                ivPosition.setVisibility(View.GONE);
            }

        }
    }

    private void setRecycleView() {
        rvHotelList.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(ctx);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHotelList.setLayoutManager(mLinearLayoutManager);
        LoginConfig loginConfig = ((LoginConfig) getLoginConfig());
        hotelListViewAdapter = new PHotelListViewAdapter(getActivity(), hotel.getUseLat(), hotel.getUseLon(), loginConfig.getUserBaseInfo());
        rvHotelList.setAdapter(hotelListViewAdapter);
        hotelListViewAdapter.setOnItemClickListener(new PHotelListViewAdapter.OnItemClickListener() {

            @Override
            public void onItemListener(int position) {

                // Before opening the detail page, the tapped hotel is given the city and stay
                // dates of the shared query, so the detail request carries the same search context
                // as the list.
                List<Hotel> hotelList = hotelListViewAdapter.getList();
                if (ListUtil.isNotEmpty(hotelList)) {
                    Hotel hotel = hotelList.get(position);
                    hotel.setCityId(hotelNew.getCityId());
                    hotel.setCityName(hotelNew.getCityName());
                    hotel.setDepartureDate(hotelNew.getDepartureDate());
                    hotel.setArrivalDate(hotelNew.getArrivalDate());
                    ((HotelService) getTbiAppActivity().getTbiService()).ttHotelListToDetails(hotel, activity);
                }
            }
        });
        //实现Item滑动居中
        new PagerSnapHelper().attachToRecyclerView(rvHotelList);
        // When scrolling stops, PagerSnapHelper has centred one card. The first visible position
        // is then taken as the selected hotel, and its marker is highlighted and centred.
        rvHotelList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    // A null marker makes byPositionSetMark select by position alone, without
                    // scrolling the list.
                    byPositionSetMark(null, position);

                }

            }
        });
    }


    public void loadingMap(MapView mapView, Bundle savedInstanceState) {
        // MapView needs onCreate with the saved state before getMap is used; the other lifecycle
        // calls are forwarded in onResume, onPause and onDestroy.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        setUpMap();
        aMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                isClickMarker = true;
                // Snippet "-2" marks the "my location" marker, which carries no Hotel and is
                // ignored. Returning true consumes the tap, so AMap does not apply its default
                // marker handling.
                if (!marker.getSnippet().equals("-2")) {
                    byPositionSetMark(marker, -1);
                }


                return true;
            }
        });

    }

    /**
     * Selects one hotel, either by list position (marker null) or by tapped marker (position -1).
     * Every hotel marker is redrawn from a freshly inflated view: the one whose snippet equals the
     * id of hotels[position] gets the selected icon and the camera centres on it, and all others
     * get the normal icon. With position -1 the range test fails for every marker, so all are
     * reset; then the tapped marker alone is highlighted and centred, and the list scrolls to its
     * index.
     */
    private void byPositionSetMark(Marker marker, int position) {
        rvHotelList.setVisibility(View.VISIBLE);
        hotelListViewAdapter.notifyDataSetChanged();
        for (Marker marker1 : allMarkerList
                ) {
            // The null, size and position > -1 checks run before hotels.get, so an out-of-range
            // position just resets every marker.
            if (null != hotels && position < hotels.size() && null != marker1 && position > -1 && hotels.get(position).getHotelId().equals(marker1.getSnippet())) {
                if (null != marker1 && null != marker1.getObject() && marker1.getObject() instanceof Hotel) {
                    marker1.setIcon(BitmapDescriptorFactory.fromView(setCusMarker((Hotel) marker1.getObject(), true)));
                }
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker1.getPosition()));
            } else {
                if (null != marker1 && null != marker1.getObject()) {
                    // The cast relies on allMarkerList holding only markers from addMarker, each
                    // of which carries a Hotel.
                    marker1.setIcon(BitmapDescriptorFactory.fromView(setCusMarker((Hotel) marker1.getObject(), false)));
                }
            }
        }
        if (null != marker && null != marker.getObject()) {
            marker.setIcon(BitmapDescriptorFactory.fromView(setCusMarker((Hotel) marker.getObject(), true)));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
            // getIndex is the hotel's position in the full list from addMarker, which the adapter
            // also holds.
            rvHotelList.scrollToPosition(((Hotel) marker.getObject()).getIndex());
        }


    }

    /**
     * Intentionally empty; only the finished position delivered to onCameraChangeFinish is used.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onResume() {
        super.onResume();
        LogMe.e("地图生命周期onResume");
        if (!isFirst) {
            isFirst = true;
        }
        mpHotel.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is optional. Without it, a radius search still refreshes the list fragment
        // but sends no onRequest call.
        if (context instanceof RequestHotelListener) {
            requestHotelListener = (RequestHotelListener) context;
        }
    }

    private void setUpMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);

        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setRotateGesturesEnabled(false);//控制用户手势旋转地图
        aMap.getUiSettings().setScaleControlsEnabled(false); //是否显示比例尺控件
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Centres the camera on the query's stored coordinates when both are set. Double.valueOf
        // throws NumberFormatException on a non-numeric string.
        if (hotel.getLon() != null && hotel.getLat() != null) {
            CameraUpdate zoomMarker = CameraUpdateFactory.changeLatLng(new LatLng(Double.valueOf(hotel.getLat()), Double.valueOf(hotel.getLon())));
            aMap.moveCamera(zoomMarker);
        }

    }

    @Event(R.id.tv_search_area)
    private void searchRange(View v) {
        if (cameraPosition != null) {
            RegeocodeTask regeocodeTask = new RegeocodeTask();
            regeocodeTask.search(cameraPosition.target.latitude, cameraPosition.target.longitude);
            regeocodeTask.setOnLocationGetListener(new CommonCallback<PositionEntity>() {
                @Override
                public void onCallBack(final PositionEntity positionEntity) {
                    if (null != positionEntity) {
                        if (Validator.isNotEmpty(positionEntity.city) && Validator.isNotEmpty(hotel.getCityName())) {
                            // The city match accepts containment in either direction, so a
                            // geocoded "Springfield City" matches a query city "Springfield" and
                            // the reverse. An empty city on either side ends the callback with no
                            // dialog and leaves notSearch unchanged.
                            if (positionEntity.city.contains(hotel.getCityName()) || hotel.getCityName().contains(positionEntity.city)) {
                                notSearch = false;

                                // Posting through the handler, rather than calling
                                // setAreaRangeList directly, shows the menu on the handler's
                                // thread.
                                handler.sendEmptyMessage(0);

                            } else {
                                notSearch = true;
                                // When the dialog callback reports true, the hosting activity is
                                // finished.
                                DialogUtil.showAlertCustomer(ctx, String.format(getString(R.string.out_of_city_range), hotel.getCityName()), getString(R.string.re_sel_city), getString(R.string.c_approval_btn_cancel), new CommonOutCallBack<Dialog, Boolean>() {
                                    @Override
                                    public void onCallBack(Dialog dialog, Boolean aBoolean) {
                                        if (aBoolean) {
                                            if (ctx != null) {
                                                ctx.finish();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            });


        }
    }

    /**
     * Each MenuItem carries a title, a flag of 20 and a number. On selection the number becomes
     * the search radius and the flag becomes the page size, so "<1000m" (index 2) sends radius
     * 1000 with page size 20, and the unlimited entry sends 20000. The drop-down takes the width
     * of the search-area button.
     */
    private void setAreaRangeList() {
        final List<MenuItem> list = new ArrayList<>();
        list.add(new MenuItem(getString(R.string.dialog_unlimited), 20, 20000));
        list.add(new MenuItem("<500m", 20, 500));
        list.add(new MenuItem("<1000m", 20, 1000));
        list.add(new MenuItem("<3000m", 20, 3000));
        list.add(new MenuItem("<5000m", 20, 5000));
        new TopRightMenu(ctx)
                .showIcon(false)
                .dimBackground(false)
                .setWidth(tvSearchArea.getWidth())
                .needAnimationStyle(true)
                .addMenuList(list)
                .showAsDropDown(tvSearchArea, 0, 0).setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int index) {
                // notSearch is read at click time, so a geocode result that arrives while the menu
                // is open decides which branch runs.
                if (!notSearch) {
                    // Reads the live camera position rather than the cached field, so the search
                    // uses wherever the map is when the item is tapped.
                    CameraPosition cameraPosition = aMap.getCameraPosition();
                    // The local hotel and the shared query both move to the camera centre. Paging
                    // is reset to page 1, sId is cleared and the previous list is dropped, so the
                    // next request starts a fresh search.
                    hotel.setLat("" + cameraPosition.target.latitude);
                    hotel.setLon("" + cameraPosition.target.longitude);
                    hotelNew.setLatitude("" + cameraPosition.target.latitude);
                    hotelNew.setLongitude("" + cameraPosition.target.longitude);
                    hotelNew.setPageNum(1);
                    hotelNew.setsId(null);
                    hotelNew.setRadius(list.get(index).getNum());
                    hotelNew.setPageSize(list.get(index).getFlag());
                    hotelNew.setList(null);
                    hotelNew.setSourceType(true);
                    // The list fragment is refreshed first, then the listener is asked for page 1.
                    activity.getPv2HotelShowListFragment().refresh();
                    if (null != requestHotelListener) {
                        requestHotelListener.onRequest(1);
                    }
                    activity.setSwitchList(true);
                } else {
                    DialogUtil.showAlertCustomer(ctx, String.format(getString(R.string.out_of_city_range), hotel.getCityName()), getString(R.string.re_sel_city), getString(R.string.c_approval_btn_cancel), new CommonOutCallBack<Dialog, Boolean>() {
                        @Override
                        public void onCallBack(Dialog dialog, Boolean aBoolean) {
                            if (aBoolean) {
                                if (ctx != null) {
                                    ctx.finish();
                                }
                            }
                        }
                    });
                }


            }
        });
    }

    @Event(R.id.iv_positions)
    private void loction(final View view) {
        LogMe.e("定位开始");
        // The button stays disabled until the locate callback fires, which re-enables it whether
        // or not a position came back, so locate requests never overlap.
        view.setEnabled(false);
        LocationTask getLocationTask = new LocationTask(ctx, new CommonCallback<PositionEntity>() {
            @Override
            public void onCallBack(PositionEntity positionEntity) {
                if (null != positionEntity) {
                    isChangePosition = true;
                    LatLng latLng = new LatLng(positionEntity.latitue, positionEntity.longitude);
                    if (null != hotel) {
                        // Updating the user's coordinates makes the next addMarker draw the "my
                        // location" marker at the new spot; the marker already on the map is not
                        // moved.
                        hotel.setUseLon("" + positionEntity.longitude);
                        hotel.setUseLat("" + positionEntity.latitue);
                    }
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                }
                LogMe.e("定位结束");
                view.setEnabled(true);
            }
        });
        getLocationTask.startSingleLocate();
    }


    private void addMarkerToMap(LatLng latLng, int i) {
        Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(latLng));


    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LogMe.e("地图视角转化完成onCameraChangeFinish***" + isChangePosition + "---");
        // Cached for searchRange and for centring the bounds in addMarker.
        this.cameraPosition = cameraPosition;
        // The scale label is metres per pixel times the width in pixels of the scale-bar image. At
        // 2.5 m/px and a 400 px bar the value is 1000 and shows "1km"; 2600 rounds to "3km"; 480
        // shows "480m".
        float value = aMap.getScalePerPixel() * ivStaff.getWidth();
        String text;
        if (value >= 1000.0f) {
            text = Math.round(value * 1.0 / 1000) + "km";
        } else {
            text = Math.round(value) + "m";
        }
        ValidatorUtil.setTextVal(tvUnitM, text);


    }

    @Override
    public void onMapLoaded() {
        // Fixed zoom level 12 before the first draw; addMarker then replaces it with bounds around
        // the hotels.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        // hotelNew is fetched only here, so any addMapData call before the map has loaded finds it
        // null and draws nothing.
        hotelNew = ((GeneralHotelListActivity) getTbiAppActivity()).getHotelNew();
        LogMe.e("地图加载完");
        addMapData();


    }

    @Override
    public void onResoinse(List<Hotel> list) {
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
        allMarkerList = new ArrayList<>();
        if (ListUtil.isNotEmpty(list)) {
            hotels = new ArrayList<>();
            hotels.addAll(list);

            addMarker(list);
        } else {
            if (isShowTips) {
                DialogUtil.showAlert(ctx, getString(R.string.area_no_hotel_map), null);
            }
            if (ListUtil.isEmpty(list)) {
                rvHotelList.setVisibility(View.GONE);
            }
            if (null != aMap) {
                aMap.clear();
            }

            // 有定位坐标时才显示"我的位置"标记
            if (Validator.isNotEmpty(hotel.getUseLat()) && Validator.isNotEmpty(hotel.getUseLon())
                    && !("0.0".equals(hotel.getUseLat()) && "0.0".equals(hotel.getUseLon()))) {
                // The same "my location" marker that addMarker draws, shown alone when no hotels
                // came back; snippet "-2" lets the click handler ignore it.
                MarkerOptions mp = new MarkerOptions()
                        .position(new LatLng(Double.valueOf(hotel.getUseLat()), Double.valueOf(hotel.getUseLon())));
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                        .fromResource(R.mipmap.ic_my_loc_text);
                aMap.addMarker(mp.icon(bitmapDescriptor).snippet("-2").title(getString(R.string.my_location))).setInfoWindowEnable(false);
            }
            if (null != hotelListViewAdapter) {
                hotelListViewAdapter.clear();
            }
        }
    }

    /**
     * Builds the marker view. Agreement hotels (non-empty corp code) get a prefix label and their
     * own flag background, while others show only the price. A selected marker swaps either
     * background for the selected flag but keeps the text.
     */
    private View setCusMarker(Hotel hotel, boolean isShow) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.layout_marker_xy, null);
        TextView tvMarker = view.findViewById(R.id.tv_marker);
        if (Validator.isNotEmpty(hotel.getCorpCode())) {
            tvMarker.setText(getString(R.string.common_hotel_type_1) + getString(R.string.money_unit) + hotel.getLowRate());
            tvMarker.setBackgroundResource(R.mipmap.agree_hotel_flag);
        } else {
            tvMarker.setText(getString(R.string.money_unit) + hotel.getLowRate());
            tvMarker.setBackgroundResource(R.mipmap.common_hotel_map_flag);
        }
        if (isShow) {
            tvMarker.setBackgroundResource(R.mipmap.hotel_sel_flag);
        }
        return view;
    }

    /**
     * Hotels without coordinates are left off the map but still counted, so each drawn hotel's
     * index equals its position in the list and in the adapter, which byPositionSetMark uses to
     * scroll the list. Callers only pass non-empty lists, and list.get(0) below depends on that.
     */
    private void addMarker(List<Hotel> list) {
        // 有定位坐标时才显示"我的位置"标记
        if (Validator.isNotEmpty(hotel.getUseLat()) && Validator.isNotEmpty(hotel.getUseLon())
                && !("0.0".equals(hotel.getUseLat()) && "0.0".equals(hotel.getUseLon()))) {
            MarkerOptions mp = new MarkerOptions()
                    .position(new LatLng(Double.valueOf(hotel.getUseLat()), Double.valueOf(hotel.getUseLon())));
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_my_loc_text);
            aMap.addMarker(mp.icon(bitmapDescriptor).snippet("-2").title(getString(R.string.my_location))).setInfoWindowEnable(false);
        }
        int i = 0;
        List<LatLng> latLngs = new ArrayList<>();
        for (Hotel item : list
                ) {
            if (null != aMap && Validator.isNotEmpty(item.getLat()) && Validator.isNotEmpty(item.getLon())) {

                MarkerOptions mp = new MarkerOptions()
                        .position(new LatLng(Double.valueOf(item.getLat()), Double.valueOf(item.getLon())));
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                        .fromView(setCusMarker(item, false));
                Marker marker = aMap.addMarker(mp.icon(bitmapDescriptor).snippet(item.getHotelId()).title(item.getHotelName()));
                marker.setInfoWindowEnable(false);
                marker.setDraggable(false);
                item.setIndex(i);
                marker.setObject(item);
                marker.startAnimation();
                allMarkerList.add(marker);
                latLngs.add(marker.getPosition());
            }
            i++;

        }

        if (ListUtil.isNotEmpty(list)) {
            if (null != hotelListViewAdapter) {
                hotelListViewAdapter.setDatas(list);

                // The list is filled but hidden; byPositionSetMark makes it visible again, first
                // reached through a marker tap.
                rvHotelList.setVisibility(View.GONE);
            }

        }

        // Bounds are mirrored around the current camera centre, so the camera keeps its centre and
        // zooms to fit all hotels with 30dp padding. Before any camera move has finished, the
        // first hotel is used as the centre instead.
        if (null != cameraPosition && null != aMap) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getLatLngBounds(cameraPosition.target, latLngs), DisplayUtil.dipToPx(ctx, 30.0f)));
            return;
        }
        Hotel item = list.get(0);
        if (Validator.isNotEmpty(item.getLat()) && Validator.isNotEmpty(item.getLon())) {

            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getLatLngBounds(new LatLng(Double.valueOf(item.getLat()), Double.valueOf(item.getLon())), latLngs), DisplayUtil.dipToPx(ctx, 30.0f)));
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

    /**
     * Show/hide transactions here, and pager visibility in setUserVisibleHint, both redraw from
     * the shared query and enable tips only while the fragment is visible.
     */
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
     * Adds each point and its mirror image through center, so center stays in the middle of the
     * box. For center (30, 120) and point (30.1, 120.2), the mirror is (29.9, 119.8) and the
     * bounds span 29.9–30.1 by 119.8–120.2. With center null, no point is added.
     */
    private LatLngBounds getLatLngBounds(LatLng center, List<LatLng> includes) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (center == null) {
            return builder.build();
        }
        for (int i = 0; i < includes.size(); i++) {
            LatLng p = includes.get(i);
            LatLng np = new LatLng(center.latitude * 2 - p.latitude, center.longitude * 2 - p.longitude);
            builder.include(p);
            builder.include(np);
        }
        return builder.build();
    }

    /**
     * Redraws from hotelNew's stored list, but does nothing until onResoinse has created
     * allMarkerList and setRecycleView has created the adapter. The map and list are cleared even
     * when hotelNew has no list, which leaves an empty map.
     */
    private void addMapData() {
        if (null != mpHotel) {
            if (null != aMap && null != allMarkerList && null != hotelListViewAdapter) {
                aMap.clear();
                allMarkerList.clear();
                hotelListViewAdapter.clear();
                if (null != hotelNew && ListUtil.isNotEmpty(hotelNew.getList()) && null != allMarkerList && null != hotelListViewAdapter) {
                    if (ListUtil.isEmpty(hotelNew.getList())) {
                        rvHotelList.setVisibility(View.GONE);
                    }
                    hotels = new ArrayList<>();
                    hotels.addAll(hotelNew.getList());
                    addMarker(hotelNew.getList());
                }
            }
        }
    }
}
