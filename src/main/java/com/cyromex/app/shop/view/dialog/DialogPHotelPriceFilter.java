/*
 * Shows a hotel price-range dialog anchored at the bottom of the screen and reports the chosen
 * range through a callback. showDialog preselects a radio option from the incoming
 * lowRate/highRate. When no preset matches, it falls back to a custom section with start and end
 * fields. OK turns the checked option into a Hotel carrying lowRate and highRate, or null for no
 * limit, and passes it to the callback. The title resets the choice to no limit, and cancel closes
 * without calling back. Only the setup runs inside the try block; the click and focus handlers run
 * later, outside it.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.hotel.Hotel;

/**
 *@describe:描述 酒店价格过滤器
 */

public class DialogPHotelPriceFilter  {

    /**
     * lowRate and highRate may each be null, and both null preselects no limit. callBack must be
     * non-null, since OK calls it without a check.
     */
    public static void showDialog(final TbiAppActivity ctx,final UserType sideType,Integer lowRate, Integer highRate, final CommonCallback<Hotel> callBack) {
        try {
            final Dialog alertDialog = new Dialog(ctx, R.style.MyDialogStyle);
            View layout = LayoutInflater.from(ctx).inflate(R.layout.dialog_p_hotel_price_filter, null);

            layout.setTranslationX(alertDialog.getWindow().getAttributes().width);

            TextView dialog_p_hotel_price_filter_tv_300 = layout.findViewById(R.id.dialog_p_hotel_price_filter_tv_300);
            TextView dialog_p_hotel_price_filter_tv_350 = layout.findViewById(R.id.dialog_p_hotel_price_filter_tv_350);
            TextView dialog_p_hotel_price_filter_tv_800 = layout.findViewById(R.id.dialog_p_hotel_price_filter_tv_800);
            TextView dialog_p_hotel_price_filter_tv_800up = layout.findViewById(R.id.dialog_p_hotel_price_filter_tv_800up);

            final RadioGroup dialog_filter_rg_all = layout.findViewById(R.id.dialog_filter_rg_all);
            final RadioButton dialog_filter_chk_all = layout.findViewById(R.id.dialog_filter_chk_all);
            // Presets match only exact pairs: (0,300), (301,350) and (351,800), or a low of 800
            // with any high of at least 800, such as (800,10000).
            if (lowRate == null&&highRate == null) {
                dialog_filter_chk_all.setChecked(true);
            }
            final RadioButton dialog_filter_chk_300 = layout.findViewById(R.id.dialog_filter_chk_300);
            // The null checks come first because comparing an Integer with an int unboxes it,
            // which throws on null.
            if ((lowRate != null && highRate != null) && (lowRate == 0 && highRate == 300)) {
                dialog_filter_chk_300.setChecked(true);
            }
            final RadioButton dialog_filter_chk_350 = layout.findViewById(R.id.dialog_filter_chk_350);
            if ((lowRate != null && highRate != null) && (lowRate == 301 && highRate == 350)) {
                dialog_filter_chk_350.setChecked(true);
            }

            final RadioButton dialog_filter_chk_800 = layout.findViewById(R.id.dialog_filter_chk_800);
            if ((lowRate != null && highRate != null) && (lowRate == 351 && highRate == 800)) {
                dialog_filter_chk_800.setChecked(true);
            }
            final RadioButton dialog_filter_chk_800up = layout.findViewById(R.id.dialog_filter_chk_800up);
            if ((lowRate != null && highRate != null) && (lowRate == 800 && highRate >= 800)) {
                dialog_filter_chk_800up.setChecked(true);
            }


            final RadioButton dialog_filter_chk_section = layout.findViewById(R.id.dialog_filter_chk_section);

            final EditText dialog_p_hotel_price_filter_et_start = layout.findViewById(R.id.dialog_p_hotel_price_filter_et_start);
            final EditText dialog_p_hotel_price_filter_et_end = layout.findViewById(R.id.dialog_p_hotel_price_filter_et_end);


            // Focusing either field switches the choice to the custom section, so typed bounds are
            // read when OK is pressed.
            View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        dialog_filter_chk_section.setChecked(true);
                    }
                }
            };
            dialog_p_hotel_price_filter_et_start.setOnFocusChangeListener(onFocusChangeListener);
            dialog_p_hotel_price_filter_et_end.setOnFocusChangeListener(onFocusChangeListener);
            // getCheckedRadioButtonId returns -1 when nothing in the group is checked. The given
            // bounds are then copied into the fields: (200,500) fills both fields, while
            // (100,null) fills only the start.
            if (dialog_filter_rg_all.getCheckedRadioButtonId() <= 0) {
                if (lowRate != null)
                    dialog_p_hotel_price_filter_et_start.setText(lowRate.toString());
                if (highRate != null)
                    dialog_p_hotel_price_filter_et_end.setText(highRate.toString());
                dialog_filter_chk_section.setChecked(true);
            }
            TextView dialog_p_hotel_price_filter_cancel = layout.findViewById(R.id.dialog_p_hotel_price_filter_cancel);
            dialog_p_hotel_price_filter_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            TextView dialog_p_hotel_price_filter_title = layout.findViewById(R.id.dialog_p_hotel_price_filter_title);
            dialog_p_hotel_price_filter_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets to no limit: every other option is unchecked explicitly and both
                    // fields are cleared.
                    dialog_filter_chk_all.setChecked(true);
                    dialog_filter_chk_300.setChecked(false);;
                    dialog_filter_chk_350.setChecked(false);
                    dialog_filter_chk_800.setChecked(false);;
                    dialog_filter_chk_800up.setChecked(false);;
                    dialog_filter_chk_section.setChecked(false);
                    dialog_p_hotel_price_filter_et_start.setText("");
                    dialog_p_hotel_price_filter_et_end.setText("");

                }
            });


            TextView dialog_p_hotel_price_filter_ok = layout.findViewById(R.id.dialog_p_hotel_price_filter_ok);
            dialog_p_hotel_price_filter_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Options are tested in this order and the first checked one wins; if none is
                    // checked, no callback runs but the dialog still closes.
                    if (dialog_filter_chk_all.isChecked()) {
                        callBack.onCallBack(null);

                    } else if (dialog_filter_chk_300.isChecked()) {
                        Hotel hotel = new Hotel();
                        hotel.setLowRate(0);
                        hotel.setHighRate(300);
                        callBack.onCallBack(hotel);

                    } else if (dialog_filter_chk_350.isChecked()) {
                        Hotel hotel = new Hotel();
                        hotel.setLowRate(301);
                        hotel.setHighRate(350);
                        callBack.onCallBack(hotel);
                    } else if (dialog_filter_chk_800.isChecked()) {
                        Hotel hotel = new Hotel();
                        hotel.setLowRate(351);
                        hotel.setHighRate(800);
                        callBack.onCallBack(hotel);
                    } else if (dialog_filter_chk_800up.isChecked()) {
                        Hotel hotel = new Hotel();
                        // The open-ended choice is sent with an upper bound of 10000; reopening
                        // with (800,10000) preselects it again.
                        hotel.setLowRate(800);
                        hotel.setHighRate(10000);
                        callBack.onCallBack(hotel);
                    } else if (dialog_filter_chk_section.isChecked()) {
                        Hotel hotel = new Hotel();
                        if (!TextUtils.isEmpty(dialog_p_hotel_price_filter_et_start.getText())) {
                            // Integer.valueOf throws NumberFormatException for text that is not an
                            // integer or exceeds the int range; this handler runs outside the
                            // setup's try block.
                            hotel.setLowRate(Integer.valueOf(dialog_p_hotel_price_filter_et_start.getText().toString()));
                        }
                        if (!TextUtils.isEmpty(dialog_p_hotel_price_filter_et_end.getText())) {
                            hotel.setHighRate(Integer.valueOf(dialog_p_hotel_price_filter_et_end.getText().toString()));
                        }
                        // A missing bound shows a warning and returns before dismiss, so the
                        // dialog stays open for correction.
                        if (hotel.getLowRate()==null||hotel.getHighRate()==null){
                            DialogUtil.showAlert(ctx,ctx.getString(R.string.dialog_p_hotel_warn),null);
                            return;
                        }
                        // Equal bounds pass and only a high below the low is rejected; for
                        // example, start 500 with end 200 shows the error and keeps the dialog
                        // open.
                        if (hotel.getHighRate()<Double.valueOf(hotel.getLowRate())){
                            DialogUtil.showAlert(ctx,ctx.getString(R.string.dialog_p_hotel_warn_err),null);
                            return;
                        }
                        callBack.onCallBack(hotel);
                    }
                    alertDialog.dismiss();
                }
            });

            // The back key or a touch outside closes the dialog without calling back.
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);

            // Gravity is written to the window's attribute object before show, which places the
            // dialog at the bottom.
            alertDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
            alertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            alertDialog.show();
            // The content is attached after show, then the width is forced to the screen's pixel
            // width while the current height attribute is kept.
            alertDialog.getWindow().setContentView(layout);
            alertDialog.getWindow().setLayout(ctx.getResources().getDisplayMetrics().widthPixels, alertDialog.getWindow().getAttributes().height);
        } catch (Exception e) {
            // A setup failure is only logged; the dialog may not appear and the callback never
            // fires.
            LogMe.e(e.getMessage(), e);
        }
    }
}
