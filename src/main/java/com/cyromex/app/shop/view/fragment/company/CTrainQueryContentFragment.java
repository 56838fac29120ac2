/*
 * Collects a train search (start and end city, departure date, optional return date, high-speed
 * flag) and hands it to the train list screen. initView reads the trip type from the arguments and
 * hides the return-date row for one-way trips. It pre-fills today's date, plus the next day for
 * round trips, and default cities from the host activity's TrainQueryListService. City and date
 * pickers are started with request codes, and the public save methods let the host push the picked
 * values back into the shared fields and labels. submitClk checks those fields, copies them into
 * the service's train bean and opens CTrainQueryListActivity; the save methods touch injected
 * views, so they only work after initView has run.
 */
package com.cyromex.app.shop.view.fragment.company;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.Permission;
import com.cyromex.app.shop.constant.TrainEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.entity.common.CitySortModel;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiUserService;
import com.cyromex.app.shop.service.view.service.TrainQueryListService;
import com.cyromex.app.shop.util.view.DatePickerActivity;
import com.cyromex.app.shop.view.company.train.CTrainQueryActivity;
import com.cyromex.app.shop.view.company.train.CTrainQueryListActivity;

import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_c_train_query)
public class CTrainQueryContentFragment extends TbiBaseFragment {

    @ViewInject(R.id.c_train_query_tv_start_city)
    private TextView c_train_query_tv_start_city;
    @ViewInject(R.id.c_train_query_iv_change_city)
    private ImageView c_train_query_iv_change_city;
    @ViewInject(R.id.c_train_query_tv_end_city)
    private TextView c_train_query_tv_end_city;
    @ViewInject(R.id.c_train_query_tv_send_time)
    private TextView c_train_query_tv_send_time;
    @ViewInject(R.id.c_train_query_tv_send_week)
    private TextView c_train_query_tv_send_week;
    @ViewInject(R.id.c_train_query_ll_back_time)
    private LinearLayout c_train_query_ll_back_time;
    @ViewInject(R.id.c_train_query_tv_back_time)
    private TextView c_train_query_tv_back_time;
    @ViewInject(R.id.c_train_query_tv_back_week)
    private TextView c_train_query_tv_back_week;
    @ViewInject(R.id.c_train_query_sb_high_speed)
    private Switch c_train_query_sb_high_speed;

    /**
     * Set in initView to Single or GoBack; it decides whether the return date is shown, picked and
     * validated.
     */
    private TrainEnum.TrainQueryTypeEnum typeEnum;
    private CitySortModel startCitySortModel;
    private CitySortModel endCitySortModel;
    /**
     * Each date is kept twice: the Date drives the labels and is submitted as milliseconds, and
     * the yyyy-MM-dd string is passed to the date picker.
     */
    private Date startTime;
    private String startTimeStr;
    private Date endTime;
    private String endTimeStr;
    /**
     * Taken from the host activity and possibly null; every method that uses it checks for null
     * first.
     */
    private TrainQueryListService trainService;

    /**
     * The cast assumes the fragment is hosted by CTrainQueryActivity and throws ClassCastException
     * under any other host.
     */
    private CTrainQueryActivity getTrainActivity() {
        return (CTrainQueryActivity) this.getTbiAppActivity();
    }

    /**
     * The trip type goes into the arguments bundle, which Android keeps when it recreates the
     * fragment, so initView reads it from there rather than from a field.
     */
    public static CTrainQueryContentFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt("trainQueryType", type);
        CTrainQueryContentFragment fragment = new CTrainQueryContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // A missing key falls back to the Single code, and any value other than the Single code is
        // treated as GoBack.
        int type = bundle.getInt("trainQueryType", TrainEnum.TrainQueryTypeEnum.Single.getCode());
        if (type == TrainEnum.TrainQueryTypeEnum.Single.getCode()) {
            typeEnum = TrainEnum.TrainQueryTypeEnum.Single;
            c_train_query_ll_back_time.setVisibility(View.GONE);
        } else {
            typeEnum = TrainEnum.TrainQueryTypeEnum.GoBack;
        }

