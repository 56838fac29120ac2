/*
 * Screen that lists the trains available between two cities on one day, lets the user move or pick
 * that day, sort by departure, arrival or run time, and filter through a dialog. loadData asks the
 * train service for the route, runs it start to end for the Single leg or reversed for the other
 * leg, caches the whole result and gathers station names for the dialog, then fetches the furthest
 * bookable day. runSql builds a JoSQL string from the dialog's filter fragments and the one active
 * sort, runs it over a copy of the cached list, and refills the adapter and the count label. The
 * three nullable sort flags, the cached list and isInit are state shared by the click handlers,
 * the load callback and runSql.
 */
package com.cyromex.app.shop.view.commonview.train;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.DateTime;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.adapter.common.TrainListViewAdapter;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.Permission;
import com.cyromex.app.shop.constant.TrainEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.KeyValueCheck;
import com.cyromex.app.shop.entity.common.TrainAvailInfosBean;
import com.cyromex.app.shop.entity.common.TrainBean;
import com.cyromex.app.shop.entity.common.TrainFilter;
import com.cyromex.app.shop.entity.common.TrainQuery;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiTrainService;
import com.cyromex.app.shop.service.ApiUserService;
import com.cyromex.app.shop.util.view.DatePickerActivity;
import com.cyromex.app.shop.view.component.CommonBaseRecyclerView;
import com.cyromex.app.shop.view.dialog.DialogTrainFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.josql.Query;
import org.josql.QueryResults;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Abstract list screen whose layout comes from the ContentView annotation; each field below is
 * filled by xUtils view injection from the id in its annotation.
 */
@ContentView(R.layout.activity_c_train_query_list)
public abstract class CommonTrainQueryList extends CommonBaseRecyclerView<Hotel> {
    /**
     * Passed to initScroll in onCreate.
     */
    @ViewInject(R.id.c_train_query_list_tab)
    private RelativeLayout c_train_query_list_tab;
    /**
     * Each sort tab is a checkbox plus a label; the label text shows the sort direction, and the
     * checked state tells runSql which sort is active.
     */
    @ViewInject(R.id.c_train_query_list_chk_star)
    private CheckBox c_train_query_list_chk_star;
    @ViewInject(R.id.c_train_query_list_tv_star)
    private TextView c_train_query_list_tv_star;
    @ViewInject(R.id.c_train_query_list_chk_end)
    private CheckBox c_train_query_list_chk_end;
    @ViewInject(R.id.c_train_query_list_tv_end)
    private TextView c_train_query_list_tv_end;
    @ViewInject(R.id.c_train_query_list_chk_duration)
    private CheckBox c_train_query_list_chk_duration;
    @ViewInject(R.id.c_train_query_list_tv_duration)
    private TextView c_train_query_list_tv_duration;
    /**
     * Checked by runSql exactly when the dialog holds at least one filter fragment.
     */
    @ViewInject(R.id.c_train_query_list_chk_filter)
    private CheckBox c_train_query_list_chk_filter;
    /**
     * Handed to the base class through getXRefreshView; the load and query paths mark it
     * load-complete.
     */
    @ViewInject(R.id.c_train_query_list_xrefreshview)
    private XRefreshView c_train_query_list_xrefreshview;
    @ViewInject(R.id.c_train_query_list_rv)
    private RecyclerView c_train_query_list_rv;
    /**
     * Holds the departure city of the leg being shown, so setBack puts the trip's end city here.
     */
    @ViewInject(R.id.c_train_query_list_title_tv_start)
    private TextView c_train_query_list_title_tv_start;
    @ViewInject(R.id.c_train_query_list_tv_date)
    private TextView c_train_query_list_tv_date;
    @ViewInject(R.id.c_train_query_list_tv_week)
    private TextView c_train_query_list_tv_week;
    @ViewInject(R.id.c_train_query_list_title_tv_end)
    private TextView c_train_query_list_title_tv_end;
    /**
     * Count of rows shown. loadData resets it to 0, and the first load or runSql fills it in.
     */
    @ViewInject(R.id.c_train_query_list_title_tv_num)
    private TextView c_train_query_list_title_tv_num;
    /**
     * The previous-day and next-day buttons are enabled or disabled by setDateBtnEnable against
     * today and maxDate.
     */
    @ViewInject(R.id.c_train_query_list_tv_before_day)
    private TextView c_train_query_list_tv_before_day;
    @ViewInject(R.id.c_train_query_list_tv_after_day)
    private TextView c_train_query_list_tv_after_day;
    /**
     * Leg prompt, hidden for one-way trips.
     */
    @ViewInject(R.id.c_train_query_list_title_tv_select)
    private TextView c_train_query_list_title_tv_select;
    /**
     * Summary row for the outbound train already chosen, shown only while the return leg is
     * listed.
     */
    @ViewInject(R.id.c_train_query_list_title_ll_send)
    private LinearLayout c_train_query_list_title_ll_send;
    @ViewInject(R.id.c_train_query_list_title_tv_send)
    private TextView c_train_query_list_title_tv_send;


