/*
 * Shows the flight search results for one leg of a personal booking and lets the user pick a date,
 * sort by price or takeoff time, filter the fares and open the cabin screen for one of them.
 * initView reads the query and any fare already chosen from the launching intent. It then decides
 * whether this leg is outbound or return, fills the GeneralAirRequest and loads the date strip.
 * loadData fetches the fares and keeps two lists: airfareDataList, which the adapter shows and the
 * sort handlers reorder, and originalAirfareData, untouched clones from which every filter pass
 * starts. The six filter condition lists are rebuilt by initFilter and then extended by loadData
 * with airports and airlines, so a date tap runs initFilter before it reloads. Tapping a fare
 * stores it in haveSelAirBean under the current trip type and passes both beans on to
 * GeneralAirSelCabinActivity.
 */
package com.cyromex.app.shop.view.persion.air;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.adapter.company.AirQueryCalendarAdapter;
import com.cyromex.app.shop.adapter.persion.GeneralAirListAdapter;
import com.cyromex.app.shop.adapter.persion.OnSaleGeneralAirListAdapter;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.CommonRefreshActivity;
import com.cyromex.app.shop.entity.KeyValueCheck;
import com.cyromex.app.shop.entity.air.AirQueryBean;
import com.cyromex.app.shop.entity.air.CAirfare;
import com.cyromex.app.shop.entity.air.CAirlineCompany;
import com.cyromex.app.shop.entity.air.CCabin;
import com.cyromex.app.shop.entity.air.CFlight;
import com.cyromex.app.shop.entity.air.CFlightTicketSearchResult;
import com.cyromex.app.shop.entity.persion.air.BaseAirProductInfo;
import com.cyromex.app.shop.entity.persion.air.HaveSelAirBean;
import com.cyromex.app.shop.entity.persion.air.HaveSelectableDate;
import com.cyromex.app.shop.entity.persion.request.GeneralAirRequest;
import com.cyromex.app.shop.entity.persion.response.OnSaleAirProductListResponse;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.util.CommonTimeConvertUtils;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.view.dialog.DialogFlightFilterPerson;
import com.cyromex.app.shop.view.persion.PMainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_general_air_list)
public class GeneralAirListActivity extends CommonRefreshActivity<AirServiceImpl>{

    @ViewInject(R.id.rv_sel_air)
    RecyclerView rvSelAir;

    @ViewInject(R.id.rv_sel_date)
    RecyclerView rvSelDate;

    @ViewInject(R.id.airplane_query_list_top_title_left_startplace)
    TextView tv_startplace;

    @ViewInject(R.id.airplane_query_list_top_title_right_arriveplace)
    TextView tv_arriveplace;

    /**
     * Only element 0 is ever read; it comes from the intent's parcelable list, or from
     * baseAirProductInfo when that list is empty.
     */
    private ArrayList<AirQueryBean> airQueryBeanList;

    /**
     * Carries trip type, the next-trip flag, city names and the current trip type; it is passed on
     * to the cabin screen and its fields decide which leg this screen queries.
     */
    private BaseAirProductInfo baseAirProductInfo;
    private GeneralAirListAdapter adapter;
    /**
     * Kept so the calendar click handler can read the tapped entry's comma-separated date string
     * by position.
     */
    private List<String> dateList;
    /**
     * "0" for the outbound leg and "1" for the return leg, set by judgeIsBackTrip; it also keys
     * the fare stored in haveSelAirBean.
     */
    private String curTripType = "0";
    /**
     * Stays null until a load returns at least one fare; the filter, time and price handlers show
     * an alert and do nothing while it is null or empty.
     */
    private CFlightTicketSearchResult flightTicketSearchResult;
    private GeneralAirRequest generalAirRequest;
    /**
     * Cache id from the latest successful response, stamped onto the fare the user taps.
     */
    private String cacheId;
    /**
     * Holds the fares already chosen, keyed by trip type, so the return-leg screen can show the
     * outbound pick and pass both onward.
     */
    private HaveSelAirBean haveSelAirBean;


    /*筛选相关*/
    List<CAirfare> airfareDataList = new ArrayList<>();
    /**
     * airfareDataList is the list on screen and gets reordered; originalAirfareData holds clones
     * of every loaded fare and is the only input setListDataBySelectedFlightCondition filters
     * from, so fares hidden by one filter come back when it is loosened.
     */
    List<CAirfare> originalAirfareData = new ArrayList<>();//滤波使用
    /**
     * Both direction flags are flipped before each sort, so their value at the moment of a click
     * is the opposite of the previous order.
     */
    private boolean isSortTimeAsc = true;//时间排序
    private boolean isSortPriceAsc = false;//价格排序
    /**
     * After initFilter, index 0 of each condition list is the checked unlimited entry with an
     * empty value; the sort handlers test get(0).isCheck() on all six to colour the filter dot,
     * and confirm swaps these references for the dialog's lists.
     */
    private List<KeyValueCheck> directFilterCondition = new ArrayList<>();//筛选条件缓存
    private List<KeyValueCheck> timeRangFilterCondition = new ArrayList<>();
    private List<KeyValueCheck> cabinFilterCondition = new ArrayList<>();

    private List<KeyValueCheck> companyFilterCondition = new ArrayList<>();

    private List<KeyValueCheck> startAirFilterCondition = new ArrayList<>();
    /**
     * Airport names already offered, so that each airport appears once in its filter group even
     * when several fares share it.
     */
    private List<String> startAirStr = new ArrayList<>();

    private List<KeyValueCheck> endAirFilterCondition = new ArrayList<>();
    private List<String> endAirStr = new ArrayList<>();

    /**
     * Null until the first confirm; confirm sets each to the value of the checked entry, where an
     * empty string means no restriction for that group.
     */
    private String selectedDirection,selectedCabin,selectedStartAir,selectedEndAir;
    /**
     * Multi-choice groups: one string is collected per checked entry, and the unlimited entry
     * contributes an empty string.
     */
    private ArrayList<String> selectedTakeOffTimeList = new ArrayList<>();
    private ArrayList<String> selectedAirlineList = new ArrayList<>();
    /**
     * Tell setListDataBySelectedFlightCondition which order to apply after filtering; the price
     * and time click handlers each turn their own flag on and the other off.
     */
    private boolean isPriceSort = false;
    private boolean isTimeSort = false;
    /**
     * confirm() recomputes this from the chosen groups and clear() sets it back to false.
     */
    private boolean check = false;

