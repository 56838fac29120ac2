/*
 * Runs a hotel search form. It starts with today as check-in and tomorrow as check-out, then
 * locates the user to fill in the city. The user picks the city, area and dates on other screens,
 * and those results come back through onActivityResult, keyed by request codes 2003, 8195 and
 * 2001. Picked values are held in fields (cityId, regionType, the two date strings,
 * positionEntity) and in the shared Hotel bean. hotelQueryBtnClk copies them into the bean and
 * opens the screen that the subclass returns from toNextActivity. clearData resets the
 * area-related values whenever the city changes or the clear icon is tapped.
 */
package com.cyromex.app.shop.view.persion.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.map.LocationTask;
import com.cyromex.app.lib.util.map.PositionEntity;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.ui.ImageLoader;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.DatePickerEnum;
import com.cyromex.app.shop.constant.PersionHotelCompany;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.common.CitySortModel;
import com.cyromex.app.shop.entity.hotel.GeoInfo;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.entity.hotel.HotelSecondCity;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.view.DatePickerActivity;
import com.cyromex.app.shop.view.fragment.persion.HotelRecommendFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Subclasses only supply the destination screen through toNextActivity. The form logic, validation
 * and Hotel bean handling all live here.
 */
public abstract class PCommonHotelQueryActivity<S extends HotelService> extends BaseCommonActivity<HotelService> {

    @ViewInject(R.id.iv_banner)
    ImageView ivBanner;

    @ViewInject(R.id.iv_back_bak)
    ImageView ivBackBak;

    @ViewInject(R.id.tv_query_hotel_name)
    EditText etQueryHotelName;

    @ViewInject(R.id.iv_clear)
    ImageView ivClear;

    // 开始日期
    @ViewInject(R.id.p_hotel_query_l_start_date)
    private TextView hotelStartDate;

    // 初始化开始天
    @ViewInject(R.id.p_grogshop_query_l_start_week)
    private TextView hotelStartDateWeek;

    // 结束日期
    @ViewInject(R.id.p_hotel_query_l_end_date)
    private TextView hotelEndDate;

    //end天
    @ViewInject(R.id.p_hotel_query_l_end_week)
    private TextView hotelEndDateWeek;

    //开始时间布局
    @ViewInject(R.id.p_hotel_query_l_start)
    private RelativeLayout hotelQueryStartLayout;

    //end时间布局
    @ViewInject(R.id.p_hotel_query_l_end)
    private RelativeLayout hotelQueryEndLayout;

    //total晚
    @ViewInject(R.id.tv_total_time)
    private TextView hotelTotalNight;

    //city
    @ViewInject(R.id.p_hotel_query_tv_city)
    private TextView p_hotel_query_et_city;

    //关键字
    @ViewInject(R.id.p_hotel_query_et_txt)
    private TextView p_hotel_query_et_txt;

    @ViewInject(R.id.lin_hotel_name)
    LinearLayout linHotelName;

    /**
     * Created in initAllData. setDate calls it without a null check, so setDate must not run
     * before initAllData.
     */
    private HotelRecommendFragment hotelRecommendFragment;

    /**
     * 开始日期
     **/
    private String hotelStartDateStr;

    /**
     * 结束日期
     **/
    private String hotelEndDateStr;

    // 选择的cityId
    private String cityId;
    /**
     * Comes from the picked city or from the third field of the location lookup. The value "2"
     * moves the earliest selectable date seven days ahead and skips saving history. clearData
     * resets it to null.
     */
    private String regionType;

    // Hotel Query bean
    public Hotel hotel = new Hotel();

    // 默认地图半径
    private Integer defaultRadius = 20000;

    /**
     * Sent to the area search screen as its travelPolicyId extra.
     */
    protected String travelPolicyId = "1111";
    protected String corpCode = PersionHotelCompany.XY.getName();
    /**
     * initAllData appends "324" each time it runs, and the list is attached to the query bean on
     * search.
     */
    protected List<String> parIds = new ArrayList<>();

