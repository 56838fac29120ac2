/*
 * Shows the international flight search results for one leg of a trip, lets the user sort and
 * filter them, and passes the chosen fare either to the cabin screen or to a second instance of
 * this same activity for the return leg. initView builds an AirListQuest from the AirListSaveBean
 * carried in the launching Intent and sets up the filter menus. loadData sends that request, and
 * the service reports back through onCallBack. Two lists are kept: originalAirfareData holds every
 * returned fare, and airfareDataList holds what the adapter shows. confirm rebuilds the shown list
 * from the original, while the sort tabs reorder the shown list in place. policy, selectedCabin
 * and flightCacheId are set by filtering and by the search, and are read when a fare is clicked.
 */
package com.cyromex.app.shop.view.company.air;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.adapter.company.BAirListAdapter;
import com.cyromex.app.shop.constant.AirBussinessTypeEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.MyCommonRefreshActivity;
import com.cyromex.app.shop.entity.KeyValueCheck;
import com.cyromex.app.shop.entity.air.AirFilterConfig;
import com.cyromex.app.shop.entity.air.AirFilterContent;
import com.cyromex.app.shop.entity.air.AirFilterContentItem;
import com.cyromex.app.shop.entity.air.AirListQuest;
import com.cyromex.app.shop.entity.air.AirListSaveBean;
import com.cyromex.app.shop.entity.air.CAirfare;
import com.cyromex.app.shop.entity.air.CAirlineCompany;
import com.cyromex.app.shop.entity.air.CCabin;
import com.cyromex.app.shop.entity.air.CFlight;
import com.cyromex.app.shop.entity.air.CFlightTicketSearchResult;
import com.cyromex.app.shop.entity.air.CalendarBean;
import com.cyromex.app.shop.entity.air.InterToCabinFilter;
import com.cyromex.app.shop.entity.company.CSelectedEmployeeListBean;
import com.cyromex.app.shop.entity.company.CTraveller;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.util.CommonSaveBeanData;
import com.cyromex.app.shop.util.CommonTimeConvertUtils;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.RxBus;
import com.cyromex.app.shop.util.view.AirListTopCalendar;
import com.cyromex.app.shop.util.view.DatePickerActivity;
import com.cyromex.app.shop.util.view.XRefreshViewUtils;
import com.cyromex.app.shop.view.MainActivity;
import com.cyromex.app.shop.view.dialog.AirDialogFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * One class handles five kinds of callback: the search result (onCallBack), a date picked on the
 * top calendar (result), the filter dialog buttons (confirm, clear, cancel), a fare row click
 * (call) and pull-to-refresh (refresh).
 */
