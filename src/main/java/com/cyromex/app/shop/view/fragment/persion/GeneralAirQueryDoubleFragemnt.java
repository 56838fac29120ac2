/*
 * Drives a round-trip flight search form: the user picks an outbound and a return airport and an
 * outbound and a return date, then starts a search. The chosen airports and date strings live in
 * fields. initView seeds them with defaults, the airport picker and the date picker overwrite them
 * through onActivityResult, and the swap button exchanges the two airports after an animation. The
 * query button checks the fields in a fixed order and, if they pass, opens the list screen with a
 * single query bean. Every handler reads views bound by onCreateView's injection, so injection
 * must come before initView or any click.
 */
package com.cyromex.app.shop.view.fragment.persion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.DateUtil;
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
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_general_air_query_double)
public class GeneralAirQueryDoubleFragemnt extends TbiBaseFragment {

    /**
     * The airport picker is started under these two codes, and onActivityResult uses them to tell
     * which label gets the result. Both date pickers share the literal 2001 instead.
     */
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTCITY_SELECT_START_AIRPORT = 1001;
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTCITY_SELECT_ARRIVE_AIRPORT = 1002;
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_MONTH_DAY = 1003;
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_BACK_MONTH_DAY = 1004;

    @ViewInject(R.id.common_airplane_query_double_fragment_tv_startplane)
    TextView common_airplane_query_double_fragment_tv_startplane; //出发是选中的城市
    @ViewInject(R.id.common_airplane_query_double_fragment_tv_arriveplane)
    TextView common_airplane_query_double_fragment_tv_arriveplane; //目的地选中的城市

    @ViewInject(R.id.common_airplane_query_double_fragment_tv_start_date_monthday)
    TextView common_airplane_query_double_fragment_tv_start_date_monthday; //出发日期 月日
    @ViewInject(R.id.common_airplane_query_double_fragment_tv_start_date_weekday)
    TextView common_airplane_query_double_fragment_tv_start_date_weekday;//出发日期 周 今天

    @ViewInject(R.id.common_airplane_query_double_fragment_tv_back_date_monthday)
    TextView common_airplane_query_double_fragment_tv_back_date_monthday; //回程日期 月日
    @ViewInject(R.id.common_airplane_query_double_fragment_tv_back_date_weekday)
    TextView common_airplane_query_double_fragment_tv_back_date_weekday;//回程日期 周 今天

    @ViewInject(R.id.common_airplane_query_double_fragment_tv_start_time)
    TextView common_airplane_query_double_fragment_tv_start_time; //出发   选择时间
    @ViewInject(R.id.common_airplane_query_double_fragment_tv_back_time)
    TextView common_airplane_query_double_fragment_tv_back_time; //回程   选择时间

    @ViewInject(R.id.common_airplane_query_double_fragment_iv_center_icon_roate) //中间切换为往返的图标 实现旋转动画
            ImageView common_airplane_query_double_fragment_iv_center_icon_roate;

    @ViewInject(R.id.common_airplane_query_double_fragment_relativelayout_time_container)
    LinearLayout common_airplane_query_double_fragment_relativelayout_time_container;

    /**
     * A null value means no airport is chosen; the swap and the query check this before touching
     * either one. In the shown code they are set only from defaults, the swap and picker results.
     */
    private AirportVO selectStartAirport; //保存选中的起点城市的机场
    private AirportVO selectBackAirport; //保存选中的目的地城市的机场

    /**
     * Kept as yyyy-MM-dd text because the code parses them back with that pattern, sends them to
     * the date picker and compares them as text against today's date.
     */
    private String selectedStartMonthDayStr; //选中的起点的日期 yyyy-MM-dd
    private String selectedBackMonthDayStr; //选中的回程的日期 yyyy-MM-dd

    /**
     * Appended to the date to build "yyyy-MM-dd HH:mm" stamps in the validation. With these
     * defaults both ends compare at the same clock time, so only the dates decide the order.
     */
    private String selectedStartTimeStr = "00:00"; //选中的起点的时间
    private String selectedBackTimeStr = "00:00"; //选中的回程的时间

    /**
     * Indexed by Date.getDay(), which returns 0 for Sunday, so the array must start with Sunday.
     */
    private String[] weekDays;//中文周