        startTime = new Date();
        // The departure date defaults to today, and for round trips the return date defaults to
        // one day after it.
        startTime = DateUtil.addDay(startTime, 0);
        startTimeStr = DateUtil.date2Str(startTime, "yyyy-MM-dd");
        setStartTime();
        if (typeEnum == TrainEnum.TrainQueryTypeEnum.GoBack) {
            endTime = DateUtil.addDay(startTime, 1);
            endTimeStr = DateUtil.date2Str(endTime, "yyyy-MM-dd");
            setEndTime();
        }
        // Without a service the city models stay null and the labels stay empty, so submitClk
        // stops at the start-city alert.
        trainService = this.getTrainActivity().getTbiService();
        if (trainService != null) {
            startCitySortModel = trainService.initStartCity();
            c_train_query_tv_start_city.setText(startCitySortModel.getName());
            endCitySortModel = trainService.initEndCity();
            c_train_query_tv_end_city.setText(endCitySortModel.getName());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Updates the label and the model together so that submitClk sends what the user sees.
     */
    public void setStartCity(CitySortModel citySortModel) {
        this.startCitySortModel = citySortModel;
        c_train_query_tv_start_city.setText(citySortModel.getName());
    }

    public void saveStartCity(CitySortModel citySortModel) {
        c_train_query_tv_start_city.setText(citySortModel.getName());
        this.startCitySortModel = citySortModel;
    }

    public void saveEndCity(CitySortModel citySortModel) {
        c_train_query_tv_end_city.setText(citySortModel.getName());
        this.endCitySortModel = citySortModel;
    }

    @Event(R.id.c_train_query_iv_change_city)
    private void changeCityClk(View view) {
        // Turns the swap icon half a turn about its own centre over 200 ms; this is only visual.
        RotateAnimation animation =
                new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                        .RELATIVE_TO_SELF
                        , 0.5f);
        animation.setDuration(200);
        c_train_query_iv_change_city.startAnimation(animation);

        // The labels are swapped through throwaway models that carry only the names; an empty
        // label leaves that model's name unset.
        CitySortModel citySortModel1 = new CitySortModel();
        if (!TextUtils.isEmpty(c_train_query_tv_start_city.getText())) {
            citySortModel1.setName(c_train_query_tv_start_city.getText().toString());
        }
        CitySortModel citySortModel2 = new CitySortModel();
        if (!TextUtils.isEmpty(c_train_query_tv_end_city.getText())) {
            citySortModel2.setName(c_train_query_tv_end_city.getText().toString());
        }
        c_train_query_tv_start_city.setText(citySortModel2.getName());
        c_train_query_tv_end_city.setText(citySortModel1.getName());
        // The models themselves are swapped too, so the codes submitted later match the swapped
        // labels.
        CitySortModel temp = startCitySortModel;
        startCitySortModel = endCitySortModel;
        endCitySortModel = temp;
    }

    @Event(R.id.c_train_query_rl_open_start_city)
    private void openStartCityClk(View view) {
        if (trainService != null) {
            // request code for choosing the start city
            trainService.openCity(100);
        }
    }

    @Event(R.id.c_train_query_rl_open_end_city)
    private void openEndCityClk(View view) {
        if (trainService != null) {
            // request code for choosing the end city
            trainService.openCity(200);
        }
    }

    /**
     * Parses the yyyy-MM-dd string from the picker and then refreshes the date and weekday labels.
     */
    public void saveStartTime(String time) {
        startTimeStr = time;
        startTime = DateUtil.str2Date(time, "yyyy-MM-dd");
        setStartTime();
    }

    private void setStartTime() {
        // The date label uses a format string from resources, and the weekday label comes from
        // DateUtil.getWeek.
        c_train_query_tv_send_time.setText(DateUtil.date2Str(startTime, getString(R.string.common_trip_info_hotel_format)));
        c_train_query_tv_send_week.setText(DateUtil.getWeek(startTime));
    }

    public void saveEndTime(String time) {
        endTimeStr = time;
        endTime = DateUtil.str2Date(time, "yyyy-MM-dd");
        setEndTime();
    }

    private void setEndTime() {
        c_train_query_tv_back_time.setText(DateUtil.date2Str(endTime, getString(R.string.common_trip_info_hotel_format)));
        c_train_query_tv_back_week.setText(DateUtil.getWeek(endTime));
    }