public class CAirplaneQueryListGjActivity extends MyCommonRefreshActivity<AirServiceImpl>
        implements CommonCallback<CFlightTicketSearchResult>, AirListTopCalendar.OnSelDateListener, AirDialogFilter.OnMenuBtnClickListener, BAirListAdapter.OnItemListener, XRefreshViewUtils.PullRefreshListener {

    @BindView(R.id.airplane_query_list_top_title_left_startplace)
    TextView tvStartplace;

    @BindView(R.id.airplane_query_list_top_title_right_arriveplace)
    TextView tvTitleRightArriveplace;

    @BindView(R.id.airplane_query_list_top_title_center_arrow)
    ImageView ivTitleCenterArrow;

    @BindView(R.id.airplane_query_list_top_tip)
    TextView tvTopTip;

    @BindView(R.id.view_air_calendar)
    AirListTopCalendar viewAirCalendar;

    @BindView(R.id.tv_travelpolicy)
    TextView tvTravelPolicy;

    @BindView(R.id.rl_time)
    RelativeLayout rlTime;

    @BindView(R.id.view_time_dot)
    View viewTimeDot;

    @BindView(R.id.tv_bottom_select_time)
    TextView tvBottomSelectTime;

    @BindView(R.id.iv_bottom_time_icon)
    ImageView ivBottomTimeIcon;

    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;

    @BindView(R.id.view_price_dot)
    View viewPriceDot;

    @BindView(R.id.tv_bottom_select_price)
    TextView tvBottomSelectPrice;

    @BindView(R.id.iv_price_icon)
    ImageView ivPriceIcon;

    @BindView(R.id.rl_more)
    RelativeLayout rlMore;

    @BindView(R.id.view_more_dot)
    View viewMoreDot;

    @BindView(R.id.tv_bottom_select_more)
    TextView tvBottomSelectMore;

    @BindView(R.id.iv_more_icon)
    ImageView ivMoreIcon;

    @BindView(R.id.rl_filter)
    RelativeLayout rlFilter;

    @BindView(R.id.filter_dot)
    View filterDot;

    @BindView(R.id.tv_bottom_select_conditions)
    TextView tvBottomSelectConditions;

    @BindView(R.id.iv_bottom_select_icon)
    ImageView ivBottomSelectIcon;

    @BindView(R.id.lin_no_content)
    LinearLayout linNoContent;

    /**
     * Made visible only on the return leg, where it shows the return date in place of the hidden
     * calendar.
     */
    @BindView(R.id.tv_back_date)
    TextView tvBackDate;
    /**
     * Tax label text, chosen from string resources by trip type and by the no-tax flag; it is set
     * in initView and again in confirm.
     */
    @BindView(R.id.tv_have_tax)
    TextView tvHaveTax;

    @BindView(R.id.rv_sel_air)
    RecyclerView rvSelAir;

    @BindView(R.id.bottom_tab)
    LinearLayout bottomTab;

    /**
     * Created in getOrderContextViewAdapter; onViewClicked, defaultSort and confirm clear it
     * before the list is shown again.
     */
    private BAirListAdapter airListAdapter;

    /**
     * Taken from the last traveller in the loop, or from the logged-in user; when true on a
     * one-way trip, the policy section is left out of the filter menu and needFilterPolicy becomes
     * "0".
     */
    private boolean isSpecial;

    /**
     * One uid per traveller being booked, sent as the request's traveller list.
     */
    private List<String> travellerUids = new ArrayList<>();

    private String travelPolicyId;

    /**
     * Policy text shown in the top bar and in the policy alert; initView replaces an empty value
     * with the "unlimited" string.
     */
    private String airPolicyShow;

    private String corpCode;

    /**
     * Sent with the request as "0" or "1"; see the branch in initView that chooses it.
     */
    private String needFilterPolicy;

    /**
     * Leg state passed between instances of this activity through the "toInterAirList" extra;
     * call() writes cache ids, the chosen fare and nextIndex into it before moving on.
     */
    private AirListSaveBean airListSaveBean;

    /**
     * Fares already picked on earlier legs, drawn in rvSelAir by initSelAir.
     */
    private List<CAirfare> selAir = new ArrayList<>();

    /**
     * Model behind the filter dialog; initFilter builds it fresh, and confirm swaps in whatever
     * config the dialog hands back.
     */
    private AirFilterConfig airFilterConfig;

    /**
     * List the adapter displays; sorting and filtering write only here.
     */
    List<CAirfare> airfareDataList = new ArrayList<>();

    /**
     * Untouched server result for the current search, used as the source for confirm and
     * defaultSort, and as the "have data" test for the sort tabs.
     */
    List<CAirfare> originalAirfareData = new ArrayList<>();

    /**
     * Left empty by initFilter and filled from the search result's airline list in onCallBack.
     */
    private AirFilterContent airCompanyFilter;

    /**
     * Filled in onCallBack with the distinct take-off and arrival airport names of the returned
     * fares.
     */
    private AirFilterContent airportFilter;

    /**
     * Set by confirm when any time, airline, airport or cabin choice is active; the price and time
     * tabs read it to colour the filter dot.
     */
    private boolean isHaveFilter = false;

    /**
     * Direction flag flipped on each press of the time tab; it starts false, so the first press
     * sorts ascending.
     */
    private boolean isSortTimeAsc;

    /**
     * Direction flag flipped on each press of the price tab; it starts false, so the first press
     * sorts ascending.
     */
    private boolean isSortPriceAsc;

    /**
     * Marks the price tab as the active sort, so confirm sorts its filtered list by lowest cabin
     * price again.
     */
    private boolean isPriceSort;

    /**
     * Marks the time tab as the active sort, so confirm sorts its filtered list by take-off time
     * again.
     */
    private boolean isTimeSort;

    /**
     * Cabin value used to screen cabins; it comes from the saved bean in onCallBack, or from the
     * dialog in confirm, and is passed on in call().
     */
    private String selectedCabin;

    /**
     * Search request built once in initView; date changes in result() and onActivityResult edit it
     * in place before reloading.
     */
    private AirListQuest request;


    /**
     * Calendar and date-picker range in days, read from preferences, with 365 used when nothing is
     * stored.
     */
    private Integer day;

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.white);
    }

    //更多排序方式
    private int moreSortType;

    @Override
    protected void initAllData() {
        super.initAllData();
    }

    /**
     * Reads the leg state and builds the search request before super.initView runs; the UI setup
     * that follows uses request and airListSaveBean.
     */
    @Override
    protected void initView() {

        // Same extra key that call() uses when it starts the return-leg instance.
        airListSaveBean = (AirListSaveBean) getIntent().getSerializableExtra("toInterAirList");

        // With no bean the method returns before super.initView, so none of the list UI is set up.
        if (airListSaveBean == null) {
            LogMe.e("国际机票查询列表 有问题跑出");
            return;
        }
        // call() sets nextIndex to 2 before launching the next instance, so copying it into
        // curIndex here turns this instance into the return leg.
        if (airListSaveBean.getNextIndex() == 2) {
            airListSaveBean.setCurIndex(2);
        }
        //去查询后的第一个页面 需要保存
        if (airListSaveBean.getCurIndex() == 1) {
            // Only the first-leg instance stores its bean as JSON under this key and calls
            // setLimitTime, the same call limitVisitTime makes after its timeout alert.
            String gsonAirListSaveBean = new Gson().toJson(airListSaveBean);
            PrefManager.saveString(ctx, "INTER_AIR_ONE_REQUEST", gsonAirListSaveBean);
            getTbiService().setLimitTime();
        }

        if (Validator.isNotEmpty(airListSaveBean.getFilterPolicy())) {
            // Carries the policy filter chosen on the outbound leg (stored by call()) into this
            // leg, so initFilter pre-checks the matching item.
            policy = airListSaveBean.getFilterPolicy();
        }

        // Each pass overwrites travelPolicyId, airPolicyShow and isSpecial, so the last
        // traveller's values are the ones kept, while every traveller's uid is added.
        if (airListSaveBean.isChoiceTicketForOther()) {
            //多个差标

            CSelectedEmployeeListBean selectedEmployeeListBean = CommonSaveBeanData.getBeanData(this, "selectedEmployeeListBean", CSelectedEmployeeListBean.class);
            List<CTraveller> travellerList = selectedEmployeeListBean.getcNewTravellerList();

            for (CTraveller ct : travellerList) {
                travelPolicyId = ct.getPolicyId();
                airPolicyShow = ct.getInterAirPolicyShow();
                isSpecial = ct.getIsInterSpecial();

                LogMe.e(ct.getName() + "是特殊差标？" + isSpecial);
                travellerUids.add(ct.getPassagerId());
            }

        } else {
            //单个差标
            if (userBaseInfo != null) {
                // Single-traveller case takes the policy and special flag from the logged-in user.
                travelPolicyId = userBaseInfo.getPolicyId();
                airPolicyShow = userBaseInfo.getInterAirPolicyShow();
                isSpecial = userBaseInfo.getIsInterSpecial();

                travellerUids.add(userBaseInfo.getUid());
            }
        }
        if (userBaseInfo != null) {
            corpCode = userBaseInfo.getCorpCode();
        }
        //是否要过滤差标 0 为 不需要 1 为 需要 只有国际单程 是特殊差标的时候 不需要过滤
        if (isSpecial && airListSaveBean.getAirBussinessTypeEnum() == AirBussinessTypeEnum.ONE) {
            // A special traveller on a round trip still gets "1"; only the one-way special case
            // sends "0".
            needFilterPolicy = "0";
        } else {
            needFilterPolicy = "1";
        }

        if (Validator.isEmpty(airPolicyShow)) {
            airPolicyShow = getString(R.string.dialog_unlimited);
        }
        ValidatorUtil.setTextVal(tvTravelPolicy, airPolicyShow);


        //获取已选的机票

        selAir = airListSaveBean.getHaveSelAir();

        request = new AirListQuest();
        request.setTakeOffAirportCode(airListSaveBean.getStartAirportCode());
        request.setArriveAirportCode(airListSaveBean.getArriveAirportCode());
        request.setDepartureDate(airListSaveBean.getStartDate().getTime());
        request.setCorpCode(corpCode);
        request.setNeedFilterPolicy(needFilterPolicy);
        request.setTravelPolicyId(travelPolicyId);
        request.setTravellerUid(travellerUids);
        // Round trips also send the return date, and set type 1 for outbound or type 2 for return;
        // other trips send type 0.
        if (airListSaveBean.getAirBussinessTypeEnum() != null && airListSaveBean.getAirBussinessTypeEnum() == AirBussinessTypeEnum.DOUBLE) {
            if (airListSaveBean.isShowNoTaxPrice()) {
                tvHaveTax.setText(getString(R.string.go_and_back_low_price) + getString(R.string.no_have_tax));
            } else {
                tvHaveTax.setText(getString(R.string.go_and_back_low_price) + getString(R.string.have_tax));
            }

            if (airListSaveBean.getBackDate() != null) {
                request.setReturnDate(airListSaveBean.getBackDate().getTime());
            }

            //需要判断是去 还是 回 第二个需要查询去的Id 以及到达时间
            if (airListSaveBean.getCurIndex() == 2) {
                //回程
                request.setType(2);
                // The return search reuses the outbound search's cache ids that call() stored in
                // the bean.
                request.setQueryCacheId(airListSaveBean.getQueryCacheId());
                request.setCabinCacheId(airListSaveBean.getCabinCacheId());
                List<CAirfare> haveSelAirList = airListSaveBean.getHaveSelAir();
                // Joins every segment's code and number into a comma list, then cuts at the last
                // comma; for example, segments AB12 and CD34 give "AB12,CD34," and then
                // "AB12,CD34".
                if (ListUtil.isNotEmpty(haveSelAirList)) {
                    CAirfare selAir = haveSelAirList.get(0);
                    if (ListUtil.isNotEmpty(selAir.getFlightInfos())) {
                        StringBuffer sbGoFlightNos = new StringBuffer();
                        if (ListUtil.isNotEmpty(selAir.getFlightInfos())) {
                            for (CFlight cFlight : selAir.getFlightInfos()) {
                                sbGoFlightNos.append(cFlight.getFlightCode() + cFlight.getFlightNo() + ",");
                            }
                        }
                        request.setGoFlightNos(sbGoFlightNos.substring(0, sbGoFlightNos.lastIndexOf(",")));
                    }
                }

                // preArrTime is filled by call() from the outbound fare's first take-off time.
                if (airListSaveBean.getPreArrTime() != null) {
                    request.setPreArrTime(airListSaveBean.getPreArrTime().getTime());
                }
            } else {
                //去程查询
                request.setType(1);
            }


        } else {
            if (airListSaveBean.isShowNoTaxPrice()) {
                tvHaveTax.setText(getString(R.string.no_have_tax));
            } else {
                tvHaveTax.setText(getString(R.string.have_tax));
            }
            request.setType(0);
        }


        //界面初始化
        super.initView();
        // Stored day range for the calendar; null means nothing was saved, so a 365-day range is
        // used.
        day = PrefManager.getInt(ctx, "INTER_AIR_CALANDER_DAY");
        if (day == null) {
            day = 365;
        }

        //上下拉刷新
        xrefreshview.setPullRefreshEnable(true);
        xrefreshview.setPullLoadEnable(false);
        getRefreshViewUtils().setPullRefreshListener(this);

        // On the return leg the top calendar is hidden and the return date is shown as fixed text;
        // otherwise the calendar is centred on the start date within the day range.
        if (request.getType() == 2) {
            //如果是去程回程模式 就不让筛选时间
            if (airListSaveBean.getCurIndex() == 2) {
                String currentWeek = DateUtil.getWeek(airListSaveBean.getBackDate());
                String currentDate = DateUtil.date2Str(airListSaveBean.getBackDate(), getString(R.string.common_trip_info_hotel_format));
                tvBackDate.setText(currentDate + "(" + currentWeek + ")");
                tvBackDate.setVisibility(View.VISIBLE);
            }

            viewAirCalendar.setVisibility(View.GONE);
        } else {
            viewAirCalendar.setVisibility(View.VISIBLE);
            viewAirCalendar.perAndAfter30(airListSaveBean.getStartDate(), day);
        }


        viewAirCalendar.setOnSelDateListener(this);
        // 0 means no "more" sort chosen yet; the more tab still shows the default-sort label with
        // a red dot.
        moreSortType = 0;
        viewMoreDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
        tvBottomSelectMore.setText(getString(R.string.please_default_sort));


        initFilter();

        initSelAir();
    }


    /**
     * Passes the trip type code so the service can lay out the already chosen fares.
     */
    private void initSelAir() {
        getTbiService().setSelectedAir(rvSelAir, selAir, airListSaveBean.getAirBussinessTypeEnum().getCode());
    }

    /**
     * Policy filter value: null for unlimited, otherwise the value of the checked policy item ("1"
     * or "2"). matchTravelPolicy reads it in onCallBack and confirm, and call() passes it on.
     */
    String policy = null;

    /**
     * 初始化头部过滤条件
     */
    private void initFilter() {
        airFilterConfig = new AirFilterConfig();
        airFilterConfig.setShowNoTaxPrice(airListSaveBean.isShowNoTaxPrice());
        airFilterConfig.setOnlyShowDirect(false);
        // filterDot can be null here, so each branch checks it before use.
        if (airFilterConfig.isShowNoTaxPrice() && filterDot != null) {
            filterDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
        } else if (filterDot != null) {
            filterDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
        }

        List<AirFilterContent> airFilterContentList = new ArrayList<>();
        airFilterConfig.setAirFilterContents(airFilterContentList);
        // Same condition confirm uses to decide whether index 0 is the policy section; the two
        // must stay in step.
        if (!isSpecial || airListSaveBean.getAirBussinessTypeEnum() == AirBussinessTypeEnum.DOUBLE) { //是差标 并且是单程 不显示差标过滤
            //初始化差标
            AirFilterContent policyContent = new AirFilterContent();
            policyContent.setTitle(getString(R.string.standard_travel));
            List<AirFilterContentItem> aicl1 = new ArrayList<>();
            // Unlimited is pre-checked when no policy is carried over; otherwise the item whose
            // value equals policy is checked.
            aicl1.add(new AirFilterContentItem(!Validator.isNotEmpty(policy), false, getString(R.string.dialog_unlimited), "-1"));
            aicl1.add(new AirFilterContentItem("1".equals(policy), false, getString(R.string.fit_policy), "1"));
            aicl1.add(new AirFilterContentItem("2".equals(policy), false, getString(R.string.violate_fit_policy), "2"));
            policyContent.setContent(aicl1);
            airFilterContentList.add(policyContent);
        }


        //初始化时间
        AirFilterContent timeContent = new AirFilterContent();
        timeContent.setTitle(getString(R.string.time));
        List<AirFilterContentItem> aicl3 = new ArrayList<>();
        // One-argument items act as section headers. The range items carry area "1" for take-off
        // or "2" for arrival, and confirm collects the checked range values of each area into
        // separate lists.
        AirFilterContentItem takeOff = new AirFilterContentItem(getString(R.string.common_flight_filter_takeoff_time));
        aicl3.add(takeOff);
        aicl3.add(new AirFilterContentItem(true, false, getResources().getString(R.string.dialog_unlimited), "-1", "1").setIndent(true));
        aicl3.add(new AirFilterContentItem(false, true, getResources().getString(R.string.common_flight_filter_takeoff_time_00), "0-6", "1").setIndent(true));
        aicl3.add(new AirFilterContentItem(false, true, getResources().getString(R.string.common_flight_filter_takeoff_time_0), "6-12", "1").setIndent(true));
        aicl3.add(new AirFilterContentItem(false, true, getResources().getString(R.string.common_flight_filter_takeoff_time_1), "12-18", "1").setIndent(true));
        aicl3.add(new AirFilterContentItem(false, true, getResources().getString(R.string.common_flight_filter_takeoff_time_2), "18-24", "1").setIndent(true));
        aicl3.add(new AirFilterContentItem(getString(R.string.arrive_time)));
        aicl3.add(new AirFilterContentItem(true, false, getResources().getString(R.string.dialog_unlimited), "-1", "2").setIndent(true));
        aicl3.add(new AirFilterContentItem(false, true, getResources().getString(R.string.common_flight_filter_takeoff_time_00), "0-6", "2").setIndent(true));
        aicl3.add(new AirFilterContentItem(false, true, getResources().getString(R.string.common_flight_filter_takeoff_time_0), "6-12", "2").setIndent(true));
        aicl3.add(new AirFilterContentItem(false, true, getResources().getString(R.string.common_flight_filter_takeoff_time_1), "12-18", "2").setIndent(true));
        aicl3.add(new AirFilterContentItem(false, true, getResources().getString(R.string.common_flight_filter_takeoff_time_2), "18-24", "2").setIndent(true));
        timeContent.setContent(aicl3);
        airFilterContentList.add(timeContent);
        //航司
        airCompanyFilter = new AirFilterContent();
        airCompanyFilter.setTitle(getString(R.string.common_flight_filter_company));

        airFilterContentList.add(airCompanyFilter);
        airportFilter = new AirFilterContent();
        airportFilter.setTitle(getString(R.string.airport));
        airFilterContentList.add(airportFilter);
        //舱位
        AirFilterContent cabinContent = new AirFilterContent();
        cabinContent.setTitle(getString(R.string.common_flight_filter_cabin));
        List<AirFilterContentItem> aicl5 = new ArrayList<>();
        // When the bean carries a cabin code, an item is pre-checked if its value string contains
        // that code, and "unlimited" is left unchecked. Without a code only "unlimited" is
        // checked.
        if (Validator.isNotEmpty(airListSaveBean.getCabinCode())) {
            String gqCabinCode = airListSaveBean.getCabinCode();
            aicl5.add(new AirFilterContentItem(false, false, getResources().getString(R.string.dialog_unlimited), "-1"));
            aicl5.add(new AirFilterContentItem("经济舱".contains(gqCabinCode), false, getResources().getString(R.string.common_flight_filter_cabin_0), "经济舱"));
            aicl5.add(new AirFilterContentItem("公务舱".contains(gqCabinCode), false, getResources().getString(R.string.cabin_type_enum_c), "公务舱"));
            aicl5.add(new AirFilterContentItem("头等舱".contains(gqCabinCode), false, getResources().getString(R.string.cabin_type_enum_f), "头等舱"));

        } else {
            aicl5.add(new AirFilterContentItem(true, false, getResources().getString(R.string.dialog_unlimited), "-1"));
            aicl5.add(new AirFilterContentItem(false, false, getResources().getString(R.string.common_flight_filter_cabin_0), "经济舱"));
            aicl5.add(new AirFilterContentItem(false, false, getResources().getString(R.string.cabin_type_enum_c), "公务舱"));
            aicl5.add(new AirFilterContentItem(false, false, getResources().getString(R.string.cabin_type_enum_f), "头等舱"));

        }


        cabinContent.setContent(aicl5);
        airFilterContentList.add(cabinContent);

        // Keys "1" to "4" map to moreSortType 1 to 4 in the more-sort callback of onViewClicked.
        sortList = new ArrayList<>();
        sortList.add(new KeyValueCheck("1", getString(R.string.please_default_sort), true,getString(R.string.default_sort_tips)));
        sortList.add(new KeyValueCheck("2", getString(R.string.air_time_short_long)));
        sortList.add(new KeyValueCheck("3", getString(R.string.arrive_time_early_to_late)));
        sortList.add(new KeyValueCheck("4", getString(R.string.arrive_time_late_to_early)));

    }

    private ArrayList<KeyValueCheck> sortList;


    /**
     * Bottom tabs and the top bar; the time and price tabs set moreSortType to -1, so confirm does
     * not reapply a "more" sort over them.
     */
    @OnClick({R.id.airplane_query_list_top_title_left_back,
            R.id.rl_time, R.id.rl_price, R.id.rl_more, R.id.rl_filter, R.id.tv_travelpolicy})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            //后退
            case R.id.airplane_query_list_top_title_left_back:
                onBackPressed();
                break;
            //顶部差标
            case R.id.tv_travelpolicy:
                // Turns each full-width stop and each "</br>" into a stop followed by a newline,
                // so the policy text shows one rule per line in the alert.
                String message = airPolicyShow.replaceAll("。", "。\n").replaceAll("</br>", "。\n");
                DialogUtil.showAlert(ctx, getString(R.string.standard_travel), message, null,null);
                break;
            //筛选
            case R.id.rl_filter:

                // The dialog edits this config, and confirm receives a config back from the
                // dialog.
                LogMe.e("地址" + airFilterConfig.hashCode());
                AirDialogFilter airDialogFilter = new AirDialogFilter(ctx);
                airDialogFilter.setData(airFilterConfig);
                airDialogFilter.setOnMenuBtnClickListener(this);
                airDialogFilter.show();
                break;

            case R.id.rl_time:
                moreSortType = -1;
                selectTimeClk();
                reFresh();
                break;
            case R.id.rl_price:
                moreSortType = -1;
                selectPriceClk();
                reFresh();
                break;
            case R.id.rl_more:
                // The callback returns early when there is no data; otherwise it resets the time
                // and price tabs to their plain labels and marks the more tab with the picked
                // label.
                getTbiService().selMoreSortDialog(sortList, new CommonCallback<KeyValueCheck>() {
                    @Override
                    public void onCallBack(KeyValueCheck bean) {
                        if (ListUtil.isEmpty(originalAirfareData)) {
                            return;
                        }
                        viewTimeDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
                        tvBottomSelectTime.setText(getResources().getString(R.string.time));
                        tvBottomSelectPrice.setText(getResources().getString(R.string.common_price_word));
                        viewPriceDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);

                        viewMoreDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
                        tvBottomSelectMore.setText(bean.getValue() + "");
                        // Key "1" rebuilds the shown list from originalAirfareData in server order
                        // instead of sorting the current list.
                        if ("1".equals(bean.getKey())) {
                            moreSortType = 1;
                            isPriceSort = false;
                            isTimeSort = false;
                            defaultSort();
                            getRefreshViewUtils().setLoadData(airfareDataList,true);
                        } else if ("2".equals(bean.getKey())) {
                            // Keys "2" to "4" sort the shown list, record the sort so confirm can
                            // reapply it, then redraw through reFresh.
                            selectFlyTimeClk();
                            moreSortType = 2;
                            reFresh();
                        } else if ("3".equals(bean.getKey())) {
                            selectArriveTimeClk(1);
                            moreSortType = 3;
                            reFresh();
                        } else if ("4".equals(bean.getKey())) {
                            selectArriveTimeClk(-1);
                            moreSortType = 4;
                            reFresh();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Rebuilds the shown list from clones of its current entries after clearing it and the
     * adapter, then scrolls to the top so the reordered list is seen from its first row.
     */
    private void reFresh() {
        List<CAirfare> airfares = new ArrayList<>();
        for (CAirfare a : airfareDataList) {
            airfares.add((CAirfare) a.clone());
        }

        airfareDataList.clear();
        airListAdapter.clear();

        for (int ii = 0; ii < airfares.size(); ii++) {
            airfareDataList.add(airfares.get(ii));
        }

        rv.scrollToPosition(0);
        getRefreshViewUtils().setLoadData(airfareDataList,true);
    }

    /**
     * Does nothing but show an alert when there are no fares. Otherwise it flips the price
     * direction and sorts the shown list by each fare's price; with prices 900 and 700, the first
     * press gives 700, 900 and the next gives 900, 700.
     */
    private void selectPriceClk() {
        if (originalAirfareData == null || originalAirfareData.size() == 0) {
            DialogUtil.showAlert(ctx, getResources().getString(R.string.common_no_flight_data), null);
            return;
        }
        isPriceSort = true;
        isTimeSort = false;

        if (isHaveFilter) {
            filterDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
        } else {
            filterDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
        }


        viewPriceDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
        tvBottomSelectTime.setText(getResources().getString(R.string.time));
        viewTimeDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);

        viewMoreDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
        tvBottomSelectMore.setText(getString(R.string.more_sort));


        isSortPriceAsc = !isSortPriceAsc;
        Collections.sort(airfareDataList, new Comparator<CAirfare>() {
            @Override
            public int compare(CAirfare o1, CAirfare o2) {

                // Prices are compared as doubles, so 799.2 sorts before 799.8.
                int sc = Double.compare(o1.getPrice(), o2.getPrice());

                if (isSortPriceAsc) {
                    tvBottomSelectPrice.setText(getResources().getString(R.string.common_flight_filter_select_price_ase));
                    return sc;
                } else {

                    tvBottomSelectPrice.setText(getResources().getString(R.string.common_flight_filter_select_price_desc));
                    return -sc;
                }
            }
        });
    }

    /**
     * Same pattern as the price tab, but sorts by the first segment's take-off date, parsed as a
     * Long, and flips isSortTimeAsc on each press.
     */
    private void selectTimeClk() {
        if (originalAirfareData == null || originalAirfareData.size() == 0) {
            DialogUtil.showAlert(ctx, getResources().getString(R.string.common_no_flight_data), null);
            return;
        }
        isPriceSort = false;
        isTimeSort = true;

        if (isHaveFilter) {
            filterDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
        } else {
            filterDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
        }

        viewTimeDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
        tvBottomSelectPrice.setText(getResources().getString(R.string.common_price_word));
        viewPriceDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);

        viewMoreDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
        tvBottomSelectMore.setText(getString(R.string.more_sort));

        isSortTimeAsc = !isSortTimeAsc;
        Collections.sort(airfareDataList, new Comparator<CAirfare>() {
            @Override
            public int compare(CAirfare o1, CAirfare o2) {

                Long t1 = new Long(o1.getFlightInfos().get(0).getTakeOffDate());
                Long t2 = new Long(o2.getFlightInfos().get(0).getTakeOffDate());

                Long s = t1 - t2;

                if (isSortTimeAsc) {
                    tvBottomSelectTime.setText(getResources().getString(R.string.take_off_early_to_late));
                    return s.intValue();
                } else {

                    tvBottomSelectTime.setText(getResources().getString(R.string.take_off_late_to_early));
                    return -s.intValue();
                }


            }
        });
    }

    //type=1 正序    type=-1  逆序
    private void selectArriveTimeClk(final int type) {
        if (ListUtil.isEmpty(originalAirfareData)) {
            DialogUtil.showAlert(ctx, getResources().getString(R.string.common_no_flight_data), null);
            return;
        }


        Collections.sort(airfareDataList, new Comparator<CAirfare>() {
            @Override
            public int compare(CAirfare o1, CAirfare o2) {

                List<CFlight> cFlights1 = o1.getFlightInfos();
                List<CFlight> cFlights2 = o2.getFlightInfos();

                Long t1 = new Long(cFlights1.get(cFlights1.size() - 1).getArriveDate());
                Long t2 = new Long(cFlights2.get(cFlights2.size() - 1).getArriveDate());
                Long s = t1 - t2;

                if (type > 0) {//正序
                    return s.intValue();
                } else {
                    return -s.intValue();
                }

            }
        });
    }


    /**
     * Orders fares by total time summed over all segments by calculateAirTotalTimeInt, shortest
     * first; a new AirServiceImpl is created for each comparison.
     */
    private void selectFlyTimeClk() {
        if (ListUtil.isEmpty(originalAirfareData)) {
            DialogUtil.showAlert(ctx, getResources().getString(R.string.common_no_flight_data), null);
            return;
        }


        viewMoreDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);


        Collections.sort(airfareDataList, new Comparator<CAirfare>() {
            @Override
            public int compare(CAirfare o1, CAirfare o2) {
                //所有航班的时间求和
                int i11 = new AirServiceImpl().calculateAirTotalTimeInt(o1.getFlightInfos());
                int i22 = new AirServiceImpl().calculateAirTotalTimeInt(o2.getFlightInfos());

                return i11-i22;
            }
        });
    }


    /**
     * Restores server order by refilling the shown list with clones of every fare in
     * originalAirfareData.
     */
    private void defaultSort() {
        if (originalAirfareData == null || originalAirfareData.size() == 0) {
            DialogUtil.showAlert(ctx, getResources().getString(R.string.common_no_flight_data), null);
            return;
        }
        airfareDataList.clear();
        airListAdapter.clear();
        for (CAirfare afl : originalAirfareData) {
            airfareDataList.add((CAirfare) afl.clone());
        }
    }


    /**
     * The adapter takes its no-tax flag from the bean, so it must already be set; confirm updates
     * the flag when the user changes it.
     */
    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        airListAdapter = new BAirListAdapter();
        airListAdapter.setShowNoTaxPrice(airListSaveBean.isShowNoTaxPrice());
        airListAdapter.setOnItemListener(this);
        return airListAdapter;
    }

    @Override
    protected View getEmptyView() {
        return null;
    }

    /**
     * Pull-to-refresh hook; here it only restores the filter menu and the sort tabs to their
     * defaults.
     */
    @Override
    public void refresh() {
        resetBottomFilter();
    }

    /**
     * Sends the current request; the result comes back through onCallBack on this activity.
     */
    @Override
    protected void loadData() {
        getTbiService().getBInterAirList(request, this);
    }

    /**
     * Cache id of the latest search result, cleared on a date change and passed forward by call()
     * as the query cache id.
     */
    String flightCacheId;

    /**
     * 获取国际机票查询列表
     */
    @Override
    public void onCallBack(CFlightTicketSearchResult bean) {

        if (ListUtil.isNotEmpty(originalAirfareData)) {
            originalAirfareData.clear();
        }
        if (ListUtil.isNotEmpty(airfareDataList)) {
            airfareDataList.clear();
        }

        // An empty or missing result shows an alert, and its callback calls clearActivityKeep with
        // MainActivity and CAirplaneQueryActivity; both lists are already empty, so the sort tabs
        // report no data.
        if (bean == null || !ListUtil.isNotEmpty(bean.getAirfares())) {
            if (ctx != null) {
                DialogUtil.showAlert(ctx, getResources().getString(R.string.air_result_no_data), new CommonCallback<Boolean>() {
                    @Override
                    public void onCallBack(Boolean data) {
                        getTbiApplication().clearActivityKeep(MainActivity.class, CAirplaneQueryActivity.class);
                    }
                });
            }
            return;
        }
        flightCacheId = bean.getCacheId();
        // Titles come from the first fare only: take-off city of its first segment and arrival
        // city of its last. Round trips prefix the outbound or return label according to curIndex.
        if (ListUtil.isNotEmpty(bean.getAirfares()) && ListUtil.isNotEmpty(bean.getAirfares().get(0).getFlightInfos())) {

            List<CFlight> fs = bean.getAirfares().get(0).getFlightInfos();
            CFlight flight = fs.get(0);
            if (airListSaveBean.getAirBussinessTypeEnum() == AirBussinessTypeEnum.ONE) {

                tvStartplace.setText(flight.getTakeOffCity());

                tvTitleRightArriveplace.setText(fs.get(fs.size() - 1).getArriveCity());

            } else if (airListSaveBean.getAirBussinessTypeEnum() == AirBussinessTypeEnum.DOUBLE) {

                String speCity = getString(airListSaveBean.getCurIndex() == 1 ? R.string.c_train_query_list_title_select_send : R.string.c_train_query_list_title_select_back);
                tvStartplace.setText(speCity + flight.getTakeOffCity());

                tvTitleRightArriveplace.setText(fs.get(fs.size() - 1).getArriveCity());
            }




            List<CAirfare> airfareList = bean.getAirfares();

            // Builds the airport section: a header and "unlimited" for area "1", then one item per
            // distinct first-segment take-off airport. An item is skipped when an equal item is
            // already in the list, so ten fares from the same airport add only one entry.
            List<AirFilterContentItem> fromAirportList = new ArrayList<>();

            fromAirportList.add(new AirFilterContentItem(getString(R.string.take_off_airport)));
            fromAirportList.add(new AirFilterContentItem(true, false, getResources().getString(R.string.dialog_unlimited), "-1", "1").setIndent(true));


            for (int i = 0; i < airfareList.size(); i++) {

                List<CFlight> f1s = airfareList.get(i).getFlightInfos();
                if (ListUtil.isNotEmpty(f1s)) {

                    AirFilterContentItem f1Flight = new AirFilterContentItem(false, false, f1s.get(0).getTakeOffAirportName(), f1s.get(0).getTakeOffAirportName(), "1").setIndent(true);
                    boolean flag = true;//不存在在集合中

                    for (AirFilterContentItem allACFI : fromAirportList) {
                        if (allACFI.equals(f1Flight)) {
                            flag = false;
                        }
                    }

                    if (flag) {
                        fromAirportList.add(f1Flight);
                    }
                }
            }

            // Arrival block works the same way, using each fare's last-segment arrival airport
            // with area "2".
            fromAirportList.add(new AirFilterContentItem(getString(R.string.c_flight_arrive_stn_hint)));
            fromAirportList.add(new AirFilterContentItem(true, false, getResources().getString(R.string.dialog_unlimited), "-1", "2").setIndent(true));

            for (int i = 0; i < airfareList.size(); i++) {

                List<CFlight> f1s = airfareList.get(i).getFlightInfos();
                if (ListUtil.isNotEmpty(f1s)) {

                    AirFilterContentItem f1Flight = new AirFilterContentItem(false, false, f1s.get(f1s.size() - 1).getArriveAirportName(), f1s.get(f1s.size() - 1).getArriveAirportName(), "2").setIndent(true);
                    boolean flag = true;//不存在在集合中

                    for (AirFilterContentItem allACFI : fromAirportList) {
                        if (allACFI.equals(f1Flight)) {
                            flag = false;
                        }
                    }

                    if (flag) {
                        fromAirportList.add(f1Flight);
                    }
                }
            }
            //设置机场
            airportFilter.setContent(fromAirportList);


        }

        // Replaces the airline items only when the result lists airlines, each keyed by its code
        // with area "1".
        if (ListUtil.isNotEmpty(bean.getCompanys())) {
            ArrayList<AirFilterContentItem> companysList = new ArrayList<>();
            companysList.add(new AirFilterContentItem(true, false, getResources().getString(R.string.dialog_unlimited), "-1", "1"));
            for (CAirlineCompany c : bean.getCompanys()) {
                companysList.add(new AirFilterContentItem(false, true, c.getName(), c.getCode(), "1"));
            }
            airCompanyFilter.setContent(companysList);
        }


        // Each fare is cloned separately into the shown list and into the original list.
        for (int i = 0; i < bean.getAirfares().size(); i++) {
            CAirfare cAirfare = bean.getAirfares().get(i);
            airfareDataList.add((CAirfare) cAirfare.clone());
            originalAirfareData.add((CAirfare) cAirfare.clone());
        }


        // The cabin code saved in the bean becomes the active cabin filter for this search.
        String airListSaveBeanCabinCode = airListSaveBean.getCabinCode();
        selectedCabin = airListSaveBeanCabinCode;

        if (ListUtil.isNotEmpty(airfareDataList)) {


            // A fare is removed if it has no cabins or fails the policy filter. Otherwise, when a
            // cabin code is set, only cabins whose shipping value equals it are kept, and a fare
            // left with no cabins is removed too. For example, with code X, a fare with cabins X
            // and Y keeps only X.
            Iterator<CAirfare> iterator = airfareDataList.iterator();
            while (iterator.hasNext()) {
                CAirfare bigAir = iterator.next();


                List<CCabin> cAbins = bigAir.getCabins();

                if (!ListUtil.isNotEmpty(cAbins) || !getTbiService().matchTravelPolicy(bigAir, policy)) {
                    iterator.remove();
                    continue;
                } else {
                    Iterator<CCabin> iterator1 = cAbins.iterator();
                    while (iterator1.hasNext()) {
                        CCabin cCabin = iterator1.next();

                        if (Validator.isNotEmpty(airListSaveBeanCabinCode)) {

                            if (!airListSaveBeanCabinCode.equals(cCabin.getShipping())) {
                                iterator1.remove();
                            }

                        }
                    }
                }

                if (!ListUtil.isNotEmpty(cAbins)) {
                    iterator.remove();
                }
            }
        }

        getRefreshViewUtils().setLoadData(airfareDataList, true);
    }

    /**
     * Result of the date picker opened by result() with request code 2001: both dates are taken
     * from the returned strings, the calendar is recentred and the search is reloaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2001 && resultCode == Activity.RESULT_OK) {
            String mCurrentDate = DateUtil.getCurrentDateForSDF();
            Bundle mBundle = data.getExtras();
            if (mBundle != null) {
                Date departDate = CommonTimeConvertUtils.StrToDate(mBundle.getString("selectdateStartDate"), "yyyy-MM-dd");
                request.setDepartureDate(departDate.getTime());
                airListSaveBean.setStartDate(departDate);

                Date arrDate = CommonTimeConvertUtils.StrToDate(mBundle.getString("selectdateEndDate"), "yyyy-MM-dd");
                airListSaveBean.setBackDate(arrDate);
                request.setReturnDate(arrDate.getTime());
                viewAirCalendar.perAndAfter30(departDate, day);

                getRefreshViewUtils().reLoad();

            }
        }
    }

    /**
     * 日历切换
     *
     * @param calendarBean
     */
    @Override
    public void result(CalendarBean calendarBean) {
        flightCacheId = null;
        airListSaveBean.setCabinCacheId(null);
        airListSaveBean.setCabinCacheId(null);

        getTbiService().setLimitTime();
        //重置顶部筛选
        resetBottomFilter();

        request.setDepartureDate(calendarBean.getMillisecond());
        //去程返程如果主动修改去程日期大于或者等于回程日期 则回程需要重新选填。
        //需要判断是去 还是 回
        if (airListSaveBean.getCurIndex() == 1 && airListSaveBean.getAirBussinessTypeEnum() != null && airListSaveBean.getAirBussinessTypeEnum() == AirBussinessTypeEnum.DOUBLE && airListSaveBean.getBackDate() != null && calendarBean.getMillisecond() >= airListSaveBean.getBackDate().getTime()) {
            //如果是去程回程模式 并且回程时间 小于切换的时间 就让其重新选择日期
            Intent intent = new Intent(this, DatePickerActivity.class);
            // The picker receives both current dates, the day range as a string and the flags
            // below; onActivityResult reads the same two date keys back.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isEndDateInput", false);
            bundle.putString("selectdateStartDate", DateUtil.date2Str(airListSaveBean.getStartDate(), "yyyy-MM-dd"));
            bundle.putString("selectdateEndDate", DateUtil.date2Str(airListSaveBean.getBackDate(), "yyyy-MM-dd"));
            bundle.putString("maxday", day + "");
            bundle.putBoolean("isinter", true);
            bundle.putString("typeMark", "air1");
            intent.putExtras(bundle);
            startActivityForResult(intent, 2001);

        } else {
            // Types 0 and 1 move the start date and recentre the calendar; type 2 stores the date
            // as the return date.
            if (request.getType() == 0 || request.getType() == 1) {
                airListSaveBean.setStartDate(new Date(calendarBean.getMillisecond()));
                viewAirCalendar.perAndAfter30(new Date(calendarBean.getMillisecond()), day);

            } else {
                airListSaveBean.setBackDate(new Date(calendarBean.getMillisecond()));

            }

            getRefreshViewUtils().reLoad();
        }
    }

    /**
     * Rebuilds the filter menu through initFilter and clears every active sort, but keeps policy
     * and the direction flags, so policy stays pre-checked and the next tab press continues from
     * the last direction.
     */
    private void resetBottomFilter() {
        //去掉顶部筛选
        initFilter();
        isPriceSort = false;
        isTimeSort = false;
        moreSortType = 0;

        //第一次查询 直接返回
        if (filterDot == null) {
            return;
        }

        if (airFilterConfig.isShowNoTaxPrice() && filterDot != null) {
            filterDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
        } else if (filterDot != null) {
            filterDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
        }

        // Restores the default tab labels and dots, with the more tab marked as the default sort.
        viewTimeDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
        tvBottomSelectTime.setText(R.string.common_flight_filter_takeoff_time);

        viewPriceDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
        tvBottomSelectPrice.setText(R.string.common_price_word);

        viewMoreDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
        tvBottomSelectMore.setText(getString(R.string.please_default_sort));

    }

    /**
     * 进行头部设置过滤操作
     * 过滤项 差标，时间，太早 太晚，航司，机场，舱位
     *
     * @param airFilterConfig
     */
    @Override
    public void confirm(AirFilterConfig airFilterConfig) {

        this.airFilterConfig = airFilterConfig;
        LogMe.e(this.airFilterConfig);
        if (this.airFilterConfig == null) {
            return;
        }
        // Cleared first so only choices made in this dialog take effect; an unlimited choice
        // leaves them null.
        policy = null;
        selectedCabin = null;

        boolean isShowNoTaxPrice = this.airFilterConfig.isShowNoTaxPrice();
        boolean onlyShowDirect = this.airFilterConfig.isOnlyShowDirect();


        // Saved into the bean so call() and later pages use the same tax setting.
        airListSaveBean.setShowNoTaxPrice(this.airFilterConfig.isShowNoTaxPrice());
        if (isShowNoTaxPrice) {
            if (airListSaveBean.getAirBussinessTypeEnum() != null && airListSaveBean.getAirBussinessTypeEnum() == AirBussinessTypeEnum.DOUBLE) {
                tvHaveTax.setText(getString(R.string.go_and_back_low_price) + getString(R.string.no_have_tax));
            } else {
                tvHaveTax.setText(getString(R.string.no_have_tax));
            }
        } else {
            if (airListSaveBean.getAirBussinessTypeEnum() != null && airListSaveBean.getAirBussinessTypeEnum() == AirBussinessTypeEnum.DOUBLE) {
                tvHaveTax.setText(getString(R.string.go_and_back_low_price) + getString(R.string.have_tax));
            } else {
                tvHaveTax.setText(getString(R.string.have_tax));
            }
        }

        airfareDataList.clear();
        airListAdapter.clear();
        //点击 确定的时候 过滤数据
        List<AirFilterContent> tempList = this.airFilterConfig.getAirFilterContents();
        // Section offset: -1 when there is no policy section, so time is at index 0 and cabin at
        // index 3; with the policy section, time is at index 1 and cabin at index 4.
        int i = -1;
        if (!isSpecial || airListSaveBean.getAirBussinessTypeEnum() == AirBussinessTypeEnum.DOUBLE) { //是差标 并且是单程 不显示差标过滤

            i = 0;

            //差标
            for (AirFilterContentItem affcitem : tempList.get(i).getContent()) {
                if (affcitem.isCheck()) {
                    if (!"-1".equals(affcitem.getValue())) {
                        policy = affcitem.getValue();
                    }
                }
            }

        }


        //1 时间
        List<String> takeTimeList = new ArrayList<>();
        List<String> arriveTimeList = new ArrayList<>();
        AirFilterContent timeContent = tempList.get(i + 1);
        if (ListUtil.isNotEmpty(timeContent.getContent())) {
            for (AirFilterContentItem affcitem : timeContent.getContent()) {
                if ("1".equals(affcitem.getArea()) && affcitem.isCheck()) {
                    if (!"-1".equals(affcitem.getValue())) {
                        takeTimeList.add(affcitem.getValue());
                    }
                }
                if ("2".equals(affcitem.getArea()) && affcitem.isCheck()) {
                    if (!"-1".equals(affcitem.getValue())) {
                        arriveTimeList.add(affcitem.getValue());
                    }

                }
            }
        }

        //2 航司
        List<String> companyList = new ArrayList<>();
        AirFilterContent companyContent = tempList.get(i + 2);
        if (ListUtil.isNotEmpty(companyContent.getContent())) {
            for (AirFilterContentItem affcitem : companyContent.getContent()) {
                if (affcitem.isCheck()) {
                    if (!"-1".equals(affcitem.getValue())) {
                        companyList.add(affcitem.getValue());
                    }

                }
            }
        }
        //3 机场
        String takeFlightAir = null;
        String arriveFlightAir = null;
        AirFilterContent airportFilterContent = tempList.get(i + 3);
        if (ListUtil.isNotEmpty(airportFilterContent.getContent())) {
            for (AirFilterContentItem affcitem : airportFilterContent.getContent()) {
                if ("1".equals(affcitem.getArea()) && affcitem.isCheck()) {
                    if (!"-1".equals(affcitem.getValue())) {
                        takeFlightAir = affcitem.getValue();
                    }
                }
                if ("2".equals(affcitem.getArea()) && affcitem.isCheck()) {
                    if (!"-1".equals(affcitem.getValue())) {
                        arriveFlightAir = affcitem.getValue();
                    }

                }
            }
        }

        //4 舱位
        AirFilterContent cabinFilterContent = tempList.get(i + 4);
        if (ListUtil.isNotEmpty(cabinFilterContent.getContent())) {
            for (AirFilterContentItem affcitem : cabinFilterContent.getContent()) {
                if (affcitem.isCheck()) {
                    if (!"-1".equals(affcitem.getValue())) {
                        selectedCabin = affcitem.getValue();
                    }
                }
            }
        }


        // Policy and the direct-only switch do not count here; isHaveFilter is what the price and
        // time tabs later read to colour the dot.
        if (ListUtil.isNotEmpty(takeTimeList) || ListUtil.isNotEmpty(arriveTimeList) || ListUtil.isNotEmpty(companyList) || takeFlightAir != null || arriveFlightAir != null || selectedCabin != null) {
            isHaveFilter = true;
            filterDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
        } else {
            filterDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
            isHaveFilter = false;
        }

        List<CAirfare> resultList = new ArrayList<>();
        // A fare must pass every matcher; the direct, policy, time, airline and airport matchers
        // are all given the values gathered above.
        for (CAirfare f : originalAirfareData) {
            //匹配直飞
            boolean isMatchDirect = getTbiService().matchDirectCondition(f, onlyShowDirect);
            boolean isMatchPolicy = getTbiService().matchTravelPolicy(f, policy);
            boolean isMatchTime = getTbiService().matchTimeRangCondition(f, takeTimeList);
            boolean isMatchArrive = getTbiService().matchArriveTimeRangCondition(f, arriveTimeList);
            boolean isMatchCompany = getTbiService().matchAirlineCompanyCondition(f, companyList);
            boolean isMatchTakeOff = getTbiService().matchStartAirCondition(f, takeFlightAir);
            boolean isMatchArriveAirport = getTbiService().matchEndAirCondition(f, arriveFlightAir);

            if (isMatchDirect && isMatchPolicy && isMatchTime && isMatchArrive && isMatchCompany && isMatchTakeOff && isMatchArriveAirport) {
                //匹配舱位
                List<CCabin> matchCcabins = new ArrayList<>();
                double rangePrice = -1;
                // With a cabin chosen, only the first cabin whose shipping value matches is kept,
                // and the fare's price is overwritten with that cabin's total. For example, price
                // 1000, fuel tax 150 and tax 80 give 1230, or 1000 when prices are shown without
                // tax. Fares with no matching cabin are dropped.
                if (Validator.isNotEmpty(selectedCabin)) {


                    List<CCabin> cabins = f.getCabins();
                    //只取第一个匹配的舱位
                    for (CCabin c : cabins) {
                        if (selectedCabin.equals(c.getShipping())) {
                            matchCcabins.add(c);
                            rangePrice = c.getPrice()+c.getFuelTax()+c.getTax();
                            if (isShowNoTaxPrice) {
                                rangePrice = c.getPrice();
                            }
                            break;
                        }
                    }
                    CAirfare cAirfare = (CAirfare) f.clone();
                    //覆盖价格
                    cAirfare.setPrice(rangePrice);

                    if (ListUtil.isNotEmpty(matchCcabins)) {
                        cAirfare.setCabins(matchCcabins);
                        resultList.add(cAirfare);
                    }
                } else {
                    // Without a cabin choice, a clone of the fare keeps all its cabins and its own
                    // price.
                    for (CCabin c : f.getCabins()) {
                        matchCcabins.add(c);
                    }
                    CAirfare cAirfare = (CAirfare) f.clone();
                    cAirfare.setCabins(matchCcabins);
                    resultList.add(cAirfare);
                }

            }

        }

        // Price sort compares each fare's lowest cabin price, not the fare price, in the direction
        // last set by the price tab.
        if (isPriceSort) {
            Collections.sort(resultList, new Comparator<CAirfare>() {
                @Override
                public int compare(CAirfare o1, CAirfare o2) {


                    double o1MinPrice = o1.getCabins().get(0).getPrice();
                    for (CCabin cCabin1 : o1.getCabins()) {
                        if (cCabin1.getPrice() < o1MinPrice) {
                            o1MinPrice = cCabin1.getPrice();
                        }
                    }

                    double o2MinPrice = o2.getCabins().get(0).getPrice();
                    for (CCabin cCabin2 : o2.getCabins()) {
                        if (cCabin2.getPrice() < o2MinPrice) {
                            o2MinPrice = cCabin2.getPrice();
                        }
                    }


                    // Prices are compared as doubles, so 1200.4 sorts before 1200.9.
                    int sc = Double.compare(o1MinPrice, o2MinPrice);

                    if (isSortPriceAsc) {
                        return sc;
                    } else {

                        return -sc;
                    }
                }
            });
        }

        // Reapplies the take-off sort in the direction last set by the time tab.
        if (isTimeSort) {
            Collections.sort(resultList, new Comparator<CAirfare>() {
                @Override
                public int compare(CAirfare o1, CAirfare o2) {

                    Long t1 = new Long(o1.getFlightInfos().get(0).getTakeOffDate());
                    Long t2 = new Long(o2.getFlightInfos().get(0).getTakeOffDate());

                    Long s = t1 - t2;

                    if (isSortTimeAsc) {
                        return s.intValue();
                    } else {

                        return -s.intValue();
                    }


                }
            });
        }


        // The dot's final colour follows the dialog's own isHaveCheck, which may differ from
        // isHaveFilter above.
        if (airFilterConfig.isHaveCheck()) {
            filterDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
        } else {
            filterDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
        }


        airfareDataList.clear();
        for (CAirfare a : resultList) {
            airfareDataList.add((CAirfare) a.clone());
        }

        // Reapplies the "more" sort on the shown list; type 1 needs nothing, since the filtered
        // list was built in server order.
        if (moreSortType > 0) {
            if (moreSortType == 1) {
                // resultList already follows the server order.
            } else if (moreSortType == 2) {
                selectFlyTimeClk();
            } else if (moreSortType == 3) {
                selectArriveTimeClk(1);
            } else if (moreSortType == 4) {
                selectArriveTimeClk(-1);
            }


        }


        if (airListAdapter != null) {
            rv.scrollToPosition(0);
            // The adapter's tax flag is updated before the new list is loaded, so the rows show
            // the chosen price form.
            airListAdapter.setShowNoTaxPrice(isShowNoTaxPrice);
            getRefreshViewUtils().setLoadData(airfareDataList, true);
        }

    }


    /**
     * The dialog's clear button only resets the filter dot and flag; the list stays as it is until
     * the next confirm.
     */
    @Override
    public void clear() {

        isHaveFilter = false;
        filterDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
    }

    @Override
    public void cancel() {
    }

    /**
     * Row click. It stores the search cache id, policy, first cabin cache id and cabin filter in
     * the bean, then opens the cabin screen for a one-way fare or a return-leg fare. For an
     * outbound fare, it starts a new instance of this activity for the return leg.
     */
    @Override
    public void call(CAirfare airfare) {//国际机票详情或座位选择
        airListSaveBean.setQueryCacheId(flightCacheId);
        airListSaveBean.setFilterPolicy(policy);
        //设置舱位
        if (ListUtil.isNotEmpty(airfare.getCabins())) {

            airListSaveBean.setCabinCacheId(airfare.getCabins().get(0).getCacheId());

            // selectedCabin may be null, in which case the return-leg instance pre-checks no cabin
            // and does not screen cabins.
            airListSaveBean.setCabinCode(selectedCabin);
        } else {
            LogMe.e("工程师看--》数据异常 没有返回仓位");
        }

        // && binds tighter than ||, so this reads as (round trip and return leg) or one way.
        if (airListSaveBean.getAirBussinessTypeEnum().getCode() == AirBussinessTypeEnum.DOUBLE.getCode() && airListSaveBean.getCurIndex() == 2 || airListSaveBean.getAirBussinessTypeEnum().getCode() == AirBussinessTypeEnum.ONE.getCode()) {

            // The bean changes above are already made when a timeout stops navigation here.
            if (!limitVisitTime()) {
                return;
            }

            // Hands the cabin screen the search and fare cache ids plus the tax, home, for-others,
            // cabin and policy settings chosen here.
            InterToCabinFilter interToCabinFilter = new InterToCabinFilter();
            interToCabinFilter.setFlightCacheId(flightCacheId);
            interToCabinFilter.setAirFareCacheId(airfare.getCacheId());//查询舱位需要
            interToCabinFilter.setShowNoTaxPrice(airListSaveBean.isShowNoTaxPrice());
            interToCabinFilter.setHaveHome(airListSaveBean.isHaveHome());
            interToCabinFilter.setChoiceTicketForOther(airListSaveBean.isChoiceTicketForOther());
            interToCabinFilter.setFilterCabinCode(selectedCabin);
            interToCabinFilter.setFilterPolicy(policy);
            IntentUtil.get().goActivity(this, CInterAirCabinActivity.class, interToCabinFilter);

        } else {

            if (!limitVisitTime()) {
                return;
            }
            //这是去的航班
            if (ListUtil.isEmpty(airListSaveBean.getHaveSelAir())) {
                airListSaveBean.setHaveSelAir(new ArrayList<CAirfare>());
            }
            airListSaveBean.getHaveSelAir().clear();//避免每次进入这个页面 回到第二个页面 会引起加载两个数据
            airListSaveBean.getHaveSelAir().add(airfare);

            //第二次进行回程查询
            airListSaveBean.setNextIndex(2);

            // The take-off time is stored as a millisecond string; it becomes preArrTime in the
            // return-leg request.
            if (Validator.isNotEmpty(airfare.getFlightInfos().get(0).getTakeOffDate())) {
                airListSaveBean.setPreArrTime(new Date(Long.valueOf(airfare.getFlightInfos().get(0).getTakeOffDate())));
            }

            //轮回
            Intent cairplaneGj = new Intent(ctx, CAirplaneQueryListGjActivity.class);
            cairplaneGj.putExtra("toInterAirList", airListSaveBean);
            startActivity(cairplaneGj);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_cairplane_query_list_gj;
    }


    /**
     * Compares now with the time saved under "INTER_AIR_TIME". Over 1000 * 60 * 20 ms (1,200,000
     * ms, i.e. 20 minutes) it shows an alert and returns false at once. On dismissal the timer is
     * restarted; the outbound leg resets its filters and reloads, while the return leg posts
     * "refresh" on RxBus and closes.
     */
    private boolean limitVisitTime() {
        long intervalTime = System.currentTimeMillis() - PrefManager.getLong(ctx, "INTER_AIR_TIME");

        if (intervalTime > 1000 * 60 * 20) {
            DialogUtil.showAlert(ctx, getString(R.string.inter_air_stay_to_long), new CommonCallback<Boolean>() {
                @Override
                public void onCallBack(Boolean data) {
                    getTbiService().setLimitTime();


                    if (airListSaveBean.getCurIndex() == 1) {
                        //去程直接刷新
                        resetBottomFilter();
                        getRefreshViewUtils().reLoad();
                    } else {
                        RxBus.getDefault().post("refresh");
                        //回程直接关闭界面
                        finish();
                    }

                }
            });
            return false;
        }
        return true;
    }
}
