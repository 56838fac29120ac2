/*
 * Shows hotel search results on a map. The Hotel passed in the host intent under
 * "hotelQueryToHotelList" becomes a paged HotelNew query, and the map is centred on that hotel.
 * Once the map reports it has loaded, the first page of results is fetched and each hotel with
 * coordinates becomes a marker. initView fills the hotel field before the map is set up, because
 * both setUpMap and loadData read it. After the markers are placed, the camera moves to the first
 * one at a zoom chosen from how far apart the markers are, and the fragment forwards its lifecycle
 * calls to the MapView.
 */
package com.cyromex.app.shop.view.fragment.persion;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.entity.hotel.HotelNew;
import com.cyromex.app.shop.entity.hotel.HotelQueryRequest;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiHotelService;
import com.cyromex.app.shop.util.MapUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人站酒店地图显示界面
 */
@ContentView(R.layout.fragment_general_map)
public class GeneralHotelMapFragment extends TbiBaseFragment implements AMap.OnMapLoadedListener, AMap.OnCameraChangeListener {

    /**
     * Map controller taken from mapView; it is null until loadingMap runs.
     */
    private AMap aMap;
    @ViewInject(R.id.mapView)
    MapView mapView;
    private HotelNew           hotelNew;
    private String             cityId;
    private String             hotelStartDateStr;
    private Integer pageSize = 10; // 每页的个数
    private Hotel                 hotel;
    /**
     * Running marker number, stored as each marker's snippet and object. It grows by one for every
     * returned hotel, with or without coordinates, and is never reset between loads.
     */
    private int                   markerIndex;                              // 酒店标记序号
    private String                hotelEndDateStr;

    @Override
    protected void initView(View view, Bundle savedInstance) {
        // Without this extra, hotel stays null: the map still shows, but nothing is centred and no
        // data is loaded.
        hotel = (Hotel) ctx.getIntent().getSerializableExtra("hotelQueryToHotelList");
        if (hotel != null) {
            cityId = hotel.getCityId();
            hotelNew = new HotelNew();
            hotelStartDateStr =  hotel.getArrivalDate();
            hotelEndDateStr =  hotel.getDepartureDate();
            hotelNew.setHotelNewData(hotel);
            // The query asks for pages of 10 hotels; loadData always requests page 1.
            hotelNew.setPageSize(pageSize);
            hotelNew.setMaxCityRate(hotel.getMaxCityRate());
        }
        loadingMap(mapView,savedInstance);

    }

