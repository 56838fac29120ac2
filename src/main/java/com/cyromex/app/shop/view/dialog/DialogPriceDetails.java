/*
 * Shows a full-width popup of price lines. Each row shows a key on the left, optional extra and
 * unit texts, and the value on the right. The constructor inflates dialog_price_details, builds
 * the popup and injects rvData, so setData must come after construction. show then sizes the
 * popup, places it and reports true to dialogShow, and any dismissal, including an outside touch,
 * reports false.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyromex.app.lib.util.Validator;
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

/**
 * 价格详情dialog
 */
@ContentView(R.layout.dialog_price_details)
public class DialogPriceDetails {

    @ViewInject(R.id.rv_data)
    RecyclerView rvData;
    private Activity activity;
    private View view;
    private PopupWindow popupWindow;
    /**
     * Told true on show and false on dismissal; it may stay null.
     */
    private DialogOrderDetails.DialogShow dialogShow;

    public void setDialogShow(DialogOrderDetails.DialogShow dialogShow) {
        this.dialogShow = dialogShow;
    }

    public DialogPriceDetails(Activity activity) {
        this.activity = activity;
        initView();
        x.view().inject(this, view);
    }

    /**
     * The height is left unset here; show sets it from the passed views before showing.
     */
    private void initView() {
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_price_details, null);
        popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Runs on every dismissal, whether from a click on ll_root, an outside touch or the back
        // key.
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
     * Each call installs a new adapter over list. An empty list shows no rows.
     */
    public void setData(List<CustomData> list) {
        rvData.setLayoutManager(new LinearLayoutManager(activity));
        rvData.setAdapter(new BaseRecycleViewAdapter<CustomData>(list, R.layout.item_text_text_text) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                CustomData customData = mdatas.get(position);
                holder.setText(R.id.tv_left_sub_title, customData.getKey());
                // tv_exera is written only when getExtra1 is non-null, and tv_unit only when
                // getExtra has non-empty text; otherwise those views are left as they are.
                if (customData.getExtra1() != null) {
                    holder.setText(R.id.tv_exera, customData.getExtra1().toString());
                }
                if (customData.getExtra() != null && Validator.isNotEmpty(customData.getExtra().toString())) {
                    holder.setText(R.id.tv_unit, customData.getExtra().toString());
                }
                holder.setTextColor(R.id.tv_right_content, activity.getResources().getColor(R.color.base_con_txt));
                // getO must be non-null, because toString is called on it directly.
                holder.setText(R.id.tv_right_content, customData.getO().toString());
            }
        });
    }

    /**
     * xUtils calls this when ll_root is clicked; it closes the popup only if the popup is showing.
     */
    @Event(R.id.ll_root)
    private void dismiss(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The height is view's measured height minus the status bar and the title heights, less 2:
     * 1920, 60 and 120 give 1738. The popup is placed at the window's top-left, so both views must
     * already be laid out.
     */
    public void show(View view, View mLlTitle) {
        int measuredHeight = view.getMeasuredHeight() - WindowUtil.getStatusBarHeight(activity) - mLlTitle.getHeight();
        popupWindow.setHeight(measuredHeight - 2);
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, 0, 0);
        if (dialogShow != null) {
            dialogShow.show(true);
        }
    }

    public interface DialogShow {
        void show(boolean show);
    }
}
