/*
 * Builds a reservation-success dialog whose isCancelable returns false. It shows a message with
 * pin in place of each XX, optionally replaces the title, and has one button that calls the
 * callback with true.
 */
package com.cyromex.app.shop.view.dialog;

import android.view.View;
import android.widget.Button;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.util.view.CustomViewUtils;

public class DialogPTravelReserveSuccess extends BaseDialog {


    public DialogPTravelReserveSuccess(TbiAppActivity tbiAppActivity, String pin, CommonCallback<Boolean> commonCallback) {
        super(tbiAppActivity);
        init(tbiAppActivity, null, null, pin, commonCallback);
    }


    public DialogPTravelReserveSuccess(TbiAppActivity tbiAppActivity, Integer tvTitle, Integer tvContext, String pin, CommonCallback<Boolean> commonCallback) {
        super(tbiAppActivity);
        init(tbiAppActivity, tvTitle, tvContext, pin, commonCallback);
    }


    public void init(final TbiAppActivity activity, Integer tvTitle, Integer tvContext, String pin, final CommonCallback<Boolean> commonCallback) {
        // tvContext and tvTitle are string resource ids. A null tvContext picks the default
        // message, and a null tvTitle leaves the title view untouched.
        String con = tvContext == null ? activity.getString(R.string.dialog_p_travell_reserve_success_tv_context) : activity.getString(tvContext);
        // String.replace swaps every XX for pin, and a null pin makes it throw.
        con = con.replace("XX", pin);
        CustomViewUtils.findViewByIdText(getView(), R.id.dialog_p_travel_reserve_success_ll_con, con);
        Button btnReturnHome = CustomViewUtils.findViewById(getView(), R.id.dialog_p_travel_reserve_success_btn_return_home);

        // The click only calls the callback; this listener does not dismiss the dialog itself.
        btnReturnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonCallback.onCallBack(true);
            }
        });

        if (tvTitle != null) {
            CustomViewUtils.findViewByIdText(getView(), R.id.dialog_p_travel_reserve_success_ll_title, activity.getString(tvTitle));
        }
        // Asks BaseDialog for a width of 70 percent.
        setWidthPercentage(70);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_p_travel_reserve_success;
    }

    @Override
    protected boolean isCancelable() {
        return false;
    }
}