    private String sourcePage;
    /**
     * The location callback replaces this object, possibly with null. Picking a city overwrites
     * its coordinates.
     */
    PositionEntity positionEntity = new PositionEntity();

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    private LocationTask locationTask;
    /**
     * Used with lastClickTime to drop repeated search taps in hotelQueryBtnClk.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    private long lastClickTime = 0;

    public Hotel getHotel() {
        return hotel;
    }

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected void initAllData() {
        super.initAllData();
        // The default stay is one night: today to today plus one day, both shown as month/day with
        // a weekday label.
        hotelStartDate.setText(DateUtil.getMMDDSpecial(DateUtil.getCurrentDateForSDF()));
        hotelStartDateStr = DateUtil.getCurrentDateForSDF();
        hotelStartDateWeek.setText(DateUtil.calculateWeek(hotelStartDateStr));
        hotelTotalNight.setText("1" + getString(R.string.p_hotel_query_night));
        String endDate = DateUtil.date2Str(DateUtil.addDay(new Date(), 1), "yyyy-MM-dd");
        hotelEndDate.setText(DateUtil.getMMDDSpecial(endDate));
        hotelEndDateWeek.setText(DateUtil.calculateWeek(endDate));
        hotelEndDateStr = endDate;

        // The start and end layouts share one listener, so either tap opens the same picker with
        // both current dates.
        View.OnClickListener dateClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, DatePickerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isEndDateInput", false);
                bundle.putString("selectdateStartDate", hotelStartDateStr);
                bundle.putString("selectdateEndDate", hotelEndDateStr);
                bundle.putString("typeMark", DatePickerEnum.Hotel.getValue());
                // For regionType "2", the picker also gets showStartDate as a millisecond
                // timestamp seven days from now, sent as a string.
                if ("2".equals(regionType)) {
                    Calendar cl = Calendar.getInstance();
                    cl.add(Calendar.DAY_OF_MONTH, 7);
                    bundle.putString("showStartDate", cl.getTimeInMillis() + "");
                }
                intent.putExtras(bundle);
                // Request code 2001 matches the date branch in onActivityResult.
                ctx.startActivityForResult(intent, 2001);
            }
        };
        hotelQueryStartLayout.setOnClickListener(dateClickListener);
        hotelQueryEndLayout.setOnClickListener(dateClickListener);

        initLoc();
        parIds.add("324");

        ImageLoader.loadDefaultCache(ctx, "http://cdn.example//static/banner/subpage/hotel/android/drawable-xxhdpi/banner_hotel.png", ivBanner, R.mipmap.ic_no_img);

        hotelRecommendFragment = new HotelRecommendFragment();
        // The fragment gets the initial dates here, and later ones through setDate.
        hotelRecommendFragment.setHotelStartDateStr(hotelStartDateStr);
        hotelRecommendFragment.setHotelEndDateStr(hotelEndDateStr);
        addFragment(R.id.lin_hotel_recommend, hotelRecommendFragment, "hotel");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled screens leave all state unchanged, because only RESULT_OK is handled.
        if (resultCode == Activity.RESULT_OK) {
            if (2003 == requestCode) {// 城市
                if (data.hasExtra("selectCity") && data.getSerializableExtra("selectCity") != null) {
                    CitySortModel cityInfo= (CitySortModel) data.getSerializableExtra("selectCity");
                    // clearData runs before regionType is assigned, because clearData nulls
                    // regionType and would otherwise erase the new value.
                    clearData();
                    this.regionType = cityInfo.getRegionType();
                    this.cityId = cityInfo.getCityId();
                    // Ids containing "_" are resolved by the service. The city name appears only
                    // when that callback arrives, and the returned id then replaces cityId.
                    if (this.cityId.contains("_")) {
                        getSecondCityByElongId(this.cityId,cityInfo.getName());
                    } else {
                        p_hotel_query_et_city.setText(cityInfo.getName());
                        hotel.setCityName(cityInfo.getName());
                    }
                    if (positionEntity != null) {
                        // Non-positive coordinates from the picked city are stored as 0.
                        positionEntity.longitude=cityInfo.getLongitude()>0?cityInfo.getLongitude():0;
                        positionEntity.latitue=cityInfo.getLatitue()>0?cityInfo.getLatitue():0;
                    }
                    if (cityInfo != null && Validator.isNotEmpty(cityInfo.getName()) && Validator.isNotEmpty(cityInfo.getCode())) {
                        // The last picked city is saved as JSON under "selectHisCity", but only if
                        // it has both a name and a code.
                        PrefManager.saveString(PCommonHotelQueryActivity.this, "selectHisCity", new Gson().toJson((cityInfo)));
                    }
                    hotel.setLocImg(false);
                    // If the current start date is fewer than 7 days away, the stay is moved to
                    // one night starting seven days from now. For example, on day D the start
                    // becomes D+7 and the end D+8.
                    if ("2".equals(this.regionType)) {
                        Date selectStartDate = DateUtil.str2Date(hotelStartDateStr, "yyyy-MM-dd");
                        if (DateUtil.daysBetween(Calendar.getInstance().getTime(),selectStartDate) < 7) {
                            Calendar cl = Calendar.getInstance();
                            cl.add(Calendar.DAY_OF_MONTH, 7);
                            Calendar cl2 = Calendar.getInstance();
                            cl2.setTime(cl.getTime());
                            cl2.add(Calendar.DAY_OF_MONTH, 1);
                            setDate(DateUtil.date2Str(cl, "yyyy-MM-dd"), DateUtil.date2Str(cl2, "yyyy-MM-dd"), "1");
                        }
                    }
                }
            } else if (requestCode == 8195) {// 商圈
                // The area result carries a keyword text and a GeoInfo. If both are present, the
                // GeoInfo Chinese name wins because it is written second. The keyword is stored on
                // the bean even when empty.
                String shopArea = data.getStringExtra("key");
                GeoInfo geoInfo = (GeoInfo) data.getSerializableExtra("geoInfo");
                if (Validator.isNotEmpty(shopArea)) {
                    ValidatorUtil.setTextVal(p_hotel_query_et_txt, shopArea);
                    ivClear.setVisibility(View.VISIBLE);
                }
                if (geoInfo != null) {
                    ValidatorUtil.setTextVal(p_hotel_query_et_txt, geoInfo.getCnName());
                    ivClear.setVisibility(View.VISIBLE);
                }
                hotel.setKeyWord(shopArea);
                hotel.setGeoInfo(geoInfo);
            } else if (2001 == requestCode) {// 日期
                setViewTextValue(data);
            }
        }
    }

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    /**
     * Reads the three strings returned by the date picker and applies them through setDate.
     */
    public void setViewTextValue(Intent values) {
        Bundle bn = values.getExtras();
        if (bn != null) {
            hotelStartDateStr = bn.getString("selectdateStartDate");
            hotelEndDateStr = bn.getString("selectdateEndDate");
            String totalNight = bn.getString("selectdateTotalNight");
            setDate(hotelStartDateStr, hotelEndDateStr, totalNight);
        }
    }

