/*
 * Plots special-rate hotels as markers on an AMap map. initView builds a fixed first-page request
 * and binds the MapView. Once the map reports it has loaded, onMapLoaded fetches the hotel list,
 * adds a marker for each hotel with coordinates, and moves the camera to the first of them.
 * getZoom picks the zoom level from the spread of those points. The fragment lifecycle callbacks
 * are forwarded to the MapView, which the map needs in order to draw and release its resources.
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
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.PersionHotelCompany;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.entity.persion.hotel.PHotel;
import com.cyromex.app.shop.entity.persion.request.SpecialHotelListRequest;
import com.cyromex.app.shop.entity.persion.response.SpecialHotelListResponse;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiHotelService;
import com.cyromex.app.shop.util.MapUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 差旅专属酒店地图
 */
@ContentView(R.layout.fragment_general_map)
public class SpecialHotelMapFragment extends TbiBaseFragment implements AMap.OnMapLoadedListener,  AMap.OnCameraChangeListener{

    /**
     * Injected from the layout and used only after initView runs.
     */
    @ViewInject(R.id.mapView) MapView mapView;

    private AMap aMap;

    /**
     * Running marker index; never reset, so a second load continues numbering from where the first
     * stopped.
     */
    private int hotelIndex;


    private String cityId;
    private SpecialHotelListRequest mSpecialHotelListRequest;
    private Integer pageSize=10;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if(mSpecialHotelListRequest==null){
            mSpecialHotelListRequest = new SpecialHotelListRequest();
        }
        mSpecialHotelListRequest.setRegionType("1");
        ArrayList<String> corpCode = new ArrayList<String>();
        corpCode.add(PersionHotelCompany.DT.getCode());
        mSpecialHotelListRequest.setCityCode(cityId);
        mSpecialHotelListRequest.setCorpCode(corpCode);
        mSpecialHotelListRequest.setDateStr(new Date().getTime()+"");
        mSpecialHotelListRequest.setPageSize(pageSize);
        // Always asks for page 1 with pageSize 10; the map never requests further pages.
        mSpecialHotelListRequest.setPageNum(1);
        loadingMap(mapView,savedInstanceState);
    }

    /**
     * 加载地图
     */

    public void loadingMap(MapView mapView, Bundle savedInstanceState) {
        //地图生命周期
        mapView.onCreate(savedInstanceState);
        // The AMap instance is read only after mapView.onCreate; setUpMap and the listeners below
        // all depend on it.
        aMap = mapView.getMap();
        setUpMap(); //配置地图一些默认配置

        aMap.setOnCameraChangeListener(this);
        // Registering this listener is what triggers the hotel request, so data loads only after
        // the map itself is ready.
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                //返回 true 则表示接口已响应事件， 否则返回false
                return false;
            }
        });
    }


    /**
     * Applies only display settings: blue-dot style, no location button, no zoom buttons, and no
     * rotation gesture.
     */
    private void setUpMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);// 定位蓝点类型
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示，非必需设置。
        aMap.getUiSettings().setZoomControlsEnabled(false);// 隐藏缩放按钮
        aMap.getUiSettings().setRotateGesturesEnabled(false);// 旋转
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Only logs the zoom level after each camera move; nothing reloads when the user pans or
        // zooms.
        LogMe.e("当前的缩放登记"+cameraPosition.zoom);
    }



    @Override
    public void onMapLoaded() {
        loadData();
    }



    private void loadData(){
        getTbiAppActivity().Subscribe(
                getTbiAppActivity().getBaseApplication().getApiExtService(ApiHotelService.Persion.class)
                                  .getSpeciaHotelList(mSpecialHotelListRequest),
                 new IApiReturn<SpecialHotelListResponse>() {
                     @Override
                     public void run(ApiResult<SpecialHotelListResponse> result) {
                        // Markers are drawn only when the code is SUCCESS, content is present and
                        // the result list is non-empty; otherwise the map stays unchanged.
                        if(result.getCode()==ApiCodeEnum.SUCCESS.getCode()&&result.getContent()!=null&&ListUtil.isNotEmpty(result.getContent().getResult())){
                             List<LatLng> pointList=new ArrayList<>();
                             List<LatLng> latLngList=new ArrayList<>();

                             for(PHotel hotel : result.getContent().getResult()){
                                 // Hotels with no latitude or longitude string get no marker, but
                                 // hotelIndex still advances below, so indices follow positions in
                                 // the result list rather than marker count.
                                 if(aMap!=null&& Validator.isNotEmpty(hotel.getLat())&&Validator.isNotEmpty(hotel.getLon())){
                                     MarkerOptions  markerOptions =   new MarkerOptions()
                                  .position(new LatLng(Double.valueOf(hotel.getLat()),Double.valueOf(hotel.getLon())));
                                     Marker hotelMarker= aMap.addMarker(
                                  markerOptions .icon(BitmapDescriptorFactory
                                  .fromResource(R.mipmap.ic_hotel))//加载图片
                                  .snippet(hotelIndex+"").title(hotel.getHotelName()));//标题
                                     hotelMarker.setVisible(true);
                                     hotelMarker.setInfoWindowEnable(false); // 隐藏
                                     hotelMarker.setDraggable(false);
                                     // The index is stored both as the snippet text and as the
                                     // marker's attached object, linking each marker to its
                                     // hotel's position in the list.
                                     hotelMarker.setObject(hotelIndex);
                                     //设置Marker动画
                                     hotelMarker.startAnimation();
                                     // Only plotted points are collected, so the zoom calculation
                                     // ignores hotels without coordinates.
                                     latLngList.add(markerOptions.getPosition());
                                 }
                                 hotelIndex++;

                             }
                             // getZoom reads the first element, so it must not run on an empty
                             // list.
                             if(!latLngList.isEmpty()){
                                 // The camera centres on the first plotted hotel rather than on
                                 // the middle of all points, with tilt 0 and bearing 0.
                                 CameraPosition pos = new CameraPosition(latLngList.get(0), getZoom(latLngList), 0, 0);
                                 aMap.moveCamera(CameraUpdateFactory.newCameraPosition(pos));
                             }
                        }

                     }
                 });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle override calls super first and then forwards the same event to mapView.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Takes the bounding box of the points, measures the diagonal with MapUtils.getDistance, and
     * maps that distance to a zoom level; a wider spread gives a smaller zoom.
     */
    private float getZoom(List<LatLng> pointList) {
        //最大经度
        double maxLatitude = pointList.get(0).longitude;
        //最小经度
        double minLatitude = pointList.get(0).longitude;
        //最大纬度
        double maxLongitude = pointList.get(0).latitude;
        //最小纬度
        double minLongitude = pointList.get(0).latitude;

        // The first point is visited again here; that is harmless because it only confirms the
        // starting values.
        for (LatLng latLng : pointList) {
            //最大经度
            if (latLng.longitude> maxLatitude) {
                maxLatitude = latLng.longitude;
            }
            //最小经度
            if (latLng.longitude< minLatitude) {
                minLatitude = latLng.longitude;
            }
            //最大纬度
            if (latLng.latitude> maxLongitude) {
                maxLongitude = latLng.latitude;
            }
            //最小纬度
            if (latLng.latitude< minLongitude) {
                minLongitude = latLng.latitude;
            }
        }
        // ZOOM holds ascending distance thresholds in the unit MapUtils.getDistance returns, and
        // zoom gives the level for the same index.
        double [] ZOOM = { 1,10,25,50,100,200,500,1000,2000,
                5000,10*1000, 20*1000, 25*1000, 50*1000, 100*1000, 200*1000, 500*1000,1000*1000, 2000*1000};//缩放级别
        int[] zoom =  { 20, 19, 18,17,16,15,14,13,12,11,10,9,8,7,6,5,4,3,2};
        int h = 0;
        // LatLng takes latitude first, so each corner is rebuilt from the latitude kept in the
        // *Longitude variable and the longitude kept in the *Latitude variable.
        LatLng maxLatLng = new LatLng(maxLongitude, maxLatitude);
        LatLng minLatLng = new LatLng(minLongitude, minLatitude);
        double LongDistancez = MapUtils.getDistance(maxLatLng.latitude, maxLatLng.longitude, minLatLng.latitude, minLatLng.longitude);
        LogMe.e("距离"+LongDistancez);
        // Finds the first threshold strictly greater than the distance; a distance equal to a
        // threshold moves on to the next, smaller zoom.
        for (int i = 0,zoomCount = ZOOM.length; i < zoomCount; i++) {
            if(ZOOM[i] - LongDistancez > 0){
                LogMe.e("缩放登记"+zoom[i]);
                // zoom[i] equals 20 - i. For example, a distance of 3000 first
                // fits under 5000 at i = 9, which gives 11. A distance of 0 gives 20.
                h = zoom[i];
                break;
            } else {
                // Stays at the last zoom only when the distance is at least the last threshold, 2,000,000.
                h = zoom[zoom.length - 1];
            }
        }
        return h;
    }

}
