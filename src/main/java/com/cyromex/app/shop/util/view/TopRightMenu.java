/*
 * Each show call builds a new popup from the accumulated menu items: centred text rows inside a
 * white rounded box, with 1px lines between them. If dimBackground is set, showing dims the
 * activity window. The popup's dismiss listener restores full alpha, so an item click, an outside
 * touch or dismiss() all undo the dimming. popupWindow refers only to the most recently built
 * popup, and dismiss() acts on that one. Items added with addMenuList are appended and never
 * removed, so duplicates stay.
 */
package com.cyromex.app.shop.util.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyromex.app.shop.entity.common.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出的选项菜单（如地图找酒店的范围：不限、500m ...），可显示在控件下方或上方，
 * 点击一项后关闭并回调该项的位置。各设置方法返回自身，可以连写。
 */
public class TopRightMenu {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    private final Activity activity;
    private final List<MenuItem> menuItems = new ArrayList<>();
    private OnMenuItemClickListener onMenuItemClickListener;
    private PopupWindow popupWindow;
    /**
     * 0 (the default) means the popup wraps its content.
     */
    private int width;
    private boolean dimBackground = true;
    private boolean needAnimationStyle = true;

    public TopRightMenu(Activity activity) {
        this.activity = activity;
    }

    /**
     * 是否显示选项图标。MenuItem 只有文字，没有图标可显示，故不影响显示。
     */
    public TopRightMenu showIcon(boolean show) {
        // The argument is ignored and nothing is stored.
        return this;
    }

    /**
     * 弹出时是否把页面调暗
     */
    public TopRightMenu dimBackground(boolean dim) {
        this.dimBackground = dim;
        return this;
    }

    /**
     * 菜单宽度（像素），0 为按内容
     */
    public TopRightMenu setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * 是否使用弹出动画
     */
    public TopRightMenu needAnimationStyle(boolean need) {
        this.needAnimationStyle = need;
        return this;
    }

    public TopRightMenu addMenuList(List<MenuItem> list) {
        if (list != null) {
            // A null list is ignored.
            menuItems.addAll(list);
        }
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
        return this;
    }

    /**
     * 显示在 anchor 下方
     */
    public TopRightMenu showAsDropDown(View anchor, int xoff, int yoff) {
        // A new popup is built on every call. If a popup is still showing, popupWindow then points
        // only at the new one.
        PopupWindow popup = build();
        popup.showAsDropDown(anchor, xoff, yoff);
        dim();
        return this;
    }

    /**
     * 显示在 anchor 上方，左边对齐
     */
    public TopRightMenu showUp(View anchor) {
        PopupWindow popup = build();
        View content = popup.getContentView();
        // The content must be measured before showing because the popup has not been laid out yet.
        // The width is exact when set, otherwise unbounded.
        int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        content.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Placing the popup at the anchor's top minus the content height makes its bottom edge
        // meet the anchor. Example: an anchor at (40, 800) with 300px of content shows the popup
        // at (40, 500).
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - content.getMeasuredHeight());
        dim();
        return this;
    }

    public void dismiss() {
        // Safe to call before any show and after the popup has already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private PopupWindow build() {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(4 * density);
        bg.setStroke(1, Color.parseColor("#DDDDDD"));
        content.setBackground(bg);

        int padH = (int) (16 * density);
        int padV = (int) (10 * density);
        for (int i = 0; i < menuItems.size(); i++) {
            // A separator goes before every row except the first, so n items get n-1 lines.
            if (i > 0) {
                View line = new View(activity);
                line.setBackgroundColor(Color.parseColor("#EEEEEE"));
                content.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView item = new TextView(activity);
            item.setText(menuItems.get(i).getText());
            item.setTextColor(Color.parseColor("#333333"));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padH, padV, padH, padV);
            // Each row captures its own copy of the index, so its click reports its own position.
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is closed first, which runs the dismiss listener that restores the
                    // window alpha.
                    dismiss();
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onMenuItemClick(position);
                    }
                }
            });
            content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // The popup is focusable. Its transparent background together with outside-touchable lets
        // a touch outside close it.
        popupWindow = new PopupWindow(content, width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        if (needAnimationStyle) {
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        } else {
            // Style 0 turns off the show and hide animation.
            popupWindow.setAnimationStyle(0);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        return popupWindow;
    }

    private void dim() {
        if (dimBackground) {
            setWindowAlpha(0.7f);
        }
    }

    private void setWindowAlpha(float alpha) {
        // Alpha applies to the whole activity window: 0.7 dims it and 1 restores it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