    /**
     * Full, unfiltered result of the last load; runSql always queries a copy, so filtering or
     * sorting never drops rows from it. A failed load sets it to an empty list.
     */
    private List<TrainAvailInfosBean> trainAvailInfosBeanList;

    /**
     * Three-state sort flags: null means no sort on that key, true ascending, false descending;
     * each click moves null to true to false and back to null.
     */
    private Boolean chkStar, chkEnd, chkDuration;

    /**
     * curTime is the yyyy-MM-dd day sent to and read back from the date picker; maxDate is the
     * server's day count, later parsed with Integer.valueOf; the ids are taken from the first
     * traveller.
     */
    private String curTime, maxDate, policyId, psgParids;

    /**
     * Created once in onCreate; its callback reruns runSql whenever the user confirms a filter.
     */
    private DialogTrainFilter dialogTrainFilter;
    private TrainListViewAdapter trainListViewAdapter;
    /**
     * One entry per distinct station name from the last successful load, fed into the dialog's
     * filter.
     */
    private List<KeyValueCheck<String>> stations = new ArrayList<>();

    /**
     * Single lists the start-to-end leg on the start date; any other value lists the end-to-start
     * leg on the end date.
     */
    private TrainEnum.TrainQueryTypeEnum trainQueryTypeEnum;
    private TrainBean trainBean;

    /**
     * True until the first successful load. That load seeds the dialog from the bean's high-speed
     * flag; later loads keep the user's filter and only refresh the stations.
     */
    private boolean isInit = true;


    public TrainEnum.TrainQueryTypeEnum getTrainQueryTypeEnum() {
        return trainQueryTypeEnum;
    }

