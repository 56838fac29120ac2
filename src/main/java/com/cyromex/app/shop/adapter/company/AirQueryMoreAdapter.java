/*
 * Shows the legs of a multi-leg flight search as RecyclerView rows, one per AirQueryMenuBean in
 * the list passed to the constructor, and edits that list in place. Each row shows the departure
 * and arrival airports, a 1-based leg number, and the date with its weekday. Its click handlers
 * swap the two airports with an animation, or open the airport or date picker through the fragment
 * with a request code that carries the row index. The host feeds picked values back through
 * upadte, and add and del grow or shrink the list; del then calls the registered delListener.
 */
package com.cyromex.app.shop.adapter.company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.entity.air.AirQueryMenuBean;
import com.cyromex.app.shop.util.CommonTimeConvertUtils;
import com.cyromex.app.shop.util.view.DatePickerActivity;
import com.cyromex.app.shop.view.company.air.AirCitySelectActivity;

import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AirQueryMoreAdapter extends RecyclerView.Adapter<AirQueryMoreAdapter.AirQueryViewHolder> {


    /**
     * Optional callback that runs after del has removed a row; when it is null, nobody is told.
     */
    private delListener delListener;

    public void setDelListener(AirQueryMoreAdapter.delListener delListener) {
        this.delListener = delListener;
    }

    public interface delListener {
        void del();
    }

    /**
     * Cast from the constructor's Context, so the adapter must be built with an Activity; it is
     * used for alerts, string lookups and intents.
     */
    private Activity context;
    private List<AirQueryMenuBean> menuBeanList;
    private TbiBaseFragment fragment;
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_AIRPORT = 1001;//选择出发地
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_ARRIVE_AIRPORT = 1002;//选择目的地
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_MONTH_DAY = 1003;//选择日期

    public AirQueryMoreAdapter(Context context, TbiBaseFragment fragment, List<AirQueryMenuBean> menuBeanList) {
        this.context = (Activity) context;
        this.menuBeanList = menuBeanList;
        this.fragment = fragment;
    }

    @Override
    public AirQueryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When the parent has no context, no holder is made and null is returned.
        if (parent.getContext() != null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_airplane_query_more, parent, false);
            return new AirQueryViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(AirQueryMoreAdapter.AirQueryViewHolder holder, final int position) {
        final AirQueryMenuBean airQueryMenuBean = menuBeanList.get(position);
        ValidatorUtil.setTextVal(holder.common_airplane_query_single_fragment_tv_start_airport, airQueryMenuBean.getStartAirport());
        ValidatorUtil.setTextVal(holder.common_airplane_query_single_fragment_tv_arrive_airport, airQueryMenuBean.getEndAirport());
        // Leg numbers are 1-based, so position 0 shows "1".
        ValidatorUtil.setTextVal(holder.tvAirQueryMoreIndex, (position + 1) + "");
        // Only the last row shows viewDividerLine; every other row shows view_divider instead.
        if (position == getItemCount() - 1) {
            holder.view_divider.setVisibility(View.GONE);
            holder.viewDividerLine.setVisibility(View.VISIBLE);
        } else {
            holder.viewDividerLine.setVisibility(View.GONE);
            holder.view_divider.setVisibility(View.VISIBLE);
        }
        //判断时间是否为今天，填写今天
        if (airQueryMenuBean.getDate() != null) {
            String currentDate = DateUtil.getCurrentDateForSDF();
            String date = airQueryMenuBean.getDate();
            // Parsed with yyyy-MM-dd, so the weekday lookup below needs the bean's date in that
            // form.
            final Date departDate = CommonTimeConvertUtils.StrToDate(date, "yyyy-MM-dd");
            ValidatorUtil.setTextVal(holder.common_airplane_query_single_fragment_tv_date_monthday, DateUtil.getMMDDSpecial(date));
            // Ordered Sunday first to match Date.getDay, which returns 0 for Sunday up to 6 for
            // Saturday; a Wednesday, for example, gives index 3.
            final String[] week = {
                    context.getResources().getString(R.string.common_week_sun),
                    context.getResources().getString(R.string.common_week_mon),
                    context.getResources().getString(R.string.common_week_tue),
                    context.getResources().getString(R.string.common_week_wed),
                    context.getResources().getString(R.string.common_week_thu),
                    context.getResources().getString(R.string.common_week_fri),
                    context.getResources().getString(R.string.common_week_sat)
            };

            ValidatorUtil.setTextVal(holder.common_airplane_query_single_fragment_tv_date_weekday, week[departDate.getDay()]);
            // For today's date, the weekday text just set is overwritten with the "today" string.
            if (date.equals(currentDate)) {
                ValidatorUtil.setTextVal(holder.common_airplane_query_single_fragment_tv_date_weekday, context.getString(R.string.today_chinese));
            }
        }
        // The delete icon appears only when there are more than two legs, so tapping it can't take
        // the list below two rows.
        if (getItemCount() > 2) {
            holder.ivDelJourney.setVisibility(View.VISIBLE);
        } else {
            holder.ivDelJourney.setVisibility(View.GONE);
        }
        // Each listener captures the position of this bind and hands it to the holder, which reads
        // or writes menuBeanList at that index.
        holder.common_airplane_query_single_fragment_fl_center_icon_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.switchTwoAirportClk(view, position);
            }
        });

        //选择出发机场
        holder.common_airplane_query_single_fragment_tv_start_airport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.select_start_airportClk(view, position);
            }
        });
        //选择降落机场
        holder.common_airplane_query_single_fragment_tv_arrive_airport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.select_arrive_airportClk(view, position);
            }
        });
        //选择日期
        holder.common_airplane_query_single_fragment_rl_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.select_startMonthDayClk(view, position);
            }
        });

        holder.ivDelJourney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                del(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return menuBeanList == null ? 0 : menuBeanList.size();
    }

    public class AirQueryViewHolder extends RecyclerView.ViewHolder {


        public AirQueryViewHolder(View itemView) {
            super(itemView);
            // xUtils fills every @ViewInject field below from itemView; those fields are null
            // until this call runs.
            x.view().inject(this, itemView);
        }

        @ViewInject(R.id.common_airplane_query_single_fragment_rl_date)
        LinearLayout common_airplane_query_single_fragment_rl_date;//日期

        @ViewInject(R.id.common_airplane_query_single_fragment_tv_date_monthday)
        TextView common_airplane_query_single_fragment_tv_date_monthday;//日期号数

        @ViewInject(R.id.common_airplane_query_single_fragment_tv_date_weekday)
        TextView common_airplane_query_single_fragment_tv_date_weekday;//日期周几

        @ViewInject(R.id.common_airplane_query_single_fragment_rl_time)
        RelativeLayout common_airplane_query_single_fragment_rl_time;//时间

        @ViewInject(R.id.common_airplane_query_single_fragment_tv_date_hour)
        TextView common_airplane_query_single_fragment_tv_date_hour;//时间活动

        @ViewInject(R.id.common_airplane_query_single_fragment_tv_start_airport)
        private TextView common_airplane_query_single_fragment_tv_start_airport;//出发机场

        @ViewInject(R.id.common_airplane_query_single_fragment_tv_arrive_airport)
        private TextView common_airplane_query_single_fragment_tv_arrive_airport;//降落机场

        @ViewInject(R.id.common_airplane_query_single_fragment_fl_center_icon_container)
        FrameLayout common_airplane_query_single_fragment_fl_center_icon_container;//中间旋转图标的容器

        @ViewInject(R.id.common_airplane_query_single_fragment_iv_center_icon_roate)
        ImageView common_airplane_query_single_fragment_iv_center_icon_roate;//旋转图标

        @ViewInject(R.id.tv_air_query_more_index)
        TextView tvAirQueryMoreIndex;

        @ViewInject(R.id.view_divider)
        View view_divider;

        @ViewInject(R.id.view_divider_line)
        View viewDividerLine;

        @ViewInject(R.id.iv_del_journey)
        ImageView ivDelJourney;


        /**
         * 机场切换
         */
        private void switchTwoAirportClk(View view, final int position) {
            // Both airports must be set. If one is missing, the hint of its text view is shown as
            // an alert and nothing moves.
            final AirQueryMenuBean airQueryMenuBean = menuBeanList.get(position);
            if (airQueryMenuBean.getStartAirport() == null) {
                DialogUtil.showAlert(context, common_airplane_query_single_fragment_tv_start_airport.getHint().toString(), null);
                return;
            }
            if (airQueryMenuBean.getEndAirport() == null) {
                DialogUtil.showAlert(context, common_airplane_query_single_fragment_tv_arrive_airport.getHint().toString(), null);
                return;
            }
            // Turns the swap icon half a turn about its centre in 300 ms and keeps the final
            // angle.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(300);
            rotateAnimation.setFillAfter(true);
            common_airplane_query_single_fragment_iv_center_icon_roate.startAnimation(rotateAnimation);
            // getX gives each view's left edge inside its parent. For example, a start at 40 and
            // an arrive at 400 move the start text by +360 and the arrive text by -360.
            float startX = common_airplane_query_single_fragment_tv_start_airport.getX();
            float endX = common_airplane_query_single_fragment_tv_arrive_airport.getX();
            // The start text slides right by the distance between the two views, and the arrive text
            // slides left by the same amount. fillAfter keeps both views displaced until
            // clearAnimation is called.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, endX - startX, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            translateAnimation.setDuration(300);
            translateAnimation.setFillAfter(true);
            common_airplane_query_single_fragment_tv_start_airport.startAnimation(translateAnimation);
            TranslateAnimation translateAnimationb = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, startX - endX, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            translateAnimationb.setDuration(300);
            translateAnimationb.setFillAfter(true);
            common_airplane_query_single_fragment_tv_arrive_airport.startAnimation(translateAnimationb);
            // Only the arrive animation has a listener; both animations run for 300 ms, so its end
            // marks the end of the whole swap.
            translateAnimationb.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {


                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    //交换到实体里
                    String startAirportName = airQueryMenuBean.getStartAirport();
                    String startAirportCode = airQueryMenuBean.getStartAirportCode();
                    airQueryMenuBean.setStartAirport(airQueryMenuBean.getEndAirport());
                    airQueryMenuBean.setStartAirportCode(airQueryMenuBean.getEndAirportCode());
                    airQueryMenuBean.setEndAirport(startAirportName);
                    airQueryMenuBean.setEndAirportCode(startAirportCode);
                    //交换到视图-清除动画，将作用后的实际值放到原始值,然后修改指定字段就不会归原位置
                    common_airplane_query_single_fragment_tv_start_airport.clearAnimation();
                    common_airplane_query_single_fragment_tv_arrive_airport.clearAnimation();
                    // After clearAnimation the views are back at their own positions, so the
                    // swapped names are written into them directly.
                    common_airplane_query_single_fragment_tv_start_airport.setText(airQueryMenuBean.getStartAirport());
                    common_airplane_query_single_fragment_tv_arrive_airport.setText(airQueryMenuBean.getEndAirport());

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        /**
         * 选择出发机场
         */
        private void select_start_airportClk(View view, int position) {
            // The request code is 10010 plus the row index; row index 2, for example, starts the
            // picker with 10012.
            Intent intent = new Intent(context, AirCitySelectActivity.class);
            intent.putExtra("more", true);
            fragment.startActivityForResult(intent, position + 10010);
        }

        /**
         * 选择到达机场
         */
        private void select_arrive_airportClk(View view, int position) {
            // Same picker with base 10020, so row index 2 gives 10022.
            Intent intent = new Intent(context, AirCitySelectActivity.class);
            intent.putExtra("more", true);
            fragment.startActivityForResult(intent, position + 10020);
        }

        /**
         * 选择日历
         */
        private void select_startMonthDayClk(View view, final int position) {
            // The date picker is set up for a single date. It gets the current leg date under
            // selectdateEndDate, and a day limit read as an int preference and passed as a string.
            Intent intent = new Intent(context, DatePickerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isEndDateInput", true);
            bundle.putString("maxday", "" + PrefManager.getInt(context, "HOME_AIR_CALANDER_DAY"));
            bundle.putString("typeMark", "air1");
            bundle.putString("selectdateEndDate", menuBeanList.get(position).getDate());
            bundle.putString("isSingleDateWidget", "1");
            intent.putExtras(bundle);
            // The request code is 10030 plus the row index, for example 10032 for index 2.
            fragment.startActivityForResult(intent, 10030 + position);
        }


    }

    /**
     * Replaces the bean at position, then notifies a range that starts at position with an item
     * count of getItemCount() - 1. For example, position 1 in a three-leg list notifies two items
     * starting at index 1.
     */
    public void upadte(int position, AirQueryMenuBean airQueryMenuBean) {
        this.menuBeanList.set(position, airQueryMenuBean);
        this.notifyItemRangeChanged(position,  getItemCount() - 1);
    }

    /**
     * Removes the row and rebinds every row, so leg numbers, dividers and the delete icon's
     * visibility are recomputed before delListener is told.
     */
    public void del(int position) {
        this.menuBeanList.remove(position);
        this.notifyDataSetChanged();
        if(delListener!=null){
            delListener.del();
        }
    }
    /**
     * Appends a leg and rebinds every row, so the old last row loses its closing line and the
     * delete icons can appear once there are more than two legs.
     */
    public void add(AirQueryMenuBean airQueryMenuBean){
        this.menuBeanList.add(airQueryMenuBean);
        this.notifyDataSetChanged();
    }

}
