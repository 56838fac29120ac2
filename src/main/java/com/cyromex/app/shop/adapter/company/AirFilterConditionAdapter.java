/*
 * Shows a list of filter options in three row layouts: section titles, multi-select rows and
 * single-select rows. Each click changes the check flags on the shared item list in mdatas. It
 * applies per-area rules around the option whose content matches the dialog_unlimited string, then
 * refreshes the whole list. After each handled click it posts a boolean on RxBus telling whether
 * any item whose value is not "-1" is checked. Last, it forwards the clicked position to
 * onItemClickListener.
 */
package com.cyromex.app.shop.adapter.company;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.entity.air.AirFilterContentItem;
import com.cyromex.app.shop.util.RxBus;

import java.util.List;

public class AirFilterConditionAdapter extends BaseRecycleViewAdapter<AirFilterContentItem> {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; any code
     * other than TITLE or MULTI_CHECK falls through to the single-select content layout.
     */
    private int TITLE = 1;
    private int CONTENT = 2;
    private int AREA_CONTENT = 3;
    private int MULTI_CHECK = 3; //多选选择布局

    public AirFilterConditionAdapter(List<AirFilterContentItem> datas, int layoutId) {
        super(datas, layoutId);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Sets the shared context field. The bind code and the click handler both read resources
        // and dimensions through it.
        context = parent.getContext();
        if (viewType == TITLE) {
            return new TitleHolder(LayoutInflater.from(context).inflate(R.layout.item_air_filter_title, parent, false));
        } else if (viewType == MULTI_CHECK) {
            return new MultiHolder(LayoutInflater.from(context).inflate(R.layout.listitem_select_flight_condition_other_item, parent, false));
        } else {
            return new ContentHolder(LayoutInflater.from(context).inflate(R.layout.item_air_filter_content, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Declared final so the click listener created below can capture this exact item and
        // compare it by reference against list entries.
        final AirFilterContentItem airFilterContentItem = mdatas.get(position);
        if (holder instanceof TitleHolder) {
            holder.setText(R.id.tv_title, airFilterContentItem.getName());
        } else if (holder instanceof MultiHolder) {
            // Indented items get a left padding; a non-indented item gets back the layout's 4dp padding.
            if (airFilterContentItem.isIndent()) {
                holder.getView(R.id.common_select_flight_condition_tv_left_title).setPadding(DisplayUtil.dipToPx(context, 15), 0, 0, 0);
            } else {
                int padding = DisplayUtil.dipToPx(context, 4);
                holder.getView(R.id.common_select_flight_condition_tv_left_title).setPadding(padding, padding, padding, padding);
            }
            holder.setText(R.id.common_select_flight_condition_tv_left_title, airFilterContentItem.getContent());
            // The check flag alone decides the look. A checked row gets orange text and the filled
            // checkbox icon; an unchecked row gets main text color and the empty checkbox.
            if (airFilterContentItem.isCheck()) {
                holder.setTextColor(R.id.common_select_flight_condition_tv_left_title, context.getResources().getColor(R.color.tt_light_orange));
                holder.setImageResource(R.id.common_select_flight_condition_iv_right_choose, R.mipmap.ic_cb_orange_reangle);
            } else {
                holder.setTextColor(R.id.common_select_flight_condition_tv_left_title, context.getResources().getColor(R.color.base_main_txt));
                holder.setImageResource(R.id.common_select_flight_condition_iv_right_choose, R.mipmap.ic_common_radius_chk);
            }
        } else{
            if (airFilterContentItem.isIndent()) {
                holder.getView(R.id.tv_filter_name).setPadding(DisplayUtil.dipToPx(context, 15), 0, 0, 0);
            } else {
                int padding = DisplayUtil.dipToPx(context, 4);
                holder.getView(R.id.tv_filter_name).setPadding(padding, padding, padding, padding);
            }
            holder.setText(R.id.tv_filter_name, airFilterContentItem.getContent());
            // Single-select rows show the check icon only when checked; resource 0 clears the
            // image for unchecked rows.
            if (airFilterContentItem.isCheck()) {
                holder.setTextColor(R.id.tv_filter_name, context.getResources().getColor(R.color.tt_light_orange));
                holder.setImageResource(R.id.iv_filter, R.mipmap.ic_hotel_sel);
            } else {
                holder.setTextColor(R.id.tv_filter_name, context.getResources().getColor(R.color.base_main_txt));
                holder.setImageResource(R.id.iv_filter, 0);
            }
        }

        // A new listener is set on every bind, capturing the item and the position at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //没有值的条目不处理
                if (Validator.isEmpty(airFilterContentItem.getValue())) {
                    return;
                }
                // First pass for a multi-select click: unchecks every other item whose value is
                // "-1" and whose non-empty area equals the clicked item's area. For example,
                // clicking a multi item in area "X" unchecks the "-1" item of area "X".
                if (airFilterContentItem.isMultiCheck()) {
                    for (AirFilterContentItem item : mdatas) {
                        if ("-1".equals(item.getValue())){
                            if (item == airFilterContentItem){
                                continue;
                            }
                            if (Validator.isNotEmpty(item.getArea()) && item.getArea().equals(airFilterContentItem.getArea())) {
                                item.setCheck(false);
                            }
                        }
                    }
                }else{

                    // First pass for a single-select click: unchecks every other non-multi item in
                    // the same non-empty area, plus every non-multi item with an empty area. This
                    // runs even when the clicked item is already checked, and the clicked item
                    // itself is skipped.
                    for (AirFilterContentItem item : mdatas) {
                        if (!item.isMultiCheck()){
                            if (item == airFilterContentItem){
                                continue;
                            }

                            if (Validator.isNotEmpty(item.getArea()) && Validator.isNotEmpty(item.getArea())
                                    && item.getArea().equals(airFilterContentItem.getArea())){
                                item.setCheck(false);
                            }else if(Validator.isEmpty(item.getArea())){
                                item.setCheck(false);
                            }
                        }
                    }
                }

                // Second pass: multi-select items toggle, while single-select items can only be
                // turned on.
                if (airFilterContentItem.isMultiCheck()) {

                    if (airFilterContentItem.isCheck()) {
                        airFilterContentItem.setCheck(false);
                        //同一区域没有选中项时，选中该区域的不限
                        boolean isnoCheck = true;
                        for (AirFilterContentItem item : mdatas) {
                            if (item.isCheck() && Validator.isNotEmpty(item.getArea()) && item.getArea().equals(airFilterContentItem.getArea())) {
                                isnoCheck = false;
                            }
                        }
                        if (isnoCheck){
                            for (AirFilterContentItem item : mdatas){
                                if (context.getResources().getString(R.string.dialog_unlimited).equals(item.getContent())
                                        && airFilterContentItem.getArea().equals(item.getArea())){
                                    item.setCheck(true);
                                }
                            }
                        }
                    } else {
                        // Checking the unlimited option itself unchecks every other item in its
                        // area, including the "-1"-valued ones and the ordinary choices.
                        airFilterContentItem.setCheck(true);

                        //判断当前是不是不限，选择不限之后状态不变，判断其他的条目为非选中状态
                        if (context.getResources().getString(R.string.dialog_unlimited).equals(airFilterContentItem.getContent())){
                            for (AirFilterContentItem item : mdatas) {
                                if (item == airFilterContentItem){
                                    continue;
                                }
                                if (Validator.isNotEmpty(item.getArea()) && item.getArea().equals(airFilterContentItem.getArea())) {
                                    item.setCheck(false);
                                }
                            }
                        }

                    }
                    notifyDataSetChanged();
                } else {
                    //如果为选中的时候，不做操作
                    if (!airFilterContentItem.isCheck()) {
                        airFilterContentItem.setCheck(true);
                        //判断当前是不是不限，选择不限之后状态不变，判断其他的条目为非选中状态
                        if (context.getResources().getString(R.string.dialog_unlimited).equals(airFilterContentItem.getContent())) {
                            for (AirFilterContentItem item : mdatas) {
                                if (item == airFilterContentItem) {
                                    continue;
                                }
                                if (Validator.isNotEmpty(item.getArea()) && item.getArea().equals(airFilterContentItem.getArea())) {
                                    item.setCheck(false);
                                }
                            }
                        }
                        // The refresh happens only when the item was newly checked; clicking an
                        // already checked single item changes nothing visible.
                        notifyDataSetChanged();
                    }
                }

                //通过RxBus通知是否有值不为-1的选中项
                boolean noneChecked = true;
                // Posts true once for each checked item whose value is not "-1", so subscribers
                // may receive several true events from one click. False is posted only once, and
                // only when no such item is checked.
                for (AirFilterContentItem item : mdatas) {
                    if (!"-1".equals(item.getValue())) {
                        if (item.isCheck()) {
                            RxBus.getDefault().post(true);
                            noneChecked =false;
                        }
                    }
                }

                if (noneChecked){
                    RxBus.getDefault().post(false);
                }

                // Runs after all check flags are updated, so the listener sees the new state.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A non-empty name marks a title row and wins over the multi-check flag; items without a
        // name are multi or single rows depending on isMultiCheck.
        AirFilterContentItem airFilterContentItem = mdatas.get(position);
        if (Validator.isNotEmpty(airFilterContentItem.getName())) {
            return TITLE;
        } else if (airFilterContentItem.isMultiCheck()) {
            return MULTI_CHECK;
        } else {
            return CONTENT;
        }
    }

    /**
     * TitleHolder, ContentHolder and MultiHolder add no behavior. onBindViewHolder uses them only
     * as instanceof markers to pick which fields to fill.
     */
    class TitleHolder extends ViewHolder {
        public TitleHolder(View convertView) {
            super(convertView);
        }
    }

    class ContentHolder extends ViewHolder {
        public ContentHolder(View convertView) {
            super(convertView);
        }
    }

    class MultiHolder extends ViewHolder{
        public MultiHolder(View convertView){
            super(convertView);
        }
    }
}
