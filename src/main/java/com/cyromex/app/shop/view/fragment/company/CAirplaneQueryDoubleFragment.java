/*
 * Runs the round-trip flight search form inside a CAirplaneQueryActivity host, whose start and
 * arrive airports it reads on setup and writes back after every change. Each pick of airport, date
 * or hour is stored in fields and shown in the matching view. The query button validates those
 * fields and checks both dates against a day limit read from preferences. It then opens the
 * international list with one AirListSaveBean if either airport is international, otherwise the
 * domestic list with an AirQueryBean list that is also saved through the host's service. Both date
 * pickers return under one request code, and the handler replaces both dates.
 */
package com.cyromex.app.shop.view.fragment.company;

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

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.AirBussinessTypeEnum;
import com.cyromex.app.shop.constant.Permission;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.entity.air.AirListSaveBean;
import com.cyromex.app.shop.entity.air.AirQueryBean;
import com.cyromex.app.shop.entity.air.AirportVO;
import com.cyromex.app.shop.entity.company.CUser;
import com.cyromex.app.shop.util.CommonTimeConvertUtils;
import com.cyromex.app.shop.util.view.DatePickerActivity;
import com.cyromex.app.shop.view.company.air.AirCitySelectActivity;
import com.cyromex.app.shop.view.company.air.CAirplaneQueryActivity;
import com.cyromex.app.shop.view.company.air.CAirplaneQueryListActivity;
import com.cyromex.app.shop.view.company.air.CAirplaneQueryListGjActivity;
import com.cyromex.app.shop.view.dialog.DialogWheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_common_airplane_query_double)
public class CAirplaneQueryDoubleFragment extends TbiBaseFragment {
    /**
     * Order number taken from the fragment arguments; it is passed on only to the domestic result
     * list and to the saved query.
     */
    private String orderNo;

    @ViewInject(R.id.common_airplane_query_double_fragment_tv_startplane)
    TextView common_airplane_query_double_fragment_tv_startplane;//出发城市

    @ViewInject(R.id.common_airplane_query_double_fragment_tv_arriveplane)
    TextView common_airplane_query_double_fragment_tv_arriveplane;//返程城市

    @ViewInject(R.id.common_airplane_query_double_fragment_tv_start_date_monthday)
    TextView common_airplane_query_double_fragment_tv_start_date_monthday;//去程月日

    @ViewInject(R.id.common_airplane_query_double_fragment_tv_start_date_weekday)
    TextView common_airplane_query_double_fragment_tv_start_date_weekday;//去程星期

    @ViewInject(R.id.common_airplane_query_double_fragment_tv_back_date_monthday)
    TextView common_airplane_query_double_fragment_tv_back_date_monthday;//返程月日

    @ViewInject(R.id.common_airplane_query_double_fragment_tv_back_date_weekday)
    TextView common_airplane_query_double_fragment_tv_back_date_weekday;//返程星期

    @ViewInject(R.id.common_airplane_query_double_fragment_iv_center_icon_roate)
    ImageView common_airplane_query_double_fragment_iv_center_icon_roate;//转换飞机图标

    /**
     * Weekday labels indexed by Date.getDay(), which counts 0 for Sunday through 6 for Saturday,
     * so the array must keep its Sunday-first order.
     */
    private String[] weekDays;

    private CUser cUser;

    private final int ACTIVITY_REQUESTCODE_COMMONSELECTCITY_SELECT_START_AIRPORT = 1001;//出发机场选择
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTCITY_SELECT_ARRIVE_AIRPORT = 1002;//返程机场选择
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_MONTH_DAY = 1003;//出发日期选择
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_BACK_MONTH_DAY = 1004;//返回日期选择

    /**
     * Mirrors of the host activity's start and arrive airports; every change here is written back
     * to the host so the two stay in step.
     */
    private AirportVO selectStartAirport;
    private AirportVO selectBackAirport;

    /**
     * Chosen dates as "yyyy-MM-dd" strings, the pattern every parse in this class uses.
     */
    private String selectedStartMonthDayStr;
    private String selectedBackMonthDayStr;

