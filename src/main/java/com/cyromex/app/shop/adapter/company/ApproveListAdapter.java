/*
 * Lists approval requests, each row holding a nested list of its orders, and lets the user tick
 * in-approval requests while in edit mode. Three pieces of state work together: isEditor shows the
 * checkboxes, isAllSel forces every in-approval row to be ticked, and approveNos collects the
 * ticked approve numbers that getApproveNos hands to the caller. Binding both reads and writes
 * approveNos, so ticks survive view recycling. Tapping a row, or any order inside it, opens the
 * approval details screen.
 */
package com.cyromex.app.shop.adapter.company;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.constant.ApvEnum;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.order.Approve;
import com.cyromex.app.shop.entity.order.ApproveOrderInfo;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.view.company.order.ApproveDetailsActivity;

import java.util.ArrayList;
import java.util.Date;

/**
 * 待审批订单集合
 *
 */
public class ApproveListAdapter extends XRefreshviewRecyclerAdapter<Approve, ViewHolder> {
    /**
     * Used to look up strings, to build intents and to start the details screen.
     */
    private TbiAppActivity tbiAppActivity;
    /**
     * 是否是编辑状态 默认未编辑
     */
    private boolean isEditor;
    /**
     * 是否全选
     */
    private boolean isAllSel = false;
    /**
     * 选择的审批单号
     */
    private ArrayList<String> approveNos;

    /**
     * 设置全选
     */

    public void setAllSel(boolean isAllSel) {
        // Select-all adds the number of every in-approval row to approveNos, bound or not.
        this.isAllSel = isAllSel;
        // Turning select-all off leaves approveNos unchanged; clearing it is left to
        // clearSelApproveNo.
        if (isAllSel) {
            for (Approve approve : list) {
                if (ApvEnum.ApprovalIng.getCode().equals(approve.getStatus()) && !approveNos.contains(approve.getApproveNo()))
                    approveNos.add(approve.getApproveNo());
            }
        }
        LogMe.e("执行了全选");
        notifyDataSetChanged();
    }


    /**
     * Resets only the flag, without rebinding and without touching approveNos.
     */
    public void cancelAllSel() {
        this.isAllSel = false;
    }


    /**
     * 获取选择的审批单
     */
    public ArrayList<String> getApproveNos() {
        // Returns the field itself, so later ticks change the list the caller already holds.
        return approveNos;
    }


    /**
     * 编辑状态
     */
    public void setEditor(boolean isEditor) {
        // refresh() is called so that the visible rows pick up the new mode.
        this.isEditor = isEditor;
        refresh();
    }

