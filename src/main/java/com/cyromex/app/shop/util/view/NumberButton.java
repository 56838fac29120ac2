/*
 * Quantity stepper made of a minus button, an editable count and a plus button, kept between a
 * floor and min(buyMax, inventory). Button clicks and typing both read the value through getNumber
 * and write it back with setText. Each setText fires onTextChanged, so onNumberInput runs again on
 * every change the code makes. Limits and the optional OnWarnListener are set through chained
 * setters. A new limit is only applied to the shown value on the next click, the next input or
 * setCurrentNumber.
 */
package com.cyromex.app.shop.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.shop.R;

public class NumberButton extends LinearLayout implements View.OnClickListener, TextWatcher {
    private int mInventory = Integer.MAX_VALUE;
    private int mBuyMax = Integer.MAX_VALUE;
    /**
     * Besides holding a value from setCurrentNumber, -1 marks that the "0" text has already been
     * written, which stops onNumberInput from rewriting it forever.
     */
    private int currentNumber;
    private EditText mCount;
    private OnWarnListener mOnWarnListener;
    private TextView addButton;
    private TextView subButton;
    /**
     * When false, a typed or decremented value of 0 or less is put back to 1, as long as the limit
     * is above 0.
     */
    private boolean isCanTo0 = false;

    public NumberButton(Context context) {
        this(context, null);
    }

    public NumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 是否可以输入或点击减号到达0
     */
    public void setCanTo0(boolean isCanTo0) {
        this.isCanTo0 = isCanTo0;
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_num_add, this);
        addButton = (TextView) findViewById(R.id.button_add);
        addButton.setOnClickListener(this);
        subButton = (TextView) findViewById(R.id.button_sub);
        subButton.setOnClickListener(this);
        mCount = (EditText) findViewById(R.id.text_count);
        mCount.addTextChangedListener(this);
        mCount.setOnClickListener(this);
        // Attributes are read by position in the NumberButton styleable; a size or width of -1
        // (not set) leaves the inflated layout's own size.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberButton);
        boolean editable = a.getBoolean(1, true);
        int buttonSize = a.getDimensionPixelSize(0, -1);
        int textWidth = a.getDimensionPixelSize(4, -1);
        int textSize = a.getDimensionPixelSize(3, -1); // 字体大小
        int textColor = a.getColor(2, Color.BLACK);
        a.recycle();
        setEditable(editable);
        mCount.setTextColor(textColor);
        subButton.setTextColor(textColor);
        addButton.setTextColor(textColor);
        if (textSize > 0) {
            // getDimensionPixelSize already gives pixels, so the size is applied in PX units, not
            // SP.
            mCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (buttonSize > 0) {
            LayoutParams params = new LayoutParams(buttonSize, LayoutParams.MATCH_PARENT);
            subButton.setLayoutParams(params);
            addButton.setLayoutParams(params);
        }
        if (textWidth > 0) {
            LayoutParams params = new LayoutParams(textWidth, LayoutParams.MATCH_PARENT);
            mCount.setLayoutParams(params);
        }
    }

