/*
 * Lists the seat types of one chosen train in a RecyclerView and lets the user book one. Each row
 * shows seat name, remaining count and price, and its book button is enabled, labelled and
 * coloured from the seat's policy flag, its remaining count and the enable_order switch. A click
 * asks the activity's service for the calendar limit, then rejects the booking if the outbound or
 * return departure falls before that limit. Otherwise it stores the seat on the activity's shared
 * TrainBean and opens either the return-leg query list or the order check screen.
 */
package com.cyromex.app.shop.adapter.common;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.constant.TrainEnum.TrainQueryTypeEnum;
import com.cyromex.app.shop.entity.air.AirCalendarlimit;
import com.cyromex.app.shop.entity.common.TrainAvailInfosBean;
import com.cyromex.app.shop.entity.common.TrainBean;
import com.cyromex.app.shop.entity.common.TrainSit;
import com.cyromex.app.shop.service.view.service.TrainQueryListService;
import com.cyromex.app.shop.view.commonview.train.CommonTrainChooseActivity;
import com.cyromex.app.shop.view.company.train.CTrainCheckOrderActivity;
import com.cyromex.app.shop.view.company.train.CTrainQueryListActivity;

import java.util.Date;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TrainChooseViewAdapter extends EasyRecyclerViewAdapter<TrainSit> {


    /**
     * Only "1" lets seats outside policy be booked. The constructor always replaces this default
     * with the caller's value.
     */
    private String enable_order = "1";
    private CommonTrainChooseActivity commonTrainChooseActivity;
    /**
     * Decides on click whether the chosen seat is stored as the return-leg seat (GoBack) or as the
     * outbound seat.
     */
    private TrainQueryTypeEnum trainQueryTypeEnum;

    public TrainChooseViewAdapter(CommonTrainChooseActivity commonTrainChooseActivity, TrainQueryTypeEnum trainQueryTypeEnum, String enable_order) {
        this.commonTrainChooseActivity = commonTrainChooseActivity;
        this.trainQueryTypeEnum = trainQueryTypeEnum;
        this.enable_order = enable_order;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_c_train_choose_sit_item, parent, false);
        return new TrainChooseViewViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, TrainSit data) {
        final TrainChooseViewViewHolder trainChooseViewViewHolder = (TrainChooseViewViewHolder) holder;
        // Colons are stripped from the seat type text before display.
        ValidatorUtil.setTextVal(trainChooseViewViewHolder.listitem_c_train_choose_tv_sit, data.getType().replace(":",""));
        ValidatorUtil.setTextVal(trainChooseViewViewHolder.listitem_c_train_choose_tv_sit_num, data.getNum() + commonTrainChooseActivity.getString(R.string.c_train_query_list_tv_sit));
        ValidatorUtil.setTextVal(trainChooseViewViewHolder.listitem_c_train_choose_tv_sit_price, context.getString(R.string.money_unit) + data.getPrice());
        // 判断是否符合标准
        if (data.getIsFitPolicy() != null && "0".equals(data.getIsFitPolicy())){
            // A policy flag of "0" gets the green "fit" label, unless the count is the string "0".
            // For example, num "0" gives a disabled button, while num "5" gives an enabled green
            // one.
            if ("0".equals(data.getNum())){
                trainChooseViewViewHolder.listitem_c_train_choose_sit_btn.setEnabled(false);
                trainChooseViewViewHolder.listitem_c_train_choose_sit_btn.setText(R.string.c_train_choose_sit_book);
            } else {
                trainChooseViewViewHolder.listitem_c_train_choose_sit_btn.setEnabled(true);
                trainChooseViewViewHolder.listitem_c_train_choose_sit_btn.setText(R.string.air_fit_cabin_book);
                trainChooseViewViewHolder.listitem_c_train_choose_sit_btn.setBackgroundResource(R.drawable.shape_c_deepgreen_bg_2dp_radious);
            }
        } else {
            // Any other policy flag, including null, lands here. The button is enabled with a red
            // "not fit" label only when enable_order is "1" and seats remain.
            if (enable_order.equals("1")) {
                if ("0".equals(data.getNum())) {
                    trainChooseViewViewHolder.listitem_c_train_choose_sit_btn.setEnabled(false);
                    trainChooseViewViewHolder.listitem_c_train_choose_sit_btn.setText(R.string.c_train_choose_sit_book);
                } else {
                    trainChooseViewViewHolder.listitem_c_train_choose_sit_btn.setEnabled(true);
                    trainChooseViewViewHolder.listitem_c_train_choose_sit_btn.setText(R.string.air_no_fit_cabin_book);
                    trainChooseViewViewHolder.listitem_c_train_choose_sit_btn.setBackgroundResource(R.drawable.shape_c_deepred_bg_2dp_radious);
                }
            } else {
                // With ordering outside policy switched off, the button is disabled whatever the
                // remaining count.
                trainChooseViewViewHolder.listitem_c_train_choose_sit_btn.setEnabled(false);
                trainChooseViewViewHolder.listitem_c_train_choose_sit_btn.setText(R.string.c_train_choose_sit_book);
            }
        }

        // Holders are recycled, so the seat must be reassigned on every bind. This lets the click
        // handler book the seat currently shown in the row.
        trainChooseViewViewHolder.trainSit = data;
    }

    /**
     * Holds the row views injected by xUtils, plus the bound seat that submitClk books.
     */
    public class TrainChooseViewViewHolder extends EasyRecyclerViewAdapter<TrainSit>.EasyViewHolder{
        TrainSit trainSit;
        @ViewInject(R.id.listitem_c_train_choose_tv_sit)
        TextView listitem_c_train_choose_tv_sit;
        @ViewInject(R.id.listitem_c_train_choose_tv_sit_num)
        TextView listitem_c_train_choose_tv_sit_num;
        @ViewInject(R.id.listitem_c_train_choose_tv_sit_price)
        TextView listitem_c_train_choose_tv_sit_price;


        @ViewInject(R.id.listitem_c_train_choose_sit_btn)
        Button listitem_c_train_choose_sit_btn;

        @ViewInject(R.id.listitem_btn_c_train_choose_sit_fit)
        Button listitem_btn_c_train_choose_sit_fit;

        public TrainChooseViewViewHolder(View itemView) {
            super(itemView);
            // Fills the @ViewInject fields and wires the @Event click handler submitClk to the
            // book button.
            x.view().inject(this, itemView);
        }


        /**
         * Checks run only inside the asynchronous callback. If the TrainBean or the returned limit
         * is null, the click silently does nothing.
         */
        @Event(value = R.id.listitem_c_train_choose_sit_btn)
        private void submitClk(View view) {
            // 获取日历上限 且进行系统时间判断
            ((TrainQueryListService)commonTrainChooseActivity.getTbiService()).trainCalendarlimit(new CommonCallback<AirCalendarlimit>() {
                @Override
                public void onCallBack(AirCalendarlimit airCalendarlimit) {
                    TrainBean trainBean = commonTrainChooseActivity.getTrainBean();
                    if (trainBean != null && airCalendarlimit != null){
                        // 去程验证
                        String startTime = trainBean.getSingleTrainAvailInfosBean().getStartTime();
                        Long startDate = trainBean.getStartTime();
                        // The departure moment joins the calendar day of the bean's start millis
                        // with the HH:mm start time of the outbound train. For example, day D plus
                        // "08:30" gives D 08:30.
                        String str_startDate = DateUtil.date2Str(new Date(startDate), "yyyy-MM-dd");
                        // The limit is parsed with seconds, while the departure is parsed to
                        // minutes only.
                        Date calendarLimitDate = DateUtil.str2Date(airCalendarlimit.getCalendarLimit(), "yyyy-MM-dd HH:mm:ss");
                        Date startDateTime = DateUtil.str2Date(str_startDate+" "+startTime,"yyyy-MM-dd HH:mm");
                        // Only a departure strictly before the limit is rejected; a departure
                        // exactly at the limit passes.
                        if (startDateTime.before(calendarLimitDate)){
                            DialogUtil.showAlert(commonTrainChooseActivity, commonTrainChooseActivity.getString(R.string.train_time_limit_tips), null);
                            return;
                        }

                        // 回程验证
                        //  有往返
                        TrainAvailInfosBean goBackTrainAvailInfosBean = trainBean.getGoBackTrainAvailInfosBean();
                        if (goBackTrainAvailInfosBean != null){
                            String goBackStartTime = goBackTrainAvailInfosBean.getStartTime();
                            // 往返有时间
                            Long goBackDate = trainBean.getEndTime();
                            // The return leg is checked only when both a return train and a return
                            // date exist. Its datetime is built the same way as the outbound one.
                            if (goBackDate != null){
                                // 往返的
                                String str_goBackDate = DateUtil.date2Str(new Date(goBackDate), "yyyy-MM-dd");
                                Date endDateTime = DateUtil.str2Date(str_goBackDate+" "+goBackStartTime,"yyyy-MM-dd HH:mm");
                                if (endDateTime.before(calendarLimitDate)){
                                    DialogUtil.showAlert(commonTrainChooseActivity, commonTrainChooseActivity.getString(R.string.train_time_limit_tips), null);
                                    return;
                                }
                            }
                        }

                        // When the return-leg list is shown, both legs are now chosen, so the flow
                        // goes straight to the order check.
                        if (trainQueryTypeEnum == TrainQueryTypeEnum.GoBack){
                            commonTrainChooseActivity.getTrainBean().setGoBackTrainSit(trainSit);
                            goNewAcitvity();
                        }else{
                            commonTrainChooseActivity.getTrainBean().setSingleTrainSit(trainSit);
                            // 如果往返
                            if (commonTrainChooseActivity.getTrainBean().getTrainType() != null && commonTrainChooseActivity.getTrainBean().getTrainType() == TrainQueryTypeEnum.GoBack.getCode()){
                                Intent intent = new Intent(commonTrainChooseActivity, CTrainQueryListActivity.class);
                                intent.putExtra("trainBean", commonTrainChooseActivity.getTrainBean());
                                intent.putExtra("trainQueryType", TrainQueryTypeEnum.GoBack.getCode());
                                commonTrainChooseActivity.startActivity(intent);
                            }else{
                                goNewAcitvity();
                            }
                        }
                    }

                }
            });



        }
    }

    /**
     * Passes the whole TrainBean, with the seats chosen so far, under the "trainBean" extra.
     */
    private void goNewAcitvity(){
        Intent intent = new Intent(commonTrainChooseActivity, CTrainCheckOrderActivity.class);
        intent.putExtra("trainBean", commonTrainChooseActivity.getTrainBean());
        commonTrainChooseActivity.startActivity(intent);
    }
}
