/*
 * Lets the user build a multi-city flight search of up to four legs and launch the flight list for
 * them. initView seeds one default leg three days out and then calls addJourney to chain a second
 * leg from its arrival airport. menuBeanList holds the legs and is handed to AirQueryMoreAdapter;
 * airport and date picks come back through onActivityResult, which decodes the leg index from the
 * request code. On query, the legs are validated in order, turned into AirQueryBean objects, saved
 * through the host activity's service, and passed to CAirplaneQueryListActivity.
 */
package com.cyromex.app.shop.view.fragment.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.company.AirQueryMoreAdapter;
import com.cyromex.app.shop.constant.AirBussinessTypeEnum;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.entity.air.AirQueryBean;
import com.cyromex.app.shop.entity.air.AirQueryMenuBean;
import com.cyromex.app.shop.entity.air.AirportVO;
import com.cyromex.app.shop.util.CommonTimeConvertUtils;
import com.cyromex.app.shop.view.company.air.CAirplaneQueryActivity;
import com.cyromex.app.shop.view.company.air.CAirplaneQueryListActivity;
import com.cyromex.app.shop.view.dialog.DialogWheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 查询飞机航班--多城市往返
 */
@ContentView(R.layout.fragment_common_airplane_query_more)
public class CAirplaneQueryMoreFragment extends TbiBaseFragment implements AirQueryMoreAdapter.delListener {

    @ViewInject(R.id.rv_air_query_more)
    RecyclerView        rvAirQueryMore;

    @ViewInject(R.id.tv_add_journey)
    TextView            tvAddJourney;

    @ViewInject(R.id.lin_add_journey)
    LinearLayout        linAddjourney;

    /**
     * Legs in travel order; the same list object is given to the adapter, so the fragment edits
     * legs in place and then refreshes the adapter.
     */
    private ArrayList<AirQueryMenuBean> menuBeanList;  // 行程list

    /**
     * Copied from the host activity in initView and read again from the activity when querying.
     */
    public boolean isChoiceTicketForOther = false ;// 是否为他人选择机票

    /**
     * First leg, shown before the user picks anything.
     */
    private AirQueryMenuBean defaultAirport;

    //选择起飞航空站代号
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_AIRPORT = 1001;
    //选择到达航空站代号
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_ARRIVE_AIRPORT = 1002;
    //选择出发日期
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_MONTH_DAY = 1003;
    
    /**
     * Its item count drives the four-leg limit in addJourney and del.
     */
    private AirQueryMoreAdapter airQueryMoreAdapter;

    private String selectedTimeStr;//选择的时间

    private String orderNo;

    private int lowestPriceInterval = 0;

    /**
     * Index into the 24 hour labels built in select_startTimeClk; preselects the wheel on its next
     * opening.
     */
    private Integer curSelectedTimeItem = 0;//当前已经选择的时间项

    /**
     * The fragment should be created here, because onCreateView reads orderNo from the arguments
     * bundle set below.
     */
    public static CAirplaneQueryMoreFragment newInstance(String orderNo) {
        Bundle bundle = new Bundle();
        CAirplaneQueryMoreFragment f = new CAirplaneQueryMoreFragment();
        bundle.putString("orderNo", orderNo);
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        orderNo = getArguments().getString("orderNo");
        return x.view().inject(this, inflater, container);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // The host must be a CAirplaneQueryActivity, or this cast throws ClassCastException.
        isChoiceTicketForOther = ((CAirplaneQueryActivity)getActivity()).isChoiceTicketForOther ;
        TbiAppActivity appActivity = (TbiAppActivity) getActivity();

        menuBeanList = new ArrayList<>();

        defaultAirport = new AirQueryMenuBean("TSN",getString(R.string.air_tsn),getString(R.string.air_sha),"SHA");
        // Default departure is today plus three days, formatted with the format_date_2 string
        // resource.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE,3);
        defaultAirport.setDate(DateUtil.date2Str(c.getTime(),getString(R.string.format_date_2)));
        menuBeanList.add(defaultAirport);

        //初始化
        setRecycleView();
        // Called directly so the screen opens with two legs, the second starting where the default
        // leg lands.
        addJourney(tvAddJourney);

    }

    /**
     * 初始化list
     */
    private void setRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rvAirQueryMore.setLayoutManager(layoutManager);
        // Turned off so the list scrolls with its parent rather than on its own.
        rvAirQueryMore.setNestedScrollingEnabled(false);