    //选中的时间实体类,实时记录前后两次的时间，比较大小
    private String selectedStartTimeStr;
    /**
     * Times are "HH:mm" strings joined to the date strings with one space, forming the "yyyy-MM-dd
     * HH:mm" values parsed at query time.
     */
    private String selectedBackTimeStr;


    @ViewInject(R.id.common_airplane_query_double_fragment_tv_start_time)
    TextView common_airplane_query_double_fragment_tv_start_time;

    @ViewInject(R.id.common_airplane_query_double_fragment_tv_back_time)
    TextView common_airplane_query_double_fragment_tv_back_time;

    @ViewInject(R.id.common_airplane_query_double_fragment_relativelayout_time_container)
    LinearLayout common_airplane_query_double_fragment_relativelayout_time_container; //隐藏时间容器

    /**
     * 0 and 24 both mean no time filter; in that case the time row is hidden and both times stay
     * "00:00".
     */
    private int lowestPriceInterval = 0;

    /**
     * Wheel positions of the picked hours; the position equals the hour, because the wheel lists
     * "00:00" to "23:00" in order.
     */
    private Integer curSelectedStartTimeItem = 0;
    private Integer curSelectedBackTimeItem = 0;

    boolean isSingleFlight = false; //是否为单程

    public CAirplaneQueryDoubleFragment() {
        super();
    }

    /**
     * The order number travels in the arguments Bundle so it can be read back in onCreateView,
     * including after the framework re-creates the fragment.
     */
    public static CAirplaneQueryDoubleFragment newInstance(String orderNo) {
        Bundle args = new Bundle();
        args.putString("orderNo", orderNo);
        CAirplaneQueryDoubleFragment fragment = new CAirplaneQueryDoubleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() has a value only when the fragment is built through newInstance; the
        // plain constructor leaves it without one.
        orderNo = getArguments().getString("orderNo");
        return x.view().inject(this, inflater, container);
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        weekDays = new String[]{
                getResources().getString(R.string.common_week_sun),
                getResources().getString(R.string.common_week_mon),
                getResources().getString(R.string.common_week_tue),
                getResources().getString(R.string.common_week_wed),
                getResources().getString(R.string.common_week_thu),
                getResources().getString(R.string.common_week_fri),
                getResources().getString(R.string.common_week_sat)};


        // The fragment is attached only to CAirplaneQueryActivity, so the cast holds; the two
        // airports read here must be set on the host before this view is built, because their
        // names are shown at once.
        selectStartAirport = ((CAirplaneQueryActivity) getActivity()).getSelectStartAirport();
        selectBackAirport = ((CAirplaneQueryActivity) getActivity()).getSelectArriveAirport();


        common_airplane_query_double_fragment_tv_startplane.setText(selectStartAirport.getAirportName());
        common_airplane_query_double_fragment_tv_arriveplane.setText(selectBackAirport.getAirportName());

        //默认去程为三天后，返程为六天后
        selectedStartMonthDayStr = DateUtil.getDateNext(new Date(), 3);
        // Round-trip defaults: departure three days from today and return six days from today, so
        // the return is never earlier than the departure.
        selectedBackMonthDayStr = DateUtil.getDateNext(new Date(), 6);

        common_airplane_query_double_fragment_tv_start_date_monthday.setText(DateUtil.getMMDDSpecial(selectedStartMonthDayStr));
        // The weekday is found by parsing the date back and using getDay() as the array index; a
        // Saturday gives 6 and picks the last label.
        common_airplane_query_double_fragment_tv_start_date_weekday.setText(weekDays[CommonTimeConvertUtils.StrToDate(selectedStartMonthDayStr, "yyyy-MM-dd").getDay()]);

        common_airplane_query_double_fragment_tv_back_date_monthday.setText(DateUtil.getMMDDSpecial(selectedBackMonthDayStr));
        common_airplane_query_double_fragment_tv_back_date_weekday.setText(weekDays[CommonTimeConvertUtils.StrToDate(selectedBackMonthDayStr, "yyyy-MM-dd").getDay()]);

        //最低价格走期 为0，即不限
        if (lowestPriceInterval == 0 || lowestPriceInterval == 24) {
            // GONE removes the time row from layout, and "00:00" makes each trip's time the start
            // of its day for the date comparisons.
            common_airplane_query_double_fragment_relativelayout_time_container.setVisibility(View.GONE);
            selectedStartTimeStr = "00:00";
            selectedBackTimeStr = "00:00";
        } else {
            //默认出发时间不限
            selectedStartTimeStr = Validator.isEmpty(cUser.getCoDefTakeOffTimeStr()) ? "00:00" : cUser.getCoDefTakeOffTimeStr();

            //默认返程时间不限
            selectedBackTimeStr = Validator.isEmpty(cUser.getCoDefTakeOffTimeStr()) ? "00:00" : cUser.getCoDefTakeOffTimeStr();

            // The hour part seeds the wheel position, for example "08:30" splits to "08", which
            // becomes 8.
            curSelectedStartTimeItem = new Integer(selectedStartTimeStr.split(":")[0]);
            curSelectedBackTimeItem = new Integer(selectedBackTimeStr.split(":")[0]);

            common_airplane_query_double_fragment_tv_start_time.setText(selectedStartTimeStr);
            common_airplane_query_double_fragment_tv_back_time.setText(selectedBackTimeStr);
        }
    }

