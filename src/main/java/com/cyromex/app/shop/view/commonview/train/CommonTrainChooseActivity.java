/*
 * Shows one train's details and seat choices for the leg picked by the service's query type, and
 * lets the user shift that leg's date by a day or pick a new one. Single mode reads and writes the
 * TrainBean's start date, and any other mode its end date. onCreate caches the service subclass,
 * has it set up the bean and trip type, binds the seat list to the adapter and calls init. init
 * fills the header and seats from the leg's availability data, then asks the server for the
 * furthest bookable day. Each date change writes the new date into the shared bean, clears the
 * seats, queries that date and re-runs init on results.
 */
package com.cyromex.app.shop.view.commonview.train;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.common.TrainChooseViewAdapter;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.TrainEnum.TrainQueryTypeEnum;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.common.TrainAvailInfosBean;
import com.cyromex.app.shop.entity.common.TrainBean;
import com.cyromex.app.shop.entity.common.TrainQuery;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiUserService;
import com.cyromex.app.shop.service.view.service.TrainQueryListService;
import com.cyromex.app.shop.view.commonview.CTrainNotesActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择车次和座位
 */
@ContentView(R.layout.activity_c_train_choose_sit)
public abstract class CommonTrainChooseActivity<S extends TrainQueryListService> extends BaseCommonActivity<S> {

    @ViewInject(R.id.c_train_choose_sit_rv)
    private RecyclerView c_train_choose_sit_rv;

    @ViewInject(R.id.c_train_choose_sit_img_star)
    private ImageView c_train_choose_sit_img_star;                  //始发图标

    @ViewInject(R.id.c_train_choose_sit_img_end)
    private ImageView c_train_choose_sit_img_end;                   //终点图标

    @ViewInject(R.id.c_train_choose_sit_title_tv_select)
    private TextView c_train_choose_sit_title_tv_select;            //标题

    @ViewInject(R.id.c_train_choose_sit_tv_star_time)
    private TextView c_train_choose_sit_tv_star_time;               //出发时间

    @ViewInject(R.id.c_train_choose_sit_tv_star_add)
    private TextView c_train_choose_sit_tv_star_add;                //出发地点


    @ViewInject(R.id.c_train_choose_sit_tv_duration)
    private TextView c_train_choose_sit_tv_duration;                //运行时间

    /**
     * Unlike the other views this field is package-private; it shows how many days after departure
     * the train arrives.
     */
    @ViewInject(R.id.item_tv_arrive_day)
    TextView tvArriveDay;                //到达时隔多少天

    @ViewInject(R.id.c_train_choose_sit_tv_end_time)
    private TextView c_train_choose_sit_tv_end_time;                //到达时间
    @ViewInject(R.id.c_train_choose_sit_tv_end_add)
    private TextView c_train_choose_sit_tv_end_add;                 //到达地点

    @ViewInject(R.id.c_train_choose_sit_seg_tv_no)
    private TextView c_train_choose_sit_seg_tv_no;                  //车次
    /**
     * Created lazily by getTrainChooseViewAdapter and reused afterwards, so the adapter's query
     * type and order permission are fixed at first creation.
     */
    private TrainChooseViewAdapter trainChooseViewAdapter;

    @ViewInject(R.id.c_train_choose_sit_tv_week)
    private TextView c_train_choose_sit_tv_week;                    //日期-星期几

    @ViewInject(R.id.c_train_choose_sit_tv_before_day)
    private TextView c_train_choose_sit_tv_before_day;              //向前一天

    @ViewInject(R.id.c_train_choose_sit_tv_after_day)
    private TextView c_train_choose_sit_tv_after_day;               //向后一天



    /**
     * Leg date as a yyyy-MM-dd string, set either when the date picker is opened or when its
     * result comes back.
     */
    private String curTime;           //当前时间
    /**
     * Number of days ahead that can be booked, as the raw server string; null until the
     * requestMaxDay reply succeeds, and parsed with Integer.valueOf in setDateBtnEnable.
     */
    private String maxDate;           //当前日期能查询的最大还期

