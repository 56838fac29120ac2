/*
 * Serves as the base for dialogs whose subclass only supplies a layout. The constructor inflates
 * getLayout() into a new Dialog, and show applies the gravity, cancel behaviour and size. The size
 * and gravity setters only store values that take effect on the next show, and a value of zero
 * means the default is used.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.shop.R;

/**
 * 提供弹出框{@link Dialog}
 * 构建类，继承自此类直接设置View即可实现弹出框功能
 */
public abstract class BaseDialog {
    private Dialog dialog;
    protected View view;
    private int gravity;
    private int height;
    private int width;
    private Activity activity;

    public BaseDialog(Activity activity) {
        init(activity, R.style.MyDialogStyle);
    }

    public BaseDialog(Activity activity, int style) {
        init(activity, style);
    }

    /**
     * getLayout runs here, inside the superclass constructor, so fields that a subclass sets in
     * its own constructor are not yet assigned when it is called.
     */
    private void init(Activity activity, int style) {
        this.activity = activity;
        dialog = new Dialog(activity, style);
        view = LayoutInflater.from(activity).inflate(getLayout(), null);
        view.setTranslationX(dialog.getWindow().getAttributes().width);
        dialog.getWindow().setContentView(view);
    }

    protected abstract int getLayout();

    protected boolean isCancelable() {
        return true;
    }

    public void show() {
        dialog.setCancelable(isCancelable());
        dialog.setCanceledOnTouchOutside(isCancelable());
        // A gravity of 0 means none was set, so the dialog is centred.
        if (gravity == 0) gravity = Gravity.CENTER;
        dialog.getWindow().getAttributes().gravity = gravity;
        dialog.getWindow().setWindowAnimations(R.style.alertTranStyle);

        // Guarded so that calling show on a visible dialog only reapplies its settings and size.
        if (!dialog.isShowing()) dialog.show();

        // The default width is 75% of the screen, with integer division done first: 1080 px gives
        // 1080/100*75 = 810, and 1079 px gives 10*75 = 750. The result is stored, so later shows
        // reuse it.
        if (width == 0) {
            width = activity.getResources().getDisplayMetrics().widthPixels;
            width = width / 100 * 75;
        }

        if (height == 0) height = dialog.getWindow().getAttributes().height;
        dialog.getWindow().setLayout(width, height);
    }

    public void dismiss() {
        getDialog().dismiss();
    }

    public void hide() {
        getDialog().hide();
    }

    public View getView() {
        return view;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Takes dp and stores pixels, converted through DisplayUtil.
     */
    public void setHeight(int dp) {
        height = DisplayUtil.dipToPx(activity, dp);
    }

    /**
     * Divides before multiplying, so a 1920 px screen at 50 gives 19*50 = 950.
     */
    public void setHeightPercentage(int percentage) {
        height = activity.getResources().getDisplayMetrics().heightPixels / 100 * percentage;
    }

    public void setWidthPercentage(int percentage) {
        if (percentage >= 100)
            width = activity.getResources().getDisplayMetrics().widthPixels;
        else width = activity.getResources().getDisplayMetrics().widthPixels / 100 * percentage;
    }
}
