/*
 * Shows a bottom-aligned dialog for editing flight filters, with a left list of filter groups, a
 * right list of the selected group's conditions, and two checkboxes for the tax-free price and
 * direct-only options. setData must run before show, because show builds every view from the
 * working copy airFilterConfigClone. Edits go only to that copy. On OK, the checkbox states are
 * written into it, and a clone of it becomes airFilterConfig and is handed to the listener's
 * confirm. While the dialog is open, Boolean events from RxBus recolour the clear button, and that
 * subscription is dropped when the dialog is dismissed.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.adapter.company.AirFilterConditionAdapter;
import com.cyromex.app.shop.entity.air.AirFilterConfig;
import com.cyromex.app.shop.entity.air.AirFilterContent;
import com.cyromex.app.shop.entity.air.AirFilterContentItem;
import com.cyromex.app.shop.util.RxBus;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class AirDialogFilter implements View.OnClickListener {
    private Dialog mAlertDialog;
    private Context ctx;
    private AirFilterConfig airFilterConfig;
    @BindView(R.id.rv_title)
    RecyclerView rvTitle;
    @BindView(R.id.rv_condition)
    RecyclerView rvCondition;
    @BindView(R.id.cb_show_tax)
    CheckBox cbShowTax;
    @BindView(R.id.cb_show_direct)
    CheckBox cbShowDirect;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.common_select_flight_container_root_container)
    LinearLayout commonSelectFlightContainerRootContainer;
    /**
     * Working copy made in setData; all views read and change it, and airFilterConfig is replaced
     * from it only on OK.
     */
    private AirFilterConfig airFilterConfigClone;
    private Boolean clearColor;
    private AirFilterConditionAdapter airFilterConditionAdapter;
    /**
     * RxBus subscription for Boolean events; it is set in initView and nulled again on dismiss.
     */
    private Subscription busSubscription;

    private OnMenuBtnClickListener onMenuBtnClickListener;

    public void setOnMenuBtnClickListener(OnMenuBtnClickListener onMenuBtnClickListener) {
        this.onMenuBtnClickListener = onMenuBtnClickListener;
    }


    public AirDialogFilter(Context ctx) {
        this.ctx = ctx;
        mAlertDialog = new Dialog(this.ctx, R.style.MyDialogStyle);
        View contentView = LayoutInflater.from(ctx).inflate(R.layout.dialog_air_filter, null);
        mAlertDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
        mAlertDialog.getWindow().setContentView(contentView);
        // Binds the @BindView fields and the @OnClick handler to the inflated layout; those fields
        // are null until this line runs.
        ButterKnife.bind(this, contentView);
        // Dropping the bus subscription on dismiss stops later events from recolouring tvClear
        // after the dialog has closed. Both the OK and cancel paths end in dismiss.
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (busSubscription != null) {
                    busSubscription.unsubscribe();
                    busSubscription = null;
                }
            }
        });
    }

    public void show() {
        initView();

        // With one to four filter groups, the root container is fixed at 300dp tall; with five or
        // more, its height stays as the layout defines it.
        if (airFilterConfigClone != null &&
                ListUtil.isNotEmpty(airFilterConfigClone.getAirFilterContents()) &&
                airFilterConfigClone.getAirFilterContents().size() < 5) {
            commonSelectFlightContainerRootContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(ctx, 300f)));
        }

        mAlertDialog.show();
        mAlertDialog.setCanceledOnTouchOutside(true);
        // Applied after show so the window spans the full screen width while keeping the height
        // from its attributes.
        mAlertDialog.getWindow().setLayout(ctx.getResources().getDisplayMetrics().widthPixels, mAlertDialog.getWindow().getAttributes().height);
    }

    /**
     * Rebuilds both lists and the checkboxes from airFilterConfigClone on every show, so setData
     * has to have been called first.
     */
    private void initView() {
        cbShowTax.setChecked(airFilterConfigClone.isShowNoTaxPrice());
        cbShowDirect.setChecked(airFilterConfigClone.isOnlyShowDirect());
        setClearColor(airFilterConfigClone.isHaveCheck());

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
        linearLayoutManager.setAutoMeasureEnabled(false);
        rvTitle.setHasFixedSize(false);
        rvTitle.setLayoutManager(linearLayoutManager);

        // Left list adapter; the inherited selPosition marks the highlighted group, drawn orange
        // on white, while the other groups use the base background and text colours.
        final RecyclerView.Adapter adapter = new BaseRecycleViewAdapter<AirFilterContent>(airFilterConfigClone.getAirFilterContents(), R.layout.item_text_inter_air_filter) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                final AirFilterContent airFilterContent = mdatas.get(position);
                holder.setText(R.id.item_tv, airFilterContent.getTitle());
                TextView textView1 = (TextView) holder.getView(R.id.item_tv);
                textView1.setGravity(Gravity.CENTER);
                textView1.setPadding(0, DisplayUtil.dipToPx(context, 15f), 0, DisplayUtil.dipToPx(context, 15f));
                if (selPosition == position) {
                    textView1.setTextColor(ctx.getResources().getColor(R.color.tt_light_orange));
                    holder.itemView.setBackgroundColor(ctx.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(ctx.getResources().getColor(R.color.base_bg));
                    textView1.setTextColor(ctx.getResources().getColor(R.color.base_main_txt));
                }

                //条件没设置或者设置了全部不用显示小红点
                List<AirFilterContentItem> content = airFilterContent.getContent();
                // The loop stops at the first item that is checked and has a value other than
                // "-1". For example, a checked "-1" item followed by a checked value 2 first sets
                // the dot GONE, then VISIBLE, and breaks.
                if (ListUtil.isNotEmpty(content)) {
                    for (AirFilterContentItem airFilterContentItem : content) {
                        if (airFilterContentItem.isCheck() && !"-1".equals(airFilterContentItem.getValue())) {
                            holder.setVisable(R.id.tv_red_point, View.VISIBLE);
                            break;
                        } else {
                            holder.setVisable(R.id.tv_red_point, View.GONE);
                        }
                    }
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping another group swaps the right list to that group's items and
                        // redraws the left list to move the highlight; tapping the group already
                        // selected does nothing.
                        if (position != selPosition) {
                            selPosition = position;
                            setRightRv(airFilterContent.getContent(), rvTitle.getAdapter());
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        };

        // The right list starts on the first group's items, so getAirFilterContents() must hold at
        // least one group. The adapter is passed in before rvTitle receives it because taps in the
        // right list use it to refresh the red dots.
        setRightRv(airFilterConfigClone.getAirFilterContents().get(0).getContent(), adapter);
        rvTitle.setAdapter(adapter);

        // Unsubscribing before resubscribing keeps repeated show calls from stacking several
        // handlers.
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
        busSubscription = RxBus.getDefault().toObservable(Boolean.class).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean condition) {
                setClearColor(condition);
            }
        });
    }

    /**
     * Creates a fresh condition adapter for the given items on every call; each item tap redraws
     * the left adapter so its red dots follow the new checks.
     */
    private void setRightRv(List<AirFilterContentItem> datas, final RecyclerView.Adapter adapter) {
        rvCondition.setLayoutManager(new LinearLayoutManager(ctx));
        airFilterConditionAdapter = new AirFilterConditionAdapter(datas, 0);
        airFilterConditionAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        rvCondition.setAdapter(airFilterConditionAdapter);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * In every group, only the items whose value is "-1" stay checked. By the red-dot rule in
     * initView, that hides every dot, and then both lists are redrawn.
     */
    private void resetData() {
        if (airFilterConfigClone != null) {
            for (AirFilterContent airFilterContent : airFilterConfigClone.getAirFilterContents()) {
                List<AirFilterContentItem> content = airFilterContent.getContent();
                for (AirFilterContentItem airFilterContentItem : content) {
                    if ("-1".equals(airFilterContentItem.getValue())) {
                        airFilterContentItem.setCheck(true);
                    } else {
                        airFilterContentItem.setCheck(false);
                    }
                }
            }
            if (airFilterConditionAdapter != null) {
                airFilterConditionAdapter.notifyDataSetChanged();
            }
            if (rvTitle.getAdapter() != null) {
                rvTitle.getAdapter().notifyDataSetChanged();
            }
        }
    }


    @OnClick({R.id.tv_clear, R.id.tv_ok, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clearing touches only the working copy, the checkboxes and the button colour;
            // airFilterConfig is unchanged until OK.
            case R.id.tv_clear:
                resetData();
                cbShowTax.setChecked(false);
                cbShowDirect.setChecked(false);
                tvClear.setTextColor(ctx.getResources().getColor(R.color.base_sub_txt));
                break;
            // Checkbox states are written back and airFilterConfig is replaced only when a
            // listener is set, and the dialog is dismissed either way. With no working copy,
            // confirm receives whatever airFilterConfig already holds.
            case R.id.tv_ok:
                if (onMenuBtnClickListener != null) {
                    if (airFilterConfigClone != null) {
                        airFilterConfigClone.setShowNoTaxPrice(cbShowTax.isChecked());
                        airFilterConfigClone.setOnlyShowDirect(cbShowDirect.isChecked());

                        airFilterConfig = (AirFilterConfig) airFilterConfigClone.clone();
                    }
                    onMenuBtnClickListener.confirm(airFilterConfig);
                }
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
                break;
            case R.id.tv_cancel:
                mAlertDialog.dismiss();
                break;
        }
    }

    /**
     * Keeps the argument in airFilterConfig and its clone as the working copy; clone() is called
     * on the argument, so it must be non-null.
     */
    public void setData(AirFilterConfig airFilterConfig) {
        this.airFilterConfigClone = (AirFilterConfig) airFilterConfig.clone();
        this.airFilterConfig = airFilterConfig;
    }

    /**
     * The clear button turns white when something is selected and base_sub_txt otherwise; it is
     * called from initView and on every RxBus Boolean event.
     */
    public void setClearColor(Boolean haveCheck) {
        if (haveCheck) {//有选择
            tvClear.setTextColor(ctx.getResources().getColor(R.color.white));
        } else {
            tvClear.setTextColor(ctx.getResources().getColor(R.color.base_sub_txt));
        }
    }

    /***公共选择界面按钮回调**/
    public interface OnMenuBtnClickListener {
        /**
         * Receives airFilterConfig when OK is pressed.
         */
        void confirm(AirFilterConfig airFilterConfig);

        void cancel();

        void clear();
    }
}
