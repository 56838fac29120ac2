/*
 * Static helpers that build and show centered dialogs. Two of them fill a shared title-and-text
 * layout: they turn the content's line breaks into HTML breaks, fix the scroll area to a dp height
 * and size the window to about 89 percent of the screen width. They differ only in whether the
 * tv_known view is hidden or closes the dialog. The showDialogOrderContact overloads inflate a
 * contact layout at a fixed 255 dp width, can replace its text and can call back when tv_known is
 * tapped. Each helper logs any exception instead of throwing it.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.shop.R;

/**
 * Keeps no state: each call creates and shows its own Dialog.
 */
public class DialogCenterView {

    /**
     * tv_known is hidden here, so this dialog closes only by back press or an outside touch.
     * heightDp goes to dipToPx as a dp height for the scroll area: 300 at density 3 is 900 px.
     */
    public static void showDialog(Activity activity, String title, String content, float heightDp) {
        try {
            final Dialog mAlertDialog = new Dialog(activity, R.style.MyDialogStyle);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_common_center_view, null);
            view.setTranslationX(mAlertDialog.getWindow().getAttributes().width);
            TextView dialog_common_center_view_title = (TextView) view.findViewById(R.id.dialog_common_center_view_title);
            TextView dialog_common_center_view_tv_known = (TextView) view.findViewById(R.id.tv_known);
            dialog_common_center_view_tv_known.setVisibility(View.GONE);
            dialog_common_center_view_title.setText(title);
            TextView dialog_common_center_view_tv = (TextView) view.findViewById(R.id.dialog_common_center_view_tv);
            // Html.fromHtml reads raw newlines as plain whitespace, which would collapse them, so
            // they become <br/> first. For example, "a\nb" becomes "a<br/>b" and shows on two
            // lines. Empty content skips this step.
            if (Validator.isNotEmpty(content)) {
                content = content.replace("\n", "<br/>");
            }
            // From API 24 (N) the flag form is used: compact mode separates block elements with a
            // single line break, and the blockquote flag does the same for blockquotes. Older
            // versions use the one-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dialog_common_center_view_tv.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE));
            } else {
                dialog_common_center_view_tv.setText(Html.fromHtml(content));
            }
            ScrollView dialog_common_center_view_scroll_view = (ScrollView) view.findViewById(R.id.dialog_common_center_view_scroll_view);
            // The scroll area gets a fixed height, so long content scrolls inside it and short
            // content leaves blank space below.
            dialog_common_center_view_scroll_view.getLayoutParams().height = DisplayUtil.dipToPx(activity, heightDp);
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.show();
            // The content is attached after show(), and the width is set last.
            mAlertDialog.getWindow().setContentView(view);
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            // Integer division runs first. A 1080 px wide screen gives 1080/100 = 10, and 10 times
            // 89 gives 890 px rather than 961. The height keeps the window's current height
            // attribute.
            mAlertDialog.getWindow().setLayout(  screenWidth/100*89, mAlertDialog.getWindow().getAttributes().height);
        } catch (Exception e) {
            // Errors are only logged; the caller is not told that no dialog appeared.
            LogMe.e(e.getMessage(), e);
        }
    }

    /**
     * Same as showDialog, except that tv_known stays visible and tapping it closes the dialog, in
     * addition to back press and an outside touch.
     */
    public static void showDialogOrder(Activity activity, String title, String content, float heightDp) {
        try {
            final Dialog mAlertDialog = new Dialog(activity, R.style.MyDialogStyle);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_common_center_view, null);
            view.setTranslationX(mAlertDialog.getWindow().getAttributes().width);
            TextView dialog_common_center_view_title = (TextView) view.findViewById(R.id.dialog_common_center_view_title);
            dialog_common_center_view_title.setText(title);

            TextView dialog_common_center_view_tv_known = (TextView) view.findViewById(R.id.tv_known);
            dialog_common_center_view_tv_known.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAlertDialog.dismiss();
                }
            });
            TextView dialog_common_center_view_tv = (TextView) view.findViewById(R.id.dialog_common_center_view_tv);
            // This is the same conversion as in showDialog: newlines become <br/> so that they
            // survive HTML parsing.
            if (Validator.isNotEmpty(content)) {
                content = content.replace("\n", "<br/>");
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dialog_common_center_view_tv.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE));
            } else {
                dialog_common_center_view_tv.setText(Html.fromHtml(content));
            }
            ScrollView dialog_common_center_view_scroll_view = (ScrollView) view.findViewById(R.id.dialog_common_center_view_scroll_view);
            dialog_common_center_view_scroll_view.getLayoutParams().height = DisplayUtil.dipToPx(activity, heightDp);
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(view);
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            mAlertDialog.getWindow().setLayout(screenWidth / 100 * 89, mAlertDialog.getWindow().getAttributes().height);
        } catch (Exception e) {
            LogMe.e(e.getMessage(), e);
        }
    }

    /**
     * 联系我们 dialog
     *
     * @param activity
     * @param heightDp
     */
    public static void showDialogOrderContact(Activity activity, float heightDp) {
        // Shows the contact layout as it comes from the resources, with no text set here; tapping
        // tv_known only closes the dialog.
        try {
            final Dialog mAlertDialog = new Dialog(activity, R.style.MyDialogStyle);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_contact_we, null);
            view.setTranslationX(mAlertDialog.getWindow().getAttributes().width);
            TextView dialog_common_center_view_tv_known = (TextView) view.findViewById(R.id.tv_known);
            dialog_common_center_view_tv_known.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAlertDialog.dismiss();
                }
            });
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(view);
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            // The width is a fixed 255 dp, not a share of the screen: 765 px at density 3 and 510
            // px at density 2. The height keeps the window's current height attribute.
            int dialogWidth = DisplayUtil.dipToPx(activity, 255);
            mAlertDialog.getWindow().setLayout(dialogWidth, mAlertDialog.getWindow().getAttributes().height);
        } catch (Exception e) {
            LogMe.e(e.getMessage(), e);
        }
    }


    /**
     * 联系我们 dialog
     *
     * @param activity
     * @param heightDp
     */
    public static void showDialogOrderContact(Activity activity, float heightDp, final CommonCallback commonCallback) {
        // tv_known closes the dialog and then calls commonCallback with null; a null callback is
        // allowed and is simply skipped. Closing by back press or an outside touch never reaches
        // the callback.
        try {
            final Dialog mAlertDialog = new Dialog(activity, R.style.MyDialogStyle);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_contact_we, null);
            view.setTranslationX(mAlertDialog.getWindow().getAttributes().width);
            TextView dialog_common_center_view_tv_known = (TextView) view.findViewById(R.id.tv_known);
            dialog_common_center_view_tv_known.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismiss comes first, so the callback runs after the dialog has already been
                    // asked to close.
                    mAlertDialog.dismiss();
                    if (commonCallback != null){
                        commonCallback.onCallBack(null);
                    }
                }
            });
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(view);
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            int dialogWidth = DisplayUtil.dipToPx(activity, 255);
            mAlertDialog.getWindow().setLayout(dialogWidth, mAlertDialog.getWindow().getAttributes().height);
        } catch (Exception e) {
            LogMe.e(e.getMessage(), e);
        }
    }


    /**
     * Like the first contact overload, but tv_content's text is replaced by content as plain text.
     * No HTML parsing or newline conversion happens here, so newlines in content show as they are.
     */
    public static void showDialogOrderContact(Activity activity, float heightDp, String content) {
        try {
            final Dialog mAlertDialog = new Dialog(activity, R.style.MyDialogStyle);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_contact_we, null);
            view.setTranslationX(mAlertDialog.getWindow().getAttributes().width);
            TextView dialog_common_center_view_tv_known = (TextView) view.findViewById(R.id.tv_known);


            TextView dialog_common_center_view_tv = (TextView) view.findViewById(R.id.tv_content);

            dialog_common_center_view_tv.setText(content);
            dialog_common_center_view_tv_known.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAlertDialog.dismiss();
                }
            });
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(view);
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            int dialogWidth = DisplayUtil.dipToPx(activity, 255);
            mAlertDialog.getWindow().setLayout(dialogWidth, mAlertDialog.getWindow().getAttributes().height);
        } catch (Exception e) {
            LogMe.e(e.getMessage(), e);
        }
    }

    /**
     * Combines the two overloads above: content replaces tv_content's text, and tv_known closes
     * the dialog before calling commonCallback with null, if a callback was given.
     */
    public static void showDialogOrderContact(Activity activity, float heightDp, String content, final CommonCallback commonCallback) {
        try {
            final Dialog mAlertDialog = new Dialog(activity, R.style.MyDialogStyle);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_contact_we, null);
            view.setTranslationX(mAlertDialog.getWindow().getAttributes().width);
            TextView dialog_common_center_view_tv_known = (TextView) view.findViewById(R.id.tv_known);


            TextView dialog_common_center_view_tv = (TextView) view.findViewById(R.id.tv_content);

            dialog_common_center_view_tv.setText(content);
            dialog_common_center_view_tv_known.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAlertDialog.dismiss();
                    if (commonCallback != null){
                        commonCallback.onCallBack(null);
                    }
                }
            });
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(view);
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            int dialogWidth = DisplayUtil.dipToPx(activity, 255);
            mAlertDialog.getWindow().setLayout(dialogWidth, mAlertDialog.getWindow().getAttributes().height);
        } catch (Exception e) {
            // Any failure is logged, no dialog shows, and the callback is never called.
            LogMe.e(e.getMessage(), e);
        }
    }
}
