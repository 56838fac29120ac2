/*
 * Draws a two-thumb range selector over a list of tick values and lets the user drag either thumb
 * from tick to tick. xOf maps an index to a pixel on the padded track, and indexOf maps a touch x
 * back to the nearest index using the same bounds. On ACTION_DOWN the touch picks a thumb, and
 * moveTo keeps that thumb on its own side of the other. The view redraws and notifies the listener
 * only when an index changes. setLabels sets values and indices without a callback.
 */
package com.cyromex.app.shop.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 价格区间拖动条：一组刻度值上有左右两个滑块，只能停在刻度上，左滑块总在右滑块左边。
 * 滑块上方显示 LabelGenerator 给出的文字；手指拖动改变区间时回调 OnRangeSelectedListener（传刻度值）。
 */
public class PriceRangeSeekBar extends View {

    public interface OnRangeSelectedListener {
        void onRangeSelected(PriceRangeSeekBar bar, int minValue, int maxValue);
    }

    public interface LabelGenerator {
        String generateLabel(int value);
    }

    /**
     * When values is non-empty, setLabels keeps 0 <= leftIndex <= rightIndex <= values.length - 1,
     * and a drag keeps leftIndex strictly below rightIndex.
     */
    private int[] values = new int[0];
    private int leftIndex;
    private int rightIndex;
    private OnRangeSelectedListener onRangeSelectedListener;
    private LabelGenerator labelGenerator;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float thumbRadius;
    /**
     * 正在拖动的滑块：0 无，1 左，2 右
     */
    private int dragging;

    public PriceRangeSeekBar(Context context) {
        this(context, null);
    }

    public PriceRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        thumbRadius = 11 * density;
        linePaint.setStrokeWidth(3 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextSize(12 * density);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置刻度值和两个滑块所在的刻度序号（越界时收到两端），不触发回调。
     */
    public void setLabels(int[] values, int leftIndex, int rightIndex) {
        this.values = values == null ? new int[0] : values;
        // With five values, leftIndex -2 and rightIndex 9 clamp to 0 and 4. leftIndex 3 with
        // rightIndex 1 gives 3 and 3, because rightIndex is raised to leftIndex. A null array
        // becomes empty with both indices 0.
        int last = Math.max(0, this.values.length - 1);
        this.leftIndex = Math.max(0, Math.min(leftIndex, last));
        this.rightIndex = Math.max(this.leftIndex, Math.min(rightIndex, last));
        invalidate();
    }

    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
        this.onRangeSelectedListener = listener;
    }

    public void setLabelGenerator(LabelGenerator labelGenerator) {
        this.labelGenerator = labelGenerator;
        invalidate();
    }

    private String label(int index) {
        int value = values[index];
        return labelGenerator != null ? labelGenerator.generateLabel(value) : String.valueOf(value);
    }

    private float trackLeft() {
        // The inset of thumb radius plus 20 dp on each side leaves room for a thumb, and a label
        // centred on it, at either end.
        return getPaddingLeft() + thumbRadius + 20 * density;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius - 20 * density;
    }

    private float xOf(int index) {
        if (values.length < 2) {
            return trackLeft();
        }
        // With the track from 40 to 440 px and five values, index 2 lands at 40 + 400 * 2 / 4 =
        // 240.
        return trackLeft() + (trackRight() - trackLeft()) * index / (values.length - 1);
    }

