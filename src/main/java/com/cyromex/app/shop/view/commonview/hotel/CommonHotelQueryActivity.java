/*
 * Runs the hotel search form shared by personal and company users. It defaults the stay to tonight
 * and tomorrow, restores the first city from saved history, and, when GPS is on, locates the
 * device to suggest the local city. City, area, date, traveller and company pickers are started
 * for a result, and onActivityResult writes each answer into the shared hotel object and the
 * matching views. Date results can also arrive on RxBus, and any non-empty String posted there
 * clears the area fields; onDestroy releases both subscriptions and the location task. Search
 * first fetches the city's travel-policy limit, then fills hotel and passes it to
 * HotelServiceImpl.getHotelQuery.
 */
package com.cyromex.app.shop.view.commonview.hotel;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.map.LocationTask;
import com.cyromex.app.lib.util.map.PositionEntity;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.DatePickerEnum;
import com.cyromex.app.shop.constant.Permission;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.Policy;
import com.cyromex.app.shop.entity.common.CitySortModel;
import com.cyromex.app.shop.entity.common.OrderHotelRoomCustomer;
import com.cyromex.app.shop.entity.company.CFiliale;
import com.cyromex.app.shop.entity.hotel.GeoInfo;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.entity.hotel.HotelAreaResponse;
import com.cyromex.app.shop.entity.hotel.HotelSecondCity;
import com.cyromex.app.shop.service.impl.HotelServiceImpl;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.util.RxBus;
import com.cyromex.app.shop.util.view.DatePickerActivity;
import com.cyromex.app.shop.view.company.CChoiceNewEmployeeActivity;
import com.cyromex.app.shop.view.company.CHotelSelectCompanyActivity;
import com.cyromex.app.shop.view.company.hotel.CHotelSelectCityActivity;
import com.cyromex.app.shop.view.component.CPCommonQueryBottom;
import com.cyromex.app.shop.view.dialog.DialogStandardTravel;
import com.cyromex.app.shop.view.persion.hotel.HotelAreaSearchActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Observer;
import rx.Subscription;

/**
 * U端B端共用的HotelQueryActivity
 */
@ContentView(R.layout.activity_p_hotel_query)
public abstract class CommonHotelQueryActivity<S extends HotelService> extends BaseCommonActivity<HotelService> {
    /**
     * City label; area search and query both refuse to run while its text or cityId is empty.
     */
    @ViewInject(R.id.p_hotel_query_tv_city)
    private TextView p_hotel_query_et_city;// 酒店查询的城市名称
    /**
     * Area or keyword text, filled from the area search result or a second-city lookup and emptied
     * by clearData.
     */
    @ViewInject(R.id.p_hotel_query_et_txt)
    private TextView p_hotel_query_et_txt;// 酒店查询的文字

    @Override
    protected boolean isPersionLogin() {
        return false;
    }

    /**
     * Criteria object that every result handler mutates; the whole instance goes to the traveller
     * picker and to the final query.
     */
    protected Hotel hotel = new Hotel();

    /**
     * Written into hotel with setParIds at query time, replacing whatever list the traveller
     * result stored there.
     */
    protected List<String> parIds = new ArrayList<>();

    /**
     * Passed to the company picker and copied into hotel at query time; nothing in this class
     * assigns it.
     */
    protected String corpCode;
    /**
     * An id containing "_" is not used as shown but resolved through getSecondCityByElongId, which
     * replaces it with the server's city id.
     */
    private String cityId;// 酒店查询的cityId

    /**
     * Taken from the last traveller in the 8196 result and sent to both the area search and
     * getHotelArea.
     */
    protected String travelPolicyId;

    /**
     * Told whether the user is a company user; personal users get setIsCom(false).
     */
    @ViewInject(R.id.p_hotel_cp_qb)
    private CPCommonQueryBottom p_hotel_cp_qb;

    public Hotel getHotel() {
        return hotel;
    }