    /**
     * Cached in onCreate before the adapter is built, since getTrainChooseViewAdapter returns null
     * while this is still null.
     */
    private S tbiService;


    /**
     * Reads through the service on each call, so the bean here is the same object the service
     * updates.
     */
    public TrainBean getTrainBean() {
        return getTbiService().getTrainBean();
    }


    @Override
    protected void setStatusColor() {
        //设置状态栏颜色
        setStatusBarStyle(R.color.tt_light_orange);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setAdapter: with tbiService unset, getTrainChooseViewAdapter would
        // return null and the list would get no adapter.
        this.tbiService = getTbiService();

        //根据train Bean 的TrainType 来判断是单程还是往返
        tbiService.initTrainBeanAndTrainType();

        c_train_choose_sit_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        c_train_choose_sit_rv.setHasFixedSize(true);            //如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        c_train_choose_sit_rv.setAdapter(getTrainChooseViewAdapter());
        init();
    }

    //初始化加载
    private void init() {
        // Single mode skips loading when the bean or its single-leg info is null; GoBack mode
        // passes the return-leg info straight through, so it must already be set.
        if (getTbiService().getTrainQueryTypeEnum() == TrainQueryTypeEnum.Single) {
            if (getTbiService().getTrainBean() != null && getTbiService().getTrainBean().getSingleTrainAvailInfosBean() != null) {
                loadTrain(getTbiService().getTrainBean().getSingleTrainAvailInfosBean());
            }
        } else if (getTbiService().getTrainQueryTypeEnum() == TrainQueryTypeEnum.GoBack) {
            loadTrain(getTbiService().getTrainBean().getGoBackTrainAvailInfosBean());
        }
        //请求查询最大日期
        requestMaxDay();
    }

