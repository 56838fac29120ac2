/*
 * Drives the one-way tab of the flight search screen: the user picks a departure airport, an
 * arrival airport and a departure date, and the fragment starts one of two result-list screens.
 * The airport selection is shared with the host CAirplaneQueryActivity. The fragment reads it in
 * initView and setUserVisibleHint, and writes it back whenever the user swaps airports or picks
 * one. Airport and date pickers run as separate activities keyed by request codes 1001–1003, and
 * onActivityResult writes their results into the fields and labels. The query button validates the
 * fields, checks the date against a day limit held in preferences, and routes to the international
 * or domestic list depending on the airports' isInter() flags.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.AirBussinessTypeEnum;
import com.cyromex.app.shop.constant.Permission;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.entity.air.AirListSaveBean;
import com.cyromex.app.shop.entity.air.AirQueryBean;
import com.cyromex.app.shop.entity.air.AirportVO;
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

/**
 * 商务出差 单程fragment
 */
@ContentView(R.layout.fragment_common_airplane_query_single)
public class CAirplaneQuerySingleFragment extends TbiBaseFragment {
    boolean isSingleFlight = true;//是否是单程

    public boolean isChoiceTicketForOther = false;//是否外部导入订单

    /**
     * Order number taken from the fragment arguments; it is forwarded to the domestic list screen
     * and to saveHomeRequest.
     */
    private String orderNo;


