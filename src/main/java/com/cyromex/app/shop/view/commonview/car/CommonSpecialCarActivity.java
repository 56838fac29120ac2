/*
 * Lets a user set up a car request in one of three tab modes: airport pickup, airport drop-off, or
 * an advance booking between two map points. onCreate builds the tabs and a horizontal list of the
 * user's flights, which loadData fills from the server. Picking a flight, an airport or a map
 * point fills the two address fields. Geocoding callbacks write the shared airport city, lat and
 * lon, and setDefaultTime keeps startTamp, selTime and the time label in step. next checks that
 * both addresses and a time are filled, then submitData packs start, end and time into a CarVo and
 * opens the car selection screen.
 */
package com.cyromex.app.shop.view.commonview.car;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.map.PositionEntity;
import com.cyromex.app.lib.util.map.RegeocodeTask;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.SpaceItemDecoration;
import com.cyromex.app.shop.adapter.common.SpecialCarAddressAdapter;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.CarOrderTypeEnum;
import com.cyromex.app.shop.constant.Permission;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.Policy;
import com.cyromex.app.shop.entity.air.AirportVO;
import com.cyromex.app.shop.entity.common.TrainBean;
import com.cyromex.app.shop.entity.company.CTravel;
import com.cyromex.app.shop.entity.company.CTraveller;
import com.cyromex.app.shop.entity.company.CarVo;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiOrderService;
import com.cyromex.app.shop.service.view.service.CarCheckOrderService;
import com.cyromex.app.shop.util.view.BottomServiceView;
import com.cyromex.app.shop.util.view.CenterTabDrawable;
import com.cyromex.app.shop.util.view.LeftTabDrawable;
import com.cyromex.app.shop.util.view.TabDrawable;
import com.cyromex.app.shop.view.company.air.CommonSelectAirportActivity;
import com.cyromex.app.shop.view.company.car.CSearchAreaActivity;
import com.cyromex.app.shop.view.company.car.CSelCarActivity;
import com.cyromex.app.shop.view.dialog.DateDialog;
import com.cyromex.app.shop.view.dialog.DialogStandardTravel;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_special_car)
public abstract class CommonSpecialCarActivity<S extends CarCheckOrderService> extends BaseCommonActivity<S> implements TabLayout.OnTabSelectedListener {

    @ViewInject(R.id.banner)
    Banner banner;
    @ViewInject(R.id.rv_address1)
    RecyclerView rvAddress1;
    private SpecialCarAddressAdapter adapter;
    /**
     * The adapter holds this same list, so a click position indexes straight into it. loadData
     * only appends to it.
     */
    private List<CTravel.PersonalFlightInfo> flightJourneyItemList = new ArrayList<>();

    @ViewInject(R.id.tablayout)
    TabLayout tabLayout;
    @ViewInject(R.id.tv_address1)
    TextView tvAddress1;
    @ViewInject(R.id.tv_address2)
    TextView tvAddress2;
    @ViewInject(R.id.tv_time)
    TextView tvTime;

    @ViewInject(R.id.tv_standard_travel)
    TextView tv_standard_travel;

    @ViewInject(R.id.bottom_service_view)
    BottomServiceView bottomServiceView;


    /**
     * Request code for the airport picker. onActivityResult checks this code before it looks at
     * resultCode.
     */
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_AIRPORT = 1001;//选择机场

    /**
     * These two codes tell onActivityResult whether a map-search result fills the first or the
     * second address field.
     */
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_FIRST = 1002;
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_SECOND = 1003;

