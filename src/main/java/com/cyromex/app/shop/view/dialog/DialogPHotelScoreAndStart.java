/*
 * Shows a full-width popup list of CustomData options with one row marked as selected, and reports
 * row taps to a listener. The constructor inflates the content view and builds the PopupWindow,
 * then xUtils injection fills rvData from that view, so setData works only after construction. A
 * caller sets listeners, calls setData, then calls one of the show methods. Any dismissal, whether
 * from dismiss(), a tap on ll_root, an outside touch or the back key, runs the popup's dismiss
 * listener, which reports false to dialogShow, just as showing reports true.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyromex.app.lib.util.ui.WindowUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.entity.common.CustomData;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_price_details)
public class DialogPHotelScoreAndStart {

    @ViewInject(R.id.rv_data)
    RecyclerView rvData;
    private Activity activity;
    private View view;
    private PopupWindow popupWindow;
    /**
     * Told true when the popup is shown and false when it is dismissed; it may stay null.
     */
    private DialogOrderDetails.DialogShow dialogShow;
    /**
     * Receives the adapter position of a tapped row; it may stay null.
     */
    private OnDialogItemClickListener onDialogItemClickListener;

    public void setOnItemClickListener(OnDialogItemClickListener listener) {
        this.onDialogItemClickListener = listener;
    }

    public void setDialogShow(DialogOrderDetails.DialogShow dialogShow) {
        this.dialogShow = dialogShow;
    }

    /**
     * initView must run before injection, because the injected views are looked up inside the view
     * it inflates.
     */
    public DialogPHotelScoreAndStart(Activity activity) {
        this.activity = activity;
        initView();
        x.view().inject(this, view);
    }

    private void initView() {
        view = LayoutInflater.from(activity).inflate(R.layout.item_recycle_view2, null);
        popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable, together with outside-touchable and focusable, lets taps outside
        // the popup and the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // This fires on every dismissal, including outside touches, so dialogShow hears false even
        // when dismiss() was never called.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dialogShow != null) {
                    dialogShow.show(false);
                }

            }
        });
    }

    /**
     * Each call builds a new adapter, so calling it again replaces the list and moves the
     * selection back to the first row.
     */
    public void setData(List<CustomData> list) {
        rvData.setLayoutManager(new LinearLayoutManager(activity));
        BaseRecycleViewAdapter<CustomData> adapter = new BaseRecycleViewAdapter<CustomData>(list, R.layout.item_p_filter) {
            @Override
            public void onBindViewHolder(final ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.tv_filter_name, mdatas.get(position).getO() + "");
                // selPosition is the adapter's selection index. Both branches set colour and icon,
                // because a recycled holder keeps the styling of the row it last showed.
                if (selPosition == position) {
                    holder.setTextColor(R.id.tv_filter_name, activity.getResources().getColor(R.color.tt_light_orange));
                    holder.setVisable(R.id.iv_filter, View.VISIBLE);
                } else {
                    holder.setTextColor(R.id.tv_filter_name, activity.getResources().getColor(R.color.base_main_txt));
                    holder.setVisable(R.id.iv_filter, View.INVISIBLE);
                }
                // The listener captures the bound position. Every rebind installs a fresh
                // listener, so the captured value matches the row.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selPosition = position;
                        holder.setTextColor(R.id.tv_filter_name, activity.getResources().getColor(R.color.blue));
                        holder.setVisable(R.id.iv_filter, View.VISIBLE);
                        // Rebinds every row, so the old selection loses its highlight and the new
                        // row takes the styling from the bind branch above.
                        notifyDataSetChanged();
                        if (onDialogItemClickListener != null) {
                            onDialogItemClickListener.onClickItem(position);
                        }
                    }
                });
            }
        };
        // Preselects the first row before any tap. With an empty list, index 0 matches no row.
        adapter.setSelPosition(0);
        rvData.setAdapter(adapter);
    }

    /**
     * xUtils calls this when ll_root is clicked.
     */
    @Event(R.id.ll_root)
    private void dismiss(View view) {
        dismiss();
    }

    /**
     * Does nothing when the popup is not showing, so repeated calls do not dismiss it twice.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The height is view's measured height, minus the status bar and the title view, plus 4. For
     * example, 1920, 60 and 120 give 1744. The popup is pinned at the window's top-left, and both
     * views must already be laid out, or their heights read as 0.
     */
    public void show(View view, View mLlTitle) {
        int measuredHeight = view.getMeasuredHeight() - WindowUtil.getStatusBarHeight(activity) - mLlTitle.getHeight();
        popupWindow.setHeight(measuredHeight + 4);
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, 0, 0);
        if (dialogShow != null) {
            dialogShow.show(true);
        }
    }

    /**
     * From API 24 the height is the screen space below the anchor's visible bottom: 1920 px of
     * screen with rect.bottom at 400 gives 1520. Older versions keep the MATCH_PARENT height set
     * in initView.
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
     * Drops the popup below anchor first, then reports true to dialogShow.
     */
    public void show(View anchor) {
        showAsDropDown1(anchor);
        if (dialogShow != null) {
            dialogShow.show(true);
        }
    }

    public interface OnDialogItemClickListener {
        void onClickItem(int parentPosition);
    }

    public interface DialogShow {
        void show(boolean show);
    }
}
