/*
 * Builds loading, alert, confirm and bottom-menu dialogs in code, and shows toasts. Each dialog
 * first passes canShow, so a null or finishing Activity shows nothing. Buttons report through
 * CommonCallback or CommonOutCallBack, with true, false or an item index. The only shared state is
 * the static progressDialog: showProgressDialog replaces it and dismissProgress clears it, so
 * calls from any page act on the same loading dialog. As with all Android views, these calls
 * belong on the main thread.
 */
package com.cyromex.app.lib.util.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyromex.app.lib.BaseApplication;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.core.CommonOutCallBack;
import com.cyromex.app.lib.entity.CustomData;
import com.cyromex.app.lib.service.impl.RxApiManager;
import com.cyromex.app.lib.view.BaseAppActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话框、加载框和提示
 */
public class DialogUtil {

    /** 当前的加载框，同一时间只有一个 */
    private static Dialog progressDialog;

    // ---------------------------------------------------------------- 加载框

    /**
     * 显示加载框；context 不属于某个页面时不显示
     *
     * @param cancelable 是否可以按返回键关闭
     */
    public static void showProgress(Context context, boolean cancelable) {
        // activityOf unwraps ContextWrapper layers to find the Activity. An application or service
        // context gives null, and canShow then skips the dialog.
        showProgressDialog(activityOf(context), cancelable, null);
    }