    /**
     * 获取number
     *
     * @return 获取number
     */
    public int getNumber() {
        try {
            // Empty text or a digit string too long for an int fails to parse; the field is then
            // reset to "1", which itself goes through onNumberInput.
            return Integer.parseInt(mCount.getText().toString());
        } catch (NumberFormatException e) {
            mCount.setText("1");
            return 1;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 判断是否能添加
        int curNum = getNumber();
        if (id == R.id.button_sub) {
            addButton.setTextColor(getContext().getResources().getColor(R.color.base_main_txt));
            if (curNum > 1) {
                // Decrementing 2 gives "1", and the minus button stays in the normal color.
                mCount.setText(curNum - 1 + "");
                onCurNum(getNumber());
                subButton.setTextColor(getContext().getResources().getColor(R.color.base_main_txt));
            } else {
                // From 1 this writes "0". If isCanTo0 is false and the limit is above 0,
                // onNumberInput turns it straight back into "1", so onCurNum reports 1. The minus
                // button is dimmed either way.
                mCount.setText((curNum - 1 < 0 ? 0 : curNum - 1) + "");
                currentNumber = 0;
                onCurNum(getNumber());
                subButton.setTextColor(getContext().getResources().getColor(R.color.base_con_txt));
            }
        } else if (id == R.id.button_add) {
            subButton.setTextColor(getContext().getResources().getColor(R.color.base_main_txt));
            // Inventory 5 and buyMax 10 with the count at 5: the limit 5 is reached, so the
            // inventory warning fires. When the two are equal, the buyMax warning is chosen.
            if (curNum < Math.min(mBuyMax, mInventory)) {
                mCount.setText(curNum + 1 + "");
                onCurNum(getNumber());
                addButton.setTextColor(getContext().getResources().getColor(R.color.base_main_txt));
            } else {
                if (mInventory < mBuyMax) {
                    warningForInventory();
                    addButton.setTextColor(getContext().getResources().getColor(R.color.base_con_txt));
                } else {
                    warningForBuyMax();
                    addButton.setTextColor(getContext().getResources().getColor(R.color.base_con_txt));
                }
            }
        } else if (id == R.id.text_count) {
            //点击输入的时候改变"位置"
            mCount.setSelection(mCount.getText().toString().length());
        }
    }

    private void onNumberInput() {
        int curNum = getNumber();
        if (curNum > 0) {
            int max = Math.min(mBuyMax, mInventory);
            // Typing 12 when the limit is 8 rewrites the text to "8" and raises the warning for
            // whichever limit is smaller.
            if (curNum > max) {
                mCount.setText(max + "");
                if (mInventory < mBuyMax) {
                    warningForInventory();
                } else {
                    warningForBuyMax();
                }
            }
        } else {
            if (isCanTo0) {
                // The first 0 sets the marker and writes "0". The onTextChanged that this triggers
                // finds the marker and stops.
                if (currentNumber == -1) {
                } else {
                    currentNumber = -1;
                    mCount.setText("0");
                }
            } else if (Math.min(mBuyMax, mInventory) > 0) {
                mCount.setText("1");
            }
        }
    }

    private void warningForInventory() {
        if (mOnWarnListener != null) {
            mOnWarnListener.onWarningForInventory(mInventory);
        }
    }

    private void warningForBuyMax() {
        if (mOnWarnListener != null) {
            mOnWarnListener.onWarningForBuyMax(mBuyMax);
        }
    }

    private void onCurNum(int currentNumber) {
        if (mOnWarnListener != null) {
            mOnWarnListener.onCurNum(currentNumber);
        }
    }

    private void setEditable(boolean editable) {
        if (editable) {
            mCount.setFocusable(true);
            // The default DigitsKeyListener accepts only unsigned digits, so typed values cannot
            // be negative.
            mCount.setKeyListener(new DigitsKeyListener());
        } else {
            mCount.setFocusable(false);
            mCount.setKeyListener(null);
        }
    }

    /**
     * The raw value is stored, but the shown value is capped: with buyMax 3 and inventory 10,
     * setCurrentNumber(7) shows 3.
     */
    public NumberButton setCurrentNumber(int currentNumber) {
        this.currentNumber = currentNumber;
        int max = Math.min(Math.min(mBuyMax, mInventory), currentNumber);
        mCount.setText(max + "");
        return this;
    }

    public int getInventory() {
        return mInventory;
    }

    /**
     * Only stored; the shown count is not re-clamped until the next click, input or
     * setCurrentNumber.
     */
    public NumberButton setInventory(int inventory) {
        this.mInventory = inventory;
        return this;
    }

    public int getBuyMax() {
        return mBuyMax;
    }

    public void resetBuyMax() {
        setBuyMax(mBuyMax);
    }

    public NumberButton setBuyMax(int buyMax) {
        this.mBuyMax = buyMax;
        return this;
    }

    public NumberButton setOnWarnListener(OnWarnListener onWarningListener) {
        this.mOnWarnListener = onWarningListener;
        return this;
    }

    public interface OnWarnListener {
        void onWarningForInventory(int inventory);

        void onWarningForBuyMax(int buyMax);

        void onCurNum(int currentNumber);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        onNumberInput();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void resetTextColor() {
        addButton.setTextColor(getContext().getResources().getColor(R.color.base_main_txt));
        subButton.setTextColor(getContext().getResources().getColor(R.color.base_main_txt));
    }
}