    private int indexOf(float x) {
        if (values.length < 2) {
            return 0;
        }
        float step = (trackRight() - trackLeft()) / (values.length - 1);
        // With a 100 px step from 40, x 290 gives 2.5, which Math.round makes 3. Touches beyond
        // either end clamp to the first or last index.
        int index = Math.round((x - trackLeft()) / step);
        return Math.max(0, Math.min(index, values.length - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Stacks padding, 1.5 text heights, an 8 dp gap, the thumb diameter and 4 dp. At density
        // 2.0 this is 36 + 16 + 44 + 8 = 104 px plus padding, which resolveSize then fits to the
        // parent's limit.
        int wanted = (int) (getPaddingTop() + getPaddingBottom() + textPaint.getTextSize() * 1.5f + 8 * density + thumbRadius * 2 + 4 * density);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    private float thumbY() {
        return getHeight() - getPaddingBottom() - thumbRadius - 2 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty list draws nothing, which also keeps label from indexing into it.
        if (values.length == 0) {
            return;
        }
        float y = thumbY();
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawLine(trackLeft(), y, trackRight(), y, linePaint);
        float x1 = xOf(leftIndex);
        float x2 = xOf(rightIndex);
        linePaint.setColor(Color.parseColor("#3A8DFF"));
        canvas.drawLine(x1, y, x2, y, linePaint);

        drawThumb(canvas, x1, y);
        drawThumb(canvas, x2, y);

        float textY = y - thumbRadius - 8 * density;
        String leftLabel = label(leftIndex);
        String rightLabel = label(rightIndex);
        // half is the average of the two label widths plus 4 dp, the centre-to-centre distance two
        // centred labels need. Widths 30 and 50 at density 2.0 give 48, so thumbs only 20 px apart
        // get labels at the midpoint minus and plus 24.
        float half = (textPaint.measureText(leftLabel) + textPaint.measureText(rightLabel)) / 2 + 4 * density;
        if (leftIndex == rightIndex) {
            canvas.drawText(leftLabel, x1, textY, textPaint);
        } else if (x2 - x1 < half) {
            // 两个文字靠得太近时向两边错开
            float mid = (x1 + x2) / 2;
            canvas.drawText(leftLabel, mid - half / 2, textY, textPaint);
            canvas.drawText(rightLabel, mid + half / 2, textY, textPaint);
        } else {
            canvas.drawText(leftLabel, x1, textY, textPaint);
            canvas.drawText(rightLabel, x2, textY, textPaint);
        }
    }

    private void drawThumb(Canvas canvas, float x, float y) {
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, thumbRadius, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(1.5f * density);
        thumbPaint.setColor(Color.parseColor("#3A8DFF"));
        canvas.drawCircle(x, y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar, or one with fewer than two ticks, returns false and takes no part in the
        // gesture.
        if (!isEnabled() || values.length < 2) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float d1 = Math.abs(x - xOf(leftIndex));
                float d2 = Math.abs(x - xOf(rightIndex));
                if (d1 == d2) {
                    // 两个滑块重叠时按手指在哪一边决定
                    dragging = x < xOf(leftIndex) ? 1 : 2;
                } else {
                    dragging = d1 < d2 ? 1 : 2;
                }
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag; this is released again
                    // on UP or CANCEL.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Moving on DOWN lets a tap on the track jump the nearer thumb straight to the
                // tapped tick.
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The last position is applied before dragging is cleared, because moveTo ignores
                // input once dragging is 0.
                moveTo(x);
                dragging = 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        if (dragging == 0) {
            return;
        }
        int index = indexOf(x);
        boolean changed = false;
        if (dragging == 1) {
            // The left thumb is capped one tick below the right. If both sit at tick 0, the cap is
            // -1 and the move is rejected.
            index = Math.min(index, rightIndex - 1);
            if (index >= 0 && index != leftIndex) {
                leftIndex = index;
                changed = true;
            }
        } else {
            // The right thumb stays one tick above the left. If both sit on the last tick, the
            // result equals values.length and is rejected, so only the left thumb can move.
            index = Math.max(index, leftIndex + 1);
            if (index < values.length && index != rightIndex) {
                rightIndex = index;
                changed = true;
            }
        }
        // The listener gets tick values, not indices, and only on a real index change, so dragging
        // within one tick sends nothing.
        if (changed) {
            invalidate();
            if (onRangeSelectedListener != null) {
                onRangeSelectedListener.onRangeSelected(this, values[leftIndex], values[rightIndex]);
            }
        }
    }
}
