// Stand-in for com.sunfusheng.marqueeview.MarqueeView (the MarqueeView library, not served by any
// registry here): a ViewFlipper with one single-line TextView per item, showing them in turn
// (each rolls up out of view after a few seconds) and reporting a tap with the item's position.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class MarqueeView extends ViewFlipper {

    /** Time each item stays before the next one rolls in. */
    private static final int INTERVAL_MS = 3000;
    private static final int ANIM_MS = 500;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    private OnItemClickListener onItemClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Turns to the next item; runs on its own timer so it does not wait for window focus. */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 1) {
                showNext();
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation a = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(ANIM_MS);
        return a;
    }

    /** Replaces the items and starts showing them from the first; one item stays still. */
    public void startWithList(List<String> notices) {
        handler.removeCallbacks(next);
        removeAllViews();
        if (notices == null) {
            return;
        }
        for (int i = 0; i < notices.size(); i++) {
            final int position = i;
            final TextView tv = new TextView(getContext());
            tv.setText(notices.get(i));
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, tv);
                    }
                }
            });
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (notices.size() > 1) {
            handler.postDelayed(next, INTERVAL_MS);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(next);
        if (getChildCount() > 1) {
            handler.postDelayed(next, INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(next);
    }
}
