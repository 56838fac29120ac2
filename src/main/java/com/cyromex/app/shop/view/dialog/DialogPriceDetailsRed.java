/*
 * Shows a full-width price breakdown in a PopupWindow built over the given Activity. The
 * constructor inflates dialog_price_details and then lets xUtils inject the RelativeLayout, the
 * RecyclerView and the close handler into this object, so setData and getLinPriceTips only work
 * after construction. setData fills the list from CustomData rows. show or show1 size the popup
 * below the status bar and a top layout, then open it. An optional DialogOrderDetails.DialogShow
 * listener is told true when the popup opens and false on every dismissal.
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
import android.widget.RelativeLayout;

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

@ContentView(R.layout.dialog_price_details)
public class DialogPriceDetailsRed {
    @ViewInject(R.id.lin_price_tips)
    RelativeLayout linPriceTips;
    @ViewInject(R.id.rv_data)
    RecyclerView rvData;

    public RelativeLayout getLinPriceTips() {
        return linPriceTips;
    }

    private PopupWindow popupWindow;


    private Activity activity;
    private View view;
    /**
     * The listener may be left unset; each call to it is guarded by a null check.
     */
    public void setDialogShow(DialogOrderDetails.DialogShow dialogShow) {
        this.dialogShow=dialogShow;
    }

    private DialogOrderDetails.DialogShow dialogShow;


    public DialogPriceDetailsRed(Activity activity) {
        this.activity = activity;
        initView();
        // initView must run first: injection binds rvData, linPriceTips and the close handler from
        // the inflated view, so the view has to exist before this call.
        x.view().inject(this, view);
    }

    private void initView() {
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_price_details, null);
        popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable, together with outside-touchable and focusable, lets a tap outside
        // the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Runs on every dismissal, whether from the close icon, an outside tap or the back key,
        // and tells the listener the popup is hidden.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //隐藏布局
                if(dialogShow!=null){
                    dialogShow.show(false);
                }
            }
        });

    }

    /**
     * Builds a new adapter on each call. Each row binds the key to the left title and getO() to
     * the right content. Extra1 is bound only when non-null, and Extra only when its text is
     * non-empty; otherwise tv_exera or tv_unit is left untouched.
     */
    public void setData(List<CustomData> data) {
        rvData.setLayoutManager(new LinearLayoutManager(activity));
        final BaseRecycleViewAdapter<CustomData> mAdapter = new BaseRecycleViewAdapter<CustomData>(data, R.layout.item_text_text_text) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                CustomData selectModel = mdatas.get(position);

                holder.setText(R.id.tv_left_sub_title, selectModel.getKey());
                if(selectModel.getExtra1()!=null){
                    holder.setText(R.id.tv_exera, selectModel.getExtra1().toString());
                }
                if(selectModel.getExtra()!=null && Validator.isNotEmpty(selectModel.getExtra().toString())){
                    holder.setText(R.id.tv_unit, selectModel.getExtra().toString());
                }
                holder.setText(R.id.tv_right_content, selectModel.getO().toString());
            }
        };
        rvData.setAdapter(mAdapter);
    }

    @Event(value = R.id.iv_tips_close_white)
    private void dismiss(View view) {
        // The isShowing check keeps a tap from dismissing a popup that is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    // 弹窗高度为布局高度减去状态栏和顶部栏
    public void show(View anchor, View top_layout) {
        // Height fills the anchor below the status bar and top bar, less 2 px. An anchor measured
        // at 1920 with a 72 px status bar and a 144 px top layout gives 1704, so the popup is 1702
        // px tall. The anchor must already be measured.
        int height = anchor.getMeasuredHeight() - WindowUtil.getStatusBarHeight(activity) - top_layout.getHeight();
        popupWindow.setHeight(height - 2);
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START , 0, 0);
        if(dialogShow!=null){
            dialogShow.show(true);
        }
    }

    public interface DialogShow{
        public void show(boolean isShow);
    }

    // 与show相同，另减去24dp
    public void show1(View anchor, View top_layout) {
        // Same as show but also removes 24dp. If dipToPx returns 72 for 24dp, the 1920/72/144 case
        // gives 1632 and a 1630 px popup. It anchors with Gravity.LEFT where show uses START.
        int height = anchor.getMeasuredHeight() - WindowUtil.getStatusBarHeight(activity) - top_layout.getHeight() - DisplayUtil.dipToPx(activity, 24);
        popupWindow.setHeight(height - 2);
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT , 0, 0);
        if(dialogShow!=null){
            dialogShow.show(true);
        }
    }
}