    public ApproveListAdapter(TbiAppActivity tbiAppActivity) {
        this.tbiAppActivity = tbiAppActivity;
        // Created here, so approveNos is never null for an instance built by this constructor.
        approveNos = new ArrayList<>();
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_approve_list, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        final Approve approve = list.get(position);
        final String approveNo = approve.getApproveNo();
        CheckBox cbCheck = (CheckBox) holder.getView(R.id.cb_check);

        // In edit mode the box shows on every row, but only in-approval rows can be toggled;
        // outside edit mode it is unticked and hidden.
        if (isEditor) {
            holder.setVisable(R.id.cb_check, View.VISIBLE);
            if(ApvEnum.ApprovalIng.getCode().equals(approve.getStatus())){
                cbCheck.setClickable(true);
            }else {
                cbCheck.setClickable(false);
            }

        } else {
            cbCheck.setChecked(false);
            holder.setVisable(R.id.cb_check, View.GONE);
        }

        // With isAllSel false, a box in edit mode is rebound ticked only if its number is in
        // approveNos.
        if (isAllSel && ApvEnum.ApprovalIng.getCode().equals(approve.getStatus())) {
            cbCheck.setChecked(true);
            if (!approveNos.contains(approveNo))
                approveNos.add(approveNo);
        } else {
            cbCheck.setChecked(isEditor && approveNos.contains(approveNo));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(tbiAppActivity, ApproveDetailsActivity.class);
                intent.putExtra("approveNo", approveNo);
                LogMe.e("状态" + approve.getStatus());
                // The bottom buttons are hidden when the status string is contained in "12", for
                // example "1" or "2", and shown otherwise.
                if ("12".contains(approve.getStatus())) {
                    intent.putExtra("isVisableBottomBtn", false);
                } else {
                    intent.putExtra("isVisableBottomBtn", true);
                }
                tbiAppActivity.startActivity(intent);
            }
        });


        cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a row that is not in approval undoes the tick instead of recording it.
                if (ApvEnum.ApprovalIng.getCode().equals(approve.getStatus())) {
                    if (cbCheck.isChecked()) {
                        if (!approveNos.contains(approveNo))
                            approveNos.add(approveNo);
                    } else {
                        approveNos.remove(approveNo);
                    }
                } else {
                    cbCheck.setChecked(false);
                }

            }
        });


        holder.setText(R.id.tv_title, tbiAppActivity.getString(R.string.approve_no) + approveNo);
        holder.setText(R.id.tv_status, tbiAppActivity.getString(ApvEnum.getApvEnum(approve.getStatus()).getValue()));
        // A fresh LinearLayoutManager and adapter are set on every bind, over the request's order
        // list.
        RecyclerView rvContent = (RecyclerView) holder.getView(R.id.rv_approve_content);
        rvContent.setLayoutManager(new LinearLayoutManager(tbiAppActivity));
        rvContent.setAdapter(new BaseRecycleViewAdapter<ApproveOrderInfo>(approve.getApproveListOrderInfos(), R.layout.listitem_c_order_item) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.setVisable(R.id.view_title_line, View.GONE);
                holder.setVisable(R.id.view_line, View.GONE);
                holder.setVisable(R.id.view_line_bottom, View.VISIBLE);
                final ApproveOrderInfo approveOrderInfo = mdatas.get(position);

                // Air, hotel and train orders get their own icons; any other order type falls back
                // to the car icon.
                if (OrderTypeEnum.AIR.getCode().equals(approveOrderInfo.getOrderType())) {
                    holder.setImageResource(R.id.iv_order_type, R.mipmap.ic_menu_air);
                } else if (OrderTypeEnum.HOTEL.getCode().equals(approveOrderInfo.getOrderType())) {
                    holder.setImageResource(R.id.iv_order_type, R.mipmap.ic_menu_hotle);
                } else if (OrderTypeEnum.TRAIN.getCode().equals(approveOrderInfo.getOrderType())) {
                    holder.setImageResource(R.id.iv_order_type, R.mipmap.ic_menu_train);
                } else {
                    holder.setImageResource(R.id.iv_order_type, R.mipmap.ic_menu_car);
                }
                holder.setText(R.id.tv_title, approveOrderInfo.getOrderTitle());
                holder.setText(R.id.tv_status, "");
                holder.setText(R.id.tv_number, tbiAppActivity.getString(R.string.p_order_travel_details_tv_order_number_txt) + approveOrderInfo.getOrderNo());
                holder.setText(R.id.tv_order_content, approveOrderInfo.getOrderDetail());
                holder.setText(R.id.tv_business_people, approveOrderInfo.getPsgName());
                holder.setText(R.id.tv_create_time, tbiAppActivity.getString(R.string.listitem_order_top_details_creat_time) + DateUtil.date2Str(new Date(approveOrderInfo.getCreateTime()), "yyyy-MM-dd"));

                // The day-offset badge needs both times. Each timestamp is formatted to yyyy-MM-dd
                // and parsed back, which gives midnight of its day, so only calendar days are
                // compared. For example, a 23:30 take-off and a 01:10 arrival the next day give
                // midnights one day apart.
                if (Validator.isNotEmpty(approveOrderInfo.getTakeOffTime()) && Validator.isNotEmpty(approveOrderInfo.getArriveTime())) {
                    holder.setVisable(R.id.tv_add_day, View.VISIBLE);
                    long startTime_ = DateUtil.str2Date(DateUtil.date2Str(new Date(approveOrderInfo.getTakeOffTimeLong()), "yyyy-MM-dd"), "yyyy-MM-dd").getTime();
                    long endtTime_ = DateUtil.str2Date(DateUtil.date2Str(new Date(approveOrderInfo.getArriveTimeLong()), "yyyy-MM-dd"), "yyyy-MM-dd").getTime();
                    String num = new AirServiceImpl().getFlyAddDay(startTime_, endtTime_);
                    // An empty result hides the badge; otherwise the badge shows "+" followed by
                    // the value.
                    if (Validator.isNotEmpty(num)) {
                        holder.setVisable(R.id.tv_add_day, View.VISIBLE);
                        holder.setText(R.id.tv_add_day, "+" + num);
                    } else {
                        holder.setVisable(R.id.tv_add_day, View.GONE);
                        holder.setText(R.id.tv_add_day, "");
                    }
                } else {
                    holder.setVisable(R.id.tv_add_day, View.GONE);
                    holder.setText(R.id.tv_add_day, "");
                }
                holder.setText(R.id.tv_price, tbiAppActivity.getString(R.string.money_unit) + NumUtil.formatStr(approveOrderInfo.getAmount()));
                // Tapping an order opens the same details screen, with the same flag rule, as
                // tapping its request.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(tbiAppActivity, ApproveDetailsActivity.class);
                        intent.putExtra("approveNo", approveNo);
                        if ("12".contains(approve.getStatus())) {
                            intent.putExtra("isVisableBottomBtn", false);
                        } else {
                            intent.putExtra("isVisableBottomBtn", true);
                        }
                        tbiAppActivity.startActivity(intent);
                    }
                });


            }
        });


    }

    /**
     * 清除选择的审批单号
     */
    public void clearSelApproveNo() {
        // Empties the list in place, so a list already returned by getApproveNos is emptied too.
        if (approveNos != null)
            approveNos.clear();
    }


    /**
     * Leaves edit and select-all mode and calls clear(); approveNos keeps its entries until
     * clearSelApproveNo runs.
     */
    public void reset() {
        isEditor = false;
        isAllSel = false;
        clear();
    }
}
