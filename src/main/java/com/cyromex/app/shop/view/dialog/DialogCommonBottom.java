/*
 * Shows a full-width dialog docked to the bottom of the screen, with a vertical list of
 * KeyValueCheck rows and cancel and OK header buttons. It reuses the hotel filter layout with the
 * title hidden, and the rows are drawn by DialogCommonAdapter, which is also given the
 * RecyclerView. OK hands the adapter's rows back through the callback and closes the dialog.
 * Cancel, back press and an outside touch close it without calling back.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.common.DialogCommonAdapter;
import com.cyromex.app.shop.entity.KeyValueCheck;

import java.util.List;

public class DialogCommonBottom {
    /**
     * okBtnText and cancelBtnText replace the layout's button labels only when they are not empty;
     * null or "" keeps the layout's own text. OK calls commonCallback directly, so it must be
     * non-null.
     */
    public static void showDialog(Activity activity, String okBtnText, String cancelBtnText, final List<KeyValueCheck> datas, final CommonCallback<List<KeyValueCheck>> commonCallback) {
        try {
            final Dialog mAlertDialog = new Dialog(activity, R.style.MyDialogStyle);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_hotel_filter, null);
            view.setTranslationX(mAlertDialog.getWindow().getAttributes().width);
            TextView dialog_hotel_filter_header_cancel = (TextView) view.findViewById(R.id.dialog_hotel_filter_header_cancel);
            if (Validator.isNotEmpty(cancelBtnText)) {
                dialog_hotel_filter_header_cancel.setText(cancelBtnText);
            }
            dialog_hotel_filter_header_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAlertDialog.dismiss();
                }
            });
            RecyclerView dialog_hotel_filter_rv = (RecyclerView) view.findViewById(R.id.dialog_hotel_filter_rv);
            // The adapter receives the RecyclerView as well as the data; whatever its rows hold
            // when OK is tapped is what the callback receives.
            final DialogCommonAdapter dialogHotelFilterAdapter = new DialogCommonAdapter(dialog_hotel_filter_rv);
            dialogHotelFilterAdapter.setDatas(datas);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            dialog_hotel_filter_rv.setLayoutManager(layoutManager);
            dialog_hotel_filter_rv.setAdapter(dialogHotelFilterAdapter);

            TextView dialog_hotel_filter_header_ok = (TextView) view.findViewById(R.id.dialog_hotel_filter_header_ok);
            if (Validator.isNotEmpty(okBtnText)) {
                dialog_hotel_filter_header_ok.setText(okBtnText);
            }
            dialog_hotel_filter_header_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback gets the adapter's current list before the dialog is dismissed.
                    commonCallback.onCallBack(dialogHotelFilterAdapter.getmDatas());
                    mAlertDialog.dismiss();
                }
            });
            TextView dialog_hotel_filter_header_title = (TextView) view.findViewById(R.id.dialog_hotel_filter_header_title);
            // The title is hidden, so the header shows only the cancel and OK buttons.
            dialog_hotel_filter_header_title.setVisibility(View.GONE);
            // BOTTOM gravity, together with a window as wide as the screen, gives a sheet along
            // the lower edge.
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(view);
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            // The width is the full screen width in pixels, e.g. 1080 px. The height keeps the
            // window's current height attribute.
            mAlertDialog.getWindow().setLayout(screenWidth, mAlertDialog.getWindow().getAttributes().height);
        } catch (Exception e) {
            // Failures are only logged; no dialog shows and the callback is never called.
            LogMe.e(e.getMessage(), e);
        }
    }

}
