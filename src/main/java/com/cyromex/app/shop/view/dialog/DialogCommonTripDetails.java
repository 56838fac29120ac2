/*
 * Fills a dialog whose view comes from the dialog_common_trip_details layout: a title, up to seven
 * left/right text rows, a bottom tip and one button. Every setter looks its view up again through
 * getView().findViewById and keeps no reference, so the setters can be called in any order after
 * construction. The seven row setters differ only in the ids they use, and each one makes its row
 * container visible as it fills it.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyromex.app.shop.R;

/**
 * 行程详情对话框：标题、最多七行左右文本、底部提示和一个按钮
 *
 */

public class DialogCommonTripDetails extends BaseDialog {

    public DialogCommonTripDetails(Activity a) {
        super(a);
    }

    public void setTitle(String title) {
        TextView textView = (TextView) getView().findViewById(R.id.dialog_common_trip_details_title);
        textView.setText(title);
    }

    /**
     * Shows row 1 and sets its left text unconditionally. The container is made visible even when
     * both values are null or empty.
     */
    public void setRow1(String lefVal, String rightVal) {
        RelativeLayout relativeLayout = (RelativeLayout) getView().findViewById(R.id.dialog_common_trip_details_ll_box01);
        relativeLayout.setVisibility(View.VISIBLE);

        TextView textView = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box01_tv_left);
        textView.setText(lefVal);

        textView = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box01_tv_right);
        // A null rightVal leaves the right text as it already was, for example text from the
        // layout or from an earlier call.
        if (rightVal != null) {
            textView.setText(rightVal);
        }
    }

    /**
     * Same as setRow1, for row 2; a null rightVal keeps the current right text.
     */
    public void setRow2(String lefVal, String rightVal) {
        RelativeLayout relativeLayout = (RelativeLayout) getView().findViewById(R.id.dialog_common_trip_details_ll_box02);
        relativeLayout.setVisibility(View.VISIBLE);

        TextView textView = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box02_tv_left);
        textView.setText(lefVal);

        textView = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box02_tv_right);
        if (rightVal != null) {
            textView.setText(rightVal);
        }
    }

    /**
     * Same as setRow1, for row 3.
     */
    public void setRow3(String lefVal, String rightVal) {
        RelativeLayout relativeLayout = (RelativeLayout) getView().findViewById(R.id.dialog_common_trip_details_ll_box03);
        relativeLayout.setVisibility(View.VISIBLE);

        TextView textView = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box03_tv_left);
        textView.setText(lefVal);

        textView = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box03_tv_right);
        if (rightVal != null) {
            textView.setText(rightVal);
        }
    }

    /**
     * Same as setRow1, for row 4.
     */
    public void setRow4(String lefVal, String rightVal) {
        RelativeLayout relativeLayout = (RelativeLayout) getView().findViewById(R.id.dialog_common_trip_details_ll_box04);
        relativeLayout.setVisibility(View.VISIBLE);

        TextView textView = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box04_tv_left);
        textView.setText(lefVal);

        textView = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box04_tv_right);
        if (rightVal != null) {
            textView.setText(rightVal);
        }
    }

    /**
     * Same as setRow1, for row 5.
     */
    public void setRow5(String lefVal, String rightVal) {
        RelativeLayout relativeLayout = (RelativeLayout) getView().findViewById(R.id.dialog_common_trip_details_ll_box05);
        relativeLayout.setVisibility(View.VISIBLE);

        TextView textView = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box05_tv_left);
        textView.setText(lefVal);

        textView = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box05_tv_right);
        if (rightVal != null) {
            textView.setText(rightVal);
        }
    }

    /**
     * Same as setRow1, for row 6.
     */
    public void setRow6(String lefVal, String rightVal) {
        RelativeLayout relativeLayout = (RelativeLayout) getView().findViewById(R.id.dialog_common_trip_details_ll_box06);
        relativeLayout.setVisibility(View.VISIBLE);

        TextView textView = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box06_tv_left);
        textView.setText(lefVal);

        textView = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box06_tv_right);
        if (rightVal != null) {
            textView.setText(rightVal);
        }
    }

    /**
     * Same as setRow1, for row 7, the last row this dialog offers a setter for.
     */
    public void setRow7(String lefVal, String rightVal) {
        RelativeLayout relativeLayout = (RelativeLayout) getView().findViewById(R.id.dialog_common_trip_details_ll_box07);
        relativeLayout.setVisibility(View.VISIBLE);

        TextView textView = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box07_tv_left);
        textView.setText(lefVal);

        textView = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box07_tv_right);
        if (rightVal != null) {
            textView.setText(rightVal);
        }
    }

    /**
     * Sets the tip under the rows; unlike the row setters it changes no visibility.
     */
    public void setBottomTips(String value) {
        ((TextView)getView().findViewById(R.id.tv_tips)).setText(value);
    }

    /**
     * A later call replaces both the label and the listener. Nothing here dismisses the dialog on
     * click, so the listener must do that itself if needed.
     */
    public void setButton(String label, View.OnClickListener onClickListener) {
        Button btn = (Button) getView().findViewById(R.id.dialog_common_trip_details_btn_service);
        btn.setText(label);
        btn.setOnClickListener(onClickListener);
    }

    /**
     * Every id looked up by the setters above must exist in this layout.
     */
    @Override
    protected int getLayout() {
        return R.layout.dialog_common_trip_details;
    }

}
