/*
 * Shows the corporate flight search results for one leg of a one-way, round or multi-leg trip, and
 * lets the user filter, sort and pick a fare. initView reads the intent and earlier picks in
 * initData, sets the airports and date in switchAirType, then builds the date strip and the list
 * of earlier picks. loadData queries the flight service for currentTimeStamp and fills
 * airfareDataList, originalAirfareData and the airport and airline filter options. Filtering
 * always starts again from originalAirfareData, while the time and price buttons re-sort the list
 * on screen. Picking a fare stores it in selAirMap under curjourneyIndex and saves the map as JSON
 * under "selAir"; initData of a later instance reads it back and keeps only the legs before its
 * own index.
 */
package com.cyromex.app.shop.view.company.air;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.adapter.company.BHomeAirListAdapter;
import com.cyromex.app.shop.constant.AirBussinessTypeEnum;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.MyCommonRefreshActivity;
import com.cyromex.app.shop.entity.KeyValueCheck;
import com.cyromex.app.shop.entity.air.AirQueryBean;
import com.cyromex.app.shop.entity.air.CAirfare;
import com.cyromex.app.shop.entity.air.CAirlineCompany;
import com.cyromex.app.shop.entity.air.CCabin;
import com.cyromex.app.shop.entity.air.CFlight;
import com.cyromex.app.shop.entity.air.CFlightTicketSearchResult;
import com.cyromex.app.shop.entity.air.CalendarBean;
import com.cyromex.app.shop.entity.company.CSelectedEmployeeListBean;
import com.cyromex.app.shop.entity.company.CTraveller;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiFlightService;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.util.CommonSaveBeanData;
import com.cyromex.app.shop.util.CommonTimeConvertUtils;
import com.cyromex.app.shop.util.view.AirListTopCalendar;
import com.cyromex.app.shop.util.view.DatePickerActivity;
import com.cyromex.app.shop.util.view.EmptyViewUtil;
import com.cyromex.app.shop.util.view.XRefreshViewUtils;
import com.cyromex.app.shop.view.MainActivity;
import com.cyromex.app.shop.view.dialog.DialogFlightFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Serves as the date strip listener through result, the list item listener through call and the
 * pull-refresh listener through refresh. All three share the filter lists, the sort flags and the
 * two fare lists declared in this class.
 */
public class CAirplaneQueryListActivity extends MyCommonRefreshActivity<AirServiceImpl> implements AirListTopCalendar.OnSelDateListener, BHomeAirListAdapter.OnItemListener, XRefreshViewUtils.PullRefreshListener {
    /**
     * Direction flags for the two sort buttons. Each tap on a button flips its flag before
     * sorting, and setListDataBySelectedFlightCondition reuses the current flag without flipping
     * it.
     */
    private boolean isSortTimeAsc = true;
    private boolean isSortPriceAsc = false;
    /**
     * One option list per filter group, handed to DialogFlightFilter and replaced by the lists it
     * returns. initFilter puts an unlimited entry, checked, at index 0 of each list, and the sort
     * buttons read get(0).isCheck() to decide whether any filter is active, so that entry must
     * stay first.
     */
    private List<KeyValueCheck> policyFilterCondition = new ArrayList<>();
    private List<KeyValueCheck> directFilterCondition = new ArrayList<>();
    private List<KeyValueCheck> timeRangFilterCondition = new ArrayList<>();
    private List<KeyValueCheck> cabinFilterCondition = new ArrayList<>();
    private List<KeyValueCheck> companyFilterCondition = new ArrayList<>();
    private List<KeyValueCheck> startAirFilterCondition = new ArrayList<>();
    /**
     * Airport names already added as departure options during the current set of loads; contains()
     * on this list keeps one option per name.
     */
    private List<String> startAirStr = new ArrayList<>();
    private List<KeyValueCheck> endAirFilterCondition = new ArrayList<>();
    private List<String> endAirStr = new ArrayList<>();
    /**
     * Values of every checked take-off range and airline, rebuilt in the dialog's confirm
     * callback. Unlike the other groups, these two can hold several values at once.
     */
    private ArrayList<String> selectedTakeOffTimeList = new ArrayList<>();
    private ArrayList<String> selectedAirlineList = new ArrayList<>();
    /**
     * Taken from the traveller or the user in initData. It chooses needFilterPolicy and is passed
     * on to the filter dialog and the details screen.
     */
    private boolean isSpecial;
    private boolean isChoiceTicketForOther = false;
    @BindView(R.id.airplane_query_list_top_title_left_startplace)
    TextView airplane_query_list_top_title_left_startplace;
    @BindView(R.id.airplane_query_list_top_title_right_arriveplace)
    TextView airplane_query_list_top_title_right_arriveplace;
    @BindView(R.id.common_airplane_list_tv_top_show_month_day)
    TextView common_airplane_list_tv_top_show_month_day;
    @BindView(R.id.common_airplane_list_tv_top_show_weekday)
    TextView common_airplane_list_tv_top_show_weekday;
    @BindView(R.id.common_airplane_list_tv_top_show_lower_price)
    TextView common_airplane_list_tv_top_show_lower_price;
    @BindView(R.id.common_airplane_query_list_tv_bottom_select_time)
    TextView common_airplane_query_list_tv_bottom_select_time;
    @BindView(R.id.common_airplane_query_list_filter_dot)
    View common_airplane_query_list_filter_dot;
    @BindView(R.id.common_airplane_query_list_price_dot)
    View common_airplane_query_list_price_dot;
    @BindView(R.id.common_airplane_query_list_time_dot)
    View common_airplane_query_list_time_dot;
    @BindView(R.id.common_airplane_query_list_tv_bottom_select_price)
    TextView common_airplane_query_list_tv_bottom_select_price;
    @BindView(R.id.common_airplane_query_list_relativelayout_bottom_tab)
    LinearLayout common_airplane_query_list_relativelayout_bottom_tab;
    @BindView(R.id.view_air_calendar)
    AirListTopCalendar viewAirCalendar;
    @BindView(R.id.airplane_query_list_top_tip)
    TextView airplane_query_list_top_tip;

