/*
 * Shows the layout_edittext view in a full-width PopupWindow pinned to the window's top-left
 * corner. The constructor must inflate the view before xUtils injection so that annotated members
 * bind to it. Tapping anywhere on the content dismisses the popup.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.lib.util.ui.WindowUtil;
import com.cyromex.app.shop.R;

import org.xutils.x;

public class DialogBottom {

    private Context context;

    private PopupWindow popupWindow;

    private View view;

    public DialogBottom(Context context) {

        this.context = context;
        initView();
        // Runs after initView(), because injection needs the inflated view.
        x.view().inject(this, view);
    }


    private void initView() {

        view = LayoutInflater.from(context).inflate(R.layout.layout_edittext, null);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // A background drawable is set so that outside touches and Back can dismiss the popup.
        // Focusable lets the popup take key input.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });


    }

    public void show(View view) {

        // The context must be an Activity, or this cast throws. Example: measured 1920 px, 54 dp
        // at density 3 is 162 px, and a 72 px status bar gives 1686 px.
        int popupHeight = view.getMeasuredHeight() - DisplayUtil.dipToPx(context,54) - WindowUtil.getStatusBarHeight((Activity)context);

        popupWindow.setHeight(popupHeight);
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, 0, 0);

    }



}
