/*
 * Shows a dialog in the myDialogTheme style, with the given title placed in its title text view.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Activity;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.util.view.CustomViewUtils;

public class DialogCommonShareSuccess extends BaseDialog {
    public DialogCommonShareSuccess(Activity activity, String title) {
        super(activity, R.style.myDialogTheme);
        CustomViewUtils.findViewByIdText(getView(), R.id.dialog_common_share_success_tv_title, title);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_common_share_success;
    }


}
