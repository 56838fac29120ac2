/*
 * Shows a drop-down filter popup in which the user picks a sort row and a price range, and hands
 * both back only when confirm is pressed. Row taps and seek-bar moves update selSortPosition,
 * lowRate and highRate. Confirm passes these three values to the listener, and reset sets them
 * back to -1, 100 and 20000. The constructor inflates the view, builds the PopupWindow, injects
 * the annotated views and fills RANGE_1. setData must run before reset, because setData creates
 * the adapter. Every dismissal reports false to dialogShow and then calls onDismissListener.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.util.view.PriceRangeSeekBar;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 周边住宿 排序
 */
@ContentView(R.layout.dialog_price_details)
public class DialogPHotelSort {

    /**
     * Sixty price stops that the constructor fills with i * 50 for i from 2 to 61. Index 0 holds
     * 100 and index 59 holds 3050, and 3050 is the only stop above 3000.
     */
    public int[] RANGE_1 = new int[60];
    BaseRecycleViewAdapter adapter;
    OnDialogItemClickListener onDialogItemClickListener;
    @ViewInject(R.id.rangeseekbar_1)
    PriceRangeSeekBar rangeSeekBar1;
    @ViewInject(R.id.rv_filter_item)
    RecyclerView rvData;
    @ViewInject(R.id.tv_low)
    TextView tvLow;
    @ViewInject(R.id.tv_high)
    TextView tvHigh;
    private Activity activity;
    private View view;
    private PopupWindow popupWindow;
    private DialogOrderDetails.DialogShow dialogShow;
    /**
     * lowRate and highRate hold the range sent on confirm. 100 and 20000 match the full range, and
     * highRate becomes 20000 whenever the top stop is chosen.
     */
    private int lowRate = 100;
    private int highRate = 20000;
    /**
     * Index of the tapped sort row, or -1 when no row has been tapped since construction or reset.
     */
    private int selSortPosition = -1;
    private OnDismissListener onDismissListener;

    public DialogPHotelSort(Activity activity) {
        this.activity = activity;
        initView();
        x.view().inject(this, view);
        // Fills the stops after injection and before setData, which is the first to read RANGE_1.
        for (int i = 2; i <= 61; i++) {
            RANGE_1[i - 2] = i * 50;
        }
    }


    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setDialogShow(DialogOrderDetails.DialogShow dialogShow) {
        this.dialogShow = dialogShow;
    }

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }


    private void initView() {
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_recomend_sort, null);
        popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Reports false to dialogShow first, then tells onDismissListener; either may be null.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dialogShow != null) {
                    dialogShow.show(false);
                }
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
    }

    public void setData(List<CustomData> list) {
        rvData.setLayoutManager(new LinearLayoutManager(activity));
        // Kept in a field so that reset can clear its selection later.
        adapter = new BaseRecycleViewAdapter<CustomData>(list, R.layout.item_p_filter) {
            @Override
            public void onBindViewHolder(final ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.tv_filter_name, mdatas.get(position).getO() + "");
                // Both branches set colour and icon, so a recycled holder never keeps the
                // highlight from another row.
                if (selPosition == position) {
                    holder.setTextColor(R.id.tv_filter_name, activity.getResources().getColor(R.color.tt_light_orange));
                    holder.setVisable(R.id.iv_filter, View.VISIBLE);
                } else {
                    holder.setTextColor(R.id.tv_filter_name, activity.getResources().getColor(R.color.base_main_txt));
                    holder.setVisable(R.id.iv_filter, View.INVISIBLE);
                }
                // A tap only records the row in both selPosition and selSortPosition and then
                // repaints. Nothing reaches the listener until confirm.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selPosition = position;
                        selSortPosition = position;
                        notifyDataSetChanged();
                    }
                });
            }
        }.setDefaultSelPosition();
        rvData.setAdapter(adapter);
        // Offers every stop from index 0 to 59, that is from 100 up to 3050.
        rangeSeekBar1.setLabels(RANGE_1, 0, RANGE_1.length - 1);
        rangeSeekBar1.setOnRangeSelectedListener(new PriceRangeSeekBar.OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(PriceRangeSeekBar bar, int leftValue, int endValue) {
                tvLow.setText(activity.getString(R.string.money_unit) + leftValue);
                lowRate = leftValue;
                // An end stop of 3000 or less is used as is. The top stop 3050 shows the
                // dialog_common_filter_ltr_left_info_no text and stores 20000. For example, 500 to
                // 3050 gives lowRate 500 and highRate 20000, while 500 to 1200 gives highRate
                // 1200.
                if (endValue <= 3000) {
                    tvHigh.setText(activity.getString(R.string.money_unit) + endValue);
                    highRate = endValue;
                } else {
                    tvHigh.setText(activity.getString(R.string.dialog_common_filter_ltr_left_info_no));
                    highRate = 20000;

                }
            }
        });
        rangeSeekBar1.setLabelGenerator(new PriceRangeSeekBar.LabelGenerator() {
            @Override
            public String generateLabel(int value) {
                // Uses the same 3000 threshold as the range listener, so the seek-bar labels agree
                // with tvHigh.
                if (value > 3000) {
                    return activity.getString(R.string.dialog_common_filter_ltr_left_info_no);
                } else {
                    return activity.getString(R.string.money_unit) + value;
                }
            }
        });
    }

    /**
     * xUtils calls this when ll_root is clicked.
     */
    @Event(R.id.ll_root)
    private void dismiss(View view) {
        dismiss();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * A click on dialog_photel_sort_lin_root closes the popup in the same way.
     */
    @Event(R.id.dialog_photel_sort_lin_root)
    private void linRoot(View view) {
        dismiss();
    }

    /**
     * Reapplies the full 0 to 59 label range and restores the rates, texts and row selection to
     * their starting values. adapter is created in setData, so that call must come first.
     */
    @Event(R.id.reset)
    private void reset(View view) {
        rangeSeekBar1.setLabels(RANGE_1, 0, RANGE_1.length - 1);
        lowRate = 100;
        highRate = 20000;
        tvLow.setText(activity.getString(R.string.money_unit) + lowRate);
        tvHigh.setText(activity.getString(R.string.dialog_common_filter_ltr_left_info_no));
        selSortPosition = -1;
        adapter.setSelPosition(-1);
    }

    /**
     * Sends -1 as sortPosition when no row is selected. The popup stays open unless the listener
     * dismisses it.
     */
    @Event(R.id.confirm)
    private void confirm(View view) {
        if (onDialogItemClickListener != null) {
            onDialogItemClickListener.onClickItem(selSortPosition, lowRate, highRate);
        }
    }

    /**
     * From API 24 the height is the space below the anchor's visible bottom, so 1920 minus a
     * rect.bottom of 400 gives 1520. Older versions keep MATCH_PARENT.
     */
    public void showAsDropDown1(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            //获取anchor控件在屏幕的可见区域
            anchor.getGlobalVisibleRect(rect);
            //获取anchor控件下方的剩余高度
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            //设置popwiondow的高度
            popupWindow.setHeight(h);
        }
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Shows first, then reports true to dialogShow.
     */
    public void show(View anchor) {
        showAsDropDown1(anchor);
        if (dialogShow != null) {
            dialogShow.show(true);
        }

    }

    public interface OnDialogItemClickListener {
        /**
         * startValue and endValue carry lowRate and highRate; an endValue of 20000 means the top
         * stop was chosen.
         */
        void onClickItem(int sortPosition, int startValue, int endValue);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface DialogShow {
        void show(boolean show);
    }
}