    public void loadingMap(MapView mapView, Bundle savedInstanceState) {
        // The MapView must get onCreate before getMap is used, so this call comes first.
        mapView.onCreate(savedInstanceState);
        // 初始化地图控制器对象
        aMap = mapView.getMap();
        setUpMap();
        aMap.setOnCameraChangeListener(this);// 监听地图中心点改变事件
        aMap.setOnMapLoadedListener(this);// 回调监听地图加载完毕
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning false leaves the map's default marker-tap handling in place.
                return false;
            }
        });

    }

    private void setUpMap() {
        // 定位样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(
                MyLocationStyle.LOCATION_TYPE_LOCATE);// 定位一次，且将视角移动到地图中心点。
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);// 隐藏缩放按钮
        aMap.getUiSettings().setRotateGesturesEnabled(false);//禁止地图旋转功能

        // Coordinates are strings; the camera moves only when both are non-empty, and
        // Double.valueOf converts them for the LatLng, latitude first.
        if (hotel != null && Validator.isNotEmpty(hotel.getLon()) && Validator.isNotEmpty(hotel.getLat())) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.valueOf(hotel.getLat()), Double.valueOf(hotel.getLon()))));
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition arg0) {
        LogMe.e("当前的缩放登记"+arg0.zoom);
    }

    @Override
    public void onCameraChange(CameraPosition arg0) {

    }

    @Override
    public void onMapLoaded() {
        // Loading data only after the map has loaded means the markers are added to a ready map.
        loadData();
    }

    private void loadData() {
        if (hotel == null) {
            return;
        }
        hotelNew.setPageNum(1);
        IApiReturn<HotelQueryRequest> hotelListIApiReturn = new IApiReturn<HotelQueryRequest>() {
            @Override
            public void run(ApiResult<HotelQueryRequest> result) {
                // Markers are drawn only for a success code with a non-empty result list; in every
                // case the progress dialog is dismissed at the end.
                if (result.getCode() == ApiCodeEnum.SUCCESS.getCode() && result.getContent() != null) {
                    if (ListUtil.isNotEmpty(result.getContent().getResult())) {

                        List<Hotel> hotels = new ArrayList<>();
                        List<LatLng> mapStorageList = new ArrayList<>();
                        // The response message is stored on the passed-in hotel as its sId.
                        hotel.setsId(result.getMessage());
                        for (HotelNew hn : result.getContent().getResult()) {

                            // This local hotel shadows the field, so the field is reached through
                            // GeneralHotelMapFragment.this to pass its maximum city rate.
                            Hotel hotel = new Hotel(hn, GeneralHotelMapFragment.this.hotel.getMaxCityRate());
                            hotels.add(hotel);
                            if (aMap != null && Validator.isNotEmpty(hotel.getLat()) && Validator.isNotEmpty(hotel.getLon())) {
                                MarkerOptions mOptions = new MarkerOptions();
                                mOptions.position(new LatLng(Double.valueOf(hotel.getLat()), Double.valueOf(hotel.getLon())));
                                Marker marker = aMap.addMarker(mOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_hotel)).snippet(markerIndex + "").title(hotel.getHotelName()));//地图标记图片
                                marker.setVisible(true);
                                marker.setInfoWindowEnable(false);
                                marker.setDraggable(false);
                                marker.setObject(markerIndex);
                                marker.startAnimation();
                                mapStorageList.add(mOptions.getPosition());
                            }
                            markerIndex++;
                        }
                        // 没有带坐标的酒店时不移动视角
                        if (!mapStorageList.isEmpty()) {
                            // The camera centres on the first marker's position, not on the middle
                            // of all markers, at the zoom from getZoom.
                            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(mapStorageList.get(0), getZoom(mapStorageList), 0, 0)));
                        }
                    }
                }
                DialogUtil.dismissProgress();
            }
        };
        ApiHotelService.Persion service = getTbiAppActivity().getBaseApplication().getApiExtService(ApiHotelService.Persion.class);
        getTbiAppActivity().Subscribe(service.getHotels(hotelNew), false, hotelListIApiReturn);
    }




    @Override
    public void onResume() {
        super.onResume();
        //执行mMapView.onResume (),实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //执行mMapView.onPause (),实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //执行mMapView.onDestroy(),实现地图生命周期管理
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    /***
     * 获得点中间的缩放比例
     * @param latLngs
     * @return
     */
    private float getZoom(List<LatLng> latLngs) {
        // 18 is returned only when the spread is 2,000,000 or more, so that no table entry exceeds
        // it.
        float res = 18.0f;
        double maxLon = latLngs.get(0).longitude;
        double minLon = latLngs.get(0).longitude;
        double maxLat = latLngs.get(0).latitude;
        double minLat = latLngs.get(0).latitude;

        // Builds the bounding box of all points; the first point seeds both ends, so a single
        // point gives a zero-size box.
        for (LatLng ll : latLngs) {
            if (ll.longitude > maxLon) {
                maxLon = ll.longitude;
            }
            if (ll.longitude < minLon) {
                minLon = ll.longitude;
            }
            if (ll.latitude > maxLat) {
                maxLat = ll.latitude;
            }
            if (ll.latitude < minLat) {
                minLat = ll.latitude;
            }
        }
        //距离与缩放等级的对应表
        double dis[] = {1,10,25,50,100,200,500,1000,2000,5000,10000,20000,25000,50000,100000,200000,500000,1000000,2000000};
        int zooms[] = {20,19,18,17,16,15,14,13,12,11,10,9,8,7,6,5,4,3,2};
        //缩放比例修正3
        int revise = 3;

        LatLng maxLatLng = new LatLng(maxLat,maxLon);
        LatLng minLatLng = new LatLng(minLat,minLon);
        // The spread is the distance between the box's opposite corners, as computed by
        // MapUtils.getDistance.
        double distance = MapUtils.getDistance(maxLatLng.latitude,maxLatLng.longitude,minLatLng.latitude,minLatLng.longitude);
        LogMe.e("距离"+distance);
        // Takes the first table distance larger than the spread and adds 3 to its zoom. A spread
        // of 300 first falls below 500 at index 6, giving 14 + 3 = 17; a single point gives
        // distance 0, so 20 + 3 = 23.
        for (int i = 0; i < dis.length; i++) {
            if ((dis[i] - distance) > 0) {
                LogMe.e("缩放登记"+(i+5));
                res = zooms[i] + revise;
                break;
            }
        }
        return res;
    }
}
