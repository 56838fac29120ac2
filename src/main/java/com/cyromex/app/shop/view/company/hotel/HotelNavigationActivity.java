/*
 * Shows a hotel's position on an AMap map and starts turn-by-turn navigation in an installed map
 * app. onCreate reads lat, lon, address and name from the intent. Once the map has loaded, the
 * coordinates are converted from BAIDU type and marked with an info window. MapView lifecycle
 * calls are forwarded from the activity. Tapping the info window rescans installed apps into
 * navigationList, then offers either an app-store search or a radio choice. The choice routes to
 * an open* method that builds that app's URI. The location button performs one locate and marks
 * the current position.
 */
package com.cyromex.app.shop.view.company.hotel;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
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
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.company.HotelInfoWindowAdapter;
import com.cyromex.app.shop.constant.CustomFieldTypeEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.KeyValueCheck;
import com.cyromex.app.shop.util.Utils;
import com.cyromex.app.shop.util.view.CommonTitleView;
import com.cyromex.app.shop.view.dialog.DialogHotelFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_hotel_navigation)
public class HotelNavigationActivity extends BaseCommonActivity implements AMap.OnMapLoadedListener {
    @ViewInject(R.id.map)
    MapView map;
    @ViewInject(R.id.title)
    CommonTitleView title;
    private AMap aMap;
    private LocationTask locationTask;

