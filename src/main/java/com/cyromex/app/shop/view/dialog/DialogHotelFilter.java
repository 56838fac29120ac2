/*
 * Shows a bottom-sheet dialog with a list of hotel filter options for one field type, and passes
 * the list to a callback as soon as a row is tapped. The short overload forwards to the full one
 * with a null screen height, which means the window's own height is kept. Everything is built
 * inside a single try block, and any exception is logged instead of being thrown to the caller.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.adapter.common.DialogHotelFilterAdapter;
import com.cyromex.app.shop.constant.CustomFieldTypeEnum;
import com.cyromex.app.shop.entity.KeyValueCheck;

import java.util.List;

public class DialogHotelFilter {

    /**
     * Same as the full overload, with the dialog height taken from the window's current
     * attributes.
     */
    public static void showDialog(Activity ctx,
                                  CustomFieldTypeEnum customFieldTypeEnum,
                                  String okBtnText,
                                  String cancelBtnText,
                                  List<KeyValueCheck> hotelFilterItemList,
                                  CommonCallback<List<KeyValueCheck>> callback) {
        showDialog(ctx,customFieldTypeEnum,okBtnText,cancelBtnText,hotelFilterItemList,null,callback);
    }

    /**
     * When okBtnText or cancelBtnText is empty, the text from the layout is kept. When
     * screenHeight is given, it sets the height in pixels, and the width is always the full
     * display width.
     */
    public static void showDialog(final Activity ctx,
                                      final CustomFieldTypeEnum customFieldTypeEnum,
                                      String okBtnText,
                                      String cancelBtnText,
                                      List<KeyValueCheck> hotelFilterItemList,
                                      Integer screenHeight,
                                      final CommonCallback<List<KeyValueCheck>> callback) {
        try {
            // Built fresh on every call. Tapping outside the dialog or pressing back closes it
            // without calling the callback.
            final Dialog mAlertDialog = new Dialog(ctx, R.style.MyDialogStyle);
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);

            View contentView = LayoutInflater.from(ctx).inflate(R.layout.dialog_hotel_filter, null);
            contentView.setTranslationX(mAlertDialog.getWindow().getAttributes().width);

            TextView hotel_filter_tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
            if(Validator.isNotEmpty(cancelBtnText)) {
                hotel_filter_tv_cancel.setText(cancelBtnText);
            }

            // Cancel only closes the dialog. The callback is not called, and any check changes
            // already made on the items stay as they are.
            hotel_filter_tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                }
            });
            final RecyclerView dialog_hotel_filter_rv = (RecyclerView) contentView.findViewById(R.id.dialog_hotel_filter_rv);
            // The field type passed to the adapter is the same one that picks single-choice or
            // Check behaviour in the click handlers below.
            final DialogHotelFilterAdapter dialogHotelFilterAdapter = new DialogHotelFilterAdapter(customFieldTypeEnum);
            dialogHotelFilterAdapter.setDatas(hotelFilterItemList);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(ctx);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            dialog_hotel_filter_rv.setLayoutManager(mLayoutManager);
            dialog_hotel_filter_rv.setAdapter(dialogHotelFilterAdapter);

            TextView dialog_hotel_filter_header_ok = (TextView) contentView.findViewById(R.id.dialog_hotel_filter_header_ok);
            if(Validator.isNotEmpty(okBtnText)) {
                dialog_hotel_filter_header_ok.setText(okBtnText);
            }

            // A tap checks the tapped item, passes the adapter's whole list to the callback and
            // closes the dialog. Only one pick is made per opening. For Check the other items keep
            // their state; for the single-choice types they are unchecked first, so the tapped
            // item is the one checked.
            dialogHotelFilterAdapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View v, int position, Object data) {
                    if (customFieldTypeEnum.getCode() != CustomFieldTypeEnum.Check.getCode()) {
                        for (KeyValueCheck keyValueCheck : dialogHotelFilterAdapter.getmDatas()) {
                            keyValueCheck.setCheck(false);
                        }
                    }
                    dialogHotelFilterAdapter.getmDatas().get(position).setCheck(true);
                    callback.onCallBack(dialogHotelFilterAdapter.getmDatas());
                    mAlertDialog.dismiss();
                }
            });

            TextView dialog_hotel_filter_header_title = (TextView) contentView.findViewById(R.id.dialog_hotel_filter_header_title);
            // Resets the selection. For Check, only the first item is checked; for Radio, items
            // whose value is null are checked; for other types, all items are unchecked. Every
            // item of the adapter's list is set, scrolled out of view or not, and a full rebind
            // redraws the rows.
            dialog_hotel_filter_header_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < dialogHotelFilterAdapter.getmDatas().size(); i++) {
                        if (i == 0 && customFieldTypeEnum.getCode()==CustomFieldTypeEnum.Check.getCode()) {
                            dialogHotelFilterAdapter.getmDatas().get(i).setCheck(true);
                        } else if((customFieldTypeEnum.getCode()==CustomFieldTypeEnum.Radio.getCode()) && dialogHotelFilterAdapter.getmDatas().get(i).getValue()==null){
                            dialogHotelFilterAdapter.getmDatas().get(i).setCheck(true);
                        } else {
                            dialogHotelFilterAdapter.getmDatas().get(i).setCheck(false);
                        }
                    }
                    dialogHotelFilterAdapter.notifyDataSetChanged();
                }
            });

            Window dialogWindow = mAlertDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.show();

            mAlertDialog.getWindow().setContentView(contentView);
            // A null screenHeight falls back to the height the window reports after show(). The
            // width is set to the display's full pixel width.
            if(screenHeight==null) screenHeight = mAlertDialog.getWindow().getAttributes().height;
            mAlertDialog.getWindow().setLayout(ctx.getResources().getDisplayMetrics().widthPixels, screenHeight);


        } catch (Exception e) {
            // The message and the exception are logged and nothing is rethrown, so a failure
            // anywhere above means no dialog appears and the callback is never called.
            LogMe.e(e.getMessage(), e);
        }
    }
}
