/*
 * Shows a strip of date strings, each a comma-separated record of at least three fields. Every
 * cell is sized to one sixth of the parent's measured width. isTTb selects the highlight style: 1
 * gives orange for the selected position, and any other value gives blue.
 */
package com.cyromex.app.shop.adapter.company;

import android.graphics.Color;
import android.view.ViewGroup;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;

import java.util.List;

public class AirQueryCalendarAdapter extends BaseRecycleViewAdapter<String> {
    private int selectedPosition = 0;
    private int isTTb;

    public AirQueryCalendarAdapter(int selectedPosition, List<String> flightQuerys, int itemViewResId) {
        super(flightQuerys, itemViewResId);
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Only stores the style flag; it takes effect on the next bind, as no refresh is triggered
     * here.
     */
    public void setIsTTb(int isTTb) {
        this.isTTb = isTTb;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int itemWith;
        // Six cells fit across the parent: a 1080px-wide parent gives 180px cells. A parent not
        // yet measured yields width 0.
        itemWith = parent.getMeasuredWidth() / 6;
        setItemSize(itemWith, ViewGroup.LayoutParams.WRAP_CONTENT);
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        String string = mdatas.get(position);
        // Field 0 is the week text; the date shows field 2, then "/", then field 1, so "a,b,c"
        // displays "c/b". Fewer than three fields throws ArrayIndexOutOfBoundsException.
        String[] strings2 = string.split(",");
        holder.setText(R.id.tv_week_day, strings2[0]);
        holder.setText(R.id.tv_month_day, strings2[2] + "/" + strings2[1]);
        if (isTTb == 1) {
            setCheckSelOrange(holder, position);
        } else {
            setCheckSel(holder, position);
        }
    }

    //默认蓝色
    private void setCheckSel(ViewHolder holder, int position) {
        if (position == selectedPosition) {
            holder.setBackground(R.id.lin_air_query_calendar, R.drawable.shape_radio_solid_blue_bg);
            holder.setTextColor(R.id.tv_week_day, Color.WHITE);
            holder.setTextColor(R.id.tv_month_day, Color.WHITE);
        } else {
            holder.setBackground(R.id.lin_air_query_calendar, R.color.white);
            holder.setTextColor(R.id.tv_month_day, 0xff353535);
            holder.setTextColor(R.id.tv_week_day, 0xff353535);
        }
    }

    //橘黄色
    private void setCheckSelOrange(ViewHolder holder, int position) {
        if (position == selectedPosition) {
            holder.setBackground(R.id.lin_air_query_calendar, R.drawable.shape_orange_bg_top_bottom);
            holder.setTextColor(R.id.tv_week_day, Color.WHITE);
            holder.setTextColor(R.id.tv_month_day, Color.WHITE);
        } else {
            holder.setBackground(R.id.lin_air_query_calendar, R.color.white);
            holder.setTextColor(R.id.tv_month_day, 0xff353535);
            holder.setTextColor(R.id.tv_week_day, 0xff353535);
        }
    }

}