    /**
     * The switch is refused while either airport is missing, and the field's hint text serves as
     * the alert message.
     */
    @Event(value = R.id.common_airplane_query_double_fragment_iv_switch)
    private void switchTwoAirportClk(View view) {
        //如果没有选取当前城市的两个机场那么点击无效
        if (selectStartAirport == null) {
            DialogUtil.showAlert(getActivity(), common_airplane_query_double_fragment_tv_startplane.getHint().toString(), null);
            return;
        }
        if (selectBackAirport == null) {
            DialogUtil.showAlert(getActivity(), common_airplane_query_double_fragment_tv_arriveplane.getHint().toString(), null);
            return;
        }

        //机场交换动画
        RotateAnimation centerIconRoateAnimation = new RotateAnimation(0 , 180, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        centerIconRoateAnimation.setDuration(300);
        centerIconRoateAnimation.setFillAfter(true);
        common_airplane_query_double_fragment_iv_center_icon_roate.startAnimation(centerIconRoateAnimation);

        // The start view slides right by the distance between the two views and the arrive view
        // slides left by the same amount, so the two names appear to trade places.
        float arrivePlaneX = common_airplane_query_double_fragment_tv_arriveplane.getX() - common_airplane_query_double_fragment_tv_startplane.getX();//规程之前的位置
        // Only the X offset is absolute; both Y values are zero relative to self, so the views
        // move only sideways.
        TranslateAnimation anim1 = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0,TranslateAnimation.ABSOLUTE, arrivePlaneX,TranslateAnimation.RELATIVE_TO_SELF, 0  ,TranslateAnimation.RELATIVE_TO_SELF,0);
        anim1.setDuration(300);
        // setFillAfter keeps each view at its moved position until clearAnimation in the end
        // callback, so the names do not jump back before the data swap.
        anim1.setFillAfter(true);
        common_airplane_query_double_fragment_tv_startplane.startAnimation(anim1);

        TranslateAnimation anim2 = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0,TranslateAnimation.ABSOLUTE, -arrivePlaneX,TranslateAnimation.RELATIVE_TO_SELF, 0  ,TranslateAnimation.RELATIVE_TO_SELF,0);
        anim2.setDuration(300);
        anim2.setFillAfter(true);
        common_airplane_query_double_fragment_tv_arriveplane.startAnimation(anim2);
        // The listener sits only on anim2, which is enough because both slides run 300 ms and end
        // together.
        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                //交换数据
                AirportVO temp = selectStartAirport;
                // The swap happens after the animation, so the host activity gets the exchanged
                // airports only once the visual move is done.
                selectStartAirport = selectBackAirport;
                selectBackAirport = temp;
                ((CAirplaneQueryActivity) getActivity()).setSelectStartAirport(selectStartAirport);
                ((CAirplaneQueryActivity) getActivity()).setSelectArriveAirport(selectBackAirport);
                //动画结束重置本身，防止有残影
                common_airplane_query_double_fragment_tv_startplane.clearAnimation();
                // After clearing, both views sit at their layout positions again; the setText
                // calls that follow then show the swapped names in place, so the names look
                // exchanged with no leftover offset.
                common_airplane_query_double_fragment_tv_arriveplane.clearAnimation();
                //外部驱动视图
                common_airplane_query_double_fragment_tv_startplane.setText(selectStartAirport.getAirportName());
                common_airplane_query_double_fragment_tv_arriveplane.setText(selectBackAirport.getAirportName());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Event(value = R.id.common_airplane_query_double_fragment_btn_query_double)
    private void queryAirplaneDoubleListClk(View view) {
        // The query stops at the first failed check, each of which has already shown its own
        // alert.
        if (!checkRequestQueryParamsIsRight()) {
            return;
        }

        String startDate = selectedStartMonthDayStr + " " + selectedStartTimeStr;
        // Departure and return become full Date values with their hour so the limit checks below
        // compare both day and time.
        Date frontDate = CommonTimeConvertUtils.StrToDate(startDate, "yyyy-MM-dd HH:mm");

        String backDate = selectedBackMonthDayStr + " " + selectedBackTimeStr;
        Date backDateT = CommonTimeConvertUtils.StrToDate(backDate, "yyyy-MM-dd HH:mm");

        CAirplaneQueryActivity chActivity = (CAirplaneQueryActivity) getActivity();

        Calendar cal = Calendar.getInstance();
        cal.setTime(frontDate);

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(backDateT);

        // One international airport is enough to route the whole query to the international list.
        if (selectStartAirport.isInter() || selectBackAirport.isInter()) {

            //  日期判断
            Integer totalDayInter = PrefManager.getInt(ctx, "INTER_AIR_CALANDER_DAY");

            Calendar todayCal = Calendar.getInstance();
            // The limit is now plus totalDayInter minus one days, keeping the current time of day.
            // With 30 and a current time of 10:00, the limit is 10:00 twenty-nine days ahead. A
            // departure at 00:00 that day passes, while 12:00 that day fails.
            todayCal.add(Calendar.DATE, (totalDayInter - 1));
            if (cal.compareTo(todayCal) > 0) {
                DialogUtil.showAlert(ctx, getString(R.string.out_commpany_set_date), null);
                return;
            } else {
                // The return date is checked only after the departure date passes, and both
                // failures show the same message.
                if (cal1.compareTo(todayCal) > 0) {
                    DialogUtil.showAlert(ctx, getString(R.string.out_commpany_set_date), null);
                    return;
                }
            }


            //从这里开始，就是跳转国际机票列表页

            Intent newIntent = new Intent(getActivity(), CAirplaneQueryListGjActivity.class);
            AirListSaveBean toInterAirList = new AirListSaveBean();
            toInterAirList.setStartAirportCode(selectStartAirport.getAirportCode());
            toInterAirList.setArriveAirportCode(selectBackAirport.getAirportCode());
            toInterAirList.setStartDate(frontDate);
            toInterAirList.setBackDate(backDateT);
            // True when exactly one of the two airports is international, so a mixed domestic and
            // international pair is flagged; it is false only when both are international.
            toInterAirList.setHaveHome(!(selectStartAirport.isInter() && selectBackAirport.isInter()));
            toInterAirList.setAirBussinessTypeEnum(AirBussinessTypeEnum.DOUBLE);
            toInterAirList.setChoiceTicketForOther(chActivity.isChoiceTicketForOther);
            
            newIntent.putExtra("toInterAirList", toInterAirList);
            startActivity(newIntent);
            // Returns at once so the domestic path below never runs after the international list
            // has been opened.
            return;

        } else {
            //日期判断
            Integer totalDay = PrefManager.getInt(ctx, "HOME_AIR_CALANDER_DAY");

            Calendar todayCal = Calendar.getInstance();

            // Same limit rule as the international branch, but it reads the domestic day count.
            todayCal.add(Calendar.DATE, (totalDay - 1));

            if (cal.compareTo(todayCal) > 0) {
                DialogUtil.showAlert(ctx, getString(R.string.out_commpany_set_date), null);
                return;
            } else {
                if (cal1.compareTo(todayCal) > 0) {
                    DialogUtil.showAlert(ctx, getString(R.string.out_commpany_set_date), null);
                    return;
                }
            }


            // The list holds a single DOUBLE entry carrying both airport codes and both dates,
            // which describes the whole round trip.
            ArrayList<AirQueryBean> beanList = new ArrayList<>();

            //往返行程
            AirQueryBean lineTwoBean = new AirQueryBean(AirBussinessTypeEnum.DOUBLE.getCode(), selectStartAirport.getAirportCode(),
                    selectBackAirport.getAirportCode(), frontDate, backDateT);
            beanList.add(lineTwoBean);

            Intent intent = new Intent(getActivity(), CAirplaneQueryListActivity.class);
            intent.putParcelableArrayListExtra("AIR_QUERY_BEAN", beanList);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("isChoiceTicketForOther",chActivity.isChoiceTicketForOther);
            // The query is stored in preferences before the list opens.
            //将查询条件存入SP
            chActivity.getTbiService().saveHomeRequest(beanList, orderNo, chActivity.isChoiceTicketForOther);

            // The query is saved and the time limit is set on the host's service before the list
            // activity starts, in that order.
            chActivity.getTbiService().setHomeLimitTime();
            startActivity(intent);
        }
    }

