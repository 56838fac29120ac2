/*
 * A header bar with a title, a back area and an optional image button, configured from the
 * cp_common_header_image XML attributes. init finds the child views, reads the title, icon and
 * button visibility from the styled attributes, and wires both clicks to an optional
 * HeaderBtnOnClickListener. A back click lets the listener act first and then finishes the host
 * activity. An image-button click only notifies the listener.
 */
package com.cyromex.app.shop.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyromex.app.lib.view.component.BaseLinearLayout;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.event.HeaderBtnOnClickListener;

public class CPCommonHeaderImage extends BaseLinearLayout {
    private TextView cp_common_header_tv_title;
    private ImageView cp_common_header_btn;
    private HeaderBtnOnClickListener headerBtnOnClickListener;

    public CPCommonHeaderImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(final Context context, AttributeSet attrs) {
        cp_common_header_tv_title = (TextView) findViewById(R.id.cp_common_header_tv_title);
        RelativeLayout cp_common_header_rl_back = (RelativeLayout) findViewById(R.id.cp_common_header_rl_back);
        cp_common_header_btn = (ImageView) findViewById(R.id.cp_common_header_btn);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.cp_common_header_image);
        // The attributes are read by position, with 0 for the icon, 1 for visibility and 2 for the
        // title, so this depends on the attribute order in the styleable.
        cp_common_header_tv_title.setText(a.getString(2));
        cp_common_header_rl_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // If goHisClick throws, the return skips finish(), so a listener can keep the
                // screen open. With no listener, the activity simply finishes.
                if (headerBtnOnClickListener != null) {
                    try {
                        headerBtnOnClickListener.goHisClick();
                    } catch (Exception ex) {
                        return;
                    }
                }
                getActivity().finish();

            }
        });
        // The icon resource falls back to ic_share when the attribute is not set.
        cp_common_header_btn.setImageBitmap(BitmapFactory.decodeResource(getResources(), a.getResourceId(0, R.mipmap.ic_share)));
        // The button is visible unless the attribute is explicitly false.
        if (a.getBoolean(1, true)) {
            cp_common_header_btn.setVisibility(View.VISIBLE);
        } else {
            cp_common_header_btn.setVisibility(View.GONE);
        }
        // The TypedArray is recycled only after the last attribute read above.
        a.recycle();
        cp_common_header_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (headerBtnOnClickListener != null) {
                    // Without a listener, the image button does nothing.
                    headerBtnOnClickListener.SubmitClick();
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.cp_common_header_icbtn;
    }

    /**
     * Both click handlers read this field when clicked, so the listener may be set at any time
     * after inflation.
     */
    public void setBtnOnClickListener(HeaderBtnOnClickListener headerBtnOnClickListener) {
        this.headerBtnOnClickListener = headerBtnOnClickListener;
    }

    /**
     * 设置提交按钮是否显示
     *
     * @param isShow 隐藏或显示
     */
    public void setBtnVisibility(boolean isShow) {
        if (isShow) {
            cp_common_header_btn.setVisibility(VISIBLE);
        } else {
            cp_common_header_btn.setVisibility(GONE);
        }
    }

    /**
     * This replaces the title set in XML.
     */
    public void setTitle(String title) {
        cp_common_header_tv_title.setText(title);

    }
}