    /**
     * Puts the order number into the arguments bundle so that onCreateView can read it back;
     * creating the fragment any other way leaves getArguments() null and onCreateView would fail.
     */
    public static CAirplaneQuerySingleFragment newInstance(String orderNo) {
        Bundle args = new Bundle();
        CAirplaneQuerySingleFragment fragment = new CAirplaneQuerySingleFragment();
        args.putString("orderNo", orderNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        orderNo = getArguments().getString("orderNo");
        // xUtils inflates the layout named in @ContentView and binds the @ViewInject fields and
        // @Event click methods, so every view field below is null until this returns.
        return x.view().inject(this, inflater, container);
    }

    @ViewInject(R.id.common_airplane_query_single_fragment_tv_start_airport)
    private TextView common_airplane_query_single_fragment_tv_start_airport;
    @ViewInject(R.id.common_airplane_query_single_fragment_tv_arrive_airport)
    private TextView common_airplane_query_single_fragment_tv_arrive_airport;
    @ViewInject(R.id.common_airplane_query_single_fragment_iv_center_icon_roate)
    ImageView common_airplane_query_single_fragment_iv_center_icon_roate;

    @ViewInject(R.id.common_airplane_query_single_fragment_tv_date_monthday)
    TextView common_airplane_query_single_fragment_tv_date_monthday;
    @ViewInject(R.id.common_airplane_query_single_fragment_tv_date_weekday)
    TextView common_airplane_query_single_fragment_tv_date_weekday;


    @ViewInject(R.id.common_airplane_query_single_fragment_tv_date_hour)
    TextView common_airplane_query_single_fragment_tv_date_hour;

    @ViewInject(R.id.common_airplane_query_single_fragment_rl_time)
    RelativeLayout common_airplane_query_single_fragment_rl_time;


    /**
     * The current airport pair. It mirrors the host activity's copy and is re-read from it in
     * initView and setUserVisibleHint.
     */
    private AirportVO selectStartAirport;
    private AirportVO selectArriveAirport;

    /**
     * Departure date as a date string; queryAirplaneListClk appends selectedTimeStr and parses the
     * result with yyyy-MM-dd HH:mm.
     */
    private String selectedMonthDayStr;
    private String selectedTimeStr;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell the
     * three pickers apart.
     */
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_AIRPORT = 1001;
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_ARRIVE_AIRPORT = 1002;
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_MONTH_DAY = 1003;

    /**
     * Nothing in this class ever assigns this field, so it stays 0, initView always takes the
     * hidden-time branch and the departure time is always "00:00".
     */
    private int lowestPriceInterval = 0;//0 则是 00：00 - 00:00

    @Override
    protected void initView(View root, Bundle savedInstanceState) {

        // Casts the host without checking, so this fragment only works inside
        // CAirplaneQueryActivity, and the host must already hold non-null default airports because
        // their names are read at once.
        isChoiceTicketForOther = ((CAirplaneQueryActivity) getActivity()).isChoiceTicketForOther;

        //显示默认机场及起飞时间
        selectStartAirport = ((CAirplaneQueryActivity) getActivity()).getSelectStartAirport();
        selectArriveAirport = ((CAirplaneQueryActivity) getActivity()).getSelectArriveAirport();

        common_airplane_query_single_fragment_tv_start_airport.setText(selectStartAirport.getAirportName());
        common_airplane_query_single_fragment_tv_arrive_airport.setText(selectArriveAirport.getAirportName());

        //默认选中日期：国际后3天，国内后3天
        boolean isinter = (isChoiceTicketForOther);

        // The default departure date is today plus three days, for example the 10th becomes the
        // 13th; the calendar keeps the current time of day, but only the date part is formatted.
        Calendar threedaterCalendar = Calendar.getInstance();
        threedaterCalendar.add(Calendar.DAY_OF_MONTH, 3);
        // At query time this string is parsed with the pattern yyyy-MM-dd, so format_date_2 must
        // produce that shape.
        selectedMonthDayStr = DateUtil.date2Str(threedaterCalendar.getTime(), this.getString(R.string.format_date_2));
        common_airplane_query_single_fragment_tv_date_monthday.setText(DateUtil.getMMDDSpecial(selectedMonthDayStr));
        common_airplane_query_single_fragment_tv_date_weekday.setText(DateUtil.getWeek(threedaterCalendar.getTime()));


        //单天固定时间，不能选择时间和   最低票价间隔是一天，则显示没有时间
        if (lowestPriceInterval == 0 || lowestPriceInterval == 24) {
            // Hides the hour row and fixes the time at midnight; the query string then becomes,
            // for example, "2024-05-13 00:00".
            common_airplane_query_single_fragment_rl_time.setVisibility(View.GONE);
            selectedTimeStr = "00:00";
        } else {
            curSelectedTimeItem = new Integer(selectedTimeStr.split(":")[0]);
            common_airplane_query_single_fragment_tv_date_hour.setText(selectedTimeStr);
        }
    }

    /**
     * 两个机场互换动画
     *
     * @param view
     */
    @Event(R.id.common_airplane_query_single_fragment_iv_arrowright)
    private void switchTwoAirportClk(View view) {
        //判断是否两个机场 都已选，不然点击弹出对话框
        if (this.selectStartAirport == null) {
            // The text view's hint doubles as the alert message, so the prompt matches the empty
            // field the user sees.
            DialogUtil.showAlert(getActivity(), common_airplane_query_single_fragment_tv_start_airport.getHint().toString(), null);
            return;
        }
        if (this.selectArriveAirport == null) {
            DialogUtil.showAlert(getActivity(), common_airplane_query_single_fragment_tv_arrive_airport.getHint().toString(), null);
            return;
        }

        //图标动画  幅度180度
        RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Both the rotation and the two translations last 300 ms, so they finish together.
        // fillAfter keeps the icon turned and the labels at their end positions until
        // clearAnimation runs.
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        common_airplane_query_single_fragment_iv_center_icon_roate.startAnimation(rotate);


        // Horizontal distance between the two labels. The start label slides right by this amount
        // and the arrival label slides left by the same amount, so each lands where the other was.
        float arriveX = common_airplane_query_single_fragment_tv_arrive_airport.getX() - common_airplane_query_single_fragment_tv_start_airport.getX();

        //creating a TranslateAnimation object that extends the animation class in android
        //Translation anim to swap Box 1's text view and Box 2's text view
        TranslateAnimation Trans_leftidx_to_rightidx = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, arriveX, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        Trans_leftidx_to_rightidx.setDuration(300);
        Trans_leftidx_to_rightidx.setFillAfter(true); //when the animation is completed it keeps at the position it belongs to
        common_airplane_query_single_fragment_tv_start_airport.startAnimation(Trans_leftidx_to_rightidx);


        TranslateAnimation Trans_rightidx_to_leftidx = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -arriveX, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        Trans_rightidx_to_leftidx.setDuration(300);
        Trans_rightidx_to_leftidx.setFillAfter(true); //when the animation is completed it keeps at the position it belongs to
        common_airplane_query_single_fragment_tv_arrive_airport.startAnimation(Trans_rightidx_to_leftidx);


        //set on animation listener
        Trans_rightidx_to_leftidx.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Only the arrival label's animation has a listener; since both animations share a
            // duration, this end callback does the swap for both labels.
            @Override
            public void onAnimationEnd(Animation animation) {
                //swap texts
                AirportVO tempair = selectStartAirport;
                // Swaps the fields and pushes both airports back to the host, so other readers of
                // the host's selection see the new order.
                selectStartAirport = selectArriveAirport;
                selectArriveAirport = tempair;
                ((CAirplaneQueryActivity) getActivity()).setSelectStartAirport(selectStartAirport);
                ((CAirplaneQueryActivity) getActivity()).setSelectArriveAirport(selectArriveAirport);

                //清除动画，并应该恢复到默认位置，即动画前位置  .
                common_airplane_query_single_fragment_tv_start_airport.clearAnimation();
                // Clearing the animations snaps both labels back to their layout positions, and
                // the texts are swapped next. The final picture matches the animated one, but each
                // view now really shows the other airport.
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
     * 查询机票列表
     *
     * @param view
     */
    @Event(R.id.common_airplane_query_single_fragment_btnquery)
    private void queryAirplaneListClk(View view) {
        //判断三个及格式是否填写限制
        boolean canQuery = checkRequestQueryParamsIsRight();
        // Stops on the first failed check; checkRequestQueryParamsIsRight has already shown the
        // matching alert.
        if (!canQuery) return;


        String strTime = selectedMonthDayStr + " " + selectedTimeStr;
        // Combines the date with the fixed "00:00" time into the departure instant used for the
        // day-limit check and sent to the list screens.
        Date startDate = CommonTimeConvertUtils.StrToDate(strTime, "yyyy-MM-dd HH:mm");

        Calendar tempCal = Calendar.getInstance();
        tempCal.setTime(startDate);

        CAirplaneQueryActivity queryActivity = (CAirplaneQueryActivity) getActivity();

        // Either airport with isInter() set sends the search down the international path, so a
        // mixed domestic-to-international pair also goes there.
        if (selectStartAirport.isInter() || selectArriveAirport.isInter()) {
            int maxday = PrefManager.getInt(ctx, "INTER_AIR_CALANDER_DAY");
            Calendar maxCal = Calendar.getInstance();
            // The last allowed day is today plus maxday − 1, at the current clock time. With
            // maxday 30 and today at 10:00 on day D, a departure at D+29 00:00 is accepted, while
            // D+30 00:00 is later than D+29 10:00 and rejected.
            maxCal.add(Calendar.DAY_OF_MONTH, maxday - 1);
            if (tempCal.compareTo(maxCal) > 0) {
                DialogUtil.showAlert(ctx, getString(R.string.out_commpany_set_date), null);
                return;
            }

            //是选择了国际机票，则跳转新机票列表
            Intent intent1 = new Intent(getActivity(), CAirplaneQueryListGjActivity.class);
            AirListSaveBean airListSaveBean = new AirListSaveBean();
            airListSaveBean.setStartAirportCode(selectStartAirport.getAirportCode());
            airListSaveBean.setArriveAirportCode(selectArriveAirport.getAirportCode());
            airListSaveBean.setStartDate(startDate);
            // haveHome is false only when both airports have isInter() set. If one end lacks the
            // flag, it is true.
            airListSaveBean.setHaveHome(!(selectStartAirport.isInter() && selectArriveAirport.isInter()));
            airListSaveBean.setAirBussinessTypeEnum(AirBussinessTypeEnum.ONE);

            // Reads the flag from the host activity at click time rather than from this fragment's
            // copy taken in initView.
            airListSaveBean.setChoiceTicketForOther(queryActivity.isChoiceTicketForOther);

            intent1.putExtra("toInterAirList", airListSaveBean);
            startActivity(intent1);
        } else {
            // The domestic path uses the same limit rule as the international one, but reads its
            // own preference key.
            int maxday = PrefManager.getInt(ctx, "HOME_AIR_CALANDER_DAY");
            Calendar maxCal = Calendar.getInstance();
            maxCal.add(Calendar.DAY_OF_MONTH, maxday - 1);
            if (tempCal.compareTo(maxCal) > 0) {
                DialogUtil.showAlert(ctx, getString(R.string.out_commpany_set_date), null);
                return;
            }
            //封装查询条件并保存，然后跳转到列表页面
            ArrayList<AirQueryBean> airQueryBeanList = new ArrayList<>();
            // The list holds exactly one leg for a one-way search; its fifth constructor argument
            // is passed as null.
            AirQueryBean airQueryBean = new AirQueryBean(AirBussinessTypeEnum.ONE.getCode(),
                    selectStartAirport.getAirportCode(), selectArriveAirport.getAirportCode(), startDate, null);
            airQueryBeanList.add(airQueryBean);

            Intent intent2 = new Intent(getActivity(), CAirplaneQueryListActivity.class);
            // The domestic list receives the query list, the order number and the for-others flag
            // as extras.
            intent2.putParcelableArrayListExtra("AIR_QUERY_BEAN", airQueryBeanList).putExtra("orderNo", orderNo);
            //存入是否允许为他人定机票
            intent2.putExtra("isChoiceTicketForOther", queryActivity.isChoiceTicketForOther);

            // Saves the request through the host's service before starting the list screen, so the
            // saved request already exists when that screen opens.
            queryActivity.getTbiService().saveHomeRequest(airQueryBeanList, orderNo, queryActivity.isChoiceTicketForOther);

            queryActivity.getTbiService().setHomeLimitTime();

            startActivity(intent2);
        }

    }


    /**
     * 判断格式是否正确
     *
     * @return
     */
    private boolean checkRequestQueryParamsIsRight() {
        //判断 是否选择了 起飞机场
        if (this.selectStartAirport == null) {
            // The checks run in a fixed order: departure airport, arrival airport, date, then
            // whether the two airports differ. The first failure decides which alert is shown.
            DialogUtil.showAlert(getActivity(), common_airplane_query_single_fragment_tv_start_airport.getHint().toString(), null);
            return false;
        }
        //判断 是否选择了 到达机场
        if (this.selectArriveAirport == null) {
            DialogUtil.showAlert(getActivity(), common_airplane_query_single_fragment_tv_arrive_airport.getHint().toString(), null);
            return false;
        }
        //判断 是否选择了 起飞日期
        if (selectedMonthDayStr == null) {
            DialogUtil.showAlert(getActivity(), getResources().getString(R.string.common_flight_takeoff_date_hint), null);
            return false;
        }

        //判断两个机场是不是一样的
        if (selectStartAirport.getAirportCode().equals(selectArriveAirport.getAirportCode())) {
            // Two airports count as the same only when their airport codes are equal; names are
            // not compared.
            DialogUtil.showAlert(getActivity(), getResources().getString(R.string.common_flight_airport_same_hint), null);
            return false;
        }


        // On success both airports are known to be non-null, which queryAirplaneListClk relies on
        // when it reads isInter() and getAirportCode().
        return true;
    }


    /**
     * Index of the hour currently chosen in the wheel dialog (0–23). The wheel opens at this
     * position, and the callback updates it.
     */
    private Integer curSelectedTimeItem = 0;

    /**
     * 选择起飞时间  按照1小时变量进行拼接 ， 单选选中默认显示
     *
     * @param view
     */
    @Event(R.id.common_airplane_query_single_fragment_rl_time)
    private void select_startTimeClk(View view) {
        // Builds the labels "00:00" to "23:00", one per hour, padding single digits with a leading
        // zero: i = 7 gives "07:00" and i = 15 gives "15:00".
        final String[] timeItems = new String[24];

        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                timeItems[i] = "0" + i + ":00";
            } else {
                timeItems[i] = i + ":00";
            }
        }

        DialogWheelView.showDialog(getActivity(), timeItems, curSelectedTimeItem, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer item) {
                //获取了选中的值后，保存 对应的值
                curSelectedTimeItem = item;
                // The callback value is used directly as an index into timeItems, so it must lie
                // between 0 and 23.
                selectedTimeStr = timeItems[(int) curSelectedTimeItem];
                common_airplane_query_single_fragment_tv_date_hour.setText(timeItems[(int) curSelectedTimeItem]);
            }
        });


    }


    /**
     * 选择出发机场
     *
     * @param view
     */
    @Event(R.id.common_airplane_query_single_fragment_rl_start_airport)
    private void select_start_airportClk(View view) {
        Intent intent1 = new Intent(getActivity(), AirCitySelectActivity.class);
        // The extra "more" is set to true only when the user lacks the INTERFlight permission; the
        // same picker serves both departure and arrival.
        if (!getTbiAppActivity().getUserBaseInfo().isPermission(Permission.INTERFlight)) {
            intent1.putExtra("more", true);
        }
        startActivityForResult(intent1, ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_AIRPORT);
    }

    /**
     * 选择目标机场
     *
     * @param view
     */
    @Event(R.id.common_airplane_query_single_fragment_rl_arrive_airport)
    private void select_arrive_airportClk(View view) {
        Intent intent1 = new Intent(getActivity(), AirCitySelectActivity.class);
        if (!getTbiAppActivity().getUserBaseInfo().isPermission(Permission.INTERFlight)) {
            intent1.putExtra("more", true);
        }
        startActivityForResult(intent1, ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_ARRIVE_AIRPORT);
    }

    /**
     * 选择起飞日期
     *
     * @param view
     */
    @Event(value = R.id.common_airplane_query_single_fragment_rl_date, type = View.OnClickListener.class)
    private void select_startMonthDayClk(View view) {
        Intent intent = new Intent(getActivity(), DatePickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEndDateInput", true);
        // Passes the current date so the picker can open on it; the result comes back under the
        // same key "selectdateEndDate".
        bundle.putString("selectdateEndDate", selectedMonthDayStr);
        bundle.putString("isSingleDateWidget", "1");
        // maxday goes to the picker as a string, read from the same preference key that
        // queryAirplaneListClk later checks against. Both airports must be non-null here.
        if (selectStartAirport.isInter() || selectArriveAirport.isInter()) {
            bundle.putString("maxday", PrefManager.getInt(ctx, "INTER_AIR_CALANDER_DAY") + "");//需要读取配置表
        } else {
            bundle.putString("maxday", PrefManager.getInt(ctx, "HOME_AIR_CALANDER_DAY") + "");//需要读取配置表
        }
        bundle.putBoolean("isinter", selectStartAirport.isInter() || selectArriveAirport.isInter());
        bundle.putString("typeMark", "air1");
        intent.putExtras(bundle);

        startActivityForResult(intent, ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_MONTH_DAY);
    }


    //接收选中的商务出差城市
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each picker result is applied only on RESULT_OK; a cancelled picker leaves the fields
        // and labels as they were.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_AIRPORT) {
            if (resultCode == Activity.RESULT_OK) {
                // The picked airport is stored here, on the host activity and on the label,
                // keeping all three in step.
                this.selectStartAirport = (AirportVO) data.getSerializableExtra("selectAirport");
                ((CAirplaneQueryActivity) getActivity()).setSelectStartAirport(selectStartAirport);

                common_airplane_query_single_fragment_tv_start_airport.setText(selectStartAirport.getAirportName());
            }
        } else if (requestCode == ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_ARRIVE_AIRPORT) {
            if (resultCode == Activity.RESULT_OK) {
                this.selectArriveAirport = (AirportVO) data.getSerializableExtra("selectAirport");
                ((CAirplaneQueryActivity) getActivity()).setSelectArriveAirport(selectArriveAirport);
                common_airplane_query_single_fragment_tv_arrive_airport.setText(selectArriveAirport.getAirportName());
            }
        } else if (requestCode == ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_MONTH_DAY) {
            if (resultCode == Activity.RESULT_OK) {
                // Today's date string, compared below by plain string equality, so it must use the
                // same format the picker returns.
                String currentStrDate = DateUtil.getCurrentDateForSDF();
                Bundle b = data.getExtras();
                selectedMonthDayStr = b.getString("selectdateEndDate");
                Date mTime = CommonTimeConvertUtils.StrToDate(selectedMonthDayStr, "yyyy-MM-dd");
                common_airplane_query_single_fragment_tv_date_monthday.setText(DateUtil.getMMDDSpecial(selectedMonthDayStr));

                // The array starts with Sunday because Date.getDay() returns 0 for Sunday through
                // 6 for Saturday; a picked Wednesday gives 3 and so the Wednesday label.
                String[] weekDays = {getResources().getString(R.string.common_week_sun), getResources().getString(R.string.common_week_mon),
                        getResources().getString(R.string.common_week_tue), getResources().getString(R.string.common_week_wed),
                        getResources().getString(R.string.common_week_thu), getResources().getString(R.string.common_week_fri),
                        getResources().getString(R.string.common_week_sat)};
                // mTime is the picked date parsed at midnight; only its day of the week is used.
                String week = weekDays[mTime.getDay()];
                this.common_airplane_query_single_fragment_tv_date_weekday.setText(week);

                //如果选中的时间是今天，则将星期显示成 ‘今天’
                if (selectedMonthDayStr.equals(currentStrDate)) {
                    common_airplane_query_single_fragment_tv_date_weekday.setText(R.string.today_chinese);
                }
            }
        }

    }


    /**
     * 当ViewPager切换页面时, 刷新fragment的布局
     * <p>
     * 因为setUserVisibleHint()有可能在fragment的生命周期外被调用, 所以在里面需要对ViewPager是否初始化做一个判断;
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The framework may call this before the fragment is attached or its views are bound, so
        // the activity and view checks below make those calls do nothing.
        super.setUserVisibleHint(isVisibleToUser);

        LogMe.e("执行了我---"+isVisibleToUser);

        // Also casts the host to CAirplaneQueryActivity, so any other host type would throw here.
        if(((CAirplaneQueryActivity)getActivity())!=null){
            if (isVisibleToUser) {
                if ( common_airplane_query_single_fragment_tv_start_airport!=null && common_airplane_query_single_fragment_tv_arrive_airport!=null) {
                    // Reloads the airport pair from the host each time the page becomes visible.
                    // The host's shared copy may have been changed since this page last showed it,
                    // and this brings the labels back in line.
                    this.selectStartAirport = ((CAirplaneQueryActivity) getActivity()).getSelectStartAirport();
                    this.selectArriveAirport = ((CAirplaneQueryActivity) getActivity()).getSelectArriveAirport();

                    common_airplane_query_single_fragment_tv_start_airport.setText(selectStartAirport.getAirportName());
                    common_airplane_query_single_fragment_tv_arrive_airport.setText(selectArriveAirport.getAirportName());
                }
            }
        }

    }



}