    //判断条件是否正确
    private boolean checkRequestQueryParamsIsRight() {
        // Checks run in order and stop at the first failure: both airports, both dates, distinct
        // airport codes, then date order.
        if (selectStartAirport == null) {
            DialogUtil.showAlert(getActivity(), common_airplane_query_double_fragment_tv_startplane.getHint().toString(), null);
            return false;
        }
        if (selectBackAirport == null) {
            DialogUtil.showAlert(getActivity(), common_airplane_query_double_fragment_tv_arriveplane.getHint().toString(), null);
            return false;
        }
        if (selectedStartMonthDayStr == null) {
            DialogUtil.showAlert(getActivity(), getResources().getString(R.string.common_flight_takeoff_date_hint), null);
            return false;
        }

        if (selectedBackMonthDayStr == null) {
            DialogUtil.showAlert(getActivity(), getResources().getString(R.string.common_flight_return_date_hint), null);
            return false;
        }

        // The same airport code on both ends is rejected, which also covers a switch that leaves
        // two identical airports.
        if (selectStartAirport.getAirportCode().equals(selectBackAirport.getAirportCode())) {
            DialogUtil.showAlert(getActivity(), getResources().getString(R.string.common_flight_airport_same_hint), null);
            return false;
        }

        Long frontDateStamp = CommonTimeConvertUtils.StrToStamp(selectedStartMonthDayStr + " " + selectedStartTimeStr, "yyyy-MM-dd HH:mm");
        Long backDateStamp = CommonTimeConvertUtils.StrToStamp(selectedBackMonthDayStr + " " + selectedBackTimeStr, "yyyy-MM-dd HH:mm");
        // Only a strictly later departure is rejected, so the same date and hour for both trips
        // passes.
        if (frontDateStamp > backDateStamp) {
            DialogUtil.showAlert(getActivity(), getResources().getString(R.string.common_flight_double_date_alert), null);
            return false;
        }
        return true;
    }