    /**
     * The fields are always overwritten, even with null, and passed to the fragment. The views
     * only change for non-empty values, so an empty end date keeps the old text while the field is
     * cleared.
     */
    private void setDate(String startDate, String endDate, String totalNight) {
        hotelStartDateStr = startDate;
        hotelEndDateStr = endDate;
        if (!Validator.isEmpty(hotelStartDateStr)) {
            hotelStartDate.setText(DateUtil.getMMDDSpecial(hotelStartDateStr));
            hotelStartDateWeek.setText(DateUtil.calculateWeek(hotelStartDateStr));
        }
        if (!Validator.isEmpty(hotelEndDateStr)) {
            hotelEndDate.setText(DateUtil.getMMDDSpecial(hotelEndDateStr));
            hotelEndDateWeek.setText(DateUtil.calculateWeek(hotelEndDateStr));
        }
        if (!Validator.isEmpty(totalNight)) {
            hotelTotalNight.setText(totalNight + getString(R.string.p_hotel_query_night));
        }
        hotelRecommendFragment.setHotelStartDateStr(startDate);
        hotelRecommendFragment.setHotelEndDateStr(endDate);
    }


    /**
     * On the callback, the service's city replaces the picked one. The area name the user chose
     * moves into the keyword view and the bean's cityAreaName, and the district id is stored too.
     */
    private void getSecondCityByElongId(String regionId,String areaName) {
        getTbiService().getSecondCityByElongIdC(regionId, new CommonCallback<HotelSecondCity>() {
            @Override
            public void onCallBack(HotelSecondCity hotelCityInfo) {
                p_hotel_query_et_city.setText(hotelCityInfo.getCityName());
                hotel.setCityName(hotelCityInfo.getCityName());
                cityId = hotelCityInfo.getCityId();
                hotel.setCityId(cityId);
                hotel.setDistrictId(hotelCityInfo.getDistId());
                p_hotel_query_et_txt.setText(areaName);
                hotel.setCityAreaName(areaName);
            }
        });
    }

    @Event(R.id.p_hotel_query_tv_city)
    private void hotelQueryCityClk(View v) {
        // The source page is passed along so the city screen knows its caller. The result returns
        // with code 2003.
        Intent it = new Intent(ctx, PHotelSelectCityActivity.class);
        it.putExtra("selectCityType",sourcePage);
        startActivityForResult(it, 2003);
    }
    
    /**
     * 定位当前城市
     *
     */
    private void initLoc() {
        DialogUtil.showProgress(ctx, false);
        // A single location fix drives the city. A found position is looked up by its city name,
        // and no position falls back to a fixed id and resource name.
        locationTask = new LocationTask(this, new CommonCallback<PositionEntity>() {
            @Override
            public void onCallBack(PositionEntity dto) {
                // Stored before the null check, so a failed fix leaves positionEntity null and the
                // search then sends no user coordinates.
                positionEntity = dto;
                if (dto != null) {
                    getTbiService().findCityIdC(dto.city, new CommonCallback<String>() {
                        @Override
                        public void onCallBack(String cityInfo) {
                            if (null != cityInfo) {
                                // The lookup returns comma-separated fields: id, display name,
                                // regionType. For example, "12,Name,1" gives cityId "12" and
                                // regionType "1". clearData runs before regionType is set for the
                                // same reason as in the city result.
                                cityId = cityInfo.split(",")[0];
                                hotel.setLocImg(true);
                                p_hotel_query_et_city.setText(cityInfo.split(",")[1]);
                                clearData();
                                regionType=cityInfo.split(",")[2];
                            }
                        }
                    });
                } else {
                    DialogUtil.showAlert(ctx, getString(R.string.no_gps), null);
                    DialogUtil.dismissProgress();
                    // Without a position, the alert is shown and the progress dialog is dismissed.
                    // The fallback city id "6" and its string resource fill the form.
                    cityId = "6";
                    p_hotel_query_et_city.setText(getString(R.string.city_tj));
                }
            }
        });

        locationTask.startSingleLocate();
    }


