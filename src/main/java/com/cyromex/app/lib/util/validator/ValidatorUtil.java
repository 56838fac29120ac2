/*
 * Helpers for form screens: null-tolerant setters that write values into TextViews, required-field
 * checks that focus the first empty field and show an alert through DialogUtil, and a button
 * binding that re-evaluates the enabled state on every text change.
 */
package com.cyromex.app.lib.util.validator;

import android.app.Activity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;

/**
 * 表单校验与赋值
 */
public class ValidatorUtil {

    /**
     * 设置文字，null 显示为 ""
     */
    public static void setTextVal(TextView textView, Object value) {
        if (textView != null) {
            textView.setText(value == null ? "" : value.toString());
        }
    }

    /**
     * 按 HTML 设置文字，null 显示为 ""
     */
    @SuppressWarnings("deprecation")
    public static void setTextHtmlVal(TextView textView, String html) {
        if (textView != null) {
            // The one-argument Html.fromHtml is deprecated on newer platform versions, hence the
            // suppression.
            textView.setText(html == null ? "" : Html.fromHtml(html));
        }
    }

    /**
     * 有值时设置文字并显示 layout，没有值时隐藏 layout
     */
    public static void setTextValOrRemove(TextView textView, String value, View layout) {
        // Unlike setTextVal, textView and layout must be non-null; an empty value leaves the old
        // text in place and only hides the layout.
        if (Validator.isNotEmpty(value)) {
            textView.setText(value);
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * 必填校验：第一个为空的输入框获得焦点，并提示它的 hint（没有 hint 时提示"必填项不能为空"）
     *
     * @return 全部有值时为 true
     */
    public static boolean RequiredByEditText(Activity activity, TextView... fields) {
        // Fields are checked in argument order and only the first empty one is reported; null
        // entries are skipped.
        for (TextView field : fields) {
            if (field != null && Validator.isEmpty(field.getText())) {
                CharSequence hint = field.getHint();
                // An empty hint counts as none, so the fixed message is used.
                return required(activity, field, Validator.isNotEmpty(hint) ? hint.toString() : "必填项不能为空");
            }
        }
        return true;
    }

    /**
     * 必填校验：为空时获得焦点并提示 message
     */
    public static boolean RequiredByEditText(Activity activity, TextView field, String message) {
        if (field != null && Validator.isEmpty(field.getText())) {
            return required(activity, field, message);
        }
        return true;
    }

    private static boolean required(Activity activity, TextView field, String message) {
        // Focus moves to the field before the alert is shown; the result is always false so
        // callers can return it directly.
        field.requestFocus();
        DialogUtil.showAlert(activity, message, null);
        return false;
    }

    /**
     * 按钮只在所有输入框都有值、且 result（可为 null）校验通过时可用，输入变化时随时更新
     */
    public static void setBtnEnable(final View button, final IValidatorResult result, final TextView... fields) {
        // One watcher is shared by all fields, so a change in any of them re-checks every field.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBtn(button, result, fields);
            }
        };
        for (TextView field : fields) {
            field.addTextChangedListener(watcher);
        }
        // Runs once right away so the button starts in the right state before any typing.
        updateBtn(button, result, fields);
    }

    private static void updateBtn(View button, IValidatorResult result, TextView... fields) {
        boolean enable = true;
        for (TextView field : fields) {
            // Unlike the required check, every field passed here must be non-null.
            if (Validator.isEmpty(field.getText())) {
                enable = false;
                break;
            }
        }
        // The extra check runs only once all fields have text, so its validator can rely on
        // non-empty input.
        if (enable && result != null) {
            enable = result.validator();
        }
        button.setEnabled(enable);
    }
}