    private void selectTime(int timeType) {
        Intent intent = new Intent(this.getContext(), DatePickerActivity.class);
        Bundle bundle = new Bundle();

        // For round trips the picker gets both dates and isEndDateInput false; for one-way trips
        // it gets the departure date under the end-date key with isEndDateInput true.
        if (typeEnum != null && typeEnum == TrainEnum.TrainQueryTypeEnum.GoBack) {
            bundle.putString("selectdateStartDate", startTimeStr);
            bundle.putString("selectdateEndDate", endTimeStr);
            bundle.putBoolean("isEndDateInput", false);
        } else {
            bundle.putString("selectdateEndDate", startTimeStr);
            bundle.putBoolean("isEndDateInput", true);
        }

        bundle.putString("isSingleDateWidget", "1");
        bundle.putString("typeMark", Permission.Train.getValue());
        // The picker is opened only after the server returns the latest bookable date, so nothing
        // opens until that request completes.
        this.getTbiAppActivity()
                .Subscribe(this.getApplication().<ApiUserService>getApiExtService(ApiUserService.class).getTrainMaxDate()
                        , new IApiReturn<String>() {
                            @Override
                            public void run(ApiResult<String> obj) {

                                // The server's answer is passed to the picker as maxday in the
                                // same bundle that was filled above.
                                bundle.putString("maxday", obj.getContent());
                                intent.putExtras(bundle);
                                // The request goes through the activity, so the result arrives at
                                // the activity. The code is the trip type's code times 100 plus
                                // timeType; for a type code of 2 and the return picker that is 2 *
                                // 100 + 1002 = 1202.
                                CTrainQueryContentFragment.this.getActivity().startActivityForResult
                                        (intent, typeEnum.getCode() * 100 + timeType);
                            }
                        });
    }

    @Event(R.id.c_train_query_rl_send_time)
    private void openStartTimeClk(View view) {
        // 1001 marks the departure-date picker and 1002 the return-date picker within the request
        // code.
        selectTime(1001);
    }

    @Event(R.id.c_train_query_rl_back_time)
    private void openEndTimeClk(View view) {
        selectTime(1002);
    }

    @Event(R.id.c_train_query_tv_query)
    private void submitClk(View view) {
        // The checks run in a fixed order: start city, end city, same city, departure date, then
        // return date. Each shows an alert and stops at the first failure.
        if (startCitySortModel == null || Validator.isEmpty(startCitySortModel.getCode()) || Validator.isEmpty(startCitySortModel.getCity())) {
            DialogUtil.showAlert(getTrainActivity(), getString(R.string.p_travel_tailor_made_start_city_hint), null);
            return;
        }
        if (endCitySortModel == null || Validator.isEmpty(endCitySortModel.getCode()) || Validator.isEmpty(endCitySortModel.getCity())) {
            DialogUtil.showAlert(getTrainActivity(), getString(R.string.c_train_warn_end_city), null);
            return;
        }
        // The cities are compared by code, so two models with different names but the same code
        // still count as the same city.
        if (startCitySortModel.getCode().equals(endCitySortModel.getCode())) {
            DialogUtil.showAlert(getTrainActivity(), getString(R.string.c_train_warn_city_eq), null);
            return;
        }
        if (startTime == null || Validator.isEmpty(startTimeStr)) {
            DialogUtil.showAlert(getTrainActivity(), getString(R.string.air_start_date_hint_error), null);
            return;
        }
        // Only round trips need a return date.
        if (typeEnum == TrainEnum.TrainQueryTypeEnum.GoBack && (endTime == null || Validator.isEmpty(endTimeStr))) {
            DialogUtil.showAlert(getTrainActivity(), getString(R.string.air_end_date_hint_error), null);
            return;
        }
        if (trainService != null) {
            trainService.getTrainBean().setStartCity(startCitySortModel);
            trainService.getTrainBean().setEndCity(endCitySortModel);
            trainService.getTrainBean().setStartTime(startTime.getTime());
            // For one-way trips endTime stays null and the bean keeps whatever end time it already
            // held.
            if (endTime != null) {
                trainService.getTrainBean().setEndTime(endTime.getTime());
            }
            // The high-speed flag is read from the switch at submit time, so the switch needs no
            // listener of its own.
            trainService.getTrainBean().setHighSpeed(c_train_query_sb_high_speed.isChecked());
            trainService.getTrainBean().setTrainType(typeEnum.getCode());
            Intent intent = new Intent(ctx, CTrainQueryListActivity.class);
            intent.putExtra("trainBean", trainService.getTrainBean());
            // The list screen gets the Single code as trainQueryType, while the trip's actual type
            // travels inside the bean via setTrainType.
            intent.putExtra("trainQueryType", TrainEnum.TrainQueryTypeEnum.Single.getCode());
            startActivity(intent);
        }
    }

    @Event(R.id.c_train_query_rl_high_speed)
    private void isHighSpeedClk(View view) {
    }
}