    @Event(R.id.tv_locPosition)
    private void locPosition(View v) {
        // Repeats the whole location flow, which can overwrite a city the user picked by hand.
        initLoc();
    }

    /**
     * 商圈input点击事件
     *
     */

    @Event(R.id.p_hotel_query_et_txt)
    private void hotelQuery(View v) {
        // An area search needs both a city id and visible city text. The city view's hint is shown
        // as the alert message.
        if (Validator.isEmpty(cityId) || Validator.isEmpty(p_hotel_query_et_city.getText().toString())) {
            DialogUtil.showAlert(ctx, p_hotel_query_et_city.getHint().toString(), null);
            return;
        }
        Intent it = new Intent(ctx, HotelAreaSearchActivity.class);
        it.putExtra("cityId", cityId);
        it.putExtra("travelPolicyId", travelPolicyId);
        it.putExtra("hotelType","1");
        it.putExtra("sourcePage","persion");
        // Request code 8195 matches the area branch in onActivityResult.
        startActivityForResult(it, 8195);

    }

    @Event(R.id.iv_clear)
    private void del(View v) {
        clearData();
    }

    /**
     * 搜索按钮点击事件
     *
     */
    @Event(R.id.p_hotel_query_btn)
    private void hotelQueryBtnClk(View v) {
        // Validation comes before the debounce, so failed taps do not reset the timer.
        if (Validator.isEmpty(cityId) || Validator.isEmpty(p_hotel_query_et_city.getText().toString())) {
            DialogUtil.showAlert(ctx, p_hotel_query_et_city.getHint().toString(), null);
            return;
        }
        // Taps within 1000 ms of the last accepted one are ignored. For example, with an accept at
        // t=5000, a tap at t=5800 is dropped and one at t=6000 goes through.
        if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        hotel.setCorpCode(corpCode);
        hotel.setParIds(parIds);
        hotel.setArrivalDate(hotelStartDateStr);
        hotel.setDepartureDate(hotelEndDateStr);
        hotel.setCityId(cityId);
        hotel.setCityName(p_hotel_query_et_city.getText().toString());
        // The night count stored here is the displayed text, including the localized night suffix,
        // not a bare number.
        hotel.setTotalNight(hotelTotalNight.getText().toString());
        hotel.setRadius(defaultRadius);
        // User coordinates come from the device fix or the picked city. Explicit lat/lon are
        // always cleared for this search.
        if (positionEntity != null) {
            hotel.setUseLat(positionEntity.latitue+"");
            hotel.setUseLon(positionEntity.longitude+"");
        }
        hotel.setLat(null);
        hotel.setLon(null);
        hotel.setRegionType(regionType);
        // Search history is saved for every regionType except "2".
        if (!"2".equals(regionType)) {
            getTbiService().saveHistoryCity(hotel.getCityId(),hotel.getCityName(),sourcePage);
        }
        // The filled bean goes to the subclass-chosen screen.
        IntentUtil.get().goActivity(ctx, toNextActivity(), hotel);
    }

    @Event(value = {R.id.iv_back, R.id.iv_back_bak})
    private void back(View v) {
        onBackPressed();
    }

    /**
     * Keeps the city but drops all area, landmark, keyword, brand and geo selections. It empties
     * the keyword view and hides the clear icon.
     */
    private void clearData() {
        regionType =null;
        p_hotel_query_et_txt.setText("");
        if (hotel!=null) {
            hotel.setCommericalId(null);
            hotel.setDistrictId(null);
            hotel.setLandmarkId(null);
            hotel.setLandmarkName(null);
            hotel.setCityAreaName(null);
            hotel.setKeyWord(null);
            hotel.setGeoInfo(null);
            hotel.setBrandId(null);
            ivClear.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroyByApp() {
        // Stops the location task when the app-level destroy hook runs.
        if (locationTask != null) {
            locationTask.onDestroy();
        }
    }

    /**
     * Returns the activity that receives the filled Hotel bean when the search runs.
     */
    public abstract Class toNextActivity();
}
