/*
 * Shows the details of one chosen airfare, meaning its flight segments plus its cabins, and lets
 * the user pick a cabin to book. onCreate reads the fare, the journey list and flags from the
 * Intent, then builds cabinDataList as two null placeholder rows followed by the fare's cabins.
 * The adapter draws three row types from that list: a flight header, a company-agreement row and
 * one row per cabin. A cabin's reserve button goes either through the server policy check in
 * getRightAir or straight to ByStatusToWay. ByStatusToWay stores the choice in the persisted
 * per-journey map and opens the booking screen or the query for the next journey.
 */
package com.cyromex.app.shop.view.company.air;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyromex.app.lib.service.impl.RxApiManager;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.ui.ImageLoader;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.constant.AirBussinessTypeEnum;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.air.AirCommitBean;
import com.cyromex.app.shop.entity.air.AirQueryBean;
import com.cyromex.app.shop.entity.air.CAirfare;
import com.cyromex.app.shop.entity.air.CCabin;
import com.cyromex.app.shop.entity.air.CFlight;
import com.cyromex.app.shop.entity.air.FitPolicyFlightResponse;
import com.cyromex.app.shop.entity.air.RightFlightRequest;
import com.cyromex.app.shop.entity.air.SelAirInfoBean;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiFlightService;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.util.CommonSaveBeanData;
import com.cyromex.app.shop.util.CommonTimeConvertUtils;
import com.cyromex.app.shop.util.LanguageSeting;
import com.cyromex.app.shop.util.Utils;
import com.cyromex.app.shop.util.view.AirRuleDialog;
import com.cyromex.app.shop.view.dialog.DialogCenterView;
import com.cyromex.app.shop.view.dialog.DialogSpecialAir;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 机票 航班详情
 */
