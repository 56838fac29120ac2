/*
 * Shows a non-cancelable tips dialog built from the dialog_vip_service_tips layout, closed through
 * its close text button. Its window gets the content view and a width of about 80% of the screen
 * after show is called.
 */
package com.cyromex.app.shop.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyromex.app.shop.R;

public class DialogVipServiceTips {
    public static void showAlertVipServiceTips(Activity activity){
        Dialog mAlertDialog  = new Dialog(activity, R.style.MyDialogStyle);
        // With cancel disabled, a back press does not close the dialog, so btn_close is the only
        // way to dismiss it.
        mAlertDialog.setCancelable(false);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_vip_service_tips,null);
        TextView btn_close = (TextView) view.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mAlertDialog.isShowing()){
                    mAlertDialog.dismiss();
                }
            }
        });

        if (!mAlertDialog.isShowing()) {
            try {
                mAlertDialog.show();
            } catch (Exception e) {

            }
            mAlertDialog.getWindow().setContentView(view);
            mAlertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            // Integer division truncates before scaling: a widthPixels of 1085 gives 10, then 800
            // pixels, while the height keeps the window's current value.
            int width = dm.widthPixels / 100;
            width = width * 80;
            mAlertDialog.getWindow().setLayout(width, mAlertDialog.getWindow().getAttributes().height);
        }
    }
}