    @Event(R.id.common_airplane_query_double_fragment_tv_start_time)
    private void select_startTimeClk(View view) {
        // The wheel is rebuilt on each tap with 24 entries, and single-digit hours get a leading
        // zero, so 7 becomes "07:00" and 13 becomes "13:00".
        final String timeItems[] = new String[24];

        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                timeItems[i] = "0" + i + ":00";
            } else {
                timeItems[i] = i + ":00";
            }
        }

        DialogWheelView.showDialog(getActivity(), timeItems, curSelectedStartTimeItem, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer obj) {
                // The callback gives the chosen wheel index; that index both selects the label and
                // is kept as the starting position for the next time the wheel opens.
                curSelectedStartTimeItem = obj;
                selectedStartTimeStr = timeItems[curSelectedStartTimeItem];
                common_airplane_query_double_fragment_tv_start_time.setText(timeItems[curSelectedStartTimeItem]);
            }

        });
    }

    @Event(R.id.common_airplane_query_double_fragment_tv_back_time)
    private void select_backTimeClk(View view) {
        final String timeItems[] = new String[24];

        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                timeItems[i] = "0" + i + ":00";
            } else {
                timeItems[i] = i + ":00";
            }
        }

        DialogWheelView.showDialog(getActivity(), timeItems, curSelectedBackTimeItem, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer obj) {
                // Updates only the return time; the departure fields are left alone, and date
                // order is checked later at query time.
                curSelectedBackTimeItem = obj;
                selectedBackTimeStr = timeItems[curSelectedBackTimeItem];
                common_airplane_query_double_fragment_tv_back_time.setText(timeItems[curSelectedBackTimeItem]);
            }

        });
    }

    @Event(value = R.id.common_airplane_query_double_fragment_tv_startplane)
    private void selectStartCityClk(View view) {
        Intent intent = new Intent(getActivity(), AirCitySelectActivity.class);
        // When the user lacks the international-flight permission, the extra "more" is added set
        // to true.
        if (!getTbiAppActivity().getUserBaseInfo().isPermission(Permission.INTERFlight)) {
            //如果没有国际机票权限
            intent.putExtra("more", true);//显示更多选项
        }
        // The picked airport comes back in onActivityResult under this request code as the
        // "selectAirport" extra.
        startActivityForResult(intent, ACTIVITY_REQUESTCODE_COMMONSELECTCITY_SELECT_START_AIRPORT);
    }

    @Event(value = R.id.common_airplane_query_double_fragment_tv_arriveplane)
    private void selectArriveCityClk(View view) {
        Intent intent = new Intent(getActivity(), AirCitySelectActivity.class);
        if (!getTbiAppActivity().getUserBaseInfo().isPermission(Permission.INTERFlight)) {
            //如果没有国际机票权限
            intent.putExtra("more", true);//显示更多选项
        }
        startActivityForResult(intent, ACTIVITY_REQUESTCODE_COMMONSELECTCITY_SELECT_ARRIVE_AIRPORT);

    }

    @Event(value = R.id.common_airplane_query_double_fragment_relativelayout_start_date, type = View.OnClickListener.class)
    private void selectStartDateClk(View view) {
        Intent dateintent = new Intent(getActivity(), DatePickerActivity.class);
        Bundle bundle = new Bundle();
        // false marks that the departure date is being edited; both current dates are sent so the
        // picker can show the range.
        bundle.putBoolean("isEndDateInput", false);
        bundle.putString("selectdateStartDate", selectedStartMonthDayStr);
        bundle.putString("selectdateEndDate", selectedBackMonthDayStr);

        // The picker's day limit follows the same rule as the query check: the international count
        // if either airport is international, otherwise the domestic count. It is sent as a
        // string.
        if (selectStartAirport.isInter() || selectBackAirport.isInter()) {
            bundle.putString("maxday", PrefManager.getInt(ctx,"INTER_AIR_CALANDER_DAY")+"");
        } else {
            bundle.putString("maxday", PrefManager.getInt(ctx,"HOME_AIR_CALANDER_DAY")+"");
        }
        bundle.putBoolean("isinter", selectStartAirport.isInter() || selectBackAirport.isInter());

        //默认国内机票
        bundle.putString("typeMark", "air1");

        dateintent.putExtras(bundle);
        // Both date pickers use request code 2001, and the result handler reads both dates back
        // whichever one was tapped.
        startActivityForResult(dateintent, 2001);
    }

    @Event(value = R.id.common_airplane_query_double_fragment_relativelayout_back_date, type = View.OnClickListener.class)
    private void selectBackDateClk(View view) {
        Intent dateintent = new Intent(getActivity(), DatePickerActivity.class);
        Bundle bundle = new Bundle();
        // true marks that the return date is being edited.
        bundle.putBoolean("isEndDateInput", true);
        bundle.putString("selectdateStartDate", selectedStartMonthDayStr);
        bundle.putString("selectdateEndDate", selectedBackMonthDayStr);

        if (selectStartAirport.isInter() || selectBackAirport.isInter()) {
            bundle.putString("maxday", PrefManager.getInt(ctx,"INTER_AIR_CALANDER_DAY")+"");
        } else {
            bundle.putString("maxday", PrefManager.getInt(ctx,"HOME_AIR_CALANDER_DAY")+"");
        }
        //是否是国际
        bundle.putBoolean("isinter", selectStartAirport.isInter() || selectBackAirport.isInter());

        //默认国内机票
        bundle.putString("typeMark", "air1");
        dateintent.putExtras(bundle);
        startActivityForResult(dateintent, 2001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ACTIVITY_REQUESTCODE_COMMONSELECTCITY_SELECT_START_AIRPORT) {
            if (resultCode == Activity.RESULT_OK) {
                // A cancelled picker leaves the airport and its label unchanged, because the work
                // here runs only on RESULT_OK.
                selectStartAirport = (AirportVO) data.getSerializableExtra("selectAirport");
                ((CAirplaneQueryActivity) getActivity()).setSelectStartAirport(selectStartAirport);
                common_airplane_query_double_fragment_tv_startplane.setText(selectStartAirport.getAirportName());
            }
        } else if (requestCode == ACTIVITY_REQUESTCODE_COMMONSELECTCITY_SELECT_ARRIVE_AIRPORT) {
            if (resultCode == Activity.RESULT_OK) {
                selectBackAirport = (AirportVO) data.getSerializableExtra("selectAirport");
                ((CAirplaneQueryActivity) getActivity()).setSelectArriveAirport(selectBackAirport);
                common_airplane_query_double_fragment_tv_arriveplane.setText(selectBackAirport.getAirportName());
            }
        } else if (requestCode == 2001) {
            if (resultCode == Activity.RESULT_OK) {
                // Today's date string, used to swap the weekday label for the "today" text when a
                // picked date matches it exactly.
                String currentDate = DateUtil.getCurrentDateForSDF();
                Bundle bun = data.getExtras();
                // Both dates are replaced from the returned extras, so the picker must send back
                // both "selectdateStartDate" and "selectdateEndDate".
                if (bun != null) {
                    selectedStartMonthDayStr = bun.getString("selectdateStartDate");
                    Date temp = CommonTimeConvertUtils.StrToDate(selectedStartMonthDayStr, "yyyy-MM-dd");
                    common_airplane_query_double_fragment_tv_start_date_monthday.setText(DateUtil.getMMDDSpecial(selectedStartMonthDayStr));
                    common_airplane_query_double_fragment_tv_start_date_weekday.setText(weekDays[temp.getDay()]);
                    if (selectedStartMonthDayStr.equals(currentDate)) {
                        // Overrides the weekday label that was just set, so a same-day departure
                        // reads as "today" and not as a weekday name.
                        common_airplane_query_double_fragment_tv_start_date_weekday.setText(R.string.today_chinese);
                    }

                    selectedBackMonthDayStr = bun.getString("selectdateEndDate");
                    Date temp1 = CommonTimeConvertUtils.StrToDate(selectedBackMonthDayStr, "yyyy-MM-dd");
                    common_airplane_query_double_fragment_tv_back_date_monthday.setText(DateUtil.getMMDDSpecial(selectedBackMonthDayStr));
                    common_airplane_query_double_fragment_tv_back_date_weekday.setText(weekDays[temp1.getDay()]);
                    if (selectedBackMonthDayStr.equals(currentDate)) {
                        common_airplane_query_double_fragment_tv_back_date_weekday.setText(R.string.today_chinese);
                    }
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The views are null until injection, so this guard skips the refresh when the hint
            // arrives before the view exists. Once the view exists, each time the page becomes
            // visible the airports are reloaded from the host, so any change made there shows
            // here.
            if (common_airplane_query_double_fragment_tv_startplane != null && common_airplane_query_double_fragment_tv_arriveplane != null) {
                selectStartAirport = ((CAirplaneQueryActivity) getActivity()).getSelectStartAirport();
                selectBackAirport = ((CAirplaneQueryActivity) getActivity()).getSelectArriveAirport();
                common_airplane_query_double_fragment_tv_startplane.setText(selectStartAirport.getAirportName());
                common_airplane_query_double_fragment_tv_arriveplane.setText(selectBackAirport.getAirportName());
            }
        }
    }
}