    /**
     * Fills every header view from one leg's availability record and hands its seats to the
     * adapter; the record must be non-null because its fields are read without checks.
     */
    private void loadTrain(TrainAvailInfosBean trainAvailInfosItem) {

        // The title shows only when the bean's trip type differs from the Single code, and its
        // text then depends on whether this screen is in Single or GoBack mode.
        if (getTrainBean().getTrainType() != null) {
            if (getTrainBean().getTrainType() == TrainQueryTypeEnum.Single.getCode()) {
                c_train_choose_sit_title_tv_select.setVisibility(View.GONE);
            } else {
                c_train_choose_sit_title_tv_select.setVisibility(View.VISIBLE);
                if (getTbiService().getTrainQueryTypeEnum() == TrainQueryTypeEnum.Single) {
                    c_train_choose_sit_title_tv_select.setText(R.string.c_train_choose_list_title_send);
                } else {
                    c_train_choose_sit_title_tv_select.setText(R.string.c_train_choose_list_title_back);
                }
            }

        } else {
            //可能出了问题，隐藏标题
            c_train_choose_sit_title_tv_select.setVisibility(View.GONE);
        }
        ValidatorUtil.setTextVal(c_train_choose_sit_seg_tv_no, trainAvailInfosItem.getTrainCode());
        if (getTbiService() != null) {
            if (getTbiService().getTrainQueryTypeEnum() == TrainQueryTypeEnum.Single) {
                if (getTbiService().getTrainBean().getStartTimeDate() != null) {
                    // Builds the date label as month-day plus a space and the week-day text from
                    // DateUtil.getWeek, using the start date in Single mode.
                    ValidatorUtil.setTextVal(c_train_choose_sit_tv_week, DateUtil.date2Str(getTbiService().getTrainBean().getStartTimeDate(), "MM-dd ") + DateUtil.getWeek(getTbiService().getTrainBean().getStartTimeDate()));
                }
            } else {
                if (getTbiService().getTrainBean().getEndTimeDate() != null) {
                    ValidatorUtil.setTextVal(c_train_choose_sit_tv_week, DateUtil.date2Str(getTbiService().getTrainBean().getEndTimeDate(), "MM-dd ") + DateUtil.getWeek(getTbiService().getTrainBean().getEndTimeDate()));
                }
            }
        }
        ValidatorUtil.setTextVal(c_train_choose_sit_tv_star_time, trainAvailInfosItem.getStartTime());
        ValidatorUtil.setTextVal(c_train_choose_sit_tv_star_add, trainAvailInfosItem.getFromStationName());
        // "1" selects the originating icon, any other non-empty value the intermediate icon, and
        // an empty value hides the icon.
        if (Validator.isNotEmpty(trainAvailInfosItem.getIsStart())) {
            if ("1".equals(trainAvailInfosItem.getIsStart()))
                c_train_choose_sit_img_star.setImageDrawable(getResources().getDrawable(R.mipmap.ic_station_originating));
            else
                c_train_choose_sit_img_star.setImageDrawable(getResources().getDrawable(R.mipmap.ic_station_intermediate));
        } else {
            //可能出了问题，隐藏
            c_train_choose_sit_img_star.setVisibility(View.GONE);
        }
        if (Validator.isNotEmpty(trainAvailInfosItem.getIsEnd())) {
            if ("1".equals(trainAvailInfosItem.getIsEnd()))
                c_train_choose_sit_img_end.setImageDrawable(getResources().getDrawable(R.mipmap.ic_station_terminal));
            else
                c_train_choose_sit_img_end.setImageDrawable(getResources().getDrawable(R.mipmap.ic_station_intermediate));
        } else {
            //可能出了问题，隐藏
            c_train_choose_sit_img_end.setVisibility(View.GONE);
        }
        //运行时长，格式为 时:分
        if (Validator.isNotEmpty(trainAvailInfosItem.getRunTime())) {
            String strDuration = "";
            // Run time is expected as hours:minutes with a colon; "05:30" becomes "5" plus the
            // hour text then "30" plus the minute text, while "00:45" drops the hour part and
            // gives "45" plus the minute text.
            String[] items = trainAvailInfosItem.getRunTime().split(":");
            // If the hour part is not numeric, strDuration stays empty and the duration view is
            // set to an empty value.
            if (Validator.isNumber(items[0])) {
                Integer hour = Integer.parseInt(items[0]);
                if(hour>0){
                    strDuration += hour + getString(R.string.c_train_query_list_hour);
                }
               strDuration  += items[1] + getString(R.string.c_train_query_list_mm);
            }
            ValidatorUtil.setTextVal(c_train_choose_sit_tv_duration, strDuration);
        }

        // "0" hides the label, a value such as "1" shows "+1" followed by the day text, and an
        // empty value leaves visibility as it was.
        if(Validator.isNotEmpty(trainAvailInfosItem.getArriveDay())){
            if(trainAvailInfosItem.getArriveDay().equals("0")){
                tvArriveDay.setVisibility(View.GONE);
            }else {
                tvArriveDay.setVisibility(View.VISIBLE);
                tvArriveDay.setText("+"+trainAvailInfosItem.getArriveDay()+getString(R.string.day));
            }
        }
        ValidatorUtil.setTextVal(c_train_choose_sit_tv_end_time, trainAvailInfosItem.getArriveTime());
        ValidatorUtil.setTextVal(c_train_choose_sit_tv_end_add, trainAvailInfosItem.getToStationName());
        if (getTbiService() != null) {
            // The seat rows come from the service's conversion of this leg's record.
            getTrainChooseViewAdapter().setDatas(getTbiService().toTrainSits(trainAvailInfosItem));
        }
    }


    private TrainChooseViewAdapter getTrainChooseViewAdapter() {

        // Defaults to "1" when userBaseInfo is null; the value is read on every call but only used
        // when the adapter is first built.
        String canOrer = "1";
        if (userBaseInfo != null) {
            canOrer = userBaseInfo.getCanOrder();
        }

        if (trainChooseViewAdapter == null) {
            // Stays null until tbiService is set, so callers before onCreate's assignment get null
            // back.
            if (tbiService != null)
                trainChooseViewAdapter = new TrainChooseViewAdapter(this, tbiService.getTrainQueryTypeEnum(),canOrer);
        }
        return trainChooseViewAdapter;
    }


