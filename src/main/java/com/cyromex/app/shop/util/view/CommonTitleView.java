/*
 * Builds a title bar in code with a back icon on the left, a one-line centred title, and a
 * right-hand text or icon action that share one right-aligned slot. The constructor creates the
 * four child views, applies the CommonTitleView XML attributes, and then wires click handlers.
 * These handlers read the listener fields at tap time, so listeners can be set or replaced at any
 * point after construction. A back tap goes to the OnLeftClickListener if one is set; otherwise it
 * walks the context chain to the hosting Activity and calls its back press. onMeasure pins the bar
 * to its minimum height unless the parent gives an exact height.
 */
package com.cyromex.app.shop.util.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyromex.app.shop.R;

/**
 * 页面标题栏：左边返回、中间标题、右边可选的文字或图标按钮。
 * 布局属性（CommonTitleView）：ct_title 标题，ct_right_text 右侧文字，ct_right_img 右侧图标，
 * ct_show_left 是否显示返回（默认显示）。
 * 没有设置 OnLeftClickListener 时，点返回等同于按返回键。
 */
public class CommonTitleView extends RelativeLayout {

    /**
     * When set, this fully replaces the default back press, so the implementer must close the page
     * itself if that is wanted.
     */
    public interface OnLeftClickListener {
        void onLeftClickListener();
    }

    /**
     * 右侧按钮的点击
     */
    public interface OnClickListener {
        void onRightClickListener();
    }

    private final ImageView ivLeft;
    private final TextView tvTitle;
    private final TextView tvRight;
    private final ImageView ivRight;
    /**
     * Both listeners start null and are read inside the click handlers on every tap rather than
     * captured, so a late setter call still takes effect.
     */
    private OnLeftClickListener onLeftClickListener;
    private OnClickListener onRightClickListener;

    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes below are given in dp and multiplied by density. At density 2.0 the 48 dp minimum
        // height becomes 96 px and the 14 dp padding becomes 28 px.
        float density = getResources().getDisplayMetrics().density;
        // super(context, attrs) has already applied any XML background and minHeight, so these
        // defaults only fill in what the layout left unset.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        if (getMinimumHeight() == 0) {
            setMinimumHeight((int) (48 * density));
        }
        int pad = (int) (14 * density);

        ivLeft = new ImageView(context);
        ivLeft.setImageResource(R.mipmap.ic_black_back);
        ivLeft.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ivLeft.setPadding(pad, 0, pad, 0);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(ivLeft, leftParams);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.base_main_txt));
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(android.text.TextUtils.TruncateAt.END);
        tvTitle.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // The 56 dp side margins keep a long, end-ellipsized title from running under the back
        // icon or the right action.
        titleParams.leftMargin = (int) (56 * density);
        titleParams.rightMargin = (int) (56 * density);
        addView(tvTitle, titleParams);

        tvRight = new TextView(context);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvRight.setTextColor(ContextCompat.getColor(context, R.color.base_main_txt));
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setPadding(pad, 0, pad, 0);
        tvRight.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(tvRight, rightParams);

        ivRight = new ImageView(context);
        ivRight.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ivRight.setPadding(pad, 0, pad, 0);
        ivRight.setVisibility(GONE);
        // The icon gets its own LayoutParams built from rightParams, so it sits in the same
        // right-aligned slot as the text.
        addView(ivRight, new LayoutParams(rightParams));

        // attrs is null for the one-argument constructor. In that case the title stays empty, both
        // right views stay GONE and the back icon stays visible.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleView);
            tvTitle.setText(a.getString(R.styleable.CommonTitleView_ct_title));
            String rightText = a.getString(R.styleable.CommonTitleView_ct_right_text);
            // An empty ct_right_text is treated like a missing one and leaves the text hidden.
            if (rightText != null && rightText.length() > 0) {
                tvRight.setText(rightText);
                tvRight.setVisibility(VISIBLE);
            }
            int rightImg = a.getResourceId(R.styleable.CommonTitleView_ct_right_img, 0);
            if (rightImg != 0) {
                ivRight.setImageResource(rightImg);
                ivRight.setVisibility(VISIBLE);
            }
            // Hiding uses INVISIBLE rather than GONE, so the left slot keeps its width;
            // setVisibleLeft can still pass GONE.
            ivLeft.setVisibility(a.getBoolean(R.styleable.CommonTitleView_ct_show_left, true) ? VISIBLE : INVISIBLE);
            a.recycle();
        }

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLeftClickListener != null) {
                    onLeftClickListener.onLeftClickListener();
                } else {
                    // If no Activity is found in the context chain, the tap does nothing.
                    Activity activity = findActivity(getContext());
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
            }
        });
        // One handler serves both right views, so the visible one reports through
        // onRightClickListener; with no listener the tap is ignored.
        View.OnClickListener rightClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightClickListener != null) {
                    onRightClickListener.onRightClickListener();
                }
            }
        };
        tvRight.setOnClickListener(rightClick);
        ivRight.setOnClickListener(rightClick);
    }

    /**
     * 标题栏只有一栏高（最小高度）：返回和右侧按钮与栏同高，不随父布局给的高度撑满。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For a WRAP_CONTENT or UNSPECIFIED height, the bar is forced to exactly its suggested
        // minimum height, which is the larger of minHeight and the background's minimum. This
        // keeps the MATCH_PARENT children one bar tall. An EXACTLY height from the parent is kept
        // as given.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getSuggestedMinimumHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Unwraps ContextWrapper layers, such as a theme wrapper, until an Activity is found. Returns
     * null when the chain ends in a context that is neither.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.onLeftClickListener = onLeftClickListener;
    }

    /**
     * 右侧按钮的点击
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        // The parameter is this class's own OnClickListener type, so this overloads rather than
        // overrides View.setOnClickListener. It only affects the right-hand text and icon, not
        // taps on the bar itself.
        this.onRightClickListener = onClickListener;
    }

    /**
     * 返回按钮的可见性（View.VISIBLE / INVISIBLE / GONE）
     */
    public void setVisibleLeft(int visibility) {
        ivLeft.setVisibility(visibility);
    }
}
