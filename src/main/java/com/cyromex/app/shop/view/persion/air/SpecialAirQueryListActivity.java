/*
 * Shows the flights of one special air-fare product for one leg and one take-off date, and passes
 * a chosen flight on. onCreate reads the product from the intent and builds a single
 * AirInfoListRequest. It then either fetches at once or first builds the return-date strip. Every
 * date change rewrites the request's take-off date and calls requestAirData again, whether it
 * comes from the strip, the previous/next buttons or the date picker result. On a round trip,
 * picking an outbound flight stores it in the product and opens a new instance of this activity
 * for the return leg; otherwise a sale-start check runs and then the order screen opens.
 */
package com.cyromex.app.shop.view.persion.air;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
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
import com.cyromex.app.shop.adapter.company.AirQueryCalendarAdapter;
import com.cyromex.app.shop.adapter.persion.SpecialAirProductAdapter;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.persion.air.BaseAirProductInfo;
import com.cyromex.app.shop.entity.persion.air.Cabin;
import com.cyromex.app.shop.entity.persion.air.SpecialAirInfo;
import com.cyromex.app.shop.entity.persion.air.SpecialAirSegment;
import com.cyromex.app.shop.entity.persion.request.AirInfoListRequest;
import com.cyromex.app.shop.entity.persion.request.FlightSaleStartCheckRequest;
import com.cyromex.app.shop.entity.persion.response.SpecialAirResponse;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.view.CommonTitleView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_special_air_query_list)
public class SpecialAirQueryListActivity extends BaseCommonActivity<AirServiceImpl> {
    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }


    @ViewInject(R.id.rv_sel_date)
    RecyclerView rvSelDate;
    @ViewInject(R.id.title)
    CommonTitleView title;
    @ViewInject(R.id.tv_air_date)
    TextView tvAirDate;
    @ViewInject(R.id.tv_air_port)
    TextView tvAIrPort;
    @ViewInject(R.id.tv_air_time)
    TextView tvAirTime;
    @ViewInject(R.id.tv_air_code)
    TextView tvAirCode;
    @ViewInject(R.id.lin_sel_air)
    LinearLayout linSelAir;
    @ViewInject(R.id.rv_air)
    RecyclerView rvAir;
    @ViewInject(R.id.tv_sale_out_tips)
    TextView tvSaleOutTips;
    @ViewInject(R.id.tv_jounery_index)
    TextView tvJouneryIndex;
    @ViewInject(R.id.tv_sel_address)
    TextView tvSelAddress;
    @ViewInject(R.id.airplane_query_list_top_title_left_startplace)
    TextView tv_startplace;
    @ViewInject(R.id.airplane_query_list_top_title_right_arriveplace)
    TextView tv_arriveplace;
    @ViewInject(R.id.tv_pre_day)
    TextView tvPreDay;
    @ViewInject(R.id.tv_date)
    TextView tvDate;
    @ViewInject(R.id.tv_next_day)
    TextView tvNextDay;
    @ViewInject(R.id.tv_sel_date)
    TextView tvSelDate;
    /**
     * Product passed in by the previous screen. It is mutated in place by strip clicks and by
     * choosing an outbound flight, so later reads see those changes.
     */
    private BaseAirProductInfo baseAirProductInfo;
    /**
     * The one query object reused for every fetch; only its take-off date changes after onCreate.
     */
    private AirInfoListRequest request;
    /**
     * Labels for the date strip, each "week,day,month,year" with month 1-based; the strip click
     * handler parses them back into a date.
     */
    private List<String> dateList;
    /**
     * Outbound dates from the latest response, as "yyyy-MM-dd" strings; prev/next and the picker
     * index into this list on the outbound leg.
     */
    ArrayList<String> deaprtureDates;
    // 0  代表单去（来返）   1 代表往返,是返程
    private String curTripType = "0";
    /**
     * Index of the date being queried. It points into deaprtureDates on the outbound leg and into
     * baseAirProductInfo.getReturnDateList() on the return leg. The previous/next buttons, the
     * date strip and the date picker move it.
     */
    private int curIndex = 0;
    /**
     * Latest response from getSpecialAirDetail, kept so later steps can test whether any result
     * arrived.
     */
    SpecialAirResponse specialAirResponse;

    /**
     * On the outbound leg the first fetch goes out with no take-off date set; the return leg sets
     * one from the first return date before fetching.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseAirProductInfo = IntentUtil.get().getParcelableExtra(ctx);
        deaprtureDates = new ArrayList<>();
        title.setTitle("");
        if (Validator.isNotEmpty(baseAirProductInfo.getCurTripType())) {
            curTripType = baseAirProductInfo.getCurTripType();
        }

        if (baseAirProductInfo != null) {
            request = new AirInfoListRequest();
            request.setProductId(baseAirProductInfo.getId() + "");
            request.setTripOption("0");
            request.setType(baseAirProductInfo.getFlightType());
            // On the return leg this is the cache id of the outbound flight, stored in the product
            // when that flight was picked.
            request.setFlightCacheId(baseAirProductInfo.getFlightCacheId());
            // segmentD holds the outbound flight chosen on the previous screen; setSelectedAir
            // shows it only when curTripType is "1".
            setSelectedAir(baseAirProductInfo.getSegmentD());
            // A return leg without a return-date list skips the strip and fetches directly, so the
            // date strip is never built for it.
            if ("1".equals(curTripType) && ListUtil.isNotEmpty(baseAirProductInfo.getReturnDateList())) {
                initSpecialBackAirDate(baseAirProductInfo.getReturnDateList());
            } else {
                requestAirData();
            }

        }
    }

    /**
     * Handles the date picker started by selCalender. The request code is not checked, so any
     * result with RESULT_OK and a positive "date" extra triggers a new fetch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // getLongExtra falls back to 0 when the extra is missing, which the next check treats
            // as no choice made.
            Long date = data.getLongExtra("date", 0);
            if (date > 0) {
                Date date2 = new Date(date);
                ValidatorUtil.setTextVal(tvSelDate, DateUtil.date2Str(date2, getString(R.string.common_trip_info_hotel_format)) + " " + DateUtil.getWeek(date2));
                ValidatorUtil.setTextVal(tvDate, DateUtil.date2Str(date2, getString(R.string.common_trip_info_hotel_format)));
                // Stored as "yyyy-MM-dd" so it can be compared as a string with the entries of the
                // date lists below.
                request.setTakeOffDate(DateUtil.date2Str(date2, "yyyy-MM-dd"));
                if ("1".equals(curTripType) && ListUtil.isNotEmpty(baseAirProductInfo.getReturnDateList())) {
                    // If the picked date is not in the list, curIndex keeps its previous value and
                    // the button colours are left as they were.
                    for (int i = 0; i < baseAirProductInfo.getReturnDateList().size(); i++) {
                        if (baseAirProductInfo.getReturnDateList().get(i).equals(request.getTakeOffDate())) {
                            curIndex = i;
                            break;
                        }
                    }
                    // The buttons are only greyed here at the ends of the list; a colour greyed
                    // earlier is not restored to the active colour.
                    if (curIndex == 0) {
                        tvPreDay.setTextColor(getResources().getColor(R.color.base_con_txt));
                    }
                    if (curIndex == baseAirProductInfo.getReturnDateList().size() - 1) {
                        tvNextDay.setTextColor(getResources().getColor(R.color.base_con_txt));
                    }
                } else {
                    if (ListUtil.isNotEmpty(deaprtureDates)) {
                        for (int i = 0; i < deaprtureDates.size(); i++) {
                            if (deaprtureDates.get(i).equals(request.getTakeOffDate())) {
                                curIndex = i;
                                break;
                            }
                        }
                        if (curIndex == 0) {
                            tvPreDay.setTextColor(getResources().getColor(R.color.base_con_txt));
                        }
                        if (curIndex == deaprtureDates.size() - 1) {
                            tvNextDay.setTextColor(getResources().getColor(R.color.base_con_txt));
                        }
                    }

                }

                requestAirData();
            }

        }
    }

    /**
     * Clicking the back icon behaves like the system back key.
     */
    @Event(R.id.back_iv)
    private void back(View view) {
        onBackPressed();
    }

    /**
     * Sends the current request and redraws from the response. An empty or null response clears
     * the flight list and shows the sold-out tip. The route labels and title follow the leg, and
     * on the outbound leg the date strip is rebuilt from the dates in the response.
     */
    private void requestAirData() {
        DialogUtil.showProgress(ctx, true);

        getTbiService().getSpecialAirDetail(request, new CommonCallback<SpecialAirResponse>() {
            @Override
            public void onCallBack(SpecialAirResponse response) {
                specialAirResponse = response;
                if (specialAirResponse == null || ListUtil.isEmpty(specialAirResponse.getResponses())) {
                    // Passing null installs an adapter with no data, so flights from the previous
                    // date do not stay visible.
                    setAirInfo(null);
                    rvAir.setVisibility(View.GONE);
                    tvSaleOutTips.setVisibility(View.VISIBLE);
                } else {
                    tvSaleOutTips.setVisibility(View.GONE);
                    rvAir.setVisibility(View.VISIBLE);

                }
                // 往程日期展示
                if ("0".equals(curTripType)) {
                    // The strip is rebuilt after every outbound fetch, and its selection follows
                    // curIndex. A click on strip item 2 therefore stays on item 2 after the reply,
                    // unless the new list is shorter.
                    initSpecialAirDate(response != null ? response.getDeaprtureDates() : null);
                    ValidatorUtil.setTextVal(tv_startplace, baseAirProductInfo.getDeparture());
                    ValidatorUtil.setTextVal(tv_arriveplace, baseAirProductInfo.getDestination());
                    title.setTitle(getString(R.string.please_sel_go));
                    ValidatorUtil.setTextVal(tvSelAddress, baseAirProductInfo.getDeparture() + " — " + baseAirProductInfo.getDestination());


                } else {
                    // On the return leg the route is shown reversed and the strip is left alone;
                    // initSpecialBackAirDate builds it once.
                    title.setTitle(getString(R.string.please_sel_back));
                    ValidatorUtil.setTextVal(tv_startplace, baseAirProductInfo.getDestination());
                    ValidatorUtil.setTextVal(tv_arriveplace, baseAirProductInfo.getDeparture());
                    ValidatorUtil.setTextVal(tvSelAddress, baseAirProductInfo.getDestination() + " — " + baseAirProductInfo.getDeparture());

                }
                // Only a non-empty response replaces the adapter; the empty case was already
                // handled above.
                if (specialAirResponse != null && ListUtil.isNotEmpty(specialAirResponse.getResponses())) {
                    setAirInfo(specialAirResponse.getResponses());
                }

            }
        });
    }


    // 展示已选的往/返程航班信息
    private void setSelectedAir(List<SpecialAirSegment> singleFlight) {
        // Summary of the already chosen flight, shown on the return leg only (on the outbound leg
        // the product's own segments come in too). The date and take-off time come from the first
        // segment. The last segment's arrival time is only checked for presence.
        if (ListUtil.isNotEmpty(singleFlight)) {
            linSelAir.setVisibility("1".equals(curTripType) ? View.VISIBLE : View.GONE);
            tvJouneryIndex.setText(getString(R.string.have_sel_go));
            SpecialAirSegment segmentFirst = singleFlight.get(0);
            SpecialAirSegment segmentLast = singleFlight.get(singleFlight.size() - 1);
            // The date is drawn only when takeOffTime is longer than 10 characters; its date part
            // is then parsed with "yyyy-MM-dd" to get the weekday.
            if (Validator.isNotEmpty(segmentFirst.getTakeOffTime()) && segmentFirst.getTakeOffTime().length() > 10) {
                ValidatorUtil.setTextVal(tvAirDate, DateUtil.getMMDDSpecial(segmentFirst.getTakeOffTime()) + " " + DateUtil.getWeek(DateUtil.str2Date(segmentFirst.getTakeOffTime(), "yyyy-MM-dd")));
            }

            ValidatorUtil.setTextVal(tvAIrPort, baseAirProductInfo.getDeparture() + "-" + baseAirProductInfo.getDestination());
            if (Validator.isNotEmpty(segmentFirst.getTakeOffTime()) && Validator.isNotEmpty(segmentLast.getArriveTime())) {
                ValidatorUtil.setTextVal(tvAirTime, DateUtil.getHHMMFromDate(segmentFirst.getTakeOffTime()) + getString(R.string.take_off));
            }
            // Company, company code and flight number are joined with no separator.
            ValidatorUtil.setTextVal(tvAirCode, segmentFirst.getCompany() + segmentFirst.getCompanyCode() + segmentFirst.getFlightno());

        } else {
            linSelAir.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the outbound date strip from the response dates and shows the selected date. A null
     * or empty list returns early, which leaves the strip and deaprtureDates as they were.
     */
    private void initSpecialAirDate(ArrayList<String> deaprtureDates) {
        if (ListUtil.isEmpty(deaprtureDates)) {
            return;
        }
        dateList = new ArrayList<>();
        // Replaces the field so that prev/next and the picker work on the newest list of dates.
        this.deaprtureDates = deaprtureDates;
        for (String dateStr : deaprtureDates) {
            Date date = DateUtil.str2Date(dateStr, "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // A date on day 5 of month 3 gives "<week>,5,3,<year>"; the weekday text has
            // R.string.week removed.
            dateList.add(DateUtil.getWeek(calendar.getTime()).replace(getString(R.string.week), "") + "," + calendar.get(Calendar.DAY_OF_MONTH) + "," + (calendar.get(Calendar.MONTH) + 1) + "," + calendar.get(Calendar.YEAR));

        }

        // 给默认日期赋值
        if (ListUtil.isNotEmpty(dateList)) {
            // A curIndex outside the new list falls back to 0; for example, curIndex 4 with three
            // dates selects index 0.
            int selIndex = curIndex >= 0 && curIndex < deaprtureDates.size() ? curIndex : 0;
            setRvSelDate(dateList, selIndex);
            Date date = DateUtil.str2Date(deaprtureDates.get(selIndex), "yyyy-MM-dd");
            ValidatorUtil.setTextVal(tvSelDate, DateUtil.date2Str(date, getString(R.string.common_trip_info_hotel_format)) + " " + DateUtil.getWeek(date));
            ValidatorUtil.setTextVal(tvDate, DateUtil.date2Str(date, getString(R.string.common_trip_info_hotel_format)));
            tvPreDay.setTextColor(getResources().getColor(selIndex == 0 ? R.color.base_con_txt : R.color.base_main_txt));
            // The next button is greyed here only when there is a single date; with more dates its
            // colour is left unchanged.
            if (ListUtil.isNotEmpty(deaprtureDates) && deaprtureDates.size() <= 1) {
                tvNextDay.setTextColor(getResources().getColor(R.color.base_con_txt));
            }

            // Records the first outbound date, not the selected one, as the product's go-trip
            // date.
            if (specialAirResponse != null) {
                baseAirProductInfo.setPreGoTripDate(deaprtureDates.get(0));
            }
        }


    }

    /**
     * Builds the return-date strip, selects its first date and fetches flights for it. An empty
     * list shows the sold-out tip and makes no request.
     */
    private void initSpecialBackAirDate(List<String> returnDateList) {

        if (ListUtil.isEmpty(returnDateList)) {
            rvAir.setVisibility(View.GONE);
            tvSaleOutTips.setVisibility(View.VISIBLE);
            return;
        }

        dateList = new ArrayList<>();
        if (ListUtil.isNotEmpty(dateList)) {
            dateList.clear();
        }
        for (String dateStr : returnDateList) {
            Date date = DateUtil.str2Date(dateStr, "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            dateList.add(DateUtil.getWeek(calendar.getTime()).replace(getString(R.string.week), "") + "," + calendar.get(Calendar.DAY_OF_MONTH) + "," + (calendar.get(Calendar.MONTH) + 1) + "," + calendar.get(Calendar.YEAR));

        }

        // 给默认日期赋值
        if (ListUtil.isNotEmpty(dateList)) {
            // The return strip always starts at index 0, which matches curIndex in a freshly
            // opened instance.
            setRvSelDate(dateList, 0);
            Date date = DateUtil.str2Date(returnDateList.get(0), "yyyy-MM-dd");
            ValidatorUtil.setTextVal(tvSelDate, DateUtil.date2Str(date, getString(R.string.common_trip_info_hotel_format)) + " " + DateUtil.getWeek(date));
            ValidatorUtil.setTextVal(tvDate, DateUtil.date2Str(date, getString(R.string.common_trip_info_hotel_format)));
            tvPreDay.setTextColor(getResources().getColor(R.color.base_con_txt));
            if (ListUtil.isNotEmpty(returnDateList) && returnDateList.size() <= 1) {
                tvNextDay.setTextColor(getResources().getColor(R.color.base_con_txt));
            }
            if (request != null) {
                // Turns the first label back into "yyyy-MM-dd" by zero-padding month and day, so
                // "<week>,5,3,<year>" becomes "<year>-03-05".
                String[] datePrarams = dateList.get(0).split(",");
                // 请求数据
                if (baseAirProductInfo != null) {
                    String month = Integer.valueOf(datePrarams[2]) <= 9 ? "0" + datePrarams[2] : datePrarams[2];
                    String date1 = Integer.valueOf(datePrarams[1]) <= 9 ? "0" + datePrarams[1] : datePrarams[1];
                    request.setTakeOffDate(datePrarams[3] + "-" + month + "-" + date1);
                    requestAirData();
                }

            }
        }

    }

    /**
     * Installs the flight list and its click handling; specialAirInfos may be null when nothing
     * was returned. The click branch depends on both the product's trip type and the leg shown
     * here.
     */
    private void setAirInfo(final List<SpecialAirInfo> specialAirInfos) {
        rvAir.setLayoutManager(new LinearLayoutManager(ctx));
        SpecialAirProductAdapter adapter = new SpecialAirProductAdapter(specialAirInfos, R.layout.item_special_air_info_whit_transfer_cabin, curTripType);
        rvAir.setAdapter(adapter);
        adapter.setOnItemClickListener(new SpecialAirProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, int cabinPosition) {
                // 如果是往返程
                // 选完往程去回程
                if ("1".equals(baseAirProductInfo.getTripType()) && "0".equals(curTripType)) {
                    SpecialAirInfo item = specialAirInfos.get(pos);
                    baseAirProductInfo.setFlightCacheId(item.getFlightCacheId());
                    baseAirProductInfo.setPreGoTripDate(item.getDeaprtureDate());
                    baseAirProductInfo.setNextBackTripDate(item.getReturnDate());
                    baseAirProductInfo.setSegmentD(item.getSegment());
                    // The new instance reads "1" in onCreate and starts on the return leg. This
                    // instance's curTripType field stays "0", but its product object now carries
                    // the changes.
                    baseAirProductInfo.setCurTripType("1");
                    baseAirProductInfo.setReturnDateList(item.getReturnDateList());
                    baseAirProductInfo.setTransitCityNameGo(item.getTransitCityName());
                    // 跳到回程
                    IntentUtil.get().goActivity(ctx, SpecialAirQueryListActivity.class, baseAirProductInfo);
                } else {
                    // One-way trip, or the return leg of a round trip: the flight is filled with
                    // the product's data before the order screen opens.
                    final SpecialAirInfo realAirInfo = specialAirInfos.get(pos);
                    realAirInfo.setDepartureCity(baseAirProductInfo.getDeparture());
                    realAirInfo.setDestinationCity(baseAirProductInfo.getDestination());
                    realAirInfo.setProductNo(baseAirProductInfo.getId() + "");
                    // 机票类型
                    realAirInfo.setFlightType(baseAirProductInfo.getFlightType());
                    // 产品类型
                    realAirInfo.setProductType(baseAirProductInfo.getProductType());
                    // 行程类型
                    realAirInfo.setTripType(baseAirProductInfo.getTripType());
                    // 如果是往返程 往程 segment 从往程取值 而不是从往返程航班详情页面取值
                    if ("1".equals(baseAirProductInfo.getTripType())) {
                        // For a round trip the outbound segments come from the product, set when
                        // the outbound flight was picked, and this flight supplies the return
                        // segments.
                        realAirInfo.setSegmentD(baseAirProductInfo.getSegmentD());
                        realAirInfo.setSegmentR(realAirInfo.getSegment());
                        realAirInfo.setTransitCityNameGo(baseAirProductInfo.getTransitCityNameGo());
                        realAirInfo.setTransitCityNameBack(realAirInfo.getTransitCityName());
                    } else {
                        // 如果是单程
                        realAirInfo.setTransitCityNameGo(realAirInfo.getTransitCityName());
                        realAirInfo.setSegmentD(realAirInfo.getSegment());
                    }
                    // The progress dialog opened here is dismissed at the start of the sale-check
                    // callback.
                    DialogUtil.showProgress(ctx, false);
                    // This local named request hides the AirInfoListRequest field inside this
                    // block.
                    FlightSaleStartCheckRequest request = new FlightSaleStartCheckRequest();
                    request.setProductId(realAirInfo.getId());
                    request.setProductType(realAirInfo.getProductType());
                    getTbiService().saleStartCheck(request, new CommonCallback<String>() {
                        @Override
                        public void onCallBack(String response) {
                            DialogUtil.dismissProgress();
                            // A non-empty reply is shown as an alert and stops the booking; only
                            // an empty reply goes on to the order screen.
                            if (Validator.isNotEmpty(response)) {
                                DialogUtil.showAlert(ctx, response, null);
                            } else {
                                // cabinPosition comes from the adapter and indexes this flight's
                                // cabin list; both branches below pick the cabin the same way.
                                List<Cabin> cabins = realAirInfo.getCabinInfos();
                                if ("1".equals(realAirInfo.getTripType())) {
                                    Cabin cabin = cabins.get(cabinPosition);
                                    realAirInfo.setCabin(cabin);
                                    realAirInfo.setStock(cabin.getStock() + "");
                                    if (cabin != null) {
                                        realAirInfo.setEiRule(cabin.getCabinEi());
                                    }

                                } else {
                                    Cabin cabinTT = cabins.get(cabinPosition);
                                    realAirInfo.setCabin(cabinTT);
                                    realAirInfo.setStock(cabinTT.getStock() + "");
                                    if (cabinTT != null) {
                                        realAirInfo.setEiRule(cabinTT.getCabinEi());
                                    }
                                }
                                // The filled flight, with its cabin, stock and EI rule, is handed
                                // to the order-creation screen.
                                IntentUtil.get().goActivity(ctx, AirCreateOrderActivity.class, realAirInfo);
                            }
                        }
                    });

                }
            }
        });
    }


    /**
     * Builds the horizontal date strip with selPosition highlighted and scrolled into view. A
     * click selects that date, sets curIndex to it and fetches flights for it.
     */
    private void setRvSelDate(final List<String> dateList, int selPosition) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSelDate.setLayoutManager(layoutManager);
        final AirQueryCalendarAdapter airQueryCalendarAdapter = new AirQueryCalendarAdapter(selPosition, dateList, R.layout.item_air_query_canlendar);
        airQueryCalendarAdapter.setIsTTb(1);
        rvSelDate.setAdapter(airQueryCalendarAdapter);
        rvSelDate.scrollToPosition(selPosition);
        airQueryCalendarAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                airQueryCalendarAdapter.setSelectedPosition(position);
                curIndex = position;
                // 搞到点击的数据
                String[] datePrarams = dateList.get(position).split(",");
                // 请求数据
                if (baseAirProductInfo != null) {
                    // Zero-pads month and day from the label so the take-off date reads
                    // "yyyy-MM-dd"; for example, month 3 becomes "03".
                    String month = Integer.valueOf(datePrarams[2]) <= 9 ? "0" + datePrarams[2] : datePrarams[2];
                    String date1 = Integer.valueOf(datePrarams[1]) <= 9 ? "0" + datePrarams[1] : datePrarams[1];
                    // The product's go-trip date is set on both legs, and the request then takes
                    // its date from it.
                    baseAirProductInfo.setPreGoTripDate(datePrarams[3] + "-" + month + "-" + date1);
                    request.setTakeOffDate(baseAirProductInfo.getPreGoTripDate());
                    requestAirData();
                }

            }
        });

    }

    /**
     * Steps one date back in the current leg's list. For example, curIndex 1 goes to 0, that date
     * is fetched and the button is greyed. At 0 the index is put back to 0 and nothing is fetched.
     */
    @Event(R.id.tv_pre_day)
    private void preDay(View view) {
        curIndex--;
        if ("1".equals(curTripType) && ListUtil.isNotEmpty(baseAirProductInfo.getReturnDateList())) {
            if (ListUtil.isNotEmpty(baseAirProductInfo.getReturnDateList()) && curIndex >= 0) {
                request.setTakeOffDate(baseAirProductInfo.getReturnDateList().get(curIndex));
                if (curIndex == 0) {
                    tvPreDay.setTextColor(getResources().getColor(R.color.base_con_txt));
                }
            } else {
                // Also reached when the index was already 0; the return makes sure no request is
                // sent.
                curIndex = 0;
                tvPreDay.setTextColor(getResources().getColor(R.color.base_con_txt));
                return;
            }
        } else {
            if (ListUtil.isNotEmpty(deaprtureDates) && curIndex >= 0) {
                request.setTakeOffDate(deaprtureDates.get(curIndex));
                if (curIndex == 0) {
                    tvPreDay.setTextColor(getResources().getColor(R.color.base_con_txt));
                }
            } else {
                curIndex = 0;
                tvPreDay.setTextColor(getResources().getColor(R.color.base_con_txt));
                return;
            }
        }

        // Only tvDate is updated here; on the outbound leg the strip selection follows curIndex
        // once the reply rebuilds it.
        Date date = DateUtil.str2Date(request.getTakeOffDate(), getString(R.string.format_date_2));
        ValidatorUtil.setTextVal(tvDate, DateUtil.date2Str(date, getString(R.string.common_trip_info_hotel_format)));

        // After any step back there is a later date, so the next button gets the active colour
        // again.
        tvNextDay.setTextColor(getResources().getColor(R.color.base_main_txt));
        requestAirData();

    }

    /**
     * Steps one date forward. For example, with three dates curIndex 1 becomes 2, which is
     * fetched, and the next button is greyed. From 2 the index would pass the end, so it is
     * stepped back and nothing is fetched.
     */
    @Event(R.id.tv_next_day)
    private void nextDay(View view) {
        curIndex++;
        LogMe.e("当前索要——nextDay****" + curIndex);
        if ("1".equals(curTripType) && ListUtil.isNotEmpty(baseAirProductInfo.getReturnDateList())) {

            if (ListUtil.isNotEmpty(baseAirProductInfo.getReturnDateList()) && curIndex < baseAirProductInfo.getReturnDateList().size()) {
                tvPreDay.setTextColor(getResources().getColor(R.color.base_main_txt));
                if (curIndex == baseAirProductInfo.getReturnDateList().size() - 1) {
                    tvNextDay.setTextColor(getResources().getColor(R.color.base_con_txt));
                }
                request.setTakeOffDate(baseAirProductInfo.getReturnDateList().get(curIndex));
            } else {
                // Undoes the increment so curIndex stays on the last valid date.
                curIndex--;
                tvNextDay.setTextColor(getResources().getColor(R.color.base_con_txt));
                return;
            }
        } else {
            if (ListUtil.isNotEmpty(deaprtureDates) && curIndex < deaprtureDates.size()) {
                tvPreDay.setTextColor(getResources().getColor(R.color.base_main_txt));
                if (curIndex == deaprtureDates.size() - 1) {
                    tvNextDay.setTextColor(getResources().getColor(R.color.base_con_txt));
                }
                request.setTakeOffDate(deaprtureDates.get(curIndex));
            } else {
                curIndex--;
                tvNextDay.setTextColor(getResources().getColor(R.color.base_con_txt));
                return;
            }

        }

        Date date = DateUtil.str2Date(request.getTakeOffDate(), getString(R.string.format_date_2));
        ValidatorUtil.setTextVal(tvDate, DateUtil.date2Str(date, getString(R.string.common_trip_info_hotel_format)));
        requestAirData();
    }

    /**
     * Opens the date picker with the current leg's allowed dates and the current take-off date, or
     * failing that the first date, as the start value.
     */
    @Event({R.id.lin_sel_date, R.id.tv_sel_date})
    private void selCalender(View view) {
        Intent intent = new Intent(ctx, SpecialAirDatePickerActivity.class);

        if ("0".equals(curTripType)) {
            // On the outbound leg the list is the dates from the last outbound response; before
            // any reply it is still the empty list created in onCreate.
            intent.putStringArrayListExtra("date", deaprtureDates);
            if (Validator.isNotEmpty(request.getTakeOffDate())) {
                intent.putExtra("selectdateStartDate", request.getTakeOffDate());
            } else if (ListUtil.isNotEmpty(deaprtureDates)) {
                intent.putExtra("selectdateStartDate", deaprtureDates.get(0));
            }

        } else {
            intent.putStringArrayListExtra("date", baseAirProductInfo.getReturnDateList());
            if (Validator.isNotEmpty(request.getTakeOffDate())) {
                intent.putExtra("selectdateStartDate", request.getTakeOffDate());
            } else if (ListUtil.isNotEmpty(baseAirProductInfo.getReturnDateList())) {
                intent.putExtra("selectdateStartDate", baseAirProductInfo.getReturnDateList().get(0));
            }
        }

        // The picked date comes back in onActivityResult as milliseconds in the "date" extra.
        startActivityForResult(intent, 0);
    }


}