    /**
     * Airport-side city and coordinates, written by RegeocodeTask callbacks. They are reset to
     * empty strings whenever the airport address is cleared or replaced. submitData uses them for
     * the airport end of the trip, and the map search receives lat and lon as extras.
     */
    private String airPlaneCityName;//机场城市名称
    private String lat;//纬度
    private String lon;//经度
    /**
     * Earliest allowed ride time in epoch milliseconds, taken from a chosen flight. Zero means no
     * flight bound, so the time defaults are measured from now.
     */
    private long startTamp;//开始的时间戳
    private static final int days = 365;
    /**
     * firstPoi is read only on tab 3. secondPoi supplies the non-airport end on every tab.
     */
    private PoiItem firstPoi;//第一个地图地址
    private PoiItem secondPoi;//第二个地图地址
    private AirportVO airportVO;//机场对象
    /**
     * Tab number counted from 1: 1 is pickup, 2 is drop-off, 3 is advance booking. onTabSelected
     * maps positions 0..2 to it.
     */
    private int selTab = 1;
    /**
     * The default code is pickup, which matches selTab 1 and the hints set in initTab.
     */
    private String carType = CarOrderTypeEnum.RECEIVEAIRPORT.getCode();
    /**
     * The chosen ride time. submitData sends it, and selTime() also uses it as the anchor for the
     * picker's 90-day upper bound.
     */
    private Date selTime = new Date(System.currentTimeMillis());

    private Policy policy;