    /**
     * Rebuilt by findMap on every info-window tap, and shown by getNavigation as the dialog's
     * options.
     */
    private List<KeyValueCheck> navigationList = new ArrayList<>();
    /**
     * Kept as strings from the intent; each use parses them with Double.valueOf. They are null
     * when the extra is absent.
     */
    private String lat;
    private String lon;
    private String address;
    private String hotelName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView must receive the saved state here. The other lifecycle overrides forward
        // onResume, onPause, onSaveInstanceState and onDestroy the same way.
        map.onCreate(savedInstanceState);
        lat = getIntent().getStringExtra("lat");
        lon = getIntent().getStringExtra("lon");
        address = getIntent().getStringExtra("address");
        hotelName = getIntent().getStringExtra("name");
        title.setTitle(hotelName);
        LogMe.e("经纬度---" + lat + "---" + lon);
        setUpMap();
    }

    @Override
    public UserType getUserType() {
        return null;
    }


    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume()，实现地图生命周期管理
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    private void setUpMap() {
        aMap = map.getMap();
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        // Adding the marker is deferred to onMapLoaded, so it only happens after the map is ready.
        aMap.setOnMapLoadedListener(this);
    }

    @Override
    public void onMapLoaded() {
        // Without both coordinates the map keeps its default view and no marker is placed.
        if (Validator.isNotEmpty(lat) && Validator.isNotEmpty(lon)) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            LatLng latLng = convert(lat, lon, CoordinateConverter.CoordType.BAIDU);
            // The marker shows the address as its snippet and the hotel icon, and opens its info
            // window at once.
            addMarkerToMap(latLng, null, address, R.mipmap.ic_2b_hotel_sel, true);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        }
    }

    /**
     * Parses the strings and converts the point from coordType into AMap coordinates with AMap's
     * CoordinateConverter.
     */
    private LatLng convert(String lat, String lon, CoordinateConverter.CoordType coordType) {
        LatLng sourceLatLng = new LatLng(Double.valueOf(lat), Double.valueOf(lon));
        CoordinateConverter converter = new CoordinateConverter(ctx);
// 待转换坐标类型
        converter.from(coordType);
// sourceLatLng待转换坐标点 LatLng类型
        converter.coord(sourceLatLng);
// 执行转换操作
        return converter.convert();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }


    @Event(value = R.id.loction)
    private void loction(final View view) {
        LogMe.e("定位开始");
        // The button stays disabled until the callback runs, so only one locate runs at a time. It
        // is re-enabled even when data is null.
        view.setEnabled(false);
        locationTask = new LocationTask(ctx, new CommonCallback<PositionEntity>() {
            @Override
            public void onCallBack(PositionEntity data) {
                if (data != null) {
                    LatLng latLng = new LatLng(data.latitue, data.longitude);
                    // Adds a default-icon marker with no info window. Each press adds another
                    // marker and leaves earlier ones in place.
                    addMarkerToMap(latLng, null, null, 0, false);
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));

                }
                LogMe.e("定位结束");
                view.setEnabled(true);
            }
        });
        locationTask.startSingleLocate();
    }

    private void addMarkerToMap(LatLng latLng, String title, String snippet, int iconRid, boolean isNeedCallBack) {
        // Anchor (0.5, 0.5) centres the marker image on the point. iconRid 0 keeps the default
        // marker icon.
        MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f).position(latLng).title(title).snippet(snippet);
        Marker marker = aMap.addMarker(markerOptions);
        if (iconRid > 0) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(iconRid));
        }
        HotelInfoWindowAdapter infoWindowAdapter = new HotelInfoWindowAdapter(ctx);
        // A new adapter replaces the map-wide one on each call. The click listener attached in the
        // latest call therefore handles taps on every marker's info window.
        aMap.setInfoWindowAdapter(infoWindowAdapter);
        if (isNeedCallBack) {
            marker.showInfoWindow();
        }
        infoWindowAdapter.setOnClickListener(new HotelInfoWindowAdapter.OnClickListener() {
            @Override
            public void onClick(Marker maker) {
                // Installed apps are rescanned on every tap, so the choice reflects apps installed
                // or removed since the last tap.
                findMap();
                if (ListUtil.isEmpty(navigationList)) {
                    DialogUtil.showAlertCustomer(ctx, getString(R.string.not_map_please_download), getString(R.string.go), getString(R.string.c_old_order_details_btn_cancel_order), new CommonOutCallBack<Dialog, Boolean>() {
                        @Override
                        public void onCallBack(Dialog dialog, Boolean confirmed) {
                            // Confirming opens the store search. The dialog is dismissed either
                            // way.
                            if (confirmed) {
                                startMarket();
                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    getNavigation();
                }
            }
        });
    }

    /*判断是否安装了腾讯地图*/
    public boolean isHaveTencentMap() {
        boolean flag = false;
        try {
            // Returns true only if this path exists; any exception leaves the result false.
            String path = "/data/data/" + "com.tencent.map";
            File file = new File(path);
            flag = file.exists();
        } catch (
                Exception e) {
        }
        return flag;
    }


    private void startMarket() {
        // Searches the installed app market for map apps. FLAG_ACTIVITY_NEW_TASK starts the market
        // as a new task.
        Uri uri = Uri.parse("market://search?q=地图");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 弹出已安装导航地图的选择框，按所选地图发起导航
     */
    public void getNavigation() {
        // The first checked entry decides the app, matched by value against the string resources.
        // An unmatched value, such as the google_map entry, falls to openGoogleMap. When data is
        // null, nothing is opened.
        DialogHotelFilter.showDialog(ctx, CustomFieldTypeEnum.Radio, getString(R.string.btn_ok), getString(R.string.btn_cancel), navigationList, new CommonCallback<List<KeyValueCheck>>() {
            @Override
            public void onCallBack(List<KeyValueCheck> data) {
                if (data != null) {
                    for (KeyValueCheck keyValueCheck : data) {
                        if (keyValueCheck.isCheck()) {
                            if (keyValueCheck.getValue().equals(getString(R.string.gd_map))) {
                                openGd(lat, lon);
                            } else if (keyValueCheck.getValue().equals(getString(R.string.baidu_map))) {
                                openBaidu(lat, lon);
                            } else if (keyValueCheck.getValue().equals(getString(R.string.tencent_map))) {
                                openTencentMap(lat, lon);
                            } else {
                                openGoogleMap(lat, lon);
                            }
                            break;
                        }
                    }
                }
            }
        });


    }


    public void openBaidu(String lat, String lon) {
        try {
            // Intent.getIntent parses an intent: URI that carries its own scheme and target
            // package. The raw lat and lon are used unconverted, and any exception is only
            // printed.
            Intent intent = Intent.getIntent("intent://map/direction?destination=latlng:" + lat + "," + lon + "|name:我的目的地&mode=driving&region=北京&src=示例应用" + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            startActivity(intent); //启动调用
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openGd(String lat, String lon) {
        // The coordinates are first converted from BAIDU type into AMap coordinates, then written
        // into the navi URI.
        LatLng amapLatLng = convert(lat, lon, CoordinateConverter.CoordType.BAIDU);
        try {
            Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=" + "示例应用" + "&poiname=" + "我的目的地" + "&lat=" + amapLatLng.latitude + "&lon=" + amapLatLng.longitude + "&dev=" + 0 + "");
            startActivity(intent); //启动调用
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openGoogleMap(String latStr, String lonStr) {
        try {
            double lat = Double.valueOf(latStr);
            double lon = Double.valueOf(lonStr);
            // Both values returned by Utils.map_bd2hx are written, in order, as the query's
            // coordinate pair.
            double[] doubles = Utils.map_bd2hx(lat, lon);
            String str = "google.navigation:q=" + doubles[0] + "," + doubles[1] + ", + Sydney +Australia";
            Uri uri = Uri.parse(str);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.setPackage("com.google.android.apps.maps");
            startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void openTencentMap(String latStr, String lonStr) {
        // Parsing sits outside the try, so a non-numeric string throws from here instead of being
        // caught below.
        double lat = Double.valueOf(latStr);
        double lon = Double.valueOf(lonStr);
        double[] doubles = Utils.map_hx2bd(lat, lon);
        String url = "";
        try {
            // 腾讯地图
            url = "qqmap://map/routeplan?type=bus" + "&to=" + address + "&tocoord=" + doubles[0] + "," + doubles[1] + "" + "&policy=1&referer=myapp";
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void findMap() {
        // The list is cleared first so that repeated taps do not add duplicates. Entries are added
        // in the order baidu_map, gd_map, google_map, tencent_map, each using the same string for
        // key and value.
        navigationList.clear();
        if (Utils.isAvilible(ctx, "com.baidu.BaiduMap")) {//传入指定应用包名

            navigationList.add(new KeyValueCheck(getString(R.string.baidu_map), getString(R.string.baidu_map), false));
        }
        if (Utils.isAvilible(ctx, "com.autonavi.minimap")) {//传入指定应用包名
            navigationList.add(new KeyValueCheck(getString(R.string.gd_map), getString(R.string.gd_map), false));
        }
        if (Utils.isAvilible(ctx, "com.google.android.apps.maps")) {//传入指定应用包名
            navigationList.add(new KeyValueCheck(getString(R.string.google_map), getString(R.string.google_map), false));
        }

        if (isHaveTencentMap()) {
            navigationList.add(new KeyValueCheck(getString(R.string.tencent_map), getString(R.string.tencent_map), false));
        }
    }
}
