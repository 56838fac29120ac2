/*
 * Shows a bottom-anchored Android dialog where the user picks flight filter options from up to
 * seven categories, keyed by the int constants 1 to 7. A caller hands in the option lists through
 * setFilterConditionMap, sets a listener, and only then calls show(), because show() reads every
 * list and the listener has no null check. Tapping a left tab refills the shared mData list with
 * that category's items, and the adapter renders it. Tapping a row runs setItemStatus, which edits
 * those same item objects in place. Confirm passes the seven lists to the listener; Cancel and
 * Clear report through the same listener.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.entity.KeyValueCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DialogFlightFilter implements View.OnClickListener {
    //舱等
    public static final int CABIN = 4;
    //时间
    public static final int TIMERANG = 3;
    //是否直飞
    public static final int DIRECT = 2;
    //差标
    public static final int POLICY = 1;
    //航空公司
    public static final int COMPANY = 5;
    //出发机场
    public static final int startAir = 6;
    //达到机场
    public static final int endAir = 7;
    /**
     * A new Dialog is built on every call to show().
     */
    private Dialog mAlertDialog;
    private Context ctx;

    /**
     * Only setRecyclerView creates the adapter, and only show() calls setRecyclerView. onClick and
     * resetData therefore depend on show() having run first.
     */
    private EasyRecyclerViewAdapter<KeyValueCheck> mAdapter;
    /**
     * cancel, clear and confirm call this without a null check, so it must be set before the user
     * taps a bottom button.
     */
    private OnMenuBtnClickListener onMenuBtnClickListener;

    ///左侧布局内容
    private RecyclerView rightRecyclerView;
    /**
     * setLeftBtnStatusColor casts each child of this container to LinearLayout, and that layout's
     * second child to TextView. The layout must keep that shape.
     */
    private LinearLayout leftTabContainer;

    private TextView tvPolicyFilterCondition;
    private TextView tvDirectFilterCondition;
    private TextView tvTimeRangFilterCondition;
    private TextView tvCabinFilterCondition;
    private TextView tvCompanyFilterCondition;
    private TextView tvStartAirFilterCondition;
    private TextView tvEndAirFilterCondition;

    private TextView tvCancel;
    private TextView tvClear;
    private TextView tvConfirm;
    private LinearLayout lin_flight_condition_policy;
    private LinearLayout lin_flight_condition_is_direction;
    private LinearLayout lin_flight_condition_time;
    private LinearLayout lin_flight_condition_cabin;
    private LinearLayout lin_flight_condition_airplanes;
    private LinearLayout lin_flight_condition_start;
    private LinearLayout lin_flight_condition_end;
    ImageView iv_flight_condition_policy_dot;
    private ImageView iv_flight_condition_is_direction_dot;
    private ImageView iv_flight_condition_time_dot;
    private ImageView iv_flight_condition_cabin_dot;
    private ImageView iv_flight_condition_airplanes_dot;
    private ImageView iv_flight_condition_start_dot;
    private ImageView iv_flight_condition_end_dot;

    /**
     * Holds the lists produced from clone() in setFilterConditionMap. The seven list fields below
     * point at these same list objects, so an edit through either path is seen by both.
     */
    private Map<Integer, List<KeyValueCheck>> filterConditionMap = new HashMap<>();
    private List<KeyValueCheck> policyFilterCondition;
    private List<KeyValueCheck> directFilterCondition;
    private List<KeyValueCheck> timeRangFilterCondition;
    private List<KeyValueCheck> cabinFilterCondition;
    private List<KeyValueCheck> companyFilterCondition;
    private List<KeyValueCheck> startAirFilterCondition;
    private List<KeyValueCheck> endAirFilterCondition;
    /**
     * The adapter is built with this list, and onBind reads it directly. For that reason copyData
     * clears and refills it in place instead of assigning a new list.
     */
    private List<KeyValueCheck> mData = new ArrayList<>();

    /**
     * Stays 0 until show() sets it to DIRECT or POLICY.
     */
    private int selectedLeftTab = 0;

    /**
     * Read only inside show() and initView, so it must be set before show() to take effect.
     */
    private boolean isSpecial;
    private LinearLayoutManager mLinearLayoutManager;

    public DialogFlightFilter(Context ctx) {
        this.ctx = ctx;
    }


    public void setSpecial(boolean isSpecial) {
        this.isSpecial = isSpecial;
    }

    /**
     * The order matters here. initView binds the views that setLeftBtnStatusColor and
     * setMiddleClearBtnStatusColor use, and setRecyclerView then builds the adapter for the chosen
     * tab.
     */
    public void show() {
        mAlertDialog = new Dialog(ctx, R.style.MyDialogStyle);
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_flight_filter, null);

        initView(view);

        // This opens tab 2 when the policy tab is hidden and tab 1 otherwise.
        if (isSpecial) {
            selectedLeftTab = DIRECT;
        } else {
            selectedLeftTab = POLICY;
        }
        // setMiddleClearBtnStatusColor calls get(0) on five lists, so each of those lists must be
        // non-null and non-empty at this point.
        setLeftBtnStatusColor();
        setMiddleClearBtnStatusColor();
        setRecyclerView(selectedLeftTab);

        // Gravity and animation are set on the window before the dialog is shown.
        mAlertDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
        mAlertDialog.show();
        // The content view and size are applied after show(). Width is the full screen width in
        // pixels, and height keeps whatever the window attributes already hold.
        mAlertDialog.getWindow().setContentView(view);
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.getWindow().setLayout(ctx.getResources().getDisplayMetrics().widthPixels, mAlertDialog.getWindow().getAttributes().height);
    }

    /**
     * Binds every view, decides which tabs to show, and sets each tab's dot from the current
     * checks. This is why the lists must already be set.
     */
    private void initView(View view) {
        rightRecyclerView = view.findViewById(R.id.common_select_flight_condition_recycle_view);
        leftTabContainer = view.findViewById(R.id.common_select_flight_condition_linearlayout_left_tab_container);

        tvPolicyFilterCondition = view.findViewById(R.id.common_select_flight_condition_policy);
        lin_flight_condition_policy = view.findViewById(R.id.lin_flight_condition_policy);
        lin_flight_condition_is_direction = view.findViewById(R.id.lin_flight_condition_is_direction);
        iv_flight_condition_policy_dot = view.findViewById(R.id.iv_flight_condition_policy_dot);
        iv_flight_condition_is_direction_dot = view.findViewById(R.id.iv_flight_condition_is_direction_dot);
        tvDirectFilterCondition = view.findViewById(R.id.common_select_flight_condition_is_direction);
        lin_flight_condition_time = view.findViewById(R.id.lin_flight_condition_time);
        iv_flight_condition_time_dot = view.findViewById(R.id.iv_flight_condition_time_dot);
        tvTimeRangFilterCondition = view.findViewById(R.id.common_select_flight_condition_time);
        lin_flight_condition_cabin = view.findViewById(R.id.lin_flight_condition_cabin);
        iv_flight_condition_cabin_dot = view.findViewById(R.id.iv_flight_condition_cabin_dot);
        tvCabinFilterCondition = view.findViewById(R.id.common_select_flight_condition_cabin);
        lin_flight_condition_airplanes = view.findViewById(R.id.lin_flight_condition_airplanes);
        iv_flight_condition_airplanes_dot = view.findViewById(R.id.iv_flight_condition_airplanes_dot);
        tvCompanyFilterCondition = view.findViewById(R.id.common_select_flight_condition_airplanes);
        lin_flight_condition_start = view.findViewById(R.id.lin_flight_condition_start);
        iv_flight_condition_start_dot = view.findViewById(R.id.iv_flight_condition_start_dot);
        tvStartAirFilterCondition = view.findViewById(R.id.common_select_flight_condition_start);

        iv_flight_condition_end_dot = view.findViewById(R.id.iv_flight_condition_end_dot);
        lin_flight_condition_end = view.findViewById(R.id.lin_flight_condition_end);
        tvEndAirFilterCondition = view.findViewById(R.id.common_select_flight_condition_end);

        tvCancel = view.findViewById(R.id.common_select_flight_condition_tv_cancel);
        tvClear = view.findViewById(R.id.common_select_flight_condition_tv_clear);
        tvConfirm = view.findViewById(R.id.common_select_flight_condition_tv_ok);

        if (isSpecial) {
            tvPolicyFilterCondition.setVisibility(View.GONE);
            lin_flight_condition_policy.setVisibility(View.GONE);
        } else {
            // The policy dot is computed only when its tab stays visible.
            showRedDot(POLICY, policyFilterCondition);
        }
        // The listener is attached even when the policy row is hidden; a hidden view receives no
        // taps anyway.
        lin_flight_condition_policy.setOnClickListener(this);


        lin_flight_condition_is_direction.setOnClickListener(this);
        showRedDot(DIRECT, directFilterCondition);
        lin_flight_condition_time.setOnClickListener(this);
        showRedDot(TIMERANG, timeRangFilterCondition);
        lin_flight_condition_cabin.setOnClickListener(this);
        showRedDot(CABIN, cabinFilterCondition);
        lin_flight_condition_airplanes.setOnClickListener(this);
        showRedDot(COMPANY, companyFilterCondition);
        lin_flight_condition_start.setOnClickListener(this);
        showRedDot(startAir, startAirFilterCondition);
        lin_flight_condition_end.setOnClickListener(this);
        showRedDot(endAir, endAirFilterCondition);

        tvCancel.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        // An airport tab is hidden only when its list holds exactly one entry. For example, a list
        // holding only the default entry hides the tab, a two-entry list shows it, and a null or
        // empty list also leaves it visible.
        if (ListUtil.isNotEmpty(startAirFilterCondition)) {
            if (startAirFilterCondition.size() > 1) {
                tvStartAirFilterCondition.setVisibility(View.VISIBLE);
                lin_flight_condition_start.setVisibility(View.VISIBLE);
            } else {
                tvStartAirFilterCondition.setVisibility(View.GONE);
                lin_flight_condition_start.setVisibility(View.GONE);
            }
        } else {
            tvStartAirFilterCondition.setVisibility(View.VISIBLE);
            lin_flight_condition_start.setVisibility(View.VISIBLE);
        }
        if (ListUtil.isNotEmpty(endAirFilterCondition)) {
            if (endAirFilterCondition.size() > 1) {
                tvEndAirFilterCondition.setVisibility(View.VISIBLE);
                lin_flight_condition_end.setVisibility(View.VISIBLE);
            } else {
                tvEndAirFilterCondition.setVisibility(View.GONE);
                lin_flight_condition_end.setVisibility(View.GONE);
            }
        } else {
            tvEndAirFilterCondition.setVisibility(View.VISIBLE);
            lin_flight_condition_end.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Logs the tapped view's resource id under this tag.
        Log.d("selectedLeftTabOn", v.getId() + "");
        switch (v.getId()) {
            case R.id.lin_flight_condition_policy:
            case R.id.lin_flight_condition_is_direction:
            case R.id.lin_flight_condition_time:
            case R.id.lin_flight_condition_cabin:
            case R.id.lin_flight_condition_airplanes:
            case R.id.lin_flight_condition_start:
            case R.id.lin_flight_condition_end:

                // The tag is parsed with toString().trim() and unboxed for the comparison. Tapping
                // the tab that is already selected does nothing, so the list is not reloaded.
                if (selectedLeftTab != new Integer(v.getTag().toString().trim())) {
                    selectedLeftTab = new Integer(v.getTag().toString().trim());
                    setLeftBtnStatusColor();
                    // mData receives the category's own item objects, so checks toggled later
                    // write straight back into that category's list without any copying back.
                    mData.clear();
                    switch (selectedLeftTab) {
                        case POLICY:
                            //差标
                            copyData(this.policyFilterCondition, mData);
                            break;
                        case DIRECT:
                            //是否直飞
                            copyData(this.directFilterCondition, mData);
                            break;
                        case TIMERANG:
                            //时间
                            copyData(this.timeRangFilterCondition, mData);
                            break;
                        case CABIN:
                            //舱等
                            copyData(this.cabinFilterCondition, mData);
                            break;
                        case COMPANY:
                            //航空公司
                            copyData(this.companyFilterCondition, mData);
                            break;
                        case startAir:
                            //起飞机场
                            copyData(this.startAirFilterCondition, mData);
                            break;
                        case endAir:
                            //到达机场
                            copyData(this.endAirFilterCondition, mData);
                            break;
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.common_select_flight_condition_tv_cancel:
                // Cancel notifies the listener, then dismisses. Checks toggled during this session
                // are not rolled back; they remain in the lists held by filterConditionMap.
                onMenuBtnClickListener.cancel();
                mAlertDialog.dismiss();
                break;
            case R.id.common_select_flight_condition_tv_clear:
                //清空
                resetData();
                onMenuBtnClickListener.clear();
                break;
            case R.id.common_select_flight_condition_tv_ok:
                // Builds a fresh map, but its values are the dialog's own list objects, not
                // copies, so the listener receives the live edited lists.
                Map<Integer, List<KeyValueCheck>> submitFilterMap = new HashMap<>();
                submitFilterMap.put(POLICY, policyFilterCondition);//差标
                submitFilterMap.put(DIRECT, directFilterCondition);//直飞
                submitFilterMap.put(TIMERANG, timeRangFilterCondition);//时间
                submitFilterMap.put(CABIN, cabinFilterCondition);//舱等
                submitFilterMap.put(COMPANY, companyFilterCondition);//航空公司
                submitFilterMap.put(startAir, startAirFilterCondition);//起飞机场
                submitFilterMap.put(endAir, endAirFilterCondition);//到达机场
                onMenuBtnClickListener.confirm(submitFilterMap);
                mAlertDialog.dismiss();
                break;
        }
    }

    /**
     * Returns all seven categories to their default state: it unchecks every item, checks index 0,
     * and hides each dot. This requires all seven lists to be non-null and non-empty.
     * notifyDataSetChanged re-runs onBind, which refreshes the Clear button.
     */
    private void resetData() {
        for (KeyValueCheck keyValueCheck : policyFilterCondition) {
            keyValueCheck.setCheck(false);
        }
        iv_flight_condition_policy_dot.setVisibility(View.GONE);
        policyFilterCondition.get(0).setCheck(true);

        for (KeyValueCheck keyValueCheck : directFilterCondition) {
            keyValueCheck.setCheck(false);
        }
        iv_flight_condition_is_direction_dot.setVisibility(View.GONE);
        directFilterCondition.get(0).setCheck(true);

        for (KeyValueCheck keyValueCheck : timeRangFilterCondition) {
            keyValueCheck.setCheck(false);
        }
        iv_flight_condition_time_dot.setVisibility(View.GONE);
        timeRangFilterCondition.get(0).setCheck(true);
        for (KeyValueCheck keyValueCheck : cabinFilterCondition) {
            keyValueCheck.setCheck(false);
        }
        iv_flight_condition_cabin_dot.setVisibility(View.GONE);
        cabinFilterCondition.get(0).setCheck(true);
        for (KeyValueCheck keyValueCheck : companyFilterCondition) {
            keyValueCheck.setCheck(false);
        }
        iv_flight_condition_airplanes_dot.setVisibility(View.GONE);
        companyFilterCondition.get(0).setCheck(true);
        for (KeyValueCheck keyValueCheck : startAirFilterCondition) {
            keyValueCheck.setCheck(false);
        }

        iv_flight_condition_start_dot.setVisibility(View.GONE);
        startAirFilterCondition.get(0).setCheck(true);
        for (KeyValueCheck keyValueCheck : endAirFilterCondition) {
            keyValueCheck.setCheck(false);
        }
        iv_flight_condition_end_dot.setVisibility(View.GONE);
        endAirFilterCondition.get(0).setCheck(true);

        mAdapter.notifyDataSetChanged();
    }

    private void setMiddleClearBtnStatusColor() {
        boolean isDefaultSelect = true;//默认选中
        // 如果左侧的选项都未选中(处于默认),清空按钮灰色
        if (!(policyFilterCondition.get(0).isCheck()
                && directFilterCondition.get(0).isCheck()
                && timeRangFilterCondition.get(0).isCheck()
                && cabinFilterCondition.get(0).isCheck()
                && companyFilterCondition.get(0).isCheck())) {
            isDefaultSelect = false;
        }
        if (isDefaultSelect) {
            tvClear.setTextColor(ctx.getResources().getColor(R.color.base_sub_txt));
            tvClear.setEnabled(false);
        } else {
            tvClear.setTextColor(ctx.getResources().getColor(R.color.white));
            tvClear.setEnabled(true);
        }
    }

    /**
     * Resets every child of the tab container to the base colours, then highlights only the
     * selected tab.
     */
    private void setLeftBtnStatusColor() {
        for (int i = 0; i < leftTabContainer.getChildCount(); i++) {
            LinearLayout ll = (LinearLayout) leftTabContainer.getChildAt(i);
            LogMe.e(ll);
            View views = ll.getChildAt(1);
            LogMe.e(views);
            TextView tv = (TextView) views;
            tv.setTextColor(ctx.getResources().getColor(R.color.base_main_txt));
            ll.setBackgroundColor(ctx.getResources().getColor(R.color.base_bg));
            tv.setBackgroundColor(ctx.getResources().getColor(R.color.base_bg));
        }
        // Policy is the fallback, so a selectedLeftTab with no matching case highlights the policy
        // tab.
        TextView tv = tvPolicyFilterCondition;
        LinearLayout ll = lin_flight_condition_policy;
        switch (selectedLeftTab) {
            case POLICY:
                tv = tvPolicyFilterCondition;
                ll = lin_flight_condition_policy;
                break;
            case DIRECT:
                tv = tvDirectFilterCondition;
                ll = lin_flight_condition_is_direction;
                break;
            case TIMERANG:
                tv = tvTimeRangFilterCondition;
                ll = lin_flight_condition_time;
                break;
            case CABIN:
                tv = tvCabinFilterCondition;
                ll = lin_flight_condition_cabin;
                break;
            case COMPANY:
                tv = tvCompanyFilterCondition;
                ll = lin_flight_condition_airplanes;
                break;
            case startAir:
                tv = tvStartAirFilterCondition;
                ll = lin_flight_condition_start;
                break;
            case endAir:
                tv = tvEndAirFilterCondition;
                ll = lin_flight_condition_end;
                break;
        }
        tv.setTextColor(ctx.getResources().getColor(R.color.tt_light_orange));
        tv.setBackgroundColor(ctx.getResources().getColor(R.color.white));
        ll.setBackgroundColor(ctx.getResources().getColor(R.color.white));
    }

    /**
     * Applies the tap rules for the current tab to the shared mData items, then refreshes that
     * tab's dot and the list.
     */
    private void setItemStatus(int postion) {
        KeyValueCheck keyValueCheck = mData.get(postion);
        // 当是时间段或者航空公司时,点击全部时所有选项单选
        if (selectedLeftTab == COMPANY || selectedLeftTab == TIMERANG) {
            if (postion != 0) { // 当不是全部时
                mData.get(0).setCheck(false);// 取消选中全部
            } else {
                if (postion == 0) {// 当点击全部时,其他选项单选
                    for (int i = 1; i < mData.size(); i++) {
                        mData.get(i).setCheck(false);// 将其他所有选项设为未选中
                    }
                }
            }
        }


        // 多选
        if ((selectedLeftTab == TIMERANG || selectedLeftTab == COMPANY) && selectedLeftTab != POLICY) {
            // For example, with time rows [all, morning, afternoon] and all checked, tapping
            // morning leaves only morning checked. Tapping morning again unchecks it; then no row
            // is checked, so row 0 is checked again below.
            if (postion == 0) { //当选择全部时,选中全部,其他单选
                keyValueCheck.setCheck(true);
            } else {
                keyValueCheck.setCheck(!keyValueCheck.isCheck());
            }
            boolean isSelectOne = false;
            // Sets isSelectOne when any entry is checked; the continue branch has no effect on the
            // outcome.
            for (KeyValueCheck keyValueCheck1 : mData) {
                if (keyValueCheck1.isCheck()) {
                    isSelectOne = true;
                } else if (!isSelectOne) {
                    continue;
                }
            }
            // 一个都没选中时回到全部
            if (!isSelectOne) {
                mData.get(0).setCheck(true);
            }
        } else {
            // Every other tab is single-select: everything is unchecked, then only the tapped row
            // is checked.
            for (KeyValueCheck keyValueCheck1 : mData) {
                keyValueCheck1.setCheck(false);
            }
            keyValueCheck.setCheck(true);
        }

        showRedDot(selectedLeftTab, mData);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * A null or empty list returns without touching the dot, so the dot keeps its previous
     * visibility.
     */
    private void showRedDot(int tabSelect, List<KeyValueCheck> checkList) {
        if (ListUtil.isNotEmpty(checkList)) {
            boolean showDot = false;
            for (KeyValueCheck keyValueCheck : checkList) {
                if (keyValueCheck.isCheck()) {
                    // The value is cast to String, so each item's getValue must return a String
                    // (or null) for this cast to succeed.
                    if (Validator.isNotEmpty((String) keyValueCheck.getValue())) {//当前选择不是默认时，则显示小红点
                        showDot = true;
                        break;
                    }
                }
            }
            //显示红点
            int isShow = (showDot) ? View.VISIBLE : View.GONE;
            switch (tabSelect) {
                case POLICY:
                    iv_flight_condition_policy_dot.setVisibility(isShow);
                    break;
                case DIRECT:
                    iv_flight_condition_is_direction_dot.setVisibility(isShow);
                    break;
                case TIMERANG:
                    iv_flight_condition_time_dot.setVisibility(isShow);
                    break;
                case CABIN:
                    iv_flight_condition_cabin_dot.setVisibility(isShow);
                    break;
                case COMPANY:
                    iv_flight_condition_airplanes_dot.setVisibility(isShow);
                    break;
                case startAir:
                    iv_flight_condition_start_dot.setVisibility(isShow);
                    break;
                case endAir:
                    iv_flight_condition_end_dot.setVisibility(isShow);
                    break;
            }
        }
    }

    /**
     * Fills mData for the given tab and installs a new adapter and layout manager. Only show()
     * calls this; later tab switches just refill mData and notify.
     */
    private void setRecyclerView(int selectedLeftTab) {
        switch (selectedLeftTab) {
            case POLICY:
                //列表数据 差标
                copyData(this.policyFilterCondition, mData);
                break;
            case DIRECT:
                //列表数据 是否直飞
                copyData(this.directFilterCondition, mData);
                break;
            case TIMERANG:
                //列表数据 时间段
                copyData(this.timeRangFilterCondition, mData);
                break;
            case CABIN:
                //列表数据 舱等
                copyData(this.cabinFilterCondition, mData);
                break;
            case COMPANY:
                //列表数据 航空公司
                copyData(this.companyFilterCondition, mData);
                break;
            case startAir:
                //列表数据 起飞机场
                copyData(this.startAirFilterCondition, mData);
                break;
            case endAir:
                //列表数据 到达机场
                copyData(this.endAirFilterCondition, mData);
                break;
        }

        mAdapter = new EasyRecyclerViewAdapter<KeyValueCheck>(mData) {
            @Override
            public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
                View view = View.inflate(ctx, R.layout.listitem_select_flight_condition_other_item, null);
                return new ItemViewHolder(view);
            }

            @Override
            public void onBind(RecyclerView.ViewHolder holder, int RealPosition, KeyValueCheck data) {
                // Runs on every bind, so the Clear button follows the checks after each
                // notifyDataSetChanged, including the one in resetData.
                setMiddleClearBtnStatusColor();
                ItemViewHolder mHolder = (ItemViewHolder) holder;

                KeyValueCheck keyValueCheckOperation = mData.get(RealPosition);
                int imgRes = R.mipmap.ic_hotel_sel;
                // 当是多选且不是差标时
                if ((DialogFlightFilter.this.selectedLeftTab == COMPANY || DialogFlightFilter.this.selectedLeftTab == TIMERANG) && DialogFlightFilter.this.selectedLeftTab != POLICY) {
                    imgRes = R.mipmap.ic_cb_orange_reangle;
                    // 如果是航空公司或者时间段,选中的应该是框框
                    if (RealPosition != 0) {
                        mHolder.ivChoose.setImageResource(R.mipmap.ic_cb_gray_square);
                        mHolder.ivChoose.setVisibility(View.VISIBLE);
                    } else {
                        imgRes = R.mipmap.ic_hotel_sel;
                    }
                }
                mHolder.tvTitle.setText(data.getKey());
                mHolder.tvTitle.setTextColor(ctx.getResources().getColor(R.color.base_main_txt));
                if (keyValueCheckOperation.isCheck()) {
                    mHolder.ivChoose.setVisibility(View.VISIBLE);
                    mHolder.ivChoose.setImageResource(imgRes);
                } else {
                    // The early return keeps the gray square visible on unchecked multi-select
                    // rows. Every other unchecked row hides its icon.
                    if ((DialogFlightFilter.this.selectedLeftTab == COMPANY || DialogFlightFilter.this.selectedLeftTab == TIMERANG) && RealPosition != 0) {
                        return;
                    }
                    mHolder.ivChoose.setVisibility(View.GONE);
                }
            }
        };
        mAdapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, Object entity) {
                // The position is passed as is to setItemStatus, which indexes mData with it.
                setItemStatus(position);
            }
        });
        rightRecyclerView.setAdapter(mAdapter);
        mLinearLayoutManager = new LinearLayoutManager(ctx);
        rightRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * Holds the title and check icon of one row in the right-hand list.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView ivChoose;


        public ItemViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.common_select_flight_condition_tv_left_title);
            ivChoose = view.findViewById(R.id.common_select_flight_condition_iv_right_choose);
        }


    }

    /**
     * 底部菜单按钮监听
     */
    public interface OnMenuBtnClickListener {

        /**
         * Called just before the dialog dismisses itself.
         */
        void cancel();

        /**
         * Receives all seven keys, each mapped to the dialog's live list; a key whose list was
         * never set maps to null.
         */
        void confirm(Map<Integer, List<KeyValueCheck>> filterConditionMap);

        /**
         * Called after resetData has already reset every list, while the dialog stays open.
         */
        void clear();

    }

    public void setOnMenuBtnClickListener(OnMenuBtnClickListener onMenuBtnClickListener) {
        this.onMenuBtnClickListener = onMenuBtnClickListener;
    }


    /**
     * 获取过滤条件
     *
     * @return 过滤条件
     */
    public Map<Integer, List<KeyValueCheck>> getFilterConditionMap() {
        // Returns the internal map itself, including every in-place check change made while the
        // dialog was shown.
        return filterConditionMap;
    }


    /**
     * 设置过滤条件
     * * key
     * * 1:差标
     * * 2:是否直飞
     * * 3:时间段
     * * 4:舱等
     * * 5:航空公司
     * * 6:出发机场
     * * 7:到达机场
     *
     * @param filterConditionMap 条件
     */
    public void setFilterConditionMap(Map<Integer, List<KeyValueCheck>> filterConditionMap) {
        // putAll first stores the caller's lists, then the loop replaces each one with a new list
        // built from clone(). Keys missing from the argument keep whatever an earlier call stored,
        // because the map is never cleared. If an item's clone throws, that item is skipped and
        // its list comes out shorter.
        this.filterConditionMap.putAll(filterConditionMap);
        for (Map.Entry<Integer, List<KeyValueCheck>> mapItem : filterConditionMap.entrySet()) {

            List<KeyValueCheck> cloneItem = new ArrayList<>();
            List<KeyValueCheck> keyValueCheckList = mapItem.getValue();
            for (int i = 0; i < keyValueCheckList.size(); i++) {
                try {
                    cloneItem.add(keyValueCheckList.get(i).clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            this.filterConditionMap.put(mapItem.getKey(), cloneItem);
        }


        // The fields are repointed to the stored lists. A key that was never supplied leaves its
        // field null, and show() would then fail on get(0).
        policyFilterCondition = this.filterConditionMap.get(POLICY);
        directFilterCondition = this.filterConditionMap.get(DIRECT);
        timeRangFilterCondition = this.filterConditionMap.get(TIMERANG);
        cabinFilterCondition = this.filterConditionMap.get(CABIN);
        companyFilterCondition = this.filterConditionMap.get(COMPANY);
        startAirFilterCondition = this.filterConditionMap.get(startAir);
        endAirFilterCondition = this.filterConditionMap.get(endAir);


    }

    /**
     * @param ListObj 来源
     * @param listTgt 目标
     */
    private void copyData(List<KeyValueCheck> ListObj, List<KeyValueCheck> listTgt) {
        // Copies item references, not items, so a check set through listTgt shows up in ListObj
        // too. A null ListObj fails in the for-each.
        listTgt.clear();
        for (KeyValueCheck item : ListObj) {
            listTgt.add(item);
        }
    }


}