    @ViewInject(R.id.p_hotel_query_l_start)
    private RelativeLayout hotelQueryStartLayout;// 开始日期layout
    @ViewInject(R.id.p_hotel_query_l_start_date)
    private TextView hotelStartDate;// 开始日期
    @ViewInject(R.id.p_grogshop_query_l_start_week)
    private TextView hotelStartDateWeek;// 开始日期的星期
    @ViewInject(R.id.p_hotel_query_l_end)
    private RelativeLayout hotelQueryEndLayout;// 结束日期layout
    @ViewInject(R.id.p_hotel_query_l_end_date)
    private TextView hotelEndDate;// 结束日期
    @ViewInject(R.id.p_hotel_query_l_end_week)
    private TextView hotelEndDateWeek;// 结束日期的星期
    @ViewInject(R.id.p_hotel_query_tv_center)
    private TextView hotelTotalNight;// 总晚数

    @ViewInject(R.id.c_hotel_query_rl_company)
    private RelativeLayout c_hotel_query_rl_company;  //选择公司
    @ViewInject(R.id.c_hotel_query_tv_company)
    private TextView c_hotel_query_tv_company;

    @ViewInject(R.id.iv_clear)
    ImageView ivClear;  //输入框x
    @ViewInject(R.id.lin_hotel_name)
    LinearLayout linHotelName;
    @ViewInject(R.id.tv_query_hotel_name)
    EditText etQueryHotelName; //酒店名称

    @ViewInject(R.id.p_hotel_query_tv_clbz)
    TextView p_hotel_query_tv_clbz;


    @ViewInject(R.id.c_hotel_query_et_num)
    private EditText c_hotel_query_et_num; //编号
    @ViewInject(R.id.c_hotel_query_rl_num)
    private RelativeLayout c_hotel_query_rl_num;


    /**
     * Both date strings are in the form sent to and returned by the date picker and are copied
     * into hotel as arrival and departure.
     */
    private String hotelStartDateStr;
    private String hotelEndDateStr;

    private CFiliale cFiliale;

    /**
     * Search radius, 20000 by default, 5000 once a company branch is chosen, and back to 20000 in
     * clearSelectCompany.
     */
    private Integer defaultRadius = 20000;//查询范围

    /**
     * Price limit from the getHotelArea response, refreshed on every search.
     */
    private int maxCityRate;//差旅标准限价

    private CitySortModel citySortModel;
    /**
     * Kept so onDestroy can unsubscribe both RxBus listeners.
     */
    private Subscription dateSubscription;
    private Subscription clearDataSubscription;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Default stay: check-in today, check-out tomorrow, one night.
        hotelStartDate.setText(DateUtil.getMMDDSpecial(DateUtil
                .getCurrentDateForSDF()));
        hotelStartDateStr = DateUtil.getCurrentDateForSDF();
        hotelStartDateWeek.setText(DateUtil
                .calculateWeek(hotelStartDateStr));
        hotelTotalNight.setText("1");
        // Tomorrow is formatted as yyyy-MM-dd before it is stored and shown.
        String tomorrow = DateUtil.date2Str(
                DateUtil.addDay(new Date(), 1),
                "yyyy-MM-dd");
        hotelEndDate
                .setText(DateUtil.getMMDDSpecial(tomorrow));
        hotelEndDateWeek.setText(DateUtil.calculateWeek(tomorrow));
        hotelEndDateStr = tomorrow;

        // Both date rows open the same picker, so either tap edits the whole range.
        hotelQueryStartLayout.setOnClickListener(onClickListener);

        hotelQueryEndLayout.setOnClickListener(onClickListener);
        // Personal users lose the number field.
        if (getUserType() == UserType.PERSION) {
            c_hotel_query_rl_num.setVisibility(View.GONE);
            p_hotel_cp_qb.setIsCom(false);
        } else {
            p_hotel_cp_qb.setIsCom(true);
        }
        // Gson needs the TypeToken to rebuild a List of CitySortModel; only the first entry is
        // used, and an empty or missing history leaves the city blank.
        String historyJson = PrefManager.getString(ctx, "bNEWHOTELHISTORYCITY0911");
        if (Validator.isNotEmpty(historyJson)) {
            List<CitySortModel> cityLists = new Gson().fromJson(historyJson, new TypeToken<List<CitySortModel>>() {
            }.getType());
            if (ListUtil.isNotEmpty(cityLists)) {
                CitySortModel citySortModel = cityLists.get(0);
                cityId = citySortModel.getCityId();
                // For a composite id the label is filled asynchronously from the server, and the
                // saved name becomes the area text instead.
                if (cityId.contains("_")) {
                    getSecondCityByElongId(cityId, citySortModel.getName());
                } else {
                    p_hotel_query_et_city.setText(citySortModel.getName());
                }
            }
        }