    /**
     * 显示请求中的加载框；可关闭时，用户关闭它会取消该页面登记在 RxApiManager 的请求
     */
    public static void showProgressByApi(final BaseAppActivity activity, boolean cancelable) {
        showProgressDialog(activity, cancelable, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Only a user cancel, such as the back key, reaches this listener. dismissProgress
                // uses dismiss, which does not fire OnCancelListener, so closing the dialog in
                // code leaves the page's requests running.
                RxApiManager.instance().cancel(activity);
            }
        });
    }

    private static void showProgressDialog(Activity activity, boolean cancelable, DialogInterface.OnCancelListener onCancel) {
        // This check runs before dismissProgress, so a call for a finishing page leaves any
        // current loading dialog in place.
        if (!canShow(activity)) {
            return;
        }
        // Closing the previous dialog first keeps at most one loading dialog on screen, even when
        // the previous one belongs to another page.
        dismissProgress();
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout box = new FrameLayout(activity);
        int padding = DisplayUtil.dipToPx(activity, 16);
        box.setPadding(padding, padding, padding, padding);
        box.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        dialog.setContentView(box);
        if (dialog.getWindow() != null) {
            // The transparent window background leaves only the spinner, with its 16dp padding,
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(cancelable);
        // Touching outside never closes it. With cancelable false the back key cannot either, so
        // only dismissProgress removes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(onCancel);
        // The field keeps the dialog, and through it the Activity, until dismissProgress runs or
        // the next show replaces it. After a back-key cancel it still points at the closed dialog.
        progressDialog = dialog;
        dialog.show();
    }

    /**
     * 关闭加载框
     */
    public static void dismissProgress() {
        Dialog dialog = progressDialog;
        // The field is cleared before dismiss, so the next call starts from null whatever dismiss
        // does.
        progressDialog = null;
        // isShowing is checked first, so a dialog already cancelled by the user is simply
        // forgotten.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 所属窗口已经不在了
            }
        }
    }

    // ---------------------------------------------------------------- 提示框

    /**
     * 只有一个确定按钮的提示框；点确定后回调 true（callback 可为 null）
     */
    public static void showAlert(Activity activity, String message, CommonCallback<Boolean> callback) {
        showAlert(activity, null, message, null, callback);
    }

    /**
     * 带标题的提示框；buttonText 为空时用"确定"
     */
    public static void showAlert(Activity activity, String title, String message, String buttonText,
                                 final CommonCallback<Boolean> callback) {
        if (!canShow(activity)) {
            return;
        }
        // setCancelable(false) blocks the back key and outside taps, so the button is the only way
        // out. A non-null callback therefore gets true each time this dialog closes.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(textOr(buttonText, activity.getString(android.R.string.ok)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onCallBack(true);
                        }
                    }
                });
        // A null or empty title leaves the dialog without a title bar.
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /**
     * 长文字（如退改规则、产品说明）的提示框：文字靠左、可滚动，支持简单的 HTML
     */
    @SuppressWarnings("deprecation")
    public static void showAlertTt(Activity activity, String message, final CommonCallback<Boolean> callback) {
        if (!canShow(activity)) {
            return;
        }
        int padding = DisplayUtil.dipToPx(activity, 20);
        TextView textView = new TextView(activity);
        textView.setPadding(padding, padding, padding, 0);
        textView.setGravity(Gravity.START);
        textView.setTextColor(Color.DKGRAY);
        textView.setTextSize(15);
        // Newlines become <br/> before Html.fromHtml, because HTML collapses plain line breaks:
        // "a\nb" shows on two lines. A null message shows an empty body.
        textView.setText(message == null ? "" : Html.fromHtml(message.replace("\n", "<br/>")));
        // The ScrollView lets text longer than the screen scroll. setView puts it where the usual
        // message area would be.
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(textView);
        new AlertDialog.Builder(activity)
                .setView(scrollView)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onCallBack(true);
                        }
                    }
                })
                .show();
    }

    /**
     * 确定/取消提示框：确定回调 true，取消回调 false
     */
    public static void showAlertOkCancel(Activity activity, String message, final CommonCallback<Boolean> callback) {
        if (!canShow(activity)) {
            return;
        }
        // Each button closes the dialog after its listener runs. With the back key disabled, a
        // non-null callback receives exactly one value, true or false.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, booleanListener(callback, true))
                .setNegativeButton(android.R.string.cancel, booleanListener(callback, false))
                .show();
    }

    /**
     * 自定义按钮文字的确认框：okText 回调 (对话框, true)，cancelText 回调 (对话框, false)。点击后对话框关闭
     */
    public static void showAlertCustomer(Activity activity, String message, String okText, String cancelText,
                                         final CommonOutCallBack<Dialog, Boolean> callback) {
        if (!canShow(activity)) {
            return;
        }
        // An empty okText or cancelText falls back to the system OK or Cancel text. The callback
        // also gets the clicked dialog, cast to Dialog.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(textOr(okText, activity.getString(android.R.string.ok)), outListener(callback, true))
                .setNegativeButton(textOr(cancelText, activity.getString(android.R.string.cancel)), outListener(callback, false))
                .show();
    }

    /**
     * 带标题的确认框：okText 回调 true，cancelText 回调 false
     */
    public static void showAlertCusTitlel(Activity activity, String title, String message, String okText, String cancelText,
                                          CommonCallback<Boolean> callback) {
        if (!canShow(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(textOr(okText, activity.getString(android.R.string.ok)), booleanListener(callback, true))
                .setNegativeButton(textOr(cancelText, activity.getString(android.R.string.cancel)), booleanListener(callback, false))
                .show();
    }

    /**
     * 带标题、两个按钮自定义文字和颜色的确认框。第一个按钮在左，回调 true；第二个按钮在右，回调 false
     */
    public static void showAlertCusTitlel(Activity activity, String title, String message,
                                          String firstText, int firstColor, String secondText, int secondColor,
                                          CommonCallback<Boolean> callback) {
        if (!canShow(activity)) {
            return;
        }
        // The first button is set as the negative button and the second as the positive, because
        // the platform layout puts the negative button on the left. The true/false mapping follows
        // this order, not the usual roles.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(firstText, booleanListener(callback, true))
                .setPositiveButton(secondText, booleanListener(callback, false))
                .create();
        dialog.show();
        // getButton only gives the buttons once the dialog has been shown, so the colours are set
        // after dialog.show().
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(firstColor);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(secondColor);
    }

    // ---------------------------------------------------------------- 底部菜单

    /**
     * 底部菜单，列出每项的显示内容（getO）；点某项回调它的下标，点取消或外部只关闭
     */
    public static void showAlertMenuBottom(Activity activity, String title, List<CustomData> items,
                                           CommonCallback<Integer> callback) {
        // Each item's getO() supplies its row text through toString, and a null shows as an empty
        // row. The index passed to the callback is the item's position in items.
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (CustomData item : items) {
                texts.add(item.getO() == null ? "" : item.getO().toString());
            }
        }
        showBottomMenu(activity, title, texts, callback);
    }

    /**
     * 底部菜单，直接列出文字；点某项回调它的下标
     */
    public static void showAlertMenuCustBottom(Activity activity, String title, List<String> items,
                                               CommonCallback<Integer> callback) {
        // A null list still shows a menu, with only the title and the cancel row.
        showBottomMenu(activity, title, items == null ? new ArrayList<String>() : items, callback);
    }

    private static void showBottomMenu(Activity activity, String title, List<String> texts,
                                       final CommonCallback<Integer> callback) {
        if (!canShow(activity)) {
            return;
        }
        // A plain Dialog with no title bar. Its content is a white vertical list inside a
        // ScrollView, so long menus scroll.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        if (title != null && title.length() > 0) {
            // The title row reuses the item style with smaller gray text and has no click
            // listener, so it never calls the callback.
            TextView titleView = menuItem(activity, title);
            titleView.setTextColor(Color.GRAY);
            titleView.setTextSize(14);
            list.addView(titleView);
            list.addView(divider(activity));
        }
        for (int i = 0; i < texts.size(); i++) {
            // The loop index is copied into a final local so each row's listener keeps its own
            // position; the third row reports 2.
            final int index = i;
            TextView item = menuItem(activity, texts.get(i));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback lets the callback open another dialog without
                    // the menu still on top.
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onCallBack(index);
                    }
                }
            });
            list.addView(item);
            list.addView(divider(activity));
        }
        View gap = new View(activity);
        gap.setBackgroundColor(0xFFEEEEEE);
        list.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(activity, 8)));
        // The cancel row, the back key and outside taps all just close the menu, and no index is
        // sent.
        TextView cancel = menuItem(activity, activity.getString(android.R.string.cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        list.addView(cancel);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(list);
        dialog.setContentView(scrollView);
        dialog.setCanceledOnTouchOutside(true);
        // The window is pinned to the bottom and stretched to full width after setContentView. Its
        // transparent background leaves only the list visible.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private static TextView menuItem(Context context, String text) {
        TextView tv = new TextView(context);
        int padding = DisplayUtil.dipToPx(context, 14);
        tv.setPadding(padding, padding, padding, padding);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(0xFF333333);
        tv.setText(text);
        return tv;
    }

    private static View divider(Context context) {
        View line = new View(context);
        line.setBackgroundColor(0xFFDDDDDD);
        // Dividers are one pixel high, not one dp, and span the full width.
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    // ---------------------------------------------------------------- Toast

    public static void showToastCust(String message) {
        // When BaseApplication.mContext is null, no toast is shown.
        showToastCust(BaseApplication.mContext, message);
    }

    public static void showToastCust(Context context, String message) {
        if (context != null && message != null) {
            // Using the application context means the toast holds no page, so it can be shown from
            // any context. A null context or message shows nothing.
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastCust(Context context, int resId) {
        if (context != null) {
            // The string is resolved first, so resId must name a string resource; an unknown id
            // throws Resources.NotFoundException.
            showToastCust(context, context.getString(resId));
        }
    }

    // ----------------------------------------------------------------

    private static Activity activityOf(Context context) {
        // Walks the wrapper chain from the outermost context inward and returns the first Activity
        // found. A theme wrapper around a page still leads to that page.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static boolean canShow(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    private static String textOr(String text, String fallback) {
        // Only null and "" fall back; a blank " " is kept, unlike with Validator.isEmpty.
        return text == null || text.length() == 0 ? fallback : text;
    }

    /**
     * Each button gets its own listener bound to a fixed value, so the button id that arrives in
     * which is ignored.
     */
    private static DialogInterface.OnClickListener booleanListener(final CommonCallback<Boolean> callback, final boolean value) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onCallBack(value);
                }
            }
        };
    }

    private static DialogInterface.OnClickListener outListener(final CommonOutCallBack<Dialog, Boolean> callback, final boolean value) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    // The DialogInterface is cast to Dialog, which holds for the AlertDialogs
                    // built in this class.
                    callback.onCallBack((Dialog) dialog, value);
                }
            }
        };
    }
}
