/*
 * A page header whose title and optional right button come from cp_common_header XML attributes,
 * which are read once in init. The back area calls the listener's goHisClick, then finishes the
 * hosting activity. The right button forwards to SubmitClick. The listener is held in a field that
 * is read at click time, and both handlers skip it while it is null.
 */
package com.cyromex.app.shop.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyromex.app.lib.view.component.BaseLinearLayout;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.event.HeaderBtnOnClickListener;

/**
 * 页面头部：标题、左侧返回（关闭页面）和右侧可选的文字按钮，由 cp_common_header 属性设置
 * （header_title 标题，header_btn_text 按钮文字，header_btn_visible 是否显示按钮，默认有文字即显示）。
 */
public class CPCommonHeader extends BaseLinearLayout {
    private TextView cp_common_header_tv_title;
    private TextView cp_common_header_tv_btn;
    /**
     * May stay null; both click handlers check for null before calling it.
     */
    private HeaderBtnOnClickListener headerBtnOnClickListener;

    public CPCommonHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cp_common_header;
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        cp_common_header_tv_title = (TextView) findViewById(R.id.cp_common_header_tv_title);
        cp_common_header_tv_btn = (TextView) findViewById(R.id.cp_common_header_tv_btn);
        RelativeLayout cp_common_header_rl_back = (RelativeLayout) findViewById(R.id.cp_common_header_rl_back);

        // The TypedArray is recycled once the title, button text and visibility have been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.cp_common_header);
        cp_common_header_tv_title.setText(a.getString(R.styleable.cp_common_header_header_title));
        String btnText = a.getString(R.styleable.cp_common_header_header_btn_text);
        cp_common_header_tv_btn.setText(btnText);
        // An explicit header_btn_visible wins. Without it, the button shows only for non-empty
        // text, so "Save" with no flag is shown and an absent text hides it.
        boolean btnVisible = a.getBoolean(R.styleable.cp_common_header_header_btn_visible, btnText != null && btnText.length() > 0);
        cp_common_header_tv_btn.setVisibility(btnVisible ? VISIBLE : GONE);
        a.recycle();

        cp_common_header_rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goHisClick 抛出异常时不关闭页面
                if (headerBtnOnClickListener != null) {
                    try {
                        headerBtnOnClickListener.goHisClick();
                    } catch (Exception ex) {
                        return;
                    }
                }
                // When getActivity returns null, the click closes nothing.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        cp_common_header_tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerBtnOnClickListener != null) {
                    // With no listener set, the right button does nothing.
                    headerBtnOnClickListener.SubmitClick();
                }
            }
        });
    }

    /**
     * 点击时才读取，可在控件创建后的任何时候设置
     */
    public void setBtnOnClickListener(HeaderBtnOnClickListener headerBtnOnClickListener) {
        this.headerBtnOnClickListener = headerBtnOnClickListener;
    }

    /**
     * Replaces the title set from the XML attribute.
     */
    public void setTitle(String title) {
        cp_common_header_tv_title.setText(title);
    }
}