    @ViewInject(R.id.common_airplane_query_list_price_dot)
    View common_airplane_query_list_price_dot;
    @ViewInject(R.id.common_airplane_query_list_time_dot)
    View common_airplane_query_list_time_dot;

    @ViewInject(R.id.common_airplane_query_list_tv_bottom_select_price)
    private TextView common_airplane_query_list_tv_bottom_select_price;
    @ViewInject(R.id.common_airplane_query_list_tv_bottom_select_time)
    TextView  common_airplane_query_list_tv_bottom_select_time;
    @ViewInject(R.id.common_airplane_query_list_filter_dot)
    View common_airplane_query_list_filter_dot;

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    /**
     * Creates the adapter only once, but sets the item click listener again on every call.
     */
    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        if(adapter ==null){
            adapter = new GeneralAirListAdapter();
        }
        adapter.setOnAirItemClickListener(new OnSaleGeneralAirListAdapter.OnAirItemClickListener() {
            @Override
            public void itemClickPosition(int position) {
                // The position indexes the adapter's current list, so it follows whatever sort or
                // filter was last applied.
                List<CAirfare> airList = adapter.getList();
                if(ListUtil.isNotEmpty(airList)){
                    CAirfare airInfo = airList.get(position);
                    airInfo.setCacheId(cacheId);
                    // A restored or new HaveSelAirBean may have no map yet, so one is created
                    // before the put.
                    if(haveSelAirBean.getcAirfares()==null){
                        HashMap<String, CAirfare> map = new HashMap<>();
                        haveSelAirBean.setcAirfares(map);
                    }

                    // Keying by the current trip type lets the outbound fare under "0" and the
                    // return fare under "1" live side by side; picking again for the same leg
                    // replaces the earlier choice.
                    haveSelAirBean.getcAirfares().put(baseAirProductInfo.getCurTripType(), airInfo);
                    // Navigation happens only when the query list is non-empty, because the list
                    // is copied into the product info handed to the cabin screen.
                    if(ListUtil.isNotEmpty(airQueryBeanList)) {
                        baseAirProductInfo.setAirQueryBeanList(airQueryBeanList);
                        IntentUtil.get().goActivity(ctx,GeneralAirSelCabinActivity.class,baseAirProductInfo,haveSelAirBean);
                    }
                }
            }
        });
        return adapter;
    }

    /**
     * Order matters: the product info, query list and request object must exist before
     * judgeIsBackTrip, and haveSelAirBean must be set before any fare can be tapped.
     */
    @Override
    protected void initView() {
                baseAirProductInfo = IntentUtil.get().getParcelableExtra(ctx);
        // Without an intent extra a fresh product info is used, and flight type "0" is set because
        // loadData only queries for that type.
        if(baseAirProductInfo == null) {
            baseAirProductInfo = new BaseAirProductInfo();
            baseAirProductInfo.setFlightType("0");
        }
        airQueryBeanList = (ArrayList<AirQueryBean>) IntentUtil.get().getParcelableArrarListExtra(ctx) ;

        if(ListUtil.isEmpty(airQueryBeanList)){
            airQueryBeanList = baseAirProductInfo.getAirQueryBeanList();
        }

        generalAirRequest = new GeneralAirRequest();

        // With an empty query list the request is left unpopulated and judgeIsBackTrip is skipped,
        // since it reads element 0 of the list.
        if(ListUtil.isNotEmpty(airQueryBeanList)) {
            List<String> travellerUids = new ArrayList<>();
            travellerUids.add("1");
            generalAirRequest.setTravellerUids(travellerUids);
            //如果是往返，需要判断是返程还是去程
            judgeIsBackTrip();
        }

        this.haveSelAirBean = (HaveSelAirBean) IntentUtil.get().getSerializableExtra(ctx);
        // A missing bean, or one with an empty fare map, starts a new selection; otherwise every
        // stored fare is shown in the selected-fares strip.
        if(this.haveSelAirBean==null||this.haveSelAirBean.getcAirfares().isEmpty()){
            this.haveSelAirBean = new HaveSelAirBean();
        }else{
            List<CAirfare> selected = new ArrayList<>();
            for(Map.Entry<String, CAirfare> entry:haveSelAirBean.getcAirfares().entrySet()){
                selected.add(entry.getValue());
            }
            //初始化已选机票
            setSelectedAir(selected);
        }
        // Runs after the fields above are ready and before the refresh view, list and filter setup
        // that follow.
        super.initView();

        // Pull-to-refresh and load-more are switched off; tapping a date in the strip calls reLoad
        // instead.
        c_order_xrefreshview.setPullRefreshEnable(false);
        c_order_xrefreshview.setPullLoadEnable(false);
        c_order_rv.setBackgroundResource(R.color.base_bg);
        // initFilter clears all four sort flags, and resetPriceSort then switches on ascending
        // price order, which matches the order loadData sorts into.
        initFilter();
        resetPriceSort();
    }

    /**
     * Makes price the active sort in ascending order and marks the price dot and label to match.
     */
    private void resetPriceSort(){
        isPriceSort = true;
        isTimeSort = false;
        isSortPriceAsc = true;
        common_airplane_query_list_price_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
        common_airplane_query_list_tv_bottom_select_price.setText(getResources().getString(R.string.common_flight_filter_select_price_ase));
    }

    /**
     * Sets time order back to ascending and marks the time dot and label, while clearing both
     * sort-mode flags.
     */
    private void resetTimeSort(){
        isPriceSort = false;
        isTimeSort = false;
        isSortTimeAsc = true;
        common_airplane_query_list_time_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
        common_airplane_query_list_tv_bottom_select_time.setText(getResources().getString(R.string.common_flight_filter_select_time_ase));
    }

    /**
     * 判断是否是往返,接收的不是去程就是返程
     * */
    private void judgeIsBackTrip() {
        // The return leg is queried only when trip type and next-trip type are both "1"; every
        // other case is treated as the outbound leg, and either branch ends by recording
        // curTripType on the product info.
        if(baseAirProductInfo!=null&& "1".equals(baseAirProductInfo.getTripType()) && "1".equals(baseAirProductInfo.getNextTripType()) ){
            curTripType = "1";
            // Clears the next-trip flag on the product info, which is the object later passed to
            // the cabin screen.
            baseAirProductInfo.setNextTripType(null);
            if("1".equals(baseAirProductInfo.getTripType())) {
                ValidatorUtil.setTextVal(tv_startplace,getString(R.string.c_train_query_list_title_select_back) + baseAirProductInfo.getDestination());
            }else{
                ValidatorUtil.setTextVal(tv_startplace,baseAirProductInfo.getDestination());
            }
            ValidatorUtil.setTextVal(tv_arriveplace,baseAirProductInfo.getDeparture());
            // For the return leg the airports are swapped, so the query departs from the outbound
            // arrival airport on the back date.
            AirQueryBean airQueryBean = airQueryBeanList.get(0);
            // Dates are sent as epoch milliseconds written as a decimal string.
            generalAirRequest.setDepartureDate(airQueryBean.getBackDate().getTime() + "");
            generalAirRequest.setTakeOffAirportCode(airQueryBean.getArriveAirportCode());
            generalAirRequest.setArriveAirportCode(airQueryBean.getStartAirportCode());

            //查询日历
            initDate(airQueryBean.getBackDate());
        }else{
            // The outbound request also carries the query's lowest price, which the return branch
            // does not set.
            curTripType = "0";
            AirQueryBean airQueryBean = airQueryBeanList.get(0);
            generalAirRequest.setDepartureDate(airQueryBean.getStartDate().getTime() + "");
            generalAirRequest.setTakeOffAirportCode(airQueryBean.getStartAirportCode());
            generalAirRequest.setArriveAirportCode(airQueryBean.getArriveAirportCode());
            generalAirRequest.setLowestPrice(airQueryBean.getLowestPrice());

            initDate(airQueryBean.getStartDate());
            // The trip type becomes "1" only when the query has both a start date and a back date,
            // so a one-way query stays "0".
            if(airQueryBean.getStartDate()!=null&&airQueryBean.getBackDate()!=null)
                baseAirProductInfo.setTripType("1");
            else
                baseAirProductInfo.setTripType("0");
        }
        baseAirProductInfo.setCurTripType(curTripType);
    }
    private void setSelectedAir(List<CAirfare> selected) {
        //设置起飞时间之后的数据
        if(ListUtil.isNotEmpty(selected)){
            // Only the first selected fare is read; the arrival time of its last leg becomes
            // preArrTime on the request.
            List<CFlight> flightInfos = selected.get(0).getFlightInfos();
            if(ListUtil.isNotEmpty(flightInfos)){
                String takeOffDate = flightInfos.get(flightInfos.size()-1).getArriveDate();
                generalAirRequest.setPreArrTime(takeOffDate);
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
        rvSelAir.setLayoutManager(layoutManager);
        // Each selected fare is drawn with an orange background and the send label, with its first
        // leg giving date, takeoff city and flight code and its last leg the arrival city and
        // time.
        rvSelAir.setAdapter(new BaseRecycleViewAdapter<CAirfare>(selected,R.layout.item_selected_air) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.setBackground(R.id.lin_sel_air,R.color.tt_orange);
                holder.setText(R.id.tv_jounery_index,getString(R.string.c_train_query_list_title_send));
                holder.setTextColor(R.id.tv_jounery_index,getResources().getColor(R.color.tt_orange));
                if(mdatas.get(position) !=null) {
                    List<CFlight> flightInfos = mdatas.get(position).getFlightInfos();
                    if(ListUtil.isNotEmpty(flightInfos)){
                        CFlight flightInfo = flightInfos.get(0);
                        // Takeoff and arrival dates are stored as strings of epoch milliseconds
                        // and are parsed to long before formatting.
                        holder.setText(R.id.tv_air_date, DateUtil.date2Str(new Date(Long.valueOf(flightInfo.getTakeOffDate())), getString(R.string.common_trip_info_hotel_format)));
                        holder.setText(R.id.tv_air_port, flightInfo.getTakeOffCity() + "-" + flightInfos.get(flightInfos.size()-1).getArriveCity());
                        holder.setText(R.id.tv_air_time, CommonTimeConvertUtils.StampToStrHourMinute(new Long(flightInfo.getTakeOffDate())) + "-" + CommonTimeConvertUtils.StampToStrHourMinute(new Long(flightInfos.get(flightInfos.size()-1).getArriveDate())));
                        holder.setText(R.id.tv_air_code, flightInfo.getFlightShortName() + flightInfo.getFlightCode() + flightInfo.getFlightNo());
                    }
                }
            }
        });
    }

    /**
     * Asks the service for the selectable dates around the given date; the callback builds the
     * date strip with the returned current position preselected.
     */
    private void initDate(Date startDate) {
        AirServiceImpl airService = getTbiService();
        airService.initDate(startDate, new CommonCallback<HaveSelectableDate>() {

            @Override
            public void onCallBack(HaveSelectableDate haveSelectableDate) {
                int curDatePosition = haveSelectableDate.getCurDatePosition();
                dateList = haveSelectableDate.getDateList();
                setRvSelDate(dateList,curDatePosition);
            }
        });
    }

    /**
     * Bound by xUtils to the go-back view on the error or empty screen.
     */
    @Event(R.id.error_empty_go_back)
    private void back(View v){
        onBackPressed();
    }

    /**
     * Builds a horizontal calendar strip and scrolls it so the current date is visible.
     */
    private void setRvSelDate(List<String> dateList,int curDatePosition) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSelDate.setLayoutManager(layoutManager);
        final AirQueryCalendarAdapter rvAdapter = new AirQueryCalendarAdapter(curDatePosition,dateList,R.layout.item_air_query_canlendar);
        rvAdapter.setIsTTb(1);
        rvSelDate.setAdapter(rvAdapter);
        rvSelDate.scrollToPosition(curDatePosition);
        rvAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // A date change resets the sort labels, both dots and all filter conditions before
                // the reload, so the new results start unfiltered in ascending price order.
                common_airplane_query_list_tv_bottom_select_time.setText(getResources().getString(R.string.common_time_word));
                common_airplane_query_list_filter_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
                common_airplane_query_list_time_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
                initFilter();
                resetPriceSort();

                //发请求获取航班列表
                rvAdapter.setSelectedPosition(position);
                // Fields 3, 2 and 1 of the comma-separated entry are joined as year-month-day and
                // parsed with that pattern.
                String dateStr = dateList.get(position);
                String[] strArr = dateStr.split(",");
                Date datePic = DateUtil.str2Date(strArr[3] + "-" + strArr[2] + "-" + strArr[1], "yyyy-MM-dd");
                // The parsed date replaces the request's departure date, as epoch milliseconds,
                // and is also stored on the product info as text.
                generalAirRequest.setDepartureDate(datePic.getTime()+"");
                if(baseAirProductInfo!=null)
                    baseAirProductInfo.setPreGoTripDate(strArr[3] + "-" + strArr[2] + "-" + strArr[1]);
                // The reload runs loadData again with the updated request.
                getRefreshViewUtils().reLoad();
            }
        });
    }

    /**
     * Only flight type "0" triggers a query. A non-empty response fills the airport and airline
     * filter options and both fare lists, then shows the fares in ascending lowest-price order. An
     * empty or null response clears the list and shows an alert.
     */
    @Override
    protected void loadData() {
        if("0".equals(baseAirProductInfo.getFlightType())){
            getTbiService().getOnSaleAndGeneralAirInfo(null,generalAirRequest, new CommonCallback<OnSaleAirProductListResponse>() {
                @Override
                public void onCallBack(OnSaleAirProductListResponse airList) {
                    if(airList!=null&& ListUtil.isNotEmpty(airList.getAirfares())){
                        cacheId = airList.getCacheId();
                        // Only the outbound leg updates the route titles and product info cities,
                        // taken from the first leg's takeoff city and the last leg's arrival city
                        // of the first fare.
                        if("0".equals(curTripType)){
                            List<CAirfare> airfares = airList.getAirfares();
                            if(ListUtil.isNotEmpty(airfares)){
                                //设置起飞地和终点地
                                List<CFlight> flightInfos = airfares.get(0).getFlightInfos();
                                if(ListUtil.isNotEmpty(flightInfos)){
                                    CFlight flightInfoStart = flightInfos.get(0);
                                    CFlight flightInfoEnd = flightInfos.get(flightInfos.size()-1 );
                                    baseAirProductInfo.setDeparture(flightInfoStart.getTakeOffCity());
                                    baseAirProductInfo.setDestination(flightInfoEnd.getArriveCity());
                                    if("1".equals(baseAirProductInfo.getTripType())){
                                        ValidatorUtil.setTextVal( tv_startplace, getString(R.string.c_train_query_list_title_select_send) + flightInfoStart.getTakeOffCity());
                                    }else{
                                        ValidatorUtil.setTextVal(tv_startplace,flightInfoStart.getTakeOffCity());
                                    }
                                    ValidatorUtil.setTextVal(tv_arriveplace,flightInfoEnd.getArriveCity());
                                }
                            }
                        }

                        // Both lists are emptied first so that a reload replaces the previous
                        // date's fares instead of adding to them.
                        airfareDataList.clear();
                        originalAirfareData.clear();

                        // Creating this object is what unlocks the filter and sort buttons.
                        flightTicketSearchResult = new CFlightTicketSearchResult();

                        flightTicketSearchResult.setTakeOffDate(airList.getTakeOffDate());
                        flightTicketSearchResult.setTakeOffAirportName(airList.getTakeOffAirportName());
                        flightTicketSearchResult.setArriveAirportName(airList.getArriveAirportName());
                        flightTicketSearchResult.setCacheId(airList.getCacheId());
                        flightTicketSearchResult.setAirfares(airList.getAirfares());

                        List<CAirfare> airfares = flightTicketSearchResult.getAirfares();
                        //起飞不同机场筛选条件
                        for(int i=0;i<airfares.size();i++){
                            // Fares with no flight legs add no airport options; the first leg
                            // gives the takeoff airport and the last leg the arrival airport.
                            CAirfare cAirfare = airfares.get(i);
                            List<CFlight> flightInfos = cAirfare.getFlightInfos();
                            if(ListUtil.isNotEmpty(flightInfos)){
                                KeyValueCheck keyValueCheckStart = new KeyValueCheck<String>(flightInfos.get(0).getTakeOffAirportName(), flightInfos.get(0).getTakeOffAirportName(), false);
                                if(!startAirStr.contains(flightInfos.get(0).getTakeOffAirportName())) {
                                    startAirFilterCondition.add(keyValueCheckStart);
                                    startAirStr.add(flightInfos.get(0).getTakeOffAirportName());
                                }

                                KeyValueCheck keyValueCheckEnd = new KeyValueCheck<String>(flightInfos.get(flightInfos.size() - 1).getArriveAirportName(), flightInfos.get(flightInfos.size() - 1).getArriveAirportName(), false);
                                if(!endAirStr.contains(flightInfos.get(flightInfos.size() - 1).getArriveAirportName())){
                                    endAirFilterCondition.add(keyValueCheckEnd);
                                    endAirStr.add(flightInfos.get(flightInfos.size() - 1).getArriveAirportName());
                                }
                            }
                        }


                        List<CAirlineCompany> companys = airList.getCompanys();
                        //筛选条件
                        if(ListUtil.isNotEmpty(airQueryBeanList)&&Validator.isNotEmpty(airQueryBeanList.get(0).getMarketAirline())){
                            if(ListUtil.isNotEmpty(companys)){
                                for(int i=0;i<companys.size();i++) {
                                    if (companys.get(i).getCode() != null && companys.get(i).getCode().equals(airQueryBeanList.get(0).getMarketAirline())) {
                                        KeyValueCheck keyCompany = new KeyValueCheck(companys.get(i).getName(), companys.get(i).getCode(), false);
                                        companyFilterCondition.add(keyCompany);
                                    }
                                }
                            }
                            for (int i = 0; i < airfares.size(); i++) {
                                CAirfare cAirfare = airfares.get(i);
                                // The first leg is read without an empty check, so every fare in
                                // this branch is expected to have at least one leg.
                                if (cAirfare.getFlightInfos().get(0).getFlightCode() != null && cAirfare.getFlightInfos().get(0).getFlightCode().equals(airQueryBeanList.get(0).getMarketAirline())) {
                                    cAirfare.setCacheId(flightTicketSearchResult.getCacheId());
                                    airfareDataList.add(cAirfare);
                                    // Clones go into the filter source so that later cabin
                                    // narrowing in setListDataBySelectedFlightCondition cannot
                                    // change the originals.
                                    originalAirfareData.add((CAirfare) airfares.get(i).clone());
                                }
                            }
                        }else {
                            for (int i = 0; i < airfares.size(); i++) {
                                CAirfare cAirfare = airfares.get(i);
                                cAirfare.setCacheId(flightTicketSearchResult.getCacheId());
                                airfareDataList.add(cAirfare);
                                originalAirfareData.add((CAirfare) airfares.get(i).clone());
                            }
                            if( ListUtil.isNotEmpty(companys)){
                                for (int i = 0; i < companys.size(); i++) {
                                    KeyValueCheck keyCompany = new KeyValueCheck(companys.get(i).getName(), companys.get(i).getCode(), false);
                                    companyFilterCondition.add(keyCompany);
                                }
                            }
                        }

                        /*默认按价格升序*/
                        List<CAirfare> airInfoList3 = new ArrayList<>();
                        // The fares are sorted as clones and then copied back into
                        // airfareDataList, so the list object held by the refresh helper keeps its
                        // identity.
                        for (CAirfare info: airfareDataList) {
                            airInfoList3.add((CAirfare) info.clone());
                        }

                        // Each fare is ranked by its cheapest cabin: cabins priced 900, 650 and
                        // 1200 give 650, which sorts ahead of a fare whose cheapest cabin is 700.
                        // Each fare needs at least one cabin.
                        Collections.sort(airInfoList3, new Comparator<CAirfare>() {
                            @Override
                            public int compare(CAirfare o1, CAirfare o2) {
                                double price1 = o1.getCabins().get(0).getPrice();
                                for(CCabin cabin : o1.getCabins()){
                                    if(cabin.getPrice() < price1){
                                        price1 = cabin.getPrice();
                                    }
                                }

                                double price2 = o2.getCabins().get(0).getPrice();
                                for(CCabin cabin : o2.getCabins()){
                                    if(cabin.getPrice() < price2){
                                        price2 = cabin.getPrice();
                                    }
                                }
                                common_airplane_query_list_tv_bottom_select_time.setText(getResources().getString(R.string.common_time_word));
                                return Double.compare(price1, price2);
                            }
                        });

                        airfareDataList.clear();
                        for(int i=0;i<airInfoList3.size();i++){
                            airfareDataList.add(airInfoList3.get(i));
                        }

                        getRefreshViewUtils().setLoadData(airfareDataList,true);
                    }else{
                        // On no data the list is cleared, and dismissing the alert passes
                        // PMainActivity and GeneralAirActivity to the application's
                        // clearActivityKeep.
                        getRefreshViewUtils().setLoadData(null,true);
                        DialogUtil.showAlert(ctx, getResources().getString(R.string.air_result_no_data), new CommonCallback<Boolean>() {
                            @Override
                            public void onCallBack(Boolean aBoolean) {
                                getTbiApplication().clearActivityKeep(PMainActivity.class,GeneralAirActivity.class);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * No custom empty view is supplied to the base class.
     */
    @Override
    protected View getEmptyView() {
        return null;
    }


    //region 筛选
    private void initFilter() {

        // All six groups are emptied and the dedupe lists reset, so each group starts over from
        // its single unlimited entry.
        directFilterCondition.clear();
        timeRangFilterCondition.clear();
        cabinFilterCondition.clear();
        companyFilterCondition.clear();
        startAirFilterCondition.clear();
        endAirFilterCondition.clear();
        startAirStr.clear();
        endAirStr.clear();

        //重置排序
        isSortTimeAsc = false;
        isSortPriceAsc = false;
        isPriceSort = false;
        isTimeSort = false;
        // The direct values "true" and "false" are compared with the text of isDirect() in
        // matchDirectCondition.
        directFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.dialog_unlimited),"",true));
        directFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.common_flight_filter_direct_0),"true",false));
        directFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.common_flight_filter_direct_1),"false",false));

        timeRangFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.dialog_unlimited),"",true));
        // Each time range value is "start-end" in hours, start inclusive and end exclusive, as
        // parsed by matchTimeRangCondition.
        timeRangFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.common_flight_filter_takeoff_time_00),"0-6",false));
        timeRangFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.common_flight_filter_takeoff_time_0),"6-12",false));
        timeRangFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.common_flight_filter_takeoff_time_1),"12-18",false));
        timeRangFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.common_flight_filter_takeoff_time_2),"18-24",false));

        cabinFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.dialog_unlimited),"",true));
        // Cabin values are single codes matched against each cabin's code.
        cabinFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.common_flight_filter_cabin_0),"Y",false));
        cabinFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.cabin_type_enum_c),"C",false));
        cabinFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.cabin_type_enum_f),"F",false));

        // Company and airport groups get only the unlimited entry here; loadData appends the real
        // options from the response.
        companyFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.dialog_unlimited),"",true));
        startAirFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.dialog_unlimited),"",true));
        endAirFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.dialog_unlimited),"",true));
    }


    @Event(type = View.OnClickListener.class,value = {R.id.common_airplane_query_list_filter_icon,R.id.common_airplane_query_list_filter_text})
    private void selectConditionsClk(View view){
        // Guarded by the same no-data check as the sort handlers, so the dialog is never built for
        // an empty result.
        if(null == flightTicketSearchResult || null == flightTicketSearchResult.getAirfares() || flightTicketSearchResult.getAirfares().size()==0){
            DialogUtil.showAlert(ctx,getResources().getString(R.string.common_no_flight_data),null);
            return;
        }
        // The dialog receives the current condition lists keyed by its own group constants and
        // hands back a map with the same keys on confirm.
        Map<Integer, List<KeyValueCheck>> filterConditionMap = new HashMap<>();

        filterConditionMap.put(DialogFlightFilterPerson.DIRECT, directFilterCondition);
        filterConditionMap.put(DialogFlightFilterPerson.TIMERANG, timeRangFilterCondition);
        filterConditionMap.put(DialogFlightFilterPerson.CABIN, cabinFilterCondition);
        filterConditionMap.put(DialogFlightFilterPerson.COMPANY, companyFilterCondition);
        filterConditionMap.put(DialogFlightFilterPerson.startAir, startAirFilterCondition);
        filterConditionMap.put(DialogFlightFilterPerson.endAir, endAirFilterCondition);

        DialogFlightFilterPerson dialogFlightFilter = new DialogFlightFilterPerson(ctx);
        dialogFlightFilter.setFilterConditionMap(filterConditionMap);
        dialogFlightFilter.setOnMenuBtnClickListener(new DialogFlightFilterPerson.OnMenuBtnClickListener() {
            // Each group is handled the same way: the field list is replaced by the dialog's list,
            // and the values of its checked entries are collected. For the single-value groups the
            // last checked entry in list order wins.
            @Override
            public void confirm(Map<Integer, List<KeyValueCheck>> outFilterConditionMap) {
                Log.d("OnMenuBtnClick", "confirm");
                check = false;
                //设置筛选出数据并显示
                //直飞
                selectedDirection = "";
                directFilterCondition = outFilterConditionMap.get(DialogFlightFilterPerson.DIRECT);
                for(KeyValueCheck kv:outFilterConditionMap.get(DialogFlightFilterPerson.DIRECT)){
                    Log.d("KeyValueCheck"+kv.getKey()," | "+kv.isCheck());
                    if(kv.isCheck()){
                        if (!kv.getKey().equals(getResources().getString(R.string.dialog_unlimited))) {
                            check = true;
                        }
                        // If the unlimited entry is the checked one, its empty value leaves the
                        // direction unrestricted.
                        selectedDirection = (String)kv.getValue();
                    }
                }

                //起飞时段
                selectedTakeOffTimeList = new ArrayList<String>();
                timeRangFilterCondition = outFilterConditionMap.get(DialogFlightFilterPerson.TIMERANG);
                for(KeyValueCheck kv:outFilterConditionMap.get(DialogFlightFilterPerson.TIMERANG)){
                    Log.d("KeyValueCheck"+kv.getKey()," | "+kv.isCheck());
                    if(kv.isCheck()){
                        if (!kv.getKey().equals(getResources().getString(R.string.dialog_unlimited))) {
                            check = true;
                        }
                        // Several ranges can be checked; the fare passes if its takeoff hour falls
                        // in any one of them.
                        selectedTakeOffTimeList.add((String)kv.getValue());
                    }
                }

                //舱位
                selectedCabin = "";
                cabinFilterCondition = outFilterConditionMap.get(DialogFlightFilterPerson.CABIN);
                for(KeyValueCheck kv:outFilterConditionMap.get(DialogFlightFilterPerson.CABIN)){
                    Log.d("KeyValueCheck"+kv.getKey()," | "+kv.isCheck());
                    if(kv.isCheck()){
                        if (!kv.getKey().equals(getResources().getString(R.string.dialog_unlimited))) {
                            check = true;
                        }
                        selectedCabin = (String)kv.getValue();
                    }
                }

                //航空公司
                selectedAirlineList = new ArrayList<>();
                companyFilterCondition = outFilterConditionMap.get(DialogFlightFilterPerson.COMPANY);
                for(KeyValueCheck kv:outFilterConditionMap.get(DialogFlightFilterPerson.COMPANY)){
                    Log.d("KeyValueCheck"+kv.getKey()," | "+kv.isCheck());
                    if(kv.isCheck()){
                        if (!kv.getKey().equals(getResources().getString(R.string.dialog_unlimited))) {
                            check = true;
                        }
                        // Company codes are compared with the first leg's flight code in
                        // matchAirlineCompanyCondition.
                        selectedAirlineList.add((String)kv.getValue());
                    }
                }

                //起飞机场
                selectedStartAir = "";
                startAirFilterCondition = outFilterConditionMap.get(DialogFlightFilterPerson.startAir);
                for(KeyValueCheck kv:outFilterConditionMap.get(DialogFlightFilterPerson.startAir)){
                    Log.d("KeyValueCheck"+kv.getKey()," | "+kv.isCheck());
                    if(kv.isCheck()){
                        if (!kv.getKey().equals(getResources().getString(R.string.dialog_unlimited))) {
                            check = true;
                        }
                        selectedStartAir = (String)kv.getValue();
                    }
                }

                //降落机场
                selectedEndAir = "";
                endAirFilterCondition = outFilterConditionMap.get(DialogFlightFilterPerson.endAir);
                for(KeyValueCheck kv:outFilterConditionMap.get(DialogFlightFilterPerson.endAir)){
                    Log.d("KeyValueCheck"+kv.getKey()," | "+kv.isCheck());
                    if(kv.isCheck()){
                        if (!kv.getKey().equals(getResources().getString(R.string.dialog_unlimited))) {
                            check = true;
                        }
                        selectedEndAir = (String)kv.getValue();
                    }
                }
                // The red dot shows that at least one group has a checked entry other than
                // unlimited.
                if(check){
                    common_airplane_query_list_filter_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
                }else{
                    common_airplane_query_list_filter_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
                }

                //更新数据列表
                setListDataBySelectedFlightCondition();
            }
            @Override
            public void clear(){
                Log.d("OnMenuBtnClick","clear");
                check = false;
                common_airplane_query_list_filter_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);

                Log.d("OnMenuBtnClick","clear");
            }
            @Override
            public void cancel(){
            }
        });
        dialogFlightFilter.show();
    }

    /*定义时间升降排序*/
    @Event(type = View.OnClickListener.class,value = { R.id.common_airplane_query_list_time_icon, R.id.common_airplane_query_list_tv_bottom_select_time})
    private void selectTimeClk(View view){
        // Sorts the currently shown fares by first-leg takeoff time, turning time order on and
        // price order off; because the flag is flipped first and initView leaves it false, the
        // first tap sorts ascending and each later tap reverses.
        if(null == flightTicketSearchResult ||  null == flightTicketSearchResult.getAirfares() || flightTicketSearchResult.getAirfares().size()==0){
            DialogUtil.showAlert(ctx,getResources().getString(R.string.common_no_flight_data),null);
            return;
        }
        isPriceSort = false;
        isTimeSort = true;

        // The dot turns white only when every group is on "unlimited".
        if (directFilterCondition.get(0).isCheck() &&
                timeRangFilterCondition.get(0).isCheck() && cabinFilterCondition.get(0).isCheck()
                && companyFilterCondition.get(0).isCheck()
                && startAirFilterCondition.get(0).isCheck() && endAirFilterCondition.get(0).isCheck()) {
            // The white dot means all six groups are still on unlimited.
            common_airplane_query_list_filter_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
        }else{
            common_airplane_query_list_filter_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
        }

        common_airplane_query_list_time_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
        common_airplane_query_list_tv_bottom_select_time.setText(getResources().getString(R.string.common_flight_filter_select_time_ase));
        common_airplane_query_list_price_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
        isSortTimeAsc = !isSortTimeAsc;


        // Sorting starts from airfareDataList, so any active filter is kept and only the order
        // changes.
        List<CAirfare> airInfoList2 = new ArrayList<>();
        for (CAirfare info: airfareDataList) {
            airInfoList2.add((CAirfare) info.clone());
        }

        Collections.sort(airInfoList2, new Comparator<CAirfare>() {
            @Override
            public int compare(CAirfare o1, CAirfare o2) {
                // The key is the first leg's takeoff time, read from its epoch millisecond string.
                long time1 = new Long(o1.getFlightInfos().get(0).getTakeOffDate());
                long time2 = new Long(o2.getFlightInfos().get(0).getTakeOffDate());
                long time = time1 - time2;
                common_airplane_query_list_tv_bottom_select_price.setText(getResources().getString(R.string.common_price_word));
                if (isSortTimeAsc) {
                    common_airplane_query_list_tv_bottom_select_time.setText(getResources().getString(R.string.common_flight_filter_select_time_ase));
                    return (int)time;
                } else {
                    common_airplane_query_list_tv_bottom_select_time.setText(getResources().getString(R.string.common_flight_filter_select_time_desc));
                    return -(int)time;
                }
            }
        });
        // The adapter is cleared and then given the same airfareDataList object, refilled with the
        // sorted clones.
        adapter.clear();
        airfareDataList.clear();
        for(int i=0;i<airInfoList2.size();i++){
            airfareDataList.add(airInfoList2.get(i));
        }
        adapter.setDatas(airfareDataList);
    }

    /*定义价格升降排序*/
    @Event(type = View.OnClickListener.class,value = { R.id.common_airplane_query_list_price_icon, R.id.common_airplane_query_list_tv_bottom_select_price})
    private void selectPriceClk(View view){
        // Sorts the shown fares by cheapest cabin price, turning price order on and time order
        // off. initView leaves ascending on, so the first tap flips to descending, the next back
        // to ascending.
        if(null == flightTicketSearchResult || null == flightTicketSearchResult.getAirfares() || flightTicketSearchResult.getAirfares().size()==0){
            DialogUtil.showAlert(ctx,getResources().getString(R.string.common_no_flight_data),null);
            return;
        }
        isPriceSort = true;
        isTimeSort = false;

        // Recolours the filter dot with the same all-unlimited test as the time handler.
        if (directFilterCondition.get(0).isCheck() &&
                timeRangFilterCondition.get(0).isCheck() && cabinFilterCondition.get(0).isCheck()
                && companyFilterCondition.get(0).isCheck()
                && startAirFilterCondition.get(0).isCheck() && endAirFilterCondition.get(0).isCheck()) {
            common_airplane_query_list_filter_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
        }else{
            common_airplane_query_list_filter_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
        }

        common_airplane_query_list_time_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
        common_airplane_query_list_price_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
        isSortPriceAsc = !isSortPriceAsc;

        List<CAirfare> airInfoList1 = new ArrayList<>();
        for (CAirfare info: airfareDataList) {
            airInfoList1.add((CAirfare) info.clone());
        }

        Collections.sort(airInfoList1, new Comparator<CAirfare>() {
            @Override
            public int compare(CAirfare o1, CAirfare o2) {
                // Price is the minimum over the fare's cabins; after a cabin filter only the
                // matching cabins remain, so the sort follows the filtered price.
                double price1 = o1.getCabins().get(0).getPrice();
                for(CCabin cabin : o1.getCabins()){
                    if(cabin.getPrice() < price1){
                        price1 = cabin.getPrice();
                    }
                }

                double price2 = o2.getCabins().get(0).getPrice();
                for(CCabin cabin : o2.getCabins()){
                    if(cabin.getPrice() < price2){
                        price2 = cabin.getPrice();
                    }
                }
                int price = Double.compare(price1, price2);
                common_airplane_query_list_tv_bottom_select_time.setText(getResources().getString(R.string.common_time_word));

                if (isSortPriceAsc) {
                    common_airplane_query_list_tv_bottom_select_price.setText(getResources().getString(R.string.common_flight_filter_select_price_ase));
                    return price;
                } else {
                    common_airplane_query_list_tv_bottom_select_price.setText(getResources().getString(R.string.common_flight_filter_select_price_desc));
                    return -price;
                }
            }
        });

        adapter.clear();
        airfareDataList.clear();
        for(int i=0;i<airInfoList1.size();i++){
            airfareDataList.add(airInfoList1.get(i));
        }
        adapter.setDatas(airfareDataList);
    }


    /**
     * Rebuilds the shown list from originalAirfareData by applying the six match checks in turn.
     * Each passing fare is cloned and narrowed to the matching cabins. The active price or time
     * order is then applied, and the result is refilled into airfareDataList for the adapter.
     */
    private void setListDataBySelectedFlightCondition(){

        airfareDataList.clear();

        List<CAirfare> airfareTempList = new ArrayList<>();//筛选完的滤波后的集合

        for(CAirfare airInfo : originalAirfareData){
            //1.直飞条件
            if (!matchDirectCondition(airInfo,selectedDirection)) {
                continue;
            }
            //2.起飞时间
            if (!matchTimeRangCondition(airInfo,selectedTakeOffTimeList)) {
                continue;
            }
            //3.舱位
            if (!matchCabinCondition(airInfo,selectedCabin)) {
                continue;
            }
            //4.航空公司
            if (!matchAirlineCompanyCondition(airInfo,selectedAirlineList)) {
                continue;
            }

            //5.起飞机场
            if(!matchStartAirCondition(airInfo,selectedStartAir)){
                continue;
            }
            //6.着陆机场
            if(!matchEndAirCondition(airInfo,selectedEndAir)){
                continue;
            }
            /*滤波后设置舱位信息*/
            List<CCabin> cCabinsFilter = new ArrayList<>();
            // The loop keeps cabins whose code is in the selected cabin value, or every cabin when
            // none is chosen, and tracks the lowest kept price, with -1 meaning none yet. For
            // cabins Y at 800 and C at 2000 with "Y" selected, only Y is kept and the price is
            // 800.
            double price = -1;
            for(CCabin cabin:airInfo.getCabins()){
                if(selectedCabin.contains(cabin.getCode())||selectedCabin.equals("")){
                    cCabinsFilter.add(cabin);

                    if(price<0) {
                        price = cabin.getPrice();
                    }else {
                        if(price>=cabin.getPrice()) {
                            price = cabin.getPrice();
                        }
                    }

                }
            }

            // The clone takes the narrowed cabins and price, so the originals keep every cabin for
            // the next filter pass.
            CAirfare airfare =(CAirfare) airInfo.clone();
            airfare.setCabins(cCabinsFilter);
            airfare.setPrice(price);
            airfareTempList.add(airfare);

        }

        //价格排序
        if(isPriceSort){
            // Runs only when price was the last chosen sort and uses the current direction flag
            // without flipping it.
            Collections.sort(airfareTempList, new Comparator<CAirfare>() {
                @Override
                public int compare(CAirfare o1, CAirfare o2) {
                    double price1 = o1.getCabins().get(0).getPrice();
                    for(CCabin cabin : o1.getCabins()){
                        if(cabin.getPrice() < price1){
                            price1 = cabin.getPrice();
                        }
                    }

                    double price2 = o2.getCabins().get(0).getPrice();
                    for(CCabin cabin : o2.getCabins()){
                        if(cabin.getPrice() < price2){
                            price2 = cabin.getPrice();
                        }
                    }
                    int price = Double.compare(price1, price2);
                    if(isSortPriceAsc){
                        common_airplane_query_list_tv_bottom_select_price.setText(getResources().getString(R.string.common_flight_filter_select_price_ase));
                        return price;
                    }else{
                        common_airplane_query_list_tv_bottom_select_price.setText(getResources().getString(R.string.common_flight_filter_select_price_desc));
                        return -price;
                    }
                }
            });
        }

        //时间排序
        if(isTimeSort) {
            // Runs only when time was the last chosen sort; as with price, the direction is
            // reused, not toggled.
            Collections.sort(airfareTempList, new Comparator<CAirfare>() {
                @Override
                public int compare(CAirfare o1, CAirfare o2) {
                    long time1 = new Long(o1.getFlightInfos().get(0).getTakeOffDate());
                    long time2 = new Long(o2.getFlightInfos().get(0).getTakeOffDate());
                    long time = time1 - time2;
                    if (isSortTimeAsc) {
                        common_airplane_query_list_tv_bottom_select_time.setText(getResources().getString(R.string.common_flight_filter_select_time_ase));
                        return (int) time;
                    } else {
                        common_airplane_query_list_tv_bottom_select_time.setText(getResources().getString(R.string.common_flight_filter_select_time_desc));
                        return -(int) time;
                    }
                }
            });
        }
        adapter.clear();
        airfareDataList.clear();
        for(int i=0;i<airfareTempList.size();i++){
            airfareDataList.add(airfareTempList.get(i));
        }
        adapter.setDatas(airfareDataList);
    }

    //直飞
    private boolean matchDirectCondition(CAirfare airInfo, String selectedDirect) {
        // An empty or missing selection matches every fare; otherwise "true" matches direct fares
        // and "false" matches the others.
        if (Validator.isEmpty(selectedDirect)) {
            return true;
        }
        return (""+airInfo.isDirect()).equals(selectedDirect);
    }

    //起飞时段
    private boolean matchTimeRangCondition(CAirfare airInfo, List<String> selectedTakeOffTimeList) {
        // The first leg's takeoff time is reduced to its hour of day; an hour of 12 matches
        // "12-18" but not "6-12", because the end of a range is exclusive.
        if(ListUtil.isEmpty(selectedTakeOffTimeList)){
            return true;
        }
        boolean result = false;
        long time = new Long(airInfo.getFlightInfos().get(0).getTakeOffDate());
        int hour = new Integer(CommonTimeConvertUtils.StampToStr(time,"HH")).intValue();
        for(String s:selectedTakeOffTimeList){
            // An empty entry comes from the unlimited choice and lets every fare through.
            if(Validator.isEmpty(s)){
                result = true;
                break;
            }
            String[] split = s.split("-");
            if(Integer.parseInt(split[0])<=hour&&Integer.parseInt(split[1])>hour) {
                result = true;
                break;
            }
        }
        Log.d("matchTimeRangCondition",""+result);
        return result;
    }
    //舱位
    private boolean matchCabinCondition(CAirfare airInfo, String selectedCabin) {
        // A fare matches when any of its cabins has a code contained in the selected value.
        if (Validator.isEmpty(selectedCabin)) {
            Log.d("matchCabinCondition","true");
            return true;
        }
        boolean result = false;
        for(CCabin cabin : airInfo.getCabins()){
            if(selectedCabin.contains(cabin.getCode())){
                result = true;
                break;
            }
        }
        Log.d("matchCabinCondition",""+result);
        return result;
    }
    //起飞地
    private boolean matchStartAirCondition(CAirfare airInfo, String selectedStartAir) {
        // Compares the first leg's takeoff airport name with the selected name exactly.
        if (Validator.isEmpty(selectedStartAir)) {
            Log.d("matchCabinCondition","true");
            return true;
        }
        boolean result = airInfo.getFlightInfos().get(0).getTakeOffAirportName().equals(selectedStartAir);
        Log.d("matchCabinCondition",""+result);
        return result;
    }
    //降落机场
    private boolean matchEndAirCondition(CAirfare airInfo, String selectedEndAir) {
        // Compares the last leg's arrival airport name, so a connecting fare is judged by where it
        // finally lands.
        if (Validator.isEmpty(selectedEndAir)) {
            Log.d("matchCabinCondition","true");
            return true;
        }
        boolean result = airInfo.getFlightInfos().get(airInfo.getFlightInfos().size()-1).getArriveAirportName().equals(selectedEndAir);
        Log.d("matchCabinCondition",""+result);
        return result;
    }
    //航空
    private boolean matchAirlineCompanyCondition(CAirfare airInfo, List<String> selectedAirlineList) {

        // A fare matches when its first-leg flight code equals any selected company code, or when
        // the unlimited empty entry is among the selections.
        if (ListUtil.isEmpty(selectedAirlineList)){
            return true;
        }
        boolean result = false;
        for(String s:selectedAirlineList){
            if(Validator.isEmpty(s)){
                result = true;
                break;
            }
            if(s.equals(airInfo.getFlightInfos().get(0).getFlightCode())){
                result = true;
                break;
            }
        }

        LogMe.d("matchAirlineCompanyCondition",""+result);
        return result;
    }

    /**
     * Orders Integer keys in natural ascending order.
     */
    static class MapKeyComparator implements java.util.Comparator<Integer>{

        @Override
        public int compare(Integer o1, Integer o2) {
            return o1.compareTo(o2);
        }
    }

    /**
     * Returns null for a null or empty map; otherwise copies the entries into a TreeMap sorted by
     * key, so a map with keys 3 and 1 iterates 1 then 3.
     */
    public static Map<Integer,CAirfare> sortMapByKey(Map<Integer, CAirfare> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }

        Map<Integer, CAirfare> sortMap = new TreeMap<Integer, CAirfare>(new MapKeyComparator());
        sortMap.putAll(map);
        return sortMap;
    }
}
