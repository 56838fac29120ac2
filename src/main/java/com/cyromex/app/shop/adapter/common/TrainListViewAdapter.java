/*
 * Binds train availability rows into a RecyclerView list on a train query screen. Each row shows
 * departure and arrival times and stations, origin and terminal markers, the train code, the run
 * duration, a day-offset badge, the lowest positive seat price, and up to four seat-availability
 * summaries. onCreateViewHolder inflates the row layout and lets xUtils inject its views.
 * onBindViewHolder reads each bean from the inherited list and hands seat data to createSit, which
 * calls setTvSit once per seat class to fill the first empty of four TextViews. Tapping a row
 * stores that bean in the screen's shared TrainBean and opens CTrainChooseActivity.
 */
package com.cyromex.app.shop.adapter.common;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.ContextUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.constant.TrainEnum;
import com.cyromex.app.shop.entity.common.TrainAvailInfosBean;
import com.cyromex.app.shop.entity.common.TrainBean;
import com.cyromex.app.shop.view.commonview.train.CommonTrainQueryList;
import com.cyromex.app.shop.view.company.train.CTrainChooseActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TrainListViewAdapter extends XRefreshviewRecyclerAdapter<TrainAvailInfosBean, TrainListViewAdapter.TrainListViewHolder> {

    /**
     * The query screen doubles as the Context for resources, strings and starting activities, and
     * it supplies the query type and the TrainBean that every row's click writes into.
     */
    private CommonTrainQueryList tbiAppActivity;

    public TrainListViewAdapter(CommonTrainQueryList tbiAppActivity) {
        this.tbiAppActivity = tbiAppActivity;
    }

    @Override
    public TrainListViewHolder getViewHolder(View view) {
        // With isItem false the holder skips xUtils injection, so all of its @ViewInject fields
        // stay null.
        return new TrainListViewHolder(view, false);
    }

    @Override
    public TrainListViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // attachToRoot is false because RecyclerView attaches item views itself; passing parent
        // still lets the layout params from the XML apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_c_train_query_item, parent, false);

        return new TrainListViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(TrainListViewHolder holder, final int position, boolean isItem) {
        // list comes from the base adapter and position indexes straight into it.
        final TrainAvailInfosBean trainAvailInfosBean = list.get(position);
        ValidatorUtil.setTextVal(holder.listitem_c_train_query_tv_star_time, trainAvailInfosBean.getStartTime());
        ValidatorUtil.setTextVal(holder.listitem_c_train_query_tv_star_add, trainAvailInfosBean.getFromStationName());
        // An isStart of "1" shows the originating icon, any other non-empty value shows the
        // intermediate icon, and an empty value hides the image. Both branches set visibility
        // because recycled holders keep whatever state the previous row left.
        if (Validator.isNotEmpty(trainAvailInfosBean.getIsStart())) {
            holder.listitem_c_train_query_img_star.setVisibility(View.VISIBLE);
            if ("1".equals(trainAvailInfosBean.getIsStart()))
                holder.listitem_c_train_query_img_star.setImageDrawable(tbiAppActivity.getResources().getDrawable(R.mipmap.ic_station_originating));
            else
                holder.listitem_c_train_query_img_star.setImageDrawable(tbiAppActivity.getResources().getDrawable(R.mipmap.ic_station_intermediate));
        } else {
            holder.listitem_c_train_query_img_star.setVisibility(View.GONE);
        }


        // Same three-way rule as the start marker: "1" shows the terminal icon, other non-empty
        // values show the intermediate icon, and empty hides it.
        if (Validator.isNotEmpty(trainAvailInfosBean.getIsEnd())) {
            holder.listitem_c_train_query_img_end.setVisibility(View.VISIBLE);
            if ("1".equals(trainAvailInfosBean.getIsEnd()))
                holder.listitem_c_train_query_img_end.setImageDrawable(tbiAppActivity.getResources().getDrawable(R.mipmap.ic_station_terminal));
            else
                holder.listitem_c_train_query_img_end.setImageDrawable(tbiAppActivity.getResources().getDrawable(R.mipmap.ic_station_intermediate));
        } else {
            holder.listitem_c_train_query_img_end.setVisibility(View.GONE);
        }


        ValidatorUtil.setTextVal(holder.listitem_c_train_query_tv_num, trainAvailInfosBean.getTrainCode());
        // Run time is expected as hours:minutes. "05:30" gives h=5, so the text is "5" plus the
        // hour label, then "30" plus the minute label. "00:45" drops the hour part and gives "45"
        // plus the minute label. The minute part is copied as-is, so "05:07" shows "07". A
        // non-numeric hour part leaves the text empty.
        if (Validator.isNotEmpty(trainAvailInfosBean.getRunTime())) {
            String text = "";
            String[] runTimeStr = trainAvailInfosBean.getRunTime().split(":");
            if (Validator.isNumber(runTimeStr[0])) {
                Integer h = Integer.parseInt(runTimeStr[0]);
                if (h > 0) text += (h + tbiAppActivity.getString(R.string.c_train_query_list_hour));
                text += (runTimeStr[1] + tbiAppActivity.getString(R.string.c_train_query_list_mm));
            }
            ValidatorUtil.setTextVal(holder.listitem_c_train_query_tv_duration, text);
        } else
            ValidatorUtil.setTextVal(holder.listitem_c_train_query_tv_duration, "");

        // Logs the arrive-day integer at error level on every bind.
        LogMe.e("几天" + trainAvailInfosBean.getArriveDayInt());

        // An arriveDay of "1" shows "+1" followed by the day label. Empty or "0" clears the text
        // and hides the view, so a recycled row never shows the previous train's offset.
        if (Validator.isNotEmpty(trainAvailInfosBean.getArriveDay()) && !trainAvailInfosBean.getArriveDay().equals("0")) {
            holder.tvArriveDay.setVisibility(View.VISIBLE);
            ValidatorUtil.setTextVal(holder.tvArriveDay, "+" + trainAvailInfosBean.getArriveDay() + tbiAppActivity.getString(R.string.day));
        } else {
            ValidatorUtil.setTextVal(holder.tvArriveDay, "");
            holder.tvArriveDay.setVisibility(View.GONE);
        }

        ValidatorUtil.setTextVal(holder.listitem_c_train_query_tv_end_time, trainAvailInfosBean.getArriveTime());
        ValidatorUtil.setTextVal(holder.listitem_c_train_query_tv_end_add, trainAvailInfosBean.getToStationName());

        // Finds the cheapest seat class with a positive price. Each class in turn replaces the
        // current pick only if it is strictly lower, so on a tie the earlier class's string wins.
        // For example, edz 553.5, swz 1748 and yz 0 pick 553.5. If no class is positive, price
        // stays "" and only the currency unit is shown.
        String price = "";
        Double price_double = null;
        if (trainAvailInfosBean.getEdzPriceDouble() > 0 && (price_double == null || trainAvailInfosBean.getEdzPriceDouble() < price_double)) {
            price_double = trainAvailInfosBean.getEdzPriceDouble();
            price = trainAvailInfosBean.getEdzPrice();
        }

        if (trainAvailInfosBean.getGjrwPriceDouble() > 0 && (price_double == null || trainAvailInfosBean.getGjrwPriceDouble() < price_double)) {
            price_double = trainAvailInfosBean.getGjrwPriceDouble();
            price = trainAvailInfosBean.getGjrwPrice();
        }

        if (trainAvailInfosBean.getRwPriceDouble() > 0 && (price_double == null || trainAvailInfosBean.getRwPriceDouble() < price_double)) {
            price_double = trainAvailInfosBean.getRwPriceDouble();
            price = trainAvailInfosBean.getRwPrice();
        }

        if (trainAvailInfosBean.getSwzPriceDouble() > 0 && (price_double == null || trainAvailInfosBean.getSwzPriceDouble() < price_double)) {
            price_double = trainAvailInfosBean.getSwzPriceDouble();
            price = trainAvailInfosBean.getSwzPrice();
        }

        if (trainAvailInfosBean.getTdzPriceDouble() > 0 && (price_double == null || trainAvailInfosBean.getTdzPriceDouble() < price_double)) {
            price_double = trainAvailInfosBean.getTdzPriceDouble();
            price = trainAvailInfosBean.getTdzPrice();
        }

        if (trainAvailInfosBean.getWzPriceDouble() > 0 && (price_double == null || trainAvailInfosBean.getWzPriceDouble() < price_double)) {
            price_double = trainAvailInfosBean.getWzPriceDouble();
            price = trainAvailInfosBean.getWzPrice();
        }

        if (trainAvailInfosBean.getYdzPriceDouble() > 0 && (price_double == null || trainAvailInfosBean.getYdzPriceDouble() < price_double)) {
            price_double = trainAvailInfosBean.getYdzPriceDouble();
            price = trainAvailInfosBean.getYdzPrice();
        }

        if (trainAvailInfosBean.getYwPriceDouble() > 0 && (price_double == null || trainAvailInfosBean.getYwPriceDouble() < price_double)) {
            price_double = trainAvailInfosBean.getYwPriceDouble();
            price = trainAvailInfosBean.getYwPrice();
        }

        if (trainAvailInfosBean.getYzPriceDouble() > 0 && (price_double == null || trainAvailInfosBean.getYzPriceDouble() < price_double)) {
            price_double = trainAvailInfosBean.getYzPriceDouble();
            price = trainAvailInfosBean.getYzPrice();
        }

        // The rz class has no double getter here, so its string is parsed locally. A null or
        // unparsable string lands in the catch and becomes 0, which the positive check then
        // ignores.
        double rzPriceDouble = 0;
        try {
            rzPriceDouble = Double.parseDouble(trainAvailInfosBean.getRzPrice());
        } catch (Exception e) {
            rzPriceDouble = 0;
        }
        if (rzPriceDouble > 0 && (price_double == null || rzPriceDouble < price_double)) {
            price_double = rzPriceDouble;
            price = trainAvailInfosBean.getRzPrice();
        }

        // The displayed value is the chosen class's original price string, not the parsed double,
        // so its formatting comes from the data.
        ValidatorUtil.setTextVal(holder.listitem_c_train_query_tv_price, tbiAppActivity.getString(R.string.money_unit) + price);

        createSit(trainAvailInfosBean, holder.listitem_c_train_query_tv_second_sit, holder.listitem_c_train_query_tv_first_sit, holder.listitem_c_train_query_tv_business_sit, holder.listitem_c_train_query_tv_no_sit);

        // A new listener replaces the old one on every bind. It captures this position's bean, so
        // a recycled view always opens the row it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(tbiAppActivity, CTrainChooseActivity.class);
                intent.putExtra("trainQueryType", tbiAppActivity.getTrainQueryTypeEnum().getCode());
                TrainBean trainBean = tbiAppActivity.getTrainBean();
                // The bean goes into the Single or GoBack slot of the activity's TrainBean,
                // mutating that shared object. Any other query type leaves it unchanged before it
                // is sent as an extra.
                if (tbiAppActivity.getTrainQueryTypeEnum() == TrainEnum.TrainQueryTypeEnum.Single)
                    trainBean.setSingleTrainAvailInfosBean(trainAvailInfosBean);
                else if (tbiAppActivity.getTrainQueryTypeEnum() == TrainEnum.TrainQueryTypeEnum.GoBack)
                    trainBean.setGoBackTrainAvailInfosBean(trainAvailInfosBean);
                intent.putExtra("trainBean", trainBean);
                tbiAppActivity.startActivity(intent);
            }
        });
    }

    /**
     * Clears all four slots first, because setTvSit fills the first empty one and recycled views
     * would otherwise keep old text. The order of the checks below sets the slot order: edz, ydz,
     * swz, tdz, yz, yw, rw, wz, rz, gjrw. A class is offered only when both its count and its
     * price are non-empty. Once four slots are filled, later classes are dropped, and the slot
     * names do not tie a slot to a class.
     */
    private void createSit(TrainAvailInfosBean trainAvailInfosBean, TextView listitem_c_train_query_tv_second_sit, TextView listitem_c_train_query_tv_first_sit, TextView listitem_c_train_query_tv_business_sit, TextView listitem_c_train_query_tv_no_sit) {
        listitem_c_train_query_tv_second_sit.setText("");
        listitem_c_train_query_tv_first_sit.setText("");
        listitem_c_train_query_tv_business_sit.setText("");
        listitem_c_train_query_tv_no_sit.setText("");

        if (Validator.isNotEmpty(trainAvailInfosBean.getEdzNum()) && Validator.isNotEmpty(trainAvailInfosBean.getEdzPrice()))
            setTvSit(tbiAppActivity.getString(R.string.c_train_query_list_tv_sit_edz), trainAvailInfosBean.getEdzNum(), listitem_c_train_query_tv_second_sit, listitem_c_train_query_tv_first_sit, listitem_c_train_query_tv_business_sit, listitem_c_train_query_tv_no_sit);

        if (Validator.isNotEmpty(trainAvailInfosBean.getYdzNum()) && Validator.isNotEmpty(trainAvailInfosBean.getYdzPrice()))
            setTvSit(tbiAppActivity.getString(R.string.c_train_query_list_tv_sit_ydz), trainAvailInfosBean.getYdzNum(), listitem_c_train_query_tv_second_sit, listitem_c_train_query_tv_first_sit, listitem_c_train_query_tv_business_sit, listitem_c_train_query_tv_no_sit);

        if (Validator.isNotEmpty(trainAvailInfosBean.getSwzNum()) && Validator.isNotEmpty(trainAvailInfosBean.getSwzPrice()))
            setTvSit(tbiAppActivity.getString(R.string.c_train_query_list_tv_sit_swz), trainAvailInfosBean.getSwzNum(), listitem_c_train_query_tv_second_sit, listitem_c_train_query_tv_first_sit, listitem_c_train_query_tv_business_sit, listitem_c_train_query_tv_no_sit);

        if (Validator.isNotEmpty(trainAvailInfosBean.getTdzNum()) && Validator.isNotEmpty(trainAvailInfosBean.getTdzPrice()))
            setTvSit(tbiAppActivity.getString(R.string.c_train_query_list_tv_sit_tdz), trainAvailInfosBean.getTdzNum(), listitem_c_train_query_tv_second_sit, listitem_c_train_query_tv_first_sit, listitem_c_train_query_tv_business_sit, listitem_c_train_query_tv_no_sit);

        if (Validator.isNotEmpty(trainAvailInfosBean.getYzNum()) && Validator.isNotEmpty(trainAvailInfosBean.getYzPrice()))
            setTvSit(tbiAppActivity.getString(R.string.c_train_query_list_tv_sit_yz), trainAvailInfosBean.getYzNum(), listitem_c_train_query_tv_second_sit, listitem_c_train_query_tv_first_sit, listitem_c_train_query_tv_business_sit, listitem_c_train_query_tv_no_sit);

        if (Validator.isNotEmpty(trainAvailInfosBean.getYwNum()) && Validator.isNotEmpty(trainAvailInfosBean.getYwPrice()))
            setTvSit(tbiAppActivity.getString(R.string.c_train_query_list_tv_sit_yw), trainAvailInfosBean.getYwNum(), listitem_c_train_query_tv_second_sit, listitem_c_train_query_tv_first_sit, listitem_c_train_query_tv_business_sit, listitem_c_train_query_tv_no_sit);

        if (Validator.isNotEmpty(trainAvailInfosBean.getRwNum()) && Validator.isNotEmpty(trainAvailInfosBean.getRwPrice()))
            setTvSit(tbiAppActivity.getString(R.string.c_train_query_list_tv_sit_rw), trainAvailInfosBean.getRwNum(), listitem_c_train_query_tv_second_sit, listitem_c_train_query_tv_first_sit, listitem_c_train_query_tv_business_sit, listitem_c_train_query_tv_no_sit);

        if (Validator.isNotEmpty(trainAvailInfosBean.getWzNum()) && Validator.isNotEmpty(trainAvailInfosBean.getWzPrice()))
            setTvSit(tbiAppActivity.getString(R.string.c_train_query_list_tv_sit_wz), trainAvailInfosBean.getWzNum(), listitem_c_train_query_tv_second_sit, listitem_c_train_query_tv_first_sit, listitem_c_train_query_tv_business_sit, listitem_c_train_query_tv_no_sit);

        if (Validator.isNotEmpty(trainAvailInfosBean.getRzNum()) && Validator.isNotEmpty(trainAvailInfosBean.getRzPrice()))
            setTvSit(tbiAppActivity.getString(R.string.c_train_query_list_tv_sit_rz), trainAvailInfosBean.getRzNum(), listitem_c_train_query_tv_second_sit, listitem_c_train_query_tv_first_sit, listitem_c_train_query_tv_business_sit, listitem_c_train_query_tv_no_sit);

        if (Validator.isNotEmpty(trainAvailInfosBean.getGjrwNum()) && Validator.isNotEmpty(trainAvailInfosBean.getGjrwPrice()))
            setTvSit(tbiAppActivity.getString(R.string.c_train_query_list_tv_sit_gjrw), trainAvailInfosBean.getGjrwNum(), listitem_c_train_query_tv_second_sit, listitem_c_train_query_tv_first_sit, listitem_c_train_query_tv_business_sit, listitem_c_train_query_tv_no_sit);
    }

    /**
     * Formats one seat class as its name followed by an availability part. A count above 20 shows
     * the plain availability label with no number. A count from 6 to 20 shows the number plus the
     * seat suffix. A count from 1 to 5 shows the same text but colours the number in the price
     * colour. A count of 0 or less shows the number and turns the whole text grey. A non-numeric
     * count writes nothing and uses no slot.
     */
    private void setTvSit(String name, String num, TextView listitem_c_train_query_tv_second_sit, TextView listitem_c_train_query_tv_first_sit, TextView listitem_c_train_query_tv_business_sit, TextView listitem_c_train_query_tv_no_sit) {
        if (Validator.isNotEmpty(num) && Validator.isNumber(num)) {
            String sitNum;
            boolean color = false;
            boolean isGap = false;
            Integer tempNum = Integer.parseInt(num);
            if (tempNum > 20) {
                sitNum = tbiAppActivity.getString(R.string.c_train_query_list_tv_sit_yes);
            } else if (tempNum <= 5) {
                sitNum = num + tbiAppActivity.getString(R.string.c_train_query_list_tv_sit);
                color = true;
                if (tempNum <= 0) {
                    isGap = true;
                    color = false;
                }
            } else {
                sitNum = num + tbiAppActivity.getString(R.string.c_train_query_list_tv_sit);
            }

            SpannableString spannableString = new SpannableString(name + sitNum);

            // The span starts at name.length, so only the count part is coloured. For a count of
            // "3", the name stays plain and "3" plus the suffix turns the price colour.
            if (color)
                spannableString.setSpan(new ForegroundColorSpan(ContextUtil.getColor(R.color.p_main_price)), name.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // The zero case clears color above, so the grey span covering the full text is the
            // only one applied.
            if (isGap)
                spannableString.setSpan(new ForegroundColorSpan(ContextUtil.getColor(R.color.base_sub_txt)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // Slots fill in a fixed order: second, first, business, then no-seat. When all four
            // already hold text, this class's summary is discarded.
            if (TextUtils.isEmpty(listitem_c_train_query_tv_second_sit.getText()))
                listitem_c_train_query_tv_second_sit.setText(spannableString);
            else if (TextUtils.isEmpty(listitem_c_train_query_tv_first_sit.getText()))
                listitem_c_train_query_tv_first_sit.setText(spannableString);
            else if (TextUtils.isEmpty(listitem_c_train_query_tv_business_sit.getText()))
                listitem_c_train_query_tv_business_sit.setText(spannableString);
            else if (TextUtils.isEmpty(listitem_c_train_query_tv_no_sit.getText()))
                listitem_c_train_query_tv_no_sit.setText(spannableString);
        }
    }


    public static class TrainListViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.listitem_c_train_query_tv_price)
        TextView listitem_c_train_query_tv_price;
        @ViewInject(R.id.listitem_c_train_query_tv_second_sit)
        TextView listitem_c_train_query_tv_second_sit;
        @ViewInject(R.id.listitem_c_train_query_tv_first_sit)
        TextView listitem_c_train_query_tv_first_sit;
        @ViewInject(R.id.listitem_c_train_query_tv_business_sit)
        TextView listitem_c_train_query_tv_business_sit;
        @ViewInject(R.id.listitem_c_train_query_tv_no_sit)
        TextView listitem_c_train_query_tv_no_sit;
        @ViewInject(R.id.listitem_c_train_query_tv_end_add)
        TextView listitem_c_train_query_tv_end_add;
        @ViewInject(R.id.listitem_c_train_query_tv_end_time)
        TextView listitem_c_train_query_tv_end_time;
        @ViewInject(R.id.listitem_c_train_query_tv_duration)
        TextView listitem_c_train_query_tv_duration;
        @ViewInject(R.id.listitem_c_train_query_img_star)
        ImageView listitem_c_train_query_img_star;
        @ViewInject(R.id.listitem_c_train_query_img_end)
        ImageView listitem_c_train_query_img_end;
        @ViewInject(R.id.listitem_c_train_query_tv_num)
        TextView listitem_c_train_query_tv_num;
        @ViewInject(R.id.listitem_c_train_query_tv_star_add)
        TextView listitem_c_train_query_tv_star_add;
        @ViewInject(R.id.listitem_c_train_query_tv_star_time)
        TextView listitem_c_train_query_tv_star_time;

        @ViewInject(R.id.item_tv_arrive_day)
        TextView tvArriveDay;

        /**
         * isItem decides whether xUtils injection runs. Only holders built by onCreateViewHolder
         * pass true and therefore get their view fields bound.
         */
        public TrainListViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem)
                x.view().inject(this, itemView);
        }
    }
}