    @Event(value = R.id.c_etitle_img_btn_back)
    private void finishClk(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the date picker result for request code 1003; the chosen day comes back in
        // "selectdateEndDate" as yyyy-MM-dd.
        if (requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                if (Validator.isNotEmpty(data.getStringExtra("selectdateEndDate"))) {
                    curTime = data.getStringExtra("selectdateEndDate");
                    //修改时间
                    if (getTbiService().getTrainQueryTypeEnum() == TrainQueryTypeEnum.Single) {
                        // Stores the picked day in the bean as epoch millis, then setTime(null)
                        // re-queries that day without shifting it.
                        getTbiService().getTrainBean().setStartTime(DateUtil.str2Date(curTime, "yyyy-MM-dd").getTime());
                    } else {
                        getTbiService().getTrainBean().setEndTime(DateUtil.str2Date(curTime, "yyyy-MM-dd").getTime());
                    }
                    setTime(null);
                }
            }
        }
    }


    @Event(value = R.id.c_train_choose_sit_title_tv_select)
    private void selectDateClk(View v) {
        //跳转选择时间的控件
        if (getTbiService().getTrainQueryTypeEnum() == TrainQueryTypeEnum.Single) {
            // Formats the current leg date so the service's selectDate can open on that day.
            curTime = DateUtil.date2Str(getTbiService().getTrainBean().getStartTimeDate(), "yyyy-MM-dd");
        } else {
            curTime = DateUtil.date2Str(getTbiService().getTrainBean().getEndTimeDate(), "yyyy-MM-dd");
        }

        getTbiService().selectDate(curTime);
    }


    @Event(value = R.id.c_train_choose_sit_tv_before_day)
    private void beforeDayClk(View v) {
        // Moves the leg date one day earlier and re-queries.
        setTime(-1);
    }

    @Event(value = R.id.c_train_choose_sit_tv_after_day)
    private void afterDayClk(View v) {
        // Moves the leg date one day later and re-queries.
        setTime(1);
    }


    /**
     * 设置加一天或减一天
     *
     * @param day
     */
    private void setTime(Integer day) {

        //清空以查询的数据
        getTrainChooseViewAdapter().setDatas(new ArrayList<>());

        // Stays null when the relevant bean date is null, in which case no query is sent but the
        // buttons are still updated.
        Date calcTime = null;

        if (getTbiService().getTrainQueryTypeEnum() == TrainQueryTypeEnum.Single) {
            if (getTbiService().getTrainBean().getStartTimeDate() != null) {
                if (day != null) {
                    // A non-null day shifts the stored date by that many days, for example -1 from
                    // the 10th gives the 9th; null keeps the date as it is.
                    calcTime = DateUtil.addDay(getTbiService().getTrainBean().getStartTimeDate(), day);
                } else {
                    calcTime = getTbiService().getTrainBean().getStartTimeDate();
                }
                getTbiService().getTrainBean().setStartTime(calcTime.getTime());
                ValidatorUtil.setTextVal(c_train_choose_sit_tv_week, DateUtil.date2Str(getTbiService().getTrainBean().getStartTimeDate(), "MM-dd ") + DateUtil.getWeek(getTbiService().getTrainBean().getStartTimeDate()));
            }
        } else {
            if (getTbiService().getTrainBean().getEndTimeDate() != null) {
                if (day != null) {
                    calcTime = DateUtil.addDay(getTbiService().getTrainBean().getEndTimeDate(), day);
                } else {
                    calcTime = getTbiService().getTrainBean().getEndTimeDate();
                }
                getTbiService().getTrainBean().setEndTime(calcTime.getTime());
                ValidatorUtil.setTextVal(c_train_choose_sit_tv_week, DateUtil.date2Str(getTbiService().getTrainBean().getEndTimeDate(), "MM-dd ") + DateUtil.getWeek(getTbiService().getTrainBean().getEndTimeDate()));
            }
        }

        // Queries trains for the new date; a non-empty result re-runs init, which rebuilds the
        // view from the bean and asks for the max day again, while an empty one shows a no-trains
        // toast and leaves the list cleared.
        if (calcTime != null) {
            //查询当前日期可以的列表
            getTbiService().selectTrainList(DateUtil.date2Str(calcTime, "yyyy-MM-dd"), new CommonCallback<TrainQuery>() {
                @Override
                public void onCallBack(TrainQuery trainQuery) {
                    if (trainQuery != null && ListUtil.isNotEmpty(trainQuery.getTrainAvailInfos())) {
                        init();
                    } else {
                        DialogUtil.showToastCust(getString(R.string.c_train_choose_warn_no_car));
                    }
                }
            });
        }

        // Runs right away with the new bean date, not after the query returns.
        setDateBtnEnable();
    }


    //设置上一段或下一段日期按钮是否可以点击
    private void setDateBtnEnable() {
        // Both stay null when the leg date is missing, and the matching button is then left in its
        // current state.
        Date beforeDay = null;            //可选前一天的日期
        Date afterDay = null;             //可选后一天的日期

        if (getTbiService().getTrainQueryTypeEnum() == TrainQueryTypeEnum.Single) {
            if (getTbiService().getTrainBean().getStartTimeDate() != null) {
                beforeDay = DateUtil.addDay(getTbiService().getTrainBean().getStartTimeDate(), -1);
                afterDay = DateUtil.addDay(getTbiService().getTrainBean().getStartTimeDate(), 1);
            }
        } else {
            if (getTbiService().getTrainBean().getEndTimeDate() != null) {
                beforeDay = DateUtil.addDay(getTbiService().getTrainBean().getEndTimeDate(), -1);
                afterDay = DateUtil.addDay(getTbiService().getTrainBean().getEndTimeDate(), 1);
            }
        }


        if (beforeDay != null) {         //可选前一天
            //判断是否大于当前时间就可以设置为可以点击
            Date curDate = DateUtil.addDay(new Date(), -1);
            // Dates are compared as yyyy-MM-dd strings, so time of day is ignored; the
            // previous-day button is disabled only when the day before the leg date is yesterday,
            // that is when the leg date is today.
            if (!DateUtil.date2Str(beforeDay, "yyyy-MM-dd").equals(DateUtil.date2Str(curDate, "yyyy-MM-dd"))) {
                c_train_choose_sit_tv_before_day.setEnabled(true);
            } else {
                c_train_choose_sit_tv_before_day.setEnabled(false);
            }
        }


        if (afterDay != null) {   //可选后一天
            //判断是否小于火车票的最大日期
            Calendar calendar = Calendar.getInstance();

            // With maxDate "29", today's day of month is raised by 29 and the lenient Calendar
            // rolls it into the next month as needed; with no maxDate the limit stays today.
            if (Validator.isNotEmpty(maxDate)) {
                //如果获取不到，默认是当天,只要在后面加上maxDate天数就行
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + Integer.valueOf(maxDate));
            }
            Date maxTime = calendar.getTime();
            // The next-day button is disabled only when the leg date plus one equals that limit,
            // so with maxDate "29" it turns off once the leg date is 28 days from today.
            if (!DateUtil.date2Str(afterDay, "yyyy-MM-dd").equals(DateUtil.date2Str(maxTime, "yyyy-MM-dd"))) {
                c_train_choose_sit_tv_after_day.setEnabled(true);
            } else {
                c_train_choose_sit_tv_after_day.setEnabled(false);
            }
        }
    }


    @Event(value = R.id.c_train_choose_sit_tv_notes)
    private void notesClk(View v) {
        // Opens the train notes screen.
        toActivityNoClear(CTrainNotesActivity.class);
    }

    /**
     * 请求最大的天数
     */
    private void requestMaxDay() {
        // Called from every init; on a success code it stores the day count and recomputes the
        // date buttons, and on any other code maxDate keeps its previous value.
        Subscribe(getTbiApplication()
                        .getApiExtService(ApiUserService.class)
                        .getTrainMaxDate(),
                new IApiReturn<String>() {
                    @Override
                    public void run(ApiResult<String> data) {
                        if (data.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                            maxDate = data.getContent();
                            setDateBtnEnable();
                        }
                    }
                });
    }
}
