/*
 * Shows a bottom wheel picker over a string array and passes the chosen position to a callback
 * when OK is tapped; tapping cancel or outside the dialog closes it without a callback. The whole
 * dialog is built inside the static showDialog, and no state is kept between calls.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.view.component.wheel.WheelView;
import com.cyromex.app.lib.view.component.wheel.adapters.ArrayWheelAdapter;
import com.cyromex.app.shop.R;

import java.util.ArrayList;
import java.util.List;

public class DialogWheelView {
    public static void showDialog(Context ctx, String[] array, Integer curIndex, final CommonCallback<Integer> callback) {
        // Entries that Validator.isNotEmpty rejects are dropped, so curIndex and the index
        // returned to the callback both refer to the filtered array: for {"A","","B"}, picking B
        // returns 1. A null array is passed on to the adapter unchanged.
        if (array != null) {
            List<String> nonEmptyItems = new ArrayList<>();
            for (String str : array) {
                if (Validator.isNotEmpty(str))
                    nonEmptyItems.add(str);
            }
            array = nonEmptyItems.toArray(new String[nonEmptyItems.size()]);
        }
        try {
            final Dialog mAlertDialog = new Dialog(ctx, R.style.MyDialogStyle);
            mAlertDialog.setCanceledOnTouchOutside(true);
            LayoutInflater inflater = LayoutInflater.from(ctx);
            View parentView = inflater.inflate(R.layout.dialog_wheelview, null);
            parentView.setTranslationX(mAlertDialog.getWindow().getAttributes().width);

            TextView cancelTv = (TextView) parentView.findViewById(R.id.dialog_wheelview_header_cancel);
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                }
            });

            final WheelView dialog_wheelview_wv = (WheelView) parentView.findViewById(R.id.dialog_wheelview_wv);
            // The adapter gets curIndex, or 0 when none is given; the wheel is only moved when
            // curIndex is present.
            dialog_wheelview_wv.setViewAdapter(new ArrayWheelAdapter<String>(ctx, array, curIndex != null ? curIndex : 0));
            if (curIndex != null) {
                dialog_wheelview_wv.setCurrentItem(curIndex);
            }
            TextView okTv = (TextView) parentView.findViewById(R.id.dialog_wheelview_header_ok);
            okTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The callback must be non-null; it runs only here, before the dialog closes.
                    callback.onCallBack(dialog_wheelview_wv.getCurrentItem());
                    mAlertDialog.dismiss();
                }
            });

            mAlertDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.show();
            // The content view and the width are set after show; the width is forced to the
            // screen's pixel width, and the height keeps the window's current attribute value.
            mAlertDialog.getWindow().setContentView(parentView);
            mAlertDialog.getWindow().setLayout(ctx.getResources().getDisplayMetrics().widthPixels, mAlertDialog.getWindow().getAttributes().height);
        } catch (Exception e) {
            // Any exception while building the dialog is logged and swallowed, so the caller gets
            // neither a dialog nor a callback.
            LogMe.e(e.getMessage(), e);
        }
    }
}
