/*
 * Builds a payment-failure dialog from dialog_common_pay_fail whose isCancelable returns false.
 * Its two buttons report through one callback: true for return home and false for check order.
 */
package com.cyromex.app.shop.view.dialog;

import android.view.View;
import android.widget.Button;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.util.view.CustomViewUtils;

public class DialogPayFailure extends BaseDialog {


    public DialogPayFailure(TbiAppActivity tbiAppActivity, CommonCallback<Boolean> commonCallback) {
        super(tbiAppActivity);
        init(tbiAppActivity, null, commonCallback);
    }


    public DialogPayFailure(TbiAppActivity tbiAppActivity, Integer tvTitle, CommonCallback<Boolean> commonCallback) {
        super(tbiAppActivity);
        init(tbiAppActivity, tvTitle, commonCallback);
    }


    /**
     * tvTitle is a string resource id. When it is null, the result text from the layout stays as
     * it is.
     */
    public void init(final TbiAppActivity activity, Integer tvTitle, final CommonCallback<Boolean> commonCallback) {
        if (tvTitle != null)
            CustomViewUtils.findViewByIdText(getView(), R.id.dialog_common_pay_tv_result, activity.getString(tvTitle));
        Button btnReturnHome = CustomViewUtils.findViewById(getView(), R.id.dialog_pay_success_btn_return_home);
        Button btnCheckOrder = CustomViewUtils.findViewById(getView(), R.id.dialog_common_pay_btn_check_order);

        // The callback receives only the flag, so it must tell the two buttons apart by true or
        // false.
        btnReturnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonCallback.onCallBack(true);
            }
        });

        // The check-order button reports false; neither listener dismisses the dialog itself.
        btnCheckOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonCallback.onCallBack(false);
            }
        });
        // Asks BaseDialog for a width of 70 percent.
        setWidthPercentage(70);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_common_pay_fail;
    }

    @Override
    protected boolean isCancelable() {
        return false;
    }
}