        // Location is attempted only when the GPS provider is enabled; the progress dialog is
        // dismissed inside the location callbacks.
        if (checkGpsIsOpen()) {
            DialogUtil.showProgress(ctx, false);
            initLoc();
        }

        // The company selector appears only for company users of type COM whose
        // userBaseInfo.isFtms() is true.
        if (isComUser() && userBaseInfo != null && userBaseInfo.isFtms() && getUserType() == UserType.COM) {
            c_hotel_query_rl_company.setVisibility(View.VISIBLE);
            etQueryHotelName.setHint(getString(R.string.hotel_name));
        }

        //监听日期选择结果
        dateSubscription = RxBus.getDefault().toObservable(Intent.class).subscribe(new Observer<Intent>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            // Every Intent posted on RxBus is treated as a date result; a null intent is ignored.
            @Override
            public void onNext(Intent intent) {
                if (hotel != null&& intent != null) {
                    setViewTextValue(intent);
                }
            }
        });
        //监听clearData
        clearDataSubscription = RxBus.getDefault().toObservable(String.class).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String customerId) {
                if (Validator.isNotEmpty(customerId)) {
                    clearData();
                }
            }
        });

        // Shows the travel-policy highlight under the label guide3, limited to one showing by
        // setShowCounts(1); it cannot be dismissed by tapping elsewhere.
        NewbieGuide.with(this)
                .setLabel("guide3")
                .setShowCounts(1)//展示次数
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(false)
                        .addHighLight(p_hotel_query_tv_clbz)  //可以是单个View
                        .setLayoutRes(R.layout.guide_travel_policy, R.id.iv_known))
                .show();
    }

    /**
     * Resolves a composite city id. The callback sets the label and hotel city to the server's
     * city name, replaces cityId with the server's id, stores the district id, and shows
     * secondCityName as the area text and cityAreaName.
     */
    private void getSecondCityByElongId(final String elongCityNo, final String secondCityName) {
        getTbiService().getSecondCityByElongId(elongCityNo, new CommonCallback<HotelSecondCity>() {
            @Override
            public void onCallBack(HotelSecondCity hotelCity) {
                p_hotel_query_et_city.setText(hotelCity.getCityName());
                hotel.setCityName(hotelCity.getCityName());
                cityId = hotelCity.getCityId();
                hotel.setCityId(cityId);
                hotel.setDistrictId(hotelCity.getDistId());
                p_hotel_query_et_txt.setText(secondCityName);
                hotel.setCityAreaName(secondCityName);
            }
        });

    }


    /**
     * Kept as a field so onDestroy can stop it.
     */
    private LocationTask locationTask;

    /**
     * Takes one location fix, then downloads the full city list as raw JSON text and finds the
     * located city in it with a regular expression.
     */
    private void initLoc() {
        locationTask = new LocationTask(CommonHotelQueryActivity.this, new CommonCallback<PositionEntity>() {
            @Override
            public void onCallBack(final PositionEntity data) {
                // Stored even when null; the query checks for null before using the coordinates.
                positionEntity = data;
                if (data != null) {
                    getTbiService().getHotelCityIdJosn(new CommonCallback<String>() {
                        @Override
                        public void onCallBack(String cityJson) {
                            LogMe.e("城市接口返回" + System.currentTimeMillis());
                            DialogUtil.dismissProgress();
                            if (Validator.isNotEmpty(cityJson)) {
                                String city = data.city;
                                String localCityName;
                                // Only the first two characters of the located name are matched.
                                // For a four-character name ABCD the prefix is AB, group 1
                                // captures CD from the first cnName starting with AB, and the
                                // label becomes AB plus CD; names of two characters or fewer are
                                // used whole.
                                if (city.length() > 2) {
                                    localCityName = city.substring(0, 2);
                                } else {
                                    localCityName = city;
                                }
                                // Relies on the JSON text having cnName, an empty countryCode,
                                // countryName and elongId in that order; group 3 is the elongId
                                // taken as the city id.
                                final Matcher matcher = Pattern.compile("\"cnName\":\"" + localCityName + "(.*?)\",\"countryCode\":\"\",\"countryName\":\"(.*?)\",\"elongId\":\"(.*?)\"").matcher(cityJson);
                                if (matcher.find()) {
                                    String locatedCityId = matcher.group(3);
                                    // If a different city is already chosen the user is asked
                                    // before switching; the same city leaves everything alone;
                                    // with no city yet the located one is applied directly.
                                    if (Validator.isNotEmpty(cityId)) {
                                        if (!cityId.equals(locatedCityId)) {
                                            final String finalLocalCityName = localCityName;
                                            DialogUtil.showAlertCusTitlel(ctx, getString(R.string.special_car_kindly_remind), getString(R.string.is_switch_cur_city), getString(R.string.switch_city), getString(R.string.igore), new CommonCallback<Boolean>() {
                                                @Override
                                                public void onCallBack(Boolean isTrue) {
                                                    if (isTrue) {
                                                        // Reads the groups from the find that already
                                                        // succeeded before the dialog opened.
                                                        cityId = matcher.group(3);
                                                        // Marks the city as located; a manual city choice
                                                        // sets this back to false.
                                                        hotel.setLocImg(true);
                                                        p_hotel_query_et_city.setText(finalLocalCityName + matcher.group(1));
                                                        clearData();
                                                    }
                                                }
                                            });
                                        }
                                    } else {
                                        cityId = matcher.group(3);
                                        hotel.setLocImg(true);
                                        p_hotel_query_et_city.setText(localCityName + matcher.group(1));
                                        clearData();
                                    }
                                }
                            }
                        }
                    });
                } else {
                    // A null position means no fix, so the user is told and the progress dialog
                    // closed.
                    DialogUtil.showAlert(ctx, getString(R.string.no_gps), null);
                    DialogUtil.dismissProgress();
                }
            }
        });
        locationTask.startSingleLocate();
    }


    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }


    /**
     * Starts as an empty entity, replaced by each location result and given the coordinates of a
     * manually chosen city.
     */
    PositionEntity positionEntity = new PositionEntity();

    /**
     * 日期选择触发
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        // Sends the current range and the hotel picker type; request 2001 returns through
        // onActivityResult to setViewTextValue.
        @Override
        public void onClick(View v) {
            Intent dateIntent = new Intent(ctx, DatePickerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isEndDateInput", false);
            bundle.putString("selectdateStartDate", hotelStartDateStr);
            bundle.putString("selectdateEndDate", hotelEndDateStr);
            bundle.putString("typeMark", DatePickerEnum.Hotel.getValue());
            dateIntent.putExtras(bundle);
            ctx.startActivityForResult(dateIntent, 2001);
        }
    };

    /**
     * Each label changes only when its returned value is non-empty, but the stored start and end
     * strings take the returned value even when it is empty or missing.
     */
    public void setViewTextValue(Intent intent) {
        Bundle backBundle = intent.getExtras();
        if (backBundle != null) {
            hotelStartDateStr = backBundle.getString("selectdateStartDate");
            if (!Validator.isEmpty(hotelStartDateStr)) {
                hotelStartDate.setText(DateUtil.getMMDDSpecial(hotelStartDateStr));
                hotelStartDateWeek.setText(DateUtil.calculateWeek(hotelStartDateStr));
            }
            hotelEndDateStr = backBundle.getString("selectdateEndDate");
            if (!Validator.isEmpty(hotelEndDateStr)) {
                hotelEndDate.setText(DateUtil.getMMDDSpecial(hotelEndDateStr));
                hotelEndDateWeek.setText(DateUtil.calculateWeek(hotelEndDateStr));
            }
            String total = backBundle.getString("selectdateTotalNight");
            if (!Validator.isEmpty(total)) {
                hotelTotalNight.setText(total);
            }
        }
    }

    /**
     * Opens the city picker in hotel mode; the result comes back under request 2003.
     */
    @Event(R.id.common_hotel_query_activity_hotel_query_city_clk)
    private void hotelQueryCityClk(View view) {
        Intent localIntent = new Intent(ctx,
                CHotelSelectCityActivity.class);
        localIntent.putExtra("selectCityType",
                "hotel_city");
        startActivityForResult(localIntent, 2003);
    }

    /**
     * 重新定位
     *
     * @param view
     */
    @Event(R.id.common_hotel_query_activity_loc_position)
    private void locPosition(View view) {
        // Re-runs the same locate flow as onCreate, progress dialog included.
        DialogUtil.showProgress(ctx, false);
        initLoc();
    }

    @Event(R.id.common_hotel_query_activity_re_sel_people)
    private void reSelPeople(View view) {
        Intent localIntent = new Intent(ctx,
                CChoiceNewEmployeeActivity.class);
        // Passes the whole hotel so the picker can see the current travellers; the answer returns
        // under 8196.
        localIntent.putExtra("cChoiceEmployee", hotel);
        startActivityForResult(localIntent, 8196);
    }

    @ViewInject(R.id.tv_people_number)
    TextView tvPeopleNumber;



    /**
     * 酒店区域检索
     *
     * @param view
     */
    @Event(R.id.p_hotel_query_izl_et_Area)
    private void hotelAreaClk(View view) {
        // The label's hint text doubles as the warning shown when no city is set.
        if (Validator.isEmpty(cityId)
                || Validator.isEmpty(p_hotel_query_et_city
                .getText().toString())) {
            DialogUtil.showAlert(ctx, p_hotel_query_et_city
                    .getHint().toString(), null);
            return;
        }

        Intent localIntent = new Intent(
                ctx,
                HotelAreaSearchActivity.class);
        localIntent.putExtra("cityId", cityId);
        localIntent.putExtra("travelPolicyId",travelPolicyId);
        localIntent.putExtra("hotelType", "0");
        // Sends the current area text as the starting keyword; the answer returns under 8195.
        localIntent.putExtra("key", p_hotel_query_et_txt
                .getText().toString());// 查询关键字
        startActivityForResult(localIntent,
                8195);

    }

    /**
     * 搜索按钮
     *
     * @param view
     */
    @Event(R.id.p_hotel_query_btn_query)
    private void hotelQueryBtnClk(View view) {
        // Same city guard as area search, checked before any network call.
        if (Validator.isEmpty(cityId)
                || Validator.isEmpty(p_hotel_query_et_city
                .getText().toString())) {
            DialogUtil.showAlert(ctx, p_hotel_query_et_city
                    .getHint().toString(), null);
            return;
        }

        DialogUtil.showProgress(ctx, true);
        // Asks for the city's area data with fixed arguments "3" and "0"; only its travel-policy
        // limit is used here, and a null response stops the search.
        getTbiService().getHotelArea(cityId, travelPolicyId, "3", "0", new CommonCallback<HotelAreaResponse>() {
            @Override
            public void onCallBack(HotelAreaResponse data) {
                if (data != null) {
                    maxCityRate = data.getTravelpolicyLimit();

                    hotel.setCorpCode(corpCode);
                    hotel.setParIds(parIds);

                    hotel.setArrivalDate(hotelStartDateStr);// 入住日期
                    hotel.setDepartureDate(hotelEndDateStr);// 离店日期
                    hotel.setCityId(cityId);// 城市编号
                    hotel.setTotalNight(hotelTotalNight.getText().toString());// 晚数
                    hotel.setMaxCityRate(maxCityRate);

                    // Radius is 20000, or 5000 after a company branch was picked.
                    hotel.setRadius(defaultRadius);
                    // Coordinates go in as strings; after a manual city choice they hold the
                    // city's values or 0.
                    if (positionEntity != null) {
                        hotel.setUseLat(positionEntity.latitue + "");
                        hotel.setUseLon(positionEntity.longitude + "");
                    }
                    // Repeats the guard because cityId and the label can change while the request
                    // is pending, for example when the location dialog switches city.
                    if (Validator.isEmpty(cityId)
                            || Validator.isEmpty(p_hotel_query_et_city
                            .getText().toString())) {
                        DialogUtil.showAlert(ctx, p_hotel_query_et_city
                                .getHint().toString(), null);
                        return;
                    }
                    // 将城市编号，城市名称设置到hotel对象中
                    hotel.setCityId(cityId);
                    hotel.setCityName(p_hotel_query_et_city
                            .getText().toString());
                    // Records the searched city in history with type "b" before the query starts.
                    getTbiService().saveHistoryCity(hotel.getCityId(), hotel.getCityName(), "b");
                    // Without a login config the search silently does nothing further.
                    if (TbiAppActivity.tbiLoginConfig != null) {
                        HotelServiceImpl.getHotelQuery(hotel, getUserType(), ctx, TbiAppActivity.tbiLoginConfig);
                    }
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, and each branch reads data without a null check.
        if (resultCode == RESULT_OK) {
            if (2003 == requestCode) {
                if (data.hasExtra("selectCity") && data.getSerializableExtra("selectCity") != null) {
                    citySortModel = (CitySortModel) data.getSerializableExtra("selectCity");
                    // clearData runs before the new city is applied, so the area text written
                    // later by an asynchronous second-city lookup is not wiped.
                    clearData();
                    cityId = citySortModel.getCityId();
                    if (cityId.contains("_")) {
                        getSecondCityByElongId(cityId, citySortModel.getName());
                    } else {
                        p_hotel_query_et_city.setText(citySortModel.getName());
                        hotel.setCityName(citySortModel.getName());
                    }
                    if (positionEntity != null) {
                        // Coordinates come from the chosen city, and non-positive values become 0;
                        // a longitude of -3.5 is stored as 0.
                        positionEntity.longitude = citySortModel.getLongitude() > 0 ? citySortModel.getLongitude() : 0;
                        positionEntity.latitue = citySortModel.getLatitue() > 0 ? citySortModel.getLatitue() : 0;
                    }

                    // Saved as selectHisCity only when both name and code are non-empty.
                    if (citySortModel != null && Validator.isNotEmpty(citySortModel.getName()) && Validator.isNotEmpty(citySortModel.getCode())) {
                        String json = new Gson().toJson(citySortModel);
                        PrefManager.saveString(this, "selectHisCity", json);
                    }
                    hotel.setLocImg(false);
                    // A new city invalidates any chosen company branch, so it is reset and the
                    // selector shown again.
                    if (getUserType() == UserType.COM && isComUser() && userBaseInfo != null && userBaseInfo.isFtms()) {
                        clearSelectCompany();
                        c_hotel_query_rl_company.setVisibility(View.VISIBLE);
                    }
                }
            } else if (requestCode == 8195) {
                // When both a keyword and a geoInfo return, the geoInfo name wins on screen; hotel
                // keeps both, even if key is null.
                String key = data.getStringExtra("key");// 返回的文字
                GeoInfo geoInfo = (GeoInfo) data.getSerializableExtra("geoInfo");
                if (Validator.isNotEmpty(key)) {
                    ValidatorUtil.setTextVal(p_hotel_query_et_txt, key);
                }
                if (geoInfo != null) {
                    ValidatorUtil.setTextVal(p_hotel_query_et_txt, geoInfo.getCnName());
                }
                hotel.setKeyWord(key);
                hotel.setGeoInfo(geoInfo);

                ivClear.setVisibility(View.VISIBLE);

            } else if (2001 == requestCode) {
                setViewTextValue(data);
            } else if (2004 == requestCode) {
                // A branch result narrows the search to the branch coordinates with radius 5000
                // and one group code, the branch name; anything else resets the company choice.
                if (data.getSerializableExtra("cHotelSelectCompany") != null && data.getSerializableExtra("cHotelSelectCompany") instanceof CFiliale) {
                    cFiliale = (CFiliale) data.getSerializableExtra("cHotelSelectCompany");
                    hotel.setLat(cFiliale.getLat());
                    hotel.setLon(cFiliale.getLng());
                    defaultRadius = 5000;
                    hotel.setRadius(defaultRadius);
                    hotel.setcFiliale(cFiliale);
                    List<String> groupCodes = new ArrayList<>();
                    groupCodes.add(cFiliale.getBranchName());
                    hotel.setGroupCodes(groupCodes);
                    c_hotel_query_tv_company.setText(cFiliale.getBranchName());
                } else {
                    clearSelectCompany();
                }

            } else if (requestCode == 8196) {
                // Replaces the travellers with the picker's list, shows their count, and rebuilds
                // the id list. With three travellers the label shows 3 and travelPolicyId comes
                // from the third.
                Hotel hotel1 = (Hotel) data.getSerializableExtra("cChoiceEmployee");
                hotel.setOrderHotelRoomCustomers(null);
                hotel.setOrderHotelRoomCustomers(hotel1.getOrderHotelRoomCustomers());
                List<OrderHotelRoomCustomer> orderHotelRoomCustomers = hotel.getOrderHotelRoomCustomers();
                if(orderHotelRoomCustomers!=null){
                    tvPeopleNumber.setText(getString(R.string.number_of_people_travelling)+orderHotelRoomCustomers.size()+getString(R.string.ren));
                }
                List<String> parIds = new ArrayList<>();
                if (orderHotelRoomCustomers != null) {
                    for (OrderHotelRoomCustomer customer : orderHotelRoomCustomers) {
                        parIds.add(customer.getCustomerId());
                        travelPolicyId = customer.getTravelPolicyId();
                    }
                }
                hotel.setParIds(parIds);
            }
        }

    }

    /**
     * Undoes a branch choice: position, radius and sort leave hotel, and the field radius returns
     * to 20000.
     */
    private void clearSelectCompany() {
        hotel.setLat(null);
        hotel.setLon(null);
        hotel.setRadius(null);
        defaultRadius = 20000;
        hotel.setSort(null);
        hotel.setGroupCodes(null);
        cFiliale = null;
        c_hotel_query_tv_company.setText("");
    }

    @Event(R.id.c_hotel_query_ll_company)
    private void selectCompany(View view) {
        Intent localIntent = new Intent(ctx,
                CHotelSelectCompanyActivity.class);
        // Sends the current city label and corpCode; the branch returns under request 2004.
        localIntent.putExtra("cHotelSelectCompanyCity", p_hotel_query_et_city.getText().toString());
        localIntent.putExtra("cHotelSelectCompany", corpCode);
        startActivityForResult(localIntent, 2004);
    }

    @Event(R.id.iv_clear)
    private void clear(View view) {
        // Clears only keyword and geo point and hides the button as INVISIBLE, while clearData
        // uses GONE and also resets district, landmark and brand.
        hotel.setKeyWord(null);
        hotel.setGeoInfo(null);
        p_hotel_query_et_txt.setText(null);
        view.setVisibility(View.INVISIBLE);
    }


    @Event(R.id.p_hotel_query_iv_back)
    private void goBackClk(View view) {
        finish();
    }

    private Policy policy;

    @Event(R.id.p_hotel_query_tv_clbz)
    private void clbz(View view) {

        // Policy comes from the first traveller when any exist, otherwise from the user; commas
        // become </br> so each rule shows on its own line. The dialog opens even when neither
        // source applies.
        policy = new Policy();
        List<OrderHotelRoomCustomer> orderHotelRoomCustomers = hotel.getOrderHotelRoomCustomers();
        if (ListUtil.isNotEmpty(orderHotelRoomCustomers)) {
            OrderHotelRoomCustomer orderHotelRoomCustomer = orderHotelRoomCustomers.get(0);
            if (orderHotelRoomCustomer != null && orderHotelRoomCustomer.getHotelPolicyShow() != null) {
                policy.setHotelDesc(orderHotelRoomCustomer.getHotelPolicyShow().replace(",", "</br>"));
            }
            policy.setCanOrder(orderHotelRoomCustomer.getCanOrder());
        } else if (userBaseInfo != null) {
            if (userBaseInfo.getHotelPolicyShow() != null) {
                policy.setHotelDesc(userBaseInfo.getHotelPolicyShow().replace(",", "</br>"));
            }
            policy.setCanOrder(userBaseInfo.getCanOrder());
        }
        new DialogStandardTravel(ctx, Permission.Hotel.getValue(), policy).show();
    }

    /**
     * Resets every area-related criterion while leaving city, dates, travellers and company
     * untouched.
     */
    private void clearData() {
        p_hotel_query_et_txt.setText("");
        hotel.setCommericalId(null);
        hotel.setDistrictId(null);
        hotel.setLandmarkId(null);
        hotel.setLandmarkName(null);
        hotel.setCityAreaName(null);
        hotel.setBrandId(null);

        hotel.setKeyWord(null);
        hotel.setGeoInfo(null);

        ivClear.setVisibility(View.GONE);
        p_hotel_query_et_txt.setText(null);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates before the RxBus listeners are released.
        if (locationTask != null) locationTask.onDestroy();

        if (dateSubscription != null && !dateSubscription.isUnsubscribed()) {
            dateSubscription.unsubscribe();
        }

        if (clearDataSubscription != null && !clearDataSubscription.isUnsubscribed()) {
            clearDataSubscription.unsubscribe();
        }
    }

    /**
     * Checks only the GPS provider; network location is not considered.
     */
    private boolean checkGpsIsOpen() {
        LocationManager locationManager
                = (LocationManager) getSystemService(LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

}