    public TrainBean getTrainBean() {
        return trainBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Falls back to the Single code when the caller sends no query type.
        trainQueryTypeEnum = TrainEnum.TrainQueryTypeEnum.getEnum(getIntent().getIntExtra("trainQueryType", TrainEnum.TrainQueryTypeEnum.Single.getCode()));
        Serializable ins = getIntent().getSerializableExtra("trainBean");
        if (ins != null) {
            trainBean = (TrainBean) ins;
            LogMe.e("火车票" + trainBean.toString());
        } else {
            // finish() only asks the activity to close, so super.onCreate still runs below, and
            // the check after it stops the remaining setup while trainBean is null.
            finish();
        }
        super.onCreate(savedInstanceState);
        if (trainBean == null) {
            return;
        }

        initScroll(c_train_query_list_tab);
        // A one-way bean always shows the outbound title whatever the query type; other trip types
        // pick the leg from the query type. With a null train type the title is left as laid out.
        if (trainBean.getTrainType() != null) {
            if (trainBean.getTrainType() == TrainEnum.TrainQueryTypeEnum.Single.getCode()) {
                //单程票
                setStart();
                c_train_query_list_title_tv_select.setVisibility(View.GONE);
            } else {
                c_train_query_list_title_tv_select.setVisibility(View.VISIBLE);
                if (trainQueryTypeEnum == TrainEnum.TrainQueryTypeEnum.Single) {
                    setStart();
                } else {
                    setBack();
                }
            }
        }

        // The dialog must exist before the first load callback, because that callback calls
        // setInitData on it.
        if (null == dialogTrainFilter) {
            dialogTrainFilter = new DialogTrainFilter(this, new CommonCallback<TrainFilter>() {
                @Override
                public void onCallBack(TrainFilter trainFilter) {
                    runSql();
                }
            });
        }

    }

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.tt_light_orange);
    }

    /**
     * Fills the title for the outbound leg: start to end cities, start date as MM-dd with its
     * weekday, and hides the outbound summary.
     */
    private void setStart() {
        c_train_query_list_title_tv_select.setText(getString(R.string.c_train_query_list_title_select_send));
        c_train_query_list_title_tv_start.setText(trainBean.getStartCity().getName());
        c_train_query_list_title_tv_end.setText(trainBean.getEndCity().getName());

        if (trainBean.getStartTime() != null) {
            Date date = new Date(trainBean.getStartTime());
            c_train_query_list_tv_date.setText(DateUtil.date2Str(date, "MM-dd"));
            c_train_query_list_tv_week.setText(DateUtil.getWeek(date));
        }
        c_train_query_list_title_ll_send.setVisibility(View.GONE);

    }

    /**
     * Return-leg title with the cities swapped and the end date shown. When the outbound date is
     * set, the summary row appears and reads outbound date, start city - end city, departure -
     * arrival, but only if the chosen outbound train has both times.
     */
    private void setBack() {
        c_train_query_list_title_tv_select.setText(getString(R.string.c_train_query_list_title_select_back));
        c_train_query_list_title_tv_start.setText(trainBean.getEndCity().getName());
        c_train_query_list_title_tv_end.setText(trainBean.getStartCity().getName());

        if (trainBean.getEndTime() != null) {
            Date date = new Date(trainBean.getEndTime());
            c_train_query_list_tv_date.setText(DateUtil.date2Str(date, "MM-dd"));
            c_train_query_list_tv_week.setText(DateUtil.getWeek(date));
        }
        if (trainBean.getStartTime() != null) {
            c_train_query_list_title_ll_send.setVisibility(View.VISIBLE);
            DateTime dateTime = new DateTime(trainBean.getStartTime());
            if (trainBean.getSingleTrainAvailInfosBean() != null && Validator.isNotEmpty(trainBean.getSingleTrainAvailInfosBean().getStartTime()) && Validator.isNotEmpty(trainBean.getSingleTrainAvailInfosBean().getArriveTime())) {
                c_train_query_list_title_tv_send.setText(DateUtil.date2Str(dateTime, "MM-dd") + " " + trainBean.getStartCity().getName() + " - " + trainBean.getEndCity().getName() + " " + trainBean.getSingleTrainAvailInfosBean().getStartTime() + " - " +
                        trainBean.getSingleTrainAvailInfosBean().getArriveTime());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed on destroy so a dialog still on screen is not left bound to the finished
        // activity's window.
        if (dialogTrainFilter != null) {
            dialogTrainFilter.dismiss();
        }

    }

    @Override
    protected XRefreshView getXRefreshView() {
        return c_train_query_list_xrefreshview;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return c_train_query_list_rv;
    }

    @Override
    protected XRefreshviewRecyclerAdapter getRecyclerViewAdapter() {
        // Created lazily and then reused on every call; runSql relies on getting the same instance
        // to clear, refill and count.
        if (null == trainListViewAdapter) {
            trainListViewAdapter = new TrainListViewAdapter(this);
        }
        return trainListViewAdapter;
    }

    @Override
    protected void loadData() {
        c_train_query_list_title_tv_num.setText("0");
        // Without both city codes no request is sent; an empty load is reported and the spinner is
        // stopped.
        if (trainBean == null || trainBean.getStartCity() == null || !Validator.isNotEmpty(trainBean.getStartCity().getCode()) || trainBean.getEndCity() == null || !Validator.isNotEmpty(trainBean.getEndCity().getCode())) {
            getxRefreshViewUtils().setLoadData(null, false);
            getXRefreshView().setLoadComplete(true);
            return;
        }
        String startTime = null, start, end;
        // Picks the date and direction for the leg. For example, with query type Single the
        // request is start code to end code on the start date; otherwise it is end code to start
        // code on the end date. A missing date is sent as null.
        if (trainQueryTypeEnum == TrainEnum.TrainQueryTypeEnum.Single) {
            if (trainBean.getStartTime() != null) {
                startTime = DateUtil.date2Str(new Date(trainBean.getStartTime()), "yyyy-MM-dd");
            }
            start = trainBean.getStartCity().getCode();
            end = trainBean.getEndCity().getCode();
        } else {
            if (trainBean.getEndTime() != null) {
                startTime = DateUtil.date2Str(new Date(trainBean.getEndTime()), "yyyy-MM-dd");
            }
            start = trainBean.getEndCity().getCode();
            end = trainBean.getStartCity().getCode();
        }
        if (trainBean.getTravellers() != null && trainBean.getTravellers().size() > 0) {
            psgParids = trainBean.getTravellers().get(0).getPassagerId();
        }
        // Policy comes from the first traveller when there is one, else from userBaseInfo in the
        // base class; if both are missing, the policyId from an earlier load stays.
        if (trainBean.getTravellers() != null && trainBean.getTravellers().size() > 0) {
            policyId = trainBean.getTravellers().get(0).getPolicyId();
        } else if (userBaseInfo != null) {
            policyId = userBaseInfo.getPolicyId();
        }
        Subscribe(getTbiApplication().getApiExtService(ApiTrainService.Com.class).trains(start, end, startTime, policyId), new IApiReturn<TrainQuery>() {
            @Override
            public void run(ApiResult<TrainQuery> data) {
                // Success needs the SUCCESS code, a non-null body and a non-null train list;
                // anything else caches an empty list and shows an empty load.
                if (data.getCode() == ApiCodeEnum.SUCCESS.getCode() && data.getContent() != null && data.getContent().getTrainAvailInfos() != null) {
                    // Rows appear at once in server order; the runSql calls below may replace them
                    // with the filtered and sorted view.
                    getxRefreshViewUtils().setLoadData(data.getContent().getTrainAvailInfos(), true);

                    trainAvailInfosBeanList = data.getContent().getTrainAvailInfos();

                    // Collects stations keyed by name, so the first code seen for a name wins. For
                    // example, two trains arriving at the same named station give one entry.
                    // HashMap gives no order, so the station list order is not fixed.
                    Map<String, KeyValueCheck<String>> stationNames = new HashMap<>();
                    for (TrainAvailInfosBean trainAvailInfosBean : data.getContent().getTrainAvailInfos()) {

                        if (Validator.isNotEmpty(trainAvailInfosBean.getToStationName())) {
                            if (!stationNames.containsKey(trainAvailInfosBean.getToStationName())) {
                                stationNames.put(trainAvailInfosBean.getToStationName(), new KeyValueCheck<>(trainAvailInfosBean.getToStationName(), trainAvailInfosBean.getToStationCode()));
                            }
                        }
                        if (Validator.isNotEmpty(trainAvailInfosBean.getFromStationName())) {
                            if (!stationNames.containsKey(trainAvailInfosBean.getFromStationName())) {
                                stationNames.put(trainAvailInfosBean.getFromStationName(), new KeyValueCheck<>(trainAvailInfosBean.getFromStationName(), trainAvailInfosBean.getFromStationCode()));
                            }
                        }

                    }
                    stations = new ArrayList<>(stationNames.values());
                    if (isInit) {
                        isInit = false;
                        TrainFilter trainFilter = new TrainFilter();
                        trainFilter.setStations(stations);
                        // Both train-type checks in the filter start from the bean's high-speed
                        // flag. When it is set, the filter box is ticked and runSql applies the
                        // filter at once; otherwise the count shows the raw list size.
                        trainFilter.setChk_type_gc(trainBean.getHighSpeed());
                        trainFilter.setChk_type_d(trainBean.getHighSpeed());
                        dialogTrainFilter.setInitData(trainFilter);

                        if (trainBean.getHighSpeed()) {
                            c_train_query_list_chk_filter.setChecked(true);
                            runSql();
                        } else {
                            c_train_query_list_title_tv_num.setText("" + data.getContent().getTrainAvailInfos().size());
                        }
                    } else {
                        // On later loads, such as after a date change, the user's current filter
                        // is kept with only its stations replaced, and runSql reapplies the filter
                        // and the active sort to the new day.
                        TrainFilter trainFilter = dialogTrainFilter.getTrainFilter();
                        trainFilter.setStations(stations);
                        dialogTrainFilter.setInitData(trainFilter);
                        runSql();
                    }
                } else {
                    trainAvailInfosBeanList = new ArrayList<>();
                    getxRefreshViewUtils().setLoadData(null, false);
                }
                // Reached on both success and failure, so every load also refetches the max date
                // and updates the day buttons.
                getXRefreshView().setLoadComplete(true);
                requestMaxDay();
            }
        });
    }

    /**
     * Stores the day count from a successful reply and recomputes the day buttons; on failure both
     * keep their previous state.
     */
    private void requestMaxDay() {
        Subscribe(getTbiApplication().getApiExtService(ApiUserService.class).getTrainMaxDate(), new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> data) {
                if (data.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                    maxDate = data.getContent();
                    setDateBtnEnable();
                }

            }
        });

    }

    @Override
    protected void reLoad() {
        // Only delegates to the base class; setTime calls it to fetch trains for the new date.
        super.reLoad();
    }

    /**
     * Returns all sort labels to their plain titles, unticks every box and clears the dialog's
     * filter; the three sort flags are left as they are.
     */
    private void clearChk() {
        c_train_query_list_chk_star.setChecked(false);
        c_train_query_list_tv_star.setText(R.string.c_train_query_list_tab_star);

        c_train_query_list_chk_end.setChecked(false);
        c_train_query_list_tv_end.setText(R.string.c_train_query_list_tab_end);

        c_train_query_list_chk_duration.setChecked(false);
        c_train_query_list_tv_duration.setText(R.string.c_train_query_list_tab_duration);

        c_train_query_list_chk_filter.setChecked(false);
        if (dialogTrainFilter != null) {
            dialogTrainFilter.clear();
        }

    }

    @Event({R.id.base_top_ll_return})
    private void returnClk(View view) {
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1003 is the request code selectDate uses. The picker sends the chosen day back as
        // yyyy-MM-dd under selectdateEndDate, and it is saved as the start or end time of the
        // current leg.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            // 更新时间
            if (Validator.isNotEmpty(data.getStringExtra("selectdateEndDate"))) {
                curTime = data.getStringExtra("selectdateEndDate");
                if (trainQueryTypeEnum == TrainEnum.TrainQueryTypeEnum.Single) {
                    trainBean.setStartTime(DateUtil.str2Date(curTime, "yyyy-MM-dd").getTime());
                } else {
                    trainBean.setEndTime(DateUtil.str2Date(curTime, "yyyy-MM-dd").getTime());
                }

                // null means show the saved date without moving it, then reload.
                setTime(null);
            }
        }
    }

    /**
     * Moves the current leg's date by num days (null for no move), writes it back to the bean so
     * the next loadData requests that day, updates the labels, and then updates the day buttons
     * and reloads. For example, num -1 on a start date shows and requests the day before. If the
     * leg has no date, only the buttons and the reload run.
     */
    private void setTime(Integer num) {
        //更新时间
        Date date;
        if (trainQueryTypeEnum == TrainEnum.TrainQueryTypeEnum.Single) {
            if (trainBean.getStartTimeDate() != null) {
                if (num != null) {
                    date = DateUtil.addDay(trainBean.getStartTimeDate(), num);
                } else {
                    date = trainBean.getStartTimeDate();
                }
                c_train_query_list_tv_date.setText(DateUtil.date2Str(date, "MM-dd"));
                c_train_query_list_tv_week.setText(DateUtil.getWeek(date));
                trainBean.setStartTime(date.getTime());
            }
        } else {
            if (trainBean.getEndTimeDate() != null) {
                if (num != null) {
                    date = DateUtil.addDay(trainBean.getEndTimeDate(), num);
                } else {
                    date = trainBean.getEndTimeDate();
                }
                c_train_query_list_tv_date.setText(DateUtil.date2Str(date, "MM-dd"));
                c_train_query_list_tv_week.setText(DateUtil.getWeek(date));
                trainBean.setEndTime(date.getTime());
            }
        }
        setDateBtnEnable();
        reLoad();
    }

    /**
     * Dates are compared as yyyy-MM-dd strings, so time of day is ignored.
     */
    private void setDateBtnEnable() {
        Date preDay = null;
        Date nextDay = null;
        if (trainQueryTypeEnum == TrainEnum.TrainQueryTypeEnum.Single) {
            if (trainBean.getStartTimeDate() != null) {
                preDay = DateUtil.addDay(trainBean.getStartTimeDate(), -1);
                nextDay = DateUtil.addDay(trainBean.getStartTimeDate(), 1);
            }
        } else {
            if (trainBean.getEndTimeDate() != null) {
                preDay = DateUtil.addDay(trainBean.getEndTimeDate(), -1);
                nextDay = DateUtil.addDay(trainBean.getEndTimeDate(), 1);
            }
        }

        if (preDay != null) {
            // The previous-day button is disabled only when the day before the shown date is
            // yesterday, that is, when today is shown.
            Date date = DateUtil.addDay(new Date(), -1);
            if (!DateUtil.date2Str(preDay, "yyyy-MM-dd").equals(DateUtil.date2Str(date, "yyyy-MM-dd"))) {
                c_train_query_list_tv_before_day.setEnabled(true);
            } else {
                c_train_query_list_tv_before_day.setEnabled(false);
            }
        }

        if (nextDay != null) {
            Calendar calendar = Calendar.getInstance();
            if (Validator.isNotEmpty(maxDate)) {
                // Adds maxDate days to today through DAY_OF_MONTH, and the lenient Calendar rolls
                // any overflow into the next months. For example, day 28 plus "30" becomes day 58,
                // which settles in a later month. With no maxDate the limit is today.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + Integer.valueOf(maxDate));
            }

            Date end = calendar.getTime();
            // The next-day button is disabled only when the next day equals the limit. For
            // example, with maxDate "30" that happens while viewing the 29th day from today.
            if (!DateUtil.date2Str(nextDay, "yyyy-MM-dd").equals(DateUtil.date2Str(end, "yyyy-MM-dd"))) {
                c_train_query_list_tv_after_day.setEnabled(true);
            } else {
                c_train_query_list_tv_after_day.setEnabled(false);
            }
        }
    }

    /**
     * 选择时间
     *
     * @param v
     */
    @Event({R.id.c_train_query_list_tv_date})
    private void selectDateClk(View v) {
        // The picker opens on the current leg's saved date.
        if (trainQueryTypeEnum == TrainEnum.TrainQueryTypeEnum.Single) {
            curTime = DateUtil.date2Str(trainBean.getStartTimeDate(), "yyyy-MM-dd");
        } else {
            curTime = DateUtil.date2Str(trainBean.getEndTimeDate(), "yyyy-MM-dd");
        }
        selectDate(curTime);
    }


    /**
     * Fetches the max date again each time, and opens the picker only inside the reply, so the
     * picker always gets the server's limit under maxday; the result comes back through
     * onActivityResult with code 1003.
     */
    public void selectDate(String curTime) {
        final Intent intent = new Intent(this, DatePickerActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putBoolean("isEndDateInput", true);
        bundle.putString("selectdateStartDate", null);
        bundle.putString("selectdateEndDate", curTime);
        bundle.putString("typeMark", Permission.Train.getValue());
        bundle.putString("isSingleDateWidget", "1");
        Subscribe(getTbiApplication().getApiExtService(ApiUserService.class).getTrainMaxDate(), new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> data) {
                bundle.putString("maxday", data.getContent());
                intent.putExtras(bundle);
                startActivityForResult(intent, 1003);
            }

        });

    }

    /**
     * 前一天
     *
     * @param v
     */
    @Event({R.id.c_train_query_list_tv_before_day})
    private void preClk(View v) {
        // Moves back one day and reloads; the button is disabled when today is shown.
        setTime(-1);
    }

    /**
     * 下一天
     *
     * @param v
     */
    @Event({R.id.c_train_query_list_tv_after_day})
    private void nextClk(View v) {
        // Moves forward one day and reloads, up to the day before the maxDate limit.
        setTime(1);
    }


    /**
     * 时间排序
     *
     * @param v
     */
    @Event({R.id.c_train_query_list_chk_star})
    private void chkStarClk(View v) {
        if (chkStar == null) {
            //之前没有排序过;升序
            c_train_query_list_tv_star.setText(R.string.c_train_query_list_order_by_star_z_w);
            // These setChecked calls set the box state whatever the click itself toggled, so the
            // box matches the flag: ticked for either direction, unticked when the sort is
            // cleared.
            c_train_query_list_chk_star.setChecked(true);
            chkStar = true;
        } else if (chkStar) {
            //改为降序
            c_train_query_list_tv_star.setText(R.string.c_train_query_list_order_by_star_w_z);
            c_train_query_list_chk_star.setChecked(true);
            chkStar = false;

        } else {
            //取消排序
            c_train_query_list_tv_star.setText(R.string.c_train_query_list_tab_star);
            c_train_query_list_chk_star.setChecked(false);
            chkStar = null;

        }
        // Only the other boxes and labels are reset, not their flags, so runSql sees one ticked
        // sort. Reopening a tab moves on from its old flag; for example, a stale chkEnd of true
        // turns into descending on the next click.
        c_train_query_list_chk_end.setChecked(false);
        c_train_query_list_tv_end.setText(R.string.c_train_query_list_tab_end);
        c_train_query_list_chk_duration.setChecked(false);
        c_train_query_list_tv_duration.setText(R.string.c_train_query_list_tab_duration);
        runSql();
    }

    /**
     * 到达时间排序
     *
     * @param v
     */
    @Event({R.id.c_train_query_list_chk_end})
    private void chkEndClk(View v) {
        if (chkEnd == null) {
            //之前没有排序过;升序
            c_train_query_list_tv_end.setText(R.string.c_train_query_list_order_by_star_z_w);
            // Same three-state cycle as chkStarClk, here for arrival time.
            c_train_query_list_chk_end.setChecked(true);
            chkEnd = true;
        } else if (chkEnd) {
            //改为降序
            c_train_query_list_tv_end.setText(R.string.c_train_query_list_order_by_star_w_z);
            c_train_query_list_chk_end.setChecked(true);
            chkEnd = false;

        } else {
            //取消排序
            c_train_query_list_tv_end.setText(R.string.c_train_query_list_tab_end);
            c_train_query_list_chk_end.setChecked(false);
            chkEnd = null;

        }

        // Clears the departure and run-time tabs so that only arrival sorting stays ticked.
        c_train_query_list_chk_star.setChecked(false);
        c_train_query_list_tv_star.setText(R.string.c_train_query_list_tab_star);

        c_train_query_list_chk_duration.setChecked(false);
        c_train_query_list_tv_duration.setText(R.string.c_train_query_list_tab_duration);

        runSql();
    }

    /**
     * 历时排序
     *
     * @param v
     */
    @Event({R.id.c_train_query_list_chk_duration})
    private void chkDurationClk(View v) {
        if (chkDuration == null) {
            //之前没有排序过;升序
            c_train_query_list_tv_duration.setText(R.string.c_train_query_list_order_by_end_d_c);
            // Same three-state cycle for run time, using the duration label strings.
            c_train_query_list_chk_duration.setChecked(true);
            chkDuration = true;
        } else if (chkDuration) {
            //改为降序
            c_train_query_list_tv_duration.setText(R.string.c_train_query_list_order_by_end_c_d);
            c_train_query_list_chk_duration.setChecked(true);
            chkDuration = false;

        } else {
            //取消排序
            c_train_query_list_tv_duration.setText(R.string.c_train_query_list_tab_duration);
            c_train_query_list_chk_duration.setChecked(false);
            chkDuration = null;

        }

        // Clears the departure and arrival tabs so that only the run-time sort stays ticked.
        c_train_query_list_chk_star.setChecked(false);
        c_train_query_list_tv_star.setText(R.string.c_train_query_list_tab_star);

        c_train_query_list_chk_end.setChecked(false);
        c_train_query_list_tv_end.setText(R.string.c_train_query_list_tab_end);
        runSql();

    }

    @Event({R.id.c_train_query_list_chk_filter})
    private void chkFilterClk(View v) {
        // Undoes the toggle the click made, so the box keeps the state runSql last gave it; the
        // dialog's callback runs runSql again, and that sets the box.
        c_train_query_list_chk_filter.setChecked(!c_train_query_list_chk_filter.isChecked());
        dialogTrainFilter.show();
    }

    private void runSql() {
        // Every fragment after the type filter is joined with where for the first one and and for
        // the rest. For example, a type fragment A and a station fragment B give
        // "...TrainAvailInfosBean where A and B".
        String sql = "select * from com.cyromex.app.shop.entity.common.TrainAvailInfosBean ";
        boolean empty = true;
        if (dialogTrainFilter != null && dialogTrainFilter.getTrainFilter() != null) {
            if (Validator.isNotEmpty(dialogTrainFilter.getTrainFilter().getTrainTypeFilter())) {
                //火车类型过滤
                sql = "select * from com.cyromex.app.shop.entity.common.TrainAvailInfosBean  where " + dialogTrainFilter.getTrainFilter().getTrainTypeFilter();
                empty = false;
            }
            if (Validator.isNotEmpty(dialogTrainFilter.getTrainFilter().getStartTimeFilter())) {
                //出发时间过滤
                if (empty) {
                    sql += " where ";
                    empty = false;
                } else {
                    sql += " and ";
                }
                sql += dialogTrainFilter.getTrainFilter().getStartTimeFilter();
            }
            if (Validator.isNotEmpty(dialogTrainFilter.getTrainFilter().getOriginateFilter())) {
                //发站过滤
                if (empty) {
                    sql += " where ";
                    empty = false;
                } else {
                    sql += " and ";
                }
                sql += dialogTrainFilter.getTrainFilter().getOriginateFilter();
            }
            if (Validator.isNotEmpty(dialogTrainFilter.getTrainFilter().getStationsFilter())) {
                //站过滤
                if (empty) {
                    sql += " where ";
                    empty = false;
                } else {
                    sql += " and ";
                }
                sql += dialogTrainFilter.getTrainFilter().getStationsFilter();
            }
        }
        // empty is false when any fragment was added, so the filter box ticks.
        if (!empty) {
            c_train_query_list_chk_filter.setChecked(true);
        } else {
            c_train_query_list_chk_filter.setChecked(false);
        }

        // A query is needed when there is a filter or a sort. Only the ticked tab with a non-null
        // flag adds an order by, and only one tab can be ticked.
        boolean hasSql = !empty;
        if (c_train_query_list_chk_star.isChecked()) {
            if (chkStar != null) {
                if (chkStar) {
                    //出发时间升序
                    sql += " order by startTimeInt asc";
                } else {
                    //出发时间降序
                    sql += " order by startTimeInt desc";
                }
                hasSql = true;
            }
        } else if (c_train_query_list_chk_end.isChecked()) {
            if (chkEnd != null) {
                if (chkEnd) {
                    //到达时间升序
                    sql += " order by arriveDayInt,arriveTimeInt asc";
                } else {
                    //到达时间降序
                    sql += " order by arriveDayInt desc,arriveTimeInt desc";
                }
                hasSql = true;
            }
        } else if (c_train_query_list_chk_duration.isChecked()) {
            if (chkDuration != null) {
                if (chkDuration) {
                    //历时升序
                    sql += " order by runTimeInt asc";
                } else {
                    //历时降序
                    sql += " order by runTimeInt desc";
                }
                hasSql = true;
            }
        }
        if (hasSql) {
            // The JoSQL query runs on a fresh copy of the cached list. The adapter is cleared and
            // refilled only after execute succeeds, so on a parse or run error the exception is
            // logged and the previous rows stay.
            Query q = new Query();
            try {
                // parse a compiled query
                q.parse(sql);
                LogMe.d(sql);
                List temp = new ArrayList();
                temp.addAll(trainAvailInfosBeanList);
                // execute the query on your collection(s) of objects
                QueryResults qr = q.execute(temp);
                List results = qr.getResults();
                getRecyclerViewAdapter().clear();
                getxRefreshViewUtils().setLoadData(results, true);
            } catch (Exception e) {
                LogMe.e(e);
            }
            getRecyclerViewAdapter().notifyDataSetChanged();
        } else {
            // With no filter and no sort, the full cached list is shown again.
            getRecyclerViewAdapter().clear();
            getxRefreshViewUtils().setLoadData(trainAvailInfosBeanList, true);
            getRecyclerViewAdapter().notifyDataSetChanged();
        }
        // The count comes from the adapter after the refill, so it matches the rows on screen.
        c_train_query_list_title_tv_num.setText("" + getRecyclerViewAdapter().getAdapterItemCount());
        getXRefreshView().setLoadComplete(true);

    }


}
