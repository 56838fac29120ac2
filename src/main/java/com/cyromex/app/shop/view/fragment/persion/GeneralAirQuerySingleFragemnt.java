/*
 * Lets the user pick a departure airport, an arrival airport and a takeoff date for a one-way
 * flight, then hands them to the flight list screen. initView fills the fields in one of two ways.
 * A "URL" extra on the host activity's intent supplies order details and locks the airport
 * choices; without it, fixed airports and today's date are used. Airport and date taps open picker
 * activities, and onActivityResult routes their results by request code into the shared selection
 * fields and their labels. The swap control animates the two airport labels past each other and
 * exchanges the selections when the animation ends, and the query button validates the selection
 * before sending a one-item AirQueryBean list to GeneralAirListActivity.
 */
package com.cyromex.app.shop.view.fragment.persion;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.AirBussinessTypeEnum;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.entity.air.AirQueryBean;
import com.cyromex.app.shop.entity.air.AirportVO;
import com.cyromex.app.shop.util.CommonTimeConvertUtils;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.view.DatePickerActivity;
import com.cyromex.app.shop.view.company.air.CommonSelectAirportActivity;
import com.cyromex.app.shop.view.persion.air.GeneralAirListActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 去程单程机票
 */
@ContentView(R.layout.fragment_t_air_query_single)
public class GeneralAirQuerySingleFragemnt extends TbiBaseFragment {

    @ViewInject(R.id.common_airplane_query_single_fragment_tv_start_airport)
    private TextView common_airplane_query_single_fragment_tv_start_airport;

    @ViewInject(R.id.common_airplane_query_single_fragment_tv_arrive_airport)
    private TextView common_airplane_query_single_fragment_tv_arrive_airport;
    @ViewInject(R.id.common_airplane_query_single_fragment_rl_time)
    RelativeLayout common_airplane_query_single_fragment_rl_time;
    @ViewInject(R.id.common_airplane_query_single_fragment_iv_center_icon_roate)
    ImageView common_airplane_query_single_fragment_iv_center_icon_roate;
    @ViewInject(R.id.common_airplane_query_single_fragment_fl_center_icon_container)
    FrameLayout flSwitchAirport;

    @ViewInject(R.id.common_airplane_query_single_fragment_tv_date_monthday)
    TextView common_airplane_query_single_fragment_tv_date_monthday;

    @ViewInject(R.id.common_airplane_query_single_fragment_tv_date_weekday)
    TextView common_airplane_query_single_fragment_tv_date_weekday;

    @ViewInject(R.id.common_airplane_query_single_fragment_tv_date_hour)
    TextView common_airplane_query_single_fragment_tv_date_hour;

    /**
     * Request codes tie each startActivityForResult call below to its branch in onActivityResult,
     * so the three values must stay distinct.
     */
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_AIRPORT             = 1001;
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_ARRIVE_AIRPORT             = 1002;
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_MONTH_DAY            = 1003;
    /**
     * These order fields are set only when the host intent carries a "URL" extra; otherwise they
     * stay null and are passed as null into the query bean.
     */
    private String orderId;
    private String orderNo;
    private String orderStatus;
    private String ticketChangesInfo;
    private String personId;
    private String marketAirline;
    private String minPrice;
    /**
     * The two airports and the date string are the state that the swap, the validation and the
     * query all read; each picker result replaces one of them.
     */
    private AirportVO selectStartAirport;          //当前选择的起始机场
    private AirportVO selectArriveAirport;         //当前选择的到达机场
    private String selectedMonthDayStr;               //当前的日期

