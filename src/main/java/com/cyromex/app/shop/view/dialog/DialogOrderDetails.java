/*
 * Shows booking details as a list of CustomData rows in a full-width, animated PopupWindow. The
 * constructor inflates the layout and builds the popup before xUtils injects rvData, so setData
 * must be called after construction. show sizes the popup against the status bar, the toolbar and
 * a fixed margin, then places it at the top-left. The nested DialogShow listener is told true when
 * the popup is shown and false on any dismissal.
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
import com.cyromex.app.lib.util.ui.DisplayUtil;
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
 *@describe:描述 订单预定信息展示
 */
@ContentView(R.layout.item_recycle_view)
public class DialogOrderDetails {

    private PopupWindow popupWindow;
    private Activity activity;
    @ViewInject(R.id.rv_data)
    RecyclerView rvData;
    private View view;


    private DialogShow dialogShow;
    public void setDialogShow(DialogShow dialogShow) {
        this.dialogShow = dialogShow;
    }
    public interface DialogShow {
        public void show(boolean hasShow);
    }

    public DialogOrderDetails(Activity activity) {
        this.activity = activity;
        initView();
        // Injection searches the view inflated by initView, so initView must run first; rvData is
        // null until then.
        x.view().inject(this, view);
    }

    private void initView() {
        view = LayoutInflater.from(activity).inflate(R.layout.item_recycle_view, null);
        popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // With the background and focusable set, a touch outside the popup or the back key
        // dismisses it.
        popupWindow.setOutsideTouchable(true);
        //         设置点击窗口外边窗口消失
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (dialogShow!=null)
                    dialogShow.show(false);
            }
        });
    }

    /**
     * Every item needs a non-null getO(), since its text is taken with toString() unconditionally.
     * The extra columns are set only when present; otherwise, or when an extra prints as empty text, they are cleared.
     */
    public void setData(List<CustomData> data) {
        rvData.setLayoutManager(new LinearLayoutManager(activity));
        // Each row uses item_text_text_text: the key goes to the left title, extra1 and extra go
        // to the middle and unit texts, and getO goes to the right.
        rvData.setAdapter(new BaseRecycleViewAdapter<CustomData>(data, R.layout.item_text_text_text) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                // mdatas is the list passed to the adapter, read by position.
                final CustomData customData = mdatas.get(position);
                holder.setText(R.id.tv_left_sub_title, customData.getKey());
                if (customData.getExtra1()!=null) {
                    // Unlike extra below, extra1 is shown even when it prints as empty text.
                    holder.setText(R.id.tv_exera, customData.getExtra1().toString());
                } else {
                    holder.setText(R.id.tv_exera, "");
                }
                if (customData.getExtra()!=null&&Validator.isNotEmpty(customData.getExtra().toString())) {
                    holder.setText(R.id.tv_unit, customData.getExtra().toString());
                } else {
                    holder.setText(R.id.tv_unit, "");
                }
                holder.setText(R.id.tv_right_content, customData.getO().toString());
            }
        });
    }

    /**
     * xUtils binds this to the close control in the injected layout; it does nothing when the
     * popup is not showing.
     */
    @Event(R.id.dialog_order_details_dismiss)
    private void dismiss(View view) {
        if (popupWindow != null&&popupWindow.isShowing())
            popupWindow.dismiss();
    }

    public void show(View anchor, View toolbar ) {
        // Height is the anchor height minus the status bar, the toolbar and 23 dp, plus 2 px: 1920
        // − 72 − 144 − 69 (23 dp at density 3) = 1635, set as 1637.
        int height = anchor.getMeasuredHeight()- WindowUtil.getStatusBarHeight(activity)-toolbar.getHeight()- DisplayUtil.dipToPx(activity,23.0f);
        popupWindow.setHeight(height+2);
        popupWindow.showAtLocation(anchor, Gravity.START| Gravity.TOP, 0, 0);
        if (dialogShow!=null)
            dialogShow.show(true);
    }

}
