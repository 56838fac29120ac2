/*
 * Shows a full-width list at the bottom of the screen with one centered text row per KeyValueCheck
 * item, plus a cancel button. Tapping a row hands that item's value to the caller's callback and
 * then dismisses the dialog. Cancel only dismisses, so the callback is not called.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.entity.KeyValueCheck;
import com.cyromex.app.shop.util.view.CustomViewUtils;

import java.util.List;

/**
 * 通用选择项
 *
 */

public class DialogCommonWhiteListSelect<T>  extends BaseDialog {

    /**
     * Receives the value of the tapped row; kept as a field because the row listeners run long
     * after the constructor returns.
     */
    private CommonCallback<T> commonCallback;

    public DialogCommonWhiteListSelect(Activity a, List<KeyValueCheck<T>> list, CommonCallback<T> commonCallback) {
        super(a);
        this.commonCallback = commonCallback;

        LinearLayout linearLayout = (LinearLayout) CustomViewUtils.findViewById(getView(), R.id.dialog_common_white_list_select_ll_box);

        Button btnCancel = (Button) CustomViewUtils.findViewById(getView(), R.id.dialog_common_white_list_select_tv_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        addItems(linearLayout, list);

        setGravity(Gravity.BOTTOM);
        setWidthPercentage(100);
    }

    /**
     * Adds no rows when ListUtil.isNotEmpty rejects the list, leaving only the cancel button.
     */
    private void addItems(LinearLayout linearLayout, List<KeyValueCheck<T>> list) {
        if (!ListUtil.isNotEmpty(list)) {
            return;
        }

        for (KeyValueCheck<T> keyValueCheck: list) {
            CustomViewUtils.addTextCenter(linearLayout, keyValueCheck.getKey(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The key is the row's label and the value is what the caller receives. The
                    // callback runs before dismiss, while the dialog is still showing.
                    commonCallback.onCallBack(keyValueCheck.getValue());
                    DialogCommonWhiteListSelect.this.dismiss();
                }
            });
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_common_white_list_select;
    }
}
