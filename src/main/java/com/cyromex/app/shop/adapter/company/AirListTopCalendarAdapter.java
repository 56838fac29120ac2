/*
 * Shows a strip of CalendarBean dates with one highlighted position. The selected cell gets an
 * orange background and white text. setSelectedPosition stores a new index and rebinds every row
 * so the old highlight is cleared.
 */
package com.cyromex.app.shop.adapter.company;

import android.graphics.Color;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.entity.air.CalendarBean;

import java.util.List;

public class AirListTopCalendarAdapter extends BaseRecycleViewAdapter<CalendarBean> {
    private int selectedPosition = 0;

    public AirListTopCalendarAdapter(int selectedPosition, List<CalendarBean> flightQuerys, int itemViewResId) {
        super(flightQuerys, itemViewResId);
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CalendarBean queryBeans = mdatas.get(position);
        // Removes the "周" character from the week label, so "周一" becomes "一".
        holder.setText(R.id.tv_week_day, queryBeans.getWeek().replace("周", ""));
        // Builds month/day text; month 3 and day 15 give "3/15".
        holder.setText(R.id.tv_month_day, queryBeans.getMonth() + "/" + queryBeans.getDay());
        setCheckSelOrange(holder, position);
    }

    //橘黄色
    private void setCheckSelOrange(ViewHolder holder, int position) {
        if (position == selectedPosition) {
            holder.setBackground(R.id.lin_air_query_calendar, R.drawable.shape_orange_bg_top_bottom);
            holder.setTextColor(R.id.tv_week_day, Color.WHITE);
            holder.setTextColor(R.id.tv_month_day, Color.WHITE);
        } else {
            holder.setBackground(R.id.lin_air_query_calendar, R.color.white);
            // 0xff353535 is an opaque ARGB dark grey for unselected text.
            holder.setTextColor(R.id.tv_month_day, 0xff353535);
            holder.setTextColor(R.id.tv_week_day, 0xff353535);
        }
    }

}
