/*
 * Draws a vertical column of 27 index letters, each in an equal slice of the padded height, and
 * maps touch y positions onto the same slices. While a finger is down, moving into a new slice
 * notifies the listener, shows that letter in the optional text view and redraws with it
 * highlighted. Lifting or cancelling clears the highlight and hides the text view. The field
 * choose is shared by drawing and touch handling: it holds the highlighted index, or -1 for none.
 */
package com.cyromex.app.shop.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 城市列表右侧的字母索引条（A-Z 与 #）。按住或滑动时回调当前字母，并在 setTextView 给的文本框中放大显示。
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    private TextView textDialog;
    /**
     * Index into LETTERS of the highlighted letter, or -1 when no finger is down.
     */
    private int choose = -1;
    private final Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 触摸时居中显示当前字母的文本框
     */
    public void setTextView(TextView textView) {
        this.textDialog = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        float singleHeight = height / (float) LETTERS.length;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < LETTERS.length; i++) {
            // One Paint is reused for every letter, so it is reset each time before the size and
            // colour are set again.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            // Text is at most 12dp and shrinks to 80% of a slot on short views. Example: at
            // density 2 with a 540px padded height, each slot is 20px, so the size is min(24, 16)
            // = 16px.
            paint.setTextSize(Math.min(12 * density, singleHeight * 0.8f));
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            // The baseline sits at the slot's centre, shifted by half of (descent + ascent).
            // Because ascent is negative, this moves the baseline down so the glyph is vertically
            // centred.
            float y = getPaddingTop() + singleHeight * i + singleHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: with a padded height of 540 and a touch 100px below the top padding, 100 / 540
        // * 27 truncates to 5, which is "F". A view with no height yields -1, which the range
        // check below rejects.
        int index = height <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
            // The event is consumed so that the touch gesture continues to reach this view.
            return true;
        }
        // The listener fires only when the slot changes, so moving within one letter does not
        // repeat the callback.
        if (index != choose && index >= 0 && index < LETTERS.length) {
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textDialog != null) {
                textDialog.setText(LETTERS[index]);
                textDialog.setVisibility(View.VISIBLE);
            }
            choose = index;
            invalidate();
        }
        return true;
    }
}