    @Override
    public UserType getUserType() {
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTab adds the tabs before it registers the listener. The first tab is selected
        // automatically when it is added, but that selection never reaches onTabSelected, so
        // initTab sets the pickup hints itself.
        initTab();
        loadData();
        // 出差标准
        NewbieGuide.with(this)
                .setLabel("guide3")//设置引导层标示
                .setShowCounts(1)//设置引导层显示次数
                .addGuidePage(
                        GuidePage.newInstance()
                                .setEverywhereCancelable(false)
                                .addHighLight(tv_standard_travel)//添加高亮的view
                                .setLayoutRes(R.layout.guide_travel_policy, R.id.iv_known)
                )//添加页面
                .show();

        // The trip form is optional. The traveller id comes from its first traveller, or from the
        // logged-in user's uid when there is no form or its list is empty.
        trainBean = (TrainBean) getIntent().getSerializableExtra("trainBean");
        if (trainBean != null && trainBean.getTravellers().size() > 0) {
            parId = trainBean.getTravellers().get(0).getPassagerId();
        } else if(userBaseInfo != null){
            parId =  userBaseInfo.getUid();
        }
        // A horizontal list of flight cards, spaced by spacing_medium on both axes.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        int space= (int) getResources().getDimension(R.dimen.spacing_medium);
        rvAddress1.addItemDecoration(new SpaceItemDecoration(space,space));
        rvAddress1.setHasFixedSize(true);
        rvAddress1.setLayoutManager(linearLayoutManager);
        adapter = new SpecialCarAddressAdapter(flightJourneyItemList, R.layout.item_car_address);
        adapter.resetSelIndex();
        rvAddress1.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int postion) {
                // A position of -1 is treated as "no flight chosen". It clears the airport fields
                // and resets the time to now plus two hours with no lower bound.
                if (postion == -1) {
                    airPlaneCityName = "";
                    lat = "";
                    lon = "";
                    tvAddress1.setText("");
                    tvAddress2.setText("");
                    setDefaultTime(0);
                    return;
                }
                // Stale coordinates are cleared first, so a new flight never keeps the previous
                // airport's location while the geocode is still pending.
                airPlaneCityName = "";
                lat = "";
                lon = "";
                tvAddress1.setText("");
                tvAddress2.setText("");

                CTravel.PersonalFlightInfo personalFlightInfo = flightJourneyItemList.get(postion);
                // For pickup, the start field is the arrival airport and the earliest time is the
                // arrival date and time. For drop-off, the field is the departure airport and the
                // bound is two hours (7,200,000 ms) before departure. For example, a 14:00
                // departure gives 12:00.
                if (selTab == 1) {
                    ValidatorUtil.setTextVal(tvAddress1, flightJourneyItemList.get(postion).getArrAirport());
                    if(Validator.isNotEmpty(personalFlightInfo.getArrDate())&&Validator.isNotEmpty(personalFlightInfo.getArrTime())){
                        Date date= DateUtil.str2Date(personalFlightInfo.getArrDate() + " " + flightJourneyItemList.get(postion).getArrTime(),getString(R.string.p_order_travel_details_format_date));
                        startTamp=date.getTime();
                    } else {
                        // A flight with no date or time leaves startTamp at zero, so
                        // setDefaultTime falls back to now plus two hours.
                        startTamp=0;
                    }


                } else if (selTab == 2) {

                    ValidatorUtil.setTextVal(tvAddress1, flightJourneyItemList.get(postion).getDepAirport());
                    if(Validator.isNotEmpty(personalFlightInfo.getDepDate())&&Validator.isNotEmpty(personalFlightInfo.getDepTime())){
                        Date date= DateUtil.str2Date(personalFlightInfo.getDepDate() + " " + flightJourneyItemList.get(postion).getDepTime(),getString(R.string.p_order_travel_details_format_date));
                        startTamp=date.getTime()-2*60*60*1000;
                    } else {
                        startTamp=0;
                    }
                }
                setDefaultTime(startTamp);
                // The progress dialog stays up until the geocode callback dismisses it. The search
                // uses the airport name that was just written into tvAddress1.
                DialogUtil.showProgressByApi(ctx, false);//请求地图
                RegeocodeTask mapUtil = new RegeocodeTask(ctx);
                mapUtil.search(tvAddress1.getText().toString(), null);
                mapUtil.setOnLocationGetListener(new CommonCallback<PositionEntity>() {
                    @Override
                    public void onCallBack(PositionEntity positionEntity) {
                        airPlaneCityName = positionEntity.city;
                        lat = positionEntity.latitue + "";
                        lon = positionEntity.longitude + "";
                        DialogUtil.dismissProgress();
                    }
                });
            }
        });
    }

    /**
     * Creates the three tabs in the order pickup, drop-off, advance. The background drawable is
     * placed on the tab layout's first child, and onTabSelected swaps it per position.
     */
    private void initTab() {
        rvAddress1.setVisibility(View.VISIBLE);
        tvAddress1.setHint(getString(R.string.special_car_start_hint));
        tvAddress2.setHint(getString(R.string.special_car_destination_hint));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.car_enum_car_type_go)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.car_enum_car_type_send)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.special_car_addvance)));
        View view = tabLayout.getChildAt(0);
        view.setBackground(new TabDrawable(view, Color.WHITE));
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch runs whatever the resultCode is, but only when data is present. A manually
        // chosen airport clears the flight selection, and the time is reset only if a flight had
        // set a lower bound.
        if (requestCode == ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_AIRPORT) {//用户选择机场
            if (data != null) {
                adapter.resetSelIndex();
                if (startTamp > 0) {
                    setDefaultTime(0);
                }
                airPlaneCityName = "";
                lat = "";
                lon = "";
                airportVO = (AirportVO) data.getSerializableExtra("selectAirport");
                ValidatorUtil.setTextVal(tvAddress1, airportVO.getAirportName());

                // This geocode shows no progress dialog. The airport city and coordinates stay
                // empty until the callback arrives.
                RegeocodeTask mapUtil = new RegeocodeTask(ctx);
                mapUtil.search(airportVO.getAirportName(), null);
                mapUtil.setOnLocationGetListener(new CommonCallback<PositionEntity>() {
                    @Override
                    public void onCallBack(PositionEntity positionEntity) {
                        airPlaneCityName = positionEntity.city;
                        lat = positionEntity.latitue + "";
                        lon = positionEntity.longitude + "";
                    }
                });
            }
        } else if (resultCode == CSearchAreaActivity.RESULT_POI) {   //选择第一个地址
            if (requestCode == ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_FIRST) {
                firstPoi = data.getParcelableExtra("poi");
                ValidatorUtil.setTextVal(tvAddress1, firstPoi.getTitle());
            } else {//选择第二个地址
                secondPoi = data.getParcelableExtra("poi");
                ValidatorUtil.setTextVal(tvAddress2, secondPoi.getTitle());
            }
        }
    }

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    //返回
    @Event(R.id.rl_back)
    private void back(View view) {
        onBackPressed();
    }


    // 查看出差标准
    @Event(R.id.tv_standard_travel)
    private void lookStandardTravel(View view) {
        // A fresh Policy is built on each tap. It is taken from the first traveller of the trip
        // form when there is one, otherwise from the logged-in user.
        policy = new Policy();
        if (trainBean != null && ListUtil.isNotEmpty(trainBean.getTravellers())) {
            CTraveller traveller = trainBean.getTravellers().get(0);
            policy.setCarDesc(traveller.getCarPolicyShow());
            policy.setCanOrder(traveller.getCanOrder());
        } else if(userBaseInfo != null){
            policy.setCarDesc(userBaseInfo.getCarPolicyShow());
            policy.setCanOrder(userBaseInfo.getCanOrder());
        }
        new DialogStandardTravel(ctx, Permission.Car.getValue(), policy).show();
    }


    /**
     * Checks the fields in order: first address, second address, then time. The first empty one
     * stops the flow.
     */
    @Event(R.id.btn_next)
    private void next(View view) {//提交
        if (!Validator.isNotEmpty(tvAddress1.getText().toString())) {
            // On the drop-off tab the first field holds the destination airport, so the alerts
            // name the destination for field one and the start for field two. This matches the
            // hints set in onTabSelected.
            if(selTab == 2){
                DialogUtil.showAlert(ctx, getString(R.string.special_car_destination_hint), null);
            }else{
                DialogUtil.showAlert(ctx, getString(R.string.special_car_start_hint), null);
            }
            return;
        } else if (!Validator.isNotEmpty(tvAddress2.getText().toString())) {
            if(selTab == 2){
                DialogUtil.showAlert(ctx, getString(R.string.special_car_start_hint), null);
            }else{
                DialogUtil.showAlert(ctx, getString(R.string.special_car_destination_hint), null);
            }
            return;
        }else if(!Validator.isNotEmpty(tvTime.getText().toString())){
            DialogUtil.showAlert(ctx,getString(R.string.special_no_time),null);
            return;
        }
        submitData();
    }

    @Event(R.id.tv_address1)
    private void address1(View view) {//第一个地点
        // Only advance booking lets the first field be any map point. The other tabs make it an
        // airport from the airport picker.
        if (selTab == 3) {
            Intent intent = new Intent(ctx, CSearchAreaActivity.class);
            intent.putExtra("lat", lat);
            intent.putExtra("lon", lon);
            startActivityForResult(intent, ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_FIRST);
        } else {
            selAirplane();
        }
    }

    @Event(R.id.tv_address2)
    private void address2(View view) {//地点2
        // The second field always comes from map search, which is centred on the current airport
        // coordinates when they are known.
        Intent intent = new Intent(ctx, CSearchAreaActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        startActivityForResult(intent, ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_SECOND);
    }

    @Event(R.id.rl_time)
    private void selTime(View view) {//选择时间
        Date date;
        Date minDate;
        // The dialog opens at the flight bound if there is one, else at now plus two hours. Its
        // second date is selTime plus 90 days (3*30), counted from the current selection.
        if (startTamp > 0) {
            date = new Date(startTamp);
            minDate = new Date(startTamp);
        } else {
            date = new Date(System.currentTimeMillis()+2*60*60*1000);
            minDate=new Date(System.currentTimeMillis());
        }
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(selTime);
        calendar.add(Calendar.DAY_OF_MONTH,3*30);
        DateDialog dialog = new DateDialog(this, date,calendar.getTime());
        dialog.showDateDialog(getString(R.string.special_no_time), selTime, new CommonCallback<Date>() {
            @Override
            public void onCallBack(Date date) {
                selTime = date;
                // format_date_5 holds a '#' placeholder that is replaced by the weekday name.
                // Characters 7 to 9 of the result are then drawn at 12sp, as in setDefaultTime.
                String week = DateUtil.calculateWeek(DateUtil.date2Str(date, getString(R.string.format_date_2)));
                String text = DateUtil.date2Str(date, getString(R.string.format_date_5)).replace("#", week);
                SpannableString span = new SpannableString(text);
                span.setSpan(new AbsoluteSizeSpan(12, true), 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTime.setText(span);
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0, 1 or 2 picks the left, centre or right style of background for the tab
        // strip.
        if (tab.getPosition() == 0) {
            View view = tabLayout.getChildAt(0);
            view.setBackground(new TabDrawable(view, Color.WHITE));
        } else if (tab.getPosition() == 1) {
            View view = tabLayout.getChildAt(0);
            view.setBackground(new CenterTabDrawable(view, Color.WHITE));
        } else {
            View view = tabLayout.getChildAt(0);
            view.setBackground(new LeftTabDrawable(view, Color.WHITE));
        }
        // Any tab change resets the time to now plus two hours with no flight bound, and clears
        // the airport location.
        setDefaultTime(0l);
        airPlaneCityName = "";
        lat = "";
        lon = "";
        int position = tab.getPosition();

        Drawable drawableQiDian = getResources().getDrawable(R.mipmap.ic_2b_car_qidian);

        Drawable drawableDest = getResources().getDrawable(R.mipmap.ic_2b_car_zhongdian);
        drawableDest.setBounds(0, 0, drawableDest.getMinimumWidth(), drawableDest.getMinimumHeight());
//设置图片大小
        drawableQiDian.setBounds(0, 0, drawableQiDian.getMinimumWidth(), drawableQiDian.getMinimumHeight());
        // By default the first field shows the start icon and the second the destination icon. The
        // drop-off case swaps them, because its first field is the destination airport.
        tvAddress2.setCompoundDrawables(drawableDest, null, null, null);//只放左边
        tvAddress1.setCompoundDrawables(drawableQiDian, null, null, null);//只放左边
        switch (position) {
            case 0:
                selTab = 1;
                carType = CarOrderTypeEnum.RECEIVEAIRPORT.getCode();
                rvAddress1.setVisibility(View.VISIBLE);
                tvAddress1.setText("");
                tvAddress1.setHint(getString(R.string.special_car_start_hint));
                tvAddress2.setHint(getString(R.string.special_car_destination_hint));
                tvAddress2.setText("");
                break;
            case 1:
                selTab = 2;
                carType = CarOrderTypeEnum.SENDAITPORT.getCode();
                tvAddress1.setCompoundDrawables(drawableDest, null, null, null);//只放左边
                tvAddress2.setCompoundDrawables(drawableQiDian, null, null, null);//只放左边
                rvAddress1.setVisibility(View.VISIBLE);
                tvAddress1.setText("");
                tvAddress1.setHint(getString(R.string.special_car_destination_hint));
                tvAddress2.setText("");
                tvAddress2.setHint(getString(R.string.special_car_start_hint));
                break;
            case 2:
                selTab = 3;
                carType = CarOrderTypeEnum.ADDVANCECAR.getCode();
                // Advance booking hides the flight list, since neither end is an airport.
                rvAddress1.setVisibility(View.GONE);
                tvAddress1.setText("");
                tvAddress1.setHint(getString(R.string.special_car_start_hint));
                tvAddress2.setText("");
                tvAddress2.setHint(getString(R.string.special_car_destination_hint));
                break;
        }
        // The adapter gets the new car type after each switch.
        adapter.setCarType(carType);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /*
   选择机场
    */
    private void selAirplane() {
        // The "car" type extra is passed to the shared airport picker.
        Intent intent = new Intent(ctx, CommonSelectAirportActivity.class);
        intent.putExtra("type", "car");
        startActivityForResult(intent, ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_AIRPORT);
    }

    /**
     * A positive start is used as given. Zero or less gives now plus two hours, yet startTamp
     * still stores the raw value, so no lower bound is kept. For example, at 09:00 with start 0,
     * selTime becomes 11:00 and startTamp stays 0.
     */
    private void setDefaultTime(long start) {
        Date date;
        if (start > 0) {
            date = new Date(start);
        } else {
            date = new Date(System.currentTimeMillis()+2*60*60*1000);
        }
        startTamp=start;
        selTime=date;
        //设置默认用车时间
        String week = DateUtil.calculateWeek(DateUtil.date2Str(date, "yyyy-MM-dd"));
        String text = DateUtil.date2Str(date, getString(R.string.format_date_5)).replace("#", week);
        SpannableString span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan(12, true), 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTime.setText(span);
    }


    private void loadData() {
        // Fetches the car journeys with the argument "1". Only a success code fills the list and
        // sets the first time label. On any other code tvTime stays empty, and next blocks until a
        // time is picked or a tab is switched.
        Subscribe(getBaseApplication().getApiExtService(ApiOrderService.Company.class).getCarJourneys("1"), new IApiReturn<CTravel>() {
            @Override
            public void run(ApiResult<CTravel> retobj) {
                if (retobj.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                    CTravel data = retobj.getContent();
                    if (data != null && ListUtil.isNotEmpty(data.getCarFlightInfos())) {
                        flightJourneyItemList.addAll(data.getCarFlightInfos());
                    }
                    // startTamp is still zero here unless a flight has already been clicked, so
                    // the label usually shows now plus two hours.
                    setDefaultTime(startTamp);
                    adapter.notifyDataSetChanged();
                }
            }
        });


    }

    private String parId;//出行人id
    // 出差单
    private TrainBean trainBean;

    private void submitData() {
        String address1, cityName, lon, lat;
        String address2, cityName2, lon2, lat2;
        // Advance booking takes both ends from the two map points.
        if (selTab == 3) {
            address1 = firstPoi.getTitle();
            cityName = firstPoi.getCityName();
            lon = firstPoi.getLatLonPoint().getLongitude() + "";
            lat = firstPoi.getLatLonPoint().getLatitude() + "";
            address2 = secondPoi.getTitle();
            cityName2 = secondPoi.getCityName();
            lat2 = secondPoi.getLatLonPoint().getLatitude() + "";
            lon2 = secondPoi.getLatLonPoint().getLongitude() + "";
        } else {
            address1 = tvAddress1.getText().toString();
            if (selTab == 1) {
                cityName = airPlaneCityName;
                lat = this.lat;
                lon = this.lon;

                address2 = secondPoi.getTitle();
                cityName2 = secondPoi.getCityName();
                lon2 = secondPoi.getLatLonPoint().getLongitude() + "";
                lat2 = secondPoi.getLatLonPoint().getLatitude() + "";
            } else {
                // For drop-off the airport is the end point, so the airport values fill the end
                // side and the map point in the second field becomes the start.
                cityName2 = airPlaneCityName;
                lat2 = this.lat;
                lon2 = this.lon;

                address2 = address1;
                address1 = secondPoi.getTitle();
                cityName = secondPoi.getCityName();
                lat = secondPoi.getLatLonPoint().getLatitude() + "";
                lon = secondPoi.getLatLonPoint().getLongitude() + "";
            }
        }
        // The ride time is sent as a decimal string of epoch milliseconds.
        String time = selTime.getTime() + "";
        CarVo carVo = new CarVo();
        carVo.setCarType(carType + "");

        carVo.setStartAddress(address1);
        carVo.setStartCityName(cityName);
        carVo.setStartLatitude(lat);
        carVo.setStratLongitude(lon);
        carVo.setEndAddress(address2);
        carVo.setEndCityName(cityName2);
        carVo.setEndLatitude(lat2);
        carVo.setEndLongitude(lon2);
        carVo.setStartTime(time);

        Intent intent = new Intent(ctx, CSelCarActivity.class);
        intent.putExtra("carVo", carVo);
        // The trip form is passed on only when this screen received one.
        if (trainBean != null) {
            // 添加出差单信息
            intent.putExtra("trainBean", trainBean);
        }
        startActivity(intent);
    }
}