        airQueryMoreAdapter = new AirQueryMoreAdapter(getActivity(),this, menuBeanList);
        rvAirQueryMore.setAdapter(airQueryMoreAdapter);

        airQueryMoreAdapter.setDelListener(this);

    }


    /**
     *   查询
     * @param v
     */
    @Event(value = {R.id.btn_query_plane_list,
            },
            type = View.OnClickListener.class)
    private void queryAirplaneListClk(View v) {
        // Stops on the first invalid leg; an alert has already been shown.
        if(!checkRequestQueryParamsIsRight()){
            return;
        }

        ArrayList<AirQueryBean> airQueryBeanList = new ArrayList<AirQueryBean>();

        for (AirQueryMenuBean menuBean : menuBeanList) {

            // Dates are stored as yyyy-MM-dd strings and parsed back to Date here.
            Date startDateTime = DateUtil.getDate(menuBean.getDate(), "yyyy-MM-dd");

            // Each leg becomes one query tagged with the MORE business type; the last argument is
            // left null for this search type.
            AirQueryBean domesticAirQueryBean = new AirQueryBean(
                    AirBussinessTypeEnum.MORE.getCode(),//业务类型
                    menuBean.getStartAirportCode(),
                    menuBean.getEndAirportCode(),
                    startDateTime,
                    null);
            airQueryBeanList.add(domesticAirQueryBean);
        }

        Intent intent = new Intent(getActivity(), CAirplaneQueryListActivity.class);
        intent.putParcelableArrayListExtra("AIR_QUERY_BEAN", airQueryBeanList);
        intent.putExtra("orderNo", orderNo);

        CAirplaneQueryActivity activity = (CAirplaneQueryActivity) getActivity();
        intent.putExtra("isChoiceTicketForOther",activity.isChoiceTicketForOther);

        // The request is saved and the time limit set before the list screen starts.
        activity.getTbiService().saveHomeRequest(airQueryBeanList, orderNo, activity.isChoiceTicketForOther);
        activity.getTbiService().setHomeLimitTime();
        startActivity(intent);
    }
    /**
     * 航班查询 请求条件 验证
     *
     * @return
     */
    private boolean checkRequestQueryParamsIsRight() {

        // Starts from the first leg's date so each leg is compared with the one before it.
        String lastDate = menuBeanList.get(0).getDate();

        for (AirQueryMenuBean menuBean : menuBeanList) {

            String date = menuBean.getDate();
            // Plain string comparison works because zero-padded yyyy-MM-dd strings sort in date
            // order; equal dates pass, so two legs on the same day are allowed, but a leg earlier
            // than the previous one fails.
            if(lastDate.compareTo(date)<=0){
                lastDate = date;
            }else{
                DialogUtil.showAlert(getActivity(), getString(R.string.date_erro), null);
                return false;
            }

            //起飞城市
            if (Validator.isEmpty(menuBean.getStartAirport())) {
                DialogUtil.showAlert(getActivity(), getString(R.string.please_sel) + getString(R.string.c_flight_takeoff_stn_hint), null);
                return false;
            }

            //到达城市
            if (Validator.isEmpty(menuBean.getEndAirport())) {
                DialogUtil.showAlert(getActivity(), getString(R.string.please_sel) + getString(R.string.c_flight_arrive_stn_hint), null);
                return false;
            }
            // Compares airport names, not codes, so a leg whose start and end names match is
            // rejected.
            if (menuBean.getStartAirport().equals(menuBean.getEndAirport())) {
                DialogUtil.showAlert(getActivity(), getResources().getString(R.string.common_flight_airport_same_hint), null);
                return false;
            }
            if (Validator.isEmpty(menuBean.getDate())) {
                DialogUtil.showAlert(getActivity(), getResources().getString(R.string.common_flight_takeoff_date_hint), null);
                return false;
            }
        }
        return true;
    }

    /**
     * 选择开始时间
     */
    @Event(value = {R.id.tv_start_time},
            type = View.OnClickListener.class)
    private void select_startTimeClk(View view){

        // Builds the 24 hourly labels, zero-padding hours below 10: index 9 gives "09:00" and
        // index 13 gives "13:00".
        String[] timeItems = new String[24];
        for(int i=0;i<24;i++){
            if(i<10){
                timeItems[i] = "0"+i+":00";
            }else{
                timeItems[i] = i+":00";
            }
        }

        DialogWheelView.showDialog(getActivity(), timeItems, curSelectedTimeItem, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer arg) {
                // The wheel returns the chosen index, which is stored to preselect the next
                // opening and mapped back to its label.
                curSelectedTimeItem = arg;
                selectedTimeStr = timeItems[curSelectedTimeItem];

            }
        });
    }
    /**
     * 添加行程
     *
     * @param v
     */
    @Event(value = {R.id.tv_add_journey}, type = View.OnClickListener.class)
    private void addJourney(View v) {

        // Caps the trip at four legs: the add row stays visible while fewer than four exist, and a
        // tap at four only hides it.
        if(airQueryMoreAdapter.getItemCount()<4){
            linAddjourney.setVisibility(View.VISIBLE);
        }else{
            linAddjourney.setVisibility(View.GONE);
            return;
        }

        ArrayList<AirQueryMenuBean> datalist = menuBeanList;
        // The new leg starts at the previous leg's arrival airport.
        String endStation = datalist.get(datalist.size()-1).getEndAirport();
        String endStationCode = datalist.get(datalist.size()-1).getEndAirportCode();
        String date = datalist.get(datalist.size()-1).getDate();

        //若前一段行程 ，终点 或起始时间 为空，则不允许添加行程
        if (!Validator.isNotEmpty(endStation) || ! Validator.isNotEmpty(endStationCode) ||
                !Validator.isNotEmpty(date)) {
            DialogUtil.showAlert(ctx, String.format(getString(R.string
                    .c_flight_add_journey_empty_tips), menuBeanList.size()), null);
            return;
        }

        Calendar newCalendar = Calendar.getInstance();
        newCalendar.setTimeInMillis(CommonTimeConvertUtils.StrToDate(date, "yyyy-MM-dd").getTime());
        int day = newCalendar.get(Calendar.DATE);
        // Calendar is lenient by default, so adding three days past month end rolls into the next
        // month, e.g. day 30 of a 30-day month becomes day 3 of the next.
        newCalendar.set(Calendar.DATE, day+3);
        String newDateStr = DateUtil.getCalendarStr(newCalendar);;

        AirQueryMenuBean newItem = new AirQueryMenuBean(endStationCode,endStation, newDateStr);

        airQueryMoreAdapter.add(newItem);

        // Hides the add row as soon as the fourth leg is added, not only on the next tap.
        if(airQueryMoreAdapter.getItemCount()>=4){
            linAddjourney.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks change nothing.
        if(resultCode!=Activity.RESULT_OK){
            return;
        }

        AirportVO airportVO;
        AirQueryMenuBean menuBean = null;

        // Request codes are the base code times ten plus the leg index: 10012 means start airport
        // for leg 2, and 10031 means date for leg 1. The four-leg cap keeps the index to one
        // digit.
        if(resultCode == Activity.RESULT_OK && (requestCode/10==ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_AIRPORT)){
            airportVO = (AirportVO) data.getSerializableExtra("selectAirport");//起飞站
            int position = requestCode%10;//行程位置
            menuBean = menuBeanList.get(position);
            menuBean.setStartAirport(airportVO.getAirportName());
            menuBean.setStartAirportCode(airportVO.getAirportCode());
        }
        else if(requestCode/10==ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_ARRIVE_AIRPORT){//到达站
            if (resultCode == Activity.RESULT_OK) {
                airportVO = (AirportVO) data.getSerializableExtra("selectAirport");
                int position = requestCode%10;

                menuBean = menuBeanList.get(position);
                menuBean.setEndAirport(airportVO.getAirportName());
                menuBean.setEndAirportCode(airportVO.getAirportCode());
            }

        }
        else if(requestCode/10 == ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_MONTH_DAY){
            if (resultCode == Activity.RESULT_OK) {
                Bundle b = data.getExtras();
                // The picked date is read from the "selectdateEndDate" extra and stored as the
                // leg's departure date.
                String startDate = b.getString("selectdateEndDate");
                int position = requestCode%10;

                menuBean = menuBeanList.get(position);
                menuBean.setDate(startDate);
            }
        }

        // Unrecognised request codes leave menuBean null, so the list is only refreshed when a leg
        // actually changed.
        if(menuBean!=null) {
            airQueryMoreAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Adapter callback after a leg is removed; re-shows the add row once fewer than four legs
     * remain.
     */
    @Override
    public void del() {

        if (airQueryMoreAdapter.getItemCount() < 4)
            linAddjourney.setVisibility(View.VISIBLE);
        else
            linAddjourney.setVisibility(View.GONE);

    }
}