    //组件状态
    private Integer curSelectedTimeItem = 0;          //当前选择的时间段
    private String  selectedTimeStr;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // xUtils inflates the layout named in @ContentView and binds the @ViewInject fields and
        // @Event handlers, so those views are ready by the time initView runs.
        return x.view().inject(this, inflater, container);
    }

    @Override
    protected void initView(View view, Bundle savedInstance) {
        // A "URL" extra means the query belongs to an existing order, and its query parameters
        // supply the order data, the airports and the takeoff time.
        String url =ctx.getIntent().getStringExtra("URL");
        if (url != null){
            Uri uri =Uri.parse(url);
            orderId =uri.getQueryParameter("orderId");
            orderNo =uri.getQueryParameter("orderNo");
            orderStatus =uri.getQueryParameter("orderStatus");
            ticketChangesInfo =uri.getQueryParameter("ticketChangesInfo");
            personId =uri.getQueryParameter("personId");
            String startAirportName = uri.getQueryParameter("takeoffAirport");
            String startAirportCode = uri.getQueryParameter("takeoffAirportEn");
            String arriveAirportName = uri.getQueryParameter("arriveAirport");
            String arriveAirportCode = uri.getQueryParameter("arriveAirportEn");
            minPrice =uri.getQueryParameter("minPrice");
            String takeOffTime =uri.getQueryParameter("takeoffTime");
            marketAirline =uri.getQueryParameter("marketAirline");
            selectStartAirport =new AirportVO(startAirportName,startAirportCode);
            selectArriveAirport =new AirportVO(arriveAirportName,arriveAirportCode);
            // With order data the airports are fixed: both airport labels and the swap control
            // stop taking taps, so only the date can still change.
            common_airplane_query_single_fragment_tv_start_airport.setClickable(false);
            common_airplane_query_single_fragment_tv_arrive_airport.setClickable(false);
            flSwitchAirport.setClickable(false);
            selectedMonthDayStr = takeOffTime.substring(0, 11);
            common_airplane_query_single_fragment_tv_date_monthday.setText(DateUtil.getMMDDSpecial(selectedMonthDayStr));
            // The weekday label shows the 'today' text when the takeoff falls on the current
            // calendar day, comparing year, month and day of month one by one; otherwise it shows
            // the weekday from DateUtil.getWeek.
            Calendar startTime = Calendar.getInstance();
            startTime.setTime(DateUtil.str2Date(takeOffTime, "yyyy-MM-dd HH:mm"));
            Calendar endTime = Calendar.getInstance();
            if (endTime.get(Calendar.YEAR)==startTime.get(Calendar.YEAR)&&endTime.get(Calendar.MONTH)==startTime.get(Calendar.MONTH)&&endTime.get(Calendar.DATE)==startTime.get(Calendar.DATE)){
                common_airplane_query_single_fragment_tv_date_weekday.setText(R.string.today_chinese);
            }else{
                common_airplane_query_single_fragment_tv_date_weekday.setText(DateUtil.getWeek(startTime.getTime()));
            }
        }else{
            // Without a URL the query starts from the TSN and SHA airports and today's date, and
            // the weekday label keeps whatever the layout gives it.
            selectStartAirport = new AirportVO(
                    getString(R.string.air_tsn_airport), "TSN");
            selectArriveAirport = new AirportVO(
                    getString(R.string.air_sha_airport), "SHA");
            selectedMonthDayStr = DateUtil.getCurrentDateForSDF();
            common_airplane_query_single_fragment_tv_date_monthday.setText(DateUtil.getMMDDSpecial(selectedMonthDayStr));

        }

        // Runs on both paths, so the labels match the chosen airports whichever branch ran.
        common_airplane_query_single_fragment_tv_start_airport.setText(selectStartAirport.getAirportName());
        common_airplane_query_single_fragment_tv_arrive_airport.setText(selectArriveAirport.getAirportName());
    }

    /**
     * 交换出发地和目的地
     */
    @Event(R.id.common_airplane_query_single_fragment_fl_center_icon_container)
    private void switchTwoAirportClk(View view){
        // Swapping needs both airports; a missing one is reported with that label's hint text as
        // the alert message.
        if (selectStartAirport == null) {
            DialogUtil.showAlert(getActivity(), common_airplane_query_single_fragment_tv_start_airport.getHint().toString(), null);
            return;
        }
        if (selectArriveAirport == null) {
            DialogUtil.showAlert(getActivity(), common_airplane_query_single_fragment_tv_arrive_airport.getHint().toString(), null);
            return;
        }

        //旋转
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        // The arrow icon turns half a turn about its own centre over 300 ms and, because of
        // fill-after, stays turned.
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        common_airplane_query_single_fragment_iv_center_icon_roate.startAnimation(rotateAnimation);

        //起始机场
        float from_start_offset_x = common_airplane_query_single_fragment_tv_start_airport.getX();
        // Worked example: with the start label at x=40 and the arrive label at x=400, the start
        // animation below ends at +360 and the arrive animation at -360.
        float from_arrive_offset_x = common_airplane_query_single_fragment_tv_arrive_airport.getX();
        // The start label slides right by the distance between the labels, and the arrive label
        // slides left by the same amount, so the two appear to trade places; the y axis stays fixed.
        TranslateAnimation animationStart = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, from_arrive_offset_x - from_start_offset_x, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animationStart.setDuration(300L);
        animationStart.setFillAfter(true);

        common_airplane_query_single_fragment_tv_start_airport.startAnimation(animationStart);

        //到达机场
        TranslateAnimation animationArrive = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, from_start_offset_x - from_arrive_offset_x, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animationArrive.setDuration(300);
        animationArrive.setFillAfter(true);

        common_airplane_query_single_fragment_tv_arrive_airport.startAnimation(animationArrive);

        // Only the arrive animation has a listener; both run for 300 ms, so its end marks the end
        // of the whole swap.
        animationArrive.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //交换数据
                AirportVO airportTemp = selectStartAirport;
                // The selections are exchanged only after the animation, so a query made while it
                // is running still uses the old order.
                selectStartAirport = selectArriveAirport;
                selectArriveAirport = airportTemp;

                // 清空动画
                common_airplane_query_single_fragment_tv_start_airport.clearAnimation();
                // Clearing the fill-after animations snaps both labels back to their own
                // positions, and setting the swapped names right after makes it look as though the
                // labels moved.
                common_airplane_query_single_fragment_tv_arrive_airport.clearAnimation();

                common_airplane_query_single_fragment_tv_start_airport.setText(selectStartAirport.getAirportName());
                common_airplane_query_single_fragment_tv_arrive_airport.setText(selectArriveAirport.getAirportName());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * 查询单程机票航班
     */
    @Event(R.id.common_airplane_query_single_fragment_query_flight_list)
    private void queryAirplaneListClk(View view) {
        //检查当前请求参数是否满足查询条件
        if (!checkRequestQueryParamsIsRight()) {
            return;
        }
        // The list screen takes a list of query beans; a one-way search sends exactly one.
        ArrayList<AirQueryBean> dateList = new ArrayList<>();
        // The selected date string is parsed with the yyyy-MM-dd pattern to give the departure
        // date.
        Date goDate = CommonTimeConvertUtils.StrToDate(selectedMonthDayStr,"yyyy-MM-dd");
        AirQueryBean orderBean =new AirQueryBean(AirBussinessTypeEnum.ONE.getCode(),
                selectStartAirport.getAirportCode(),selectArriveAirport.getAirportCode(),goDate,null);
        orderBean.setOrderId(orderId);
        orderBean.setMarketAirline(marketAirline);
        orderBean.setOrderNo(orderNo);
        orderBean.setRequireDetail(ticketChangesInfo);
        orderBean.setOrderStatus(orderStatus);
        orderBean.setLowestPrice(minPrice);
        // personId is a comma-separated list, so "12,34" becomes the passenger ids ["12", "34"];
        // when it is empty no passenger ids are set.
        if (Validator.isNotEmpty(personId)){
            List<String> personIds1 = new ArrayList<>();
            String[] ids = personId.split(",");
            for (int i = 0; i < ids.length; i++) {
                personIds1.add(ids[i]);
            }
            orderBean.setPassagerIds(personIds1);
        }
        dateList.add(orderBean);
        IntentUtil.get().goActivity(ctx, GeneralAirListActivity.class, dateList);
    }

    /**
     * 检查当前请求参数是否满足查询条件
     *
     * @return
     */
    private boolean checkRequestQueryParamsIsRight() {
        // Checks run in order and stop at the first failure with a single alert: start airport,
        // arrival airport, date, then that the airport codes differ. The code comparison comes
        // last, after both airports are known to be non-null.
        if (selectStartAirport == null) {
            DialogUtil.showAlert(getActivity(), common_airplane_query_single_fragment_tv_start_airport.getHint().toString(), null);
            return false;
        }
        if (selectArriveAirport == null) {
            DialogUtil.showAlert(getActivity(), common_airplane_query_single_fragment_tv_arrive_airport.getHint().toString(), null);
            return false;
        }
        if (selectedMonthDayStr == null) {
            DialogUtil.showAlert(getActivity(), getResources().getString(R.string.common_flight_takeoff_date_hint), null);
            return false;
        }
        // Airports are compared by code rather than by name, so TSN to TSN is rejected even if the
        // two names differ.
        if (selectStartAirport.getAirportCode().equals(selectArriveAirport.getAirportCode())) {
            DialogUtil.showAlert(getActivity(), getResources().getString(R.string.common_flight_airport_same_hint), null);
            return false;
        }
        return true;
    }

    /**
     * 启动从起飞机场选择界面
     *
     * @param v
     */
    @Event(value = R.id.common_airplane_query_single_fragment_tv_start_airport)
    private void select_start_airportClk(View v) {
        Intent intent = new Intent(getActivity(), CommonSelectAirportActivity.class);
        // Both airport pickers get the same "p" flag, so the request code alone decides which
        // airport the result fills.
        intent.putExtra("flag","p");
        startActivityForResult(intent, ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_AIRPORT);
    }

    /**
     * 启动到达机场选择界面
     *
     * @param v
     */
    @Event(value = R.id.common_airplane_query_single_fragment_tv_arrive_airport)
    private void select_arrive_airportClk(View v) {
        Intent intent = new Intent(getActivity(), CommonSelectAirportActivity.class);
        intent.putExtra("flag","p");
        startActivityForResult(intent, ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_ARRIVE_AIRPORT);
    }

    /**
     * 启动从开始日期
     *
     * @param v
     */
    @Event(value = R.id.common_airplane_query_single_fragment_start_date,type = View.OnClickListener.class)
    private void select_startMonthDayClk(View v) {
        // The current date string goes to the picker under "selectdateEndDate", and
        // onActivityResult reads the chosen date back under the same key.
        Intent intent = new Intent(getActivity(), DatePickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEndDateInput", true);

        bundle.putString("selectdateEndDate",selectedMonthDayStr);
        bundle.putString("isSingleDateWidget", "1");

        intent.putExtras(bundle);
        startActivityForResult(intent, ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_MONTH_DAY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the base fragment first; only RESULT_OK replaces a selection,
        // so a cancelled picker keeps the previous value.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_AIRPORT) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker returns a serialized AirportVO under "selectAirport".
                selectStartAirport = (AirportVO) data.getSerializableExtra("selectAirport");
                common_airplane_query_single_fragment_tv_start_airport.setText(selectStartAirport.getAirportName());
            }
        } else if (requestCode == ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_ARRIVE_AIRPORT) {
            if (resultCode == Activity.RESULT_OK) {
                selectArriveAirport = (AirportVO) data.getSerializableExtra("selectAirport");
                common_airplane_query_single_fragment_tv_arrive_airport.setText(selectArriveAirport.getAirportName());
            }
        } else if (requestCode == ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_MONTH_DAY) {
            if (resultCode == Activity.RESULT_OK) {
                // Today's date string is captured here to compare against the picked date below.
                String todayFormatdate = DateUtil.getCurrentDateForSDF();
                Bundle bundle=data.getExtras();
                selectedMonthDayStr=bundle.getString("selectdateEndDate");
                Date StartInDaydate = CommonTimeConvertUtils.StrToDate(selectedMonthDayStr,"yyyy-MM-dd");

                common_airplane_query_single_fragment_tv_date_monthday.setText(DateUtil.getMMDDSpecial(selectedMonthDayStr));
                String[] weekDays = {getString(R.string.common_week_sun), getString(R.string.common_week_mon),
                        getString(R.string.common_week_tue), getString(R.string.common_week_wed), getString(R.string.common_week_thu),
                        getString(R.string.common_week_fri), getString(R.string.common_week_sat)};
                //设置星期
                common_airplane_query_single_fragment_tv_date_weekday.setText(weekDays[StartInDaydate.getDay()]);
                // Runs after the weekday is set, so a date equal to today's string replaces the
                // weekday with the 'today' text.
                if (selectedMonthDayStr.equals(todayFormatdate)) {
                    common_airplane_query_single_fragment_tv_date_weekday.setText(R.string.today_chinese );
                }
            }
        }
    }
}