@ContentView(R.layout.activity_common_flight_details)
public class CFlightDetailsActivity extends TbiAppActivity<AirServiceImpl> {
    /**
     * Created in initRecycleView, which runs from setRecycleView before the adapter is attached.
     */
    private LinearLayoutManager layoutManager;
    @ViewInject(R.id.common_flight_detail_recycleview)
    RecyclerView common_flight_detail_recycleview;
    @ViewInject(R.id.common_flight_detail_xrefreshview)
    XRefreshView common_flight_detail_xrefreshview;
    @ViewInject(R.id.airplane_query_list_top_title_left_startplace)
    TextView tvStartAirport;
    @ViewInject(R.id.airplane_query_list_top_title_right_arriveplace)
    TextView tvArriveAirport;
    /**
     * Only carried along: every route in ByStatusToWay puts it unchanged into the next Intent.
     */
    private boolean isChoiceTicketForOther = false; //默认是给自己预定的机票
    /**
     * Built in setRecycleView over cabinDataList, so it shows exactly what setDataList added.
     */
    EasyRecyclerViewAdapter<CCabin> viewAdapter;
    /**
     * Index 0 is the header placeholder and index 1 the agreement placeholder, both null. Cabins
     * start at index 2, so a fare with 3 cabins gives a list of size 5 with cabins at 2, 3 and 4.
     */
    private List<CCabin> cabinDataList = new ArrayList<>();
    /**
     * Read from the Intent in onCreate and dereferenced there without a check, so the extra must
     * be present. The same object is shared by the header binding, the rule dialog query and
     * ByStatusToWay, which rewrites its segments' meal codes.
     */
    private CAirfare selectedCAirfare = null;
    /**
     * Chooses the reserve path. When true, each tap is checked by the server in getRightAir. When
     * false, the cabin's own isContraryPolicy flag and enable_order decide locally.
     */
    private boolean isSpecial;//是否是特殊差标
    /**
     * Used only to fill the RightFlightRequest built in getRightAir.
     */
    private String travelPolicyId;
    /**
     * Falls back to "" when the extra is missing and is forwarded as "orderNo" on every
     * navigation.
     */
    private String orderNo = "";
    /**
     * One entry per journey of the trip. It is passed as a whole to the next query screen, and its
     * size sets moreJourneyCount.
     */
    private ArrayList<AirQueryBean> airQueryBeanList;
    /**
     * Taken from the first query bean. ByStatusToWay compares it with the ONE, DOUBLE and MORE
     * codes of AirBussinessTypeEnum; a code matching none of them saves the selection but
     * navigates nowhere.
     */
    private int airBussinessTypeCode;
    /**
     * Equals airQueryBeanList.size(), e.g. 3 for a three-journey trip. In the MORE case it marks
     * the last journey as index 2.
     */
    private int moreJourneyCount;//多行程
    /**
     * Zero-based index of the journey being chosen. It is the key under which ByStatusToWay stores
     * the selection, and it is passed on incremented when the next journey must be queried.
     */
    private int curjourneyIndex;
    /**
     * Compared with "1" to decide whether a cabin outside policy may still be booked. It stays "1"
     * unless the login config supplies a value.
     */
    private String enable_order = "1";
    /**
     * Defaults to true when the extra is absent. It picks the header layout and binding, and it
     * gates showing the meal on cabin rows.
     */
    private boolean isDirect;
    /**
     * Keyed by journey index. ByStatusToWay first merges in the map persisted under
     * "selAirInfoBean", so choices from earlier journeys survive into the saved JSON.
     */
    private Map<Integer, SelAirInfoBean> selAirMap = new HashMap<>();//选中的航班信息（并保存之前选择的航班）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type code of the whole trip is read from element 0 on the next line, so the list is
        // expected to hold at least one bean.
        airQueryBeanList = getIntent().getParcelableArrayListExtra("AIR_QUERY_BEAN");
        airBussinessTypeCode = airQueryBeanList.get(0).getAirBussinessTypeCode();
        isChoiceTicketForOther = getIntent().getBooleanExtra("isChoiceTicketForOther", false);
        isSpecial = getIntent().getBooleanExtra("isSpecial", false);//特殊差标
        LogMe.e("特殊差标" + isSpecial);
        selectedCAirfare = (CAirfare) getIntent().getSerializableExtra("selectedCAirfare");
        travelPolicyId = getIntent().getStringExtra("travelPolicyId");
        // Read through getExtras() with a default, so a missing key yields "".
        orderNo = getIntent().getExtras().getString("orderNo", "");
        // A caller that does not send "isDirect" gets the direct-flight header.
        isDirect = getIntent().getBooleanExtra("isDirect", true);
        Log.d("orderNo", orderNo);
        if (airQueryBeanList != null) {
            // For example, a round trip sends two beans, so moreJourneyCount is 2.
            moreJourneyCount = airQueryBeanList.size();
        }
        //当前是第几航程
        curjourneyIndex = getIntent().getIntExtra("curjourneyIndex", 0);
        //默认取第一行程（取出的是可能经停 多个航段的list
        List<CFlight> cFlightList = selectedCAirfare.getFlightInfos();
        // The title spans the whole fare. For segments A→B and B→C it shows A from the first
        // segment and C from the last one; for a single segment both come from the same flight.
        if (cFlightList != null && cFlightList.get(0) != null) {
            CFlight firstSegmental = cFlightList.get(0);
            CFlight lastSegmental = cFlightList.get(cFlightList.size() - 1);
            //出发城市
            ValidatorUtil.setTextVal(tvStartAirport, firstSegmental.getTakeOffCity());
            //结束城市
            ValidatorUtil.setTextVal(tvArriveAirport, lastSegmental.getArriveCity());
        }
        // Fills the list and attaches the adapter. enable_order is read after this call; cabin
        // rows consult it when they are bound and when reserve is tapped.
        initView();
        //是否可预订
        if (getTbiLoginConfig() != null
                && getTbiLoginConfig().getUserBaseInfo() != null) {
            // Overrides the "1" default only when both the config and its user base info exist.
            enable_order = getTbiLoginConfig().getUserBaseInfo().getCanOrder();
        }
    }

    /**
     * setDataList must run before setRecycleView, because the adapter is constructed over
     * cabinDataList.
     */
    private void initView() {
        setDataList();
        setRecycleView();
    }

    /**
     * Bound to the back image; it closes only this screen.
     */
    @Event(value = {R.id.img_back})
    private void backfinishClk(View v) {
        finish();
    }

    //前两项为头部和协议价占位，其后为舱位
    private void setDataList() {
        // These two nulls keep positions 0 and 1 for the non-cabin rows. onBind gets a null cabin
        // for them and never reads it there.
        cabinDataList.add(null);
        cabinDataList.add(null);
        for (CCabin cCabin : selectedCAirfare.getCabins()) {
            cabinDataList.add(cCabin);
        }
    }

    /**
     * Sets up the list and its XRefreshView wrapper; only called from setRecycleView.
     */
    private void initRecycleView() {
        common_flight_detail_recycleview.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        common_flight_detail_recycleview.setLayoutManager(layoutManager);
        common_flight_detail_xrefreshview.setPinnedTime(1000);
        common_flight_detail_xrefreshview.setMoveForHorizontal(true);//是否允许水平反向移动
        common_flight_detail_xrefreshview.setPullLoadEnable(true);//设置是否可以上拉加载
        common_flight_detail_xrefreshview.setAutoLoadMore(true);//设置是否在加载更多完成后自动滚动到底部
        common_flight_detail_xrefreshview.enableReleaseToLoadMore(true);
        common_flight_detail_xrefreshview.enableRecyclerViewPullUp(true);
        common_flight_detail_xrefreshview.enablePullUpWhenLoadCompleted(true);

        // The calls from here down run last and decide the final state: pull-to-refresh and
        // pull-to-load both end disabled, and the content does not follow header or footer, so the
        // view only scrolls the fixed list.
        common_flight_detail_xrefreshview.setPullRefreshEnable(false);//设置是否可以下拉刷新
        common_flight_detail_xrefreshview.setMoveHeadWhenDisablePullRefresh(false);//如果不能下拉刷新, 内容要不要跟随头部移动
        common_flight_detail_xrefreshview.setPullLoadEnable(false);//设置是否可以上拉加载
        common_flight_detail_xrefreshview.setMoveFootWhenDisablePullLoadMore(false);//如果不能加载更多, 内容要不要跟随底部一起移动
    }

    private void setRecycleView() {
        initRecycleView();
        // An anonymous adapter whose row type is chosen by position, in step with the placeholders
        // added by setDataList.
        viewAdapter = new EasyRecyclerViewAdapter<CCabin>(cabinDataList) {
            @Override
            public int getItemViewType(int position) {
                if (position == 0) {
                    // Position 0 gives -(0+10) = -10 and position 1 gives -(1+10) = -11, the exact
                    // values onCreate tests for. Every other position uses the base adapter's type
                    // and falls through to the cabin layout.
                    return -(position + 10);
                } else if (position == 1) {
                    return -(position + 10);
                }
                return super.getItemViewType(position);
            }

            @Override
            public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
                RecyclerView.ViewHolder holder;
                View view;
                // The -10 header has two forms: one layout for direct fares and one two-segment
                // layout for transfer fares, chosen by isDirect.
                if (viewType == -10) {
                    if (isDirect) {
                        view = View.inflate(CFlightDetailsActivity.this, R.layout.listitem_common_flight_details_cabin_item_head, null);
                        holder = new MyHeadViewHolder(view);
                    } else {
                        // Inflating against parent with attachToRoot false keeps the layout params
                        // declared in the XML root. The View.inflate calls with a null root do not
                        // get them.
                        view = LayoutInflater.from(parent.getContext()).inflate
                                (R.layout.item_air_with_stop_2, parent, false);
                        holder = new MyHeadStopViewHolder(view);
                    }
                } else if (viewType == -11) {
                    view = View.inflate(CFlightDetailsActivity.this, R.layout.listitem_common_flight_details_cabin_agreement_price_item, null);
                    holder = new CabinAgreementPriceHolder(view);
                } else {
                    view = View.inflate(CFlightDetailsActivity.this, R.layout.listitem_common_flight_details_cabin_item, null);
                    holder = new MyItemViewHolder(view);
                }
                x.view().inject(holder, holder.itemView);
                return holder;
            }

            @Override
            public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, final CCabin cabin) {
                // Header row. Both branches read the fare's segment list directly rather than the
                // null cabin passed in.
                if (RealPosition == 0) {
                    if (isDirect) {//直飞
                        MyHeadViewHolder holder = (MyHeadViewHolder) viewHolder;
                        // stopCount is the number of segments, so stopCount - 1 indexes the last
                        // one. With 2 segments, the arrival city, time and airport come from
                        // get(1) while departure data comes from get(0).
                        int stopCount = selectedCAirfare.getFlightInfos().size();
                        CFlight cFlight = selectedCAirfare.getFlightInfos().get(0);
                        // Airline short name, code and flight number are concatenated with no
                        // separator.
                        String airCompanyFlightCode = cFlight.getFlightShortName() + cFlight.getFlightCode() + cFlight.getFlightNo();
                        holder.common_flight_detail_tv_left_airplane_company_name.setText(airCompanyFlightCode);
                        String departureDate = CommonTimeConvertUtils.StampToStr(new Long(cFlight.getTakeOffDate()), getString(R.string.common_trip_info_hotel_format));
                        holder.common_flight_detail_tv_left_flight_date.setText(departureDate);//出发时间
                        ImageLoader.loadNoCache(context, cFlight.getAirlineLogo(), holder.common_flight_detail_iv_left_airplane_company_logo, R.mipmap.ic_no_img);

                        // For a code-share flight, the operating carrier's name and logo row is
                        // shown as well.
                        if (cFlight.isShare()) {
                            holder.linRealAir.setVisibility(View.VISIBLE);
                            holder.tvRealCompanyName.setText(cFlight.getCarriageShortName() + cFlight.getCarriageCode() + cFlight.getCarriageNo());
                            ImageLoader.loadNoCache(context, cFlight.getCarriageLogo(), holder.ivRealAirCompantLogo, R.mipmap.ic_no_img);
                        } else {
                            // Clears the carrier text and image as well as hiding the row, so a
                            // recycled holder keeps nothing from an earlier bind.
                            holder.tvRealCompanyName.setText("");
                            holder.linRealAir.setVisibility(View.GONE);
                            holder.ivRealAirCompantLogo.setImageResource(0);
                        }

                        //起飞城市
                        holder.common_flight_detail_tv_left_flight_start_place.setText(cFlight.getTakeOffCity());
                        //到达城市
                        holder.common_flight_detail_tv_right_flight_arrive_place.setText(selectedCAirfare.getFlightInfos().get(stopCount - 1).getArriveCity());
                        String startTime = CommonTimeConvertUtils.StampToStr(new Long(cFlight.getTakeOffDate()), "HH:mm");//出发时间
                        holder.common_flight_detail_tv_left_flight_start_time.setText(startTime);
                        String arriveTime = CommonTimeConvertUtils.StampToStr(new Long(selectedCAirfare.getFlightInfos().get(stopCount - 1).getArriveDate()), "HH:mm");//到达时间
                        holder.common_flight_detail_tv_right_flight_arrive_time.setText(arriveTime);
                        // flyDays counts the extra days of arrival. 0 hides the badge, and 1 shows
                        // "+1" followed by the R.string.day text.
                        if (cFlight.getFlyDays() < 1) {
                            holder.tvTimeAddOneDay.setVisibility(View.GONE);
                        } else {
                            holder.tvTimeAddOneDay.setVisibility(View.VISIBLE);
                            holder.tvTimeAddOneDay.setText("+" + cFlight.getFlyDays() + getString(R.string.day));
                        }
                        //经停城市
                        if (selectedCAirfare != null && selectedCAirfare.getFlightInfos() != null) {
                            for (CFlight cFlightStop : selectedCAirfare.getFlightInfos()) {
                                if (cFlightStop.isStopOver()) {
                                    // 有经停时
                                    holder.common_flight_detail_tv_flight_center_accross_stop_word.setVisibility(View.VISIBLE);
                                    holder.common_flight_detail_tv_flight_center_accross_stop_city.setVisibility(View.VISIBLE);
                                    holder.common_flight_detail_tv_flight_center_accross_stop_word.setText(getString(R.string.common_across_stop));
                                    holder.common_flight_detail_tv_flight_center_accross_stop_city.setText(cFlightStop.getStopOverCity());
                                    break;
                                } else {
                                    holder.common_flight_detail_tv_flight_center_accross_stop_word.setVisibility(View.INVISIBLE);
                                    holder.common_flight_detail_tv_flight_center_accross_stop_city.setVisibility(View.INVISIBLE);
                                    holder.common_flight_detail_tv_flight_center_accross_stop_city.setText("");
                                }
                            }
                        } else {
                            holder.common_flight_detail_tv_flight_center_accross_stop_word.setVisibility(View.INVISIBLE);
                            holder.common_flight_detail_tv_flight_center_accross_stop_city.setVisibility(View.INVISIBLE);
                            holder.common_flight_detail_tv_flight_center_accross_stop_city.setText("");
                        }
                        //起飞机场
                        holder.common_flight_detail_tv_left_flight_start_airport.setText(cFlight.getTakeOffAirportName() + cFlight.getTakeOffTerminal());
                        //到达机场
                        holder.common_flight_detail_tv_right_flight_arrive_airport.setText(selectedCAirfare.getFlightInfos().get(stopCount - 1).getArriveAirportName() + selectedCAirfare.getFlightInfos().get(stopCount - 1).getArriveTerminal());
                        //隐藏餐食
                        holder.viewDividerMeal.setVisibility(View.GONE);
                        holder.tvMeal.setVisibility(View.GONE);
                        //设置机型
                        if (Validator.isNotEmpty(cFlight.getCraftType())) {
                            holder.common_flight_detail_tv_airplane_name.setText(getString(R.string.plan_air_type) + ":" + cFlight.getCraftType());
                        } else {
                            holder.common_flight_detail_tv_airplane_name.setText("--");
                        }

                        // Shown only when a craft type name exists; the text is the short class
                        // followed by the R.string.ji suffix.
                        if (Validator.isNotEmpty(cFlight.getCraftTypeName())) {
                            holder.tvCraftType.setText(cFlight.getCraftTypeClassShort() + getString(R.string.ji));
                        } else {
                            holder.tvCraftType.setText("--");
                        }
                        // flightTime is read as "H:M". For example, "02:35" gives the R.string.yue
                        // prefix plus "2h35m", "00:45" gives the prefix plus "45m", and "03:00"
                        // gives the prefix plus "3h". Both parts must parse as integers or
                        // Integer.valueOf throws.
                        if (cFlight.getFlightTime() != null) {
                            String[] time = cFlight.getFlightTime().split(":");
                            String totalTime = getString(R.string.yue);
                            Integer hour = Integer.valueOf(time[0]);
                            if (hour > 0) {
                                totalTime += hour + "h";
                            }
                            Integer min = Integer.valueOf(time[1]);
                            if (min > 0) {
                                totalTime += min + "m";
                            }
                            holder.tvTotalTime.setText(totalTime);
                        }
                    } else {//经停
                        // Transfer header. At most two segments are drawn: the first always, the
                        // second only when present.
                        MyHeadStopViewHolder holder = (MyHeadStopViewHolder) viewHolder;
                        CFlight mCFlight = selectedCAirfare.getFlightInfos().get(0);
                        // Uses a different date format resource from the direct header.
                        String departureDate = CommonTimeConvertUtils.StampToStr(new Long(mCFlight.getTakeOffDate()), getString(R.string.p_order_hotel_details_date_format));
                        holder.tvAirDate.setText(departureDate);//设置出发日期
                        // Each segment may have its own technical stopover city; it is blank when
                        // there is none.
                        if (mCFlight.isStopOver()) {
                            holder.tvOneStopCity.setText(mCFlight.getStopOverCity());
                        } else {
                            holder.tvOneStopCity.setText("");
                        }
                        // Type 0 shows the fare-level transfer airport as this segment's arrival
                        // airport.
                        setNoDirectData(holder.tvOneStartTime, holder.tvOneStopTime, holder.tvOneStartAirport, holder.tvOneStopAirport,
                                holder.tvOneAirplaneShare, holder.tvOneAirplaneCompanyName, holder.ivOneAirplaneCompanyLogo,
                                holder.tvOneMeal, holder.tvOneCraftType, holder.tvOneTotalTime,
                                holder.linRealAir, holder.iv_real_one_airplane_company_logo, holder.tv_real_one_airplane_company_name, mCFlight, 0);
                        // getTransferTime is parsed with Integer.valueOf, so it must be a numeric
                        // string, or the bind throws NumberFormatException.
                        String transferTime = DateUtil.getTimeHM2(Integer.valueOf(selectedCAirfare.getTransferTime()));
                        LogMe.e("中转时间" + transferTime);
                        holder.tvStopTime.setText(getString(R.string.common_stop) + transferTime);
                        //第二段
                        if (selectedCAirfare.getFlightInfos() != null && selectedCAirfare.getFlightInfos().size() >= 2) {
                            CFlight mCFlightTwo = selectedCAirfare.getFlightInfos().get(1);
                            if (mCFlightTwo.isStopOver()) {
                                holder.tvTwoStopCity.setText(mCFlightTwo.getStopOverCity());
                            } else {
                                holder.tvTwoStopCity.setText("");
                            }
                            // The transfer city is written only when a second segment exists.
                            holder.tvStopCityName.setText(selectedCAirfare.getTransferCity());//中转城市
                            setNoDirectData(holder.tvTwoStartTime, holder.tvTwoStopTime, holder.tvTwoStartAirport, holder.tvTwoStopAirport,
                                    holder.tvTwoAirplaneShare, holder.tvTwoAirplaneCompanyName, holder.ivTwoAirplaneCompanyLogo,
                                    holder.tvTwoMeal, holder.tvTwoCraftType, holder.tvTwoTotalTime,
                                    holder.linRealTwoAir, holder.iv_real_two_airplane_company_logo, holder.tv_real_two_airplane_company_name, mCFlightTwo, 1);
                        }

                        // Runs after setNoDirectData, which may have made these visible, so the
                        // meals of both segments always end hidden in this header.
                        holder.tvOneMeal.setVisibility(View.GONE);
                        holder.tvTwoMeal.setVisibility(View.GONE);

                    }
                } else if (RealPosition == 1) {
                    // Agreement row. Its only job is a click that opens an explanatory dialog
                    // built from two string resources.
                    CabinAgreementPriceHolder holder = (CabinAgreementPriceHolder) viewHolder;
                    //公司协议费用
                    holder.common_flight_details_cabin_tv_agreement_price.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogCenterView.showDialog(CFlightDetailsActivity.this,
                                    getString(R.string.dialog_flight_details_cabin_agreement_price_title),
                                    getString(R.string.dialog_flight_details_cabin_agreement_price), 315);

                        }
                    });
                } else {
                    //cabin 相关
                    MyItemViewHolder holder = (MyItemViewHolder) viewHolder;
                    // RealPosition is at least 2 here, so this reads a real cabin added by
                    // setDataList.
                    final CCabin cCabin = cabinDataList.get(RealPosition);
                    holder.common_flight_detail_flight_cabin_name.setText(cCabin.getShipping());
                    // For a special policy, every cabin gets the same label and background,
                    // because the real policy check happens on the server when reserve is tapped.
                    if (isSpecial) {
                        holder.common_flight_detail_flight_cabin_btn_reserve.setText(R.string.common_flight_reserve_cabin_book);
                        holder.common_flight_detail_flight_cabin_ll_reserve.setBackgroundResource(R.drawable.shape_btn_t_login_bg);
                    } else {
                        // A cabin outside policy always gets the "not fit" tag and the same button
                        // text. Only the background tells the user whether booking is allowed: red
                        // when enable_order is "1", gray otherwise, matching the click handler,
                        // which ignores the tap in the gray case.
                        if (cCabin.isContraryPolicy() ) {//不符合差标
                            holder.common_flight_detail_flight_cabin_c_polity_1.setText(R.string.c_string_not_fit);
                            holder.common_flight_detail_flight_cabin_c_polity_1.setBackgroundResource(R.drawable.shape_c_deepred_bg_2dp_radious);
                            if (enable_order.equals("1")){
                                holder.common_flight_detail_flight_cabin_ll_reserve.setBackgroundResource(R.drawable.shape_common_red_bg_2dp_radious);
                                holder.common_flight_detail_flight_cabin_btn_reserve.setText(R.string.air_no_fit_cabin_book);
                            }else{
                                holder.common_flight_detail_flight_cabin_btn_reserve.setText(R.string.air_no_fit_cabin_book);
                                holder.common_flight_detail_flight_cabin_ll_reserve.setBackgroundResource(R.drawable.shape_button_gray_2dp_solid);
                            }
                        } else {
                            // A cabin within policy gets green tag and button backgrounds,
                            // whatever enable_order holds.
                            holder.common_flight_detail_flight_cabin_c_polity_1.setText(R.string.c_string_fit);
                            holder.common_flight_detail_flight_cabin_btn_reserve.setText(R.string.air_fit_cabin_book);
                            holder.common_flight_detail_flight_cabin_c_polity_1.setBackgroundResource(R.drawable.shape_c_deepgreen_bg_2dp_radious);
                            holder.common_flight_detail_flight_cabin_ll_reserve.setBackgroundResource(R.drawable.shape_c_deepgreen_bg_2dp_radious);
                        }
                    }

                    if (cCabin.isProtocol()) {//合适的协议
                        holder.common_flight_detail_flight_cabin_c_polity_2.setVisibility(View.INVISIBLE);
                    } else {
                        holder.common_flight_detail_flight_cabin_c_polity_2.setVisibility(View.INVISIBLE);
                    }

                    //判断是否有公司协议
                    if (cCabin.isIfAccountCodePrice() && (cCabin.getOrginPrice() != null && cCabin.getOrginPrice() > 0)) {
                        holder.tvCompanyAgreement.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvCompanyAgreement.setVisibility(View.GONE);
                    }

                    // The (int) cast drops any fractional part, so a price of 1234.9 shows as 1234
                    // after the money unit.
                    holder.common_flight_detail_flight_cabin_price.setText(getString(R.string.money_unit) + (int) cCabin.getPrice());

                    // A negative amount hides the remaining-ticket count, while 0 still shows a
                    // count of "0".
                    int ticketNum = cCabin.getAmount();//获取剩余票数
                    if (ticketNum < 0) {
                        holder.common_flight_detail_flight_cabin_ticket_num.setVisibility(View.GONE);
                    } else {
                        holder.common_flight_detail_flight_cabin_ticket_num.setVisibility(View.VISIBLE);
                        holder.common_flight_detail_flight_cabin_ticket_num.setText(String.format(getString(R.string.common_flight_have_tikect), "" + ticketNum));
                    }

                    // The discount text is blanked for the Japanese locale only.
                    if ("ja".equals(LanguageSeting.getCurLanguage(context))) {//为日文时不显示折扣相关
                        holder.common_flight_detail_flight_cabin_ticket_discount.setText("");
                    } else {//折扣率
                        // The text set here is a default that the branches below may replace. For
                        // example, 8.5 keeps the formatted value plus the discount suffix, -1
                        // blanks it, and 10, 12 or 0 show the full-price label. -1 is tested
                        // first, so it never reaches the <= 0 branch.
                        holder.common_flight_detail_flight_cabin_ticket_discount.setText(Utils.doubleTrans(cCabin.getDiscount()) + getString(R.string.air_discount));
                        if (cCabin.getDiscount() == -1) {
                            holder.common_flight_detail_flight_cabin_ticket_discount.setText("");
                        } else if ((cCabin.getDiscount() >= 10) || (cCabin.getDiscount() <= 0)) {
                            holder.common_flight_detail_flight_cabin_ticket_discount.setText(getString(R.string.air_all_discount));
                        }
                    }

                    // Meals are shown only on direct fares. This matches ByStatusToWay, which
                    // copies the cabin meal into a single-segment fare and clears it for
                    // multi-segment ones.
                    if (Validator.isNotEmpty(cCabin.getMeal()) && isDirect) {
                        holder.tvMeal.setText(cCabin.getMeal());
                        holder.viewMeal.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvMeal.setText("");
                        holder.viewMeal.setVisibility(View.GONE);
                    }

                    //原价（删除线）
                    SpannableString spannableString = new SpannableString(getString(R.string.money_unit) + cCabin.getPrice());
                    // The strike runs over the whole text, the money unit plus the price.
                    spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Unlike the current price above, this text uses the raw price value without
                    // the int cast.
                    holder.common_flight_detail_flight_cabin_tv_price_old.setText(spannableString);
                    cCabin.getEi();
                    // The strings are joined into a query: only the first entry lacks a leading
                    // "&". For a two-segment fare, transferCity is the first segment's arrival
                    // city and isTransfer is "1". An empty segment list sends empty cities and
                    // isTransfer=0.
                    holder.tvTgPolicy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AirRuleDialog dialog = new AirRuleDialog(CFlightDetailsActivity.this.ctx);
                            List<String> list = new ArrayList<>();
                            list.add("cabinCacheId=" + cCabin.getCacheId());
                            list.add("&flightCacheId=" + selectedCAirfare.getCacheId());
                            if (ListUtil.isNotEmpty(selectedCAirfare.getFlightInfos())) {
                                list.add("&takeOffCity=" + selectedCAirfare.getFlightInfos().get(0).getTakeOffCity());
                                list.add("&arriveCity=" + selectedCAirfare.getFlightInfos().get(selectedCAirfare.getFlightInfos().size() - 1).getArriveCity());
                                if (selectedCAirfare.getFlightInfos().size() > 1) {
                                    list.add("&transferCity=" + selectedCAirfare.getFlightInfos().get(0).getArriveCity());
                                }
                                list.add("&isTransfer=" + (selectedCAirfare.getFlightInfos().size() > 1 ? "1" : "0"));
                            } else {
                                list.add("&takeOffCity=");
                                list.add("&arriveCity=");
                                list.add("&transferCity=");
                                list.add("&isTransfer=0");
                            }
                            dialog.setSubmitQ("1&", "0&", "b;", list);
                            dialog.show();
                        }
                    });

                    // Tapping reserve first asks the service's limitHomeVisitTimeJump; when it
                    // returns false, the tap does nothing.
                    holder.common_flight_detail_flight_cabin_btn_reserve.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!CFlightDetailsActivity.this.getTbiService().limitHomeVisitTimeJump()) {
                                return;
                            }
                            // Special policy shows a progress dialog and defers to the server
                            // result in getRightAir. Otherwise, a cabin outside policy with
                            // enable_order not "1" is ignored, and any other case is saved and
                            // navigated directly.
                            if (isSpecial) {//特殊差标
                                DialogUtil.showProgress(ctx, true);
                                getRightAir(cCabin);
                            } else {//协议差标
                               if(cCabin.isContraryPolicy()&&!enable_order.equals("1")){//不符合差标且不允许超标
                                   return;
                               } else {//符合差标/符合差标但允许超标/ 不符合差标但允许超标均可
                                   ByStatusToWay(selectedCAirfare, cCabin);
                               }
                            }
                        }
                    });
                }
            }
        };
        // Attaching the adapter here, after initRecycleView has set the layout manager, lets the
        // rows be laid out.
        common_flight_detail_recycleview.setAdapter(viewAdapter);
    }

    /**
     * 设置经停/中转航班某一段的数据
     *
     * @param type 段数
     */
    private void setNoDirectData(TextView startTime, TextView overTime, TextView startAirport, TextView overAirport, TextView airplaneShare, TextView airlineName, ImageView airlineLogo, TextView meal, TextView craftType, TextView totalTime, LinearLayout linReal, ImageView ivReal, TextView tvReal, CFlight mCFlight, int type) {
        //出发时间
        startTime.setText(CommonTimeConvertUtils.StampToStr(new Long(mCFlight.getTakeOffDate()), "HH:mm"));
        //到达时间
        overTime.setText(CommonTimeConvertUtils.StampToStr(new Long(mCFlight.getArriveDate()), "HH:mm"));
        // The first segment ends at the fare's transfer airport, while the second uses its own
        // arrival airport name. Unlike the direct header, no terminals are appended.
        if (type == 0) {//第一段
            //起飞机场
            startAirport.setText(mCFlight.getTakeOffAirportName());
            //到达机场
            overAirport.setText(selectedCAirfare.getTransferAirport());
        } else {
            //起飞机场
            startAirport.setText(mCFlight.getTakeOffAirportName());
            //到达机场
            overAirport.setText(mCFlight.getArriveAirportName());
        }
        //航司+航班号:如 ;MU123
        String airCompanyFlightCode = mCFlight.getFlightShortName() + mCFlight.getFlightCode() + mCFlight.getFlightNo();
        // The code-share label is cleared rather than hidden when the segment is not shared.
        airplaneShare.setText(mCFlight.isShare() ? getString(R.string.common_share_string) : "");
        airlineName.setText(airCompanyFlightCode);
        ImageLoader.loadNoCache(ctx, mCFlight.getAirlineLogo(), airlineLogo, R.mipmap.ic_no_img);

        // The operating-carrier row is reset to an empty image and text when not shared, for the
        // same recycling reason as in the direct header.
        if (mCFlight.isShare()) {
            linReal.setVisibility(View.VISIBLE);
            ImageLoader.loadNoCache(ctx, mCFlight.getCarriageLogo(), ivReal, R.mipmap.ic_no_img);
            tvReal.setText(mCFlight.getCarriageShortName() + mCFlight.getCarriageCode() + mCFlight.getCarriageNo());
        } else {
            linReal.setVisibility(View.GONE);
            ivReal.setImageBitmap(null);
            tvReal.setText("");
        }
        //餐食
        if (Validator.isNotEmpty(mCFlight.getMealCode())) {
            meal.setText(mCFlight.getMealCode());
            meal.setVisibility(View.VISIBLE);
        } else {
            meal.setVisibility(View.GONE);
        }
        //设置机型
        if (Validator.isNotEmpty(mCFlight.getCraftType())) {
            craftType.setText(ctx.getString(R.string.plan_air_type) + ":" + mCFlight.getCraftType());
        } else {
            craftType.setText("--");
        }
        // Same "H:M" parsing as in the direct header: "01:20" gives the R.string.yue prefix plus
        // "1h20m". A null flight time leaves the view's previous text in place.
        if (mCFlight.getFlightTime() != null) {
            String[] time = mCFlight.getFlightTime().split(":");
            String totalTimeOne = getString(R.string.yue);
            Integer hour = Integer.valueOf(time[0]);
            if (hour > 0) {
                totalTimeOne += hour + "h";
            }
            Integer min = Integer.valueOf(time[1]);
            if (min > 0) {
                totalTimeOne += min + "m";
            }
            totalTime.setText(totalTimeOne);
        }

    }

    //将选中航班和 cabin保存
    private void ByStatusToWay(CAirfare cAirfare, CCabin cCabin) {
        // Saves the chosen fare and cabin, then navigates. The persisted map is loaded and merged,
        // the stored key is cleared, the fare's meals are adjusted, this journey's entry is
        // written, the map is saved again, and the next screen opens.
        Gson gson = new Gson();
        String cabinDataJson = CommonSaveBeanData.getBeanData(getBaseContext(), "selAirInfoBean");
        if (Validator.isNotEmpty(cabinDataJson)) {
            // The stored JSON is a map from journey index to SelAirInfoBean. putAll lets stored
            // entries overwrite in-memory ones with the same key; this journey's key is replaced
            // again below.
            Map<Integer, SelAirInfoBean> selAirMapCache = gson.fromJson(cabinDataJson, new TypeToken<HashMap<Integer, SelAirInfoBean>>() {
            }.getType());
            if (selAirMapCache != null) {
                selAirMap.putAll(selAirMapCache);
            }
        }
        // The key is cleared before the rewrite at the end. If building the new entry fails, the
        // earlier selections are gone from storage until the next save.
        CommonSaveBeanData.clearKeyData(getBaseContext(), "selAirInfoBean");//先清空后保存
        if (ListUtil.isNotEmpty(cAirfare.getFlightInfos())) {
            if (cAirfare != null && ListUtil.isNotEmpty(cAirfare.getFlightInfos())) {//根据舱位设置第一段餐食
                List<CFlight> flightInfos = cAirfare.getFlightInfos();
                // This mutates the shared fare object: a single segment takes the cabin's meal,
                // and every segment of a multi-segment fare gets a null meal code.
                if (flightInfos.size() == 1) {//仅当直飞时需要处理餐食数据
                    cAirfare.getFlightInfos().get(0).setMealCode(cCabin.getMeal());
                } else {//非直飞时需要清空飞机餐
                    for (CFlight cFlight : flightInfos) {
                        cFlight.setMealCode(null);
                    }
                }
            }
        }
        // The saved bean takes the fare-level policy, direct and transfer fields plus the segment
        // list as adjusted above, together with the chosen cabin.
        SelAirInfoBean mSelAirInfoBean=new  SelAirInfoBean( cAirfare.getCacheId(), cAirfare.isContraryPolicy(),cAirfare.isDirect(),
                cAirfare.getTransferAirport(), cAirfare.getTransferCity(), cAirfare.getTransferTime(), cAirfare.getFlightInfos(), cCabin);
        // For a round trip, the outbound choice is stored under 0 and the return under 1. Choosing
        // again for the same journey replaces its entry.
        selAirMap.put(curjourneyIndex, mSelAirInfoBean);
        String  selAirMapJson = gson.toJson(selAirMap);
        CommonSaveBeanData.saveBeanData(getBaseContext(), "selAirInfoBean", selAirMapJson);

        // One-way trips always go to the booking screen, which is expected to read the selections
        // back from the "selAirInfoBean" store.
        if (airBussinessTypeCode == AirBussinessTypeEnum.ONE.getCode()) {
            //单程：直接去预订界面
            Intent intent = new Intent(CFlightDetailsActivity.this, CNewFlightReserveActivity.class);
            intent.putExtra("isChoiceTicketForOther", isChoiceTicketForOther);
            intent.putExtra("AIR_BUSSINESS_TYPE", airBussinessTypeCode);
            intent.putExtra("orderNo", orderNo);
            startActivity(intent);
        } else if (airBussinessTypeCode == AirBussinessTypeEnum.DOUBLE.getCode()) {
            //往返：第二航程后去预订界面，否则跳转到回程查询界面
            if (curjourneyIndex == 1) {
                Intent intent = new Intent(CFlightDetailsActivity.this, CNewFlightReserveActivity.class);
                intent.putExtra("isChoiceTicketForOther", isChoiceTicketForOther);
                intent.putExtra("AIR_BUSSINESS_TYPE", airBussinessTypeCode);
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
            } else {
                Intent intent = new Intent(CFlightDetailsActivity.this, CAirplaneQueryListActivity.class);
                intent.putExtra("isChoiceTicketForOther", isChoiceTicketForOther);
                intent.putParcelableArrayListExtra("AIR_QUERY_BEAN", airQueryBeanList);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("isSpecial", isSpecial);
                intent.putExtra("moreJourneyCount", moreJourneyCount);
                intent.putExtra("curjourneyIndex", curjourneyIndex + 1);
                startActivity(intent);
            }
        } else if (airBussinessTypeCode == AirBussinessTypeEnum.MORE.getCode()) {
            //多行程：未到最后一程时查询下一程，否则去预订界面
            if (curjourneyIndex < moreJourneyCount - 1) {
                LogMe.e("多个航段跳转");
                Intent intent = new Intent(CFlightDetailsActivity.this, CAirplaneQueryListActivity.class);
                intent.putExtra("isChoiceTicketForOther", isChoiceTicketForOther);
                intent.putParcelableArrayListExtra("AIR_QUERY_BEAN", airQueryBeanList);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("isSpecial", isSpecial);
                intent.putExtra("moreJourneyCount", moreJourneyCount);
                intent.putExtra("curjourneyIndex", curjourneyIndex + 1);
                startActivity(intent);
            } else {
                Intent intent = new Intent(CFlightDetailsActivity.this, CNewFlightReserveActivity.class);
                intent.putExtra("isChoiceTicketForOther", isChoiceTicketForOther);
                intent.putExtra("AIR_BUSSINESS_TYPE", airBussinessTypeCode);
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
            }
        }
    }

    private void getRightAir(CCabin cCabin) {
        // Builds a one-flight request for the server policy check. accordPolicy is "0" when the
        // cabin's local flag marks it outside policy and "1" otherwise.
        RightFlightRequest request = new RightFlightRequest();
        List<AirCommitBean> beanList = new ArrayList<>();
        AirCommitBean bean = new AirCommitBean();
        bean.setCabinCacheId(cCabin.getCacheId());
        bean.setAccordPolicy(cCabin.isContraryPolicy() ? "0" : "1");
        bean.setFlightCacheId(selectedCAirfare.getCacheId());
        beanList.add(bean);
        request.setTravelPolicyId(travelPolicyId);
        request.setFlights(beanList);
        // The request runs asynchronously, and the callback below drives what happens next,
        // including any later call to ByStatusToWay.
        Subscribe(getTbiApplication().getApiExtService(ApiFlightService.Com.class).getRightFlight(request),
                new IApiReturn<List<FitPolicyFlightResponse>>() {
                    @Override
                    public void run(ApiResult<List<FitPolicyFlightResponse>> response) {
                        if (response.getCode() == ApiCodeEnum.SUCCESS.getCode()) {//成功
                            List<FitPolicyFlightResponse> fitPolicyFlightResponseList = response.getContent();
                            // Only the first response entry is consulted. A contrary result with a
                            // rule object opens the reason dialog. A contrary result without rules
                            // proceeds or alerts depending on enable_order.
                            if (ListUtil.isNotEmpty(fitPolicyFlightResponseList) && fitPolicyFlightResponseList.get(0).isContraryPolicy()) {//不合适的差标（返回需要提示超标原因）
                                if (fitPolicyFlightResponseList.get(0).getResult() != null) {//调用服务器设置的规则
                                    // The dialog receives the response, fare and cabin. The
                                    // cabin's policy flag and description are then updated from
                                    // the response, so the cabin row reflects the server's verdict
                                    // if it is rebound.
                                    DialogSpecialAir flightReasonDialog = new DialogSpecialAir(CFlightDetailsActivity.this.ctx, fitPolicyFlightResponseList.get(0), selectedCAirfare, cCabin);
                                    flightReasonDialog.setEnable_order(enable_order);
                                    flightReasonDialog.setWidthPercentage(95);
                                    flightReasonDialog.show();
                                    cCabin.setContraryPolicyDesc(fitPolicyFlightResponseList.get(0).getContraryPolicyDesc());
                                    cCabin.setContraryPolicy(fitPolicyFlightResponseList.get(0).isContraryPolicy());
                                    flightReasonDialog.setOnClickListener(new DialogSpecialAir.OnClickListener() {
                                        @Override
                                        public void onSubmit(CAirfare cAirfare, CCabin cCabin) {
                                            // The submit path repeats the same
                                            // limitHomeVisitTimeJump gate as the reserve button,
                                            // then saves whatever fare and cabin the dialog hands
                                            // back.
                                            if (!CFlightDetailsActivity.this.getTbiService().limitHomeVisitTimeJump()) {
                                                return;
                                            }
                                            ByStatusToWay(cAirfare, cCabin);
                                        }
                                    });
                                } else {
                                    // With no server rules, booking over policy proceeds only when
                                    // enable_order is "1"; the cabin is marked with the server's
                                    // flag and description first.
                                    if (enable_order.equals("1")) { //没有设置规则超过了允许 直接超标
                                        cCabin.setContraryPolicy(fitPolicyFlightResponseList.get(0).isContraryPolicy());
                                        cCabin.setContraryPolicyDesc(fitPolicyFlightResponseList.get(0).getContraryPolicyDesc());
                                        ByStatusToWay(selectedCAirfare, cCabin);
                                    } else {
                                        String contraryPolicyDes = "";
                                        if (Validator.isNotEmpty(fitPolicyFlightResponseList.get(0).getContraryPolicyDesc())) {
                                            contraryPolicyDes = fitPolicyFlightResponseList.get(0).getContraryPolicyDesc();
                                        }
                                        // When the description is empty, the alert shows a newline
                                        // followed by the R.string.no_fit_air text.
                                        contraryPolicyDes += "\n" + getString(R.string.no_fit_air);
                                        DialogUtil.showAlert(CFlightDetailsActivity.this.ctx, contraryPolicyDes, null);
                                    }
                                }
                            } else {//合适带差标
                                // A within-policy result updates the cabin when the list has
                                // entries and proceeds either way, so an empty success list still
                                // saves and navigates.
                                if (ListUtil.isNotEmpty(fitPolicyFlightResponseList)) {
                                    cCabin.setContraryPolicy(fitPolicyFlightResponseList.get(0).isContraryPolicy());
                                    cCabin.setContraryPolicyDesc(fitPolicyFlightResponseList.get(0).getContraryPolicyDesc());
                                }
                                ByStatusToWay(selectedCAirfare, cCabin);
                            }
                        } else { //失败 显示失败信息
                            // Any non-success code shows the server's message in an alert and
                            // saves nothing.
                            DialogUtil.showAlert(CFlightDetailsActivity.this.ctx, response.getMessage(), null);
                        }
                    }
                });
    }

    /**
     * Holder for the direct-fare header, filled in onBind at position 0 when isDirect is true.
     */
    class MyHeadViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.common_flight_detail_iv_left_airplane_company_logo)
        ImageView common_flight_detail_iv_left_airplane_company_logo;
        @ViewInject(R.id.common_flight_detail_tv_left_airplane_company_name)
        TextView common_flight_detail_tv_left_airplane_company_name;//航班号
        @ViewInject(R.id.common_flight_detail_tv_left_flight_date)
        TextView common_flight_detail_tv_left_flight_date; //起飞日期
        @ViewInject(R.id.common_flight_detail_tv_left_flight_start_place)
        TextView common_flight_detail_tv_left_flight_start_place; //起飞城市
        @ViewInject(R.id.common_flight_detail_tv_right_flight_arrive_place)
        TextView common_flight_detail_tv_right_flight_arrive_place; //到达城市
        @ViewInject(R.id.common_flight_detail_tv_left_flight_start_time)
        TextView common_flight_detail_tv_left_flight_start_time; //起飞时间
        @ViewInject(R.id.common_flight_detail_tv_right_flight_arrive_time)
        TextView common_flight_detail_tv_right_flight_arrive_time; //到达时间
        @ViewInject(R.id.common_flight_detail_tv_left_flight_start_airport)
        TextView common_flight_detail_tv_left_flight_start_airport; //起飞机场
        @ViewInject(R.id.common_flight_detail_tv_right_flight_arrive_airport)
        TextView common_flight_detail_tv_right_flight_arrive_airport; //到达机场
        @ViewInject(R.id.common_flight_detail_tv_airplane_name)
        TextView common_flight_detail_tv_airplane_name; //机型
        @ViewInject(R.id.common_flight_detail_tv_flight_center_accross_stop_word)
        TextView common_flight_detail_tv_flight_center_accross_stop_word; //是否经停
        @ViewInject(R.id.common_flight_detail_tv_flight_center_accross_stop_city)
        TextView common_flight_detail_tv_flight_center_accross_stop_city; //经停城市
        @ViewInject(R.id.iv_real_airplane_company_logo)
        ImageView ivRealAirCompantLogo;
        @ViewInject(R.id.tv_real_company_name)
        TextView tvRealCompanyName;
        @ViewInject(R.id.view_divider_meal)
        View viewDividerMeal;
        @ViewInject(R.id.tv_meal)
        TextView tvMeal;
        @ViewInject(R.id.tv_time_add_oneday)
        TextView tvTimeAddOneDay;
        @ViewInject(R.id.lin_real_air)
        LinearLayout linRealAir;
        @ViewInject(R.id.tv_craft_type)
        TextView tvCraftType;
        @ViewInject(R.id.tv_total_time)
        TextView tvTotalTime;

        public MyHeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the transfer header. The "one" fields belong to the first segment and the "two"
     * fields to the second, each filled through setNoDirectData.
     */
    class MyHeadStopViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_air_date)
        TextView tvAirDate;
        @ViewInject(R.id.tv_one_start_time)
        TextView tvOneStartTime;
        @ViewInject(R.id.tv_one_stop_time)
        TextView tvOneStopTime;
        @ViewInject(R.id.tv_one_start_airport)
        TextView tvOneStartAirport;
        @ViewInject(R.id.tv_one_stop_airport)
        TextView tvOneStopAirport;
        @ViewInject(R.id.tv_one_airplane_share)
        TextView tvOneAirplaneShare;
        @ViewInject(R.id.tv_one_airplane_company_name)
        TextView tvOneAirplaneCompanyName;
        @ViewInject(R.id.iv_one_airplane_company_logo)
        ImageView ivOneAirplaneCompanyLogo;
        @ViewInject(R.id.tv_one_meal)
        TextView tvOneMeal;
        @ViewInject(R.id.tv_air_stop_flag)
        TextView tvAirStopFlag;
        @ViewInject(R.id.tv_one_craft_type)
        TextView tvOneCraftType;
        @ViewInject(R.id.tv_one_total_time)
        TextView tvOneTotalTime;
        @ViewInject(R.id.tv_two_start_time)
        TextView tvTwoStartTime;
        @ViewInject(R.id.tv_two_stop_time)
        TextView tvTwoStopTime;
        @ViewInject(R.id.tv_two_start_airport)
        TextView tvTwoStartAirport;
        @ViewInject(R.id.tv_two_stop_airport)
        TextView tvTwoStopAirport;
        @ViewInject(R.id.tv_two_airplane_share)
        TextView tvTwoAirplaneShare;
        @ViewInject(R.id.tv_two_airplane_company_name)
        TextView tvTwoAirplaneCompanyName;
        @ViewInject(R.id.iv_two_airplane_company_logo)
        ImageView ivTwoAirplaneCompanyLogo;
        @ViewInject(R.id.tv_two_meal)
        TextView tvTwoMeal;
        @ViewInject(R.id.tv_two_craft_type)
        TextView tvTwoCraftType;
        @ViewInject(R.id.tv_two_total_time)
        TextView tvTwoTotalTime;
        @ViewInject(R.id.tv_stop_time)
        TextView tvStopTime;
        @ViewInject(R.id.lin_real_air)
        LinearLayout linRealAir;
        @ViewInject(R.id.iv_real_one_airplane_company_logo)
        ImageView iv_real_one_airplane_company_logo;
        @ViewInject(R.id.tv_real_one_airplane_company_name)
        TextView tv_real_one_airplane_company_name;
        @ViewInject(R.id.lin_real_two_air)
        LinearLayout linRealTwoAir;
        @ViewInject(R.id.iv_real_two_airplane_company_logo)
        ImageView iv_real_two_airplane_company_logo;
        @ViewInject(R.id.tv_real_two_airplane_company_name)
        TextView tv_real_two_airplane_company_name;
        @ViewInject(R.id.tv_one_stop_city)
        TextView tvOneStopCity;
        @ViewInject(R.id.tv_two_stop_city)
        TextView tvTwoStopCity;
        @ViewInject(R.id.tv_stop_notice)
        TextView tvStopNotice;
        @ViewInject(R.id.tv_stop_city_name)
        TextView tvStopCityName;


        public MyHeadStopViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for a cabin row, used for every position from 2 onward.
     */
    class MyItemViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.common_flight_detail_flight_cabin_name)
        TextView common_flight_detail_flight_cabin_name; // 舱位
        @ViewInject(R.id.common_flight_detail_flight_cabin_ticket_num)
        TextView common_flight_detail_flight_cabin_ticket_num; // 剩余机票
        @ViewInject(R.id.common_flight_detail_flight_cabin_ticket_discount)
        TextView common_flight_detail_flight_cabin_ticket_discount; // 折扣率
        @ViewInject(R.id.common_flight_detail_flight_cabin_c_polity_1)
        Button common_flight_detail_flight_cabin_c_polity_1; // 差标 判断是否符合政策
        @ViewInject(R.id.common_flight_detail_flight_cabin_c_polity_2)
        Button common_flight_detail_flight_cabin_c_polity_2; // 差标 差标
        @ViewInject(R.id.common_flight_detail_flight_cabin_ll_reserve)
        LinearLayout common_flight_detail_flight_cabin_ll_reserve; // 预定背景
        @ViewInject(R.id.common_flight_detail_flight_cabin_btn_reserve)
        Button common_flight_detail_flight_cabin_reserve; // 预订button
        @ViewInject(R.id.common_flight_detail_flight_cabin_tv_price_old)
        TextView common_flight_detail_flight_cabin_tv_price_old; // 原价
        @ViewInject(R.id.common_flight_detail_flight_cabin_price)
        TextView common_flight_detail_flight_cabin_price; // 新价
        @ViewInject(R.id.view_meal)
        View viewMeal; // tv_meal分割线
        @ViewInject(R.id.common_flight_detail_flight_cabin_btn_reserve)
        Button common_flight_detail_flight_cabin_btn_reserve; // 预订button
        @ViewInject(R.id.tv_comapny_agreement)
        TextView tvCompanyAgreement;//协议公司费用
        @ViewInject(R.id.tv_meal)
        TextView tvMeal;
        @ViewInject(R.id.tv_tg_policy)
        TextView tvTgPolicy;

        public MyItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the single agreement-price row at position 1.
     */
    class CabinAgreementPriceHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.common_flight_details_cabin_tv_agreement_price)
        TextView common_flight_details_cabin_tv_agreement_price;//公司协议价
        public CabinAgreementPriceHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    protected void onDestroyByApp() {
        // Lets the service release its resources, then cancels requests that RxApiManager holds
        // under this activity's hashCode(), so an in-flight getRightAir callback does not run
        // after teardown.
        if (this.getTbiService() != null) {
            this.getTbiService().onDestroy();
        }
        RxApiManager.instance().cancel(hashCode());
    }
}
