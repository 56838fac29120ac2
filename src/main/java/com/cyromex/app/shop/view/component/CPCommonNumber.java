/*
 * A number stepper with minus and plus buttons around an editable field, kept between min and max.
 * xUtils injects the views and binds the two @Event methods to the buttons. Each click parses the
 * text, steps it by one, clamps it to the bound, writes it back, updates which buttons are enabled
 * through setEnable, and reports the new value to changeCallback. getValue and setValue work on
 * the text directly and do no clamping.
 */
package com.cyromex.app.shop.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.view.component.BaseLinearLayout;
import com.cyromex.app.shop.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CPCommonNumber extends BaseLinearLayout {
    @ViewInject(R.id.cp_common_btn_sub)
    private Button cp_common_btn_sub;
    @ViewInject(R.id.cp_common_et_num)
    private EditText cp_common_et_num;
    @ViewInject(R.id.cp_common_btn_add)
    private Button cp_common_btn_add;
    private CommonCallback<Integer> changeCallback;

    private Integer max;
    private Integer min;

    public CPCommonNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(final Context context, AttributeSet attrs) {
        // Injection must come first, since every field used below is null until then.
        x.view().inject(this, getRootView());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.cp_common_number);
        // If no attributes are given, the range is 0 to 10000, and the field starts at min.
        min = a.getInteger(R.styleable.cp_common_number_num_min, 0);
        max = a.getInteger(R.styleable.cp_common_number_num_max, 10000);
        cp_common_et_num.setText(min.toString());
        // With the default min of 0, minus starts disabled because 0 > 0 - 1.
        setEnable(min);
        cp_common_et_num.setFocusable(a.getBoolean(R.styleable.cp_common_number_num_focusable, true));
        a.recycle();
    }

    @Event(R.id.cp_common_btn_sub)
    private void subClk(View v) {

        // Empty or unparsable text leaves tmp at 1 instead of text minus one. For example, with
        // min 0, "5" gives 4, "0" gives -1 which is clamped to 0, and "abc" gives 1.
        Integer tmp = 1;
        if (!TextUtils.isEmpty(cp_common_et_num.getText())) {
            try {
                tmp = Integer.valueOf(Integer.parseInt(cp_common_et_num.getText().toString())) - 1;

            } catch (Exception ex) {

            }
        }
        if (min == null) {
            cp_common_et_num.setText(tmp.toString());
        } else {
            if (tmp < min) {
                tmp = min;
                cp_common_et_num.setText(min.toString());
            } else {
                cp_common_et_num.setText(tmp.toString());
            }

        }
        // Button states follow the clamped value, not the raw one.
        setEnable(tmp);
        if (changeCallback != null) {
            // The callback fires on every click, even when clamping leaves the value unchanged.
            changeCallback.onCallBack(tmp);
        }

    }

    @Event(R.id.cp_common_btn_add)
    private void addClk(View v) {
        // The same fallback applies here: empty or unparsable text gives 1.
        Integer tmp = 1;
        if (!TextUtils.isEmpty(cp_common_et_num.getText())) {
            try {
                tmp = Integer.valueOf(Integer.parseInt(cp_common_et_num.getText().toString())) + 1;

            } catch (Exception ex) {

            }
        }
        if (max == null) {
            cp_common_et_num.setText(tmp.toString());
        } else {
            // For example, with max 10000 and text "10000", the step gives 10001, which is clamped
            // back to 10000, and plus then gets disabled.
            if (tmp > max) {
                tmp = max;
                cp_common_et_num.setText(max.toString());

            } else {
                cp_common_et_num.setText(tmp.toString());
            }
        }
        setEnable(tmp);
        if (changeCallback != null) {
            changeCallback.onCallBack(tmp);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_cp_common_number;
    }

    /**
     * Plus is disabled when value + 1 would exceed max, and minus when value - 1 would fall below
     * min. For example, with min 0, a value of 1 enables minus and 0 disables it. A null bound
     * leaves its button untouched.
     */
    private void setEnable(Integer value) {
        if (value == null) {
            return;
        }
        if (max != null) {
            if (max < value + 1) {
                cp_common_btn_add.setEnabled(false);
            } else {
                cp_common_btn_add.setEnabled(true);
            }
        }
        if (min != null) {
            if (min > value - 1) {
                cp_common_btn_sub.setEnabled(false);
            } else {
                cp_common_btn_sub.setEnabled(true);
            }
        }

    }

    public void setChangeCallback(CommonCallback<Integer> changeCallback) {
        this.changeCallback = changeCallback;
    }

    /**
     * Returns the typed number as it is, possibly outside min and max, or null when the text is
     * empty or unparsable.
     */
    public Integer getValue() {
        if (TextUtils.isEmpty(cp_common_et_num.getText())) {
            return null;
        } else {

            try {
                return Integer.parseInt(cp_common_et_num.getText().toString());
            } catch (Exception ex) {

            }
            return null;
        }
    }

    /**
     * A null value shows min (empty text when there is no min), and since setEnable returns early on null the buttons keep their
     * previous state.
     */
    public void setValue(Integer value) {
        if (value == null) {
            cp_common_et_num.setText(min == null ? "" : min.toString());
        } else {
            // A non-null value is written without clamping and without calling changeCallback.
            cp_common_et_num.setText(value.toString());
        }
        setEnable(value);
    }

    /**
     * Neither setter re-checks the text or the button states; the new bound applies at the next
     * click or setValue.
     */
    public void setMin(Integer min) {
        this.min = min;
    }

    public void setMax(Integer max) {
        this.max = max;
    }
}