    @BindView(R.id.rv_sel_air)
    RecyclerView rvSelAir;
    /**
     * Last successful search result. The filter, time and price buttons show an alert and do
     * nothing while it is null or holds no fares.
     */
    private CFlightTicketSearchResult flightTicketSearchResult;
    @BindView(R.id.tv_travelpolicy)
    TextView tvTravelPolicy;
    @BindView(R.id.lin_time_tips)
    LinearLayout linTimeTips;
    private Intent intent;
    /**
     * Query beans from the intent: one bean for one-way and round trips, one per leg for multi-leg
     * trips, indexed by curjourneyIndex in switchAirType.
     */
    private ArrayList<AirQueryBean> airQueryBeanList;
    /**
     * Read from the first query bean. It picks the branch in switchAirType and the leg label in
     * the list of earlier picks.
     */
    private int airBussinessTypeCode;
    private int moreJourneyCount;
    /**
     * Single-value filter choices read from the dialog; the empty string means no limit for that
     * group. selectedPolicy holds "1" or "2" when set, the values added in initFilter.
     */
    private String selectedPolicy;
    private String selectedDirection;
    private String selectedCabin;
    private String selectedStartAir;
    private String selectedEndAir;
    /**
     * Forwarded unchanged to the details screen; an empty string when the intent has none.
     */
    private String orderNo;
    /**
     * Length of the top date strip in days, read from preferences in initView, 365 when no value
     * is stored.
     */
    private Integer day;

    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        // Registers this activity as the item listener, so tapping a fare reaches call().
        BHomeAirListAdapter adapter = new BHomeAirListAdapter();
        adapter.setOnItemListener(this);
        return adapter;
    }

    @Override
    protected View getEmptyView() {
        return EmptyViewUtil.getNoView(ctx, getXRefreshView(), R.mipmap.ic_no_content, (R.string.no_sarch_result));
    }

    /**
     * Sent as query parameters by loadData. lowestPriceInterval stays 0 in this class;
     * travelPolicyId is filled in initData.
     */
    int lowestPriceInterval = 0;
    String travelPolicyId = null;
    /**
     * Sort mode in force. Each click handler sets one flag and clears the other, and resetData
     * clears both, so the first list after a new load keeps the server's order.
     */
    private boolean isPriceSort = false;
    private boolean isTimeSort = false;

    @Override
    protected void loadData() {
        // The date to query: the leg's start date from switchAirType, or the day picked in the
        // strip or the date picker.
        long currentTimeStamp = this.currentTimeStamp;


        // After earlier legs are picked, the arrival stamp of the final flight of the last fare in
        // selAir is sent in the xiaTakeOffStartTime argument. On the first leg selAir is empty and
        // the argument stays null.
        String xiaTakeOffStartTime = null;
        if (ListUtil.isNotEmpty(selAir)) {
            List<CFlight> flightInfos = selAir.get(selAir.size() - 1).getFlightInfos();
            xiaTakeOffStartTime = flightInfos.get(flightInfos.size() - 1).getArriveDate();
        }
        // The query combines the airports from switchAirType, the date, returnDate, the traveller
        // ids and corpCode from initData, and needFilterPolicy. The callback receives the result
        // when Subscribe delivers it.
        Subscribe(getBaseApplication().getApiExtService(ApiFlightService.Com.class).getQueryFlightTicketsList(takeOffAirportCode, arriveAirportCode,
                currentTimeStamp, returnDate, lowestPriceInterval, 0, travelPolicyId, travellerUids, xiaTakeOffStartTime, needFilterPolicy, corpCode)
                , new IApiReturn<CFlightTicketSearchResult>() {
                    @Override
                    public void run(ApiResult<CFlightTicketSearchResult> result) {
                        // Only a success code with at least one fare fills the list. Any other
                        // code, or an empty fare list, falls through to the alert in the else
                        // branch.
                        if (result.getCode() == ApiCodeEnum.SUCCESS.getCode() && result.getContent().getAirfares().size() > 0) {
                            // Both lists are emptied before refilling so a reload for another date
                            // does not mix fares. Each fare gets the result's cache id, and the
                            // unfiltered copy is made with clone(), so later filtering starts from
                            // the server data.
                            airfareDataList.clear();
                            originalAirfareData.clear();
                            flightTicketSearchResult = result.getContent();

                            List<CAirfare> airfares = flightTicketSearchResult.getAirfares();
                            for (int i = 0; i < airfares.size(); i++) {
                                CAirfare cAirfare = airfares.get(i);
                                cAirfare.setCacheId(flightTicketSearchResult.getCacheId());
                                airfareDataList.add(cAirfare);
                                originalAirfareData.add((CAirfare) airfares.get(i).clone());  //原始数据未过筛选的数据
                            }
                            // The header comes from the first fare: the take-off city of its first
                            // flight and the arrival city of its last flight, so a connecting fare
                            // shows the final destination.
                            List<CFlight> firstFlights = airfareDataList.get(0).getFlightInfos();
                            airplane_query_list_top_title_left_startplace.setText(firstFlights.get(0).getTakeOffCity());
                            airplane_query_list_top_title_right_arriveplace.setText(firstFlights.get(firstFlights.size() - 1).getArriveCity());

                            // getTakeOffDate is a millisecond stamp. It gives the MM-dd text and,
                            // through getDay(), an index from 0 to 6 into weekDays, which starts
                            // with Sunday; a Monday stamp gives index 1.
                            Long timestamp = new Long(firstFlights.get(0).getTakeOffDate());
                            String monthDay = CommonTimeConvertUtils.StampToStr(timestamp, "MM-dd");
                            common_airplane_list_tv_top_show_month_day.setText(monthDay);
                            int dayForWeek = CommonTimeConvertUtils.StampToDate("" + timestamp).getDay();
                            String[] weekDays = {getResources().getString(R.string.common_week_sun), getResources().getString(R.string.common_week_mon),
                                    getResources().getString(R.string.common_week_tue), getResources().getString(R.string.common_week_wed),
                                    getResources().getString(R.string.common_week_thu), getResources().getString(R.string.common_week_fri),
                                    getResources().getString(R.string.common_week_sat)};
                            common_airplane_list_tv_top_show_weekday.setText(weekDays[dayForWeek]);

                            // Linear scan for the cheapest fare price. Example: prices 880, 620.5
                            // and 740 leave 620.5, shown after the money unit as 620 because the
                            // int cast truncates.
                            double lowestPrice = airfareDataList.get(0).getPrice();
                            for (CAirfare cAirfare : airfareDataList) {
                                if (cAirfare.getPrice() < lowestPrice) {
                                    lowestPrice = cAirfare.getPrice();
                                }
                            }

                            common_airplane_list_tv_top_show_lower_price.setText(getString(R.string.money_unit) + (int) lowestPrice);

                            // Departure and arrival airport options are deduplicated by name
                            // through startAirStr and endAirStr. Only initFilter clears those
                            // lists, and it runs before a newly picked date is loaded.
                            for (int j = 0; j < airfares.size(); j++) {
                                List<CFlight> cFlights = airfares.get(j).getFlightInfos();
                                if (ListUtil.isNotEmpty(cFlights)) {
                                    // Key and value are both the airport name, so the selection
                                    // later passed to matchStartAirCondition and
                                    // matchEndAirCondition is a name, not a code.
                                    KeyValueCheck startAir = new KeyValueCheck(cFlights.get(0).getTakeOffAirportName(), cFlights.get(0).getTakeOffAirportName(), false);
                                    if (!startAirStr.contains(cFlights.get(0).getTakeOffAirportName())) {
                                        startAirFilterCondition.add(startAir);
                                        startAirStr.add(cFlights.get(0).getTakeOffAirportName());
                                    }
                                    KeyValueCheck endAir = new KeyValueCheck(cFlights.get(cFlights.size() - 1).getArriveAirportName(), cFlights.get(cFlights.size() - 1).getArriveAirportName(), false);
                                    if (!endAirStr.contains(cFlights.get(cFlights.size() - 1).getArriveAirportName())) {
                                        endAirFilterCondition.add(endAir);
                                        endAirStr.add(cFlights.get(cFlights.size() - 1).getArriveAirportName());
                                    }
                                }
                            }

                            //设置航空公司ListView数据
                            cAirlineCompanyList = flightTicketSearchResult.getCompanys();
                            // One option per airline in the result, with the name as key and the
                            // code as value, so selectedAirlineList carries codes. Options go
                            // after the unlimited entry that initFilter added.
                            for (int j = 0; j < cAirlineCompanyList.size(); j++) {
                                companyFilterCondition.add(new KeyValueCheck(cAirlineCompanyList.get(j).getName(), cAirlineCompanyList.get(j).getCode(), false));
                            }
                            // Shows the fares in server order. Filters and sort from an earlier
                            // date were cleared by resetData before this load was started.
                            getRefreshViewUtils().setLoadData(airfareDataList, true);


                        } else {
                            // Also reached on a success code with no fares. When the alert's
                            // callback runs, clearActivityKeep is called with MainActivity and
                            // CAirplaneQueryActivity.
                            DialogUtil.showAlert(ctx, getResources().getString(R.string.air_result_no_data), new CommonCallback<Boolean>() {
                                @Override
                                public void onCallBack(Boolean aBoolean) {
                                    getTbiApplication().clearActivityKeep(MainActivity.class, CAirplaneQueryActivity.class);
                                }
                            });
                        }
                    }
                });

    }

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    /**
     * airfareDataList is what the adapter shows and what the sort buttons reorder.
     * originalAirfareData keeps clones of the server fares so every new filter runs against the
     * full result.
     */
    List<CAirfare> airfareDataList = new ArrayList<>();
    List<CAirfare> originalAirfareData = new ArrayList<>();
    private CAirfare selectedCAirfare = null;
    /**
     * Zero-based. It indexes airQueryBeanList and journeyNumerals and is this leg's key in
     * selAirMap.
     */
    private int curjourneyIndex = 0;//当前的程数
    /**
     * Picks keyed by leg index, restored from the "selAir" JSON in initData and written back in
     * call().
     */
    private Map<Integer, CAirfare> selAirMap = new HashMap<>();
    /**
     * 已经选择的航班列表
     */
    private List<CAirfare> selAir = new ArrayList<>();

    private void initData() {
        // Each value that loadData and switchAirType later use is read here, so initView must call
        // this first.
        intent = this.getIntent();
        isChoiceTicketForOther = intent.getBooleanExtra("isChoiceTicketForOther", false);
        // For other travellers, each traveller's policy id, policy text and special flag overwrite
        // the ones before, so the last traveller's values remain, while each passenger id is added
        // to travellerUids.
        if (isChoiceTicketForOther) {//给他人购票
            CSelectedEmployeeListBean selectedEmployeeListBean = CommonSaveBeanData.getBeanData(this, "selectedEmployeeListBean", CSelectedEmployeeListBean.class);
            cTravellerList = selectedEmployeeListBean.getcNewTravellerList();
            for (CTraveller traveller : cTravellerList) {
                travelPolicyId = traveller.getPolicyId();
                airPolicyShow = traveller.getAirPolicyShow();
                isSpecial = traveller.getIsSpecial();
                LogMe.e(traveller.getName() + "是特殊差标？" + isSpecial);
                travellerUids.add(traveller.getPassagerId());
            }

        } else {//给自己购票
            // For the user alone, values come from userBaseInfo. When it is null, travellerUids
            // stays empty and travelPolicyId stays null.
            if (userBaseInfo != null) {
                travelPolicyId = userBaseInfo.getPolicyId();// 差旅政策
                isSpecial = userBaseInfo.getIsSpecial();
                travellerUids.add(userBaseInfo.getUid());
                airPolicyShow = userBaseInfo.getAirPolicyShow();
            }
        }
        // When userBaseInfo is null, corpCode keeps its field default.
        if (userBaseInfo != null) {// 公司编号
            corpCode = userBaseInfo.getCorpCode();
        }

        if (isSpecial) {
            needFilterPolicy = "0";
        } else {
            needFilterPolicy = "1";
        }

        // The bean list is a precondition: airBussinessTypeCode is taken from its first entry, so
        // a missing or empty extra fails here.
        airQueryBeanList = intent.getParcelableArrayListExtra("AIR_QUERY_BEAN");
        airBussinessTypeCode = airQueryBeanList.get(0).getAirBussinessTypeCode();

        // Earlier picks come from the JSON saved by call(). When Gson yields null, nothing is
        // restored and selAir stays empty.
        curjourneyIndex = getIntent().getIntExtra("curjourneyIndex", 0);
        Map<Integer, CAirfare> tempSelAirMap = new Gson().fromJson(CommonSaveBeanData.getBeanData(getBaseContext(), "selAir"), new TypeToken<Map<Integer, CAirfare>>() {
        }.getType());

        if (tempSelAirMap != null) {
            selAirMap.putAll(tempSelAirMap);
            // The map is replaced by the one sortMapByKey returns before iterating, so selAir is
            // filled in that map's iteration order.
            selAirMap = this.getTbiService().sortMapByKey(selAirMap);
            Iterator<Map.Entry<Integer, CAirfare>> iterator = selAirMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, CAirfare> entry = iterator.next();
                int key = entry.getKey();
                // Example: with curjourneyIndex 2 and saved keys 0, 1, 2 and 3, the picks for 0
                // and 1 go into selAir, and keys 2 and 3 are removed from selAirMap, so returning
                // to a leg drops its pick and any later one.
                if (curjourneyIndex <= key) {//移除大于等于当前航程的
                    iterator.remove();
                } else {
                    selAir.add(entry.getValue());
                }
            }

        }
        // getExtras() is read without a null check; a missing orderNo becomes the empty string.
        orderNo = intent.getExtras().getString("orderNo", "");

        // Must run before any load: it creates the unlimited entries that the sort buttons read at
        // index 0 and that loadData appends to.
        initFilter();
        linTimeTips.setVisibility(View.GONE);

        // An empty policy text is replaced by the unlimited label, so the policy view and the
        // travelPolicy dialog show that label.
        if (Validator.isEmpty(airPolicyShow)) {
            airPolicyShow = getString(R.string.dialog_unlimited);
        }
        ValidatorUtil.setTextVal(tvTravelPolicy, airPolicyShow);

    }

    /**
     * Rebuilds every filter group with only its fixed options, each with the unlimited entry first
     * and checked. The airport and airline options are added later by loadData from the fares
     * returned. The dialog selections such as selectedPolicy are not cleared here; they are
     * replaced on the next confirm.
     */
    private void initFilter() {
        policyFilterCondition.clear();
        directFilterCondition.clear();
        timeRangFilterCondition.clear();
        cabinFilterCondition.clear();
        companyFilterCondition.clear();
        startAirFilterCondition.clear();
        endAirFilterCondition.clear();
        startAirStr.clear();
        endAirStr.clear();

        // Both direction flags go to false. resetData calls resetTimeSort before initFilter, so
        // after resetData the time flag is false; initView calls resetTimeSort after initData,
        // which leaves it true.
        isSortTimeAsc = false;
        isSortPriceAsc = false;
        isPriceSort = false;
        isTimeSort = false;


        //设置筛选条件
        policyFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.dialog_unlimited), "", true));
        // Policy values are the empty string for unlimited, "1" and "2" for the other two. The
        // cabin trim in setListDataBySelectedFlightCondition compares selectedPolicy with these
        // exact strings.
        policyFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.fit_policy), "1", false));
        policyFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.violate_fit_policy), "2", false));

        directFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.dialog_unlimited), "", true));
        directFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.common_flight_filter_direct_0), "true", false));
        directFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.common_flight_filter_direct_1), "false", false));

        timeRangFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.dialog_unlimited), "", true));
        // Time values are hour spans as text, such as "6-12"; every checked span goes into
        // selectedTakeOffTimeList for matchTimeRangCondition.
        timeRangFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.common_flight_filter_takeoff_time_00), "0-6", false));
        timeRangFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.common_flight_filter_takeoff_time_0), "6-12", false));
        timeRangFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.common_flight_filter_takeoff_time_1), "12-18", false));
        timeRangFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.common_flight_filter_takeoff_time_2), "18-24", false));

        cabinFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.dialog_unlimited), "", true));
        // Cabin values are text that the cabin trim tests with contains() against each cabin's
        // getShipping().
        cabinFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.common_flight_filter_cabin_0), "经济舱", false));
        cabinFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.cabin_type_enum_c), "公务舱", false));
        cabinFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.cabin_type_enum_f), "头等舱", false));

        companyFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.dialog_unlimited), "", true));

        startAirFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.dialog_unlimited), "", true));
        endAirFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.dialog_unlimited), "", true));
    }

    @Override
    protected void initView() {
        // Order matters: initData sets airBussinessTypeCode, curjourneyIndex and airQueryBeanList,
        // which switchAirType reads, and switchAirType sets currentTimeStamp before the date strip
        // is built from it.
        initData();
        //清空界面信息
        airplane_query_list_top_title_left_startplace.setText("");
        airplane_query_list_top_title_right_arriveplace.setText("");
        common_airplane_list_tv_top_show_month_day.setText("");
        common_airplane_list_tv_top_show_weekday.setText("");
        common_airplane_list_tv_top_show_lower_price.setText("");

        common_airplane_query_list_relativelayout_bottom_tab.setTag("show");//底部动画
        switchAirType();

        // With no stored preference the strip covers 365 days.
        Integer days = PrefManager.getInt(ctx, "HOME_AIR_CALANDER_DAY");
        day = days == null ? 365 : days;

        // The calls below that touch xrefreshview and getRefreshViewUtils come after the
        // superclass setup.
        super.initView();


        // Only pull-down refresh is used; loadData replaces the whole list on success.
        xrefreshview.setPullLoadEnable(false);//不需要上拉加载

        // setSelectedAir binds selAir, which initData has already filled with the restored picks.
        setTopCalendarRecycleView();
        setSelectedAir();
        resetTimeSort();
        getRefreshViewUtils().setPullRefreshListener(this);

    }

    /**
     * Placeholder until switchAirType sets the leg's date. The date strip and the date picker
     * change it later, and loadData and lookCalendar read it.
     */
    private long currentTimeStamp = 1;

    private void setTopCalendarRecycleView() {
        // Rebuilds the strip around the given date, covering the number of days held in day.
        viewAirCalendar.perAndAfter30(new Date(currentTimeStamp), day);
        viewAirCalendar.setOnSelDateListener(this);
    }

    public final int START_ACTIVITY_FOR_SELECTED_FLIGHT_CONDITION = 1001;

    @Override
    public void result(CalendarBean bean) {
        resetData();
        currentTimeStamp = bean.getMillisecond();
        viewAirCalendar.perAndAfter30(new Date(bean.getMillisecond()), day);
        getRefreshViewUtils().reLoad();

    }

    /**
     * Puts the bottom bar back to its default state: time label and red time dot through
     * resetTimeSort, the plain price label, white filter and price dots, then fresh filter groups
     * through initFilter.
     */
    private void resetData() {
        resetTimeSort();
        common_airplane_query_list_tv_bottom_select_price.setText(getResources().getString(R.string.common_price_word));
        common_airplane_query_list_filter_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
        common_airplane_query_list_price_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
        initFilter();
    }

    /**
     * Clears both sort modes and sets the time direction to true.
     */
    private void resetTimeSort() {
        isPriceSort = false;
        isTimeSort = false;
        isSortTimeAsc = true;
        common_airplane_query_list_time_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
        common_airplane_query_list_tv_bottom_select_time.setText(getResources().getString(R.string.common_flight_filter_select_time_ase));
    }

    /**
     * Passenger ids sent with every query. initData adds one per traveller when buying for others,
     * or the user's own uid.
     */
    private List<String> travellerUids = new ArrayList<>();
    private List<CTraveller> cTravellerList;
    private String corpCode = "newobt";
    /**
     * True when the last confirmed dialog left any group on a choice other than unlimited; it
     * picks the colour of the filter dot.
     */
    private boolean check;
    /**
     * 是否为特殊差标(去正差标筛选条件 1:要过筛选 0：否)
     */
    private String needFilterPolicy;


    /**
     * Lists the fares picked for earlier legs above the results. The adapter is built over selAir,
     * so the restored picks must already be in that list, which initView ensures by calling
     * initData first.
     */
    private void setSelectedAir() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
        rvSelAir.setLayoutManager(linearLayoutManager);
        rvSelAir.setAdapter(new BaseRecycleViewAdapter<CAirfare>(selAir, R.layout.item_selected_air) {
            @Override
            public void onBindViewHolder(ViewHolder vh, int position) {
                super.onBindViewHolder(vh, position);
                // For a round trip every earlier pick is labelled as the outbound leg. Other types
                // number legs by position with the numerals in journeyNumerals.
                if (airBussinessTypeCode == AirBussinessTypeEnum.DOUBLE.getCode()) {
                    vh.setText(R.id.tv_jounery_index, getString(R.string.c_train_query_list_title_send));
                } else {
                    // Example: position 0 shows the first numeral; position 6 wraps back to the
                    // first through the modulo.
                    vh.setText(R.id.tv_jounery_index, String.format(getString(R.string.c_train_query_list_title_jounery), journeyNumerals[position % journeyNumerals.length]));
                }
                if (mdatas.get(position) != null) {
                    List<CFlight> flightInfos = mdatas.get(position).getFlightInfos();
                    if (ListUtil.isNotEmpty(flightInfos)) {
                        CFlight cFlight = flightInfos.get(0);
                        // The take-off stamp is stored as text and parsed to a Long for the date.
                        Date tDate = new Date(Long.valueOf(cFlight.getTakeOffDate()));
                        vh.setText(R.id.tv_air_date, DateUtil.date2Str(tDate, "MM月dd日"));
                        // Route and times both span the fare's first take-off and its last
                        // arrival, so a connecting fare shows one line.
                        vh.setText(R.id.tv_air_port, cFlight.getTakeOffCity() + "-" + flightInfos.get(flightInfos.size() - 1).getArriveCity());
                        vh.setText(R.id.tv_air_time, CommonTimeConvertUtils.StampToStrHourMinute(new Long(cFlight.getTakeOffDate())) + "-" +
                                CommonTimeConvertUtils.StampToStrHourMinute(new Long(flightInfos.get(flightInfos.size() - 1).getArriveDate())));
                        // The code is the airline short name, flight code and flight number joined
                        // with nothing between them.
                        vh.setText(R.id.tv_air_code, cFlight.getFlightShortName() + cFlight.getFlightCode() + cFlight.getFlightNo());
                    }

                }
            }
        });

    }

    public final int SEL_DATE = 1002;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only SEL_DATE is handled; results for any other request code are passed to the
        // superclass and nothing more.
        switch (requestCode) {

            case SEL_DATE://选择日期
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String selectdateEndDateTemp = bundle.getString("selectdateEndDate");
                    // The picked day is parsed at midnight. As in result(), filters and sort are
                    // reset here.
                    resetData();
                    currentTimeStamp = DateUtil.str2Date(selectdateEndDateTemp, "yyyy-MM-dd").getTime();
                    // The strip is rebuilt around the new stamp before reLoad queries it.
                    setTopCalendarRecycleView();
                    getRefreshViewUtils().reLoad();
                }
                break;
        }
    }

    /**
     * 机票首行文字提示
     */
    private String[] journeyNumerals = {"一", "二", "三", "四", "五", "六"};
    String takeOffAirportCode = null;
    String arriveAirportCode = null;
    Long returnDate = null;

    /**
     * Sets the airports, the date and the leg caption for the current leg from the query beans.
     */
    private void switchAirType() {
        if (airBussinessTypeCode == AirBussinessTypeEnum.ONE.getCode()) {//单程
            // One-way: the single bean gives date and airports, the caption is hidden and
            // returnDate is null.
            AirQueryBean airQueryBean = airQueryBeanList.get(0);
            airplane_query_list_top_tip.setVisibility(View.GONE);
            currentTimeStamp = airQueryBean.getStartDate().getTime();
            takeOffAirportCode = airQueryBean.getStartAirportCode();
            arriveAirportCode = airQueryBean.getArriveAirportCode();
            returnDate = null;

        } else if (airBussinessTypeCode == AirBussinessTypeEnum.DOUBLE.getCode()) {//往返
            airplane_query_list_top_tip.setVisibility(View.VISIBLE);
            AirQueryBean airQueryBean = airQueryBeanList.get(0);
            // Round trip: index 0 is the outbound leg from start to arrival on the start date; any
            // other index swaps the two airports and uses the back date.
            if (curjourneyIndex == 0) {//切换为去程
                airplane_query_list_top_tip.setText(getString(R.string.p_flight_go_logo));
                currentTimeStamp = airQueryBean.getStartDate().getTime();
                takeOffAirportCode = airQueryBean.getStartAirportCode();
                arriveAirportCode = airQueryBean.getArriveAirportCode();
            } else {//切换为返程
                airplane_query_list_top_tip.setText(getString(R.string.p_flight_back_logo));
                currentTimeStamp = airQueryBean.getBackDate().getTime();
                takeOffAirportCode = airQueryBean.getArriveAirportCode();
                arriveAirportCode = airQueryBean.getStartAirportCode();
            }
        } else if (airBussinessTypeCode == AirBussinessTypeEnum.MORE.getCode()) {//多程
            airplane_query_list_top_tip.setVisibility(View.VISIBLE);
            moreJourneyCount = airQueryBeanList.size();
            // Multi-leg: each leg has its own bean at curjourneyIndex. journeyNumerals is indexed
            // here without the modulo the picks list uses, so the index must stay from 0 to 5.
            AirQueryBean airQueryBean = airQueryBeanList.get(curjourneyIndex);
            currentTimeStamp = airQueryBean.getStartDate().getTime();
            airplane_query_list_top_tip.setText(String.format(getString(R.string.c_train_query_list_title_jounery), journeyNumerals[curjourneyIndex]));
            takeOffAirportCode = airQueryBean.getStartAirportCode();
            arriveAirportCode = airQueryBean.getArriveAirportCode();
        }
    }

    @OnClick(R.id.tv_travelpolicy)
    public void travelPolicy(View view) {
        // Each full-width period gets a line break after it, and each "</br>" becomes a full-width
        // period and a line break. Example: "A。B</br>C" becomes "A。", "B。" and "C" on three lines.
        String adjustedText = airPolicyShow
                .replaceAll("。", "。\n")
                .replaceAll("</br>", "。\n");
        DialogUtil.showAlert(ctx, getString(R.string.standard_travel), adjustedText, null, null);
    }

    /*
    返回按钮
     */
    @OnClick(R.id.backfinish_other)
    public void backfinishClk(View view) {
        finish();
    }

    /*
    日历选择按钮
     */
    @OnClick(R.id.ll_calendar)
    public void lookCalendar(View view) {

        // The picker gets the current day as yyyy-MM-dd under selectdateEndDate and answers in
        // onActivityResult with request code SEL_DATE under the same key.
        Intent intent = new Intent(ctx, DatePickerActivity.class);

        Bundle bundle = new Bundle();
        bundle.putBoolean("isEndDateInput", true);
        bundle.putString("selectdateEndDate", DateUtil.date2Str(new Date(currentTimeStamp), "yyyy-MM-dd"));
        bundle.putString("isSingleDateWidget", "1");

        intent.putExtras(bundle);

        startActivityForResult(intent, SEL_DATE);
    }

    /**
     * 筛选按钮
     *
     * @param view
     */
    @OnClick({R.id.common_airplane_query_list_relativelayout_bottom,
            R.id.common_airplane_query_list_relativelayout_bottom_tab})
    public void selectConditionsClk(View view) {
        // Without a result there are no airport or airline options to offer, so the dialog is not
        // shown.
        if (flightTicketSearchResult == null || flightTicketSearchResult.getAirfares() == null || flightTicketSearchResult.getAirfares().size() == 0) {
            DialogUtil.showAlert(ctx, getResources().getString(R.string.common_no_flight_data), null);
            return;
        }

        // Each group goes in under the dialog's key constant, and confirm reads the same keys
        // back.
        Map<Integer, List<KeyValueCheck>> filterConditionMap = new HashMap<>();
        filterConditionMap.put(DialogFlightFilter.POLICY, policyFilterCondition);
        filterConditionMap.put(DialogFlightFilter.DIRECT, directFilterCondition);
        filterConditionMap.put(DialogFlightFilter.TIMERANG, timeRangFilterCondition);
        filterConditionMap.put(DialogFlightFilter.CABIN, cabinFilterCondition);
        filterConditionMap.put(DialogFlightFilter.COMPANY, companyFilterCondition);
        filterConditionMap.put(DialogFlightFilter.startAir, startAirFilterCondition);
        filterConditionMap.put(DialogFlightFilter.endAir, endAirFilterCondition);

        final DialogFlightFilter dialog = new DialogFlightFilter(this);
        dialog.setSpecial(isSpecial);
        dialog.setFilterConditionMap(filterConditionMap);

        dialog.setOnMenuBtnClickListener(new DialogFlightFilter.OnMenuBtnClickListener() {
            @Override
            public void confirm(Map<Integer, List<KeyValueCheck>> filterConditionMap) {
                //航班选择条件筛选
                check = false;

                // 差旅政策
                Log.d("OnMenuBtnClick", "confirm");
                // Each group is read the same way: every checked entry's value becomes the
                // selection, so in a single-value group the last checked entry wins. Example: with
                // only the unlimited entry checked, selectedPolicy stays the empty string and
                // check stays false.
                selectedPolicy = "";
                policyFilterCondition = filterConditionMap.get(DialogFlightFilter.POLICY);
                for (KeyValueCheck keyValueCheck : filterConditionMap.get(DialogFlightFilter.POLICY)) {
                    Log.d("KeyValueCheck" + keyValueCheck.getKey(), " | " + keyValueCheck.isCheck());
                    if (keyValueCheck.isCheck()) {
                        if (!keyValueCheck.getKey().equals(getResources().getString(R.string.dialog_unlimited))) {
                            check = true;
                        }
                        selectedPolicy = (String) keyValueCheck.getValue();
                    }
                }
                // 直达
                selectedDirection = "";
                directFilterCondition = filterConditionMap.get(DialogFlightFilter.DIRECT);
                for (KeyValueCheck keyValueCheck : filterConditionMap.get(DialogFlightFilter.DIRECT)) {
                    Log.d("KeyValueCheck" + keyValueCheck.getKey(), " | " + keyValueCheck.isCheck());
                    if (keyValueCheck.isCheck()) {
                        if (!keyValueCheck.getKey().equals(getResources().getString(R.string.dialog_unlimited))) {
                            check = true;
                        }
                        selectedDirection = (String) keyValueCheck.getValue();
                    }
                }
                // 起飞时间
                selectedTakeOffTimeList = new ArrayList<>();
                timeRangFilterCondition = filterConditionMap.get(DialogFlightFilter.TIMERANG);
                for (KeyValueCheck keyValueCheck : filterConditionMap.get(DialogFlightFilter.TIMERANG)) {
                    Log.d("KeyValueCheck" + keyValueCheck.getKey(), " | " + keyValueCheck.isCheck());
                    if (keyValueCheck.isCheck()) {
                        if (!keyValueCheck.getKey().equals(getResources().getString(R.string.dialog_unlimited))) {
                            check = true;
                        }
                        selectedTakeOffTimeList.add((String) keyValueCheck.getValue());
                    }
                }
                // 舱型
                selectedCabin = "";
                cabinFilterCondition = filterConditionMap.get(DialogFlightFilter.CABIN);
                for (KeyValueCheck keyValueCheck : filterConditionMap.get(DialogFlightFilter.CABIN)) {
                    Log.d("KeyValueCheck" + keyValueCheck.getKey(), " | " + keyValueCheck.isCheck());
                    if (keyValueCheck.isCheck()) {
                        if (!keyValueCheck.getKey().equals(getResources().getString(R.string.dialog_unlimited))) {
                            check = true;
                        }
                        selectedCabin = (String) keyValueCheck.getValue();
                    }
                }

                // 航空公司
                selectedAirlineList = new ArrayList<>();
                // Values here are airline codes, set by loadData from getCompanys().
                companyFilterCondition = filterConditionMap.get(DialogFlightFilter.COMPANY);
                for (KeyValueCheck keyValueCheck : filterConditionMap.get(DialogFlightFilter.COMPANY)) {
                    Log.d("KeyValueCheck" + keyValueCheck.getKey(), " | " + keyValueCheck.isCheck());
                    if (keyValueCheck.isCheck()) {
                        if (!keyValueCheck.getKey().equals(getResources().getString(R.string.dialog_unlimited))) {
                            check = true;
                        }
                        selectedAirlineList.add((String) keyValueCheck.getValue());
                    }
                }
                // 始发机场
                selectedStartAir = "";
                startAirFilterCondition = filterConditionMap.get(DialogFlightFilter.startAir);
                for (KeyValueCheck keyValueCheck : filterConditionMap.get(DialogFlightFilter.startAir)) {
                    Log.d("KeyValueCheck" + keyValueCheck.getKey(), " | " + keyValueCheck.isCheck());
                    if (keyValueCheck.isCheck()) {
                        if (!keyValueCheck.getKey().equals(getResources().getString(R.string.dialog_unlimited))) {
                            check = true;
                        }
                        selectedStartAir = (String) keyValueCheck.getValue();
                    }
                }
                //到达机场
                selectedEndAir = "";
                endAirFilterCondition = filterConditionMap.get(DialogFlightFilter.endAir);
                for (KeyValueCheck keyValueCheck : filterConditionMap.get(DialogFlightFilter.endAir)) {
                    Log.d("KeyValueCheck" + keyValueCheck.getKey(), " | " + keyValueCheck.isCheck());
                    if (keyValueCheck.isCheck()) {
                        if (!keyValueCheck.getKey().equals(getResources().getString(R.string.dialog_unlimited))) {
                            check = true;
                        }
                        selectedEndAir = (String) keyValueCheck.getValue();
                    }
                }
                // The red dot marks an active filter; white means every group is unlimited.
                if (check) {
                    common_airplane_query_list_filter_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
                } else {
                    common_airplane_query_list_filter_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
                }
                // Applies the new selections to the full result and re-applies the current sort.
                setListDataBySelectedFlightCondition();
            }

            @Override
            public void clear() {
                check = false;
                common_airplane_query_list_filter_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
                Log.d("OnMenuBtnClick", "clear");
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show();
    }

    /**
     * Rebuilds airfareDataList from originalAirfareData. A fare must pass every fare-level test;
     * then its cabins are trimmed by policy and cabin type, and a clone carries the kept cabins
     * and their lowest price. Finally the current sort, if any, is applied and the list is shown
     * from the top.
     */
    public void setListDataBySelectedFlightCondition() {
        airfareDataList.clear();
        List<CAirfare> newAirfareList = new ArrayList<>();

        // The first failing test skips the fare. An empty selectedDirection is passed as false to
        // matchDirectCondition.
        for (CAirfare cAirfare : originalAirfareData) {
            //判断是否符合机票出行政策
            if (!getTbiService().matchTravelPolicy(cAirfare, selectedPolicy)
                    || !getTbiService().matchDirectCondition(cAirfare, Validator.isNotEmpty(selectedDirection) ? Boolean.valueOf(selectedDirection) : false)
                    || !getTbiService().matchTimeRangCondition(cAirfare, selectedTakeOffTimeList)
                    || !getTbiService().matchCabinCondition(cAirfare, selectedCabin)
                    || !getTbiService().matchAirlineCompanyCondition(cAirfare, selectedAirlineList)
                    || !getTbiService().matchStartAirCondition(cAirfare, selectedStartAir)
                    || !getTbiService().matchEndAirCondition(cAirfare, selectedEndAir)
                    ) {
                continue;
            }

            List<CCabin> newCabinList = new ArrayList<>();
            // A fare whose cabins are all removed by the filters is dropped below.
            // Example: remaining cabins at 900, 650 and 700 give 650.
            double minPrice = -1;

            // 按政策和舱型过滤舱位，并取剩余舱位的最低价
            for (CCabin cCabin : cAirfare.getCabins()) {
                // Policy "1" drops cabins marked contrary to policy, policy "2" keeps only those,
                // and a cabin filter drops each cabin whose shipping text is not contained in
                // selectedCabin.
                if (
                        ((Validator.isNotEmpty(selectedPolicy) && selectedPolicy.equals("1")) && cCabin.isContraryPolicy())
                                ||
                                ((Validator.isNotEmpty(selectedPolicy) && selectedPolicy.equals("2")) && !cCabin.isContraryPolicy())
                                ||
                                (Validator.isNotEmpty(selectedCabin) && !selectedCabin.contains(cCabin.getShipping()))
                        ) {
                    continue;
                }
                newCabinList.add(cCabin);
                // -1 marks that no cabin has been kept yet; the first kept cabin sets the price,
                // and later ones only lower it.
                if (minPrice < 0) {
                    minPrice = cCabin.getPrice();
                } else if (minPrice < cCabin.getPrice()) {
                    continue;
                } else {
                    minPrice = cCabin.getPrice();
                }
            }

            // A fare that had no cabins at all passes this check and is kept with an empty list
            // and a price of -1.
            if (newCabinList.isEmpty() && !cAirfare.getCabins().isEmpty()) {
                continue;
            }
            // The kept cabins and price are set on the clone, not on the entry of
            // originalAirfareData, so the next filter again sees every cabin.
            CAirfare changeCAirfare = (CAirfare) cAirfare.clone();
            changeCAirfare.setCabins(newCabinList);
            changeCAirfare.setPrice(minPrice);
            newAirfareList.add(changeCAirfare);
        }
        // The last chosen sort is applied again in its current direction, without flipping it, so
        // the order survives a new filter.
        if (isPriceSort) {
            Collections.sort(newAirfareList, new Comparator<CAirfare>() {
                @Override
                public int compare(CAirfare arg0, CAirfare arg1) {

                    double arg0MinPrice = arg0.getCabins().get(0).getPrice();
                    for (CCabin cCabin : arg0.getCabins()) {
                        if (cCabin.getPrice() < arg0MinPrice) {
                            arg0MinPrice = cCabin.getPrice();
                        }
                    }

                    double arg1MinPrice = arg1.getCabins().get(0).getPrice();
                    for (CCabin cCabin : arg1.getCabins()) {
                        if (cCabin.getPrice() < arg1MinPrice) {
                            arg1MinPrice = cCabin.getPrice();
                        }
                    }
                    // Prices are compared as doubles, so 650.2 sorts before 650.9; equal prices
                    // keep their existing order, as Collections.sort is stable.
                    int comp = Double.compare(arg0MinPrice, arg1MinPrice);

                    // The price label is set inside the comparator, so it follows the direction
                    // flag each time two fares are compared.
                    if (isSortPriceAsc) {
                        common_airplane_query_list_tv_bottom_select_price.setText(getResources().getString(R.string.common_flight_filter_select_price_ase));
                        return comp;
                    } else {
                        common_airplane_query_list_tv_bottom_select_price.setText(getResources().getString(R.string.common_flight_filter_select_price_desc));
                        return -comp;
                    }
                }
            });
        }
        if (isTimeSort) {
            Collections.sort(newAirfareList, new Comparator<CAirfare>() {
                @Override
                public int compare(CAirfare arg0, CAirfare arg1) {
                    // The key is the take-off stamp of each fare's first flight, subtracted and
                    // cast to int.
                    int comp = (int) (new Long(arg0.getFlightInfos().get(0).getTakeOffDate())
                            - new Long(arg1.getFlightInfos().get(0).getTakeOffDate()));
                    if (isSortTimeAsc) {
                        common_airplane_query_list_tv_bottom_select_time.setText(getResources().getString(R.string.common_flight_filter_select_time_ase));
                        return comp;
                    } else {
                        common_airplane_query_list_tv_bottom_select_time.setText(getResources().getString(R.string.common_flight_filter_select_time_desc));
                        return -comp;
                    }
                }
            });
        }

        // airfareDataList was emptied at the start, so it now holds only the filtered and sorted
        // fares.
        for (int i = 0; i < newAirfareList.size(); i++) {
            airfareDataList.add(newAirfareList.get(i));
        }
        // The adapter is cleared before new data is set; the list then scrolls back to the first
        // fare.
        getRefreshViewUtils().getAdapter().clear();
        getRefreshViewUtils().setLoadData(airfareDataList, true);
        rv.scrollToPosition(0);
    }

    /*
    最近起飞时间筛选条件
     */
    @OnClick({R.id.common_airplane_query_list_relativelayout_bottom_select_time,
            R.id.common_airplane_query_list_relativelayout_bottom_tab_select_time})
    public void selectTimeClk(View view) {
        // Same guard as the filter button: with no fares there is nothing to sort.
        if (flightTicketSearchResult == null || flightTicketSearchResult.getAirfares() == null || flightTicketSearchResult.getAirfares().size() == 0) {
            DialogUtil.showAlert(ctx, getResources().getString(R.string.common_no_flight_data), null);
            return;
        }
        // Time sort replaces price sort, so a later filter re-applies this mode.
        isPriceSort = false;
        isTimeSort = true;
        // The dot considers every filter group.
        if (policyFilterCondition.get(0).isCheck()
                && directFilterCondition.get(0).isCheck()
                && timeRangFilterCondition.get(0).isCheck()
                && cabinFilterCondition.get(0).isCheck()
                && companyFilterCondition.get(0).isCheck()
                && startAirFilterCondition.get(0).isCheck()
                && endAirFilterCondition.get(0).isCheck()) {
            common_airplane_query_list_filter_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
        } else {
            common_airplane_query_list_filter_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
        }
        // Time dot red and price dot white: only one sort button shows as active.
        common_airplane_query_list_time_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
        common_airplane_query_list_tv_bottom_select_time.setText(getResources().getString(R.string.common_flight_filter_select_time_ase));

        common_airplane_query_list_price_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);

        // The flag flips before the sort, so taps alternate the direction, and the comparator
        // reads the flipped value.
        isSortTimeAsc = !isSortTimeAsc;
        List<CAirfare> newAirfareList = new ArrayList<>();
        // Sorts clones of the fares now on screen, so the current filter is kept and
        // originalAirfareData is untouched.
        for (CAirfare cAirfare : airfareDataList) {
            CAirfare changeCAirfare = (CAirfare) cAirfare.clone();
            newAirfareList.add(changeCAirfare);
        }
        Collections.sort(newAirfareList, new Comparator<CAirfare>() {
            @Override
            public int compare(CAirfare arg0, CAirfare arg1) {

                // Example: take-off at 08:00 and 10:30 on one day differ by 9,000,000 ms, giving
                // -9,000,000 and placing 08:00 first when ascending.
                int comp = (int) (new Long(arg0.getFlightInfos().get(0).getTakeOffDate())
                        - new Long(arg1.getFlightInfos().get(0).getTakeOffDate()));

                // The price label goes back to the plain word because price sort is no longer
                // active.
                common_airplane_query_list_tv_bottom_select_price.setText(getResources().getString(R.string.common_price_word));
                if (isSortTimeAsc) {
                    common_airplane_query_list_tv_bottom_select_time.setText(getResources().getString(R.string.common_flight_filter_select_time_ase));
                    return comp;
                } else {
                    common_airplane_query_list_tv_bottom_select_time.setText(getResources().getString(R.string.common_flight_filter_select_time_desc));
                    return -comp;
                }
            }
        });
        // The sorted clones replace the list contents, and the adapter is cleared and refilled
        // below.
        airfareDataList.clear();
        for (int i = 0; i < newAirfareList.size(); i++) {
            airfareDataList.add(newAirfareList.get(i));
        }

        getRefreshViewUtils().getAdapter().clear();
        getRefreshViewUtils().setLoadData(airfareDataList, true);
    }

    /*
    机票费用筛选条件
     */
    @OnClick({R.id.common_airplane_query_list_relativelayout_bottom_select_price,
            R.id.common_airplane_query_list_relativelayout_bottom_tab_select_price})
    public void selectPriceClk(View view) {
        // Same guard as the other two buttons.
        if (flightTicketSearchResult == null || flightTicketSearchResult.getAirfares() == null || flightTicketSearchResult.getAirfares().size() == 0) {
            DialogUtil.showAlert(ctx, getResources().getString(R.string.common_no_flight_data), null);
            return;
        }
        // Price sort replaces time sort, so a later filter re-applies this mode.
        isPriceSort = true;
        isTimeSort = false;
        if (policyFilterCondition.get(0).isCheck()
                && directFilterCondition.get(0).isCheck()
                && timeRangFilterCondition.get(0).isCheck()
                && cabinFilterCondition.get(0).isCheck()
                && companyFilterCondition.get(0).isCheck()
                && startAirFilterCondition.get(0).isCheck()
                && endAirFilterCondition.get(0).isCheck()) {
            common_airplane_query_list_filter_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
        } else {
            common_airplane_query_list_filter_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
        }
        common_airplane_query_list_time_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
        common_airplane_query_list_price_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
        // The flag is false after initFilter, so the first tap after a reset makes it true and
        // sorts ascending; the next tap sorts descending.
        isSortPriceAsc = !isSortPriceAsc;
        List<CAirfare> newAirfareList = new ArrayList<>();
        for (CAirfare cAirfare : airfareDataList) {
            CAirfare changeCAirfare = (CAirfare) cAirfare.clone();
            newAirfareList.add(changeCAirfare);
        }
        Collections.sort(newAirfareList, new Comparator<CAirfare>() {
            @Override
            public int compare(CAirfare arg0, CAirfare arg1) {

                // Each fare's key is its cheapest cabin, found by a scan from index 0. Example:
                // fare A with cabins 900 and 650 sorts by 650 and comes before fare B at 700 when
                // ascending.
                double arg0MinPrice = arg0.getCabins().get(0).getPrice();
                for (CCabin cCabin : arg0.getCabins()) {
                    if (cCabin.getPrice() < arg0MinPrice) {
                        arg0MinPrice = cCabin.getPrice();
                    }
                }

                double arg1MinPrice = arg1.getCabins().get(0).getPrice();
                for (CCabin cCabin : arg1.getCabins()) {
                    if (cCabin.getPrice() < arg1MinPrice) {
                        arg1MinPrice = cCabin.getPrice();
                    }
                }
                int comp = Double.compare(arg0MinPrice, arg1MinPrice);
                // The time label goes back to the plain word because time sort is no longer
                // active.
                common_airplane_query_list_tv_bottom_select_time.setText(getResources().getString(R.string.common_time_word));
                if (isSortPriceAsc) {
                    common_airplane_query_list_tv_bottom_select_price.setText(getResources().getString(R.string.common_flight_filter_select_price_ase));
                    return comp;
                } else {
                    common_airplane_query_list_tv_bottom_select_price.setText(getResources().getString(R.string.common_flight_filter_select_price_desc));
                    return -comp;
                }
            }
        });
        airfareDataList.clear();
        for (int i = 0; i < newAirfareList.size(); i++) {
            airfareDataList.add(newAirfareList.get(i));
        }
        getRefreshViewUtils().getAdapter().clear();
        getRefreshViewUtils().setLoadData(airfareDataList, true);
    }


    @Override
    public void call(CAirfare data) {
        // When limitHomeVisitTime fails, nothing is saved; the alert's callback resets filters and
        // sort and loads the list again.
        if (!getTbiService().limitHomeVisitTime()) {
            DialogUtil.showAlert(ctx, getString(R.string.air_submit_order_over_time), new CommonCallback<Boolean>() {
                @Override
                public void onCallBack(Boolean aBoolean) {
                    resetData();
                    reLoad();
                }
            });
            return;
        }
       this.selectedCAirfare = data;
        // The pick is stored under this leg's index, replacing any earlier pick for it. The whole
        // map is saved as JSON before the details screen opens, so a later instance's initData can
        // restore it.
        selAirMap.put(curjourneyIndex, selectedCAirfare);
        String jsonObject = new Gson().toJson(selAirMap, new TypeToken<Map<Integer, CAirfare>>() {
        }.getType());
        CommonSaveBeanData.saveBeanData(getBaseContext(), "selAir", jsonObject);

        // The details screen gets the fare, order number, policy id, special flag, leg index,
        // query beans and buying mode, the same values this screen read in initData.
        Intent intent = new Intent(this, CFlightDetailsActivity.class);
        intent.putExtra("selectedCAirfare", selectedCAirfare);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("isDirect", selectedCAirfare.isDirect());
        intent.putExtra("travelPolicyId", travelPolicyId);// 差旅政策
        intent.putExtra("isSpecial", isSpecial);

        intent.putExtra("curjourneyIndex", curjourneyIndex);
        intent.putParcelableArrayListExtra("AIR_QUERY_BEAN", airQueryBeanList);
        intent.putExtra("isChoiceTicketForOther", isChoiceTicketForOther);
        startActivity(intent);
    }

    @Override
    public void refresh() {
        resetData();
    }

    /**
     * Policy text shown in tvTravelPolicy and in the travelPolicy dialog, set in initData and
     * replaced by the unlimited label when empty.
     */
    private String airPolicyShow;

    @Override
    public int getLayout() {
        return R.layout.activity_common_airplane_query_list;
    }

    /**
     * Static, so every instance of this screen shares it; each successful load replaces it with
     * the airlines of that result.
     */
    public static List<CAirlineCompany> cAirlineCompanyList = new ArrayList<>();
}