    private Integer curSelectedStartTimeItem = 0;
    private Integer curSelectedBackTimeItem = curSelectedStartTimeItem;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // xUtils inflates the layout named in @ContentView, fills the @ViewInject fields and wires
        // the @Event methods, so those fields are null until this returns.
        return x.view().inject(this, inflater, container);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // For example, a return date on a Wednesday gives getDay() 3, which selects
        // common_week_wed.
        weekDays = new String[] {
                getResources().getString(R.string.common_week_sun),
                getResources().getString(R.string.common_week_mon),
                getResources().getString(R.string.common_week_tue),
                getResources().getString(R.string.common_week_wed),
                getResources().getString(R.string.common_week_thu),
                getResources().getString(R.string.common_week_fri),
                getResources().getString(R.string.common_week_sat)};

        // Default pair so a search works without picking; the codes, not the names, go into the
        // query and the same-airport check.
        selectStartAirport = new AirportVO(getString(R.string.air_tsn_airport), "TSN");
        selectBackAirport = new AirportVO(getString(R.string.air_sha_airport), "SHA");
        common_airplane_query_double_fragment_tv_startplane.setText(selectStartAirport.getAirportName());
        common_airplane_query_double_fragment_tv_arriveplane.setText(selectBackAirport.getAirportName());
        // Offsets 0 and 3 days make the default return date three days after departure, which
        // passes the start-not-after-return check.
        selectedStartMonthDayStr = DateUtil.getDateNext(new Date(), 0);//今天
        selectedBackMonthDayStr = DateUtil.getDateNext(new Date(), 3);//三天后
        common_airplane_query_double_fragment_tv_start_date_monthday
                .setText(DateUtil.getMMDDSpecial(selectedStartMonthDayStr));
        // The outbound date is today here, so the today label replaces the weekday; the return
        // date is never today at this point.
        common_airplane_query_double_fragment_tv_start_date_weekday.setText(R.string.today_chinese);
        common_airplane_query_double_fragment_tv_back_date_monthday
                .setText(DateUtil.getMMDDSpecial(selectedBackMonthDayStr));
        common_airplane_query_double_fragment_tv_back_date_weekday
                .setText(weekDays[CommonTimeConvertUtils.StrToDate(selectedBackMonthDayStr, "yyyy-MM-dd")
                        .getDay()]);
    }

    /**
     * Checks that both airports are set, then spins the centre icon, slides each airport label to
     * the other's position, and swaps the data only when the slide ends.
     */
    @Event(R.id.common_airplane_query_double_fragment_iv_switch_trip_city)
    private void switchTwoAirportClk(View view){
        //首先判断2个城市是不是选择了
        if(selectStartAirport==null){
            // The empty label's hint text doubles as the alert message.
            DialogUtil.showAlert(getActivity(), common_airplane_query_double_fragment_tv_startplane.getHint().toString(), null);
            return;
        }
        if(selectBackAirport == null){
            DialogUtil.showAlert(getActivity(), common_airplane_query_double_fragment_tv_arriveplane.getHint().toString(), null);
            return;
        }

        // Pivots of 0.5 relative to self turn the icon about its centre. setFillAfter keeps it at
        // 180 degrees, and each later tap starts again from 0, so it visibly turns on every swap.
        RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                .RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        common_airplane_query_double_fragment_iv_center_icon_roate.startAnimation(rotate);
        //交换文本


        float startX = common_airplane_query_double_fragment_tv_startplane.getX(); //出发起点 城市 id 的X
        // getX gives each label's left edge in its parent. For example, with startX 40 and towX
        // 280 the outbound label moves +240 and the arrival label moves −240, so each ends where
        // the other began.
        float towX = common_airplane_query_double_fragment_tv_arriveplane.getX();

        //出发起点 城市 id
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, towX - startX,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        // The same 300 ms as the rotation, so all three movements finish together.
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        common_airplane_query_double_fragment_tv_startplane.startAnimation(translateAnimation);

        //目的地 城市 id
        TranslateAnimation translateAnimation2 = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, startX - towX,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation2.setDuration(300);
        translateAnimation2.setFillAfter(true);
        common_airplane_query_double_fragment_tv_arriveplane.startAnimation(translateAnimation2);

        // The listener is on the arrival label's animation only, so the swap runs once. Both
        // slides have the same duration, so both are done by then.
        translateAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //交换后去掉动画
                //交换数据
                AirportVO tmp = selectStartAirport;
                selectStartAirport = selectBackAirport;
                selectBackAirport = tmp;
                // The fields are swapped first. clearAnimation then snaps both labels back to
                // their laid-out positions, and the new text goes in. Without the clear,
                // setFillAfter would leave the labels displaced and the names would appear back in
                // their old visual order.
                common_airplane_query_double_fragment_tv_startplane.clearAnimation();
                common_airplane_query_double_fragment_tv_arriveplane.clearAnimation();
                common_airplane_query_double_fragment_tv_startplane.setText(selectStartAirport.getAirportName());
                common_airplane_query_double_fragment_tv_arriveplane.setText(selectBackAirport.getAirportName());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * A failed check has already shown its alert, so nothing more happens on that branch.
     */
    @Event(R.id.common_airplane_query_double_fragment_btn_querylist)
    private void queryAirplaneDoubleListClk(View view) {
        if (!checkRequestQueryParamsIsRight()) {

        } else {
            Date start = CommonTimeConvertUtils.StrToDate(selectedStartMonthDayStr, "yyyy-MM-dd");
            Date back = CommonTimeConvertUtils.StrToDate(selectedBackMonthDayStr, "yyyy-MM-dd");
            // A list holding one AirQueryBean with the DOUBLE business type code, both airport
            // codes and the two parsed dates is handed to GeneralAirListActivity through
            // IntentUtil.
            ArrayList queryBean = new ArrayList();
            queryBean.add(new AirQueryBean(AirBussinessTypeEnum.DOUBLE.getCode(),
                    selectStartAirport.getAirportCode(), selectBackAirport.getAirportCode(),
                    start, back));
            IntentUtil.get().goActivity(ctx, GeneralAirListActivity.class, queryBean);
        }
    }

    /**
     * Returns false at the first failing check after showing its alert. The order is outbound
     * airport, arrival airport, outbound date, return date, same airport code, and then outbound
     * later than return.
     */
    private boolean checkRequestQueryParamsIsRight() {
        if (selectStartAirport == null) {
            //提示 选择出发地
            DialogUtil.showAlert(getActivity(), common_airplane_query_double_fragment_tv_startplane.getHint().toString(), null);

            return false;
        }

        if (selectBackAirport == null) {
            //提示 选择目的地
            DialogUtil.showAlert(getActivity(), common_airplane_query_double_fragment_tv_arriveplane.getHint().toString(), null);

            return false;
        }

        if (selectedStartMonthDayStr == null) {
            //提示 选择出发时间
            DialogUtil.showAlert(getActivity(), getResources().getString(R.string.common_flight_takeoff_date_hint), null);
            return false;
        }

        if (selectedBackMonthDayStr == null) {
            //提示 选择回程时间
            DialogUtil.showAlert(getActivity(), getResources().getString(R.string.common_flight_return_date_hint), null);
            return false;
        }

        // Compares airport codes rather than names, so picking the same airport on both sides is
        // rejected.
        if(selectStartAirport.getAirportCode().equals( selectBackAirport.getAirportCode())){
            DialogUtil.showAlert(getActivity(), getResources().getString(R.string.common_flight_airport_same_hint), null);
            return false;
        }

        // Example: with the same date on both sides and "00:00" for both, the stamps are equal,
        // and only a strictly greater start fails. So a same-day round trip passes, while a return
        // one day earlier is rejected.
        Long startTimeLong = CommonTimeConvertUtils.StrToStamp(selectedStartMonthDayStr
                + " " + selectedStartTimeStr, "yyyy-MM-dd HH:mm");
        Long backTimeLong = CommonTimeConvertUtils.StrToStamp(selectedBackMonthDayStr
                + " " + selectedBackTimeStr, "yyyy-MM-dd HH:mm");
        if (startTimeLong > backTimeLong) {
            //提示 选择回程不能小于出发
            DialogUtil.showAlert(getActivity(), getResources().getString(R.string.common_flight_double_date_alert), null);
            return false;
        }
        return true;
    }

    @Event( R.id.common_airplane_query_double_fragment_tv_startplane )
    private void selectStartCityClk(View view) {

        //选择 出发城市
        Intent intent = new Intent(getActivity(), CommonSelectAirportActivity.class);
        // Both airport taps open the same picker with the same extra; only the request code tells
        // their results apart.
        intent.putExtra("flag","p");
        startActivityForResult(intent, ACTIVITY_REQUESTCODE_COMMONSELECTCITY_SELECT_START_AIRPORT);
    }

    @Event( R.id.common_airplane_query_double_fragment_tv_arriveplane )
    private void selectArriveCityClk(View view) {

        //选择 到达城市
        Intent intent = new Intent(getActivity(), CommonSelectAirportActivity.class);
        intent.putExtra("flag","p");
        startActivityForResult(intent, ACTIVITY_REQUESTCODE_COMMONSELECTCITY_SELECT_ARRIVE_AIRPORT);
    }

    //选择日期

    @Event(type = View.OnClickListener.class,
            value = {
                    R.id.common_airplane_query_double_fragment_linearlayout_start_date
            })
    private void selectStartDateClk(View view) {

        //选择 出发日期
        Intent intent = new Intent(getActivity(), DatePickerActivity.class);
        // Sends isEndDateInput false with both current dates. The result comes back under 2001,
        // the same code the return-date tap uses.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEndDateInput", false);
        bundle.putString("selectdateStartDate", selectedStartMonthDayStr);
        bundle.putString("selectdateEndDate", selectedBackMonthDayStr);
        intent.putExtras(bundle);
        startActivityForResult(intent, 2001);
    }

    @Event(type = View.OnClickListener.class,
            value = {
                    R.id.common_airplane_query_double_fragment_linearlayout_back_date
            })
    private void selectBackDateClk(View view) {
        //选择 回程日期
        Intent intent = new Intent(getActivity(), DatePickerActivity.class);
        Bundle bundle = new Bundle();
        // Sends true for the return end. Because the request code is shared, onActivityResult
        // reads both dates whichever end was tapped.
        bundle.putBoolean("isEndDateInput", true);
        bundle.putString("selectdateStartDate", selectedStartMonthDayStr);
        bundle.putString("selectdateEndDate", selectedBackMonthDayStr);
        intent.putExtras(bundle);
        startActivityForResult(intent, 2001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A result with any code other than RESULT_OK is ignored, so the earlier selection stays.
        if (requestCode == ACTIVITY_REQUESTCODE_COMMONSELECTCITY_SELECT_START_AIRPORT) {
            if (resultCode == Activity.RESULT_OK) {
                //记录当前选中的起点的 城市
                selectStartAirport = (AirportVO) data.getSerializableExtra("selectAirport");
                common_airplane_query_double_fragment_tv_startplane.setText(selectStartAirport.getAirportName());
            }
        } else if (requestCode == ACTIVITY_REQUESTCODE_COMMONSELECTCITY_SELECT_ARRIVE_AIRPORT) {
            if (resultCode == Activity.RESULT_OK) {

                //记录当前选中的目的地的 城市
                selectBackAirport = (AirportVO) data.getSerializableExtra("selectAirport");
                common_airplane_query_double_fragment_tv_arriveplane.setText(selectBackAirport.getAirportName());
            }
        } else if (requestCode == 2001) {
            if (resultCode == Activity.RESULT_OK) {
                // Compared with equals against the selected strings, so the today label appears
                // only when both use the same text format.
                String todayStr = DateUtil.getCurrentDateForSDF();
                //选择日期后 更新文本框的日期显示
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // Both dates are overwritten from one bundle, whichever end the user edited.
                    selectedStartMonthDayStr = bundle.getString("selectdateStartDate");
                    Date start = CommonTimeConvertUtils.StrToDate(selectedStartMonthDayStr, "yyyy-MM-dd");
                    common_airplane_query_double_fragment_tv_start_date_monthday.setText(
                            DateUtil.getMMDDSpecial(selectedStartMonthDayStr));
                    // The weekday is written first and then replaced by the today label when the
                    // date matches today.
                    common_airplane_query_double_fragment_tv_start_date_weekday.setText(weekDays[start.getDay()]);
                    if(selectedStartMonthDayStr.equals(todayStr)){
                        common_airplane_query_double_fragment_tv_start_date_weekday.setText(R.string.today_chinese);
                    }

                    // The return end is handled the same way as the outbound end: parse, show the
                    // month and day, then the weekday or the today label.
                    selectedBackMonthDayStr = bundle.getString("selectdateEndDate");
                    Date end = CommonTimeConvertUtils.StrToDate(selectedBackMonthDayStr, "yyyy-MM-dd");
                    common_airplane_query_double_fragment_tv_back_date_monthday.setText(
                            DateUtil.getMMDDSpecial(selectedBackMonthDayStr));
                    common_airplane_query_double_fragment_tv_back_date_weekday.setText(weekDays[end.getDay()]);
                    if(selectedBackMonthDayStr.equals(todayStr)){
                        common_airplane_query_double_fragment_tv_back_date_weekday.setText(R.string.today_chinese);
                    }
                }
            }
        }
    }

}
